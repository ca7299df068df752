/*
 * Loads login data into the HTTP session. getPrpDuserDto builds a user DTO from the logon form.
 * userDtoToSession looks up the user's level record and its upper organisation through
 * UIVsLevelAction, then stores user, organisation, level and visit date in the session; it reports
 * failure by returning false rather than throwing. userGradeToSession stores the user's grade list
 * and a DZSYS flag derived from it. Other pages read these attributes; for example, the write-off
 * facade checks userCode for timeout.
 */
package com.sylarix.visa.ui.control.viewhelper;

import com.sylarix.function.insutil.dto.domain.PrpDuserDto;
import com.sylarix.function.insutil.dto.domain.PrpUserGradeDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.domain.VsLevelDto;
import com.sylarix.visa.ui.control.action.UIVsLevelAction;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class LogonViewHelper {

	/**
	 * 将从业务层返回的用户Dto中的数据重新存入session
	 * 
	 * @param httpServletRequest
	 * @param prpDuserDto
	 * : 业务层返回的用户Dto
	 * @return : 存入成功返回true，出现异常返回false
	 */
	public boolean userDtoToSession(HttpServletRequest httpServletRequest,
			PrpDuserDto prpDuserDto) throws SQLException, Exception,
			UserException {
		// 存入session
		HttpSession session = httpServletRequest.getSession();
		VsLevelDto vsLevelDto = new VsLevelDto();
		VsLevelDto vsLevelComDto = new VsLevelDto();
		String usercode = "";
		String condition = "";
		try {
			// 由传入的DTO判断用户的权限级别
			condition = "UnitType='1' and unitcode ='" + escapeSql(prpDuserDto.getUserCode())
					+ "' and comcode = '" + escapeSql(prpDuserDto.getComCode())
					+ "' and validstatus='1'";
			Collection vsCollection = new UIVsLevelAction().findByCondition(condition);
			vsLevelDto = (VsLevelDto) vsCollection.iterator().next();
			// The second query selects records of any other unit type whose unitcode equals the
			// user's organisation code. Its first row supplies the upper organisation.
			condition = "UnitType!='1' and unitcode ='" + escapeSql(vsLevelDto.getComCode()) + "'";
			Collection collection = new UIVsLevelAction().findByCondition(condition);
			session.setAttribute("userCode", prpDuserDto.getUserCode());
			session.setAttribute("userName", prpDuserDto.getUserName());
			session.setAttribute("userEName", prpDuserDto.getUserEName());
			session.setAttribute("comCode", vsLevelDto.getComCode());
			session.setAttribute("comName", vsLevelDto.getComName());
			session.setAttribute("levelNo", Integer.toString(vsLevelDto.getLevelNo()));
			// The first ten characters of the current DateTime string are kept as the visit date.
			session.setAttribute("visitDate", DateTime.current().toString().substring(0, 10));
			// With no upper record, vsLevelComDto stays a freshly built VsLevelDto, so
			// upperComCode and upperComName get whatever its getters return by default.
			if (!collection.isEmpty())
				vsLevelComDto = (VsLevelDto) collection.iterator().next();
			session.setAttribute("upperComCode", vsLevelComDto.getComCode());
			session.setAttribute("upperComName", vsLevelComDto.getComName());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 转义SQL条件中的单引号，null原样返回
	 */
	private static String escapeSql(String value) {
		// Each single quote is doubled, so "a'b" becomes "a''b" and the value stays inside its
		// quoted SQL literal.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 从request中取得prpDuserDto对象所需参数
	 * 
	 * @param httpServletRequest
	 * @return PrpDuserDto
	 */
	public PrpDuserDto getPrpDuserDto(HttpServletRequest httpServletRequest) {
		PrpDuserDto prpDuserDto = new PrpDuserDto();
		prpDuserDto.setUserCode(httpServletRequest
				.getParameter("prpDuserUserCode"));
		prpDuserDto.setPassword(httpServletRequest
				.getParameter("prpDuserPassword"));
		prpDuserDto.setUserName(httpServletRequest
				.getParameter("prpDuserUserName"));
		return prpDuserDto;
	}

	/**
	 * 将从业务层返回的用户权限存入session
	 * 
	 * @param httpServletRequest
	 * @param prpDuserGradeDtoList
	 * @exception Exception
	 */
	public void userGradeToSession(HttpServletRequest httpServletRequest,
			Collection prpDuserGradeDtoList) throws Exception {
		// 存入session
		HttpSession session = httpServletRequest.getSession();
		// 定义自动查询电子审核无效标志，
		String dzsys = "1";// 0表示有效，1表示无效
		PrpUserGradeDto prpUserGradeDto = new PrpUserGradeDto();
		Hashtable gradeHashtable = new Hashtable();
		Iterator it = prpDuserGradeDtoList.iterator();
		while (it.hasNext()) {
			prpUserGradeDto = (PrpUserGradeDto) it.next();
			// dzsys starts as "1" and becomes "0" at the first grade whose task code and check
			// code match the configured constants and whose value is "1". Once it is "0", the
			// first test fails, so later grades are not compared.
			if ((dzsys.equals("1"))
					&& (prpUserGradeDto.getTaskCode()
							.equals(AppConfig.get("sysconst.TASKCODE.DZSYS")))
					&& (prpUserGradeDto.getCheckCode()
							.equals(AppConfig.get("sysconst.CHECKCODE.EXECUTE")))
					&& (prpUserGradeDto.getValue().equals("1"))) {
				dzsys = "0";
			}
		}
		// 本地机构为SUNNY时，标志一律设为有效
		if (AppConfig.get("sysconst.LOCAL_COMCODE").equals("SUNNY")) {
			dzsys = "0";
		}
		session.setAttribute("UserGrade", prpDuserGradeDtoList);
		session.setAttribute("DZSYS", dzsys);

	}
}
