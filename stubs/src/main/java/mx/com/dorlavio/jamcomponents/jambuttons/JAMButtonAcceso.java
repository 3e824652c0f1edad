// Stand-in for the JAM framework: the button that opens another module's form (a catalogue).
package mx.com.dorlavio.jamcomponents.jambuttons;

import java.awt.Insets;
import javax.swing.JButton;

public class JAMButtonAcceso extends JButton {

	private static final long serialVersionUID = 1L;

	public JAMButtonAcceso() {
		super("...");
		setName("Acceso");
		setToolTipText("Abrir el catalogo");
		setMargin(new Insets(0, 0, 0, 0));
	}
}
