// Stand-in for the JAM framework: an action button (its text set by the caller).
package mx.com.dorlavio.jamcomponents.jambuttons;

import javax.swing.JButton;

public class JAMButtonAccion extends JButton {

	private static final long serialVersionUID = 1L;

	public JAMButtonAccion() {
		super("");
		setName("Accion");
	}
}
