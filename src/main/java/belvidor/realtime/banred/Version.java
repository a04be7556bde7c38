/*
 * Holds the Banred build identity and runs patch registration and validation for its package. The
 * static fields back both the ApplicationVersion getters and main. The static block registers
 * patches under package_name when the class loads, so registration comes before main and before
 * any getter. main prints the name, version and build JDK details, then license details if any,
 * and then validates the patches.
 */
package belvidor.realtime.banred;

import belvidor.realtime.sdk.AVersion;
import belvidor.realtime.sdk.ApplicationVersion;
import belvidor.realtime.sdk.env.LicenseInspector;
import belvidor.realtime.sdk.maintenance.APatch;

public class Version extends ApplicationVersion {

	public static String application_name	= "Banred";
	public static String version 					= "v1.0.00.001-r5.3";
	public static String jdk_version			= "1.6.0_18";
	public static String[] jdk_details	=
	{
		"Java(TM) SE Runtime Environment (build 1.6.0_18-b07)",
		"Java HotSpot(TM) Client VM (build 16.0-b13, mixed mode, sharing)"
	};
	public static String package_name			= "belvidor.realtime.banred";

	/**
	 * Any Throwable from registration is swallowed, so the class still loads, and main and the
	 * getters still work, when registration fails.
	 */
	static 
	{
		try 
		{
			APatch.registerPatches(package_name);
		} catch (Throwable t) {}
	}

	public Version()
	{
		super(version);
	}

	public String getApplicationName()
	{
		return application_name;
	}

	public String getVersion()
	{
		return version;
	}

	public String getJdkVersion()
	{
		return jdk_version;
	}

	public String[] getJdkDetails()
	{
		return jdk_details;
	}

	public String getPackageName()
	{
		return package_name;
	}

	public static void main(String[] args)
	{
		boolean verbose = false;
	
		// Only args[0] is read. -help prints the options but does not return, so the version
		// report still follows. Any other value leaves verbose false.
		if (args.length > 0)
		{
			if (args[0].equalsIgnoreCase("-verbose"))
				verbose = true;
			else if (args[0].equalsIgnoreCase("-help"))
			{
				System.out.println("Optional Parameters:");
				System.out.println(" -verbose: prints out verbose patch validation results");
			}

		}

		System.out.println(application_name +" " +(new Version()).getDisplayString());
		System.out.println("(" +version +")");
		System.out.println("");
		System.out.println("   Tools used to build this version of " +application_name +": ");
		System.out.println("");
		System.out.println("     Java JDK Version " +jdk_version);
		for (int i=0; i<jdk_details.length; i++)
			System.out.println("     " +jdk_details[i]);

		// License details print only when checking is enabled and getLicenseDetails returns
		// non-null.
		if (LicenseInspector.isLicenseCheckingEnabled())
		{
			String license_details = AVersion.getLicenseDetails();

			if (license_details != null)
			{
				System.out.println();
				System.out.println("   License Details:\n");
				System.out.println(license_details);
			}
		}

		// Validation errors are caught and reported on stdout, so main does not end with an
		// exception.
		try
		{
			APatch.validatePackagePatches(package_name,verbose);
		} 
		catch (Throwable e)
		{
			System.out.println("Unable to validate installed patches (" +e +")");
			System.out.println("Please ensure that the maintenance directory exists.");
		}

	}
	/**
	* Returns available patches.
	*/
	public static APatch[] getPatches()
	{
		return APatch.getPatches(package_name);
	}

}
