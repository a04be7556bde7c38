package belvidor.realtime.banred;

import java.util.Hashtable;

import belvidor.realtime.sdk.message.Field;
import belvidor.realtime.sdk.message.ILengthFormatter;
import belvidor.realtime.sdk.message.IValidator;
import belvidor.realtime.sdk.message.Int;
import belvidor.realtime.sdk.message.XFormatFailure;
import belvidor.realtime.sdk.message.stream.IStreamFormatter;
import belvidor.realtime.sdk.message.stream.StreamFormatterUtils;
import belvidor.realtime.sdk.message.stream.XStreamBase;
import belvidor.realtime.sdk.message.stream.XStreamLogicFailure;
import belvidor.realtime.sdk.message.stream.XStreamUnableToConstruct;
import belvidor.realtime.sdk.message.stream.XStreamUnableToExtract;
import belvidor.realtime.sdk.util.Convert;

/**
* Description of a fixed length, padded, mandatory or optional field. The field
* can also have a validator and a length formatter.
* */
public class StreamFormatterFixedPaddedBanred implements IStreamFormatter {

  private String field_name;    //!< Field name.
  private IValidator validator  = null; //!< Field validator, optional.
  private ILengthFormatter length_formatter = null; //!< Length formatter, optional.
  private int max_len = 0; //!< Maximum length of field.
  private boolean mandatory = false; //!< True ==> field is mandatory.
  private byte[] pad_buffer = null;

   /**
  * Constructor.
  * @param field_name Field name.
  * @param validator Field validator, if required.
  * @param max_len Maximum length of field.
  * @param length_formatter Length formatter (prefixed or embedded), if
  * required.
  * @param mandatory True if the field is mandatory.
  * */
  public StreamFormatterFixedPaddedBanred( String field_name, IValidator validator,
         int max_len, ILengthFormatter length_formatter, boolean mandatory) {
    this.field_name = field_name;
    this.validator = validator;
    this.max_len = max_len;
    this.length_formatter = length_formatter;
    this.mandatory = mandatory;
    // The pad buffer holds 260 '0' characters, so max_len may not exceed 260 or the padding copy
    // runs past it.
    pad_buffer = Convert.getData(Convert.resize("", 260, '0', true));
  }

  
  /**
  * Return formatter details in string representation.
  * */
  public String describeStructure( String pre_str) {
    return pre_str + describeStruct() + "\n";
  }



    /**
    * Extract data from message. The start position is used.
    * @param in_msg Byte array holding the data to be extracted.
    * @param offset Offset in original message, used for exception reporting.
    * @param fields Holds all the extracted fields.
    * @returns New start pos in in_msg, after the extraction.
    * @throws XStreamUnableToExtract If extraction impossible.
    * @throws XStreamLogicFailure If a field has already been defined with this
    * field name.
    * */
  public int fromMsg( byte[] in_msg,
      int offset,
      Hashtable fields) throws XStreamBase {

    int in_msg_len = in_msg.length;
    int field_len;
    int pos = offset;


    /*
    * Check whether a field length formatter has been defined.
    * If not, then assume all remaining data for the field, up to the max
    * length's worth.
    * */
    if( length_formatter != null) {
      try {
        // User length formatter to get length of field.
        Int len = new Int();
        // The length formatter moves pos past its own prefix. The data offset is reset to that
        // point so the copy and error reports start at the field data.
        pos = length_formatter.fromMsg( in_msg, pos, len);
        offset = pos;
        field_len = len.data;

        // The length read must fit the field and the data left in the message.
        if( (field_len < 0) || (field_len > max_len)
            || (field_len > in_msg_len - offset)) {
          throw new XStreamUnableToExtract( in_msg,
                             offset,
                             describeStructure( ""));
        }

        // The field is always padded out to max len, so skip the whole
        // padded field whatever the length read.
        pos += max_len;

      } catch( XFormatFailure err) {
        throw new XStreamUnableToExtract( in_msg,
                           offset,
                           describeStructure( ""));
      }
    } else {
      // No length formatter, the field takes the rest of the message, up to
      // max_len.
      pos = in_msg_len;
      field_len = pos - offset;
      if( field_len > max_len) {
        throw new XStreamUnableToExtract( in_msg,
                                       offset,
                                       describeStructure(""));
      }
    }

    // Extracted successfully.
    Field field = new Field();

    // A zero length field is only an error if the field is mandatory.
    if( field_len == 0) {
      if( mandatory) {
        throw new XStreamUnableToExtract( in_msg,
                           offset,
                           describeStructure(""));
      }
    } else {
      field.data = new byte[ field_len];
      System.arraycopy( in_msg, offset, field.data, 0, field_len);
    }

    // Add field, throw exception if it's a duplicate of an already defined
    // field.
    if( fields.put( field_name, field) != null) {
      throw new XStreamLogicFailure( this,
         "Duplicate field found: '"+field_name+"'");
    }

   /*
   * If a validator has been defined for this field, then check the field with
   * respect to the validator.
   * */
    if( (field.data != null) && (validator != null)
            && (validator.isValid( field) == false)) {
        throw new XStreamUnableToExtract( in_msg,
                           offset,
                           toString("", fields));
    }

    return( pos);
  }


  /**
  * Get the field names and object references.
  * @param valid_field_names Holds valid reference names as keys and references
  * to the relevant formatters for associated values.
  * @param valid_list_names Holds valid list names, but never anything for this
  * formatter.
  * */
  public void getValidNames( Hashtable valid_field_names,
                             Hashtable valid_list_names) {
    valid_field_names.put( field_name, this);
  }



  /**
  * Construct the field and insert into the message. The start position is used.
  * @param fields Holds all the extracted fields.
  * @param out_msg_buf Byte array to be constructed.
  * @param offset Offset in original message, used for exception reporting.
  * @returns New start pos in out_msg_buf, after the construction.
  * @throws XStreamUnableToConstruct If a field cannot be constructed from
  * supplied references.
  * @throws XStreamLogicFailure Thrown if mandatory field isn't set.
  * */
  public int toMsg( Hashtable fields,
                    byte[] out_msg_buf,
                    int offset)

    throws XStreamBase {
    // Get the field with the supplied field name
    Field field = (Field)fields.get( field_name);
    int field_len = 0;
    // If the field is invalid, or hasn't been defined, throw an exception.
    if( (field == null) || (field.data == null)) {
      // Field hasn't been defined/isn't valid.
      // If mandatory then error, otherwise it can be skipped.
      if( mandatory) {
        throw new XStreamLogicFailure( this, "Mandatory field not set: '"+
                                       field_name + "'");
      }
      if( length_formatter != null) {
        try {
          offset = length_formatter.toMsg( 0, out_msg_buf, offset);
        } catch( XFormatFailure err) {
          throw new XStreamUnableToConstruct( toString("", fields));
        }
      }
    } else {
      // Field was defined. If the validator is defined, then validate the
      // field.
      if( (validator != null) && (!validator.isValid( field)))
         throw new XStreamUnableToConstruct( toString("", fields));
          field_len = field.data.length;
      // Check lengh of field and append if ok.
      // If length formatter defined then format and insert the field.
      if( length_formatter != null) {
		// checkLength is used only when a length formatter exists. max_len bounds the field
		// in either case.
		if( !length_formatter.checkLength( field_len) || (field_len > max_len)) {
			throw new XStreamUnableToConstruct( toString("", fields));
        }
        try {
        	offset = length_formatter.toMsg( field_len, out_msg_buf, offset);
        } catch( XFormatFailure err) {
          throw new XStreamUnableToConstruct( toString("", fields));
        }
      } else {
        if( field_len > max_len) {
          throw new XStreamUnableToConstruct( toString("", fields));
        }
      }
      // Spiff it in.
      StreamFormatterUtils.arraycopy( this, fields, (byte[])field.data, 0, out_msg_buf, offset, field_len);
      offset += field_len;
    }
    // Pad the field out to max_len.
    int padding_len = max_len - field_len;
    StreamFormatterUtils.arraycopy( this, fields, pad_buffer, 0, out_msg_buf, offset, padding_len);
    offset += padding_len;

    return( offset);
  }


  /**
  * Return representation of formatter in string form.
  * @param pre_str Tab position reporting.
  * @param fields Holds all the fields, keyed on field name.
  * @returns String of field name/data.
  * */
    public String toString( String pre_str,
			    Hashtable fields) {
	Field field = (Field)fields.get( field_name);
	String temp = pre_str + describeStruct() + " = ";

	if( (field == null) || (field.data == null) ) {
	    temp += "<not set>";
	} else {
	    // Check the validator, if binary convert data.
	    if( (validator != null)
		&& (validator.describe().startsWith("b") )){
		temp += "*[" + Convert.fromBinToHex(
		    Convert.getString((byte[])field.data)) + "]";
	    } else {
		temp += "'" + Convert.getString((byte[])field.data) + "'";
	    }
	}
	temp += "\n";
	return( temp);
    }


  /**
  * Represent the formatter in text form.
  * @returns String describing the structure.
  * */
  private String describeStruct() {
    String ret_str = "[Var-Pad 0  ";

    if( validator != null) {
      ret_str += validator.describe();
    } else {
      ret_str += "    ";
    }
    ret_str += Integer.toString( max_len)+ " ";
    if(  mandatory == true) {
      ret_str += "M";
    } else {
      ret_str += "O";
    }

    ret_str += "] : '"+field_name+"'";
    return( ret_str);
  }

  public static void main(String[] args) {

  }
}
