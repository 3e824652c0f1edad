/*
 * Builds a Swing form panel for entering one follow-up record (concept, user, estimated next date,
 * summary and free-text notes) and writes it into the rowset behind an editable grid. The
 * constructor lays out the components through lazy getters, then fills the concept and user combos
 * from two queries fetched in one call. A caller first passes the grid and a mode to setUpdate,
 * which in mode 1 loads the grid's current row into the fields. getUpdate then validates the
 * fields and either inserts a new row (mode 0) or updates the current one. getUpdate reads the
 * parent id from the owning form, so it needs the constructor that takes that form.
 */
package mx.com.dorlavio.sgp;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;

import javax.swing.JPanel;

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

public class sgpingr01Seguimiento extends JPanel
{

	private static final long serialVersionUID = 1L;
	private JPanel pnlUsuarios = null;
	private JAMLabel lblUsuarios = null;
	private JAMCombo cboUsuarios = null;
	private JPanel pnlConceptos = null;
	private JAMButtonAcceso btoConceptos = null;
	private JAMLabel lblConceptos = null;
	private JAMCombo cboConceptos = null;
	private JPanel pnlNotas = null;
	private JAMLabel lblNotas = null;
	private JAMAreaTexto txtNotas = null;
	private JPanel pnlDescripcion = null;
	private JAMLabel lblDescripcion = null;
	private JAMInputText txtDescripcion = null;
	private JPanel pnlProximaFecha = null;
	private JAMLabel lblProximaFecha = null;
	private JDateChooser datProximaFecha = null;
	private JPanel pnlProximaFechaLinea = null;
	private JPanel pnlTop = null;
	/**
	 * Owning form; null with the no-argument constructor, in which case load errors are printed to
	 * standard output, and getUpdate needs it set to read the parent id.
	 */
	private sgpingr01 objThisCall = null;
	/**
	 * Set by setUpdate: 0 writes a new row and any other value updates the grid's current row, but
	 * only 1 also preloads the fields.
	 */
	private int intModalidad = 0;
	/**
	 * Bound by setUpdate and written by getUpdate, so setUpdate must run before getUpdate.
	 */
	private JAMGrid grdGrilla = null;
	/**
	 * Pre-decremented on every save, so successive saves from this panel write -1, -2, -3 into
	 * ID_SGPINGR02.
	 */
	private int intIdFalso = 0;

	/**
	 * This is the default constructor
	 */
	public sgpingr01Seguimiento() 
	{
		super();
		initialize();
	}
	public sgpingr01Seguimiento(sgpingr01 argThis) 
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
        this.setSize(748, 311);
        this.setLayout(JAMUtil.JAMBorderLayout(5, 5));
        // The panels are added before the queries below because these getters are what create
        // cboConceptos and cboUsuarios; setModel would otherwise be called on null fields.
        this.add(getPnlTop(), BorderLayout.NORTH);
        this.add(getPnlNotas(), BorderLayout.CENTER);
        try
        {
        	String[] arrSqls = new String[2];
        		//ComboConceptos
        		arrSqls[0] = "Select * from CBO_TIPOSEGUIMIENTOS";
        		arrSqls[1] = "Select * from CBO_USUARIOS_EMPLEADOS";
        	
        	// Both queries go in one call and the results are read by position: index 0 feeds the
        	// concept combo and index 1 the user combo.
        	JAMRowSet[] rstRecibe = JAMClienteDB.getRowSets(arrSqls);

        	cboConceptos.setModel(new JAMComboView(rstRecibe[0], "ID_SOCSYST10", "SOCSYST10_FILTRO_DES", true));
        	cboUsuarios.setModel(new JAMComboView(rstRecibe[1], "ID_SOCUSUA02", "ENTIDAD", true));
        }
        catch (Exception e)
        {
            // Any failure leaves the combos without a model and is shown through the owner's
            // dialog, or printed when there is no owner.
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

	/**
	 * Binds this panel to the grid and mode for the next getUpdate and calls clearGets on the
	 * editable grid. In mode 1 the combos are positioned by the row's stored foreign keys and the
	 * text fields are filled from the same row.
	 */
	public void setUpdate(JAMGridEditable argGrilla,int argModalidad) throws Exception
	{
		intModalidad = argModalidad;
		grdGrilla = argGrilla.getJAMGrid();
		argGrilla.clearGets();
		
		if(intModalidad == 1)
		{
			cboConceptos.positionAt(grdGrilla.getRowset().getInt("RELA_SOCSYST10"));
			cboUsuarios.positionAt(grdGrilla.getRowset().getInt("RELA_SOCUSUA02"));
			txtDescripcion.setText(grdGrilla.getRowset().getString("SGPINGR02_RESUMEN"));
			txtNotas.setText(grdGrilla.getRowset().getString("SGPINGR02_NOTAS"));
			// A null stored date is skipped, so the chooser keeps whatever date it already held.
			if(grdGrilla.getRowset().getDateTime("SGPINGR02_FECHA_NEXT")!=null)
			{
				datProximaFecha.setDate(grdGrilla.getRowset().getDateTime("SGPINGR02_FECHA_NEXT"));
			}
		}
	}

	/**
	 * Checks summary, concept and user in that order; the first missing one shows a dialog and
	 * returns false before the rowset is touched. A summary of only spaces counts as missing
	 * because it is trimmed first, and a combo id of -1 counts as no selection.
	 */
	public boolean getUpdate() throws Exception
	{
		if(txtDescripcion.getText().trim().equalsIgnoreCase(""))
		{
        	JAMUtil.showDialog("Debe Ingresar un Resumen");
        	return false;
		}
		if(cboConceptos.getId() == -1)
		{
        	JAMUtil.showDialog("Debe Ingresar un Concepto");
        	return false;
		}
		if(cboUsuarios.getId() == -1)
		{
        	JAMUtil.showDialog("Debe Ingresar un Usuario");
        	return false;
		}
		
		// Mode 0 fills the insert buffer; otherwise moveToCurrentRow leaves the cursor on the row
		// the grid is on, so the updates below land on that row.
		JAMRowSet rstTemp = grdGrilla.getRowset();
		if(intModalidad == 0)
		{ 
			rstTemp.moveToInsertRow();
		}
		else
		{ 
			rstTemp.moveToCurrentRow();
		}
		rstTemp.updateInt("RELA_SGPINGR01", objThisCall.getIdTroncal());
		rstTemp.updateInt("RELA_SOCUSUA02", cboUsuarios.getId());
		rstTemp.updateInt("RELA_SOCSYST10", cboConceptos.getId());

		// Written in both modes, so editing a row also gives it the next negative id.
		rstTemp.updateInt("ID_SGPINGR02", --intIdFalso);

		// The concept description and the user name are copied from the combos next to their ids,
		// so the row carries the text columns as well.
		rstTemp.updateString("SOCSYST10_FILTRO_DES", cboConceptos.getDescription());
		rstTemp.updateString("SGPINGR02_RESUMEN", txtDescripcion.getText());
		rstTemp.updateString("SGPINGR02_NOTAS", txtNotas.getText());
		// An empty chooser stores SQL null instead of a date.
		if(datProximaFecha.isEmpty())
		{
			rstTemp.updateNull("SGPINGR02_FECHA_NEXT");
		}
		else
		{
			rstTemp.updateDateTime("SGPINGR02_FECHA_NEXT", datProximaFecha.getDate());
		}
		rstTemp.updateString("SOCUSUA02_USUARIO", cboUsuarios.getRowset().getString("SOCUSUA02_USUARIO"));
		// Stamped with the value of JAMLibKernel.getFecha on every save, insert or update.
		rstTemp.updateDateTime("SGPINGR02_FAPL", JAMLibKernel.getFecha());
		
		if(intModalidad == 0) 
		{
			// insertRow commits the buffer, and moveToCurrentRow returns the cursor to the row it
			// was on before moveToInsertRow.
			rstTemp.insertRow();
			rstTemp.moveToCurrentRow();
		}
		else 
		{
			rstTemp.updateRow();
		}
		
		// Called only once the rowset write is complete, in both modes.
		grdGrilla.SearchForNewRecords();
		return true;
	}
	
	private JPanel getPnlUsuarios()
	{
		if (pnlUsuarios == null)
		{
			pnlUsuarios = new JPanel();
			pnlUsuarios.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlUsuarios.add(getLblUsuarios(), BorderLayout.WEST);
			pnlUsuarios.add(getCboUsuarios(), BorderLayout.CENTER);
		}
		return pnlUsuarios;
	}
	private JAMLabel getLblUsuarios()
	{
		if (lblUsuarios == null)
		{
			lblUsuarios = new JAMLabel();
			lblUsuarios.setPreferredSize(new java.awt.Dimension(140, 21));
			lblUsuarios.setIconInput(1);
			lblUsuarios.setText("Usuario :");
		}
		return lblUsuarios;
	}
	private JAMCombo getCboUsuarios()
	{
		if (cboUsuarios == null)
		{
			cboUsuarios = new JAMCombo();
		}
		return cboUsuarios;
	}
	private JPanel getPnlConceptos()
	{
		if (pnlConceptos == null)
		{
			pnlConceptos = new JPanel();
			pnlConceptos.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlConceptos.add(getBtoConceptos(), BorderLayout.EAST);
			pnlConceptos.add(getLblConceptos(), BorderLayout.WEST);
			pnlConceptos.add(getCboConceptos(), BorderLayout.CENTER);
		}
		return pnlConceptos;
	}
	private JAMButtonAcceso getBtoConceptos()
	{
		if (btoConceptos == null)
		{
			btoConceptos = new JAMButtonAcceso();
			btoConceptos.setPreferredSize(new java.awt.Dimension(30, 21));
			btoConceptos.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					// Shows the busy cursor on the button while another form is opened by its
					// class-name string; the concept combo is not reloaded here.
					JAMCursor.setCursorOn(btoConceptos);
					JAMLibKernel.JAMFormCall("mx.com.dorlavio.jamsoc.SocSyst10 [SE20]");
					JAMCursor.setCursorOff(btoConceptos);
				}
			});
		}
		return btoConceptos;
	}
	private JAMLabel getLblConceptos()
	{
		if (lblConceptos == null)
		{
			lblConceptos = new JAMLabel();
			lblConceptos.setPreferredSize(new java.awt.Dimension(140, 21));
			lblConceptos.setIconInput(1);
			lblConceptos.setText("Concepto :");
		}
		return lblConceptos;
	}
	private JAMCombo getCboConceptos()
	{
		if (cboConceptos == null)
		{
			cboConceptos = new JAMCombo();
		}
		return cboConceptos;
	}
	private JPanel getPnlNotas()
	{
		if (pnlNotas == null)
		{
			pnlNotas = new JPanel();
			pnlNotas.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlNotas.add(getLblNotas(), BorderLayout.NORTH);
			pnlNotas.add(getTxtNotas(), BorderLayout.CENTER);
		}
		return pnlNotas;
	}
	private JAMLabel getLblNotas()
	{
		if (lblNotas == null)
		{
			lblNotas = new JAMLabel();
			lblNotas.setPreferredSize(new java.awt.Dimension(120, 21));
			lblNotas.setText("Descripcion detallada del prospecto o proyecto");
			lblNotas.setIconInput(0);
			lblNotas.setHorizontalAlignment(javax.swing.JLabel.CENTER);
		}
		return lblNotas;
	}
	private JAMAreaTexto getTxtNotas()
	{
		if (txtNotas == null)
		{
			txtNotas = new JAMAreaTexto();
		}
		return txtNotas;
	}
	private JPanel getPnlDescripcion()
	{
		if (pnlDescripcion == null)
		{
			pnlDescripcion = new JPanel();
			pnlDescripcion.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlDescripcion.add(getLblDescripcion(), BorderLayout.WEST);
			pnlDescripcion.add(getTxtDescripcion(), BorderLayout.CENTER);
		}
		return pnlDescripcion;
	}
	private JAMLabel getLblDescripcion()
	{
		if (lblDescripcion == null)
		{
			lblDescripcion = new JAMLabel();
			lblDescripcion.setPreferredSize(new java.awt.Dimension(140, 21));
			lblDescripcion.setIconInput(1);
			lblDescripcion.setText("Resumen :");
		}
		return lblDescripcion;
	}
	private JAMInputText getTxtDescripcion()
	{
		if (txtDescripcion == null)
		{
			txtDescripcion = new JAMInputText(190);
		}
		return txtDescripcion;
	}
	private JPanel getPnlProximaFecha()
	{
		if (pnlProximaFecha == null)
		{
			pnlProximaFecha = new JPanel();
			pnlProximaFecha.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlProximaFecha.setPreferredSize(new java.awt.Dimension(387, 21));
			pnlProximaFecha.add(getLblProximaFecha(), BorderLayout.WEST);
			pnlProximaFecha.add(getDatProximaFecha(), BorderLayout.CENTER);
		}
		return pnlProximaFecha;
	}
	private JAMLabel getLblProximaFecha()
	{
		if (lblProximaFecha == null)
		{
			lblProximaFecha = new JAMLabel();
			lblProximaFecha.setPreferredSize(new java.awt.Dimension(140, 21));
			lblProximaFecha.setIconInput(1);
			lblProximaFecha.setText("Fecha Estimada : ");
		}
		return lblProximaFecha;
	}
	private JDateChooser getDatProximaFecha()
	{
		if (datProximaFecha == null)
		{
			datProximaFecha = new JDateChooser();
			datProximaFecha = new JDateChooser(true);
		}
		return datProximaFecha;
	}
	private JPanel getPnlProximaFechaLinea()
	{
		if (pnlProximaFechaLinea == null)
		{
			pnlProximaFechaLinea = new JPanel();
			pnlProximaFechaLinea.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			// Placing the date panel at WEST keeps it at its preferred 387-pixel width instead of
			// stretching across the row.
			pnlProximaFechaLinea.add(getPnlProximaFecha(), BorderLayout.WEST);
		}
		return pnlProximaFechaLinea;
	}

	private JPanel getPnlTop() 
	{
		if (pnlTop == null) {
			pnlTop = new JPanel();
			// Four rows and one column, filled in the order added: concept, user, date line,
			// summary.
			pnlTop.setLayout(JAMUtil.JAMGridLayout(4, 1, 5, 5));
			pnlTop.setPreferredSize(new java.awt.Dimension(100,99));
			pnlTop.add(getPnlConceptos(), null);
			pnlTop.add(getPnlUsuarios(), null);
			pnlTop.add(getPnlProximaFechaLinea(), null);
			pnlTop.add(getPnlDescripcion(), null);
		}
		return pnlTop;
	}

}
