package mx.com.dorlavio.sgp;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMGrid;

/**
 * Test helper: opens the form the way the host does, reaches its fields and buttons, answers the modal dialogs
 * (keeping each message) and talks to the database.
 */
class FormKit {

	final List<String> messages = new CopyOnWriteArrayList<String>();
	/** Called for a modal dialog that is not a message (the report chooser); it must close it. */
	volatile Consumer<JDialog> onDialog = d -> d.dispose();
	sgpingr01 form;
	private volatile boolean watching = true;

	/** Empties the project's tables, then opens the form through the host. */
	static FormKit open() throws Exception {
		sql("TRUNCATE SGPINGR01_CAB_PROSPECTOS RESTART IDENTITY CASCADE");
		return openKeeping();
	}

	/** Opens the form through the host on the data as it is. */
	static FormKit openKeeping() throws Exception {
		FormKit k = new FormKit();
		k.watch();
		k.form = k.call(() -> {
			JAMLibKernel.JAMFormCall("mx.com.dorlavio.sgp.sgpingr01");
			for (JInternalFrame f : JAMLibKernel.getDesktop().getAllFrames())
				if (f instanceof sgpingr01 && !f.isClosed()) return (sgpingr01) f;
			return null;
		});
		return k;
	}

	void close() throws Exception {
		watching = false;
		run(() -> form.dispose());
	}

	private void watch() {
		Thread t = new Thread(() -> {
			while (watching) {
				for (Window w : Window.getWindows()) {
					if (!(w instanceof JDialog) || !w.isShowing()) continue;
					JDialog d = (JDialog) w;
					JOptionPane p = find(d, JOptionPane.class);
					SwingUtilities.invokeLater(() -> {
						if (!d.isShowing()) return;
						if (p != null) { messages.add(String.valueOf(p.getMessage())); d.dispose(); }
						else onDialog.accept(d);
					});
				}
				try { Thread.sleep(100); } catch (InterruptedException e) { return; }
			}
		});
		t.setDaemon(true);
		t.start();
	}

	String lastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	/** Runs on the event thread, as a user's action does, and waits for it. */
	void run(Runnable r) throws Exception {
		call(() -> { r.run(); return null; });
	}

	<T> T call(Callable<T> c) throws Exception {
		Object[] out = new Object[2];
		SwingUtilities.invokeAndWait(() -> {
			try { out[0] = c.call(); } catch (Exception e) { out[1] = e; }
		});
		if (out[1] != null) throw (Exception) out[1];
		@SuppressWarnings("unchecked") T t = (T) out[0];
		return t;
	}

	/** A private field of the form (or of any object). */
	<T> T get(String name) throws Exception {
		return get(form, name);
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object o, String name) throws Exception {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) { }
		}
		throw new NoSuchFieldException(name);
	}

	/** Presses the button with this name or text inside the container. */
	void press(Container in, String name) throws Exception {
		AbstractButton b = button(in, name);
		if (b == null) throw new AssertionError("No hay boton " + name);
		if (!b.isEnabled()) throw new AssertionError("Boton deshabilitado " + name);
		run(() -> b.doClick());
	}

	void press(String name) throws Exception {
		press(form, name);
	}

	static AbstractButton button(Container in, String name) {
		for (Component c : in.getComponents()) {
			if (c instanceof AbstractButton && (name.equals(c.getName()) || name.equals(((AbstractButton) c).getText())))
				return (AbstractButton) c;
			if (c instanceof Container) {
				AbstractButton b = button((Container) c, name);
				if (b != null) return b;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	static <T> T find(Container in, Class<T> type) {
		for (Component c : in.getComponents()) {
			if (type.isInstance(c)) return (T) c;
			if (c instanceof Container) {
				T t = find((Container) c, type);
				if (t != null) return t;
			}
		}
		return null;
	}

	static Connection db() throws Exception {
		return DriverManager.getConnection(System.getProperty("jam.db.url", "jdbc:postgresql://localhost:5432/sgp"),
				System.getProperty("jam.db.user", "sgp"), System.getProperty("jam.db.password", "sgp"));
	}

	/** Runs a statement with its values as parameters; answers the first column of the first row, or null. */
	static Object sql(String sql, Object... values) throws Exception {
		try (Connection c = db(); PreparedStatement p = c.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) p.setObject(i + 1, values[i]);
			if (!p.execute()) return null;
			try (ResultSet r = p.getResultSet()) { return r.next() ? r.getObject(1) : null; }
		}
	}

	/** The texts a grid shows in this column, row by row. */
	static List<String> columna(JAMGrid g, String col) {
		TableModel m = g.retornaGrilla().getModel();
		List<String> out = new ArrayList<String>();
		for (int c = 0; c < m.getColumnCount(); c++)
			for (int r = 0; m.getColumnName(c).equalsIgnoreCase(col) && r < m.getRowCount(); r++) out.add(String.valueOf(m.getValueAt(r, c)));
		return out;
	}

	static int count(String sql, Object... values) throws Exception {
		return ((Number) sql(sql, values)).intValue();
	}
}
