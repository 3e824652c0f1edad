// Stand-in for the date chooser the form was built on: a panel with a dd/MM/yyyy text field.
package com.toedter.calendar;

import java.awt.BorderLayout;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class JDateChooser extends JPanel {

	private static final long serialVersionUID = 1L;
	private final SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
	private final JTextField txt = new JTextField(10);

	/** Starts with today's date. */
	public JDateChooser() {
		this(false);
	}

	public JDateChooser(boolean startEmpty) {
		super(new BorderLayout());
		formato.setLenient(false);
		txt.setToolTipText("dd/mm/aaaa");
		add(txt, BorderLayout.CENTER);
		if (!startEmpty) setDate(new Date());
	}

	/** The date typed (at midnight); null when empty or not a valid dd/MM/yyyy date. */
	public Date getDate() {
		String t = txt.getText().trim();
		if (t.isEmpty()) return null;
		try {
			return formato.parse(t);
		} catch (ParseException e) {
			return null;
		}
	}

	/** null empties it. */
	public void setDate(Date date) {
		txt.setText(date == null ? "" : formato.format(date));
	}

	public boolean isEmpty() {
		return getDate() == null;
	}

	public void setEmpty() {
		setDate(null);
	}
}
