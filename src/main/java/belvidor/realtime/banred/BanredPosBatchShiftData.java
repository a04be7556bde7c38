/*
 * Describes a 9-character record of three 3-digit numeric fields: batch sequence, batch and shift
 * numbers. The fields are laid out left to right in one formatter container. That container is
 * built once in the static block and shared by every instance through the StreamMessage
 * constructor. Values are written and read with putField and getField, keyed by the label strings
 * in Field.
 */
package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.stream.StreamFormatterContainer;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldFixed;
import belvidor.realtime.sdk.message.stream.StreamMessage;

/** 
 * Batch and shift data of a banred pos message.
 */
public final class BanredPosBatchShiftData extends StreamMessage
{
	/** static data declaration */
	private static StreamFormatterContainer stream; 
	/**
	 * 9 is the sum of the three field widths below, 3 + 3 + 3.
	 */
	private static final int MAX_SIZE = 9;

	static
	{
		stream = new StreamFormatterContainer();

		// Add new banred-pos-batch-shift-data field format, starting from left.
		StreamFormatterFieldFixed batch_seq_nr 	= new StreamFormatterFieldFixed(Field.BATCH_SEQ_NR, Validator.getN(), 3, ' ', false, true); 
		// The sequence number above passes false as its first flag, while these two use the
		// three-argument form without the character and flag arguments.
		StreamFormatterFieldFixed batch_nr 	= new StreamFormatterFieldFixed(Field.BATCH_NR, Validator.getN(), 3); 
		StreamFormatterFieldFixed shift_nr  	= new StreamFormatterFieldFixed(Field.SHIFT_NR, Validator.getN(), 3); 
		
		// The order of the add calls fixes each field's position: sequence number at offsets 0-2,
		// batch number 3-5 and shift number 6-8.
		stream.add(batch_seq_nr);
		stream.add(batch_nr);
		stream.add(shift_nr);
		
	}

	/** 
	 * default constructor
	 */
	public BanredPosBatchShiftData()
	{
		super(MAX_SIZE, stream);

		// Only batch and shift numbers get a default; BATCH_SEQ_NR stays unset until a caller
		// writes it.
		putField(Field.BATCH_NR, "000");
		putField(Field.SHIFT_NR, "000");
	}

	/**
         * Test harness
         * 
         * @param args	command-line params
         */
        public static void
	main(String args[])
        {
		// Writes each field with a 3-digit value and reads it back; an exception from any of these
		// calls is caught and reported only as a fixed message.
		try
		{
                       	BanredPosBatchShiftData test_pos_batch = new BanredPosBatchShiftData();

			test_pos_batch.putField(Field.BATCH_SEQ_NR, "123");
			test_pos_batch.putField(Field.BATCH_NR, "456");
			test_pos_batch.putField(Field.SHIFT_NR, "789");

			System.out.println("Seq nr = " + test_pos_batch.getField(Field.BATCH_SEQ_NR));
			System.out.println("Batch nr = " + test_pos_batch.getField(Field.BATCH_NR));
			System.out.println("Shift nr = " + test_pos_batch.getField(Field.SHIFT_NR));
	        } catch (Exception e) {System.out.println("Exception.......");}

	}

	// field names for this message type 
	public static final class Field
	{
		/**
		 * These labels are the keys that putField and getField use, and the names given to the
		 * formatter fields in the static block.
		 */
		public static final String BATCH_SEQ_NR	= "Seq nr";
		public static final String BATCH_NR	= "Batch nr";
		public static final String SHIFT_NR	= "Shift nr";

	}
}
