/*
 * Describes the 38-character pre-authorisation and chargeback record: a 3-digit hold value, a
 * 12-character sequence number, a 20-character referral phone, a 2-digit chargeback reason and a
 * 1-character chargeback count, laid out left to right. One static formatter container holds this
 * layout. Every instance shares that container through the StreamMessage constructor, and the
 * constructor sets no field.
 */
package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.stream.StreamFormatterContainer;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldFixed;
import belvidor.realtime.sdk.message.stream.StreamMessage;

public final class BanredPosPreauthData extends StreamMessage
{
	/* static data declaration */
	private static StreamFormatterContainer stream; 
	/**
	 * 38 = 3 + 12 + 20 + 2 + 1, the sum of the field widths.
	 */
	private static final int MAX_SIZE = 38;

	static
	{
		stream = new StreamFormatterContainer();

		// Add new banred-pos-preauth fields, starting from left.
		StreamFormatterFieldFixed preauth_hold 	 	= new StreamFormatterFieldFixed(Field.PREAUTH_HOLD, Validator.getN(), 3, ' ', false, true); 
		StreamFormatterFieldFixed preauth_seq_nr 	= new StreamFormatterFieldFixed(Field.PREAUTH_SEQ_NR, Validator.getAns(), 12, ' ', true, true); 
		StreamFormatterFieldFixed phone_number		= new StreamFormatterFieldFixed(Field.REFERRAL_PHONE, Validator.getAns(), 20, ' ', true, true); 
		// Chargeback reason and count take '0' as their character argument, unlike the space used
		// by the first three fields.
		StreamFormatterFieldFixed chargeback_reason     = new StreamFormatterFieldFixed(Field.CHARGEBACK_REASON, Validator.getN(), 2, '0', true, true); 
		// The count is one character wide and is checked with the Ans validator, not N.
		StreamFormatterFieldFixed nr_of_chargeback 	= new StreamFormatterFieldFixed(Field.NR_OF_CHARGEBACK, Validator.getAns(), 1, '0', true, true); 

		
		// Add order sets offsets: hold 0-2, sequence number 3-14, phone 15-34, reason 35-36 and
		// count 37.
		stream.add(preauth_hold);
		stream.add(preauth_seq_nr);
		stream.add(phone_number);
		stream.add(chargeback_reason);
		stream.add(nr_of_chargeback);
	}

	/**
	 * default constructor
	 */
	public BanredPosPreauthData()		
	{
		super(MAX_SIZE, stream);
	}

	/**
         * Test harness
         * 
         * @param args command-line params (ignored)
         */
	public static void
	main(String args[])
	{
		// The harness fills every field with a value of exactly its width, then prints each one
		// back; any exception ends in the single fixed message.
		BanredPosPreauthData test_preauth = new BanredPosPreauthData();

		try
		{
			test_preauth.putField(Field.PREAUTH_HOLD, "123");
			test_preauth.putField(Field.PREAUTH_SEQ_NR, "1234567890AB");
			test_preauth.putField(Field.REFERRAL_PHONE, "1234567890ABCDEFGHIJ");
			test_preauth.putField(Field.CHARGEBACK_REASON, "01");
			test_preauth.putField(Field.NR_OF_CHARGEBACK, "2");

			System.out.println("Hold = " + test_preauth.getField(Field.PREAUTH_HOLD));
			System.out.println("Seq Nr = " + test_preauth.getField(Field.PREAUTH_SEQ_NR));
			System.out.println("Phone = " + test_preauth.getField(Field.REFERRAL_PHONE));
			System.out.println("Reason = " + test_preauth.getField(Field.CHARGEBACK_REASON));
			System.out.println("# Chargeback = " + test_preauth.getField(Field.NR_OF_CHARGEBACK));
		}
                catch (Exception e) { System.out.println("Exception.......");}
	}
	/**
	 * field names for this message type
	 */
	public static final class Field
	{
		/**
		 * Labels are built with new String, so each is a distinct object from its literal; they
		 * serve as the field keys.
		 */
		public static final String PREAUTH_HOLD 		= new String("Hold");
		public static final String PREAUTH_SEQ_NR 		= new String("Seq Nr");
		public static final String REFERRAL_PHONE 		= new String("Phone");
		public static final String CHARGEBACK_REASON	 	= new String("Reason");
		public static final String NR_OF_CHARGEBACK  		= new String("Chargeback Nr");

	}
}
