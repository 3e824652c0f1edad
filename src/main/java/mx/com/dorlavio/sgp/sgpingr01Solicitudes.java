/*
 * Provides a single-combo panel that links a request document to the owner's current quotation,
 * writing each link into the rowset behind an editable grid. startUp fills the combo with rows
 * filtered by the owner's company, parent and client ids. setUpdate binds a grid and mode, and
 * getUpdate validates the choice and inserts or updates a row. After every save or delete, the
 * grid's write rowset is stored in a table keyed by the quotation id, which callers read through
 * getHashtableWrite and empty with reset.
 */
package mx.com.dorlavio.sgp;

import java.awt.BorderLayout;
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

public class sgpingr01Solicitudes extends JPanel 
{
	private static final long serialVersionUID = 1L;
	private JPanel pnlSolicitudes = null;
	private JAMButtonAcceso btoSolicitudes = null;
	private JAMLabel lblSolicitudes = null;
	private JAMCombo cboSolicitudes = null;
	/**
	 * Owning form; startUp, getUpdate and rstDeleteRow all read ids from it.
	 */
	private sgpingr01 objThisCall = null;
	/**
	 * Holds one entry per quotation id with the grid's write rowset from the latest save or delete
	 * for that id; a later call for the same id replaces it. getHashtableWrite returns this same
	 * table, so reset also empties what callers hold.
	 */
	private Hashtable<Integer,JAMRowSet> htbSolicitudesWrite = new Hashtable<Integer,JAMRowSet>();
	private int intModalidad = 0;
	private JAMGrid grdGrilla = null;
	private int intIdFalso = 0;
	
	/**
	 * This is the default constructor
	 */
	public sgpingr01Solicitudes() 
	{
		super();
		initialize();
	}
	public sgpingr01Solicitudes(sgpingr01 argThis) 
	{
		super();
		objThisCall = argThis;
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() 
	{
        this.setSize(825,201);
        this.setLayout(JAMUtil.JAMBorderLayout(5, 5));
        this.add(getPnlSolicitudes(), BorderLayout.NORTH);
    }
	
	/**
	 * The query is built from the owner's ids at call time, so the combo reflects them only as of
	 * the last call. Without an owner the id lookup throws, and the catch prints the message
	 * instead.
	 */
	public void startUp()
	{
		try
		{
	    	String[] arrSqls = new String[1];
    			//ComboSolicitudes
	    		arrSqls[0] = "Select * from CBO_PYMINVE25 WHERE RELA_SOCSYST01 = " + objThisCall.getIdEmpresa()
	    		 + " AND RELA_SGPINGR01 = " + objThisCall.getIdTroncal() + " and RELA_SICINGR01 = " + objThisCall.getIdCliente();
	    	
	    	JAMRowSet[] rstRecibe = JAMClienteDB.getRowSets(arrSqls);

	    	cboSolicitudes.setModel(new JAMComboView(rstRecibe[0], "ID_PYMINVE25", "PEDIDO_NRO"));
		}
		catch (Exception e)
		{
			if (objThisCall == null)
			{
				System.out.println("Error General " + JAMUtil.getCrlf() + e.getMessage());
			}
			else
			{
				objThisCall.showDialog("Error General " + JAMUtil.getCrlf() + e.getMessage());
			}
		}
	}

	public void reset()
	{
		htbSolicitudesWrite.clear();
	}

	public Hashtable<Integer,JAMRowSet> getHashtableWrite()
	{
		return htbSolicitudesWrite;
	}

	public void setUpdate(JAMGridEditable argGrilla, int argModalidad) throws Exception
	{
		intModalidad = argModalidad;
		grdGrilla = argGrilla.getJAMGrid();
		argGrilla.clearGets();
		
		// Only mode 1 positions the combo on the row's RELA_PYMINVE25; other modes leave the
		// selection as it was.
		if(intModalidad == 1)
		{
			cboSolicitudes.positionAt(grdGrilla.getRowset().getInt("RELA_PYMINVE25"));
		}
	}

	/**
	 * Returns false with a dialog when the combo id is -1, without touching the rowset; otherwise
	 * mode 0 inserts and any other mode updates the grid's current row.
	 */
	public boolean getUpdate() throws Exception
	{
		if(cboSolicitudes.getId() == -1)
		{
        	JAMUtil.showDialog("Debe Ingresar una Solicitud");
        	return false;
		}
		
		JAMRowSet rstTemp = grdGrilla.getRowset();
		if(intModalidad == 0)
		{ 
			rstTemp.moveToInsertRow();
		}
		else
		{ 
			rstTemp.moveToCurrentRow();
		}
		
		rstTemp.updateInt("RELA_SGPINGR04", objThisCall.getIdCotizacion());
		rstTemp.updateInt("RELA_PYMINVE25", cboSolicitudes.getId());
		// Pre-decremented, so successive saves from this panel write -1, -2 and so on, in both
		// modes.
		rstTemp.updateInt("ID_SGPINGR09", --intIdFalso);
		rstTemp.updateDateTime("SGPINGR09_FAPL", JAMLibKernel.getFecha());

		// Display columns are copied from the combo's rowset; TOTAL takes the value of
		// PYMINVE26_TOTAL.
		rstTemp.updateString("PYMINVE25_DOCNRO", cboSolicitudes.getRowset().getString("PYMINVE25_DOCNRO"));
		
		rstTemp.updateString("entidad", cboSolicitudes.getRowset().getString("entidad"));
		rstTemp.updateDateTime("PYMINVE25_FENTREGA", cboSolicitudes.getRowset().getDateTime("pyminve25_fentrega"));
		rstTemp.updateDouble("TOTAL", cboSolicitudes.getRowset().getDouble("PYMINVE26_TOTAL"));
		if(intModalidad == 0) 
		{
			rstTemp.insertRow();
			rstTemp.moveToCurrentRow();
		}
		else 
		{
			rstTemp.updateRow();
		}
		
		grdGrilla.SearchForNewRecords();
		
		// Recorded only after the row is written and SearchForNewRecords has run.
		htbSolicitudesWrite.put(new Integer(objThisCall.getIdCotizacion()), grdGrilla.getRowSetWrite());
		
		return true;
	}

	/**
	 * Rebinds grdGrilla to the given grid before deleting, so a later getUpdate without setUpdate
	 * writes to this grid; the deletion is recorded under the current quotation id, just like a
	 * save.
	 */
	public void rstDeleteRow(JAMGridEditable argGrilla) throws Exception
	{
		grdGrilla = argGrilla.getJAMGrid();
		grdGrilla.DeleteCurrentLine();
		
		htbSolicitudesWrite.put(new Integer(objThisCall.getIdCotizacion()), grdGrilla.getRowSetWrite());
	}
	
	private JPanel getPnlSolicitudes()
	{
		if (pnlSolicitudes == null)
		{
			pnlSolicitudes = new JPanel();
			pnlSolicitudes.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlSolicitudes.setPreferredSize(new java.awt.Dimension(100,21));
			pnlSolicitudes.add(getBtoSolicitudes(), BorderLayout.EAST);
			pnlSolicitudes.add(getLblSolicitudes(), BorderLayout.WEST);
			pnlSolicitudes.add(getCboSolicitudes(), BorderLayout.CENTER);
		}
		return pnlSolicitudes;
	}
	/**
	 * This method initializes btoSolicitudes
	 */
	private JAMButtonAcceso getBtoSolicitudes() 
	{
		if (btoSolicitudes == null) {
			btoSolicitudes = new JAMButtonAcceso();
			btoSolicitudes.setPreferredSize(new java.awt.Dimension(30, 21));
			btoSolicitudes.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) 
				{
					// Shows the busy cursor on the button while another form is opened by its
					// class-name string; the combo is not reloaded afterwards.
					JAMCursor.setCursorOn(btoSolicitudes);
					JAMLibKernel.JAMFormCall("mx.com.dorlavio.jamsiguepyme.pyminve30.PymInve30Provee [SPED]");
					JAMCursor.setCursorOff(btoSolicitudes);
				}
			});
		}
		return btoSolicitudes;
	}
	private JAMLabel getLblSolicitudes()
	{
		if (lblSolicitudes == null)
		{
			lblSolicitudes = new JAMLabel();
			lblSolicitudes.setPreferredSize(new java.awt.Dimension(140, 21));
			lblSolicitudes.setIconInput(1);
			lblSolicitudes.setText("Solicitudes :");
		}
		return lblSolicitudes;
	}
	private JAMCombo getCboSolicitudes()
	{
		if (cboSolicitudes == null)
		{
			cboSolicitudes = new JAMCombo();
		}
		return cboSolicitudes;
	}

}
