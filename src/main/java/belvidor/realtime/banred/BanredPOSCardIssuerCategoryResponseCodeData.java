/*
 * Defines a 19-character fixed-width record of five text fields on top of StreamMessage: card
 * issuer FIID, card logical network, category, save-account indicator and interchange response
 * code. A static StreamFormatterContainer, built once at class initialization, holds the layout
 * for all instances. The constructor hands it with the total size to the superclass and sets no
 * field values.
 */
package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.stream.StreamFormatterContainer;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldFixed;
import belvidor.realtime.sdk.message.stream.StreamMessage;

public class BanredPOSCardIssuerCategoryResponseCodeData extends StreamMessage
{
	public static class Field
	{
		public static final String CARD_ISSUER_DATA = "Card Issuer FIID";
		public static final String CARD_LOGICAL_NWK = "Card Logical Network";
		public static final String CATEGORY = "Category";
		public static final String SAVE_ACC_INDICATOR = "Save Account Indicator";
		public static final String INTER_RSP_CODE = "Interchange Response Code";
	}

	private static StreamFormatterContainer stream = new StreamFormatterContainer();
	/**
	 * The widths below add up to 4 + 4 + 1 + 2 + 8 = 19.
	 */
	private static final int MAX_SIZE = 19;
	
	static
	{
		// All five fields use the Ans validator. The one-character category and the
		// eight-character response code take '0' as their pad character, and the other three take
		// a space.
		StreamFormatterFieldFixed card_issuer_FIID = new StreamFormatterFieldFixed(Field.CARD_ISSUER_DATA, Validator.getAns(), 4, ' ', true, true);
		StreamFormatterFieldFixed card_logical_nwk = new StreamFormatterFieldFixed(Field.CARD_LOGICAL_NWK, Validator.getAns(), 4, ' ', true, true);
		StreamFormatterFieldFixed category = new StreamFormatterFieldFixed(Field.CATEGORY, Validator.getAns(), 1, '0', true, true);
		StreamFormatterFieldFixed save_acc_indicator = new StreamFormatterFieldFixed(Field.SAVE_ACC_INDICATOR, Validator.getAns(), 2, ' ', true, true);		
		StreamFormatterFieldFixed interchange_rsp_code = new StreamFormatterFieldFixed(Field.INTER_RSP_CODE, Validator.getAns(), 8, '0', true, true);
		
		stream.add(card_issuer_FIID);
		stream.add(card_logical_nwk);
		stream.add(category);
		stream.add(save_acc_indicator);		
		stream.add(interchange_rsp_code);
	}

	public BanredPOSCardIssuerCategoryResponseCodeData()
	{
		super(MAX_SIZE, stream);
	}	

	public static void main(String[] args)
	{
		BanredPOSCardIssuerCategoryResponseCodeData test_data = new BanredPOSCardIssuerCategoryResponseCodeData();

		try
		{
			test_data.putField("ATM FIID", "ABCD");
			test_data.putField("ATM Network", "12AB");
			test_data.putField("ATM Time Offset", "+000");

			System.out.println("fiid = " + 
				test_data.getField("ATM FIID"));
			
			System.out.println("nwk = " + 
				test_data.getField("ATM Network"));

			System.out.println("offset = " + 
				test_data.getField("ATM Time Offset"));
		}
		catch (Exception e)
		{
			// Any exception from the put or get calls is reduced to this fixed message, and the
			// exception itself is discarded.
			System.out.println("Exception.......");
		}		
	}
}
