// Stand-in for the switch SDK's XNodeParameterValueInvalid: written from its callers in this project.
package belvidor.realtime.sdk.node;

/** A set command gives a value the driver cannot take. */
public class XNodeParameterValueInvalid extends Exception
{
}
