// Stand-in for the transaction manager's missing-batch exception: written from its callers in this project.
package belvidor.realtime.apps.tranmgr;

/** No batch is kept for the recon entity and date asked for. */
public class XBatchNotFound extends Exception
{
	public XBatchNotFound(String message)
	{
		super(message);
	}
}
