/*
 * Runs one of two batch operations on e-card serial numbers chosen on a page, picked by EditType.
 * "accredit" grants authorization and "postpone" extends validity to a postponedate request
 * parameter. In both, VsMarkHelper reads the serial numbers from the request and UIVsMarkAction
 * applies the status change. Then, inside a transaction on a DBManager opened from the VISA_JNDI
 * setting, each serial's import record is read and one audit row per serial is written through
 * BLVslogFacade. Any other EditType makes no update and forwards to "success". The connection is
 * closed on every path once the try block is entered.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.platform.utility.BaseResources;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.domain.BLEcardImportAction;
import com.sylarix.visa.bl.facade.BLVslogFacade;
import com.sylarix.visa.dto.custom.PageDto;
import com.sylarix.visa.dto.domain.EcardImportDto;
import com.sylarix.visa.dto.domain.VslogDto;
import com.sylarix.visa.ui.control.action.UIVsMarkAction;
import com.sylarix.visa.ui.control.viewhelper.VsMarkHelper;
import com.sylarix.visa.utility.pub.BLGetMaxNoHelperFacade;
import com.sylarix.visa.utility.pub.DateTool;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIEcardAccreditAndPostponeFacade extends Action {

    public static Logger logger = Logger.getLogger(UIEcardAccreditAndPostponeFacade.class);

    public ActionForward execute(
            ActionMapping actionMapping,
            ActionForm actionForm,
            HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse)
            throws Exception {

        // The result stays "success" unless a UserException is caught. A session timeout returns
        // its own forward directly.
        String strForward = "success";

        String strEditType = httpServletRequest.getParameter("EditType");
        //        Updated the VisaSerialNo Array
        String[] VISANOList = null;


        UIVsMarkAction uImarkAction = new UIVsMarkAction();
        VsMarkHelper Markhelper = new VsMarkHelper();

        int pageNo = 0;
        int rowsPerPage = 0;
        int rowsCount = 0;

        PageDto pageDto = new PageDto();
        String postponedate = "";
        DBManager dbm = new DBManager();
        // The connection is opened before the session check, so even a timed-out request opens it.
        // The finally block closes it on that early return too.
        dbm.open(AppConfig.get("sysconst.VISA_JNDI"));
        try {
            //判断session是否丢失
            if ((String) httpServletRequest.getSession().getAttribute(
                    "userCode") == null) {
                httpServletRequest
                        .setAttribute(
                                "org.apache.struts.action.EXCEPTION",
                                new UserException(
                                        -98,
                                        -1200,
                                        "UIVsStorageQueryFacade",
                                        BaseResources
                                                .formatMessage("exception.CommonSessionOvertime")));
                return actionMapping.findForward("AdminTimeOut");
            } else if ("accredit".equals(strEditType)) {

//              Updated the VisaSerialNo Array
                VISANOList = Markhelper.getAccreditEcard(httpServletRequest);

                // The status change is requested before beginTransaction and without the dbm
                // handle. Only the lookups and log writes below come after the transaction starts.
                uImarkAction.updateAccredit(VISANOList);
                dbm.beginTransaction();
                BLVslogFacade vslogFacade = new BLVslogFacade();
                HttpSession session = httpServletRequest.getSession();
                String acccode = (String) session.getAttribute("userCode");
                // This writes one log row per serial number, so N selected serials produce N
                // lookups, N id allocations and N inserts.
                for (int i = 0; i < VISANOList.length; i++) {      //     加入日志表
                    VslogDto vslogDto = new VslogDto();
                    BLEcardImportAction blecard = new BLEcardImportAction();
                    // The import record is read on dbm only to get the visa code named in the log
                    // text. It uses the serial number as the primary key.
                    EcardImportDto ecarddto = blecard.findByPrimaryKey(dbm, VISANOList[i]);
                    // Each iteration asks getMAXno for a new id from the vslog table's id column.
                    vslogDto.setId(BLGetMaxNoHelperFacade.getMAXno("vslog", "id", 10));
                    vslogDto.setIp(httpServletRequest.getRemoteAddr());
                    // Only the date is kept, formatted as yyyy-MM-dd. The time of day is dropped.
                    vslogDto.setOperatorDate(new DateTime(DateTool.getNowTime("yyyy-MM-dd")));
                    // The Chinese texts record the acting user, the visa code and the serial
                    // number, marked as an authorization.
                    vslogDto.setOperatorContent("用户 " + acccode + " 将单证类型为： " + ecarddto.getVisacode() + " 的流水号为：【 " + VISANOList[i] + "】进行了授权");
                    vslogDto.setOperatorExplain("对" + ecarddto.getVisacode() + "的" + VISANOList[i] + "进行了授权");
                    vslogDto.setUseCode((String) session.getAttribute("userCode"));//声明用户代码
                    vslogDto.setUseName((String) session.getAttribute("userName"));//声明用户名
                    vslogFacade.insert(vslogDto);

                }
                // The commit happens only after every serial has been logged. An exception partway
                // through the loop reaches a catch below, which rolls back.
                dbm.commitTransaction();

            } else if ("postpone".equals(strEditType)) {
                postponedate = httpServletRequest.getParameter("postponedate");

                VISANOList = Markhelper.getAccreditEcard(httpServletRequest);

                // Same flow as accredit, except the target date from the request is passed to the
                // update and written into the log explanation.
                uImarkAction.updatePostpone(VISANOList, postponedate);
                dbm.beginTransaction();
                BLVslogFacade VslogFacade = new BLVslogFacade();
                HttpSession session = httpServletRequest.getSession();
                String acccode = (String) session.getAttribute("userCode");
                for (int i = 0; i < VISANOList.length; i++) {      //     加入日志表
                    VslogDto vslogDto = new VslogDto();
                    BLEcardImportAction blecard = new BLEcardImportAction();
                    EcardImportDto ecarddto = blecard.findByPrimaryKey(dbm, VISANOList[i]);
                    vslogDto.setId(BLGetMaxNoHelperFacade.getMAXno("vslog", "id", 10));
                    vslogDto.setIp(httpServletRequest.getRemoteAddr());
                    vslogDto.setOperatorDate(new DateTime(DateTool.getNowTime("yyyy-MM-dd")));
                    vslogDto.setOperatorContent("用户 " + acccode + " 将单证类型为：【 " + ecarddto.getVisacode() + "】的流水号为： " + VISANOList[i] + "进行了延期");
                    // Only the explanation text contains the postpone date. The content line
                    // records the user, visa code and serial number.
                    vslogDto.setOperatorExplain("对" + ecarddto.getVisacode() + "的" + VISANOList[i] + "延期到" + postponedate);
                    vslogDto.setUseCode((String) session.getAttribute("userCode"));//声明用户代码
                    vslogDto.setUseName((String) session.getAttribute("userName"));//声明用户名
                    VslogFacade.insert(vslogDto);
                }
                dbm.commitTransaction();

            }

        } catch (UserException userex) {
            // A UserException is rolled back and shown on the "error" forward with the exception
            // in the request. SQLException and other exceptions are rolled back and then rethrown.
            dbm.rollbackTransaction();
            strForward = "error";
            httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",
                    userex);
        } catch (SQLException sqle) {
            dbm.rollbackTransaction();
            throw sqle;
        } catch (Exception ex) {
            dbm.rollbackTransaction();
            throw ex;
        } finally {
            // Closing in finally releases the connection after commit, after rollback, and after
            // the session-timeout return.
            dbm.close();
        }
        return actionMapping.findForward(strForward);
    }
}
