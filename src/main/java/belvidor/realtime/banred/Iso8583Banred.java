/*
 * Wraps a base ISO 8583 bitmap message with a Banred header. The header is parsed before the
 * bitmap body and written ahead of it. A static block builds one shared field template when the
 * class loads; it overrides length, validation and sensitization rules for selected field numbers,
 * and the default constructor hands that template to the superclass. Typed get/put pairs turn raw
 * string fields into structured objects through their fromMsg and toMsg methods, and putting null
 * clears the field. Field 123's crypto service message is parsed into, and built from, a Hashtable
 * of name/value pairs, and nested classes hold bit numbers, codes and state values.
 */
package belvidor.realtime.banred;

import java.util.Hashtable;

import belvidor.realtime.sdk.message.FieldFormatter;
import belvidor.realtime.sdk.message.FieldSensitizer;
import belvidor.realtime.sdk.message.LengthFormatter;
import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.bitmap.Formatter;
import belvidor.realtime.sdk.message.bitmap.Iso8583;
import belvidor.realtime.sdk.message.bitmap.XBitmapUnableToConstruct;
import belvidor.realtime.sdk.message.bitmap.XBitmapUnableToExtract;
import belvidor.realtime.sdk.message.stream.XStreamBase;
import belvidor.realtime.sdk.util.Convert;
import belvidor.realtime.sdk.util.XInputParameterError;
import belvidor.realtime.sdk.util.XBelvidor;

/**
 * Banred ISO 8583 message, prefixed with a Banred header.
 */

public class Iso8583Banred extends Iso8583
{
    /**
     * Starts as an empty Header that fromMsg fills in place. putHeader replaces the reference
     * itself, so a caller that keeps its Header object and changes it later also changes what this
     * message writes.
     */
    private Header header = new Header();                     // prepended to the bitmap message
    
    /**
     * Every instance made by the default constructor shares this single template object, so any
     * change made to it later affects all of those messages at once.
     */
    protected static Iso8583.Template   iso_banred_formatters = null;

    private static Formatter amount_transaction = null;
    private static Formatter acquiring_inst_id = null;
    private static Formatter card_acceptor_term_id = null;
    private static Formatter pin_data = null;
    private static Formatter replacement_amounts = null;
    private static Formatter receiving_inst_id = null;

    /**
     * Runs once when the class loads. The template must exist before any putFieldFormatter call
     * below; each of those calls overrides the template's rule for one field number with a fixed
     * or variable length, a character validator and, for fields 52, 53 and 63, a sensitizer
     * applied to the whole value.
     */
    static
    {
        // initialise the defaults
        try
        {
            // The meaning of these ten constructor arguments is defined by Iso8583.Template.
            iso_banred_formatters = new Iso8583.Template
            (       
                0
            ,       0
            ,       0
            ,       2
            ,       0
            ,       0
            ,       0
            ,       0
            ,       2
            ,       true
            );
        }
        catch (XInputParameterError e)
        {
            // Construction failure leaves the template null, and the putFieldFormatter calls that
            // follow would then throw.
            System.out.println("Could not initialize Iso8583Banred.");
            // Stopping the JVM here means no Banred message can ever be built from a
            // half-initialised template.
            System.exit(1);
        }

        // special formatting for field 4 - amount, transaction
        iso_banred_formatters.putFieldFormatter
        (   
            4
        ,   new Formatter
            (   
                LengthFormatter.getFixed(12)
            ,   FieldFormatter.getNone()
            ,   Validator.getAns()
            ) 
        );

        // special formatting for field 37 - retrieval reference number
        iso_banred_formatters.putFieldFormatter
        (   
            37
        ,   new Formatter
            (   
                LengthFormatter.getFixed(12)
            ,   FieldFormatter.getNone()
            ,   Validator.getAns()
            )
        );

        // special formatting for field 32 - acquiring institution id          
        iso_banred_formatters.putFieldFormatter
        (   
            32
        ,   new Formatter
            (   
                LengthFormatter.getVar(2, 11)
            ,   FieldFormatter.getNone()
            ,   Validator.getNs()
            )
        );

        // special formatting for field 41 - card acceptor terminal id
        iso_banred_formatters.putFieldFormatter
        (   
            41
        , new Formatter
            (   
                LengthFormatter.getFixed(16)
            ,   FieldFormatter.getNone()
            ,   Validator.getAns()
            )
        );

        // special formatting for field 52 - pin data
        iso_banred_formatters.putFieldFormatter
        (   
            52
        , new Formatter
            (   
                LengthFormatter.getFixed(16)
            ,   FieldFormatter.getNone()
            ,   Validator.getAn()
            ,   FieldSensitizer.getAll()
            )
        );
        
        // special formatting for field 53 - security related control information
        iso_banred_formatters.putFieldFormatter
        (   
            53
        , new Formatter
            (   
                LengthFormatter.getFixed(16)
            ,   FieldFormatter.getNone()
            ,   Validator.getN()
            ,   FieldSensitizer.getAll()
            )
        );
        
        // special formatting for field 54 - additional amounts
        iso_banred_formatters.putFieldFormatter
        (   
            54
        ,   new Formatter
            (   
                LengthFormatter.getVar(3, 120)
            ,   FieldFormatter.getNone()
            ,   Validator.getAns()
            )
        );
        
        // special formatting for field 60 - terminal data
        iso_banred_formatters.putFieldFormatter
        (   
            60
        ,   new Formatter
            (   
                LengthFormatter.getVar(3, 16)
            ,   FieldFormatter.getNone()
            ,   Validator.getAns()
            )
        );
        
        // special formatting for field 61 - card issuer data
        iso_banred_formatters.putFieldFormatter
        (   
            61
        ,   new Formatter
            (   
                LengthFormatter.getVar(3, 19)
            ,   FieldFormatter.getNone()
            ,   Validator.getAns()
            )
        );
        
        // special formatting for field 63
        iso_banred_formatters.putFieldFormatter
        (   
            63
        ,   new Formatter
            (   
                LengthFormatter.getVar(3, 999)
            ,   FieldFormatter.getNone()
            ,   Validator.getAns()
            ,   FieldSensitizer.getAll()
            )
        );
          
        // special formatting for field 90 - original data elements
        iso_banred_formatters.putFieldFormatter
        (   
            90
        ,   new Formatter
            (   
                LengthFormatter.getFixed(42)
            ,   FieldFormatter.getNone()
            ,   Validator.getAns()
            )
        );
        
        // special formatting for field 95 - replacement amounts
        iso_banred_formatters.putFieldFormatter
        (   
            95
        ,   new Formatter
            (   
                LengthFormatter.getFixed(42)
            ,   FieldFormatter.getNone()
            ,   Validator.getAn()
            )
        );
      
        // special formatting for field 120
        iso_banred_formatters.putFieldFormatter
        (   
            120
        ,   new Formatter
            (   
                LengthFormatter.getVar(3, 33)
            ,   FieldFormatter.getNone()
            ,   Validator.getAns()
            )
        );
    }

    // default constructor
    public Iso8583Banred()
    {
        // Uses the shared Banred template, so fields 4, 32, 37, 41, 52-54, 60, 61, 63, 90, 95 and
        // 120 follow the overridden rules.
        super(iso_banred_formatters);
    }

    // customer template constructor
    public Iso8583Banred(Template template)
    {
        // Lets a caller supply its own field rules; the header still starts empty and is handled
        // the same way as with the default template.
        super(template);
    }

    /**
     * The header comes first on the wire. header.fromMsg returns the offset just past the header,
     * and the bitmap parser starts there, so swapping these two steps would make the body parser
     * read header bytes. The method returns whatever the base parser returns.
     */
    public int fromMsg(byte[] msg, int offset) throws XBitmapUnableToExtract, XStreamBase, XBelvidor
    {
        offset = header.fromMsg(msg, offset);
        return super.fromMsg(msg, offset);
    }

    public byte[] toMsg() throws XBitmapUnableToConstruct, XBelvidor
    {
        // The body is built before the header, so a failure in either one throws before any
        // combined array is allocated.
        byte[] msg = super.toMsg();
        byte[] hdr = header.toMsg();
        // Header bytes go first, then the body. For example, a 20-byte header and a 100-byte body
        // give a 120-byte array with the body starting at index 20, which matches the order
        // fromMsg reads them in.
        byte[] final_msg = new byte[msg.length + hdr.length];
        System.arraycopy(hdr, 0, final_msg, 0, hdr.length);
        System.arraycopy(msg, 0, final_msg, hdr.length, msg.length);
        return final_msg;
    }
    
    public String toString()
    {    
        // The header text and the body text are joined with no separator between them.
        return header.toString() + super.toString();
    }

    public void putHeader(Header header)
    {
        // Stores the given object itself, without a copy. A null header makes toMsg, fromMsg and
        // toString throw NullPointerException.
        this.header = header;
    }

    public Header getHeader()
    {
        return header;
    }

    // handles field 44 for the ATM issuer response
    public final BanredAtmAdditionalResponseData getBanredAtmAdditionalResponseData() throws XBelvidor
    {
        // Each call parses a fresh object from the raw field. Changes made to the returned object
        // do not reach the message until they are passed back through the matching put method.
        String data = this.getField(44);
        if (data == null)
        {
            // An absent field 44 gives null rather than an empty object, so callers must check
            // before use.
            return null;
        }
        
        BanredAtmAdditionalResponseData addn_data = new BanredAtmAdditionalResponseData();
        addn_data.fromMsg(data);
        
        return addn_data;
    }
    
    public final void putBanredAtmAdditionalResponseData(BanredAtmAdditionalResponseData value) 
            throws XBelvidor
    {
        if (value != null)
        {
            // Serializes the structured value with its toMsg and stores it as a string through
            // Convert.getString, replacing any earlier content of field 44.
            this.putField(44, Convert.getString(
                    (byte[])(value.toMsg())));
        }
        else // null
        {
            // Passing null is the way to remove field 44 from the message.
            this.clearField(44);
        }
    }
    
    // handles field 48 for ATM
    public final BanredAtmAdditionalData getBanredAtmAdditionalData() throws XBelvidor
    {
        // Field 48 is shared with the POS additional-data accessors below. Both read the same raw
        // string, so the caller decides which layout applies to the message.
        String data = this.getField(Bit._048_RETAILER_DATA);
        // Unlike most getters here, an empty field 48 is treated the same as an absent one, so
        // fromMsg is never handed an empty string.
        if (data == null || "".equals(data))
        {
            return null;
        }
        
        BanredAtmAdditionalData addn_data = new BanredAtmAdditionalData();
        addn_data.fromMsg(data);
        
        return addn_data;
    }
    
    public final void putBanredAtmAdditionalData(BanredAtmAdditionalData value) throws XBelvidor
    {
        if (value != null)
        {
            // Overwrites field 48 even if it was set earlier through putBanredPosAdditionalData.
            this.putField(Bit._048_RETAILER_DATA, Convert.getString(
                    (byte[])(value.toMsg())));
        }
        else
        {
            this.clearField(Bit._048_RETAILER_DATA);
        }
    }
    
    // handles field 60 for ATM
    public final BanredAtmTerminalData getBanredAtmTerminalData() throws XBelvidor
    {
        // Field 60 is read by both the ATM and the POS terminal-data accessors. The template gives
        // it a variable length of up to 16 characters.
        String data = this.getField(Bit._060_TERMINAL_DATA);
        if (data == null)
        {
            return null;
        }
        // An empty but present field 60 is still passed to fromMsg, since only null is checked.
        BanredAtmTerminalData term_data = new BanredAtmTerminalData();
        term_data.fromMsg(data);
        
        return term_data;
    }
    
    public final void putBanredAtmTerminalData(BanredAtmTerminalData value) throws XBelvidor
    {
        if (value != null)
        {
            // The serialized value must fit the field 60 rule from the template (variable length,
            // up to 16).
            this.putField(Bit._060_TERMINAL_DATA, Convert.getString(
                    (byte[])(value.toMsg())));
        }
        else
        {
            this.clearField(Bit._060_TERMINAL_DATA);
        }
    }
    
    public final BanredAtmCardIssuerData getBanredAtmCardIssuerData() throws XBelvidor
    {
        // Shares field 61 with getBanredPosCardIssuerData. The template allows up to 19 characters
        // here.
        String data = this.getField(Bit._061_CARD_ISSUER_DATA);
        if (data == null)
        {
            return null;
        }
        
        BanredAtmCardIssuerData issuer_data = new BanredAtmCardIssuerData();
        issuer_data.fromMsg(data);
        
        return issuer_data;
    }
    
    public final void  putBanredAtmCardIssuerData(BanredAtmCardIssuerData value) throws XBelvidor
    {
        if (value != null)
        {
            // Writes into the same field 61 that putBanredPosCardIssuerData uses, so the last call
            // made wins.
            this.putField(Bit._061_CARD_ISSUER_DATA, Convert.getString(
                    (byte[])(value.toMsg())));
        }
        else
        {
            this.clearField(Bit._061_CARD_ISSUER_DATA);
        }
    }
    
    public final BanredOriginalDataElements getBanredOriginalDataElements() throws XBelvidor
    {
        // The template fixes field 90 at 42 characters, so the parsed object receives a
        // 42-character string when the field was accepted.
        String data = this.getField(90);
        if (data == null)
        {
            return null;
        }
        
        BanredOriginalDataElements orig_data = new BanredOriginalDataElements();
        orig_data.fromMsg(data);
        
        return orig_data;
    }
    
    public final void  putBanredOriginalDataElements(BanredOriginalDataElements value) 
            throws XBelvidor
    {
        if (value != null)
        {
            // The serialized original data elements must be exactly 42 characters to match the
            // fixed rule for field 90.
            this.putField(90, Convert.getString(
                    (byte[])(value.toMsg())));
        }
        else
        {
            this.clearField(90);
        }
    }
    
    public final BanredPosAdditionalData getBanredPosAdditionalData() throws XBelvidor
    {
        // Same field 48 as getBanredAtmAdditionalData. An empty string is treated as absent here
        // too.
        String data = this.getField(Bit._048_RETAILER_DATA);
        if (data == null || "".equals(data))
        {
            return null;
        }
        
        BanredPosAdditionalData addn_data = new BanredPosAdditionalData();
        addn_data.fromMsg(data);
        
        return addn_data;
    }
    
    public final void  putBanredPosAdditionalData(BanredPosAdditionalData value) throws XBelvidor
    {
        if (value != null)
        {
            this.putField(Bit._048_RETAILER_DATA, Convert.getString(
                    (byte[])(value.toMsg())));
        }
        else // null
        {
            this.clearField(Bit._048_RETAILER_DATA);
        }
    }

    public final BanredPosAuthIndicators getBanredPosAuthIndicators() throws XBelvidor
    {
        // Field 121 has no template override in this class, so it keeps the default rule for that
        // number.
        String data = this.getField(Bit._121_AUTH_INDICATORS);
        if (data == null)
        {
            return null;
        }
        
        BanredPosAuthIndicators auth_indicators = new BanredPosAuthIndicators();
        auth_indicators.fromMsg(data);
        
        return auth_indicators;
    }
    
    public final void  putBanredPosAuthIndicators(BanredPosAuthIndicators value) throws XBelvidor
    {
        if (value != null)
        {
            this.putField(Bit._121_AUTH_INDICATORS, Convert.getString(
                    (byte[])(value.toMsg())));
        }
        else // null
        {
            this.clearField(Bit._121_AUTH_INDICATORS);
        }
    }
    
    public final BanredPosInvoiceData getBanredPosInvoiceData() throws XBelvidor
    {
        // Bit 123 is also the crypto service message and the deposit credit amount, so this parse
        // only makes sense when the message carries invoice data there.
        String data = this.getField(Bit._123_POS_INVOICE_DATA);
        if (data == null)
        {
            return null;
        }
        
        BanredPosInvoiceData invoice_data = new BanredPosInvoiceData();
        invoice_data.fromMsg(data);
        
        return invoice_data;
    }
    
    public final void  putBanredPosInvoiceData(BanredPosInvoiceData value) throws XBelvidor
    {
        if (value != null)
        {
            // Replaces any crypto service message stored through putCryptoServiceMessage, because
            // both write bit 123.
            this.putField(Bit._123_POS_INVOICE_DATA, Convert.getString(
                    (byte[])(value.toMsg())));
        }
        else // null
        {
            this.clearField(Bit._123_POS_INVOICE_DATA);
        }
    }
    
    
    public final BanredPosBatchShiftData getBanredPosBatchShiftData() throws XBelvidor
    {
        // Bit 124 doubles as the ATM depository type, so this view fits POS messages only.
        String data = this.getField(Bit._124_POS_BATCH_DATA);
        if (data == null)
        {
            return null;
        }
        
        BanredPosBatchShiftData batch_data = new BanredPosBatchShiftData();
        batch_data.fromMsg(data);
        
        return batch_data;
    }
    
    public final void  putBanredPosBatchShiftData(BanredPosBatchShiftData value) throws XBelvidor
    {
        if (value != null)
        {
            this.putField(Bit._124_POS_BATCH_DATA, Convert.getString(
                    (byte[])(value.toMsg())));
        }
        else // null
        {
            this.clearField(Bit._124_POS_BATCH_DATA);
        }
    }
    
    public final BanredCardAcceptorNameLocation getBanredCardAcceptorNameLocation()
            throws XBelvidor
    {
        // Field 43 keeps the default template rule, since the static block does not override it.
        String data = this.getField(43);
        if (data == null)
        {
            return null;
        }
        
        BanredCardAcceptorNameLocation acceptor_name = new BanredCardAcceptorNameLocation();
        acceptor_name.fromMsg(data);
        
        return acceptor_name;
    }
   
    public final void  putBanredCardAcceptorNameLocation(BanredCardAcceptorNameLocation value) 
            throws XBelvidor
    {
        if (value != null)
        {
            this.putField(43, Convert.getString(
                    (byte[])(value.toMsg())));
        }
        else // null
        {
            this.clearField(43);
        }
    }
   
    public final BanredPosCardIssuerData getBanredPosCardIssuerData() throws XBelvidor
    {
        // Reads the same field 61 as the ATM card issuer accessor, just with the POS layout.
        String data = this.getField(Bit._061_CARD_ISSUER_DATA);
        if (data == null)
        {
            return null;
        }
        
        BanredPosCardIssuerData issuer_data = new BanredPosCardIssuerData();
        issuer_data.fromMsg(data);
        
        return issuer_data;
    }
   
    public final void  putBanredPosCardIssuerData(BanredPosCardIssuerData value) throws XBelvidor
    {
        if (value != null)
        {
            this.putField(Bit._061_CARD_ISSUER_DATA, Convert.getString(
                    (byte[])(value.toMsg())));
        }
        else // null
        {
            this.clearField(Bit._061_CARD_ISSUER_DATA);
        }
    }

    public final BanredPosPreauthData getBanredPosPreauthData() throws XBelvidor
    {
        // Bit 126 is also named as ATM additional data in Bit, so the POS layout is assumed here.
        String data = this.getField(Bit._126_POS_PREAUTH_DATA);
        if (data == null)
        {
            return null;
        }
        
        BanredPosPreauthData preauth_data = new BanredPosPreauthData();
        preauth_data.fromMsg(data);
        
        return preauth_data;
    }
    
    public final void  putBanredPosPreauthData(BanredPosPreauthData value) throws XBelvidor
    {
        if (value != null)
        {
            this.putField(Bit._126_POS_PREAUTH_DATA, Convert.getString(
                    (byte[])(value.toMsg())));
        }
        else // null
        {
            this.clearField(Bit._126_POS_PREAUTH_DATA);
        }
    }
    
    public final BanredPosSettlementData getBanredPosSettlementData() throws XBelvidor
    {
        // Bit 125 is also the ATM account indicator, so this parse applies to POS messages.
        String data = this.getField(Bit._125_POS_SETTLEMENT_DATA);
        if (data == null)
        {
            return null;
        }
        
        BanredPosSettlementData settle_data = new BanredPosSettlementData();
        settle_data.fromMsg(data);
        
        return settle_data;
    }
   
    public final void  putBanredPosSettlementData(BanredPosSettlementData value) throws XBelvidor
    {
        if (value != null)
        {
            this.putField(Bit._125_POS_SETTLEMENT_DATA, Convert.getString(
                    (byte[])(value.toMsg())));
        }
        else // null
        {
            this.clearField(Bit._125_POS_SETTLEMENT_DATA);
        }
    }

    public final BanredPosTerminalData getBanredPosTerminalData() throws XBelvidor
    {
        // Reads the same field 60 as getBanredAtmTerminalData, parsed with the POS layout.
        String data = this.getField(Bit._060_TERMINAL_DATA);
        if (data == null)
        {
            return null;
        }
        BanredPosTerminalData term_data = new BanredPosTerminalData();
        term_data.fromMsg(data);
        
        return term_data;
    }

    public final void putBanredPosTerminalData(BanredPosTerminalData value) throws XBelvidor
    {
        if (value != null)
        {
            this.putField(Bit._060_TERMINAL_DATA, Convert.getString(
                    (byte[])(value.toMsg())));
        }
        else
        {
            this.clearField(Bit._060_TERMINAL_DATA);
        }
    }
    
    public final BanredReplacementAmounts getBanredReplacementAmounts() throws XBelvidor
    {
        // The template fixes field 95 at 42 characters with the An validator.
        String data = this.getField(95);
        if (data == null)
        {
            return null;
        }
        
        BanredReplacementAmounts replacement_amts = new BanredReplacementAmounts();
        replacement_amts.fromMsg(data);
        
        return replacement_amts;
    }
    
    public final void putBanredReplacementAmounts(BanredReplacementAmounts value) throws XBelvidor
    {
        if (value != null)
        {
            // The serialized replacement amounts must be exactly 42 characters to meet the fixed
            // rule for field 95.
            this.putField(95, Convert.getString(
                    (byte[])(value.toMsg())));
        }
        else
        {
            this.clearField(95);
        }
    }
    
    /**
     * Returns the fields in CSM bit 123.
     * 
     * @return the fields in CSM bit 123
     * @throws XCryptoServiceMsgFormat if invalid formatting is encountered
     * @throws XUnableToParseCryptoServiceMessage if any other problem is encountered
     */
    public final Hashtable getCryptoServiceMessage() throws XBelvidor
    {
        // Stays empty when bit 123 is not set, so callers get an empty table rather than null.
        Hashtable<String, String> hashtable = new Hashtable<>();
        
        String csm = null;
        try
        {        
            // Without bit 123, nothing is read and the empty table is returned.
            if (this.isFieldSet(Bit._123_CRYPTO_SERVICE_MSG))
            {
                csm = getField(Bit._123_CRYPTO_SERVICE_MSG);
                
                // The value must start with "CSM(". A value shorter than four characters makes
                // substring throw, which the general catch below turns into
                // XUnableToParseCryptoServiceMessage.
                if (!("CSM(").equals(csm.substring(0, 4)))
                {
                    throw new XCryptoServiceMsgFormat("CSM(", csm);
                }
                // The last character must be ")", which closes the pair list opened by "CSM(".
                if (!(")").equals(csm.substring(csm.length() - 1)))
                {
                    throw new XCryptoServiceMsgFormat(")", csm);
                }

                // Parsing starts just after "CSM(". Each pair has the form name/value followed by
                // one space.
                int offset = 4;
                // The loop stops once only the closing ")" is left. Tracing "CSM(MCL/KSM RCV/ABC
                // )" (length 21): offset 4 reads MCL→KSM and moves to 12, offset 12 reads RCV→ABC
                // and moves to 20, and 21 > 21 fails, ending the loop.
                while (csm.length() > offset + 1)
                {
                    // The slash search starts at the current offset, so the name is the text
                    // between the offset and the next slash.
                    int offset_slash = csm.indexOf('/', offset);
                    if (offset_slash == -1)
                    {
                        throw new XCryptoServiceMsgFormat("/", csm);
                    }
                    
                    // Every pair, including the last one before ")", must end in a space, or this
                    // throws a format error.
                    int offset_blank = csm.indexOf(' ', offset);
                    if (offset_blank == -1)
                    {
                        throw new XCryptoServiceMsgFormat(" ", csm);
                    }
                    // A repeated name replaces the earlier value in the table, so the last
                    // occurrence wins.
                    hashtable.put(csm.substring(offset, offset_slash),
                                  csm.substring(offset_slash + 1, offset_blank));
                    
                    // Moves past the space to the start of the next name.
                    offset = offset_blank + 1;
                }
            }
        }
        catch (XCryptoServiceMsgFormat ex)
        {
            // Re-records the stack trace at this rethrow point.
            ex.fillInStackTrace();
            throw ex;
        }
        catch (Exception ex)
        {
            // Any other failure, such as a substring out of range on a short value, is reported
            // with the raw value and the original exception as its cause.
            XUnableToParseCryptoServiceMessage crypto_ex = 
                    new XUnableToParseCryptoServiceMessage(null, csm);
            crypto_ex.initCause(ex);
            throw crypto_ex;
        }

        return hashtable;
    }
  
    /**
     * Populates the Crypto Service Message bit (Bit._123_CRYPTO_SERVICE_MSG) 
     * using the values found in the specified Hashtable.
     * 
     * @param ht    Hashtable containing the field name to value mappings for the fields to populate
     */
    public void putCryptoServiceMessage(Hashtable ht) throws XBelvidor
    {
        // The result follows the layout the parser above expects: "CSM(", then name/value pairs
        // each followed by a space, then ")". For example, MCL=KSM and RCV=ABC give "CSM(MCL/KSM
        // RCV/ABC )".
        String csm = "CSM(";
        
        // add the MCL field and value
        csm += CryptoServiceMsg.MCL + "/" + (String)ht.get(CryptoServiceMsg.MCL) + " ";
        // Removes MCL from the caller's own Hashtable, so the table passed in is modified by this
        // call.
        ht.remove(CryptoServiceMsg.MCL);
        
        // add each field populated to the Hashtable
        String[] csm_fields = { CryptoServiceMsg.RCV, CryptoServiceMsg.ORG, CryptoServiceMsg.SVR, 
                CryptoServiceMsg.KD, CryptoServiceMsg.CTP, CryptoServiceMsg.CTR, CryptoServiceMsg.ERF };
        
        // Optional fields are written in this fixed order, whatever order the table holds them in.
        // Keys that are not in this list (other than MCL) are left out.
        for (int i = 0; i < csm_fields.length; i++)
        {
            if (ht.containsKey(csm_fields[i]))
            {
                csm += csm_fields[i] + "/" + (String)ht.get(csm_fields[i]) + " ";
            }
        }
        
        // terminate
        csm += ")";
        
        // Writes bit 123, replacing any invoice data or deposit amount stored there under the same
        // number.
        putField(Bit._123_CRYPTO_SERVICE_MSG, csm);
    }
    
    /**
     * @return the security related control info (field 53)
     */
    public SecurityRelatedControlInfo getSecurityRelatedControlInfo()
            throws XBelvidor
    {
        // Reads the first two characters of field 53 as the key type and the next two as the key
        // direction, so the field needs at least four characters. Each call builds a new object.
        return new SecurityRelatedControlInfo(getField(53));
    }
    
    /**
     * @param s     the security related control info
     */
    public void putSecurityRelatedControlInfo(SecurityRelatedControlInfo s)
            throws XBelvidor
    {
        // A null argument throws NullPointerException on toString. The template fixes field 53 at
        // 16 numeric characters.
        putField(53, s.toString());
    }
    
    /**
     * Demonstrates a round trip: it builds a POS header and a message with type 256 and field 2,
     * prints the message, serializes it and parses the bytes back. Any error is only printed.
     */
    public static void main1(String args[])
    {
        try
        {
            Iso8583Banred     banred = new Iso8583Banred();
            
            // The header must be filled and attached before toMsg, because toMsg writes it ahead
            // of the body.
            Header pos_header = new Header();
            
            pos_header.putField(Header.Field.ISO_LITERAL, "ISO");
            pos_header.putField(Header.Field.PRODUCT_INDICATOR, "00");
            pos_header.putField(Header.Field.STATUS, "000");
            pos_header.putField(Header.Field.ORIGINATOR_CODE, "6");
            pos_header.putField(Header.Field.RESPONDER_CODE, "6");
            pos_header.putField(Header.Field.PRODUCT_INDICATOR, Header.ProductIndicator.POS);
            pos_header.putField(Header.Field.RELEASE_NUMBER, Constant.REL_NR_60);       
               
            banred.putHeader(pos_header);
            banred.putMsgType(256);
            banred.putField(2, "1111222233334444");

            // show the message
            System.out.println(banred);
         
            // The bytes produced here start with the header, which the fromMsg call reads back
            // before the bitmap.
            byte[] msg = banred.toMsg();
            banred.fromMsg(msg);      
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
    }
    
    /**
     * Runs the crypto service parser on a new message; with bit 123 unset, it returns an empty
     * table without reading anything.
     */
    public static void main(String[] args)
    {
        try
        {
            Iso8583Banred banred = new Iso8583Banred();
            banred.getCryptoServiceMessage();
        }
        catch (XBelvidor ex)
        {
            System.out.println(ex);
        }
    }
   
   ///////////////////////////////////////////
   // BITS        
   
   public static class Bit
   {
       /**
        * Several names below share one number (123, 124, 125, 126). The meaning depends on the
        * message kind, and writing through one name overwrites the others.
        */
       public static final int _048_RETAILER_DATA                   = 48;   
       public static final int _060_TERMINAL_DATA                   = 60;   
       public static final int _061_CARD_ISSUER_DATA                = 61;
       public static final int _062_POSTAL_CODE                     = 62;   
       public static final int _063_POS_ADDITIONAL_DATA             = 63;   
       public static final int _120_KEY_MANAGEMENT                  = 120;   
       public static final int _121_AUTH_INDICATORS                 = 121;
       public static final int _123_POS_INVOICE_DATA                = 123;
       public static final int _123_DEPOSIT_CREDIT_AMOUNT           = 123;
       public static final int _123_CRYPTO_SERVICE_MSG              = 123;
       public static final int _124_POS_BATCH_DATA                  = 124;
       public static final int _124_ATM_DEPOSITORY_TYPE             = 124;
       public static final int _125_POS_SETTLEMENT_DATA             = 125;
       public static final int _125_ATM_ACCOUNT_INDICATOR           = 125;
       public static final int _126_POS_PREAUTH_DATA                = 126;
       public static final int _126_ATM_ADDITIONAL_DATA             = 126;
   } 

   //////////////////////////////////////// 
   // Response codes

   public static class RspCode
   {
       public static final String _88_SYSTEM_FAILURE         = "88";

       public static final String _N0_UNABLE_TO_AUTHORIZE    = "N0";
   }

   //////////////////////////////////////// 
   // Settlement codes
   
   public static class SettlementCode
   {
        public static final String _9_TOTALS_NOT_CHECKED     = "9";
   }

   ///////////////////////////////////////////
   // MESSAGE TYPE 
   
   public static class MsgType
   {
       /**
        * new String creates distinct objects, so comparing these constants with == against other
        * strings fails; use equals.
        */
       public final static String _0200_FINACIAL_REQ     = new String("0200");   
       public final static String _0220_ADVICE_REQ       = new String("0220");   
       public final static String _0230_ADVICE_RESP      = new String("0230");   
       
       public final static String _0420_REVERSE_REQ      = new String("0420");
       
       public final static String _0600_ADMIN_REQ        = new String("0600");
       public final static String _0610_ADMIN_RSP        = new String("0610");
       public final static String _0620_ADMIN_ADV_RED    = new String("0620");
   }

   ///////////////////////////////////////////
   // Tran Type
   
   public static class TranType
   {	 
       /**
        * Also built with new String, so compare these values with equals, not ==.
        */
       public static final String _14_CASH_ADVANCE_ADJUSTMENT  = new String("14");
       
       public static final String _33_SYNCRONIZATION     = new String("33");
       public static final String _80_MAIL               = new String("80");
       public static final String _96_PIN_CHANGE         = new String("96");
       public static final String _97_PIN_UNBLOCK        = new String("97");
   }

   ///////////////////////////////////////////
   // Visa ECI values
   
   public static class VisaEci
   {
       /**
        * The ECI constants are new String objects too, so compare them by value.
        */
       public final static String _0_NOT_ECT                = new String("0");
       public final static String _5_SECURE_WITH_SET        = new String("5");
       public final static String _6_NONAUTH_WITH_SET       = new String("6");
       public final static String _7_NONAUTH_WITHOUT_SET    = new String("7");
       public final static String _8_NONSECURE              = new String("8");
   }

   ///////////////////////////////////////////
   // Cardholder Authentication Verification Value Results Code

   public static class CAVVResult
   {
       /**
        * The result codes are single-character strings, compared by value.
        */
       public final static String _0_NOT_VALIDATED_ERRONEOUS_DATA   = new String("0");
       public final static String _1_FAILED_VALIDATION              = new String("1");
       public final static String _2_PASSED_VALIDATION              = new String("2");
       public final static String _3_ISSUER_INCOMPLETE              = new String("3");
       public final static String _4_ISSUER_ERROR                   = new String("4");
       public final static String _5_ISSUER_NOT_PARTICIPATING       = new String("5");
       public final static String _6_ISSUER_BIN_NOT_VERIFICATION    = new String("6");
   }

  /////////////////////////////////////////// 
  // Bit 123 -> Crypto Service Message
      
		public static class CryptoServiceMsg
      {
		    /**
		     * MCL is always written first by putCryptoServiceMessage. The other names below are
		     * written in a fixed order only when present in the table.
		     */
		    public static final String MCL = "MCL";
			 public static final String RCV = "RCV";
			 public static final String ORG = "ORG";
			 public static final String SVR = "SVR";
			 public static final String KD  = "KD";
			 public static final String CTP = "CTP";
			 public static final String CTR = "CTR";
			 public static final String ERF = "ERF";
			 
			 public static class Mcl
			 {
			     /**
			      * These are possible MCL values that a caller stores under the MCL key before
			      * building bit 123.
			      */
			     public static final String ESM = "ESM";
			     public static final String RSM = "RSM";
			     public static final String KSM = "KSM";
			     public static final String RSI = "RSI";
			 }
			 
			 public static class Erf
			 {
			     /**
			      * These are single-letter values for the ERF field in the crypto service message.
			      */
			     public static final String P_VALUE_MISMATCH = "P";
			     public static final String H_INVALID_RECEIVER_ORIGINATOR = "H";
			     public static final String C_CANNOT_PROCESS = "C";
			     public static final String F_FORMAT_ERROR = "F";
			 }
      }
   
   ///////////////////////////////////////////////
   // CONSTANTS
      
   public static class Constant
   {
        public static final long RETENTION_PERIOD = 120000L;
       
       // 10 mins, retention period for key exchange (including key names)
       public static final long KEY_RETENTION_PERIOD = 10 * 60 * 1000;
      
        // ISO
        public static final String REL_NR_60 = new String("60");
        /**
         * Has the same value as NwrkMngInfoCode._161_CHANGE_KEY.
         */
        public static final String KEY_REQUEST = new String("161");
        /**
         * Has the same value as NwrkMngInfoCode._162_NEW_KEY.
         */
        public static final String NEW_KEY = new String("162");
        /**
         * A single space, the same character that ends each pair in the crypto service message.
         */
        public static final String FIELD_SEPARATOR = new String(" ");

        public static final String AUTHORISER_PRIMARY = new String("P");
       
      public static final String CATEGORY = new String("0");

        public static final Long NWRK_MNG_MSG_TIMEOUT_PERIOD = new Long(30000L);

       // interval to wait for advices 0520 and 0522 
        public static final Long WAIT_TIME_FOR_0520_OR_0522_FROM_TM = new Long( 
                15 * 60 * 1000);   // 15MINs
        
       // key exchange initiation wait time, key-msg resend parameters
        public static final Long KEY_EXCHANGE_INIT_WAIT_TIME = new Long(3000);     // 3 seconds
        /**
         * A boxed Long, so callers that need a primitive must unbox it.
         */
        public static final Long KEY_EXCHANGE_WAIT_TIME = new Long(15000);         // 15 seconds
        
       public static class KeyName
       {
            /**
             * Suffixes for building key names; the current and old inbound keys differ only by
             * these suffixes.
             */
            public static final String SUFFIX_INBOUND_KWA = "_IKWA";
            public static final String SUFFIX_OLD_INBOUND_KWA = "_IOLD";
       }
   }
   
    public static class Command
    {
      public static final String RESYNC = "RESYNC";
      public static final String ECHO = "ECHO";
    }
    
    public static class NwrkMngInfoCode
    {
        public static final String _201_INITIATE_CUTOFF     = "201";
        
        /**
         * Same value as Constant.KEY_REQUEST.
         */
        public static final String _161_CHANGE_KEY          = "161";
        public static final String _162_NEW_KEY             = "162";
        public static final String _163_VERIFY_KEY          = "163";
    }
    
    public static class PosEntryMode
   {
      public static class PanEntryMode
      {
         public static final String _80_ICC_FALLBACK       = "80";
      }
   }

    // cutoff STATES
    public static class CutoffState
    {
        /**
         * The states are plain ints from 0 to 4, and each value is distinct, so a switch on them
         * can tell them apart.
         */
        public static final int IDLE           = 0;             // no cutoff
        public static final int WF_0810         = 1;             // waiting for 0810
        public static final int WF_0510         = 2;             // waiting for 0510
        public static final int WF_0512         = 3;             // waiting for 0512
        public static final int WF_0510_AND_0512= 4;             // waiting for 0510 and 0512
    }

    // signon STATES
    public static class SignOnState
    {
        public static final int IDLE           = 0;             // no signon
        public static final int PENDING        = 1;             // pending signon
    }
    
    // signoff STATES    
    public static class SignOffState
    {
        public static final int IDLE           = 0;             // no signoff
        public static final int PENDING        = 1;             // pending signoff
    }
    
    ///////////////////////////////////////////
    // ECHOTEST STATES    
    public static class EchoTestState
    {
        public static final int IDLE           = 0;             // no echo test
        public static final int PENDING        = 1;             // pending echo test
    }

   ///////////////////////////////////////////
   // CREDIT/DEBIT SIGNS
   public static class Sign
   {
      /**
       * Debit is marked with "-", and credit with "0" rather than "+".
       */
      public static final String DEBIT        = new String("-");
        public static final String CREDIT       = new String("0");
   }

    /**
     * Holds a two-character key type and a two-character key direction for field 53. Both
     * constructors are package-private, so code outside this package gets an instance through
     * getSecurityRelatedControlInfo.
     */
    public static class SecurityRelatedControlInfo
    {
        /**
         * Both constructors assign these two fields, so these initial values are always replaced.
         */
        private String key_type        = KeyType._00_PIN;
        private String key_direction   = KeyDirection._01_OUTBOUND;

        SecurityRelatedControlInfo(String data)
        {
            // Needs at least four characters; a shorter or null string throws here.
            key_type = data.substring(0, 2);
            key_direction  = data.substring(2, 4);
        }

        /**
         * Takes the values as given, without checking their length.
         */
        SecurityRelatedControlInfo(String kt, String kd)
        {
            key_type = kt;
            key_direction  = kd;
        }
        public String getKeyType()
        {
            return key_type;
        }

        public String getKeyDirection()
        {
            return key_direction;
        }

        public String toString()
        {
            // Concatenates type and direction first, so "01" and "02" give "0102". Convert.resize
            // then brings it to 16 characters using '0', matching the fixed length the template
            // sets for field 53.
            return Convert.resize(key_type + key_direction, 16, '0', true);
        }

        public static class KeyType
        {
            public final static String _00_PIN = "00" ;
            public final static String _01_MAC = "01" ;
        }

        public static class KeyDirection
        {
            public final static String _01_OUTBOUND   = "01" ;
            public final static String _02_INBOUND    = "02" ;
            public final static String _03_BOTH       = "03" ;
        }
    }
}
