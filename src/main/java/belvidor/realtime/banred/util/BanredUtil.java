/*
 * Static helpers for the component: a constant built from eight 0xFF bytes, track-2 extraction
 * from an ISO 8583 message, padding by repetition, and two-decimal number formatting.
 */
package belvidor.realtime.banred.util;

import java.text.DecimalFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import belvidor.realtime.banred.BanredBem;
import belvidor.realtime.sdk.message.bitmap.Iso8583;
import belvidor.realtime.sdk.util.XBelvidor;
import belvidor.realtime.sdk.util.convert.Transform;

public class BanredUtil
{
    public static final byte F[] = {
      (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, 
      (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff    
    };
    public static final String  FFFFFFFFFFFFFFFF = 
      Transform.getString (F);
    
    /**
     * The #.00 pattern forces two decimals and omits a zero integer part, so 3.14159 formats as
     * 3.14 and 0.5 as .50.
     */
    private static DecimalFormat decimalFormat = new DecimalFormat("#.00");
    
    public static String mapTrack2toTm (Iso8583 msg)
    {
        String oldTrack2 = "";
        String newTrack2;
        try
        {
            // An unset field 35 and an XBelvidor failure both return the empty string, because
            // oldTrack2 changes only after getField succeeds.
            if (msg.isFieldSet(35) == false)
            {
                return oldTrack2;
            }
            oldTrack2 = msg.getField (35);
            newTrack2 = oldTrack2.replace (" ", "0");

            return newTrack2;
        }
        catch (XBelvidor ex)
        {
            Logger.getLogger (BanredBem.class.getName()).log (Level.SEVERE, null, ex);
            return oldTrack2;
        }
    }
    
    public static String lpad(String s, int n, String suffix) {
        // Each pass prepends the whole pad string, so a multi-character pad can pass n: lpad("7",
        // 4, "00") yields "00007".
        while(s.length() < n) {
            s = suffix+s;
        }
        return s;
    }
    
    public static String rpad(String s, int n, String suffix) {
        while(s.length() < n) {
            s = s+suffix;
        }
        return s;
    }
    
    public static String getDecimalFormat(Double number){
       return decimalFormat.format(number);
    }
    
}
