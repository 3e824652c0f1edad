/*
 * Builds a panel that attaches a purchase to a quote and writes it into the rowset behind an
 * editable grid. After construction with an owner, startUp fills the single combo with purchases
 * that match three ids taken from the owner. setUpdate then sets the mode and grid, and getUpdate
 * writes the selected purchase as a new or updated row, while rstDeleteRow removes the current
 * row. Each write stores the grid's write rowset under the owner's quote id, which the caller
 * reads with getHashtableWrite and clears with reset.
 */
package mx.com.dorlavio.sgp;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JPanel;

import mx.com.dorlavio.jamcomponents.JAMCursor;
import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonAcceso;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMCombo;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMComboView;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMGrid;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMGridEditable;
import mx.com.dorlavio.jamcomponents.visual.JAMLabel;
import mx.com.dorlavio.jamdb.JAMClienteDB;
import mx.com.dorlavio.jamsrv.JAMRowSet;
import mx.com.dorlavio.jamsrv.JAMUtil;

public class sgpingr01Compras extends JPanel {

	private static final long	serialVersionUID	= 1L;

	private JPanel			pnlGastos			= null;
	private JAMButtonAcceso	btoGastos			= null;
	private JAMLabel		lblGastos			= null;
	private JAMCombo		cboGastos			= null;

	/**
	 * Owning form, which supplies the ids used by the query and by the saved rows. startUp,
	 * getUpdate and rstDeleteRow all read from it.
	 */
	private sgpingr01		objThisCall			= null;
	/**
	 * Pending writes keyed by quote id. Each write replaces the earlier value stored for the same
	 * quote.
	 */
	private Hashtable<Integer, JAMRowSet>
	htbComprasWrite								= new Hashtable<Integer, JAMRowSet>();
	/**
	 * In getUpdate, 0 inserts a new row and any other value updates the current row. setUpdate
	 * positions the combo only for 1.
	 */
	private int				intModalidad		= 0;
	@SuppressWarnings("unused")
	private JAMGrid			grdGrilla			= null;

	/**
	 * Decremented before each use, so successive saves write temporary ids -1, -2, and so on.
	 */
	private int				intIdFalso			= 0;

	public sgpingr01Compras() {
		super();
		initialize();
	}

	/**
	 * Constructura con parametros para que funcione como subproceso
	 * 
	 * @param argThis Objecto sgpingr01 desde donde se esta llamando
	 * 
	 */
	public sgpingr01Compras(sgpingr01 argThis) {
		super();
		objThisCall = argThis;
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(808, 217);
		this.setLayout(JAMUtil.JAMBorderLayout(5, 5));
		// Unlike the progress panel, construction runs no query. The combo stays empty until
		// startUp is called.
		this.add(getPnlGastos(), "North");
	}

	public void startUp() {
		try {
			String[] arrSqls = new String[1];
			// For example, ids 3, 12 and 7 produce the filter "RELA_SOCSYST01 = 3 and
			// rela_sicingr01 = 12 AND RELA_SGPINGR01 = 7". The model keys on ID_PYMEGRE02 and
			// displays COMPRAS_NRO.
			arrSqls[0] = "Select * from CBO_PYMEGRE02 WHERE RELA_SOCSYST01 = "
				+ objThisCall.getIdEmpresa() + " and rela_sicingr01 = "
				+ objThisCall.getIdCliente() + " AND RELA_SGPINGR01 = "
				+ objThisCall.getIdTroncal();

			JAMRowSet[] rstRecibe = JAMClienteDB.getRowSets(arrSqls);
			cboGastos.setModel(new JAMComboView(rstRecibe[0], "ID_PYMEGRE02",
			"COMPRAS_NRO"));
		} catch (Exception e) {
			// The failure is reported but not rethrown, which leaves the combo without this model.
			if (objThisCall == null) {
				System.out.println("Error General " +
						JAMUtil.getCrlf() + e.getMessage());
			} else {
				objThisCall.showDialog("Error General " +
						JAMUtil.getCrlf() + e.getMessage());
			}
		}
	}

	/**
	 * Limpia la variable com Hashtable donde se guardan los metodo que se van a
	 * grabar
	 * 
	 */
	public void reset() {
		htbComprasWrite.clear();
	}

	public Hashtable<Integer, JAMRowSet> getHashtableWrite() {
		return htbComprasWrite;
	}

	/**
	 * Prepara la edicion/update
	 * 
	 * @throws Exception
	 */
	public void setUpdate(JAMGridEditable argGrilla, int argModalidad)
	throws Exception {
		intModalidad = argModalidad;
		grdGrilla = argGrilla.getJAMGrid();

		argGrilla.clearGets();

		if (intModalidad == 1) {
			// In edit mode, the combo is positioned on the purchase id stored in the grid's
			// current row.
			cboGastos.positionAt(grdGrilla.getRowset().getInt(
			"RELA_PYMEGRE02"));
		}
	}

	/**
	 * Prepara el Update para que se ejecute cuando es adicionado
	 * 
	 */
	public boolean getUpdate() throws Exception {

		// No puede quedar totalmente vacio
		if (cboGastos.getId() == -1) {
			JAMUtil.showDialog("Debe Ingresar una Compra");
			return false;
		}

		// Deja el RowSet listo para su Insercion
		JAMRowSet rstTemp = grdGrilla.getRowset();
		// Mode 0 moves to the insert row, while any other mode writes to the current row.
		if (intModalidad == 0)
			rstTemp.moveToInsertRow();
		else
			rstTemp.moveToCurrentRow();

		rstTemp.updateInt("RELA_SGPINGR04", objThisCall.getIdCotizacion());
		rstTemp.updateInt("RELA_PYMEGRE02", cboGastos.getId());
		rstTemp.updateInt("ID_SGPINGR08", --intIdFalso);
		rstTemp.updateDateTime("SGPINGR08_FAPL", JAMLibKernel.getFecha());

		// The purchase's number, concept, invoice date and total are copied from the combo's
		// selected row into the grid row.
		rstTemp.updateString("PYMEGRE02_NRO", cboGastos.getRowset().getString(
				"PYMEGRE02_NRO"));
		rstTemp.updateString("PYMEGRE02_CONCEPTO", cboGastos.getRowset()
				.getString("PYMEGRE02_CONCEPTO"));
		rstTemp.updateDateTime("PYMEGRE02_FFAC", cboGastos.getRowset()
				.getDateTime("PYMEGRE02_FFAC"));
		rstTemp.updateDouble("PYMEGRE02_TOTAL", cboGastos.getRowset()
				.getDouble("PYMEGRE02_TOTAL"));

		rstTemp.updateDateTime("SGPINGR08_FAPL", JAMLibKernel.getFecha());

		// After insertRow the cursor is moved back to the current row. In edit mode, updateRow
		// applies the changes in place.
		if (intModalidad == 0) {
			rstTemp.insertRow();
			rstTemp.moveToCurrentRow();
		} else {
			rstTemp.updateRow();
		}

		// Refreshes the grid, then stores its write rowset under the quote id, replacing any
		// earlier entry.
		grdGrilla.SearchForNewRecords();
		htbComprasWrite.put(new Integer(objThisCall.getIdCotizacion()),
		grdGrilla.getRowSetWrite());
		return true;
	}

	/**
	 * Borra el RowSet actual desde la grilla
	 * 
	 * @param argGrilla Objeto grilla desde donde se esta llamando
	 * @throws Exception
	 */
	public void rstDeleteRow(JAMGridEditable argGrilla) throws Exception {
		// Takes the grid from the argument and also keeps it in grdGrilla, so a later getUpdate
		// works on this grid unless setUpdate runs again.
		grdGrilla = argGrilla.getJAMGrid();
		grdGrilla.DeleteCurrentLine();
		htbComprasWrite.put(new Integer(objThisCall.getIdCotizacion()),
		grdGrilla.getRowSetWrite());
	}

	/**
	 * This method initializes pnlGastos
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPnlGastos() {
		if (pnlGastos == null) {
			pnlGastos = new JPanel();
			pnlGastos.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlGastos.setPreferredSize(new Dimension(100, 21));
			// Purchase row: access button on the East side, label on the West side, and the combo
			// filling the centre.
			pnlGastos.add(getBtoGastos(), "East");
			pnlGastos.add(getLblGastos(), "West");
			pnlGastos.add(getCboGastos(), "Center");
		}
		return pnlGastos;
	}

	/**
	 * This method initializes btoGastos
	 * 
	 * @return mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonAcceso
	 */
	private JAMButtonAcceso getBtoGastos() {
		if (btoGastos == null) {
			btoGastos = new JAMButtonAcceso();
			btoGastos.setPreferredSize(new Dimension(30, 21));
			btoGastos.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					// Shows a busy cursor on the button while JAMFormCall opens the named form,
					// then restores it.
					JAMCursor.setCursorOn(btoGastos);
					JAMLibKernel
					.JAMFormCall("mx.com.dorlavio.jamsiguepyme.pymegre02.PymEgre02");
					JAMCursor.setCursorOff(btoGastos);
				}
			});
		}
		return btoGastos;
	}

	/**
	 * This method initializes lblGastos
	 * 
	 * @return mx.com.dorlavio.jamcomponents.visual.JAMLabel
	 */
	private JAMLabel getLblGastos() {
		if (lblGastos == null) {
			lblGastos = new JAMLabel();
			lblGastos.setPreferredSize(new Dimension(140, 21));
			lblGastos.setIconInput(1);
			lblGastos.setText("Compras :");
		}
		return lblGastos;
	}

	/**
	 * This method initializes cboGastos
	 * 
	 * @return mx.com.dorlavio.jamcomponents.jamcombo.JAMCombo
	 */
	private JAMCombo getCboGastos() {
		if (cboGastos == null) {
			cboGastos = new JAMCombo();
		}
		return cboGastos;
	}

}
