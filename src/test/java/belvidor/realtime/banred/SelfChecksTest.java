/*
 * Calls each listed class's static main, or the method named after "#", through reflection with an
 * empty argument array, capturing what it prints. A check passes when the output contains every
 * listed fragment, or is empty when the entry lists none. Standard input is replaced by an empty
 * stream around the whole loop and restored afterwards. An exception from any call leaves the loop
 * and fails the test.
 */
package belvidor.realtime.banred;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.jupiter.api.Test;

/** Each self-check main parses or builds its sample and prints it, without an exception. */
class SelfChecksTest
{
	/** Class (and "#method" when not main), then what its output must hold; no text: it prints nothing. */
	private static final String[][] CHECKS = {
		{ "Iso8583Banred" },
		{ "Iso8583Banred#main1", "'Product   ' = '02'\n", "] 0100\n  [002     n..19 A     ] '1111222233334444'\n" },
		{ "Header", "default header is " + " ".repeat(12) + "\n", "product = 01\nrelease = 50\nstatus = 000\n" },
		{ "Iso8583PostScriptData", "  [3]\n    [Fixed an 4 M] : 'Script Header Tag' = '9F18'\n",
			"E7240|9F180", "01a0: 46 39 34 34 37 42 45 37 32 34 30                 F9447BE7240\n" },
		{ "Iso8583PostScriptDataNoHeader", "'Script Command' = '15842400021080C9F3C59E26F40E40A02509380D60F5'",
			"0020: 41 30 32 35 30 39 33 38 30 44 36 30 46 35        A02509380D60F5\n" },
		{ "EmvRequestData", "06 null\n07 5800\n07 0003\n", "16 06010A03A09000\n",
			"! B200158 7BE90000808080040000424751D83C8AB7DE00000000001000000000000058000003372978040122001D04A35D000706010A03A09000"
				+ "0".repeat(50) + "\n",
			"! B200158 780100002233333333334444444444444444555555555555" + "0".repeat(42) + "000606010A03A0900" },
		{ "EmvResponseData", "! B500038 00100AA150B500895C2FF1F0000000000000NY\n" },
		{ "EmvDiscretionaryData", "01 null\n02 E0500020\n", "08 A0000000031010\n",
			"! B300080 410000000000E0500020" + "0".repeat(24) + "0007A0000000031010" + "0".repeat(18) + "\n" },
		{ "EmvScriptData", "! B600260 00229F180400000001860D842400000896C2444861CB849E" + "0".repeat(212) + "\n" },
		{ "EmvIssuerScriptResultsData", "! BJ00012 10209F180400\n" },
		{ "EmvStatusData", "! B400020 02151000          0 \n" },
		{ "POSDataToken", "pos_token: ! C400000 \n" },
		{ "Pos51Token", "pos_token: ! C000026 " + " ".repeat(26) + "\n" },
		{ "TokenP3", "0030\n0.31\n0000\n0.0\n1\n0.04\n81\nS\n0000\n0.0\n" },
		{ "BanredAtmAdditionalData", "'Group Id' = <not set>", "Group Id = 12345678901234567890ABCD\n", "Routing group = 12345678901\n" },
		{ "BanredAtmAdditionalResponseData", "Default value is 4000000000000000000000000\n",
			"ledger balance = 123456789012\n", "Indicator = 2\nIndicator is Available Balance Only\n",
			"Indicator = 4\nIndicator is Both Balances\n" },
		{ "BanredAtmCardIssuerData", "fiid = ABCD\nnwk = 12AB\nacct ind = 0101\nauthoriser = P\n" },
		{ "BanredATMCardIssuerAutohrizerData", "fiid = ABCD\nnwk = 12AB\noffset = +000\n" },
		{ "BanredPOSCardIssuerCategoryResponseCodeData", "fiid = ABCD\nnwk = 12AB\noffset = +000\n" },
		{ "BanredCardAcceptorNameLocation", "Owner = 12345678901234567890AB\nCity = 1234567890ABC\nState = A2C\nCountry = UK\n" },
		{ "BanredEchoData", "RRN = 1234567890AB\ntran time = 132800\ntran date = 0508\n" },
		{ "EchoDataRecon", "Echo Data \"30530           60\"\n", "reply msg type = 0520\nsettle inst id =    09588846\n" },
		{ "BanredOriginalDataElements", "tran type = 0200\nseq nr = 123456789ABC\n" },
		{ "BanredPosAdditionalData", "retailer id = test retl\nretailer group = 12AB\n" },
		{ "BanredPosAuthIndicators", "Clerk = ABCDEF\nAuth Group = 12AB\nUser ID = ABCD1234\nIndicator = 1\nIndicator2 = 2\n" },
		{ "FieldFormatterBanredTokenPad", "No testing done yet!\n" },
		{ "PinChangeData" },
		{ "ScriptCommandContent" },
		{ "BanredSinkSaveData" },
		{ "ExpiryList" },
		{ "StreamFormatterFixedPaddedBanred" },
		{ "hashtablestate.AHashtableManager" },
	};

	@Test
	void eachMainPrintsItsSample() throws Exception
	{
		InputStream in = System.in;
		// An empty stream makes any read reach end of input at once, so the call does not wait for
		// input.
		System.setIn(new ByteArrayInputStream(new byte[0]));	// FieldFormatterBanredTokenPad reads the console
		try
		{
			for (String[] check : CHECKS)
			{
				// Appending "#main" makes "Iso8583Banred#main1" split into Iso8583Banred and
				// main1, while "Header" splits into Header and main. A dotted name such as
				// "hashtablestate.AHashtableManager" resolves under the belvidor.realtime.banred
				// package.
				String[] target = (check[0] + "#main").split("#");
				String output = Run.capture(() -> Class.forName("belvidor.realtime.banred." + target[0])
						.getMethod(target[1], String[].class).invoke(null, (Object) new String[0]));
				// An entry holding only the class name means the method must print nothing at all.
				if (check.length == 1)
					assertEquals("", output, check[0]);
				// Only containment is checked, so fragments may appear in any order and among
				// other output; the message shows the missing fragment and the whole output.
				for (int i = 1; i < check.length; i++)
					assertTrue(output.contains(check[i]), check[0] + " lacks <" + check[i] + "> in:\n" + output);
			}
		}
		finally
		{
			// Restored in finally so a failing check does not leave later tests reading the empty
			// stream.
			System.setIn(in);
		}
	}
}
