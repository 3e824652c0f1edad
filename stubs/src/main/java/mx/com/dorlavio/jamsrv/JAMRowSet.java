/*
 * Stand-in for the JAM framework's data layer: an in-memory, scrollable, updatable row set. Rows are Object[];
 * each row keeps its original values and a state (unchanged, inserted, updated; plus a deleted mark).
 */
package mx.com.dorlavio.jamsrv;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import mx.com.dorlavio.jamdb.JAMClienteDB;

public class JAMRowSet implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final int UNCHANGED = 0, INSERTED = 1, UPDATED = 2;

	private static class Row implements Serializable {
		private static final long serialVersionUID = 1L;
		Object[] cur, orig;
		int state;
		boolean deleted;
		Row(Object[] values, int state) { cur = values; orig = values.clone(); this.state = state; }
		Row copy() { Row r = new Row(cur.clone(), state); r.orig = orig.clone(); r.deleted = deleted; return r; }
	}

	private String[] names;
	private int[] types;
	private Map<String, Integer> index;
	private List<Row> rows = new ArrayList<>();
	private int cursor = -1;
	private Object[] insertBuf; // not null while on the insert row
	private String sql, writeTable;

	public JAMRowSet(String[] columnNames, int[] sqlTypes) {
		setColumns(columnNames, sqlTypes);
	}

	/** Reads the columns (names and SQL types) and all rows of a result set. */
	public JAMRowSet(ResultSet rs) throws SQLException {
		ResultSetMetaData md = rs.getMetaData();
		int n = md.getColumnCount();
		String[] nm = new String[n];
		int[] ty = new int[n];
		for (int i = 0; i < n; i++) {
			nm[i] = md.getColumnLabel(i + 1);
			ty[i] = md.getColumnType(i + 1);
		}
		setColumns(nm, ty);
		while (rs.next()) {
			Object[] v = new Object[n];
			for (int i = 0; i < n; i++)
				v[i] = convert(i, isDate(ty[i]) ? rs.getTimestamp(i + 1) : rs.getObject(i + 1));
			rows.add(new Row(v, UNCHANGED));
		}
	}

	private void setColumns(String[] columnNames, int[] sqlTypes) {
		names = columnNames.clone();
		types = sqlTypes.clone();
		index = new HashMap<>();
		for (int i = names.length - 1; i >= 0; i--) index.put(names[i].toUpperCase(Locale.ROOT), i);
	}

	private static boolean isDate(int t) {
		return t == Types.DATE || t == Types.TIME || t == Types.TIMESTAMP || t == Types.TIMESTAMP_WITH_TIMEZONE;
	}

	/** Brings a value to the Java type held for the column's SQL type; a value that does not convert is kept. */
	private Object convert(int c, Object v) {
		if (v == null) return null;
		try {
			switch (types[c]) {
			case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER:
				return v instanceof Integer ? v : Integer.valueOf((int) Math.round(number(v).doubleValue()));
			case Types.BIGINT:
				return v instanceof Long ? v : v instanceof Integer i ? Long.valueOf(i) : Long.valueOf(Math.round(number(v).doubleValue()));
			case Types.NUMERIC: case Types.DECIMAL: case Types.FLOAT: case Types.REAL: case Types.DOUBLE:
				return v instanceof Double ? v : Double.valueOf(number(v).doubleValue());
			case Types.DATE: case Types.TIME: case Types.TIMESTAMP: case Types.TIMESTAMP_WITH_TIMEZONE:
				return v instanceof java.util.Date d && !(v instanceof Timestamp) ? new Timestamp(d.getTime()) : v;
			case Types.BIT: case Types.BOOLEAN:
				return v instanceof Boolean ? v : v instanceof Number n ? n.intValue() != 0 : Boolean.valueOf(v.toString().trim());
			case Types.CHAR: case Types.VARCHAR: case Types.LONGVARCHAR: case Types.NCHAR: case Types.NVARCHAR:
				return v.toString();
			default:
				return v instanceof Number || v instanceof String || v instanceof Boolean || v instanceof java.util.Date
						? v : v.toString();
			}
		} catch (SQLException e) {
			return v;
		}
	}

	private static Number number(Object v) throws SQLException {
		if (v == null) return 0;
		if (v instanceof Number n) return n;
		if (v instanceof Boolean b) return b ? 1 : 0;
		String s = v.toString().trim();
		if (s.isEmpty()) return 0;
		try {
			return Double.valueOf(s);
		} catch (NumberFormatException e) {
			throw new SQLException("Valor no numerico: " + s);
		}
	}

	// ---- columns, raw access ----
	public int getColumnCount() { return names.length; }
	public String getColumnName(int col) { return names[col]; }
	public int getColumnType(int col) { return types[col]; }

	public int findColumn(String name) throws SQLException {
		Integer i = index.get(name.toUpperCase(Locale.ROOT));
		if (i == null) throw new SQLException("Columna no encontrada: " + name);
		return i;
	}

	public int size() { return rows.size(); }
	public boolean isDeleted(int row) { return rows.get(row).deleted; }
	public int getState(int row) { return rows.get(row).state; }
	public Object getOriginalAt(int row, int col) { return rows.get(row).orig[col]; }
	public Object getValueAt(int row, int col) { return rows.get(row).cur[col]; }
	public void setValueAt(int row, int col, Object value) { rows.get(row).cur[col] = value; }
	public int getCursor() { return cursor; }
	public void setCursor(int row) { cursor = row; }
	public String getSql() { return sql; }
	public void setSql(String sql) { this.sql = sql; }
	public String getWriteTable() { return writeTable; }
	public void setWriteTable(String table) { writeTable = table; }

	// ---- navigation ----
	public boolean first() {
		beforeFirst();
		return next();
	}

	public void beforeFirst() {
		insertBuf = null;
		cursor = -1;
	}

	/** Goes to the next row that is not deleted. */
	public boolean next() {
		insertBuf = null;
		for (int i = Math.max(cursor + 1, 0); i < rows.size(); i++) {
			if (!rows.get(i).deleted) {
				cursor = i;
				return true;
			}
		}
		cursor = rows.size();
		return false;
	}

	public int getRowcount() {
		int n = 0;
		for (Row r : rows) if (!r.deleted) n++;
		return n;
	}

	/** True if a row (not deleted) has that value in the column; positions on it. */
	public boolean find(String col, int value) throws SQLException {
		int c = findColumn(col);
		for (int i = 0; i < rows.size(); i++) {
			Object v = rows.get(i).cur[c];
			if (!rows.get(i).deleted && v != null && number(v).doubleValue() == value) {
				insertBuf = null;
				cursor = i;
				return true;
			}
		}
		return false;
	}

	/** True if a row (not deleted) has col = value and exCol <> exValue. */
	public boolean findExclude(String col, int value, String exCol, int exValue) throws SQLException {
		int c = findColumn(col), x = findColumn(exCol);
		for (Row r : rows) {
			if (!r.deleted && r.cur[c] != null && number(r.cur[c]).doubleValue() == value
					&& number(r.cur[x]).doubleValue() != exValue) return true;
		}
		return false;
	}

	// ---- reading ----
	private Row current() throws SQLException {
		if (cursor < 0 || cursor >= rows.size()) throw new SQLException("No hay fila actual");
		return rows.get(cursor);
	}

	private Object[] target() throws SQLException {
		return insertBuf != null ? insertBuf : current().cur;
	}

	public Object getObject(String col) throws SQLException { return target()[findColumn(col)]; }
	public int getInt(String col) throws SQLException { return number(getObject(col)).intValue(); }
	public double getDouble(String col) throws SQLException { return number(getObject(col)).doubleValue(); }

	public String getString(String col) throws SQLException {
		Object v = getObject(col);
		if (v instanceof Double d && d == Math.rint(d) && Math.abs(d) < 1e15) return String.valueOf(d.longValue());
		return v == null ? null : v.toString();
	}

	public java.util.Date getDateTime(String col) throws SQLException {
		Object v = getObject(col);
		if (v == null) return null;
		if (v instanceof java.util.Date d) return new java.util.Date(d.getTime());
		throw new SQLException("La columna " + col + " no es una fecha: " + v);
	}

	// ---- writing ----
	public void moveToInsertRow() { insertBuf = new Object[names.length]; }

	/** Appends the insert row (state inserted); it becomes the current row. */
	public void insertRow() throws SQLException {
		if (insertBuf == null) throw new SQLException("No esta en la fila de insercion");
		rows.add(new Row(insertBuf, INSERTED));
		insertBuf = null;
		cursor = rows.size() - 1;
	}

	public void moveToCurrentRow() { insertBuf = null; }

	private void update(String col, Object value) throws SQLException {
		int c = findColumn(col);
		target()[c] = convert(c, value);
	}

	public void updateInt(String col, int value) throws SQLException { update(col, value); }
	public void updateDouble(String col, double value) throws SQLException { update(col, value); }
	public void updateString(String col, String value) throws SQLException { update(col, value); }
	public void updateNull(String col) throws SQLException { update(col, null); }
	public void updateIntCombo(String col, int id) throws SQLException { update(col, id == -1 ? null : id); }

	public void updateDateTime(String col, java.util.Date d) throws SQLException {
		update(col, d == null ? null : new Timestamp(d.getTime()));
	}

	public void updateRow() throws SQLException {
		Row r = current();
		if (r.state != INSERTED) r.state = UPDATED;
	}

	/** Marks the current row deleted; a following next() goes on to the row after it. */
	public void deleteRow() throws SQLException { current().deleted = true; }

	/** Undoes pending changes: drops inserted rows, restores the originals of the others. */
	public void cancelIDModifications() {
		rows.removeIf(r -> r.state == INSERTED);
		for (Row r : rows) {
			r.cur = r.orig.clone();
			r.state = UNCHANGED;
			r.deleted = false;
		}
		insertBuf = null;
		cursor = -1;
	}

	/**
	 * After a commit: the given rows (index to final values) are accepted; deleted ones are removed,
	 * the others take the values, which become their originals.
	 */
	public void acceptChanges(Map<Integer, Object[]> written) {
		List<Row> kept = new ArrayList<>();
		int c = cursor;
		for (int i = 0; i < rows.size(); i++) {
			Row r = rows.get(i);
			Object[] v = written.get(i);
			if (v != null && r.deleted) {
				if (i <= cursor) c--;
				continue;
			}
			if (v != null) {
				r.cur = v.clone();
				r.orig = v.clone();
				r.state = UNCHANGED;
			}
			kept.add(r);
		}
		rows = kept;
		cursor = c;
	}

	public JAMRowSet createCopy() {
		JAMRowSet rs = new JAMRowSet(names, types);
		for (Row r : rows) rs.rows.add(r.copy());
		rs.cursor = cursor;
		rs.sql = sql;
		rs.writeTable = writeTable;
		return rs;
	}

	/** Runs getSql() again and replaces columns and rows. */
	public void refresh() throws SQLException {
		if (sql == null) throw new SQLException("El conjunto de filas no tiene consulta");
		JAMRowSet rs;
		try {
			rs = JAMClienteDB.getRowSets(new String[] { sql })[0];
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e.getMessage(), e);
		}
		setColumns(rs.names, rs.types);
		rows = rs.rows;
		insertBuf = null;
		cursor = -1;
		if (writeTable == null) writeTable = rs.writeTable;
	}
}
