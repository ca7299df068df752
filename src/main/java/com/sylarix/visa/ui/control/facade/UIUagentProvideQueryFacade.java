/*
 * Runs a paged query of provide records. A request with Type "input" builds a SQL condition string
 * from the search form, adds fixed filters and the caller's access restriction, and keeps the
 * result in the session. A request with Type "list" reuses that stored string, so later pages run
 * the same search. In both cases the condition, page number and page size go to
 * UIVsProvideAction.findByCondition. The resulting page and its paging data are then put on the
 * request for the "result" forward.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.custom.PageDto;
import com.sylarix.visa.dto.domain.VsProvideDto;
import com.sylarix.visa.ui.control.action.UIVsProvideAction;
import com.sylarix.visa.ui.control.viewhelper.VsProvideViewHelper;
import com.sylarix.visa.utility.ui.control.action.UIQueryAction;

import java.sql.SQLException;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;


public class UIUagentProvideQueryFacade extends Action {
  public static Logger logger = Logger.getLogger(UIUagentProvideQueryFacade.class);
  public ActionForward execute(ActionMapping actionMapping,
                               ActionForm actionForm,
                               HttpServletRequest httpServletRequest,
                               HttpServletResponse httpServletResponse) throws Exception {
    // pageparameters, parameters and datatypes are parallel: index i pairs a request parameter
    // name with a column name and a type code. All 16 slots are filled in the "input" branch.
    String[] pageparameters = new String[16];
    String[] datatypes = new String[16];
    String[] tags = new String[16];
    String[] values = new String[16];
    String[] parameters = new String[16];
    String conditions = "";
    int pageNo = 0;
    int rowsPerPage = 0;
    String strType=httpServletRequest.getParameter("Type");
    Collection collection = null;
    PageRecord pageRecord = null;
    PageDto pageDto = new PageDto();
    UIQueryAction uiQueryAction = new UIQueryAction();
    VsProvideViewHelper vsProvideViewHelper= new VsProvideViewHelper();
    VsProvideDto vsProvideDto= new VsProvideDto();
    UIVsProvideAction uIVsProvideAction= new UIVsProvideAction();

    if(strType.equals("input")){
      pageparameters[0] = "vsProvideProvideID";
      parameters[0]= "ProvideID";
      datatypes[0]= "0";
      pageparameters[1] = "vsProvideVisaCode";
      parameters[1]= "VisaCode";
      datatypes[1]= "0";
      pageparameters[2] = "vsProvideVisaName";
      parameters[2]= "VisaName";
      datatypes[2]= "0";
      pageparameters[3] = "vsProvideProviderCode";
      parameters[3]= "ProviderCode";
      datatypes[3]= "0";
      pageparameters[4] = "vsProvideProviderName";
      parameters[4]= "ProviderName";
      datatypes[4]= "0";
      pageparameters[5] = "vsProvideAccepterCode";
      parameters[5]= "AccepterCode";
      datatypes[5]= "0";
      pageparameters[6] = "vsProvideAccepterName";
      parameters[6]= "AccepterName";
      datatypes[6]= "0";
      pageparameters[7] = "vsProvideHandlerCode";
      parameters[7]= "HandlerCode";
      datatypes[7]= "0";
      pageparameters[8] = "vsProvideApproverCode";
      parameters[8]= "ApproverCode";
      datatypes[8]= "0";
      pageparameters[9] = "vsProvideStartSerialNo";
      parameters[9]= "StartSerialNo";
      datatypes[9]= "0";
      pageparameters[10] = "vsProvideEndSerialNo";
      parameters[10]= "EndSerialNo";
      datatypes[10]= "0";
      pageparameters[11] = "vsProvideQuantity";
      parameters[11]= "Quantity";
      datatypes[11]= "1";
      pageparameters[12] = "vsProvideOperateDate";
      parameters[12]= "OperateDate";
      datatypes[12]= "2";
      pageparameters[13] = "vsProvideSettleAmount";
      parameters[13]= "SettleAmount";
      datatypes[13]= "1";
      pageparameters[14] = "vsProvideCalcUnitQuantity";
      parameters[14]= "CalcUnitQuantity";
      datatypes[14]= "1";
      pageparameters[15] = "vsProvideInputDate";
      parameters[15]= "InputDate";
      datatypes[15]= "2";

      // Tags and values are read from the request using the page parameter names. getConditions
      // then combines them with the column names and type codes into the condition text.
      tags = uiQueryAction.getTags(httpServletRequest,pageparameters);
      values = uiQueryAction.getValues(httpServletRequest,pageparameters);
      conditions = uiQueryAction.getConditions(httpServletRequest,parameters,datatypes,tags,values);

      String providerType ="0";
      String accepterType ="2";
      String settledFlag = httpServletRequest.getParameter("vsProvideSettledFlag");
      // Provider type and accepter type are fixed, so this query returns only records with those
      // two type values, whatever the form sends.
      conditions = conditions + " AND providertype = '" + providerType + "'";
      conditions = conditions + " AND acceptertype = '" + accepterType + "'";
      // A settled flag of "2" adds no filter, so records with any settled flag are returned. Any
      // other value must match exactly, with its single quotes doubled.
      if (!settledFlag.equals("2")){
        conditions = conditions + " AND settledflag = '" + settledFlag.replace("'", "''") + "'";
      }
      // Users whose session company code is not the configured root company see only the records
      // they operated themselves.
      if(!AppConfig.get("sysconst.ROOTCOMCODE").equals(httpServletRequest.getSession().getAttribute("comCode"))){
        conditions = conditions + "AND OperatorCode = '"+ httpServletRequest.getSession().getAttribute("userCode") + "'";
      }
      conditions = conditions + " AND VisaKind='" + AppConfig.get("sysconst.VISAKIND.MARK") + "'";
      // The stored conditions are what a later "list" request reads; without this line, paging
      // would lose the search.
      httpServletRequest.getSession().setAttribute("UIUagentProvideQueryFacade.conditions", conditions);
    }
    else if(strType.equals("list")){
      // Any Type other than "input" or "list" leaves conditions as the empty string.
      conditions=(String)httpServletRequest.getSession().getAttribute("UIUagentProvideQueryFacade.conditions");
    }

    try{
      // A missing pageNo defaults to 1 and a missing rowsPerPage to the configured page size. A
      // non-numeric value throws NumberFormatException.
      if(httpServletRequest.getParameter("pageNo")!=null){
        pageNo=Integer.parseInt(httpServletRequest.getParameter("pageNo"));
      }
      else{
        pageNo=1;
      }
      if(httpServletRequest.getParameter("rowsPerPage")!=null){
        rowsPerPage=Integer.parseInt(httpServletRequest.getParameter("rowsPerPage"));
      }
      else{
        rowsPerPage=Integer.parseInt(AppConfig.get("sysconst.ROWS_PERPAGE"));
      }
      pageRecord= uIVsProvideAction.findByCondition(conditions,pageNo,rowsPerPage);
      pageDto.setPageNo(pageNo);
      pageDto.setRowsPerPage(rowsPerPage);
      // The total page count comes from the PageRecord, while the page number and size echo the
      // request, so the view helper has all three for the paging controls.
      pageDto.setTotalPage(pageRecord.getTotalPageCount());
      collection = pageRecord.getResult();
      httpServletRequest.setAttribute("conditions",conditions);
      vsProvideViewHelper.vsprovideListToRequest(httpServletRequest,collection,pageDto);
    }
    catch(UserException usere){
      throw usere;
    }
    catch(SQLException sqle){
      throw sqle;
    }
    catch(Exception e){
      throw e;
    }
    return actionMapping.findForward("result");
  }

}
