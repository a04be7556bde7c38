/*
 * Defines a fixed-layout stream message of four fields validated with getAns, whose widths 4+4+4+1
 * add to the MAX_SIZE of 13. The layout is built once in a static container shared by all
 * instances. Field gives constants equal to the registered names, which main uses to set each
 * field and read it back.
 */
package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.stream.StreamFormatterContainer;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldFixed;
import belvidor.realtime.sdk.message.stream.StreamMessage;

public class BanredAtmCardIssuerData extends StreamMessage 
{
	private static StreamFormatterContainer stream = new StreamFormatterContainer();
	
	private static final int MAX_SIZE = 13;
	
	/**
	 * Runs at class load; the order of the add calls is the order of the four formatters in the
	 * shared container.
	 */
	static 
	{
		// BanredAtmCardIssuerData format
		StreamFormatterFieldFixed card_issuer_fiid = new StreamFormatterFieldFixed("FIID"			,Validator.getAns(),4,' ',true,true);
		StreamFormatterFieldFixed card_logical_nwk = new StreamFormatterFieldFixed("Network"		,Validator.getAns(),4,' ',true,true);
		StreamFormatterFieldFixed account_indicator = new StreamFormatterFieldFixed("Acct Ind"		,Validator.getAns(),4,' ',true,true);
		StreamFormatterFieldFixed authoriser = new StreamFormatterFieldFixed("Authoriser"				,Validator.getAns(),1,' ',true,true);
		
		stream.add(card_issuer_fiid);
		stream.add(card_logical_nwk);
		stream.add(account_indicator);
		stream.add(authoriser);
	}
	
	/**
	 * Constructor
	 */
	public BanredAtmCardIssuerData() 
	{
		super(MAX_SIZE, stream);
	}

	public static final class Field 
	{
		public static final String CARD_ISSUER_FIID = "FIID";
		public static final String CARD_LOGICAL_NWK = "Network";
		public static final String ACCOUNT_INDICATORS = "Acct Ind";
		public static final String AUTHORISER = "Authoriser";
	}

	/**
	 * Sets each field to a value exactly as wide as its formatter, e.g. "P" for the one-wide
	 * Authoriser, then prints them. Any exception prints only a fixed line.
	 */
	public static void main(String[] args) // test 
	{
		BanredAtmCardIssuerData test_data = new BanredAtmCardIssuerData();
		try 
		{
			test_data.putField(Field.CARD_ISSUER_FIID, "ABCD");
			test_data.putField(Field.CARD_LOGICAL_NWK, "12AB");
			test_data.putField(Field.ACCOUNT_INDICATORS, "0101");
			test_data.putField(Field.AUTHORISER, "P");
			System.out.println("fiid = " + test_data.getField(Field.CARD_ISSUER_FIID));
			System.out.println("nwk = " + test_data.getField(Field.CARD_LOGICAL_NWK));
			System.out.println("acct ind = " + test_data.getField(Field.ACCOUNT_INDICATORS));
			System.out.println("authoriser = " + test_data.getField(Field.AUTHORISER));

		}
		catch (Exception e) 
		{
			System.out.println("Exception.......");
		}
	}
}
