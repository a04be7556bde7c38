/*
 * Defines a 32-character fixed-width record of five fields on top of StreamMessage: a retrieval
 * reference number, transaction time and date, capture date and processing code. The layout lives
 * in one static StreamFormatterContainer, built once at class initialization and shared by all
 * instances. The constructor passes that container and the total size to the superclass. The main
 * method writes sample values of exact width and prints each one back.
 */
package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.stream.StreamFormatterContainer;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldFixed;
import belvidor.realtime.sdk.message.stream.StreamMessage;

public final class BanredEchoData extends StreamMessage
{
	public final static class Field
	{
		/**
		 * Keys are built with new String, so each key is a distinct object; any lookup comparing
		 * keys has to use equals, not reference identity.
		 */
		public static final String RETRIEVAL_REF_NR = new String("RRN");		
		public static final String TRAN_TIME = new String("Tran Time");	
		public static final String TRAN_DATE = new String("Tran Date");
		public static final String DATE_CAPTURE = new String("Date Capture");
		public static final String PROCESSING_CODE = new String("Processing Code");

		///////// bitmapped fields from message starting here /////////
		public static final String AMOUNT_TRANSACTION = new String("Amount Transaction E");		// 4 
		public static final String POS_ENTRY_MODE = new String("POS Entry Mode E");				// 22
		public static final String POS_CNDITION_CODE = new String("POS Condition Code E");		// 25
		public static final String ACQUIRING_INST_IDCODE = new String("Acquiring Inst Id Code E");	// 32
		public static final String TRACK_2_DATA = new String("Track 2 Data E");					// 35 
		public static final String CARD_ACCEPTOR_TERM_ID = new String("Card Acceptor Term Id E");	// 41 
		public static final String CARD_ACCEPTOR_ID_CODE = new String("Card Acceptor Id Code E");	// 42 
		public static final String CARD_ACCEPTOR_NAME_LOC = new String("Card Acceptor Name Loc E");// 43 
		public static final String POS_ADDITIONAL_DATA = new String("Pos Additional Data E");		// 48 
		public static final String CURRENCY_CODE_TR = new String("Currency Code Transaction E");	// 49 
		public static final String ADDITIONAL_AMOUNTS = new String("Additional Amounts E");			// 54 
		public static final String POS_TERMINAL_DATA = new String("Pos Terminal Data E");			// 60 
		public static final String POS_CARD_ISSUER_DATA = new String("Pos Card Issuer Data E");		// 63 
		public static final String ORIGINAL_DATA_ELEMENTS = new String("Original Data Elements E");// 90 
		public static final String REPLACEMENT_AMOUNTS = new String("Replacement Amounts E");		// 95 
		public static final String RECEIVING_INST_ID = new String("Receiving Inst Id E");			// 100
		public static final String POS_AUTH_INDICATORS = new String("Pos Auth Indicators E");		// 120
		public static final String POS_BATCH_SHIFT_DATA = new String("Pos Batch Shift Data E");		// 121
		public static final String POS_SETTLEMENT_DATA = new String("Pos Settlement Data E");		// 122
		public static final String POS_PREAUTH_DATA = new String("Pos Preauth Data E");				// 123
	}

	private static StreamFormatterContainer stream = new StreamFormatterContainer();
	/**
	 * Equals the summed widths 12 + 6 + 4 + 4 + 6 = 32; keep it in step with the formatter widths
	 * below.
	 */
	private static final int MAX_SIZE = 32;
	
	static
	{
		// Every field here uses the six-argument constructor with a space pad character and two
		// boolean flags. The RRN uses the Ans validator and the other four use the N validator.
		// The first flag is false only for the time and date fields.
		StreamFormatterFieldFixed retrieval_ref_nr = new StreamFormatterFieldFixed(Field.RETRIEVAL_REF_NR, Validator.getAns(), 12, ' ', true, true);
		StreamFormatterFieldFixed tran_time = new StreamFormatterFieldFixed(Field.TRAN_TIME, Validator.getN(), 6, ' ', false, true);
		StreamFormatterFieldFixed tran_date = new StreamFormatterFieldFixed(Field.TRAN_DATE, Validator.getN(), 4, ' ', false, true);
		StreamFormatterFieldFixed date_capture = new StreamFormatterFieldFixed(Field.DATE_CAPTURE, Validator.getN(), 4, ' ', true, true);
		StreamFormatterFieldFixed processing_code = new StreamFormatterFieldFixed(Field.PROCESSING_CODE, Validator.getN(), 6, ' ', true, true);
		
		stream.add(retrieval_ref_nr);
		stream.add(tran_time);
		stream.add(tran_date);
		stream.add(date_capture);
		stream.add(processing_code);
	}

	public BanredEchoData()
	{
		// Unlike the constructors that call putField, this one sets no field values itself.
		super(MAX_SIZE, stream);
	}	

	public static void main(String[] args)
	{
		BanredEchoData test_data = new BanredEchoData();

		try
		{
			// Each sample matches its field width exactly: 12 characters for the RRN, 6 for the
			// time, 4 for each date and 6 for the processing code.
			test_data.putField(Field.RETRIEVAL_REF_NR, "1234567890AB");
			test_data.putField(Field.TRAN_TIME, "132800");
			test_data.putField(Field.TRAN_DATE, "0508");
			test_data.putField(Field.DATE_CAPTURE, "0508");
			test_data.putField(Field.PROCESSING_CODE, "000000");

			System.out.println("RRN = " + 
				test_data.getField(Field.RETRIEVAL_REF_NR));
			
			System.out.println("tran time = " + 
				test_data.getField(Field.TRAN_TIME));

			System.out.println("tran date = " + 
				test_data.getField(Field.TRAN_DATE));

			System.out.println("date capture = " + 
				test_data.getField(Field.DATE_CAPTURE));

			System.out.println("processing code = " + 
				test_data.getField(Field.PROCESSING_CODE));
		}
		catch (Exception e)
		{
			// Failures in any put or get call are reduced to this fixed message; the exception is
			// not printed.
			System.out.println("Exception.......");
		}		
	}
}
