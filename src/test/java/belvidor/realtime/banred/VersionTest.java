/*
 * Checks the report Version.main prints: the version header and JDK lines, that no licence section
 * appears, and the patch list with Patch001 marked INVALID. The verbose case then creates some of
 * Patch001's files in a temporary directory and reruns the report in a child JVM. That JVM's
 * environment points the patch's path variable at the directory, so each file is reported as OK,
 * OLDER or MISSING.
 */
package belvidor.realtime.banred;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VersionTest
{
	@Test
	void reportsVersionWithoutLicenceAndValidatesPatch001() throws Exception
	{
		String out = Run.capture(() -> Version.main(new String[0]));
		assertTrue(out.startsWith("Banred Version 1.0.00.001\n(v1.0.00.001-r5.3)\n"), out);
		assertTrue(out.contains("     Java JDK Version 1.6.0_18\n     Java(TM) SE Runtime Environment (build 1.6.0_18-b07)"), out);
		// AVersion.getLicenseDetails returns null in this build, so the report leaves out its
		// licence section.
		assertFalse(out.contains("License Details"), out);
		assertTrue(out.contains("Installed patches: 1"), out);
		assertTrue(out.contains("v6.1.00.001.325766 INVALID"), out);
		assertTrue(out.contains("Various active / active improvements"), out);
		assertFalse(out.contains("MISSING"), "file outcomes only with -verbose");
		assertEquals(Patch001.class, Version.getPatches()[0].getClass());
	}

	@Test
	void helpPrintsOptionsBeforeTheReport() throws Exception
	{
		String out = Run.capture(() -> Version.main(new String[] {"-HELP"}));
		assertTrue(out.startsWith("Optional Parameters:\n -verbose: prints out verbose patch validation results\nBanred "), out);
	}

	/**
	 * Patch001's files are found under the directory its path variable names: missing, older than
	 * the patch, or as expected.
	 */
	@Test
	void verboseReportsEachFileMissingOlderOrAsExpected(@TempDir Path dir) throws Exception
	{
		String missing = Run.capture(() -> Version.main(new String[] {"-verbose"}));
		// Splitting with limit -1 keeps trailing empty pieces, so the number of pieces minus one
		// counts every MISSING, even one at the very end of the text.
		assertEquals(21, missing.split("MISSING", -1).length - 1, missing);
		Matcher variable = Pattern.compile("MISSING  %(\\w+)%/(\\S+)/BanredBem.class").matcher(missing);
		assertTrue(variable.find(), missing);
		Path bem = dir.resolve(variable.group(2) + "/BanredBem.class");
		Path patch = bem.resolveSibling("Patch001.class");
		Files.createDirectories(bem.getParent());
		Files.createFile(bem);
		Files.createFile(patch);
		// This is one day before the expected 2010/06/15, so the file is reported as OLDER with
		// both dates.
		patch.toFile().setLastModified(new java.text.SimpleDateFormat("yyyy/MM/dd").parse("2010/06/14").getTime());

		// A child JVM is needed because a running JVM cannot change its own environment variables.
		// Its output starts with a line holding the exit code.
		String out = Run.child(Map.of(variable.group(1), dir.toString()), Version.class, "-verbose");
		assertTrue(out.startsWith("0\n"), out);
		assertTrue(out.contains("OK       " + bem), out);
		assertTrue(out.contains("OLDER    " + patch + " (2010/06/14, expected 2010/06/15)"), out);
		assertTrue(out.contains("MISSING  " + dir + File.separator + "banred/bin/messages.dll"), out);
		assertTrue(out.contains("v6.1.00.001.325766 INVALID"), out);
	}
}
