/*
 * Parses and rebuilds the same issuer script stream as Iso8583PostScriptData, but with no header
 * tag or script ID. The layout is built once in the static block and shared by every instance. It
 * is an outer repeat of up to 100 scripts, and each script is only a repeat of up to 100
 * '|'-separated commands. Each command is a 2-digit tag followed by variable content of at most
 * 256 characters. toMsg serializes through StreamMessage and drops the last byte of the result.
 */
package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.stream.StreamFormatterContainer;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldFixed;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldVar;
import belvidor.realtime.sdk.message.stream.StreamFormatterRepeat;
import belvidor.realtime.sdk.message.stream.StreamMessage;
import belvidor.realtime.sdk.message.stream.XStreamBase;
import belvidor.realtime.sdk.util.Convert;
import belvidor.realtime.sdk.util.XBelvidor;

public class Iso8583PostScriptDataNoHeader extends StreamMessage
{
	private static final int MAX_SIZE = 2056;

	public static class Field
	{
	    public static final String SCRIPT_TAG		    			= "Script Tag";   
	    public static final String SCRIPT_COMMAND		        	= "Script Command";
	    public static final String SCRIPT_COMMAND_REPEAT  			= "Script Command Repeat";	
	    public static final String SEPERATE_SCRIPTS      			= "Seperate Scripts";	    
	    
	}
	/**
	 * Shared static layout; class initialization runs the static block before any constructor can
	 * pass it on.
	 */
	protected static StreamFormatterContainer issuer_script = new StreamFormatterContainer();
    static 
    {	    				
	    StreamFormatterFieldFixed script_command_tag  		= new StreamFormatterFieldFixed		(Field.SCRIPT_TAG				     , Validator.getN()	, 2);			
	    StreamFormatterFieldVar   script_command_content 	= new StreamFormatterFieldVar       (Field.SCRIPT_COMMAND		         , Validator.getAn(), 256, true);
	    
	    // Tag and content are grouped so each repetition reads or writes both in turn.
	    StreamFormatterContainer script_command             = new StreamFormatterContainer();
	    script_command.add ( script_command_tag );
	    script_command.add ( script_command_content );
	    
	    StreamFormatterContainer script_command_repeat = new StreamFormatterContainer();  
        // up to 100 script commands, separated by '|'
        script_command_repeat.add( new StreamFormatterRepeat(Field.SCRIPT_COMMAND_REPEAT, 100, '|',script_command));
        
	    // This one-member container wraps the command repeat so the outer repeat has a single unit
	    // to repeat.
	    StreamFormatterContainer script                    = new StreamFormatterContainer();	        
	    script.add( script_command_repeat );
	    
	    // scripts here carry no header: just a script tag and the command with its length
	    issuer_script.add( new StreamFormatterRepeat(  Field.SEPERATE_SCRIPTS, 100 , script ) );	    
    } 

    public Iso8583PostScriptDataNoHeader()
    {
        super(MAX_SIZE, issuer_script);
    }    
    /**
     * Cuts only the final byte of the built stream, so the separators between commands remain.
     */
    public byte[] toMsg() throws XStreamBase
    {    	    	    	
    	byte[]  data = super.toMsg();                
    	byte[]  new_data = Convert.getData(data,0,data.length-1); //need to remove the | at the end
    	return new_data;   	        	    	    
    }
        
	public static void main(String[] args) 
	{		
		try 
		{
			Iso8583PostScriptDataNoHeader script_data = new Iso8583PostScriptDataNoHeader();
			// The demo input is a single command with no separator; it is parsed, printed, rebuilt
			// and hex-dumped.
			script_data.fromMsg(Convert.getData("8615842400021080C9F3C59E26F40E40A02509380D60F5"));
			
			System.out.println(script_data); 
			byte[] data = script_data.toMsg();      
			System.out.println(Convert.fromDataToStringHexDump(data,""));            
		} catch (XBelvidor e) 
		{
	
			System.out.println(e.getMessage());
			System.out.println("CAUGHT EXCEPTION");
	
			e.printStackTrace();
		}

	}    
}
