package mx.com.dorlavio.sgp;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.Hashtable;
import javax.swing.JComboBox;

import mx.com.dorlavio.jamcomponents.JAMCursor;
import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamcomponents.events.JAMGridEditablePressedEvent;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMCombo;
import mx.com.dorlavio.jamcomponents.jamform.JAMForm;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMGrid;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMGridEditable;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMSortedView;
import mx.com.dorlavio.jamcomponents.jamtabpanel.JAMTab;
import mx.com.dorlavio.jamcomponents.visual.JAMAreaTexto;
import mx.com.dorlavio.jamcomponents.visual.JAMInputNumber;
import mx.com.dorlavio.jamcomponents.visual.JAMInputText;
import mx.com.dorlavio.jamdb.JAMClienteDB;
import mx.com.dorlavio.jamsrv.JAMDataActionsGroup;
import mx.com.dorlavio.jamsrv.JAMRowSet;
import mx.com.dorlavio.jamsrv.JAMUtil;

public class sgpingr01 extends JAMForm implements Serializable {
	private JAMForm objThis=null;
	private JComboBox cboOrganizadorDetalles=null;
	private JComboBox cboOrden=null;
	private JAMCombo cboClientes=null;
	private JAMCombo cboEmpresas=null;
	private Hashtable<String,JAMRowSet> htbOrganizador=new Hashtable<String,JAMRowSet>();
	private int intIdCotizacionAct=0;
	private JAMGrid grdOrganizadorDetalles=null;
	private JAMGridEditable grdOrganizador=null;
	private JAMInputText txtResumenOrganizador=null;
	private JAMInputNumber txtImporteOrganizador=null;
	private JAMAreaTexto txtNotasOrganizador=null;
	private JAMCombo cboCotizacionesOrga=null;
	private JAMInputNumber txtImporteOrganizadorTotal=null;
	
	public void goEventoGridCotizacionesVe() throws Exception {
		JAMCursor.setCursorOn(getSelectionGrid());
		String[] arrSqls=new String[1];
		
		// Loads the quotations that belong to the row currently selected in the search grid.
		arrSqls[0]="Select * from GRID_SGPINGR04 WHERE RELA_SGPINGR01 = "+getSearchRowset().getInt("ID_SGPINGR01");
		
		JAMRowSet[] rstRecibe=JAMClienteDB.getRowSets(arrSqls);
		
		doCargaGrillaCotizaciones(rstRecibe[0]);
		JAMCursor.setCursorOff(getSelectionGrid());
	}
	
	public void goLeeOrganizador(int argId) throws Exception{
		
		String[] arrSqls=new String[2];
		arrSqls[0]="Select * from SGPINGR10_CAB_COTIZACION WHERE RELA_SGPINGR01 = "+this.getIdTroncal()+" and RELA_SGPINGR04 = "+argId;
		
		JAMRowSet[] rstTmp=JAMClienteDB.getRowSets(arrSqls);
		// The header grid shows only rows for this troncal ID and the given quotation, sorted by
		// order.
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
		
		// -1 means no quotation is selected. The palettes and the saved header both depend on this
		// ID.
		if(this.cboCotizacionesOrga.getId()==-1){
			JAMUtil.showDialog("Debe seleccionar una Cotizacion para filtrar",objThis);
			return false;
		}
		// Clears the editor fields and palettes so no values from an earlier edit are kept.
		this.cboOrden.setSelectedIndex(0);
		this.txtResumenOrganizador.setText("");
		this.txtNotasOrganizador.setText("");
		this.txtImporteOrganizador.setNumber(0.00f,2);
		htbOrganizador.clear();
		
		arrSqls=new String[3];
		if(logAlta){
			arrSqls[0]="Select * from CBO_SGPINGR11_MATER  WHERE RELA_SGPINGR01 = "+getIdTroncal()+" and id_sgpingr04 = "+this.cboCotizacionesOrga.getId()+" AND rela_sgpingr10 is null";
			arrSqls[1]="Select * from CBO_SGPINGR11_RHUM   WHERE RELA_SGPINGR01 = "+getIdTroncal()+" and id_sgpingr04 = "+this.cboCotizacionesOrga.getId()+" AND rela_sgpingr10 is null";
			arrSqls[2]="Select * from CBO_SGPINGR11_CONCEP WHERE RELA_SGPINGR01 = "+getIdTroncal()+" and id_sgpingr04 = "+this.cboCotizacionesOrga.getId()+" AND rela_sgpingr10 is null";
		}else{
			// In edit mode the palettes are built for the header row currently selected in the
			// grid.
			int intID10=grdOrganizador.getJAMGrid().getRowset().getInt("ID_SGPINGR10");
			arrSqls[0]="Select * from CBO_SGPINGR11_MODI('M',"+getIdTroncal()+","+this.cboCotizacionesOrga.getId()+","+intID10+")";
			arrSqls[1]="Select * from CBO_SGPINGR11_MODI('R',"+getIdTroncal()+","+this.cboCotizacionesOrga.getId()+","+intID10+")";
			arrSqls[2]="Select * from CBO_SGPINGR11_MODI('C',"+getIdTroncal()+","+this.cboCotizacionesOrga.getId()+","+intID10+")";
		}
		JAMRowSet[] rstTmp=JAMClienteDB.getRowSets(arrSqls);
		
		htbOrganizador.put("M",rstTmp[0]);
		htbOrganizador.put("R",rstTmp[1]);
		htbOrganizador.put("C",rstTmp[2]);
		this.cboOrganizadorDetalles.setSelectedIndex(0);
		// The name is the key ("M", "R" or "C") used to pick the matching palette from
		// htbOrganizador.
		this.cboOrganizadorDetalles.setName("M");
		// Locked so the palettes stay tied to the quotation that goAltaModificaOrganizador later
		// writes as RELA_SGPINGR04.
		cboCotizacionesOrga.setEnabled(false);
		//LLenamos caja con total y notas
		if(!logAlta){
			JAMRowSet rstCab=grdOrganizador.getJAMGrid().getRowset();
			txtResumenOrganizador.setText(rstCab.getString("SGPINGR10_RESUMEN"));
			txtNotasOrganizador.setText(rstCab.getString("SGPINGR10_NOTAS"));
			txtImporteOrganizadorTotal.setNumber(rstCab.getDouble("SGPINGR10_IMPORTE"));
			this.cboOrden.setSelectedIndex(rstCab.getInt("SGPINGR10_ORDEN"));
		}
		return true;
	}
	
	public void goGrillaDetallesOrganizador(JAMRowSet argRowSet) throws SQLException{
		// A null rowset leaves the total and the grid unchanged.
		if(argRowSet==null){
			return;
		}
		// Totals only the marked rows. For example, rows of 100.50 and 20.00 with marca 1 give
		// 120.50, and unmarked rows add nothing.
		double dblTemp=0.00;
		argRowSet.beforeFirst();
		while(argRowSet.next()){
			if(argRowSet.getInt("marca")==1)
				dblTemp+=argRowSet.getDouble("SGPINGR05_IMPORTE");
		}
		txtImporteOrganizador.setNumber(dblTemp,2);
		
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
		JAMRowSet rstTemp=grdOrganizador.getJAMGrid().getRowset();
		String[] arrSqls=null;
		JAMRowSet rstMatDB=null;
		JAMRowSet rstRhuDB=null;
		JAMRowSet rstConDB=null;
		JAMRowSet rstMatPA=null;
		JAMRowSet rstRhuPA=null;
		JAMRowSet rstConPA=null;
		// Stays -1 for a new header. Then the detail queries use RELA_SGPINGR10 = -1, and the new
		// header and detail rows carry -1 as their link.
		int intIdCab=-1;
		if(!e.getAlta()){
			intIdCab=rstTemp.getInt("ID_SGPINGR10");
		}
		arrSqls=new String[3];
		arrSqls[0]="Select * from SGPINGR11_MOV_COTIZACION WHERE RELA_SGPINGR10 = "+intIdCab+" and RELA_SGPINGR05_MATE is not null";
		arrSqls[1]="Select * from SGPINGR11_MOV_COTIZACION WHERE RELA_SGPINGR10 = "+intIdCab+" and RELA_SGPINGR05_CONC is not null";
		arrSqls[2]="Select * from SGPINGR11_MOV_COTIZACION WHERE RELA_SGPINGR10 = "+intIdCab+" and RELA_SGPINGR05_RHUM is not null";
		JAMRowSet[] rstTmp=JAMClienteDB.getRowSets(arrSqls);
		
		rstMatDB=rstTmp[0];
		// The index order follows the queries above (MATE, CONC, RHUM), so human resources sit at
		// index 2 and concepts at index 1.
		rstRhuDB=rstTmp[2];
		rstConDB=rstTmp[1];
		
		rstMatPA=htbOrganizador.get("M");
		rstRhuPA=htbOrganizador.get("R");
		rstConPA=htbOrganizador.get("C");
		
		/*A borrar*/
		rstMatDB.beforeFirst();
		while(rstMatDB.next()){
			// A stored row is deleted unless the palette holds a row with the same ID_SGPINGR05
			// that findExclude accepts against marca 0. Deletions run before additions, so a
			// resource still ticked keeps its stored row.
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
		while(rstMatPA.next()){
			if(rstMatPA.getInt("MARCA")==1){
				if(rstMatDB.find("RELA_SGPINGR05_MATE",rstMatPA.getInt("ID_SGPINGR05"))==false){
					rstMatDB.moveToInsertRow();
					rstMatDB.updateInt("RELA_SGPINGR10",intIdCab);
					rstMatDB.updateInt("RELA_SGPINGR05_MATE",rstMatPA.getInt("ID_SGPINGR05"));
					rstMatDB.updateNull("RELA_SGPINGR05_CONC");
					rstMatDB.updateNull("RELA_SGPINGR05_RHUM");
					// Each new detail row gets its own negative ID, counting down across all three
					// sets: with two materials and one concept the IDs are -1, -2, -3.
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
			// A new header takes intIdCab, which is -1 here, the same value the new detail rows
			// hold in RELA_SGPINGR10.
			rstTemp.moveToInsertRow();
			rstTemp.updateInt("ID_SGPINGR10",intIdCab);
		}else{
			rstTemp.moveToCurrentRow();
		}
		rstTemp.updateInt("RELA_SGPINGR01",getIdTroncal());
		rstTemp.updateInt("RELA_SGPINGR04",this.cboCotizacionesOrga.getId());
		// The order is stored as the combo index, and line 117 selects it back by that index, so
		// combo positions must match the stored values.
		rstTemp.updateInt("SGPINGR10_ORDEN",this.cboOrden.getSelectedIndex());
		rstTemp.updateString("SGPINGR10_RESUMEN",txtResumenOrganizador.getText());
		rstTemp.updateString("SGPINGR10_NOTAS",txtNotasOrganizador.getText());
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
		// The header action is added first. Each detail action names SGPINGR10 by RELA_SGPINGR10
		// as its header, and all four go in one transaction.
		write.addAction(grdOrganizador.getRowSetWrite(), new String[]{"NAME=SGPINGR10;ID_SGPINGR10"});
		write.addAction(rstMatDB, new String[]{"NAME=SGPINGR11m;ID_SGPINGR11","HEADER=SGPINGR10;RELA_SGPINGR10"});
		write.addAction(rstConDB, new String[]{"NAME=SGPINGR11c;ID_SGPINGR11","HEADER=SGPINGR10;RELA_SGPINGR10"});
		write.addAction(rstRhuDB, new String[]{"NAME=SGPINGR11r;ID_SGPINGR11","HEADER=SGPINGR10;RELA_SGPINGR10"});
		JAMClienteDB.setTransaction(write);
		
		// Reloads the header grid from the database so it shows the stored rows in place of the
		// provisional IDs.
		goLeeOrganizador(this.cboCotizacionesOrga.getId());
	}
	
	private void setTabMain(JAMTab argTabs, boolean logFlag){
		int i=0;
		// A true logFlag disables every tab and then re-enables only the selected one. A false
		// logFlag enables them all.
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
		// Returns -1 while the combo has not been created.
		if(cboEmpresas==null){
			return -1;
		}
		return cboEmpresas.getId();
	}
	
	public int getIdCliente(){
		// Returns -1 while the combo has not been created.
		if(cboClientes==null){
			return -1;
		}
		return cboClientes.getId();
	}
	
	public int getIdCotizacion(){
		return intIdCotizacionAct;
	}

}
