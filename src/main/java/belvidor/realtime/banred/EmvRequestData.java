/*
 * Describes a bitmap message of EMV request fields, with formatters for bits 1 to 13 and bit 16;
 * slots 14 and 15 stay null. Entry 0 formats the bitmap as hex. Bits 1 to 13 are fixed width and
 * padded with '0'. Bit 16 is variable, up to 64 characters, with a 4-character length from
 * LengthFormatterHexData. toMsg wraps the base output in a Token tagged "B2". main parses a long
 * sample, prints its fields and then builds a message from a few values.
 */
package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.FieldFormatter;
import belvidor.realtime.sdk.message.LengthFormatter;
import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.bitmap.Formatter;
import belvidor.realtime.sdk.message.stream.XStreamUnableToExtract;
import belvidor.realtime.sdk.util.Convert;
import belvidor.realtime.sdk.util.XBelvidor;

public class EmvRequestData extends BanredEmvBitmapMessage
{
	private static Formatter[] formatters = null;
	static
	{
		// Seventeen slots cover indices 0 to 16; slots 14 and 15 are left null because no
		// formatter is assigned to them.
		formatters = new Formatter[17];
		formatters[0]           = new Formatter(
				LengthFormatter.getNone(),
				FieldFormatter.getBitmap(FieldFormatter.getHex(), 2, false),
				Validator.getNone());
		formatters[Bit._01_USER_FLD1]    = new Formatter(
				LengthFormatter.getFixed(4),
				FieldFormatter.getPad(FieldFormatter.getNone(), 4, (byte)'0', true, 4),
				Validator.getAns());
		formatters[Bit._02_CRYPTO_INFO_DATA]                 = new Formatter(
				LengthFormatter.getFixed(2),
				FieldFormatter.getPad(FieldFormatter.getNone(), 2, (byte)'0', true, 2),
				Validator.getAns());
		formatters[Bit._03_TVR]                = new Formatter(
				LengthFormatter.getFixed(10),
				FieldFormatter.getPad(FieldFormatter.getNone(), 10, (byte)'0', true, 10),
				Validator.getAns());
		formatters[Bit._04_ARQC]            = new Formatter(
				LengthFormatter.getFixed(16),
				FieldFormatter.getPad(FieldFormatter.getNone(), 16, (byte)'0', true, 16),
				Validator.getAns());
		// Bits 5, 6, 9, 10 and 12 pass false as getPad's fourth argument where the other fixed
		// fields pass true; copy the right variant when adding a field.
		formatters[Bit._05_AMT_AUTH]           = new Formatter(
				LengthFormatter.getFixed(12),
				FieldFormatter.getPad(FieldFormatter.getNone(), 12, (byte)'0', false, 12),
				Validator.getAns());
		formatters[Bit._06_AMT_OTHER]                 = new Formatter(
				LengthFormatter.getFixed(12),
				FieldFormatter.getPad(FieldFormatter.getNone(), 12, (byte)'0', false, 12),
				Validator.getAns());
		formatters[Bit._07_AIP]                 = new Formatter(
				LengthFormatter.getFixed(4),
				FieldFormatter.getPad(FieldFormatter.getNone(), 4, (byte)'0', true, 4),
				Validator.getAns());
		formatters[Bit._08_ATC]    = new Formatter(
				LengthFormatter.getFixed(4),
				FieldFormatter.getPad(FieldFormatter.getNone(), 4, (byte)'0', true, 4),
				Validator.getAns());
		formatters[Bit._09_TERM_CNTRY_CDE]    = new Formatter(
				LengthFormatter.getFixed(3),
				FieldFormatter.getPad(FieldFormatter.getNone(), 3, (byte)'0', false, 3),
				Validator.getAns());
		formatters[Bit._10_TRAN_CRNCY_CDE]    = new Formatter(
				LengthFormatter.getFixed(3),
				FieldFormatter.getPad(FieldFormatter.getNone(), 3, (byte)'0', false, 3),
				Validator.getAns());
		formatters[Bit._11_TRAN_DAT]    = new Formatter(
				LengthFormatter.getFixed(6),
				FieldFormatter.getPad(FieldFormatter.getNone(), 6, (byte)'0', true, 6),
				Validator.getAns());
		formatters[Bit._12_TRAN_TYPE]    = new Formatter(
				LengthFormatter.getFixed(2),
				FieldFormatter.getPad(FieldFormatter.getNone(), 2, (byte)'0', false, 2),
				Validator.getAns());
		
		
		/*** 
		 * 14. Issuer Application Data Length   - ignore
		 * 15. Terminal Capabilities            - ignore
		 ***/
		
		formatters[Bit._13_UNPREDICT_NUM]    = new Formatter(
				LengthFormatter.getFixed(8),
				FieldFormatter.getPad(FieldFormatter.getNone(), 8, (byte)'0', true, 8),
				Validator.getAns());
		// Fixed bits total 86 characters; adding this field's 4-character length and 64-character
		// maximum gives 154, leaving 4 of MAX_SIZE 158.
		formatters[Bit._16_ISS_APPL_DATA]    = new Formatter(
				new LengthFormatterHexData(LengthFormatter.getVar(4, 64)),
				new FieldFormatterBanredTokenPad(FieldFormatter.getNone(), 64, (byte)'0', true, 4),
				Validator.getAns());
	}

	public EmvRequestData()
	{
		super(formatters, MAX_SIZE);
	}

	/**
	 * Returns the "B2" token wrapping the bitmap output rather than the bare bitmap message; the
	 * token is sized with the same MAX_SIZE.
	 */
	public byte[] toMsg() throws XBelvidor
	{
		Token token = new Token(MAX_SIZE);
		token.setValues("B2", super.toMsg());
		return token.toMsg(); 
	}

	private static final int MAX_SIZE = 158;

	/**
	 * The constants index the formatter table; the numbering skips 14 and 15, which have no
	 * formatter.
	 */
	public static class Bit
	{
		public static final int _01_USER_FLD1             = 1;   //   127.B2.001   USER_FLD1
		public static final int _02_CRYPTO_INFO_DATA      = 2;   //   127.B2.002   CRYPTO_INFO_DATA
		public static final int _03_TVR                   = 3;   //   127.B2.003   TVR
		public static final int _04_ARQC                  = 4;   //   127.B2.004   ARQC
		public static final int _05_AMT_AUTH              = 5;   //   127.B2.005   AMT_AUTH
		public static final int _06_AMT_OTHER             = 6;   //   127.B2.006   AMT_OTHER
		public static final int _07_AIP                   = 7;   //   127.B2.007   AIP
		public static final int _08_ATC                   = 8;   //   127.B2.008   ATC
		public static final int _09_TERM_CNTRY_CDE        = 9;   //   127.B2.009   TERM_CNTRY_CDE
		public static final int _10_TRAN_CRNCY_CDE        = 10;  //   127.B2.010   TRAN_CRNCY_CDE
		public static final int _11_TRAN_DAT              = 11;  //   127.B2.011   TRAN_DAT
		public static final int _12_TRAN_TYPE             = 12;  //   127.B2.012   TRAN_TYPE
		public static final int _13_UNPREDICT_NUM         = 13;  //   127.B2.013   UNPREDICT_NUM
		public static final int _16_ISS_APPL_DATA         = 16;  //   127.B2.016   ISS_APPL_DATA
		
	}

	public static void main(String[] args)
	{
		EmvRequestData emv_req;

		try
		{

			emv_req = new EmvRequestData();
			// The two string parts are joined into one sample and parsed in a single call.
			emv_req.fromMsg("7BE90000808080040000424751D83C8AB7DE00000000001000000000000058000003372978040122" +
					"001D04A35D000706010A03A0900000000000000000000000000000000000000000000000000000");
			
			System.out.println(emv_req);
			System.out.println("02 " + emv_req.getField(2));			
			System.out.println("03 " + emv_req.getField(3));
			System.out.println("04 " + emv_req.getField(4));
			System.out.println("05 " + emv_req.getField(5));
			System.out.println("06 " + emv_req.getField(6));
			System.out.println("07 " + emv_req.getField(7));
			System.out.println("07 " + emv_req.getField(8));
			System.out.println("09 " + emv_req.getField(9));
			System.out.println("10 " + emv_req.getField(10));
			System.out.println("11 " + emv_req.getField(11));
			System.out.println("12 " + emv_req.getField(12));
			System.out.println("13 " + emv_req.getField(13));
			System.out.println("16 " + emv_req.getField(16));
			
			System.out.println (Convert.getString(emv_req.toMsg()));

		}
		catch(XStreamUnableToExtract x)
		{
			System.out.println(x.getMessage());
			x.printStackTrace();
		}
		catch(Exception e)
		{
			System.out.println(e);
			e.printStackTrace();
		}

		
        try
        {
        	// Only bits 2, 3, 4, 5 and 16 are set; the 13-character value for bit 16 is under its
        	// 64-character maximum.
        	emv_req = new EmvRequestData();
        	emv_req.putField(Bit._02_CRYPTO_INFO_DATA, "22");
        	emv_req.putField(Bit._03_TVR, "3333333333");
        	emv_req.putField(Bit._04_ARQC, "4444444444444444");
        	emv_req.putField(Bit._05_AMT_AUTH, "555555555555");
        	emv_req.putField(Bit._16_ISS_APPL_DATA, "06010A03A0900");
        	        
        	System.out.println (Convert.getString(emv_req.toMsg()));

        }
    	catch(XStreamUnableToExtract x)
    	{
    		System.out.println(x);
    		x.printStackTrace();
    	}
    	catch(Exception e)
    	{
    		System.out.println(e);
    		e.printStackTrace();
    	}
	}
}
