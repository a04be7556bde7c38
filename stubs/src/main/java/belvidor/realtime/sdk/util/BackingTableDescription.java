// Stand-in for the switch SDK's backing table description: written from its callers in this project.
package belvidor.realtime.sdk.util;

import java.sql.JDBCType;
import java.util.ArrayList;
import java.util.List;

/**
 * Describes the database table behind a persistent hashtable: its name, its key column and its other
 * columns. The table is created from this description when it is missing.
 */
public class BackingTableDescription
{
	/** Characters that may not appear in a table name; callers replace them. */
	protected static final char[] INVALID_CHARS = { ' ', '\'', '\\', '.', '"', '+', '/', ',', '-', '=', ':', ';', '(', ')', '*' };

	final String table_name;
	Column key;
	final List<Column> columns = new ArrayList<>();

	/** A column: its name, its java.sql.Types type, a length for character types (0 for none). */
	record Column(String name, int type, int length, boolean nullable)
	{
		String sql()
		{
			return name + " " + JDBCType.valueOf(type).getName() + (length > 0 ? "(" + length + ")" : "")
				+ (nullable ? "" : " NOT NULL");
		}
	}

	public BackingTableDescription(String table_name)
	{
		this.table_name = table_name;
	}

	/** The key column, which is the table's primary key. */
	public void setKey(String name, int type, int length)
	{
		key = new Column(name, type, length, false);
	}

	/** The key column; a primary key is never null, so the flag cannot loosen that. */
	public void setKey(String name, int type, int length, boolean nullable)
	{
		setKey(name, type, length);
	}

	public void addColumn(String name, int type, boolean nullable)
	{
		addColumn(name, type, 0, nullable);
	}

	public void addColumn(String name, int type, int length, boolean nullable)
	{
		columns.add(new Column(name, type, length, nullable));
	}
}
