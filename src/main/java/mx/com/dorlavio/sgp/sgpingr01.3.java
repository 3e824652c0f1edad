package mx.com.dorlavio.sgp;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamcomponents.events.JAMGridEditablePressedEvent;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMCombo;
import mx.com.dorlavio.jamcomponents.jamform.JAMForm;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMGridEditable;
import mx.com.dorlavio.jamcomponents.jamtabpanel.JAMTab;
import mx.com.dorlavio.jamcomponents.visual.JAMAreaTexto;
import mx.com.dorlavio.jamcomponents.visual.JAMInputText;
import mx.com.dorlavio.jamcomponents.visual.JAMLabel;
import mx.com.dorlavio.jamdb.JAMClienteDB;
import mx.com.dorlavio.jamsrv.JAMDataActionsGroup;
import mx.com.dorlavio.jamsrv.JAMRowSet;
import mx.com.dorlavio.jamsrv.JAMUtil;

public class sgpingr01 extends JAMForm implements Serializable {
	private JComboBox cboTipoInput=null;
	private JCheckBox chkCerrarProyecto=null;
	private JAMTab tabCotizaciones=null;
	private JAMTab tabMain=null;
	private JAMCombo cboClientes=null;
	private JAMCombo cboRelacionadoCon=null;
	private JAMCombo cboEmpresas=null;
	private JAMCombo cboReferencia=null;
	private JAMCombo cboCargo=null;
	private JAMAreaTexto txtNotas=null;
	private JAMGridEditable grdSeguimientos=null;
	private JAMGridEditable grdCotizaciones=null;
	private JAMGridEditable grdInventarios=null;
	private JAMGridEditable grdConceptos=null;
	private JAMGridEditable grdPersonal=null;
	private sgpingr01Recursos objRecursosProd=null;
	private sgpingr01Recursos objRecursosConc=null;
	private sgpingr01Recursos objRecursosPers=null;
	private sgpingr01Avances objAvances=null;
	private sgpingr01Facturacion objFacturacion=null;
	private sgpingr01Compras objCompras=null;
	private sgpingr01Solicitudes objSolicitudes=null;
	private JAMLabel lblClientes=null;
	private JAMLabel lblDescripcion=null;
	private JAMLabel lblReferencia=null;
	private JAMLabel lblCargo=null;
	private JAMInputText txtDescripcion=null;

	private JAMRowSet rstTroncal=null;

	private Hashtable<Integer, JAMRowSet> htbAvances = new Hashtable<Integer, JAMRowSet> ();
	private Hashtable<Integer, JAMRowSet> htbFacturacion = new Hashtable<Integer, JAMRowSet> ();
	private Hashtable<Integer, JAMRowSet> htbCompras = new Hashtable<Integer, JAMRowSet> ();
	private Hashtable<Integer, JAMRowSet> htbSolicitudes = new Hashtable<Integer, JAMRowSet> ();
	private Hashtable<Integer, JAMRowSet> htbCotizaciones = new Hashtable<Integer, JAMRowSet> ();
	private Hashtable<String, Hashtable<Integer, JAMRowSet>> htbRecursos = new Hashtable<String, Hashtable<Integer, JAMRowSet>> ();

	/***********************************************************************************************/
	/***********************************************************************************************/
	/** METODOS VIRTUALES FUNDAMENTALES - PIEZAS FUNDAMENTALES PARA TRABAJO) **************************/
	/***********************************************************************************************/
	/***********************************************************************************************/

	public void rstGrabaTroncal(int argFlag) throws Exception {
		// All actions go into one group sent by setTransaction. Each child links to its parent by
		// the NAME given in an earlier action, so parents must be added before their children.
		JAMDataActionsGroup write = new JAMDataActionsGroup();

		//datos generales
		write.addAction(rstTroncal, new String[]{"NAME=SGPINGR01;ID_SGPINGR01"});		//SGPINGR01

		// When the last button pressed is 2, only the SGPINGR01 row is written and no child tables
		// are added.
		if (this.getLastButtonPressed()!=2) {
			//seguimiento de cotizaciones
			write.addAction(grdSeguimientos.getRowSetWrite(),				//SGPINGR02
					new String[]{"NAME=SGPINGR02;ID_SGPINGR02",
					"HEADER=SGPINGR01;RELA_SGPINGR01"});

			int intSerie=0;
			// Values and keys are read in step. Each value matches its key only while both
			// enumerations visit entries in the same order and the table is not changed during the
			// loop.
			Enumeration<JAMRowSet> ek = htbCotizaciones.elements();
			Enumeration<Integer> ekKey = htbCotizaciones.keys();
			while (ek.hasMoreElements()) {
				JAMRowSet rstWrite=ek.nextElement();
				Integer intKey=ekKey.nextElement();

				// A quotation with a negative key and no rows is skipped and gets no number, so
				// the saved quotations stay numbered 1, 2, 3 with no gaps.
				if (intKey<0 && rstWrite.getRowcount()==0) {
					continue;
				}

				// Children below name this entry through "HEADER=SGPINGR04"+intSerie. So intSerie
				// must be incremented here, before any child is added.
				write.addAction(rstWrite,											//SGPINGR04
						new String[]{"NAME=SGPINGR04"+(++intSerie)+";ID_SGPINGR04",
									 "HEADER=SGPINGR01;RELA_SGPINGR01"});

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

				int intSerieRecursoProd=0;
				Enumeration<JAMRowSet> ekRecursoProd = objRecursosProd.getHashtableWrite().elements();
				while (ekRecursoProd.hasMoreElements()) {
					write.addAction(ekRecursoProd.nextElement(),      //SGPINGR05
							new String[]{"NAME=SGPINGR05"+(++intSerieRecursoProd)+";ID_SGPINGR05",
							"HEADER=SGPINGR04"+intSerie+";RELA_SGPINGR04"});
				}

				// Concept tables are numbered from 11, so their names stay clear of product names
				// (SGPINGR051 to SGPINGR0510) only while there are at most ten product tables.
				int intSerieRecursoConc=10;
				Enumeration<JAMRowSet> ekRecursoConc = objRecursosConc.getHashtableWrite().elements();
				while (ekRecursoConc.hasMoreElements()) {
					write.addAction(ekRecursoConc.nextElement(),      //SGPINGR05
							new String[]{"NAME=SGPINGR05"+(++intSerieRecursoConc)+";ID_SGPINGR05",
							"HEADER=SGPINGR04"+intSerie+";RELA_SGPINGR04"});
				}

				// Personnel tables are numbered from 21. Names stay unique only while there are at
				// most ten concept tables.
				int intSerieRecursoPers=20;
				Enumeration<JAMRowSet> ekRecursoPers = objRecursosPers.getHashtableWrite().elements();
				while (ekRecursoPers.hasMoreElements()) {
					write.addAction(ekRecursoPers.nextElement(),      //SGPINGR05
							new String[]{"NAME=SGPINGR05"+(++intSerieRecursoPers)+";ID_SGPINGR05",
							"HEADER=SGPINGR04"+intSerie+";RELA_SGPINGR04"});
				}
			}
		}

		// Runs once, after every action has been added.
		JAMClienteDB.setTransaction(write);

		//actualiza el grid par alas pantallas que no son de captura
		getSelectionGrid().refreshData();

		//carga los datos de la cotizaicion generada
		if (this.getLastButtonPressed()==1) {
			// Only after button 1, the saved quotation is reloaded once the transaction has
			// finished.
			goEventoGridCotizacionesVe();
		}
	}

	/**
	 * Moves the cursor to the first row, since every read below comes from that row.
	 */
	public void rstMueveRowsetAPantalla(int argFlag) throws Exception {
		rstTroncal.first();

		cboClientes.positionAt(rstTroncal.getInt("RELA_SICINGR01"));
		cboCargo.positionAt(rstTroncal.getInt("RELA_SOCSYST10_PUESTO"));

		txtDescripcion.setText(rstTroncal.getString("SGPINGR01_RESUMEN"));
		txtNotas.setText(rstTroncal.getString("SGPINGR01_NOTAS"));

		chkCerrarProyecto.setSelected(JAMUtil.JAMConvBoolean(rstTroncal.getInt("SGPINGR01_CERRADO")));
		// The check box text must follow its state, and "Si"/"No" is set again here after loading.
		if (JAMUtil.JAMConvBoolean(chkCerrarProyecto.getSelectedObjects())==1) {
			chkCerrarProyecto.setText("Si");
		} else {
			chkCerrarProyecto.setText("No");
		}

		// Runs last, so it sees the client that was just positioned.
		goEventoCboClientes();
	}

	/**
	 * Copies the screen into the rowset. SGPINGR01_CERRADO is stored as 1 when the check box is
	 * selected and 0 otherwise.
	 */
	public void rstMuevePantallaARowset(int argFlag) throws Exception {
		rstTroncal.updateInt("RELA_SOCSYST01", cboEmpresas.getId());
		rstTroncal.updateInt("RELA_SOCUSUA02",JAMLibKernel.getIdUser());
		rstTroncal.updateInt("RELA_SICINGR01", cboClientes.getId());
		rstTroncal.updateInt("RELA_SICINGR02", cboReferencia.getId());
		rstTroncal.updateInt("RELA_SOCSYST10_PUESTO", cboCargo.getId());
		rstTroncal.updateIntCombo("RELA_SGPINGR01", cboRelacionadoCon.getId());
		rstTroncal.updateInt("ID_SGPINGR01", getIdTroncal());

		rstTroncal.updateString("SGPINGR01_RESUMEN",txtDescripcion.getText());
		rstTroncal.updateString("SGPINGR01_NOTAS",txtNotas.getText());
		rstTroncal.updateDateTime("SGPINGR01_FAPL",JAMLibKernel.getFecha());
		if (JAMUtil.JAMConvBoolean(chkCerrarProyecto.getSelectedObjects())==1) {
			rstTroncal.updateInt("SGPINGR01_CERRADO", 1);
		} else {
			rstTroncal.updateInt("SGPINGR01_CERRADO", 0);
		}
	}

	/**
	 * Only flag 0 clears anything. Each cache is emptied together with its helper's reset, so no
	 * rows from the previous record remain to be written.
	 */
	public void rstLimpiaPantalla(int argFlag) {
		switch (argFlag) {
		case (0):
		//limpia datos generales

			htbCotizaciones.clear();

			htbAvances.clear();
			objAvances.reset();

			htbFacturacion.clear();
			objFacturacion.reset();

			htbCompras.clear();
			objCompras.reset();

			htbSolicitudes.clear();
			objSolicitudes.reset();

			htbRecursos.clear();
			objRecursosProd.reset();
			objRecursosConc.reset();
			objRecursosPers.reset();

			//regresa a la pantalla regresar
			tabMain.setSelectedIndex(0);
			cboTipoInput.setSelectedIndex(0);
			grdSeguimientos.clearGets();
		    grdCotizaciones.clearGets();
		    cboClientes.setEnabled(true);

		    // Position -1 leaves the combo with no selection. rstValidaGets rejects that value for
		    // the client combo.
		    cboClientes.positionAt(-1);
		    cboRelacionadoCon.positionAt(-1);
		    txtDescripcion.setText("");
		    txtNotas.setText("");
		    chkCerrarProyecto.setSelected(false);
		    chkCerrarProyecto.setText("No");

			break;
		}
	}

	/**
	 * Fails by throwing an Exception that names the field's label, and never returns false. The
	 * description is trimmed, so text made only of spaces is refused.
	 */
	public boolean rstValidaGets(int argFlag) throws Exception {
		String[][] aGetInputTexto={{"","",}};
		aGetInputTexto[0][0]=txtDescripcion.getText().trim();

		aGetInputTexto[0][1]=lblDescripcion.getText();

		for (int i=0; i<aGetInputTexto.length; i++){
			if (aGetInputTexto[i][0].equalsIgnoreCase("")){
				throw new Exception("Debe ingresar el campos "+aGetInputTexto[i][1]+" solicitados");
			}
		}

		//los combobox deben tener un resultado seleccionado
		int[] aGetInputComboInt = new int[3];
		String[] aGetInputComboStr = new String[aGetInputComboInt.length];
		aGetInputComboInt[0] = cboClientes.getId();
		aGetInputComboStr[0] = lblClientes.getText();
		aGetInputComboInt[1] = cboReferencia.getId();
		aGetInputComboStr[1] = lblReferencia.getText();
		aGetInputComboInt[2] = cboCargo.getId();
		aGetInputComboStr[2] = lblCargo.getText();

		// Client, reference and position must each have a selection (id other than -1). The
		// "related to" combo is not checked here.
		for (int i=0; i<aGetInputComboInt.length; i++){
			if (aGetInputComboInt[i] ==-1){
				throw new Exception("Debe Seleccionar el Combo "+aGetInputComboStr[i]+" solicitados");
			}
		}

		return true;
	}

	/**
	 * intModalidad selects the grid: 0 for products (grdInventarios), 1 for concepts
	 * (grdConceptos), 2 for personnel (grdPersonal).
	 */
	private void goEventosGrillasRecursos(JAMGridEditablePressedEvent e, int intModalidad) {
		switch(e.getTipoEvent()) {
		// If setUpdate fails, the event is cancelled and the method returns before the quotations
		// grid and tab are locked.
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
			// While a resource row is being edited, the quotations grid, the quotation tab and the
			// input-type combo are locked.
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
		// If getUpdate returns false or throws, the event is cancelled and the locks stay in
		// place, so editing can continue.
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
					if(intModalidad == 2 && !objRecursosPers.getUpdate()) {
					e.setCancela(true);
					return;
					}
				} catch (Exception e1) {showDialog(e1.getMessage());e.setCancela(true);return;}
			}

			grdCotizaciones.setEnabledButtonsEdit(true);
			setTabMain(tabCotizaciones, false);
			cboTipoInput.setEnabled(true);

			setButtonEnabled(6, false);
			setButtonEnabled(7, false);

			break;
		// Unlocks the quotation controls without calling getUpdate.
		case(3):
			grdCotizaciones.setEnabledButtonsEdit(true);
			setTabMain(tabCotizaciones, false);
			cboTipoInput.setEnabled(true);

			setButtonEnabled(6, false);
			setButtonEnabled(7, false);
			break;
		// Deletes only when the grid has rows. Errors are shown but the event is not cancelled.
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

}
