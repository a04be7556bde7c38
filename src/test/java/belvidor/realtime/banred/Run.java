package belvidor.realtime.banred;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Runs a program's main in this JVM, or in a child JVM, and returns what it printed.
 */
public final class Run
{
	public interface Body { void run() throws Exception; }

	public static String capture(Body body) throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush, and UTF-8 both here and when decoding, so the buffer holds all that was
		// printed.
		System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
		try
		{
			body.run();
		}
		finally
		{
			// Restored even when body throws; the exception then propagates and the captured
			// output is dropped.
			System.setOut(out);
		}
		return buffer.toString(StandardCharsets.UTF_8);
	}

	/** Runs a host runner script, as the README does, and returns what it printed. */
	public static String host(String script) throws Exception
	{
		// Runs in this JVM, so system properties and static state such as loaded keys carry over
		// between runs.
		return capture(() -> belvidor.realtime.sdk.node.InterchangeHost.main(new String[] {script}));
	}

	/** Runs the class's main in a child JVM; the exit status comes first, on a line of its own. */
	public static String child(Map<String, String> env, Class<?> main, String... args) throws Exception
	{
		List<String> command = new ArrayList<>(Arrays.asList(
			System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), main.getName()));
		command.addAll(Arrays.asList(args));
		ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
		builder.environment().putAll(env);
		Process process = builder.start();
		// Output is read fully before waitFor, so a child filling the pipe cannot block.
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		return process.waitFor() + "\n" + output;
	}
}
