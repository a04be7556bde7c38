// Stand-in for the switch SDK's application identity: written from its callers in this project.
package belvidor.realtime.sdk.env;

/** The application this JVM runs. */
public final class App
{
	private App()
	{
	}

	/** The application's name: system property app.name, default "InterchangeHost". */
	public static String getName()
	{
		return System.getProperty("app.name", "InterchangeHost");
	}
}
