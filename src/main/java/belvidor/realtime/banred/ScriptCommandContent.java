package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.LengthFormatter;
import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.stream.StreamFormatterContainer;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldFixed;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldVar;
import belvidor.realtime.sdk.message.stream.StreamMessage;
import belvidor.realtime.sdk.message.stream.XStreamBase;
import belvidor.realtime.sdk.util.Convert;
import belvidor.realtime.sdk.util.XBelvidor;

/**
** Content of the 'Script Command' field held in a script command repeat
** structure. The content is made up of the fields LENGTH, CLA, INS, P1 and P2
** (two characters each), followed by an optional DATA field.
** @see Iso8583PostScriptData
* */
public class ScriptCommandContent extends StreamMessage {

  /**
  * Container of the formatters for the fields of this message.
  * */
  protected static StreamFormatterContainer
    script_command_content;
  private static final int MAX_SIZE = 256;
  public static class ScriptTypes {
	  public static final String NO_CARD_DATA_SCRIPT = "N";
	  public static final String CARD_DATA_SCRIPT = "Y";
	  public static final String PIN_CHANGE_SCRIPT = "C";
	  public static final String PIN_UNBLOCK_SCRIPT = "U";
	  /**
	   * These two share the values of the two card data constants above, so a value alone cannot
	   * tell which pair it came from.
	   */
	  public static final String NO_PUT_DATA_SCRIPT = "N";
	  public static final String PUT_DATA_SCRIPT = "Y";
    }
  public static class FieldContents {
	  public static final String _8C_CLA = "8C";
	  public static final String _84_CLA = "84";
	  public static final String _04_CLA = "04";
	  public static final String _16_INS = "16";
	  public static final String _24_INS = "24";
	  public static final String _DA_INS = "DA";
    }
  public static class Field {
	  public static final String LENGTH = "LENGTH";
	  public static final String CLA = "CLA";
	  public static final String INS = "INS";
	  public static final String P1 = "P1";
	  public static final String P2 = "P2";
	  public static final String DATA = "DATA";
    }

    static {

      script_command_content = new StreamFormatterContainer();
      StreamFormatterFieldFixed length
          = new StreamFormatterFieldFixed("LENGTH",  Validator.getNone(), 2);
      StreamFormatterFieldFixed cla
          = new StreamFormatterFieldFixed("CLA",  Validator.getAn(), 2);
      StreamFormatterFieldFixed ins
          = new StreamFormatterFieldFixed("INS",  Validator.getAn(), 2);
      StreamFormatterFieldFixed p1
          = new StreamFormatterFieldFixed("P1",  Validator.getAn(), 2);
      StreamFormatterFieldFixed p2
          = new StreamFormatterFieldFixed("P2",  Validator.getAn(), 2);
      // DATA is optional and its length prefix is read as hex, 2 digits, up to 248. Leaving it out
      // is what makes an INS '24' command count as a PIN unblock rather than a PIN change.
      StreamFormatterFieldVar data = new StreamFormatterFieldVar("DATA",
          		Validator.getAns(), new LengthFormatterHexData(
                  LengthFormatter.getVarHex(2, 248)), false);
      // The add order sets the wire order: LENGTH, CLA, INS, P1, P2, then DATA.
      script_command_content.add( length);
      script_command_content.add( cla);
      script_command_content.add( ins);
      script_command_content.add( p1);
      script_command_content.add( p2);
      script_command_content.add( data);
    }

    /**
    * Default constructor for this class.
    * */
    public ScriptCommandContent() {
      // MAX_SIZE of 256 bounds the whole content: five 2 character headers plus at most 248 DATA
      // characters fits within it.
      super(MAX_SIZE, script_command_content);
    }


    /**
    * Override of StreamMessage toMsg method; the last byte of the built
    * message is dropped.
    * */
    public byte[] toMsg() throws XStreamBase {
	    byte[] data = super.toMsg();
	    // The built message carries one trailing byte that is not part of the command content, so
	    // the copy stops one byte short. An empty build would give a negative length here.
	    return Convert.getData( data, 0, data.length - 1);
    }


    /**
    * Test harness that decodes sample script data and classifies the commands
    * it contains.
    * */
    public static void main( String[] args) {
      try {

	    Iso8583PostScriptData script_data = new Iso8583PostScriptData();
	    String r_ph_action = "N";
	    String r_ul_action = "N";

	    script_data.fromMsg( Convert.getData( "9F18040000000186058424000000860D842400000896C2444861CB849E861D84240002180BE9896C0E805CB70FD97BC4352603B854B18F9447BE7240"));

	    StreamMessage[] repeat_structure;
	    StreamMessage[] script_command_structure = null;

	    int x, y;

	    /**
	    * For every 'Seperate Scripts' structure
	    * */
	    repeat_structure = script_data.getRepeatField("Seperate Scripts");

	    // Each pass overwrites script_command_structure, so only the last non-empty script
	    // survives the loop.
	    for( x = 0; x <= repeat_structure.length - 1; x++) {

		    /**
		    * Stop at the first empty 'Seperate Scripts' structure
		    * */
		    if( repeat_structure[ x] == null) {
			    break;
            }

		    /**
		    * Extract command repeated
		    * */
		    script_command_structure =
		    	repeat_structure[ x].getRepeatField( "Script Command Repeat");
	    }

	    /**
	    * Only the commands of the last script found are examined.
	    * */
	    if( script_command_structure != null) {
                // The loop stops at the first empty command slot as well as at the array end.
                for( y = 0; y <= script_command_structure.length -1 &&
                            script_command_structure[ y] != null; y++) {

				ScriptCommandContent script_command = new ScriptCommandContent();

			    script_command.fromMsg( script_command_structure[ y].getField(
			    		"Script Command"));

				String clatext =  script_command.getField( "CLA");
			    String instext =  script_command.getField( "INS");

				// Only CLA '8C' or '84' set the PIN action and only CLA '04' with INS 'DA' sets
				// the put data action. Any other pair leaves both actions at "N".
				if( FieldContents._8C_CLA.equals( clatext)
						|| FieldContents._84_CLA.equals( clatext)) {

					/**
					* '16'	=> There is no data in this instruction.
					* '24'	=> There may be data in this instruction.
					* */
					if( FieldContents._24_INS.equals( instext)) {
						if( script_command.isFieldSet( "DATA")) {
							r_ph_action = ScriptTypes.PIN_CHANGE_SCRIPT; //"C";
                        } else {
							r_ph_action = ScriptTypes.PIN_UNBLOCK_SCRIPT; //"U";
                        }
					} else if( FieldContents._16_INS.equals( instext)) {
						r_ph_action = ScriptTypes.CARD_DATA_SCRIPT; //"Y";
                    }
				} else if( FieldContents._04_CLA.equals( clatext)
							&& FieldContents._DA_INS.equals( instext)) {
					// CLA was '04' with INS 'DA'
					r_ul_action = ScriptTypes.PUT_DATA_SCRIPT; //"Y";
                }
		}
	    }

	} catch( XBelvidor err) {
	System.out.println( err.getMessage());
	System.out.println( "CAUGHT EXCEPTION");
	err.printStackTrace();
	}

    }  // main
}
