/*
 * Stand-in for the JAM framework's data layer: an ordered group of row sets to write in one transaction
 * (see JAMClienteDB.setTransaction). Spec entries: "NAME=<name>;<pk column>" and, for a child,
 * "HEADER=<name of an earlier action>;<fk column>".
 */
package mx.com.dorlavio.jamsrv;

import java.util.ArrayList;
import java.util.List;

public class JAMDataActionsGroup {
	private record Action(JAMRowSet rowSet, String name, String pk, String header, String fk) {}

	private final List<Action> actions = new ArrayList<>();

	public void addAction(JAMRowSet rowSet, String[] spec) {
		String name = null, pk = null, header = null, fk = null;
		for (String s : spec) {
			int eq = s.indexOf('='), sc = s.indexOf(';');
			if (eq < 0 || sc < eq) throw new IllegalArgumentException("Especificacion invalida: " + s);
			String key = s.substring(0, eq).trim(), a = s.substring(eq + 1, sc).trim(), b = s.substring(sc + 1).trim();
			if (key.equalsIgnoreCase("NAME")) {
				name = a;
				pk = b;
			} else if (key.equalsIgnoreCase("HEADER")) {
				header = a;
				fk = b;
			} else throw new IllegalArgumentException("Especificacion invalida: " + s);
		}
		if (pk == null) throw new IllegalArgumentException("Falta NAME en la accion");
		actions.add(new Action(rowSet, name, pk, header, fk));
	}

	public int size() { return actions.size(); }
	public JAMRowSet getRowSet(int i) { return actions.get(i).rowSet(); }
	public String getName(int i) { return actions.get(i).name(); }
	public String getPkColumn(int i) { return actions.get(i).pk(); }
	/** The name of the header action, null when this action is not a child. */
	public String getHeader(int i) { return actions.get(i).header(); }
	public String getFkColumn(int i) { return actions.get(i).fk(); }
}
