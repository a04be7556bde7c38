// Stand-in for the switch SDK's XLeadershipElectionPending: written from its callers in this project.
package belvidor.realtime.sdk.node;

/** The leader of an active-active pair cannot be elected yet: the partner link is not up. */
public class XLeadershipElectionPending extends Exception
{
	public XLeadershipElectionPending(String message)
	{
		super(message);
	}
}
