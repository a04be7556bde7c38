/*
 * Builds and parses the 12-character message header from six fixed fields: the ISO literal (3),
 * product indicator (2), release number (2), status (3), originator code (1) and responder code
 * (1). The field layout is registered once in a shared static container, and StreamMessage does
 * the packing and lookup. The copy constructor and copyHeader both copy five of the six fields
 * from another header, leaving out the product indicator. getHeaderExcludingISOLiteral joins the
 * other five fields in wire order. The nested classes hold the field keys and code values that fit
 * these widths.
 */
package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.stream.StreamFormatterContainer;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldFixed;
import belvidor.realtime.sdk.message.stream.StreamMessage;
import belvidor.realtime.sdk.util.Convert;

/**
 * First 12 bytes of the B24 message.
 */
public class Header
extends StreamMessage
{
    /**
     * Shared by every Header; the static block fills it once, in wire order.
     */
    private static StreamFormatterContainer stream = new StreamFormatterContainer();

    static
    {
        // The ISO literal, originator code and responder code pass true as the fifth argument,
        // while the numeric product, release and status fields pass false;
        // StreamFormatterFieldFixed decides what that flag and the space pad do.
        StreamFormatterFieldFixed iso_literal =                 
            new StreamFormatterFieldFixed
            (   Field.ISO_LITERAL, 
                Validator.getAns(), 
                3, 
                ' ', 
                true, 
                true
            );

        StreamFormatterFieldFixed product_indicator =           
            new StreamFormatterFieldFixed
            (   Field.PRODUCT_INDICATOR, 
                Validator.getN(), 
                2,
                ' ',
                false, 
                true
            );

        StreamFormatterFieldFixed release_number =              
            new StreamFormatterFieldFixed
            (   Field.RELEASE_NUMBER, 
                Validator.getN(), 
                2, 
                ' ',
                false, 
                true
            );

        StreamFormatterFieldFixed status =                      
            new StreamFormatterFieldFixed
            (   Field.STATUS, 
                Validator.getN(), 
                3, 
                ' ',
                false, 
                true
            );

        StreamFormatterFieldFixed originator_code =             
            new StreamFormatterFieldFixed
            (   Field.ORIGINATOR_CODE, 
                Validator.getN(), 
                1, 
                ' ',
                true, 
                true
            );

        StreamFormatterFieldFixed responder_code =
            new StreamFormatterFieldFixed
            (   Field.RESPONDER_CODE, 
                Validator.getN(), 
                1, 
                ' ',
                true, 
                true
            );

        // The add order sets the byte order: 3+2+2+3+1+1 characters, which makes 12.
        stream.add(iso_literal);
        stream.add(product_indicator);
        stream.add(release_number);
        stream.add(status);
        stream.add(originator_code);
        stream.add(responder_code);
    } //</> static

    /**
     * Equals the sum of the six field widths; it must change if any width changes.
     */
    protected static final int MAX_SIZE = 12;

    public Header
    ()
    {
        // Starts with no values put into any field.
        super(MAX_SIZE, stream);
    }

    public Header
    (                    
        Header hdr
    )
    {
        // this() must run first so that the shared layout is in place before any field is copied.
        this();
        
        // The product indicator is not copied, so it keeps whatever a fresh Header holds until it
        // is put.
        copyFieldFrom(Field.ISO_LITERAL, hdr, Field.ISO_LITERAL);
        copyFieldFrom(Field.RELEASE_NUMBER, hdr, Field.RELEASE_NUMBER);
        copyFieldFrom(Field.STATUS, hdr, Field.STATUS);
        copyFieldFrom(Field.ORIGINATOR_CODE, hdr, Field.ORIGINATOR_CODE);
        copyFieldFrom(Field.RESPONDER_CODE, hdr, Field.RESPONDER_CODE);
    } //</init>

    /**
     * Builds a new Header from hdr alone, with the same five fields as the copy constructor, and
     * ignores this instance's own field values.
     */
    public Header copyHeader(Header hdr)
    {
        Header newHeader = new Header();
        newHeader.copyFieldFrom(Field.ISO_LITERAL, hdr, Field.ISO_LITERAL);
        newHeader.copyFieldFrom(Field.RELEASE_NUMBER, hdr, Field.RELEASE_NUMBER);
        newHeader.copyFieldFrom(Field.STATUS, hdr, Field.STATUS);
        newHeader.copyFieldFrom(Field.ORIGINATOR_CODE, hdr, Field.ORIGINATOR_CODE);
        newHeader.copyFieldFrom(Field.RESPONDER_CODE, hdr, Field.RESPONDER_CODE);

        return newHeader;

    }

    /**
     * Joins the five fields after the ISO literal in wire order; when they are filled to their
     * widths the result is 2+2+3+1+1 = 9 characters, for example "01"+"50"+"000"+"6"+"6" gives
     * "0150000066".
     */
    public String getHeaderExcludingISOLiteral()
    {
        return getField(Field.PRODUCT_INDICATOR) + getField(Field.RELEASE_NUMBER) + getField(Field.STATUS) +
                getField(Field.ORIGINATOR_CODE) + getField(Field.RESPONDER_CODE);
    }

    /**
     * Three-character values that fit the STATUS field.
     */
    public static class Status
    {
        public static final String  _196_KEY_SYNCHRONIZATION_ERROR =            "196";
        public static final String  _197_INVALID_MAC_ERROR =                    "197";
        public static final String  _198_SECURITY_OPERATION_FAILED =            "198";
        public static final String  _199_SECURITY_DEVICE_FAILURE =              "199";
    } //</Status>

    /**
     * One-digit values that fit the one-character originator and responder fields.
     */
    public static class SystemCode
    {
        public static final String  _0_UNDETERMINED =                           "0";
        public static final String  _1_DEVICE_CONTROLLED_BY_BASE24 =            "1";
        public static final String  _2_DEVICE_HANDLER =                         "2";
        public static final String  _3_AUTHORIZATION_PROCESS =                  "3";
        public static final String  _4_HOST_INTERFACE_PROCESS =                 "4";
        public static final String  _5_HOST =                                   "5";
        public static final String  _6_INTERCHANGE_INTERFACE_PROCESS =          "6";
        public static final String  _7_INTERCHANGE =                            "7";
    } //</SystemCode>
    
    /**
     * The keys carry trailing spaces to a width of ten, so callers must use these constants; "Iso"
     * and "Iso       " are different strings.
     */
    public static class Field        
    {   
        /**
         * Mandatory 3 chars containing "ISO"
         */
        public static final String  ISO_LITERAL =                               new String("Iso       ");
        /**
         * Mandatory 2 chars
         */
        public static final String  PRODUCT_INDICATOR =                         new String("Product   ");
        /**
         * Mandatory 2 chars
         */
        public static final String  RELEASE_NUMBER =                            new String("Release   ");
        /**
         * Mandatory 3 chars
         */
        public static final String  STATUS =                                    new String("Status    ");
        /**
         * Mandatory, Numeric, 1 char
         */
        public static final String  ORIGINATOR_CODE =                           new String("Originator");
        /**
         * Mandatory, Numeric, 1 char
         */
         public static final String  RESPONDER_CODE =                           new String("Responder ");
    } //</Field>

    /**
     * Two-character values that fit the PRODUCT_INDICATOR field.
     */
    public static class ProductIndicator
    {
         public static final String  NETWORK = new String("00");
         public static final String  ATM = new String("01");
         public static final String  POS = new String("02");
    }

    public static void main(String [] args)
    {
        Header test_header = new Header();

        try
        {
            // Packs a header with no values put, showing what the formatters produce before any
            // field is set.
            System.out.println("default header is " + Convert.getString(test_header.toMsg()));

            // Each sample value matches its field width: 3, 2, 2, 3, 1 and 1 characters.
            test_header.putField(Header.Field.ISO_LITERAL,"ISO");
            test_header.putField(Header.Field.PRODUCT_INDICATOR,"01");
            test_header.putField(Header.Field.RELEASE_NUMBER,"50");
            test_header.putField(Header.Field.STATUS,"000");
            test_header.putField(Header.Field.ORIGINATOR_CODE,"6");
            test_header.putField(Header.Field.RESPONDER_CODE,"6");

            System.out.println("iso literal = " + test_header.getField(Header.Field.ISO_LITERAL));
            System.out.println("product = " + test_header.getField(Header.Field.PRODUCT_INDICATOR));
            System.out.println("release = " + test_header.getField(Header.Field.RELEASE_NUMBER));
            System.out.println("status = " + test_header.getField(Header.Field.STATUS));
            System.out.println("originator = " + test_header.getField(Header.Field.ORIGINATOR_CODE));
            System.out.println("responder = " + test_header.getField(Header.Field.RESPONDER_CODE));

        }
        catch(Exception e)
        {
            // Any exception is printed with its message only, not a stack trace.
            System.out.println(e);
        }
    }
    
} //</Header>

//--------------------------------------------------------------------------------
//                                    End of File
//--------------------------------------------------------------------------------
