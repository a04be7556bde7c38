/*
 * Describes a 42-character replacement-amounts record: a 12-digit actual transaction amount
 * followed by a 30-character filler. Both fields are registered in one static formatter container
 * shared by every instance. The constructor presets the filler, so only the amount is left for the
 * caller to set.
 */
package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.stream.StreamFormatterContainer;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldFixed;
import belvidor.realtime.sdk.message.stream.StreamMessage;
import belvidor.realtime.sdk.util.Convert;

public final class BanredReplacementAmounts extends StreamMessage
{
	/* static data declaration */
	private static StreamFormatterContainer stream; 
	/**
	 * 42 = 12 + 30, the amount width plus the filler width.
	 */
	private static final int MAX_SIZE = 42;

	static
	{
		stream = new StreamFormatterContainer();

		// Add new banred-replacement-amounts fields, starting from left. 
		StreamFormatterFieldFixed actual_tran_amount 	= new StreamFormatterFieldFixed(Field.ACTUAL_TRAN_AMOUNT, Validator.getN(), 12, ' ', true, true); 
		// The filler uses the three-argument form and the getAn validator.
		StreamFormatterFieldFixed filler 	= new StreamFormatterFieldFixed(Field.FILLER, Validator.getAn(), 30); 
		

		stream.add(actual_tran_amount);
		stream.add(filler);
	}

	/**
	 * default constructor
	 */
	public BanredReplacementAmounts()		
	{
		super(MAX_SIZE, stream);

		// The filler starts as a value resized to width 30 with '0' as the pad character.
		putField(Field.FILLER, Convert.resize("", 30, '0', true));
	}

	/**
         * Test harness
         * 
         * @param args command-line params (ignored)
         */
	public static void
	main(String args[])
	{
		BanredReplacementAmounts test_data = new BanredReplacementAmounts();

		try
		{
			// The harness writes a 12-digit amount and the same zero-padded filler, then reads
			// both back.
			test_data.putField(Field.ACTUAL_TRAN_AMOUNT, "123456789012");
			test_data.putField(Field.FILLER, Convert.resize("", 30, '0', true));

			System.out.println("actual amount = " + test_data.getField(Field.ACTUAL_TRAN_AMOUNT));
			System.out.println("filler = " + test_data.getField(Field.FILLER));
		}
                catch (Exception e) { System.out.println("Exception.......");}
	}
	/**
	 * field names for this message type
	 */
	public static final class Field
	{
		/**
		 * Labels built with new String, used as the field keys.
		 */
		public static final String ACTUAL_TRAN_AMOUNT 	= new String("actual amt");
		public static final String FILLER  		= new String("filler");

	}
}
