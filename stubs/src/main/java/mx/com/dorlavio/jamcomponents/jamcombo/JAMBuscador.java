// Stand-in for the JAM framework: a combo with a search field; typing selects the first item containing the text.
package mx.com.dorlavio.jamcomponents.jamcombo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import mx.com.dorlavio.jamcomponents.jamform.JAMForm;

public class JAMBuscador extends JPanel {

	private static final long serialVersionUID = 1L;
	private final JTextField txtBusca = new JTextField();

	public JAMBuscador(JAMCombo combo, JAMForm form) {
		super(new BorderLayout(5, 0));
		txtBusca.setPreferredSize(new Dimension(90, 21));
		txtBusca.setToolTipText("Buscar");
		txtBusca.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				String t = txtBusca.getText().trim().toLowerCase();
				if (t.isEmpty()) return;
				for (int i = 0; i < combo.getItemCount(); i++) {
					Object item = combo.getItemAt(i);
					if (item != null && item.toString().toLowerCase().contains(t)) {
						if (item != combo.getSelectedItem()) combo.setSelectedItem(item);
						return;
					}
				}
			}
		});
		add(txtBusca, BorderLayout.WEST);
		add(combo, BorderLayout.CENTER);
	}
}
