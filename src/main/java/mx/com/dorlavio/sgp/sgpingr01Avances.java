/*
 * Builds a form panel for entering or editing one progress entry of a quote, and writes that entry
 * into the rowset behind an editable grid. The layout is built at construction: a top block with
 * the concept combo, event date, next-event date and summary sits above a notes area, and the
 * concept combo is filled from a database query. A caller first runs setUpdate with the grid and a
 * mode, then getUpdate to check the inputs and insert or update a row, or rstDeleteRow to remove
 * the current row. Each successful write stores the grid's write rowset in a table keyed by the
 * owner's quote id, which the caller reads with getHashtableWrite and empties with reset.
 */
package mx.com.dorlavio.sgp;

import com.toedter.calendar.JDateChooser;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

import mx.com.dorlavio.jamcomponents.JAMCursor;
import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonAcceso;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMCombo;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMComboView;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMGrid;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMGridEditable;
import mx.com.dorlavio.jamcomponents.visual.JAMAreaTexto;
import mx.com.dorlavio.jamcomponents.visual.JAMInputText;
import mx.com.dorlavio.jamcomponents.visual.JAMLabel;
import mx.com.dorlavio.jamdb.JAMClienteDB;
import mx.com.dorlavio.jamsrv.JAMRowSet;
import mx.com.dorlavio.jamsrv.JAMUtil;

public class sgpingr01Avances extends JPanel {

	private static final long	serialVersionUID	= 1L;

	private JPanel			pnlConceptos			= null;	//  @jve:decl-index=0:visual-constraint="30,7"
	private JAMButtonAcceso	btoConceptos			= null;
	private JAMLabel		lblConceptos			= null;
	private JAMCombo		cboConceptos			= null;
	private JPanel			pnlNotas				= null;	//  @jve:decl-index=0:visual-constraint="12,33"
	private JAMLabel		lblNotas				= null;
	private JAMAreaTexto	txtNotas				= null;
	private JPanel			pnlDescripcion			= null;
	private JAMLabel		lblDescripcion			= null;
	private JAMInputText	txtDescripcion			= null;
	private JPanel			pnlFecha				= null;
	private JAMLabel		lblFecha				= null;
	private JDateChooser	datFecha				= null;

	@SuppressWarnings("unused")
	private JPanel			pnlFechaRenglon			= null;	//  @jve:decl-index=0:visual-constraint="137,33"
	@SuppressWarnings("unused")
	private JPanel			pnlTop					= null;	//  @jve:decl-index=0:visual-constraint="139,3"
	@SuppressWarnings("unused")
	private JPanel			pnlFechaProximaRenglon	= null;
	@SuppressWarnings("unused")
	private JPanel			pnlFechaProxima			= null;
	@SuppressWarnings("unused")
	private JAMLabel		lblFechaProxima			= null;
	@SuppressWarnings("unused")
	private JDateChooser	datFechaProxima			= null;

	/**
	 * Owning form, which supplies the quote id and the error dialog. It is null when the
	 * no-argument constructor is used, so getUpdate and rstDeleteRow require the constructor that
	 * takes it.
	 */
	private sgpingr01		objThisCall				= null;
	/**
	 * Pending writes keyed by quote id. Each save or delete puts the grid's current write rowset
	 * here, and a later write for the same quote id replaces the earlier value.
	 */
	private Hashtable<Integer, JAMRowSet>
	htbAvancesWrite									= new Hashtable<Integer, JAMRowSet>();
	/**
	 * Mode set by setUpdate. In getUpdate, 0 inserts a new row and any other value updates the
	 * current row, while setUpdate loads the row into the form only for 1.
	 */
	@SuppressWarnings("unused")
	private int				intModalidad			= 0;
	/**
	 * Grid captured by setUpdate and used by getUpdate, so setUpdate must run before any save.
	 */
	@SuppressWarnings("unused")
	private JAMGrid			grdGrilla				= null;

	/**
	 * Source of temporary row ids. getUpdate decrements it before each use, so successive saves on
	 * this panel write -1, -2, -3 and so on.
	 */
	private int				intIdFalso				= 0;

	/**
	 * With no owner, a failure while loading the concept combo is printed to standard output
	 * instead of shown in a dialog.
	 */
	public sgpingr01Avances() {
		super();
		initialize();
	}

	/**
	 * Constructura con parametros para que funcione como subproceso
	 * 
	 * @param argThis Objecto sgpingr01
	 * 
	 */
	public sgpingr01Avances(sgpingr01 argThis) {
		super();
		// The owner is assigned before initialize so that a failed combo load can be reported
		// through the owner's dialog.
		objThisCall = argThis;
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(748, 311);
		this.setLayout(JAMUtil.JAMBorderLayout(5, 5));
		this.add(getPnlTop(), "North");
		this.add(getPnlNotas(), "Center");

		// The combo is loaded once, at construction. The model uses ID_SOCSYST10 as the key and
		// SOCSYST10_FILTRO_DES as the displayed text.
		try {
			String[] arrSqls = new String[2];
			arrSqls[0] = "Select * from CBO_TIPOEVENTOS";
			JAMRowSet[] rstRecibe = JAMClienteDB.getRowSets(arrSqls);
			cboConceptos.setModel(new JAMComboView(rstRecibe[0],
					"ID_SOCSYST10", "SOCSYST10_FILTRO_DES", true));
		} catch (Exception e) {
			// A load failure is reported but not rethrown, so the panel is still built and the
			// combo is left without this model.
			if (objThisCall == null) {
				System.out.println("Error General " + JAMUtil.getCrlf()
						+ e.getMessage());
			} else {
				objThisCall.showDialog("Error General " + JAMUtil.getCrlf()
						+ e.getMessage());
			}
		}
	}

	/**
	 * Limpia la variable com Hashtable donde se guardan los metodo que se van a
	 * grabar
	 * 
	 */
	public void reset() {
		// Clears only the pending writes. The form fields and the grid are left as they are.
		htbAvancesWrite.clear();
	}

	public Hashtable<Integer, JAMRowSet> getHashtableWrite() {
		// Returns the table itself, so entries the caller changes or removes affect what later
		// writes leave behind.
		return htbAvancesWrite;
	}

	/**
	 * Prepara la edicion/update
	 * 
	 * @throws Exception
	 */
	public void setUpdate(JAMGridEditable argGrilla, int argModalidad)
	throws Exception {
		// Stores the mode and grid that getUpdate relies on, which is why this call must come
		// first.
		intModalidad = argModalidad;
		grdGrilla = argGrilla.getJAMGrid();

		argGrilla.clearGets();

		// Only mode 1 copies the grid's current row into the form: concept id, event date,
		// optional next date, summary and notes.
		if (intModalidad == 1) {
			cboConceptos.positionAt(grdGrilla.getRowset().getInt(
			"RELA_SOCSYST10"));
			datFecha.setDate(grdGrilla.getRowset().getDateTime(
			"SGPINGR06_FECHA"));
			// The next date is optional. The chooser is set only when the column holds a value;
			// otherwise it keeps whatever it showed before.
			if (grdGrilla.getRowset().getDateTime("SGPINGR06_FECHA_NEXT") != null) {
				datFechaProxima.setDate(grdGrilla.getRowset().getDateTime(
				"SGPINGR06_FECHA_NEXT"));
			}
			txtDescripcion.setText(grdGrilla.getRowset().getString(
			"SGPINGR06_RESUMEN"));
			txtNotas.setText(grdGrilla.getRowset().getString("SGPINGR06_NOTAS"));
		}
	}

	/**
	 * Prepara el Update para que se ejecute cuando es adicionado
	 * 
	 */
	public boolean getUpdate() throws Exception {

		// Controles y Validaciones de Ingreso
		if (txtDescripcion.getText().trim().equalsIgnoreCase("")) {
			JAMUtil.showDialog("Debe Ingresar un Resumen");
			return false;
		}
		// A concept id of -1 is treated as no selection, and the save is refused.
		if (cboConceptos.getId() == -1) {
			JAMUtil.showDialog("Debe Ingresar un Concepto");
			return false;
		}

		// Deja el RowSet listo para su Insercion
		JAMRowSet rstTemp = grdGrilla.getRowset();
		// Mode 0 moves to the insert row. Any other mode returns to the current row, so the
		// updates land on the row loaded by setUpdate.
		if (intModalidad == 0)
			rstTemp.moveToInsertRow();
		else
			rstTemp.moveToCurrentRow();

		// Links the entry to the owner's current quote id.
		rstTemp.updateInt("RELA_SGPINGR04", objThisCall.getIdCotizacion());
		rstTemp.updateInt("RELA_SOCSYST10", cboConceptos.getId());
		// The pre-decrement yields a negative id on each save, for example -1 on the first save
		// and -2 on the second, so ids written by this panel differ from one another.
		rstTemp.updateInt("ID_SGPINGR06", --intIdFalso);

		// The concept's code and description are copied from the combo's selected row and stored
		// next to its id in the grid row.
		rstTemp.updateString("SOCSYST10_CODIGO", cboConceptos.getRowset()
				.getString("SOCSYST10_CODIGO"));
		rstTemp.updateString("SOCSYST10_FILTRO_DES", cboConceptos
				.getDescription());
		rstTemp.updateString("SGPINGR06_RESUMEN", txtDescripcion.getText());
		rstTemp.updateString("SGPINGR06_NOTAS", txtNotas.getText());
		rstTemp.updateDateTime("SGPINGR06_FECHA", datFecha.getDate());
		// An empty next-date chooser stores NULL, which matches the null check setUpdate makes
		// when it loads a row.
		if (datFechaProxima.isEmpty()) {
			rstTemp.updateNull("SGPINGR06_FECHA_NEXT");
		} else {
			rstTemp.updateDateTime("SGPINGR06_FECHA_NEXT", datFechaProxima
					.getDate());
		}
		// Every save stamps the row with the date returned by JAMLibKernel.getFecha.
		rstTemp.updateDateTime("SGPINGR06_FAPL", JAMLibKernel.getFecha());

		// After insertRow the cursor is moved off the insert row and back to the current row,
		// following the rowset insert protocol.
		if (intModalidad == 0) {
			rstTemp.insertRow();
			rstTemp.moveToCurrentRow();
		} else {
			rstTemp.updateRow();
		}

		// The grid is refreshed, then its write rowset is stored under the quote id, replacing any
		// earlier entry for that quote.
		grdGrilla.SearchForNewRecords();
		htbAvancesWrite.put(new Integer(objThisCall.getIdCotizacion()),
		grdGrilla.getRowSetWrite());
		return true;
	}

	/**
	 * Borra el RowSet actual desde la grilla
	 * 
	 * @param argGrilla
	 * @throws Exception
	 */
	public void rstDeleteRow(JAMGridEditable argGrilla) throws Exception {
		// Works on the grid passed in rather than grdGrilla, so it needs no prior setUpdate. The
		// resulting write rowset is stored under the quote id, as in getUpdate.
		argGrilla.getJAMGrid().DeleteCurrentLine();
		htbAvancesWrite.put(new Integer(objThisCall.getIdCotizacion()),
		argGrilla.getJAMGrid().getRowSetWrite());
	}

	/**
	 * This method initializes pnlConceptos
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPnlConceptos() {
		// Concept row: access button on the East side, label on the West side, and the combo
		// filling the centre.
		if (pnlConceptos == null) {
			pnlConceptos = new JPanel();
			pnlConceptos.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlConceptos.add(getBtoConceptos(), "East");
			pnlConceptos.add(getLblConceptos(), "West");
			pnlConceptos.add(getCboConceptos(), "Center");
		}
		return pnlConceptos;
	}

	/**
	 * This method initializes btoConceptos
	 * 
	 * @return mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonAcceso
	 */
	private JAMButtonAcceso getBtoConceptos() {
		if (btoConceptos == null) {
			btoConceptos = new JAMButtonAcceso();
			btoConceptos.setPreferredSize(new Dimension(30, 21));
			btoConceptos.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					// The button shows a busy cursor while JAMFormCall opens the form named by the
					// string, and restores the cursor afterwards.
					JAMCursor.setCursorOn(btoConceptos);
					JAMLibKernel
					.JAMFormCall("mx.com.dorlavio.jamsoc.SocSyst10 [SE21]");
					JAMCursor.setCursorOff(btoConceptos);
				}
			});
		}
		return btoConceptos;
	}

	/**
	 * This method initializes lblConceptos
	 * 
	 * @return mx.com.dorlavio.jamcomponents.visual.JAMLabel
	 */
	private JAMLabel getLblConceptos() {
		if (lblConceptos == null) {
			lblConceptos = new JAMLabel();
			lblConceptos.setPreferredSize(new Dimension(140, 21));
			lblConceptos.setIconInput(1);
			lblConceptos.setText("Concepto :");
		}
		return lblConceptos;
	}

	/**
	 * This method initializes cboConceptos
	 * 
	 * @return mx.com.dorlavio.jamcomponents.jamcombo.JAMCombo
	 */
	private JAMCombo getCboConceptos() {
		if (cboConceptos == null) {
			cboConceptos = new JAMCombo();
		}
		return cboConceptos;
	}

	/**
	 * This method initializes pnlNotas
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPnlNotas() {
		if (pnlNotas == null) {
			pnlNotas = new JPanel();
			pnlNotas.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlNotas.add(getLblNotas(), "North");
			pnlNotas.add(getTxtNotas(), "Center");
		}
		return pnlNotas;
	}

	/**
	 * This method initializes lblNotas
	 * 
	 * @return mx.com.dorlavio.jamcomponents.visual.JAMLabel
	 */
	private JAMLabel getLblNotas() {
		if (lblNotas == null) {
			lblNotas = new JAMLabel();
			lblNotas.setPreferredSize(new Dimension(120, 21));
			lblNotas
			.setText("Descripcion detallada de los avances del proyecto");
			lblNotas.setIconInput(0);
			lblNotas.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return lblNotas;
	}

	/**
	 * This method initializes txtNotas
	 * 
	 * @return mx.com.dorlavio.jamcomponents.visual.JAMAreaTexto
	 */
	private JAMAreaTexto getTxtNotas() {
		if (txtNotas == null) {
			txtNotas = new JAMAreaTexto();
		}
		return txtNotas;
	}

	/**
	 * This method initializes pnlDescripcion
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPnlDescripcion() {
		if (pnlDescripcion == null) {
			pnlDescripcion = new JPanel();
			pnlDescripcion.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlDescripcion.add(getLblDescripcion(), "West");
			pnlDescripcion.add(getTxtDescripcion(), "Center");
		}
		return pnlDescripcion;
	}

	/**
	 * This method initializes lblDescripcion
	 * 
	 * @return mx.com.dorlavio.jamcomponents.visual.JAMLabel
	 */
	private JAMLabel getLblDescripcion() {
		if (lblDescripcion == null) {
			lblDescripcion = new JAMLabel();
			lblDescripcion.setPreferredSize(new Dimension(140, 21));
			lblDescripcion.setIconInput(1);
			lblDescripcion.setText("Resumen :");
		}
		return lblDescripcion;
	}

	/**
	 * This method initializes txtDescripcion
	 * 
	 * @return mx.com.dorlavio.jamcomponents.visual.JAMInputText
	 */
	private JAMInputText getTxtDescripcion() {
		if (txtDescripcion == null) {
			txtDescripcion = new JAMInputText(190);
		}
		return txtDescripcion;
	}

	/**
	 * This method initializes pnlFecha
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPnlFecha() {
		if (pnlFecha == null) {
			pnlFecha = new JPanel();
			pnlFecha.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlFecha.setPreferredSize(new Dimension(387, 21));
			pnlFecha.add(getLblFecha(), "West");
			pnlFecha.add(getDatFecha(), "Center");
		}
		return pnlFecha;
	}

	/**
	 * This method initializes lblFecha
	 * 
	 * @return mx.com.dorlavio.jamcomponents.visual.JAMLabel
	 */
	private JAMLabel getLblFecha() {
		if (lblFecha == null) {
			lblFecha = new JAMLabel();
			lblFecha.setPreferredSize(new Dimension(140, 21));
			lblFecha.setIconInput(1);
			lblFecha.setText("Fecha Evento : ");
		}
		return lblFecha;
	}

	/**
	 * This method initializes datFecha
	 * 
	 * @return com.toedter.calendar.JDateChooser
	 */
	private JDateChooser getDatFecha() {
		if (datFecha == null) {
			datFecha = new JDateChooser();
		}
		return datFecha;
	}

	/**
	 * This method initializes pnlFechaRenglon
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPnlFechaRenglon() {
		if (pnlFechaRenglon == null) {
			pnlFechaRenglon = new JPanel();
			pnlFechaRenglon.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			// The date panel is placed West in its row, so it keeps its preferred width of 387
			// rather than stretching across the row.
			pnlFechaRenglon.add(getPnlFecha(), "West");
		}
		return pnlFechaRenglon;
	}

	/**
	 * This method initializes pnlTop
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPnlTop() {
		if (pnlTop == null) {
			pnlTop = new JPanel();
			// Rows are filled in the order they are added: concept, event date, next-event date,
			// summary.
			pnlTop.setLayout(JAMUtil.JAMGridLayout(4, 1, 5, 5));
			pnlTop.setPreferredSize(new Dimension(100, 99));
			pnlTop.add(getPnlConceptos(), null);
			pnlTop.add(getPnlFechaRenglon(), null);
			pnlTop.add(getPnlFechaProximaRenglon(), null);
			pnlTop.add(getPnlDescripcion(), null);
		}
		return pnlTop;
	}

	/**
	 * This method initializes pnlFechaProximaRenglon
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPnlFechaProximaRenglon() {
		if (pnlFechaProximaRenglon == null) {
			pnlFechaProximaRenglon = new JPanel();
			pnlFechaProximaRenglon.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			// The next-date panel is placed West, as in the event-date row, so both date rows line
			// up at the same preferred width.
			pnlFechaProximaRenglon.add(getPnlFechaProxima(), "West");
		}
		return pnlFechaProximaRenglon;
	}

	/**
	 * This method initializes pnlFechaProxima
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPnlFechaProxima() {
		if (pnlFechaProxima == null) {
			pnlFechaProxima = new JPanel();
			pnlFechaProxima.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlFechaProxima.setPreferredSize(new Dimension(387, 21));
			pnlFechaProxima.add(getLblFechaProxima(), "West");
			pnlFechaProxima.add(getDatFechaProxima(), "Center");
		}
		return pnlFechaProxima;
	}

	/**
	 * This method initializes lblFechaProxima
	 * 
	 * @return mx.com.dorlavio.jamcomponents.visual.JAMLabel
	 */
	private JAMLabel getLblFechaProxima() {
		if (lblFechaProxima == null) {
			lblFechaProxima = new JAMLabel();
			lblFechaProxima.setPreferredSize(new Dimension(140, 21));
			lblFechaProxima.setIconInput(1);
			lblFechaProxima.setText("Proximo Evento : ");
		}
		return lblFechaProxima;
	}

	/**
	 * This method initializes datFechaProxima
	 * 
	 * @return com.toedter.calendar.JDateChooser
	 */
	private JDateChooser getDatFechaProxima() {
		if (datFechaProxima == null) {
			datFechaProxima = new JDateChooser(true);
		}
		return datFechaProxima;
	}

}
