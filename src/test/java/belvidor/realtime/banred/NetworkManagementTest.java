/*
 * Runs BanredBem network-management scripts through the host runner and compares the printed
 * output with expected text. trace() cuts each message sent to the remote down to one line: its
 * node, release, MTI and fields 39 and 70. It also removes event ids, so the expected text depends
 * on neither the ids nor the fields that carry the clock. The example script's output is traced
 * once and cached, and two tests check its start and its end. A third test writes its own script
 * to a temporary folder.
 */
package belvidor.realtime.banred;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * Driver start and network management of BanredBem through the host runner (rows: examples/net.sql).
 * Messages to the remote are shown as "NODE -> remote MTI rel=.. [39=..] 70=.." and events without
 * their ids: the message fields 7 and 11 carry the clock.
 */
class NetworkManagementTest
{
	/**
	 * Matches a "NODE -> remote HEX" line and the non-empty dump lines under it, up to and
	 * including one blank line if present. Group 1 is the node and group 2 is the dump.
	 */
	private static final Pattern REMOTE = Pattern.compile("(?m)^(\\S+) -> remote \\p{XDigit}+\n((?:.+\n)*)\n?");
	/**
	 * Three alternatives, each filling its own groups: the header's release (group 1), the MTI
	 * (group 2), or field 39 or 70 with its number (group 3) and value (group 4). For example,
	 * "[039 ...] '00'" becomes " 39=00".
	 */
	private static final Pattern FIELD = Pattern.compile("'Release   ' = '(\\d+)'|\\[msg type\\s*\\] (\\d{4})|\\[0(39|70) [^]]*\\] '(.*)'");
	private static String example;

	/** The output with messages to the remote reduced to their type, release, 39 and 70. */
	private static String trace(String out)
	{
		StringBuilder s = new StringBuilder();
		// Event ids are dropped first, negative ones included, so "event -1073731783 Name" becomes
		// "event Name".
		Matcher m = REMOTE.matcher(out.replaceAll("(?m)^event -?\\d+ ", "event "));
		while (m.find())
		{
			StringBuilder msg = new StringBuilder(m.group(1) + " -> remote");
			Matcher f = FIELD.matcher(m.group(2));
			while (f.find())
				msg.append(f.group(1) != null ? " rel=" + f.group(1) : f.group(2) != null ? " " + f.group(2) : " " + f.group(3) + "=" + f.group(4));
			// quoteReplacement stops appendReplacement from treating "$" or "\" in the text as
			// group references.
			m.appendReplacement(s, Matcher.quoteReplacement(msg + "\n"));
		}
		// appendTail keeps everything after the last message, such as the trailing timer and event
		// lines.
		return m.appendTail(s).toString();
	}

	/**
	 * Synchronized lazy cache: the example script runs once and both tests read the same traced
	 * output.
	 */
	private static synchronized String example() throws Exception
	{
		if (example == null)
			example = trace(Run.host("examples/net.script"));
		return example;
	}

	@Test
	void initReadsTheUserParametersAndRecordsWrongOnes() throws Exception
	{
		// Three nodes load parameters: BEM1 succeeds, BEM2 is refused for its parameter count, and
		// BEM3 is refused for its settlement currency value.
		assertTrue(example().startsWith("""
			event RuntimeParametersLoadedBem BEM1 true, false, false, false, 6, GROUP1                  , FI01, NW01, FI02, NW02, 840, 0, 60, 0, <default:1>
			event IncorrectNrOfUserParameters BEM2 14 13 1 0 0 0 6 GROUP1 FI01 NW01 FI02 NW02 840 0 60
			event InvalidUserParameter BEM3 Settlement Currency 84
			"""), example());
	}

	@Test
	void signOnEchoRemoteRequestsSignOffResyncAndDisconnect() throws Exception
	{
		// The expected tail follows this order. A sign-on (70=001) goes out; an echo (301) is
		// answered and stops its receive timer; a second echo is unanswered and gives
		// EchoTestFailed. The remote's echo and sign-on get 0810 with 39=00, and an unsupported
		// code 999 is recorded. A sign-off (002) is sent, and the disconnect stops the remaining
		// timers.
		assertTrue(example().endsWith("""
			event InvalidUserParameter BEM3 Settlement Currency 84
			BEM1 -> remote rel=60 0800 70=001
			BEM1 timer auto sign on 30000 null
			BEM1 timer echo request send 60000 null
			event SignedOn
			BEM1 timer auto sign on STOP null
			BEM1 timer manual sign on STOP null
			BEM1 -> remote rel=60 0800 70=301
			BEM1 timer echo response receive 30000 null
			BEM1 timer echo response receive STOP null
			BEM1 timer echo request send 60000 null
			BEM1 -> remote rel=60 0800 70=301
			BEM1 timer echo response receive 30000 null
			event EchoTestFailed
			BEM1 timer echo request send 60000 null
			BEM1 -> remote rel=60 0810 39=00 70=301
			event SignedOn
			BEM1 -> remote rel=50 0810 39=00 70=001
			event UnsupportedNmi 999
			BEM1 -> remote rel=50 0800 70=002
			BEM1 timer manual sign off 30000 null
			BEM1 timer auto sign on STOP null
			BEM1 timer source node key exchange STOP null
			BEM1 timer sink node key exchange STOP null
			event SignedOff
			BEM1 timer manual sign off STOP null
			BEM1 timer auto sign on STOP null
			BEM1 timer echo request send 30000 null
			BEM1 comms DISCONNECT
			BEM1 timer echo request send STOP null
			BEM1 timer auto sign on STOP null
			BEM1 timer source node key exchange STOP null
			BEM1 timer sink node key exchange STOP null
			"""), example());
	}

	@Test
	void refusedAndUnansweredSignOnSignOffFromTheRemoteAndBadOptionalParameter(@org.junit.jupiter.api.io.TempDir Path dir) throws Exception
	{
		Path script = dir.resolve("net-failures.script");
		// BEM2's optional parameter opt1:9 is expected to be recorded as an invalid key management
		// role. BEM1 then gets the scripted remote messages and timeouts in order.
		Files.writeString(script, """
			interchange BEM2 belvidor.realtime.banred.BanredBem sink
			param BEM2 1 0 0 0 6 GROUP1 FI01 NW01 FI02 NW02 840 0 0 0 opt1:9
			init BEM2
			interchange BEM1 belvidor.realtime.banred.BanredBem both
			param BEM1 1 0 0 0 6 GROUP1 FI01 NW01 FI02 NW02 840 0 0 0
			init BEM1
			connect BEM1
			remote BEM1 49534F303036303030303736303831303832323030303030303230303030303030343030303030303030303030303030313231323138313332393138313332393035303031
			timeout BEM1 auto sign on
			remote BEM1 49534F30303630303030373630383030383232303030303030303030303030303034303030303030303030303030303031323132313833303032303030313235303032
			remote BEM1 49534F303036303030303736303831303832323030303030303230303030303030343030303030303030303030303030313231323138313332393138313332393030393939
			command BEM1 close
			timeout BEM1 manual sign off
			""");
		// Expected order: two SignOnFailedRepeat events, after which the sign-on is sent again.
		// Next, the remote's sign-off is answered with 39=00 and key-exchange timers stop. Then
		// UnsupportedNmi 999 is recorded. Finally, the close command sends a sign-off that ends in
		// SignOffFailed once the manual sign-off timer expires.
		assertEquals("""
			event InvalidUserParameter BEM2 Key Management Role 9
			event RuntimeParametersLoadedBem BEM1 true, false, false, false, 6, GROUP1                  , FI01, NW01, FI02, NW02, 840, 0, 0, 0, <default:1>
			BEM1 -> remote rel=60 0800 70=001
			BEM1 timer auto sign on 30000 null
			event SignOnFailedRepeat
			event SignOnFailedRepeat
			BEM1 -> remote rel=60 0800 70=001
			BEM1 timer auto sign on 30000 null
			event SignedOff
			BEM1 -> remote rel=60 0810 39=00 70=002
			BEM1 timer source node key exchange STOP null
			BEM1 timer sink node key exchange STOP null
			BEM1 timer inbound mac key exchange STOP null
			event UnsupportedNmi 999
			BEM1 -> remote rel=60 0800 70=002
			BEM1 timer manual sign off 30000 null
			BEM1 timer auto sign on STOP null
			BEM1 timer source node key exchange STOP null
			BEM1 timer sink node key exchange STOP null
			event SignOffFailed
			""", trace(Run.host(script.toString())));
	}
}
