// Stand-in for the transaction manager's batch totals: written from its callers in this project.
package belvidor.realtime.apps.tranmgr;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import belvidor.realtime.sdk.extract.ABatchProxy;
import belvidor.realtime.sdk.extract.AReconEntityProxy;
import belvidor.realtime.sdk.jdbc.JdbcManager;

/**
 * The batch totals the transaction manager keeps per node, recon entity and business date, in the
 * table recon_batch_totals (src/main/sql/schema.sql).
 */
public final class BatchUpload
{
	private static final String[] TOTALS = { "nr_credits", "nr_credits_rev", "nr_debits", "nr_debits_rev",
		"nr_transfers", "nr_transfers_rev", "nr_inquiries", "nr_authorizations", "amount_credits",
		"amount_credits_rev", "amount_debits", "amount_debits_rev" };

	private BatchUpload()
	{
	}

	/** The recon entities that have batches for the node, by name. */
	public static Enumeration<AReconEntityProxy> getReconEntities(String node) throws SQLException
	{
		Vector<AReconEntityProxy> entities = new Vector<>();
		query("SELECT DISTINCT recon_entity FROM recon_batch_totals WHERE node_name = ? ORDER BY recon_entity",
			rs -> entities.add(new ReconEntity(node, rs.getString(1))), node);
		return entities.elements();
	}

	private static final class ReconEntity extends AReconEntityProxy
	{
		private final String node, name;

		ReconEntity(String node, String name)
		{
			this.node = node;
			this.name = name;
		}

		@Override
		public ABatchProxy getBatch(Date date) throws XBatchNotFound, SQLException
		{
			long[][] totals = new long[1][];
			query("SELECT " + String.join(", ", TOTALS) + " FROM recon_batch_totals"
				+ " WHERE node_name = ? AND recon_entity = ? AND batch_date = ?", rs -> {
					totals[0] = new long[TOTALS.length];
					for (int i = 0; i < TOTALS.length; i++)
						totals[0][i] = rs.getLong(i + 1);
				}, node, name, date);
			if (totals[0] == null)
				throw new XBatchNotFound("no batch of " + node + "/" + name + " for " + date);
			return new ABatchProxy(totals[0]) {};
		}
	}

	private interface Row
	{
		void read(ResultSet rs) throws SQLException;
	}

	private static void query(String sql, Row row, Object... params) throws SQLException
	{
		Connection cn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			cn = JdbcManager.getDefaultConnection();
			stmt = cn.prepareStatement(sql);
			for (int i = 0; i < params.length; i++)
				stmt.setObject(i + 1, params[i]);
			rs = stmt.executeQuery();
			while (rs.next())
				row.read(rs);
			JdbcManager.commit(cn, stmt, rs);
		}
		finally
		{
			JdbcManager.cleanup(cn, stmt, rs);
		}
	}
}
