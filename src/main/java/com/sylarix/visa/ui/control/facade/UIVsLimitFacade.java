/*
 * Handles every request for the visa-limit pages, picking a branch by the UIAction request
 * parameter and returning the Struts forward named in gotoPage. A missing userCode in the session
 * ends the request at AdminTimeOut before any branch runs. The input branch prepares an empty form
 * marked inputSave, and update loads a record into a read-only form marked updateSave. Those two
 * marks name the events that save a new record or change an existing one. Records are keyed by
 * visa code, user type and user code, and every branch that reads or writes them goes through
 * UIVsLimitAction.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.domain.VsLimitDto;
import com.sylarix.visa.ui.control.action.UIVsLevelAction;
import com.sylarix.visa.ui.control.action.UIVsLimitAction;
import com.sylarix.visa.ui.control.viewhelper.VsLimitViewHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIVsLimitFacade extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		// "initial" stays the forward when the event matches no branch, including when UIAction is
		// absent.
		String gotoPage = "initial";
		String event = "";
		String operatorCode = "";

		/*页面查询集合start*/
		int pageNo = 0; // 第几页
		int rowsPerPage = 0; //行数
		int totalPage = 0; //总页数
		Collection collection = null; //总纪录集
		HttpSession session = request.getSession();
		PageRecord pageRecord = null;
		/*页面查询集合end*/

		if (((String) request.getSession().getAttribute("userCode")) == null) {
			request.setAttribute(Globals.EXCEPTION_KEY, new UserException(
					-98, -1200, "UIUseReadyInputFacade", "用户session超时，请重新登陆！"));
			return mapping.findForward("AdminTimeOut");
		}

		UIVsLimitAction uILimitAction = new UIVsLimitAction();//数据库交互类
		operatorCode = (String) session.getAttribute("userCode");//操作人
		System.out.println("=========opertatorcode is" + operatorCode);
		event = request.getParameter("UIAction");
		System.out.println("++++++httpServletRequest.getParameter is" + request.getParameter("UIAction"));
		
		// The event tests are separate ifs rather than else-if, but each event value matches only
		// one block, so one branch runs per request.
		if ("input".equals(event)) {
			VsLimitViewHelper vsLimitViewHelper = new VsLimitViewHelper();
			// The blank DTO gives the input page an empty record, and the operate type is set to
			// inputSave, the event that stores a new record further down.
			vsLimitViewHelper.setVsLimitDto(new VsLimitDto());
			vsLimitViewHelper.setOperateType("inputSave");
			request.setAttribute("vsLimitViewHelper", vsLimitViewHelper);
			gotoPage = "input";
		}

		if ("inputSave".equals(event)) {
			VsLimitDto vsLimitDto = uILimitAction.getvsLimitDto(request);//取得页面vsLimitDto的值
			// Formatting today as a yyyy-MM-dd string before building the DateTime keeps only the
			// day, and that same value is stored as both input date and input time.
			DateTime inputDate = new DateTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
			System.out.println("inputDate is :" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
			vsLimitDto.setInputDate(inputDate);
			vsLimitDto.setInputTime(inputDate);
			vsLimitDto.setOperatorCode(operatorCode);
			System.out.println("inputdate is: " + vsLimitDto.getInputDate());

			/*判断单证类型代码，使用人类型，使用人代码是否存在 start*/
			VsLimitDto vslimitdto = uILimitAction.
					findByPrimaryKey(vsLimitDto.getVisaCode(),
							vsLimitDto.getUserType(), vsLimitDto.getUserCode());
			// A row already stored under the same three-part key stops the request at the error
			// forward, so nothing is inserted.
			if (vslimitdto != null) {
				request.setAttribute(Globals.EXCEPTION_KEY, new UserException(
						-98, -9999, "UIVsLimitFacade",
						"单证类型代码/使用人类型/使用人代码已经存在，请仔细检查！！！"));
				return mapping.findForward("error");
			}
			/*判断单证类型代码，使用人类型，使用人代码是否存在 end*/

			/*判断使用人，是否为当前操作人的下级 start*/
			boolean bl = new UIVsLevelAction().CheckRelation("1", operatorCode, vsLimitDto.getUserType(), vsLimitDto.getUserCode());
			// CheckRelation gets "1", the operator code and the new user's type and code; a false
			// result ends at the error forward before the insert.
			if (bl == false) {
				request.setAttribute(Globals.EXCEPTION_KEY, new UserException(
						-98, -9999, "UIVsLimitFacade",
						"使用人应该为操作人的下级，请仔细检查！！！"));
				return mapping.findForward("error");

			}
			/*判断使用人，是否为当前操作人的下级 end*/
			VsLimitDto vslimitDto = uILimitAction.insertVsLimit(vsLimitDto);//将页面数据写入到数据库
			// A null return from insertVsLimit is treated as a failed write and leads to the
			// "fail" forward rather than "error".
			if (vslimitDto != null) {
				gotoPage = "success";
			} else {
				gotoPage = "fail";
			}

		}

		/*查询数据进入编辑页面或者只读页面 start*/
		if ("query".equals(event) || "update".equals(event)) {
			String visaCode = request.getParameter("visaCode");
			String userType = request.getParameter("userType");
			String userCode = request.getParameter("userCode");
			System.out.println("select is :====" + "visaCode=" + visaCode
					+"  userType=" + userType + " userCode=" + userCode);

			VsLimitDto vsLimitDto = uILimitAction.findByPrimaryKey(visaCode, userType, userCode);
			if (vsLimitDto != null) {
				// Update puts the found record on the input page in readonly mode with operate
				// type updateSave. Query stores it under vsLimitDto and uses the event name
				// "query" as the forward. If nothing is found, the forward stays "initial".
				if ("update".equals(event)) {
					VsLimitViewHelper vsLimitViewHelper = new VsLimitViewHelper();
					vsLimitViewHelper.setOperateType("updateSave");
					vsLimitViewHelper.setVsLimitDto(vsLimitDto);
					vsLimitViewHelper.setEditType("readonly");
					gotoPage = "input";
					request.setAttribute("vsLimitViewHelper", vsLimitViewHelper);

				} else {
					userType = vsLimitDto.getUserType();
					gotoPage = event;
					request.setAttribute("vsLimitDto", vsLimitDto);
				}
			}
		}

		if ("updateSave".equals(event)) {
			int providelimit = 0;
			// updateSave reads the key from vsLimitUserCode and vsLimitVisaCode rather than the
			// names used by query and update, and only the provide limit of the stored record is
			// changed.
			String userType = request.getParameter("userType");
			String userCode = request.getParameter("vsLimitUserCode");
			String visaCode = request.getParameter("vsLimitVisaCode");
			// Without vsLimitProvidelimit the limit stays 0 and the record is saved with zero; a
			// non-numeric value throws NumberFormatException out of execute.
			if (request.getParameter("vsLimitProvidelimit")!=null) 
				providelimit = Integer.parseInt(request.getParameter("vsLimitProvidelimit"));
			VsLimitDto vslimitDto = uILimitAction.findByPrimaryKey(visaCode,
					userType, userCode);
			if (vslimitDto == null) {
				request.setAttribute(Globals.EXCEPTION_KEY, new UserException(
						-98, -9999, "UIVsLimitFacade",
						"单证类型代码/使用人类型/使用人代码不存在，请仔细检查！！！"));
				return mapping.findForward("error");
			}
			vslimitDto.setProvidelimit(providelimit);
			uILimitAction.updateVsLimit(vslimitDto);//更新数据
			gotoPage = "success";
		}
		/*查询数据进入编辑页面或者只读页面 end*/

		/*删除单证额度分配信息 start*/
		if ("delete".equals(event)) {
			String message = "";
			String LINE_SEPARATOR = System.getProperty("line.separator"); //换行符
			// All three arrays are read from index 1, so each one's first element is skipped; the
			// packed userType and userCode arrays are one shorter than usertype.
			String[] visaCode = request.getParameterValues("visaCode");
			String[] usertype = request.getParameterValues("userType");
			String[] usercode = request.getParameterValues("userCode");
			String[] userType = new String[usertype.length - 1];
			String[] userCode = new String[usertype.length - 1];
			int i = 0;
			// 求usertype里长度不为0的数目及值
			for (int j = 1; j < usertype.length; j++) {
				// Pairs with an empty user type or code are skipped and the kept pairs are packed
				// to the front, with i ending as their count; for usertype {"x","A","","B"} with
				// all codes filled, i is 2 and userType is {"A","B",null}.
				if (!usertype[j].equals("") && !usercode[j].equals("")) {
					System.out.println("usertype.equals is=" + usertype[j].equals(""));
					userType[i] = usertype[j];
					userCode[i] = usercode[j];
					System.out.println("usertype is= '"+ usertype[j] + "'" + " usercode is= '" + usercode[j]
							+ "'");
					System.out.println("visaCode is = '" + visaCode[i + 1] + "'"
							+ " userType is = '" + userType[i] + "'"
							+ " userCode is = '" + userCode[i] + "'");
					i++;
				}
			}

			try {
				// Records are deleted one at a time. The first non-empty string returned by
				// deleteLimit stops the loop at the error forward, and deletions made earlier in
				// the loop are not undone here.
				for (int k = 0; k < i; k++) {
					String str = uILimitAction.deleteLimit(visaCode[k + 1],
							userType[k], userCode[k]);
					if ((str != null) && (!str.equals(""))) {
						message = message + "' " + "单证代码为 '" + visaCode[k + 1]
								+ "' ,使用人类型为　'" + userType[k] + "' 使用人代码为 '"
								+ userCode[k] + "' 的记录删除失败！！" + LINE_SEPARATOR;
						request.setAttribute(Globals.EXCEPTION_KEY, new UserException(
								-98, -9999, "UIVsLimitFacade.delete", message));
						System.out.println("message is ====" + message);
						return mapping.findForward("error");
					}
					message = message + "单证代码为 '" + visaCode[k + 1]
							+ "' ,使用人类型为　'" + userType[k] + "' 使用人代码为 '"
							+ userCode[k] + "' 的记录删除成功!!!" + LINE_SEPARATOR;
				}
				System.out.println("message is ====" + message);
				gotoPage = "success";
			} catch (UserException ue) {
				// A UserException from deleteLimit is shown on the error page; any other exception
				// is rethrown to the caller.
				request.setAttribute(Globals.EXCEPTION_KEY, ue);
				return mapping.findForward("error");
			} catch (Exception e) {
				throw e;
			}
		}

		/*删除单证额度分配信息 end*/

		/*根据条件查询单证额度分配信息 start*/
		if ("conditions".equals(event)) {
			System.out.println("========"+"start conditions" + " ========");
			/*---------页面查询内容start-------*/
			if (request.getParameter("pageNo") != null) {
				// Without pageNo the first page is fetched; without rowsPerPage the page size
				// comes from sysconst.ROWS_PERPAGE, and a non-numeric value of either throws
				// NumberFormatException.
				pageNo = Integer.parseInt(request.getParameter("pageNo")); //第几页
			} else {
				pageNo = 1;
			}
			if (request.getParameter("rowsPerPage") != null) {
				rowsPerPage = Integer.parseInt(
						request.getParameter("rowsPerPage")); //每页多少行
			} else {
				rowsPerPage = Integer.parseInt(AppConfig.get("sysconst.ROWS_PERPAGE"));
			}

			/*---------页面查询内容end-------*/

			String conditions = "";
			// The condition string is cached in the session under vsLimitConditions. It is rebuilt
			// from the form only when the request lacks a "conditions" parameter or the session
			// has none, so paging requests that send "conditions" reuse the first search's filter.
			conditions = (String) session.getAttribute("vsLimitConditions");
			if (request.getParameter("conditions") == null || conditions == null) {
				conditions = uILimitAction.getConditions(request);
				session.setAttribute("vsLimitConditions", conditions);
			}
			System.out.println("conditons is ===:" + conditions);
			/*---------页面查询内容strat-------*/
			pageRecord = uILimitAction.findConditionsLimit(conditions, pageNo,
					rowsPerPage); //数据库访问
			collection = pageRecord.getResult(); //结果集
			totalPage = pageRecord.getTotalPageCount(); //总共页数
			// pageNo is read back from the PageRecord so the view shows the page number the query
			// actually returned.
			pageNo = pageRecord.getPageNo();
			java.util.List limitList = new ArrayList();
			// Each result is cast to VsLimitDto, so an element of any other type throws
			// ClassCastException.
			Iterator it = collection.iterator();
			while (it.hasNext()) {
				VsLimitDto vsLimitDto = new VsLimitDto();
				vsLimitDto = (VsLimitDto) it.next();
				System.out.println("provideLimit is:=="+
						vsLimitDto.getProvidelimit());
				limitList.add(vsLimitDto);

			}
			/*---------页面查询内容end-------*/
			VsLimitViewHelper vsLimitViewHelper = new VsLimitViewHelper();
			// The view helper carries page number, total pages, the row list and the condition
			// string to the "conditions" page.
			vsLimitViewHelper.setPageNo(pageNo);
			vsLimitViewHelper.setTotalPage(totalPage);
			vsLimitViewHelper.setLimitList(limitList);
			vsLimitViewHelper.setConditions(conditions);
			request.setAttribute("vsLimitViewHelper", vsLimitViewHelper);
			gotoPage = "conditions";

		}

		/*根据条件查询单证额度分配信息 end*/
		System.out.println("forward is : " + gotoPage);
		return mapping.findForward(gotoPage);
	}

}
