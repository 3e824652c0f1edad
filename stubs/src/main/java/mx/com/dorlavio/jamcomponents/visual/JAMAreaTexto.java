// Stand-in for the JAM framework: a scrolled, wrapping text area.
package mx.com.dorlavio.jamcomponents.visual;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class JAMAreaTexto extends JScrollPane {

	private static final long serialVersionUID = 1L;
	private final JTextArea area = new JTextArea();

	public JAMAreaTexto() {
		super();
		area.setLineWrap(true);
		area.setWrapStyleWord(true);
		setViewportView(area);
	}

	public String getText() {
		return area.getText();
	}

	public void setText(String text) {
		area.setText(text);
	}
}
