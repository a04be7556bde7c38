/*
 * Describes the 12-character settlement record: a 2-character services code, a 4-character
 * originator, a 4-character destination and two 1-character flags for draft capture and
 * settlement. The layout is built once into a static formatter container that each instance hands
 * to StreamMessage. The constructor then sets every field to spaces of exactly its width.
 */
package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.stream.StreamFormatterContainer;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldFixed;
import belvidor.realtime.sdk.message.stream.StreamMessage;

public final class BanredPosSettlementData extends StreamMessage
{
	/* static data declaration */
	private static StreamFormatterContainer stream; 
	/**
	 * 12 = 2 + 4 + 4 + 1 + 1, the sum of the field widths.
	 */
	private static final int MAX_SIZE = 12;

	static
	{
		stream = new StreamFormatterContainer();

		// Add new banred-pos-settlement-data fields, starting from left. 
		StreamFormatterFieldFixed services 	  = new StreamFormatterFieldFixed(Field.SERVICES, Validator.getAns(), 2); 
		StreamFormatterFieldFixed originator 	  = new StreamFormatterFieldFixed(Field.ORIGINATOR, Validator.getAns(), 4); 
		StreamFormatterFieldFixed destination 	  = new StreamFormatterFieldFixed(Field.DESTINATION, Validator.getAns(), 4); 
		StreamFormatterFieldFixed draft_capture_flag  = new StreamFormatterFieldFixed(Field.DRAFT_CAPTURE_FLAG, Validator.getAns(), 1); 
		StreamFormatterFieldFixed settlement_flag = new StreamFormatterFieldFixed(Field.SETTLEMENT_FLAG, Validator.getAns(), 1, ' ', true, true); 

		// Fields are placed in add order: services at offsets 0-1, originator 2-5, destination
		// 6-9, draft capture 10 and settlement 11.
		stream.add(services);
		stream.add(originator);
		stream.add(destination);
		stream.add(draft_capture_flag);
		stream.add(settlement_flag);
	}

	/**
	 * default constructor
	 */
	public BanredPosSettlementData()		
	{
		super(MAX_SIZE, stream);

		// Each default string is exactly its field's width (2, 4, 4, 1 and 1 spaces); keep these
		// in step with the widths in the static block.
		putField(Field.SERVICES, "  ");
		putField(Field.ORIGINATOR, "    ");
		putField(Field.DESTINATION, "    ");
		putField(Field.DRAFT_CAPTURE_FLAG, " ");
		putField(Field.SETTLEMENT_FLAG, " ");
	}

	/**
         * Test harness
         * 
         * @param args command-line params (ignored)
         */
	public static void
	main(String args[])
	{
		// The harness overwrites each blank default with a value of the same width and prints the
		// five fields back.
		BanredPosSettlementData test_settle_data = new BanredPosSettlementData();
		try
		{
			test_settle_data.putField(Field.SERVICES, "AA");
			test_settle_data.putField(Field.ORIGINATOR, "12AB");
			test_settle_data.putField(Field.DESTINATION, "CD34");
			test_settle_data.putField(Field.DRAFT_CAPTURE_FLAG, "1");
			test_settle_data.putField(Field.SETTLEMENT_FLAG, "2");

			System.out.println("Services = " + test_settle_data.getField(Field.SERVICES));
			System.out.println("Originator = " + test_settle_data.getField(Field.ORIGINATOR));
			System.out.println("Destination = " + test_settle_data.getField(Field.DESTINATION));
			System.out.println("Capture flag = " + test_settle_data.getField(Field.DRAFT_CAPTURE_FLAG));
			System.out.println("Settlement flag = " + test_settle_data.getField(Field.SETTLEMENT_FLAG));
		}
                catch (Exception e) { System.out.println("Exception.......");}
	}
	/**
	 * field names for this message type
	 */
	public static final class Field
	{
		/**
		 * Labels built with new String; these are the keys passed to putField and getField.
		 */
		public static final String SERVICES 		= new String("Services");
		public static final String ORIGINATOR 		= new String("Originator");
		public static final String DESTINATION 		= new String("Destination");
		public static final String DRAFT_CAPTURE_FLAG	= new String("Draft Capture");
		public static final String SETTLEMENT_FLAG  	= new String("Settlement");
		
	}
}
