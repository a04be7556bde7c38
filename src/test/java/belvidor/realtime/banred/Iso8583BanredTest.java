/*
 * Builds a Banred 0200 with an ATM header and packs it into its wire text. It then unpacks that
 * text and repacks it, comparing the result with the first packing character by character. A field
 * past 64 brings in the secondary bitmap. Letters in a numeric field and a variable field over its
 * maximum are refused when packing, with XBitmapUnableToConstruct. Letters in field 3 and a length
 * prefix that runs past the message end are refused when unpacking, with XBitmapUnableToExtract.
 */
package belvidor.realtime.banred;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import belvidor.realtime.sdk.message.bitmap.XBitmapUnableToConstruct;
import belvidor.realtime.sdk.message.bitmap.XBitmapUnableToExtract;

/** The Banred message: its header, bitmaps and field formats, packed and unpacked. */
class Iso8583BanredTest
{
	/**
	 * Given these values, the expected header after "ISO" is 016000066: product 01 (from the ATM
	 * indicator), release 60, status 000, originator 6 and responder 6.
	 */
	private static Iso8583Banred atm0200() throws Exception
	{
		Header header = new Header();
		header.putField(Header.Field.ISO_LITERAL, "ISO");
		header.putField(Header.Field.PRODUCT_INDICATOR, Header.ProductIndicator.ATM);
		header.putField(Header.Field.RELEASE_NUMBER, "60");
		header.putField(Header.Field.STATUS, "000");
		header.putField(Header.Field.ORIGINATOR_CODE, "6");
		header.putField(Header.Field.RESPONDER_CODE, "6");
		Iso8583Banred msg = new Iso8583Banred();
		msg.putHeader(header);
		msg.putMsgType(0x0200);
		msg.putField(3, "011000");               // n 6, fixed
		msg.putField(4, "000000010000");         // fixed 12 (Banred: ans)
		msg.putField(32, "12345");               // ns..11, LLVAR
		msg.putField(60, "ABCD12  +000");        // ans..16, LLLVAR
		return msg;
	}

	private static String wire(Iso8583Banred msg) throws Exception
	{
		// ISO-8859-1 maps each byte to one char and back, so the string can be compared as text
		// and turned back into the same bytes.
		return new String(msg.toMsg(), StandardCharsets.ISO_8859_1);
	}

	@Test
	void packsAndUnpacksWithHeaderAndBothBitmaps() throws Exception
	{
		Iso8583Banred msg = atm0200();
		msg.putField(100, "987654");             // n..11, LLVAR, past 64: secondary bitmap
		String wire = wire(msg);
		// Bitmap worked through: B = 1011 sets bits 1 (secondary present), 3 and 4; the 8th hex
		// digit 1 sets bit 32; the 15th hex digit 1 sets bit 60. In the secondary bitmap, the 9th
		// hex digit 1 sets bit 100. Field 32 is LLVAR "05" + 5 chars, field 60 is LLLVAR "012" +
		// 12, and field 100 is "06" + 6.
		assertEquals("ISO016000066" + "0200" + "B000000100000010" + "0000000010000000"
				+ "011000" + "000000010000" + "0512345" + "012ABCD12  +000" + "06987654", wire);

		Iso8583Banred back = new Iso8583Banred();
		back.fromMsg(wire.getBytes(StandardCharsets.ISO_8859_1), 0);
		assertEquals("0200", back.getMessageType());
		assertEquals("016000066", back.getHeader().getHeaderExcludingISOLiteral());
		assertEquals("011000", back.getField(3));
		assertEquals("000000010000", back.getField(4));
		assertEquals("12345", back.getField(32));
		assertEquals("ABCD12  +000", back.getField(60));
		assertEquals("987654", back.getField(100));
		// Repacking what was unpacked must give the same wire text, so nothing is lost or
		// reformatted in the round trip.
		assertEquals(wire, wire(back));

		// Without a field past 64: the primary bitmap alone, its first bit clear.
		msg.clearField(100);
		wire = wire(msg);
		// Leading hex digit 3 = 0011: bits 3 and 4 only, bit 1 clear, and no second 16 hex digits
		// follow.
		assertEquals("ISO0160000660200" + "3000000100000010" + "011000" + "000000010000" + "0512345" + "012ABCD12  +000", wire);
		back.fromMsg(wire.getBytes(StandardCharsets.ISO_8859_1), 0);
		assertFalse(back.isFieldSet(100));
		assertEquals("ABCD12  +000", back.getField(60));
	}

	@Test
	void refusesBadData() throws Exception
	{
		Iso8583Banred msg = atm0200();
		msg.putField(3, "01A000");               // letters in an n field
		assertThrows(XBitmapUnableToConstruct.class, () -> msg.toMsg());
		msg.putField(3, "011000");
		msg.putField(32, "123456789012");        // longer than ns..11
		assertThrows(XBitmapUnableToConstruct.class, () -> msg.toMsg());

		// Unpacking: letters in field 3, and a length prefix running past the message end.
		String good = "ISO0160000660200" + "3000000100000010" + "011000" + "000000010000" + "0512345" + "012ABCD12  +000";
		Iso8583Banred back = new Iso8583Banred();
		assertThrows(XBitmapUnableToExtract.class,
				() -> back.fromMsg(good.replace("011000", "01X000").getBytes(StandardCharsets.ISO_8859_1), 0));
		// Changing "012" to "099" claims 99 characters for field 60, but only 12 remain after the
		// prefix.
		assertThrows(XBitmapUnableToExtract.class,
				() -> back.fromMsg(good.replace("012ABCD", "099ABCD").getBytes(StandardCharsets.ISO_8859_1), 0));
	}
}
