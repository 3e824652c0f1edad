/*
 * Stand-in for the JAM framework's data layer utilities: modal messages, layouts and small conversions.
 */
package mx.com.dorlavio.jamsrv;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;

import javax.swing.JOptionPane;

public class JAMUtil {
	private JAMUtil() {}

	public static void showDialog(String msg) { showDialog(msg, null); }

	/** A modal message over the component (on the console when there is no display). */
	public static void showDialog(String msg, Component parent) {
		if (GraphicsEnvironment.isHeadless()) System.err.println(msg);
		else JOptionPane.showMessageDialog(parent, msg);
	}

	/** The line break used inside messages. */
	public static String getCrlf() { return System.lineSeparator(); }

	public static BorderLayout JAMBorderLayout(int hgap, int vgap) { return new BorderLayout(hgap, vgap); }

	public static GridLayout JAMGridLayout(int rows, int cols, int hgap, int vgap) {
		return new GridLayout(rows, cols, hgap, vgap);
	}

	/** 1 is true. */
	public static boolean JAMConvBoolean(int value) { return value == 1; }

	/** What getSelectedObjects() gives: null is 0, anything else 1. */
	public static int JAMConvBoolean(Object[] selected) { return selected == null ? 0 : 1; }

	public static int JAMConvBoolean(boolean value) { return value ? 1 : 0; }

	/** The item to add to a plain combo. */
	public static String JAMAddCombos(String item) { return item; }
}
