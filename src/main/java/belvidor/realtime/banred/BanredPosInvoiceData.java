package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.stream.StreamFormatterContainer;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldFixed;
import belvidor.realtime.sdk.message.stream.StreamMessage;

/** 
 * Invoice number and original invoice number of a banred pos message.
 */ 
public final class BanredPosInvoiceData extends StreamMessage
{
	/* static data declaration */
	private static StreamFormatterContainer stream; 
	/**
	 * Equals 10 + 10 = 20, the invoice number followed by the original invoice number.
	 */
	private static final int MAX_SIZE = 20;

	static
	{
		// Built once and shared by all instances; the add order below puts the invoice number in
		// positions 0-9 and the original in 10-19.
		stream = new StreamFormatterContainer();

		// Add new banred-pos-invoice-data fields, starting from left. 
		StreamFormatterFieldFixed invoice_nr 		= new StreamFormatterFieldFixed(Field.INVOICE_NR, Validator.getAns(), 10); 
		StreamFormatterFieldFixed orig_invoice_nr 	= new StreamFormatterFieldFixed(Field.ORIGINAL_INVOICE_NR, Validator.getAns(), 10); 

		stream.add(invoice_nr);
		stream.add(orig_invoice_nr);
	}

	/**
	 * default constructor
	 */
	public BanredPosInvoiceData()		
	{
		super(MAX_SIZE, stream);

		// Both fields start as ten spaces so a message without invoice numbers still fills all
		// twenty positions.
		putField(Field.INVOICE_NR, "          ");
		putField(Field.ORIGINAL_INVOICE_NR, "          ");

	}

	/**
         * Test harness
         * 
         * @param args command-line params (ignored)
         */
	public static void
	main(String args[])
	{
		BanredPosInvoiceData test_data = new BanredPosInvoiceData();
		try
		{
			// Each test value is exactly ten characters, the full width of its field.
			test_data.putField(Field.INVOICE_NR, "12345ABCDE");
			test_data.putField(Field.ORIGINAL_INVOICE_NR, "ABCDE12345");

			System.out.println("invoice nr = " + test_data.getField(Field.INVOICE_NR));
			System.out.println("orig invoice nr = " + test_data.getField(Field.ORIGINAL_INVOICE_NR));

		}
                catch (Exception e) { System.out.println("Exception.......");}

	}
	/**
	 * field names for this message type
	 */
	public static final class Field
	{
		public static final String INVOICE_NR 		= "inv nr";
		public static final String ORIGINAL_INVOICE_NR 	= "orig inv nr";

	}
}
