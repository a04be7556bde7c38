// Stand-in for the switch SDK's AnsOutputStream: written from its callers in this project.
package belvidor.realtime.sdk.util;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** Collects bytes written to it; its text holds one character per byte (ISO 8859-1). */
public class AnsOutputStream extends ByteArrayOutputStream
{
	public AnsOutputStream(int initial_size)
	{
		super(initial_size);
	}

	@Override
	public synchronized String toString()
	{
		return new String(buf, 0, count, StandardCharsets.ISO_8859_1);
	}
}
