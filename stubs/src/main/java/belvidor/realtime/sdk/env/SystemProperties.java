// Stand-in for the switch SDK's system properties: written from its callers in this project.
package belvidor.realtime.sdk.env;

/** Typed reads of the JVM's system properties. */
public final class SystemProperties
{
	private SystemProperties()
	{
	}

	/** The property as a boolean ("true" in any case is true), or the default when it is not set. */
	public static boolean getAsBoolean(String name, boolean default_value)
	{
		String value = System.getProperty(name);
		return value == null ? default_value : Boolean.parseBoolean(value.trim());
	}
}
