// Stand-in for the JAM framework: a numeric input (JAMDBL decimal, JAMINT integer) around a text field.
package mx.com.dorlavio.jamcomponents.visual;

import java.awt.BorderLayout;
import java.util.Locale;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class JAMInputNumber extends JPanel {

	private static final long serialVersionUID = 1L;
	public static final int JAMDBL = 1;
	public static final int JAMINT = 2;
	private final JTextField txt = new JTextField();
	private final int tipo;

	public JAMInputNumber(int length, int type) {
		super(new BorderLayout());
		tipo = type;
		txt.setColumns(length);
		txt.setHorizontalAlignment(JTextField.RIGHT);
		String validos = type == JAMINT ? "-0123456789" : "-0123456789.,";
		((AbstractDocument) txt.getDocument()).setDocumentFilter(new DocumentFilter() {
			@Override
			public void insertString(FilterBypass fb, int off, String s, AttributeSet a) throws BadLocationException {
				replace(fb, off, 0, s, a);
			}

			@Override
			public void replace(FilterBypass fb, int off, int len, String s, AttributeSet a) throws BadLocationException {
				StringBuilder b = new StringBuilder();
				for (char c : (s == null ? "" : s).toCharArray()) if (validos.indexOf(c) >= 0) b.append(c);
				super.replace(fb, off, len, b.toString(), a);
			}
		});
		add(txt, BorderLayout.CENTER);
	}

	/** The value; 0 when empty or not a number. */
	public Double getNumber() {
		try {
			return Double.valueOf(txt.getText().replace(",", "").trim());
		} catch (NumberFormatException e) {
			return 0d;
		}
	}

	public void setNumber(double valor) {
		setNumber(valor, tipo == JAMINT ? 0 : 2);
	}

	public void setNumber(double valor, int decimales) {
		txt.setText(tipo == JAMINT ? String.valueOf(Math.round(valor)) : String.format(Locale.ROOT, "%." + decimales + "f", valor));
	}

	public JTextField retornaText() {
		return txt;
	}

	public void setEditable(boolean editable) {
		txt.setEditable(editable);
	}
}
