// Stand-in for the switch SDK's NodeDriverEnvAdapter: written from its callers in this project.
package belvidor.realtime.sdk.node;

/** Hands a driver's environment to the active-active message handlers. */
public class NodeDriverEnvAdapter
{
	private final AInterchangeDriverEnvironment interchange;

	public NodeDriverEnvAdapter(AInterchangeDriverEnvironment interchange)
	{
		this.interchange = interchange;
	}

	public AInterchangeDriverEnvironment getInterchangeDriverEnvironment()
	{
		return interchange;
	}
}
