// Stand-in for the JAM framework: a JAMGridEditable button press (0 Agregar, 1 Modificar, 2 Grabar, 3 Cancelar, 4 Borrar).
package mx.com.dorlavio.jamcomponents.events;

import java.util.EventObject;

public class JAMGridEditablePressedEvent extends EventObject {

	private static final long serialVersionUID = 1L;
	private final int tipo;
	private final boolean alta;
	private boolean cancela;

	public JAMGridEditablePressedEvent(Object source, int tipo, boolean alta) {
		super(source);
		this.tipo = tipo;
		this.alta = alta;
	}

	public int getTipoEvent() {
		return tipo;
	}

	/** true when the edit in progress began with Agregar. */
	public boolean getAlta() {
		return alta;
	}

	public void setCancela(boolean cancela) {
		this.cancela = cancela;
	}

	public boolean isCancela() {
		return cancela;
	}
}
