package mx.com.dorlavio.sgp;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.Serializable;
import java.sql.SQLException;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import mx.com.dorlavio.jamcomponents.JAMCursor;
import mx.com.dorlavio.jamcomponents.events.JAMGridEditablePressedEvent;
import mx.com.dorlavio.jamcomponents.events.JAMGridEditablePressedListener;
import mx.com.dorlavio.jamcomponents.jamform.JAMForm;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMGridEditable;
import mx.com.dorlavio.jamcomponents.jamtabpanel.JAMTab;
import mx.com.dorlavio.jamcomponents.visual.JAMInputNumber;
import mx.com.dorlavio.jamsrv.JAMUtil;

/**
 * <p>Title: sgpingr01</p>
 * <p>Description: Cotizaciones con sus datos, recursos, avances, facturacion,</p>
 * <p> compras y pedidos.</p>
 */
public class sgpingr01 extends JAMForm implements Serializable {

	/**contenedor principal Cotizacion*/
	private JPanel pnlCotizaciones = null;
	/**tab para datos generales de la Cotizacion*/
	private JPanel pnlTabDatosCotizaciones = null;
	/**tab para inventario y ferreteria (materiales) , gastos generales, conceptos (mano de obra) */
	private JPanel pnlTabRecursos = null;
	/**datos generales del avance de la Po.Rte*/
	private JPanel pnlTabAvances = null;
	/**datos generales de la facturacion de la Po.Rte*/
	private JPanel pnlTabFacturacion = null;
	/**datos generales de las compras relacionadas con la po*/
	private JPanel pnlTabCompras = null;
	/**datos generales de las solicitudes relacionadas con la po*/
	private JPanel pnlTabSolicitudes = null;
	/**pestañas de la cotizacion*/
	private JAMTab tabCotizaciones = null;
	/**grilla principal con las cotizaciones para generar una Po.Rte*/
	private JAMGridEditable grdCotizaciones = null;
	/**grilla para datos de los inventarios y ferreteria (materiales) relacionados con la cotizacion*/
	private JAMGridEditable grdInventarios = null;
	/**grilla para datos de los recursos mate /equipo  relacionados con la cotizacion*/
	private JAMGridEditable grdConceptos = null;
	/**grilla para datos de los recursos humanos relacionados con la cotizacion*/
	private JAMGridEditable grdPersonal = null;
	/**grilla para los avances  de los recursos de la po.Rte*/
	private JAMGridEditable grdAvances = null;
	/**grilla para la facturacion  de los recursos de la po.Rte*/
	private JAMGridEditable grdFacturacion = null;
	/**grilla para las compras  de los recursos de la po.Rte*/
	private JAMGridEditable grdCompras = null;
	/**grilla para las solicitudes  de los recursos de la po.Rte*/
	private JAMGridEditable grdSolicitudes = null;
	/**datos para los avances de los recursos relacionados a la facturacion*/
	private sgpingr01Avances objAvances = null ;
	/**datos para la facturacion de los recursos relacionados a la po.Rte*/
	private sgpingr01Facturacion objFacturacion = null ;
	/**datos para las compras de los recursos relacionados a la po.Rte*/
	private sgpingr01Compras objCompras = null ;
	/**datos para las solicitudes de los recursos relacionados a la po.Rte*/
	private sgpingr01Solicitudes objSolicitudes = null ;

	private JAMInputNumber txtTotCotizacion = null ;


	private JAMGridEditable getGrdCotizaciones() {

		if (grdCotizaciones == null) {
			if (this == null){
				grdCotizaciones = new JAMGridEditable();
			}else{
				// getPnlCotizaciones() builds the whole tab tree, including every child grid and
				// its listener, before grdCotizaciones is assigned. The child listeners therefore
				// must only read grdCotizaciones when an event fires, never while they are being
				// built.
				grdCotizaciones = new JAMGridEditable(getPnlCotizaciones(), this, "COTIZA");
			}
			grdCotizaciones.addJAMGridEditableListener(new JAMGridEditablePressedListener(){
				public void eventJAMGridEditable(JAMGridEditablePressedEvent e){
					try{
						// The cursor is turned off on the normal path and in each catch, so it
						// never stays on after the event. A failure also cancels the event.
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
			// The main container holds only the tab set, which fills the centre. The 754 x 420
			// size is the starting size given to the panel.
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
			tabCotizaciones = new JAMTab();
			tabCotizaciones.addTab("Datos", new ImageIcon(getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/pymes/datos.png")), getPnlTabDatosCotizaciones(), null);
			tabCotizaciones.addTab("Recursos", new ImageIcon(getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/pymes/imagenes.png")), getPnlTabRecursos(), null);
			tabCotizaciones.addTab("Avances", new ImageIcon(getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/pymes/proveedores.png")), getPnlTabAvances(), null);
			tabCotizaciones.addTab("Facturacion", new ImageIcon(getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/pymes/impuestos.png")), getPnlTabFacturacion(), null);
			tabCotizaciones.addTab("Compras", new ImageIcon(getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/pymes/componentes.png")), getPnlTabCompras(), null);
			tabCotizaciones.addTab("Pedidos", new ImageIcon(getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/pymes/configuracion.png")), getPnlTabSolicitudes(), null);
			// The listener is added after all six tabs, so the tab panels and grids it reads
			// already exist when it is registered.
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
			// With no layout manager, each child panel added below is placed only by its own
			// bounds. A child without a size set would not show.
			pnlTabDatosCotizaciones.setLayout(null);

			pnlTabDatosCotizaciones.add(getPnlOrdCompras(), null);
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
			// These three calls create the resource grids here, even while they stay hidden, so
			// the total in the tab change listener never reads a null grid.
			getGrdInventarios();
			getGrdConceptos();
			getGrdPersonal();
			// All three grids start hidden. Nothing in this method adds them to pnlTabRecursos.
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
				// Only this grid is built with an extra key; the facturacion, compras and
				// solicitudes grids use the two-argument constructor.
				grdAvances = new JAMGridEditable(getObjAvances(), this, "AVANCE");
			}
			grdAvances.addJAMGridEditableListener(new JAMGridEditablePressedListener(){
				public void eventJAMGridEditable(JAMGridEditablePressedEvent e){
					switch (e.getTipoEvent()) {
						// Event types 0 and 1 pass the same code to setUpdate. On failure the
						// event is cancelled and the method returns before the main grid's edit
						// buttons are touched, so the form keeps its previous state.
						case 0 :
							try{
								objAvances.setUpdate(grdAvances, 0);
							}catch (Exception ex) {
								showDialog(ex.getMessage());
								e.setCancela(true);
								return;
							}
							// While a row in this grid is being edited, the main grid cannot be
							// edited and setTabMain is called with true. Types 2 and 3 undo both
							// steps.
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
								// A false result cancels the event without a dialog, and the form
								// stays in editing state. Only a true result reaches the restore
								// steps below.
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
							// Buttons 6 and 7 stay disabled after both a save (type 2) and a plain
							// exit (type 3).
							setButtonEnabled(6, false);
							setButtonEnabled(7, false);
							break;
						// Restores the main grid and tabs without calling getUpdate.
						case 3 :
							grdCotizaciones.setEnabledButtonsEdit(true);
							setTabMain(tabCotizaciones, false);
							setButtonEnabled(6, false);
							setButtonEnabled(7, false);
							break;
						case 4 :
							// A delete is only attempted when the grid holds real rows. An error
							// is shown but the event is not cancelled, unlike types 0 to 2.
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
			// Shows a running total over the SGPINGR07_FPORC column, with this label, under the
			// facturacion grid.
			grdFacturacion.setSumaColumna("Total % de Cobranza :", "SGPINGR07_FPORC");
			grdFacturacion.addJAMGridEditableListener(new JAMGridEditablePressedListener(){
				public void eventJAMGridEditable(JAMGridEditablePressedEvent e){
					switch (e.getTipoEvent()) {
						// Same event handling as the avances grid: types 0 and 1 start editing and
						// lock the main grid, 2 saves, 3 exits, 4 deletes.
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
				grdCompras = new JAMGridEditable(getObjCompras(), this);
			}
			grdCompras.addJAMGridEditableListener(new JAMGridEditablePressedListener(){
				public void eventJAMGridEditable(JAMGridEditablePressedEvent e){
					switch (e.getTipoEvent()) {
						// Same event handling as the avances grid, applied to objCompras.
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
				grdSolicitudes = new JAMGridEditable(getObjSolicitudes(), this);
			}
			grdSolicitudes.addJAMGridEditableListener(new JAMGridEditablePressedListener(){
				public void eventJAMGridEditable(JAMGridEditablePressedEvent e){
					switch (e.getTipoEvent()) {
						// Same event handling as the avances grid, applied to objSolicitudes.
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
}
