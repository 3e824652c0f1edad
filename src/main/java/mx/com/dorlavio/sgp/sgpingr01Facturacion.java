/*
 * Lets the user pick a row from cbo_pymingr01, a date and a whole number, then writes them into
 * the current or a new row of a grid's rowset. The caller builds the panel with an sgpingr01
 * object and calls startUp to fill the combo for that object's company, client, getIdTroncal and
 * getIdCotizacion ids. It then calls setUpdate with the grid and a mode before calling getUpdate.
 * getUpdate refuses a save that would push the column sum over 100, then inserts or updates the
 * row. It stores the grid's write rowset in htbFacturasWrite under getIdCotizacion; rstDeleteRow
 * stores it the same way after removing a line, and reset empties the table.
 */
package mx.com.dorlavio.sgp;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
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
import mx.com.dorlavio.jamcomponents.visual.JAMInputNumber;
import mx.com.dorlavio.jamcomponents.visual.JAMLabel;
import mx.com.dorlavio.jamdb.JAMClienteDB;
import mx.com.dorlavio.jamsrv.JAMRowSet;
import mx.com.dorlavio.jamsrv.JAMUtil;

public class sgpingr01Facturacion extends JPanel{

	private static final long serialVersionUID = 1L;
	private JPanel pnlFacturas = null;
	private JAMButtonAcceso btoFacturas = null;
	private JAMLabel lblFacturas = null;
	private JAMCombo cboFacturas = null;
	private sgpingr01 objThisCall = null;
	/**
	 * Holds one write rowset per getIdCotizacion value, so a later save for the same id replaces
	 * the earlier entry; getHashtableWrite returns this same table object.
	 */
	private Hashtable<Integer, JAMRowSet> htbFacturasWrite = new Hashtable<Integer, JAMRowSet>();
	/**
	 * With 0, getUpdate inserts a new row, and with any other value it overwrites the current row.
	 * Only 1 also makes setUpdate load that row into the form.
	 */
	private int intModalidad = 0;
	private JAMGrid grdGrilla = null;
	/**
	 * Decremented before each use in getUpdate, so successive saves get ID_SGPINGR07 values -1,
	 * -2, -3 for the life of this panel; reset does not restore it.
	 */
	private int intIdFalso = 0;
	private JPanel pnlFecha = null;
	private JPanel pnlFecha1 = null;
	private JAMLabel lblFecha = null;
	private JDateChooser datFecha = null;
	private JPanel pnlTop = null;
	private JPanel pnlPorcentaje = null;
	private JAMLabel lblPorcentaje = null;
	private JAMInputNumber txtPorcentaje = null;
	private JAMGridEditable grdGrillaEditable = null;
	/**
	 * SGPINGR07_FPORC of the row loaded in mode 1, taken back out of the column sum during
	 * validation so the edited row is not counted twice.
	 */
	private int intPorceAntes = 0;
	/**
	 * Leaves objThisCall null, so startUp reports errors on standard output instead of a dialog.
	 * getUpdate and rstDeleteRow call getIdCotizacion and need the other constructor.
	 */
	public sgpingr01Facturacion() {
		super();
		initialize();
	}
	
	public sgpingr01Facturacion(sgpingr01 argThis){
		super();
		objThisCall = argThis;
		initialize();
	}
	
	/**
	 * Only the top panel is added here, but building it runs every lazy getter, so cboFacturas,
	 * datFecha and txtPorcentaje all exist once this returns.
	 */
	private void initialize() {
		this.setSize(812, 199);
		this.setLayout(JAMUtil.JAMBorderLayout(5, 5));
		this.add(getPnlTop(), java.awt.BorderLayout.NORTH);
	}

	public void startUp(){
		try {

			String[] arrSqls = new String[1];
			// The four ids are read from objThisCall at call time, so startUp must be run again
			// after they change; the combo keeps ID_PYMINGR01 as its id and shows FACTURA_NRO.
			arrSqls[0] = "Select * from cbo_pymingr01 WHERE RELA_SOCSYST01 = " + objThisCall.getIdEmpresa() + " and RELA_SICINGR01 = " +
				objThisCall.getIdCliente() + " AND RELA_SGPINGR01 = " + objThisCall.getIdTroncal() + " and RELA_SGPINGR04 = " + 
				objThisCall.getIdCotizacion();
			
			JAMRowSet[] rstRecibe = JAMClienteDB.getRowSets(arrSqls);
			cboFacturas.setModel(new JAMComboView(rstRecibe[0],"ID_PYMINGR01","FACTURA_NRO"));

		}catch (Exception e){
			if (objThisCall == null){
				System.out.println("Error General " + JAMUtil.getCrlf() + e.getMessage());
			}else{
				objThisCall.showDialog("Error General " + JAMUtil.getCrlf() + e.getMessage());
			}
		}
	}

	public void reset(){
		htbFacturasWrite.clear();
	}

	public Hashtable<Integer, JAMRowSet> getHashtableWrite(){
		return htbFacturasWrite;
	}

	/**
	 * Must run before getUpdate, which writes into the grid and mode set here. In mode 1 the grid
	 * rowset's current row supplies the combo position, the date and the number shown.
	 */
	public void setUpdate(JAMGridEditable argGrilla, int argModalidad) throws Exception{
		intModalidad = argModalidad;
		grdGrillaEditable = argGrilla; 
		grdGrilla = grdGrillaEditable.getJAMGrid();
		argGrilla.clearGets();
		if (intModalidad == 1){
			intPorceAntes = grdGrilla.getRowset().getInt("SGPINGR07_FPORC");
			cboFacturas.positionAt(grdGrilla.getRowset().getInt("RELA_PYMINGR01"));
			datFecha.setDate(grdGrilla.getRowset().getDateTime("SGPINGR07_FFACT"));
			txtPorcentaje.setNumber(intPorceAntes);
		}
	}

	public boolean getUpdate() throws Exception{
		
		JAMRowSet rstTemp;
		
		if (intModalidad == 0){
		    // Example: existing rows summing 80 plus a new 30 give 110, so a dialog is shown and
		    // nothing is written.
		    if(grdGrillaEditable.getSumaColumna() + txtPorcentaje.getNumber() > 100 ){
		        JAMUtil.showDialog("No puede cobrar mas del 100%");
		        return false;
		    }
		} else {
		    // The edited row's old value is swapped for the new one: sum 90, old 20, new 25 gives
		    // 90 - 20 + 25 = 95, which passes. The sum is truncated to int first.
		    int intPorce = ((Double)grdGrillaEditable.getSumaColumna()).intValue() - intPorceAntes + txtPorcentaje.getNumber().intValue();
		    if (intPorce > 100){
			    JAMUtil.showDialog("No puede cobrar mas del 100%");
			    return false;
			}
		}

		rstTemp = grdGrilla.getRowset() ;	

		if (intModalidad == 0){

			// Mode 0 fills the insert row; otherwise the updates below overwrite the grid's
			// current row.
			rstTemp.moveToInsertRow();

		}else{
			
			rstTemp.moveToCurrentRow();

		}
		rstTemp.updateInt("RELA_SGPINGR04",objThisCall.getIdCotizacion());	
		rstTemp.updateIntCombo("RELA_PYMINGR01",cboFacturas.getId());
		// Also runs on edits, so an updated row is given a new negative id as well.
		rstTemp.updateInt("ID_SGPINGR07",--intIdFalso);
        rstTemp.updateDateTime("SGPINGR07_FAPL", JAMLibKernel.getFecha());
        
		rstTemp.updateDateTime("SGPINGR07_FFACT",datFecha.getDate());
		rstTemp.updateInt("SGPINGR07_FPORC",txtPorcentaje.getNumber().intValue());
		
		// A combo id of -1 clears the copied columns and sets pymingr01_total to 0. Otherwise the
		// four values are copied from the combo rowset's current row.
		if (cboFacturas.getId() == -1){
			rstTemp.updateNull("PYMINGR01_DOCNRO");
			rstTemp.updateNull("PYMINGR01_CONCEPTO");
			rstTemp.updateNull("pymingr01_ffac");
			rstTemp.updateDouble("pymingr01_total",0d);
		}else{
			rstTemp.updateString("PYMINGR01_DOCNRO",cboFacturas.getRowset().getString("PYMINGR01_DOCNRO"));
			rstTemp.updateString("PYMINGR01_CONCEPTO",cboFacturas.getRowset().getString("PYMINGR01_CONCEPTO"));
			rstTemp.updateDateTime("pymingr01_ffac",cboFacturas.getRowset().getDateTime("PYMINGR01_FFAC"));
			rstTemp.updateDouble("pymingr01_total",cboFacturas.getRowset().getDouble("PYMINGR01_TOTAL"));
		}
		
		if (intModalidad == 0){
			
			rstTemp.insertRow();
			// Returns the cursor from the insert row before the grid refresh below.
			rstTemp.moveToCurrentRow();
			
		}else{
			
			rstTemp.updateRow();
			
		}

		// The write rowset is taken after the refresh and filed under the current getIdCotizacion,
		// replacing any earlier entry for that id.
		grdGrilla.SearchForNewRecords();
		htbFacturasWrite.put(new Integer(objThisCall.getIdCotizacion()), grdGrilla.getRowSetWrite());
		return true;
	}

	public void rstDeleteRow(JAMGridEditable argGrilla) throws Exception{
		
		// Replaces grdGrilla with the grid passed in, so a later getUpdate without a new setUpdate
		// works on this grid.
		grdGrilla = argGrilla.getJAMGrid();	
		grdGrilla.DeleteCurrentLine();
		htbFacturasWrite.put(new Integer(objThisCall.getIdCotizacion()), grdGrilla.getRowSetWrite());
	
	}

	private JPanel getPnlFacturas() {
		if(pnlFacturas == null) {
			pnlFacturas = new JPanel();
			pnlFacturas.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlFacturas.setPreferredSize(new Dimension(100, 21));
			pnlFacturas.add(getBtoFacturas(), BorderLayout.EAST);
			pnlFacturas.add(getLblFacturas(), BorderLayout.WEST);
			pnlFacturas.add(getCboFacturas(), BorderLayout.CENTER);
		}
		return pnlFacturas;
	}

	private JAMButtonAcceso getBtoFacturas() {
		if(btoFacturas == null) {
			btoFacturas = new JAMButtonAcceso();
			btoFacturas.setPreferredSize(new Dimension(30, 21));
			btoFacturas.addActionListener(new ActionListener(){
				// Opens the form named by the string under a busy cursor; the combo is not
				// reloaded when it returns.
				public void actionPerformed(ActionEvent e) {
					JAMCursor.setCursorOn(btoFacturas);
					JAMLibKernel.JAMFormCall("mx.com.dorlavio.jamsiguepyme.pymingr01.all.PymIngr01");
					JAMCursor.setCursorOff(btoFacturas);
				}
			});
		}
		return btoFacturas;
	}

	private JAMLabel getLblFacturas() {
		if(lblFacturas == null) {
			lblFacturas = new JAMLabel();
			lblFacturas.setPreferredSize(new Dimension(140, 21));
			lblFacturas.setIconInput(1);
			lblFacturas.setText("Factura :");
		}
		return lblFacturas;
	}

	private JAMCombo getCboFacturas() {
		if(cboFacturas == null) {
			cboFacturas = new JAMCombo();
		}
		return cboFacturas;
	}
	
	private JPanel getPnlFecha() {
		if(pnlFecha == null) {
			pnlFecha = new JPanel();
			pnlFecha.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlFecha.add(getPnlFecha1(), BorderLayout.WEST);
			pnlFecha.add(getPnlPorcentaje(), BorderLayout.EAST);
		}
		return pnlFecha;
	}

	private JPanel getPnlFecha1() {
		if(pnlFecha1 == null) {
			pnlFecha1 = new JPanel();
			pnlFecha1.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlFecha1.setPreferredSize(new Dimension(387, 21));
			pnlFecha1.add(getLblFecha(), BorderLayout.WEST);
			pnlFecha1.add(getDatFecha(), BorderLayout.CENTER);
		}
		return pnlFecha1;
	}

	private JAMLabel getLblFecha() {
		if(lblFecha == null) {
			lblFecha = new JAMLabel();
			lblFecha.setPreferredSize(new Dimension(140, 21));
			lblFecha.setIconInput(1);
			lblFecha.setText("Fecha Aplicar : ");
		}
		return lblFecha;
	}

	private JDateChooser getDatFecha() {
		if(datFecha == null) {
			datFecha = new JDateChooser();
		}
		return datFecha;
	}
	
	private JPanel getPnlTop() {
		if (pnlTop == null){
			pnlTop = new JPanel();
			pnlTop.setLayout(JAMUtil.JAMGridLayout(2,1,5,5));
			pnlTop.setPreferredSize(new Dimension(100, 50));
			pnlTop.add(getPnlFacturas(), null);
			pnlTop.add(getPnlFecha(), null);
		}
		return pnlTop;
	}

	private JPanel getPnlPorcentaje() {
		if(pnlPorcentaje == null) {
			pnlPorcentaje = new JPanel();
			pnlPorcentaje.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlPorcentaje.setPreferredSize(new Dimension(180, 21));
			pnlPorcentaje.add(getLblPorcentaje(), BorderLayout.WEST);
			pnlPorcentaje.add(getTxtPorcentaje(), BorderLayout.CENTER);
		}
		return pnlPorcentaje;
	}

	private JAMLabel getLblPorcentaje() {
		if(lblPorcentaje == null) {
			lblPorcentaje = new JAMLabel();
			lblPorcentaje.setPreferredSize(new Dimension(120, 21));
			lblPorcentaje.setIconInput(1);
			lblPorcentaje.setText("Porcentaje :");
		}
		return lblPorcentaje;
	}

	private JAMInputNumber getTxtPorcentaje() {
		if(txtPorcentaje == null) {
			// Read in getUpdate through getNumber().intValue() and checked against the limit of
			// 100.
			txtPorcentaje = new JAMInputNumber(3,JAMInputNumber.JAMINT);
		}
		return txtPorcentaje;
	}
	
}
