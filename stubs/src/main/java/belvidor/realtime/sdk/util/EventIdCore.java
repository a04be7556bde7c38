// Stand-in for the switch SDK's base of event id tables: written from its callers in this project.
package belvidor.realtime.sdk.util;

/**
 * Base of an application's table of event ids. An id's high bits give its severity (0xC... error,
 * 0x8... warning, 0x4... informational) and its low word is the support id.
 */
public class EventIdCore
{
}
