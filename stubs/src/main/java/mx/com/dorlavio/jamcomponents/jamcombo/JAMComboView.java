// Stand-in for the JAM framework: a combo model over a row set (id and description columns), starting with no selection.
package mx.com.dorlavio.jamcomponents.jamcombo;

import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import mx.com.dorlavio.jamsrv.JAMRowSet;

public class JAMComboView extends AbstractListModel<Object> implements ComboBoxModel<Object> {

	private static final long serialVersionUID = 1L;

	/** One item: its id, text and row in the row set (-1 for the blank item). */
	static final class Item {
		final int id, row;
		final String desc;

		Item(int id, String desc, int row) {
			this.id = id;
			this.desc = desc;
			this.row = row;
		}

		@Override
		public String toString() {
			return desc.isEmpty() ? " " : desc;
		}
	}

	private final JAMRowSet rs;
	private final List<Item> items = new ArrayList<>();
	private Object selected;

	public JAMComboView(JAMRowSet rs, String idCol, String descCol) {
		this(rs, idCol, descCol, false);
	}

	/** blank: a first empty item stands for "none". */
	public JAMComboView(JAMRowSet rs, String idCol, String descCol, boolean blank) {
		this.rs = rs;
		if (blank) items.add(new Item(-1, "", -1));
		int ci = columna(idCol), cd = columna(descCol);
		for (int r = 0; r < rs.size(); r++) {
			if (rs.isDeleted(r)) continue;
			Object id = rs.getValueAt(r, ci), d = rs.getValueAt(r, cd);
			items.add(new Item(id instanceof Number ? ((Number) id).intValue() : id == null ? -1 : Integer.parseInt(id.toString().trim()), d == null ? "" : d.toString(), r));
		}
	}

	private int columna(String nombre) {
		for (int i = 0; i < rs.getColumnCount(); i++) if (rs.getColumnName(i).equalsIgnoreCase(nombre)) return i;
		throw new IllegalArgumentException("Columna no encontrada: " + nombre);
	}

	JAMRowSet getRowSet() {
		return rs;
	}

	/** The item with this id (the blank one excluded), or null. */
	Item buscar(int id) {
		for (Item i : items) if (i.row >= 0 && i.id == id) return i;
		return null;
	}

	@Override
	public int getSize() {
		return items.size();
	}

	@Override
	public Object getElementAt(int index) {
		return items.get(index);
	}

	@Override
	public void setSelectedItem(Object item) {
		if (item == selected) return;
		selected = item;
		fireContentsChanged(this, -1, -1);
	}

	@Override
	public Object getSelectedItem() {
		return selected;
	}
}
