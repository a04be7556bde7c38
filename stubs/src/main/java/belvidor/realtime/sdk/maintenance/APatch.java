// Stand-in for the switch SDK's maintenance patch base: written from its callers in this project.
package belvidor.realtime.sdk.maintenance;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A maintenance patch of a package. A package's patches are its classes Patch001, Patch002, ...
 * Each checks the files it changed.
 */
public abstract class APatch
{
	private static final Map<String, APatch[]> registered = new HashMap<>();
	private static final Pattern VARIABLE = Pattern.compile("%([^%]+)%");

	protected abstract PatchStatus doValidation();

	protected abstract String getDescription();

	protected abstract String getVersionString();

	/**
	 * Registers the package's patch classes, Patch001 onwards, up to the first number missing.
	 */
	public static synchronized void registerPatches(String package_name) throws Exception
	{
		List<APatch> patches = new ArrayList<>();
		for (int nr = 1; ; nr++)
		{
			Class<?> cls;
			try
			{
				cls = Class.forName(package_name + ".Patch" + String.format("%03d", nr));
			}
			catch (ClassNotFoundException e)
			{
				break;
			}
			patches.add((APatch)cls.getDeclaredConstructor().newInstance());
		}
		registered.put(package_name, patches.toArray(new APatch[0]));
	}

	public static synchronized APatch[] getPatches(String package_name)
	{
		APatch[] patches = registered.get(package_name);
		return patches == null ? new APatch[0] : patches;
	}

	/**
	 * Validates each registered patch of the package and prints its status; verbose also prints
	 * the outcome for each file.
	 */
	public static void validatePackagePatches(String package_name, boolean verbose)
	{
		APatch[] patches = getPatches(package_name);
		System.out.println();
		System.out.println("   Installed patches: " + patches.length);
		for (APatch patch : patches)
		{
			PatchStatus status = patch.doValidation();
			System.out.println();
			System.out.println("   " + patch.getVersionString() + " " + (status.valid ? "VALID" : "INVALID"));
			System.out.println("     " + patch.getDescription());
			if (verbose)
				for (String outcome : status.outcomes)
					System.out.println("     " + outcome);
		}
	}

	/**
	 * Checks that the file exists and is not older than the date given as yyyy/MM/dd. The
	 * variables %NAME% in the path are taken from the environment.
	 */
	protected void checkFileDate(String path, String date, PatchStatus status)
	{
		Matcher m = VARIABLE.matcher(path);
		StringBuffer expanded = new StringBuffer();
		while (m.find())
		{
			String value = System.getenv(m.group(1));
			m.appendReplacement(expanded, Matcher.quoteReplacement(value == null ? m.group() : value));
		}
		m.appendTail(expanded);
		File file = new File(expanded.toString().replace('\\', File.separatorChar));
		if (!file.exists())
		{
			status.record("MISSING  " + file, false);
			return;
		}
		String file_date = new SimpleDateFormat("yyyy/MM/dd").format(new Date(file.lastModified()));
		if (file_date.compareTo(date) < 0)
			status.record("OLDER    " + file + " (" + file_date + ", expected " + date + ")", false);
		else
			status.record("OK       " + file + " (" + file_date + ")", true);
	}
}
