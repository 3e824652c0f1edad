/*
 * Stand-in for the JAM framework: a plain report chooser (with JAMPrinterOut, a plain stand-in for a report
 * renderer). Written from the form's calls alone.
 *
 * Reports come from the host's tables:
 *   JAMSYST_FUNCIONES(ID_FUNCION serial pk, FUNCION_CLASE text = fully-qualified class of the form)
 *   JAMSYST_REPORTES(ID_REPORTE serial pk, RELA_FUNCION int -> ID_FUNCION, REPORTE_CODIGO text e.g. '2095',
 *                    REPORTE_NOMBRE text e.g. 'Cotizacion', REPORTE_SQL text)
 * This dialog lists the REPORTE_CODIGO / REPORTE_NOMBRE rows whose RELA_FUNCION is idFunc.
 *
 * How a report's SQL is run (JAMPrinterOut): every $P{NAME} in REPORTE_SQL is replaced by a JDBC '?' and bound, in
 * order of appearance (a name may appear several times), to the value given by JAMParameters(NAME, "=", value);
 * names match case-insensitively. $P{ID} is always the record id given to the constructor (JAMParametersReset
 * keeps it). A name never given is bound as NULL. Every value is a String bound as untyped text
 * (setObject(i, value, Types.OTHER)): PostgreSQL infers its type from the context, so "WHERE ID_SGPINGR01 =
 * $P{ID}" works; where it cannot tell the type (e.g. "$P{X} IS NULL", the select list) cast it: $P{EMPRESA}::int,
 * CAST($P{ID} AS INTEGER). The form formats FECHA_DESDE/FECHA_HASTA month first (MM/dd/yyyy); read them with
 * TO_DATE($P{FECHA_DESDE}, 'MM/DD/YYYY') so the session's DateStyle does not matter. Write $P{NAME} bare, never
 * inside quotes. The SELECT's column labels, as the database returns them, are the column headers
 * (PostgreSQL lower-cases unquoted names: write AS "Cliente" for a header of your own).
 */
package mx.com.dorlavio.jamcomponents.printer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamdb.JAMClienteDB;

public class JAMPrinterGrd extends JDialog {

	static final Pattern PARAM = Pattern.compile("(?i)\\$P\\{(\\w+)\\}");

	private final List<String[]> reportes = new ArrayList<>();	// {codigo, nombre, sql}
	private final Map<String, String> parametros = new HashMap<>();
	private final String id;
	private final JList<String> lista;
	private boolean aceptado;

	public JAMPrinterGrd(int idFunc, int type, int recordId) throws Exception {
		this(idFunc, type, recordId, null);
	}

	/** filter: pairs {"+", code, ...}; when given, only the codes marked "+" are listed. */
	public JAMPrinterGrd(int idFunc, int type, int recordId, String[] filter) throws Exception {
		super(owner(), "Reportes", ModalityType.APPLICATION_MODAL);
		id = String.valueOf(recordId);
		List<String> codigos = new ArrayList<>();
		for (int i = 0; filter != null && i + 1 < filter.length; i += 2)
			if ("+".equals(filter[i])) codigos.add(filter[i + 1].trim());
		try (Connection cn = JAMClienteDB.getConnection();
				PreparedStatement ps = cn.prepareStatement("SELECT REPORTE_CODIGO, REPORTE_NOMBRE, REPORTE_SQL"
						+ " FROM JAMSYST_REPORTES WHERE RELA_FUNCION = ? ORDER BY REPORTE_CODIGO")) {
			ps.setInt(1, idFunc);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					String codigo = rs.getString(1).trim();
					if (filter == null || codigos.contains(codigo))
						reportes.add(new String[] {codigo, rs.getString(2), rs.getString(3)});
				}
			}
		}
		if (reportes.isEmpty()) throw new Exception("No hay reportes disponibles para esta funcion");
		JAMParametersReset();

		String[] items = new String[reportes.size()];
		for (int i = 0; i < items.length; i++) items[i] = reportes.get(i)[0] + " - " + reportes.get(i)[1];
		lista = new JList<>(items);
		lista.setName("Reportes");
		lista.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		lista.setSelectedIndex(0);
		lista.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) cerrar(true);
			}
		});
		JButton aceptar = new JButton("Aceptar");
		aceptar.setName("Aceptar");
		aceptar.addActionListener(e -> cerrar(true));
		JButton cancelar = new JButton("Cancelar");
		cancelar.setName("Cancelar");
		cancelar.addActionListener(e -> cerrar(false));
		JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		botones.add(aceptar);
		botones.add(cancelar);
		getContentPane().add(new JScrollPane(lista), BorderLayout.CENTER);
		getContentPane().add(botones, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(aceptar);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(400, 300);
		setLocationRelativeTo(getOwner());
	}

	private static Window owner() {
		return JAMLibKernel.getDesktop() == null ? null : SwingUtilities.getWindowAncestor(JAMLibKernel.getDesktop());
	}

	private void cerrar(boolean ok) {
		if (ok && lista.getSelectedIndex() < 0) return;
		aceptado = ok;
		dispose();
	}

	@Override
	public void setVisible(boolean b) {
		if (b) aceptado = false;
		super.setVisible(b);
	}

	/** true when the dialog was closed with Aceptar. */
	public boolean getButtonAceptar() {
		return aceptado;
	}

	private String[] elegido() {
		return reportes.get(Math.max(lista.getSelectedIndex(), 0));
	}

	public String JAMCodigoReporte() {
		return elegido()[0];
	}

	public void JAMParametersReset() {
		parametros.clear();
		parametros.put("ID", id);
	}

	/** Sets $P{name} of the chosen report; false when its SQL has no such parameter. */
	public boolean JAMParameters(String name, String op, String value) {
		if (!Arrays.asList(nombresParametros()).contains(name.toUpperCase())) return false;
		parametros.put(name.toUpperCase(), value);
		return true;
	}

	// Package helpers for JAMPrinterOut.
	String nombreReporte() {
		return elegido()[1];
	}

	String sqlReporte() {
		return elegido()[2];
	}

	/** The chosen report's parameter names (upper case), in order of appearance. */
	String[] nombresParametros() {
		return PARAM.matcher(sqlReporte()).results().map(m -> m.group(1).toUpperCase()).toArray(String[]::new);
	}

	String valorParametro(String name) {
		return parametros.get(name);
	}
}
