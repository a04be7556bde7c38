// Stand-in for the switch SDK's persistent timed hashtable: written from its callers in this project.
package belvidor.realtime.sdk.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import belvidor.realtime.sdk.jdbc.JdbcManager;

/**
 * A timed hashtable kept in a database table, so that its entries outlive the process. An entry
 * expires once the table's period (milliseconds) has passed since it was put. The table is created
 * from its description when missing, with one more column, put_time_ms, for the time of the put; the
 * value of an entry is kept in the description's first column (null allowed when that column is
 * nullable). Reads are served from memory, loaded from the table at construction; writes go to both.
 */
public class PersistentTimedHashtable
{
	private final BackingTableDescription desc;
	private final long period;
	private final Map<String, Entry> entries = new HashMap<>();

	private record Entry(Object value, long put_time) {}

	public PersistentTimedHashtable(BackingTableDescription desc, long period) throws SQLException
	{
		for (char c : BackingTableDescription.INVALID_CHARS)
			if (desc.table_name.indexOf(c) >= 0)
				throw new SQLException("invalid character '" + c + "' in table name " + desc.table_name);
		this.desc = desc;
		this.period = period;
		StringBuilder ddl = new StringBuilder("CREATE TABLE IF NOT EXISTS " + desc.table_name + " (" + desc.key.sql() + " PRIMARY KEY");
		for (BackingTableDescription.Column c : desc.columns)
			ddl.append(", ").append(c.sql());
		ddl.append(", put_time_ms BIGINT NOT NULL)");
		long cutoff = System.currentTimeMillis() - period;
		Connection cn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			cn = JdbcManager.getDefaultConnection();
			cn.createStatement().execute(ddl.toString());
			stmt = cn.prepareStatement("DELETE FROM " + desc.table_name + " WHERE put_time_ms <= ?");
			stmt.setLong(1, cutoff);
			stmt.executeUpdate();
			stmt.close();
			stmt = cn.prepareStatement("SELECT " + desc.key.name() + ", " + valueColumn().name() + ", put_time_ms FROM " + desc.table_name);
			rs = stmt.executeQuery();
			while (rs.next())
				entries.put(rs.getString(1), new Entry(rs.getObject(2), rs.getLong(3)));
			JdbcManager.commit(cn, stmt, rs);
		}
		finally
		{
			JdbcManager.cleanup(cn, stmt, rs);
		}
	}

	public synchronized boolean containsKey(String key) throws SQLException
	{
		purge();
		return entries.containsKey(key);
	}

	public synchronized Object get(String key) throws SQLException
	{
		purge();
		Entry e = entries.get(key);
		return e == null ? null : e.value;
	}

	/** Puts the value for the table's period; returns the value it replaces, or null. */
	public synchronized Object put(String key, Object value) throws SQLException
	{
		purge();
		long now = System.currentTimeMillis();
		BackingTableDescription.Column v = valueColumn();
		update("INSERT INTO " + desc.table_name + " (" + desc.key.name() + ", " + v.name() + ", put_time_ms) VALUES (?, ?, ?)"
			+ " ON CONFLICT (" + desc.key.name() + ") DO UPDATE SET " + v.name() + " = EXCLUDED." + v.name()
			+ ", put_time_ms = EXCLUDED.put_time_ms", key, value, now);
		Entry old = entries.put(key, new Entry(value, now));
		return old == null ? null : old.value;
	}

	/** Removes the entry; returns its value, or null. */
	public synchronized Object remove(String key) throws SQLException
	{
		purge();
		update("DELETE FROM " + desc.table_name + " WHERE " + desc.key.name() + " = ?", key);
		Entry old = entries.remove(key);
		return old == null ? null : old.value;
	}

	private BackingTableDescription.Column valueColumn()
	{
		return desc.columns.get(0);
	}

	/** Drops the expired entries, from memory and from the table. */
	private void purge() throws SQLException
	{
		long cutoff = System.currentTimeMillis() - period;
		List<String> expired = new ArrayList<>();
		entries.forEach((k, e) -> { if (e.put_time <= cutoff) expired.add(k); });
		for (String k : expired)
		{
			update("DELETE FROM " + desc.table_name + " WHERE " + desc.key.name() + " = ? AND put_time_ms <= ?", k, cutoff);
			entries.remove(k);
		}
	}

	private void update(String sql, Object... params) throws SQLException
	{
		Connection cn = null;
		PreparedStatement stmt = null;
		try
		{
			cn = JdbcManager.getDefaultConnection();
			stmt = cn.prepareStatement(sql);
			for (int i = 0; i < params.length; i++)
				if (params[i] == null)
					stmt.setNull(i + 1, valueColumn().type());
				else
					stmt.setObject(i + 1, params[i]);
			stmt.executeUpdate();
			JdbcManager.commit(cn, stmt, null);
		}
		finally
		{
			JdbcManager.cleanup(cn, stmt, null);
		}
	}
}
