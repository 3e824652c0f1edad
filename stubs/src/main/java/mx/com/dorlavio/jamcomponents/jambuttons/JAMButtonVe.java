// Stand-in for the JAM framework: the "see" (search) button, with a small magnifier icon.
package mx.com.dorlavio.jamcomponents.jambuttons;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import javax.swing.Icon;
import javax.swing.JButton;

public class JAMButtonVe extends JButton {

	private static final long serialVersionUID = 1L;

	public JAMButtonVe() {
		super("Ver");
		setName("Ve");
		setToolTipText("Ver");
		setMargin(new Insets(0, 2, 0, 2));
		setIcon(new Icon() {
			@Override
			public void paintIcon(Component c, Graphics g, int x, int y) {
				g.setColor(c.isEnabled() ? c.getForeground() : java.awt.Color.GRAY);
				g.drawOval(x + 1, y + 1, 8, 8);
				g.drawLine(x + 8, y + 8, x + 12, y + 12);
				g.drawLine(x + 9, y + 8, x + 13, y + 12);
			}

			@Override
			public int getIconWidth() {
				return 14;
			}

			@Override
			public int getIconHeight() {
				return 14;
			}
		});
	}
}
