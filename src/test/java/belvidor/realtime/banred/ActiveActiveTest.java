package belvidor.realtime.banred;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import belvidor.realtime.sdk.crypto.CryptoManager;
import belvidor.realtime.sdk.jdbc.JdbcManager;

/** An active-active pair of BanredBem nodes, through examples/active-active.script. */
class ActiveActiveTest
{
	static
	{
		// The switch reads its key file once, when the first driver is made.
		System.setProperty("crypto.keys.file", "examples/active-active-keys.properties");
	}

	/** The output cut into blocks: a line the host prints, with the message dump under it. */
	private static List<String> blocks(String out)
	{
		// Splits only before a line starting with a letter, so the indented dump lines stay in
		// their block.
		return Arrays.asList(out.split("\n(?=[A-Za-z])"));
	}

	/**
	 * Index of the first block holding every part, or -1; comparing indexes checks output order.
	 */
	private static int find(List<String> blocks, String... parts)
	{
		for (int i = 0; i < blocks.size(); i++)
			if (Arrays.stream(parts).allMatch(blocks.get(i)::contains))
				return i;
		return -1;
	}

	@Test
	void signOnLeadershipKeyAndHashtableSync() throws Exception
	{
		// The b1 hashtables live in the database: start them empty, so that AA2 can only know
		// AA1's advice from the sync.
		try (Connection cn = JdbcManager.getDefaultConnection())
		{
			// Committed at once, so both tables are gone before the host run starts.
			cn.createStatement().execute("DROP TABLE IF EXISTS b1aa1, b1aa2");
			cn.commit();
		}
		List<String> b = blocks(Run.host("examples/active-active.script"));

		// The leader AA1 relays its sign-on state; after the remote signs on to it, "signed on"
		// (bit 57), which AA2 acknowledges, stopping its own sign-on timer.
		assertTrue(find(b, "AA1 -> partner", "'0021'") >= 0);
		// Only the relay block carrying bit 57 as '1'; the checks below are ordered against it.
		int relay = find(b, "AA1 -> partner", "'0021'", "[057     n 1         ] '1'");
		// The relay must follow AA1's 0810 with '001' to the remote.
		assertTrue(relay > find(b, "AA1 -> remote", "] 0810", "'001'"));
		assertTrue(find(b, "AA2 -> partner", "] 101", "'0021'", "[057") > relay);
		assertTrue(find(b, "AA2 timer auto sign on STOP") > relay);

		// Key sync: the new MAC key goes to AA2, which loads it as its own and acknowledges.
		Matcher key = Pattern.compile("'0031'[\\s\\S]*'AA1_IKWA (\\w+) (\\w+)'").matcher(b.get(find(b, "AA1 -> partner", "'0031'")));
		assertTrue(key.find());
		assertTrue(find(b, "AA2 -> partner", "] 100", "'0031'") >= 0);
		// AA2 holds under AA2_IKWA the same key that AA1 sent as AA1_IKWA.
		assertEquals(key.group(2), CryptoManager.getStaticConfiguration().getKwa("AA2_IKWA").getCheckDigits());
		assertEquals(key.group(1), CryptoManager.getStaticConfiguration().getKwa("AA2_IKWA").getValueUnderParent());

		// Hashtable sync: the advice's switch key goes to AA2 store and forward, and AA2 then finds
		// the original of its reversal; an unknown original falls back to 0200.
		assertTrue(find(b, "AA1 -> tranmgr 0220", "127.2=1212:120000:0220:000000000601") >= 0);
		assertTrue(find(b, "AA1 -> partner", "] 010", "'0042'", "b1_switchkey_server", "P'") >= 0);
		assertTrue(find(b, "AA2 -> tranmgr 0420", "127.11=1212:120000:0220:000000000601") >= 0);
		assertTrue(find(b, "AA2 -> tranmgr 0420", "127.11=1212:120000:0200:000000000699") >= 0);

		// Leadership: only AA1 signs on until it relinquishes; then AA2 signs on when opened.
		int handover = find(b, "event", "RelinquishedLeadership AA1");
		int aa2SignOn = find(b, "AA2 -> remote", "] 0800", "'001'");
		assertTrue(find(b, "AA1 -> remote", "] 0800", "'001'") < handover);
		// handover >= 0 is checked too, so a missing event cannot pass through its -1 index.
		assertTrue(handover >= 0 && aa2SignOn > handover);
	}

	@Test
	void withoutItsPartnerANodeWaitsForTheElection(@TempDir Path dir) throws Exception
	{
		Path script = dir.resolve("alone.script");
		Files.writeString(script, String.join("\n",
			"interchange AA1 belvidor.realtime.banred.BanredBem both AA2",
			"param AA1 2 0 1 0 6 GRP1 FI01 NW01 TF01 TN01 840 0 0 0",
			"init AA1",
			"connect AA1"));
		String out = Run.host(script.toString());
		// Alone, the node keeps its sign-on timer in LEADERSHIP_PENDING and sends nothing to the
		// remote.
		assertTrue(out.contains("AA1 timer auto sign on 5000 LEADERSHIP_PENDING\n"));
		assertFalse(out.contains("-> remote"));
	}
}
