package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.Field;
import belvidor.realtime.sdk.message.XFormatFailure;
import belvidor.realtime.sdk.message.bitmap.BitmapMessage;
import belvidor.realtime.sdk.message.bitmap.Formatter;
import belvidor.realtime.sdk.message.bitmap.XBitmapUnableToConstruct;
import belvidor.realtime.sdk.message.bitmap.XBitmapUnableToExtract;
import belvidor.realtime.sdk.util.XBelvidor;

/**
 * Bitmap message whose output buffer has a fixed size given by the caller. Slot 0 is the bitmap,
 * and slots 1 and up are fields.
 */
public class BanredEmvBitmapMessage extends BitmapMessage 
{
	/** The size of the buffer used to assemble the message */
	private int msg_size;

	/**
	* inits a new instance of a BanredEmvBitmapMessage with the specified field formatters.
	* @param formatters a collection of default field formatters that will be used to format fields 
	*        and assemble this message
	* @param msg_size the size of the buffer used to assemble the message
	*/
	public BanredEmvBitmapMessage(Formatter[] formatters, int msg_size) 
	{
		super(formatters);
		this.msg_size = msg_size;
	}

	/**
	 * Builds the bitmap from the non-null fields, then writes each field in order. When a field is
	 * null but has a formatter, an empty field is written in its place, so that slot still emits
	 * whatever the formatter makes of empty input.
	 */
	public byte[] toMsg() throws XBelvidor
	{
		int i = 0;
		int nr_fields = this.fields.length;		
		int byte_nr = -1;
		Field empty_field = new Field(0);		

		// bit start from (128, 64, 32, 16, 8, ...)
		int bit_val = 1;
		
	    // One bit per field from 1 to nr_fields-1. For example, 129 slots give 127/8 + 1 = 16
	    // bytes for fields 1 to 128.
	    Field bitmap = new Field((nr_fields-2)/8 + 1); 
		
		for (int field_nr=1; field_nr<nr_fields; field_nr++) 
		{
			// The mask walks 128, 64, ..., 1 within each byte. After bit value 1 it moves on to
			// the next byte.
			if (bit_val == 1) 
			{
				bit_val = 128;
				byte_nr++;
			} 
			else 
			{
				bit_val >>>= 1;			
			}
			
			if (this.fields[field_nr] != null) 
				bitmap.data[byte_nr] |= bit_val;
		}
		
		// msg_size has to cover the largest possible message, or a formatter writing past it
		// fails.
		byte[] msg = new byte[msg_size];
		int offset = 0;

		try
		{
			offset = formatters[0].toMsg(bitmap, msg, offset);
		}
		catch (XFormatFailure e)
		{			
			throw new XBitmapUnableToConstruct(this, "0", formatters[0].
				describeType(), bitmap.data, msg);
		}

		try
		{
			// deal with the fields
			for (i=1; i<=nr_fields-1; i++) 
			{
				if (this.fields[i] != null) 
				{
					offset = formatters[i].toMsg(this.fields[i], msg, offset);
				} 
				else if (this.formatters[i] != null) 
				{
					offset = formatters[i].toMsg(empty_field, msg, offset);
				} 
			}
		}
		catch (XFormatFailure e)
		{			
			throw new XBitmapUnableToConstruct(this, "bitmap", formatters[i].
				describeType(), this.fields[i].data, msg);
		}

		// cut off buffer at limit
		if (offset != msg.length) 
		{
			byte[] new_msg = new byte[offset];
			System.arraycopy(msg,0,new_msg,0,offset);
			msg = new_msg;
		}

		return msg;
	}

	/**
	 * Reads the bitmap, then parses every slot that has a formatter, whatever the bitmap says.
	 * Slots whose bit is clear are set to null afterwards. A null buffer or an offset at the end
	 * returns 0.
	 */
	public int fromMsg (byte[] msg, int offset) throws XBelvidor
	{
		if ((msg == null) || (offset == msg.length)) 
			return 0;

		int i = 0;
		Field bitmap = new Field();
		
		try
		{
			offset = this.formatters[0].fromMsg(msg, offset, bitmap);
		}
		catch (XFormatFailure e)
		{
			throw new XBitmapUnableToExtract(this, "bitset", formatters[0].
				describeType(), offset, msg);
		}

		try
		{
			// deal with the fields
			for (i = 1; i < fields.length; i++) 
			{
				if (formatters[i] != null) 
				{
					fields[i] = new Field();
					offset = formatters[i].fromMsg (msg, offset, fields[i]);
				}
			}

		}
		catch (XFormatFailure e)
		{
			// The half-parsed field is dropped before the failure is reported.
			fields[i] = null;
			throw new XBitmapUnableToExtract(this, String.valueOf(i), formatters[i].
				describeType(), offset, msg);
		}
		
		// drop the fields whose bit is not set in the bitmap
		int bitmap_byte = 0;
		int byte_nr = 0;
		
		int bit_val = 1; 
		
		for (i = 1; i < fields.length; i++) 
		{
			if (bit_val == 1) 
			{
				bit_val = 128;
				// A bitmap shorter than the field count counts as all zero bits for the later
				// fields, so those fields are nulled.
				bitmap_byte = (byte_nr < bitmap.data.length) ? 
					( ((int)bitmap.data[byte_nr++]) & 0x000000ff ) : 0;				
			} 
			else 
			{
				bit_val >>= 1;
			}
			
			if ((bitmap_byte & bit_val) == 0) 			
				fields[i] = null;						
		}
		
		return offset;
	}	
}
