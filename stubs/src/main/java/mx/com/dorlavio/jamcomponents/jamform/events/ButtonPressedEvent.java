// Stand-in for the JAM framework: the event handed to a form's Evento... methods.
package mx.com.dorlavio.jamcomponents.jamform.events;

import java.util.EventObject;
import mx.com.dorlavio.jamcomponents.jamform.JAMForm;

public class ButtonPressedEvent extends EventObject {

	private static final long serialVersionUID = 1L;
	private boolean cancel;

	public ButtonPressedEvent(JAMForm form) {
		super(form);
	}

	public JAMForm getForm() {
		return (JAMForm) getSource();
	}

	/** true stops the action in progress (the view does not change). */
	public void setCancel(boolean cancel) {
		this.cancel = cancel;
	}

	public boolean isCancel() {
		return cancel;
	}
}
