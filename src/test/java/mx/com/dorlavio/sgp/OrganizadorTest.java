/*
 * Seeds one project with one quotation and three resource lines, a material, a concept and a
 * personnel line with amounts 100.5, 30 and 20, then opens the project with Modi. The tests use
 * the Organizador tab to mark lines in its detail lists and save them as an entry of the
 * quotation. They then check the header row in SGPINGR10_CAB_COTIZACION and its line links in
 * SGPINGR11_MOV_COTIZACION. Helpers switch the detail list in view, click its cells and read
 * fields, all on the event thread.
 */
package mx.com.dorlavio.sgp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static mx.com.dorlavio.sgp.FormKit.columna;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import mx.com.dorlavio.jamcomponents.jamcombo.JAMCombo;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMGrid;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMGridEditable;
import mx.com.dorlavio.jamcomponents.visual.JAMAreaTexto;
import mx.com.dorlavio.jamcomponents.visual.JAMInputNumber;
import mx.com.dorlavio.jamcomponents.visual.JAMInputText;

/** The Organizador tab groups a saved quotation's resource lines into ordered entries. */
class OrganizadorTest {

	private FormKit k;
	private JAMGridEditable org;
	/**
	 * Ids of the three seeded lines, compared with the ids the detail lists show.
	 */
	private int mate, conc, rhum;

	@BeforeEach
	void abrir() throws Exception {
		FormKit.sql("TRUNCATE SGPINGR01_CAB_PROSPECTOS RESTART IDENTITY CASCADE");
		AbrirFormaTest.proyecto(1, 1, "Red electrica");
		FormKit.sql("INSERT INTO SGPINGR04_CAB_COTIZACION (RELA_SOCSYST01, RELA_SOCUSUA02, RELA_SGPINGR01, RELA_SOCSYST10,"
				+ " SGPINGR04_RESUMEN) VALUES (1, 1, 1, 4, ?)", "Cableado");
		// Each line sets only one of the three key columns, and each is expected in its own detail
		// list below.
		mate = linea("RELA_PYMINVE10", "Cable", 100.5);
		conc = linea("RELA_PYMINGR10", "Instalacion", 30);
		rhum = linea("RELA_SRHMAIN10", "Electricista", 20);
		System.setProperty("jam.empresa", "1");
		k = FormKit.openKeeping();
		k.run(() -> k.form.getSelectionGrid().setSelectionRow(0, 0));
		k.press("Modi");
		org = k.get("grdOrganizador");
	}

	@AfterEach
	void cerrar() throws Exception {
		System.clearProperty("jam.empresa");
		if (k != null) k.close();
	}

	private static int linea(String rela, String desc, double importe) throws Exception {
		// The column name is joined into the statement while description and amount are
		// parameters; RETURNING hands back the new line's id.
		return ((Number) FormKit.sql("INSERT INTO SGPINGR05_DET_RECURSOS (RELA_SGPINGR04, " + rela + ", DESCRIPCION, SGPINGR05_IMPORTE)"
				+ " VALUES (1, 1, ?, ?) RETURNING ID_SGPINGR05", desc, importe)).intValue();
	}

	/** The user chooses the Organizador tab. */
	private void pestana() throws Exception {
		// Index 3 of tabMain is the Organizador tab.
		k.call(() -> { k.<JTabbedPane>get("tabMain").setSelectedIndex(3); return null; });
	}

	/** Shows a list (0 Materiales, 1 Conceptos, 2 Recursos Humanos) and answers its lines as "id:marca". */
	private String lista(int i) throws Exception {
		k.call(() -> { k.<JComboBox<?>>get("cboOrganizadorDetalles").setSelectedIndex(i); return null; });
		JAMGrid g = k.get("grdOrganizadorDetalles");
		List<String> ids = columna(g, "ID_SGPINGR05"), marcas = columna(g, "MARCA");
		StringBuilder s = new StringBuilder();
		for (int r = 0; r < ids.size(); r++) s.append(s.length() > 0 ? " " : "").append(ids.get(r)).append(':').append(marcas.get(r));
		return s.toString();
	}

	/** Clicks (clicks times) the first line of the list in view, on the column with this header. */
	private void clic(String header, int clicks) throws Exception {
		JTable t = k.<JAMGrid>get("grdOrganizadorDetalles").retornaGrilla();
		k.run(() -> {
			// getColumnIndex finds the column by its header wherever it sits; the click lands 2
			// pixels inside the first row's cell.
			Rectangle r = t.getCellRect(0, t.getColumnModel().getColumnIndex(header), true);
			// Click counts rise from 1, so 2 clicks deliver a single click followed by a double
			// click, as a real double click does.
			for (int n = 1; n <= clicks; n++)
				t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + 2, r.y + 2, n, false, MouseEvent.BUTTON1));
		});
	}

	private void textos(String resumen, String notas) throws Exception {
		k.call(() -> {
			k.<JAMInputText>get("txtResumenOrganizador").setText(resumen);
			k.<JAMAreaTexto>get("txtNotasOrganizador").setText(notas);
			return null;
		});
	}

	private double numero(String campo) throws Exception {
		return k.<JAMInputNumber>get(campo).getNumber();
	}

	private String lineas() throws Exception {
		// Each movement row holds one line id, in whichever of the three columns its kind uses;
		// with no rows the answer is the string null.
		return String.valueOf(FormKit.sql("SELECT string_agg(COALESCE(RELA_SGPINGR05_MATE, RELA_SGPINGR05_CONC, RELA_SGPINGR05_RHUM)::text, ','"
				+ " ORDER BY 1) FROM SGPINGR11_MOV_COTIZACION"));
	}

	@Test
	void agregaModificaYBorraUnaEntrada() throws Exception {
		pestana();
		JAMCombo cotizaciones = k.get("cboCotizacionesOrga");
		assertEquals(List.of("Cableado"), AbrirFormaTest.items(cotizaciones));
		assertEquals(0, org.getJAMGrid().getRowCountReal());
		// The quotation is chosen before Agregar; without it Agregar is refused, as the next test
		// shows.
		k.run(() -> cotizaciones.setSelectedIndex(0));

		k.press(org, "Agregar");
		// Each list first shows its one line unmarked; calling lista(0) last leaves materials in
		// view for the click.
		assertEquals(conc + ":0", lista(1));
		assertEquals(rhum + ":0", lista(2));
		assertEquals(mate + ":0", lista(0));
		// A click on Marca toggles the line in view; the concept list is then shown and its line
		// is marked too.
		clic("Marca", 1);
		lista(1);
		clic("Marca", 1);
		// A double click on Recurso shows that line's amount, the concept's 30, while the total
		// sums the marked lines: 100.5 + 30 = 130.5.
		clic("Recurso", 2);
		assertEquals(30, numero("txtImporteOrganizador"), 0.001);
		assertEquals(130.5, numero("txtImporteOrganizadorTotal"), 0.001);
		k.call(() -> { k.<JComboBox<?>>get("cboOrden").setSelectedIndex(2); return null; });
		textos("Primera etapa", "Cable e instalacion");
		k.press(org, "Grabar");
		assertTrue(k.messages.isEmpty(), k.messages.toString());
		assertEquals(1, FormKit.count("SELECT count(*) FROM SGPINGR10_CAB_COTIZACION WHERE RELA_SGPINGR01 = 1 AND RELA_SGPINGR04 = 1"
				+ " AND SGPINGR10_ORDEN = 2 AND SGPINGR10_RESUMEN = 'Primera etapa' AND SGPINGR10_NOTAS = 'Cable e instalacion'"
				+ " AND SGPINGR10_IMPORTE = 130.5"));
		// The entry links the material and concept lines.
		assertEquals(mate + "," + conc, lineas());
		assertEquals(1, org.getJAMGrid().getRowCountReal());
		assertEquals(List.of("Primera etapa"), columna(org.getJAMGrid(), "SGPINGR10_RESUMEN"));

		// A second entry is offered only the lines no entry holds.
		k.press(org, "Agregar");
		// A new entry starts at total 0, and lines held by the first entry are no longer offered.
		assertEquals(0, numero("txtImporteOrganizadorTotal"), 0.001);
		assertEquals("", lista(0));
		assertEquals("", lista(1));
		assertEquals(rhum + ":0", lista(2));
		k.press(org, "Cancelar");

		k.run(() -> org.getJAMGrid().setSelectionRow(0, 0));
		k.press(org, "Modificar");
		assertEquals("Primera etapa", k.<JAMInputText>get("txtResumenOrganizador").getText());
		assertEquals(2, k.<JComboBox<?>>get("cboOrden").getSelectedIndex());
		// Modificar reloads the entry's marks.
		assertEquals(conc + ":1", lista(1));
		assertEquals(mate + ":1", lista(0));
		// Clicking Marca unmarks the material; the personnel line is then marked, so the total
		// becomes 30 + 20 = 50.
		clic("Marca", 1);
		lista(2);
		clic("Marca", 1);
		clic("Recurso", 2);
		assertEquals(20, numero("txtImporteOrganizador"), 0.001);
		assertEquals(50, numero("txtImporteOrganizadorTotal"), 0.001);
		k.press(org, "Grabar");
		assertEquals(conc + "," + rhum, lineas());
		assertEquals(1, FormKit.count("SELECT count(*) FROM SGPINGR10_CAB_COTIZACION WHERE SGPINGR10_IMPORTE = 50"));

		k.run(() -> org.getJAMGrid().setSelectionRow(0, 0));
		// Borrar removes the header and its line links together, with no message caught.
		k.press(org, "Borrar");
		assertEquals(0, FormKit.count("SELECT count(*) FROM SGPINGR10_CAB_COTIZACION"));
		assertEquals(0, FormKit.count("SELECT count(*) FROM SGPINGR11_MOV_COTIZACION"));
		assertEquals(0, org.getJAMGrid().getRowCountReal());
		assertTrue(k.messages.isEmpty(), k.messages.toString());
	}

	@Test
	void rechazaSinCotizacionSinResumenOSinNotas() throws Exception {
		pestana();
		k.press(org, "Agregar");
		// Refused without a quotation, and the grid stays out of editing, so Agregar remains
		// visible.
		assertEquals("Debe seleccionar una Cotizacion para filtrar", k.lastMessage());
		assertTrue(FormKit.button(org, "Agregar").isVisible());

		k.call(() -> { k.<JAMCombo>get("cboCotizacionesOrga").setSelectedIndex(0); return null; });
		k.press(org, "Agregar");
		lista(0);
		clic("Marca", 1);
		textos("", "Notas");
		k.press(org, "Grabar");
		// The summary is checked before the notes.
		assertEquals("Debe Ingresar un resumen de la cotizacion", k.lastMessage());
		textos("Resumen", " ");
		k.press(org, "Grabar");
		// Notes of only a space count as empty; Agregar stays hidden because editing goes on.
		assertEquals("Debe Ingresar una descripcion", k.lastMessage());
		assertFalse(FormKit.button(org, "Agregar").isVisible());
		k.press(org, "Cancelar");

		// A quotation not yet saved with the project: the database refuses the entry, the user is told and editing goes on.
		k.call(() -> { k.<JTabbedPane>get("tabMain").setSelectedIndex(2); return null; });
		JAMGridEditable c = k.get("grdCotizaciones");
		k.press(c, "Agregar");
		k.call(() -> { k.<JAMInputText>get("txtResumen").setText("Tablero"); k.<JAMCombo>get("cboMoneda").positionAt(4); return null; });
		// Saved in the grid but not with Acepta, so it is the second quotation in the Organizador
		// combo while having no database row.
		k.press(c, "Grabar");
		pestana();
		k.call(() -> { k.<JAMCombo>get("cboCotizacionesOrga").setSelectedIndex(1); return null; });
		k.press(org, "Agregar");
		textos("Resumen", "Notas");
		int avisos = k.messages.size();
		k.press(org, "Grabar");
		// Exactly one message reports the refusal, and both tables stay empty.
		assertEquals(avisos + 1, k.messages.size());
		assertFalse(FormKit.button(org, "Agregar").isVisible());
		assertEquals(0, FormKit.count("SELECT count(*) FROM SGPINGR10_CAB_COTIZACION"));
		assertEquals(0, FormKit.count("SELECT count(*) FROM SGPINGR11_MOV_COTIZACION"));
	}
}
