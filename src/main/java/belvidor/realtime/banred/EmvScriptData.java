/*
 * Builds and parses the B6 token, which carries issuer script data as a single variable-length
 * field. The field layout sits in one static container that is filled once when the class loads
 * and shared by every instance through StreamMessage. toMsg packs the field through the superclass
 * and then wraps the packed bytes in a Token tagged "B6". main parses a sample string and prints
 * the rebuilt token.
 */
package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.LengthFormatter;
import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.stream.StreamFormatterContainer;
import belvidor.realtime.sdk.message.stream.StreamMessage;
import belvidor.realtime.sdk.message.stream.XStreamBase;
import belvidor.realtime.sdk.message.stream.XStreamUnableToExtract;
import belvidor.realtime.sdk.util.Convert;

/**
 * EMV Script Data - token B6.
 */
public class EmvScriptData
extends StreamMessage
{
    /**
     * Shared by all instances; it is filled only by the static initializer below, so adding to it
     * elsewhere would change the layout of every EmvScriptData.
     */
    protected static StreamFormatterContainer stream = new StreamFormatterContainer();

    static
    {
        // Holds up to 256 ans characters of script data with a length prefix handled by
        // LengthFormatterHexData over a variable length of 4 and 256; the final true flag is
        // interpreted inside StreamFormatterFixedPaddedBanred.
        StreamFormatterFixedPaddedBanred iss_script_data = 
                new StreamFormatterFixedPaddedBanred
                        (   Field.ISS_SCRIPT_DATA, 
                            Validator.getAns(), 
                            256, 
                            new LengthFormatterHexData(LengthFormatter.getVar(4, 256)),
                            true
                        );
        
        stream.add(iss_script_data);
    } //<static initializer>

    public EmvScriptData
    ()
    {
        // MAX_SIZE is 260: the 256 bytes of data plus the 4-character length indicator, which is
        // the largest body this field can produce.
        super(MAX_SIZE, stream);
    } //<init>

    /**
     * @return
     * @exception   belvidor.realtime.sdk.message.stream.XStreamBase
     */
    public byte[] toMsg
    ()
    throws XStreamBase
    {
        // The token is sized with the same 260 limit as this body.
        Token token = new Token(MAX_SIZE);
        
        // super.toMsg packs the field from the shared container, and the resulting bytes become
        // the data of a token with identifier "B6".
        token.setValues("B6", super.toMsg());
        
        return token.toMsg();
    } //</toMsg>
    
    /**
     * Extending Token.Field makes Token's field names reachable through this class as well as
     * ISS_SCRIPT_DATA.
     */
    public static class Field
    extends Token.Field
    {
        public static final String  ISS_SCRIPT_DATA =            "Iss-Script-Data";
    } //</Field>
    
    /**
     * Maximum size is the 256 bytes of script data plus the four digit
     * length indicator.
     */
    private static final int    MAX_SIZE = 260;
    
    public static void main
    (
        String[] args
    )
    {
        try
        {
            EmvScriptData   emv_script = new EmvScriptData();
            
            // Any extraction failure is thrown here and handled by one of the catch blocks below.
            emv_script.fromMsg("00229F180400000001860D842400000896C2444861CB849E");
            
            byte[] data = emv_script.toMsg();
            
            System.out.println(Convert.getString(data));
        }
        catch (XStreamUnableToExtract e)
        {
            // Each of the three handlers prints its own label, so the output shows which catch
            // block handled the failure.
            System.out.println("CAUGHT EXCEPTION");
            e.printStackTrace();
        }
        catch (XStreamBase x)
        {
            System.out.println("2 CAUGHT EXCEPTION");
            x.printStackTrace();
        }
        catch (Exception e)
        {
            System.out.println("3 CAUGHT EXCEPTION");
            e.printStackTrace();
        }
    } // </main>
    
} //</EmvScriptData>

//--------------------------------------------------------------------------------
//                               End of file
//--------------------------------------------------------------------------------
