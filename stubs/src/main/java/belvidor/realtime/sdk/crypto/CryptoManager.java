// Stand-in for the switch SDK's CryptoManager: written from its callers in this project.
package belvidor.realtime.sdk.crypto;

import java.nio.file.Path;

/**
 * Entry to the switch's key configuration. The stand-in reads it from the properties file named by
 * the system property crypto.keys.file (default crypto-keys.properties in the working directory);
 * see CryptoCfgManager for its format.
 */
public final class CryptoManager
{
	private static CryptoCfgManager configuration;
	private static Path configuration_file;

	private CryptoManager()
	{
	}

	/** The key configuration, read from its file on first use, and again once the property names another file. */
	public static synchronized CryptoCfgManager getStaticConfiguration()
	{
		Path file = Path.of(System.getProperty("crypto.keys.file", "crypto-keys.properties"));
		if (configuration == null || !file.equals(configuration_file))
		{
			configuration = new CryptoCfgManager(file);
			configuration_file = file;
		}
		return configuration;
	}

	/** The MAC key of that name, or null when the configuration has none. */
	public static DesKwa getKwa(String name)
	{
		return getStaticConfiguration().getKwa(name);
	}
}
