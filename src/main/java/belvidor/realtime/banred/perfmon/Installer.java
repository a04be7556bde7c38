/*
 * Command-line entry point that installs or removes performance monitoring for this component by
 * passing fixed names to the SDK installer. The install call also passes the task type and a null
 * definitions value.
 */
package belvidor.realtime.banred.perfmon;

public class Installer
{
    private static final String COMPONENT_NAME  = "Banred";
    private static final String TASK_TYPE       = "Interchange";
    private static final String PERF_DEFNS      = null;
    
    private static void showUsage (String err)
    {
        System.out.println (err);
        System.out.println ();
        System.out.println ("Usage: Installer <-install|-uninstall>");
    }

    public static void main (String[] args)
    {
        if (args == null || args.length < 1)
        {
            showUsage ("Insufficient arguments");
            // Exiting here is required, because the next line reads args[0] and would fail on an
            // empty array.
            System.exit (-1);
        }

        String sw = args[0];
        // The switch is matched case-insensitively, so -INSTALL also works.
        if (sw.equalsIgnoreCase ("-install") == true)
        {
            belvidor.realtime.sdk.node.perfmon.Installer.install (COMPONENT_NAME, TASK_TYPE, PERF_DEFNS);
        }
        else if (sw.equalsIgnoreCase ("-uninstall") == true)
        {
            belvidor.realtime.sdk.node.perfmon.Installer.uninstall (COMPONENT_NAME);
        }
        else
        {
            showUsage ("Unknown switch '" + sw + "'");
        }
    }
}
