package mx.com.dorlavio.sgp;

import com.toedter.calendar.JDateChooser;
import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.text.SimpleDateFormat;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import mx.com.dorlavio.jamcomponents.JAMCursor;
import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamcomponents.events.JAMGridEditablePressedEvent;
import mx.com.dorlavio.jamcomponents.events.JAMGridEditablePressedListener;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMCombo;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMComboView;
import mx.com.dorlavio.jamcomponents.jamform.JAMForm;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMGrid;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMGridEditable;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMSortedView;
import mx.com.dorlavio.jamcomponents.jammail.JAMMail;
import mx.com.dorlavio.jamcomponents.jamtabpanel.JAMTab;
import mx.com.dorlavio.jamcomponents.printer.JAMPrinterGrd;
import mx.com.dorlavio.jamcomponents.printer.JAMPrinterOut;
import mx.com.dorlavio.jamdb.JAMClienteDB;
import mx.com.dorlavio.jamsrv.JAMRowSet;
import mx.com.dorlavio.jamsrv.JAMUtil;

public class sgpingr01 extends JAMForm implements Serializable{
    
    private JPanel Container_Frm = null;
    private SimpleDateFormat fecha = new SimpleDateFormat("dd.MM.yyyy");

    private JPanel pnlTabSeguimientos = null;
    private JPanel pnlTabCotizaciones = null;
    private JPanel pnlTabDatos = null;
    private JDateChooser datFechaDesde = null;
    private JDateChooser datFechaHasta = null;
    private JAMTab tabMain = null;
    private JAMCombo cboClientes = null;
    private JAMCombo cboEmpresas = null;
    private JAMCombo cboFiltrosBusqueda = null;
    private JAMGridEditable grdSeguimientos = null;
    private JAMGridEditable grdCotizaciones = null;
    private sgpingr01Seguimiento objSeguimiento = null;
    private JAMGrid grdCotizacionesVe = null;
    private JAMMail objMail = new JAMMail();
    private JAMRowSet rstGrillaCotVacio = null;
    private JAMCombo cboCotizacionesOrga = null;

    /**
     * Sends the selected quote of grdCotizacionesVe by mail, from the company's address to the
     * client's address. Exactly one selected row is required; an empty grid, several rows or no
     * selection throws with a message for the user.
     */
    private void doEnviaCorreo() throws Exception{
        if( (grdCotizacionesVe != null) && (grdCotizacionesVe.getSelectedRows() != null) ){
            if(grdCotizacionesVe.getRowCountReal() == 0){throw new Exception("Debe seleccionar un registro de la grilla de cotizacion");}
            if(grdCotizacionesVe.getSelectedRows().length != 1 ){throw new Exception("Debe seleccionar un solo registro de la grilla de cotizacion");}

            String[] arrSqls = new String[2];
            // Index 0 must be the company and index 1 the client: rstTmp[0] supplies the sender
            // account and password, and rstTmp[1] supplies the single recipient.
            arrSqls[0] = "SELECT SOCUSUA41_MAIL_PERSO, SOCUSUA41_MAIL_PASSW FROM VW_ENTIDADES_CORREOS WHERE ID_SOCUSUA02 = "+cboEmpresas.getRowset().getInt("RELA_SOCUSUA02");
            arrSqls[1] = "SELECT SOCUSUA41_MAIL_PERSO, SOCUSUA41_MAIL_PASSW FROM VW_ENTIDADES_CORREOS WHERE ID_SOCUSUA02 = "+cboClientes.getRowset().getInt("RELA_SOCUSUA02");

            JAMRowSet[] rstTmp = JAMClienteDB.getRowSets(arrSqls);

            if(rstTmp[0].getRowcount() == 0){throw new Exception("La empresa no tiene asignado correo electronico");}
            if(rstTmp[1].getRowcount() == 0){throw new Exception("El cliente no tiene asignado correo electronico");}
        
            // Both results are read from their first row only, so if several addresses are
            // returned, only the first is used.
            rstTmp[0].first();rstTmp[1].first();
            JAMPrinterGrd PrinterGrd = new JAMPrinterGrd( ParamJAMIdFuncUsuario(), 3, getSearchRowset().getInt("ID_SGPINGR01"), new String[]{"+","2095","+","2096"});
            PrinterGrd.setVisible(true);
            // Cancelling the report dialog ends the method quietly, with no message.
            if(!PrinterGrd.getButtonAceptar()){return;}

            String tmpEmpresa = new Integer(cboEmpresas.getId()).toString();
            String strTipo     = "Cotizacion";
            // Only report code 2096 switches the document type to "Proposal"; any other code keeps
            // "Cotizacion".
            if (PrinterGrd.JAMCodigoReporte().equalsIgnoreCase("2096")){strTipo     = "Proposal";}
            
            //redefinimos el parametro EMPRESA
            PrinterGrd.JAMParametersReset();
            if(!PrinterGrd.JAMParameters("EMPRESA", "=", tmpEmpresa)){
                showDialog("No se localizo el parametro EMPRESA");return;
            }

            JAMPrinterOut PrinterOut = new JAMPrinterOut(PrinterGrd);
            PrinterOut.JAMStarOnly("0",strTipo);

            String[] arrCorreos = new String[1];
            arrCorreos[0] = rstTmp[1].getString("SOCUSUA41_MAIL_PERSO");//cliente

            objMail.doConfigMailOfficeNet2(rstTmp[0].getString("SOCUSUA41_MAIL_PERSO"),
                                                                        rstTmp[0].getString("SOCUSUA41_MAIL_PASSW"),
                                                                        "SGP - Sistema de Gestion de Proyectos");

            objMail.doAsunto("Correo Automatico: Formato de Cotizacion");
            objMail.doDirecciones(arrCorreos);
            objMail.doMensajeTEXT("");
        
            String[][] arrArchivos = new String[1][2];
            // The attachment is read from JAMURL_ROOT_LOCAL_IMG + strTipo + ".PDF", for example
            // "Proposal.PDF" when report 2096 is chosen, so this name must stay in step with the
            // one passed to JAMStarOnly above.
            arrArchivos[0][0] = JAMLibKernel.JAMURL_ROOT_LOCAL_IMG+strTipo+".PDF";
            arrArchivos[0][1] = strTipo+".PDF";
            objMail.doAdjuntaArchivos(arrArchivos);

            // A failed send is only reported in a dialog; no exception is thrown.
            if(objMail.doEnviarCorreo()){JAMUtil.showDialog("Correo Electronico Enviado");}
            else{JAMUtil.showDialog("Error al Enviar Correo Electronico");}
    	}else{throw new Exception("Debe seleccionar un registro de la grilla de cotizacion");}
    }

    /**
     * Reloads the main grid for the chosen company, which is required (-1 means none). A filter id
     * of -1 lists every project of the company, the SEMAFORO code loads the semaphore view, and
     * any other filter goes through PRD_SGPINGR01_FILTROS.
     */
    private void doFiltraDatos()throws Exception{

        if(this.cboEmpresas.getId() == -1){throw new Exception("Debe seleccionar la empresa");}
        JAMSetCursorOn();
        String[] arrSqls = new String[1];

        if(cboFiltrosBusqueda.getId() == -1){
            arrSqls = new String[1];
            arrSqls[0] = "SELECT * FROM GRID_SGPINGR01 WHERE RELA_SOCSYST01 = "+this.cboEmpresas.getId();
            JAMRowSet[] rstRecibe = JAMClienteDB.getRowSets(arrSqls);
            doCargaGrillaPrincipal(rstRecibe[0]);

        }else if(cboFiltrosBusqueda.getRowset().getString("SOCSYST10_CODIGO").equalsIgnoreCase("SEMAFORO")){
            arrSqls[0] = "SELECT * FROM PRD_SGPINGR01_SEMAFORO("+this.cboEmpresas.getId()+")";
            JAMRowSet[] rstRecibe = JAMClienteDB.getRowSets(arrSqls);
            doCargaGrillaPrincipalConSemaforo(rstRecibe[0]);

        }else{
            // The date range applies only when both dates are set; with one or none, no date
            // condition is added. BETWEEN includes both end days.
            if(!datFechaDesde.isEmpty() && !datFechaHasta.isEmpty()){
                // Dates are written as quoted day.month.four-digit-year literals using the "fecha"
                // pattern, so changing that pattern changes what the database has to parse.
                String tmpFechaDesde = "'"+fecha.format(datFechaDesde.getDate())+"'";
                String tmpFechaHasta = "'"+fecha.format(datFechaHasta.getDate())+"'";
                // This procedure receives the filter id, not the company id.
                arrSqls[0] = "SELECT * FROM PRD_SGPINGR01_FILTROS("+cboFiltrosBusqueda.getId()+")"+" WHERE CAST(SGPINGR01_FAPL AS DATE) BETWEEN "+tmpFechaDesde+" AND "+tmpFechaHasta;
            }else{
                arrSqls[0] = "SELECT * FROM PRD_SGPINGR01_FILTROS("+cboFiltrosBusqueda.getId()+")";
            }
            JAMRowSet[] rstRecibe = JAMClienteDB.getRowSets(arrSqls);
            doCargaGrillaPrincipal(rstRecibe[0]);
        }

        JAMSetCursorOff();
    }

    private void doCargaGrillaPrincipalConSemaforo(JAMRowSet rstRowSet) throws Exception{
        // The new view is set before the columns are looked up by name, and all columns are made
        // visible again so that columns hidden by an earlier load do not stay hidden.
        getSelectionGrid().setSortedView(new JAMSortedView(rstRowSet));
        getSelectionGrid().setAllColumnsVisible(true);
        getSelectionGrid().setSemaforo(true);
        getSelectionGrid().addSortKey("ORDEN");
        
        getSelectionGrid().getColumn("SGPINGR04_DOCNRO").setHeader("Cotizacion");
        getSelectionGrid().getColumn("COLOR").setHeader("");
        getSelectionGrid().getColumn("SGPINGR04_RESUMEN").setHeader("Resumen");
        getSelectionGrid().getColumn("MONEDA").setHeader("Moneda");
        getSelectionGrid().getColumn("COTIZACION").setHeader("Importe");
        getSelectionGrid().getColumn("ID_SGPINGR01").setHeader("Proyecto");
        getSelectionGrid().getColumn("SGPINGR04_ORDCOMPRA").setHeader("Ord.Compras");
        getSelectionGrid().getColumn("SGPINGR04_SOBREUTILIDAD").setHeader("Utilidad");
        getSelectionGrid().getColumn("SGPINGR04_FINI").setHeader("F.Inicio");
        getSelectionGrid().getColumn("SGPINGR04_FFIN").setHeader("F.Final");
        getSelectionGrid().getColumn("SGPINGR04_FVTO").setHeader("F.Vto.");
        getSelectionGrid().getColumn("SGPINGR04_FAPL").setHeader("F. Creacion");
        getSelectionGrid().getColumn("CANCELADA").setHeader("Cancelada");
        getSelectionGrid().getColumn("socusua02_usuario").setHeader("Creado por");
        getSelectionGrid().getColumn("cerrado").setHeader("Cerrado");
        
        
        // ORDEN stays the sort key even though it is hidden.
        getSelectionGrid().getColumn("ORDEN").setVisible(false);
        getSelectionGrid().getColumn("rela_socsyst10").setVisible(false);
        getSelectionGrid().getColumn("rela_socusua02").setVisible(false);
        getSelectionGrid().getColumn("rela_socsyst01").setVisible(false);
        getSelectionGrid().getColumn("RELA_SGPINGR04").setVisible(false);
        getSelectionGrid().getColumn("SGPINGR04_CANCELADA").setVisible(false);
        getSelectionGrid().getColumn("SGPINGR01_CERRADO").setVisible(false);
        
        getSelectionGrid().adjustcolumnWidht();
        getSelectionGrid().repaint();
        
    }

    private void doCargaGrillaPrincipal(JAMRowSet rstRowSet) throws Exception{
        getSelectionGrid().setSortedView(new JAMSortedView(rstRowSet));
        getSelectionGrid().setAllColumnsVisible(true);
        getSelectionGrid().addSortKey("ID_SGPINGR01");
        
        getSelectionGrid().getColumn("entidad").setHeader("Cliente");
        getSelectionGrid().getColumn("RELA_SGPINGR01").setHeader("Folio Origen");
        getSelectionGrid().getColumn("ID_SGPINGR01").setHeader("Folio");
        getSelectionGrid().getColumn("SGPINGR01_RESUMEN").setHeader("Resumen");
        getSelectionGrid().getColumn("socusua02_usuario").setHeader("Creado por");
        getSelectionGrid().getColumn("SGPINGR01_FAPL").setHeader("Fecha");
        getSelectionGrid().getColumn("CERRADO").setHeader("Cerrado");
        
        getSelectionGrid().getColumn("RELA_SOCUSUA02").setVisible(false);
        getSelectionGrid().getColumn("RELA_SICINGR01").setVisible(false);
        getSelectionGrid().getColumn("SGPINGR01_NOTAS").setVisible(false);
        getSelectionGrid().getColumn("RELA_SOCSYST01").setVisible(false);
        getSelectionGrid().getColumn("SGPINGR01_CERRADO").setVisible(false);
        getSelectionGrid().adjustcolumnWidht();
        getSelectionGrid().repaint();

        // With rows present, the first row is selected and the search rowset moved to it before
        // the quotes are refreshed, so the quote grid matches the selection. With no rows, an
        // empty copy of rstGrillaCotVacio is loaded so quotes from the previous project do not
        // stay visible, and the template itself is left untouched.
        if(getSelectionGrid().getRowCountReal() != 0){
            //se coloca la seleccion en el primer registro y se refrescan las cotizaciones
            getSelectionGrid().setSelectionRow(0, 0);
            getSearchRowset().first();
            goEventoGridCotizacionesVe();
        }else{doCargaGrillaCotizaciones((JAMRowSet) rstGrillaCotVacio.createCopy());}

        JTable zxGrid = this.getSelectionGrid().retornaGrilla();
        // A click on the main grid refreshes the quote grid for the clicked project; errors are
        // shown in a dialog instead of being thrown.
        zxGrid.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                        try {goEventoGridCotizacionesVe();} catch (Exception ex) {JAMUtil.showDialog(ex.getMessage());}
                }});
    }
    
    /**
     * Loads the quote grid sorted by document number and hides its id and relation columns.
     */
    private void doCargaGrillaCotizaciones(JAMRowSet rstRowSet) throws Exception{
        this.grdCotizacionesVe.setSortedView(new JAMSortedView(rstRowSet));
        this.grdCotizacionesVe.setAllColumnsVisible(true);
        this.grdCotizacionesVe.addSortKey("SGPINGR04_DOCNRO");

        this.grdCotizacionesVe.getColumn("SGPINGR04_DOCNRO").setHeader("Cotizacion");
        this.grdCotizacionesVe.getColumn("SGPINGR04_RESUMEN").setHeader("Resumen");
        this.grdCotizacionesVe.getColumn("MONEDA").setHeader("Moneda");
        this.grdCotizacionesVe.getColumn("IMPORTE").setHeader("Importe");
        this.grdCotizacionesVe.getColumn("SGPINGR04_ORDCOMPRA").setHeader("Ord.Compras");
        this.grdCotizacionesVe.getColumn("SGPINGR04_SOBREUTILIDAD").setHeader("Utilidad");
        this.grdCotizacionesVe.getColumn("SGPINGR04_FINI").setHeader("F.Inicio");
        this.grdCotizacionesVe.getColumn("SGPINGR04_FFIN").setHeader("F.Final");
        this.grdCotizacionesVe.getColumn("SGPINGR04_FVTO").setHeader("F.Vto.");
        this.grdCotizacionesVe.getColumn("SGPINGR04_FAPL").setHeader("F. Creacion");
        this.grdCotizacionesVe.getColumn("CANCELADA").setHeader("Cancelada");

        this.grdCotizacionesVe.getColumn("rela_socsyst10").setVisible(false);
        this.grdCotizacionesVe.getColumn("rela_socusua02").setVisible(false);
        this.grdCotizacionesVe.getColumn("rela_socsyst01").setVisible(false);
        this.grdCotizacionesVe.getColumn("RELA_SGPINGR01").setVisible(false);
        this.grdCotizacionesVe.getColumn("ID_SGPINGR04").setVisible(false);
        this.grdCotizacionesVe.getColumn("SGPINGR04_CANCELADA").setVisible(false);

        this.grdCotizacionesVe.adjustcolumnWidht();
        this.grdCotizacionesVe.repaint();
    }

    private JPanel getContainer_Frm() {
    	if (Container_Frm == null) {
    		Container_Frm = new JPanel();
    		Container_Frm.setLayout(JAMUtil.JAMBorderLayout(5, 5));
    		Container_Frm.setSize(750, 496);
    		Container_Frm.add(getTabMain(), BorderLayout.CENTER);
    	}
    	return Container_Frm;
    }

    private JAMTab getTabMain() {
    	if (tabMain == null) {
    		tabMain = new JAMTab();
    		tabMain.addTab("Datos", new ImageIcon(getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/pymes/datos.png")), getPnlTabDatos(), null);
    		// The tab titled "Seguimiento" holds getPnlTabCotizaciones, which contains the
    		// follow-up grid, and "Cotizaciones" holds getPnlTabSeguimientos, which contains the
    		// quote grid.
    		tabMain.addTab("Seguimiento", new ImageIcon(getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/pymes/imagenes.png")), getPnlTabCotizaciones(), null);
    		tabMain.addTab("Cotizaciones", new ImageIcon(getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/pymes/proveedores.png")), getPnlTabSeguimientos(), null);
    		tabMain.addTab("Organizador", new ImageIcon(getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/pymes/cuentas.png")), getPnlTabOrganizador(), null);
    		
    		tabMain.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					JAMCursor.setCursorOn(tabMain);
					// Index 3 is the fourth addTab call, "Organizador", so the order of the addTab
					// calls above must not change. Each time that tab is chosen, the organizer is
					// read with -1 and the combo model is rebuilt from the rows currently in
					// grdCotizaciones.
					if(tabMain.getSelectedIndex() == 3){
						try{
							JAMCursor.setCursorOn(cboCotizacionesOrga);
							goLeeOrganizador(-1);
							cboCotizacionesOrga.setEnabled(true);
			                cboCotizacionesOrga.setModel(new JAMComboView(grdCotizaciones.getJAMGrid().getRowset(), "ID_SGPINGR04", "SGPINGR04_RESUMEN"));
							JAMCursor.setCursorOff(cboCotizacionesOrga);
						}catch(Exception e1){JAMCursor.setCursorOff(cboCotizacionesOrga);e1.printStackTrace();}
					}
					JAMCursor.setCursorOff(tabMain);
				}
			});
    		
    	}
    	return tabMain;
    }
    
    private JPanel getPnlTabSeguimientos() {
    	if (pnlTabSeguimientos == null) {
    		pnlTabSeguimientos = new JPanel();
    		pnlTabSeguimientos.setLayout(JAMUtil.JAMBorderLayout(5, 5));

    		pnlTabSeguimientos.add(getGrdCotizaciones(),BorderLayout.CENTER);
    	}
    	return pnlTabSeguimientos;
    }

    private JPanel getPnlTabCotizaciones() {
    	if (pnlTabCotizaciones == null) {
    		pnlTabCotizaciones = new JPanel();
    		pnlTabCotizaciones.setLayout(JAMUtil.JAMBorderLayout(5, 5));
    		pnlTabCotizaciones.add(getGrdSeguimientos(),BorderLayout.CENTER);
    	}
    	return pnlTabCotizaciones;
    }

    private JPanel getPnlTabDatos() {
    	if (pnlTabDatos == null) {
    		pnlTabDatos = new JPanel();
    		// With no layout manager, each child panel is placed only by its own bounds.
    		pnlTabDatos.setLayout(null);
    		pnlTabDatos.add(getPnlClientes(), null);
    		pnlTabDatos.add(getPnlDescripcion(), null);
    		pnlTabDatos.add(getPnlNotas(), null);
    		pnlTabDatos.add(getPnlRelacionadoCon(), null);
    		pnlTabDatos.add(getPnlReferencia(), null);
    		pnlTabDatos.add(getPnlCargo(), null);
    		pnlTabDatos.add(getPnlCumpleanos(), null);
    		pnlTabDatos.add(getPnlCerrarProyecto(), null);
    	}
    	return pnlTabDatos;
    }
    
    private JAMGridEditable getGrdSeguimientos() {
        if (grdSeguimientos == null) {
            if (this == null) {
                grdSeguimientos = new JAMGridEditable();
            } else {
                grdSeguimientos = new JAMGridEditable(getObjSeguimiento(), this, "SEGUIMIENTO");
            }
            grdSeguimientos.addJAMGridEditableListener(new JAMGridEditablePressedListener() {
                public void eventJAMGridEditable(JAMGridEditablePressedEvent e) {
                    // 0: modificar, 1: borrar, 2: confirmar, 3: deshacer
                    switch (e.getTipoEvent()) {
                        case 0:
                            try {
                                // If setUpdate throws, the grid event is cancelled and the tab
                                // state is left as it was.
                                objSeguimiento.setUpdate(grdSeguimientos, 0);
                            } catch (Exception ex) {
                                showDialog(ex.getMessage());
                                e.setCancela(true);
                                return;
                            }
                            // Modify and delete call setTabMain with true, while confirm and undo
                            // call it with false.
                            setTabMain(tabMain, true);
                            break;
                        case 1:
                            try {
                                objSeguimiento.setUpdate(grdSeguimientos, 1);
                            } catch (Exception ex) {
                                showDialog(ex.getMessage());
                                e.setCancela(true);return;
                            }
                            setTabMain(tabMain, true);
                            break;
                        case 2:
                            try {
                                // A confirm that getUpdate rejects is cancelled, so the tab state
                                // set by the earlier modify or delete remains.
                                if (!objSeguimiento.getUpdate()) {
                                    e.setCancela(true);return;
                                }
                            } catch (Exception ex) {
                                showDialog(ex.getMessage());
                                e.setCancela(true);return;
                            }
                            setTabMain(tabMain, false);
                            break;
                        case 3:
                            // Undo always calls setTabMain with false, without checking anything
                            // first.
                            setTabMain(tabMain, false);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        return grdSeguimientos;
    }
}
