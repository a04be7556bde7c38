package belvidor.realtime.banred;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** Reconciliation and cutover with BanredBicIso, through examples/recon.script. */
class ReconciliationTest
{
	/**
	 * The label is padded, hence \s+; only the four MTI digits are kept.
	 */
	private static final Pattern MSG_TYPE = Pattern.compile("\\[msg type\\s+\\] (\\d{4})");

	private static List<String> typesToRemote(String out)
	{
		// Every dumped message in output order; tranmgr messages print as one line without a dump,
		// so these are the ones to the remote.
		return MSG_TYPE.matcher(out).results().map(m -> m.group(1)).toList();
	}

	@Test
	void reconAdvicesCutoverAndSlaveTotals() throws Exception
	{
		String out = Run.host("examples/recon.script");
		// Cutoff for the two tranmgr advices, its two recon requests; the cutoff after the timeout;
		// replies to the remote's advices; as slave, the cutover reply and the two totals replies.
		assertEquals(List.of("0800", "0500", "0502", "0800", "0510", "0512", "0810", "0510", "0512"), typesToRemote(out));
		assertTrue(out.contains("[070     n 3         ] '201'"));
		assertTrue(out.contains("BIC1 timer wait for recon msg from TM STOP"));
		// The remote's responses go to tranmgr with the field 127 of the advice they answer.
		assertTrue(out.contains("BIC1 -> tranmgr 0530 39=00 50=840 66=1 74=0000000003 "));
		// Two responses, told apart by the 127.2 of the advice each answers.
		assertTrue(out.contains(" 97=D0000000000940000 127.2=0000101\n"));
		assertTrue(out.contains(" 97=D0000000000940000 127.2=0000102\n"));
		assertTrue(out.contains(" TimeOutWaitingForIssuerReconAdvice BIC1\n"));
		// The remote's advices go to tranmgr with the echo data for the reply in field 59.
		assertTrue(out.contains("BIC1 -> tranmgr 0520 7=0630150000 11=000201 "));
		assertTrue(out.contains(" 59=605101234567890160 "));
		assertTrue(out.contains(" 59=605121234567890160 "));
		assertTrue(out.contains("BIC1 comms DISCONNECT\n"));
		assertTrue(out.contains(" CutoffFromRemoteSuccessful"));
		// Slave totals from recon_batch_totals: BIC1_SRC for the acquirer, BIC1_SNK for the issuer.
		assertTrue(out.contains("[074     n 10        ] '3'\n  [075     n 10        ] '1'\n  [076     n 10        ] '12'"));
		assertTrue(out.contains("[088     n 16        ] '980000'"));
		assertTrue(out.contains("[076     n 10        ] '25'"));
		assertTrue(out.contains("[088     n 16        ] '1250000'"));
	}

	@Test
	void sinkOnlySlaveRules(@org.junit.jupiter.api.io.TempDir Path dir) throws Exception
	{
		Path script = dir.resolve("slave.script");
		Files.writeString(script, String.join("\n",
			"interchange BIC1 belvidor.realtime.banred.BanredBicIso sink",
			"param BIC1 0 0 0 0 6 GRP1 FI01 NW01 TF01 TN01 840 0 0 0000001000N",
			"init BIC1",
			// An acquirer advice to a node without a source node: totals not reconciled (66=3).
			"remote BIC1 49534F303036303030303636303530303832323230303030303030303430303030303030303030303230303030303030303633303233303130303030303330323036333038343031313132333435363738393031",
			// An issuer advice for 1 January, which has no batch.
			"remote BIC1 49534F303036303030303636303530323832323230303030303030303430303030303030303030303230303030303030303130313233303130303030303330333031303138343031313132333435363738393031",
			// An issuer advice for 1 July, whose batch holds debits past the 32-bit range.
			"remote BIC1 49534F303036303030303636303530323832323230303030303030303430303030303030303030303230303030303030303130313233303130303030303330333037303138343031313132333435363738393031",
			// A slave takes no recon advices from tranmgr nor recon responses from the remote.
			"tranmgr BIC1 0522 7=0630120000 11=000102 15=0630",
			"remote BIC1 49534F303036303030303636303531323832323230303030303230303430303034303030303030303230303030303030303633303132303030303030303130323036333030303834303131313132333435363738393031"));
		String out = Run.host(script.toString());
		// Only two messages reach the remote; the 0512 the slave refuses is not answered.
		assertEquals(List.of("0510", "0512"), typesToRemote(out));
		// 3000000000 exceeds 2147483647, the largest int, so this total must not pass through one.
		assertTrue(out.contains("[088     n 16        ] '3000000000'"), out);
		assertTrue(out.contains("[066     n 1         ] '3'"));
		// The year comes from the run, so only its form is matched.
		assertTrue(Pattern.compile(" BanredBatchNotFound BIC1_SNK \\d{4}/01/01\n").matcher(out).find());
		assertTrue(out.contains(" UnsupportedMessageFromTmForSlave BIC1 0522\n"));
		assertTrue(out.contains(" UnsupportedMessageFromBanredForSlave BIC1 0512\n"));
	}
}
