// Stand-in for the JAM framework: wait cursor on and off for a component.
package mx.com.dorlavio.jamcomponents;

import java.awt.Component;
import java.awt.Cursor;

public class JAMCursor {

	public static void setCursorOn(Component c) {
		if (c != null) c.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public static void setCursorOff(Component c) {
		if (c != null) c.setCursor(Cursor.getDefaultCursor());
	}
}
