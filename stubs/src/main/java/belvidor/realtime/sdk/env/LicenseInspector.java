// Stand-in for the switch SDK's licence inspector: written from its callers in this project.
package belvidor.realtime.sdk.env;

/**
 * Tells whether licence checking is in force. It always is: nothing turns it off.
 */
public class LicenseInspector
{
	public static boolean isLicenseCheckingEnabled()
	{
		return true;
	}
}
