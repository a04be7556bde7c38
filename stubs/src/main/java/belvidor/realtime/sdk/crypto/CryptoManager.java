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

	private CryptoManager()
	{
	}

	/** The key configuration, read from its file on first use. */
	public static synchronized CryptoCfgManager getStaticConfiguration()
	{
		if (configuration == null)
			configuration = new CryptoCfgManager(Path.of(System.getProperty("crypto.keys.file", "crypto-keys.properties")));
		return configuration;
	}

	/** The MAC key of that name, or null when the configuration has none. */
	public static DesKwa getKwa(String name)
	{
		return getStaticConfiguration().getKwa(name);
	}
}
