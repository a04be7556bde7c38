// Stand-in for the switch SDK's DesKwa: written from its callers in this project.
package belvidor.realtime.sdk.crypto;

import java.util.Arrays;
import java.util.HexFormat;

/** A DES working key for message authentication (KWA). */
public class DesKwa extends ADesKey
{
	DesKwa(CryptoCfgManager cfg, String name)
	{
		super(cfg, name);
	}

	/**
	 * The MAC of the data (16 hex digits): data zero-padded to whole 8-byte blocks, CBC with single
	 * DES under the key's first 8 bytes, the last block under the whole key (ANSI X9.9 for a single
	 * length key, X9.19 for a longer one).
	 */
	public String authenticate(byte[] data) throws XCrypto
	{
		byte[] key = value(), k1 = Arrays.copyOf(key, 8);
		byte[] padded = Arrays.copyOf(data, Math.max(8, (data.length + 7) / 8 * 8));
		byte[] mac = new byte[8];
		for (int i = 0; i < padded.length; i += 8)
		{
			for (int j = 0; j < 8; j++)
				mac[j] ^= padded[i + j];
			mac = des(i + 8 < padded.length ? k1 : key, javax.crypto.Cipher.ENCRYPT_MODE, mac);
		}
		return HexFormat.of().withUpperCase().formatHex(mac);
	}
}
