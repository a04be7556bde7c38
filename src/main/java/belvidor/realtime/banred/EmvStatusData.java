/*
 * Builds and parses the B4 token of EMV status data, a fixed layout of nine fields whose widths
 * are 3, 1, 1, 1, 2, 6, 4, 1 and 1 characters. These widths add up to 20, the value of MAX_SIZE.
 * The static block registers the fields in wire order in one container shared by all instances.
 * toMsg forces the trailing user field to a space, packs the fields through the superclass and
 * wraps the result in a Token tagged "B4". The nested classes hold the field keys and some code
 * values for the one-character fields.
 */
package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.stream.StreamFormatterContainer;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldFixed;
import belvidor.realtime.sdk.message.stream.StreamMessage;
import belvidor.realtime.sdk.message.stream.XStreamBase;
import belvidor.realtime.sdk.util.Convert;

/**
 * EMV Status Data - token B4
 */
public class EmvStatusData
extends StreamMessage
{
    /**
     * Shared layout for every instance; it is filled once, when the class loads.
     */
    protected static StreamFormatterContainer stream = new StreamFormatterContainer();

    static
    {
        // Each formatter fixes a width and an ans validator; declaring them here does not set
        // their order, since that comes only from the order of the add calls below.
        StreamFormatterFieldFixed pt_srv_entry_mde = 
            new StreamFormatterFieldFixed
            (   Field.PT_SRV_ENTRY_MDE, 
                Validator.getAns(), 
                3
            );

        StreamFormatterFieldFixed term_entry_cap =
            new StreamFormatterFieldFixed
            (   Field.TERM_ENTRY_CAP,
                Validator.getAns(),
                1
            );

        StreamFormatterFieldFixed last_emv_stat =
            new StreamFormatterFieldFixed
            (   Field.LAST_EMV_STAT,
                Validator.getAns(),
                1
            );

        StreamFormatterFieldFixed data_suspect =
            new StreamFormatterFieldFixed
            (   Field.DATA_SUSPECT,
                Validator.getAns(),
                1
            );

        StreamFormatterFieldFixed appl_pan_se_num = 
            new StreamFormatterFieldFixed
            (   Field.APPL_PAN_SEQ_NUM, 
                Validator.getAns(), 
                2
            );

        StreamFormatterFieldFixed dev_info =
            new StreamFormatterFieldFixed
            (   Field.DEV_INFO,
                Validator.getAns(),
                6
            );

        StreamFormatterFieldFixed rsn_onl_cde =
            new StreamFormatterFieldFixed
            (   Field.RSN_ONL_CDE,
                Validator.getAns(),
                4
            );

        StreamFormatterFieldFixed arqc_vrfy =
            new StreamFormatterFieldFixed
            (   Field.ARQC_VRFY,
                Validator.getAns(),
                1
            );
        // The user field is one character wide and padded with 0x20; the two boolean flags are
        // interpreted by StreamFormatterFieldFixed, and toMsg overwrites this field before every
        // pack.
        StreamFormatterFieldFixed user_fld1 =
            new StreamFormatterFieldFixed
            (   Field.USER_FLD1,
                Validator.getAns(),
                1,
                (char) 0x20,
                true,
                false
            );

        // The add order is the byte order on the wire, so reordering these calls moves the fields
        // inside the 20-character body.
        stream.add(pt_srv_entry_mde);
        stream.add(term_entry_cap);
        stream.add(last_emv_stat);
        stream.add(data_suspect);
        stream.add(appl_pan_se_num);
        stream.add(dev_info);
        stream.add(rsn_onl_cde);
        stream.add(arqc_vrfy);
        stream.add(user_fld1);
    } //<static initializer>

    public EmvStatusData
    ()
    {
        // The 20-character limit equals the sum of the nine widths, so widening any field also
        // needs a larger MAX_SIZE.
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
        // Resizing the empty string to length 1 with 0x20 gives a single space, so any value
        // parsed into USER_FLD1 is replaced by a space on output.
        putField(EmvStatusData.Field.USER_FLD1, Convert.resize("", 1, (char) 0x20, true));

        // The token uses the same 20-character limit as the body it wraps.
        Token token = new Token(MAX_SIZE);
        
        // The packed 20-character body becomes the data of a token with identifier "B4".
        token.setValues("B4", super.toMsg());
        
        return token.toMsg();
    } //</toMsg>
    
    /**
     * The keys extend Token.Field, so Token's field names can also be reached through this class.
     */
    public static class Field
    extends Token.Field
    {
        public static final String  PT_SRV_ENTRY_MDE =          "Pt-Srv-Entry-Mode";

        public static final String  TERM_ENTRY_CAP =            "Term-Entry-Cap";

        public static final String  LAST_EMV_STAT =             "Last-Emv-Stat";

        public static final String  DATA_SUSPECT =              "Data-Suspect";

        public static final String  APPL_PAN_SEQ_NUM =          "Appl-Pan-Seq-Num";

        public static final String  DEV_INFO =                  "Dev-Info";

        public static final String  RSN_ONL_CDE =               "Rsn-Onl-Cde";

        public static final String  ARQC_VRFY =                 "Arqc-Vrfy";

        public static final String  USER_FLD1 =                 "User-Fld1";

    } //</Field>

    /**
     * Values for the one-character TERM_ENTRY_CAP field.
     */
    public static class TermEntryCapability
    {
        /**
         * Terminal can read the magnetic stripe.
         */
        public static final String  _2_MAG_STRIPE_READ_CAPABLE =        "2";
        /**
         * Terminal can read the chip.
         */
        public static final String  _5_ICC_READ_CAPABLE =               "5";
    } //</TermEntryCapability>

    /**
     * Whether the card data is suspect.
     */
    public static class DataSuspect
    {
        /**
         * CAM correct.
         */
        public static final String  _0_CAM_ASSUME_CORRECT =             "0";
        /**
         * CAM unreliable.
         */
        public static final String  _1_CAM_UNRELIABLE =                 "1";
    } //</DataSuspect>
    
    /**
     * Status of last EMV transaction.
     */
    public static class LastEmvStat
    {
        /**
         * Not a chip card.
         */
        public static final String  _0_NOT_A_CHIP_CARD =                "0";
        /**
         * A chip card.
         */
        public static final String  _1_A_CHIP_CARD =                    "1";
    } //</LastEmvStat>

    /**
     * Maximum size of B4 token is 20.
     */
    private static final int    MAX_SIZE = 20;

    public static void main
    (
        String[] args
    )
    {
        try
        {
            EmvStatusData   emv_status = new EmvStatusData();
            
            // By the field widths, this 20-character sample splits into "021", "5", "1", "0" and
            // "00", then six spaces for DEV_INFO, four spaces for RSN_ONL_CDE, "0" for ARQC_VRFY
            // and a space for USER_FLD1.
            emv_status.fromMsg(Convert.getData("02151000          0 "));
            
            // The rebuilt token carries the same body, except that the user field is forced to a
            // space.
            byte[] data = emv_status.toMsg();
            
            System.out.println(Convert.getString(data));
        }
        catch (Exception e)
        {
            System.out.println("CAUGHT EXCEPTION");
            e.printStackTrace();
        }
    } // </main>
} //</EmvStatusData>

//--------------------------------------------------------------------------------
//                               End of file
//--------------------------------------------------------------------------------
