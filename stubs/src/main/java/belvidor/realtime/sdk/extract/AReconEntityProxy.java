// Stand-in for the switch SDK's recon entity proxy: written from its callers in this project.
package belvidor.realtime.sdk.extract;

import java.sql.Date;
import java.sql.SQLException;

import belvidor.realtime.apps.tranmgr.XBatchNotFound;

/** A reconciliation entity of a node: the party whose batches are settled. */
public abstract class AReconEntityProxy
{
	/** The entity's batch for a business date. */
	public abstract ABatchProxy getBatch(Date date) throws XBatchNotFound, SQLException;
}
