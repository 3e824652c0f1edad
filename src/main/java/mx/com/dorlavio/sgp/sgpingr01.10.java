package mx.com.dorlavio.sgp;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.Hashtable;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;

import mx.com.dorlavio.jamcomponents.JAMCursor;
import mx.com.dorlavio.jamcomponents.events.JAMGridEditablePressedEvent;
import mx.com.dorlavio.jamcomponents.events.JAMGridEditablePressedListener;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMCombo;
import mx.com.dorlavio.jamcomponents.jamform.JAMForm;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMGrid;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMGridEditable;
import mx.com.dorlavio.jamcomponents.visual.JAMAreaTexto;
import mx.com.dorlavio.jamcomponents.visual.JAMInputNumber;
import mx.com.dorlavio.jamcomponents.visual.JAMInputText;
import mx.com.dorlavio.jamcomponents.visual.JAMLabel;
import mx.com.dorlavio.jamdb.JAMClienteDB;
import mx.com.dorlavio.jamsrv.JAMRowSet;
import mx.com.dorlavio.jamsrv.JAMUtil;

/**
 * Form that builds the organizer tab: its quote selector, the editable
 * organizer grid, the detail grid with its subtotal and total fields, and
 * the summary panels.
 */
public class sgpingr01 extends JAMForm implements Serializable {
	
	private JAMForm objThis = null;
	
	private JPanel pnlTabOrganizador = null;
	private JPanel pnlImporteOrganizador1 = null;
	private JPanel pnlImporteOrganizador = null;
	private JPanel pnlOrganizadorDatos = null;
	private JPanel pnlOrganizador = null;
	private JPanel pnlProyectoCerrado = null;
	private JPanel pnlResumen = null;
	private JPanel pnlCotizacionesOrga = null;
	private JPanel pnlOrganizadorDetalles = null;
	private JPanel pnlImporteOrganizador11 = null;
	private JComboBox cboOrganizadorDetalles = null;
	private JComboBox cboOrden = null;
	private JCheckBox chkCerrarProyecto = null;
	private JSplitPane splOrganizador = null;
	private JAMLabel lblImporteOrganizador1 = null;
	private JAMLabel lblCotizacionesOrga = null;
	private JAMLabel lblImporteOrganizador = null;
	private JAMLabel lblResumen = null;
	private JAMLabel lblProyectoCerrado = null;
	/**
	 * Detail rowsets keyed by category: M, C and R, matching the three entries of
	 * cboOrganizadorDetalles.
	 */
	private Hashtable<String, JAMRowSet> htbOrganizador = new Hashtable<String, JAMRowSet>();
	private JAMGrid grdOrganizadorDetalles = null;
	private JAMGridEditable grdOrganizador = null;
	private JAMInputText txtResumenOrganizador = null;
	private JAMInputNumber txtImporteOrganizador = null;
	private JAMAreaTexto txtNotasOrganizador = null;
	private JAMCombo cboCotizacionesOrga = null;
	private JAMInputNumber txtImporteOrganizadorTotal = null;

	private JPanel getPnlCerrarProyecto() {
		if (pnlProyectoCerrado == null) {
			pnlProyectoCerrado = new JPanel();
			pnlProyectoCerrado.setLayout(JAMUtil.JAMBorderLayout(5, 5));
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
					// The label follows the check state: "Si" when the selection converts to 1,
					// otherwise "No".
					if (JAMUtil.JAMConvBoolean(chkCerrarProyecto.getSelectedObjects()) == 1)
						chkCerrarProyecto.setText("Si");
					else
						chkCerrarProyecto.setText("No");
				}
			});
		}
		return chkCerrarProyecto;
	}

	/**
	 * Lazily builds the editable organizer grid, totals its SGPINGR10_IMPORTE column as "Total",
	 * and routes its edit events to the handlers below.
	 */
	private JAMGridEditable getGrdOrganizador() {
		if (grdOrganizador == null) {
			if (this == null) {
				grdOrganizador = new JAMGridEditable();
			} else {
				grdOrganizador = new JAMGridEditable(getPnlOrganizador(), this, "ORGANIZADOR"); 
			}
			grdOrganizador.setSumaColumna("Total", "SGPINGR10_IMPORTE");
			grdOrganizador.addJAMGridEditableListener(new JAMGridEditablePressedListener() {

				public void eventJAMGridEditable(JAMGridEditablePressedEvent e) {
					// Event types: 0 runs goEditaGrillaOrganizador(true) and 1 runs it with false,
					// cancelling when it returns false. 2 validates and saves. 3 only re-enables
					// the quote combo. 4 deletes and reloads.
					switch(e.getTipoEvent()){
						case 0:
							try {
								if(!goEditaGrillaOrganizador(true))
									e.setCancela(true);
							} catch (Exception e1) {
								System.out.println(e1.getMessage());
							}
							
						break;
						case 1:
							try {
								// If reading the current row's ID_SGPINGR10 throws,
								// goEditaGrillaOrganizador is not called and the edit is not
								// cancelled.
								grdOrganizador.getJAMGrid().getRowset().getInt("ID_SGPINGR10");
								
								if(!goEditaGrillaOrganizador(false))
									e.setCancela(true);
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						break;
						case 2:
							// The summary is checked before the notes. The first empty one cancels
							// the event and returns early, so the quote combo is not re-enabled on
							// a failed validation.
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
								System.out.println(eh.getMessage());
							}
							
							// This runs even when goAltaModificaOrganizador throws, because that
							// exception is caught and only printed.
							cboCotizacionesOrga.setEnabled(true);
							
						break;
						case 3:
							cboCotizacionesOrga.setEnabled(true);
						break;
						case 4:
							try {
								String[] arrSlqs = new String[1];
								// The row removed is the grid's last deleted id, not the current
								// row. The organizer is then reloaded for the selected quote so
								// the grid matches the table.
								arrSlqs[0] = "DELETE FROM SGPINGR10_CAB_COTIZACION WHERE ID_SGPINGR10 = " + grdOrganizador.getJAMGrid().getUltIdDelete();
				    			JAMClienteDB.getRowSets(arrSlqs);
				    			goLeeOrganizador(cboCotizacionesOrga.getId());
							} catch (Exception e1) {
								e1.printStackTrace();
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
			// Starts with 500 pixels for the data side. One-touch arrows let either side be
			// collapsed.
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
						// Index 0, 1 and 2 map to keys M, C and R, in the same order the items are
						// added below. Reordering the items changes which rowset each entry shows.
						if(cboOrganizadorDetalles.getSelectedIndex() == 0){
							// The combo's name records the current key. The double-click handler
							// on the detail grid reads it to choose which subtotal to display.
							cboOrganizadorDetalles.setName("M");
							goGrillaDetallesOrganizador((JAMRowSet)htbOrganizador.get("M"));
						}else if(cboOrganizadorDetalles.getSelectedIndex() == 1) {
							cboOrganizadorDetalles.setName("C");
							goGrillaDetallesOrganizador((JAMRowSet)htbOrganizador.get("C"));
						}else if(cboOrganizadorDetalles.getSelectedIndex() == 2) {
							cboOrganizadorDetalles.setName("R");
							goGrillaDetallesOrganizador((JAMRowSet)htbOrganizador.get("R"));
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
	/**
	 * Detail grid whose double-click recalculates the subtotal for the selected category and the
	 * total across all three categories.
	 */
	private JAMGrid getGrdOrganizadorDetalles() {
		if (grdOrganizadorDetalles == null) {
			grdOrganizadorDetalles = new JAMGrid();
			JTable objTemp = grdOrganizadorDetalles.retornaGrilla();
			objTemp.addMouseListener(new MouseAdapter() {
					public void mouseClicked(MouseEvent e) {
						if(e.getClickCount() == 2){
							JAMRowSet rstM = null;
							JAMRowSet rstC = null;
							JAMRowSet rstR = null;
							
							try {
								double dblSubTM = 0D;
								double dblSubTC = 0D;
								double dblSubTR = 0D;
								
								// All three keys M, C and R must be present in htbOrganizador
								// before a double-click. A missing key gives a null rowset, and
								// only SQLException is caught here.
								rstM = (JAMRowSet)htbOrganizador.get("M");
								rstC = (JAMRowSet)htbOrganizador.get("C");
								rstR = (JAMRowSet)htbOrganizador.get("R");
								
								// Each rowset is rewound first, so every double-click recounts
								// from the first row and does not continue from where an earlier
								// pass stopped.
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
								
								// Worked example: marked rows M = 100.50 + 20.00, C = 30.00, R =
								// none. With M selected, the subtotal shows 120.50 and the total
								// shows 150.50. Unmarked rows (MARCA other than 1) never count.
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
			// Display only, filled by the detail grid's double-click handler. The same holds for
			// the total field.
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
						
						goLeeOrganizador(cboCotizacionesOrga.getId());
						
						// The Total sum over SGPINGR10_IMPORTE is set again after every reload, as
						// it is when the grid is created.
						grdOrganizador.setSumaColumna("Total", "SGPINGR10_IMPORTE");
						
						JAMCursor.setCursorOff(cboCotizacionesOrga);
					} catch (Exception e1) {
						// The cursor is switched off in both paths, so a failed load does not
						// leave it on.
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
			
			// Offers the values 0 through 99 as text entries.
			for(int i = 0;i < 100; i++)
				cboOrden.addItem(JAMUtil.JAMAddCombos(new Integer(i).toString()));
			
		}
		return cboOrden;
	}
}
