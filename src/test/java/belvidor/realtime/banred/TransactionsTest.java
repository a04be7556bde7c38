package belvidor.realtime.banred;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** BanredBem transactions end to end, each through the host runner and an example script (PLAN.md jobs 7 to 11). */
class TransactionsTest
{
	@BeforeAll
	static void keys()
	{
		System.setProperty("crypto.keys.file", "examples/txn-keys.properties");
	}

	/** The first message the node sent to the remote with that MTI (its hex line and its toString), from the nth on. */
	static String toRemote(String out, String mti, int nth)
	{
		return Arrays.stream(out.split("(?m)^(?=[^\\s\\[])")).filter(b -> b.contains(" -> remote ") && b.contains("[msg type            ] " + mti))
			.skip(nth).findFirst().orElseThrow(() -> new AssertionError("no " + mti + " to the remote in\n" + out));
	}

	/** The line of the nth message with that MTI to tranmgr. */
	static String toTranmgr(String out, String mti, int nth)
	{
		return out.lines().filter(l -> l.matches("\\S+ -> tranmgr " + mti + " .*")).skip(nth).findFirst()
			.orElseThrow(() -> new AssertionError("no " + mti + " to tranmgr in\n" + out));
	}

	@Test
	void atmTransactionsBothWays() throws Exception
	{
		String out = Run.host("examples/txn-atm.script");
		// we acquire: 0200 to the remote with an ATM header, its 0210 paired with the request's switch key
		String req = toRemote(out, "0200", 0);
		assertTrue(req.contains("'Product   ' = '01'") && req.contains("[041     ans 16      ] 'ATM00001        '"), req);
		assertTrue(req.contains("[048     ans..999 A  ] 'GRP1") && req.contains("[060     ans..16 A   ] 'FI02NW02"), req);
		assertTrue(toTranmgr(out, "0210", 0).startsWith("ATM1 -> tranmgr 0210 3=011000 38=AUTH01 39=00 "));
		assertTrue(toTranmgr(out, "0210", 0).contains(" 127.2=0000000001 "));
		String rev = toRemote(out, "0420", 0);
		assertTrue(rev.contains("[090     ans 42      ] '0200000000000123") && rev.contains("[095     an 42       ] '000000004000"), rev);
		assertTrue(toTranmgr(out, "0430", 0).startsWith("ATM1 -> tranmgr 0430 3=011000 39=00 127.2=0000000002 "));
		assertTrue(toRemote(out, "0220", 0).contains("[038     ans 6       ] 'AUTH03'"));
		assertTrue(toTranmgr(out, "0230", 0).contains(" 127.2=0000000003 "));
		// the remote acquires: its 0200 to tranmgr with a switch key, tranmgr's 0210 back with the balance in 44
		String in = toTranmgr(out, "0200", 0);
		assertTrue(in.contains(" 3=011000 4=000000005000 ") && in.contains(" 127.2=1212:132000:0200:000000000456 "), in);
		String rsp = toRemote(out, "0210", 0);
		assertTrue(rsp.contains("'Originator' = '2'") && rsp.contains("'Responder ' = '1'") && rsp.contains("[038     ans 6       ] 'A45600'"), rsp);
		assertTrue(rsp.contains("[044     ans..25 A   ] '1000000250000"), rsp);
		// its reversal: tranmgr gets the original's switch key in 127.11, and the 0430 goes back with 90 and 95
		assertTrue(toTranmgr(out, "0420", 0).contains(" 127.11=1212:132000:0200:000000000456 "));
		String rrsp = toRemote(out, "0430", 0);
		assertTrue(rrsp.contains("[090     ans 42      ] '0200000000000456") && rrsp.contains("[095     an 42       ] '000000002000"), rrsp);
		assertFalse(out.contains("Exception"), out);
	}
}
