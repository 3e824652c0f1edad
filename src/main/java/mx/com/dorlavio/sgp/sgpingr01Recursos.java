/*
 * Builds a three-tab Swing panel that edits one line of the caller's editable grid, as an
 * inventory item, a concept or a personnel entry; the mode is fixed at construction, and only the
 * matching tab is enabled. startUp must run first: it fills the combo for the active mode. Next,
 * setUpdate binds the grid and, when the modality is 1, copies the grid's current row into the
 * input widgets. getUpdate validates the widgets, writes them back as an insert or an update, and
 * records the grid's write row set in htbRecursosWrite under objThisCall.getIdCotizacion();
 * rstDeleteRow records deletions the same way. Selecting a combo entry prefills a quantity of 1
 * and the entry's price and amount.
 */
package mx.com.dorlavio.sgp;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import mx.com.dorlavio.jamcomponents.JAMCursor;
import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonAcceso;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMBuscador;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMCombo;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMComboView;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMGrid;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMGridEditable;
import mx.com.dorlavio.jamcomponents.jamtabpanel.JAMTab;
import mx.com.dorlavio.jamcomponents.visual.JAMInputText;
import mx.com.dorlavio.jamcomponents.visual.JAMLabel;
import mx.com.dorlavio.jamdb.JAMClienteDB;
import mx.com.dorlavio.jamsrv.JAMRowSet;
import mx.com.dorlavio.jamsrv.JAMUtil;

/**
 * JPanel shown inside an sgpingr01 form; every child component is created lazily by its getter,
 * the first time initialize reaches it through getTabMain.
 */
public class sgpingr01Recursos extends JPanel {

    
	
    private static final long serialVersionUID = 1L;    
    
    /**
     * The three mode values double as tab indices, so they must match the order in which
     * getTabMain adds the tabs: Inventario first, Conceptos second, Pesonal third.
     */
    public static final int INVENTARIO = 0;
    public static final int CONCEPTOS = 1;
    public static final int PERSONAL = 2;
    /**
     * Holds the three tabs; setTabActive leaves only the tab for intModoInput enabled.
     */
    private JAMTab tabMain = null;
    private JPanel pnlProductos = null;
    private JPanel pnlConceptos = null;
    private JPanel pnlRecursosHumanos = null;
    private JPanel pnlRecursosHumanosTop = null;
    private JAMLabel lblRecursosHumanos = null;
    private JAMButtonAcceso btoRecursosHumanos = null;
    private JAMCombo cboRecursosHumanos = null;
    private JPanel pnlConceptosTop = null;
    private JAMLabel lblConceptos = null;
    private JAMButtonAcceso btoConceptos = null;
    private JAMCombo cboConceptos = null;
    private JPanel pnlProductosTop = null;
    private JAMLabel lblProductos = null;
    private JAMButtonAcceso btoProductos = null;
    private JAMCombo cboProductos = null;
    private JPanel pnlProductosCentro = null;
    private JPanel pnlConceptosCentro = null;
    private JPanel pnlRecursosHumanosCentro = null;
    /**
     * Each input widget carries quantity, price, amount and a not-quoted flag for its tab;
     * getRelaCombo, getUpdateAll and the combo listeners read and write these values.
     */
    private sgpingr01RecursosInput objProductos = null;
    private sgpingr01RecursosInput objConceptos = null;
    private sgpingr01RecursosInput objRecursosHumanos = null;
    /**
     * Caller form that supplies the company id, the quotation id and the dialogs; it stays null
     * when the no-arg constructor is used.
     */
    private sgpingr01 objThisCall = null;
    private JPanel pnlInformacion = null;
    private JAMLabel lblUnidadMedida = null;
    private JAMInputText txtUnidadMedida = null;
    /**
     * 0 means getUpdate inserts a new row, and any other value means it updates the current row;
     * only 1 makes setUpdate preload the widgets from the row.
     */
    private int intModalidad = 0;
    /**
     * One of INVENTARIO, CONCEPTOS or PERSONAL; every branch in the class switches on this value,
     * and a value outside 0..2 falls through each chain.
     */
    private int intModoInput = 0;
    /**
     * Set by setUpdate or rstDeleteRow, so getUpdate depends on one of them having run first.
     */
    private JAMGrid grdGrilla = null;
    // Negative temporary ids for rows inserted but not yet saved
    private int intIdFalso = 0;
    /**
     * Maps a quotation id to the grid's write row set; a later put for the same id replaces the
     * earlier entry.
     */
    private Hashtable<Integer, JAMRowSet> htbRecursosWrite = new Hashtable<Integer, JAMRowSet>();
    private JPanel pnlUmNoCotizado = null;
    private JPanel pnlProveedor = null;
    private JAMLabel lblProveedor = null;
    private JAMCombo cboProveedor = null;
    private JPanel pnlCentro = null;
    private JPanel pnlTop = null;
    /**
     * Each finder wraps its combo and is what the top panel actually displays; creating the finder
     * is also what creates the combo.
     */
    private JAMBuscador buscaProductos = null;
    private JAMBuscador buscaCboConceptos = null;
    private JAMBuscador buscaCboRecursosHumanos = null;
    

    /**
     * Leaves objThisCall null and the mode at 0 (INVENTARIO), and skips setTabActive, so all three
     * tabs remain enabled.
     */
    public sgpingr01Recursos() {
        super();
        initialize();
    }

    /**
     * initialize has to run before setTabActive, because tabMain is only built inside initialize.
     */
    public sgpingr01Recursos(sgpingr01 argThis, int argModoInput) {
        super();
        objThisCall = argThis;
        intModoInput = argModoInput;
        initialize();        
        // argModoInput is used directly as the tab index, so it must be 0, 1 or 2.
        setTabActive(argModoInput);
    }
    
    /**
     * Disables every tab first and then re-enables only argIndex, so the user cannot switch to
     * another tab. For example, with argIndex 2, tabs 0 and 1 end up disabled and tab 2 is both
     * enabled and selected.
     */
    private void setTabActive(int argIndex) {
        for (int i = 0; i < tabMain.getTabCount(); i++) {
            tabMain.setEnabledAt(i, false);
        }
        tabMain.setEnabledAt(argIndex, true);
        tabMain.setSelectedIndex(argIndex);
    }

    /**
     * This method initializes this
     * 
     */
    private void initialize() {
    	
        // Sets only the initial size; the BorderLayout that follows controls how the tab pane
        // fills the panel.
        this.setSize(754, 254);
        this.setLayout(JAMUtil.JAMBorderLayout(5, 5));
        this.add(getTabMain(), BorderLayout.CENTER);
        
    }
    
    /**
     * Runs a single query for the active mode and installs the result as the model of that mode's
     * combo. The inventory and concept queries are filtered by the caller's company id, while the
     * personnel query is not filtered. Any failure, including a null objThisCall, is reported
     * instead of thrown.
     */
    public void startUp() {
        try {            
            String[] arrSqls = new String[1];
            if (intModoInput == INVENTARIO) {
                arrSqls[0] = "Select * from CBO_PYMINVE10 WHERE RELA_SOCSYST01 = " + objThisCall.getIdEmpresa();
            } else if (intModoInput == CONCEPTOS) {
                arrSqls[0] = "SELECT * FROM CBO_PYMINGR01_CONCEPTOS WHERE RELA_SOCSYST01 = " + objThisCall.getIdEmpresa();
            } else if (intModoInput == PERSONAL) {
                arrSqls[0] = "Select * from CBO_SRHMAIN10";
            }
            
            // rstRecibe[0] holds the result of arrSqls[0]; only one statement is sent.
            JAMRowSet[] rstRecibe = JAMClienteDB.getRowSets(arrSqls);
            
            if (intModoInput == INVENTARIO) {
                // The second and third arguments name the id column and the display column.
                // getIdCombo later reads the id back through getId.
                cboProductos.setModel(new JAMComboView(rstRecibe[0], "ID_PYMINVE10", "PYMINVE10_DESCRIPCION"));
            } else if (intModoInput == CONCEPTOS) {
                cboConceptos.setModel(new JAMComboView(rstRecibe[0], "ID_PYMINGR10", "CONCEPTO"));
            } else if (intModoInput == PERSONAL) {
                cboRecursosHumanos.setModel(new JAMComboView(rstRecibe[0], "ID_SRHMAIN10", "ENTIDAD"));
            }
                    
        } catch (Exception e) {
            // This null check covers the no-arg constructor case, where no dialog owner exists and
            // the message goes to standard output.
            if (objThisCall == null) {
                System.out.println("Error General " + JAMUtil.getCrlf() + e.getMessage());
            } else {
                objThisCall.showDialog("Error General " + JAMUtil.getCrlf() + e.getMessage());
            }
        }
    }
    
    /**
     * Drops every pending write row set. The intIdFalso counter is not reset here, so temporary
     * ids keep decreasing across batches.
     */
    public void reset() {
        htbRecursosWrite.clear();
    }
    
    /**
     * Returns the live table rather than a copy, so a later reset also empties what the caller
     * holds.
     */
    public Hashtable<Integer, JAMRowSet> getHashtableWrite() {
        return htbRecursosWrite;
    }
    
    /**
     * Must be called before getUpdate, because it binds grdGrilla. With argModalidad 1, the combo
     * is positioned on the foreign key stored in the current row, and the widgets take that row's
     * quantity, price, amount and flag.
     */
    public void setUpdate(JAMGridEditable argGrilla, int argModalidad) throws Exception {
        intModalidad = argModalidad;
        grdGrilla = argGrilla.getJAMGrid();
        
        // Calls clearGets on the editable grid before any values are loaded into this panel.
        argGrilla.clearGets();
        if (intModalidad == 1) {
            // getRelaCombo both fills the mode's input widget from the row and returns the row's
            // foreign key. If it throws internally, it returns -1, and positionAt receives -1.
            getCombos().positionAt(getRelaCombo());
            
            if (intModoInput == INVENTARIO) {
                // The product handler rebuilds the supplier combo's model for the chosen product,
                // so the supplier can only be positioned after this call.
                goEventoCboProductos();
                // rela_sicegre01 is the supplier column, which getUpdateRelaCombo later writes
                // back through updateIntCombo.
                cboProveedor.positionAt(grdGrilla.getRowset().getInt("rela_sicegre01"));   
                // goEventoCboProductos put the product's price in; the line keeps its own values.
                getRelaCombo();
            } else if (intModoInput == CONCEPTOS) {
                
            } else if (intModoInput == PERSONAL) {
                
            }
        } 
        
    }
    /**
     * Copia los datos al objeto llamador
     * 
     * @throws Exception
     */
    public boolean getUpdate() throws Exception {
        
        // -1 means no entry is selected in the active combo, or the mode is unknown; in that case
        // nothing is written and false is returned.
        if (getIdCombo() == -1) {
            JAMUtil.showDialog("Debe Ingresar una Concepto");
            return false;
        }
        
        // An amount of exactly zero is rejected here before the row set is touched.
        if (!getValidaImporte()){
            JAMUtil.showDialog("Debe Ingresar una Importe");
            return false;
        }
        
        // Every write below goes to the grid's row set; the grid is then asked to pick up the
        // change.
        JAMRowSet rstTemp = grdGrilla.getRowset();
        
        // In insert mode each new row gets a negative temporary id: the first insert gets -1, the
        // second -2, and so on. Because the counter is a field, the ids stay distinct for the life
        // of this panel.
        if (intModalidad == 0) {
            rstTemp.moveToInsertRow();
            rstTemp.updateInt("ID_SGPINGR05", --intIdFalso);            
        } else {
            // In update mode the row set stays on the row the grid already points at, so the
            // columns written below change that row.
            rstTemp.moveToCurrentRow();
        }
        
        // Links the line to the caller's current quotation id; the same id becomes the key in
        // htbRecursosWrite.
        rstTemp.updateInt("RELA_SGPINGR04", objThisCall.getIdCotizacion());        
        // The mode's foreign key and the supplier are written first, then the code, description
        // and amounts from the widgets, and finally the application timestamp.
        rstTemp = getUpdateRelaCombo(rstTemp);        
        rstTemp = getUpdateAll(rstTemp);
        rstTemp.updateDateTime("SGPINGR05_FAPL", JAMLibKernel.getFecha());
        
        // After insertRow, moveToCurrentRow leaves the insert row, so the next read of the row set
        // sees a normal row again.
        if (intModalidad == 0) {
            rstTemp.insertRow(); 
            rstTemp.moveToCurrentRow();
        } else {
            rstTemp.updateRow();
        }
        
        grdGrilla.SearchForNewRecords();
        
        // Stores the grid's write row set under the quotation id after each save, replacing
        // whatever was stored for that id before.
        htbRecursosWrite.put(new Integer(objThisCall.getIdCotizacion()), grdGrilla.getRowSetWrite());
        return true;
    }
    
    /**
     * Binds grdGrilla itself, so it does not depend on setUpdate. It deletes the grid's current
     * line and records the write row set under the quotation id, just as getUpdate does.
     */
    public void rstDeleteRow(JAMGridEditable argGrilla) throws Exception {
        grdGrilla = argGrilla.getJAMGrid();
        grdGrilla.DeleteCurrentLine();
        htbRecursosWrite.put(new Integer(objThisCall.getIdCotizacion()), grdGrilla.getRowSetWrite());
    }  
    
    /**
     * Only an amount of exactly zero fails. A negative amount such as -5.0 passes, and an unknown
     * mode returns false.
     */
    private boolean getValidaImporte() {
        boolean logreto = false;
        if (intModoInput == INVENTARIO) {
            logreto = objProductos.getImporte() != 0;
        } else if (intModoInput == CONCEPTOS) {
            logreto = objConceptos.getImporte() != 0;
        } else if (intModoInput == PERSONAL) {
            logreto = objRecursosHumanos.getImporte() != 0;
        }
        return logreto;
    }
    
    /**
     * Returns the id selected in the active combo, or -1 when the mode is not one of the three
     * constants.
     */
    private int getIdCombo() {
        if (intModoInput == INVENTARIO) {
            return cboProductos.getId();
        } else if (intModoInput == CONCEPTOS) {
            return cboConceptos.getId();
        } else if (intModoInput == PERSONAL) {
            return cboRecursosHumanos.getId();
        }
        return -1;
    }
    
    /**
     * Copies the current grid row's quantity, price, amount and not-quoted flag into the active
     * input widget. The flag is stored as an int and converted with JAMConvBoolean. The method
     * returns the foreign key column that belongs to the mode, and returns -1 for an unknown mode
     * or on any exception, which may happen after some values were already copied.
     */
    private int getRelaCombo() {
        try {
            if (intModoInput == INVENTARIO) {                
                objProductos.setCantidad(grdGrilla.getRowset().getDouble("SGPINGR05_CANTIDAD"));
                objProductos.setPrecio(grdGrilla.getRowset().getDouble("SGPINGR05_PRECIO"));
                objProductos.setImporte(grdGrilla.getRowset().getDouble("SGPINGR05_IMPORTE"));
                objProductos.setNoCotizado(JAMUtil.JAMConvBoolean(grdGrilla.getRowset().getInt("sgpingr05_nocotizado")));
                return grdGrilla.getRowset().getInt("RELA_PYMINVE10");
                
            } else if (intModoInput == CONCEPTOS) {
                objConceptos.setCantidad(grdGrilla.getRowset().getDouble("SGPINGR05_CANTIDAD"));
                objConceptos.setPrecio(grdGrilla.getRowset().getDouble("SGPINGR05_PRECIO"));
                objConceptos.setImporte(grdGrilla.getRowset().getDouble("SGPINGR05_IMPORTE"));
                objConceptos.setNoCotizado(JAMUtil.JAMConvBoolean(grdGrilla.getRowset().getInt("sgpingr05_nocotizado")));
                return grdGrilla.getRowset().getInt("RELA_PYMINGR10");
                
            } else if (intModoInput == PERSONAL) {
                objRecursosHumanos.setCantidad(grdGrilla.getRowset().getDouble("SGPINGR05_CANTIDAD"));
                objRecursosHumanos.setPrecio(grdGrilla.getRowset().getDouble("SGPINGR05_PRECIO"));
                objRecursosHumanos.setImporte(grdGrilla.getRowset().getDouble("SGPINGR05_IMPORTE"));
                objRecursosHumanos.setNoCotizado(JAMUtil.JAMConvBoolean(grdGrilla.getRowset().getInt("sgpingr05_nocotizado")));
                return grdGrilla.getRowset().getInt("RELA_SRHMAIN10");
            }
            return -1;
          
        } catch (Exception eg) {
            return -1;
        }
    }
    
    /**
     * Writes the selected id into the mode's own foreign key column and sets the other two to
     * null, so each line points to exactly one of product, concept or personnel. Only inventory
     * lines also write a supplier. An exception is printed and the row set is returned as far as
     * it was updated.
     */
    private JAMRowSet getUpdateRelaCombo(JAMRowSet argRowSet) {
        
        try {
            if (intModoInput == INVENTARIO) {
                argRowSet.updateInt("RELA_PYMINVE10", getIdCombo());
                argRowSet.updateNull("RELA_PYMINGR10");
                argRowSet.updateNull("RELA_SRHMAIN10");
                // updateIntCombo is used for the supplier id, and the supplier id comes from
                // cboProveedor, which only the inventory tab contains.
                argRowSet.updateIntCombo("rela_sicegre01", cboProveedor.getId());
                
            } else if (intModoInput == CONCEPTOS){
                argRowSet.updateInt("RELA_PYMINGR10", getIdCombo());
                argRowSet.updateNull("RELA_PYMINVE10");
                argRowSet.updateNull("RELA_SRHMAIN10");
                
            } else if (intModoInput == PERSONAL) {
                argRowSet.updateInt("RELA_SRHMAIN10", getIdCombo());
                argRowSet.updateNull("RELA_PYMINVE10");
                argRowSet.updateNull("RELA_PYMINGR10");
                
            } 
        } catch (Exception eg) {
            System.out.println(eg.getMessage());
        }
            
        return argRowSet;
    }   
        
    /**
     * Copies the code and description of the selected combo entry, then the widget's flag,
     * quantity, price and amount, into the row set. Each mode reads its code from a different
     * column of its combo's row set. If an exception occurs, the columns after the failing one
     * keep their previous values, and the row set is still returned.
     */
    private JAMRowSet getUpdateAll(JAMRowSet argRowSet){
        try {
            if (intModoInput == INVENTARIO) {
                argRowSet.updateString("CODIGO", cboProductos.getRowset().getString("PYMINVE10_CODIGO"));
                argRowSet.updateString("DESCRIPCION", cboProductos.getDescription());
                argRowSet.updateInt("sgpingr05_nocotizado", JAMUtil.JAMConvBoolean(objProductos.getNoCotizado()));
                argRowSet.updateDouble("SGPINGR05_CANTIDAD", objProductos.getCantidad());
                argRowSet.updateDouble("SGPINGR05_PRECIO",objProductos.getPrecio());
                argRowSet.updateDouble("SGPINGR05_IMPORTE", objProductos.getImporte());
                
            } else if (intModoInput == CONCEPTOS) {
                argRowSet.updateString("CODIGO", cboConceptos.getRowset().getString("PYMINGR10_CODIGO"));
                argRowSet.updateString("DESCRIPCION", cboConceptos.getDescription());
                argRowSet.updateInt("sgpingr05_nocotizado", JAMUtil.JAMConvBoolean(objConceptos.getNoCotizado()));
                argRowSet.updateDouble("SGPINGR05_CANTIDAD", objConceptos.getCantidad());
                argRowSet.updateDouble("SGPINGR05_PRECIO", objConceptos.getPrecio());
                argRowSet.updateDouble("SGPINGR05_IMPORTE",objConceptos.getImporte());
                
            } else if (intModoInput == PERSONAL) {
                argRowSet.updateString("CODIGO", cboRecursosHumanos.getRowset().getString("SRHMAIN10_CODEXT"));
                argRowSet.updateString("DESCRIPCION", cboRecursosHumanos.getDescription());
                argRowSet.updateInt("sgpingr05_nocotizado", JAMUtil.JAMConvBoolean(objRecursosHumanos.getNoCotizado()));
                argRowSet.updateDouble("SGPINGR05_CANTIDAD", objRecursosHumanos.getCantidad());
                argRowSet.updateDouble("SGPINGR05_PRECIO", objRecursosHumanos.getPrecio());
                argRowSet.updateDouble("SGPINGR05_IMPORTE", objRecursosHumanos.getImporte());
               
            } 
            
        } catch (Exception e) {
            
        }
        
        return argRowSet;
    }   
    
    /**
     * Returns the combo that belongs to the active mode, or null for any other mode value.
     */
    private JAMCombo getCombos(){
        if (intModoInput == INVENTARIO) {
            return cboProductos;          
        } 
        if (intModoInput == CONCEPTOS) {
            return cboConceptos;           
        } 
        if (intModoInput == PERSONAL) {
            return cboRecursosHumanos;
        }
        return null;
    }
    
    /**
     * Fired when the product selection changes, and also called directly from setUpdate. With no
     * selection it clears the unit and sets the price to 0. With a selection it shows the unit and
     * sets quantity 1, with price and amount both equal to PYMINVE10_PVENTA; a sale price of 12.5
     * therefore gives quantity 1, price 12.5 and amount 12.5. In both cases it then reloads the
     * supplier list.
     */
    private void goEventoCboProductos() {
        
        try {
            if (cboProductos.getId() == -1) {
                txtUnidadMedida.setText("");
                objProductos.setPrecio(0);
            } else {
                
                txtUnidadMedida.setText(cboProductos.getRowset().getString("UNIDAD_MEDIDA"));
                objProductos.setCantidad(1);
                objProductos.setPrecio(cboProductos.getRowset().getDouble("PYMINVE10_PVENTA"));
                objProductos.setImporte(cboProductos.getRowset().getDouble("PYMINVE10_PVENTA"));
            }            
            
            String[] arrSql = new String[1];
            // Filters the supplier rows by the id in the product combo's current row, so the
            // supplier list always follows the product.
            arrSql[0] = "Select * from CBO_PYMINVE12_SICINGR01 where RELA_PYMINVE10 = " + cboProductos.getRowset().getInt("ID_PYMINVE10");
            
            JAMRowSet[] rstRecibe = JAMClienteDB.getRowSets(arrSql);
            // The model uses RELA_SICEGRE01 as the id, which is the value getUpdateRelaCombo
            // writes into rela_sicegre01.
            cboProveedor.setModel(new JAMComboView(rstRecibe[0], "RELA_SICEGRE01", "ENTIDAD"));
            
        } catch (SQLException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        
        
    }
    
    /**
     * When the concept selection is cleared, only the price is set to 0, and the quantity and
     * amount keep their earlier values. A selected concept sets quantity 1 and copies its IMPORTE
     * into both price and amount.
     */
    private void goEventoCboConceptos() {
        if (cboConceptos.getId() == -1) {
            objConceptos.setPrecio(0);
        } else {
            try {
                objConceptos.setCantidad(1);
                objConceptos.setPrecio(cboConceptos.getRowset().getDouble("IMPORTE"));
                objConceptos.setImporte(cboConceptos.getRowset().getDouble("IMPORTE"));
            } catch (SQLException e1) {
                e1.printStackTrace();
            }            
        }
    }
    
    /**
     * Mirrors the concept handler for personnel: price 0 when nothing is selected; otherwise
     * quantity 1, with price and amount taken from the entry's IMPORTE column.
     */
    private void goEventoCboPersonal() {
        if (cboRecursosHumanos.getId() == -1) {
            objRecursosHumanos.setPrecio(0);
        } else {
            try {
                objRecursosHumanos.setCantidad(1);
                objRecursosHumanos.setPrecio(cboRecursosHumanos.getRowset().getDouble("IMPORTE"));
                objRecursosHumanos.setImporte(cboRecursosHumanos.getRowset().getDouble("IMPORTE"));
            } catch (SQLException e1) {
                e1.printStackTrace();
            }            
        }        
        
    }
    
    /**
     * This method initializes tabMain
     * 
     * @return mx.com.dorlavio.jamcomponents.jamtabpanel.JAMTab
     */
    private JAMTab getTabMain() {
        
        // Adds the tabs in index order 0, 1, 2, which the mode constants and setTabActive rely on.
        // Building the tabs also builds every panel, combo and finder beneath them.
        if (tabMain == null) {
            tabMain = new JAMTab();
            tabMain.addTab("Inventario", new ImageIcon(getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/pymes/datos.png")), getPnlProductos(), null);
            tabMain.addTab("Conceptos", new ImageIcon(getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/pymes/imagenes.png")), getPnlConceptos(), null);
            tabMain.addTab("Pesonal", new ImageIcon(getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/pymes/proveedores.png")), getPnlRecursosHumanos(), null);
            
            tabMain.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                }
            });
        }
        
        return tabMain;
    }

    /**
     * This method initializes pnlProductos
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getPnlProductos() {
        // The inventory tab shows its finder at the top, then the input widget, and below that the
        // unit and supplier rows.
        if (pnlProductos == null) {
            pnlProductos = new JPanel();
            pnlProductos.setLayout(JAMUtil.JAMBorderLayout(5, 5));
            pnlProductos.setSize(new Dimension(292, 123));
            pnlProductos.add(getPnlProductosTop(), BorderLayout.NORTH);
            pnlProductos.add(getPnlProductosCentro(), BorderLayout.CENTER);
        }
        return pnlProductos;
    }

    /**
     * This method initializes pnlConceptos
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getPnlConceptos() {
        // The concepts tab has only the finder row and the input widget.
        if (pnlConceptos == null) {
            pnlConceptos = new JPanel();
            pnlConceptos.setLayout(JAMUtil.JAMBorderLayout(5, 5));
            pnlConceptos.setSize(new Dimension(368, 134));
            pnlConceptos.add(getPnlConceptosTop(), BorderLayout.NORTH);
            pnlConceptos.add(getPnlConceptosCentro(), BorderLayout.CENTER);
        }
        return pnlConceptos;
    }

    /**
     * This method initializes pnlRecursosHumanos
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getPnlRecursosHumanos() {
        // The personnel tab has the same layout as the concepts tab: the finder row above the
        // input widget.
        if (pnlRecursosHumanos == null) {
            pnlRecursosHumanos = new JPanel();
            pnlRecursosHumanos.setLayout(JAMUtil.JAMBorderLayout(5, 5));
            pnlRecursosHumanos.setSize(new Dimension(279, 153));
            pnlRecursosHumanos.add(getPnlRecursosHumanosTop(), BorderLayout.NORTH); 
            pnlRecursosHumanos.add(getPnlRecursosHumanosCentro(), BorderLayout.CENTER); 
        }
        return pnlRecursosHumanos;
    }

    /**
     * This method initializes pnlRecursosHumanosTop   
     *  
     * @return javax.swing.JPanel   
     */
    private JPanel getPnlRecursosHumanosTop() {
        // Puts the label on the west, the access button on the east and the finder, which wraps
        // the combo, in the centre.
        if (pnlRecursosHumanosTop == null) {
            pnlRecursosHumanosTop = new JPanel();
            pnlRecursosHumanosTop.setLayout(JAMUtil.JAMBorderLayout(5, 5));
            pnlRecursosHumanosTop.setPreferredSize(new Dimension(100, 21));
            pnlRecursosHumanosTop.add(getLblRecursosHumanos(), BorderLayout.WEST);
            pnlRecursosHumanosTop.add(getBtoRecursosHumanos(), BorderLayout.EAST);
            pnlRecursosHumanosTop.add(getBuscaCboRecursosHumanos(), BorderLayout.CENTER);
        }
        return pnlRecursosHumanosTop;
    }

    /**
     * This method initializes lblRecursosHumanos   
     *  
     * @return mx.com.dorlavio.jamcomponents.visual.JAMLabel   
     */
    private JAMLabel getLblRecursosHumanos() {
        if (lblRecursosHumanos == null) {
            lblRecursosHumanos = new JAMLabel();
            lblRecursosHumanos.setPreferredSize(new Dimension(120, 21));
            lblRecursosHumanos.setIconInput(1);
            lblRecursosHumanos.setText("Recursos :");
        }
        return lblRecursosHumanos;
    }

    /**
     * This method initializes btoRecursosHumanos   
     *  
     * @return mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonAcceso   
     */
    private JAMButtonAcceso getBtoRecursosHumanos() {
        // Opens the personnel maintenance form by class name, with the busy cursor shown on the
        // button while the call runs.
        if (btoRecursosHumanos == null) {
            btoRecursosHumanos = new JAMButtonAcceso();
            btoRecursosHumanos.setPreferredSize(new Dimension(30, 21));
            btoRecursosHumanos.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    JAMCursor.setCursorOn(btoRecursosHumanos);
                    JAMLibKernel.JAMFormCall("mx.com.dorlavio.jamsica.SrhMain10");
                    JAMCursor.setCursorOff(btoRecursosHumanos);
                }
            });
        }
        return btoRecursosHumanos;
    }

    /**
     * This method initializes cboRecursosHumanos   
     *  
     * @return mx.com.dorlavio.jamcomponents.jamcombo.JAMCombo   
     */
    private JAMCombo getCboRecursosHumanos() {
        // A selection change prefills the personnel widget through goEventoCboPersonal.
        if (cboRecursosHumanos == null) {
            cboRecursosHumanos = new JAMCombo();
            cboRecursosHumanos.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e){
                    goEventoCboPersonal();
                }
            });
        }
        return cboRecursosHumanos;
    }

    /**
     * This method initializes pnlConceptosTop   
     *  
     * @return javax.swing.JPanel   
     */
    private JPanel getPnlConceptosTop() {
        // Same top row layout as the personnel tab, using the concept label, button and finder.
        if (pnlConceptosTop == null) {
            pnlConceptosTop = new JPanel();
            pnlConceptosTop.setLayout(JAMUtil.JAMBorderLayout(5, 5));
            pnlConceptosTop.setPreferredSize(new Dimension(100, 21));
            pnlConceptosTop.add(getLblConceptos(), BorderLayout.WEST);
            pnlConceptosTop.add(getBtoConceptos(), BorderLayout.EAST);
            pnlConceptosTop.add(getBuscaCboConceptos(), BorderLayout.CENTER);
        }
        return pnlConceptosTop;
    }

    /**
     * This method initializes lblConceptos   
     *  
     * @return mx.com.dorlavio.jamcomponents.visual.JAMLabel   
     */
    private JAMLabel getLblConceptos() {
        if (lblConceptos == null) {
            lblConceptos = new JAMLabel();
            lblConceptos.setPreferredSize(new Dimension(120, 21));
            lblConceptos.setIconInput(1);
            lblConceptos.setText("Conceptos :");
        }
        return lblConceptos;
    }

    /**
     * This method initializes btoConceptos   
     *  
     * @return mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonAcceso   
     */
    private JAMButtonAcceso getBtoConceptos() {
        // Opens the concept maintenance form by class name, with the busy cursor shown on the
        // button while the call runs.
        if (btoConceptos == null) {
            btoConceptos = new JAMButtonAcceso();
            btoConceptos.setPreferredSize(new Dimension(30, 21));
            btoConceptos.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    JAMCursor.setCursorOn(btoConceptos);
                    JAMLibKernel.JAMFormCall("mx.com.dorlavio.jamsiguepyme.PymIngr10");
                    JAMCursor.setCursorOff(btoConceptos);
                }
            });
        }
        return btoConceptos;
    }

    /**
     * This method initializes cboConceptos   
     *  
     * @return mx.com.dorlavio.jamcomponents.jamcombo.JAMCombo   
     */
    private JAMCombo getCboConceptos() {
        // A selection change prefills the concept widget through goEventoCboConceptos.
        if (cboConceptos == null) {
            cboConceptos = new JAMCombo();
            cboConceptos.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e){
                    goEventoCboConceptos();
                }
            });
        }
        return cboConceptos;
    }

    /**
     * This method initializes pnlProductosTop   
     *  
     * @return javax.swing.JPanel   
     */
    private JPanel getPnlProductosTop() {
        // Same top row layout as the other tabs, using the product label, button and finder.
        if (pnlProductosTop == null) {
            pnlProductosTop = new JPanel();
            pnlProductosTop.setLayout(JAMUtil.JAMBorderLayout(5, 5));
            pnlProductosTop.setPreferredSize(new Dimension(100, 21));
            pnlProductosTop.add(getLblProductos(), BorderLayout.WEST);
            pnlProductosTop.add(getBtoProductos(), BorderLayout.EAST);
            pnlProductosTop.add(getBuscaProductos(), BorderLayout.CENTER);
        }
        return pnlProductosTop;
    }

    /**
     * This method initializes lblProductos   
     *  
     * @return mx.com.dorlavio.jamcomponents.visual.JAMLabel   
     */
    private JAMLabel getLblProductos() {
        if (lblProductos == null) {
            lblProductos = new JAMLabel();
            lblProductos.setPreferredSize(new Dimension(120, 21));
            lblProductos.setIconInput(1);
            lblProductos.setText("Productos :");
        }
        return lblProductos;
    }

    /**
     * This method initializes btoProductos 
     *  
     * @return mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonAcceso   
     */
    private JAMButtonAcceso getBtoProductos() {
        // Opens the product maintenance form by class name, with the busy cursor shown on the
        // button while the call runs.
        if (btoProductos == null) {
            btoProductos = new JAMButtonAcceso();
            btoProductos.setPreferredSize(new Dimension(30, 21));
            btoProductos.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    JAMCursor.setCursorOn(btoProductos);
                    JAMLibKernel.JAMFormCall("mx.com.dorlavio.jamsiguepyme.PymInve10");
                    JAMCursor.setCursorOff(btoProductos);
                }
            });
        }
        return btoProductos;
    }

    /**
     * This method initializes cboProductos   
     *  
     * @return mx.com.dorlavio.jamcomponents.jamcombo.JAMCombo   
     */
    private JAMCombo getCboProductos() {
        // A selection change runs goEventoCboProductos, which also rebuilds the supplier list.
        if (cboProductos == null) {
            cboProductos = new JAMCombo();
            cboProductos.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e){
                    goEventoCboProductos();                    
                }
            });
        }
        return cboProductos;
    }

    /**
     * This method initializes pnlProductosCentro   
     *  
     * @return javax.swing.JPanel   
     */
    private JPanel getPnlProductosCentro() {
        // Stacks the input widget above pnlCentro, which holds the unit and supplier rows that
        // only this tab has.
        if (pnlProductosCentro == null) {
            pnlProductosCentro = new JPanel();
            pnlProductosCentro.setLayout(JAMUtil.JAMBorderLayout(5, 5));
            pnlProductosCentro.setPreferredSize(new Dimension(100, 119));
            pnlProductosCentro.add(getObjProductos(), BorderLayout.NORTH);
            pnlProductosCentro.add(getPnlCentro(), BorderLayout.CENTER);
        }
        return pnlProductosCentro;
    }

    /**
     * This method initializes pnlConceptosCentro   
     *  
     * @return javax.swing.JPanel   
     */
    private JPanel getPnlConceptosCentro() {
        if (pnlConceptosCentro == null) {
            pnlConceptosCentro = new JPanel();
            pnlConceptosCentro.setLayout(JAMUtil.JAMBorderLayout(5, 5));
            pnlConceptosCentro.add(getObjConceptos(), BorderLayout.NORTH);
        }
        return pnlConceptosCentro;
    }

    /**
     * This method initializes pnlRecursosHumanosCentro   
     *  
     * @return javax.swing.JPanel   
     */
    private JPanel getPnlRecursosHumanosCentro() {
        if (pnlRecursosHumanosCentro == null) {
            pnlRecursosHumanosCentro = new JPanel();
            pnlRecursosHumanosCentro.setLayout(JAMUtil.JAMBorderLayout(5, 5));
            pnlRecursosHumanosCentro.add(getObjRecursosHumanos(), BorderLayout.NORTH);
        }
        return pnlRecursosHumanosCentro;
    }

    /**
     * This method initializes objProductos   
     *  
     * @return mx.com.dorlavio.sgp.sgpingr01RecursosInput   
     */
    private sgpingr01RecursosInput getObjProductos() {
        // Each tab gets its own input widget instance, and getValidaImporte and getUpdateAll read
        // the one that matches the mode.
        if (objProductos == null) {
            objProductos = new sgpingr01RecursosInput();
            objProductos.setPreferredSize(new Dimension(100, 47));
        }
        return objProductos;
    }

    /**
     * This method initializes objConceptos   
     *  
     * @return mx.com.dorlavio.sgp.sgpingr01RecursosInput   
     */
    private sgpingr01RecursosInput getObjConceptos() {
        if (objConceptos == null) {
            objConceptos = new sgpingr01RecursosInput();
            objConceptos.setPreferredSize(new Dimension(100, 47));
        }
        return objConceptos;
    }

    /**
     * This method initializes objRecursosHumanos   
     *  
     * @return mx.com.dorlavio.sgp.sgpingr01RecursosInput   
     */
    private sgpingr01RecursosInput getObjRecursosHumanos() {
        if (objRecursosHumanos == null) {
            objRecursosHumanos = new sgpingr01RecursosInput();
            objRecursosHumanos.setPreferredSize(new Dimension(100, 47));
        }
        return objRecursosHumanos;
    }

    /**
     * This method initializes pnlInformacion   
     *  
     * @return javax.swing.JPanel   
     */
    private JPanel getPnlInformacion() {
        if (pnlInformacion == null) {
            pnlInformacion = new JPanel();
            pnlInformacion.setLayout(JAMUtil.JAMBorderLayout(5, 5));
            pnlInformacion.setPreferredSize(new Dimension(371, 21));
            pnlInformacion.add(getLblUnidadMedida(), BorderLayout.WEST);
            pnlInformacion.add(getTxtUnidadMedida(), BorderLayout.CENTER);
        }
        return pnlInformacion;
    }

    /**
     * This method initializes lblUnidadMedida   
     *  
     * @return mx.com.dorlavio.jamcomponents.visual.JAMLabel   
     */
    private JAMLabel getLblUnidadMedida() {
        if (lblUnidadMedida == null) {
            lblUnidadMedida = new JAMLabel();
            lblUnidadMedida.setPreferredSize(new Dimension(120, 21));
            lblUnidadMedida.setIconInput(1);
            lblUnidadMedida.setText("U. Medida :");
        }
        return lblUnidadMedida;
    }

    /**
     * This method initializes txtUnidadMedida   
     *  
     * @return mx.com.dorlavio.jamcomponents.visual.JAMInputText   
     */
    private JAMInputText getTxtUnidadMedida() {
        if (txtUnidadMedida == null) {
            // Read-only text field; only goEventoCboProductos fills it, from the selected
            // product's UNIDAD_MEDIDA.
            txtUnidadMedida = new JAMInputText(190);
            txtUnidadMedida.setEditable(false);
        }
        return txtUnidadMedida;
    }

    /**
     * This method initializes pnlUmNoCotizado   
     *  
     * @return javax.swing.JPanel   
     */
    private JPanel getPnlUmNoCotizado() {
        if (pnlUmNoCotizado == null) {
            pnlUmNoCotizado = new JPanel();
            pnlUmNoCotizado.setLayout(JAMUtil.JAMBorderLayout(5, 5));
        }
        return pnlUmNoCotizado;
    }

    /**
     * This method initializes pnlProveedor   
     *  
     * @return javax.swing.JPanel   
     */
    private JPanel getPnlProveedor() {
        if (pnlProveedor == null) {
            pnlProveedor = new JPanel();
            pnlProveedor.setLayout(JAMUtil.JAMBorderLayout(5, 5));
            pnlProveedor.setPreferredSize(new Dimension(100, 21));
            pnlProveedor.add(getLblProveedor(), BorderLayout.WEST);
            pnlProveedor.add(getCboProveedor(), BorderLayout.CENTER);
        }
        return pnlProveedor;
    }

    /**
     * This method initializes lblProveedor   
     *  
     * @return mx.com.dorlavio.jamcomponents.visual.JAMLabel   
     */
    private JAMLabel getLblProveedor() {
        if (lblProveedor == null) {
            lblProveedor = new JAMLabel();
            lblProveedor.setPreferredSize(new Dimension(120, 21));
            lblProveedor.setIconInput(1);
            lblProveedor.setText("Proveedor :");
        }
        return lblProveedor;
    }

    /**
     * This method initializes cboProveedor   
     *  
     * @return mx.com.dorlavio.jamcomponents.jamcombo.JAMCombo   
     */
    private JAMCombo getCboProveedor() {
        // No listener is attached; goEventoCboProductos replaces its model each time the product
        // changes.
        if (cboProveedor == null) {
            cboProveedor = new JAMCombo();
        }
        return cboProveedor;
    }

    /**
     * This method initializes pnlCentro   
     *  
     * @return javax.swing.JPanel   
     */
    private JPanel getPnlCentro() {
        if (pnlCentro == null) {
            pnlCentro = new JPanel();
            pnlCentro.setLayout(JAMUtil.JAMBorderLayout(5, 5));
            pnlCentro.add(getPnlTop(), BorderLayout.NORTH);
            pnlCentro.add(getPnlUmNoCotizado(), BorderLayout.CENTER);
        }
        return pnlCentro;
    }

    /**
     * This method initializes pnlTop   
     *  
     * @return javax.swing.JPanel   
     */
    private JPanel getPnlTop() {
        if (pnlTop == null) {
            pnlTop = new JPanel();
            // Two equal rows: the unit of measure row first, then the supplier row.
            pnlTop.setLayout(JAMUtil.JAMGridLayout(2, 1, 5, 5));
            pnlTop.setPreferredSize(new Dimension(100, 47));
            pnlTop.add(getPnlInformacion(), null);
            pnlTop.add(getPnlProveedor(), null);
        }
        return pnlTop;
    }

    /**
     * This method initializes buscaProductos	
     * 	
     * @return mx.com.dorlavio.jamcomponents.jamcombo.JAMBuscador	
     */
    private JAMBuscador getBuscaProductos() {
        if (buscaProductos == null) {
            // Calling getCboProductos here is what creates cboProductos. objThisCall is passed
            // along and is null when the no-arg constructor was used.
            buscaProductos = new JAMBuscador(getCboProductos(), objThisCall);
        }
        return buscaProductos;
    }

    /**
     * This method initializes buscaCboConceptos	
     * 	
     * @return mx.com.dorlavio.jamcomponents.jamcombo.JAMBuscador	
     */
    private JAMBuscador getBuscaCboConceptos() {
        if (buscaCboConceptos == null) {
            buscaCboConceptos = new JAMBuscador(getCboConceptos(), objThisCall);
        }
        return buscaCboConceptos;
    }

    /**
     * This method initializes buscaCboRecursosHumanos	
     * 	
     * @return mx.com.dorlavio.jamcomponents.jamcombo.JAMBuscador	
     */
    private JAMBuscador getBuscaCboRecursosHumanos() {
        if (buscaCboRecursosHumanos == null) {
            buscaCboRecursosHumanos = new JAMBuscador(getCboRecursosHumanos(), objThisCall);
        }
        return buscaCboRecursosHumanos;
    }

}
