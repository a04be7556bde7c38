package belvidor.realtime.banred;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Hashtable;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import belvidor.realtime.sdk.crypto.CryptoCfgManager;
import belvidor.realtime.sdk.crypto.CryptoManager;
import belvidor.realtime.sdk.node.InterchangeHost;

/** BanredBem transactions end to end, each through the host runner and an example script. */
class TransactionsTest
{
	/**
	 * One output per script name; tests reading the same script share a single run, whatever their
	 * order.
	 */
	private static final Map<String, String> outputs = new HashMap<>();

	@BeforeAll
	static void keys()
	{
		// Set before any script runs, so the first driver made reads this key file.
		System.setProperty("crypto.keys.file", "examples/txn-keys.properties");
	}

	/** What the example script printed; each script runs once. */
	static synchronized String run(String script) throws Exception
	{
		String out = outputs.get(script);
		if (out == null)
			outputs.put(script, out = Run.host("examples/" + script));
		return out;
	}

	/** The message a "NODE -> remote HEX" block carries. */
	static Iso8583Banred parse(String block) throws Exception
	{
		Iso8583Banred m = new Iso8583Banred();
		// The hex runs from just after " -> remote ", 11 characters, to the end of the first line.
		m.fromMsg(HexFormat.of().parseHex(block.substring(block.indexOf(" -> remote ") + 11, block.indexOf('\n'))));
		return m;
	}

	/** The first message to the remote with that MTI whose text holds the mark (its hex line and its toString). */
	static String toRemote(String out, String mti, String mark)
	{
		// Splits before each line not starting with white space or '[', so a block is a header
		// line with its indented dump. The MTI is matched in the padded dump label; an empty mark
		// takes the first.
		return Arrays.stream(out.split("(?m)^(?=[^\\s\\[])")).filter(b -> b.contains(" -> remote ") && b.contains("[msg type            ] " + mti))
			.filter(b -> b.contains(mark)).findFirst().orElseThrow(() -> new AssertionError("no " + mti + " with " + mark + " to the remote in\n" + out));
	}

	/** The line of the nth message with that MTI to tranmgr. */
	static String toTranmgr(String out, String mti, int nth)
	{
		// nth counts from 0 over the one-line messages to tranmgr.
		return out.lines().filter(l -> l.matches("\\S+ -> tranmgr " + mti + " .*")).skip(nth).findFirst()
			.orElseThrow(() -> new AssertionError("no " + mti + " to tranmgr in\n" + out));
	}

	@Test
	void atmTransactionsBothWays() throws Exception
	{
		String out = run("txn-atm.script");
		// we acquire: 0200 to the remote with an ATM header, its 0210 paired with the request's switch key
		String req = toRemote(out, "0200", "");
		assertTrue(req.contains("'Product   ' = '01'") && req.contains("[041     ans 16      ] 'ATM00001        '"), req);
		assertTrue(req.contains("[048     ans..999 A  ] 'GRP1") && req.contains("[060     ans..16 A   ] 'FI02NW02"), req);
		assertTrue(req.contains("[126     ans..999 A  ] '& 0000200042! B400020 0515"), req);
		assertTrue(toTranmgr(out, "0210", 0).startsWith("ATM1 -> tranmgr 0210 3=011000 38=AUTH01 39=00 "));
		assertTrue(toTranmgr(out, "0210", 0).contains(" 127.2=0000000001 "));
		String rev = toRemote(out, "0420", "");
		assertTrue(rev.contains("[090     ans 42      ] '0200000000000123") && rev.contains("[095     an 42       ] '000000004000"), rev);
		assertTrue(toTranmgr(out, "0430", 0).startsWith("ATM1 -> tranmgr 0430 3=011000 39=00 127.2=0000000002 "));
		assertTrue(toRemote(out, "0220", "").contains("[038     ans 6       ] 'AUTH03'"));
		assertTrue(toTranmgr(out, "0230", 0).contains(" 127.2=0000000003 "));
		// the remote acquires: its 0200 to tranmgr with a switch key, tranmgr's 0210 back with the balance in 44
		String in = toTranmgr(out, "0200", 0);
		assertTrue(in.contains(" 3=011000 4=000000005000 ") && in.contains(" 127.2=1212:132000:0200:000000000456 "), in);
		String rsp = toRemote(out, "0210", "");
		assertTrue(rsp.contains("'Originator' = '2'") && rsp.contains("'Responder ' = '1'") && rsp.contains("[038     ans 6       ] 'A45600'"), rsp);
		assertTrue(rsp.contains("[044     ans..25 A   ] '1000000250000"), rsp);
		// its reversal: tranmgr gets the original's switch key in 127.11, and the 0430 goes back with 90 and 95
		assertTrue(toTranmgr(out, "0420", 0).contains(" 127.11=1212:132000:0200:000000000456 "));
		String rrsp = toRemote(out, "0430", "");
		assertTrue(rrsp.contains("[090     ans 42      ] '0200000000000456") && rrsp.contains("[095     an 42       ] '000000002000"), rrsp);
		// Allows only ExceptionRaised followed by "Throwable: "; any other recorded exception
		// fails.
		assertFalse(out.matches("(?s).*ExceptionRaised (?!Throwable: ).*"), out);
	}

	@Test
	void pinChangeAndCardActivation() throws Exception
	{
		String out = run("txn-atm.script");
		// our PIN change: tranmgr's 0600 (92) goes out as 0200 (96), token 06 carrying the new PIN block of field 53
		String pin = toRemote(out, "0200", "'960000'");
		assertTrue(pin.contains("! 0600052 100000000000000001164E455750494E3031") && pin.contains("[120     ans..33 A   ] '0000000000000000'"), pin);
		assertTrue(toTranmgr(out, "0610", 0).startsWith("ATM1 -> tranmgr 0610 3=920000 39=00 127.2=0000000911 "));
		assertTrue(toRemote(out, "0420", "'960000'").contains("[090     ans 42      ] '0600000000000911"));
		assertTrue(out.contains("ATM1 -> tranmgr 0630 39=00 127.2=0000000912\n"));
		// the remote's PIN change reaches tranmgr as 0600 with its token 06 in the BanredData of 127.22, and is answered
		String in = toTranmgr(out, "0600", 0);
		// &amp;: the token sits in XML text, so its '&' arrives escaped.
		assertTrue(in.contains(" 3=920000 ") && in.contains("<TokenField126>&amp; 0000200074! 0600052 1000000000000000014 1234ABCD5678EF90"), in);
		assertTrue(toRemote(out, "0210", "'PIN901'").contains("[003     n 6         ] '960000'"));
		// card activation: the notification is answered at once and goes out as 0220 (33) with token P9
		assertTrue(toTranmgr(out, "0250", 0).contains(" 3=910000 ") && toTranmgr(out, "0250", 0).contains(" 39=00 "));
		String act = toRemote(out, "0220", "'331009'");
		assertTrue(act.contains("! P900100 ACT4000001234567899"), act);
		// nth 1 is the second 0610, after the PIN change's.
		assertTrue(toTranmgr(out, "0610", 1).startsWith("ATM1 -> tranmgr 0610 3=910000 39=00 ") && toTranmgr(out, "0610", 1).contains(" 127.2=0000000921 "));
	}

	@Test
	void posTransactionsBothWays() throws Exception
	{
		String out = run("txn-pos.script");
		// we acquire: 0100, 0200 and 0420 go out with a POS header; the responses find their requests' switch keys
		assertTrue(toRemote(out, "0100", "").contains("'Product   ' = '02'") && toRemote(out, "0100", "").contains("[018     n 4         ] '5811'"));
		assertTrue(toTranmgr(out, "0110", 0).startsWith("POS1 -> tranmgr 0110 4=000000002500 38=POS701 39=00 ") && toTranmgr(out, "0110", 0).contains(" 127.2=0000000701 "));
		assertTrue(toRemote(out, "0200", "").contains("[004     ans 12      ] '000000004000'"));
		assertTrue(toTranmgr(out, "0210", 0).contains(" 38=POS702 39=00 ") && toTranmgr(out, "0210", 0).contains(" 127.2=0000000702 "));
		assertTrue(toRemote(out, "0420", "").contains("[090     ans 42      ] '0200000000000702"));
		assertTrue(toTranmgr(out, "0430", 0).contains(" 127.2=0000000703 "));
		// the remote acquires: its requests reach tranmgr with switch keys, tranmgr's responses go back with its header
		assertTrue(toTranmgr(out, "0100", 0).contains(" 127.2=1212:134000:0100:000000000801 "));
		String auth = toRemote(out, "0110", "");
		assertTrue(auth.contains("'Originator' = '4'") && auth.contains("[004     ans 12      ] '000000001500'") && auth.contains("'R80100'"), auth);
		assertTrue(toTranmgr(out, "0200", 0).contains(" 127.2=1212:134100:0200:000000000802 "));
		String sale = toRemote(out, "0210", "");
		// The sale response carries no field 95.
		assertTrue(sale.contains("[004     ans 12      ] '000000003500'") && sale.contains("[037     ans 12      ] '000000000802'") && !sale.contains("[095"), sale);
		assertTrue(toTranmgr(out, "0420", 0).contains(" 127.11=1212:134100:0200:000000000802 "));
		assertTrue(toRemote(out, "0430", "").contains("[090     ans 42      ] '0200000000000802"));
		// token C0 with blank sub-fields: the CVV2 beside a blank E-com flag, the E-com flag beside a blank CVD
		assertTrue(toTranmgr(out, "0100", 1).contains(" 11=000811 ") && toTranmgr(out, "0100", 1).contains(" 123=21010121414C101 127.2=1212:134300:0100:000000000811 "));
		// The CVV2 737 reaches 127.10 only in the first of these; the next 0100 has none.
		assertTrue(toTranmgr(out, "0100", 1).contains(" 127.10=737 "));
		assertTrue(toTranmgr(out, "0100", 2).contains(" 123=21010121414C190 ") && !toTranmgr(out, "0100", 2).contains(" 127.10="));
		assertFalse(out.contains("Exception"), out);
	}

	@Test
	void keyExchange() throws Exception
	{
		String out = run("txn-keys.script");
		// ATM2 (key receiver) asks for its keys once signed on, then loads the three the remote sends
		assertTrue(toRemote(out, "0800", "'161'").contains("[123     ans..999 A  ] 'CSM(MCL/RSI RCV/1111 ORG/0000 SVR/ )'"));
		for (String key : new String[] {"source node key (Issuer Working Key)", "sink node key (Acquirer Working Key)", "MAC key (Message Authentication Key)"})
			assertTrue(out.contains("KeyExchangeSuccessful ATM2 " + key + "\n"), key);
		for (String stan : new String[] {"'000201'", "'000202'", "'000203'"})
			assertTrue(toRemote(out, "0810", stan).contains("[039     an 2        ] '00'") && toRemote(out, "0810", stan).contains("'CSM(MCL/RSM RCV/1111 ORG/0000 )'"));
		CryptoCfgManager keys = CryptoManager.getStaticConfiguration();
		assertEquals("D59D65", keys.getKwp("ATM2_SRC_KWP").getCheckDigits());
		assertEquals("52552C", keys.getKwp("ATM2_SNK_KWP").getCheckDigits());
		assertEquals("E6D7BA", keys.getKwa("ATM2_IKWA").getCheckDigits());
		// wrong check digits: the key is not loaded, the remote gets 05 and an error service message
		assertTrue(out.contains("KeyExchangeFailed ATM2 source node key (Issuer Working Key)\n"));
		String failed = toRemote(out, "0810", "'000204'");
		assertTrue(failed.contains("[039     an 2        ] '05'") && failed.contains("'CSM(MCL/ESM RCV/1111 ORG/0000 ERF/C )'"), failed);
		// ATM3 (key generator): an answer with check digits of no key it sent, and a key request answered
		assertTrue(out.contains("NewKeyLoadFailed ATM3 source node key (Issuer Working Key) 000000\n"));
		String answer = toRemote(out, "0810", "'000301'");
		assertTrue(answer.contains("[070     n 3         ] '161'") && answer.contains("[039     an 2        ] '00'"), answer);
		// Searched only after the answer, so the 162 must follow it.
		assertTrue(out.substring(out.indexOf(answer)).contains("[070     n 3         ] '162'"));

		// the generator's own exchange: the remote answers the source key it sent with its check digits
		InterchangeHost host = new InterchangeHost();
		String[] lines = {"interchange ATM3 belvidor.realtime.banred.BanredBem source", "param ATM3 1 1 0 0 3 GRP1 FI01 NW01 FI02 NW02 840 0 0 0",
			"init ATM3", "connect ATM3", Files.lines(Path.of("examples/txn-keys.script")).filter(l -> l.startsWith("remote ATM3 ")).findFirst().orElseThrow()};
		// All lines run on the one host, so its state carries from line to line.
		String sent = Run.capture(() -> { for (String l : lines) host.run(l); });
		Iso8583Banred key = parse(toRemote(sent, "0800", "'162'"));
		assertEquals("0002000000000000", key.getField(53));
		Iso8583Banred rsp = new Iso8583Banred();
		rsp.putHeader(key.getHeader());
		rsp.putMsgType(0x0810);
		// Field 120 is copied back too; below it must equal the check digits of the key ATM3 then
		// holds.
		for (int f : new int[] {7, 11, 53, 70, 120})
			rsp.copyFieldFrom(f, key);
		rsp.putField(39, "00");
		rsp.putCryptoServiceMessage(new Hashtable<>(Map.of("MCL", "RSM", "RCV", "0000", "ORG", "1111")));
		// Given as hex, as the script's remote lines are.
		String done = Run.capture(() -> host.run("remote ATM3 " + HexFormat.of().formatHex(rsp.toMsg())));
		assertTrue(done.contains("KeyExchangeSuccessful ATM3 source node key (Issuer Working Key)\n"), done);
		assertEquals(key.getField(120), keys.getKwp("ATM3_SRC_KWP").getCheckDigits());
	}

	@Test
	void macsGeneratedAndChecked() throws Exception
	{
		String out = run("txn-keys.script");
		// the 0200 to the remote carries the MAC of its fields under the MAC key the remote sent
		Iso8583Banred req = parse(toRemote(out, "0200", ""));
		// Recomputed over the parsed message with the key the remote sent; a match shows the node
		// used the same range and key.
		assertEquals(new MACField(req, 2, 128).constructMACToRemote(req, CryptoManager.getKwa("ATM2_IKWA")), req.getField(128));
		// the 0210 with a good MAC goes to tranmgr; the one with a wrong MAC goes back as a 9210 with status 197
		assertTrue(toTranmgr(out, "0210", 0).startsWith("ATM2 -> tranmgr 0210 3=011000 38=AUTH61 39=00 "));
		assertTrue(out.contains("event -1073731783 MacAuthenticationFailed ATM2 "));
		String rejected = toRemote(out, "9210", "");
		assertTrue(rejected.contains("'Status    ' = '197'") && rejected.contains("[039     an 2        ] 'N0'") && rejected.contains("'000602'"), rejected);
		// The response with the wrong MAC must not reach tranmgr as an approval.
		assertFalse(out.contains("AUTH62 39=00"));
	}

	@Test
	void rejectsFromTheRemote() throws Exception
	{
		String out = run("txn-keys.script");
		// a 9200 with a security status (196 and up) answers tranmgr's request with 96, one with a format status with 30
		assertTrue(out.contains("RejectedMessageSecurityFailure 0200 197 \n"));
		assertTrue(out.contains("ATM2 -> tranmgr 0210 39=96 127.2=0000000603\n"));
		assertTrue(out.contains("RejectedMessageFormatError 0200 107 \n"));
		assertTrue(out.contains("ATM2 -> tranmgr 0210 39=30 127.2=0000000604\n"));
	}
}
