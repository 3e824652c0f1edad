// Stand-in for the JAM framework: a text input with an optional maximum length.
package mx.com.dorlavio.jamcomponents.visual;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class JAMInputText extends JTextField {

	private static final long serialVersionUID = 1L;

	public JAMInputText() {
		super();
	}

	public JAMInputText(int maxLength) {
		super();
		((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
			@Override
			public void insertString(FilterBypass fb, int off, String s, AttributeSet a) throws BadLocationException {
				replace(fb, off, 0, s, a);
			}

			@Override
			public void replace(FilterBypass fb, int off, int len, String s, AttributeSet a) throws BadLocationException {
				int libre = maxLength - (fb.getDocument().getLength() - len);
				if (s != null && s.length() > libre) s = s.substring(0, Math.max(0, libre));
				super.replace(fb, off, len, s, a);
			}
		});
	}
}
