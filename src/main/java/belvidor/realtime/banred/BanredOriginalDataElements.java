/*
 * Defines a 42-character fixed-width record of six fields on top of StreamMessage: original
 * transaction type, sequence number, date, time, capture date and a filler. One static
 * StreamFormatterContainer, filled once when the class initializes, is shared by every instance.
 * It is passed with the size to the superclass, and the constructor then fills the filler with
 * zeros. The main method sets sample values of exact width and prints each one back.
 */
package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.stream.StreamFormatterContainer;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldFixed;
import belvidor.realtime.sdk.message.stream.StreamMessage;
import belvidor.realtime.sdk.util.Convert;

public class BanredOriginalDataElements extends StreamMessage
{
	public static class Field
	{
		public static final String ORIG_TRAN_TYPE = "Tran Type";
		public static final String ORIG_SEQ_NR = "Seq Nr";
		public static final String TRAN_DATE = "Tran Date";
		public static final String TRAN_TIME = "Tran Time";
		public static final String ORIG_DATE_CAPTURE = "Date Capture";
		public static final String FILLER = "Filler";
	}

	private static StreamFormatterContainer stream = new StreamFormatterContainer();
	/**
	 * Sum of the widths below: 4 + 12 + 4 + 8 + 4 + 10 = 42.
	 */
	private static final int MAX_SIZE = 42;
	
	static
	{
		StreamFormatterFieldFixed orig_tran_type = new StreamFormatterFieldFixed(Field.ORIG_TRAN_TYPE, Validator.getN(), 4, ' ', false, true);
		StreamFormatterFieldFixed orig_seq_nr = new StreamFormatterFieldFixed(Field.ORIG_SEQ_NR, Validator.getAns(), 12, ' ', false, true);
		StreamFormatterFieldFixed tran_date = new StreamFormatterFieldFixed(Field.TRAN_DATE, Validator.getN(), 4, ' ', false, true);
		StreamFormatterFieldFixed tran_time = new StreamFormatterFieldFixed(Field.TRAN_TIME, Validator.getN(), 8, ' ', false, true);
		StreamFormatterFieldFixed date_capture = new StreamFormatterFieldFixed(Field.ORIG_DATE_CAPTURE, Validator.getN(), 4, ' ', false, true);
		// Unlike the other five fields, the filler uses the three-argument constructor, with no
		// pad character or flags.
		StreamFormatterFieldFixed filler = new StreamFormatterFieldFixed(Field.FILLER, Validator.getAns(), 10);
		
		stream.add(orig_tran_type);
		stream.add(orig_seq_nr);
		stream.add(tran_date);
		stream.add(tran_time);
		stream.add(date_capture);
		stream.add(filler);
	}

	public BanredOriginalDataElements()
	{
		super(MAX_SIZE, stream);

		// Only the filler gets a default: an empty string resized to 10 with '0' as the pad, so
		// callers need not set it.
		putField(Field.FILLER, Convert.resize("", 10, '0', true));		
	}	

	public static void main(String[] args)
	{
		BanredOriginalDataElements test_data = new BanredOriginalDataElements();

		try
		{
			// Every sample matches its width exactly, e.g. 12 characters for the sequence number
			// and 8 for the time.
			test_data.putField(Field.ORIG_TRAN_TYPE, "0200");
			test_data.putField(Field.ORIG_SEQ_NR, "123456789ABC");
			test_data.putField(Field.TRAN_DATE, "0304");
			test_data.putField(Field.TRAN_TIME, "12345678");
			test_data.putField(Field.ORIG_DATE_CAPTURE, "0403");
			test_data.putField(Field.FILLER, "0000000000");

			System.out.println("tran type = " + 
				test_data.getField(Field.ORIG_TRAN_TYPE));
			
			System.out.println("seq nr = " + 
				test_data.getField(Field.ORIG_SEQ_NR));

			System.out.println("date = " + 
				test_data.getField(Field.TRAN_DATE));

			System.out.println("time = " + 
				test_data.getField(Field.TRAN_TIME));

			System.out.println("capture date = " + 
				test_data.getField(Field.ORIG_DATE_CAPTURE));

			System.out.println("filler = " + 
				test_data.getField(Field.FILLER));
		}
		catch (Exception e)
		{
			// Exceptions from the calls above land here with only a fixed message; the exception
			// itself is not printed.
			System.out.println("Exception.......");
		}		
	}
}
