// Stand-in for the switch SDK's field sensitizers: written from its callers in this project.
package belvidor.realtime.sdk.message;

/** Hides sensitive field contents (PINs, keys) when a message is printed. */
public abstract class FieldSensitizer
{
    private static final FieldSensitizer ALL = new FieldSensitizerAll();

    /** @return a sensitizer that hides the whole value */
    public static FieldSensitizer getAll()
    {
        return ALL;
    }

    /** @return the value as it may be shown */
    public abstract String sensitize(String value);
}
