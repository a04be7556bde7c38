package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.Field;
import belvidor.realtime.sdk.message.IFieldFormatter;
import belvidor.realtime.sdk.message.XFormatFailure;
import belvidor.realtime.sdk.util.Convert;

/**
 * Used in building fields in the token header and using another formatter 
 * to aid in packing a field into a message. The source field is either 
 * truncated or padded with the 'pad_char' up to the length of this 
 * formatter. Makes use of a field formatter and prepends or appends the 
 * value with the 'pad_char' to length specified.
 * <br>
 */
final class FieldFormatterBanredTokenPad 
implements IFieldFormatter 
{
    private IFieldFormatter field_form;
    private int field_length;
    private byte pad_char;
    private boolean left_justify;
	private int min_length;

    /**
     * Create a new field padder
     * @param field_form The derived field formatter object.
	 * @param length The length to pad the message field to
     * @param pad_char The character to use to pad the resulting message
     * @param left_justify If true the field is left justified (and padded
	 * with pad_char on the right). If false the field is right justified 
	 * and padded with pad_char on the left.
     * @param min_length The minimum field length
     */
    public FieldFormatterBanredTokenPad
    (
        IFieldFormatter field_form,
        int length,
        byte pad_char,
        boolean left_justify,
		int min_length
    ) 
    {
        this.field_form = field_form;
        this.field_length = length;
        this.pad_char = pad_char;
        this.left_justify = left_justify;
		this.min_length = min_length;
    } // <init>

    /**
     * Format as required by field formatter description.
     * @return "derived:P[field_length,__' ']" if left justified, otherwise
     * "derived:P[field_length,' '__]"
     */
    final public String describePacking
    () 
    {
        String temp = field_form.describePacking() + ":P[" + field_length + ",";
        
        if (left_justify) 
        {
            return temp + "__'" + (char) pad_char + "']";
        } 
        else 
        {
            return temp + "'" + (char) pad_char + "'__]";
        }
    } // </describePacking>

    /**
     * Pads or truncates the field data to the field length before 
	 * calling the derived formatter's pack method.
     * @param field Field to be formatted
     * @param out_msg_buf Message being built
     * @param offset Offset to place field in out_msg_buf
     * @exception XFormatFailure When the field cannot be packed.
     * @return next offset in out_msg_buf.
     */
    final public int toMsg
    (
        Field field,
        byte[] out_msg_buf,
        int offset
    ) 
	throws XFormatFailure
    {
    	// Expects field.data to hold a byte array; its string form is resized before packing.
    	String data = Convert.getString((byte[]) field.data);

		// Convert.resize either pads with pad_char or truncates to field_length. With left_justify
		// true, "AB" and length 4 become "AB" followed by two pad characters. The field's data is
		// replaced in place.
		field.data = Convert.getData(Convert.resize(data, this.field_length, (char) this.pad_char, this.left_justify));

        return field_form.toMsg(field, out_msg_buf, offset);
        
    } //</toMsg>

    /**
     * Returns the derived formatter's length for the configured field length.
     * @param unpacked_field_length Length of the unpacked field
     * @return the required field length
     */
    final public int getFieldLength
    (
        int unpacked_field_length
    ) 
	{
        // Ignores the unpacked length and always reports the length for the configured
        // field_length, because toMsg always packs exactly that many characters.
        return field_form.getFieldLength(field_length);
    } 

    /**
     * Uses the derived formatter to unpack the field, then skips the
     * padding up to the field length.
     * @param in_msg Message buffer
     * @param offset Current offset in in_msg
     * @param len Length in msg of field to be unpacked
     * @param field Build into this field
     * @exception belvidor.realtime.sdk.message.XFormatFailure When 
     * the unpack cannot be performed
     * @return new offset on in_msg after field has been extracted
     */
    final public int fromMsg
    (
        byte[] in_msg,
        int offset,
        int len,
        Field field
    ) 
	throws XFormatFailure
    {
        offset = field_form.fromMsg(in_msg, offset, len, field);
        // Skips past the padding so the next field starts after the full field_length. With
        // field_length 10 and len 6, the offset moves 4 further. The assignment to offset has no
        // effect beyond the return.
        return offset += (field_length - len);
    }

    /**
     * Prints a placeholder test message and waits for console input.
     * @param args Command line arguments
     */
    public static void main
    (
        String[] args
    ) 
    {
        System.out.println("--------- FieldFormatterPad -------");
        System.out.println("No testing done yet!");

        // Waits for two console reads only when args is not null, which is always true when
        // launched as a program.
        if (args != null)
        {
            try 
            {
                System.in.read();
            } catch (Throwable  e) 
            {
                System.out.println(e.toString());
            }
            try 
            {
                System.in.read();
            } catch (Throwable  e)
            {
                System.out.println(e.toString());
            }
        }
    } // <main>
} //</FieldFormatterBanredTokenPad>

//-----------------------------------------------------------------------------
//                           End of File
//-----------------------------------------------------------------------------
