// Stand-in for the JAM framework: listener of a JAMGridEditable's buttons.
package mx.com.dorlavio.jamcomponents.events;

import java.util.EventListener;

public interface JAMGridEditablePressedListener extends EventListener {

	void eventJAMGridEditable(JAMGridEditablePressedEvent e);
}
