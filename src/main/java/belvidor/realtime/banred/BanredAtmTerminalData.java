package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.stream.StreamFormatterContainer;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldFixed;
import belvidor.realtime.sdk.message.stream.StreamMessage;

/**
 * Terminal data of a banred ATM message (field 60).
 */
public final class BanredAtmTerminalData extends StreamMessage
{
	/* static data declaration */
	private static StreamFormatterContainer stream;
	/**
	 * Equals 3 × 4 = 12, the terminal data that the ATM echo data keeps; field 60 allows up to 16.
	 */
	private static final int MAX_SIZE = 12;

	/**
	 * Built once per class load and shared by every instance through the constructor.
	 */
	static
	{
		// Owner FIID at 0-3, network at 4-7, time offset at 8-11.
		stream = new StreamFormatterContainer();

		/* Add fields, starting from left. */
		StreamFormatterFieldFixed term_owner_fiid = new StreamFormatterFieldFixed(Field.TERM_OWNER_FIID, Validator.getAns(), 4, ' ', true, true);
		// Each sub-field is 4 wide and padded with spaces, so the three fill MAX_SIZE exactly; a
		// wider one needs MAX_SIZE raised too.
		StreamFormatterFieldFixed term_logical_nwk = new StreamFormatterFieldFixed(Field.TERM_LOGICAL_NWK, Validator.getAns(), 4, ' ', true, true);
		StreamFormatterFieldFixed term_time_offset = new StreamFormatterFieldFixed(Field.TERM_TIME_OFFSET, Validator.getAns(), 4, ' ', true, true);

		// The add order is the layout order; reordering these moves the sub-fields within the 12
		// characters.
		stream.add(term_owner_fiid);
		stream.add(term_logical_nwk);
		stream.add(term_time_offset);
	}

	/**
	 * Default constructor.
	 */
	public BanredAtmTerminalData()
	{
		super(MAX_SIZE, stream);
	}

	/**
	 * Field names for the fields contained in this banred ATM terminal data.
	 */
	public static final class Field
	{
		/**
		 * These names are the keys by which the sub-fields are put and read.
		 */
		public static final String TERM_OWNER_FIID	= "ATM FIID";
		public static final String TERM_LOGICAL_NWK	= "ATM Network";
		public static final String TERM_TIME_OFFSET	= "ATM Time Offset";
	}
}
