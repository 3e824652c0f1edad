/*
 * Three linked number fields and a checkbox, whose values are read and written through plain
 * getters and setters. Leaving txtCantidad or pressing Enter in it sets txtImporte to Cantidad
 * times Precio. Leaving txtImporte or pressing Enter in it sets txtPrecio to Importe divided by
 * Cantidad, unless Cantidad is zero. txtPrecio is not editable, so it changes only through that
 * division or setPrecio. The setters write two decimals and start no recalculation.
 */
package mx.com.dorlavio.sgp;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import mx.com.dorlavio.jamcomponents.visual.JAMInputNumber;
import mx.com.dorlavio.jamcomponents.visual.JAMLabel;
import mx.com.dorlavio.jamsrv.JAMUtil;

public class sgpingr01RecursosInput extends JPanel{

	private static final long serialVersionUID = 1L;
	private JPanel pnlCantidad = null;
	private JAMLabel lblCantidad = null;
	private JAMInputNumber txtCantidad = null;
	private JPanel pnlPrecio = null;
	private JAMLabel lblPrecio = null;
	private JAMInputNumber txtPrecio = null;
	private JPanel pnlImporte = null;
	private JAMLabel lblImporte = null;
	private JAMInputNumber txtImporte = null;
	private JPanel pnlImportes = null;
	private JCheckBox chkNoCotizado = null;
	private JPanel pnlNoCotizado = null;

	public sgpingr01RecursosInput() {
		super();
		initialize();
	}

	/**
	 * Two rows, first Cantidad/Precio/Importe and then the checkbox; building them through the
	 * getters creates every field the accessors below rely on.
	 */
	private void initialize() {
		this.setSize(855, 57);
		this.setLayout(JAMUtil.JAMGridLayout(2,1,5,5));
		this.add(getPnlImportes(), null);
		this.add(getPnlNoCotizado(), null);
	}
	
	/**
	 * The field's number is unboxed to double here, as in getPrecio and getImporte.
	 */
	public double getCantidad(){
		return txtCantidad.getNumber();
	}
	
	public double getPrecio(){
		return txtPrecio.getNumber();
	}
	
	public double getImporte(){
		return txtImporte.getNumber();
	}

	public boolean getNoCotizado(){
		return chkNoCotizado.isSelected();
	}
	
	/**
	 * Writes with 2 decimals but does not recompute Importe, so callers setting all three values
	 * must pass consistent numbers.
	 */
	public void setCantidad(double argValor){
		txtCantidad.setNumber(argValor,2);
	}
	
	public void setPrecio (double argValor){
		txtPrecio.setNumber(argValor,2);
	}

	public void setImporte(double argValor){
		txtImporte.setNumber(argValor,2);
	}

	public void setNoCotizado(boolean argValor){
		chkNoCotizado.setSelected(argValor);
	}
	
	private JPanel getPnlCantidad() {
		if(pnlCantidad == null) {
			pnlCantidad = new JPanel();
			pnlCantidad.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlCantidad.setPreferredSize(new Dimension(220, 21));
			pnlCantidad.add(getLblCantidad(), BorderLayout.WEST);
			pnlCantidad.add(getTxtCantidad(), BorderLayout.CENTER);
		}
		return pnlCantidad;
	}

	private JAMLabel getLblCantidad() {
		if(lblCantidad == null) {
			lblCantidad = new JAMLabel();
			lblCantidad.setPreferredSize(new Dimension(120, 21));
			lblCantidad.setIconInput(1);
			lblCantidad.setText("Cantidad :");
		}
		return lblCantidad;
	}

	private JAMInputNumber getTxtCantidad() {
		if(txtCantidad == null) {
			txtCantidad = new JAMInputNumber(12,JAMInputNumber.JAMDBL);
			JTextField txtTemp = txtCantidad.retornaText();
			// Example: Cantidad 3 and Precio 12.50 give Importe 37.50 when focus leaves the field.
			txtTemp.addFocusListener(new FocusAdapter(){
				public void focusLost(FocusEvent e){
					txtImporte.setNumber(txtCantidad.getNumber().doubleValue() * txtPrecio.getNumber().doubleValue(),2);
				}
			});
			// Enter gives the same recalculation without waiting for focus to move.
			txtTemp.addKeyListener(new KeyAdapter(){
				public void keyPressed(KeyEvent e){
					if (e.getKeyCode() == KeyEvent.VK_ENTER){
						txtImporte.setNumber(txtCantidad.getNumber().doubleValue() * txtPrecio.getNumber().doubleValue(),2);
					}
				}
			});
		}
		return txtCantidad;
	}

	private JPanel getPnlPrecio() {
		if(pnlPrecio == null) {
			pnlPrecio = new JPanel();
			pnlPrecio.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlPrecio.setPreferredSize(new Dimension(220, 21));
			pnlPrecio.add(getLblPrecio(), BorderLayout.WEST);
			pnlPrecio.add(getTxtPrecio(), BorderLayout.CENTER);
		}
		return pnlPrecio;
	}

	private JAMLabel getLblPrecio() {
		if(lblPrecio == null) {
			lblPrecio = new JAMLabel();
			lblPrecio.setPreferredSize(new Dimension(120, 21));
			lblPrecio.setIconInput(1);
			lblPrecio.setText("Precio :");
		}
		return lblPrecio;
	}

	private JAMInputNumber getTxtPrecio() {
		if(txtPrecio == null) {
			txtPrecio = new JAMInputNumber(12,JAMInputNumber.JAMDBL);
			// Not editable: Precio comes only from Importe divided by Cantidad or from setPrecio.
			txtPrecio.setEditable(false);
		}
		return txtPrecio;
	}

	private JPanel getPnlImporte() {
		if(pnlImporte == null) {
			pnlImporte = new JPanel();
			pnlImporte.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlImporte.setPreferredSize(new Dimension(220, 21));
			pnlImporte.add(getLblImporte(), BorderLayout.WEST);
			pnlImporte.add(getTxtImporte(), BorderLayout.CENTER);
		}
		return pnlImporte;
	}

	private JAMLabel getLblImporte() {
		if(lblImporte == null) {
			lblImporte = new JAMLabel();
			lblImporte.setPreferredSize(new Dimension(120, 21));
			lblImporte.setIconInput(1);
			lblImporte.setText("Importe :");
		}
		return lblImporte;
	}

	private JAMInputNumber getTxtImporte() {
		if(txtImporte == null) {
			txtImporte = new JAMInputNumber(12,JAMInputNumber.JAMDBL);
			JTextField txtTemp = txtImporte.retornaText();
			txtTemp.addFocusListener(new FocusAdapter(){
				public void focusLost(FocusEvent e){
					// Example: 37.50 / 3 sets the price to 12.50. With a quantity of zero the price
					// is left as it is.
					if (txtCantidad.getNumber().doubleValue() != 0)
						txtPrecio.setNumber(txtImporte.getNumber().doubleValue() / txtCantidad.getNumber().doubleValue(),2);
				}
			});
			txtTemp.addKeyListener(new KeyAdapter(){
				public void keyPressed(KeyEvent e){
					// The Enter test and the zero check share one condition, so Enter with
					// Cantidad 0 leaves Precio unchanged, just as focus loss does.
					if (e.getKeyCode() == KeyEvent.VK_ENTER && txtCantidad.getNumber().doubleValue() != 0){
						txtPrecio.setNumber(txtImporte.getNumber().doubleValue() / txtCantidad.getNumber().doubleValue(),2);
					}
				}
			});
		}
		return txtImporte;
	}

	private JPanel getPnlImportes() {
		if(pnlImportes == null) {
			pnlImportes = new JPanel();
			// One row of three equal cells in the order Cantidad, Precio, Importe.
			pnlImportes.setLayout(JAMUtil.JAMGridLayout(1,3,5,5));
			pnlImportes.add(getPnlCantidad(), null);
			pnlImportes.add(getPnlPrecio(), null);
			pnlImportes.add(getPnlImporte(), null);
		}
		return pnlImportes;
	}

	private JCheckBox getChkNoCotizado() {
		if(chkNoCotizado == null) {
			chkNoCotizado = new JCheckBox();
			chkNoCotizado.setText("Recurso No Cotizado");
		}
		return chkNoCotizado;
	}

	private JPanel getPnlNoCotizado() {
		if(pnlNoCotizado == null) {
			pnlNoCotizado = new JPanel();
			pnlNoCotizado.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			// Placed EAST so the checkbox sits at the right edge at its own width instead of
			// filling the row.
			pnlNoCotizado.add(getChkNoCotizado(), BorderLayout.EAST);
		}
		return pnlNoCotizado;
	}
	
}
