package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.FieldFormatter;
import belvidor.realtime.sdk.message.LengthFormatter;
import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.bitmap.ActiveActiveMessage;
import belvidor.realtime.sdk.message.bitmap.Formatter;
import belvidor.realtime.sdk.util.XBelvidor;

/**
 * Represents an active active sign on/off message
 * 
 */
public class BanredActiveActiveSignOnMsg extends ActiveActiveMessage 
{
	/**
	 * The array is indexed by bit number, so its length must reach LAST_DEFINED_BIT; adding a
	 * higher bit means raising that constant too.
	 */
	protected static final Formatter formatters[] = new Formatter[Bit.LAST_DEFINED_BIT + 1];
	static
   {
      // Bit 57
		formatters[ 57] = new Formatter(
				LengthFormatter.getFixed(1)		,
				FieldFormatter.getNone()			,
				Validator.getN()						);
		
		// Bit 102
		formatters[102] = new Formatter(
				LengthFormatter.getFixed(1,2)	,
				FieldFormatter.getNone()		,
				Validator.getN()				);
   }

	public BanredActiveActiveSignOnMsg()
   {
      // The formatters here supply only bits 57 and 102; other bits are left to
      // ActiveActiveMessage.
      super(formatters,true);
   }
	
	/**
	 * Returns whether this message represents signed on or signed off
	 * 
	 * @return signed on flag
	 * @exception XBelvidor thrown by subclass of {@link BanredActiveActiveSignOnMsg}
	 */
	public boolean isSignedOn() throws XBelvidor
	{
		// Only presence is tested, so any value in bit 57 counts as signed on.
		return isFieldSet(Bit._057_SIGNED_ON);
	}

	/**
	 * Sets whether this message represents signed on
	 * 
	 * @exception XBelvidor thrown by subclass of {@link BanredActiveActiveSignOnMsg}
	 */
	public void setSignedOn() throws XBelvidor
	{
		putField(Bit._057_SIGNED_ON,"1");
	}

	/**
	 * Sets whether this message represents signed off
	 * 
	 * @exception XBelvidor thrown by subclass of {@link BanredActiveActiveSignOnMsg}
	 */
	public void setSignedOff() throws XBelvidor
	{
		// Signing off clears the bit rather than writing another value, which keeps it consistent
		// with isSignedOn.
		clearField(Bit._057_SIGNED_ON);
	}
	
	/**
	 * Sets the release number for this SignOn Msg
	 *
	 * @param release_number the release number for this sign on
     * @exception XBelvidor
     */
	public void putReleaseNumber(String release_number) throws XBelvidor
	{
		// A null release number clears bit 102, so a value carried over from earlier is not sent.
		if (release_number == null)
		{
			clearField(Bit._102_RELEASE_NUMBER);
		}
		else
		{
			putField(Bit._102_RELEASE_NUMBER,release_number);
		}
	}
	
//	 --- SUPPORTING CLASSES AND INTERFACES
	/**
	 * Message types	
	 */
	public static class MsgType extends ActiveActiveMessage.MsgType 
	{
		/**
		 * This is hexadecimal 0x21, decimal 33.
		 */
		public static final int _0021_SIGN_ON = 0x21;	// 33
	}
	
	/**
	 * List Fields
	 */
	public class Bit extends ActiveActiveMessage.Bit 
	{
		/**
		 * LAST_DEFINED_BIT sizes the formatter array, so it must stay equal to the highest bit
		 * defined.
		 */
		public static final int
		_057_SIGNED_ON						= 57,
		_102_RELEASE_NUMBER					= 102,
		
		LAST_DEFINED_BIT					= _102_RELEASE_NUMBER;
	}
}
