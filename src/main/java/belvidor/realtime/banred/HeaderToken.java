/*
 * Builds and parses the 12-character token header: a one-character "&" eye catcher, a
 * one-character user field, a five-digit token count and a five-digit length, in that order. The
 * layout lives in a static container that is filled once and shared through StreamMessage. toMsg
 * sets the user field to a space and then packs through the superclass, so callers only need to
 * supply the count and the length.
 */
package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.stream.StreamFormatterContainer;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldFixed;
import belvidor.realtime.sdk.message.stream.StreamMessage;
import belvidor.realtime.sdk.message.stream.XStreamBase;

/**
 * Token header: eye catcher, user field, token count and length.
 */
public class HeaderToken
extends StreamMessage
{
    /**
     * Shared layout for every instance, filled only by the static block.
     */
    private static StreamFormatterContainer stream = new StreamFormatterContainer();

    /**
     * 1 + 1 + 5 + 5 = 12 characters, the sum of the four field widths.
     */
    private static final int    MAX_SIZE = 12;
    private static final String EYE_CATCHER = "&";

    static
    {
        // This constructor takes the literal instead of a validator and width, so the field holds
        // the fixed "&" value.
        StreamFormatterFieldFixed eye_catcher =                 
            new StreamFormatterFieldFixed
            (   Field.EYE_CATCHER, 
                EYE_CATCHER 
            );

        StreamFormatterFieldFixed user_fld1 =                 
            new StreamFormatterFieldFixed
            (   Field.USER_FLD1, 
                Validator.getAns(),
                1,
                (char) 0x20,
                true,
                false
            );

        // Count and length are five numeric characters each, so each can hold values up to 99999.
        StreamFormatterFieldFixed count =                 
            new StreamFormatterFieldFixed
            (   Field.COUNT, 
                Validator.getN(), 
                5 
            );

        StreamFormatterFieldFixed length =                 
            new StreamFormatterFieldFixed
            (   Field.LENGTH, 
                Validator.getN(), 
                5 
            );

        // The add order fixes the wire order of the four fields.
        stream.add(eye_catcher);
        stream.add(user_fld1);
        stream.add(count);
        stream.add(length);
    } //</> static

    public HeaderToken
    ()
    {
        super(MAX_SIZE, stream);
    }

    /**
     * Sets the user field to a space before building the message.
     * @return
     * @exception   belvidor.realtime.sdk.message.stream.XStreamBase
     */
    public byte[] toMsg
    ()
    throws XStreamBase
    {
        // The user field is overwritten on every pack, so a value read into it by fromMsg is never
        // written back out.
        putField(Field.USER_FLD1, " ");
    	
        return super.toMsg();
    } //</toMsg>
    
    public static class Field        
    {   
        public static final String  EYE_CATCHER =           "Eye Catcher";

        public static final String  USER_FLD1 =             "User-Fld1";
        
        public static final String  COUNT =                 "Count";

        public static final String  LENGTH =                "Length";
    
    } //</Field>

} //</HeaderToken>

//--------------------------------------------------------------------------------
//                                    End of File
//--------------------------------------------------------------------------------
