/*
 * Drives the projects form through its Swing components against a live database, checking both
 * what the form shows and what it stores. Each test empties the projects table and inserts its own
 * rows with the static helpers. It then opens the form through FormKit and acts as a user would,
 * choosing combo items, typing, and clicking buttons and grid rows, with each action passed to
 * k.run. Assertions read grid columns, the message list k.messages and the stored row, which fila
 * packs into one pipe-joined string. The field k and the property jam.empresa are shared state
 * that cerrar resets after every test.
 */
package mx.com.dorlavio.sgp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static mx.com.dorlavio.sgp.FormKit.columna;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.toedter.calendar.JDateChooser;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMCombo;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMGrid;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMGridEditable;
import mx.com.dorlavio.jamcomponents.visual.JAMAreaTexto;

/** Choose a company, search, and create, change and delete projects through the form. */
class ProyectosTest {

	/**
	 * The open form under test. Each test sets it, and it stays null when a test fails before
	 * opening one.
	 */
	private FormKit k;

	@AfterEach
	void cerrar() throws Exception {
		// Tests that leave jam.empresa unset expect to choose the company themselves, so a value
		// fixed by one test must not reach the next.
		System.clearProperty("jam.empresa");
		if (k != null) k.close();
	}

	/** A project of company 1 for client 1, contact 1, as the sample data has them; answers its id. */
	static int proyecto(String resumen, int cerrado, String fapl) throws Exception {
		// Company 1, user 1, client 1, contact 1 and position 6 are fixed. fapl is ISO date text
		// cast to timestamp, and RETURNING hands back the new id as a Number, which is narrowed to
		// int.
		return ((Number) FormKit.sql("INSERT INTO SGPINGR01_CAB_PROSPECTOS (RELA_SOCSYST01, RELA_SOCUSUA02, RELA_SICINGR01,"
				+ " RELA_SICINGR02, RELA_SOCSYST10_PUESTO, SGPINGR01_RESUMEN, SGPINGR01_CERRADO, SGPINGR01_FAPL)"
				+ " VALUES (1, 1, 1, 1, 6, ?, ?, CAST(? AS timestamp)) RETURNING ID_SGPINGR01", resumen, cerrado, fapl)).intValue();
	}

	static void cotizacion(int proyecto, String resumen, String vto) throws Exception {
		// Quotation of company 1 by user 1, with 4 in RELA_SOCSYST10. vto is the due date as ISO
		// text, which the semaphore test sets in the past (2020) or far ahead (2099).
		FormKit.sql("INSERT INTO SGPINGR04_CAB_COTIZACION (RELA_SOCSYST01, RELA_SOCUSUA02, RELA_SGPINGR01, RELA_SOCSYST10,"
				+ " SGPINGR04_RESUMEN, SGPINGR04_FVTO) VALUES (1, 1, ?, 4, ?, CAST(? AS timestamp))", proyecto, resumen, vto);
	}

	/** Chooses the item with this text, as a user does (the combo fires its action). */
	void elige(String combo, String texto) throws Exception {
		JAMCombo c = k.get(combo);
		// The item must match exactly; on a miss the assertion message lists every item the combo
		// holds.
		int i = AbrirFormaTest.items(c).indexOf(texto);
		assertTrue(i >= 0, texto + " no esta en " + AbrirFormaTest.items(c));
		// Setting the index fires the combo's action, the same way a user's choice does.
		k.run(() -> c.setSelectedIndex(i));
	}

	void escribe(String campo, String texto) throws Exception {
		Object f = k.get(campo);
		// A JAMAreaTexto gets its own setText. Any other field is cast to JTextComponent, so a
		// field of another type throws ClassCastException.
		k.run(() -> { if (f instanceof JAMAreaTexto) ((JAMAreaTexto) f).setText(texto); else ((JTextComponent) f).setText(texto); });
	}

	String texto(String campo) throws Exception {
		return k.<JTextComponent>get(campo).getText();
	}

	void pulsa(String campo) throws Exception {
		AbstractButton b = k.get(campo);
		// doClick fires the button's action listeners as a real click does.
		k.run(() -> b.doClick());
	}

	/** Selects a row of the selection grid and clicks it. */
	void clic(int fila) throws Exception {
		JTable t = k.form.getSelectionGrid().retornaGrilla();
		k.run(() -> {
			// Selecting alone is not enough: the MOUSE_CLICKED event is what the tests rely on to
			// load the chosen project, for example its quotations.
			k.form.getSelectionGrid().setSelectionRow(fila, 0);
			// The click lands at x 5 and 2 pixels below the row's top edge. For row 1 with a row
			// height of 16, that is y 18.
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, t.getRowHeight() * fila + 2, 1, false));
		});
	}

	static String fila(int id) throws Exception {
		// Yields empresa|cliente|contacto|puesto|relacionado|resumen|notas|cerrado. The ints are
		// cast to text[] so the text columns can be appended with ||, and '' replaces nulls, so a
		// missing relation gives an empty field, as in 1|1|1|6||Con error|Notas|0.
		return String.valueOf(FormKit.sql("SELECT array_to_string(ARRAY[RELA_SOCSYST01, RELA_SICINGR01, RELA_SICINGR02,"
				+ " RELA_SOCSYST10_PUESTO, RELA_SGPINGR01]::text[] || SGPINGR01_RESUMEN || SGPINGR01_NOTAS || SGPINGR01_CERRADO::text, '|', '') FROM SGPINGR01_CAB_PROSPECTOS WHERE ID_SGPINGR01 = ?", id));
	}

	@Test
	void eligeEmpresaYProyectoMuestraSusProyectosClientesYCotizaciones() throws Exception {
		// RESTART IDENTITY makes the first project id 1. CASCADE also empties the rows that refer
		// to the projects, such as quotations.
		FormKit.sql("TRUNCATE SGPINGR01_CAB_PROSPECTOS RESTART IDENTITY CASCADE");
		proyecto("Red electrica", 0, "2026-01-10");
		int p2 = proyecto("Remodelacion", 0, "2026-01-11");
		cotizacion(p2, "Pintura", "2026-02-01");
		cotizacion(p2, "Pisos", "2026-02-01");
		// A project of company 2, so the grid must keep each company's projects apart.
		AbrirFormaTest.proyecto(2, 4, "Otra empresa");
		k = FormKit.openKeeping();
		JAMCombo empresas = k.get("cboEmpresas");
		assertTrue(empresas.isEnabled());
		// No company is chosen yet, so nothing is listed.
		assertEquals(0, k.form.getSelectionGrid().getRowCountReal());

		elige("cboEmpresas", "Consultores del Bajio SC");
		assertEquals(List.of("Otra empresa"), columna(k.form.getSelectionGrid(), "SGPINGR01_RESUMEN"));
		// The client combo follows the chosen company and starts with a blank item.
		assertEquals(List.of("", "Grupo Beta SC"), AbrirFormaTest.items(k.get("cboClientes")));

		elige("cboEmpresas", "Servicios Integrales del Norte SA de CV");
		assertEquals(List.of("Red electrica", "Remodelacion"), columna(k.form.getSelectionGrid(), "SGPINGR01_RESUMEN"));
		JAMGrid cot = k.get("grdCotizacionesVe");
		assertEquals(0, cot.getRowCountReal());
		// Row 1 is Remodelacion, which has two quotations. Row 0 is Red electrica, which has none,
		// so clicking it must empty the grid rather than keep the previous list.
		clic(1);
		assertEquals(List.of("Pintura", "Pisos"), columna(cot, "SGPINGR04_RESUMEN"));
		clic(0);
		assertEquals(0, cot.getRowCountReal());
		assertTrue(k.messages.isEmpty(), k.messages.toString());
	}

	@Test
	void buscaPorFiltroFechasYSemaforo() throws Exception {
		FormKit.sql("TRUNCATE SGPINGR01_CAB_PROSPECTOS RESTART IDENTITY CASCADE");
		int marzo = proyecto("Marzo", 0, "2026-03-05");
		proyecto("Mayo", 0, "2026-05-20");
		int cerrado = proyecto("Cerrado", 1, "2026-03-06");
		AbrirFormaTest.proyecto(2, 4, "Otra empresa");
		cotizacion(marzo, "Vencida", "2020-01-01");
		cotizacion(marzo, "Lejana", "2099-01-01");
		cotizacion(cerrado, "De cerrado", "2020-01-01");
		k = FormKit.openKeeping();
		JAMGrid g = k.form.getSelectionGrid();

		pulsa("btoVeConsulta");
		// Searching before a company is chosen is refused.
		assertEquals("Debe seleccionar la empresa", k.lastMessage());
		elige("cboEmpresas", "Servicios Integrales del Norte SA de CV");
		pulsa("btoVeConsulta");
		assertEquals(List.of("Marzo", "Mayo", "Cerrado"), columna(g, "SGPINGR01_RESUMEN"));
		// Counted so the later check can show that repeated searches do not add a mouse listener
		// each time.
		int oyentes = g.retornaGrilla().getMouseListeners().length;

		elige("cboFiltrosBusqueda", "Proyectos abiertos");
		pulsa("btoVeConsulta");
		List<String> abiertos = columna(g, "SGPINGR01_RESUMEN");
		// Only membership is checked, not order.
		assertTrue(abiertos.containsAll(List.of("Marzo", "Mayo")) && !abiertos.contains("Cerrado"), abiertos.toString());
		// 01.03.2026 to 10.03.2026 read month first would take in May too
		SimpleDateFormat d = new SimpleDateFormat("dd/MM/yyyy");
		// parse throws a checked exception, which the lambda cannot throw, so it is wrapped in a
		// RuntimeException.
		k.run(() -> { try {
			k.<JDateChooser>get("datFechaDesde").setDate(d.parse("01/03/2026"));
			k.<JDateChooser>get("datFechaHasta").setDate(d.parse("10/03/2026"));
		} catch (Exception e) { throw new RuntimeException(e); } });
		pulsa("btoVeConsulta");
		// Cerrado (06/03) is in range but closed, and Mayo is out of range, which leaves only
		// Marzo.
		assertEquals(List.of("Marzo"), columna(g, "SGPINGR01_RESUMEN"));
		elige("cboFiltrosBusqueda", "Proyectos cerrados");
		pulsa("btoVeConsulta");
		// The date range still applies, and Cerrado is the only closed project in it.
		assertEquals(List.of("Cerrado"), columna(g, "SGPINGR01_RESUMEN"));
		assertEquals(oyentes, g.retornaGrilla().getMouseListeners().length);

		elige("cboFiltrosBusqueda", "Semaforo de cotizaciones");
		pulsa("btoVeConsulta");
		// Only quotations of open projects are listed: Vencida (due 2020) is red and Lejana (due
		// 2099) is green, while the closed project's quotation is left out.
		assertEquals(List.of("ROJO", "VERDE"), columna(g, "COLOR"));
		assertEquals(List.of("Vencida", "Lejana"), columna(g, "SGPINGR04_RESUMEN"));
		JTable t = g.retornaGrilla();
		// With no row selected, the renderer gives each row's own color rather than the selection
		// color.
		k.run(() -> t.clearSelection());
		Color rojo = k.call(() -> t.prepareRenderer(t.getCellRenderer(0, 0), 0, 0).getBackground());
		Color verde = k.call(() -> t.prepareRenderer(t.getCellRenderer(1, 0), 1, 0).getBackground());
		assertTrue(rojo.getRed() > rojo.getGreen() && verde.getGreen() > verde.getRed(), rojo + " " + verde);
		// The one message is the earlier "Debe seleccionar la empresa".
		assertEquals(1, k.messages.size(), k.messages.toString());
	}

	@Test
	void altaGrabaElProyectoConTodosSusDatos() throws Exception {
		FormKit.sql("TRUNCATE SGPINGR01_CAB_PROSPECTOS RESTART IDENTITY CASCADE");
		int origen = proyecto("Origen", 0, "2026-01-10");
		// Fixing company 1 before opening lets Alta work without choosing a company.
		System.setProperty("jam.empresa", "1");
		k = FormKit.openKeeping();

		k.press("Alta");
		elige("cboClientes", "Constructora Alfa SA de CV");
		// Choosing the client fills its contact and that contact's birthday, and choosing another
		// contact replaces the birthday.
		assertEquals("Luis Ramirez", k.<JAMCombo>get("cboReferencia").getDescription());
		assertEquals("14/03/1980", texto("txtCumpleanos"));
		elige("cboReferencia", "Maria Lopez");
		assertEquals("02/11/1975", texto("txtCumpleanos"));
		elige("cboCargo", "Gerente");
		escribe("txtDescripcion", "Ampliacion de bodega");
		escribe("txtNotas", "Llamar en enero");
		elige("cboRelacionadoCon", "Origen");
		pulsa("chkCerrarProyecto");
		// The checkbox text switches to Si when it is checked.
		assertEquals("Si", k.<JCheckBox>get("chkCerrarProyecto").getText());
		k.press("Acepta");

		assertTrue(k.messages.isEmpty(), k.messages.toString());
		// Ids restart at 1, so the highest id is the row just saved.
		int id = FormKit.count("SELECT max(ID_SGPINGR01) FROM SGPINGR01_CAB_PROSPECTOS");
		// Contact 2 is Maria Lopez and position 7 is Gerente, and the row is related to origen and
		// closed (1).
		assertEquals("1|1|2|7|" + origen + "|Ampliacion de bodega|Llamar en enero|1", fila(id));
		// The user id 1 is the default of jam.usuario.
		assertEquals(1, FormKit.count("SELECT RELA_SOCUSUA02 FROM SGPINGR01_CAB_PROSPECTOS WHERE ID_SGPINGR01 = ?", id));
		// The selection grid is reloaded with the new project, and Alta is enabled again after
		// saving.
		assertEquals(List.of("Origen", "Ampliacion de bodega"), columna(k.form.getSelectionGrid(), "SGPINGR01_RESUMEN"));
		assertTrue(FormKit.button(k.form, "Alta").isEnabled());
	}

	@Test
	void altaRehusaSinEmpresaYCadaDatoQueFaltaYTrasUnErrorGrabaUnaVez() throws Exception {
		FormKit.sql("TRUNCATE SGPINGR01_CAB_PROSPECTOS RESTART IDENTITY CASCADE");
		int otro = proyecto("Borrado por otro", 0, "2026-01-12");
		k = FormKit.openKeeping();
		k.press("Alta");
		// With no company, Alta is refused and Acepta stays disabled.
		assertEquals("Debe Seleccionar una Empresa", k.lastMessage());
		assertFalse(FormKit.button(k.form, "Acepta").isEnabled());

		elige("cboEmpresas", "Servicios Integrales del Norte SA de CV");
		k.press("Alta");
		k.press("Acepta");
		// The required fields are checked in order: Descripcion, Cliente, Referencia, then Cargo.
		assertEquals("Debe ingresar el campos Descripcion : solicitados", k.lastMessage());
		// A description of blanks only counts as missing. That gives a third refusal: Alta and two
		// Acepta.
		escribe("txtDescripcion", "  ");
		k.press("Acepta");
		assertEquals(3, k.messages.size());
		escribe("txtDescripcion", "Nuevo");
		k.press("Acepta");
		assertEquals("Debe Seleccionar el Combo Cliente : solicitados", k.lastMessage());
		// Detaching contact 4 from client 3 makes choosing Taller Omega leave no contact, which
		// reaches the Referencia refusal. The finally block restores the link so later tests see
		// the sample data.
		FormKit.sql("UPDATE SICINGR02 SET RELA_SICINGR01 = NULL WHERE ID_SICINGR02 = 4");
		try {
			elige("cboClientes", "Taller Omega");
		} finally {
			FormKit.sql("UPDATE SICINGR02 SET RELA_SICINGR01 = 3 WHERE ID_SICINGR02 = 4");
		}
		k.press("Acepta");
		assertEquals("Debe Seleccionar el Combo Referencia : solicitados", k.lastMessage());
		// With the link restored, choosing the client again fills its contact.
		elige("cboClientes", "Taller Omega");
		k.press("Acepta");
		assertEquals("Debe Seleccionar el Combo Cargo : solicitados", k.lastMessage());
		assertEquals("", texto("txtCumpleanos"));
		assertEquals(6, k.messages.size(), k.messages.toString());
		// Six refusals so far, and the only stored row is still the one the test inserted.
		assertEquals(1, FormKit.count("SELECT count(*) FROM SGPINGR01_CAB_PROSPECTOS"));
		assertTrue(FormKit.button(k.form, "Acepta").isEnabled());

		// The related project is deleted by someone else before Acepta: refused, then saved once.
		elige("cboCargo", "Compras");
		elige("cboRelacionadoCon", "Borrado por otro");
		// Deleting the related project after choosing it makes the insert break the foreign key,
		// and the error message names rela_sgpingr01.
		FormKit.sql("DELETE FROM SGPINGR01_CAB_PROSPECTOS WHERE ID_SGPINGR01 = ?", otro);
		k.press("Acepta");
		assertTrue(k.lastMessage().contains("rela_sgpingr01"), k.lastMessage());
		// The failed insert leaves nothing behind, and the deleted row was the only one.
		assertEquals(0, FormKit.count("SELECT count(*) FROM SGPINGR01_CAB_PROSPECTOS"));
		// The second Acepta stores exactly one row named Nuevo and adds no message, so the total
		// stays at 7.
		k.press("Acepta");
		assertEquals(7, k.messages.size(), k.messages.toString());
		assertEquals("Nuevo", FormKit.sql("SELECT string_agg(SGPINGR01_RESUMEN, ',') FROM SGPINGR01_CAB_PROSPECTOS"));
	}

	/** Two projects, the second related to the first with notes; the second selected. */
	int[] dosProyectos() throws Exception {
		FormKit.sql("TRUNCATE SGPINGR01_CAB_PROSPECTOS RESTART IDENTITY CASCADE");
		// After the truncate these get ids 1 and 2.
		int origen = proyecto("Origen", 0, "2026-01-10"), id = proyecto("Red electrica", 0, "2026-01-11");
		FormKit.sql("UPDATE SGPINGR01_CAB_PROSPECTOS SET RELA_SGPINGR01 = ?, SGPINGR01_NOTAS = 'Notas' WHERE ID_SGPINGR01 = ?", origen, id);
		System.setProperty("jam.empresa", "1");
		k = FormKit.openKeeping();
		// Row 1 is the second project, Red electrica.
		clic(1);
		return new int[] {origen, id};
	}

	@Test
	void modiMuestraElProyectoYGrabaLosCambiosEnLaMismaFila() throws Exception {
		int[] p = dosProyectos();
		// Modi loads every field of the selected project.
		k.press("Modi");
		assertEquals("Red electrica", texto("txtDescripcion"));
		assertEquals("Constructora Alfa SA de CV", k.<JAMCombo>get("cboClientes").getDescription());
		assertEquals("Luis Ramirez", k.<JAMCombo>get("cboReferencia").getDescription());
		assertEquals("14/03/1980", texto("txtCumpleanos"));
		assertEquals("Director", k.<JAMCombo>get("cboCargo").getDescription());
		assertEquals("Origen", k.<JAMCombo>get("cboRelacionadoCon").getDescription());
		// The related-project combo lists the other projects, not the project itself.
		assertEquals(List.of("", "Origen"), AbrirFormaTest.items(k.get("cboRelacionadoCon")));

		escribe("txtDescripcion", "Red electrica fase 2");
		elige("cboReferencia", "Maria Lopez");
		pulsa("chkCerrarProyecto");
		k.press("Acepta");

		assertTrue(k.messages.isEmpty(), k.messages.toString());
		// Contact 2 is Maria Lopez, position 6 and the notes are kept, and the project is now
		// closed (1).
		assertEquals("1|1|2|6|" + p[0] + "|Red electrica fase 2|Notas|1", fila(p[1]));
		// Still two rows, so the change updated the row in place.
		assertEquals(2, FormKit.count("SELECT count(*) FROM SGPINGR01_CAB_PROSPECTOS"));
		assertEquals(List.of("Origen", "Red electrica fase 2"), columna(k.form.getSelectionGrid(), "SGPINGR01_RESUMEN"));
	}

	@Test
	void modiRehusaSinFilaCancelaNoGrabaYUnErrorRestauraLosDatos() throws Exception {
		int[] p = dosProyectos();
		String antes = fila(p[1]);
		// With no row selected, Modi is refused and Acepta stays disabled.
		k.run(() -> k.form.getSelectionGrid().retornaGrilla().clearSelection());
		k.press("Modi");
		assertEquals("Debe elegir una fila de la grilla", k.lastMessage());
		assertFalse(FormKit.button(k.form, "Acepta").isEnabled());

		clic(1);
		k.press("Modi");
		escribe("txtDescripcion", "Cambio cancelado");
		// Cancela must leave the stored row and the grid as they were.
		k.press("Cancela");
		assertEquals(antes, fila(p[1]));
		assertEquals(List.of("Origen", "Red electrica"), columna(k.form.getSelectionGrid(), "SGPINGR01_RESUMEN"));

		// The related project is deleted by someone else before Acepta: the database refuses the change.
		int otro = proyecto("Borrado por otro", 0, "2026-01-12");
		// The project inserted just above is added after the form opened, and Modi is expected to
		// offer it in the related-project combo.
		k.press("Modi");
		elige("cboRelacionadoCon", "Borrado por otro");
		escribe("txtDescripcion", "Con error");
		FormKit.sql("DELETE FROM SGPINGR01_CAB_PROSPECTOS WHERE ID_SGPINGR01 = ?", otro);
		k.press("Acepta");
		assertTrue(k.lastMessage().contains("rela_sgpingr01"), k.lastMessage());
		// The failed update leaves the stored row unchanged.
		assertEquals(antes, fila(p[1]));
		assertTrue(FormKit.button(k.form, "Acepta").isEnabled());
		// The combo is reloaded without the deleted project, and Acepta stays enabled for a retry.
		assertEquals(List.of("", "Origen"), AbrirFormaTest.items(k.get("cboRelacionadoCon")));
		k.press("Acepta");
		assertEquals(2, k.messages.size(), k.messages.toString());
		// The retry stores the typed description with no related project. The two messages are the
		// Modi refusal and the database error.
		assertEquals("1|1|1|6||Con error|Notas|0", fila(p[1]));
	}

	@Test
	void consultaMuestraElProyectoElegidoYNoGrabaEInformeNoAbreNada() throws Exception {
		int[] p = dosProyectos();
		// The first project moves to client 3 and contact 4, so row 0 and row 1 load different
		// data.
		FormKit.sql("UPDATE SGPINGR01_CAB_PROSPECTOS SET RELA_SICINGR01 = 3, RELA_SICINGR02 = 4 WHERE ID_SGPINGR01 = ?", p[0]);
		cotizacion(p[1], "Postes", "2026-02-01");
		String antes = fila(p[1]);
		k.press("Informe");
		// Informe does not enable Acepta.
		assertFalse(FormKit.button(k.form, "Acepta").isEnabled());
		// A cancelled Modi on the other row comes first, so Consulta must show row 1 rather than
		// what was loaded last.
		clic(0);
		k.press("Modi");
		k.press("Cancela");
		clic(1);
		k.press("Consulta");
		assertEquals("Red electrica", texto("txtDescripcion"));
		assertEquals("Constructora Alfa SA de CV", k.<JAMCombo>get("cboClientes").getDescription());
		assertEquals(List.of("Postes"), columna(k.<JAMGridEditable>get("grdCotizaciones").getJAMGrid(), "SGPINGR04_RESUMEN"));
		// Acepta in Consulta stores nothing and shows no message.
		k.press("Acepta");
		assertTrue(k.messages.isEmpty(), k.messages.toString());
		assertEquals(antes, fila(p[1]));
		assertEquals(2, FormKit.count("SELECT count(*) FROM SGPINGR01_CAB_PROSPECTOS"));
	}

	@Test
	void bajaBorraElProyectoConSusSeguimientosYCotizaciones() throws Exception {
		int[] p = dosProyectos();
		// A follow-up entry for the first project, so the delete must also remove it.
		FormKit.sql("INSERT INTO SGPINGR02_DET_SEGUIMIENTO (RELA_SGPINGR01, RELA_SOCUSUA02, RELA_SOCSYST10, SGPINGR02_RESUMEN) VALUES (?, 1, 9, 'Visita')", p[0]);
		cotizacion(p[0], "Cableado", "2026-02-01");
		cotizacion(p[1], "Postes", "2026-02-01");
		clic(0);
		k.press("Baja");
		// Baja first shows the project it is about to delete.
		assertEquals("Origen", texto("txtDescripcion"));
		k.press("Acepta");

		assertTrue(k.messages.isEmpty(), k.messages.toString());
		assertEquals(0, FormKit.count("SELECT count(*) FROM SGPINGR01_CAB_PROSPECTOS WHERE ID_SGPINGR01 = ?", p[0]));
		assertEquals(0, FormKit.count("SELECT count(*) FROM SGPINGR02_DET_SEGUIMIENTO"));
		// The project's follow-up and quotation go with it, while the other project's quotation
		// stays.
		assertEquals("Postes", FormKit.sql("SELECT string_agg(SGPINGR04_RESUMEN, ',') FROM SGPINGR04_CAB_COTIZACION"));
		assertEquals(List.of("Red electrica"), columna(k.form.getSelectionGrid(), "SGPINGR01_RESUMEN"));
	}

	@Test
	void botonesDeAccesoPidenSuFormaAlAnfitrion() throws Exception {
		k = FormKit.open();
		pulsa("btoClientes");
		for (String[] b : new String[][] {{"objRecursosProd", "btoProductos"}, {"objRecursosConc", "btoConceptos"},
				{"objRecursosPers", "btoRecursosHumanos"}, {"objSeguimiento", "btoConceptos"}, {"objAvances", "btoConceptos"},
				{"objFacturacion", "btoFacturas"}, {"objCompras", "btoGastos"}, {"objSolicitudes", "btoSolicitudes"}}) {
			// Each pair names a panel field of the form and a button inside that panel.
			AbstractButton x = FormKit.get(k.get(b[0]), b[1]);
			k.run(() -> x.doClick());
		}
		// Waits up to 5 seconds (50 × 100 ms) for all nine messages to arrive.
		for (int i = 0; i < 50 && k.messages.size() < 9; i++) Thread.sleep(100);
		// Everything up to the last dot is cut, so "La forma <package>.SicIngr01 no esta
		// instalada" becomes "SicIngr01 no esta instalada". The order follows the clicks, with
		// btoClientes first.
		assertEquals(List.of("SicIngr01", "PymInve10", "PymIngr10", "SrhMain10", "SocSyst10", "SocSyst10", "PymIngr01", "PymEgre02",
				"PymInve30Provee").stream().map(n -> n + " no esta instalada").toList(),
				k.messages.stream().map(m -> m.substring(m.lastIndexOf('.') + 1)).toList());
	}
}
