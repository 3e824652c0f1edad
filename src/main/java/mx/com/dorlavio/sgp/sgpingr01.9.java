package mx.com.dorlavio.sgp;

import com.toedter.calendar.JDateChooser;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import mx.com.dorlavio.jamcomponents.JAMCursor;
import mx.com.dorlavio.jamcomponents.events.JAMGridEditablePressedEvent;
import mx.com.dorlavio.jamcomponents.events.JAMGridEditablePressedListener;
import mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonAcceso;
import mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonAccion;
import mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonVe;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMCombo;
import mx.com.dorlavio.jamcomponents.jamform.JAMForm;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMGrid;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMGridEditable;
import mx.com.dorlavio.jamcomponents.visual.JAMInputNumber;
import mx.com.dorlavio.jamcomponents.visual.JAMInputText;
import mx.com.dorlavio.jamcomponents.visual.JAMLabel;
import mx.com.dorlavio.jamsrv.JAMUtil;

/**
 * Form whose components are created lazily. Each getX method builds its component on the first
 * call and returns the same instance afterwards, so layout and listeners are set up once per
 * component. Panels, labels and inputs come from these getters and are not built directly.
 */
@SuppressWarnings("serial")
public class sgpingr01
    extends JAMForm implements Serializable {

  private JPanel pnlOrdCompra = null;
  private JPanel pnlTotCotizacion = null;
  private JPanel pnlFiltrosBusqueda = null;
  private JPanel pnlCabConsulta = null;
  private JPanel pnlFechaDesde = null;
  private JPanel pnlFechaHasta = null;
  private JPanel pnlFechas = null;

  private JCheckBox chkCancelada = null;
  private JDateChooser datFechaDesde = null;
  private JDateChooser datFechaHasta = null;

  private JAMCombo cboEmpresas = null;

  private JAMCombo cboFiltrosBusqueda = null;
  private JAMButtonVe btoVeConsulta = null;

  private JAMGridEditable grdInventarios = null;
  private JAMGridEditable grdConceptos = null;
  private JAMGridEditable grdPersonal = null;

  private JAMLabel lblOrdCompra = null;
  private JAMLabel lblTotCotizacion = null;
  private JAMLabel lblFiltrosBusqueda = null;
  private JAMLabel lblFechaDesde = null;
  private JAMLabel lblFechaHasta = null;
  private JAMLabel lblCancelada = null;

  private JAMInputText txtOrdCompra = null;
  private JAMInputNumber txtTotCotizacion = null;

  private JPanel pnlReferencia = null;
  private JAMLabel lblReferencia = null;
  private JAMCombo cboReferencia = null;

  private JPanel pnlCargo = null;
  private JAMLabel lblCargo = null;
  private JAMButtonAcceso btoCargo = null;
  private JAMCombo cboCargo = null;

  private JPanel pnlCumpleanos = null;
  private JAMLabel lblCumpleanos = null;
  private JAMInputText txtCumpleanos = null;

  private JPanel pnlMoneda = null;
  private JAMLabel lblMoneda = null;
  private JAMCombo cboMoneda = null;

  private JAMGrid grdCotizacionesVe = null;

  private JPanel pnlPie = null;
  private JPanel pnlCancelada = null;

  private JPanel pnlProceso = null;
  private JAMButtonAccion btoEnvia = null;

  /**
   * This method initializes cboEmpresas
   *
   * @return mx.com.dorlavio.jamcomponents.jamcombo.JAMCombo
   */
  private JAMCombo getCboEmpresas() {
    // Built only on the first call. Later calls reuse the combo, so the listener is never added
    // twice.
    if (cboEmpresas == null) {
      cboEmpresas = new JAMCombo();
      cboEmpresas.setPreferredSize(new Dimension(366, 21));

      cboEmpresas.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          try {

            // Every action on the company combo reloads the main grid with the selected id. Any
            // failure is shown as a dialog, so the combo still keeps the new selection.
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
    // Built once; later calls return the same grid with its single listener.
    if (grdInventarios == null) {
      if (this == null) {
        grdInventarios = new JAMGridEditable();
        grdInventarios.setSize(new Dimension(267, 155));
      }

      else {
        // The grid is built on the form's product resource object and this form. Every key press
        // is routed to goEventosGrillasRecursos with index 0, so that handler can tell which of
        // the three resource grids raised the event.
        grdInventarios = new JAMGridEditable(getObjRecursosProd(), this);
      }

      // All three editable grids total the same column name, SGPINGR05_IMPORTE, under the same
      // caption. Renaming that column means changing it in all three places.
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
        // Same wiring as the inventory grid, but on the concept resource object, and presses
        // arrive with index 1.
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
        // Same wiring as the inventory grid, but on the personnel resource object, and presses
        // arrive with index 2.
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
      // The bounds place the panel at a fixed spot. The preferred size only matters if a layout
      // manager places it instead.
      pnlOrdCompra.setBounds(new Rectangle(5, 30, 387, 21));
      pnlOrdCompra.setPreferredSize(new Dimension(387, 21));
      // The label keeps its preferred 140 px on the West side, and the text field takes what is
      // left. Inside a 387 px panel with a 5 px gap, that is 387 - 140 - 5 = 242 px.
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
      // The bounds width of 246 differs from the preferred width of 220. When the panel is placed
      // by its bounds, 246 is the width that applies.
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
      // Display only; the user cannot type into the total.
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
      // A vertical gap of 0 keeps this single 21 px row flush. Only the 5 px horizontal gap
      // separates the label from the combo.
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
      // The date pair holds its preferred 650 px on the West side. The search button in the Center
      // stretches over the remaining width.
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
      // One row with two columns gives the "from" and "to" date panels equal halves of the width,
      // with 5 px between them.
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
      datFechaDesde = new JDateChooser(true);
      datFechaDesde.setPreferredSize(new Dimension(100, 21));
      // The chooser starts with no date shown, so the date stays blank until the user picks one.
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
      // Starts empty like the "from" date.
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
      // An empty text leaves the button without a caption.
      btoVeConsulta.setText("");
      btoVeConsulta.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          try {

            // Filtering runs only when this button is pressed. Changing a date or filter alone
            // does not trigger it.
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
          // Unlike the other handlers in this form, this call has no catch around it. Any
          // unchecked exception from it propagates out of the Swing listener.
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
      // The positioned rows line up on one right edge, at 741. Cumpleanos spans x 5 to 301, then
      // after a 4 px gap Cargo spans 305 to 741 (305 + 436). Referencia spans 5 + 736 = 741.
      pnlCargo.setBounds(new Rectangle(305, 55, 436, 21));
      pnlCargo.add(getLblCargo(), "West");
      // The access button stays at 30 px on the East side, between the combo and the panel's right
      // edge.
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
      // This panel shares row y = 55 with pnlCargo, so its width of 296 sets where Cargo can
      // begin.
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
      // Display only; the field is filled by code, not typed.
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
      // Positioned rows step down by 25 px, which is the 21 px row height plus a 4 px gap. Moneda
      // sits at 180 and Cancelada at 205.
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
      // The action row is fixed to its 21 px height at the bottom. The quotations grid in the
      // Center takes the rest of the 165 px.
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
      // Placed East, the send button keeps its preferred 145 px and sits at the right end of the
      // row.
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

            // The busy cursor is switched on before the mail is sent. It is switched off on the
            // success path and again in the catch, so a failed send does not leave the button
            // showing the busy state.
            JAMCursor.setCursorOn(btoEnvia);

            doEnviaCorreo();

            JAMCursor.setCursorOff(btoEnvia);

          }

          catch (Exception eg) {
            // The cursor is reset before the dialog opens, so the busy state is already cleared
            // while the message is on screen.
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

      // This label is created inline rather than through a lazy getter. lblCancelada therefore
      // stays null until getPnlCancelada has run once.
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
      // The caption starts as "No" to match the unchecked state.
      chkCancelada.setText("No");
      chkCancelada.addActionListener(new ActionListener() {
        // getSelectedObjects returns null while the box is unchecked and a one-element array while
        // it is checked. The caption is rebuilt from that on every click, so it always reads "Si"
        // or "No" to match the box.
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

}
