package mx.com.dorlavio.sgp;

import com.toedter.calendar.JDateChooser;

import java.awt.Dimension;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Locale;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonAcceso;
import mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonAccion;
import mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonVe;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMCombo;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMComboView;
import mx.com.dorlavio.jamcomponents.jamform.JAMForm;
import mx.com.dorlavio.jamcomponents.jamform.events.ButtonPressedEvent;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMGrid;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMGridEditable;
import mx.com.dorlavio.jamcomponents.jammail.JAMMail;
import mx.com.dorlavio.jamcomponents.jamtabpanel.JAMTab;
import mx.com.dorlavio.jamcomponents.printer.JAMPrinterGrd;
import mx.com.dorlavio.jamcomponents.printer.JAMPrinterOut;
import mx.com.dorlavio.jamcomponents.visual.JAMAreaTexto;
import mx.com.dorlavio.jamcomponents.visual.JAMInputNumber;
import mx.com.dorlavio.jamcomponents.visual.JAMInputText;
import mx.com.dorlavio.jamcomponents.visual.JAMLabel;
import mx.com.dorlavio.jamdb.JAMClienteDB;
import mx.com.dorlavio.jamsrv.JAMRowSet;
import mx.com.dorlavio.jamsrv.JAMUtil;

/**
 * Form for the SGPINGR01 records of one company; the Evento methods handle the form's buttons, and
 * e.setCancel(true) cancels the action in progress.
 */
public class sgpingr01 extends JAMForm implements Serializable{

	private static final long serialVersionUID = 1L;

	private JPanel		Container_Frm = null;
	/**
	 * The English locale fixes '.' as the decimal mark and ',' for grouping, so 1234.5 formats as
	 * "1,234.5" whatever the machine's locale.
	 */
	private NumberFormat		df1		= NumberFormat.getNumberInstance(Locale.ENGLISH);
	/**
	 * Always two decimals, with at least one integer digit: 3.14159 gives "3.14" and 5 gives
	 * "5.00".
	 */
	private DecimalFormat		dfd1	= new DecimalFormat("#0.00");
	private SimpleDateFormat	sdf		= new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	private SimpleDateFormat	sdff	= new SimpleDateFormat("dd'/'MM'/'yyyy");

	private	JAMRowSet rstTroncal;

	private JAMForm    objThis = null;
	private int		   intIdFalso = 0;	

	private SimpleDateFormat 	fecha	= new SimpleDateFormat("dd.MM.yyyy");
	/**
	 * Month comes before day here, unlike the day-first patterns above.
	 */
	private SimpleDateFormat 	fechas	= new SimpleDateFormat("MM/dd/yyyy");

	private JPanel pnlTabSeguimientos			= null;
	private JPanel pnlTabCotizaciones			= null;
	private JPanel pnlTabDatos					= null;
	private JPanel pnlCotizaciones				= null;
	private JPanel pnlTabDatosCotizaciones  	= null;
	private JPanel pnlTabRecursos				= null;
	private JPanel pnlTabAvances				= null;
	private JPanel pnlTabFacturacion			= null;
	private JPanel pnlTabCompras				= null;
	private JPanel pnlTabSolicitudes			= null;
	private JPanel pnlTipoInput					= null;
	private JPanel pnlFechaVTO					= null;
	private JPanel pnlFechaFIN					= null;
	private JPanel pnlFechaINI					= null;
	private JPanel pnlSobreUtilidad				= null;
	private JPanel pnlOrdCompras				= null;
	private JPanel pnlNroDoc					= null;
	private JPanel pnlNotas						= null;
	private JPanel pnlDescripcion				= null;
	private JPanel pnlClientes					= null;
	private JPanel pnlRelacionadoCon			= null;
	private JPanel pnlCabFiltro					= null; 
	private JPanel pnlEmpresas					= null;
	private JPanel pnlOrdCompra					= null;
	private JPanel pnlTotCotizacion				= null;
	private JPanel pnlFiltrosBusqueda			= null;
	private JPanel pnlCabConsulta				= null;
	private JPanel pnlFechaDesde				= null;
	private JPanel pnlFechaHasta				= null;
	private JPanel pnlFechas					= null;
	private JPanel pnlReferencia				= null;
	private JPanel pnlCargo						= null;
	private JPanel pnlCumpleanos				= null;
	private JPanel pnlMoneda					= null;
	private JPanel pnlPie						= null;
	
	private JPanel pnlTabOrganizador			= null;
	private JPanel pnlImporteOrganizador1		= null;
	private JPanel pnlImporteOrganizador		= null;
	private JPanel pnlOrganizadorDatos			= null;
	private JPanel pnlOrganizador				= null;
	private JPanel pnlProyectoCerrado			= null;
	private JPanel pnlCancelada					= null;
	private JPanel pnlProceso					= null;
	private JPanel pnlResumen					= null;
	private JPanel pnlCotizacionesOrga			= null;
	private JPanel pnlOrganizadorDetalles		= null;
	private JPanel pnlImporteOrganizador11		= null;
	
	private JComboBox cboTipoInput				= null;
	private JComboBox cboOrganizadorDetalles	= null;
	private JComboBox cboOrden					= null;
	private JCheckBox chkCerrarProyecto			= null;
	private JCheckBox chkCancelada				= null;
	private JDateChooser datFechaFIN			= null;
	private JDateChooser datFechaVTO			= null;
	private JDateChooser datFechaINI			= null;
	private JDateChooser datFechaDesde			= null;
	private JDateChooser datFechaHasta			= null;
	private JSplitPane	 splOrganizador			= null;
	private JAMTab		 tabCotizaciones		= null;
	private JAMTab		 tabMain				= null;
	private JAMCombo 	 cboClientes			= null;
	private JAMCombo	 cboRelacionadoCon		= null;
	private JAMCombo 	 cboEmpresas			= null;
	private JAMCombo	 cboFiltrosBusqueda		= null;
	private JAMCombo	 cboReferencia			= null;
	private JAMCombo	 cboCargo				= null;
	private JAMCombo	 cboMoneda				= null;
	private JAMAreaTexto txtNotas				= null;
	private JAMButtonAcceso btoClientes			= null;
	private JAMButtonVe	 btoVeConsulta			= null;
	private JAMButtonAcceso btoCargo			= null;
	private JAMGridEditable grdSeguimientos 	= null;
	private JAMGridEditable grdCotizaciones		= null;
	private JAMGridEditable grdInventarios		= null;
	private JAMGridEditable grdAvances			= null;
	private JAMGridEditable grdFacturacion		= null;
	private JAMGridEditable grdCompras			= null;
	private JAMGridEditable grdSolicitudes		= null;
	private JAMGridEditable grdConceptos 		= null;
	private JAMGridEditable grdPersonal 		= null;
	
	private sgpingr01Seguimiento	objSeguimiento	= null;
	private sgpingr01Recursos		objRecursosProd	= null;
	private sgpingr01Recursos		objRecursosConc	= null;
	private sgpingr01Recursos		objRecursosPers	= null;
	private sgpingr01Avances		objAvances		= null;
	private sgpingr01Facturacion	objFacturacion	= null;
	private sgpingr01Compras		objCompras		= null;
	private sgpingr01Solicitudes	objSolicitudes	= null;

	private JAMLabel lblClientes				= null;
	private JAMLabel lblDescripcion				= null;
	private JAMLabel lblNotas					= null;
	private JAMLabel lblDocNro 					= null;
	private JAMLabel lblOrdCompras				= null;
	private JAMLabel lblSobreUtilidad			= null;
	private JAMLabel lblFechaINI				= null;
	private JAMLabel lblFechaVTO				= null;
	private JAMLabel lblTipoInput				= null;
	private JAMLabel lblFechaFIN				= null;
	private JAMLabel lblRelacionadoCon			= null;
	private JAMLabel lblEmpresa					= null;

	private JAMLabel lblOrdCompra				= null;
	private JAMLabel lblTotCotizacion			= null;
	private JAMLabel lblFiltrosBusqueda			= null;
	private JAMLabel lblFechaDesde				= null;
	private JAMLabel lblFechaHasta				= null;
	private JAMLabel lblMoneda					= null;
	private JAMLabel lblCumpleanos				= null;
	private JAMLabel lblReferencia				= null;
	private JAMLabel lblCargo					= null;

	private JAMLabel lblImporteOrganizador1		= null;
	private JAMLabel lblCotizacionesOrga		= null;
	private JAMLabel lblImporteOrganizador		= null;
	private JAMLabel lblResumen					= null;
	private JAMLabel lblProyectoCerrado			= null;
	private JAMLabel lblCancelada				= null;
	

	private JAMInputText 	txtDescripcion		= null;
	private JAMInputText 	txtDocNro			= null;

	private JAMInputText 	txtResumen			= null; 
	private JAMInputText	txtOrdCompra		= null;
	private JAMInputText	txtCumpleanos		= null;
	private JAMInputNumber txtSobreUtilidad		= null; 
	private JAMInputNumber txtTotCotizacion		= null;

	private String[] strListaInputs = {"Inventario", "Conceptos", "Recursos Humanos"};
	/**
	 * Hashtable rejects null keys and null values, so every entry put here needs a real id and row
	 * set.
	 */
	private Hashtable<Integer, JAMRowSet> htbAvances 		= new Hashtable<Integer, JAMRowSet>();
	private Hashtable<Integer, JAMRowSet> htbFacturacion 	= new Hashtable<Integer, JAMRowSet>();
	private Hashtable<Integer, JAMRowSet> htbCompras 		= new Hashtable<Integer, JAMRowSet>();
	private Hashtable<Integer, JAMRowSet> htbSolicitudes 	= new Hashtable<Integer, JAMRowSet>();
	private Hashtable<Integer, JAMRowSet> htbCotizaciones 	= new Hashtable<Integer, JAMRowSet>();
	private Hashtable<String, Hashtable<Integer, JAMRowSet>> htbRecursos = new Hashtable<String, Hashtable<Integer, JAMRowSet>>();
	private Hashtable<String, JAMRowSet> htbOrganizador 	= new Hashtable<String, JAMRowSet>();

	private int intIdCotizacionAct = 0;
	private int intIdFalsoCotizacion = 0;

	private JAMGrid grdCotizacionesVe 				= null;
	private JAMGrid grdOrganizadorDetalles			= null;
	private JAMGridEditable grdOrganizador			= null; 
	private JAMButtonAccion btoEnvia				= null;
	private JAMMail objMail 						= new JAMMail();
	private JAMRowSet rstGrillaCotVacio				= null;
	private JAMInputText txtResumenOrganizador		= null;
	private JAMInputNumber txtImporteOrganizador	= null;
	private JAMAreaTexto txtNotasOrganizador		= null;
	private JAMCombo cboCotizacionesOrga			= null;
	private JAMInputNumber txtImporteOrganizadorTotal	= null;
	



	/**
	 * Every constructor ends in initialize(), so building the form already queries the database.
	 */
	public sgpingr01() {
		super();
		initialize();
	}

	public sgpingr01(String title) {
		super(title);
		initialize();
	}

	public sgpingr01(String title, boolean resizable) {
		super(title, resizable);
		initialize();
	}

	public sgpingr01(String title, boolean resizable, boolean closable) {
		super(title, resizable, closable);
		initialize();
	}

	public sgpingr01(String title, boolean resizable, boolean closable, boolean maximizable) {
		super(title, resizable, closable, maximizable);
		initialize();
	}

	public sgpingr01(String title, boolean resizable, boolean closable, boolean maximizable, boolean iconifiable) {
		super(title, resizable, closable, maximizable, iconifiable);
		initialize();
	}

	/**
	 * Header and footer panels are added before start(), which uses the combo fields directly.
	 */
	private void initialize() {
		setClass(this, 0, getContainer_Frm());

		addCabPanel(getPnlCabFiltro());
		addPiePanel(getPnlPie());

		getObjRecursosProd();
		getObjRecursosConc();
		getObjRecursosPers();
		start();
	}

    /**
     * Loads all lookup lists in one round trip; each rstRecibe index matches the position of its
     * query in arrSqls.
     */
    public void start() {
        try {
        	objThis = this;
        	objThis.setSize(new Dimension(67, 59));
            // The last query is filtered on -1, so it carries the quotation grid's columns with no
            // parent row matched; it is kept as rstGrillaCotVacio.
            String[] arrSqls = {"SELECT * FROM CBO_CLIENTES_EMPRESAS_PYMES","SELECT * FROM CBO_FILTROS_SGP",
            					"SELECT * FROM CBO_TIPOPUESTOS",
            					"SELECT * FROM CBO_MONEDAS","SELECT * FROM GRID_SGPINGR04 WHERE RELA_SGPINGR01 = -1",
            					};
            JAMRowSet[] rstRecibe  = JAMClienteDB.getRowSets(arrSqls);
            cboEmpresas.setModel(new JAMComboView(rstRecibe[0], "ID_SOCSYST01", "ENTIDAD", true));
            cboFiltrosBusqueda.setModel(new JAMComboView(rstRecibe[1], "ID_SOCSYST10", "SOCSYST10_FILTRO_DES"));
            cboCargo.setModel(new JAMComboView(rstRecibe[2], "ID_SOCSYST10", "SOCSYST10_FILTRO_DES"));
            cboMoneda.setModel(new JAMComboView(rstRecibe[3], "ID_SOCSYST10", "SOCSYST10_FILTRO_DES"));
            rstGrillaCotVacio = rstRecibe[4];
            
            // A non-zero kernel company id fixes the company combo to it and disables it;
            // otherwise the grid is loaded with -1, the same value getId() returns when no company
            // is chosen.
            if (JAMLibKernel.getIdSocSyst01() != 0) {
            	cboEmpresas.positionById(JAMLibKernel.getIdSocSyst01());
            	cboEmpresas.setEnabled(false);
            	rstGrillaPrincipal(cboEmpresas.getId());
            }  else
            	rstGrillaPrincipal(-1);
        } catch (Exception e) {
            showDialog("Error General " + JAMUtil.getCrlf() + e.getMessage());
            this.dispose();
        }
    }
    
    
    /**
     * Needs a chosen grid row and a chosen company; a company id of -1 cancels the action.
     */
    public void EventoModi(ButtonPressedEvent e) throws Exception {

		JAMValidaVista("Debe elegir una fila de la grilla");
        
        if (cboEmpresas.getId() == -1) {
        	JAMUtil.showDialog("Debe Seleccionar una Empresa");
        	e.setCancel(true);
            return;        	
        }

        // The screen is cleared before the row is copied onto it, so no value from an earlier
        // record is left behind.
        rstRecuperaTroncal(0);
		rstLimpiaPantalla(0);
		rstMueveRowsetAPantalla(0);

	}

	/****************************************************************************/

	public void EventoAlta(ButtonPressedEvent e) throws Exception {

        if (cboEmpresas.getId() == -1) {
        	JAMUtil.showDialog("Debe Seleccionar una Empresa");
            e.setCancel(true);
            return;        	
        }
		
        rstRecuperaTroncal(0);	
		rstLimpiaPantalla(0);
		
	}

	/****************************************************************************/

	public void EventoBaja(ButtonPressedEvent e) throws Exception {
        
		// Delete reuses the modify checks and shows the record that is about to be deleted.
		EventoModi(e);

    }


	/****************************************************************************/

	public void EventoInforme(ButtonPressedEvent e) throws Exception {
	}

	/****************************************************************************/

    public  void EventoReporte(ButtonPressedEvent e) throws Exception {

    	JAMPrinterGrd PrinterGrd = new JAMPrinterGrd(ParamJAMIdFuncUsuario(),
												   3,
												   this.getSearchRowset().getInt("ID_SGPINGR01"));
        PrinterGrd.setVisible(true);

        JAMPrinterOut PrinterOut = null;
        	
        // Closing the report chooser without accepting cancels the event.
        if ( !PrinterGrd.getButtonAceptar()) {
        	e.setCancel(true);
            return;
        }
        
        // Reports 2095, 2096, 2098 and 2099 need exactly one row chosen in the quotation grid.
        if(PrinterGrd.JAMCodigoReporte().equalsIgnoreCase("2095") ||
        		PrinterGrd.JAMCodigoReporte().equalsIgnoreCase("2096") ||
        		PrinterGrd.JAMCodigoReporte().equalsIgnoreCase("2098") ||
        		PrinterGrd.JAMCodigoReporte().equalsIgnoreCase("2099")){

    			// The null checks come first so getSelectedRows() is never called on a missing
    			// grid.
    			if(grdCotizacionesVe == null || grdCotizacionesVe.getSelectedRows() == null)
    				throw new Exception("Debe seleccionar un registro de la grilla de cotizacion");
    			if(grdCotizacionesVe.getRowCountReal()== 0)
    				throw new Exception("Debe seleccionar un registro de la grilla de cotizacion");
    			if(grdCotizacionesVe.getSelectedRows().length!= 1)
    				throw new Exception("Debe seleccionar un solo registro de la grilla de cotizacion");
    			String tmpEmpresa = new Integer(cboEmpresas.getId()).toString();

        	 	// Parameters are reset before being set, so values from an earlier report run are
        	 	// not carried over.
        	 	PrinterGrd.JAMParametersReset();
    	 	 	// A parameter that cannot be set shows a message and returns without opening any
    	 	 	// output.
    	 	 	if (!PrinterGrd.JAMParameters("EMPRESA", "=", tmpEmpresa)) {
    	 	 		showDialog("No se localizo el parametro EMPRESA");
    	 	 		return;
    	 	 	}
    	 	 	
    			// Only 2098 and 2099 also receive the ID_SGPINGR04 of the quotation row.
    			if(PrinterGrd.JAMCodigoReporte().equalsIgnoreCase("2098") ||
        				PrinterGrd.JAMCodigoReporte().equalsIgnoreCase("2099")){

    	 	 		
        			String tmpIdcTroncal = new Integer(grdCotizacionesVe.getRowset().getInt("ID_SGPINGR04")).toString();

		 	 	 	if(!PrinterGrd.JAMParameters("IDCTRONCAL", "=", tmpIdcTroncal)){
		 	 	 		showDialog("No se localizo el parametro ID_SGPING04");
		 	 	 		return;
		 	 	 	}



        		}

				PrinterOut = new JAMPrinterOut(PrinterGrd);
			    PrinterOut.setVisible(true);
			    e.setCancel(true);
        }


        // This is a separate test, not an else; a code handled above cannot match 2097, so at most
        // one output opens.
        if(PrinterGrd.JAMCodigoReporte().equalsIgnoreCase("2097")){


        	String tmpEmpresa 	= new Integer(cboEmpresas.getId()).toString();
        	String tmpFiltro 	= new Integer(cboFiltrosBusqueda.getId()).toString();

        	// This local pattern hides the field sdf and writes month first, then day, then a
        	// four-digit year, with slashes.
        	SimpleDateFormat sdf = null;
        	sdf = new SimpleDateFormat("MM'/'dd'/'yyyy");

        	PrinterGrd.JAMParametersReset();
	 	 	if (!PrinterGrd.JAMParameters("EMPRESA", "=", tmpEmpresa)) {
	 	 		showDialog("No se localizo el parametro EMPRESA");
	 	 		return;
	 	 	}

 	 	 	if (!PrinterGrd.JAMParameters("ID_SOCSYST10", "=", tmpFiltro)){
 	 	 		showDialog("No se localizo el parametro ID_SOCSYST10");
 	 	 		return;
 	 	 	}

 	 	 	// Both date choosers must hold a date; formatting a null date throws.
 	 	 	if (!PrinterGrd.JAMParameters("FECHA_DESDE", "=", sdf.format(datFechaDesde.getDate()))){
 	 	 		showDialog("No se localizo el parametro FECHA_DESDE");
 	 	 		return;
 	 	 	}

 	 	 	if (!PrinterGrd.JAMParameters("FECHA_HASTA", "=", sdf.format(datFechaHasta.getDate()))){
 	 	 		showDialog("No se localizo el parametro FECHA_HASTA");
 	 	 		return;
 	 	 	}
 	 	 	
 	 	 	PrinterOut = new JAMPrinterOut(PrinterGrd);
			PrinterOut.setVisible(true);
			e.setCancel(true);
        }
    }

	/****************************************************************************/

	public void EventoConsulta(ButtonPressedEvent e) throws Exception {
        
	}
	
	/****************************************************************************/
	public void EventoErrorAltBajaModi() throws Exception {

	}

	/****************************************************************************/
	/* EventosAcepta                                                            */
	/****************************************************************************/

	public void EventoAceptaAlta(ButtonPressedEvent e) throws Exception {
		 // Validation runs before the row set is touched; on failure the message is shown and the
		 // event cancelled, so nothing is inserted.
		 try {
			  rstValidaGets(0);
		 } catch(Exception eg){
			 JAMUtil.showDialog(eg.getMessage());
			 e.setCancel(true);
			 return;
		 }
		 
		 // Screen values must be copied after moveToInsertRow and before insertRow; the row is
		 // inserted before rstGrabaTroncal so the save includes it.
		 rstTroncal.moveToInsertRow();
		 rstMuevePantallaARowset(0); 
		 rstTroncal.insertRow();
		 rstTroncal.moveToCurrentRow();
		 rstGrabaTroncal(0);
	}

	/****************************************************************************/

	public void EventoAceptaModi(ButtonPressedEvent e) throws Exception {
		
		 try {
			  rstValidaGets(0);
		 } catch(Exception eg){
			 JAMUtil.showDialog(eg.getMessage());
			 e.setCancel(true);
			 return;
		 }
		 
		 // Screen values go into the current row, and updateRow comes before the save.
		 rstTroncal.moveToCurrentRow();
		 rstMuevePantallaARowset(0);
		 rstTroncal.updateRow();
		 rstGrabaTroncal(0);

	}

	/****************************************************************************/

	public void EventoAceptaBaja(ButtonPressedEvent e) throws Exception {
		
		// Delete is not validated again; the checks ran when EventoBaja called EventoModi.
		rstTroncal.deleteRow();
		rstGrabaTroncal(0);

	
	}

	/****************************************************************************/

	public void EventoAceptaReporte(ButtonPressedEvent e) throws Exception {
	}

	/****************************************************************************/

	public void EventoAceptaConsulta(ButtonPressedEvent e) throws Exception {
	}

	/****************************************************************************/

	public void EventoAceptaInforme(ButtonPressedEvent e) throws Exception {
	}

	/****************************************************************************/

	public void EventoCancela() {}

	/****************************************************************************/

	public void EventoErrorCancelaAcepta() throws Exception {

		// Pending changes are dropped, the data is reloaded, and the cursor goes to the first row.
		rstTroncal.cancelIDModifications();
		rstRecuperaTroncal(0);
		rstTroncal.first();
	}
	
	/****************************************************************************/
	/* Metodos Usuario                                                          */
	/****************************************************************************/

    private void rstGrillaPrincipal(int argIdSocSyst01) throws Exception {
        String[] arrSqls = {"Select * from GRID_SGPINGR01 WHERE RELA_SOCSYST01 = " + argIdSocSyst01,
        					"SELECT * FROM CBO_SICINGR01_FACT WHERE RELA_SOCSYST01 = " + argIdSocSyst01
        };
        JAMRowSet[] rstRecibe = JAMClienteDB.getRowSets(arrSqls);

        doCargaGrillaPrincipal(rstRecibe[0]);
        // The client combo is rebuilt with the grid, so it only lists clients of the same company.
        cboClientes.setModel(new JAMComboView(rstRecibe[1], "ID_SICINGR01", "ENTIDAD", true));
    }

}  //  @jve:decl-index=0:visual-constraint="10,10"
