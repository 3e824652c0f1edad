/*
 * Stand-in for the JAM framework's data layer: runs the form's SQL over JDBC (PostgreSQL) into row sets and
 * writes groups of row sets back in one transaction. Settings: jam.db.url, jam.db.user, jam.db.password.
 */
package mx.com.dorlavio.jamdb;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mx.com.dorlavio.jamsrv.JAMDataActionsGroup;
import mx.com.dorlavio.jamsrv.JAMRowSet;

public class JAMClienteDB {
	private static final Pattern FROM = Pattern.compile(
			"(?is)^\\s*select\\b.*?\\bfrom\\s+(.*?)\\s*(?:\\b(?:where|group|order|limit|offset|having|union|for)\\b|;|$)");
	private static final Pattern SINGLE = Pattern.compile("(?i)([a-z_][\\w$]*(?:\\.[a-z_][\\w$]*)?)(?:\\s+(?:as\\s+)?[a-z_]\\w*)?");

	/** The columns of a write table that the row set also has: row-set index, real name, SQL type. */
	private record Table(String name, List<Integer> cols, List<String> dbNames, List<Integer> types) {}

	private JAMClienteDB() {}

	public static Connection getConnection() throws SQLException {
		return DriverManager.getConnection(System.getProperty("jam.db.url", "jdbc:postgresql://localhost:5432/sgp"),
				System.getProperty("jam.db.user", "sgp"), System.getProperty("jam.db.password", "sgp"));
	}

	/** One row set per statement, in order, on one connection; statements that give no rows answer an empty row set. */
	public static JAMRowSet[] getRowSets(String[] sqls) throws Exception {
		JAMRowSet[] out = new JAMRowSet[sqls.length];
		try (Connection cn = getConnection(); Statement st = cn.createStatement()) {
			for (int i = 0; i < sqls.length; i++) {
				if (sqls[i] != null && st.execute(sqls[i])) {
					try (ResultSet rs = st.getResultSet()) {
						out[i] = new JAMRowSet(rs);
					}
					out[i].setSql(sqls[i]);
					out[i].setWriteTable(writeTable(sqls[i]));
				} else out[i] = new JAMRowSet(new String[0], new int[0]);
			}
		}
		return out;
	}

	/** The single table or view a SELECT reads from, else null. */
	static String writeTable(String sql) {
		Matcher m = FROM.matcher(sql);
		if (!m.find()) return null;
		Matcher t = SINGLE.matcher(m.group(1).trim());
		return t.matches() ? t.group(1) : null;
	}

	/** Writes every action of the group in one transaction; on any error rolls back and throws the database's message. */
	public static void setTransaction(JAMDataActionsGroup g) throws Exception {
		Map<String, Map<Long, Object>> keys = new HashMap<>();
		Map<JAMRowSet, Map<Integer, Object[]>> written = new IdentityHashMap<>();
		try (Connection cn = getConnection()) {
			cn.setAutoCommit(false);
			try {
				Map<String, Table> tables = new HashMap<>();
				for (int a = 0; a < g.size(); a++) keys.put(g.getName(a), write(cn, g, a, keys, written, tables));
				cn.commit();
			} catch (Exception e) {
				cn.rollback();
				throw new Exception(e.getMessage(), e);
			}
		}
		for (Map.Entry<JAMRowSet, Map<Integer, Object[]>> e : written.entrySet()) e.getKey().acceptChanges(e.getValue());
	}

	/** Writes one action's pending rows; answers its map original pk -> final pk. */
	private static Map<Long, Object> write(Connection cn, JAMDataActionsGroup g, int a, Map<String, Map<Long, Object>> keys,
			Map<JAMRowSet, Map<Integer, Object[]>> written, Map<String, Table> tables) throws Exception {
		Map<Long, Object> map = new HashMap<>();
		JAMRowSet rs = g.getRowSet(a);
		if (rs == null) return map;
		int pk = rs.findColumn(g.getPkColumn(a)), fk = -1;
		Map<Long, Object> header = null;
		if (g.getHeader(a) != null) {
			header = keys.get(g.getHeader(a));
			if (header == null) throw new Exception("Accion de cabecera no encontrada: " + g.getHeader(a));
			fk = rs.findColumn(g.getFkColumn(a));
		}
		Map<Integer, Object[]> done = written.computeIfAbsent(rs, k -> new HashMap<>());
		for (int r = 0; r < rs.size(); r++) {
			int state = rs.getState(r);
			boolean deleted = rs.isDeleted(r);
			Object[] v = done.get(r);
			if (v == null && (state != JAMRowSet.UNCHANGED || deleted)) {
				Object parent = null;
				if (header != null) {
					Long k = key(rs.getValueAt(r, fk));
					if (k == null || !header.containsKey(k)) continue; // pending for another header
					parent = header.get(k);
				}
				v = new Object[rs.getColumnCount()];
				for (int c = 0; c < v.length; c++) v[c] = rs.getValueAt(r, c);
				if (header != null) v[fk] = parent;
				Table t = tables.get(rs.getWriteTable());
				if (t == null) tables.put(rs.getWriteTable(), t = table(cn, rs));
				if (deleted) {
					if (state != JAMRowSet.INSERTED) delete(cn, t, rs, pk, rs.getOriginalAt(r, pk));
				} else if (state == JAMRowSet.UPDATED) {
					v[pk] = rs.getOriginalAt(r, pk);
					update(cn, t, rs, pk, v);
				} else v[pk] = insert(cn, t, rs, pk, v);
				done.put(r, v);
			}
			if (deleted) continue;
			if (v != null) map.put(key(state == JAMRowSet.INSERTED ? rs.getValueAt(r, pk) : rs.getOriginalAt(r, pk)), v[pk]);
			else if (state == JAMRowSet.UNCHANGED) map.put(key(rs.getOriginalAt(r, pk)), rs.getOriginalAt(r, pk));
		}
		return map;
	}

	private static Long key(Object v) {
		if (v instanceof Number n) return n.longValue();
		return v == null ? null : Long.valueOf(v.toString().trim());
	}

	/** The write table's columns (from the database's metadata) that the row set has. */
	private static Table table(Connection cn, JAMRowSet rs) throws SQLException {
		String name = rs.getWriteTable();
		if (name == null) throw new SQLException("El conjunto de filas no tiene tabla de escritura: " + rs.getSql());
		int dot = name.indexOf('.');
		String schema = dot < 0 ? null : name.substring(0, dot), table = name.substring(dot + 1);
		Map<String, Integer> found = new LinkedHashMap<>();
		DatabaseMetaData md = cn.getMetaData();
		for (String[] n : new String[][] { { lower(schema), table.toLowerCase(Locale.ROOT) }, { schema, table } }) {
			try (ResultSet c = md.getColumns(null, n[0], n[1], null)) {
				while (c.next()) found.putIfAbsent(c.getString("COLUMN_NAME"), c.getInt("DATA_TYPE"));
			}
			if (!found.isEmpty()) break;
		}
		if (found.isEmpty()) throw new SQLException("Tabla no encontrada: " + name);
		Table t = new Table(name, new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
		for (Map.Entry<String, Integer> e : found.entrySet()) {
			try {
				t.cols().add(rs.findColumn(e.getKey()));
				t.dbNames().add(e.getKey());
				t.types().add(e.getValue());
			} catch (SQLException notInRowSet) {
				// the table column is not in the row set: left out
			}
		}
		return t;
	}

	private static String lower(String s) { return s == null ? null : s.toLowerCase(Locale.ROOT); }

	private static String q(String column) { return "\"" + column.replace("\"", "\"\"") + "\""; }

	private static int pos(Table t, JAMRowSet rs, int pk) throws SQLException {
		int i = t.cols().indexOf(pk);
		if (i < 0) throw new SQLException("La tabla " + t.name() + " no tiene la columna " + rs.getColumnName(pk));
		return i;
	}

	private static void bind(PreparedStatement ps, int i, Object v, int type) throws SQLException {
		if (v == null) ps.setNull(i, type);
		else ps.setObject(i, v instanceof java.util.Date d && !(v instanceof Timestamp) ? new Timestamp(d.getTime()) : v, type);
	}

	private static void delete(Connection cn, Table t, JAMRowSet rs, int pk, Object key) throws SQLException {
		int p = pos(t, rs, pk);
		try (PreparedStatement ps = cn.prepareStatement("DELETE FROM " + t.name() + " WHERE " + q(t.dbNames().get(p)) + " = ?")) {
			bind(ps, 1, key, t.types().get(p));
			ps.executeUpdate();
		}
	}

	private static void update(Connection cn, Table t, JAMRowSet rs, int pk, Object[] v) throws SQLException {
		int p = pos(t, rs, pk);
		StringBuilder sb = new StringBuilder("UPDATE ").append(t.name()).append(" SET ");
		List<Integer> set = new ArrayList<>();
		for (int i = 0; i < t.cols().size(); i++) {
			if (i == p) continue;
			sb.append(set.isEmpty() ? "" : ", ").append(q(t.dbNames().get(i))).append(" = ?");
			set.add(i);
		}
		if (set.isEmpty()) return;
		sb.append(" WHERE ").append(q(t.dbNames().get(p))).append(" = ?");
		try (PreparedStatement ps = cn.prepareStatement(sb.toString())) {
			int n = 0;
			for (int i : set) bind(ps, ++n, v[t.cols().get(i)], t.types().get(i));
			bind(ps, ++n, v[pk], t.types().get(p));
			ps.executeUpdate();
		}
	}

	/** Inserts the row, leaving the pk to the table's sequence when it is null or <= 0; answers the stored pk. */
	private static Object insert(Connection cn, Table t, JAMRowSet rs, int pk, Object[] v) throws SQLException {
		int p = pos(t, rs, pk);
		Long given = key(v[pk]);
		StringBuilder cols = new StringBuilder(), marks = new StringBuilder();
		List<Integer> used = new ArrayList<>();
		for (int i = 0; i < t.cols().size(); i++) {
			if (i == p && (given == null || given <= 0)) continue;
			cols.append(used.isEmpty() ? "" : ", ").append(q(t.dbNames().get(i)));
			marks.append(used.isEmpty() ? "?" : ", ?");
			used.add(i);
		}
		String sql = "INSERT INTO " + t.name() + (used.isEmpty() ? " DEFAULT VALUES" : " (" + cols + ") VALUES (" + marks + ")")
				+ " RETURNING " + q(t.dbNames().get(p));
		try (PreparedStatement ps = cn.prepareStatement(sql)) {
			int n = 0;
			for (int i : used) bind(ps, ++n, v[t.cols().get(i)], t.types().get(i));
			try (ResultSet r = ps.executeQuery()) {
				r.next();
				return r.getObject(1);
			}
		}
	}
}
