// Stand-in for the switch SDK's whole-value sensitizer: written from its callers in this project.
package belvidor.realtime.sdk.message;

/** Hides every character of the value. */
public class FieldSensitizerAll extends FieldSensitizer
{
    public String sensitize(String value)
    {
        return "*".repeat(value.length());
    }
}
