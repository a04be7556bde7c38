// Stand-in for the switch SDK's JDBC manager: written from its callers in this project.
package belvidor.realtime.sdk.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Hands out connections to the switch's database and ends their work. The database comes from the
 * system properties jdbc.url, jdbc.user and jdbc.password (default a local PostgreSQL database
 * "banred" with user and password "banred"). Connections do not auto-commit.
 */
public final class JdbcManager
{
	private JdbcManager()
	{
	}

	public static Connection getDefaultConnection() throws SQLException
	{
		Connection cn = DriverManager.getConnection(
			System.getProperty("jdbc.url", "jdbc:postgresql://localhost:5432/banred"),
			System.getProperty("jdbc.user", "banred"),
			System.getProperty("jdbc.password", "banred"));
		cn.setAutoCommit(false);
		return cn;
	}

	/** Commits the connection's work; a connection that is absent or already closed is left alone. */
	public static void commit(Connection cn, Statement stmt, ResultSet rs) throws SQLException
	{
		if (cn != null && !cn.isClosed())
			cn.commit();
	}

	/** Closes what is given, quietly; work not committed is rolled back. */
	public static void cleanup(Connection cn, Statement stmt, ResultSet rs)
	{
		try { if (rs != null) rs.close(); } catch (SQLException e) { /* closing anyway */ }
		try { if (stmt != null) stmt.close(); } catch (SQLException e) { /* closing anyway */ }
		try
		{
			if (cn != null && !cn.isClosed())
			{
				cn.rollback();
				cn.close();
			}
		}
		catch (SQLException e)
		{
			// closing anyway
		}
	}
}
