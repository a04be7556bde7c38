// Stand-in for the switch SDK's XNodeParameterUnknown: written from its callers in this project.
package belvidor.realtime.sdk.node;

/** A get or set command names a parameter the driver does not have. */
public class XNodeParameterUnknown extends Exception
{
}
