/*
 * Runs Installer.main to add and then remove the Banred counters in a store file under a temporary
 * directory. It also checks the messages for a repeated removal, an unknown switch and no switch
 * at all.
 */
package belvidor.realtime.banred.perfmon;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import belvidor.realtime.banred.Run;

class InstallerTest
{
	@Test
	void installsAndUninstallsTheBanredCounters(@TempDir Path dir) throws Exception
	{
		// Points the counter store at the temporary directory, so counters.properties is created
		// and read there.
		System.setProperty("perfmon.dir", dir.toString());
		Path store = dir.resolve("counters.properties");

		assertEquals("Installed performance counters for Banred (Interchange)\n",
			Run.capture(() -> Installer.main(new String[] {"-INSTALL"})));
		assertTrue(Files.readString(store).contains("Banred=Interchange;default"));

		assertEquals("Uninstalled performance counters for Banred\n",
			Run.capture(() -> Installer.main(new String[] {"-uninstall"})));
		assertFalse(Files.readString(store).contains("Banred"));
		// A second uninstall finds nothing left and reports that instead of failing.
		assertEquals("No performance counters installed for Banred\n",
			Run.capture(() -> Installer.main(new String[] {"-uninstall"})));
	}

	@Test
	void unknownSwitchShowsUsageAndMissingSwitchExitsWithError() throws Exception
	{
		assertEquals("Unknown switch '-x'\n\nUsage: Installer <-install|-uninstall>\n",
			Run.capture(() -> Installer.main(new String[] {"-x"})));
		// Giving no switch ends the process with status 255, so this case runs in a child JVM.
		assertEquals("255\nInsufficient arguments\n\nUsage: Installer <-install|-uninstall>\n",
			Run.child(Map.of(), Installer.class));
	}
}
