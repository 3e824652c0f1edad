// Stand-in for the JAM framework: a table model over a row set, in the order of its sort keys, without deleted rows.
package mx.com.dorlavio.jamcomponents.jamgrid;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import javax.swing.table.AbstractTableModel;
import mx.com.dorlavio.jamsrv.JAMRowSet;

public class JAMSortedView extends AbstractTableModel {

	private static final long serialVersionUID = 1L;
	private final JAMRowSet rs;
	private final List<Integer> keys = new ArrayList<>();
	/** view row -> row-set row */
	private int[] map = new int[0];

	public JAMSortedView(JAMRowSet rs) {
		this(rs, null);
	}

	/** writeTable: the table the row set is written to (views carry display columns). */
	public JAMSortedView(JAMRowSet rs, String writeTable) {
		this.rs = rs;
		if (writeTable != null) rs.setWriteTable(writeTable);
		rebuild();
	}

	JAMRowSet getRowSet() {
		return rs;
	}

	/** Column index by name, case-insensitive; -1 if none. */
	int indexOf(String name) {
		for (int i = 0; i < rs.getColumnCount(); i++) if (rs.getColumnName(i).equalsIgnoreCase(name)) return i;
		return -1;
	}

	void addSortKey(int col) {
		keys.add(col);
		rebuild();
	}

	/** Reads the row set again: rows not deleted, sorted by the keys. */
	void rebuild() {
		List<Integer> rows = new ArrayList<>();
		for (int i = 0; i < rs.size(); i++) if (!rs.isDeleted(i)) rows.add(i);
		Comparator<Integer> cmp = (a, b) -> 0;
		for (int k : keys) cmp = cmp.thenComparing((a, b) -> comparar(rs.getValueAt(a, k), rs.getValueAt(b, k)));
		rows.sort(cmp);
		map = rows.stream().mapToInt(Integer::intValue).toArray();
		fireTableDataChanged();
	}

	private static int comparar(Object a, Object b) {
		if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
		if (a instanceof Number && b instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		if (a instanceof Date && b instanceof Date) return ((Date) a).compareTo((Date) b);
		return a.toString().compareToIgnoreCase(b.toString());
	}

	int toModel(int viewRow) {
		return viewRow >= 0 && viewRow < map.length ? map[viewRow] : -1;
	}

	int toView(int rsRow) {
		for (int i = 0; i < map.length; i++) if (map[i] == rsRow) return i;
		return -1;
	}

	@Override
	public int getRowCount() {
		return map.length;
	}

	@Override
	public int getColumnCount() {
		return rs.getColumnCount();
	}

	@Override
	public String getColumnName(int col) {
		return rs.getColumnName(col);
	}

	@Override
	public Object getValueAt(int row, int col) {
		return map[row] < rs.size() ? rs.getValueAt(map[row], col) : null;
	}
}
