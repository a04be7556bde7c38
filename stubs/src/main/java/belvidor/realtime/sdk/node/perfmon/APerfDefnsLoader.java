// Stand-in for the switch SDK's performance-counter definitions loader: written from its callers in this project.
package belvidor.realtime.sdk.node.perfmon;

/**
 * Base of a component's performance-counter definitions.
 */
public abstract class APerfDefnsLoader
{
	protected APerfDefnsLoader()
	{
	}
}
