// Stand-in for the JAM framework: a JAMGrid with Agregar/Modificar/Borrar and, while editing, Grabar/Cancelar
// over an edit panel that replaces the grid.
package mx.com.dorlavio.jamcomponents.jamgrid;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;
import com.toedter.calendar.JDateChooser;
import mx.com.dorlavio.jamcomponents.events.JAMGridEditablePressedEvent;
import mx.com.dorlavio.jamcomponents.events.JAMGridEditablePressedListener;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMCombo;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMComboView;
import mx.com.dorlavio.jamcomponents.jamform.JAMForm;
import mx.com.dorlavio.jamcomponents.visual.JAMAreaTexto;
import mx.com.dorlavio.jamcomponents.visual.JAMInputNumber;
import mx.com.dorlavio.jamsrv.JAMRowSet;
import mx.com.dorlavio.jamsrv.JAMUtil;

public class JAMGridEditable extends JPanel {

	private static final long serialVersionUID = 1L;
	private final JAMGrid grid = new JAMGrid();
	private final JPanel centro = new JPanel(new CardLayout());
	private final JPanel editPanel;
	private final JAMForm form;
	private final JButton[] botones = new JButton[5];
	private final JLabel lblSuma = new JLabel();
	private final List<JAMGridEditablePressedListener> listeners = new ArrayList<>();
	private String sumaTitulo, sumaColumna;
	private boolean borraSola = true, alta;

	public JAMGridEditable() {
		this(null, null, null);
	}

	public JAMGridEditable(JPanel editPanel, JAMForm form) {
		this(editPanel, form, null);
	}

	/** key names the grid (its component name). */
	public JAMGridEditable(JPanel editPanel, JAMForm form, String key) {
		super(new BorderLayout());
		this.editPanel = editPanel;
		this.form = form;
		setName(key);
		centro.add(grid, "GRID");
		centro.add(editPanel != null ? editPanel : new JPanel(), "EDIT");
		// events: 0 Agregar, 1 Modificar, 2 Grabar, 3 Cancelar, 4 Borrar
		String[] nombres = {"Agregar", "Modificar", "Grabar", "Cancelar", "Borrar"};
		JPanel barra = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 2));
		for (int i : new int[] {0, 1, 4, 2, 3}) {
			final int tipo = i;
			botones[i] = new JButton(nombres[i]);
			botones[i].setName(nombres[i]);
			botones[i].addActionListener(e -> presionar(tipo));
			barra.add(botones[i]);
		}
		JPanel sur = new JPanel(new BorderLayout());
		sur.add(barra, BorderLayout.WEST);
		sur.add(lblSuma, BorderLayout.EAST);
		add(sur, BorderLayout.SOUTH); // first, so a search by name meets these buttons before a nested grid's
		add(centro, BorderLayout.CENTER);
		grid.alCambiar = this::mostrarSuma;
		editando(false, false);
	}

	private void editando(boolean si, boolean botonesForma) {
		((CardLayout) centro.getLayout()).show(centro, si ? "EDIT" : "GRID");
		for (int i = 0; i < botones.length; i++) {
			boolean deEdicion = i == 2 || i == 3;
			botones[i].setVisible(deEdicion == si);
			if (deEdicion && si) botones[i].setEnabled(true);
		}
		if (botonesForma && form != null) {
			form.setButtonEnabled(6, !si);
			form.setButtonEnabled(7, !si);
		}
	}

	/** Tells the listeners; true when none cancelled. */
	private boolean avisar(int tipo) {
		JAMGridEditablePressedEvent e = new JAMGridEditablePressedEvent(this, tipo, alta);
		for (JAMGridEditablePressedListener l : new ArrayList<>(listeners)) l.eventJAMGridEditable(e);
		return !e.isCancela();
	}

	private void presionar(int tipo) {
		try {
			if ((tipo == 1 || tipo == 4) && grid.getSelectedRows().length == 0) {
				JAMUtil.showDialog("Debe seleccionar una fila de la grilla", this);
				return;
			}
			switch (tipo) {
			case 0:
			case 1:
				alta = tipo == 0;
				grid.getRowset();
				if (avisar(tipo)) editando(true, true);
				break;
			case 2:
				editando(false, true);
				if (!avisar(2)) editando(true, true);
				break;
			case 3:
				editando(false, true);
				avisar(3);
				break;
			case 4:
				if (borraSola) grid.DeleteCurrentLine();
				avisar(4);
				break;
			}
		} catch (Exception ex) {
			JAMUtil.showDialog(ex.getMessage() != null ? ex.getMessage() : ex.toString(), this);
		}
		mostrarSuma();
	}

	public void addJAMGridEditableListener(JAMGridEditablePressedListener l) {
		listeners.add(l);
	}

	public JAMGrid getJAMGrid() {
		return grid;
	}

	public JAMRowSet getRowSetWrite() {
		return grid.getRowSetWrite();
	}

	public void StartUp(JAMRowSet rs, String writeTable) {
		StartUp(rs, writeTable, true);
	}

	public void StartUp(JAMRowSet rs, boolean borraSola) {
		StartUp(rs, null, borraSola);
	}

	/** Loads the row set with every column hidden; borraSola: Borrar deletes the selected row itself. */
	public void StartUp(JAMRowSet rs, String writeTable, boolean borraSola) {
		this.borraSola = borraSola;
		editando(false, false);
		grid.setSortedView(new JAMSortedView(rs, writeTable));
		grid.setAllColumnsVisible(false);
	}

	/** Enables Grabar and Cancelar. */
	public void setEnabledButtonsEdit(boolean enabled) {
		botones[2].setEnabled(enabled);
		botones[3].setEnabled(enabled);
	}

	public void setTitleGrilla(String titulo) {
		grid.setTitulo(titulo);
	}

	public void setSumaColumna(String titulo, String columna) {
		sumaTitulo = titulo;
		sumaColumna = columna;
		mostrarSuma();
	}

	/** The column's sum over the rows not deleted (0 without a column or rows). */
	public double getSumaColumna() {
		JAMSortedView v = grid.getView();
		int c = v == null || sumaColumna == null ? -1 : v.indexOf(sumaColumna);
		double suma = 0;
		for (int r = 0; c >= 0 && r < v.getRowCount(); r++) {
			Object o = v.getValueAt(r, c);
			if (o instanceof Number) suma += ((Number) o).doubleValue();
		}
		return suma;
	}

	private void mostrarSuma() {
		lblSuma.setText(sumaColumna == null ? "" : sumaTitulo + " " + new DecimalFormat("#,##0.00").format(getSumaColumna()) + " ");
	}

	/** Empties the edit panel's inputs, without going into a nested JAMGridEditable. */
	public void clearGets() {
		if (editPanel != null) limpiar(editPanel);
	}

	private static void limpiar(Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof JAMGridEditable || k instanceof JAMGrid) continue;
			if (k instanceof JDateChooser) ((JDateChooser) k).setDate(null);
			else if (k instanceof JAMInputNumber) ((JAMInputNumber) k).retornaText().setText("");
			else if (k instanceof JAMAreaTexto) ((JAMAreaTexto) k).setText("");
			else if (k instanceof JComboBox) {
				if (k instanceof JAMCombo && ((JAMCombo) k).getModel() instanceof JAMComboView) ((JAMCombo) k).positionAt(-1);
			} else if (k instanceof JCheckBox) ((JCheckBox) k).setSelected(false);
			else if (k instanceof JTextComponent) ((JTextComponent) k).setText("");
			else if (k instanceof Container) limpiar((Container) k);
		}
	}
}
