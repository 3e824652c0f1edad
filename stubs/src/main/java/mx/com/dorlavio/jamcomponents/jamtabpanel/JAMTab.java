// Stand-in for the JAM framework: the tabbed pane of the forms.
package mx.com.dorlavio.jamcomponents.jamtabpanel;

import javax.swing.JTabbedPane;

public class JAMTab extends JTabbedPane {

	private static final long serialVersionUID = 1L;

	public JAMTab() {
		super();
	}
}
