/*
 * Describes the 16-character terminal record: four 4-character fields for owner FIID, logical
 * network, time offset and pseudo terminal id. All four are built with the same Ans validator,
 * space character and flags, and are placed left to right in one static formatter container. Every
 * instance shares that container through StreamMessage, and the constructor sets no defaults.
 */
package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.stream.StreamFormatterContainer;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldFixed;
import belvidor.realtime.sdk.message.stream.StreamMessage;

/**
 * Terminal data of a banred pos message.
 */
public final class BanredPosTerminalData extends StreamMessage
{
	/* static data declaration */
	private static StreamFormatterContainer stream; 
	/**
	 * 16 = 4 × 4, four fields of width 4.
	 */
	private static final int MAX_SIZE = 16;

	static
	{
		stream = new StreamFormatterContainer();

		/* Add fields, starting from left. */
		StreamFormatterFieldFixed term_owner_fiid = new StreamFormatterFieldFixed(Field.TERM_OWNER_FIID, Validator.getAns(), 4, ' ', true, true); 
		StreamFormatterFieldFixed term_logical_nwk = new StreamFormatterFieldFixed(Field.TERM_LOGICAL_NWK, Validator.getAns(), 4, ' ', true, true); 
		StreamFormatterFieldFixed term_time_offset = new StreamFormatterFieldFixed(Field.TERM_TIME_OFFSET, Validator.getAns(), 4, ' ', true, true); 
		StreamFormatterFieldFixed pseudo_term_id = new StreamFormatterFieldFixed(Field.PSEUDO_TERM_ID, Validator.getAns(), 4, ' ', true, true); 

		// Add order gives offsets 0-3, 4-7, 8-11 and 12-15 for FIID, network, offset and pseudo
		// id.
		stream.add(term_owner_fiid);
		stream.add(term_logical_nwk);
		stream.add(term_time_offset);
		stream.add(pseudo_term_id);
	}

	/**
	 * Default constructor.
	 */
	public BanredPosTerminalData()		
	{
		// No field is preset, unlike the settlement and batch records.
		super(MAX_SIZE, stream);
	}

	/**
         * Test harness.
         * 
         * @param args - not interested in any command-line arguments.
         */
	public static void
	main(String args[])
	{
		// The harness writes 4-character values, including "+000" for the offset, and reads each
		// one back.
		BanredPosTerminalData test_term_data = new BanredPosTerminalData();

		try
		{
			test_term_data.putField(Field.TERM_OWNER_FIID, "ABCD");
			test_term_data.putField(Field.TERM_LOGICAL_NWK, "12AB");
			test_term_data.putField(Field.TERM_TIME_OFFSET, "+000");
			test_term_data.putField(Field.PSEUDO_TERM_ID, "34CD");

			System.out.println("fiid = " + test_term_data.getField(Field.TERM_OWNER_FIID));
			System.out.println("nwk = " + test_term_data.getField(Field.TERM_LOGICAL_NWK));
			System.out.println("offset = " + test_term_data.getField(Field.TERM_TIME_OFFSET));
			System.out.println("pseudo = " + test_term_data.getField(Field.PSEUDO_TERM_ID));
		}
                catch (Exception e) { System.out.println("Exception.......");}
	}
	/**
	 * Field names for the field contained in this banred terminal data.
	 */
	public static final class Field
	{
		/**
		 * FIID and Network share their label text with BanredPosCardIssuerData.Field, but each
		 * class registers them in its own container.
		 */
		public static final String TERM_OWNER_FIID 	= new String("FIID");
		public static final String TERM_LOGICAL_NWK	= new String("Network");
		public static final String TERM_TIME_OFFSET    	= new String("Time Offset");
		public static final String PSEUDO_TERM_ID  	= new String("Pseudo ID");

	}
}
