package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.stream.StreamFormatterContainer;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldFixed;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldVar;
import belvidor.realtime.sdk.message.stream.StreamMessage;
import belvidor.realtime.sdk.message.stream.XStreamBase;
import belvidor.realtime.sdk.util.Convert;

/**
* This instruction represents a single instance in the much larger class of
* repeated token data structure.
* @see TokenData
* */
public class Token extends StreamMessage {

    /**
    * Macro used for accessing the field id's.
    * */
    public static class Field {
    	public static final String HEADER = "Header";
    	public static final String DATA = "Data";
    }

    /**
    * Values used for token id's.
    * */
    public static class TokenId {
    	public static final String _06_PIN_CHANGE = "06";
    	public static final String _B2_EMV_REQUEST_DATA = "B2";
    	public static final String _B3_EMV_DISCRETIONARY_DATA = "B3";
    	public static final String _B4_EMV_STATUS_DATA = "B4";
    	public static final String _B5_EMV_RESPONSE_DATA = "B5";
    	public static final String _B6_EMV_SCRIPT_DATA = "B6";
    	public static final String _C6_VISA_3D_SECURE_DATA = "C6";
    	public static final String _C0_BASE24_POS_RELEASE_5_1_TOKEN = "C0";
        public static final String _BJ_EMV_ISS_SCRIPT_RSLTS = "BJ";
    	public static final String _C4_POS_DATA_TOKEN = "C4";

    }

    protected static StreamFormatterContainer stream;
    private static final int MAX_SIZE = 10;

    static {

    	// Instantiate a stream formatter container for the construction and
        // deconstruction of this instruction.
		stream = new StreamFormatterContainer();

		// Create individual formatters to reflect the different fields that are
        // present in this instruction.
	   	StreamFormatterFieldFixed header = new StreamFormatterFieldFixed(
	   			Token.Field.HEADER,
	   			Validator.getAns(),
	   			10, ' ', true, false);

	   	// DATA allows up to 500 bytes whatever length was passed to the constructor.
	   	StreamFormatterFieldVar data = new StreamFormatterFieldVar(
				Token.Field.DATA,
				Validator.getNone(),
				500,
				true);

		// Add in all the formatters to the formatter container.
		stream.add( header);
		stream.add( data);
    }


    /**
    * Constructor for the class that allocates sufficient space for a data field
    * of the appropriate length.
    * @param length The length of the token data.
    * */
    public Token( int length) {
    	// MAX_SIZE of 10 covers the fixed header, so the buffer is the header plus the caller's
    	// data length.
    	super( MAX_SIZE + length, stream);
    }


    /**
    * Set the token values for this class. This is required because it is
    * necessary to take the length of the token data and transform it into the
    * format specified by the protocol.
    * @param token_id ISO ATM token type.
    * @param data Data to copied to token.
    * @throws XStreamBase If unable to set length of field.
    * */
    public void setValues( String token_id, byte[] data) throws XStreamBase {
    	// Create the token's header
    	TokenHeader token_header = new TokenHeader();

        // Put token ID in identifier; this should always be of length 2 and
        // hence there is no resizing code here.
    	token_header.putField( TokenHeader.Field.TOKEN_ID, token_id);

        // Resize the length into what is required by the specifications
    	token_header.putField( TokenHeader.Field.LENGTH,
    		Convert.resize( String.valueOf( data.length), 5, '0', false));

    	// Place the header information into the token and fill it with the data
    	// sent in by the caller.
        putField( Token.Field.HEADER,
    				Convert.getString( token_header.toMsg()));

    	// Set the header before the data so the container holds both fields on build.
    	putField( Token.Field.DATA,
    				Convert.getString( data));
    } // method setValues(String, byte[])

} // class Token
