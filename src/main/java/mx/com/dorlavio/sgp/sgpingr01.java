package mx.com.dorlavio.sgp;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import mx.com.dorlavio.jamcomponents.JAMCursor;
import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamcomponents.events.JAMGridEditablePressedEvent;
import mx.com.dorlavio.jamcomponents.events.JAMGridEditablePressedListener;
import mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonAcceso;
import mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonAccion;
import mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonVe;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMCombo;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMComboView;
import mx.com.dorlavio.jamcomponents.jamform.JAMForm;
import mx.com.dorlavio.jamcomponents.jamform.events.ButtonPressedEvent;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMGrid;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMGridEditable;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMSortedView;
import mx.com.dorlavio.jamcomponents.jammail.JAMMail;
import mx.com.dorlavio.jamcomponents.jamtabpanel.JAMTab;
import mx.com.dorlavio.jamcomponents.printer.JAMPrinterGrd;
import mx.com.dorlavio.jamcomponents.printer.JAMPrinterOut;
import mx.com.dorlavio.jamcomponents.visual.JAMAreaTexto;
import mx.com.dorlavio.jamcomponents.visual.JAMInputNumber;
import mx.com.dorlavio.jamcomponents.visual.JAMInputText;
import mx.com.dorlavio.jamcomponents.visual.JAMLabel;
import mx.com.dorlavio.jamdb.JAMClienteDB;
import mx.com.dorlavio.jamsrv.JAMDataActionsGroup;
import mx.com.dorlavio.jamsrv.JAMRowSet;
import mx.com.dorlavio.jamsrv.JAMUtil;

/**
 * The form's widgets live in fields that their getters create on first call. The public Evento and
 * EventoAcepta methods take a ButtonPressedEvent and call setCancel(true) on it to stop the action
 * when a check fails or a report has already been shown.
 */
public class sgpingr01 extends JAMForm implements Serializable{

	private static final long serialVersionUID = 1L;

	private JPanel		Container_Frm = null;
	private NumberFormat		df1		= NumberFormat.getNumberInstance(Locale.ENGLISH);
	private DecimalFormat		dfd1	= new DecimalFormat("#0.00");
	private SimpleDateFormat	sdf		= new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	private SimpleDateFormat	sdff	= new SimpleDateFormat("dd'/'MM'/'yyyy");

	/**
	 * Header rowset of the open record. rstRecuperaTroncal loads it, rstMuevePantallaARowset fills
	 * it, and rstGrabaTroncal queues it as the first action of every save. It stays null until a
	 * record is opened or created, so the accept hooks rely on EventoAlta or EventoModi having run
	 * first.
	 */
	private	JAMRowSet rstTroncal;

	/**
	 * Set to this in start and passed as the dialog parent by the organizer code, so its messages
	 * open over this form.
	 */
	private JAMForm    objThis = null;
	private int		   intIdFalso = 0;	

	/**
	 * Formats the date-range bounds that doFiltraDatos quotes into its SQL, as two-digit day,
	 * two-digit month and four-digit year separated by dots.
	 */
	private SimpleDateFormat 	fecha	= new SimpleDateFormat("dd.MM.yyyy");
	private SimpleDateFormat 	fechas	= new SimpleDateFormat("MM/dd/yyyy");

	private JPanel pnlTabCotizaciones			= null;
	private JPanel pnlTabSeguimientos			= null;
	private JPanel pnlTabDatos					= null;
	/**contenedor principal Cotizacion*/
	private JPanel pnlCotizaciones				= null;
	/**tab para datos generales de la Cotizacion*/
	private JPanel pnlTabDatosCotizaciones  	= null;
	/**tab para inventario y ferreteria (materiales) , gastos generales, conceptos (mano de obra) */
	private JPanel pnlTabRecursos				= null;
	/**datos generales del avance de la Po.Rte*/
	private JPanel pnlTabAvances				= null;
	/**datos generales de la facturacion de la Po.Rte*/
	private JPanel pnlTabFacturacion			= null;
	/**datos generales de las compras relacionadas con la po*/
	private JPanel pnlTabCompras				= null;
	/**datos generales de las solicitudes relacionadas con la po*/
	private JPanel pnlTabSolicitudes			= null;
	private JPanel pnlTipoInput					= null;
	private JPanel pnlFechaVTO					= null;
	private JPanel pnlFechaFIN					= null;
	private JPanel pnlFechaINI					= null;
	private JPanel pnlSobreUtilidad				= null;
	private JPanel pnlResumenCotizacion			= null;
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
	/**pestañas de la cotizacion*/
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
	/**grilla principal con las cotizaciones para generar una Po.Rte*/
	private JAMGridEditable grdCotizaciones		= null;
	/**grilla para datos de los inventarios y ferreteria (materiales) relacionados con la cotizacion*/
	private JAMGridEditable grdInventarios		= null;
	/**grilla para los avances  de los recursos de la po.Rte*/
	private JAMGridEditable grdAvances			= null;
	/**grilla para la facturacion  de los recursos de la po.Rte*/
	private JAMGridEditable grdFacturacion		= null;
	/**grilla para las compras  de los recursos de la po.Rte*/
	private JAMGridEditable grdCompras			= null;
	/**grilla para las solicitudes  de los recursos de la po.Rte*/
	private JAMGridEditable grdSolicitudes		= null;
	/**grilla para datos de los recursos mate /equipo  relacionados con la cotizacion*/
	private JAMGridEditable grdConceptos 		= null;
	/**grilla para datos de los recursos humanos relacionados con la cotizacion*/
	private JAMGridEditable grdPersonal 		= null;
	
	private sgpingr01Seguimiento	objSeguimiento	= null;
	private sgpingr01Recursos		objRecursosProd	= null;
	private sgpingr01Recursos		objRecursosConc	= null;
	private sgpingr01Recursos		objRecursosPers	= null;
	/**datos para los avances de los recursos relacionados a la facturacion*/
	private sgpingr01Avances		objAvances		= null;
	/**datos para la facturacion de los recursos relacionados a la po.Rte*/
	private sgpingr01Facturacion	objFacturacion	= null;
	/**datos para las compras de los recursos relacionados a la po.Rte*/
	private sgpingr01Compras		objCompras		= null;
	/**datos para las solicitudes de los recursos relacionados a la po.Rte*/
	private sgpingr01Solicitudes	objSolicitudes	= null;

	private JAMLabel lblClientes				= null;
	private JAMLabel lblDescripcion				= null;
	private JAMLabel lblNotas					= null;
	private JAMLabel lblDocNro 					= null;
	private JAMLabel lblResumenCotizacion		= null;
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

	/**
	 * Labels of the three resource kinds. An index here is also the cboTipoInput item index, the
	 * argIndex of goEventoCboTipoRecursos and the key of the grid title shown for that kind.
	 */
	private String[] strListaInputs = {"Inventario", "Conceptos", "Recursos Humanos"};
	/**
	 * Per-quotation caches of the advances, billing, purchase and request rowsets, keyed by
	 * quotation id. rstLoadsGrillasDeLaCotizacion fills all four together and rstLimpiaPantalla
	 * clears all four together, so a key present in one is present in all.
	 */
	private Hashtable<Integer, JAMRowSet> htbAvances 		= new Hashtable<Integer, JAMRowSet>();
	private Hashtable<Integer, JAMRowSet> htbFacturacion 	= new Hashtable<Integer, JAMRowSet>();
	private Hashtable<Integer, JAMRowSet> htbCompras 		= new Hashtable<Integer, JAMRowSet>();
	private Hashtable<Integer, JAMRowSet> htbSolicitudes 	= new Hashtable<Integer, JAMRowSet>();
	/**
	 * Quotation header rowsets edited during this session, keyed by quotation id, which is
	 * negative for quotations not yet saved. rstGrabaTroncal writes each one, and a quotation
	 * delete stores its rowset with the row removed so the deletion is sent on save.
	 */
	private Hashtable<Integer, JAMRowSet> htbCotizaciones 	= new Hashtable<Integer, JAMRowSet>();
	/**
	 * Resource rowsets per quotation. The outer key is the quotation id followed by P, C or E, and
	 * the inner table maps the resource index to its rowset, so quotation 42 keeps its concepts
	 * under "42C" with inner key 1.
	 */
	private Hashtable<String, Hashtable<Integer, JAMRowSet>> htbRecursos = new Hashtable<String, Hashtable<Integer, JAMRowSet>>();
	/**
	 * Candidate resources for the organizer entry being edited, stored under M, R and C.
	 * goEditaGrillaOrganizador refills it on each add or edit, and goAltaModificaOrganizador reads
	 * the marks in it to decide what to store.
	 */
	private Hashtable<String, JAMRowSet> htbOrganizador 	= new Hashtable<String, JAMRowSet>();

	/**
	 * Quotation whose sub-grids are on screen. getIdCotizacion returns it, and both the resource
	 * queries and the quotation save key on it, so it must be set before any of them run.
	 */
	private int intIdCotizacionAct = 0;
	/**
	 * Counts down from zero, so the first quotation added gets -1, the next -2, and so on.
	 * rstLimpiaPantalla leaves it unchanged, so the numbers keep falling across records opened in
	 * the same form.
	 */
	private int intIdFalsoCotizacion = 0;

	/**
	 * Read-only grid in the footer that lists the quotations of the project selected in the main
	 * grid. The report and mail actions require exactly one selected row in it.
	 */
	private JAMGrid grdCotizacionesVe 				= null;
	private JAMGrid grdOrganizadorDetalles			= null;
	private JAMGridEditable grdOrganizador			= null; 
	private JAMButtonAccion btoEnvia				= null;
	private JAMMail objMail 						= new JAMMail();
	/**
	 * Empty result with the GRID_SGPINGR04 columns, loaded once in start. A copy of it fills the
	 * footer grid when the main grid has no rows, so the footer keeps its column layout.
	 */
	private JAMRowSet rstGrillaCotVacio				= null;
	/** The main grid's click listener; doCargaGrillaPrincipal swaps it, so each load leaves one. */
	private MouseAdapter mouGrillaPrincipal			= null;
	private JAMInputText txtResumenOrganizador		= null;
	private JAMInputNumber txtImporteOrganizador	= null;
	private JAMAreaTexto txtNotasOrganizador		= null;
	private JAMCombo cboCotizacionesOrga			= null;
	private JAMInputNumber txtImporteOrganizadorTotal	= null;
	



	/**
	 * Each constructor passes its window options to the matching JAMForm constructor and then runs
	 * initialize, so building the form also loads its data.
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
	 * Builds the widget tree through getContainer_Frm, adds the header and footer panels, makes
	 * sure the three resource helpers exist and then loads data with start. The helpers must exist
	 * before any record is opened, because rstRecuperaTroncal calls startUp on them.
	 */
	private void initialize() {
		setClass(this, 0, getContainer_Frm());

		addCabPanel(getPnlCabFiltro());
		addPiePanel(getPnlPie());

		// The resource grids built under getContainer_Frm have already created these helpers
		// through the same getters, which return the existing object when the field is set.
		getObjRecursosProd();
		getObjRecursosConc();
		getObjRecursosPers();
		start();
	}

    /**
     * Loads all lookup data in one batch and then the main grid. Any failure shows the message and
     * disposes the form rather than leaving it half filled.
     */
    public void start() {
        try {
        	objThis = this;
        	objThis.setSize(new Dimension(67, 59));
            String[] arrSqls = {"SELECT * FROM CBO_CLIENTES_EMPRESAS_PYMES","SELECT * FROM CBO_FILTROS_SGP",
            					"SELECT * FROM CBO_TIPOPUESTOS",
            					"SELECT * FROM CBO_MONEDAS","SELECT * FROM GRID_SGPINGR04 WHERE RELA_SGPINGR01 = -1",
            					};
            // getRowSets returns one rowset per query, in the order of arrSqls, so the indexes
            // below follow that order.
            JAMRowSet[] rstRecibe  = JAMClienteDB.getRowSets(arrSqls);
            cboEmpresas.setModel(new JAMComboView(rstRecibe[0], "ID_SOCSYST01", "ENTIDAD", true));
            cboFiltrosBusqueda.setModel(new JAMComboView(rstRecibe[1], "ID_SOCSYST10", "SOCSYST10_FILTRO_DES"));
            cboCargo.setModel(new JAMComboView(rstRecibe[2], "ID_SOCSYST10", "SOCSYST10_FILTRO_DES"));
            cboMoneda.setModel(new JAMComboView(rstRecibe[3], "ID_SOCSYST10", "SOCSYST10_FILTRO_DES"));
            rstGrillaCotVacio = rstRecibe[4];
            
            // A nonzero company from JAMLibKernel pins the company combo to that company and
            // disables it. Otherwise the main grid is loaded for company -1 and the user picks a
            // company, which reloads it through the combo listener.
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
     * Shared by modify, delete and view. It needs a selected main-grid row and a company, then
     * reloads the record, clears the screen and caches, and shows the record. The clearing must
     * come before rstMueveRowsetAPantalla, or it would blank the values just shown.
     */
    public void EventoModi(ButtonPressedEvent e) throws Exception {

		JAMValidaVista("Debe elegir una fila de la grilla");
        
        // -1 is the id the combos report when nothing is selected, the value every check in this
        // form tests for. The event is cancelled and nothing is loaded.
        if (cboEmpresas.getId() == -1) {
        	JAMUtil.showDialog("Debe Seleccionar una Empresa");
        	e.setCancel(true);
            return;        	
        }

        rstRecuperaTroncal(0);
		rstLimpiaPantalla(0);
		rstMueveRowsetAPantalla(0);

	}

	/****************************************************************************/

	public void EventoAlta(ButtonPressedEvent e) throws Exception {

        // Creating a record needs only a company. The data is loaded and the screen cleared, but
        // nothing is moved onto it, so every field starts blank.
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
        
		// Delete runs the same checks and shows the record, so the user sees what EventoAceptaBaja
		// will remove.
		EventoModi(e);

    }


	/****************************************************************************/

	public void EventoInforme(ButtonPressedEvent e) throws Exception {
	}

	/****************************************************************************/

    public  void EventoReporte(ButtonPressedEvent e) throws Exception {

    	// Opens the report picker for this function with the id of the main grid's current
    	// project. If the picker is closed without accepting, the event is cancelled and nothing
    	// prints.
    	JAMPrinterGrd PrinterGrd = new JAMPrinterGrd(ParamJAMIdFuncUsuario(),
												   3,
												   this.getSearchRowset().getInt("ID_SGPINGR01"));
        PrinterGrd.setVisible(true);

        JAMPrinterOut PrinterOut = null;
        	
        if ( !PrinterGrd.getButtonAceptar()) {
        	e.setCancel(true);
            return;
        }
        
        // Quotation reports 2095, 2096, 2098 and 2099 all need exactly one row picked in the
        // footer grid and always get the company parameter. Reports 2098 and 2099 also get the
        // selected quotation id.
        if(PrinterGrd.JAMCodigoReporte().equalsIgnoreCase("2095") ||
        		PrinterGrd.JAMCodigoReporte().equalsIgnoreCase("2096") ||
        		PrinterGrd.JAMCodigoReporte().equalsIgnoreCase("2098") ||
        		PrinterGrd.JAMCodigoReporte().equalsIgnoreCase("2099")){

    			// Three checks run in order: the grid and a selection exist, the grid has rows,
    			// and exactly one row is selected. Each failure throws, so the caller shows the
    			// message.
    			if(grdCotizacionesVe == null || grdCotizacionesVe.getSelectedRows() == null)
    				throw new Exception("Debe seleccionar un registro de la grilla de cotizacion");
    			if(grdCotizacionesVe.getRowCountReal()== 0)
    				throw new Exception("Debe seleccionar un registro de la grilla de cotizacion");
    			if(grdCotizacionesVe.getSelectedRows().length!= 1)
    				throw new Exception("Debe seleccionar un solo registro de la grilla de cotizacion");
    			String tmpEmpresa = new Integer(cboEmpresas.getId()).toString();

        	 	// Parameters are reset before being set, so values from an earlier report do not
        	 	// carry over. A parameter the report lacks shows a dialog and returns without
        	 	// cancelling the event.
        	 	PrinterGrd.JAMParametersReset();
    	 	 	if (!PrinterGrd.JAMParameters("EMPRESA", "=", tmpEmpresa)) {
    	 	 		showDialog("No se localizo el parametro EMPRESA");
    	 	 		return;
    	 	 	}
    	 	 	
    			if(PrinterGrd.JAMCodigoReporte().equalsIgnoreCase("2098") ||
        				PrinterGrd.JAMCodigoReporte().equalsIgnoreCase("2099")){

    	 	 		
        			// The footer grid's current row gives the quotation id sent as IDCTRONCAL.
        			String tmpIdcTroncal = new Integer(grdCotizacionesVe.getRowset().getInt("ID_SGPINGR04")).toString();

		 	 	 	if(!PrinterGrd.JAMParameters("IDCTRONCAL", "=", tmpIdcTroncal)){
		 	 	 		showDialog("No se localizo el parametro ID_SGPING04");
		 	 	 		return;
		 	 	 	}



        		}

				PrinterOut = new JAMPrinterOut(PrinterGrd);
			    PrinterOut.setVisible(true);
			    // The output window has been shown, so the event is cancelled to stop any further
			    // handling of this button.
			    e.setCancel(true);
        }


        // Report 2097 is a listing over the main-grid filters. It gets the company, the filter id
        // and the two date pickers.
        if(PrinterGrd.JAMCodigoReporte().equalsIgnoreCase("2097")){


        	String tmpEmpresa 	= new Integer(cboEmpresas.getId()).toString();
        	String tmpFiltro 	= new Integer(cboFiltrosBusqueda.getId()).toString();

        	// The date parameters use month/day/year with slashes, unlike the day.month.year
        	// literals doFiltraDatos writes into SQL.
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

 	 	 	// Both dates go through format, so this report expects both pickers to be set.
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
			// Cancelled for the same reason as the quotation reports above: the output has already
			// been shown.
			e.setCancel(true);
        }
    }

	/****************************************************************************/

	public void EventoConsulta(ButtonPressedEvent e) throws Exception {
        
		// View reuses the modify checks and shows the chosen record.
		EventoModi(e);
	}
	
	/****************************************************************************/
	public void EventoErrorAltBajaModi() throws Exception {

	}

	/****************************************************************************/
	/* EventosAcepta                                                            */
	/****************************************************************************/

	public void EventoAceptaAlta(ButtonPressedEvent e) throws Exception {
		 // Validation runs first, so a failure shows its message and cancels the event before the
		 // rowset is touched.
		 try {
			  rstValidaGets(0);
		 } catch(Exception eg){
			 JAMUtil.showDialog(eg.getMessage());
			 e.setCancel(true);
			 return;
		 }
		 
		 // Standard insert sequence: move to the insert row, copy the screen into it, insert it,
		 // then return to the current row before the transaction reads the rowset.
		 rstTroncal.moveToInsertRow();
		 rstMuevePantallaARowset(0); 
		 rstTroncal.insertRow();
		 rstTroncal.moveToCurrentRow();
		 rstGrabaTroncal(0);
	}

	/****************************************************************************/

	public void EventoAceptaModi(ButtonPressedEvent e) throws Exception {
		
		 // Modify changes the row already loaded by rstRecuperaTroncal in place, after the same
		 // validation as creation, and then sends the same transaction.
		 try {
			  rstValidaGets(0);
		 } catch(Exception eg){
			 JAMUtil.showDialog(eg.getMessage());
			 e.setCancel(true);
			 return;
		 }
		 
		 rstTroncal.moveToCurrentRow();
		 rstMuevePantallaARowset(0);
		 rstTroncal.updateRow();
		 rstGrabaTroncal(0);

	}

	/****************************************************************************/

	public void EventoAceptaBaja(ButtonPressedEvent e) throws Exception {
		
		// The header row is marked deleted and the save runs. rstGrabaTroncal queues only the
		// header when the last button pressed is 2.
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

		// Recovery after a failed accept: pending id changes in rstTroncal are dropped, the record
		// is reloaded from the database and the cursor is set on its first row.
		rstTroncal.cancelIDModifications();
		rstRecuperaTroncal(0);
		rstTroncal.first();
	}
	
	/****************************************************************************/
	/* Metodos Usuario                                                          */
	/****************************************************************************/

    private void rstGrillaPrincipal(int argIdSocSyst01) throws Exception {
        // Both queries filter on the same company id. The first feeds the main grid and the second
        // the client combo. start passes -1 when no company is pinned.
        String[] arrSqls = {"Select * from GRID_SGPINGR01 WHERE RELA_SOCSYST01 = " + argIdSocSyst01,
        					"SELECT * FROM CBO_SICINGR01_FACT WHERE RELA_SOCSYST01 = " + argIdSocSyst01
        };
        JAMRowSet[] rstRecibe = JAMClienteDB.getRowSets(arrSqls);

        // The grid is loaded before the client combo. doCargaGrillaPrincipal also refreshes the
        // footer quotations and replaces the main grid's click listener.
        doCargaGrillaPrincipal(rstRecibe[0]);
        cboClientes.setModel(new JAMComboView(rstRecibe[1], "ID_SICINGR01", "ENTIDAD", true));
    }

	/**
	 * Form sgpingr01
	 */
	
	/**
	 * Carga grilla de SGPINGR02 <br>
	 * (Seguimiento)
	 * @param argRowSet
	 * @throws Exception
	 */
	private void rstGrillaSeguimiento(JAMRowSet argRowSet) throws Exception {
		// start up
		grdSeguimientos.StartUp(argRowSet, "SGPINGR02_DET_SEGUIMIENTO");
		// orden clave
		grdSeguimientos.getJAMGrid().addSortKey("SOCSYST10_FILTRO_DES");
		// cabeceras
		grdSeguimientos.getJAMGrid().getColumn("SOCSYST10_FILTRO_DES").setHeader("Concepto");
		// Column names here must match those of GRID_SGPINGR02, the follow-up view that
		// rstRecuperaTroncal queries.
		grdSeguimientos.getJAMGrid().getColumn("SGPINGR02_RESUMEN").setHeader("Resumen");
		grdSeguimientos.getJAMGrid().getColumn("SGPINGR02_FECHA_NEXT").setHeader("Prox. Fecha");
		grdSeguimientos.getJAMGrid().getColumn("SOCUSUA02_USUARIO").setHeader("Creado por");
		grdSeguimientos.getJAMGrid().getColumn("SGPINGR02_FAPL").setHeader("Fecha");
		// visibilidades
		grdSeguimientos.getJAMGrid().getColumn("SOCSYST10_FILTRO_DES").setVisible(true);
		grdSeguimientos.getJAMGrid().getColumn("SGPINGR02_RESUMEN").setVisible(true);
		grdSeguimientos.getJAMGrid().getColumn("SGPINGR02_FECHA_NEXT").setVisible(true);
		grdSeguimientos.getJAMGrid().getColumn("SOCUSUA02_USUARIO").setVisible(true);
		grdSeguimientos.getJAMGrid().getColumn("SGPINGR02_FAPL").setVisible(true);
		// ancho de columnas
		grdSeguimientos.getJAMGrid().adjustcolumnWidht();
		// repaint
		grdSeguimientos.getJAMGrid().repaint();
	}
	/**
	 * Carga grilla de SGPINGR04 <br>
	 * (Cotizaciones)
	 * @param argRowSet
	 * @throws Exception
	 */
	private void rstGrillaCotizaciones(JAMRowSet argRowSet) throws Exception {
		// start up
		grdCotizaciones.StartUp(argRowSet, false);
		// orden clave
		grdCotizaciones.getJAMGrid().addSortKey("SGPINGR04_DOCNRO");
		// encabezados
		grdCotizaciones.getJAMGrid().getColumn("SGPINGR04_DOCNRO").setHeader("Cotizacion");
		// These names must exist in GRID_SGPINGR04. MONEDA, IMPORTE and CANCELADA are also written
		// by goEventosGrillasCotizacion when a quotation is saved, so renaming one means changing
		// both places.
		grdCotizaciones.getJAMGrid().getColumn("SGPINGR04_RESUMEN").setHeader("Concepto");
		grdCotizaciones.getJAMGrid().getColumn("MONEDA").setHeader("Moneda");
		grdCotizaciones.getJAMGrid().getColumn("IMPORTE").setHeader("Importe");
		grdCotizaciones.getJAMGrid().getColumn("SGPINGR04_ORDCOMPRA").setHeader("Ord.Compra");
		grdCotizaciones.getJAMGrid().getColumn("SGPINGR04_SOBREUTILIDAD").setHeader("Utilidad");
		grdCotizaciones.getJAMGrid().getColumn("SGPINGR04_FINI").setHeader("Fecha Inicio");
		grdCotizaciones.getJAMGrid().getColumn("SGPINGR04_FFIN").setHeader("Fecha Final");
		grdCotizaciones.getJAMGrid().getColumn("SGPINGR04_FVTO").setHeader("Fecha Vto.");
		grdCotizaciones.getJAMGrid().getColumn("SGPINGR04_FAPL").setHeader("Fecha Creado");
		grdCotizaciones.getJAMGrid().getColumn("CANCELADA").setHeader("Cancelada");
		// visibilidades
		grdCotizaciones.getJAMGrid().getColumn("SGPINGR04_DOCNRO").setVisible(true);
		grdCotizaciones.getJAMGrid().getColumn("SGPINGR04_RESUMEN").setVisible(true);
		grdCotizaciones.getJAMGrid().getColumn("MONEDA").setVisible(true);
		grdCotizaciones.getJAMGrid().getColumn("IMPORTE").setVisible(true);
		grdCotizaciones.getJAMGrid().getColumn("SGPINGR04_ORDCOMPRA").setVisible(true);
		grdCotizaciones.getJAMGrid().getColumn("SGPINGR04_SOBREUTILIDAD").setVisible(true);
		grdCotizaciones.getJAMGrid().getColumn("SGPINGR04_FINI").setVisible(true);
		grdCotizaciones.getJAMGrid().getColumn("SGPINGR04_FFIN").setVisible(true);
		grdCotizaciones.getJAMGrid().getColumn("SGPINGR04_FVTO").setVisible(true);
		grdCotizaciones.getJAMGrid().getColumn("SGPINGR04_FAPL").setVisible(true);
		grdCotizaciones.getJAMGrid().getColumn("CANCELADA").setVisible(true);
		// ancho de columnas
		grdCotizaciones.getJAMGrid().adjustcolumnWidht();
		// repaint
		grdCotizaciones.getJAMGrid().repaint();
	}
	/**
	 * Carga grilla de SGPINGR05 <br>
	 * (Detalle de Recursos)
	 * @param argGrid (Grilla a aplicar start up)
	 * @param argRowSet
	 * @throws Exception
	 */
	private void rstGrillaRecursos(JAMGridEditable argGrid, JAMRowSet argRowSet) throws Exception {
		// start up
		argGrid.StartUp(argRowSet, "SGPINGR05_DET_RECURSOS", false);
		// orden clave
		argGrid.getJAMGrid().addSortKey("ID_SGPINGR05");
		// encabezados
		argGrid.getJAMGrid().getColumn("ID_SGPINGR05").setHeader("Folio");
		// The same layout serves grdInventarios, grdConceptos and grdPersonal. The three resource
		// views queried in goEventoCboTipoRecursos must therefore all expose these columns.
		argGrid.getJAMGrid().getColumn("CODIGO").setHeader("Codigo");
		argGrid.getJAMGrid().getColumn("DESCRIPCION").setHeader("Descripcion");
		argGrid.getJAMGrid().getColumn("SGPINGR05_CANTIDAD").setHeader("Cantidad");
		argGrid.getJAMGrid().getColumn("SGPINGR05_PRECIO").setHeader("Precio");
		argGrid.getJAMGrid().getColumn("SGPINGR05_IMPORTE").setHeader("Importe");
		// visibilidades
		argGrid.getJAMGrid().getColumn("ID_SGPINGR05").setVisible(true);
		argGrid.getJAMGrid().getColumn("CODIGO").setVisible(true);
		argGrid.getJAMGrid().getColumn("DESCRIPCION").setVisible(true);
		argGrid.getJAMGrid().getColumn("SGPINGR05_CANTIDAD").setVisible(true);
		argGrid.getJAMGrid().getColumn("SGPINGR05_PRECIO").setVisible(true);
		argGrid.getJAMGrid().getColumn("SGPINGR05_IMPORTE").setVisible(true);
		// ancho de columnas
		argGrid.getJAMGrid().adjustcolumnWidht("ID_SGPINGR05", 50);
		argGrid.getJAMGrid().adjustcolumnWidht("CODIGO", 100);
		argGrid.getJAMGrid().adjustcolumnWidht("DESCRIPCION", 300);
		argGrid.getJAMGrid().adjustcolumnWidht("SGPINGR05_CANTIDAD", 100);
		argGrid.getJAMGrid().adjustcolumnWidht("SGPINGR05_PRECIO", 100);
		argGrid.getJAMGrid().adjustcolumnWidht("SGPINGR05_IMPORTE", 100);
		// repaint
		argGrid.getJAMGrid().repaint();
	}
	/**
	 * Carga las grillas de la cotizacion seleccionada
	 * @param argIdSgpIngr04
	 * @throws SQLException
	 * @throws Exception
	 */
	private void rstLoadsGrillasDeLaCotizacion(int argIdSgpIngr04) throws SQLException, Exception {
		// Loads the four sub-grids of one quotation, from the cache or in one query batch, then
		// refreshes the three resource grids and the total.
		String[] arrSqls = new String[4];
		// Setting the current quotation first matters: getIdCotizacion, read by
		// goEventoCboTipoRecursos below and by the quotation save, returns this value.
		intIdCotizacionAct = argIdSgpIngr04;
		
		// si ya se cargo antes se reutiliza lo guardado
		if(htbAvances.containsKey(new Integer(argIdSgpIngr04))) {
			// Only htbAvances is checked. The four caches are always filled and cleared together,
			// so a hit there means the other three hold the same key, and the cached rowsets keep
			// any unsaved edits.
			rstGrillaAvances(htbAvances.get(new Integer(argIdSgpIngr04)));
			rstGrillaFacturacion(htbFacturacion.get(new Integer(argIdSgpIngr04)));
			rstGrillaCompras(htbCompras.get(new Integer(argIdSgpIngr04)));
			rstGrillaSolicitudes(htbSolicitudes.get(new Integer(argIdSgpIngr04)));
		} else {
			// pedimos a formar el hilo de consultas
			arrSqls[0] = new StringBuilder("Select * from GRID_SGPINGR06 where RELA_SGPINGR04 = ").append(argIdSgpIngr04).toString(); // avances
			// A new quotation passes its negative placeholder id here, such as -1 for the first
			// one created in this form.
			arrSqls[1] = new StringBuilder("Select * from GRID_SGPINGR07 where RELA_SGPINGR04 = ").append(argIdSgpIngr04).toString(); // facturacion
			arrSqls[2] = new StringBuilder("Select * from GRID_SGPINGR08 where RELA_SGPINGR04 = ").append(argIdSgpIngr04).toString(); // compras
			arrSqls[3] = new StringBuilder("Select * from GRID_SGPINGR09 where RELA_SGPINGR04 = ").append(argIdSgpIngr04).toString(); // solicitudes
			// obtenemos los datos
			JAMRowSet[] arrRsts = JAMClienteDB.getRowSets(arrSqls);
			// Grids are loaded in query order, and the same four rowsets are then cached, so later
			// visits reuse them without querying again.
			rstGrillaAvances(arrRsts[0]); // avances
			rstGrillaFacturacion(arrRsts[1]); // facturas
			rstGrillaCompras(arrRsts[2]); // compras
			rstGrillaSolicitudes(arrRsts[3]); // solicitudes
			// guardamos lo recibido
			htbAvances.put(new Integer(argIdSgpIngr04), arrRsts[0]);
			htbFacturacion.put(new Integer(argIdSgpIngr04), arrRsts[1]);
			htbCompras.put(new Integer(argIdSgpIngr04), arrRsts[2]);
			htbSolicitudes.put(new Integer(argIdSgpIngr04), arrRsts[3]);
		}
		/* recuperamos totales */
		goEventoCboTipoRecursos(2);
		// The calls run with index 2, then 1, then 0, so all three resource grids are loaded
		// before their sums are read. Each call hides all three grids and shows one, so the
		// inventory grid is the one left visible.
		goEventoCboTipoRecursos(1);
		goEventoCboTipoRecursos(0);
		// The total adds the SGPINGR05_IMPORTE sums of the three grids, as set up in their
		// getters. For example, 100 + 250.50 + 49.50 gives 400.
		txtTotCotizacion.setNumber(grdInventarios.getSumaColumna() + grdConceptos.getSumaColumna() + grdPersonal.getSumaColumna());
	}
	/**
	 * Carga grilla de SGPINGR06 <br>
	 * (Avances)
	 * @param argRowSet
	 */
	private void rstGrillaAvances(JAMRowSet argRowSet) {
		// start up
		grdAvances.StartUp(argRowSet, "SGPINGR06_DET_AVANCES", false);
		// orden clave
		grdAvances.getJAMGrid().addSortKey("SOCSYST10_CODIGO");
		// encabezados
		grdAvances.getJAMGrid().getColumn("SOCSYST10_CODIGO").setHeader("Codigo");
		// Columns must exist in GRID_SGPINGR06, the advances view queried in
		// rstLoadsGrillasDeLaCotizacion.
		grdAvances.getJAMGrid().getColumn("SOCSYST10_FILTRO_DES").setHeader("Avance");
		grdAvances.getJAMGrid().getColumn("SGPINGR06_RESUMEN").setHeader("Resumen");
		grdAvances.getJAMGrid().getColumn("SGPINGR06_FECHA").setHeader("Fecha");
		// visibilidades
		grdAvances.getJAMGrid().getColumn("SOCSYST10_CODIGO").setVisible(true);
		grdAvances.getJAMGrid().getColumn("SOCSYST10_FILTRO_DES").setVisible(true);
		grdAvances.getJAMGrid().getColumn("SGPINGR06_RESUMEN").setVisible(true);
		grdAvances.getJAMGrid().getColumn("SGPINGR06_FECHA").setVisible(true);
		// ancho de columnas
		grdAvances.getJAMGrid().adjustcolumnWidht("SOCSYST10_CODIGO", 100);
		grdAvances.getJAMGrid().adjustcolumnWidht("SOCSYST10_FILTRO_DES", 200);
		grdAvances.getJAMGrid().adjustcolumnWidht("SGPINGR06_RESUMEN", 200);
		grdAvances.getJAMGrid().adjustcolumnWidht("SGPINGR06_FECHA", 100);
	}
	/**
	 * Carga grilla de SGPINGR07 <br>
	 * (Facturacion)
	 * @param argRowSet
	 */
	private void rstGrillaFacturacion(JAMRowSet argRowSet) {
		// start up
		grdFacturacion.StartUp(argRowSet, "SGPINGR07_DET_FACTURAS", false);
		// orden clave
		grdFacturacion.getJAMGrid().addSortKey("ID_SGPINGR07");
		// encabezados
		grdFacturacion.getJAMGrid().getColumn("sgpingr07_ffact").setHeader("Cobranza");
		// Columns come from GRID_SGPINGR07. The invoice columns carry the PYMINGR01 prefix, while
		// the billing date and percentage carry the sgpingr07 prefix.
		grdFacturacion.getJAMGrid().getColumn("sgpingr07_fporc").setHeader("Porcentaje");
		grdFacturacion.getJAMGrid().getColumn("PYMINGR01_DOCNRO").setHeader("Factura");
		grdFacturacion.getJAMGrid().getColumn("PYMINGR01_CONCEPTO").setHeader("Concepto");
		grdFacturacion.getJAMGrid().getColumn("PYMINGR01_FFAC").setHeader("Fecha");
		grdFacturacion.getJAMGrid().getColumn("PYMINGR01_TOTAL").setHeader("Total");
		// visibilidades
		grdFacturacion.getJAMGrid().getColumn("sgpingr07_ffact").setVisible(true);
		grdFacturacion.getJAMGrid().getColumn("sgpingr07_fporc").setVisible(true);
		grdFacturacion.getJAMGrid().getColumn("PYMINGR01_DOCNRO").setVisible(true);
		grdFacturacion.getJAMGrid().getColumn("PYMINGR01_CONCEPTO").setVisible(true);
		grdFacturacion.getJAMGrid().getColumn("PYMINGR01_FFAC").setVisible(true);
		grdFacturacion.getJAMGrid().getColumn("PYMINGR01_TOTAL").setVisible(true);
		// ancho de columnas
		grdFacturacion.getJAMGrid().adjustcolumnWidht("PYMINGR01_DOCNRO", 100);
		grdFacturacion.getJAMGrid().adjustcolumnWidht("PYMINGR01_CONCEPTO", 200);
		grdFacturacion.getJAMGrid().adjustcolumnWidht("PYMINGR01_FFAC", 100);
		grdFacturacion.getJAMGrid().adjustcolumnWidht("PYMINGR01_TOTAL", 100);
	}
	/**
	 * Carga grilla de SGPINGR08 <br>
	 * (Compras)
	 * @param argRowSet
	 */
	private void rstGrillaCompras(JAMRowSet argRowSet) {
		// start up
		grdCompras.StartUp(argRowSet, "SGPINGR08_DET_COMPRAS", false);
		// orden clave
		grdCompras.getJAMGrid().addSortKey("PYMEGRE02_NRO");
		// encabezados
		grdCompras.getJAMGrid().getColumn("entidad").setHeader("Proveedor");
		// Columns come from GRID_SGPINGR08, the purchases view, with entidad shown as the
		// supplier.
		grdCompras.getJAMGrid().getColumn("PYMEGRE02_NRO").setHeader("Compra");
		grdCompras.getJAMGrid().getColumn("PYMEGRE02_CONCEPTO").setHeader("Concepto");
		grdCompras.getJAMGrid().getColumn("PYMEGRE02_FFAC").setHeader("Fecha");
		grdCompras.getJAMGrid().getColumn("PYMEGRE02_TOTAL").setHeader("Total");
		// visibilidades
		grdCompras.getJAMGrid().getColumn("entidad").setVisible(true);
		grdCompras.getJAMGrid().getColumn("PYMEGRE02_NRO").setVisible(true);
		grdCompras.getJAMGrid().getColumn("PYMEGRE02_CONCEPTO").setVisible(true);
		grdCompras.getJAMGrid().getColumn("PYMEGRE02_FFAC").setVisible(true);
		grdCompras.getJAMGrid().getColumn("PYMEGRE02_TOTAL").setVisible(true);
		// ancho de columnas
		grdCompras.getJAMGrid().adjustcolumnWidht("entidad", 200);
		grdCompras.getJAMGrid().adjustcolumnWidht("PYMEGRE02_NRO", 100);
		grdCompras.getJAMGrid().adjustcolumnWidht("PYMEGRE02_CONCEPTO", 200);
		grdCompras.getJAMGrid().adjustcolumnWidht("PYMEGRE02_FFAC", 100);
		grdCompras.getJAMGrid().adjustcolumnWidht("PYMEGRE02_TOTAL", 100);
	}
	/**
	 * Carga grilla de SGPINGR09 <br>
	 * (Solicitudes de Proveedores)
	 * @param argRowSet
	 */
	private void rstGrillaSolicitudes(JAMRowSet argRowSet) {
		// start up
		grdSolicitudes.StartUp(argRowSet, "SGPINGR09_DET_PROVEEDORES", false);
		// orden clave
		grdSolicitudes.getJAMGrid().addSortKey("PYMINVE25_DOCNRO");
		// encabezados
		grdSolicitudes.getJAMGrid().getColumn("PYMINVE25_DOCNRO").setHeader("Solicitud");
		// Columns come from GRID_SGPINGR09, the requests view, with ENTIDAD shown as the supplier
		// and rows sorted by request number.
		grdSolicitudes.getJAMGrid().getColumn("ENTIDAD").setHeader("Proveedor");
		grdSolicitudes.getJAMGrid().getColumn("PYMINVE25_FENTREGA").setHeader("Fecha");
		grdSolicitudes.getJAMGrid().getColumn("TOTAL").setHeader("Total");
		// visibilidades
		grdSolicitudes.getJAMGrid().getColumn("PYMINVE25_DOCNRO").setVisible(true);
		grdSolicitudes.getJAMGrid().getColumn("ENTIDAD").setVisible(true);
		grdSolicitudes.getJAMGrid().getColumn("PYMINVE25_FENTREGA").setVisible(true);
		grdSolicitudes.getJAMGrid().getColumn("TOTAL").setVisible(true);
		// ancho de columnas
		grdSolicitudes.getJAMGrid().adjustcolumnWidht("PYMINVE25_DOCNRO", 100);
		grdSolicitudes.getJAMGrid().adjustcolumnWidht("ENTIDAD", 300);
		grdSolicitudes.getJAMGrid().adjustcolumnWidht("PYMINVE25_FENTREGA", 100);
		grdSolicitudes.getJAMGrid().adjustcolumnWidht("TOTAL", 100);
	}
	/**
	 * Recupera los datos del troncal y sus grillas relacionadas
	 * @param argFlag
	 * @throws Exception
	 */
	public void rstRecuperaTroncal(int argFlag) throws Exception {
		// All four queries go in one batch keyed by getIdTroncal, so the header, follow-ups,
		// quotations and related-project list always describe the same record.
		String[] arrSqls = new String[4];

		/* Prepara las consultas de los combos y listas requeridas */
		arrSqls[0] = new StringBuilder("SELECT * FROM SGPINGR01_CAB_PROSPECTOS WHERE ID_SGPINGR01 = ").append(getIdTroncal()).toString();
		arrSqls[1] = new StringBuilder("SELECT * FROM GRID_SGPINGR02 WHERE RELA_SGPINGR01 = ").append(getIdTroncal()).toString(); // seguimiento
		arrSqls[2] = new StringBuilder("SELECT * FROM grid_sgpingr04 WHERE RELA_SGPINGR01 = ").append(getIdTroncal()).toString(); // cotizaciones
		// When the last button is 0, any project of the company can be chosen as related.
		// Otherwise the open record is left out, so it cannot be related to itself.
		if(getLastButtonPressed() == 0) { // alta se puede relacionar con todos
			arrSqls[3] = new StringBuilder("Select * from GRID_SGPINGR01 WHERE RELA_SOCSYST01 = ").append(cboEmpresas.getId()).toString(); // relacionados
		} else { // en otro caso no se puede relacionar consigo mismo
			arrSqls[3] = new StringBuilder("SELECT * FROM GRID_SGPINGR01 WHERE RELA_SOCSYST01 = ").append(cboEmpresas.getId()).append(" and ID_SGPINGR01 <> ").append(getIdTroncal()).toString(); // relacionados
		}
		
		/* Ejecuta las consultas preparadas */
		JAMRowSet[] rstRecibe = JAMClienteDB.getRowSets(arrSqls);
		
		/* Asignamos data recibida */
		rstTroncal = rstRecibe[0];
		// Loads follow the query order: index 1 is the follow-ups, 2 the quotations, 3 the
		// related-project combo.
		rstGrillaSeguimiento(rstRecibe[1]);
		rstGrillaCotizaciones(rstRecibe[2]);
		cboRelacionadoCon.setModel(new JAMComboView(rstRecibe[3], "ID_SGPINGR01", "SGPINGR01_RESUMEN", true));

		// startup grillas visuales
		objRecursosProd.startUp();
		objRecursosConc.startUp();
		objRecursosPers.startUp();
	}

	/***********************************************************************************************/
	/***********************************************************************************************/
	/** METODOS VIRTUALES FUNDAMENTALES - PIEZAS FUNDAMENTALES PARA TRABAJO) **************************/
	/***********************************************************************************************/
	/***********************************************************************************************/

	public void rstGrabaTroncal(int argFlag) throws Exception {
		// Everything is queued in one JAMDataActionsGroup and sent by a single setTransaction
		// call, so the header and its children are written together.
		JAMDataActionsGroup write = new JAMDataActionsGroup();

		//datos generales
		write.addAction(rstTroncal, new String[]{"NAME=SGPINGR01;ID_SGPINGR01"});		//SGPINGR01

		// When the last button pressed is 2, only the header is written. Otherwise the follow-ups
		// and each quotation with its sub-records follow.
		if (this.getLastButtonPressed()!=2) {
			//seguimiento de cotizaciones
			write.addAction(grdSeguimientos.getRowSetWrite(),				//SGPINGR02
					new String[]{"NAME=SGPINGR02;ID_SGPINGR02",
					"HEADER=SGPINGR01;RELA_SGPINGR01"});

			// intSerie numbers the quotation actions SGPINGR041, SGPINGR042 and so on. Each child
			// queued in the same pass names the quotation action with that number in its HEADER.
			int intSerie=0;
			// keys() and elements() of the same unchanged table are walked side by side, so each
			// rowset is read together with its quotation id.
			Enumeration<JAMRowSet> ek = htbCotizaciones.elements();
			Enumeration<Integer> ekKey = htbCotizaciones.keys();
			while (ek.hasMoreElements()) {
				JAMRowSet rstWrite=ek.nextElement();
				Integer intKey=ekKey.nextElement();

				// A quotation with a negative id whose header rowset holds no rows has nothing to
				// insert. It is skipped and takes no series number.
				if (intKey<0 && rstWrite.getRowcount()==0) {
					continue;
				}

				// ++intSerie counts only the quotations actually queued. If three are cached and
				// one is skipped, the two written are named SGPINGR041 and SGPINGR042.
				write.addAction(rstWrite,											//SGPINGR04
						new String[]{"NAME=SGPINGR04"+(++intSerie)+";ID_SGPINGR04",
									 "HEADER=SGPINGR01;RELA_SGPINGR01"});

				// The advances, billing, purchase and request rowsets come from the helper
				// objects' write tables. Each is linked by HEADER to the quotation action just
				// queued, and each group restarts its own counter.
				int intSerieAvances=0;
				Enumeration<JAMRowSet> ekAvances = objAvances.getHashtableWrite().elements();
				while (ekAvances.hasMoreElements()) {
					write.addAction(ekAvances.nextElement(),      //SGPINGR06
							new String[]{"NAME=SGPINGR06"+(++intSerieAvances)+";ID_SGPINGR06",
							"HEADER=SGPINGR04"+intSerie+";RELA_SGPINGR04"});
				}

				int intSerieFacturacion=0;
				Enumeration<JAMRowSet> ekFacturacion = objFacturacion.getHashtableWrite().elements();
				while (ekFacturacion.hasMoreElements()) {
					write.addAction(ekFacturacion.nextElement(),      //SGPINGR07
							new String[]{"NAME=SGPINGR07"+(++intSerieFacturacion)+";ID_SGPINGR07",
							"HEADER=SGPINGR04"+intSerie+";RELA_SGPINGR04"});
				}

				int intSerieCompras=0;
				Enumeration<JAMRowSet> ekCompras = objCompras.getHashtableWrite().elements();
				while (ekCompras.hasMoreElements()) {
					write.addAction(ekCompras.nextElement(),          //SGPINGR08
							new String[]{"NAME=SGPINGR08"+(++intSerieCompras)+";ID_SGPINGR08",
							"HEADER=SGPINGR04"+intSerie+";RELA_SGPINGR04"});
				}

				int intSerieSolicitud=0;
				Enumeration<JAMRowSet> ekSolicitud = objSolicitudes.getHashtableWrite().elements();
				while (ekSolicitud.hasMoreElements()) {
					write.addAction(ekSolicitud.nextElement(),        //SGPINGR09
							new String[]{"NAME=SGPINGR09"+(++intSerieSolicitud)+";ID_SGPINGR09",
							"HEADER=SGPINGR04"+intSerie+";RELA_SGPINGR04"});
				}

				// The three resource groups all write SGPINGR05, each from its own helper's write
				// table.
				int intSerieRecursoProd=0;
				Enumeration<JAMRowSet> ekRecursoProd = objRecursosProd.getHashtableWrite().elements();
				while (ekRecursoProd.hasMoreElements()) {
					write.addAction(ekRecursoProd.nextElement(),      //SGPINGR05
							new String[]{"NAME=SGPINGR05"+(++intSerieRecursoProd)+";ID_SGPINGR05",
							"HEADER=SGPINGR04"+intSerie+";RELA_SGPINGR04"});
				}

				// The counters start at 0, 10 and 20 to keep the names apart: the first table of
				// each group becomes SGPINGR051, SGPINGR0511 and SGPINGR0521.
				int intSerieRecursoConc=10;
				Enumeration<JAMRowSet> ekRecursoConc = objRecursosConc.getHashtableWrite().elements();
				while (ekRecursoConc.hasMoreElements()) {
					write.addAction(ekRecursoConc.nextElement(),      //SGPINGR05
							new String[]{"NAME=SGPINGR05"+(++intSerieRecursoConc)+";ID_SGPINGR05",
							"HEADER=SGPINGR04"+intSerie+";RELA_SGPINGR04"});
				}

				int intSerieRecursoPers=20;
				Enumeration<JAMRowSet> ekRecursoPers = objRecursosPers.getHashtableWrite().elements();
				while (ekRecursoPers.hasMoreElements()) {
					write.addAction(ekRecursoPers.nextElement(),      //SGPINGR05
							new String[]{"NAME=SGPINGR05"+(++intSerieRecursoPers)+";ID_SGPINGR05",
							"HEADER=SGPINGR04"+intSerie+";RELA_SGPINGR04"});
				}
			}
		}

		// A failure in the transaction propagates to the caller before the selection grid is
		// refreshed.
		JAMClienteDB.setTransaction(write);

		//actualiza el grid par alas pantallas que no son de captura
		getSelectionGrid().refreshData();

		//carga los datos de la cotizaicion generada
		if (this.getLastButtonPressed()==1) {
			// After a modify (last button 1), the footer quotation grid is reloaded for the
			// selected project.
			goEventoGridCotizacionesVe();
		}
	}

	public void rstMueveRowsetAPantalla(int argFlag) throws Exception {
		// The header query selects by id, so the record's data sits on the first row.
		rstTroncal.first();

		// Combos are positioned by the stored ids. Client, position and related project come
		// straight from the header, while the reference is set by goEventoCboClientes below.
		cboClientes.positionAt(rstTroncal.getInt("RELA_SICINGR01"));
		cboCargo.positionAt(rstTroncal.getInt("RELA_SOCSYST10_PUESTO"));
		cboRelacionadoCon.positionAt(rstTroncal.getInt("RELA_SGPINGR01"));

		txtDescripcion.setText(rstTroncal.getString("SGPINGR01_RESUMEN"));
		txtNotas.setText(rstTroncal.getString("SGPINGR01_NOTAS"));

		// The stored 0/1 flag becomes the checkbox state, and the Si/No text is then set from that
		// state, as the checkbox's own listener does.
		chkCerrarProyecto.setSelected(JAMUtil.JAMConvBoolean(rstTroncal.getInt("SGPINGR01_CERRADO")));
		if (JAMUtil.JAMConvBoolean(chkCerrarProyecto.getSelectedObjects())==1) {
			chkCerrarProyecto.setText("Si");
		} else {
			chkCerrarProyecto.setText("No");
		}

		// Reloads the reference combo for the client just positioned. While getIdTroncal is not
		// -1, it moves the combo to the reference stored in rstTroncal.
		goEventoCboClientes();
	}

	public void rstMuevePantallaARowset(int argFlag) throws Exception {
		// Company and user are taken from the current session, so the stored user is the one who
		// saved last.
		rstTroncal.updateInt("RELA_SOCSYST01", cboEmpresas.getId());
		rstTroncal.updateInt("RELA_SOCUSUA02",JAMLibKernel.getIdUser());
		rstTroncal.updateInt("RELA_SICINGR01", cboClientes.getId());
		rstTroncal.updateInt("RELA_SICINGR02", cboReferencia.getId());
		rstTroncal.updateInt("RELA_SOCSYST10_PUESTO", cboCargo.getId());
		// The related project is optional and goes through updateIntCombo. Client, reference and
		// position are required by rstValidaGets before this runs.
		rstTroncal.updateIntCombo("RELA_SGPINGR01", cboRelacionadoCon.getId());
		// The key is written from getIdTroncal on both create and modify.
		rstTroncal.updateInt("ID_SGPINGR01", getIdTroncal());

		rstTroncal.updateString("SGPINGR01_RESUMEN",txtDescripcion.getText());
		rstTroncal.updateString("SGPINGR01_NOTAS",txtNotas.getText());
		// The application date is set from JAMLibKernel.getFecha on every save, not only on
		// creation.
		rstTroncal.updateDateTime("SGPINGR01_FAPL",JAMLibKernel.getFecha());
		// The checkbox is stored as 1 when selected and 0 otherwise.
		if (JAMUtil.JAMConvBoolean(chkCerrarProyecto.getSelectedObjects())==1) {
			rstTroncal.updateInt("SGPINGR01_CERRADO", 1);
		} else {
			rstTroncal.updateInt("SGPINGR01_CERRADO", 0);
		}
	}

	public void rstLimpiaPantalla(int argFlag) {
		// Only flag 0 is handled; any other value clears nothing.
		switch (argFlag) {
		case (0):
		//limpia datos generales

			htbCotizaciones.clear();

			// Each cache is cleared together with a reset of the matching helper, so rowsets from
			// the previous record are not carried into the next one.
			htbAvances.clear();
			objAvances.reset();

			htbFacturacion.clear();
			objFacturacion.reset();

			htbCompras.clear();
			objCompras.reset();

			htbSolicitudes.clear();
			objSolicitudes.reset();

			// Clearing htbRecursos makes goEventoCboTipoRecursos query again for every quotation
			// opened next.
			htbRecursos.clear();
			objRecursosProd.reset();
			objRecursosConc.reset();
			objRecursosPers.reset();

			//regresa a la pantalla regresar
			tabMain.setSelectedIndex(0);
			// Back to the first resource type, inventory, the same index the clear state of the
			// Recursos tab uses.
			cboTipoInput.setSelectedIndex(0);
			// clearGets runs on both editable grids, as goEventosGrillasCotizacion also does
			// before each quotation add or edit.
			grdSeguimientos.clearGets();
		    grdCotizaciones.clearGets();
		    // Re-enabled here because saving or cancelling a quotation that has billing rows
		    // disables it.
		    cboClientes.setEnabled(true);

		    // -1 leaves the client and the related project unselected.
		    cboClientes.positionAt(-1);
		    cboRelacionadoCon.positionAt(-1);
		    txtDescripcion.setText("");
		    txtNotas.setText("");
		    chkCerrarProyecto.setSelected(false);
		    chkCerrarProyecto.setText("No");

			break;
		}
	}

	public boolean rstValidaGets(int argFlag) throws Exception {
		// Each row pairs a trimmed value with the label text used in the error message; only the
		// description is checked this way.
		String[][] aGetInputTexto={{"","",}};
		aGetInputTexto[0][0]=txtDescripcion.getText().trim();

		aGetInputTexto[0][1]=lblDescripcion.getText();

		for (int i=0; i<aGetInputTexto.length; i++){
			// A blank description throws, naming the field by its label text, "Descripcion :".
			if (aGetInputTexto[i][0].equalsIgnoreCase("")){
				throw new Exception("Debe ingresar el campos "+aGetInputTexto[i][1]+" solicitados");
			}
		}

		//los combobox deben tener un resultado seleccionado
		int[] aGetInputComboInt = new int[3];
		// Client, reference and position must each be chosen. An id of -1 throws with that combo's
		// label, while the related-project combo is not checked and may stay empty.
		String[] aGetInputComboStr = new String[aGetInputComboInt.length];
		aGetInputComboInt[0] = cboClientes.getId();
		aGetInputComboStr[0] = lblClientes.getText();
		aGetInputComboInt[1] = cboReferencia.getId();
		aGetInputComboStr[1] = lblReferencia.getText();
		aGetInputComboInt[2] = cboCargo.getId();
		aGetInputComboStr[2] = lblCargo.getText();

		for (int i=0; i<aGetInputComboInt.length; i++){
			if (aGetInputComboInt[i] ==-1){
				throw new Exception("Debe Seleccionar el Combo "+aGetInputComboStr[i]+" solicitados");
			}
		}

		// Failures throw rather than return false, which is why the accept hooks wrap this call in
		// try/catch and cancel on error.
		return true;
	}

	private void goEventosGrillasRecursos(JAMGridEditablePressedEvent e, int intModalidad) {
		// intModalidad picks the helper and grid: 0 inventory, 1 concepts, 2 personnel, as passed
		// by each grid's listener in its getter.
		switch(e.getTipoEvent()) {
		// Add and edit open the helper's editor. If it throws, the message is shown and the event
		// cancelled, so the grid stays as it was.
		case(0):
			//botón agregar presionado
			if(intModalidad == 0) {
				try {
					objRecursosProd.setUpdate(grdInventarios, 0);
				} catch (Exception e1) {showDialog(e1.getMessage());e.setCancela(true);return;}
			} else if(intModalidad == 1) {
				try {
					objRecursosConc.setUpdate(grdConceptos, 0);
				} catch (Exception e1) {showDialog(e1.getMessage());e.setCancela(true);return;}
			} else if(intModalidad == 2) {
				try {
					objRecursosPers.setUpdate(grdPersonal, 0);
				} catch (Exception e1) {showDialog(e1.getMessage());e.setCancela(true);return;}
			}
			// While a resource row is edited, the quotation editor's buttons are disabled, the
			// Cotizaciones sub-tabs are locked to the current one and the resource type cannot
			// change, so the edit cannot be left half done.
			grdCotizaciones.setEnabledButtonsEdit(false);
			setTabMain(tabCotizaciones, true);
			cboTipoInput.setEnabled(false);
			break;

		case(1):
			//botón editar presionado
			if(intModalidad == 0) {
				try {
					objRecursosProd.setUpdate(grdInventarios, 1);
				} catch (Exception e1) {showDialog(e1.getMessage());e.setCancela(true);return;}
			} else if(intModalidad == 1) {
				try {
					objRecursosConc.setUpdate(grdConceptos, 1);
				} catch (Exception e1) {showDialog(e1.getMessage());e.setCancela(true);return;}
			} else if(intModalidad == 2) {
				try {
					objRecursosPers.setUpdate(grdPersonal, 1);
				} catch (Exception e1) {showDialog(e1.getMessage());e.setCancela(true);return;}
			}
			grdCotizaciones.setEnabledButtonsEdit(false);
			setTabMain(tabCotizaciones, true);
			cboTipoInput.setEnabled(false);
			break;
		// Confirm: a false getUpdate means the helper rejected the input, so the event is
		// cancelled and editing goes on.
		case(2):
			if(intModalidad == 0) {
				try {
					if (!objRecursosProd.getUpdate()) {
						e.setCancela(true);
						return;
					};
				} catch (Exception e1) {showDialog(e1.getMessage());e.setCancela(true);return;}
			} else if (intModalidad == 1) {
				try {
					if (!objRecursosConc.getUpdate()) {
						e.setCancela(true);
						return;
					};
				} catch (Exception e1) {showDialog(e1.getMessage());e.setCancela(true);return;}
			} else {
				try {
					// Every modality other than 0 and 1 reaches this branch. Only 2 consults the
					// personnel helper; any other value goes straight to the unlock below.
					if(intModalidad == 2 && !objRecursosPers.getUpdate()) {
					e.setCancela(true);
					return;
					}
				} catch (Exception e1) {showDialog(e1.getMessage());e.setCancela(true);return;}
			}

			// On success, the locks set by add or edit are released.
			grdCotizaciones.setEnabledButtonsEdit(true);
			setTabMain(tabCotizaciones, false);
			cboTipoInput.setEnabled(true);

			// Form buttons 6 and 7 are disabled after each confirm, as the other sub-grids also
			// do.
			setButtonEnabled(6, false);
			setButtonEnabled(7, false);

			break;
		// Undo releases the same locks without asking the helper for its data.
		case(3):
			grdCotizaciones.setEnabledButtonsEdit(true);
			setTabMain(tabCotizaciones, false);
			cboTipoInput.setEnabled(true);

			setButtonEnabled(6, false);
			setButtonEnabled(7, false);
			break;
		// Delete reaches the helper only when the chosen grid has rows. Errors are shown, but the
		// event is not cancelled.
		case(4):
			if(intModalidad == 0) {
				if (grdInventarios.getJAMGrid().getRowCountReal()!=0){
					try {
					    objRecursosProd.rstDeleteRow(grdInventarios);
				      } catch(SQLException e2) {
				    	  showDialog("ERROR INESPERADO : "+e2.getMessage());
				      } catch(Exception e2) {
				    	  showDialog("ERROR INESPERADO : "+e2.getMessage());
				      }
				}
			} else if(intModalidad == 1) {
				if (grdConceptos.getJAMGrid().getRowCountReal()!=0){
					try {
					    objRecursosConc.rstDeleteRow(grdConceptos);
				      } catch(SQLException e2) {
				    	  showDialog("ERROR INESPERADO : "+e2.getMessage());
				      } catch(Exception e2) {
				    	  showDialog("ERROR INESPERADO : "+e2.getMessage());
				      }
				}
			} else if(intModalidad == 2) {
				if (grdPersonal.getJAMGrid().getRowCountReal()!=0){
					try {
					    objRecursosPers.rstDeleteRow(grdPersonal);
				      } catch(SQLException e2) {
				    	  showDialog("ERROR INESPERADO : "+e2.getMessage());
				      } catch(Exception e2) {
				    	  showDialog("ERROR INESPERADO : "+e2.getMessage());
				      }
				}
			}
			break;
		}
	}

	private void goEventoCboTipoRecursos( int argIndex ) {
		// A fresh inner table is used unless the quotation already has one under its suffixed key.
		Hashtable<Integer,JAMRowSet> htbRecursosTmp = new Hashtable<Integer,JAMRowSet>();

		// Validar que existan las grillas...
		if ( grdInventarios != null || grdConceptos != null || grdPersonal != null ) {
			// Variables para creacion de JAMRowSet dinamicos propios...
			String[] argSql = new String[1];
			
			// Primero asegurarse que esten todas las grillas ocultas...
			grdInventarios.setVisible(false);
			// All three grids are hidden first. BorderLayout lays out only the last component
			// added at CENTER, so the grid added below takes that place.
			grdConceptos.setVisible(false);
			grdPersonal.setVisible(false);
			
			try {
				JAMRowSet rstTmp;
				
				// Ahora hacer las evaluaciones del caso...
				if ( argIndex == 0 ) {
					// Mostrar inventario...
					pnlTabRecursos.add(grdInventarios,BorderLayout.CENTER);
					// The chosen grid is shown and titled from strListaInputs before its data is
					// loaded, so it is visible even if the query fails.
					grdInventarios.setVisible(true);
					grdInventarios.setTitleGrilla(strListaInputs[argIndex]);

					// Saber si ya esta en memoria...
					if ( htbRecursos.containsKey(new Integer(getIdCotizacion()).toString()+"P") ) {
						// Recuperar la htb deseada...
						htbRecursosTmp = htbRecursos.get(new Integer(getIdCotizacion()).toString()+"P");
												
						// Saber si contiene el objeto deseado...
						if ( htbRecursosTmp.containsKey(new Integer(argIndex)) ) {
							// A cached rowset is reused, so rows added or edited but not yet saved
							// stay on screen when switching resource types.
							rstGrillaRecursos(grdInventarios,htbRecursosTmp.get(new Integer(argIndex)));
							
						} else {
							// Recuperar datos de los objetos necesarios...
							argSql[0] = "Select * from GRID_SGPINGR05_PYMINVE10 where RELA_SGPINGR04 = "+getIdCotizacion()+" and RELA_PYMINVE10 is not null and RELA_PYMINGR10 is null and RELA_SRHMAIN10 is null";
							// Inventory rows are those with only RELA_PYMINVE10 set. The concept
							// and personnel queries test the other two columns the same way, so a
							// resource row appears in at most one list.
							rstTmp = JAMClienteDB.getRowSets(argSql)[0];
														
							// Llenar la grilla...
							rstGrillaRecursos(grdInventarios,rstTmp);								

							// Anexar el rstInventario...
							htbRecursosTmp.put(new Integer(argIndex),rstTmp);
							
							// Anexar con la llave numerica de la cotizacion...
							htbRecursos.put(new Integer(getIdCotizacion()).toString()+"P",htbRecursosTmp);
														
						}
						
					} else {
						// Recuperar datos de los objetos necesarios...
						argSql[0] = "Select * from GRID_SGPINGR05_PYMINVE10 where RELA_SGPINGR04 = "+getIdCotizacion()+" and RELA_PYMINVE10 is not null and RELA_PYMINGR10 is null and RELA_SRHMAIN10 is null";
						// The same query runs when no table exists yet for this quotation. The new
						// inner table is then stored under the quotation id plus P.
						rstTmp = JAMClienteDB.getRowSets(argSql)[0];
														
						// Llenar la grilla...
						rstGrillaRecursos(grdInventarios,rstTmp);								

						// Anexar el rstInventario...
						htbRecursosTmp.put(new Integer(argIndex),rstTmp);
						
						// Anexar con la llave numerica de la cotizacion...
						htbRecursos.put(new Integer(getIdCotizacion()).toString()+"P",htbRecursosTmp);
						
					}
					
				} else if ( argIndex == 1 ) {
					// Mostrar conceptos...
					pnlTabRecursos.add(grdConceptos,BorderLayout.CENTER);
					// Concepts follow the same show, look-up and cache steps as inventory.
					grdConceptos.setVisible(true);
					grdConceptos.setTitleGrilla(strListaInputs[argIndex]);

					// Saber si ya esta en memoria...
					if ( htbRecursos.containsKey(new Integer(getIdCotizacion()).toString()+"C") ) {
						// Recuperar la htb deseada...
						htbRecursosTmp = htbRecursos.get(new Integer(getIdCotizacion()).toString()+"C");
												
						// Saber si contiene el objeto deseado...
						if ( htbRecursosTmp.containsKey(new Integer(argIndex)) ) {
							// Concepts are cached under the quotation id plus C, with inner key 1.
							rstGrillaRecursos(grdConceptos,htbRecursosTmp.get(new Integer(argIndex)));
							
						} else {
							// Recuperar datos de los objetos necesarios...
							argSql[0] = "Select * from GRID_SGPINGR05_pymingr10 where RELA_SGPINGR04 = "+getIdCotizacion()+" and RELA_PYMINVE10 is null and RELA_PYMINGR10 is not null and RELA_SRHMAIN10 is null";
							// Concept rows are those with only RELA_PYMINGR10 set.
							rstTmp = JAMClienteDB.getRowSets(argSql)[0];
														
							// Llenar la grilla...
							rstGrillaRecursos(grdConceptos,rstTmp);								

							// Anexar el rowset de conceptos...
							htbRecursosTmp.put(new Integer(argIndex),rstTmp);
							
							// Anexar con la llave numerica de la cotizacion...
							htbRecursos.put(new Integer(getIdCotizacion()).toString()+"C",htbRecursosTmp);
														
						}
						
					} else {
						// Recuperar datos de los objetos necesarios...
						argSql[0] = "Select * from GRID_SGPINGR05_pymingr10 where RELA_SGPINGR04 = "+getIdCotizacion()+" and RELA_PYMINVE10 is null and RELA_PYMINGR10 is not null and RELA_SRHMAIN10 is null";
						rstTmp = JAMClienteDB.getRowSets(argSql)[0];
														
						// Llenar la grilla...
						rstGrillaRecursos(grdConceptos,rstTmp);								

						// Anexar el rowset de conceptos...
						htbRecursosTmp.put(new Integer(argIndex),rstTmp);
						
						// Anexar con la llave numerica de la cotizacion...
						htbRecursos.put(new Integer(getIdCotizacion()).toString()+"C",htbRecursosTmp);
						
					}
						
				} else if ( argIndex == 2 ) {
					// Mostrar Personal...
					pnlTabRecursos.add(grdPersonal,BorderLayout.CENTER);
					// Personnel follows the same show, look-up and cache steps.
					grdPersonal.setVisible(true);
					grdPersonal.setTitleGrilla(strListaInputs[argIndex]);

					// Saber si ya esta en memoria...
					if ( htbRecursos.containsKey(new Integer(getIdCotizacion()).toString()+"E") ) {
						// Recuperar la htb deseada...
						htbRecursosTmp = htbRecursos.get(new Integer(getIdCotizacion()).toString()+"E");
												
						// Saber si contiene el objeto deseado...
						if ( htbRecursosTmp.containsKey(new Integer(argIndex)) ) {
							// Personnel is cached under the quotation id plus E, with inner key 2;
							// quotation -1 keeps it under "-1E".
							rstGrillaRecursos(grdPersonal,htbRecursosTmp.get(new Integer(argIndex)));
							
						} else {
							// Recuperar datos de los objetos necesarios...
							argSql[0] = "Select * from GRID_SGPINGR05_srhmain10 where RELA_SGPINGR04 = "+getIdCotizacion()+" and RELA_PYMINVE10 is null and RELA_PYMINGR10 is null and RELA_SRHMAIN10 is not null";
							// Personnel rows are those with only RELA_SRHMAIN10 set.
							rstTmp = JAMClienteDB.getRowSets(argSql)[0];
														
							// Llenar la grilla...
							rstGrillaRecursos(grdPersonal,rstTmp);								

							// Anexar el rowset de personal...
							htbRecursosTmp.put(new Integer(argIndex),rstTmp);
							
							// Anexar con la llave numerica de la cotizacion...
							htbRecursos.put(new Integer(getIdCotizacion()).toString()+"E",htbRecursosTmp);
														
						}
						
					} else {
						// Recuperar datos de los objetos necesarios...
						argSql[0] = "Select * from GRID_SGPINGR05_srhmain10 where RELA_SGPINGR04 = "+getIdCotizacion()+" and RELA_PYMINVE10 is null and RELA_PYMINGR10 is null and RELA_SRHMAIN10 is not null";
						rstTmp = JAMClienteDB.getRowSets(argSql)[0];
														
						// Llenar la grilla...
						rstGrillaRecursos(grdPersonal,rstTmp);								

						// Anexar el rowset de personal...
						htbRecursosTmp.put(new Integer(argIndex),rstTmp);
						
						// Anexar con la llave numerica de la cotizacion...
						htbRecursos.put(new Integer(getIdCotizacion()).toString()+"E",htbRecursosTmp);
						
					}

				}
				
			}catch( Exception eg ) {
				// A failed query is shown in a dialog. The requested grid has already been made
				// visible, though it may be empty.
				showDialog("Error inesperado : "+eg.getMessage());
			}
			
		}

	}

	/**
	 * Runs when the client changes and when a record is shown. It clears the birthday field,
	 * reloads the client's references, positions the reference combo and then refreshes the
	 * birthday from it.
	 */
	private void goEventoCboClientes() {
		try {
			// Limpiar fecha de nacimiento del contacto...
			txtCumpleanos.setText("");
			
			String[] arrSqls = new String[1];
			
			//Llenar cbolistbox REFERNCIA con las referencias del cliente
			arrSqls[0] = "SELECT * FROM CB0_SICINGR02 WHERE RELA_SICINGR01 = "+cboClientes.getId();
			JAMRowSet[] rstTmp = JAMClienteDB.getRowSets(arrSqls);
			// The reference combo is rebuilt for the selected client; with no client, the query
			// uses -1.
			cboReferencia.setModel(new JAMComboView(rstTmp[0],"ID_SICINGR02","DESCRIPCION"));
			
			//posicionar el cbolistbox en la primera referencia o en la de la troncal
			if (rstTmp[0].getRowcount() != 0 && getIdTroncal() == -1) {
				// A new record (troncal id -1) with references starts on the first one, and an
				// open record goes to the reference stored in rstTroncal. A new record whose
				// client has no references leaves the combo unpositioned.
				rstTmp[0].first();
				cboReferencia.positionAt(rstTmp[0].getInt("ID_SICINGR02"));
			} else if (getIdTroncal() != -1) {
				// rstTroncal is rewound because earlier reads may have moved its cursor.
				rstTroncal.first();
				cboReferencia.positionAt(rstTroncal.getInt("RELA_SICINGR02"));
			}
				
			// Runs after the combo is positioned, so the birthday shown belongs to the selected
			// reference.
			goEventoCboReferencia();
		} catch (Exception eg) {
			// Errors are shown, not thrown, since this also runs from a combo listener.
			showDialog("Error no esperado : "+eg.getMessage());
		}
	}
	
	/**
	 * Handles the quotation editor's events: 0 starts a new quotation, 1 opens the selected one, 2
	 * saves the editor into both the cached header rowset and the grid row, 3 cancels and 4
	 * deletes. Exceptions go to the listener in getGrdCotizaciones, which shows them and cancels
	 * the event.
	 */
	private void goEventosGrillasCotizacion( JAMGridEditablePressedEvent egx ) throws SQLException,Exception  {
		// Resolver tipos de eventos...
		switch( egx.getTipoEvent() ) {
			case 0 :
				// Alta: validar cliente seleccionado 
				if (cboClientes.getId() == -1) {
					// A quotation needs a client, so add and edit are cancelled until one is
					// chosen.
					JAMUtil.showDialog("Debe Seleccionar un Cliente");
					egx.setCancela(true);
					return;
				}
				
				// limpiar objetos...
				grdCotizaciones.clearGets();

				// Numero de documento...
				txtDocNro.setText("...pendiente...");

				// Concepto de la cotizacion...
				txtResumen.setText(txtDescripcion.getText());

				// No cancelada...
				chkCancelada.setSelected(false);
				chkCancelada.setText("No");

				// Asignar un falso id...
				rstLoadsGrillasDeLaCotizacion( --intIdFalsoCotizacion );

				// Hacer foco...
				tabCotizaciones.setSelectedIndex(0);
				
				// Desactivar para cambiar...
				setTabMain(tabMain,true);

				// Sub - paneles...
				objFacturacion.startUp();
				// rstLoadsGrillasDeLaCotizacion has just made the new placeholder id, one below
				// the last handed out, the current quotation, so these helpers and the later save
				// use it.
				objCompras.startUp();
				objSolicitudes.startUp();

				break;

			case 1 :
				// Cambio: validar cliente seleccionado
				if (cboClientes.getId() == -1) {
					JAMUtil.showDialog("Debe Seleccionar un Cliente");
					egx.setCancela(true);
					return;
				}
				// limpiar objetos...
				grdCotizaciones.clearGets();

				// Auxiliares de edicion...
				JAMRowSet rstTmp = grdCotizaciones.getJAMGrid().getRowset();

				// Llenar todos los objetos posibles con lo que informaste...
				cboMoneda.positionAt(rstTmp.getInt("RELA_SOCSYST10"));
				// The editor fields are filled from the grid's current row, the quotation being
				// opened.
				txtDocNro.setText(rstTmp.getString("SGPINGR04_DOCNRO"));
				txtOrdCompra.setText(rstTmp.getString("SGPINGR04_ORDCOMPRA"));
				txtResumen.setText(rstTmp.getString("SGPINGR04_RESUMEN"));
				// The margin is shown with two decimals.
				txtSobreUtilidad.setNumber(rstTmp.getDouble("SGPINGR04_SOBREUTILIDAD"), 2);
				datFechaINI.setDate(rstTmp.getDateTime("SGPINGR04_FINI"));
				datFechaFIN.setDate(rstTmp.getDateTime("SGPINGR04_FFIN"));
				datFechaVTO.setDate(rstTmp.getDateTime("SGPINGR04_FVTO"));
				
				// Estado de cancelacion...
				chkCancelada.setSelected(JAMUtil.JAMConvBoolean(rstTmp.getInt("SGPINGR04_CANCELADA")));
				// The checkbox text follows the stored flag, Si when cancelled and No otherwise.
				if ( JAMUtil.JAMConvBoolean(chkCancelada.getSelectedObjects()) == 1 ) {
					chkCancelada.setText("Si");
					
				} else {
					chkCancelada.setText("No");
					
				}
				
				// Llenar todas las grillas de la cotizacion actual...
				rstLoadsGrillasDeLaCotizacion( grdCotizaciones.getJAMGrid().getRowset().getInt( "ID_SGPINGR04" ) );

				// Hacer foco...
				tabCotizaciones.setSelectedIndex(0);

				// Activar - Desactivar...
				setTabMain(tabMain,true);				

				// Sub - paneles...
				objFacturacion.startUp();
				objCompras.startUp();
				objSolicitudes.startUp();
				
				break;

			// Save requires a concept and a currency. Either one missing cancels the event and
			// keeps the editor open.
			case 2 :
				// Grabar: validar que tengamos el concepto...
				if ( txtResumen.getText().trim().equalsIgnoreCase("") ) {
					JAMUtil.showDialog("Debe Ingresar Concepto");
					
					// Cancelar evento...
					egx.setCancela(true);
					
					// Salir...
					return;
				}

				// *** Ahora validar que la moneda este ingresada... *** //
				if ( cboMoneda.getId() == -1 ) {
					JAMUtil.showDialog("Debe Ingresar el tipo de moneda");

					// Cancelar evento...
					egx.setCancela(true);

					// Salir...
					return;
				}
				
				// Activar - Desactivar...
				setTabMain(tabMain,false);
				
				// Configurar que admita cambiar los clientes...
				if ( grdFacturacion.getJAMGrid().getRowCountReal() == 0 ) {
					// Once the quotation has billing rows, the client can no longer be changed;
					// with none, it can.
					cboClientes.setEnabled(true);

				} else {
					cboClientes.setEnabled(false);

				}
					
				// ** Aplicar las grabaciones... ** //

				// Obtener el rowset...
				rstTmp = grdCotizaciones.getJAMGrid().getRowset();

				// Rowset estaba en memoria...
				JAMRowSet rstTmpHTB = null;

				// Saber si ya esta en memoria el rowset...
				if ( htbCotizaciones.containsKey(new Integer(getIdCotizacion()) ) ) {
					// The header rowset comes from the cache, or from SGPINGR04_CAB_COTIZACION the
					// first time this quotation is saved. For a new quotation, that query uses its
					// negative id.
					rstTmpHTB = htbCotizaciones.get(new Integer(getIdCotizacion()));
				
				} else {
					// Cargar ahora el rowset de la cabezera...
					String arrSql[] = new String[1];
					arrSql[0] = "Select * from SGPINGR04_CAB_COTIZACION where ID_SGPINGR04 = "+getIdCotizacion();
					rstTmpHTB = JAMClienteDB.getRowSets(arrSql)[0];

				}
			
				// Validar si es alta...
				if ( egx.getAlta() ) {
					// For a new quotation, both the header rowset and the grid rowset move to
					// their insert rows. The header gets a null document number, while the grid
					// row shows the "...pendiente..." text set on add.
					rstTmpHTB.moveToInsertRow();
					rstTmp.moveToInsertRow();
					rstTmpHTB.updateInt("RELA_SOCSYST01",cboEmpresas.getId());
					rstTmpHTB.updateInt("RELA_SOCUSUA02",JAMLibKernel.getIdUser());
					rstTmpHTB.updateInt("RELA_SGPINGR01",getIdTroncal());
					rstTmpHTB.updateInt("ID_SGPINGR04",getIdCotizacion());
					rstTmpHTB.updateNull("SGPINGR04_DOCNRO");
					rstTmp.updateInt("RELA_SOCSYST01",cboEmpresas.getId());
					rstTmp.updateInt("RELA_SOCUSUA02",JAMLibKernel.getIdUser());
					rstTmp.updateInt("RELA_SGPINGR01",getIdTroncal());
					rstTmp.updateInt("ID_SGPINGR04",getIdCotizacion());
					rstTmp.updateString("SGPINGR04_DOCNRO",txtDocNro.getText());
					
				} else {
					// Si es la primera vez posicionarme...
					if ( rstTmpHTB.getRowcount() == 1 ) {
						// On edit, the header is moved to its first row only when it holds exactly
						// one row, and then both rowsets return to their current rows.
						rstTmpHTB.first();
					}
					
					// Mover al cursor actual...
					rstTmpHTB.moveToCurrentRow();
					rstTmp.moveToCurrentRow();

				}
				
				// Llenar todos los objetos posibles con lo que informaste...
				rstTmpHTB.updateInt("RELA_SOCSYST10",cboMoneda.getId());
				// The same editor values go into the header rowset here and into the grid row
				// below, so the two stay in step.
				rstTmpHTB.updateString("SGPINGR04_RESUMEN",txtResumen.getText());
				rstTmpHTB.updateString("SGPINGR04_ORDCOMPRA",txtOrdCompra.getText());
				rstTmpHTB.updateDouble("SGPINGR04_SOBREUTILIDAD",txtSobreUtilidad.getNumber());
				rstTmpHTB.updateDateTime("SGPINGR04_FINI",datFechaINI.getDate());
				rstTmpHTB.updateDateTime("SGPINGR04_FFIN",datFechaFIN.getDate());
				rstTmpHTB.updateDateTime("SGPINGR04_FVTO",datFechaVTO.getDate());
				// The application date is set to the current date on every save.
				rstTmpHTB.updateDateTime("SGPINGR04_FAPL",JAMLibKernel.getFecha());

				// Obtener cancelada...
				if ( JAMUtil.JAMConvBoolean(chkCancelada.getSelectedObjects()) == 1 ) {
					// Cancelled is stored as 1 or 0 from the checkbox.
					rstTmpHTB.updateInt("SGPINGR04_CANCELADA",1);

				} else {
					rstTmpHTB.updateInt("SGPINGR04_CANCELADA",0);

				}
				
				// Llenar todos los objetos posibles con lo que informaste...
				rstTmp.updateInt("RELA_SOCSYST10",cboMoneda.getId());
				// The grid row takes the same values, so the quotation grid shows them without a
				// new query.
				rstTmp.updateString("SGPINGR04_RESUMEN",txtResumen.getText());
				rstTmp.updateString("SGPINGR04_ORDCOMPRA",txtOrdCompra.getText());
				rstTmp.updateDouble("SGPINGR04_SOBREUTILIDAD",txtSobreUtilidad.getNumber());
				rstTmp.updateDateTime("SGPINGR04_FINI",datFechaINI.getDate());
				rstTmp.updateDateTime("SGPINGR04_FFIN",datFechaFIN.getDate());
				rstTmp.updateDateTime("SGPINGR04_FVTO",datFechaVTO.getDate());
				rstTmp.updateDateTime("SGPINGR04_FAPL",JAMLibKernel.getFecha());

				// Obtener cancelada...
				if ( JAMUtil.JAMConvBoolean(chkCancelada.getSelectedObjects()) == 1 ) {
					// The grid row also gets the Si/No text for its CANCELADA display column.
					rstTmp.updateInt("SGPINGR04_CANCELADA",1);
					rstTmp.updateString("CANCELADA","Si");

				} else {
					rstTmp.updateInt("SGPINGR04_CANCELADA",0);
					rstTmp.updateString("CANCELADA","No");

				}
				
				// Extra... para el campo calculado en la grilla...
				rstTmp.updateString("MONEDA",cboMoneda.getDescription());
				// IMPORTE is the sum of the three resource grids' totals; 1000 + 250 + 500 gives
				// 1750.
				rstTmp.updateDouble("IMPORTE",grdInventarios.getSumaColumna() + grdConceptos.getSumaColumna() + grdPersonal.getSumaColumna() );
				
				// Validar si fue alta...
				if ( egx.getAlta() ) {
					// Inserts end by returning to the current row, while edits are written with
					// updateRow. Either way, the header rowset is then cached under the current
					// quotation id.
					rstTmpHTB.insertRow();
					rstTmpHTB.moveToCurrentRow();
					rstTmp.insertRow();
					rstTmp.moveToCurrentRow();

				} else {
					rstTmpHTB.updateRow();
					rstTmp.updateRow();
					
				}

				// Actualizar/Insertar la coleccion en memoria...
				htbCotizaciones.put(new Integer(getIdCotizacion()),rstTmpHTB);
				
				// Nuevos datos grilla...
				grdCotizaciones.getJAMGrid().SearchForNewRecords();
				
				// Salir...
				break;

			// Cancel unlocks the main tabs and sets the client combo's state by the same billing
			// rule as save.
			case 3 :
				// Cancelar: desactivar...
				setTabMain(tabMain,false);
				
				// Configurar que admita cambiar los clientes...
				if ( grdFacturacion.getJAMGrid().getRowCountReal() == 0 ) {
					cboClientes.setEnabled(true);

				} else {
					cboClientes.setEnabled(false);
					
				}
							
				// Salir...
				break;

			case 4 :
				// Eliminacion...
				try {
					// Rowset estaba en memoria...
					rstTmpHTB = null;
					// The header is the selected row's, not the last quotation opened.
					int intIdBorrar = grdCotizaciones.getJAMGrid().getRowset().getInt( "ID_SGPINGR04" );
					
					// Saber si ya esta en memoria el rowset...
					if ( htbCotizaciones.containsKey( new Integer(intIdBorrar) ) ) {
						// The cache keeps any earlier edits; otherwise the header is read from the
						// database by the selected row's id.
						rstTmpHTB = htbCotizaciones.get(new Integer(intIdBorrar));

					} else {
						// Cargar ahora el rowset de la cabezera...
						String arrSql[] = new String[1];
						arrSql[0] = "Select * from SGPINGR04_CAB_COTIZACION where ID_SGPINGR04 = "+grdCotizaciones.getJAMGrid().getRowset().getInt( "ID_SGPINGR04" );
						rstTmpHTB = JAMClienteDB.getRowSets(arrSql)[0];

					}
					
					// Eliminar la linea de la grilla...
					grdCotizaciones.getJAMGrid().DeleteCurrentLine();

					// Configuracion de eliminacion real... para los cabezera, detalles, etc...
					rstTmpHTB.first();
					// The header row is deleted in the cached rowset only. The deletion reaches
					// the database when rstGrabaTroncal writes htbCotizaciones on accept.
					rstTmpHTB.deleteRow();

					// Actualizar la coleccion en memoria...
					htbCotizaciones.put(new Integer(intIdBorrar),rstTmpHTB);
					
				} catch ( Exception eg ) {
					// A failed delete goes to the grid's listener, which shows it and cancels the event.
					throw eg;
					
				}

				// Salimos...
				break;

			default :
				// Nada...
				break;

		}

	}
	
	private void goEventoCboReferencia() {
		// -1 means no reference is selected, and the birthday field keeps its current text.
		if (cboReferencia.getId() != -1 ) {
			try {
				// The birthday comes from the reference combo's own rowset. A null value leaves
				// the field as goEventoCboClientes cleared it.
				if (cboReferencia.getRowset().getString("socusua30_fnac") != null) {
					txtCumpleanos.setText(cboReferencia.getRowset().getString("socusua30_fnac"));
				}
			} catch (SQLException e1) {
				// SQL errors here are printed to the console only.
				e1.printStackTrace();
			}
		}
	}

	
	public void goEventoGridCotizacionesVe() throws Exception {
		// Reloads the footer grid for the main grid's current row, with the busy cursor on the
		// selection grid during the query.
		JAMCursor.setCursorOn(getSelectionGrid());
		String[] arrSqls=new String[1];
		
		arrSqls[0]="Select * from GRID_SGPINGR04 WHERE RELA_SGPINGR01 = "+getSearchRowset().getInt("ID_SGPINGR01");
		
		JAMRowSet[] rstRecibe=JAMClienteDB.getRowSets(arrSqls);
		
		doCargaGrillaCotizaciones(rstRecibe[0]);
		JAMCursor.setCursorOff(getSelectionGrid());
	}
	
	public void goLeeOrganizador(int argId) throws Exception{
		
		String[] arrSqls=new String[2];
		// Organizer headers are filtered by the open project and the given quotation. The tab
		// listener passes -1 before any quotation is chosen.
		arrSqls[0]="Select * from SGPINGR10_CAB_COTIZACION WHERE RELA_SGPINGR01 = "+this.getIdTroncal()+" and RELA_SGPINGR04 = "+argId;
		
		JAMRowSet[] rstTmp=JAMClienteDB.getRowSets(arrSqls);
		grdOrganizador.StartUp(rstTmp[0],"SGPINGR10_CAB_COTIZACION",true);
		grdOrganizador.getJAMGrid().addSortKey("SGPINGR10_ORDEN");
		
		grdOrganizador.getJAMGrid().getColumn("SGPINGR10_ORDEN").setHeader("Orden");
		grdOrganizador.getJAMGrid().getColumn("SGPINGR10_RESUMEN").setHeader("Resumen");
		grdOrganizador.getJAMGrid().getColumn("SGPINGR10_IMPORTE").setHeader("Importe");
		grdOrganizador.getJAMGrid().getColumn("SGPINGR10_FAPL").setHeader("Fecha");

		grdOrganizador.getJAMGrid().getColumn("SGPINGR10_ORDEN").setVisible(true);
		grdOrganizador.getJAMGrid().getColumn("SGPINGR10_RESUMEN").setVisible(true);
		grdOrganizador.getJAMGrid().getColumn("SGPINGR10_IMPORTE").setVisible(true);
		grdOrganizador.getJAMGrid().getColumn("SGPINGR10_FAPL").setVisible(true);
		
		grdOrganizador.getJAMGrid().adjustcolumnWidht("SGPINGR10_ORDEN",50);
		grdOrganizador.getJAMGrid().adjustcolumnWidht("SGPINGR10_RESUMEN",300);
		grdOrganizador.getJAMGrid().adjustcolumnWidht("SGPINGR10_IMPORTE",100);
		grdOrganizador.getJAMGrid().adjustcolumnWidht("SGPINGR10_FAPL",100);
	
	}
	
	public boolean goEditaGrillaOrganizador(boolean logAlta) throws Exception{
		String[] arrSqls=null;
		
		// An organizer entry belongs to a quotation, so add and edit stop with a message until one
		// is chosen. The false result makes the grid listener cancel the event.
		if(this.cboCotizacionesOrga.getId()==-1){
			JAMUtil.showDialog("Debe seleccionar una Cotizacion para filtrar",objThis);
			return false;
		}
		// The editor is reset and the candidate lists rebuilt on every add or edit.
		this.cboOrden.setSelectedIndex(0);
		this.txtResumenOrganizador.setText("");
		this.txtNotasOrganizador.setText("");
		this.txtImporteOrganizador.setNumber(0.00f,2);
		this.txtImporteOrganizadorTotal.setNumber(0.00f,2);
		htbOrganizador.clear();
		
		arrSqls=new String[3];
		if(logAlta){
			// For a new entry, the candidates are the quotation's materials, personnel and
			// concepts not yet assigned to any organizer entry.
			arrSqls[0]="Select * from CBO_SGPINGR11_MATER  WHERE RELA_SGPINGR01 = "+getIdTroncal()+" and id_sgpingr04 = "+this.cboCotizacionesOrga.getId()+" AND rela_sgpingr10 is null";
			arrSqls[1]="Select * from CBO_SGPINGR11_RHUM   WHERE RELA_SGPINGR01 = "+getIdTroncal()+" and id_sgpingr04 = "+this.cboCotizacionesOrga.getId()+" AND rela_sgpingr10 is null";
			arrSqls[2]="Select * from CBO_SGPINGR11_CONCEP WHERE RELA_SGPINGR01 = "+getIdTroncal()+" and id_sgpingr04 = "+this.cboCotizacionesOrga.getId()+" AND rela_sgpingr10 is null";
		}else{
			int intID10=grdOrganizador.getJAMGrid().getRowset().getInt("ID_SGPINGR10");
			// For an edit, CBO_SGPINGR11_MODI is called once per type letter with the project, the
			// quotation and the entry id.
			arrSqls[0]="Select * from CBO_SGPINGR11_MODI('M',"+getIdTroncal()+","+this.cboCotizacionesOrga.getId()+","+intID10+")";
			arrSqls[1]="Select * from CBO_SGPINGR11_MODI('R',"+getIdTroncal()+","+this.cboCotizacionesOrga.getId()+","+intID10+")";
			arrSqls[2]="Select * from CBO_SGPINGR11_MODI('C',"+getIdTroncal()+","+this.cboCotizacionesOrga.getId()+","+intID10+")";
		}
		JAMRowSet[] rstTmp=JAMClienteDB.getRowSets(arrSqls);
		
		// Indexes 0, 1 and 2 of the batch are stored as M, R and C, the letters the detail combo
		// and the save look up.
		htbOrganizador.put("M",rstTmp[0]);
		htbOrganizador.put("R",rstTmp[1]);
		htbOrganizador.put("C",rstTmp[2]);
		this.cboOrganizadorDetalles.setSelectedIndex(0);
		// The combo's name records the type on screen, and the double-click handler reads it to
		// pick which subtotal to show.
		this.cboOrganizadorDetalles.setName("M");
		// The quotation cannot change while an entry is edited. Confirm and undo in the organizer
		// grid listener enable it again.
		cboCotizacionesOrga.setEnabled(false);
		//LLenamos caja con total y notas
		if(!logAlta){
			// On edit, the fields are filled from the selected header row, including the stored
			// order used as the combo index.
			JAMRowSet rstCab=grdOrganizador.getJAMGrid().getRowset();
			txtResumenOrganizador.setText(rstCab.getString("SGPINGR10_RESUMEN"));
			txtNotasOrganizador.setText(rstCab.getString("SGPINGR10_NOTAS"));
			txtImporteOrganizadorTotal.setNumber(rstCab.getDouble("SGPINGR10_IMPORTE"));
			this.cboOrden.setSelectedIndex(rstCab.getInt("SGPINGR10_ORDEN"));
		}
		return true;
	}
	
	public void goGrillaDetallesOrganizador(JAMRowSet argRowSet) throws SQLException{
		// A null rowset, such as a type not loaded yet, leaves the detail grid untouched.
		if(argRowSet==null){
			return;
		}
		double dblTemp=0.00;
		// The subtotal counts only rows whose marca is 1: amounts of 100 (marked), 50 (unmarked)
		// and 25 (marked) show 125.00.
		argRowSet.beforeFirst();
		while(argRowSet.next()){
			if(argRowSet.getInt("marca")==1)
				dblTemp+=argRowSet.getDouble("SGPINGR05_IMPORTE");
		}
		txtImporteOrganizador.setNumber(dblTemp,2);
		
		// The detail grid is rebuilt on the given rowset each time the type changes, with marking
		// turned on.
		grdOrganizadorDetalles.setAllowDelete(true);
		grdOrganizadorDetalles.setMarcador(true);
		grdOrganizadorDetalles.setSortedView(new JAMSortedView(argRowSet,"SGPINGR11_MOV_COTIZACION"));
		grdOrganizadorDetalles.setAllColumnsVisible(false);
		grdOrganizadorDetalles.addSortKey("ID_SGPINGR05");
		
		grdOrganizadorDetalles.getColumn("MARCA").setHeader("Marca");
		grdOrganizadorDetalles.getColumn("ID_SGPINGR05").setHeader("Codigo");
		grdOrganizadorDetalles.getColumn("DESCRIPCION").setHeader("Recurso");
		grdOrganizadorDetalles.getColumn("SGPINGR05_IMPORTE").setHeader("Importe");
		
		grdOrganizadorDetalles.getColumn("MARCA").setVisible(true);
		grdOrganizadorDetalles.getColumn("ID_SGPINGR05").setVisible(true);
		grdOrganizadorDetalles.getColumn("DESCRIPCION").setVisible(true);
		grdOrganizadorDetalles.getColumn("SGPINGR05_IMPORTE").setVisible(true);
		grdOrganizadorDetalles.adjustcolumnWidht();
		grdOrganizadorDetalles.repaint();
	}

	//ORGANIZADOR DE COTIZACIONES*******************

	private void goAltaModificaOrganizador(JAMGridEditablePressedEvent e) throws Exception{
		// Saves an organizer entry. It reads the entry's stored movements per type, deletes those
		// no longer marked, inserts the newly marked ones, updates or inserts the header row, and
		// writes header and movements in one transaction before reloading the grid.
		JAMRowSet rstTemp=grdOrganizador.getJAMGrid().getRowset();
		String[] arrSqls=null;
		JAMRowSet rstMatDB=null;
		JAMRowSet rstRhuDB=null;
		JAMRowSet rstConDB=null;
		JAMRowSet rstMatPA=null;
		JAMRowSet rstRhuPA=null;
		JAMRowSet rstConPA=null;
		// -1 stands for a new entry. Movements inserted for it carry -1 and are tied to the header
		// by the HEADER entry of the transaction.
		int intIdCab=-1;
		if(!e.getAlta()){
			intIdCab=rstTemp.getInt("ID_SGPINGR10");
		}
		arrSqls=new String[3];
		// The query order is materials, concepts, personnel, so index 1 goes to rstConDB and index
		// 2 to rstRhuDB.
		arrSqls[0]="Select * from SGPINGR11_MOV_COTIZACION WHERE RELA_SGPINGR10 = "+intIdCab+" and RELA_SGPINGR05_MATE is not null";
		arrSqls[1]="Select * from SGPINGR11_MOV_COTIZACION WHERE RELA_SGPINGR10 = "+intIdCab+" and RELA_SGPINGR05_CONC is not null";
		arrSqls[2]="Select * from SGPINGR11_MOV_COTIZACION WHERE RELA_SGPINGR10 = "+intIdCab+" and RELA_SGPINGR05_RHUM is not null";
		JAMRowSet[] rstTmp=JAMClienteDB.getRowSets(arrSqls);
		
		rstMatDB=rstTmp[0];
		rstRhuDB=rstTmp[2];
		rstConDB=rstTmp[1];
		
		// The M, R and C lists built by goEditaGrillaOrganizador hold the user's marks.
		rstMatPA=htbOrganizador.get("M");
		rstRhuPA=htbOrganizador.get("R");
		rstConPA=htbOrganizador.get("C");
		
		/*A borrar*/
		rstMatDB.beforeFirst();
		// Each stored movement is deleted when findExclude on the matching list, by resource id
		// with marca 0 excluded, returns false.
		while(rstMatDB.next()){
			if(rstMatPA.findExclude("ID_SGPINGR05",rstMatDB.getInt("RELA_SGPINGR05_MATE"),"marca",0)==false){
				rstMatDB.deleteRow();
			}
		}
		rstRhuDB.beforeFirst();
		while(rstRhuDB.next()){
			if(rstRhuPA.findExclude("ID_SGPINGR05",rstRhuDB.getInt("RELA_SGPINGR05_RHUM"),"marca",0)==false){
				rstRhuDB.deleteRow();
			}
		}
		rstConDB.beforeFirst();
		while(rstConDB.next()){
			if(rstConPA.findExclude("ID_SGPINGR05",rstConDB.getInt("RELA_SGPINGR05_CONC"),"marca",0)==false){
				rstConDB.deleteRow();
			}
		}

		/*a agregar*/
		int intIdFalso11=0;
		rstMatPA.beforeFirst();
		// Each marked candidate with no stored movement gets a new row that points at one resource
		// column and sets the other two to null.
		while(rstMatPA.next()){
			if(rstMatPA.getInt("MARCA")==1){
				if(rstMatDB.find("RELA_SGPINGR05_MATE",rstMatPA.getInt("ID_SGPINGR05"))==false){
					rstMatDB.moveToInsertRow();
					rstMatDB.updateInt("RELA_SGPINGR10",intIdCab);
					rstMatDB.updateInt("RELA_SGPINGR05_MATE",rstMatPA.getInt("ID_SGPINGR05"));
					rstMatDB.updateNull("RELA_SGPINGR05_CONC");
					rstMatDB.updateNull("RELA_SGPINGR05_RHUM");
					// Placeholder ids share one counter across the three types, so two new
					// materials and one new concept get -1, -2 and -3.
					intIdFalso11--;
					rstMatDB.updateInt("ID_SGPINGR11",intIdFalso11);
					rstMatDB.updateDateTime("SGPINGR11_FAPL",JAMLibKernel.getFecha());
					rstMatDB.insertRow();
					rstMatDB.moveToCurrentRow();
				}
			}
		}
		rstRhuPA.beforeFirst();
		while(rstRhuPA.next()){
			if(rstRhuPA.getInt("MARCA")==1){
				if(rstRhuDB.find("RELA_SGPINGR05_RHUM",rstRhuPA.getInt("ID_SGPINGR05"))==false){
					rstRhuDB.moveToInsertRow();
					rstRhuDB.updateInt("RELA_SGPINGR10",intIdCab);
					rstRhuDB.updateNull("RELA_SGPINGR05_MATE");
					rstRhuDB.updateNull("RELA_SGPINGR05_CONC");
					rstRhuDB.updateInt("RELA_SGPINGR05_RHUM",rstRhuPA.getInt("ID_SGPINGR05"));
					intIdFalso11--;
					rstRhuDB.updateInt("ID_SGPINGR11",intIdFalso11);
					rstRhuDB.updateDateTime("SGPINGR11_FAPL",JAMLibKernel.getFecha());
					rstRhuDB.insertRow();
					rstRhuDB.moveToCurrentRow();
				}
			}
		}
		rstConPA.beforeFirst();
		while(rstConPA.next()){
			if(rstConPA.getInt("MARCA")==1){
				if(rstConDB.find("RELA_SGPINGR05_CONC",rstConPA.getInt("ID_SGPINGR05"))==false){
					rstConDB.moveToInsertRow();
					rstConDB.updateInt("RELA_SGPINGR10",intIdCab);
					rstConDB.updateNull("RELA_SGPINGR05_MATE");
					rstConDB.updateInt("RELA_SGPINGR05_CONC",rstConPA.getInt("ID_SGPINGR05"));
					rstConDB.updateNull("RELA_SGPINGR05_RHUM");
					intIdFalso11--;
					rstConDB.updateInt("ID_SGPINGR11",intIdFalso11);
					rstConDB.updateDateTime("SGPINGR11_FAPL",JAMLibKernel.getFecha());
					rstConDB.insertRow();
					rstConDB.moveToCurrentRow();
				}
			}
		}
		/*grillas*/
		if(e.getAlta()){
			// A new header is inserted with id -1 (intIdCab), the same value its new movements
			// point to.
			rstTemp.moveToInsertRow();
			rstTemp.updateInt("ID_SGPINGR10",intIdCab);
		}else{
			rstTemp.moveToCurrentRow();
		}
		// Project, quotation, order index, texts, total and date are set on both add and edit.
		rstTemp.updateInt("RELA_SGPINGR01",getIdTroncal());
		rstTemp.updateInt("RELA_SGPINGR04",this.cboCotizacionesOrga.getId());
		// The order is stored as the combo index, and goEditaGrillaOrganizador selects it back by
		// that index, so combo positions must match the stored values.
		rstTemp.updateInt("SGPINGR10_ORDEN",this.cboOrden.getSelectedIndex());
		rstTemp.updateString("SGPINGR10_RESUMEN",txtResumenOrganizador.getText());
		rstTemp.updateString("SGPINGR10_NOTAS",txtNotasOrganizador.getText());
		// The stored amount is the total field: the marked amounts of all three types as last
		// summed by the detail grid's double-click.
		rstTemp.updateDouble("SGPINGR10_IMPORTE",txtImporteOrganizadorTotal.getNumber());
		rstTemp.updateDateTime("SGPINGR10_FAPL",JAMLibKernel.getFecha());
		if(e.getAlta()){
			rstTemp.insertRow();
			rstTemp.moveToCurrentRow();
		}else{
			rstTemp.updateRow();
		}
		
		/*escribir recursos*/
		JAMDataActionsGroup write=new JAMDataActionsGroup();
		// The header is queued first, and the three movement sets name it as their HEADER, so one
		// transaction writes the entry and its movements.
		write.addAction(grdOrganizador.getRowSetWrite(), new String[]{"NAME=SGPINGR10;ID_SGPINGR10"});
		write.addAction(rstMatDB, new String[]{"NAME=SGPINGR11m;ID_SGPINGR11","HEADER=SGPINGR10;RELA_SGPINGR10"});
		write.addAction(rstConDB, new String[]{"NAME=SGPINGR11c;ID_SGPINGR11","HEADER=SGPINGR10;RELA_SGPINGR10"});
		write.addAction(rstRhuDB, new String[]{"NAME=SGPINGR11r;ID_SGPINGR11","HEADER=SGPINGR10;RELA_SGPINGR10"});
		JAMClienteDB.setTransaction(write);
		
		// The organizer grid is read again for the chosen quotation, so it shows the ids now
		// stored.
		goLeeOrganizador(this.cboCotizacionesOrga.getId());
	}
	
	private void setTabMain(JAMTab argTabs, boolean logFlag){
		int i=0;
		// With logFlag true, every tab is disabled and the selected one re-enabled, locking the
		// user to it: with four tabs and index 2 selected, only tab 2 stays usable. With false,
		// all tabs are enabled.
		for(i=0;i<argTabs.getTabCount();i=i+1){
			if(logFlag){
				argTabs.setEnabledAt(i,false);
			}else{
				argTabs.setEnabledAt(i,true);
			}
		}
		if(logFlag){
			argTabs.setEnabledAt(argTabs.getSelectedIndex(),true);
		}
	}
	
	public int getIdEmpresa(){
		// Returns -1 when the combo has not been built, the same value as no selection.
		if(cboEmpresas==null){
			return -1;
		}
		return cboEmpresas.getId();
	}
	
	public int getIdCliente(){
		if(cboClientes==null){
			return -1;
		}
		return cboClientes.getId();
	}
	
	public int getIdCotizacion(){
		// The quotation set by rstLoadsGrillasDeLaCotizacion, negative for one not yet saved.
		return intIdCotizacionAct;
	}

    private void doEnviaCorreo() throws Exception{
        // Mail needs exactly one footer row selected; otherwise it throws with a message that the
        // button listener shows.
        if( (grdCotizacionesVe != null) && (grdCotizacionesVe.getSelectedRows() != null) ){
            if(grdCotizacionesVe.getRowCountReal() == 0){throw new Exception("Debe seleccionar un registro de la grilla de cotizacion");}
            if(grdCotizacionesVe.getSelectedRows().length != 1 ){throw new Exception("Debe seleccionar un solo registro de la grilla de cotizacion");}

            String[] arrSqls = new String[2];
            // The sender's address and password come from the user linked to the company combo's
            // current row.
            arrSqls[0] = "SELECT SOCUSUA41_MAIL_PERSO, SOCUSUA41_MAIL_PASSW FROM VW_ENTIDADES_CORREOS WHERE ID_SOCUSUA02 = "+cboEmpresas.getRowset().getInt("RELA_SOCUSUA02");
            // The recipient is the selected project's client, found in the client combo's rows.
            JAMRowSet rstCliente = cboClientes.getRowset();
            // find moves the client combo's rowset to that client, so the next line reads the
            // client's linked user.
            rstCliente.find("ID_SICINGR01", getSearchRowset().getInt("RELA_SICINGR01"));
            arrSqls[1] = "SELECT SOCUSUA41_MAIL_PERSO, SOCUSUA41_MAIL_PASSW FROM VW_ENTIDADES_CORREOS WHERE ID_SOCUSUA02 = "+rstCliente.getInt("RELA_SOCUSUA02");

            JAMRowSet[] rstTmp = JAMClienteDB.getRowSets(arrSqls);

            // A missing address for either side stops the action before the report picker opens.
            if(rstTmp[0].getRowcount() == 0){throw new Exception("La empresa no tiene asignado correo electronico");}
            if(rstTmp[1].getRowcount() == 0){throw new Exception("El cliente no tiene asignado correo electronico");}
        
            rstTmp[0].first();rstTmp[1].first();
            // The picker is limited to reports 2095 and 2096. Closing it without accepting sends
            // nothing.
            JAMPrinterGrd PrinterGrd = new JAMPrinterGrd( ParamJAMIdFuncUsuario(), 3, getSearchRowset().getInt("ID_SGPINGR01"), new String[]{"+","2095","+","2096"});
            PrinterGrd.setVisible(true);
            if(!PrinterGrd.getButtonAceptar()){return;}

            String tmpEmpresa = new Integer(cboEmpresas.getId()).toString();
            String strTipo     = "Cotizacion";
            // The report code decides the file name: 2096 gives Proposal, anything else gives
            // Cotizacion.
            if (PrinterGrd.JAMCodigoReporte().equalsIgnoreCase("2096")){strTipo     = "Proposal";}
            
            //redefinimos el parametro EMPRESA
            PrinterGrd.JAMParametersReset();
            if(!PrinterGrd.JAMParameters("EMPRESA", "=", tmpEmpresa)){
                showDialog("No se localizo el parametro EMPRESA");return;
            }

            JAMPrinterOut PrinterOut = new JAMPrinterOut(PrinterGrd);
            // The report is produced without being shown, under the name in strTipo, and the
            // attachment below is looked up by that name.
            PrinterOut.JAMStarOnly("0",strTipo);

            String[] arrCorreos = new String[1];
            // The only recipient is the client's address.
            arrCorreos[0] = rstTmp[1].getString("SOCUSUA41_MAIL_PERSO");//cliente

            // The sender account comes from the company's row, with a fixed display name.
            objMail.doConfigMailOfficeNet2(rstTmp[0].getString("SOCUSUA41_MAIL_PERSO"),
                                                                        rstTmp[0].getString("SOCUSUA41_MAIL_PASSW"),
                                                                        "SGP - Sistema de Gestion de Proyectos");

            objMail.doAsunto("Correo Automatico: Formato de Cotizacion");
            objMail.doDirecciones(arrCorreos);
            // The body is empty; the attached PDF carries the content.
            objMail.doMensajeTEXT("");
        
            String[][] arrArchivos = new String[1][2];
            // The attachment path is the local image root plus the type name, so report 2096
            // attaches Proposal.PDF under that same file name.
            arrArchivos[0][0] = JAMLibKernel.JAMURL_ROOT_LOCAL_IMG+strTipo+".PDF";
            arrArchivos[0][1] = strTipo+".PDF";
            objMail.doAdjuntaArchivos(arrArchivos);

            // The result of doEnviarCorreo picks the success or failure dialog.
            if(objMail.doEnviarCorreo()){JAMUtil.showDialog("Correo Electronico Enviado");}
            else{JAMUtil.showDialog("Error al Enviar Correo Electronico");}
    	}else{throw new Exception("Debe seleccionar un registro de la grilla de cotizacion");}
    }

    private void doFiltraDatos()throws Exception{

        // A company is required before any filter runs.
        if(this.cboEmpresas.getId() == -1){throw new Exception("Debe seleccionar la empresa");}
        JAMSetCursorOn();
        String[] arrSqls = new String[1];

        // No filter shows all the company's projects, the same query that rstGrillaPrincipal runs.
        if(cboFiltrosBusqueda.getId() == -1){
            arrSqls = new String[1];
            arrSqls[0] = "SELECT * FROM GRID_SGPINGR01 WHERE RELA_SOCSYST01 = "+this.cboEmpresas.getId();
            JAMRowSet[] rstRecibe = JAMClienteDB.getRowSets(arrSqls);
            doCargaGrillaPrincipal(rstRecibe[0]);

        }else if(cboFiltrosBusqueda.getRowset().getString("SOCSYST10_CODIGO").equalsIgnoreCase("SEMAFORO")){
            // A filter whose code is SEMAFORO calls the semaphore procedure for the company and
            // uses the colored grid layout.
            arrSqls[0] = "SELECT * FROM PRD_SGPINGR01_SEMAFORO("+this.cboEmpresas.getId()+")";
            JAMRowSet[] rstRecibe = JAMClienteDB.getRowSets(arrSqls);
            doCargaGrillaPrincipalConSemaforo(rstRecibe[0]);

        }else{
            // Other filters call PRD_SGPINGR01_FILTROS with the filter id. Results are limited to
            // SGPINGR01_FAPL dates between both pickers only when both are set; one empty picker
            // drops the range.
            if(!datFechaDesde.isEmpty() && !datFechaHasta.isEmpty()){
                // Bounds are written as quoted day.month.year literals using the fecha format.
                String tmpFechaDesde = "'"+fecha.format(datFechaDesde.getDate())+"'";
                String tmpFechaHasta = "'"+fecha.format(datFechaHasta.getDate())+"'";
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
        // Semaphore rows are quotation rows with COLOR and ORDEN columns, sorted by ORDEN, which
        // stays hidden.
        getSelectionGrid().setSortedView(new JAMSortedView(rstRowSet));
        getSelectionGrid().setAllColumnsVisible(true);
        getSelectionGrid().setSemaforo(true);
        getSelectionGrid().addSortKey("ORDEN");
        
        getSelectionGrid().getColumn("SGPINGR04_DOCNRO").setHeader("Cotizacion");
        // The COLOR column gets an empty header.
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
        
        
        getSelectionGrid().getColumn("ORDEN").setVisible(false);
        getSelectionGrid().getColumn("rela_socsyst10").setVisible(false);
        getSelectionGrid().getColumn("rela_socusua02").setVisible(false);
        getSelectionGrid().getColumn("rela_socsyst01").setVisible(false);
        getSelectionGrid().getColumn("RELA_SGPINGR04").setVisible(false);
        getSelectionGrid().getColumn("SGPINGR04_CANCELADA").setVisible(false);
        getSelectionGrid().getColumn("SGPINGR01_CERRADO").setVisible(false);
        
        // Unlike doCargaGrillaPrincipal, no row is selected here, and the footer grid and click
        // listener are left as they were.
        getSelectionGrid().adjustcolumnWidht();
        getSelectionGrid().repaint();
        
    }

    private void doCargaGrillaPrincipal(JAMRowSet rstRowSet) throws Exception{
        // Replaces the main grid's view with the given rows, sorted by project id, and hides the
        // relation, note and flag columns.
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

        // With rows, the first is selected and the search rowset moved to it, so
        // goEventoGridCotizacionesVe reads its id. With none, a copy of the empty template keeps
        // the footer columns.
        if(getSelectionGrid().getRowCountReal() != 0){
            //se coloca la seleccion en el primer registro y se refrescan las cotizaciones
            getSelectionGrid().setSelectionRow(0, 0);
            getSearchRowset().first();
            goEventoGridCotizacionesVe();
        }else{doCargaGrillaCotizaciones((JAMRowSet) rstGrillaCotVacio.createCopy());}

        JTable tblGrillaPrincipal = this.getSelectionGrid().retornaGrilla();
        // A click on the main grid refreshes the quote grid for the clicked project; errors are
        // shown in a dialog instead of being thrown. The previous load's listener is removed.
        tblGrillaPrincipal.removeMouseListener(mouGrillaPrincipal);
        tblGrillaPrincipal.addMouseListener(mouGrillaPrincipal = new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                        try {goEventoGridCotizacionesVe();} catch (Exception ex) {JAMUtil.showDialog(ex.getMessage());}
                }});
    }
    
    private void doCargaGrillaCotizaciones(JAMRowSet rstRowSet) throws Exception{
        // Loads the footer grid sorted by document number. ID_SGPINGR04 is hidden, but
        // EventoReporte still reads it from the grid rowset.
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
    	// Built on first call. Adding the main tab set here builds every tab and grid below it.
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
    		// Tab indexes: 0 Datos, 1 Seguimiento, 2 Cotizaciones, 3 Organizador. The change
    		// listener below tests for index 3.
    		tabMain.addTab("Datos", new ImageIcon(getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/pymes/datos.png")), getPnlTabDatos(), null);
    		tabMain.addTab("Seguimiento", new ImageIcon(getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/pymes/imagenes.png")), getPnlTabSeguimientos(), null);
    		tabMain.addTab("Cotizaciones", new ImageIcon(getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/pymes/proveedores.png")), getPnlTabCotizaciones(), null);
    		tabMain.addTab("Organizador", new ImageIcon(getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/pymes/cuentas.png")), getPnlTabOrganizador(), null);
    		
    		tabMain.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					JAMCursor.setCursorOn(tabMain);
					// Opening the Organizador tab loads its grid for quotation -1 and rebuilds the
					// quotation combo from the quotation grid's rowset, so quotations added in
					// this session are listed too.
					if(tabMain.getSelectedIndex() == 3){
						try{
							JAMCursor.setCursorOn(cboCotizacionesOrga);
							goLeeOrganizador(-1);
							cboCotizacionesOrga.setEnabled(true);
			                cboCotizacionesOrga.setModel(new JAMComboView(grdCotizaciones.getJAMGrid().getRowset(), "ID_SGPINGR04", "SGPINGR04_RESUMEN"));
							JAMCursor.setCursorOff(cboCotizacionesOrga);
						}catch(Exception e1){JAMCursor.setCursorOff(cboCotizacionesOrga);JAMUtil.showDialog(e1.getMessage(),objThis);}
					}
					JAMCursor.setCursorOff(tabMain);
				}
			});
    		
    	}
    	return tabMain;
    }
    
    private JPanel getPnlTabCotizaciones() {
    	if (pnlTabCotizaciones == null) {
    		pnlTabCotizaciones = new JPanel();
    		pnlTabCotizaciones.setLayout(JAMUtil.JAMBorderLayout(5, 5));

    		pnlTabCotizaciones.add(getGrdCotizaciones(),BorderLayout.CENTER);
    	}
    	return pnlTabCotizaciones;
    }

    private JPanel getPnlTabSeguimientos() {
    	if (pnlTabSeguimientos == null) {
    		pnlTabSeguimientos = new JPanel();
    		pnlTabSeguimientos.setLayout(JAMUtil.JAMBorderLayout(5, 5));
    		pnlTabSeguimientos.add(getGrdSeguimientos(),BorderLayout.CENTER);
    	}
    	return pnlTabSeguimientos;
    }

    private JPanel getPnlTabDatos() {
    	if (pnlTabDatos == null) {
    		pnlTabDatos = new JPanel();
    		// Null layout: children are placed by the bounds set in their getters, in rows at y 5,
    		// 30, 55, 80, 105, 130 and 235.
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
                // The follow-up helper is this grid's editor panel.
                grdSeguimientos = new JAMGridEditable(getObjSeguimiento(), this, "SEGUIMIENTO");
            }
            grdSeguimientos.addJAMGridEditableListener(new JAMGridEditablePressedListener() {
                public void eventJAMGridEditable(JAMGridEditablePressedEvent e) {
                    // 0: modificar, 1: borrar, 2: confirmar, 3: deshacer
                    switch (e.getTipoEvent()) {
                        case 0:
                            try {
                                // Add and edit open the helper's editor and lock the main tabs to
                                // the current one; a failure cancels the event.
                                objSeguimiento.setUpdate(grdSeguimientos, 0);
                            } catch (Exception ex) {
                                showDialog(ex.getMessage());
                                e.setCancela(true);
                                return;
                            }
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
                                // A false getUpdate keeps the editor open by cancelling the
                                // confirm.
                                if (!objSeguimiento.getUpdate()) {
                                    e.setCancela(true);return;
                                }
                            } catch (Exception ex) {
                                showDialog(ex.getMessage());
                                e.setCancela(true);return;
                            }
                            // Confirm and undo both unlock the main tabs.
                            setTabMain(tabMain, false);
                            break;
                        case 3:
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

	/**
	 * <p>Title: sgpingr01</p>
	 * <p>Description: Cotizaciones con sus datos, recursos, avances, facturacion,</p>
	 * <p> compras y pedidos.</p>
	 */
	private JAMGridEditable getGrdCotizaciones() {

		if (grdCotizaciones == null) {
			if (this == null){
				grdCotizaciones = new JAMGridEditable();
			}else{
				// pnlCotizaciones, which holds the quotation sub-tabs, is this grid's editor
				// panel.
				grdCotizaciones = new JAMGridEditable(getPnlCotizaciones(), this, "COTIZA");
			}
			grdCotizaciones.addJAMGridEditableListener(new JAMGridEditablePressedListener(){
				public void eventJAMGridEditable(JAMGridEditablePressedEvent e){
					try{
						// The busy cursor is turned off on both the normal and the error path; any
						// exception is shown and the event cancelled.
						JAMCursor.setCursorOn(grdCotizaciones);
						goEventosGrillasCotizacion(e);
						JAMCursor.setCursorOff(grdCotizaciones);
					}catch (SQLException ex) {
						JAMCursor.setCursorOff(grdCotizaciones);
						showDialog(ex.getMessage());
						e.setCancela(true);
					}catch (Exception ex) {
						JAMCursor.setCursorOff(grdCotizaciones);
						showDialog(ex.getMessage());
						e.setCancela(true);
					}
				}
			});
		}
		return grdCotizaciones;
	}

	/**
	 * This method initializes pnlCotizaciones
	 * @return javax.swing.JPanel
	 */
	private JPanel getPnlCotizaciones() {
		if (pnlCotizaciones == null) {
			pnlCotizaciones = new JPanel();
			pnlCotizaciones.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlCotizaciones.setSize(new Dimension(754, 420));
			pnlCotizaciones.add(getTabCotizaciones(), BorderLayout.CENTER);
		}
		return pnlCotizaciones;
	}

	/**
	 * This method initializes tabCotizaciones
	 * @return JAMTab
	 */
	private JAMTab getTabCotizaciones() {
		if (tabCotizaciones == null) {
			// Sub-tab indexes: 0 Datos, 1 Recursos, 2 Avances, 3 Facturacion, 4 Compras, 5
			// Pedidos. setTabMain locks the user to one of them during sub-grid edits.
			tabCotizaciones = new JAMTab();
			tabCotizaciones.addTab("Datos", new ImageIcon(getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/pymes/datos.png")), getPnlTabDatosCotizaciones(), null);
			tabCotizaciones.addTab("Recursos", new ImageIcon(getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/pymes/imagenes.png")), getPnlTabRecursos(), null);
			tabCotizaciones.addTab("Avances", new ImageIcon(getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/pymes/proveedores.png")), getPnlTabAvances(), null);
			tabCotizaciones.addTab("Facturacion", new ImageIcon(getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/pymes/impuestos.png")), getPnlTabFacturacion(), null);
			tabCotizaciones.addTab("Compras", new ImageIcon(getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/pymes/componentes.png")), getPnlTabCompras(), null);
			tabCotizaciones.addTab("Pedidos", new ImageIcon(getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/pymes/configuracion.png")), getPnlTabSolicitudes(), null);
			// Any sub-tab change recomputes the total from the three resource grids, so editing
			// resources and returning to Datos shows the new figure.
			tabCotizaciones.addChangeListener(new ChangeListener(){
				public void stateChanged(ChangeEvent e){
					/** Para calcular el total de la cotizacion */
					txtTotCotizacion.setNumber(grdInventarios.getSumaColumna()
							+ grdConceptos.getSumaColumna() + grdPersonal.getSumaColumna());

				}
			});
		}
		return tabCotizaciones;
	}

	/**
	 * This method initializes pnlTabDatosCotizaciones
	 * @return javax.swing.JPanel
	 */
	private JPanel getPnlTabDatosCotizaciones() {
		if (pnlTabDatosCotizaciones == null) {
			pnlTabDatosCotizaciones = new JPanel();
			// Null layout: fields are placed by their bounds, mostly at x 5, with the due date
			// beside the margin on the same row.
			pnlTabDatosCotizaciones.setLayout(null);

			pnlTabDatosCotizaciones.add(getPnlResumenCotizacion(), null);
			pnlTabDatosCotizaciones.add(getPnlSobreUtilidad(), null);
			pnlTabDatosCotizaciones.add(getPnlFechaINI(), null);
			pnlTabDatosCotizaciones.add(getPnlFechaFIN(), null);
			pnlTabDatosCotizaciones.add(getPnlFechaVTO(), null);
			pnlTabDatosCotizaciones.add(getPnlNroDoc(), null);

			pnlTabDatosCotizaciones.add(getPnlOrdCompra(), null);
			pnlTabDatosCotizaciones.add(getPnlTotCotizacion(), null);
			pnlTabDatosCotizaciones.add(getPnlMoneda(), null);

			pnlTabDatosCotizaciones.add(getPnlCancelada(), null);

		}
		return pnlTabDatosCotizaciones;
	}

	/**
	 * This method initializes pnlTabRecursos
	 * @return javax.swing.JPanel
	 */
	private JPanel getPnlTabRecursos() {
		if (pnlTabRecursos == null) {
			pnlTabRecursos = new JPanel();
			pnlTabRecursos.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlTabRecursos.add(getPnlTipoInput(), BorderLayout.NORTH);
			// The three resource grids are created here but not added; goEventoCboTipoRecursos
			// adds the chosen one at CENTER.
			getGrdInventarios();
			getGrdConceptos();
			getGrdPersonal();
			grdInventarios.setVisible(false);
			grdConceptos.setVisible(false);
			grdPersonal.setVisible(false);
		}
		return pnlTabRecursos;
	}

	private JPanel getPnlTabAvances(){
		if (pnlTabAvances == null) {
			pnlTabAvances = new JPanel();
			pnlTabAvances.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlTabAvances.add(getGrdAvances(), BorderLayout.CENTER);
		}
		return pnlTabAvances;
	}

	private JPanel getPnlTabFacturacion(){
		if (pnlTabFacturacion == null) {
			pnlTabFacturacion = new JPanel();
			pnlTabFacturacion.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlTabFacturacion.add(getGrdFacturacion(), BorderLayout.CENTER);
		}
		return pnlTabFacturacion;
	}

	private JPanel getPnlTabCompras(){
		if (pnlTabCompras == null) {
			pnlTabCompras = new JPanel();
			pnlTabCompras.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlTabCompras.add(getGrdCompras(), BorderLayout.CENTER);
		}
		return pnlTabCompras;
	}

	private JPanel getPnlTabSolicitudes(){
		if (pnlTabSolicitudes == null) {
			pnlTabSolicitudes = new JPanel();
			pnlTabSolicitudes.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlTabSolicitudes.add(getGrdSolicitudes(), BorderLayout.CENTER);
		}
		return pnlTabSolicitudes;
	}

	private JAMGridEditable getGrdAvances(){
		if (grdAvances == null) {
			if (this == null){
				grdAvances = new JAMGridEditable();
			}else{
				// The advances helper is this grid's editor panel. Its events follow the same add,
				// edit, confirm, undo and delete handling as the resource grids.
				grdAvances = new JAMGridEditable(getObjAvances(), this, "AVANCE");
			}
			grdAvances.addJAMGridEditableListener(new JAMGridEditablePressedListener(){
				public void eventJAMGridEditable(JAMGridEditablePressedEvent e){
					switch (e.getTipoEvent()) {
						case 0 :
							try{
								objAvances.setUpdate(grdAvances, 0);
							}catch (Exception ex) {
								showDialog(ex.getMessage());
								e.setCancela(true);
								return;
							}
							// While an advance is edited, the quotation editor buttons are
							// disabled and the sub-tabs locked to the current one.
							grdCotizaciones.setEnabledButtonsEdit(false);
							setTabMain(tabCotizaciones, true);
							break;
						case 1 :
							try{
								objAvances.setUpdate(grdAvances, 1);
							}catch (Exception ex) {
								showDialog(ex.getMessage());
								e.setCancela(true);
								return;
							}
							grdCotizaciones.setEnabledButtonsEdit(false);
							setTabMain(tabCotizaciones, true);
							break;
						case 2 :
							try{
								if (!objAvances.getUpdate()) {
									e.setCancela(true);
									return;
								}
							}catch (Exception ex) {
								showDialog(ex.getMessage());
								e.setCancela(true);
								return;
							}
							grdCotizaciones.setEnabledButtonsEdit(true);
							setTabMain(tabCotizaciones, false);
							setButtonEnabled(6, false);
							setButtonEnabled(7, false);
							break;
						case 3 :
							grdCotizaciones.setEnabledButtonsEdit(true);
							setTabMain(tabCotizaciones, false);
							setButtonEnabled(6, false);
							setButtonEnabled(7, false);
							break;
						// Delete is passed to the helper only when the grid has rows; errors are
						// shown without cancelling.
						case 4 :
							if (grdAvances.getJAMGrid().getRowCountReal() != 0){
								try{
									objAvances.rstDeleteRow(grdAvances);
								}catch (SQLException ex) {
									showDialog("ERROR INESPERADO : " + ex.getMessage());
								}catch (Exception ex) {
									showDialog("ERROR INESPERADO : " + ex.getMessage());
								}
							}
							break;
						default :
							break;
					}
				}
			});
		}
		return grdAvances;
	}

	private JAMGridEditable getGrdFacturacion(){
		if (grdFacturacion == null) {
			if (this == null){
				grdFacturacion = new JAMGridEditable();
			}else{
				grdFacturacion = new JAMGridEditable(getObjFacturacion(), this);
			}
			// The footer total adds the billing percentages: rows of 30 and 70 show 100.
			grdFacturacion.setSumaColumna("Total % de Cobranza :", "SGPINGR07_FPORC");
			grdFacturacion.addJAMGridEditableListener(new JAMGridEditablePressedListener(){
				public void eventJAMGridEditable(JAMGridEditablePressedEvent e){
					switch (e.getTipoEvent()) {
						case 0 :
							try{
								objFacturacion.setUpdate(grdFacturacion, 0);
							}catch (Exception ex) {
								showDialog(ex.getMessage());
								e.setCancela(true);
								return;
							}
							grdCotizaciones.setEnabledButtonsEdit(false);
							setTabMain(tabCotizaciones, true);
							break;
						case 1 :
							try{
								objFacturacion.setUpdate(grdFacturacion, 1);
							}catch (Exception ex) {
								showDialog(ex.getMessage());
								e.setCancela(true);
								return;
							}
							grdCotizaciones.setEnabledButtonsEdit(false);
							setTabMain(tabCotizaciones, true);
							break;
						case 2 :
							try{
								if (!objFacturacion.getUpdate()) {
									e.setCancela(true);
									return;
								}
							}catch (Exception ex) {
								showDialog(ex.getMessage());
								e.setCancela(true);
								return;
							}
							grdCotizaciones.setEnabledButtonsEdit(true);
							setTabMain(tabCotizaciones, false);
							setButtonEnabled(6, false);
							setButtonEnabled(7, false);
							break;
						case 3 :
							grdCotizaciones.setEnabledButtonsEdit(true);
							setTabMain(tabCotizaciones, false);
							setButtonEnabled(6, false);
							setButtonEnabled(7, false);
							break;
						case 4 :
							if (grdFacturacion.getJAMGrid().getRowCountReal() != 0){
								try{
									objFacturacion.rstDeleteRow(grdFacturacion);
								}catch (SQLException ex) {
									showDialog("ERROR INESPERADO : " + ex.getMessage());
								}catch (Exception ex) {
									showDialog("ERROR INESPERADO : " + ex.getMessage());
								}
							}
							break;
						default :
							break;
					}
				}
			});
		}
		return grdFacturacion;
	}

	private JAMGridEditable getGrdCompras(){
		if (grdCompras == null) {
			if (this == null){
				grdCompras = new JAMGridEditable();
			}else{
				// Purchases use the same add, edit, confirm, undo and delete handling as the
				// advances grid.
				grdCompras = new JAMGridEditable(getObjCompras(), this);
			}
			grdCompras.addJAMGridEditableListener(new JAMGridEditablePressedListener(){
				public void eventJAMGridEditable(JAMGridEditablePressedEvent e){
					switch (e.getTipoEvent()) {
						case 0 :
							try{
								objCompras.setUpdate(grdCompras, 0);
							}catch (Exception ex) {
								showDialog(ex.getMessage());
								e.setCancela(true);
								return;
							}
							grdCotizaciones.setEnabledButtonsEdit(false);
							setTabMain(tabCotizaciones, true);
							break;
						case 1 :
							try{
								objCompras.setUpdate(grdCompras, 1);
							}catch (Exception ex) {
								showDialog(ex.getMessage());
								e.setCancela(true);
								return;
							}
							grdCotizaciones.setEnabledButtonsEdit(false);
							setTabMain(tabCotizaciones, true);
							break;
						case 2 :
							try{
								if (!objCompras.getUpdate()) {
									e.setCancela(true);
									return;
								}
							}catch (Exception ex) {
								showDialog(ex.getMessage());
								e.setCancela(true);
								return;
							}
							grdCotizaciones.setEnabledButtonsEdit(true);
							setTabMain(tabCotizaciones, false);
							setButtonEnabled(6, false);
							setButtonEnabled(7, false);
							break;
						case 3 :
							grdCotizaciones.setEnabledButtonsEdit(true);
							setTabMain(tabCotizaciones, false);
							setButtonEnabled(6, false);
							setButtonEnabled(7, false);
							break;
						case 4 :
							if (grdCompras.getJAMGrid().getRowCountReal() != 0){
								try{
									objCompras.rstDeleteRow(grdCompras);
								}catch (SQLException ex) {
									showDialog("ERROR INESPERADO : " + ex.getMessage());
								}catch (Exception ex) {
									showDialog("ERROR INESPERADO : " + ex.getMessage());
								}
							}
							break;
						default :
							break;
					}
				}
			});
		}
		return grdCompras;
	}

	private JAMGridEditable getGrdSolicitudes(){
		if (grdSolicitudes == null) {
			if (this == null){
				grdSolicitudes = new JAMGridEditable();
			}else{
				// Requests use the same add, edit, confirm, undo and delete handling as the
				// advances grid.
				grdSolicitudes = new JAMGridEditable(getObjSolicitudes(), this);
			}
			grdSolicitudes.addJAMGridEditableListener(new JAMGridEditablePressedListener(){
				public void eventJAMGridEditable(JAMGridEditablePressedEvent e){
					switch (e.getTipoEvent()) {
						case 0 :
							try{
								objSolicitudes.setUpdate(grdSolicitudes, 0);
							}catch (Exception ex) {
								showDialog(ex.getMessage());
								e.setCancela(true);
								return;
							}
							grdCotizaciones.setEnabledButtonsEdit(false);
							setTabMain(tabCotizaciones, true);
							break;
						case 1 :
							try{
								objSolicitudes.setUpdate(grdSolicitudes, 1);
							}catch (Exception ex) {
								showDialog(ex.getMessage());
								e.setCancela(true);
								return;
							}
							grdCotizaciones.setEnabledButtonsEdit(false);
							setTabMain(tabCotizaciones, true);
							break;
						case 2 :
							try{
								if (!objSolicitudes.getUpdate()) {
									e.setCancela(true);
									return;
								}
							}catch (Exception ex) {
								showDialog(ex.getMessage());
								e.setCancela(true);
								return;
							}
							grdCotizaciones.setEnabledButtonsEdit(true);
							setTabMain(tabCotizaciones, false);
							setButtonEnabled(6, false);
							setButtonEnabled(7, false);
							break;
						case 3 :
							grdCotizaciones.setEnabledButtonsEdit(true);
							setTabMain(tabCotizaciones, false);
							setButtonEnabled(6, false);
							setButtonEnabled(7, false);
							break;
						case 4 :
							if (grdSolicitudes.getJAMGrid().getRowCountReal() != 0){
								try{
									objSolicitudes.rstDeleteRow(grdSolicitudes);
								}catch (SQLException ex) {
									showDialog("ERROR INESPERADO : " + ex.getMessage());
								}catch (Exception ex) {
									showDialog("ERROR INESPERADO : " + ex.getMessage());
								}
							}
							break;
						default :
							break;
					}
				}
			});
		}
		return grdSolicitudes;
	}

	private sgpingr01Seguimiento getObjSeguimiento()
	{
		if( objSeguimiento == null )
		{
			if( this == null )
				objSeguimiento = new sgpingr01Seguimiento();
			else
				objSeguimiento = new sgpingr01Seguimiento( this );
			
			objSeguimiento.setSize( new Dimension(42,44) );
		}
		
		return objSeguimiento;
	}

	private sgpingr01Recursos getObjRecursosProd()
	{
		// Created once. The index passed to the constructor (0 here, 1 for concepts, 2 for
		// personnel) matches the modality that goEventosGrillasRecursos uses.
		if( objRecursosProd == null )
		{
			if( this == null )
				objRecursosProd = new sgpingr01Recursos();
			else
				objRecursosProd = new sgpingr01Recursos( this, 0 );
			
			objRecursosProd.setSize( new Dimension(40,40) );
		}
		
		return objRecursosProd;
	}

	private sgpingr01Recursos getObjRecursosConc()
	{
		if( objRecursosConc == null )
		{
			if( this == null )
				objRecursosConc = new sgpingr01Recursos();
			else
				objRecursosConc = new sgpingr01Recursos( this, 1 );
			
			objRecursosConc.setSize( new Dimension(40,40) );
		}
		
		return objRecursosConc;
	}

	private sgpingr01Recursos getObjRecursosPers()
	{
		if( objRecursosPers == null )
		{
			if( this == null )
				objRecursosPers = new sgpingr01Recursos();
			else
				objRecursosPers = new sgpingr01Recursos( this, 2 );
			
			objRecursosPers.setSize( new Dimension(40,40) );
		}
		
		return objRecursosPers;
	}

	private sgpingr01Avances getObjAvances()
	{
		if( objAvances == null )
		{
			if( this == null )
				objAvances = new sgpingr01Avances();
			else
				objAvances = new sgpingr01Avances( this );
			
			objAvances.setSize( new Dimension(38,40) );
		}
		
		return objAvances;
	}

	private sgpingr01Facturacion getObjFacturacion()
	{
		if( objFacturacion == null )
		{
			if( this == null )
				objFacturacion = new sgpingr01Facturacion();
			else
				objFacturacion = new sgpingr01Facturacion( this );
			
			objFacturacion.setSize( new Dimension(40,40) );
		}
		
		return objFacturacion;
	}

	private sgpingr01Compras getObjCompras()
	{
		if( objCompras == null )
		{
			if( this == null )
				objCompras = new sgpingr01Compras();
			else
				objCompras = new sgpingr01Compras( this );
			
			objCompras.setSize( new Dimension(36,43) );
		}
		
		return objCompras;
	}

	private sgpingr01Solicitudes getObjSolicitudes()
	{
		if( objSolicitudes == null )
		{
			if( this == null )
				objSolicitudes = new sgpingr01Solicitudes();
			else
				objSolicitudes = new sgpingr01Solicitudes( this );
			
			objSolicitudes.setSize( new Dimension(43,43) );
		}
		
		return objSolicitudes;
	}

	private JPanel getPnlClientes()
	{
		if( pnlClientes == null )
		{
			pnlClientes = new JPanel();
			pnlClientes.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			// Row at y 5 of the Datos tab; the client button on the right opens the client form.
			pnlClientes.setBounds(new java.awt.Rectangle(5,5,736,21));
			pnlClientes.add(getLblClientes(), "West");
			pnlClientes.add(getBtoClientes(),   "East");
			pnlClientes.add(getCboClientes(), "Center");
		}
		
		return pnlClientes;
	}

	private JAMLabel getLblClientes()
	{
		if( lblClientes == null )
		{
			lblClientes = new JAMLabel( 1 );
			lblClientes.setPreferredSize(new java.awt.Dimension(140,21));
			lblClientes.setIconInput( 1 );
			lblClientes.setText("Cliente :");
		}

		return lblClientes;
	}

	private JAMButtonAcceso getBtoClientes()
	{
		if( btoClientes == null )
		{
			btoClientes = new JAMButtonAcceso();
			btoClientes.setPreferredSize(new java.awt.Dimension(30,21));
			btoClientes.addActionListener( new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					JAMCursor.setCursorOn( btoClientes );
					// Opens the client maintenance form by class name, with the busy cursor on the
					// button while it loads.
					JAMLibKernel.JAMFormCall("mx.com.dorlavio.jamsica.SicIngr01");
					JAMCursor.setCursorOff( btoClientes );
				}
			});
		}
		
		return btoClientes;
	}

	private JAMCombo getCboClientes()
	{
		if( cboClientes == null )
		{
			cboClientes = new JAMCombo();
			// Choosing a client reloads its references and birthday under the busy cursor.
			cboClientes.addActionListener( new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					JAMSetCursorOn();
					goEventoCboClientes();
					JAMSetCursorOff();
				}
			});
		}

		return cboClientes;
	}

	private JPanel getPnlDescripcion()
	{
		if( pnlDescripcion == null )
		{
			pnlDescripcion = new JPanel();
			pnlDescripcion.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlDescripcion.setBounds(new java.awt.Rectangle(5,80,736,21));
			pnlDescripcion.add(getLblDescripcion(), "West");
			pnlDescripcion.add(getTxtDescripcion(),   "Center");
		}

		return pnlDescripcion;
	}

	private JAMLabel getLblDescripcion()
	{
		if( lblDescripcion == null )
		{
			lblDescripcion = new JAMLabel( 1 );
			lblDescripcion.setPreferredSize(new java.awt.Dimension(140,21));
			lblDescripcion.setIconInput( 1 );
			lblDescripcion.setText("Descripcion :");
		}
		
		return lblDescripcion;
	}

	private JAMInputText getTxtDescripcion()
	{
		if( txtDescripcion == null )
		{
			txtDescripcion = new JAMInputText( 190 );
		}

		return txtDescripcion;
	}

	private JPanel getPnlNotas()
	{
		if( pnlNotas == null )
		{
			pnlNotas = new JPanel();
			pnlNotas.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			// The notes area fills the lower part of the tab, 221 pixels high from y 235.
			pnlNotas.setBounds(new java.awt.Rectangle(5,235,736,221));
			pnlNotas.add(getLblNotas(),         "North");
			pnlNotas.add(getTxtNotas(), "Center");
		}

		return pnlNotas;
	}

	private JAMLabel getLblNotas()
	{
		if( lblNotas == null )
		{
			lblNotas = new JAMLabel( 1 );
			lblNotas.setPreferredSize(new java.awt.Dimension(120,21));
			lblNotas.setText("Descripcion detallada del prospecto o proyecto");
			lblNotas.setIconInput( 0 );
			lblNotas.setHorizontalAlignment( SwingConstants.CENTER );
		}

		return lblNotas;
	}

	private JAMAreaTexto getTxtNotas()
	{
		if( txtNotas == null )
		{
			txtNotas = new JAMAreaTexto();
		}

		return txtNotas;
	}

	private JPanel getPnlNroDoc()
	{
		if( pnlNroDoc == null )
		{
			pnlNroDoc = new JPanel();
			pnlNroDoc.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlNroDoc.setPreferredSize(new java.awt.Dimension(387,21));
			pnlNroDoc.setBounds(new java.awt.Rectangle(5,5,386,21));
			pnlNroDoc.add(getLblDocNro(), "West");
			pnlNroDoc.add(getTxtDocNro(),   "Center");
		}

		return pnlNroDoc;
	}

	private JAMLabel getLblDocNro()
	{
		if( lblDocNro == null )
		{
			lblDocNro = new JAMLabel( 1 );
			lblDocNro.setPreferredSize(new java.awt.Dimension(140,21));
			lblDocNro.setIconInput( 1 );
			lblDocNro.setText("Cotizacion No. : ");
		}

		return lblDocNro;
	}

	private JAMInputText getTxtDocNro()
	{
		if( txtDocNro == null )
		{
			txtDocNro = new JAMInputText();
			// Read-only: it shows the stored document number, or "...pendiente..." for a new
			// quotation.
			txtDocNro.setEditable( false );
		}

		return txtDocNro;
	}

	private JPanel getPnlResumenCotizacion()
	{
		if( pnlResumenCotizacion == null )
		{
			pnlResumenCotizacion = new JPanel();
			pnlResumenCotizacion.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlResumenCotizacion.setBounds(new java.awt.Rectangle(5,55,741,21));
			pnlResumenCotizacion.add(getLblResumenCotizacion(), "West");
			pnlResumenCotizacion.add(getTxtResumen(),   "Center");
		}

		return pnlResumenCotizacion;
	}

	private JAMLabel getLblResumenCotizacion()
	{
		if( lblResumenCotizacion == null )
		{
			lblResumenCotizacion = new JAMLabel( 1 );
			lblResumenCotizacion.setPreferredSize(new java.awt.Dimension(140,21));
			lblResumenCotizacion.setIconInput( 1 );
			lblResumenCotizacion.setText("Descripcion :");
		}

		return lblResumenCotizacion;
	}

	private JAMInputText getTxtResumen()
	{
		if( txtResumen == null )
		{
			txtResumen = new JAMInputText( 190 );
		}

		return txtResumen;
	}

	private JPanel getPnlSobreUtilidad()
	{
		if( pnlSobreUtilidad == null )
		{
			pnlSobreUtilidad = new JPanel();
			pnlSobreUtilidad.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlSobreUtilidad.setBounds(new java.awt.Rectangle(5,80,246,21));
			pnlSobreUtilidad.setPreferredSize(new java.awt.Dimension(220,21));
			pnlSobreUtilidad.add(getLblSobreUtilidad(), "West");
			pnlSobreUtilidad.add(getTxtSobreUtilidad(),   "Center");
		}

		return pnlSobreUtilidad;
	}

	private JAMLabel getLblSobreUtilidad()
	{
		if( lblSobreUtilidad == null )
		{
			lblSobreUtilidad = new JAMLabel( 1 );
			lblSobreUtilidad.setPreferredSize(new java.awt.Dimension(140,21));
			lblSobreUtilidad.setIconInput( 1 );
			lblSobreUtilidad.setText("Sobre Utilidad :");
		}

		return lblSobreUtilidad;
	}

	private JAMInputNumber getTxtSobreUtilidad()
	{
		if( txtSobreUtilidad == null )
		{
			txtSobreUtilidad = new JAMInputNumber( 12, JAMInputNumber.JAMDBL );
		}

		return txtSobreUtilidad;
	}

	private JPanel getPnlFechaINI()
	{
		if( pnlFechaINI == null )
		{
			pnlFechaINI = new JPanel();
			pnlFechaINI.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlFechaINI.setBounds(new java.awt.Rectangle(5,105,387,21));
			pnlFechaINI.setPreferredSize(new java.awt.Dimension(387,21));
			pnlFechaINI.add(getLblFechaINI(), "West");
			pnlFechaINI.add(getDatFechaINI(),   "Center");
		}

		return pnlFechaINI;
	}

	private JAMLabel getLblFechaINI()
	{
		if( lblFechaINI == null )
		{
			lblFechaINI = new JAMLabel( 1 );
			lblFechaINI.setPreferredSize(new java.awt.Dimension(140,21));
			lblFechaINI.setIconInput( 1 );
			lblFechaINI.setText("Fecha Inicio : ");
		}

		return lblFechaINI;
	}

	private JDateChooser getDatFechaINI()
	{
		if( datFechaINI == null )
		{
			datFechaINI = new JDateChooser();
		}

		return datFechaINI;
	}

	private JPanel getPnlFechaFIN()
	{
		if( pnlFechaFIN == null )
		{
			pnlFechaFIN = new JPanel();
			pnlFechaFIN.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlFechaFIN.setBounds(new java.awt.Rectangle(5,130,387,21));
			pnlFechaFIN.setPreferredSize(new java.awt.Dimension(387,21));
			pnlFechaFIN.add(getLblFechaFIN(), "West");
			pnlFechaFIN.add(getDatFechaFIN(),   "Center");
		}

		return pnlFechaFIN;
	}

	private JAMLabel getLblFechaFIN()
	{
		if( lblFechaFIN == null )
		{
			lblFechaFIN = new JAMLabel( 1 );
			lblFechaFIN.setPreferredSize(new java.awt.Dimension(140,21));
			lblFechaFIN.setIconInput( 1 );
			lblFechaFIN.setText("Fecha Fin : ");
		}

		return lblFechaFIN;
	}

	private JDateChooser getDatFechaFIN()
	{
		if( datFechaFIN == null )
		{
			datFechaFIN = new JDateChooser();
		}

		return datFechaFIN;
	}

	private JPanel getPnlFechaVTO()
	{
		if( pnlFechaVTO == null )
		{
			pnlFechaVTO = new JPanel();
			pnlFechaVTO.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			// The due date sits beside the margin field on the same row, at x 255.
			pnlFechaVTO.setBounds(new java.awt.Rectangle(255,80,321,21));
			pnlFechaVTO.setPreferredSize(new java.awt.Dimension(387,21));
			pnlFechaVTO.add(getLblFechaVTO(), "West");
			pnlFechaVTO.add(getDatFechaVTO(),   "Center");
		}

		return pnlFechaVTO;
	}

	private JAMLabel getLblFechaVTO()
	{
		if( lblFechaVTO == null )
		{
			lblFechaVTO = new JAMLabel( 1 );
			lblFechaVTO.setPreferredSize(new java.awt.Dimension(140,21));
			lblFechaVTO.setIconInput( 1 );
			lblFechaVTO.setText("Fecha Vto : ");
		}

		return lblFechaVTO;
	}

	private JDateChooser getDatFechaVTO()
	{
		if( datFechaVTO == null )
		{
			datFechaVTO = new JDateChooser();
		}

		return datFechaVTO;
	}

	private JPanel getPnlTipoInput()
	{
		if( pnlTipoInput == null )
		{
			pnlTipoInput = new JPanel();
			pnlTipoInput.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlTipoInput.add(getLblTipoInput(), "West");
			pnlTipoInput.add(getCboTipoInput(),   "Center");
		}

		return pnlTipoInput;
	}

	private JAMLabel getLblTipoInput()
	{
		if( lblTipoInput == null )
		{
			lblTipoInput = new JAMLabel( 1 );
			lblTipoInput.setPreferredSize(new java.awt.Dimension(140,21));
			lblTipoInput.setIconInput( 1 );
			lblTipoInput.setText("Tipo de Datos :");
		}

		return lblTipoInput;
	}

	private JComboBox getCboTipoInput()
	{
		if( cboTipoInput == null )
		{
			// Declared as JComboBox but built as JAMCombo; its item index is the resource index.
			cboTipoInput = new JAMCombo();
			cboTipoInput.setPreferredSize(new java.awt.Dimension(100,21));
			cboTipoInput.addActionListener( new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					JAMSetCursorOn();
					// The selected index is passed as the resource index, 0 to 2.
					goEventoCboTipoRecursos( cboTipoInput.getSelectedIndex() );					
					JAMSetCursorOff();
				}
			});
			
			//'Adds combo inputs
			cboTipoInput.addItem( JAMUtil.JAMAddCombos( strListaInputs[0] ) );	
			cboTipoInput.addItem( JAMUtil.JAMAddCombos( strListaInputs[1] ) );	
			cboTipoInput.addItem( JAMUtil.JAMAddCombos( strListaInputs[2] ) );	
		}

		return cboTipoInput;
	}
	
	private JPanel getPnlRelacionadoCon()
	{
		if( pnlRelacionadoCon == null )
		{
			pnlRelacionadoCon = new JPanel();
			pnlRelacionadoCon.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlRelacionadoCon.setBounds(new java.awt.Rectangle(5,105,736,21));
			pnlRelacionadoCon.add(getLblRelacionadoCon(), "West");
			pnlRelacionadoCon.add(getCboRelacionadoCon(),   "Center");
		}

		return pnlRelacionadoCon;
	}

	private JAMLabel getLblRelacionadoCon()
	{
		if( lblRelacionadoCon == null )
		{
			lblRelacionadoCon = new JAMLabel( 1 );
			lblRelacionadoCon.setPreferredSize(new java.awt.Dimension(140,21));
			lblRelacionadoCon.setIconInput( 1 );
			lblRelacionadoCon.setText("Relacionado Con :");
		}

		return lblRelacionadoCon;
	}

	private JAMCombo getCboRelacionadoCon()
	{
		if( cboRelacionadoCon == null )
		{
			cboRelacionadoCon = new JAMCombo();
		}

		return cboRelacionadoCon;
	}

	private JPanel getPnlCabFiltro()
	{
		if( pnlCabFiltro == null )
		{
			pnlCabFiltro = new JPanel();
			// GridLayout ignores the North and South constraints and places components in add
			// order: company, filter, then the dates and search button.
			pnlCabFiltro.setLayout(JAMUtil.JAMGridLayout(3, 1, 5, 5));
			pnlCabFiltro.setSize(new java.awt.Dimension(744,73));
			pnlCabFiltro.setPreferredSize(new java.awt.Dimension(744,73));
			pnlCabFiltro.add(getPnlEmpresas(),      "North");
			pnlCabFiltro.add(getPnlFiltrosBusqueda(), "South");
			pnlCabFiltro.add(getPnlCabConsulta(),   null);
		}

		return pnlCabFiltro;
	}

	private JPanel getPnlEmpresas()
	{
		if( pnlEmpresas == null )
		{
			pnlEmpresas = new JPanel();
			pnlEmpresas.setLayout(JAMUtil.JAMBorderLayout(5, 0));
			pnlEmpresas.setPreferredSize(new java.awt.Dimension(512,21));
			pnlEmpresas.add(getLblEmpresa(), "West");
			pnlEmpresas.add(getCboEmpresas(),   "Center");
		}

		return pnlEmpresas;
	}

	private JAMLabel getLblEmpresa()
	{
		if( lblEmpresa == null )
		{
			lblEmpresa = new JAMLabel( 1 );
			lblEmpresa.setPreferredSize(new java.awt.Dimension(120,21));
			lblEmpresa.setIconInput( 1 );
			lblEmpresa.setText("Empresa : ");
		}

		return lblEmpresa;
	}

	/**
   * This method initializes cboEmpresas
   *
   * @return mx.com.dorlavio.jamcomponents.jamcombo.JAMCombo
   */
  private JAMCombo getCboEmpresas() {
    if (cboEmpresas == null) {
      cboEmpresas = new JAMCombo();
      cboEmpresas.setPreferredSize(new Dimension(366, 21));

      cboEmpresas.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          try {

            // Changing the company reloads the main grid and the client list; errors are shown,
            // not thrown.
            rstGrillaPrincipal(cboEmpresas.getId());

          }

          catch (Exception e1) {
            showDialog(e1.getMessage());
          }
        }
      });
    }
    return cboEmpresas;
  }

  /**
   * This method initializes grdInventarios
   *
   * @return mx.com.dorlavio.jamcomponents.jamgrid.JAMGridEditable
   */
  private JAMGridEditable getGrdInventarios() {
    if (grdInventarios == null) {
      if (this == null) {
        grdInventarios = new JAMGridEditable();
        grdInventarios.setSize(new Dimension(267, 155));
      }

      else {
        grdInventarios = new JAMGridEditable(getObjRecursosProd(), this);
      }

      // Each resource grid totals SGPINGR05_IMPORTE. rstLoadsGrillasDeLaCotizacion, the sub-tab
      // listener and the quotation save add the three totals.
      grdInventarios.setSumaColumna("Total Cotizacion :",
                                    "SGPINGR05_IMPORTE");

      grdInventarios.addJAMGridEditableListener(new
          JAMGridEditablePressedListener() {
        public void eventJAMGridEditable(JAMGridEditablePressedEvent e) {
          goEventosGrillasRecursos(e, 0);
        }
      });

    }
    return grdInventarios;
  }

  /**
   * This method initializes grdConceptos
   *
   * @return mx.com.dorlavio.jamcomponents.jamgrid.JAMGridEditable
   */
  private JAMGridEditable getGrdConceptos() {
    if (grdConceptos == null) {
      if (this == null) {
        grdConceptos = new JAMGridEditable();
        grdConceptos.setSize(new Dimension(232, 160));
      }

      else {
        grdConceptos = new JAMGridEditable(getObjRecursosConc(), this);
      }

      grdConceptos.setSumaColumna("Total Cotizacion :",
                                  "SGPINGR05_IMPORTE");

      grdConceptos.addJAMGridEditableListener(new
          JAMGridEditablePressedListener() {
        public void eventJAMGridEditable(JAMGridEditablePressedEvent e) {
          goEventosGrillasRecursos(e, 1);
        }
      });

    }
    return grdConceptos;
  }

  /**
   * This method initializes grdPersonal
   *
   * @return mx.com.dorlavio.jamcomponents.jamgrid.JAMGridEditable
   */
  private JAMGridEditable getGrdPersonal() {
    if (grdPersonal == null) {
      if (this == null) {
        grdPersonal = new JAMGridEditable();
        grdPersonal.setSize(new Dimension(254, 159));

      }

      else {
        grdPersonal = new JAMGridEditable(getObjRecursosPers(), this);
      }

      grdPersonal.setSumaColumna("Total Cotizacion :", "SGPINGR05_IMPORTE");

      grdPersonal.addJAMGridEditableListener(new
          JAMGridEditablePressedListener() {
        public void eventJAMGridEditable(JAMGridEditablePressedEvent e) {
          goEventosGrillasRecursos(e, 2);
        }
      });

    }
    return grdPersonal;
  }

  /**
   * This method initializes pnlOrdCompra
   *
   * @return javax.swing.JPanel
   */
  private JPanel getPnlOrdCompra() {
    if (pnlOrdCompra == null) {
      pnlOrdCompra = new JPanel();
      pnlOrdCompra.setLayout(JAMUtil.JAMBorderLayout(5, 5));
      pnlOrdCompra.setBounds(new Rectangle(5, 30, 387, 21));
      pnlOrdCompra.setPreferredSize(new Dimension(387, 21));
      pnlOrdCompra.add(getLblOrdCompra(), "West");
      pnlOrdCompra.add(getTxtOrdCompra(), "Center");
    }
    return pnlOrdCompra;
  }

  /**
   * This method initializes lblOrdCompra
   *
   * @return JAMLabel
   */
  private JAMLabel getLblOrdCompra() {
    if (lblOrdCompra == null) {
      lblOrdCompra = new JAMLabel(1);
      lblOrdCompra.setPreferredSize(new Dimension(140, 21));
      lblOrdCompra.setIconInput(1);
      lblOrdCompra.setText("Orden Compra : ");
    }
    return lblOrdCompra;
  }

  /**
   * This method initializes txtOrdCompra
   *
   * @return JAMInputText
   */
  private JAMInputText getTxtOrdCompra() {
    if (txtOrdCompra == null) {
      txtOrdCompra = new JAMInputText();
    }
    return txtOrdCompra;
  }


  /**
   * This method initializes pnlTotCotizacion
   *
   * @return javax.swing.JPanel
   */
  private JPanel getPnlTotCotizacion() {
    if (pnlTotCotizacion == null) {
      pnlTotCotizacion = new JPanel();
      pnlTotCotizacion.setLayout(JAMUtil.JAMBorderLayout(5, 5));
      pnlTotCotizacion.setBounds(new Rectangle(5, 155, 246, 21));
      pnlTotCotizacion.setPreferredSize(new Dimension(220, 21));
      pnlTotCotizacion.add(getLblTotCotizacion(), "West");
      pnlTotCotizacion.add(getTxtTotCotizacion(), "Center");
    }
    return pnlTotCotizacion;
  }

  /**
   * This method initializes lblTotCotizacion
   *
   * @return JAMLabel
   */
  private JAMLabel getLblTotCotizacion() {
    if (lblTotCotizacion == null) {
      lblTotCotizacion = new JAMLabel(1);
      lblTotCotizacion.setPreferredSize(new Dimension(140, 21));
      lblTotCotizacion.setIconInput(1);
      lblTotCotizacion.setText("Tot. Cotizacion :");
    }
    return lblTotCotizacion;
  }

  /**
   * This method initializes txtTotCotizacion
   *
   * @return mx.com.dorlavio.jamcomponents.visual.JAMInputNumber
   */
  private JAMInputNumber getTxtTotCotizacion() {
    if (txtTotCotizacion == null) {
      txtTotCotizacion = new JAMInputNumber(12, JAMInputNumber.JAMDBL);
      // Read-only, since the value is computed from the resource grids.
      txtTotCotizacion.setEditable(false);
    }
    return txtTotCotizacion;
  }


  /**
   * This method initializes pnlFiltrosBusqueda
   *
   * @return javax.swing.JPanel
   */
  private JPanel getPnlFiltrosBusqueda() {
    if (pnlFiltrosBusqueda == null) {
      pnlFiltrosBusqueda = new JPanel();
      pnlFiltrosBusqueda.setLayout(JAMUtil.JAMBorderLayout(5, 0));
      pnlFiltrosBusqueda.setPreferredSize(new Dimension(512, 21));
      pnlFiltrosBusqueda.add(getLblFiltrosBusqueda(), "West");
      pnlFiltrosBusqueda.add(getCboFiltrosBusqueda(), "Center");
    }
    return pnlFiltrosBusqueda;
  }

  /**
   * This method initializes lblFiltrosBusqueda
   *
   * @return JAMLabel
   */
  private JAMLabel getLblFiltrosBusqueda() {
    if (lblFiltrosBusqueda == null) {
      lblFiltrosBusqueda = new JAMLabel(1);
      lblFiltrosBusqueda.setPreferredSize(new Dimension(120, 21));
      lblFiltrosBusqueda.setIconInput(1);
      lblFiltrosBusqueda.setText("Filtros : ");
    }
    return lblFiltrosBusqueda;
  }

  /**
   * This method initializes cboFiltrosBusqueda
   *
   * @return mx.com.dorlavio.jamcomponents.jamcombo.JAMCombo
   */
  private JAMCombo getCboFiltrosBusqueda() {
    if (cboFiltrosBusqueda == null) {
      cboFiltrosBusqueda = new JAMCombo();
      cboFiltrosBusqueda.setPreferredSize(new Dimension(366, 21));
    }
    return cboFiltrosBusqueda;
  }

  /**
   * This method initializes pnlCabConsulta
   *
   * @return javax.swing.JPanel
   */
  private JPanel getPnlCabConsulta() {
    if (pnlCabConsulta == null) {
      pnlCabConsulta = new JPanel();
      pnlCabConsulta.setLayout(JAMUtil.JAMBorderLayout(5, 5));
      pnlCabConsulta.setPreferredSize(new Dimension(100, 21));
      pnlCabConsulta.add(getPnlFechas(), "West");
      pnlCabConsulta.add(getBtoVeConsulta(), "Center");
    }
    return pnlCabConsulta;
  }


  /**
   * This method initializes pnlFechas
   *
   * @return javax.swing.JPanel
   */
  private JPanel getPnlFechas() {
    if (pnlFechas == null) {
      pnlFechas = new JPanel();
      pnlFechas.setLayout(JAMUtil.JAMGridLayout(1, 2, 5, 5));
      pnlFechas.setPreferredSize(new Dimension(650, 21));
      pnlFechas.add(getPnlFechaDesde(), null);
      pnlFechas.add(getPnlFechaHasta(), null);
    }
    return pnlFechas;
  }

  /**
   * This method initializes pnlFechaDesde
   *
   * @return javax.swing.JPanel
   */
  private JPanel getPnlFechaDesde() {
    if (pnlFechaDesde == null) {
      pnlFechaDesde = new JPanel();
      pnlFechaDesde.setLayout(JAMUtil.JAMBorderLayout(5, 5));
      pnlFechaDesde.setPreferredSize(new Dimension(200, 21));
      pnlFechaDesde.add(getLblFechaDesde(), "West");
      pnlFechaDesde.add(getDatFechaDesde(), "Center");
    }
    return pnlFechaDesde;
  }

  /**
   * This method initializes lblFechaDesde
   *
   * @return JAMLabel
   */
  private JAMLabel getLblFechaDesde() {
    if (lblFechaDesde == null) {
      lblFechaDesde = new JAMLabel(1);
      lblFechaDesde.setPreferredSize(new Dimension(120, 21));
      lblFechaDesde.setIconInput(1);
      lblFechaDesde.setText("Fecha Desde :");
    }
    return lblFechaDesde;
  }

  /**
   * This method initializes datFechaDesde
   *
   * @return com.toedter.calendar.JDateChooser
   */
  private JDateChooser getDatFechaDesde() {
    if (datFechaDesde == null) {
      // The pickers start empty; doFiltraDatos filters by date only when both are set.
      datFechaDesde = new JDateChooser(true);
      datFechaDesde.setPreferredSize(new Dimension(100, 21));
      datFechaDesde.setEmpty();

    }
    return datFechaDesde;
  }

  /**
   * This method initializes pnlFechaHasta
   *
   * @return javax.swing.JPanel
   */
  private JPanel getPnlFechaHasta() {
    if (pnlFechaHasta == null) {
      pnlFechaHasta = new JPanel();
      pnlFechaHasta.setLayout(JAMUtil.JAMBorderLayout(5, 5));
      pnlFechaHasta.setPreferredSize(new Dimension(200, 21));
      pnlFechaHasta.add(getLblFechaHasta(), "West");
      pnlFechaHasta.add(getDatFechaHasta(), "Center");
    }
    return pnlFechaHasta;
  }

  /**
   * This method initializes lblFechaHasta
   *
   * @return JAMLabel
   */
  private JAMLabel getLblFechaHasta() {
    if (lblFechaHasta == null) {
      lblFechaHasta = new JAMLabel(1);
      lblFechaHasta.setPreferredSize(new Dimension(120, 21));
      lblFechaHasta.setIconInput(1);
      lblFechaHasta.setText("Fecha Hasta :");
    }
    return lblFechaHasta;
  }

  /**
   * This method initializes datFechaHasta
   *
   * @return com.toedter.calendar.JDateChooser
   */
  private JDateChooser getDatFechaHasta() {
    if (datFechaHasta == null) {
      datFechaHasta = new JDateChooser(true);
      datFechaHasta.setPreferredSize(new Dimension(100, 21));
      datFechaHasta.setEmpty();
    }
    return datFechaHasta;
  }

  /**
   * This method initializes btoVeConsulta
   *
   * @return mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonVe
   */
  private JAMButtonVe getBtoVeConsulta() {
    if (btoVeConsulta == null) {
      btoVeConsulta = new JAMButtonVe();
      btoVeConsulta.setText("");
      btoVeConsulta.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          try {

            // Runs the filter search; its exceptions, such as a missing company, are shown in a
            // dialog.
            doFiltraDatos();

          }

          catch (Exception ex) {
            JAMUtil.showDialog(ex.getMessage());
          }
        }
      });

    }
    return btoVeConsulta;
  }

  /**
   * This method initializes pnlReferencia
   *
   * @return javax.swing.JPanel
   */
  private JPanel getPnlReferencia() {
    if (pnlReferencia == null) {
      pnlReferencia = new JPanel();
      pnlReferencia.setLayout(JAMUtil.JAMBorderLayout(5, 5));
      pnlReferencia.setBounds(new Rectangle(5, 30, 736, 21));
      pnlReferencia.add(getLblReferencia(), "West");
      pnlReferencia.add(getCboReferencia(), "Center");
    }
    return pnlReferencia;
  }

  /**
   * This method initializes lblReferencia
   *
   * @return JAMLabel
   */
  private JAMLabel getLblReferencia() {
    if (lblReferencia == null) {
      lblReferencia = new JAMLabel(1);
      lblReferencia.setPreferredSize(new Dimension(140, 21));
      lblReferencia.setIconInput(1);
      lblReferencia.setText("Referencia :");
    }
    return lblReferencia;
  }

  /**
   * This method initializes cboReferencia
   *
   * @return mx.com.dorlavio.jamcomponents.jamcombo.JAMCombo
   */
  private JAMCombo getCboReferencia() {
    if (cboReferencia == null) {
      cboReferencia = new JAMCombo();

      cboReferencia.addActionListener(new
          ActionListener() {
        public void actionPerformed(
            ActionEvent e) {
          // Changing the reference updates the birthday field.
          goEventoCboReferencia();
        }
      });
    }
    return cboReferencia;
  }

  /**
   * This method initializes pnlCargo
   *
   * @return javax.swing.JPanel
   */
  private JPanel getPnlCargo() {
    if (pnlCargo == null) {
      pnlCargo = new JPanel();
      pnlCargo.setLayout(JAMUtil.JAMBorderLayout(5, 5));
      // The position row shares y 55 with the birthday, starting at x 305.
      pnlCargo.setBounds(new Rectangle(305, 55, 436, 21));
      pnlCargo.add(getLblCargo(), "West");
      pnlCargo.add(getBtoCargo(), "East");
      pnlCargo.add(getCboCargo(), "Center");
    }
    return pnlCargo;
  }

  /**
   * This method initializes lblCargo
   *
   * @return JAMLabel
   */
  private JAMLabel getLblCargo() {
    if (lblCargo == null) {
      lblCargo = new JAMLabel(1);
      lblCargo.setPreferredSize(new Dimension(140, 21));
      lblCargo.setIconInput(1);
      lblCargo.setText("Cargo :");
    }
    return lblCargo;
  }

  /**
   * This method initializes btoCargo
   *
   * @return mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonAcceso
   */
  private JAMButtonAcceso getBtoCargo() {
    if (btoCargo == null) {
      btoCargo = new JAMButtonAcceso();
      btoCargo.setPreferredSize(new Dimension(30, 21));
    }
    return btoCargo;
  }

  /**
   * This method initializes cboCargo
   *
   * @return mx.com.dorlavio.jamcomponents.jamcombo.JAMCombo
   */
  private JAMCombo getCboCargo() {
    if (cboCargo == null) {
      cboCargo = new JAMCombo();
    }
    return cboCargo;
  }

  /**
   * This method initializes pnlCumpleanos
   *
   * @return javax.swing.JPanel
   */
  private JPanel getPnlCumpleanos() {
    if (pnlCumpleanos == null) {
      pnlCumpleanos = new JPanel();
      pnlCumpleanos.setLayout(JAMUtil.JAMBorderLayout(5, 5));
      pnlCumpleanos.setBounds(new Rectangle(5, 55, 296, 21));
      pnlCumpleanos.add(getLblCumpleanos(), "West");
      pnlCumpleanos.add(getTxtCumpleanos(), "Center");
    }
    return pnlCumpleanos;
  }

  /**
   * This method initializes lblCumpleanos
   *
   * @return JAMLabel
   */
  private JAMLabel getLblCumpleanos() {
    if (lblCumpleanos == null) {
      lblCumpleanos = new JAMLabel(1);
      lblCumpleanos.setPreferredSize(new Dimension(140, 21));
      lblCumpleanos.setIconInput(1);
      lblCumpleanos.setText("Cumpleanos :");
    }
    return lblCumpleanos;
  }

  /**
   * This method initializes txtCumpleanos
   *
   * @return JAMInputText
   */
  private JAMInputText getTxtCumpleanos() {
    if (txtCumpleanos == null) {
      txtCumpleanos = new JAMInputText(190);
      txtCumpleanos.setEditable(false);
    }
    return txtCumpleanos;
  }

  /**
   * This method initializes pnlMoneda
   *
   * @return javax.swing.JPanel
   */
  private JPanel getPnlMoneda() {
    if (pnlMoneda == null) {
      pnlMoneda = new JPanel();
      pnlMoneda.setLayout(JAMUtil.JAMBorderLayout(5, 5));
      pnlMoneda.setBounds(new Rectangle(5, 180, 386, 21));
      pnlMoneda.add(getLblMoneda(), "West");
      pnlMoneda.add(getCboMoneda(), "Center");
    }
    return pnlMoneda;
  }

  /**
   * This method initializes lblMoneda
   *
   * @return JAMLabel
   */
  private JAMLabel getLblMoneda() {
    if (lblMoneda == null) {
      lblMoneda = new JAMLabel(1);
      lblMoneda.setPreferredSize(new Dimension(140, 21));
      lblMoneda.setIconInput(1);
      lblMoneda.setText("Moneda :");
    }
    return lblMoneda;
  }

  /**
   * This method initializes cboMoneda
   *
   * @return mx.com.dorlavio.jamcomponents.jamcombo.JAMCombo
   */
  private JAMCombo getCboMoneda() {
    if (cboMoneda == null) {
      cboMoneda = new JAMCombo();
    }
    return cboMoneda;
  }


  /**
   * This method initializes grdCotizacionesVe
   *
   * @return mx.com.dorlavio.jamcomponents.jamgrid.JAMGrid
   */
  private JAMGrid getGrdCotizacionesVe() {
    if (grdCotizacionesVe == null) {
      grdCotizacionesVe = new JAMGrid();
      grdCotizacionesVe.setTitulo("Cotizaciones");
      grdCotizacionesVe.setPreferredSize(new Dimension(100, 150));
    }
    return grdCotizacionesVe;
  }

  /**
   * This method initializes pnlPie
   *
   * @return javax.swing.JPanel
   */
  private JPanel getPnlPie() {
    if (pnlPie == null) {
      pnlPie = new JPanel();
      pnlPie.setLayout(JAMUtil.JAMBorderLayout(5, 5));
      pnlPie.setSize(new Dimension(500, 165));
      pnlPie.setPreferredSize(new Dimension(500, 165));
      // The footer holds the quotation grid, with the mail button below it.
      pnlPie.add(getPnlProceso(), "South");
      pnlPie.add(getGrdCotizacionesVe(), "Center");
    }
    return pnlPie;
  }

  /**
   * This method initializes pnlProceso
   *
   * @return javax.swing.JPanel
   */
  private JPanel getPnlProceso() {
    if (pnlProceso == null) {
      pnlProceso = new JPanel();
      pnlProceso.setLayout(JAMUtil.JAMBorderLayout(5, 5));
      pnlProceso.setPreferredSize(new Dimension(500, 21));
      pnlProceso.add(getBtoEnvia(), "East");

    }
    return pnlProceso;
  }

  /**
   * This method initializes btoEnvia
   *
   * @return mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonAccion
   */
  private JAMButtonAccion getBtoEnvia() {
    if (btoEnvia == null) {
      btoEnvia = new JAMButtonAccion();
      btoEnvia.setPreferredSize(new Dimension(145, 21));
      btoEnvia.setText("Enviar correo...");
      btoEnvia.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          try {

            JAMCursor.setCursorOn(btoEnvia);

            // The busy cursor is cleared on both paths, and any error is shown.
            doEnviaCorreo();

            JAMCursor.setCursorOff(btoEnvia);

          }

          catch (Exception eg) {
            JAMCursor.setCursorOff(btoEnvia);
            showDialog(eg.getMessage());
          }
        }
      });
    }
    return btoEnvia;
  }


  private JPanel getPnlCancelada() {
    if (pnlCancelada == null) {
      pnlCancelada = new JPanel();
      pnlCancelada.setLayout(JAMUtil.JAMBorderLayout(5, 5));
      pnlCancelada.setBounds(new Rectangle(5, 205, 386, 21));

      lblCancelada = new JAMLabel(1);
      lblCancelada.setPreferredSize(new Dimension(140, 21));
      lblCancelada.setIconInput(1);
      lblCancelada.setText("Cancelar ? :");

      pnlCancelada.add(lblCancelada, "West");
      pnlCancelada.add(getChkCancelada(), "Center");
    }
    return pnlCancelada;
  }

  private JCheckBox getChkCancelada() {
    if (chkCancelada == null) {
      chkCancelada = new JCheckBox();
      chkCancelada.setPreferredSize(new Dimension(144, 21));
      chkCancelada.setText("No");
      chkCancelada.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {

          // the check box text follows its selected state
          if (JAMUtil.JAMConvBoolean(chkCancelada.getSelectedObjects()) == 1) {
            chkCancelada.setText("Si");
          } else {
            chkCancelada.setText("No");
          }

        }
      });

    }

    return chkCancelada;

  }

	/**
	 * Form that builds the organizer tab: its quote selector, the editable
	 * organizer grid, the detail grid with its subtotal and total fields, and
	 * the summary panels.
	 */
	private JPanel getPnlCerrarProyecto() {
		if (pnlProyectoCerrado == null) {
			pnlProyectoCerrado = new JPanel();
			pnlProyectoCerrado.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			// Row at y 130 of the Datos tab, below the related-project row.
			pnlProyectoCerrado.setBounds(new Rectangle(5, 130, 736, 21));
			lblProyectoCerrado = new JAMLabel(1);
			lblProyectoCerrado.setPreferredSize(new Dimension(140, 21));
			lblProyectoCerrado.setIconInput(1);
			lblProyectoCerrado.setText("Cerrar Proyecto ? :");
			pnlProyectoCerrado.add(lblProyectoCerrado, BorderLayout.WEST);
			pnlProyectoCerrado.add(getChkCerrarProyecto(), BorderLayout.CENTER);
		}
		return pnlProyectoCerrado;
	}
	private JCheckBox getChkCerrarProyecto() {
		if (chkCerrarProyecto == null) {
			chkCerrarProyecto = new JCheckBox();
			chkCerrarProyecto.setPreferredSize(new Dimension(144, 21));
			chkCerrarProyecto.setText("No");
			chkCerrarProyecto.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (JAMUtil.JAMConvBoolean(chkCerrarProyecto.getSelectedObjects()) == 1)
						chkCerrarProyecto.setText("Si");
					else
						chkCerrarProyecto.setText("No");
				}
			});
		}
		return chkCerrarProyecto;
	}

	private JAMGridEditable getGrdOrganizador() {
		if (grdOrganizador == null) {
			if (this == null) {
				grdOrganizador = new JAMGridEditable();
			} else {
				// pnlOrganizador, with the entry fields and detail lists, is this grid's editor
				// panel.
				grdOrganizador = new JAMGridEditable(getPnlOrganizador(), this, "ORGANIZADOR"); 
			}
			// The footer total adds SGPINGR10_IMPORTE over all entries shown.
			grdOrganizador.setSumaColumna("Total", "SGPINGR10_IMPORTE");
			grdOrganizador.addJAMGridEditableListener(new JAMGridEditablePressedListener() {

				public void eventJAMGridEditable(JAMGridEditablePressedEvent e) {
					// Events: 0 add, 1 edit, 2 confirm, 3 undo, 4 delete, as the case bodies show;
					// other values do nothing.
					switch(e.getTipoEvent()){
						case 0:
							try {
								// A false result from goEditaGrillaOrganizador, when no quotation
								// is chosen, cancels the add; exceptions are only printed.
								if(!goEditaGrillaOrganizador(true))
									e.setCancela(true);
							} catch (Exception e1) {
								System.out.println(e1.getMessage());
							}
							
						break;
						case 1:
							try {
								// Reading the id first makes a missing selection throw here, which
								// skips the edit setup; the exception is only printed.
								grdOrganizador.getJAMGrid().getRowset().getInt("ID_SGPINGR10");
								
								if(!goEditaGrillaOrganizador(false))
									e.setCancela(true);
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						break;
						case 2:
							// Confirm needs a summary and a description. Either one missing shows
							// a message and cancels, keeping the editor open.
							if(txtResumenOrganizador.getText().trim().equalsIgnoreCase("")){
								JAMUtil.showDialog("Debe Ingresar un resumen de la cotizacion",objThis);
								e.setCancela(true);
								return;
							}else if(txtNotasOrganizador.getText().trim().equalsIgnoreCase("")){
								JAMUtil.showDialog("Debe Ingresar una descripcion",objThis);
								e.setCancela(true);
								return;
							}
							
							try {
								goAltaModificaOrganizador(e);
							} catch (Exception eh) {
								// A failed save is shown and editing resumes, as after a failed check.
								JAMUtil.showDialog(eh.getMessage(),objThis);
								e.setCancela(true);
								return;
							}
							
							// After a successful save, the quotation combo is usable again.
							cboCotizacionesOrga.setEnabled(true);
							
						break;
						case 3:
							cboCotizacionesOrga.setEnabled(true);
						break;
						case 4:
							try {
								String[] arrSqls = new String[1];
								// Delete removes the header whose id the grid recorded as last
								// deleted, through a plain SQL statement, and then reads the grid
								// again for the chosen quotation.
								arrSqls[0] = "DELETE FROM SGPINGR10_CAB_COTIZACION WHERE ID_SGPINGR10 = " + grdOrganizador.getJAMGrid().getUltIdDelete();
				    			JAMClienteDB.getRowSets(arrSqls);
				    			goLeeOrganizador(cboCotizacionesOrga.getId());
							} catch (Exception e1) {
								JAMUtil.showDialog(e1.getMessage(),objThis);
							}
						break;
						
					}
				}
			});
		}
		return grdOrganizador;
	}

	private JPanel getPnlOrganizador() {
		if (pnlOrganizador == null) {
			pnlOrganizador = new JPanel();
			pnlOrganizador.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlOrganizador.setSize(new Dimension(788, 379));
			pnlOrganizador.add(getSplOrganizador(), BorderLayout.CENTER);
		}
		return pnlOrganizador;
	}
	private JSplitPane getSplOrganizador() {
		if (splOrganizador == null) {
			splOrganizador = new JSplitPane();
			// Divider at 500 pixels: entry fields on the left, detail lists on the right.
			splOrganizador.setDividerLocation(500);
			splOrganizador.setRightComponent(getPnlOrganizadorDetalles());
			splOrganizador.setLeftComponent(getPnlOrganizadorDatos());
			splOrganizador.setOneTouchExpandable(true);
		}
		return splOrganizador;
	}
	private JPanel getPnlOrganizadorDetalles() {
		if (pnlOrganizadorDetalles == null) {
			pnlOrganizadorDetalles = new JPanel();
			pnlOrganizadorDetalles.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlOrganizadorDetalles.add(getCboOrganizadorDetalles(), BorderLayout.NORTH);
			pnlOrganizadorDetalles.add(getGrdOrganizadorDetalles(), BorderLayout.CENTER);
		}
		return pnlOrganizadorDetalles;
	}
	private JComboBox getCboOrganizadorDetalles() {
		if (cboOrganizadorDetalles == null) {
			cboOrganizadorDetalles = new JComboBox();
			cboOrganizadorDetalles.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					try {
						// Combo index 0, 1 and 2 shows materials, concepts and personnel, stored
						// under M, C and R. The name is kept in step for the double-click
						// subtotal.
						if(cboOrganizadorDetalles.getSelectedIndex() == 0){
							cboOrganizadorDetalles.setName("M");
							goGrillaDetallesOrganizador(htbOrganizador.get("M"));
						}else if(cboOrganizadorDetalles.getSelectedIndex() == 1) {
							cboOrganizadorDetalles.setName("C");
							goGrillaDetallesOrganizador(htbOrganizador.get("C"));
						}else if(cboOrganizadorDetalles.getSelectedIndex() == 2) {
							cboOrganizadorDetalles.setName("R");
							goGrillaDetallesOrganizador(htbOrganizador.get("R"));
						}
					} catch (Exception eg) {
						System.out.println(eg.getMessage());
					}
				}
			});
			cboOrganizadorDetalles.addItem(JAMUtil.JAMAddCombos("Materiales"));
			cboOrganizadorDetalles.addItem(JAMUtil.JAMAddCombos("Conceptos"));
			cboOrganizadorDetalles.addItem(JAMUtil.JAMAddCombos("Recursos Humanos"));
		}
		return cboOrganizadorDetalles;
	}
	private JAMGrid getGrdOrganizadorDetalles() {
		if (grdOrganizadorDetalles == null) {
			grdOrganizadorDetalles = new JAMGrid();
			grdOrganizadorDetalles.retornaGrilla().addMouseListener(new MouseAdapter() {
					public void mouseClicked(MouseEvent e) {
						// A double click recomputes all three subtotals from the rows marked 1,
						// then shows the subtotal for the type named on the combo plus the grand
						// total. With materials 100, concepts 50, personnel 0 and concepts on
						// screen, it shows 50.00 and 150.00.
						if(e.getClickCount() == 2){
							JAMRowSet rstM = null;
							JAMRowSet rstC = null;
							JAMRowSet rstR = null;
							
							try {
								double dblSubTM = 0D;
								double dblSubTC = 0D;
								double dblSubTR = 0D;
								
								rstM = htbOrganizador.get("M");
								rstC = htbOrganizador.get("C");
								rstR = htbOrganizador.get("R");
								
								rstM.beforeFirst();
								while(rstM.next()){
									if(rstM.getInt("MARCA") == 1)
										dblSubTM += rstM.getDouble("SGPINGR05_IMPORTE");
								}
								
								rstC.beforeFirst();
								while(rstC.next()){
									if(rstC.getInt("MARCA") == 1)
										dblSubTC += rstC.getDouble("SGPINGR05_IMPORTE");
								}
								
								rstR.beforeFirst();
								while(rstR.next()){
									if(rstR.getInt("MARCA") == 1)
										dblSubTR += rstR.getDouble("SGPINGR05_IMPORTE");
								}
								
								if(cboOrganizadorDetalles.getName().equalsIgnoreCase("M"))
									txtImporteOrganizador.setNumber(dblSubTM,2);
								else if(cboOrganizadorDetalles.getName().equalsIgnoreCase("C"))
									txtImporteOrganizador.setNumber(dblSubTC,2);
								else if(cboOrganizadorDetalles.getName().equalsIgnoreCase("R"))
									txtImporteOrganizador.setNumber(dblSubTR,2);
								
								txtImporteOrganizadorTotal.setNumber(dblSubTM + dblSubTC + dblSubTR,2);
							} catch (SQLException e1) {
								System.out.println(e1.getMessage());
							}
							
						}
					}
				});
		}
		return grdOrganizadorDetalles;
	}
	private JPanel getPnlOrganizadorDatos() {
		if (pnlOrganizadorDatos == null) {
			pnlOrganizadorDatos = new JPanel();
			pnlOrganizadorDatos.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlOrganizadorDatos.add(getPnlResumen(), BorderLayout.NORTH);
			pnlOrganizadorDatos.add(getPnlImporteOrganizador(), BorderLayout.SOUTH);
			pnlOrganizadorDatos.add(getTxtNotasOrganizador(), BorderLayout.CENTER);
		}
		return pnlOrganizadorDatos;
	}
	private JPanel getPnlResumen() {
		if (pnlResumen == null) {
			pnlResumen = new JPanel();
			pnlResumen.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlResumen.add(getLblResumen(), BorderLayout.WEST);
			// The order combo sits at the right of the summary field.
			pnlResumen.add(getCboOrden(), BorderLayout.EAST);
			pnlResumen.add(getTxtResumenOrganizador(), BorderLayout.CENTER);
		}
		return pnlResumen;
	}
	private JAMLabel getLblResumen() {
		if (lblResumen == null) {
			lblResumen = new JAMLabel(1);
			lblResumen.setPreferredSize(new Dimension(140, 21));
			lblResumen.setIconInput(1);
			lblResumen.setText("Resumen :");
		}
		return lblResumen;
	}
	private JAMInputText getTxtResumenOrganizador() {
		if (txtResumenOrganizador == null) {
			txtResumenOrganizador = new JAMInputText(190);
		}
		return txtResumenOrganizador;
	}
	private JPanel getPnlImporteOrganizador() {
		if (pnlImporteOrganizador == null) {
			pnlImporteOrganizador = new JPanel();
			// Subtotal and total side by side in one row.
			pnlImporteOrganizador.setLayout(JAMUtil.JAMGridLayout(1, 2, 5, 5));
			pnlImporteOrganizador.setPreferredSize(new Dimension(121, 21));
			pnlImporteOrganizador.add(getPnlImporteOrganizador1(), null);
			pnlImporteOrganizador.add(getPnlImporteOrganizador11(), null);
		}
		return pnlImporteOrganizador;
	}
	private JAMLabel getLblImporteOrganizador() {
		if (lblImporteOrganizador == null) {
			lblImporteOrganizador = new JAMLabel(1);
			lblImporteOrganizador.setPreferredSize(new Dimension(140, 21));
			lblImporteOrganizador.setIconInput(1);
			lblImporteOrganizador.setText("SubTotal :");
		}
		return lblImporteOrganizador;
	}
	private JAMInputNumber getTxtImporteOrganizador() {
		if (txtImporteOrganizador == null) {
			txtImporteOrganizador = new JAMInputNumber(12,JAMInputNumber.JAMDBL);
			txtImporteOrganizador.setPreferredSize(new Dimension(120, 21));
			txtImporteOrganizador.setEditable(false);
		}
		return txtImporteOrganizador;
	}
	private JPanel getPnlImporteOrganizador1() {
		if (pnlImporteOrganizador1 == null) {
			pnlImporteOrganizador1 = new JPanel();
			pnlImporteOrganizador1.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlImporteOrganizador1.add(getLblImporteOrganizador(), BorderLayout.WEST);
			pnlImporteOrganizador1.add(getTxtImporteOrganizador(), BorderLayout.CENTER);
		}
		return pnlImporteOrganizador1;
	}
	private JAMAreaTexto getTxtNotasOrganizador() {
		if (txtNotasOrganizador == null) {
			txtNotasOrganizador = new JAMAreaTexto();
		}
		return txtNotasOrganizador;
	}
	private JPanel getPnlTabOrganizador() {
		if (pnlTabOrganizador == null) {
			pnlTabOrganizador = new JPanel();
			pnlTabOrganizador.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlTabOrganizador.setSize(new Dimension(104, 46));
			pnlTabOrganizador.add(getPnlCotizacionesOrga(), BorderLayout.NORTH);
			// The quotation selector sits above the organizer grid.
			pnlTabOrganizador.add(getGrdOrganizador(), BorderLayout.CENTER);
		}
		return pnlTabOrganizador;
	}
	private JPanel getPnlCotizacionesOrga() {
		if (pnlCotizacionesOrga == null) {
			pnlCotizacionesOrga = new JPanel();
			pnlCotizacionesOrga.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlCotizacionesOrga.setPreferredSize(new Dimension(121, 21));
			pnlCotizacionesOrga.add(getLblCotizacionesOrga(), BorderLayout.WEST);
			pnlCotizacionesOrga.add(getCboCotizacionesOrga(), BorderLayout.CENTER);
		}
		return pnlCotizacionesOrga;
	}
	private JAMLabel getLblCotizacionesOrga() {
		if (lblCotizacionesOrga == null) {
			lblCotizacionesOrga = new JAMLabel(1);
			lblCotizacionesOrga.setPreferredSize(new Dimension(140, 21));
			lblCotizacionesOrga.setIconInput(1);
			lblCotizacionesOrga.setText("Cotizaciones :");
		}
		return lblCotizacionesOrga;
	}
	private JAMCombo getCboCotizacionesOrga() {
		if (cboCotizacionesOrga == null) {
			cboCotizacionesOrga = new JAMCombo();
			cboCotizacionesOrga.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					try {
						JAMCursor.setCursorOn(cboCotizacionesOrga);
						
						// Choosing a quotation reads its organizer entries again and sets the
						// footer total again; errors are only printed.
						goLeeOrganizador(cboCotizacionesOrga.getId());
						
						grdOrganizador.setSumaColumna("Total", "SGPINGR10_IMPORTE");
						
						JAMCursor.setCursorOff(cboCotizacionesOrga);
					} catch (Exception e1) {
						JAMCursor.setCursorOff(cboCotizacionesOrga);
						e1.printStackTrace();
					}
				}
			});
		}
		return cboCotizacionesOrga;
	}
	private JPanel getPnlImporteOrganizador11() {
		if (pnlImporteOrganizador11 == null) {
			pnlImporteOrganizador11 = new JPanel();
			pnlImporteOrganizador11.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlImporteOrganizador11.add(getLblImporteOrganizador1(), BorderLayout.WEST);
			pnlImporteOrganizador11.add(getTxtImporteOrganizadorTotal(), BorderLayout.CENTER);
		}
		return pnlImporteOrganizador11;
	}
	private JAMLabel getLblImporteOrganizador1() {
		if (lblImporteOrganizador1 == null) {
			lblImporteOrganizador1 = new JAMLabel(1);
			lblImporteOrganizador1.setPreferredSize(new Dimension(140, 21));
			lblImporteOrganizador1.setIconInput(1);
			lblImporteOrganizador1.setText("Total :");
		}
		return lblImporteOrganizador1;
	}
	private JAMInputNumber getTxtImporteOrganizadorTotal() {
		if (txtImporteOrganizadorTotal == null) {
			txtImporteOrganizadorTotal = new JAMInputNumber(12,JAMInputNumber.JAMDBL);
			txtImporteOrganizadorTotal.setPreferredSize(new Dimension(120, 21));
			txtImporteOrganizadorTotal.setEditable(false);
		}
		return txtImporteOrganizadorTotal;
	}
	private JComboBox getCboOrden() {
		if (cboOrden == null) {
			cboOrden = new JComboBox();
			cboOrden.setPreferredSize(new Dimension(50, 21));
			
			// Items 0 to 99, so each index equals its label and the stored order reads back as the
			// same number.
			for(int i = 0;i < 100; i++)
				cboOrden.addItem(JAMUtil.JAMAddCombos(new Integer(i).toString()));
			
		}
		return cboOrden;
	}
}  //  @jve:decl-index=0:visual-constraint="10,10"
