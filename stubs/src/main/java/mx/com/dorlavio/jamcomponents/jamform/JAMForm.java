// Stand-in for the JAM framework: the base of a form, with its selection grid, edit panel and button bar.
package mx.com.dorlavio.jamcomponents.jamform;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import mx.com.dorlavio.jamcomponents.JAMCursor;
import mx.com.dorlavio.jamcomponents.jamform.events.ButtonPressedEvent;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMGrid;
import mx.com.dorlavio.jamdb.JAMClienteDB;
import mx.com.dorlavio.jamsrv.JAMRowSet;
import mx.com.dorlavio.jamsrv.JAMUtil;

/**
 * North: the header panel over the button bar. Centre: the selection grid or the edit panel (card layout).
 * South: the footer panel. Buttons by index: 0 Alta, 1 Modi, 2 Baja, 3 Consulta, 4 Reporte, 5 Informe,
 * 6 Acepta, 7 Cancela (component names as in NOMBRES). 4 and 5 are outputs: EventoReporte/EventoInforme,
 * then EventoAceptaReporte/EventoAceptaInforme unless cancelled; the view does not change.
 */
public abstract class JAMForm extends JInternalFrame {

	private static final long serialVersionUID = 1L;
	private static final String[] NOMBRES = {"Alta", "Modi", "Baja", "Consulta", "Reporte", "Informe", "Acepta", "Cancela"};
	private static final String[] TEXTOS = {"Alta", "Modificar", "Baja", "Consulta", "Reporte", "Informe", "Aceptar", "Cancelar"};
	/** Host table of functions (forms) by class name; see stubs/db. */
	private static final String SQL_FUNCION = "SELECT ID_FUNCION FROM JAMSYST_FUNCIONES WHERE FUNCION_CLASE = ?";

	private final JButton[] botones = new JButton[8];
	private final JPanel cab = new JPanel(new BorderLayout());
	private final JPanel pie = new JPanel(new BorderLayout());
	private final JPanel centro = new JPanel(new CardLayout());
	private final JAMGrid selectionGrid = new JAMGrid();
	private int idColumn = 0;
	private int lastButton = -1;

	public JAMForm() {
		super();
		armar();
	}

	public JAMForm(String title) {
		super(title);
		armar();
	}

	public JAMForm(String title, boolean resizable) {
		super(title, resizable);
		armar();
	}

	public JAMForm(String title, boolean resizable, boolean closable) {
		super(title, resizable, closable);
		armar();
	}

	public JAMForm(String title, boolean resizable, boolean closable, boolean maximizable) {
		super(title, resizable, closable, maximizable);
		armar();
	}

	public JAMForm(String title, boolean resizable, boolean closable, boolean maximizable, boolean iconifiable) {
		super(title, resizable, closable, maximizable, iconifiable);
		armar();
	}

	private void armar() {
		JPanel barra = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 2));
		for (int i = 0; i < botones.length; i++) {
			final int n = i;
			botones[i] = new JButton(TEXTOS[i]);
			botones[i].setName(NOMBRES[i]);
			botones[i].addActionListener(e -> presionar(n));
			barra.add(botones[i]);
		}
		JPanel norte = new JPanel(new BorderLayout());
		norte.add(cab, BorderLayout.CENTER);
		norte.add(barra, BorderLayout.SOUTH);
		centro.add(selectionGrid, "GRID");
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(norte, BorderLayout.NORTH);
		getContentPane().add(centro, BorderLayout.CENTER);
		getContentPane().add(pie, BorderLayout.SOUTH);
		mostrar(false);
	}

	/** Shows the edit card (buttons 6-7 on) or the selection card (buttons 0-5 on). */
	private void mostrar(boolean edicion) {
		((CardLayout) centro.getLayout()).show(centro, edicion ? "EDIT" : "GRID");
		for (int i = 0; i < botones.length; i++) botones[i].setEnabled(i < 6 ? !edicion : edicion);
	}

	private void evento(int n, ButtonPressedEvent e) throws Exception {
		switch (n) {
		case 0: EventoAlta(e); break;
		case 1: EventoModi(e); break;
		case 2: EventoBaja(e); break;
		case 3: EventoConsulta(e); break;
		case 4: EventoReporte(e); break;
		case 5: EventoInforme(e); break;
		}
	}

	private void acepta(int n, ButtonPressedEvent e) throws Exception {
		switch (n) {
		case 0: EventoAceptaAlta(e); break;
		case 1: EventoAceptaModi(e); break;
		case 2: EventoAceptaBaja(e); break;
		case 3: EventoAceptaConsulta(e); break;
		case 4: EventoAceptaReporte(e); break;
		case 5: EventoAceptaInforme(e); break;
		}
	}

	private void presionar(int n) {
		ButtonPressedEvent e = new ButtonPressedEvent(this);
		if (n == 4 || n == 5) {
			try {
				evento(n, e);
				if (!e.isCancel()) acepta(n, e);
			} catch (Exception ex) {
				showDialog(mensaje(ex));
			}
		} else if (n == 6) {
			try {
				acepta(lastButton, e);
			} catch (Exception ex) {
				showDialog(mensaje(ex));
				try {
					EventoErrorCancelaAcepta();
				} catch (Exception ex2) {
					showDialog(mensaje(ex2));
				}
				return;
			}
			if (!e.isCancel()) mostrar(false);
		} else if (n == 7) {
			try {
				EventoCancela();
			} catch (Exception ex) {
				showDialog(mensaje(ex));
			}
			mostrar(false);
		} else {
			lastButton = n;
			try {
				evento(n, e);
			} catch (Exception ex) {
				showDialog(mensaje(ex));
				try {
					EventoErrorAltBajaModi();
				} catch (Exception ex2) {
					showDialog(mensaje(ex2));
				}
				return;
			}
			if (!e.isCancel()) mostrar(true);
		}
	}

	private static String mensaje(Exception e) {
		return e.getMessage() != null ? e.getMessage() : e.toString();
	}

	public void setClass(JAMForm form, int idColumn, JPanel editPanel) {
		this.idColumn = idColumn;
		centro.add(editPanel, "EDIT");
	}

	public void addCabPanel(JPanel panel) {
		cab.add(panel, BorderLayout.CENTER);
	}

	public void addPiePanel(JPanel panel) {
		pie.add(panel, BorderLayout.CENTER);
	}

	public void setButtonEnabled(int index, boolean enabled) {
		botones[index].setEnabled(enabled);
	}

	/** The last of buttons 0-3 pressed (-1 before any). */
	public int getLastButtonPressed() {
		return lastButton;
	}

	public JAMGrid getSelectionGrid() {
		return selectionGrid;
	}

	/** The selection grid's row set, positioned on its selected row. */
	public JAMRowSet getSearchRowset() {
		return selectionGrid.getRowset();
	}

	/** -1 while the last button is Alta or no row is selected, else the selected row's id. */
	public int getIdTroncal() {
		if (lastButton == 0 || selectionGrid.getSelectedRows().length == 0) return -1;
		JAMRowSet rs = selectionGrid.getRowset();
		if (rs == null || rs.getCursor() < 0) return -1;
		Object v = rs.getValueAt(rs.getCursor(), idColumn);
		return v instanceof Number ? ((Number) v).intValue() : -1;
	}

	public void JAMValidaVista(String msg) throws Exception {
		if (selectionGrid.getSelectedRows().length == 0) throw new Exception(msg);
	}

	public void showDialog(String msg) {
		JAMUtil.showDialog(msg, this);
	}

	public void JAMSetCursorOn() {
		JAMCursor.setCursorOn(this);
	}

	public void JAMSetCursorOff() {
		JAMCursor.setCursorOff(this);
	}

	/** The id of this form's function in the host's table of functions, looked up by class name. */
	public int ParamJAMIdFuncUsuario() throws SQLException {
		try (Connection c = JAMClienteDB.getConnection(); PreparedStatement ps = c.prepareStatement(SQL_FUNCION)) {
			ps.setString(1, getClass().getName());
			try (ResultSet r = ps.executeQuery()) {
				if (r.next()) return r.getInt(1);
			}
		}
		throw new SQLException("La forma " + getClass().getName() + " no esta registrada en las funciones");
	}

	public abstract void EventoAlta(ButtonPressedEvent e) throws Exception;
	public abstract void EventoModi(ButtonPressedEvent e) throws Exception;
	public abstract void EventoBaja(ButtonPressedEvent e) throws Exception;
	public abstract void EventoConsulta(ButtonPressedEvent e) throws Exception;
	public abstract void EventoReporte(ButtonPressedEvent e) throws Exception;
	public abstract void EventoInforme(ButtonPressedEvent e) throws Exception;
	public abstract void EventoAceptaAlta(ButtonPressedEvent e) throws Exception;
	public abstract void EventoAceptaModi(ButtonPressedEvent e) throws Exception;
	public abstract void EventoAceptaBaja(ButtonPressedEvent e) throws Exception;
	public abstract void EventoAceptaConsulta(ButtonPressedEvent e) throws Exception;
	public abstract void EventoAceptaReporte(ButtonPressedEvent e) throws Exception;
	public abstract void EventoAceptaInforme(ButtonPressedEvent e) throws Exception;
	public abstract void EventoCancela() throws Exception;
	public abstract void EventoErrorAltBajaModi() throws Exception;
	public abstract void EventoErrorCancelaAcepta() throws Exception;
}
