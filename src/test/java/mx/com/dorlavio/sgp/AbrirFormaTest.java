/*
 * Seeds two projects for company 1, one for company 2 and one quotation on the first project, then
 * selects company 1 through the jam.empresa property. It opens the form as the host does and
 * checks what loads: only that company's projects, the first project's quotation and the fixed
 * combo lists, with no message shown.
 */
package mx.com.dorlavio.sgp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import javax.swing.ComboBoxModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import mx.com.dorlavio.jamcomponents.jamcombo.JAMCombo;

/** The host opens the form and its lists and grids load from the database. */
class AbrirFormaTest {

	private FormKit k;

	@AfterEach
	void cerrar() throws Exception {
		// The property is JVM-wide, so clearing it keeps this company from reaching the next test;
		// k is still null when the test failed before the form opened.
		System.clearProperty("jam.empresa");
		if (k != null) k.close();
	}

	static void proyecto(int empresa, int cliente, String resumen) throws Exception {
		FormKit.sql("INSERT INTO SGPINGR01_CAB_PROSPECTOS (RELA_SOCSYST01, RELA_SOCUSUA02, RELA_SICINGR01, RELA_SICINGR02,"
				+ " RELA_SOCSYST10_PUESTO, SGPINGR01_RESUMEN, SGPINGR01_CERRADO) VALUES (?, 1, ?, 1, 6, ?, 0)", empresa, cliente, resumen);
	}

	static List<String> items(JAMCombo c) {
		List<String> out = new ArrayList<String>();
		ComboBoxModel<?> m = c.getModel();
		// Each entry is trimmed, so padded texts in the combo still match the expected names.
		for (int i = 0; i < m.getSize(); i++) out.add(String.valueOf(m.getElementAt(i)).trim());
		return out;
	}

	@Test
	void abreConLasListasYLosProyectosDeLaEmpresa() throws Exception {
		// RESTART IDENTITY makes the first project inserted below get id 1, which the quotation's
		// RELA_SGPINGR01 and the search rowset check rely on.
		FormKit.sql("TRUNCATE SGPINGR01_CAB_PROSPECTOS RESTART IDENTITY CASCADE");
		proyecto(1, 1, "Red electrica");
		proyecto(1, 2, "Remodelacion");
		proyecto(2, 4, "Otra empresa");
		FormKit.sql("INSERT INTO SGPINGR04_CAB_COTIZACION (RELA_SOCSYST01, RELA_SOCUSUA02, RELA_SGPINGR01, RELA_SOCSYST10,"
				+ " SGPINGR04_RESUMEN) VALUES (1, 1, 1, 4, 'Cableado')");
		System.setProperty("jam.empresa", "1");
		k = FormKit.openKeeping();

		assertTrue(k.messages.isEmpty(), k.messages.toString());
		// Two rows, because the project of company 2 must be filtered out.
		assertEquals(2, k.form.getSelectionGrid().getRowCountReal());
		assertEquals(1, k.form.getSearchRowset().getInt("ID_SGPINGR01"));
		assertEquals(1, k.<mx.com.dorlavio.jamcomponents.jamgrid.JAMGrid>get("grdCotizacionesVe").getRowCountReal());

		JAMCombo empresas = k.get("cboEmpresas");
		assertEquals(1, empresas.getId());
		assertFalse(empresas.isEnabled());
		assertTrue(items(empresas).contains("Servicios Integrales del Norte SA de CV"), items(empresas).toString());
		assertTrue(items(k.get("cboFiltrosBusqueda")).containsAll(List.of("Proyectos abiertos", "Proyectos cerrados", "Semaforo de cotizaciones")));
		assertEquals(List.of("Director", "Gerente", "Compras"), items(k.get("cboCargo")));
		assertEquals(List.of("Pesos (MXN)", "Dolares (USD)"), items(k.get("cboMoneda")));
		assertEquals(List.of("", "Constructora Alfa SA de CV", "Hotel Mirador SA", "Taller Omega"), items(k.get("cboClientes")));
	}
}
