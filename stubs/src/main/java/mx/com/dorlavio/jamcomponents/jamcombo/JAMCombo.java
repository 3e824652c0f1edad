// Stand-in for the JAM framework: a combo over a JAMComboView (ids and the row set's row), or a plain combo.
package mx.com.dorlavio.jamcomponents.jamcombo;

import javax.swing.JComboBox;
import mx.com.dorlavio.jamsrv.JAMRowSet;

public class JAMCombo extends JComboBox<Object> {

	private static final long serialVersionUID = 1L;
	private boolean silencio;

	public JAMCombo() {
		super();
	}

	private JAMComboView.Item item() {
		Object o = getSelectedItem();
		return o instanceof JAMComboView.Item ? (JAMComboView.Item) o : null;
	}

	/** The selected item's id; -1 for none or the blank item. */
	public int getId() {
		JAMComboView.Item i = item();
		return i == null || i.row < 0 ? -1 : i.id;
	}

	public String getDescription() {
		Object o = getSelectedItem();
		return o instanceof JAMComboView.Item ? ((JAMComboView.Item) o).desc : o == null ? "" : o.toString();
	}

	/** The row set, on the selected item's row (before the first row when none). */
	public JAMRowSet getRowset() {
		if (!(getModel() instanceof JAMComboView)) return null;
		JAMRowSet rs = ((JAMComboView) getModel()).getRowSet();
		JAMComboView.Item i = item();
		rs.setCursor(i == null ? -1 : i.row);
		return rs;
	}

	/** Selects the item with this id without an ActionEvent; -1 (or an unknown id) clears the selection. */
	public void positionAt(int id) {
		JAMComboView.Item i = getModel() instanceof JAMComboView ? ((JAMComboView) getModel()).buscar(id) : null;
		silencio = true;
		try {
			setSelectedItem(i);
		} finally {
			silencio = false;
		}
	}

	public void positionById(int id) {
		positionAt(id);
	}

	@Override
	protected void fireActionEvent() {
		if (!silencio) super.fireActionEvent();
	}
}
