package belvidor.realtime.banred;

import belvidor.realtime.sdk.util.Convert;

/**
 * Token "P9" of card activation and deactivation: 100 characters, taken whole from the
 * structured data and sent in field 126.
 */
public class TokenP9 {

	/** The token length, as its header in field 126 gives it ("! P900100 "). */
	static final int LENGTH = 100;

	String data;

	/**
	 * A shorter value (or null) is padded with spaces to 100 characters, a longer one is cut.
	 */
	public TokenP9(String val) {
		// From here data always holds exactly 100 characters, the length the field 126 header
		// declares.
		data = Convert.resize(val, LENGTH, ' ', true);
	}

	/**
	 * The 100 characters of the token.
	 */
	public String toString() {
		return data;
	}
} // class TokenP9
