/*
 * Reads and writes a fixed 10-character record on how an issuer script was processed. The record
 * is a 1-digit numeric result code, a 1-character sequence and an 8-character script ID, in that
 * order. The layout is a StreamMessage layout built once in the static block and shared by all
 * instances.
 */
package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.stream.StreamFormatterContainer;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldFixed;
import belvidor.realtime.sdk.message.stream.StreamMessage;

public class IssuerScriptResult  extends StreamMessage
{    
    public static class Field
    {
        public static final String ISS_SCRIPT_PROC_RSLT    = "Iss-Script-Proc-Rslt";
        public static final String ISS_SCRIPT_SEQ	       = "Iss-Script-Seq";
        public static final String ISS_SCRIPT_ID           = "Iss-Script-Id";
    }
    /**
     * Values for the first field; because that field is numeric and one character wide, each code
     * is a single digit.
     */
    public static class IssuerScriptProcResult
    {
        public static final String _0_SCRIPT_COMMAND_NOT_PERFORMED 				           = "0";
        public static final String _1_SCRIPT_COMMAND_PROCESSING_FAILED                     = "1";
        public static final String _2_SCRIPT_COMMAND_PROCESSING_SUCCEEDED                  = "2"; 
        public static final String _9_SCRIPT_COMMAND_PROCESSING_UNKNOWN        			   = "9";
      
    }
    
    
    protected static int MAX_SIZE = 10;	// 1 + 1 + 8 = 10          
    /**
     * Built once by the static block; the order of the adds sets the order of the characters in
     * the record.
     */
    protected static StreamFormatterContainer iss_stream = new StreamFormatterContainer();
	static
    {		        
        StreamFormatterFieldFixed iss_script_proc_rslt 	 = new StreamFormatterFieldFixed(Field.ISS_SCRIPT_PROC_RSLT	                , Validator.getN() , 1);
        StreamFormatterFieldFixed iss_script_seq	     = new StreamFormatterFieldFixed(Field.ISS_SCRIPT_SEQ   		                , Validator.getAns(), 1);    
        StreamFormatterFieldFixed iss_script_id          = new StreamFormatterFieldFixed(Field.ISS_SCRIPT_ID                            , Validator.getAns(), 8);    
        
        iss_stream.add (iss_script_proc_rslt);
        iss_stream.add (iss_script_seq);
        iss_stream.add (iss_script_id);
    }
    	
	public IssuerScriptResult ()
	{
		// Passes the shared layout and the 10-character size to StreamMessage.
		super(MAX_SIZE,iss_stream);
	}			
}
