/*
 * Describes a bitmap message of eight EMV-related fields, each handled by the formatter stored at
 * its bit number in a static table. Entry 0 formats the bitmap itself as hex. Bits 1 to 7 are
 * fixed width and padded with '0'. Bit 8 is variable, up to 32 characters, with a 4-character
 * length handled by LengthFormatterHexData. toMsg wraps the base output in a Token tagged "B3";
 * fromMsg is not overridden here. main parses a sample and then builds a message with two fields
 * set.
 */
package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.FieldFormatter;
import belvidor.realtime.sdk.message.LengthFormatter;
import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.bitmap.Formatter;
import belvidor.realtime.sdk.message.stream.XStreamUnableToExtract;
import belvidor.realtime.sdk.util.Convert;
import belvidor.realtime.sdk.util.XBelvidor;

public class EmvDiscretionaryData extends BanredEmvBitmapMessage
{
	
	
    private static Formatter[] formatters = null;
    static
    {
    	// Nine slots hold index 0 for the bitmap plus bits 1 to 8; adding a bit means enlarging
    	// the array.
    	formatters = new Formatter[9];
        formatters[0]    = new Formatter(
                LengthFormatter.getNone(),
                FieldFormatter.getBitmap(FieldFormatter.getHex(), 2, false),
                Validator.getNone());
        // Each fixed field pairs getFixed(n) with a pad to the same n, so a value shorter than n
        // is padded with '0' to the full width.
        formatters[Bit._01_TERM_SERL_NUM]   = new Formatter(
                LengthFormatter.getFixed(8),
                FieldFormatter.getPad(FieldFormatter.getNone(), 8, (byte)'0', true, 8),
                Validator.getAns());
        formatters[Bit._02_EMV_TERM_CAP]       = new Formatter(
                LengthFormatter.getFixed(8),
                FieldFormatter.getPad(FieldFormatter.getNone(), 8, (byte)'0', true, 8),
                Validator.getAns());
        formatters[Bit._03_USER_FLD1]       = new Formatter(
                LengthFormatter.getFixed(4),
                FieldFormatter.getPad(FieldFormatter.getNone(), 4, (byte)'0', true, 4),
                Validator.getAns());
        formatters[Bit._04_USER_FLD2]   = new Formatter(
                LengthFormatter.getFixed(8),
                FieldFormatter.getPad(FieldFormatter.getNone(), 8, (byte)'0', true, 8),
                Validator.getAns());
        formatters[Bit._05_EMV_TERM_TYPE]   = new Formatter(
                LengthFormatter.getFixed(2),
                FieldFormatter.getPad(FieldFormatter.getNone(), 2, (byte)'0', true, 2),
                Validator.getAns());
        formatters[Bit._06_APPL_VER_NUM]     = new Formatter(
                LengthFormatter.getFixed(4),
                FieldFormatter.getPad(FieldFormatter.getNone(), 4, (byte)'0', true, 4),
                Validator.getAns());
        formatters[Bit._07_CVM_RESULTS]     = new Formatter(
                LengthFormatter.getFixed(6),
                FieldFormatter.getPad(FieldFormatter.getNone(), 6, (byte)'0', true, 6),
                Validator.getAns());
        // Fixed bits total 8+8+4+8+2+4+6 = 40 characters; adding this field's 4-character length
        // and 32-character maximum gives 76, leaving 4 of MAX_SIZE 80.
        formatters[Bit._08_DF_NAME]     = new Formatter(
                new LengthFormatterHexData(LengthFormatter.getVar(4, 32)),
                new FieldFormatterBanredTokenPad(FieldFormatter.getNone(), 32, (byte)'0', true, 4),
                Validator.getAns());
    }

    public EmvDiscretionaryData()
    {
        super(formatters, MAX_SIZE);
    }

    /**
     * The bytes returned are the token wrapping the bitmap output under tag "B3", sized with the
     * same MAX_SIZE, not the bare bitmap message.
     */
    public byte[] toMsg() throws XBelvidor
    {
		Token token = new Token(MAX_SIZE);
        token.setValues("B3", super.toMsg());
        return token.toMsg();     
    }
    private static final int MAX_SIZE = 80;
    /**
     * Each constant is the index of its formatter in the table above and the number passed to
     * putField and getField.
     */
    public static class Bit
    {
        public static final int _01_TERM_SERL_NUM	= 1;
        public static final int _02_EMV_TERM_CAP	= 2;
        public static final int _03_USER_FLD1		= 3;
    	public static final int _04_USER_FLD2		= 4;
    	public static final int _05_EMV_TERM_TYPE	= 5;    
    	public static final int _06_APPL_VER_NUM	= 6;   
    	public static final int _07_CVM_RESULTS		= 7;
    	public static final int _08_DF_NAME			= 8;
    }
    
    public static void main(String[] args)
    {
    	try
    	{
    		EmvDiscretionaryData emv_disc = new EmvDiscretionaryData();
    		emv_disc.fromMsg("4100        E05000200000000000000000000000000007A0000000031010000000000000000000");
    		System.out.println("01 " + emv_disc.getField(1));
    		System.out.println("02 " + emv_disc.getField(2));				
    		System.out.println("03 " + emv_disc.getField(3));
    		System.out.println("04 " + emv_disc.getField(4));
    		System.out.println("05 " + emv_disc.getField(5));
    		System.out.println("06 " + emv_disc.getField(6));
    		System.out.println("07 " + emv_disc.getField(7));
    		System.out.println("08 " + emv_disc.getField(8));
    		    		
    		// create stream message
    		emv_disc = new EmvDiscretionaryData();
    		// Only bits 2 and 8 are set, so the rest are absent from the built message.
    		emv_disc.putField(2, "E0500020");    // emv_term_cap
    		emv_disc.putField(8, "A0000000031010");    // df name
    		System.out.println (Convert.getString(emv_disc.toMsg()));
    		
    	}
    	catch(XStreamUnableToExtract x)
    	{
    		System.out.println(x.getMessage());
    		x.printStackTrace();
    	}
    	catch(Exception e)
    	{
    		System.out.println(e.getMessage());
    		e.printStackTrace();
    	}
    }
}
