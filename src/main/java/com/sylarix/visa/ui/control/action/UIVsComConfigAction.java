/*
 * Saves visa-to-company configuration, where a save for one company fans out to every lower unit
 * under it. getInputMessage checks each submitted record through codeCompanyExsit, which throws a
 * UserException if the visa code already has a row for the configured root company code. After
 * that, a record for the root company code is stored as a single global row. Any other record is
 * expanded by requestToComCode into the company plus its lower units, and all of them are inserted
 * with one ComConfigInsertCommand. requestToComCode picks a DB2 recursive query or a CONNECT BY
 * condition depending on the DBTYPE setting. getConditions builds a list filter from request
 * parameters, limited to rows owned by the session user or the root company.
 */
package com.sylarix.visa.ui.control.action;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.utility.SysConfig;
import com.sylarix.visa.dto.custom.ComConfigDto;
import com.sylarix.visa.dto.domain.VsCodeCompanyDto;
import com.sylarix.visa.dto.domain.VsLevelDto;
import com.sylarix.visa.ui.control.viewhelper.VsComConfigViewHelper;
import com.sylarix.visa.ui.model.ComConfigGlobalinsertCommand;
import com.sylarix.visa.ui.model.ComConfigInsertCommand;
import com.sylarix.visa.ui.model.VsCodeCompanyDeleteCommand;
import com.sylarix.visa.ui.model.VsCodeCompanyFindByConditionsCommand;
import com.sylarix.visa.ui.model.VsCodeCompanyFindByPrimaryKeyCommand;
import com.sylarix.visa.ui.model.VsCodeCompanyUpdateCommand;
import com.sylarix.visa.ui.model.VsLevelRecursionDownCommand;
import com.sylarix.visa.utility.ui.control.action.UIQueryAction;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class UIVsComConfigAction {
    /**
     * 根据条件按行查找
     * 
     * @return PageRecord
     */
    public PageRecord findByConditions(String conditions, int pageNo,
            int rowsPerPage) throws Exception {
        // codeCompanyExsit calls this with page 1 and 10000 rows per page to load every row for
        // one visa code.
        VsCodeCompanyFindByConditionsCommand vsCodeCompanyFindByConditionsCommand = new VsCodeCompanyFindByConditionsCommand(
                conditions, pageNo, rowsPerPage);
        return (PageRecord) vsCodeCompanyFindByConditionsCommand.execute();
    }

    /**
     * 保存信用证与公司对应信息
     * 
     * @return
     */
    public VsCodeCompanyDto inputSave(VsCodeCompanyDto vsCodeCompanyDto)
            throws SQLException, Exception {
        // Expansion goes through a separate instance; there is no shared state.
        UIVsComConfigAction uIVsComConfigAction = new UIVsComConfigAction();
        System.out.println("inputSave start");
        // 首先要根据上级公司查找出下级公司,并且返回公司代码集合
        System.out.println("start lowercomcode");
        // The returned list starts with the input DTO itself, followed by one DTO for each lower
        // unit found.
        List lowerComCodeList = uIVsComConfigAction
                .requestToComCode(vsCodeCompanyDto);
        // 把这个返回的公司代码关系集合调出来，连同原来的单证代码一块插入到进行数据库操作
        // 取出单证代码和单证名称，并将其赋值给ComConfigDto中
        String visacode = vsCodeCompanyDto.getVisaCode();
        String visaname = vsCodeCompanyDto.getVisaName();
        // One ComConfigDto carries the visa code, visa name and full company list, so a single
        // command inserts the whole set.
        ComConfigDto comConfigDto = new ComConfigDto();
        comConfigDto.setComCodeList(lowerComCodeList);
        comConfigDto.setVisacode(visacode);
        comConfigDto.setVisaname(visaname);
        // 将下级代码集合和单证名称代码同时插入数据库中
        ComConfigInsertCommand comConfigCommand = new ComConfigInsertCommand(
                comConfigDto);
        System.out.println("command excute start");
        comConfigCommand.execute();
        System.out.println("inputSave end");
        // The command result is not used; the caller's DTO is returned as is, so the null check in
        // getInputMessage only fails for a null argument.
        return vsCodeCompanyDto;
    }

    /**
     * 根据条件按行查找
     * 
     * @return PageRecord
     */
    public PageRecord findConditions(String conditions) throws Exception {
        // Uses the single-argument constructor, so no paging arguments are passed.
        VsCodeCompanyFindByConditionsCommand vsCodeCompanyFindByConditionsCommand = new VsCodeCompanyFindByConditionsCommand(
                conditions);
        return (PageRecord) vsCodeCompanyFindByConditionsCommand.execute();
    }

    /**
     * 获取单条信用证--公司对应信息
     * 
     * @return
     */
    public VsCodeCompanyDto findByCodeCompany(String visaCode, String comCode)
            throws Exception {
        VsCodeCompanyFindByPrimaryKeyCommand vsCodeCompanyFindByPrimaryKeyCommand = new VsCodeCompanyFindByPrimaryKeyCommand(
                visaCode, comCode);
        // Looks up one row by the (visaCode, comCode) pair; the result is cast from the command's
        // return value.
        return (VsCodeCompanyDto) vsCodeCompanyFindByPrimaryKeyCommand
                .execute();
    }

    /**
     * 删除单条信用证-公司小的对应配置信息
     * 
     * @return
     */
    public VsCodeCompanyDto deleteCodeCompany(String visaCode, String comCode)
            throws Exception {
        VsCodeCompanyDeleteCommand vsCodeCompanyDeleteCommand = new VsCodeCompanyDeleteCommand(
                visaCode, comCode);
        // Deletes by the same two-part key; the return value is whatever the command produces,
        // cast.
        return (VsCodeCompanyDto) vsCodeCompanyDeleteCommand.execute();

    }

    /**
     * 更新信用证-公司对应关系
     * 
     * @return
     */
    public VsCodeCompanyDto updateCodeCompany(
            VsCodeCompanyDto vsCodeCompanyDto) throws SQLException, Exception {
        System.out.println("update start");
        VsCodeCompanyUpdateCommand vsCodeCompanyUpdateCommand = new VsCodeCompanyUpdateCommand(
                vsCodeCompanyDto);
        vsCodeCompanyUpdateCommand.execute();
        return vsCodeCompanyDto;
    }

    /**
     * 获取返回的结果值 判断在数据库中是否已经存在,如果存在就提示 如果全部不存在则批量插入库中
     * 
     * @param collection
     * @param httpServletRequest
     * @return
     */
    public String getInputMessage(Collection collection,
            HttpServletRequest httpServletRequest) throws Exception {
        // With an empty collection neither loop runs and "fail" is returned.
        String forward = "fail";
        boolean allExist = true;
        int i = 0;
        System.out.println("start get Inputmessage!====");
        // 迭代器循环取出对象
        Iterator it = collection.iterator();
        UIVsComConfigAction uIVsComConfigAction = new UIVsComConfigAction();
        while (it.hasNext()) {
            VsCodeCompanyDto vsCodeCompanyDto = new VsCodeCompanyDto();
            vsCodeCompanyDto = (VsCodeCompanyDto) it.next();
            // i is the 1-based row number passed into the check's error message.
            i = i + 1;
            // 在查找库中是否存在相同的记录
            boolean exists = uIVsComConfigAction.codeCompanyExsit(
                    vsCodeCompanyDto, i, collection, httpServletRequest);
            // 如果有重复就提示
            System.out.println("--------------" + exists);
            // In this class codeCompanyExsit either returns true or throws, so a conflict leaves
            // this method as a UserException rather than as the "input" result.
            if (exists == true) {
                continue;
            } else {
                VsComConfigViewHelper vsComConfigViewHelper = new VsComConfigViewHelper();
                vsComConfigViewHelper.setOperateType("inputSave");
                forward = "input";
                allExist = false;
                break;
            }
        }
        // 没有查询到重复记录,则批量插入
        if (allExist == true) {
            // 迭代器循环取出对象
            Iterator iter = collection.iterator();
            // Reached only when every record passed the check.
            System.out.println("Start input==========");
            while (iter.hasNext()) {
                VsCodeCompanyDto vscodeCompanyDto = new VsCodeCompanyDto();
                vscodeCompanyDto = (VsCodeCompanyDto) iter.next();
                System.out.println("comcode is====="
                        + vscodeCompanyDto.getComCode());
                // 如果数据库操作的公司代码是全局，则直接在数据库中添加一条配置信息，并不需要递归到下级
                if (vscodeCompanyDto.getComCode().equals(
                        AppConfig.get("sysconst.ROOTCOMCODE"))) {
                    System.out.println("test");
                    // A record for the root company code is stored as one global row, and lower
                    // units are not expanded.
                    saveGlobalComCode(vscodeCompanyDto);
                    forward = "success";
                } else {
                    // 并且剩余的数据项目，进行转存
                    if (uIVsComConfigAction.inputSave(vscodeCompanyDto) == null) {
                        // Records after this one are not saved once "fail" is returned.
                        forward = "fail";
                        return forward;
                    } else {
                        forward = "success";
                    }
                }
            }
        }
        return forward;
    }

    /**
     * Unlike the exact-key lookup in findByCodeCompany, this checks only whether any stored row
     * for the visa code has the root company code. For example, if the rows for visa V belong to
     * companies X and the root code, submitting V for any company throws with row i in the
     * message. Otherwise it returns true.
     */
    public boolean codeCompanyExsit(VsCodeCompanyDto vsCodeCompanyDto, int i,
            Collection collection, HttpServletRequest httpServletRequest)
            throws Exception {
        VsComConfigViewHelper vsComConfigViewHelper = new VsComConfigViewHelper();
        UIVsComConfigAction uIVsComConfigAction = new UIVsComConfigAction();
        List list = new ArrayList();
        // 获取单证代码和公司代码
        String visaCode = vsCodeCompanyDto.getVisaCode();
        String comCode = vsCodeCompanyDto.getComCode();
        System.out.println("Start codeCompanyExsit ++++++++++");
        System.out.println("visaCode  and comCode is ==========:" + visaCode
                + comCode);
        // 如果该单证在表中已经存在一个全国的通用配置，则不必在重复配置了，提示错误信息
        String conditions = "visaCode = '" + escapeSql(visaCode) + "'";
        System.out.println("conditions is =====:" + conditions);
        // Requests page 1 with 10000 rows per page to scan the visa code's rows in one call.
        PageRecord pageRecord = uIVsComConfigAction.findByConditions(
                conditions, 1, 10000);
        System.out.println("pageRecord is :" + pageRecord);
        Collection coll = pageRecord.getResult();
        System.out.println("collection is ====:" + collection);
        if (coll != null) {
            // 迭代器循环取出对象
            Iterator it = coll.iterator();
            // 逐个遍历该单证在数据库中的配置信息，检验是否已经配置为全辖
            while (it.hasNext()) {
                vsCodeCompanyDto = (VsCodeCompanyDto) it.next();
                comCode = vsCodeCompanyDto.getComCode();
                System.out.println("=====comCode is ======" + comCode);
                if (comCode.equals(AppConfig
                        .get("sysconst.ROOTCOMCODE"))) {
                    throw new UserException(-98, -9999, "UIVsComConfigAction",
                            "第　" + i + " 行单证已经是全辖,请不要在重新配置");
                }
            }
        }
        System.out.println("erroMessage is ===========:"
                + vsComConfigViewHelper.getErroMessage());
        return true;

    }

    /**
     * Combines the visaCode and comCode request filters with an ownership restriction taken from
     * the session.
     */
    public String getConditions(HttpServletRequest httpServletRequest)
            throws Exception {
        // Index 0 holds visaCode and index 1 holds comCode, both with data type "0"; the
        // post-increment on i moves from the first slot to the second.
        String[] parameters = new String[2];
        String[] datatypes = new String[2];
        String[] tags = new String[2];
        String[] values = new String[2];
        // The session's comCode appears only in the log line; the filter uses userCode and the
        // configured root code.
        String comcode = (String) httpServletRequest.getSession().getAttribute(
                "comCode");
        String globalcode = AppConfig.get("sysconst.ROOTCOMCODE");
        String usercode = (String) httpServletRequest.getSession().getAttribute(
                "userCode");
        System.out.println("comcode is " + comcode + "  globalcode is "
                + globalcode);
        String conditions = "";
        int i = 0;
        UIQueryAction uiQueryAction = new UIQueryAction();
        parameters[i] = "visaCode";
        datatypes[i++] = "0";
        parameters[i] = "comCode";
        datatypes[i] = "0";
        // The arrays returned by UIQueryAction replace the two-element ones allocated above.
        tags = uiQueryAction.getTags(httpServletRequest, parameters);
        values = uiQueryAction.getValues(httpServletRequest, parameters);
        conditions = uiQueryAction.getConditions(httpServletRequest,
                parameters, datatypes, tags, values);
        // Restricts results to rows entered by the current user or configured for the root
        // company; for user u1 and root R the suffix reads AND (operatorCode = 'u1'or comcode =
        // 'R').
        conditions = conditions + "AND (operatorCode = '" + escapeSql(usercode)
                + "'or  comcode = '" + escapeSql(globalcode) + "')";
        System.out.println("====conditions is =====:" + conditions);
        return conditions;
    }

    /**
     * 本方法用于取得输入的上级公司代码下面的所有下级公司代码和公司名称(递归)
     * 
     * @param codeCompanyDto
     * @return List
     */
    public List requestToComCode(VsCodeCompanyDto codeCompanyDto)
            throws Exception {
        String conditions = "";
        // Quotes are escaped once here, and the value is inserted into whichever query branch
        // runs.
        String comcode = escapeSql(codeCompanyDto.getComCode());
        // 创建一个新的返回值集合
        ArrayList codecompanyList = new ArrayList();
        // 创建一个包含下级公司集合
        Collection collection = new ArrayList();
        UIVsLevelAction uiVsLevelAction = new UIVsLevelAction();
        //判断是不是oracle还是DB2
        String dbType = SysConfig.getProperty("DBTYPE");
        if (dbType.equals("DB2")) {
            // The anchor selects type '0' units whose unitcode is registered under the given
            // comcode. The recursive part adds child units whose comcode equals a found unitcode,
            // skipping a child that points back to its parent's comcode. It returns unitcode
            // ordered by ComCode.
            String db2RecursionDown = "WITH temptable(COMCODE,Unitcode,unitname)"
                    + " AS "
                    + "( "
                    + "SELECT root.COMCODE,root.Unitcode,root.unitname"
                    + " FROM VsLevel root "
                    // 先根据综合单证上级代码，递归查询其所有下级
                    + "  WHERE root.unitcode in (  select unitcode from vslevel where comcode = '"
                    + comcode
                    + "') AND root.unittype = '0' "
                    + "UNION   ALL "
                    + "  SELECT sub.COMCODE, sub.Unitcode,sub.unitname "
                    + "  FROM VsLevel sub, temptable super "
                    + "  WHERE super.Unitcode =  sub.Comcode"
                    + "  AND sub.Unitcode <>  super.Comcode"
                    + "   AND sub.unittype = '0' "
                    + " ) "
                    + " SELECT unitcode FROM temptable ORDER BY ComCode";
            // Runs through executeCommand with the raw SQL text rather than a condition string.
            VsLevelRecursionDownCommand vsLevelRecursionDownCommand = new VsLevelRecursionDownCommand(
                    db2RecursionDown);
            // 执行递归查询结果
            collection = (Collection) vsLevelRecursionDownCommand
                    .executeCommand();

        } else {
            // Starts from the units under comcode, excluding rows whose unitcode equals their own
            // comcode. It walks down by PRIOR unitcode = comcode, again skipping self-referencing
            // rows.
            conditions = "unittype = '0' Start With unitcode in (select unitcode from vslevel where comcode = '"
                    + comcode
                    + "' AND unitcode!=comcode and unittype = '0') Connect By Prior unitcode = comcode and unitcode!=comcode ";
            // Passes the condition through UIVsLevelAction.findByCondition.
            collection = uiVsLevelAction.findByCondition(conditions);
        }
        
        // 先把传入的主公司代码放入集合中
        codecompanyList.add(codeCompanyDto);
        // 迭代器循环取出对象
        Iterator itVsLevelDto = collection.iterator();
        // 逐个遍历,取出公司名称和公司代码，并放在前台需要的VsCodeCompanyDto中
        while (itVsLevelDto.hasNext()) {
            VsCodeCompanyDto codecompanyDto = new VsCodeCompanyDto();
            VsLevelDto vsLevelDto = (VsLevelDto) itVsLevelDto.next();
            codecompanyDto.setComCode(vsLevelDto.getUnitCode());
            codecompanyDto.setComName(vsLevelDto.getUnitName());
            // Lower-unit DTOs get only the company code, company name, operator and date; the visa
            // code and visa name come from the ComConfigDto built in inputSave.
            codecompanyDto.setOperatorCode(codeCompanyDto.getOperatorCode());
            codecompanyDto.setOperateDate(codeCompanyDto.getOperateDate());
            codecompanyList.add(codecompanyDto);
        }
        return codecompanyList;
    }

    /**
     * 如果在批量配置信用证的时候遇到全辖是的情况
     * 
     * @throws Exception
     */
    public void saveGlobalComCode(VsCodeCompanyDto codeCompanyDto)
            throws Exception {
        // Inserts the single root-company row directly, with no lower-unit lookup.
        ComConfigGlobalinsertCommand globalComConfigCommand = new ComConfigGlobalinsertCommand(
                codeCompanyDto);
        globalComConfigCommand.execute();
    }

    /**
     * 转义单引号，防止拼接查询条件时的SQL注入
     */
    private static String escapeSql(String value) {
        // Doubles each single quote, so "A'B" becomes "A''B". Null stays null and then appears in
        // the condition as the text null.
        return value == null ? null : value.replace("'", "''");
    }
}
