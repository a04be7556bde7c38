// Stand-in for the switch SDK's performance-counter installer: written from its callers in this project.
package belvidor.realtime.sdk.node.perfmon;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Registers and removes a component's performance counters. The registrations are kept in the
 * file counters.properties under the directory named by the system property perfmon.dir
 * (default: the directory perfmon in the working directory).
 */
public class Installer
{
	/**
	 * Registers the component with its task type and counter definitions (null: the defaults).
	 */
	public static void install(String component, String task_type, String definitions)
	{
		Properties store = load();
		store.setProperty(component, task_type + ";" + (definitions == null ? "default" : definitions));
		save(store);
		System.out.println("Installed performance counters for " + component + " (" + task_type + ")");
	}

	public static void uninstall(String component)
	{
		Properties store = load();
		if (store.remove(component) == null)
		{
			System.out.println("No performance counters installed for " + component);
			return;
		}
		save(store);
		System.out.println("Uninstalled performance counters for " + component);
	}

	private static File storeFile()
	{
		return new File(System.getProperty("perfmon.dir", "perfmon"), "counters.properties");
	}

	private static Properties load()
	{
		Properties store = new Properties();
		File file = storeFile();
		if (file.exists())
		{
			try (FileInputStream in = new FileInputStream(file))
			{
				store.load(in);
			}
			catch (IOException e)
			{
				throw new RuntimeException("Cannot read " + file + ": " + e.getMessage(), e);
			}
		}
		return store;
	}

	private static void save(Properties store)
	{
		File file = storeFile();
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file))
		{
			store.store(out, "Installed performance counters");
		}
		catch (IOException e)
		{
			throw new RuntimeException("Cannot write " + file + ": " + e.getMessage(), e);
		}
	}
}
