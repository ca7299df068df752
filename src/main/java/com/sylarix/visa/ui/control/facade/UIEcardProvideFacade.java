/*
 * Handles a Struts request that either issues a range of e-card serial numbers against a draw
 * record or refuses that draw. Input arrives as parallel request-parameter arrays, one entry per
 * row, with index 0 skipped. The issue path opens its own DBManager transaction and checks the
 * draw, the limit and each serial's status. For every serial it inserts one row into ecardlmagent
 * per agent record, then hands the provide rows, the limit and the per-row mark lists to
 * UIVsProvideAction.savetransEcard before committing. Provide IDs come from a class-wide, strictly
 * increasing millisecond counter, so they stay unique across rows and concurrent requests.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.platform.utility.BaseResources;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.custom.MarkInputDto;
import com.sylarix.visa.dto.domain.VsCodeDto;
import com.sylarix.visa.dto.domain.VsDrawDto;
import com.sylarix.visa.dto.domain.VsLevelDto;
import com.sylarix.visa.dto.domain.VsLimitDto;
import com.sylarix.visa.dto.domain.VsMarkDto;
import com.sylarix.visa.dto.domain.VsProvideDto;
import com.sylarix.visa.dto.domain.VsUnUsedMarkDto;
import com.sylarix.visa.dto.domain.Vslm_agentDto;
import com.sylarix.visa.ui.control.action.DwrInvokeDataAction;
import com.sylarix.visa.ui.control.action.EcardImportAction;
import com.sylarix.visa.ui.control.action.UIVsCodeAction;
import com.sylarix.visa.ui.control.action.UIVsDrawAction;
import com.sylarix.visa.ui.control.action.UIVsLevelAction;
import com.sylarix.visa.ui.control.action.UIVsLimitAction;
import com.sylarix.visa.ui.control.action.UIVsProvideAction;
import com.sylarix.visa.ui.control.action.UIVsStorageAction;
import com.sylarix.visa.ui.control.action.UIVsUnUsedMarkAction;
import com.sylarix.visa.ui.control.viewhelper.VsProvideViewHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.Resources;

public class UIEcardProvideFacade extends Action {
    public static Logger logger = Logger.getLogger(UIVsDrawInputFacade.class);

    /**
     * Last millisecond value handed out as a provide-ID suffix. It is static, so it is shared by
     * every request in the JVM and is read and written only inside nextProvideTime.
     */
    private static long lastProvideTime = 0;

    /**
     * Returns the given time, or lastProvideTime + 1 when the given time is not larger, and
     * records the result. Because the method is static synchronized, concurrent callers never get
     * the same value. Example: with lastProvideTime 1000, an input of 998 returns 1001 and an
     * input of 1005 returns 1005.
     */
    static synchronized long nextProvideTime(long time) {
        if (time <= lastProvideTime) {
            time = lastProvideTime + 1;
        }
        lastProvideTime = time;
        return time;
    }

    /**
     * Chooses between the issue path (flag "1") and the refuse path (any other flag). It forwards
     * to "success", or to "error" when a UserException is caught, and always sets the "content"
     * attribute unless a non-user exception escapes.
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                 HttpServletResponse response)
            throws Exception {
        String forward = "error";
        String content = "";

        // The array parameters are parallel: entry i of each one describes the same row. Rows are
        // read from index 1 up to startserialno.length - 1, so each array must be at least that
        // long and vsProvideStartSerialNo must be present.
        String[] startserialno = request.getParameterValues("vsProvideStartSerialNo");
        String[] endserialno = request.getParameterValues("vsProvideEndSerialNo");
        String[] quantity = request.getParameterValues("vsProvideQuantity");
        String[] operateExplain = request.getParameterValues("vsProvideOperateExplain");
        String[] settledFlag = request.getParameterValues("settledFlag");
        String[] settleAmount = request.getParameterValues("vsProvideSettleAmount");
        String[] calcUnitQuantity = request.getParameterValues("vsProvideCalcUnitQuantity");
        String visaCode = request.getParameter("vsProvideVisaCode");
        String accepterType = request.getParameter("accepterType");
        String accepterCode = request.getParameter("vsProvideAccepterCode");
        String drawID = request.getParameter("vsProvideDrawID");
        String ProvideDrawRemark = request.getParameter("vsProvideDrawRemark");
        String payEndDate = request.getParameter("vsFayEndDate");
        String flag = request.getParameter("flag");
        String groupflag = request.getParameter("vsDrawGroupFlag");
        String cardtype = request.getParameter("vsDrawCardType");
        String licenseflag = request.getParameter("vsDrawLicenseFlag");
        String operatestatus = "";
        String strProvideID = "";
        int count = startserialno.length;
        String prompt = "";
        HttpSession session = request.getSession();
        Calendar utiCalendar = new GregorianCalendar();
        // Current time in milliseconds; it seeds the provide-ID counter for this request.
        long calendarTime = utiCalendar.getTime().getTime();
        // Company code from the session; it becomes part of every provide ID built below.
        String comcode = (String) session.getAttribute("comCode");

        VsProvideViewHelper vsProvideViewHelper = new VsProvideViewHelper();
        UIVsProvideAction uIVsProvideAction = new UIVsProvideAction();
        UIVsUnUsedMarkAction uIVsUnUsedMarkAction = new UIVsUnUsedMarkAction();
        UIVsDrawAction uIVsDrawAction = new UIVsDrawAction();
        UIVsLimitAction uIVsLimitAction = new UIVsLimitAction();
        DBManager tDBManager = new DBManager();
        // The connection is opened before the try block, and its transaction is rolled back or
        // committed and the connection closed inside it.
        tDBManager.open(AppConfig.get("sysconst.VISA_JNDI"));
        UIVsStorageAction uiVsStorageAction=new UIVsStorageAction();

        HashMap map = new HashMap();
        Collection MarkInputDtoList = new ArrayList();
        Collection vsProvideDtoList = new ArrayList();
        Collection ImagentIteratorList = new ArrayList();
        MarkInputDto markInputDto = new MarkInputDto();
        VsDrawDto vsDrawDto = new VsDrawDto();

        // An accepter of type "2" is treated as type "3" when a level record keyed by ("3",
        // accepterCode) exists. This changes which limit record is found later. It runs before the
        // transaction starts.
        if (accepterType.equals("2")) {
            UIVsLevelAction levelAction = new UIVsLevelAction();
            VsLevelDto levelDto = levelAction.findByPrimaryKey("3", accepterCode);
            if (levelDto != null) {
                accepterType = "3";
            }
        }
        try {
            tDBManager.beginTransaction();

            // May return null. The flag branches below decide whether a missing draw is allowed.
            vsDrawDto = uIVsDrawAction.findByPrimaryKey(drawID);
            if (flag.equals("1")) {
                // On the issue path a missing draw record is accepted only when drawID equals the
                // configured NONENULL value; otherwise the request fails.
                if (vsDrawDto == null) {
                    if (!drawID.equals(AppConfig.get("sysconst.NONENULL"))) {
                        throw new UserException(-98, -1200, "UIVsProvideInputFacade",
                                                BaseResources.formatMessage("exception.UINoMarkProvideInputFacade01"));
                    }
                } else {
                    // A draw whose operate status is "1" is rejected. The provider code and name
                    // from the session are set on the loaded draw record first.
                    operatestatus = vsDrawDto.getOperateStatus();
                    vsDrawDto.setProviderCode((String) session.getAttribute("userCode"));
                    vsDrawDto.setProviderName((String) session.getAttribute("userName"));

                    if (operatestatus.equals("1")) {
                        throw new UserException(-98, -1200, "UIVsProvideInputFacade",
                                                BaseResources.formatMessage("exception.UINoMarkProvideInputFacade02"));
                    }
                }
                // Row data converted for the detail check at the checkDetail call below.
                MarkInputDtoList = vsProvideViewHelper.requestToDtoList(request);
                // Total quantity over all rows; for example, quantities ["", "10", "5"] give 15. A
                // blank or non-numeric entry at index 1 or later throws NumberFormatException,
                // which rolls back the transaction and is rethrown.
                int countAll = 0;
                for (int i = 1; i < count; i++) {
                    countAll = countAll + Integer.parseInt(quantity[i]);
                }
                VsLimitDto vsLimitDto = uIVsLimitAction.findByPrimaryKey(visaCode, accepterType, accepterCode);
                int LimitCount = 0;
                if (vsLimitDto != null) {
                    // Remaining allowance, calculated as limit minus already provided; for example
                    // 100 - 40 = 60. It stays 0 when no limit record exists.
                    LimitCount = vsLimitDto.getProvidelimit() - vsLimitDto.getProvidedCount();
                }
                // When the LIMITSWITCH setting is "1", the provided count on the limit record is
                // raised by the request total, for example 40 + 15 = 55. That record is passed to
                // savetransEcard.
                if (AppConfig.get("sysconst.LIMITSWITCH").equals("1")) {
                    if (vsLimitDto != null) {
                        vsLimitDto.setProvidedCount(vsLimitDto.getProvidedCount() + countAll);
                    }

                }

                UIVsCodeAction uiVsCodeAction = new UIVsCodeAction();
                // Visa code record; its visa number length controls the zero-padding of serial
                // numbers in the loop below.
                VsCodeDto vscodeDto = uiVsCodeAction.findByPrimaryKey(visaCode);


                // All rows must pass the unused-mark detail check for the PROVIDE operation before
                // any row is built or any insert runs.
                if (!uIVsUnUsedMarkAction.checkDetail(MarkInputDtoList, AppConfig.get("sysconst.VISAOPERATE.PROVIDE"))) {
                    throw new UserException(-98, -1200, "CheckDetail",
                                            BaseResources.formatMessage("exception.UIUagentProvideInputFacade02"));
                }
                // One VsProvideDto and one list of VsMarkDto are built per row i. The row index
                // later links the two in the map.
                for (int i = 1; i < count; i++) {
                    VsProvideDto vsprovideDto = new VsProvideDto();
                    Collection vsMakeDtoList = new ArrayList();
                    // The press batch number is taken from the unused-mark record of the row's
                    // start serial.
                    String pressBatchNo = uIVsUnUsedMarkAction.findByPrimaryKey(startserialno[i],
                            visaCode).getPressBatchNo();

                    int countSerialNo = Integer.parseInt(quantity[i]);
                    vsprovideDto.setStartSerialNo(startserialno[i]);
                    vsprovideDto.setEndSerialNo(endserialno[i]);
                    vsprovideDto.setQuantity(countSerialNo);

                    // Optional row fields are set only when non-blank. The settle amount is parsed
                    // as a double and the calc unit quantity as an int.
                    if (operateExplain[i] != null && !operateExplain[i].trim().equals("")) {
                        vsprovideDto.setOperateExplain(operateExplain[i]);
                    }

                    vsprovideDto.setSettledFlag(settledFlag[i]);
                    if (settleAmount[i] != null && !settleAmount[i].trim().equals("")) {
                        vsprovideDto.setSettleAmount(Double.parseDouble(settleAmount[i]));
                    }
                    if (calcUnitQuantity[i] != null && !calcUnitQuantity[i].trim().equals("")) {
                        vsprovideDto.setCalcUnitQuantity(Integer.parseInt(calcUnitQuantity[i]));
                    }
                    if (pressBatchNo != null && !pressBatchNo.trim().equals("")) {
                        vsprovideDto.setPressBatchNo(pressBatchNo);
                    }
                    // Fields read from the request are filled in after the row values. The confirm
                    // fields below are copied from the accepter and input date afterwards, so they
                    // reflect what this call set.
                    vsprovideDto = vsProvideViewHelper.requestToDto(request, vsprovideDto);
                    vsprovideDto.setConfirmStatus("1");
                    vsprovideDto.setConfirmCode(vsprovideDto.getAccepterCode());
                    vsprovideDto.setConfirmName(vsprovideDto.getAccepterName());
                    vsprovideDto.setConfirmDate(vsprovideDto.getInputDate());

                    // Adding 1 before the call moves each row past the previous one. The shared
                    // counter then resolves any clash with other requests. Example: calendarTime
                    // 5000 with lastProvideTime 5003 gives 5004.
                    calendarTime = nextProvideTime(calendarTime + 1);

                    // Example: comcode "3100" and time 123457 give "P3100123457".
                    strProvideID = "P" + comcode + Long.toString(calendarTime);

                    vsprovideDto.setProvideID(strProvideID);
                    vsprovideDto.setRemark(ProvideDrawRemark);
                    vsprovideDto.setFlag("");
                    // A pay end date is parsed and stored only for card type "1".
                    if (cardtype.equals("1")) {
                        vsprovideDto.setPayEndDate(new DateTime(payEndDate));
                    }

                    // Each new provide ID is added to the response text on its own line, whatever
                    // the outcome.
                    content = content + "<br>" + strProvideID;
                    prompt = "prompt.VsProvideInput";

                    EcardImportAction ecardaction = new EcardImportAction();

                    VsUnUsedMarkDto tvsUnUsedMarkDto = new VsUnUsedMarkDto();
                    // The bounds are parsed as longs, which drops any leading zeros; the padding
                    // below restores them.
                    long startno = Long.parseLong(vsprovideDto.getStartSerialNo());
                    long endno = Long.parseLong(vsprovideDto.getEndSerialNo());
                    long s_num1 = 0;
                    // The user code and name come from the draw record when one exists, otherwise
                    // from the provide row.
                    String acccode = vsDrawDto != null ? vsDrawDto.getAccepterCode() : vsprovideDto.getAccepterCode();
                    String userName = vsDrawDto != null ? vsDrawDto.getAccepterName() : vsprovideDto.getAccepterName();
                    String tvisaserialno = "";

                    // The range is inclusive, so start 5 and end 7 handle serials 5, 6 and 7.
                    for (s_num1 = startno; s_num1 <= endno; s_num1++) {
                        String s_num = String.valueOf(s_num1);
                        int length = s_num.length();
                        String s_tmp = "";

                        // left-pad the serial number with zeros to the visa number length
                        for (int l = length; l < vscodeDto.getVisaNoLength(); l++) {
                            s_tmp = s_tmp + "0";
                        }
                        // Example: with a visa number length of 8, serial 123 becomes "00000123".
                        // Serials already at or beyond that length are left unchanged.
                        s_num = s_tmp + s_num;
                        tvsUnUsedMarkDto = uIVsUnUsedMarkAction.findByPrimaryKey(s_num, visaCode);
                        // Every serial in the range must have status "01" or "08". One failing
                        // serial throws a UserException, which rolls back all inserts made so far
                        // in this request.
                        if (!"01".equals(tvsUnUsedMarkDto.getVisaStatus()) &&
                            !"08".equals(tvsUnUsedMarkDto.getVisaStatus())) {
                            throw new UserException(-98, -1200, "UIEcardProvideFacade", BaseResources.formatMessage("exception.BLInterfaceAgentAction03"));
                        }


                        // Builds the issued mark record from the unused one. It assigns the
                        // accepter as the user, sets status "03", increases the provide count by
                        // one and keeps the old status as the before-status.
                        VsMarkDto tvsMarkDto = new VsMarkDto();
                        tvsMarkDto.setVisaPre(tvsUnUsedMarkDto.getVisaPre());
                        tvsMarkDto.setVisaSerialNo(tvsUnUsedMarkDto.getVisaSerialNo());
                        tvsMarkDto.setVisaCode(tvsUnUsedMarkDto.getVisaCode());
                        tvsMarkDto.setVisaName(tvsUnUsedMarkDto.getVisaName());
                        tvsMarkDto.setPressBatchNo(tvsUnUsedMarkDto.getPressBatchNo());
                        tvsMarkDto.setBusinessNo(tvsUnUsedMarkDto.getBusinessNo());
                        tvsMarkDto.setVisaAmount(tvsUnUsedMarkDto.getVisaAmount());
                        tvsMarkDto.setUseDate(tvsUnUsedMarkDto.getUseDate());
                        tvsMarkDto.setUserType(tvsUnUsedMarkDto.getUserType());
                        tvsMarkDto.setUserCode(acccode);
                        tvsMarkDto.setUserName(userName);
                        tvsMarkDto.setVisaStatus("03");
                        tvsMarkDto.setProvideTimes(tvsUnUsedMarkDto.getProvideTimes() + 1);
                        tvsMarkDto.setRecycleTimes(tvsUnUsedMarkDto.getRecycleTimes());
                        tvsMarkDto.setVerifiedCancelFlag(tvsUnUsedMarkDto.getVerifiedCancelFlag());
                        tvsMarkDto.setBeforeStatus(tvsUnUsedMarkDto.getVisaStatus());
                        tvsMarkDto.setRemark(tvsUnUsedMarkDto.getRemark());
                        tvsMarkDto.setFlag(tvsUnUsedMarkDto.getFlag());
                        tvsMarkDto.setComCode(tvsUnUsedMarkDto.getComCode());
                        vsMakeDtoList.add(tvsMarkDto);

                        StringBuffer lmsqlbf = new StringBuffer(500);
                        DwrInvokeDataAction dwrInvokeDataAction = new DwrInvokeDataAction();
                        // Agent rows are fetched for every serial, using the draw's agreement
                        // number and "3104". Without a draw record the list is empty, so no
                        // ecardlmagent rows are inserted and the draw fields used in the insert
                        // are never read.
                        ImagentIteratorList = vsDrawDto != null ? dwrInvokeDataAction.getLm_agent(vsDrawDto.getAgreementNo(), "3104") : new ArrayList();

                        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
                        String stratdate = new String();
                        String enddate = new String();
                        Iterator lmagentIterator = ImagentIteratorList.iterator();
                        tvisaserialno = new String();
                        tvisaserialno = "not insert";
                        // One ecardlmagent row is inserted per agent record for the current
                        // serial.
                        while (lmagentIterator.hasNext()) {
                            // The buffer is reused for each agent record, so it is emptied before
                            // the statement is rebuilt.
                            lmsqlbf.setLength(0);
                            Vslm_agentDto lm_agentDto = (Vslm_agentDto) lmagentIterator.next();
                            // reorder the "a/b/c" date part into "c-a-b"
                            stratdate = lm_agentDto.getStartdate().split(" ")[0].split("/")[2] + "-" +
                                        lm_agentDto.getStartdate().split(" ")[0].split("/")[0] + "-" +
                                        lm_agentDto.getStartdate().split(" ")[0].split("/")[1];
                            // The date part before the first space is split on "/" and reordered,
                            // so "1/2/3 0" becomes "3-1-2". An agent date with fewer than three
                            // "/" parts throws ArrayIndexOutOfBoundsException.
                            enddate = lm_agentDto.getEnddate().split(" ")[0].split("/")[2] + "-" +
                                      lm_agentDto.getEnddate().split(" ")[0].split("/")[0] + "-" +
                                      lm_agentDto.getEnddate().split(" ")[0].split("/")[1];
                            // There are 54 columns, and the setter positions 1 to 54 below follow
                            // the column order listed here.
                            lmsqlbf.append("insert into ecardlmagent  (");
                            lmsqlbf.append("visaserialno,");
                            lmsqlbf.append("visacode,");
                            lmsqlbf.append("operatedate,");
                            lmsqlbf.append("cardtype,");
                            lmsqlbf.append("drawid,");
                            lmsqlbf.append("id,");
                            lmsqlbf.append("busdivisioncode,");
                            lmsqlbf.append("branch,");
                            lmsqlbf.append("channel,");
                            lmsqlbf.append("businessnature,");
                            lmsqlbf.append("agreementno,");
                            lmsqlbf.append("handler1code,");
                            lmsqlbf.append("handler1name,");
                            lmsqlbf.append("agentcode,");
                            lmsqlbf.append("agentname,");
                            lmsqlbf.append("supervisorid,");
                            lmsqlbf.append("supervisorname,");
                            lmsqlbf.append("product,");
                            lmsqlbf.append("startdate,");
                            lmsqlbf.append("enddate,");
                            lmsqlbf.append("validstatus,");
                            lmsqlbf.append("attribute1,");
                            lmsqlbf.append("attribute2,");
                            lmsqlbf.append("attribute3,");
                            lmsqlbf.append("attribute4,");
                            lmsqlbf.append("attribute5,");
                            lmsqlbf.append("attribute6,");
                            lmsqlbf.append("attribute7,");
                            lmsqlbf.append("rirate,");
                            lmsqlbf.append("clienttype,");
                            lmsqlbf.append("agreementno1,");
                            lmsqlbf.append("agenttype,");
                            lmsqlbf.append("agenttype_fin,");
                            lmsqlbf.append("acctype,");
                            lmsqlbf.append("ispolicommflag,");
                            lmsqlbf.append("demeperforcaltype,");
                            lmsqlbf.append("comm1rate,");
                            lmsqlbf.append("comm2rate,");
                            lmsqlbf.append("comm3rate,");
                            lmsqlbf.append("comm4scheme,");
                            lmsqlbf.append("comm5scheme,");
                            lmsqlbf.append("comm6scheme,");
                            lmsqlbf.append("agreedetailid,");
                            lmsqlbf.append("remark,");
                            lmsqlbf.append("commissionupperlimit,");
                            lmsqlbf.append("carinsurancetype,");
                            lmsqlbf.append("netsalestype,");
                            lmsqlbf.append("comm7scheme,");
                            lmsqlbf.append("comm8scheme,");
                            lmsqlbf.append("comm9rate,");
                            lmsqlbf.append("comm10scheme,");
                            lmsqlbf.append("acctname,");
                            lmsqlbf.append("servicecode,channeltype)");
                            lmsqlbf.append(
                                    "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ");

                            // The statement is prepared again for each agent record on the same
                            // managed connection.
                            tDBManager.prepareStatement(lmsqlbf.toString());


                            tDBManager.setString(1, tvsUnUsedMarkDto.getVisaSerialNo());
                            tDBManager.setString(2, tvsUnUsedMarkDto.getVisaCode());
                            // The operate date and draw ID come from the draw record. This is
                            // reached only when a draw exists, because otherwise the agent list is
                            // empty. The card type column is always "1".
                            tDBManager.setDateTime(3, vsDrawDto.getOperateDate());
                            tDBManager.setString(4, "1");
                            tDBManager.setString(5, vsDrawDto.getDrawID());
                            tDBManager.setString(6, lm_agentDto.getID());
                            tDBManager.setString(7, lm_agentDto.getBusdivisioncode());
                            tDBManager.setString(8, lm_agentDto.getBranch());
                            tDBManager.setString(9, lm_agentDto.getChannel());
                            tDBManager.setString(10, lm_agentDto.getBusinessnature());
                            tDBManager.setString(11, lm_agentDto.getAgreementno());
                            tDBManager.setString(12, lm_agentDto.getHandler1code());
                            tDBManager.setString(13, lm_agentDto.getHandler1name());
                            tDBManager.setString(14, lm_agentDto.getAgentcode());
                            tDBManager.setString(15, lm_agentDto.getAgentname());
                            tDBManager.setString(16, lm_agentDto.getSupervisorid());
                            tDBManager.setString(17, lm_agentDto.getSupervisorname());
                            tDBManager.setString(18, lm_agentDto.getProduct());
                            // The reordered dates are bound as strings, not as date values.
                            tDBManager.setString(19, stratdate);
                            tDBManager.setString(20, enddate);
                            tDBManager.setString(21, lm_agentDto.getValidstatus());
                            tDBManager.setString(22, lm_agentDto.getAttribute1());
                            tDBManager.setString(23, lm_agentDto.getAttribute2());
                            tDBManager.setString(24, lm_agentDto.getAttribute3());
                            tDBManager.setString(25, lm_agentDto.getAttribute4());
                            tDBManager.setString(26, lm_agentDto.getAttribute5());
                            tDBManager.setString(27, lm_agentDto.getAttribute6());
                            tDBManager.setString(28, lm_agentDto.getAttribute7());
                            tDBManager.setString(29, lm_agentDto.getRirate());
                            tDBManager.setString(30, lm_agentDto.getClienttype());
                            tDBManager.setString(31, lm_agentDto.getAgreementno1());
                            tDBManager.setString(32, lm_agentDto.getAgenttype());
                            tDBManager.setString(33, lm_agentDto.getAgenttype_fin());
                            tDBManager.setString(34, lm_agentDto.getAcctype());
                            tDBManager.setString(35, lm_agentDto.getIspolicommflag());
                            tDBManager.setString(36, lm_agentDto.getDemeperforcaltype());
                            tDBManager.setString(37, lm_agentDto.getComm1rate());
                            tDBManager.setString(38, lm_agentDto.getComm2rate());
                            tDBManager.setString(39, lm_agentDto.getComm3rate());
                            tDBManager.setString(40, lm_agentDto.getComm4scheme());
                            tDBManager.setString(41, lm_agentDto.getComm5scheme());
                            tDBManager.setString(42, lm_agentDto.getComm6scheme());
                            tDBManager.setString(43, lm_agentDto.getAgreedetailid());
                            tDBManager.setString(44, lm_agentDto.getRemark());
                            tDBManager.setString(45, lm_agentDto.getCommissionupperlimit());
                            tDBManager.setString(46, lm_agentDto.getCarinsurancetype());
                            tDBManager.setString(47, lm_agentDto.getNetsalestype());
                            tDBManager.setString(48, lm_agentDto.getComm7scheme());
                            tDBManager.setString(49, lm_agentDto.getComm8scheme());
                            tDBManager.setString(50, lm_agentDto.getComm9rate());
                            tDBManager.setString(51, lm_agentDto.getComm10scheme());
                            tDBManager.setString(52, lm_agentDto.getAcctname());
                            tDBManager.setString(53, lm_agentDto.getServicecode());
                            tDBManager.setString(54, lm_agentDto.getChanneltype());


                            // The row is written at once within the open transaction and
                            // disappears if a later row or serial fails.
                            tDBManager.executePreparedUpdate();
                        }

                    }


                    // The mark list is keyed by row index i, while the matching provide row sits
                    // at position i - 1 in vsProvideDtoList.
                    map.put(new Integer(i), vsMakeDtoList);
                    vsProvideDtoList.add(vsprovideDto);
                }
                // Receives every provide row, the limit record (with its count raised if the
                // switch is on), the per-row mark lists and the draw ID. The transaction is
                // committed only after this returns.
                uIVsProvideAction.savetransEcard(vsProvideDtoList, vsLimitDto, map, drawID);
                tDBManager.commitTransaction();
                forward = "success";

            } else {
                // Refusing requires an existing draw record.
                if (vsDrawDto == null) {
                    throw new UserException(-98, -1200, "UIVsProvideInputFacade",
                                            BaseResources.formatMessage("exception.UINoMarkProvideInputFacade01"));
                }
                // The draw is marked with status "9". The draw-remark parameter becomes the
                // refusal view, and the draw ID becomes the response content.
                vsDrawDto.setOperateStatus("9");
                vsDrawDto.setProvideRefuseView(ProvideDrawRemark);
                content = vsDrawDto.getDrawID();
                prompt = "prompt.VsProvideNoInput";

                uIVsDrawAction.update(vsDrawDto);
                forward = "success";
            }

        } catch (UserException uex) {
            // A user error rolls back, is exposed to the page under the Struts exception key and
            // leaves the forward at "error". Provide IDs added to content before the failure still
            // appear in the response.
            tDBManager.rollbackTransaction();
            request.setAttribute(Globals.EXCEPTION_KEY, uex);
        } catch (Exception ex) {
            // Any other error rolls back and is rethrown, so the content attribute and forward
            // below are skipped.
            tDBManager.rollbackTransaction();
            throw ex;
        } finally {
            // The connection is closed on every outcome, after any commit or rollback.
            tDBManager.close();
        }

        // The prompt key selects the heading message, which is followed by the accumulated provide
        // IDs or by the refused draw ID.
        request.setAttribute("content", "<nobr>" + Resources.getMessage(request, prompt) + "：</nobr>" + content);

        return mapping.findForward(forward);
    }
}
