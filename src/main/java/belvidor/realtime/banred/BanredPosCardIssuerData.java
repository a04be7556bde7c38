/*
 * Describes a 19-character card issuer record of five left-to-right fields: a 4-character FIID, a
 * 4-character logical network, a 1-character category, a 2-digit account indicator and an
 * 8-character response code. Its layout lives in one static formatter container, and every
 * instance passes that container to StreamMessage. Fields are read and written by the Field label
 * strings, and the constructor sets none of them.
 */
package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.stream.StreamFormatterContainer;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldFixed;
import belvidor.realtime.sdk.message.stream.StreamMessage;

/**
 * this is a helper class to parse banrednet pos card issuer data.
 */
public class 
BanredPosCardIssuerData extends StreamMessage
{
	/** 
	 * static data declaration 
	 */
	protected static StreamFormatterContainer stream;
	/**
	 * 19 is the sum of the field widths, 4 + 4 + 1 + 2 + 8.
	 */
	protected static int MAX_SIZE = 19;

	
	static 
	{
		stream = new StreamFormatterContainer();

		// Add banrednet-pos-card-issuer-data fields, starting from left. 
		StreamFormatterFieldFixed card_issuer_fiid 	 = new StreamFormatterFieldFixed(Field.CARD_ISSUER_FIID, Validator.getAns(), 4, ' ', true, true); 
		StreamFormatterFieldFixed card_logical_nwk 	 = new StreamFormatterFieldFixed(Field.CARD_LOGICAL_NWK, Validator.getAns(), 4, ' ', true, true); 
		StreamFormatterFieldFixed category 	 	 = new StreamFormatterFieldFixed(Field.CATEGORY, Validator.getAns(), 1, ' ', true, true); 
		StreamFormatterFieldFixed account_indicator 	 = new StreamFormatterFieldFixed(Field.ACCOUNT_INDICATOR, Validator.getN(), 2, ' ', true, true); 
		StreamFormatterFieldFixed interchg_rsp_code	 = new StreamFormatterFieldFixed(Field.INTERCHG_RSP_CODE, Validator.getAns(), 8, ' ', true, true); 
		
		// now set the fields to the stream.
		stream.add(card_issuer_fiid);
		// Each add appends behind the previous field, so the network sits at offsets 4-7, category
		// at 8, account indicator at 9-10 and response code at 11-18.
		stream.add(card_logical_nwk);
		stream.add(category);
		stream.add(account_indicator);
		stream.add(interchg_rsp_code);
	}

	/**
	 * constructor. 
	 */
	public BanredPosCardIssuerData()
	{
		super(MAX_SIZE, stream);
	}

	/**
	 * Label strings used as field keys; ACCOUNT_INDICATOR is the only field here checked with the
	 * N validator, while the rest use Ans.
	 */
	public static class Field
	{
		public static final String CARD_ISSUER_FIID 	= "FIID";
		public static final String CARD_LOGICAL_NWK 	= "Network";
		public static final String CATEGORY 		= "Category";
		public static final String ACCOUNT_INDICATOR	= "Acct Ind";
		public static final String INTERCHG_RSP_CODE	= "Rsp Code";
	}
}
