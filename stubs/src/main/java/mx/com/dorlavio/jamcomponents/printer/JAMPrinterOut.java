/*
 * Stand-in for the JAM framework: a plain stand-in for a report renderer. Runs the report chosen in a
 * JAMPrinterGrd (parameter binding: see the comment at the top of JAMPrinterGrd) and shows its rows in a table, or
 * writes them as a simple PDF (title, column headers, one text line per row) with PDFBox.
 */
package mx.com.dorlavio.jamcomponents.printer;

import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamdb.JAMClienteDB;

public class JAMPrinterOut {

	private final JAMPrinterGrd grd;
	private String[] columnas;
	private final List<String[]> filas = new ArrayList<>();

	public JAMPrinterOut(JAMPrinterGrd grd) {
		this.grd = grd;
	}

	/** Runs the report: $P{NAME} becomes '?', bound in order as untyped text (null when never given). */
	private void ejecuta() throws Exception {
		String[] nombres = grd.nombresParametros();
		String sql = JAMPrinterGrd.PARAM.matcher(grd.sqlReporte()).replaceAll("?");
		filas.clear();
		try (Connection cn = JAMClienteDB.getConnection(); PreparedStatement ps = cn.prepareStatement(sql)) {
			for (int i = 0; i < nombres.length; i++) {
				String v = grd.valorParametro(nombres[i]);
				if (v == null) ps.setNull(i + 1, Types.OTHER);
				else ps.setObject(i + 1, v, Types.OTHER);
			}
			try (ResultSet rs = ps.executeQuery()) {
				ResultSetMetaData md = rs.getMetaData();
				columnas = new String[md.getColumnCount()];
				for (int c = 0; c < columnas.length; c++) columnas[c] = md.getColumnLabel(c + 1);
				while (rs.next()) {
					String[] f = new String[columnas.length];
					for (int c = 0; c < f.length; c++) f[c] = texto(rs.getObject(c + 1));
					filas.add(f);
				}
			}
		}
	}

	private static String texto(Object o) {
		if (o == null) return "";
		if (o instanceof java.util.Date) {
			String s = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(o);
			return s.endsWith(" 00:00") ? s.substring(0, 10) : s;
		}
		if (o instanceof BigDecimal) return ((BigDecimal) o).toPlainString();
		return o.toString();
	}

	/** Runs the report and shows its rows in a window of their own. */
	public void setVisible(boolean b) throws Exception {
		if (!b) return;
		ejecuta();
		JFrame f = new JFrame(grd.JAMCodigoReporte() + " - " + grd.nombreReporte());
		f.setName("JAMPrinterOut");
		JTable t = new JTable(filas.toArray(new String[0][]), columnas);
		t.setAutoCreateRowSorter(true);
		f.getContentPane().add(new JScrollPane(t));
		f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		f.setSize(900, 500);
		f.setLocationRelativeTo(null);
		f.setVisible(true);
	}

	/** Runs the report and writes it to JAMURL_ROOT_LOCAL_IMG + name + ".PDF"; copies is not used. */
	public void JAMStarOnly(String copies, String name) throws Exception {
		ejecuta();
		PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
		PDType1Font bold = new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD);
		PDRectangle tam = new PDRectangle(PDRectangle.LETTER.getHeight(), PDRectangle.LETTER.getWidth()); // landscape
		float margen = 36, size = 8, alto = 11, ancho = tam.getWidth() - 2 * margen;
		// Column widths: each column's widest text, scaled down to the page width when they do not fit.
		float[] w = new float[columnas.length];
		float total = 0;
		for (int c = 0; c < w.length; c++) {
			w[c] = ancho(bold, columnas[c], size);
			for (String[] f : filas) w[c] = Math.max(w[c], ancho(font, f[c], size));
			w[c] = Math.min(w[c], ancho / 3) + 6;
			total += w[c];
		}
		if (total > ancho) for (int c = 0; c < w.length; c++) w[c] *= ancho / total;
		try (PDDocument doc = new PDDocument()) {
			int fila = 0;
			do {
				PDPage page = new PDPage(tam);
				doc.addPage(page);
				try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
					float y = tam.getHeight() - margen - 14;
					linea(cs, bold, 14, margen, y, new String[] {grd.nombreReporte()}, new float[] {ancho});
					y -= 2 * alto;
					linea(cs, bold, size, margen, y, columnas, w);
					y -= alto;
					for (; fila < filas.size() && y > margen; fila++, y -= alto)
						linea(cs, font, size, margen, y, filas.get(fila), w);
				}
			} while (fila < filas.size());
			try (FileOutputStream out = new FileOutputStream(JAMLibKernel.JAMURL_ROOT_LOCAL_IMG + name + ".PDF")) {
				doc.save(out);
			}
		}
	}

	private static void linea(PDPageContentStream cs, PDType1Font font, float size, float x, float y, String[] textos,
			float[] w) throws Exception {
		for (int c = 0; c < textos.length; c++) {
			String s = limpia(font, textos[c]);
			float usado = 0;
			for (int i = 0; i < s.length(); i++) {
				usado += font.getStringWidth(s.substring(i, i + 1)) / 1000 * size;
				if (usado > w[c] - 4) {
					s = s.substring(0, i);
					break;
				}
			}
			cs.beginText();
			cs.setFont(font, size);
			cs.newLineAtOffset(x, y);
			cs.showText(s);
			cs.endText();
			x += w[c];
		}
	}

	/** Keeps the text to what the font can encode: line breaks become spaces, other characters '?'. */
	private static String limpia(PDType1Font font, String s) {
		StringBuilder b = new StringBuilder();
		for (char ch : s.toCharArray()) {
			String c = Character.isWhitespace(ch) ? " " : String.valueOf(ch);
			try {
				font.encode(c);
				b.append(c);
			} catch (Exception e) {
				b.append('?');
			}
		}
		return b.toString();
	}

	private static float ancho(PDType1Font font, String s, float size) throws Exception {
		return font.getStringWidth(limpia(font, s)) / 1000 * size;
	}
}
