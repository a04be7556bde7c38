package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.stream.StreamFormatterContainer;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldFixed;
import belvidor.realtime.sdk.message.stream.StreamMessage;
import belvidor.realtime.sdk.message.stream.XStreamBase;

/**
* Class that represents the Token's header and has the syntax required to convert
* itself to and from message format having extracted itself from a sub-message
* */
public class TokenHeader extends StreamMessage {

    /**
    * Macro used for accessing the field id's.
    * */
    public static class Field {

    	public static final String EYE_CATCHER = "Eye Catcher";
    	public static final String USER_FLD1 = "User-Fld1";
    	public static final String TOKEN_ID = "Token ID";
    	public static final String LENGTH = "Length";
        	public static final String USER_FLD2 = "User-Fld2";
    }

    /**
    * Protected class variables.
    * */
    private static StreamFormatterContainer
    stream;

    /**
    * Defines the maximum size of the stream
    * */
    private static final int MAX_SIZE = 1 + //!< eye catcher = !
                                        1 +	//!< User field 1
					2 +	//!< Token ID
					5 +	//!< Length
					1;	//!< User field 2
    /**
    * The eye catcher is a string rather than a formatter
    * */
    public static final String EYE_CATCHER = "!";


    /**
    * Static section of TokenHeader class
    * */
    static {
        // Instantiate a stream formatter container for the construction and
        // deconstruction of this instruction.
        stream = new StreamFormatterContainer();

	// Create individual formatters to reflect the different fields that are
        // present in this instruction.

        // Header Structure	- offset	- length	- value

        // Eye Catcher		  0		  1		  0x21 ('!')
        // User-Fld1		  1		  1       value
        // Token ID * 		  2 		  2       value
        // Length * 	  	  4    		  5       value
		// User-Fld2		  9    		  1       value

        StreamFormatterFieldFixed eye_catcher = new StreamFormatterFieldFixed(
	    												TokenHeader.Field.EYE_CATCHER,
                        								EYE_CATCHER);

        StreamFormatterFieldFixed user_fld1 = new StreamFormatterFieldFixed(
	    												TokenHeader.Field.USER_FLD1,
                                						Validator.getAns(),
                                						1,
                               							' ',
                               							true,
                               							false);

        StreamFormatterFieldFixed token_id = new StreamFormatterFieldFixed(
	    												TokenHeader.Field.TOKEN_ID,
	                                 					Validator.getAns(),
                                 						2);

	    StreamFormatterFieldFixed length = new StreamFormatterFieldFixed(
	    												TokenHeader.Field.LENGTH,
                              	   						Validator.getN(),
                               	    					5);

        StreamFormatterFieldFixed user_fld2 = new StreamFormatterFieldFixed(
			    										TokenHeader.Field.USER_FLD2,
                                						Validator.getAns(),
                                						1,
                               							' ',
                               							true,
                               							false);

        // Add in all the formatters to the formatter container.
        stream.add( eye_catcher);
        stream.add( user_fld1);
        stream.add( token_id);
        stream.add( length);
		stream.add( user_fld2);

        } // Static section of class

    /**
    * Default constructor for the class
    * */
	public TokenHeader() {
	    super( MAX_SIZE, stream);
	}

	public byte[] toMsg() throws XStreamBase {
    		// Both user fields are forced to a single space on every build, so any values set
    		// earlier are lost.
    		putField( Field.USER_FLD1, " ");
	    putField( Field.USER_FLD2, " ");
    		return super.toMsg();
	}
}
