// Stand-in for the JAM framework: the host (kernel) that holds the session and opens forms in a desktop.
package mx.com.dorlavio.jamcomponents;

import java.awt.GraphicsEnvironment;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.Date;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import mx.com.dorlavio.jamcomponents.jamform.JAMForm;
import mx.com.dorlavio.jamsrv.JAMUtil;

public class JAMLibKernel {

	/** Local work folder (jam.dir, the temp folder by default), always ending in a separator. */
	public static String JAMURL_ROOT_LOCAL_IMG = carpeta();

	private static JDesktopPane desktop;

	private static String carpeta() {
		String d = System.getProperty("jam.dir", System.getProperty("java.io.tmpdir"));
		return d.endsWith(File.separator) || d.endsWith("/") ? d : d + File.separator;
	}

	private static int entero(String prop, String def) {
		return Integer.parseInt(System.getProperty(prop, def).trim());
	}

	/** The session's company (jam.empresa); 0 means none fixed. */
	public static int getIdSocSyst01() {
		return entero("jam.empresa", "0");
	}

	public static int getIdUser() {
		return entero("jam.usuario", "1");
	}

	public static Date getFecha() {
		return new Date();
	}

	public static JDesktopPane getDesktop() {
		return desktop;
	}

	private static void crearEscritorio(int cierre) {
		if (GraphicsEnvironment.isHeadless()) { // no display: a desktop without a frame
			desktop = new JDesktopPane();
			desktop.setSize(1200, 800);
			return;
		}
		JFrame frame = new JFrame("JAM");
		desktop = new JDesktopPane();
		frame.setContentPane(desktop);
		frame.setSize(1200, 800);
		frame.setDefaultCloseOperation(cierre);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		frame.validate();
	}

	/** Opens a form given as "pkg.Class [PARAM]" in the desktop. */
	public static void JAMFormCall(String llamada) {
		String nombre = llamada == null ? "" : llamada.trim();
		int sp = nombre.indexOf(' ');
		if (sp > 0) nombre = nombre.substring(0, sp);
		Class<?> clase;
		try {
			clase = Class.forName(nombre);
		} catch (ClassNotFoundException | LinkageError e) {
			JAMUtil.showDialog("La forma " + nombre + " no esta instalada");
			return;
		}
		if (!JAMForm.class.isAssignableFrom(clase)) {
			JAMUtil.showDialog("La clase " + nombre + " no es una forma");
			return;
		}
		JAMForm forma;
		try {
			forma = (JAMForm) clase.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			Throwable c = e.getCause() != null ? e.getCause() : e;
			JAMUtil.showDialog("No se pudo abrir la forma " + nombre + ": " + c.getMessage());
			return;
		}
		if (forma.isClosed()) return; // the form disposed itself while starting
		if (desktop == null) crearEscritorio(WindowConstants.DISPOSE_ON_CLOSE);
		if (forma.getTitle() == null || forma.getTitle().isEmpty()) forma.setTitle(llamada.trim());
		forma.setResizable(true);
		forma.setClosable(true);
		forma.setMaximizable(true);
		forma.setIconifiable(true);
		desktop.add(forma);
		int w = desktop.getWidth() > 0 ? desktop.getWidth() : 1180, h = desktop.getHeight() > 0 ? desktop.getHeight() : 760;
		forma.setBounds(0, 0, w, h);
		forma.setVisible(true);
		try {
			forma.setSelected(true);
		} catch (PropertyVetoException e) {
			// the desktop refused the focus; the form is shown anyway
		}
	}

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			crearEscritorio(WindowConstants.EXIT_ON_CLOSE);
			if (args.length > 0) JAMFormCall(args[0]);
		});
	}
}
