package belvidor.realtime.banred;

import belvidor.realtime.sdk.util.Convert;

/**
 * PIN change token "06": the same 52 characters as PinChangeData, as six plain sub-fields
 * D1 to D6.
 */
public class Token06 {

	/** Widths of D1 to D6: new PIN format, new PIN offset, PIN count, new PIN size, new PIN 1 and 2. */
	static final int[] WIDTHS = { 1, 16, 1, 2, 16, 16 };

	/** Sum of the widths. */
	static final int LENGTH = 52;

	/**
	 * Each may be null or any length: toString pads or cuts it to its width.
	 */
	String D1;
	String D2;
	String D3;
	String D4;
	String D5;
	String D6;

	public Token06() {
	}

	/**
	 * Unpacks the token data; a shorter value (or null) is taken as padded with spaces to 52.
	 */
	public Token06(String val) {
		// After this, data is exactly 52 characters, so every substring below stays in range;
		// LENGTH must stay the sum of WIDTHS.
		String data = Convert.resize(val, LENGTH, ' ', true);
		String[] d = new String[WIDTHS.length];
		// Starts run 0, 1, 17, 18, 20 and 36, the last sub-field ending at 52.
		for (int i = 0, pos = 0; i < WIDTHS.length; pos += WIDTHS[i++])
			d[i] = data.substring(pos, pos + WIDTHS[i]);
		D1 = d[0];
		D2 = d[1];
		D3 = d[2];
		D4 = d[3];
		D5 = d[4];
		D6 = d[5];
	}

	/**
	 * The 52 characters of the token: each sub-field padded with spaces, or cut, to its width.
	 */
	public String toString() {
		String[] d = { D1, D2, D3, D4, D5, D6 };
		StringBuilder sb = new StringBuilder(LENGTH);
		for (int i = 0; i < d.length; i++)
			sb.append(Convert.resize(d[i], WIDTHS[i], ' ', true));
		return sb.toString();
	}

	public void setD1(String d1) {
		D1 = d1;
	}

	public String getD2() {
		return D2;
	}

	public void setD2(String d2) {
		D2 = d2;
	}

	public void setD3(String d3) {
		D3 = d3;
	}

	public void setD4(String d4) {
		D4 = d4;
	}

	public String getD5() {
		return D5;
	}

	public void setD5(String d5) {
		D5 = d5;
	}

	public void setD6(String d6) {
		D6 = d6;
	}
} // class Token06
