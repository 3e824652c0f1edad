/*
 * Drives the project form like a user to create, change, cancel and delete follow-ups, quotations
 * and the rows each quotation owns, then checks the database after Acepta. Each test reseeds
 * through abrir, which truncates the project tables so ids restart at 1 and the SQL checks can
 * name project 1 and quotation 1. Grid edits follow one order: Agregar or Modificar on a grid,
 * fill its panel, Grabar on that grid, Grabar on the quotations grid for a quotation's children,
 * then Acepta on the form, which must show no message. Helpers make every widget change on the
 * event thread through FormKit and report the validation messages caught from modal dialogs.
 */
package mx.com.dorlavio.sgp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static mx.com.dorlavio.sgp.FormKit.columna;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.toedter.calendar.JDateChooser;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMCombo;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMGrid;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMGridEditable;
import mx.com.dorlavio.jamcomponents.visual.JAMInputNumber;

/**
 * Follow-ups, quotations and a quotation's resources, progress, billing, purchases and requests, all written by
 * Acepta in one transaction.
 */
class CotizacionesTest {

	FormKit k;

	@AfterEach
	void cerrar() throws Exception {
		// Undoes abrir's company choice, which would otherwise stay set for the rest of the JVM.
		System.clearProperty("jam.empresa");
		if (k != null) k.close();
	}

	/** Company 1, no projects; with sembrar, project 1 (client 1) and its quotations by these concepts. */
	void abrir(boolean sembrar, String... cotizaciones) throws Exception {
		// Set before openKeeping, so the form opens on company 1.
		System.setProperty("jam.empresa", "1");
		FormKit.sql("TRUNCATE SGPINGR01_CAB_PROSPECTOS RESTART IDENTITY CASCADE");
		// With ids restarted, this project is id 1, which the quotation inserts below and the SQL
		// checks refer to.
		if (sembrar) AbrirFormaTest.proyecto(1, 1, "Red electrica");
		// Each concept becomes a non-cancelled quotation of project 1, in order, so the first one
		// given is quotation 1.
		for (String c : cotizaciones)
			FormKit.sql("INSERT INTO SGPINGR04_CAB_COTIZACION (RELA_SOCSYST01, RELA_SOCUSUA02, RELA_SGPINGR01, RELA_SOCSYST10,"
					+ " SGPINGR04_RESUMEN, SGPINGR04_CANCELADA) VALUES (1, 1, 1, 4, ?, 0)", c);
		k = FormKit.openKeeping();
	}

	JAMGridEditable grid(String campo) throws Exception {
		return k.get(campo);
	}

	void fila(JAMGridEditable g, int fila) throws Exception {
		// The selection changes on the event thread and the call waits for it, so the form's
		// selection handling has run before the next step.
		k.run(() -> g.getJAMGrid().setSelectionRow(fila, 0));
	}

	/** Opens the first project of the selection grid with Modi. */
	void modi() throws Exception {
		k.run(() -> k.form.getSelectionGrid().setSelectionRow(0, 0));
		k.press("Modi");
	}

	/** Modi on the project, then Modificar on this row of its quotations. */
	JAMGridEditable editarCotizacion(int fila) throws Exception {
		modi();
		JAMGridEditable c = grid("grdCotizaciones");
		fila(c, fila);
		k.press(c, "Modificar");
		return c;
	}

	/** A user's choice in a combo: fires its action. */
	void elegir(Object panel, String combo, int id) throws Exception {
		JAMCombo c = FormKit.get(panel, combo);
		k.run(() -> {
			// positionAt looks up the item for the id; clearing with -1 first makes
			// setSelectedItem a real change of selection, so the combo reacts as it would to a
			// user's pick.
			c.positionAt(id);
			Object item = c.getSelectedItem();
			c.positionAt(-1);
			c.setSelectedItem(item);
		});
	}

	void escribir(Object panel, String campo, String texto) throws Exception {
		Object c = FormKit.get(panel, campo);
		// A number field is written through its inner text field; any other field must be a text
		// component or the cast fails.
		k.run(() -> (c instanceof JAMInputNumber ? ((JAMInputNumber) c).retornaText() : (JTextComponent) c).setText(texto));
	}

	/** Grabar inside the grid; answers the message it showed, or null. */
	String grabar(JAMGridEditable g) throws Exception {
		// press returns only after the click has been handled, and a modal message holds it until
		// FormKit's watcher records and closes that dialog, so a higher count means Grabar was
		// refused with that text.
		int n = k.messages.size();
		k.press(g, "Grabar");
		return k.messages.size() > n ? k.lastMessage() : null;
	}

	/** Selects the row of the grid whose column shows this text. */
	void filaCon(JAMGridEditable g, String col, String texto) throws Exception {
		// If no row shows the text, indexOf gives -1 and that is the row selected.
		fila(g, columna(g.getJAMGrid(), col).indexOf(texto));
	}

	void acepta() throws Exception {
		int n = k.messages.size();
		k.press("Acepta");
		// Acepta must save silently; any message, such as a validation or database error, fails
		// the test and is printed.
		assertEquals(n, k.messages.size(), k.messages.toString());
	}

	@Test
	void seguimientosEnProyectoNuevoYExistente() throws Exception {
		// No project is seeded, so Alta starts a new one and its follow-up is written together
		// with it on Acepta.
		abrir(false);
		k.press("Alta");
		elegir(k.form, "cboClientes", 1);
		elegir(k.form, "cboCargo", 6);
		escribir(k.form, "txtDescripcion", "Red electrica");
		JAMGridEditable g = grid("grdSeguimientos");
		Object s = k.get("objSeguimiento");
		k.press(g, "Agregar");
		// The panel is checked field by field in this order: summary, then concept, then user;
		// each Grabar is refused until the next field is set.
		assertEquals("Debe Ingresar un Resumen", grabar(g));
		escribir(s, "txtDescripcion", "Primera visita");
		assertEquals("Debe Ingresar un Concepto", grabar(g));
		elegir(s, "cboConceptos", 9);
		assertEquals("Debe Ingresar un Usuario", grabar(g));
		elegir(s, "cboUsuarios", 2);
		assertEquals(null, grabar(g));
		acepta();
		// The new project gets id 1, and the follow-up keeps the chosen user 2 and concept 9.
		assertEquals(1, FormKit.count("SELECT count(*) FROM SGPINGR02_DET_SEGUIMIENTO WHERE RELA_SGPINGR01 = 1 AND RELA_SOCUSUA02 = 2"
				+ " AND RELA_SOCSYST10 = 9 AND SGPINGR02_RESUMEN = 'Primera visita'"));

		modi();
		// g is the same grid object after Modi, so it now shows the saved follow-up as row 0.
		fila(g, 0);
		k.press(g, "Modificar");
		escribir(s, "txtDescripcion", "Visita cambiada");
		assertEquals(null, grabar(g));
		k.press(g, "Agregar");
		escribir(s, "txtDescripcion", "Segunda visita");
		elegir(s, "cboConceptos", 10);
		elegir(s, "cboUsuarios", 1);
		assertEquals(null, grabar(g));
		acepta();
		// Ordered by id, the changed row keeps its place ahead of the one added later.
		assertEquals("Visita cambiada,Segunda visita", FormKit.sql("SELECT string_agg(SGPINGR02_RESUMEN, ',' ORDER BY ID_SGPINGR02)"
				+ " FROM SGPINGR02_DET_SEGUIMIENTO WHERE RELA_SGPINGR01 = 1"));

		modi();
		fila(g, 0);
		k.press(g, "Borrar");
		acepta();
		// Only the first row was deleted, leaving the second visit.
		assertEquals(1, FormKit.count("SELECT count(*) FROM SGPINGR02_DET_SEGUIMIENTO"));
	}

	@Test
	void cotizacionNumeradaPorLaBaseCambiadaCanceladaYBorrada() throws Exception {
		abrir(true);
		JAMGridEditable c = grid("grdCotizaciones");
		k.press("Alta");
		k.press(c, "Agregar");
		// A new project has no client yet, so the quotation grid refuses Agregar; Cancela then
		// abandons the project.
		assertEquals("Debe Seleccionar un Cliente", k.lastMessage());
		k.press("Cancela");

		modi();
		k.press(c, "Agregar");
		// The form does not assign the number; the row shows a placeholder until Acepta.
		assertEquals("...pendiente...", k.<JTextComponent>get("txtDocNro").getText());
		// A summary of only a space counts as missing, like an empty one.
		escribir(k.form, "txtResumen", " ");
		assertEquals("Debe Ingresar Concepto", grabar(c));
		escribir(k.form, "txtResumen", "Cableado");
		assertEquals("Debe Ingresar el tipo de moneda", grabar(c));
		elegir(k.form, "cboMoneda", 5);
		escribir(k.form, "txtOrdCompra", "OC-7");
		assertEquals(null, grabar(c));
		// Even after Grabar the grid row keeps the placeholder; only the database writes
		// SGPINGR04_DOCNRO, here 1 for the project's first quotation.
		assertEquals("...pendiente...", c.getJAMGrid().getRowset().getString("SGPINGR04_DOCNRO"));
		acepta();
		assertEquals(1, FormKit.count("SELECT count(*) FROM SGPINGR04_CAB_COTIZACION WHERE RELA_SGPINGR01 = 1 AND SGPINGR04_DOCNRO = 1"
				+ " AND RELA_SOCSYST10 = 5 AND SGPINGR04_RESUMEN = 'Cableado' AND SGPINGR04_ORDCOMPRA = 'OC-7'"));
		// grdCotizacionesVe is read after Acepta and shows the assigned number.
		assertEquals(List.of("1"), columna(k.get("grdCotizacionesVe"), "SGPINGR04_DOCNRO"));

		editarCotizacion(0);
		assertEquals("1", k.<JTextComponent>get("txtDocNro").getText());
		escribir(k.form, "txtResumen", "Cableado fase 2");
		assertEquals(null, grabar(c));
		k.press(c, "Modificar");
		escribir(k.form, "txtResumen", "Descartado");
		// Cancelar discards the pending change, so the row keeps the summary from the last Grabar.
		k.press(c, "Cancelar");
		assertEquals(List.of("Cableado fase 2"), columna(c.getJAMGrid(), "SGPINGR04_RESUMEN"));
		acepta();
		assertEquals("Cableado fase 2", FormKit.sql("SELECT SGPINGR04_RESUMEN FROM SGPINGR04_CAB_COTIZACION"));

		modi();
		fila(c, 0);
		k.press(c, "Borrar");
		acepta();
		// Deleting the only quotation leaves the table empty after Acepta.
		assertEquals(0, FormKit.count("SELECT count(*) FROM SGPINGR04_CAB_COTIZACION"));
	}

	/**
	 * Adds a row to the quotation's grid (refused while its combo is empty; the combo offers these items), changes it
	 * and deletes it, with Acepta after each; sql reads the row's combo id.
	 */
	void altaCambioBaja(String grilla, String panel, String combo, List<String> items, String aviso, String sql, int id1, int id2)
			throws Exception {
		// Two quotations are seeded and row 0 is edited; every sql query passed in filters on
		// quotation 1, the first one seeded.
		abrir(true, "Cableado", "Tablero");
		JAMGridEditable c = editarCotizacion(0), g = grid(grilla);
		Object p = k.get(panel);
		k.press(g, "Agregar");
		assertEquals(items, AbrirFormaTest.items(FormKit.get(p, combo)));
		// Progress entries need a description, so it is filled first and the refusal expected is
		// the combo's.
		if (grilla.equals("grdAvances")) escribir(p, "txtDescripcion", "Obra iniciada");
		assertEquals(aviso, grabar(g));
		elegir(p, combo, id1);
		assertEquals(null, grabar(g));
		// The child row is saved in its grid, then the quotation row in its own, before Acepta.
		assertEquals(null, grabar(c));
		acepta();
		// sql answers the stored combo id, here id1.
		assertEquals(id1, FormKit.sql(sql));

		editarCotizacion(0);
		fila(g, 0);
		k.press(g, "Modificar");
		elegir(p, combo, id2);
		assertEquals(null, grabar(g));
		assertEquals(null, grabar(c));
		acepta();
		assertEquals(id2, FormKit.sql(sql));

		editarCotizacion(0);
		fila(g, 0);
		k.press(g, "Borrar");
		assertEquals(null, grabar(c));
		acepta();
		// With the row deleted the query finds no row, so FormKit.sql answers null.
		assertEquals(null, FormKit.sql(sql));
	}

	@Test
	void avances() throws Exception {
		// The concept combo offers a blank first entry; 12 and then 14 are stored in
		// RELA_SOCSYST10.
		altaCambioBaja("grdAvances", "objAvances", "cboConceptos", List.of("", "Inicio de trabajos", "Avance parcial", "Entrega final"),
				"Debe Ingresar un Concepto", "SELECT RELA_SOCSYST10 FROM SGPINGR06_DET_AVANCES WHERE RELA_SGPINGR04 = 1"
				+ " AND SGPINGR06_RESUMEN = 'Obra iniciada'", 12, 14);
	}

	@Test
	void comprasDelClienteDelProyecto() throws Exception {
		// The combo offers only these two purchases; the stored id moves from 1 to 2.
		altaCambioBaja("grdCompras", "objCompras", "cboGastos", List.of("C-0501 - Varilla para obra", "C-0502 - Cable para obra"),
				"Debe Ingresar una Compra", "SELECT RELA_PYMEGRE02 FROM SGPINGR08_DET_COMPRAS WHERE RELA_SGPINGR04 = 1", 1, 2);
	}

	@Test
	void pedidosDelClienteDelProyecto() throws Exception {
		// The id goes from 2 down to 1, so a change to a lower id is also checked.
		altaCambioBaja("grdSolicitudes", "objSolicitudes", "cboSolicitudes", List.of("P-0301 - Aceros del Centro SA", "P-0302 - Electrica Moderna SA"),
				"Debe Ingresar una Solicitud", "SELECT RELA_PYMINVE25 FROM SGPINGR09_DET_PROVEEDORES WHERE RELA_SGPINGR04 = 1", 2, 1);
	}

	@Test
	void facturacionDeLaCotizacionHastaCienPorCiento() throws Exception {
		abrir(true, "Cableado", "Tablero");
		JAMGridEditable c = editarCotizacion(0), g = grid("grdFacturacion");
		Object p = k.get("objFacturacion");
		k.press(g, "Agregar");
		assertEquals(List.of("A-0101 - Anticipo 50%", "A-0102 - Finiquito"), AbrirFormaTest.items(FormKit.get(p, "cboFacturas")));
		elegir(p, "cboFacturas", 1);
		// Only the first invoice gets a date; the second is stored without one.
		Date dia = new SimpleDateFormat("dd.MM.yyyy").parse("15.01.2026");
		JDateChooser fecha = FormKit.get(p, "datFecha");
		k.run(() -> fecha.setDate(dia));
		escribir(p, "txtPorcentaje", "60");
		assertEquals(null, grabar(g));
		k.press(g, "Agregar");
		elegir(p, "cboFacturas", 2);
		escribir(p, "txtPorcentaje", "50");
		// 60 already billed plus 50 is 110, over the limit, so the row is refused; 40 brings the
		// total to exactly 100 and is accepted.
		assertEquals("No puede cobrar mas del 100%", grabar(g));
		escribir(p, "txtPorcentaje", "40");
		assertEquals(null, grabar(g));
		assertEquals(null, grabar(c));
		// After these saves the client combo is expected to be disabled.
		assertFalse(k.<JAMCombo>get("cboClientes").isEnabled());
		acepta();
		// Each invoice reads id:percentage:date in row order, the date empty where none was set.
		assertEquals("1:60:2026-01-15,2:40:", FormKit.sql("SELECT string_agg(RELA_PYMINGR01 || ':' || SGPINGR07_FPORC || ':'"
				+ " || coalesce(to_char(SGPINGR07_FFACT, 'YYYY-MM-DD'), ''), ',' ORDER BY ID_SGPINGR07) FROM SGPINGR07_DET_FACTURAS WHERE RELA_SGPINGR04 = 1"));

		editarCotizacion(0);
		fila(g, 0);
		k.press(g, "Modificar");
		escribir(p, "txtPorcentaje", "61");
		// Raising the first to 61 with the 40 still present totals 101 and is refused; 60 totals
		// 100 again.
		assertEquals("No puede cobrar mas del 100%", grabar(g));
		escribir(p, "txtPorcentaje", "60");
		assertEquals(null, grabar(g));
		filaCon(g, "SGPINGR07_FPORC", "40");
		k.press(g, "Borrar");
		assertEquals(null, grabar(c));
		acepta();
		// Only invoice 1 at 60 remains after the 40 row is deleted.
		assertEquals("1:60", FormKit.sql("SELECT string_agg(RELA_PYMINGR01 || ':' || SGPINGR07_FPORC, ',') FROM SGPINGR07_DET_FACTURAS"));
	}

	double numero(Object panel, String campo) throws Exception {
		return FormKit.<JAMInputNumber>get(panel, campo).getNumber();
	}

	/** Enter in the field, or leaving it. */
	void tecla(Object panel, String campo, boolean enter) throws Exception {
		JTextField t = FormKit.<JAMInputNumber>get(panel, campo).retornaText();
		k.run(() -> {
			// The listeners are called directly on the event thread instead of through the event
			// queue, so the field's Enter or focus-lost handling has finished when tecla returns.
			if (enter) for (KeyListener l : t.getKeyListeners()) l.keyPressed(new KeyEvent(t, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
			else for (FocusListener l : t.getFocusListeners()) l.focusLost(new FocusEvent(t, FocusEvent.FOCUS_LOST));
		});
	}

	/**
	 * concat_ws skips null columns, so each resource line lists only the keys it holds: an
	 * inventory line shows RELA_PYMINVE10 and RELA_SICEGRE01, a concept line RELA_PYMINGR10, a
	 * personnel line RELA_SRHMAIN10, then code, quantity, price, amount and the not-quoted flag.
	 */
	static final String LINEAS = "SELECT string_agg(concat_ws(':', RELA_PYMINVE10, RELA_PYMINGR10, RELA_SRHMAIN10, RELA_SICEGRE01, CODIGO,"
			+ " SGPINGR05_CANTIDAD, SGPINGR05_PRECIO, SGPINGR05_IMPORTE, SGPINGR05_NOCOTIZADO), ',' ORDER BY ID_SGPINGR05)"
			+ " FROM SGPINGR05_DET_RECURSOS WHERE RELA_SGPINGR04 = 1";

	@Test
	void recursosDeInventarioConceptosYPersonalConSuTotal() throws Exception {
		abrir(true, "Cableado");
		JAMGridEditable c = editarCotizacion(0), inv = grid("grdInventarios");
		Object p = k.get("objRecursosProd"), in = FormKit.get(p, "objProductos");
		JTabbedPane tabs = k.get("tabCotizaciones");
		// Tab 1 holds the quotation's resource grids.
		k.run(() -> tabs.setSelectedIndex(1));
		k.press(inv, "Agregar");
		assertEquals("Debe Ingresar una Concepto", grabar(inv));
		elegir(p, "cboProductos", 2);
		assertEquals("Metro", FormKit.<JTextComponent>get(p, "txtUnidadMedida").getText());
		assertEquals(List.of("Aceros del Centro SA", "Electrica Moderna SA"), AbrirFormaTest.items(FormKit.get(p, "cboProveedor")));
		assertEquals(12.30, numero(in, "txtPrecio"));
		escribir(in, "txtCantidad", "10");
		tecla(in, "txtCantidad", true);
		// Quantity 10 times the product's price 12.30 gives 123.
		assertEquals(123.0, numero(in, "txtImporte"));
		escribir(in, "txtImporte", "150");
		tecla(in, "txtImporte", false);
		// Changing the amount instead recomputes the price: 150 / 10 = 15.
		assertEquals(15.0, numero(in, "txtPrecio"));
		escribir(in, "txtCantidad", "0");
		tecla(in, "txtImporte", true);
		tecla(in, "txtImporte", false);
		// With quantity 0 the price stays at 15 and is not recomputed.
		assertEquals(15.0, numero(in, "txtPrecio"));
		escribir(in, "txtCantidad", "10");
		elegir(p, "cboProveedor", 1);
		JCheckBox noCotizado = FormKit.get(in, "chkNoCotizado");
		k.run(() -> noCotizado.doClick());
		assertEquals(null, grabar(inv));

		JComboBox<?> tipo = k.get("cboTipoInput");
		// Index 1 switches input to the concepts grid; index 2, below, switches it to personnel.
		k.run(() -> tipo.setSelectedIndex(1));
		JAMGridEditable con = grid("grdConceptos");
		Object pc = k.get("objRecursosConc"), ic = FormKit.get(pc, "objConceptos");
		k.press(con, "Agregar");
		elegir(pc, "cboConceptos", 1);
		escribir(ic, "txtCantidad", "2");
		tecla(ic, "txtCantidad", false);
		// 2 units of concept 1 give 3000, so its price is 1500.
		assertEquals(3000.0, numero(ic, "txtImporte"));
		escribir(ic, "txtImporte", "0");
		tecla(ic, "txtImporte", true);
		// A zero amount is refused.
		assertEquals("Debe Ingresar una Importe", grabar(con));
		escribir(ic, "txtImporte", "2800");
		tecla(ic, "txtImporte", true);
		// The price follows the amount: 2800 / 2 = 1400.
		assertEquals(1400.0, numero(ic, "txtPrecio"));
		assertEquals(null, grabar(con));

		k.run(() -> tipo.setSelectedIndex(2));
		JAMGridEditable per = grid("grdPersonal");
		k.press(per, "Agregar");
		elegir(k.get("objRecursosPers"), "cboRecursosHumanos", 1);
		assertEquals(null, grabar(per));
		k.run(() -> tabs.setSelectedIndex(0));
		// The total adds every line, the not-quoted one included: 150 + 2800 + 350 = 3300.
		assertEquals(3300.0, numero(k.form, "txtTotCotizacion"));
		assertEquals(null, grabar(c));
		acepta();
		// Lines come back by id: the inventory line with provider 1 and flag 1, the concept line,
		// then the personnel line at 350.
		assertEquals("2:1:CAB-012:10.00:15.00:150.00:1,1:INST:2.00:1400.00:2800.00:0,1:EMP-01:1.00:350.00:350.00:0", FormKit.sql(LINEAS));
		assertEquals(List.of("3300.0"), columna(k.get("grdCotizacionesVe"), "IMPORTE"));
	}

	@Test
	void lineaCambiadaConservaCantidadYPrecioYSeBorra() throws Exception {
		abrir(true, "Cableado");
		FormKit.sql("INSERT INTO SGPINGR05_DET_RECURSOS (RELA_SGPINGR04, RELA_PYMINVE10, RELA_SICEGRE01, CODIGO, DESCRIPCION,"
				+ " SGPINGR05_CANTIDAD, SGPINGR05_PRECIO, SGPINGR05_IMPORTE, SGPINGR05_NOCOTIZADO) VALUES (1, 1, 1, 'ACE-001', 'Varilla', 4, 80, 320, 0)");
		JAMGridEditable c = editarCotizacion(0), inv = grid("grdInventarios");
		Object p = k.get("objRecursosProd"), in = FormKit.get(p, "objProductos");
		fila(inv, 0);
		k.press(inv, "Modificar");
		// The seeded 4 × 80 = 320 loads unchanged into the fields.
		assertEquals(List.of(4.0, 80.0, 320.0), List.of(numero(in, "txtCantidad"), numero(in, "txtPrecio"), numero(in, "txtImporte")));
		assertEquals("Metro", FormKit.<JTextComponent>get(p, "txtUnidadMedida").getText());
		assertEquals(1, FormKit.<JAMCombo>get(p, "cboProveedor").getId());
		JCheckBox noCotizado = FormKit.get(in, "chkNoCotizado");
		k.run(() -> noCotizado.doClick());
		assertEquals(null, grabar(inv));
		assertEquals(null, grabar(c));
		acepta();
		// Only the not-quoted flag changed; quantity, price and amount were kept.
		assertEquals("1:1:ACE-001:4.00:80.00:320.00:1", FormKit.sql(LINEAS));

		editarCotizacion(0);
		fila(inv, 0);
		k.press(inv, "Borrar");
		assertEquals(null, grabar(c));
		acepta();
		// string_agg over no rows gives null.
		assertEquals(null, FormKit.sql(LINEAS));
	}

	/** Adds a quotation with one inventory line and one progress entry, and a purchase when given. */
	void nueva(JAMGridEditable c, String concepto, int producto, int compra) throws Exception {
		k.press(c, "Agregar");
		escribir(k.form, "txtResumen", concepto);
		// Currency 4 is the one the seeded quotations also use.
		elegir(k.form, "cboMoneda", 4);
		JAMGridEditable inv = grid("grdInventarios"), av = grid("grdAvances"), co = grid("grdCompras");
		k.press(inv, "Agregar");
		elegir(k.get("objRecursosProd"), "cboProductos", producto);
		assertEquals(null, grabar(inv));
		k.press(av, "Agregar");
		escribir(k.get("objAvances"), "txtDescripcion", concepto + "1");
		elegir(k.get("objAvances"), "cboConceptos", 12);
		assertEquals(null, grabar(av));
		// A purchase is added only when compra is above 0.
		if (compra > 0) {
			k.press(co, "Agregar");
			elegir(k.get("objCompras"), "cboGastos", compra);
			assertEquals(null, grabar(co));
		}
		assertEquals(null, grabar(c));
	}

	@Test
	void dosCotizacionesNuevasConSusHijosEnUnAcepta() throws Exception {
		abrir(true);
		modi();
		JAMGridEditable c = grid("grdCotizaciones");
		nueva(c, "A", 1, 0);
		// B gets product 3 and purchase 2; C, deleted below, gets product 2 and purchase 1.
		nueva(c, "B", 3, 2);
		nueva(c, "C", 2, 1);
		filaCon(c, "SGPINGR04_RESUMEN", "A");
		k.press(c, "Modificar");
		// Modificar then Cancelar on the unsaved A must leave it and its children as they were.
		k.press(c, "Cancelar");
		filaCon(c, "SGPINGR04_RESUMEN", "C");
		k.press(c, "Borrar");
		// Sorted, so the check does not depend on the order of new rows in the grid.
		assertEquals(List.of("A", "B"), columna(c.getJAMGrid(), "SGPINGR04_RESUMEN").stream().sorted().toList());
		acepta();
		// Shared tail for the child queries: it closes string_agg's ORDER BY and joins each
		// quotation q to the child table appended after it.
		String hijos = " ORDER BY 1) FROM SGPINGR04_CAB_COTIZACION q JOIN ";
		assertEquals("A,B", FormKit.sql("SELECT string_agg(SGPINGR04_RESUMEN, ',' ORDER BY 1) FROM SGPINGR04_CAB_COTIZACION WHERE RELA_SGPINGR01 = 1"
				+ " AND SGPINGR04_DOCNRO IN (1, 2)"));
		assertEquals("A1,B3", FormKit.sql("SELECT string_agg(SGPINGR04_RESUMEN || RELA_PYMINVE10, ','" + hijos
				+ "SGPINGR05_DET_RECURSOS r ON r.RELA_SGPINGR04 = q.ID_SGPINGR04"));
		assertEquals("A1,B1", FormKit.sql("SELECT string_agg(SGPINGR06_RESUMEN, ','" + hijos + "SGPINGR06_DET_AVANCES a"
				+ " ON a.RELA_SGPINGR04 = q.ID_SGPINGR04 AND SGPINGR06_RESUMEN = SGPINGR04_RESUMEN || '1'"));
		// Two progress rows in all, so C's was not written either.
		assertEquals(2, FormKit.count("SELECT count(*) FROM SGPINGR06_DET_AVANCES"));
		// Only B kept a purchase, purchase 2.
		assertEquals("B2", FormKit.sql("SELECT string_agg(SGPINGR04_RESUMEN || RELA_PYMEGRE02, ','" + hijos
				+ "SGPINGR08_DET_COMPRAS x ON x.RELA_SGPINGR04 = q.ID_SGPINGR04"));
	}
}
