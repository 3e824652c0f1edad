package mx.com.dorlavio.sgp;

import com.toedter.calendar.JDateChooser;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import mx.com.dorlavio.jamcomponents.JAMCursor;
import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonAcceso;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMCombo;
import mx.com.dorlavio.jamcomponents.jamform.JAMForm;
import mx.com.dorlavio.jamcomponents.visual.JAMAreaTexto;
import mx.com.dorlavio.jamcomponents.visual.JAMInputNumber;
import mx.com.dorlavio.jamcomponents.visual.JAMInputText;
import mx.com.dorlavio.jamcomponents.visual.JAMLabel;
import mx.com.dorlavio.jamsrv.JAMUtil;

/**
 * Entry form whose panels, labels and inputs are each built on the first call to their getter and
 * cached in a field. Later calls return that same instance, so a component is added to only one
 * parent.
 */
public class sgpingr01 extends JAMForm implements Serializable
{
	private JPanel pnlTipoInput = null;
	private JPanel pnlFechaVTO = null;
	private JPanel pnlFechaFIN = null;
	private JPanel pnlFechaINI = null;
	private JPanel pnlSobreUtilidad = null;
	private JPanel pnlOrdCompras = null;
	private JPanel pnlNroDoc = null;
	private JPanel pnlNotas = null;
	private JPanel pnlDescripcion = null;
	private JPanel pnlClientes = null;
	private JPanel pnlRelacionadoCon = null;
	private JPanel pnlCabFiltro = null;
	private JPanel pnlEmpresas = null;
	private JComboBox cboTipoInput = null;
	private JDateChooser datFechaFIN = null;
	private JDateChooser datFechaVTO = null;
	private JDateChooser datFechaINI = null;
	private JAMCombo cboClientes = null;
	private JAMCombo cboRelacionadoCon = null;
	private JAMAreaTexto txtNotas = null;
	private JAMButtonAcceso btoClientes = null;
	private sgpingr01Seguimiento objSeguimiento = null;
	private sgpingr01Recursos objRecursosProd = null;
	private sgpingr01Recursos objRecursosConc = null;
	private sgpingr01Recursos objRecursosPers = null;
	private sgpingr01Avances objAvances = null;
	private sgpingr01Facturacion objFacturacion = null;
	private sgpingr01Compras objCompras = null;
	private sgpingr01Solicitudes objSolicitudes = null;
	private JAMLabel lblClientes = null;
	private JAMLabel lblDescripcion = null;
	private JAMLabel lblNotas = null;
	private JAMLabel lblDocNro = null;
	private JAMLabel lblOrdCompras = null;
	private JAMLabel lblSobreUtilidad = null;
	private JAMLabel lblFechaINI = null;
	private JAMLabel lblFechaVTO = null;
	private JAMLabel lblTipoInput = null;
	private JAMLabel lblFechaFIN = null;
	private JAMLabel lblRelacionadoCon = null;
	private JAMLabel lblEmpresa = null;
	private JAMInputText txtDescripcion = null;
	private JAMInputText txtDocNro = null;
	private JAMInputText txtResumen = null;
	private JAMInputNumber txtSobreUtilidad = null;
	/**
	 * The combo items are added in this array's order, and the handler receives the selected
	 * position, not the text. Reordering or inserting entries changes which index each choice
	 * sends to goEventoCboTipoRecursos.
	 */
	private String[] strListaInputs = {"Inventario", "Conceptos", "Recursos Humanos"};

	/**
	 * Created once and reused, so its state persists for the life of this form.
	 */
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
			pnlClientes.setBounds(new java.awt.Rectangle(5,5,736,21));
			pnlClientes.add(getLblClientes(), "West");
			// The label keeps its 140 pixel preferred width in West and the button its 30 in East.
			// The combo in Center gets the rest: 736 - 140 - 30 - 2 * 5 gap = 556 pixels.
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
					// The wait cursor is shown only for the duration of the JAMFormCall call, and
					// the same button is the target of both the on and off calls.
					JAMCursor.setCursorOn( btoClientes );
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
			cboClientes.addActionListener( new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					// Fires on every action event from the combo, including selection changes made
					// by code, not only clicks. goEventoCboClientes must cope with being called
					// while the list is being loaded.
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
			// 221 pixels high from y 235, so the notes area ends at y 456. Anything placed below
			// must start after that.
			pnlNotas.setBounds(new java.awt.Rectangle(5,235,736,221));
			// In the North slot only the label's 21 pixel height is used and it spans the full
			// width. The 120 width set on lblNotas therefore does not line up with the 140 pixel
			// label column of the other rows.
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
			lblNotas.setHorizontalAlignment( 0 );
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
			// Not editable, so the number shown can only be set by code, never typed by the user.
			txtDocNro.setEditable( false );
		}

		return txtDocNro;
	}

	private JPanel getPnlOrdCompras()
	{
		if( pnlOrdCompras == null )
		{
			pnlOrdCompras = new JPanel();
			pnlOrdCompras.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlOrdCompras.setBounds(new java.awt.Rectangle(5,55,741,21));
			pnlOrdCompras.add(getLblOrdCompras(), "West");
			// Despite the panel name, this row holds txtResumen under the label "Descripcion :",
			// the same text used by pnlDescripcion.
			pnlOrdCompras.add(getTxtResumen(),   "Center");
		}

		return pnlOrdCompras;
	}

	private JAMLabel getLblOrdCompras()
	{
		if( lblOrdCompras == null )
		{
			lblOrdCompras = new JAMLabel( 1 );
			lblOrdCompras.setPreferredSize(new java.awt.Dimension(140,21));
			lblOrdCompras.setIconInput( 1 );
			lblOrdCompras.setText("Descripcion :");
		}

		return lblOrdCompras;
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
			// Rows are 21 high and step by 25 on y (80, 105, 130), leaving 4 pixels between them.
			// A new row must keep this step to stay aligned.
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
			// Starts at x 255, just right of pnlSobreUtilidad, which spans x 5 to 251 on the same
			// y 80 row. That leaves a 4 pixel gap, so widening that panel makes the two overlap.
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
			cboTipoInput = new JAMCombo();
			cboTipoInput.setPreferredSize(new java.awt.Dimension(100,21));
			// The listener is registered before the items are added. With JComboBox's default
			// model, the first addItem on an empty combo selects that item and fires
			// actionPerformed, so goEventoCboTipoRecursos(0) can already run while this combo is
			// still being filled.
			cboTipoInput.addActionListener( new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					JAMSetCursorOn();
					// getSelectedIndex returns -1 when nothing is selected, so
					// goEventoCboTipoRecursos can receive -1 as well as 0 to 2.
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
			// Three rows of one column with 5 pixel gaps, filled in the order the panels are added
			// below. The "North" and "South" strings are passed as constraints but do not choose a
			// row in a grid.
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

}
