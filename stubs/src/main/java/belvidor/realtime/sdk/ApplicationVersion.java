// Stand-in for the switch SDK's application version: written from its callers in this project.
package belvidor.realtime.sdk;

/**
 * The version of an application, given as a string such as "v1.0.00.001-r5.3".
 */
public class ApplicationVersion extends AVersion
{
	private final String version;

	public ApplicationVersion(String version)
	{
		this.version = version;
	}

	/**
	 * Returns the version number for display: the string without its leading 'v' and its release
	 * suffix, e.g. "Version 1.0.00.001".
	 */
	public String getDisplayString()
	{
		String number = version.startsWith("v") ? version.substring(1) : version;
		int suffix = number.indexOf('-');
		return "Version " + (suffix < 0 ? number : number.substring(0, suffix));
	}
}
