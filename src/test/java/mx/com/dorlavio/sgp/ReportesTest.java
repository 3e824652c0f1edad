/*
 * Runs the form's reports and its quotation mail against the same sample, which datos rebuilds
 * before each test with company 1 fixed. A report runs when Reporte is pressed, with k.onDialog,
 * set by elige, choosing an entry of the report list. salida then reads the output window's rows
 * and disposes of the window. The mail tests start a GreenMail SMTP server and point the form at
 * it through jam.smtp.port and jam.dir. cerrar clears these properties, removes the extra report
 * row, restores the company's address and stops the server.
 */
package mx.com.dorlavio.sgp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListModel;

import com.toedter.calendar.JDateChooser;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import jakarta.mail.Multipart;
import jakarta.mail.Part;
import jakarta.mail.internet.MimeMessage;
import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMCombo;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMGrid;

/** The reports of the Reporte button and the quotation sent by mail from the footer. */
class ReportesTest {

	private FormKit k;
	/**
	 * Started only by the mail tests, and null otherwise.
	 */
	private GreenMail smtp;
	/**
	 * A fresh folder for each test, where the mailed PDF is written.
	 */
	@TempDir
	File dir;
	/**
	 * The entries the last report chooser listed, as elige recorded them.
	 */
	private final List<String> listados = new ArrayList<String>();

	/** Project 1 (client 1) with quotations 1 (two resources, one organizer entry) and 2; project 2 closed. */
	@BeforeEach
	void datos() throws Exception {
		FormKit.sql("TRUNCATE SGPINGR01_CAB_PROSPECTOS RESTART IDENTITY CASCADE");
		// After the restart these get ids 1, 2 and 3, and project 3 belongs to client 3.
		proyecto(1, "Red electrica", 0, "2026-03-10");
		proyecto(1, "Bodega", 1, "2026-03-12");
		proyecto(3, "Taller", 0, "2026-05-02");
		for (String r : new String[] {"Cableado", "Iluminacion"})
			FormKit.sql("INSERT INTO SGPINGR04_CAB_COTIZACION (RELA_SOCSYST01, RELA_SOCUSUA02, RELA_SGPINGR01, RELA_SOCSYST10,"
					+ " SGPINGR04_RESUMEN) VALUES (1, 1, 1, 4, ?)", r);
		// Quotation 1 gets product P1 (2 × 100 = 200) and concept C1 (1 × 500 = 500), and
		// quotation 2 gets P2 (3 × 50 = 150).
		FormKit.sql("INSERT INTO SGPINGR05_DET_RECURSOS (RELA_SGPINGR04, RELA_PYMINVE10, RELA_PYMINGR10, CODIGO, DESCRIPCION,"
				+ " SGPINGR05_CANTIDAD, SGPINGR05_PRECIO, SGPINGR05_IMPORTE) VALUES (1, 1, NULL, 'P1', 'Cable', 2, 100, 200),"
				+ " (1, NULL, 1, 'C1', 'Instalacion', 1, 500, 500), (2, 2, NULL, 'P2', 'Lampara', 3, 50, 150)");
		// One organizer entry of quotation 1, linked to its resource 1 through SGPINGR11.
		FormKit.sql("INSERT INTO SGPINGR10_CAB_COTIZACION (RELA_SGPINGR01, RELA_SGPINGR04, SGPINGR10_ORDEN, SGPINGR10_RESUMEN,"
				+ " SGPINGR10_NOTAS, SGPINGR10_IMPORTE) VALUES (1, 1, 1, 'Material', 'Cable de cobre', 200)");
		FormKit.sql("INSERT INTO SGPINGR11_MOV_COTIZACION (RELA_SGPINGR10, RELA_SGPINGR05_MATE) VALUES (1, 1)");
		System.setProperty("jam.empresa", "1");
	}

	static void proyecto(int cliente, String resumen, int cerrado, String fecha) throws Exception {
		FormKit.sql("INSERT INTO SGPINGR01_CAB_PROSPECTOS (RELA_SOCSYST01, RELA_SOCUSUA02, RELA_SICINGR01, RELA_SICINGR02,"
				+ " RELA_SOCSYST10_PUESTO, SGPINGR01_RESUMEN, SGPINGR01_CERRADO, SGPINGR01_FAPL) VALUES (1, 1, ?, NULL, 6, ?, ?, ?)",
				cliente, resumen, cerrado, java.sql.Timestamp.valueOf(fecha + " 10:00:00"));
	}

	@AfterEach
	void cerrar() throws Exception {
		System.clearProperty("jam.empresa");
		System.clearProperty("jam.smtp.port");
		System.clearProperty("jam.dir");
		FormKit.sql("DELETE FROM JAMSYST_REPORTES WHERE REPORTE_NOMBRE = 'Sin fechas'");
		FormKit.sql("UPDATE SOCUSUA02 SET SOCUSUA02_MAIL = 'ventas@sinorte.test' WHERE ID_SOCUSUA02 = 3");
		if (smtp != null) smtp.stop();
		if (k != null) k.close();
	}

	/** The chooser answers with the report whose text begins so, after noting what it lists. */
	private void elige(String codigo) {
		// Runs when the form opens its dialog, and records the whole list before choosing.
		k.onDialog = d -> {
			JList<?> l = FormKit.find(d.getContentPane(), JList.class);
			ListModel<?> m = l.getModel();
			listados.clear();
			for (int i = 0; i < m.getSize(); i++) listados.add(String.valueOf(m.getElementAt(i)));
			// The loop runs backwards, so the first entry in list order that starts with codigo is
			// the last one selected and wins.
			for (int i = m.getSize() - 1; i >= 0; i--)
				if (listados.get(i).startsWith(codigo)) l.setSelectedIndex(i);
			// Aceptar is clicked even when no entry matched.
			FormKit.button(d.getContentPane(), "Aceptar").doClick();
		};
	}

	/** The rows of the report output window (cells joined by |), which is then closed; null if none opened. */
	private List<String> salida() throws Exception {
		return k.call(() -> {
			for (Frame f : Frame.getFrames()) {
				// Only a showing window named JAMPrinterOut counts.
				if (!"JAMPrinterOut".equals(f.getName()) || !f.isShowing()) continue;
				JTable t = FormKit.find(((JFrame) f).getContentPane(), JTable.class);
				List<String> filas = new ArrayList<String>();
				for (int r = 0; r < t.getRowCount(); r++) {
					StringBuilder b = new StringBuilder();
					// A row becomes, for example, 1|P1|Cable|2.00|100.00|200.00|No.
					for (int c = 0; c < t.getColumnCount(); c++) b.append(c == 0 ? "" : "|").append(t.getValueAt(r, c));
					filas.add(b.toString());
				}
				// Disposing of the window keeps the next salida from reading it again.
				f.dispose();
				return filas;
			}
			return null;
		});
	}

	private void cotizacion(int desde, int hasta) throws Exception {
		JAMGrid g = k.get("grdCotizacionesVe");
		// Selects rows desde to hasta inclusive, so (0, 1) selects two quotations.
		k.run(() -> g.retornaGrilla().setRowSelectionInterval(desde, hasta));
	}

	private void reporte(String codigo) throws Exception {
		elige(codigo);
		k.press("Reporte");
	}

	@Test
	void reportesDeLaCotizacionYPorFiltro() throws Exception {
		k = FormKit.openKeeping();
		cotizacion(0, 0);
		reporte("2098");
		// With a quotation selected, the chooser offers five reports.
		assertEquals(List.of("2095 - Cotizacion", "2096 - Proposal", "2097 - Proyectos por filtro y fechas",
				"2098 - Detalle de recursos de la cotizacion", "2099 - Organizador de la cotizacion"), listados);
		assertEquals(List.of("1|P1|Cable|2.00|100.00|200.00|No", "2|C1|Instalacion|1.00|500.00|500.00|No"), salida());
		reporte("2099");
		assertEquals(List.of("1|Material|Cable|200.00|200.00"), salida());
		reporte("2095");
		// 2095 lists every resource of both quotations of the project.
		assertEquals(List.of("1|Cableado|P1|Cable|2.00|100.00|200.00|Pesos (MXN)",
				"1|Cableado|C1|Instalacion|1.00|500.00|500.00|Pesos (MXN)",
				"2|Iluminacion|P2|Lampara|3.00|50.00|150.00|Pesos (MXN)"), salida());

		// 2097: the company, the filter (open projects) and March 2026.
		JAMCombo filtro = k.get("cboFiltrosBusqueda");
		SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
		k.run(() -> {
			for (int i = 0; i < filtro.getItemCount(); i++)
				if (String.valueOf(filtro.getItemAt(i)).trim().equals("Proyectos abiertos")) filtro.setSelectedIndex(i);
			try {
				k.<JDateChooser>get("datFechaDesde").setDate(f.parse("01/03/2026"));
				k.<JDateChooser>get("datFechaHasta").setDate(f.parse("31/03/2026"));
			} catch (Exception e) { throw new RuntimeException(e); }
		});
		reporte("2097");
		// Only Red electrica is open, in March and of company 1: Bodega is closed and Taller falls
		// in May.
		assertEquals(List.of("1|Constructora Alfa SA de CV|Red electrica|admin|10/03/2026 10:00|No"), salida());
		assertTrue(k.messages.isEmpty(), k.messages.toString());
	}

	@Test
	void reportesRehusados() throws Exception {
		// A second 2097 report whose SQL has no FECHA_DESDE parameter, so running it with a date
		// set is refused.
		FormKit.sql("INSERT INTO JAMSYST_REPORTES (RELA_FUNCION, REPORTE_CODIGO, REPORTE_NOMBRE, REPORTE_SQL) VALUES (1, '2097',"
				+ " 'Sin fechas', 'SELECT 1 FROM PRD_SGPINGR01_FILTROS(CAST($P{ID_SOCSYST10} AS INTEGER))"
				+ " WHERE RELA_SOCSYST01 = CAST($P{EMPRESA} AS INTEGER)')");
		k = FormKit.openKeeping();
		reporte("2098");
		// With no quotation selected, and then with two, the quotation reports are refused and no
		// output window opens.
		assertEquals("Debe seleccionar un solo registro de la grilla de cotizacion", k.lastMessage());
		cotizacion(0, 1);
		reporte("2095");
		assertEquals("Debe seleccionar un solo registro de la grilla de cotizacion", k.lastMessage());
		assertNull(salida());

		JDateChooser desde = k.get("datFechaDesde");
		k.run(() -> desde.setDate(new java.util.Date()));
		// The full name picks the extra report over the built-in 2097.
		reporte("2097 - Sin fechas");
		assertEquals("No se localizo el parametro FECHA_DESDE", k.lastMessage());
		assertNull(salida());
	}

	/** Starts the SMTP server with the company's account (the password given) and points the form at it. */
	private void servidor(String clave) throws Exception {
		// A dynamic port keeps the server off fixed ports.
		smtp = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
		smtp.start();
		// The company's address is both the login and the mail address, and clave is its password.
		smtp.setUser("ventas@sinorte.test", "ventas@sinorte.test", clave);
		System.setProperty("jam.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
		System.setProperty("jam.dir", dir.getPath() + File.separator);
		JAMLibKernel.JAMURL_ROOT_LOCAL_IMG = dir.getPath() + File.separator;	// read once by the host
	}

	@Test
	void enviaLaPropuestaPorCorreo() throws Exception {
		// The test expects the send to succeed with "sinorte" and fail with "otra" in
		// correoRehusado.
		servidor("sinorte");
		k = FormKit.openKeeping();
		cotizacion(0, 0);
		elige("2096");
		k.press(k.get("pnlPie"), "Enviar correo...");
		// For mail, the chooser offers only 2095 and 2096.
		assertEquals(List.of("2095 - Cotizacion", "2096 - Proposal"), listados);
		assertEquals("Correo Electronico Enviado", k.lastMessage());

		MimeMessage[] m = smtp.getReceivedMessages();
		assertEquals(1, m.length);
		assertEquals("Correo Automatico: Formato de Cotizacion", m[0].getSubject());
		// The mail goes to the client's address.
		assertEquals("compras@alfa.test", m[0].getAllRecipients()[0].toString());
		assertTrue(m[0].getFrom()[0].toString().contains("ventas@sinorte.test"));
		// Part 1 of the message is the attachment.
		Part adjunto = ((Multipart) m[0].getContent()).getBodyPart(1);
		assertEquals("Proposal.PDF", adjunto.getFileName());
		byte[] pdf = adjunto.getInputStream().readAllBytes();
		// The PDF is also written into the work folder.
		assertTrue(new File(JAMLibKernel.JAMURL_ROOT_LOCAL_IMG + "Proposal.PDF").isFile());
		try (var doc = Loader.loadPDF(pdf)) {
			String texto = new PDFTextStripper().getText(doc);
			assertTrue(texto.startsWith("Proposal"), texto);
			assertTrue(texto.contains("orden") && texto.contains("Material") && texto.contains("Cable de cobre"), texto);
		}
	}

	@Test
	void correoRehusado() throws Exception {
		// Quotation 3, for project 3 of client 3.
		FormKit.sql("INSERT INTO SGPINGR04_CAB_COTIZACION (RELA_SOCSYST01, RELA_SOCUSUA02, RELA_SGPINGR01, RELA_SOCSYST10,"
				+ " SGPINGR04_RESUMEN) VALUES (1, 1, 3, 4, 'Motor')");
		servidor("otra");
		k = FormKit.openKeeping();
		cotizacion(0, 0);
		elige("2095");
		k.press(k.get("pnlPie"), "Enviar correo...");
		// With a wrong password the send fails and nothing arrives.
		assertEquals("Error al Enviar Correo Electronico", k.lastMessage());
		assertEquals(0, smtp.getReceivedMessages().length);

		// With no company address the send is refused before connecting, and the address is
		// restored right after.
		FormKit.sql("UPDATE SOCUSUA02 SET SOCUSUA02_MAIL = NULL WHERE ID_SOCUSUA02 = 3");
		k.press(k.get("pnlPie"), "Enviar correo...");
		assertEquals("La empresa no tiene asignado correo electronico", k.lastMessage());
		FormKit.sql("UPDATE SOCUSUA02 SET SOCUSUA02_MAIL = 'ventas@sinorte.test' WHERE ID_SOCUSUA02 = 3");

		// The project of client 3 (no address), clicked in the selection grid.
		JAMGrid g = k.form.getSelectionGrid();
		// Row 2 is Taller, the project of client 3.
		k.run(() -> g.setSelectionRow(2, 0));
		assertEquals(3, k.form.getSearchRowset().getInt("RELA_SICINGR01"));
		JTable t = g.retornaGrilla();
		// The click loads that project's quotations, and row 0 is then Motor.
		k.run(() -> t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
		cotizacion(0, 0);
		k.press(k.get("pnlPie"), "Enviar correo...");
		assertEquals("El cliente no tiene asignado correo electronico", k.lastMessage());
		assertEquals(0, smtp.getReceivedMessages().length);
	}
}
