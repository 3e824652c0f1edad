package mx.com.dorlavio.sgp;

import com.toedter.calendar.JDateChooser;
import java.awt.BorderLayout;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.Hashtable;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamcomponents.events.JAMGridEditablePressedEvent;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMCombo;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMComboView;
import mx.com.dorlavio.jamcomponents.jamform.JAMForm;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMGridEditable;
import mx.com.dorlavio.jamcomponents.jamtabpanel.JAMTab;
import mx.com.dorlavio.jamcomponents.visual.JAMInputNumber;
import mx.com.dorlavio.jamcomponents.visual.JAMInputText;
import mx.com.dorlavio.jamdb.JAMClienteDB;
import mx.com.dorlavio.jamsrv.JAMRowSet;
import mx.com.dorlavio.jamsrv.JAMUtil;

/**
 * Form for the quotations of a troncal. It caches header rowsets and resource rowsets per
 * quotation id, so switching between quotations and resource types does not query the database
 * again.
 */
public class sgpingr01 extends JAMForm implements Serializable {

	// Rowset de la troncal...
	private JAMRowSet rstTroncal;
    
	// ====== GRUPOS ====== //
    
	// Cotizaciones...
	private JPanel     pnlTabRecursos        = null;
	/**
	 * Its text always mirrors its state, "Si" when selected and "No" otherwise, and the grid's
	 * CANCELADA column is written with the same word.
	 */
	private JCheckBox  chkCancelada          = null;
	private JDateChooser datFechaFIN             = null;
	private JDateChooser datFechaVTO             = null;
	private JDateChooser datFechaINI             = null;
	private JAMTab      tabCotizaciones       = null;
    	
	// Datos de la cotizacion...
	private JAMTab       tabMain               = null;
    private JAMCombo     cboClientes           = null;
    private JAMCombo     cboEmpresas           = null;
    private JAMCombo     cboReferencia         = null;
	private JAMCombo     cboMoneda             = null;
	private JAMGridEditable grdCotizaciones       = null;
	private JAMGridEditable grdInventarios        = null;
	private JAMGridEditable grdFacturacion        = null;
	private JAMGridEditable grdConceptos          = null;
	private JAMGridEditable grdPersonal           = null;

	private sgpingr01Facturacion objFacturacion     = null;
	private sgpingr01Compras     objCompras         = null;
	private sgpingr01Solicitudes objSolicitudes     = null;

    private JAMInputText txtDescripcion     = null;
    private JAMInputText txtDocNro          = null;
    private JAMInputText txtResumen         = null;
    private JAMInputText txtOrdCompra       = null;
    private JAMInputText txtCumpleanos      = null;
    
	private JAMInputNumber txtSobreUtilidad   = null;

	// ====== Objetos propios ====== //

	// Para union de grillas y datos...
	private String[] strListaInputs = { "Inventario" , "Conceptos" , "Recursos Humanos" };

	// Recursos...
	private Hashtable<Integer,JAMRowSet> htbCotizaciones = new Hashtable<Integer,JAMRowSet>();
	/**
	 * Keyed by the quotation id plus a suffix, "P" for inventory, "C" for concepts and "E" for
	 * personnel, e.g. id 15 gives "15P". Each inner table holds one rowset under the combo index
	 * 0, 1 or 2.
	 */
	private Hashtable<String,Hashtable<Integer,JAMRowSet>> htbRecursos = new Hashtable<String,Hashtable<Integer,JAMRowSet>>();
	/**
	 * Pre-decremented on each new quotation, so the first gets -1 and the next -2. Unsaved
	 * quotations get distinct negative ids and their cache keys such as "-1P" and "-2P" do not
	 * mix.
	 */
	private int intIdFalsoCotizacion = 0;

	/**
	 * Index 0 shows inventory, 1 concepts and 2 personnel, matching strListaInputs. Any other
	 * index leaves all three grids hidden and loads nothing. The first visit per quotation and
	 * type queries the database and later visits reuse the cached rowset.
	 */
	private void goEventoCboTipoRecursos( int argIndex ) {
		Hashtable<Integer,JAMRowSet> htbRecursosTmp = new Hashtable<Integer,JAMRowSet>();

		// Validar que existan las grillas...
		if ( grdInventarios != null || grdConceptos != null || grdPersonal != null ) {
			// Variables para creacion de JAMRowSet dinamicos propios...
			String[] argSql = new String[1];
			
			// Primero asegurarse que esten todas las grillas ocultas...
			grdInventarios.setVisible(false);
			// All grids are hidden before one is added, so only the selected one is visible in the
			// panel.
			grdConceptos.setVisible(false);
			grdPersonal.setVisible(false);
			
			try {
				JAMRowSet rstTmp;
				
				// Ahora hacer las evaluaciones del caso...
				if ( argIndex == 0 ) {
					// Mostrar inventario...
					pnlTabRecursos.add(grdInventarios,BorderLayout.CENTER);
					grdInventarios.setVisible(true);
					grdInventarios.setTitleGrilla(strListaInputs[argIndex]);

					// Saber si ya esta en memoria...
					if ( htbRecursos.containsKey(new Integer(getIdCotizacion()).toString()+"P") ) {
						// Recuperar la htb deseada...
						htbRecursosTmp = htbRecursos.get(new Integer(getIdCotizacion()).toString()+"P");
												
						// Saber si contiene el objeto deseado...
						if ( htbRecursosTmp.containsKey(new Integer(argIndex)) ) {
							rstGrillaRecursos(grdInventarios,htbRecursosTmp.get(new Integer(argIndex)));
							
						} else {
							// Recuperar datos de los objetos necesarios...
							argSql[0] = "Select * from GRID_SGPINGR05_PYMINVE10 where RELA_SGPINGR04 = "+getIdCotizacion()+" and RELA_PYMINVE10 is not null and RELA_PYMINGR10 is null and RELA_SRHMAIN10 is null";
							// Only rows whose inventory relation is set and whose concept and
							// personnel relations are null, so each grid holds one kind of
							// resource.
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
					grdConceptos.setVisible(true);
					grdConceptos.setTitleGrilla(strListaInputs[argIndex]);

					// Saber si ya esta en memoria...
					if ( htbRecursos.containsKey(new Integer(getIdCotizacion()).toString()+"C") ) {
						// Recuperar la htb deseada...
						htbRecursosTmp = htbRecursos.get(new Integer(getIdCotizacion()).toString()+"C");
												
						// Saber si contiene el objeto deseado...
						if ( htbRecursosTmp.containsKey(new Integer(argIndex)) ) {
							rstGrillaRecursos(grdConceptos,htbRecursosTmp.get(new Integer(argIndex)));
							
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
					grdPersonal.setVisible(true);
					grdPersonal.setTitleGrilla(strListaInputs[argIndex]);

					// Saber si ya esta en memoria...
					if ( htbRecursos.containsKey(new Integer(getIdCotizacion()).toString()+"E") ) {
						// Recuperar la htb deseada...
						htbRecursosTmp = htbRecursos.get(new Integer(getIdCotizacion()).toString()+"E");
												
						// Saber si contiene el objeto deseado...
						if ( htbRecursosTmp.containsKey(new Integer(argIndex)) ) {
							rstGrillaRecursos(grdPersonal,htbRecursosTmp.get(new Integer(argIndex)));
							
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
				// Any failure is reported in a dialog. The selected grid is then left visible
				// without new data.
				showDialog("Error inesperado : "+eg.getMessage());
			}
			
		}

	}

	/**
	 * The birthday is cleared first so the previous contact's date does not stay on screen.
	 * goEventoCboReferencia refills it after the references are reloaded.
	 */
	private void goEventoCboClientes() {
		try {
			// Limpiar fecha de nacimiento del contacto...
			txtCumpleanos.setText("");
			
			String[] arrSqls = new String[1];
			
			//Llenar cbolistbox REFERNCIA con las referencias del cliente
			arrSqls[0] = "SELECT * FROM CB0_SICINGR02 WHERE RELA_SICINGR01 = "+cboClientes.getId();
			JAMRowSet[] rstTmp = JAMClienteDB.getRowSets(arrSqls);
			cboReferencia.setModel(new JAMComboView(rstTmp[0],"ID_SICINGR02","DESCRIPCION"));
			
			//posicionar el cbolistbox en la primera referencia o en la de la troncal
			if (rstTmp[0].getRowcount() != 0 && getIdTroncal() == -1) {
				rstTmp[0].first();
				cboReferencia.positionAt(rstTmp[0].getInt("ID_SICINGR02"));
			} else if (getIdTroncal() != -1) {
				// The troncal rowset is moved to its first row before the reference is read.
				rstTroncal.first();
				cboReferencia.positionAt(rstTroncal.getInt("RELA_SICINGR02"));
			}
				
			goEventoCboReferencia();
		} catch (Exception eg) {
			showDialog("Error no esperado : "+eg.getMessage());
		}
	}
	
	/**
	 * Event types: 0 new, 1 edit, 2 save, 3 cancel, 4 delete. setCancela(true) stops the grid from
	 * carrying out the event.
	 */
	private void goEventosGrillasCotizacion( JAMGridEditablePressedEvent egx ) throws SQLException,Exception  {
		// Resolver tipos de eventos...
		switch( egx.getTipoEvent() ) {
			case 0 :
				// Alta: validar cliente seleccionado 
				if (cboClientes.getId() == -1) {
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
				txtDocNro.setText(rstTmp.getString("SGPINGR04_DOCNRO"));
				txtOrdCompra.setText(rstTmp.getString("SGPINGR04_ORDCOMPRA"));
				txtResumen.setText(rstTmp.getString("SGPINGR04_RESUMEN"));
				txtSobreUtilidad.setNumber(rstTmp.getDouble("SGPINGR04_SOBREUTILIDAD"), 2);
				datFechaINI.setDate(rstTmp.getDateTime("SGPINGR04_FINI"));
				datFechaFIN.setDate(rstTmp.getDateTime("SGPINGR04_FFIN"));
				datFechaVTO.setDate(rstTmp.getDateTime("SGPINGR04_FVTO"));
				
				// Estado de cancelacion...
				chkCancelada.setSelected(JAMUtil.JAMConvBoolean(rstTmp.getInt("SGPINGR04_CANCELADA")));
				// The label is derived from the checkbox after setSelected, so both agree.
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
					// The client can be changed only while the billing grid has no real rows.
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
					// The header rowset is reused from memory when this quotation was already
					// saved or deleted in this session.
					rstTmpHTB = htbCotizaciones.get(new Integer(getIdCotizacion()));
				
				} else {
					// Cargar ahora el rowset de la cabezera...
					String arrSql[] = new String[1];
					arrSql[0] = "Select * from SGPINGR04_CAB_COTIZACION where ID_SGPINGR04 = "+getIdCotizacion();
					rstTmpHTB = JAMClienteDB.getRowSets(arrSql)[0];

				}
			
				// Validar si es alta...
				if ( egx.getAlta() ) {
					// Two rowsets are kept in step: the header rowset for the table and the grid's
					// own rowset. On a new row, the header stores a null document number while the
					// grid shows the "...pendiente..." text.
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
						rstTmpHTB.first();
					}
					
					// Mover al cursor actual...
					rstTmpHTB.moveToCurrentRow();
					rstTmp.moveToCurrentRow();

				}
				
				// Llenar todos los objetos posibles con lo que informaste...
				rstTmpHTB.updateInt("RELA_SOCSYST10",cboMoneda.getId());
				rstTmpHTB.updateString("SGPINGR04_RESUMEN",txtResumen.getText());
				rstTmpHTB.updateString("SGPINGR04_ORDCOMPRA",txtOrdCompra.getText());
				rstTmpHTB.updateDouble("SGPINGR04_SOBREUTILIDAD",txtSobreUtilidad.getNumber());
				rstTmpHTB.updateDateTime("SGPINGR04_FINI",datFechaINI.getDate());
				rstTmpHTB.updateDateTime("SGPINGR04_FFIN",datFechaFIN.getDate());
				rstTmpHTB.updateDateTime("SGPINGR04_FVTO",datFechaVTO.getDate());
				rstTmpHTB.updateDateTime("SGPINGR04_FAPL",JAMLibKernel.getFecha());

				// Obtener cancelada...
				if ( JAMUtil.JAMConvBoolean(chkCancelada.getSelectedObjects()) == 1 ) {
					rstTmpHTB.updateInt("SGPINGR04_CANCELADA",1);

				} else {
					rstTmpHTB.updateInt("SGPINGR04_CANCELADA",0);

				}
				
				// Llenar todos los objetos posibles con lo que informaste...
				rstTmp.updateInt("RELA_SOCSYST10",cboMoneda.getId());
				rstTmp.updateString("SGPINGR04_RESUMEN",txtResumen.getText());
				rstTmp.updateString("SGPINGR04_ORDCOMPRA",txtOrdCompra.getText());
				rstTmp.updateDouble("SGPINGR04_SOBREUTILIDAD",txtSobreUtilidad.getNumber());
				rstTmp.updateDateTime("SGPINGR04_FINI",datFechaINI.getDate());
				rstTmp.updateDateTime("SGPINGR04_FFIN",datFechaFIN.getDate());
				rstTmp.updateDateTime("SGPINGR04_FVTO",datFechaVTO.getDate());
				rstTmp.updateDateTime("SGPINGR04_FAPL",JAMLibKernel.getFecha());

				// Obtener cancelada...
				if ( JAMUtil.JAMConvBoolean(chkCancelada.getSelectedObjects()) == 1 ) {
					rstTmp.updateInt("SGPINGR04_CANCELADA",1);
					rstTmp.updateString("CANCELADA","Si");

				} else {
					rstTmp.updateInt("SGPINGR04_CANCELADA",0);
					rstTmp.updateString("CANCELADA","No");

				}
				
				// Extra... para el campo calculado en la grilla...
				rstTmp.updateString("MONEDA",cboMoneda.getDescription());
				// Grid-only computed total, e.g. 100 in inventory, 50 in concepts and 25 in
				// personnel give 175. The header rowset does not receive it.
				rstTmp.updateDouble("IMPORTE",grdInventarios.getSumaColumna() + grdConceptos.getSumaColumna() + grdPersonal.getSumaColumna() );
				
				// Validar si fue alta...
				if ( egx.getAlta() ) {
					// moveToCurrentRow after insertRow takes each cursor off the insert row so
					// later updates apply to a real row.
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

			case 3 :
				// Cancelar: desactivar...
				setTabMain(tabMain,false);
				
				// Configurar que admita cambiar los clientes...
				if ( grdFacturacion.getJAMGrid().getRowCountReal() == 0 ) {
					// Same rule as after a save: the client stays fixed once billing rows exist.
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
					
					// Saber si ya esta en memoria el rowset...
					if ( htbCotizaciones.containsKey( new Integer(getIdCotizacion()) ) ) {
						rstTmpHTB = htbCotizaciones.get(new Integer(getIdCotizacion()));

					} else {
						// Cargar ahora el rowset de la cabezera...
						String arrSql[] = new String[1];
						// When not cached, the header is looked up by the id of the selected grid
						// row.
						arrSql[0] = "Select * from SGPINGR04_CAB_COTIZACION where ID_SGPINGR04 = "+grdCotizaciones.getJAMGrid().getRowset().getInt( "ID_SGPINGR04" );
						rstTmpHTB = JAMClienteDB.getRowSets(arrSql)[0];

					}
					
					// Eliminar la linea de la grilla...
					grdCotizaciones.getJAMGrid().DeleteCurrentLine();

					// Configuracion de eliminacion real... para los cabezera, detalles, etc...
					rstTmpHTB.first();
					// Only the first row of the header rowset is deleted.
					rstTmpHTB.deleteRow();

					// Actualizar la coleccion en memoria...
					htbCotizaciones.put(new Integer(getIdCotizacion()),rstTmpHTB);
					
				} catch ( Exception eg ) {
					// A failed delete is only printed. The event is not cancelled.
					System.out.println(eg.getMessage());
					
				}

				// Salimos...
				break;

			default :
				// Nada...
				break;

		}

	}
	
	private void goEventoCboReferencia() {
		// Only runs when a reference is selected. A null birthday leaves the field as it was,
		// which after a client change is empty.
		if (cboReferencia.getId() != -1 ) {
			try {
				if (cboReferencia.getRowset().getString("socusua30_fnac") != null) {
					txtCumpleanos.setText(cboReferencia.getRowset().getString("socusua30_fnac"));
				}
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		}
	}
	
}
