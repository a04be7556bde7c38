// Stand-in for the switch SDK's version base class: written from its callers in this project.
package belvidor.realtime.sdk;

/**
 * Base of an application's version report.
 */
public abstract class AVersion
{
	/**
	 * Returns the details of the installed licence, or null when none is installed. The stand-in
	 * has no licence store, so no licence is ever found.
	 */
	public static String getLicenseDetails()
	{
		return null;
	}
}
