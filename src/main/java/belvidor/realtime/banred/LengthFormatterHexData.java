package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.ILengthFormatter;
import belvidor.realtime.sdk.message.Int;
import belvidor.realtime.sdk.message.XFormatFailure;

/**
 * Wraps a length formatter so that lengths on the wire count binary bytes while the field itself
 * holds twice as many hex characters.
 */
public class LengthFormatterHexData implements ILengthFormatter 
{
	private ILengthFormatter actual_length_formatter;
	private int max_length;
	
	public LengthFormatterHexData(ILengthFormatter actual_length_formatter) 
	{
    	this.actual_length_formatter = actual_length_formatter;
    }
	
	public final int fromMsg(byte[] in_msg, int offset, Int length) throws XFormatFailure 
	{        
		// Extract length. Length is DATA, not chars, i.e. 2 bin bytes for 4 hex bytes
		offset = actual_length_formatter.fromMsg(in_msg, offset, length); 
		
		// Convert the binary byte count into a hex character count
		length.data *= 2; 
		return offset;
	}
	
	public final int toMsg(int length, byte[] out_msg_buf, int offset) throws XFormatFailure 
	{
		// The given length counts hex characters; convert to binary data bytes.
		length = length / 2;
		
		offset = actual_length_formatter.toMsg(length, out_msg_buf, offset);
		return offset;
	}
	
	public final boolean checkLength(int length) 
	{
		// Checks against the byte limit, so the allowed hex length is twice that limit.
		return actual_length_formatter.checkLength(length / 2); // Again, get bin field bytes from hex field bytes
	}
	
	public final int getFormatLength() 
	{
		return actual_length_formatter.getFormatLength();
	}
	
	public final String describePacking() 
	{
		return actual_length_formatter.describePacking();
	}
	
	public final String describeFormat() 
	{
		return actual_length_formatter.describeFormat();
	}
	
	public final String describeLen() 
	{
		return actual_length_formatter.describeLen();
	}
}
