/*
 * Builds a MAC over a Banred message under a freshly generated key and places it in the field that
 * MACField picks. It packs and unpacks the message, then checks the status MACField reports. The
 * status is MAC_OK under the same key and MAC_INVALID under another key. It is also MAC_INVALID
 * after the amount is altered on the wire, and MAC_MISSING once the MAC field is cleared. The MAC
 * goes into 128 when a field past 64 is set, and into 64 otherwise.
 */
package belvidor.realtime.banred;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import belvidor.realtime.sdk.crypto.CryptoCfgManager;
import belvidor.realtime.sdk.crypto.CryptoManager;
import belvidor.realtime.sdk.crypto.DesKwa;

/** The MAC BanredBem puts on messages to the remote, and checks on messages from it. */
class MACFieldTest
{
	private static String check(Iso8583Banred msg, DesKwa key) throws Exception
	{
		// Uses the same field range and location as the construction, so both sides cover the same
		// fields.
		return new MACField(msg, 2, 128).containsValidMAC(msg, key);	// as BanredBem.checkMAC
	}

	@Test
	void macVerifiesAndAChangedMessageFails() throws Exception
	{
		// The key file is named before the static configuration is taken from it.
		System.setProperty("crypto.keys.file", "src/test/resources/mac-keys.properties");
		CryptoCfgManager keys = CryptoManager.getStaticConfiguration();
		DesKwa kwa = keys.getKwa("MAC1_IKWA"), old_kwa = keys.getKwa("MAC1_IOLD");
		kwa.generate();

		Iso8583Banred msg = new Iso8583Banred();
		msg.putMsgType(0x0200);
		msg.putField(3, "011000");
		msg.putField(4, "000000012345");
		msg.putField(11, "123456");
		msg.putField(41, "ATM0000000000001");
		msg.putField(100, "987654");
		// As BanredBem.constructMACToRemote: over fields 2 to 127, into 128 since one is past 64.
		MACField mac = new MACField(msg, 2, 128);
		assertEquals(128, mac.getMACLocation());
		msg.putField(mac.getMACLocation(), mac.constructMACToRemote(msg, kwa));
		String wire = new String(msg.toMsg(), StandardCharsets.ISO_8859_1);
		// The MAC is the last element on the wire, directly after field 100's "06987654".
		assertTrue(wire.endsWith("06987654" + mac.getLastMACCalculated()), wire);

		Iso8583Banred in = new Iso8583Banred();
		in.fromMsg(wire.getBytes(StandardCharsets.ISO_8859_1), 0);
		assertEquals(MACField.Status.MAC_OK, check(in, kwa));
		assertEquals(MACField.Status.MAC_INVALID, check(in, old_kwa));
		// Field 4 is changed after the MAC was made, so the recomputed MAC no longer matches.
		in.fromMsg(wire.replace("000000012345", "000000090000").getBytes(StandardCharsets.ISO_8859_1), 0);
		assertEquals(MACField.Status.MAC_INVALID, check(in, kwa));
		in.clearField(128);
		assertEquals(MACField.Status.MAC_MISSING, check(in, kwa));

		// No field past 64: the MAC goes into field 64.
		msg.clearField(100);
		msg.clearField(128);
		mac = new MACField(msg, 2, 128);
		// With field 100 and field 128 cleared, no field past 64 remains, so the MAC location
		// falls back to 64.
		assertEquals(64, mac.getMACLocation());
		msg.putField(64, mac.constructMACToRemote(msg, kwa));
		in.fromMsg(msg.toMsg(), 0);
		assertEquals(MACField.Status.MAC_OK, check(in, kwa));
	}
}
