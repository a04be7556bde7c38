/*
 * Declares the active-active hashtable sync message: message type 0x0042 and four variable-length
 * fields, 105 to 108, holding the serialized table names, keys, values and operation codes. A
 * shared static formatter table, filled once in the static block, is handed to the base message by
 * the default constructor. FIELD_LENGTH is the per-field limit, and the message builder in
 * AHashtableManager checks each serialized field against it.
 */
package belvidor.realtime.banred.hashtablestate;

import belvidor.realtime.sdk.message.FieldFormatter;
import belvidor.realtime.sdk.message.FieldSensitizerAll;
import belvidor.realtime.sdk.message.LengthFormatter;
import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.bitmap.ActiveActiveMessage;
import belvidor.realtime.sdk.message.bitmap.Formatter;

public class ActiveActiveHashtableSyncMsg extends ActiveActiveMessage
{
	// MSG FIELD INFORMATION 
	protected static final Formatter[] formatters = new Formatter[108 + 1];
	/**
	 * Also read by AHashtableManager's builder, which refuses an operation that brings any field
	 * to this length.
	 */
	public static final int FIELD_LENGTH = 99999;

	// --------------------------------------------------------------------------
	// HASHTABLE SYNC MSG FIELD INFORMATION: VARIABLE 99999 
	// --------------------------------------------------------------------------
	static
	{
	    // Only fields 105 to 108 get formatters here; other entries stay null in this array.
	    formatters[Bit._105_HASHTABLE_NAMES]      = new Formatter(LengthFormatter.getVar(5, FIELD_LENGTH), FieldFormatter.getNone(), Validator.getNone());
	    // Keys and values get FieldSensitizerAll, while names and operation codes use no
	    // sensitizer.
	    formatters[Bit._106_HASHTABLE_KEYS]       = new Formatter(LengthFormatter.getVar(5, FIELD_LENGTH), FieldFormatter.getNone(), Validator.getNone(), new FieldSensitizerAll());
	    formatters[Bit._107_HASHTABLE_VALUES]     = new Formatter(LengthFormatter.getVar(5, FIELD_LENGTH), FieldFormatter.getNone(), Validator.getNone(), new FieldSensitizerAll());
	    formatters[Bit._108_HASHTABLE_OPERATIONS] = new Formatter(LengthFormatter.getVar(5, FIELD_LENGTH), FieldFormatter.getNone(), Validator.getNone());
	}

	// --------------------------------------------------------------------------
	// INITIALIZERS
	// --------------------------------------------------------------------------
	// constructor.
	public ActiveActiveHashtableSyncMsg()
	{
		// Uses this class's static formatter table; the two-argument constructor lets a caller
		// supply a different table.
		super(formatters, true);
	}

	// constructor.
	public ActiveActiveHashtableSyncMsg(Formatter[] formatters, boolean init_reserved_bits)
	{
		super(formatters, init_reserved_bits);
	}

	// --------------------------------------------------------------------------
	// DATA: MESSAGE TYPE
	// --------------------------------------------------------------------------
	public static class MsgType extends ActiveActiveMessage.MsgType
	{
		/**
		 * Message type set by the builder in AHashtableManager on every hashtable sync message.
		 */
		public static final int _0042_HASHTABLE_SYNC = 0x0042;
	}

	// --------------------------------------------------------------------------
	// DATA: BITS
	// --------------------------------------------------------------------------
	public class Bit extends ActiveActiveMessage.Bit
	{
		/**
		 * Field numbers shared by the sender and receiver; both must use the same numbers for
		 * fields to line up.
		 */
		public static final int _105_HASHTABLE_NAMES       = 105;
		public static final int _106_HASHTABLE_KEYS        = 106;
		public static final int _107_HASHTABLE_VALUES      = 107;
		public static final int _108_HASHTABLE_OPERATIONS  = 108;
	    public static final int LAST_DEFINED_BIT           = 108;
	}

}
