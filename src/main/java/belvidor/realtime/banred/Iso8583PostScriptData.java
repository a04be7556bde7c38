/*
 * Describes, parses and rebuilds an issuer script stream through a StreamMessage layout that is
 * built once in the static block and shared by every instance. The outer repeat holds up to 100
 * scripts. Each script is a 4-character header tag, then a length-prefixed script ID, then a
 * repeat of up to 100 '|'-separated commands. Each command is a 2-digit tag followed by variable
 * content of at most 256 characters. fromMsg fills the fields from raw bytes, and toMsg serializes
 * them through StreamMessage and then trims the last byte of the result.
 */
package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.LengthFormatter;
import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.stream.StreamFormatterContainer;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldFixed;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldVar;
import belvidor.realtime.sdk.message.stream.StreamFormatterRepeat;
import belvidor.realtime.sdk.message.stream.StreamMessage;
import belvidor.realtime.sdk.message.stream.XStreamBase;
import belvidor.realtime.sdk.util.Convert;
import belvidor.realtime.sdk.util.XBelvidor;

public class Iso8583PostScriptData extends StreamMessage
{
	private static final int MAX_SIZE = 2056;

	/**
	 * Names handed to the formatters below; each one labels a field or repeat in the layout.
	 */
	public static class Field
	{

	    public static final String SCRIPT_HEADER_TAG       	    		= "Script Header Tag";
	    public static final String SCRIPT_ID					    		= "Script ID";
	    public static final String SCRIPT_TAG		    				= "Script Tag";   
	    public static final String SCRIPT_COMMAND		        		= "Script Command";
	    public static final String SCRIPT_COMMAND_REPEAT  				= "Script Command Repeat";	
	    public static final String SEPERATE_SCRIPTS      				= "Seperate Scripts";	    
	    
	}
	/**
	 * Static, so the layout is assembled once when the class loads and every instance hands this
	 * same container to StreamMessage; a change here changes all instances.
	 */
	protected static StreamFormatterContainer issuer_script = new StreamFormatterContainer();
    static 
    {	    				
	    StreamFormatterFieldFixed script_header_tag 	               = new StreamFormatterFieldFixed 	   (Field.SCRIPT_HEADER_TAG         , Validator.getAn(), 4);
	    // The inner hex-length formatter reads the ID's prefix, and LengthFormatterHexData then
	    // doubles it, so a prefix worth 4 bytes selects 8 hex characters of ID; on output the
	    // character count is halved back before the prefix is written.
	    StreamFormatterFieldVar   script_id 	                       = new StreamFormatterFieldVar       (Field.SCRIPT_ID        		     , Validator.getN()	, new LengthFormatterHexData(LengthFormatter.getVarHex(2,4)), true);
	    StreamFormatterFieldFixed script_command_tag  				= new StreamFormatterFieldFixed		(Field.SCRIPT_TAG				     , Validator.getN()	, 2);
	    StreamFormatterFieldVar   script_command_content 			= new StreamFormatterFieldVar       (Field.SCRIPT_COMMAND		         , Validator.getAn(), 256, true);
	    
	    // Keeps one command tag with its content so the repeat below reads and writes the pair as
	    // one unit.
	    StreamFormatterContainer script_command                     = new StreamFormatterContainer();
	    script_command.add ( script_command_tag );
	    script_command.add ( script_command_content );
	    
	    StreamFormatterContainer script_command_repeat = new StreamFormatterContainer();  
        // up to 100 script commands, separated by '|'
        script_command_repeat.add( new StreamFormatterRepeat(Field.SCRIPT_COMMAND_REPEAT, 100, '|',script_command));
        
	    // The order of these adds is the order on the wire: header tag, then ID, then the
	    // commands.
	    StreamFormatterContainer script                    = new StreamFormatterContainer();
	    script.add( script_header_tag );	    
	    script.add( script_id );	
	    script.add( script_command_repeat );
	    
	    // up to 100 separate scripts
	    issuer_script.add( new StreamFormatterRepeat(  Field.SEPERATE_SCRIPTS, 100 , script ) );	    
    } 

    public Iso8583PostScriptData()
    {
        super(MAX_SIZE, issuer_script);
    }    
    /**
     * Only the final byte of the built stream is cut, so the separators between commands stay in
     * place.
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
			Iso8583PostScriptData script_data = new Iso8583PostScriptData();
			// The demo input holds four identical scripts joined by '|'; it is parsed, printed,
			// then rebuilt and hex-dumped, and the single XBelvidor catch covers both parse and
			// build failures.
			script_data.fromMsg(Convert.getData("9F180400000001860D842400000896C2444861CB849E861D84240002180BE9896C0E805CB70FD97BC4352603B854B18F9447BE7240|9F180400000001860D842400000896C2444861CB849E861D84240002180BE9896C0E805CB70FD97BC4352603B854B18F9447BE7240|9F180400000001860D842400000896C2444861CB849E861D84240002180BE9896C0E805CB70FD97BC4352603B854B18F9447BE7240|9F180400000001860D842400000896C2444861CB849E861D84240002180BE9896C0E805CB70FD97BC4352603B854B18F9447BE7240"));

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
