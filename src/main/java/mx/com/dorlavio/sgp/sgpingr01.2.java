package mx.com.dorlavio.sgp;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.Hashtable;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMCombo;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMComboView;
import mx.com.dorlavio.jamcomponents.jamform.JAMForm;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMGridEditable;
import mx.com.dorlavio.jamcomponents.visual.JAMInputNumber;
import mx.com.dorlavio.jamdb.JAMClienteDB;
import mx.com.dorlavio.jamsrv.JAMRowSet;

/**
 * Form sgpingr01
 */
public class sgpingr01 extends JAMForm implements Serializable {

	/* variables de instanciacion globales al form */
	private JAMRowSet rstTroncal;
	/**
	 * Every component below starts as null and must be assigned before any load method runs, or
	 * the first call on it throws NullPointerException.
	 */
	private JAMCombo cboRelacionadoCon = null;
	private JAMCombo cboEmpresas = null;
	private JAMGridEditable grdSeguimientos = null;
	private JAMGridEditable grdCotizaciones = null;
	private JAMGridEditable grdInventarios = null;
	private JAMGridEditable grdAvances = null;
	private JAMGridEditable grdFacturacion = null;
	private JAMGridEditable grdCompras = null;
	private JAMGridEditable grdSolicitudes = null;
	private JAMGridEditable grdConceptos = null;
	private JAMGridEditable grdPersonal = null;
	private sgpingr01Recursos objRecursosProd = null;
	private sgpingr01Recursos objRecursosConc = null;
	private sgpingr01Recursos objRecursosPers = null;
	private JAMInputNumber txtTotCotizacion = null;
	// datos ya cargados por cotizacion
	private Hashtable<Integer, JAMRowSet> htbAvances = new Hashtable<Integer, JAMRowSet>();
	/**
	 * These maps use the same quote-id keys as htbAvances and are always written together with it.
	 */
	private Hashtable<Integer, JAMRowSet> htbFacturacion = new Hashtable<Integer, JAMRowSet>();
	private Hashtable<Integer, JAMRowSet> htbCompras = new Hashtable<Integer, JAMRowSet>();
	private Hashtable<Integer, JAMRowSet> htbSolicitudes = new Hashtable<Integer, JAMRowSet>();
	/* logica del form */
	private int intIdCotizacionAct = 0;
	
	/**
	 * Carga grilla de SGPINGR02 <br>
	 * (Seguimiento)
	 * @param argRowSet
	 * @throws Exception
	 */
	private void rstGrillaSeguimeinto(JAMRowSet argRowSet) throws Exception {
		// start up
		grdSeguimientos.StartUp(argRowSet, "SGPINGR02_DET_SEGUIMIENTO");
		// orden clave
		grdSeguimientos.getJAMGrid().addSortKey("SOCSYST10_FILTRO_DES");
		// cabeceras
		grdSeguimientos.getJAMGrid().getColumn("SOCSYST10_FILTRO_DES").setHeader("Concepto");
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
	 * @param argIdPymIngr04
	 * @throws SQLException
	 * @throws Exception
	 */
	private void rstLoadsGrillasDeLaCotizacion(int argIdPymIngr04) throws SQLException, Exception {
		// Four slots, one for each related grid of the quote. The order must match the order in
		// which the results are read back.
		String[] arrSqls = new String[4];
		// The current quote id is recorded before anything is queried, so if a query or a grid
		// load below throws, this field already holds the new id while the grids still show the
		// previous quote.
		intIdCotizacionAct = argIdPymIngr04;
		
		// si ya se cargo antes se reutiliza lo guardado
		if(htbAvances.containsKey(new Integer(argIdPymIngr04))) {
			rstGrillaAvances(htbAvances.get(new Integer(argIdPymIngr04)));
			rstGrillaFacturacion(htbFacturacion.get(new Integer(argIdPymIngr04)));
			rstGrillaCompras(htbCompras.get(new Integer(argIdPymIngr04)));
			rstGrillaSolicitudes(htbSolicitudes.get(new Integer(argIdPymIngr04)));
		} else {
			// pedimos a formar el hilo de consultas
			arrSqls[0] = new StringBuilder("Select * from GRID_SGPINGR06 where RELA_SGPINGR04 = ").append(argIdPymIngr04).toString(); // avances
			arrSqls[1] = new StringBuilder("Select * from GRID_SGPINGR07 where RELA_SGPINGR04 = ").append(argIdPymIngr04).toString(); // facturacion
			arrSqls[2] = new StringBuilder("Select * from GRID_SGPINGR08 where RELA_SGPINGR04 = ").append(argIdPymIngr04).toString(); // compras
			arrSqls[3] = new StringBuilder("Select * from GRID_SGPINGR09 where RELA_SGPINGR04 = ").append(argIdPymIngr04).toString(); // solicitudes
			// obtenemos los datos
			JAMRowSet[] arrRsts = JAMClienteDB.getRowSets(arrSqls);
			rstGrillaAvances(arrRsts[0]); // avances
			rstGrillaFacturacion(arrRsts[1]); // facturas
			rstGrillaCompras(arrRsts[2]); // compras
			rstGrillaSolicitudes(arrRsts[3]); // solicitudes
			// guardamos lo recibido
			htbAvances.put(new Integer(argIdPymIngr04), arrRsts[0]);
			htbFacturacion.put(new Integer(argIdPymIngr04), arrRsts[1]);
			htbCompras.put(new Integer(argIdPymIngr04), arrRsts[2]);
			htbSolicitudes.put(new Integer(argIdPymIngr04), arrRsts[3]);
		}
		/* recuperamos totales */
		goEventoCboTipoRecursos(2);
		goEventoCboTipoRecursos(1);
		goEventoCboTipoRecursos(0);
		// The quote total is the sum of the three resource grids, read after the calls above. For
		// example, 1000 + 250 + 500 gives 1750.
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
		// Four slots. Their order fixes which rstRecibe index feeds the header, each grid and the
		// combo.
		String[] arrSqls = new String[4];

		/* Prepara las consultas de los combos y listas requeridas */
		arrSqls[0] = new StringBuilder("SELECT * FROM SGPINGR01_CAB_PROSPECTOS WHERE ID_SGPINGR01 = ").append(getIdTroncal()).toString();
		// Every query is keyed by the same getIdTroncal() value, so the header, the seguimiento
		// and the cotizaciones always describe the same record.
		arrSqls[1] = new StringBuilder("SELECT * FROM GRID_SGPINGR02 WHERE RELA_SGPINGR01 = ").append(getIdTroncal()).toString(); // seguimiento
		arrSqls[2] = new StringBuilder("SELECT * FROM grid_sgpingr04 WHERE RELA_SGPINGR01 = ").append(getIdTroncal()).toString(); // cotizaciones
		if(getLastButtonPressed() == 0) { // alta se puede relacionar con todos
			// Both variants filter by the selected company, so cboEmpresas must already hold a
			// selection before this method runs.
			arrSqls[3] = new StringBuilder("Select * from GRID_SGPINGR01 WHERE RELA_SOCSYST01 = ").append(cboEmpresas.getId()).toString(); // relacionados
		} else { // en otro caso no se puede relacionar consigo mismo
			arrSqls[3] = new StringBuilder("SELECT * FROM GRID_SGPINGR01 WHERE RELA_SOCSYST01 = ").append(cboEmpresas.getId()).append(" and ID_SGPINGR01 <> ").append(getIdTroncal()).toString(); // relacionados
		}
		
		/* Ejecuta las consultas preparadas */
		JAMRowSet[] rstRecibe = JAMClienteDB.getRowSets(arrSqls);
		
		/* Asignamos data recibida */
		rstTroncal = rstRecibe[0];
		rstGrillaSeguimeinto(rstRecibe[1]);
		rstGrillaCotizaciones(rstRecibe[2]);
		// The combo lists rows of the related query, keyed by ID_SGPINGR01 and showing
		// SGPINGR01_RESUMEN. Outside of alta it cannot offer the current record.
		cboRelacionadoCon.setModel(new JAMComboView(rstRecibe[3], "ID_SGPINGR01", "SGPINGR01_RESUMEN", true));

		// startup grillas visuales
		objRecursosProd.startUp();
		objRecursosConc.startUp();
		objRecursosPers.startUp();
	}
}
