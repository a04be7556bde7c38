// Stand-in for the switch SDK's field validator interface: written from its callers in this project.
package belvidor.realtime.sdk.message;

/** Checks the characters of a field. */
public interface IValidator
{
    boolean isValid(Field field);

    /** @return the ISO 8583 attribute ("n", "an", "ans", "ns"; "b" for unchecked data) */
    String describe();
}
