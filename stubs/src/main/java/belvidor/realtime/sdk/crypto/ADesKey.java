// Stand-in for the switch SDK's DES key base: written from its callers in this project.
package belvidor.realtime.sdk.crypto;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HexFormat;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * A handle on a DES key of the key configuration. Keys of 8 bytes are single DES, 16 bytes
 * double-length (K1 K2 K1) and 24 bytes triple-length triple DES. A key is exchanged under its
 * parent key (DES ECB) with its check digits: the first 6 hex digits of zeros encrypted under it.
 */
public abstract class ADesKey
{
	private static final SecureRandom RANDOM = new SecureRandom();
	private static final HexFormat HEX = HexFormat.of().withUpperCase();

	private final CryptoCfgManager cfg;
	private final String name;
	private boolean closed;

	ADesKey(CryptoCfgManager cfg, String name)
	{
		this.cfg = cfg;
		this.name = name;
	}

	/** Replaces the key with a random one of the same length (odd parity). */
	public void generate() throws XCrypto
	{
		byte[] key = new byte[value().length];
		RANDOM.nextBytes(key);
		for (int i = 0; i < key.length; i++)
			key[i] = (byte) ((key[i] & 0xFE) | (Integer.bitCount(key[i] & 0xFE) + 1) % 2);
		cfg.store(name, key);
	}

	/** Loads the key from its value (hex) encrypted under the parent key. */
	public void loadEncrypted(String value_under_parent) throws XCrypto
	{
		cfg.store(name, decryptUnderParent(value_under_parent));
	}

	/** As loadEncrypted(String), once the value's check digits are those given; otherwise XCrypto. */
	public void loadEncrypted(String value_under_parent, String check_digits) throws XCrypto
	{
		byte[] key = decryptUnderParent(value_under_parent);
		if (!checkDigits(key).equalsIgnoreCase(check_digits))
			throw new XCrypto("Check digits " + check_digits + " do not match key " + name);
		cfg.store(name, key);
	}

	/** The key (hex) encrypted under its parent key. */
	public String getValueUnderParent() throws XCrypto
	{
		return HEX.formatHex(des(cfg.parentValue(name), Cipher.ENCRYPT_MODE, value()));
	}

	public String getCheckDigits() throws XCrypto
	{
		return checkDigits(value());
	}

	/** What a partner node needs to load the key: "NAME VALUE-UNDER-PARENT CHECK-DIGITS". */
	public String getContents() throws XCrypto
	{
		return name + " " + getValueUnderParent() + " " + getCheckDigits();
	}

	/** Ends the use of this handle; the key stays in the configuration. */
	public void close()
	{
		closed = true;
	}

	byte[] value() throws XCrypto
	{
		if (closed)
			throw new XCrypto("Key " + name + " is closed");
		return cfg.value(name);
	}

	private byte[] decryptUnderParent(String value_under_parent) throws XCrypto
	{
		byte[] data;
		try
		{
			data = HexFormat.of().parseHex(value_under_parent);
		}
		catch (IllegalArgumentException e)
		{
			throw new XCrypto("Key value for " + name + " is not hex: " + value_under_parent);
		}
		if (data.length != 8 && data.length != 16 && data.length != 24)
			throw new XCrypto("Key value for " + name + " is not 16, 32 or 48 hex digits");
		return des(cfg.parentValue(name), Cipher.DECRYPT_MODE, data);
	}

	private static String checkDigits(byte[] key) throws XCrypto
	{
		return HEX.formatHex(des(key, Cipher.ENCRYPT_MODE, new byte[8])).substring(0, 6);
	}

	/** DES, or triple DES for longer keys, in ECB mode over whole blocks. */
	static byte[] des(byte[] key, int mode, byte[] data) throws XCrypto
	{
		byte[] k = new byte[24];
		for (int i = 0; i < 24; i++)
			k[i] = key[i < key.length ? i : i % 16 % key.length];
		try
		{
			Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
			cipher.init(mode, new SecretKeySpec(k, "DESede"));
			return cipher.doFinal(data);
		}
		catch (GeneralSecurityException e)
		{
			throw new XCrypto("DES failed: " + e);
		}
	}
}
