/*
 * Moves issue-form (provide) data between HTTP requests and DTOs. requestToDto fills a
 * caller-supplied VsProvideDto from parameters and the session. The two init methods build default
 * DTOs for the entry page, one from a VsDrawDto and one without. A shared "code#comCode"
 * convention ties them together: provideBeforeInputIni packs accepter code and name with '#', and
 * requestToDto splits them again when the accepter type is "1". The other helpers make a
 * millisecond-based ID, place a list and a PageDto into request attributes, and turn the repeated
 * serial-number rows of the form into MarkInputDto lists.
 */
package com.sylarix.visa.ui.control.viewhelper;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.custom.MarkInputDto;
import com.sylarix.visa.dto.custom.PageDto;
import com.sylarix.visa.dto.domain.VsDrawDto;
import com.sylarix.visa.dto.domain.VsLevelDto;
import com.sylarix.visa.dto.domain.VsProvideDto;
import com.sylarix.visa.ui.control.action.UIVsLevelAction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class VsProvideViewHelper {
	public static Logger logger = Logger.getLogger(VsProvideViewHelper.class);

	/* 构造函数 */
	public VsProvideViewHelper() {
	}

	public VsProvideDto requestToDto(HttpServletRequest httpServletRequest,
			VsProvideDto vsprovideDto) throws Exception {
		// The accepterType parameter must be present: acceptType.equals is called on it directly,
		// so a missing parameter throws NullPointerException.
		String acceptType = "";
		acceptType = httpServletRequest.getParameter("accepterType");
		// Type "2" is promoted to "3" when a level record exists under key ("3", accepter code);
		// for example accepterType=2 with a matching level stores "3", and without one stays "2".
		if (acceptType.equals("2")) {
			UIVsLevelAction UIVsLevelAction = new UIVsLevelAction();
			VsLevelDto VsLevelDto = UIVsLevelAction
					.findByPrimaryKey("3", httpServletRequest
							.getParameter("vsProvideAccepterCode"));
			if (VsLevelDto != null) {
				acceptType = "3";
			}
		}

		vsprovideDto.setDrawID(httpServletRequest.getParameter("vsProvideDrawID"));
		vsprovideDto.setProviderType(httpServletRequest.getParameter("providerType"));
		vsprovideDto.setProviderCode(httpServletRequest.getParameter("vsProvideProviderCode"));
		vsprovideDto.setProviderName(httpServletRequest.getParameter("vsProvideProviderName"));
		// The accepter code and name set here are overwritten below in either branch: split from
		// "code#comCode" for type "1", or copied again otherwise.
		vsprovideDto.setAccepterType(acceptType);
		vsprovideDto.setAccepterCode(httpServletRequest.getParameter("vsProvideAccepterCode"));
		vsprovideDto.setAccepterName(httpServletRequest.getParameter("vsProvideAccepterName"));
		
		if(acceptType.equals("1")){//如果是领用类型为1，即为机构
			String tempComcode 	= httpServletRequest.getParameter("vsProvideAccepterCode");
			
			String tempComname 	= httpServletRequest.getParameter("vsProvideAccepterName");
			
			
			// Splits on the first '#': "A01#C100" gives accepterCode "A01" and accepterComCode
			// "C100". Because the test is indexOf > 0, a value with no '#' or starting with '#'
			// keeps the whole string as the code and leaves the com code unset.
			if(tempComcode != null && tempComcode.indexOf("#") > 0) {
				vsprovideDto.setAccepterComCode(tempComcode.substring(tempComcode.indexOf("#") + 1, tempComcode.length()));
				vsprovideDto.setAccepterCode(tempComcode.substring(0,tempComcode.indexOf("#")));
			}
			
			if(tempComname != null && tempComname.indexOf("#") > 0 ) {
				vsprovideDto.setAccepterComName(tempComname.substring(tempComname.indexOf("#") + 1, tempComname.length()));
				vsprovideDto.setAccepterName(tempComname.substring(0, tempComname.indexOf("#")));
			}
		}else{
			vsprovideDto.setAccepterCode(httpServletRequest.getParameter("vsProvideAccepterCode"));
			vsprovideDto.setAccepterName(httpServletRequest.getParameter("vsProvideAccepterName"));
			vsprovideDto.setAccepterComCode(httpServletRequest.getParameter("vsProvideAccepterCode"));
			vsprovideDto.setAccepterComName(httpServletRequest.getParameter("vsProvideAccepterName"));
		}
		vsprovideDto.setApproverCode(httpServletRequest.getParameter("vsProvideApproverCode"));
		vsprovideDto.setApproverName(httpServletRequest.getParameter("vsProvideApproverName"));
		vsprovideDto.setHandlerCode(httpServletRequest.getParameter("vsProvideHandlerCode"));
		vsprovideDto.setHandlerName(httpServletRequest.getParameter("vsProvideHandlerName"));

		// Dates are built from raw request strings; the input time comes from the unprefixed
		// "InputTime" parameter, unlike its neighbours.
		vsprovideDto.setOperateDate(new DateTime(httpServletRequest
				.getParameter("vsProvideOperateDate")));
		
		vsprovideDto.setVisaCode(httpServletRequest.getParameter("vsProvideVisaCode"));
		vsprovideDto.setVisaName(httpServletRequest.getParameter("vsProvideVisaName"));
		vsprovideDto.setVisaKind(httpServletRequest.getParameter("vsProvideVisaKind"));
		// The operator is always the session's logged-in user, never a form field.
		vsprovideDto.setOperatorCode((String) httpServletRequest.getSession().getAttribute("userCode"));
		vsprovideDto.setInputDate(new DateTime(httpServletRequest.getParameter("vsProvideInputDate")));
		vsprovideDto.setInputTime(new DateTime(httpServletRequest.getParameter("InputTime")));
		
	return vsprovideDto;
	}


	 /* 该方法返回领用单录入的默认值DTO
	 * @param httpServletRequest HttpServletRequest
	 * @return VsProvideDto	领用单的DTO结构
    */
	public VsProvideDto provideBeforeInputIni(HttpServletRequest httpServletRequest, 
			VsDrawDto vsdrawDto) {
        // Defaults for a form started from an existing draw record: the visa fields come from the
        // draw, the provider is the session's company, and all counts, amounts and serial numbers
        // start at zero or empty, with settledFlag "0".
        VsProvideDto vsprovideDto = new VsProvideDto();
        HttpSession session = httpServletRequest.getSession();


        // The draw ID is echoed from the request, not taken from vsdrawDto.
        vsprovideDto.setDrawID(httpServletRequest.getParameter("vsProvideDrawID"));
		vsprovideDto.setVisaCode(vsdrawDto.getVisaCode());
        vsprovideDto.setVisaName(vsdrawDto.getVisaName());
        vsprovideDto.setVisaKind(vsdrawDto.getVisaKind());
        vsprovideDto.setProviderType("");
        vsprovideDto.setProviderCode((String)session.getAttribute("comCode"));
        vsprovideDto.setProviderName((String)session.getAttribute("comName"));
        vsprovideDto.setAccepterType(vsdrawDto.getAccepterType());
        // Packs accepter code and company code as "code#comCode" so requestToDto can split them
        // for type "1"; string concatenation turns a null part into the text "null", e.g.
        // "A01#null".
        vsprovideDto.setAccepterCode(vsdrawDto.getAccepterCode()+"#"+vsdrawDto.getAccepterComCode());
        vsprovideDto.setAccepterName(vsdrawDto.getAccepterName()+"#"+vsdrawDto.getAccepterComName());
        vsprovideDto.setApproverCode("");
        vsprovideDto.setApproverName("");
        vsprovideDto.setHandlerCode("");
        vsprovideDto.setHandlerName("");
        vsprovideDto.setQuantity(0);
        
        vsprovideDto.setOperateExplain("");
        vsprovideDto.setOperatorCode((String)session.getAttribute("userCode"));
        vsprovideDto.setStartSerialNo("");
        vsprovideDto.setEndSerialNo("");
        vsprovideDto.setCalcUnitQuantity(0);
        vsprovideDto.setSettledFlag("0");
        vsprovideDto.setSettleAmount(0.0);
        

		return vsprovideDto;
	}

	 /* 该方法返回领用ID的值
	 * @param httpServletRequest HttpServletRequest
	 * @return String	领用ID
    */
	public  String getProvideId(HttpServletRequest httpServletRequest){
		// The ID is the current epoch time in milliseconds as a decimal string, e.g. 1700000000000
		// becomes "1700000000000"; two calls in the same millisecond return the same string.
		HttpSession session = httpServletRequest.getSession();
		Calendar utiCalendar = new GregorianCalendar();
	    String calendarTime = Long.toString(utiCalendar.getTime().getTime());
	    String comcode = (String)session.getAttribute("comCode");
		return calendarTime;
	}

	 /*	根据传入的DTO设置Request的值，此函数用于共享ListForm的显示
	 *
	 * @param httpServletRequest HttpServletRequest
	 * @param vsprovideList Collection
	 * @param pageDto PageDto
	 * @throws Exception
	 */
	public void vsprovideListToRequest(HttpServletRequest httpServletRequest,
	Collection vsprovideList, PageDto pageDto) throws Exception {
	//重新设置领用单列表
	httpServletRequest.removeAttribute("ProvideListForm");
	// The list page reads the rows from "ProvideListForm" and the paging state from "PageDto", so
	// these attribute names must match that page.
	httpServletRequest.setAttribute("ProvideListForm",vsprovideList);
	//重新设置PageDto
	httpServletRequest.setAttribute("PageDto",pageDto);
	}

	
	/* 该方法返回领用单录入的默认值DTO
     * @param httpServletRequest HttpServletRequest
     * @return VsProvideDto	领用单的DTO结构
     */
     public VsProvideDto noDrawProvideBeforeInputIni(HttpServletRequest httpServletRequest, String strVisaKind) throws
UserException, Exception {
     	// Defaults for a form with no prior draw: the draw ID is a configured constant, the visa
     	// kind comes from the caller, and the accepter is the logged-in user, stored without the
     	// '#' packing.
     	VsProvideDto vsprovideDto = new VsProvideDto();
     	HttpSession session = httpServletRequest.getSession();

     // Reads the draw ID from the "sysconst.NONENULL" entry of the application configuration.
     vsprovideDto.setDrawID(AppConfig.get("sysconst.NONENULL"));
     vsprovideDto.setVisaCode("");
     vsprovideDto.setVisaName("");
     vsprovideDto.setVisaKind(strVisaKind);
     vsprovideDto.setProviderType("");
     vsprovideDto.setProviderCode((String)session.getAttribute("comCode"));
     vsprovideDto.setProviderName((String)session.getAttribute("comName"));
     vsprovideDto.setAccepterType("");
     vsprovideDto.setAccepterCode((String)session.getAttribute("userCode"));
     vsprovideDto.setAccepterName((String)session.getAttribute("userName"));
     vsprovideDto.setApproverCode("");
     vsprovideDto.setApproverName("");
     vsprovideDto.setHandlerCode("");
     vsprovideDto.setHandlerName("");
     vsprovideDto.setQuantity(0);

     vsprovideDto.setOperateExplain("");
     vsprovideDto.setOperatorCode((String)session.getAttribute("userCode"));
     vsprovideDto.setStartSerialNo("");
     vsprovideDto.setEndSerialNo("");
     vsprovideDto.setCalcUnitQuantity(0);
     vsprovideDto.setSettledFlag("0");
     vsprovideDto.setSettleAmount(0.0);

     return vsprovideDto;
     }

	 /*    将页面传入的号段转换为MarkInputDto的集合
     * @param httpServletRequest HttpServletRequest
     * @return MarkInputDto集合
     * @throws UserException
     * @throws Exception
     */
     public Collection requestToDtoList(HttpServletRequest httpServletRequest) throws
UserException, Exception {
     	// The three arrays are parallel, so element i of each forms one row. Each array must have
     	// at least as many entries as the start array, and every quantity must parse as an int, or
     	// the loop throws. A missing field makes getParameterValues return null, and the length
     	// check then throws NullPointerException.
     	String[] startserialno = httpServletRequest.getParameterValues("vsProvideStartSerialNo");
     	String[] endserialno = httpServletRequest.getParameterValues("vsProvideEndSerialNo");
     	String[] quantity = httpServletRequest.getParameterValues("vsProvideQuantity");

     	Collection MarkInputDtoList = new ArrayList();
     	
     	//跳过第一组数据
     	for(int i=1;i<startserialno.length;i++){
     		MarkInputDto markInputDto = new MarkInputDto();
	     	
	    	// Visa and provider fields are single-value parameters, so every row gets the same
	    	// values; getParameter returns the first value if a field repeats.
	    	markInputDto.setVisaCode(httpServletRequest.getParameter("vsProvideVisaCode"));
	    	markInputDto.setVisaName(httpServletRequest.getParameter("vsProvideVisaName"));
	    	markInputDto.setVisaKind(httpServletRequest.getParameter("vsProvideVisaKind"));
	    	markInputDto.setQuantity(Integer.parseInt(quantity[i]));
	    	markInputDto.setUserType(httpServletRequest.getParameter("providerType"));
	    	markInputDto.setUserCode(httpServletRequest.getParameter("vsProvideProviderCode"));
	    	markInputDto.setUserName(httpServletRequest.getParameter("vsProvideProviderName"));
	    	markInputDto.setStartSerialNo(startserialno[i]);
	    	markInputDto.setEndSerialNo(endserialno[i]);
	    	MarkInputDtoList.add(markInputDto);
	    }
     	return MarkInputDtoList;
     }
     
     /**
      * Same row walk as requestToDtoList, but visa code and name are also read per row from
      * parallel arrays, so one submission can mix visa codes; those arrays must be as long as the
      * start array too.
      */
     public Collection requestMarkToDtoList(HttpServletRequest httpServletRequest) throws
     UserException, Exception {
          	String[] startserialno = httpServletRequest.getParameterValues("vsProvideStartSerialNo");
          	String[] endserialno = httpServletRequest.getParameterValues("vsProvideEndSerialNo");
          	String[] quantity = httpServletRequest.getParameterValues("vsProvideQuantity");
          	String[] visacode = httpServletRequest.getParameterValues("vsProvideVisaCode");
          	String[] visaname = httpServletRequest.getParameterValues("vsProvideVisaName");
          	
          	Collection MarkInputDtoList = new ArrayList();
          	
          	//跳过第一组数据
          	for(int i=1;i<startserialno.length;i++){
          		MarkInputDto markInputDto = new MarkInputDto();
     	     	
     	    	markInputDto.setVisaCode(visacode[i]);
     	    	markInputDto.setVisaName(visaname[i]);
     	    	markInputDto.setVisaKind(httpServletRequest.getParameter("vsProvideVisaKind"));
     	    	markInputDto.setQuantity(Integer.parseInt(quantity[i]));
     	    	markInputDto.setUserType(httpServletRequest.getParameter("providerType"));
     	    	markInputDto.setUserCode(httpServletRequest.getParameter("vsProvideProviderCode"));
     	    	markInputDto.setUserName(httpServletRequest.getParameter("vsProvideProviderName"));
     	    	markInputDto.setStartSerialNo(startserialno[i]);
     	    	markInputDto.setEndSerialNo(endserialno[i]);
     	    	MarkInputDtoList.add(markInputDto);
     	    }
          	return MarkInputDtoList;
          }
}
