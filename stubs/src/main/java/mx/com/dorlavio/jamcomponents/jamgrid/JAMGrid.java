// Stand-in for the JAM framework: a titled table over a JAMSortedView, kept in step with its row set's cursor.
package mx.com.dorlavio.jamcomponents.jamgrid;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import mx.com.dorlavio.jamsrv.JAMRowSet;
import mx.com.dorlavio.jamsrv.JAMUtil;

public class JAMGrid extends JPanel {

	private static final long serialVersionUID = 1L;
	private final JTable table = new JTable();
	private final TitledBorder borde = BorderFactory.createTitledBorder("");
	private JAMSortedView view;
	private TableColumn[] cols = new TableColumn[0];
	private boolean[] visibles = new boolean[0];
	private boolean semaforo, marcador, allowDelete;
	private int ultIdDelete = -1;
	/** Called after the rows shown change (used by JAMGridEditable for its sum). */
	Runnable alCambiar;

	/** A column of the grid, by name. */
	public class Columna {
		private final int i;

		Columna(int i) {
			this.i = i;
		}

		public void setHeader(String header) {
			cols[i].setHeaderValue(header);
			table.getTableHeader().repaint();
		}

		public void setVisible(boolean visible) {
			visibles[i] = visible;
			armarColumnas();
		}
	}

	public JAMGrid() {
		super(new BorderLayout());
		setBorder(borde);
		table.setAutoCreateColumnsFromModel(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setDefaultRenderer(Object.class, new Celda());
		table.getSelectionModel().addListSelectionListener(e -> sincronizar());
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (marcador && e.getClickCount() == 1) marcar(table.rowAtPoint(e.getPoint()), table.columnAtPoint(e.getPoint()));
			}
		});
		table.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("DELETE"), "jamBorrar");
		table.getActionMap().put("jamBorrar", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				if (!allowDelete) return;
				try {
					DeleteCurrentLine();
				} catch (SQLException ex) {
					JAMUtil.showDialog(ex.getMessage(), JAMGrid.this);
				}
			}
		});
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	JAMSortedView getView() {
		return view;
	}

	private void cambio() {
		if (alCambiar != null) alCambiar.run();
	}

	/** Puts the row set's cursor on the selected row. */
	private void sincronizar() {
		int r = table.getSelectedRow();
		if (view != null && r >= 0 && r < view.getRowCount()) view.getRowSet().setCursor(view.toModel(r));
	}

	private void seleccionar(int viewRow) {
		if (viewRow < 0 || viewRow >= table.getRowCount()) return;
		table.setRowSelectionInterval(viewRow, viewRow);
		table.scrollRectToVisible(table.getCellRect(viewRow, 0, true));
	}

	private int indice(String col) {
		int i = view == null ? -1 : view.indexOf(col);
		if (i < 0) throw new IllegalArgumentException("Columna no encontrada: " + col);
		return i;
	}

	/** ID_ + the write table's name up to its first '_' (a GRID_ prefix skipped); else the first column. */
	private int columnaId() {
		String t = view.getRowSet().getWriteTable();
		if (t == null) return 0;
		if (t.toUpperCase().startsWith("GRID_")) t = t.substring(5);
		int u = t.indexOf('_');
		int i = view.indexOf("ID_" + (u > 0 ? t.substring(0, u) : t));
		return i < 0 ? 0 : i;
	}

	private void armarColumnas() {
		TableColumnModel cm = table.getColumnModel();
		while (cm.getColumnCount() > 0) cm.removeColumn(cm.getColumn(0));
		for (int i = 0; i < cols.length; i++) if (visibles[i]) cm.addColumn(cols[i]);
	}

	private void marcar(int viewRow, int viewCol) {
		if (view == null || viewRow < 0 || viewCol < 0) return;
		int c = table.convertColumnIndexToModel(viewCol);
		if (!view.getColumnName(c).equalsIgnoreCase("MARCA")) return;
		JAMRowSet rs = view.getRowSet();
		int row = view.toModel(viewRow);
		Object v = rs.getValueAt(row, c);
		rs.setValueAt(row, c, v instanceof Number && ((Number) v).intValue() == 1 ? 0 : 1);
		view.fireTableRowsUpdated(viewRow, viewRow);
	}

	public void setSortedView(JAMSortedView v) {
		view = v;
		table.setModel(v);
		cols = new TableColumn[v.getColumnCount()];
		visibles = new boolean[cols.length];
		for (int i = 0; i < cols.length; i++) {
			cols[i] = new TableColumn(i, 90);
			cols[i].setHeaderValue(v.getColumnName(i));
			visibles[i] = true;
		}
		armarColumnas();
		cambio();
	}

	public void addSortKey(String col) {
		view.addSortKey(indice(col));
	}

	public Columna getColumn(String col) {
		return new Columna(indice(col));
	}

	public void setAllColumnsVisible(boolean visible) {
		java.util.Arrays.fill(visibles, visible);
		armarColumnas();
	}

	/** Fits every visible column to its header and contents. */
	public void adjustcolumnWidht() {
		for (int v = 0; v < table.getColumnCount(); v++) {
			TableColumn tc = table.getColumnModel().getColumn(v);
			Component h = table.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(table, tc.getHeaderValue(), false, false, -1, v);
			int w = h.getPreferredSize().width;
			for (int r = 0; r < Math.min(table.getRowCount(), 300); r++)
				w = Math.max(w, table.prepareRenderer(table.getCellRenderer(r, v), r, v).getPreferredSize().width);
			tc.setPreferredWidth(Math.min(w + 12, 400));
		}
	}

	public void adjustcolumnWidht(String col, int width) {
		cols[indice(col)].setPreferredWidth(width);
	}

	/** The row set, positioned on the selected row. */
	public JAMRowSet getRowset() {
		if (view == null) return null;
		sincronizar();
		return view.getRowSet();
	}

	public JAMRowSet getRowSetWrite() {
		return view == null ? null : view.getRowSet();
	}

	public int getRowCountReal() {
		return view == null ? 0 : view.getRowCount();
	}

	public int[] getSelectedRows() {
		return table.getSelectedRows();
	}

	public void setSelectionRow(int row, int col) {
		if (row >= 0 && row < table.getRowCount()) table.changeSelection(row, Math.max(0, Math.min(col, table.getColumnCount() - 1)), false, false);
	}

	public JTable retornaGrilla() {
		return table;
	}

	/** Runs the row set's SQL again and reloads, keeping the selected record when it is still there. */
	public void refreshData() throws SQLException {
		if (view == null) return;
		JAMRowSet rs = view.getRowSet();
		int idCol = columnaId(), sel = table.getSelectedRow();
		Object id = sel >= 0 ? view.getValueAt(sel, idCol) : null;
		rs.refresh();
		view.rebuild();
		int nueva = table.getRowCount() > 0 ? 0 : -1;
		for (int r = 0; id != null && r < view.getRowCount(); r++) if (id.equals(view.getValueAt(r, idCol))) nueva = r;
		seleccionar(nueva);
		cambio();
	}

	/** Reloads the view after an insert or update and selects the row set's current row. */
	public void SearchForNewRecords() {
		if (view == null) return;
		int actual = view.getRowSet().getCursor();
		view.rebuild();
		seleccionar(view.toView(actual));
		cambio();
	}

	/** Deletes the selected row from the row set, remembering its id for getUltIdDelete(). */
	public void DeleteCurrentLine() throws SQLException {
		int sel = table.getSelectedRow();
		if (view == null || sel < 0) return;
		JAMRowSet rs = view.getRowSet();
		int row = view.toModel(sel);
		Object id = rs.getValueAt(row, columnaId());
		ultIdDelete = id instanceof Number ? ((Number) id).intValue() : -1;
		rs.setCursor(row);
		rs.deleteRow();
		view.rebuild();
		seleccionar(Math.min(sel, table.getRowCount() - 1));
		cambio();
	}

	public int getUltIdDelete() {
		return ultIdDelete;
	}

	public void setTitulo(String titulo) {
		borde.setTitle(titulo);
		repaint();
	}

	/** Paints each row by its COLOR value: ROJO, AMARILLO, VERDE. */
	public void setSemaforo(boolean semaforo) {
		this.semaforo = semaforo;
		table.repaint();
	}

	/** A click on the MARCA column toggles it 0/1 in the row set. */
	public void setMarcador(boolean marcador) {
		this.marcador = marcador;
	}

	/** The Delete key deletes the selected row. */
	public void setAllowDelete(boolean allowDelete) {
		this.allowDelete = allowDelete;
	}

	private class Celda extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;
		private final SimpleDateFormat fecha = new SimpleDateFormat("dd/MM/yyyy");
		private final DecimalFormat numero = new DecimalFormat("#,##0.00");

		@Override
		public Component getTableCellRendererComponent(JTable t, Object v, boolean sel, boolean foco, int row, int col) {
			boolean derecha = v instanceof Number;
			if (marcador && view.getColumnName(t.convertColumnIndexToModel(col)).equalsIgnoreCase("MARCA")) {
				v = v instanceof Number && ((Number) v).intValue() == 1 ? "[X]" : "[ ]";
				derecha = false;
			} else if (v instanceof Date) v = fecha.format((Date) v);
			else if (v instanceof Double || v instanceof java.math.BigDecimal) v = numero.format(v);
			else if (v instanceof Boolean) v = (Boolean) v ? "Si" : "No";
			super.getTableCellRendererComponent(t, v, sel, foco, row, col);
			setHorizontalAlignment(derecha ? SwingConstants.RIGHT : SwingConstants.LEFT);
			Color fondo = semaforo && !sel ? color(row) : null;
			if (fondo != null) setBackground(fondo);
			else if (!sel) setBackground(t.getBackground());
			return this;
		}

		private Color color(int row) {
			int c = view.indexOf("COLOR");
			Object v = c < 0 ? null : view.getValueAt(row, c);
			String s = v == null ? "" : v.toString().trim().toUpperCase();
			return s.equals("ROJO") ? new Color(255, 170, 170) : s.equals("AMARILLO") ? new Color(255, 245, 150) : s.equals("VERDE") ? new Color(180, 235, 180) : null;
		}
	}
}
