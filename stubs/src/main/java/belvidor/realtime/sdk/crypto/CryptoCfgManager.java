// Stand-in for the switch SDK's CryptoCfgManager: written from its callers in this project.
package belvidor.realtime.sdk.crypto;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HexFormat;
import java.util.Properties;

/**
 * The key configuration: DES keys by name. In its properties file, "NAME=HEX" gives a key's clear
 * value (16, 32 or 48 hex digits: single, double or triple length) and "NAME.parent=PARENT" names
 * the key it travels under in key exchanges (the zone key). A missing file is an empty
 * configuration. Keys generated or loaded replace the values in memory; the file is not written.
 */
public class CryptoCfgManager
{
	private final Properties keys = new Properties();

	CryptoCfgManager(Path file)
	{
		if (Files.exists(file))
			try (InputStream in = Files.newInputStream(file))
			{
				keys.load(in);
			}
			catch (IOException e)
			{
				throw new UncheckedIOException(e);
			}
	}

	/** The MAC key (KWA) of that name, or null when there is none. */
	public DesKwa getKwa(String name)
	{
		return keys.getProperty(name) == null ? null : new DesKwa(this, name);
	}

	/** The PIN key (KWP) of that name, or null when there is none. */
	public DesKwp getKwp(String name)
	{
		return keys.getProperty(name) == null ? null : new DesKwp(this, name);
	}

	byte[] value(String name) throws XCrypto
	{
		String hex = keys.getProperty(name);
		if (hex == null)
			throw new XCrypto("Key " + name + " is not configured");
		try
		{
			byte[] value = HexFormat.of().parseHex(hex.trim());
			if (value.length == 8 || value.length == 16 || value.length == 24)
				return value;
		}
		catch (IllegalArgumentException e)
		{
		}
		throw new XCrypto("Key " + name + " is not 16, 32 or 48 hex digits");
	}

	byte[] parentValue(String name) throws XCrypto
	{
		String parent = keys.getProperty(name + ".parent");
		if (parent == null)
			throw new XCrypto("Key " + name + " has no parent key configured");
		return value(parent);
	}

	void store(String name, byte[] value)
	{
		keys.setProperty(name, HexFormat.of().withUpperCase().formatHex(value));
	}
}
