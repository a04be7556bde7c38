// Stand-in for the switch SDK's event category: written from its callers in this project.
package belvidor.realtime.sdk.eventrecorder;

/** A category an event belongs to; each category is a single instance. */
public abstract class ACategory
{
}
