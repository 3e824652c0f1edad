// Stand-in for the JAM framework: a label of an input; setIconInput(1) marks the input it names.
package mx.com.dorlavio.jamcomponents.visual;

import javax.swing.JLabel;

public class JAMLabel extends JLabel {

	private static final long serialVersionUID = 1L;

	public JAMLabel() {
		super();
	}

	/** estilo: the caller's label style (kept as the default look here). */
	public JAMLabel(int estilo) {
		super();
	}

	/** 1 shows a small marker before the text (an input's label), 0 none. */
	public void setIconInput(int tipo) {
		setIcon(tipo == 1 ? MARCA : null);
	}

	private static final javax.swing.Icon MARCA = new javax.swing.Icon() {
		@Override
		public void paintIcon(java.awt.Component c, java.awt.Graphics g, int x, int y) {
			g.setColor(java.awt.Color.GRAY);
			g.fillPolygon(new int[] {x, x + 5, x}, new int[] {y, y + 4, y + 8}, 3);
		}

		@Override
		public int getIconWidth() {
			return 6;
		}

		@Override
		public int getIconHeight() {
			return 9;
		}
	};
}
