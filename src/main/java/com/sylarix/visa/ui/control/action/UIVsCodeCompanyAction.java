/*
 * Routes create, read, update and delete requests for visa-code-to-company mapping rows to command
 * objects, each built from the method arguments and run through execute() with its result cast.
 * getInputMessage drives a batch insert in two passes. First it checks every submitted record
 * through codeCompanyExsit. That check fails a record if its (visaCode, comCode) key is already
 * stored, or if its visa code already has a row for the configured global company code. On failure
 * it puts an error view helper into the request. Only when every record passes does the second
 * pass save the records one by one through inputSave.
 */
package com.sylarix.visa.ui.control.action;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.domain.VsCodeCompanyDto;
import com.sylarix.visa.ui.control.viewhelper.VsCodeCompanyViewHelper;
import com.sylarix.visa.ui.model.VsCodeCompanyDeleteCommand;
import com.sylarix.visa.ui.model.VsCodeCompanyFindByConditionsCommand;
import com.sylarix.visa.ui.model.VsCodeCompanyFindByPrimaryKeyCommand;
import com.sylarix.visa.ui.model.VsCodeCompanyGetCountCommand;
import com.sylarix.visa.ui.model.VsCodeCompanyInsertCommand;
import com.sylarix.visa.ui.model.VsCodeCompanyUpdateCommand;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Holds no fields, so each helper call below goes through a fresh instance of this class with no
 * shared state.
 */
public class UIVsCodeCompanyAction {
    /**
     * 根据条件按行查找
     * 
     * @return PageRecord
     */
    public PageRecord findByConditions(String conditions, int pageNo,
            int rowsPerPage) throws Exception {
        // The paging arguments go straight to the command; codeCompanyExsit calls this with page 1
        // and 10000 rows per page to fetch every row for one visa code at once.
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
        System.out.println("inputSave start");
        VsCodeCompanyInsertCommand vsCodeCompanyInsertCommand = new VsCodeCompanyInsertCommand(
                vsCodeCompanyDto);
        System.out.println("command excute start");
        // The command's return value is ignored, and the method hands back the same DTO it
        // received, so the null check in getInputMessage depends only on that argument.
        vsCodeCompanyInsertCommand.execute();
        System.out.println("inputSave end");
        return vsCodeCompanyDto;
    }

    /**
     * 根据条件按行查找
     * 
     * @return PageRecord
     */
    public PageRecord findConditions(String conditions) throws Exception {
        // Uses the single-argument constructor, so no page number or page size is passed.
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
        // codeCompanyExsit reads a null result as meaning no row exists for this key pair.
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
        // With an empty collection neither loop runs, so the result stays "fail".
        String forward = "fail";
        boolean allExist = true;
        int i = 0;
        System.out.println("start get Inputmessage!====");
        // 迭代器循环取出对象
        Iterator it = collection.iterator();
        UIVsCodeCompanyAction uIVsCodeCompanyAction = new UIVsCodeCompanyAction();
        while (it.hasNext()) {
            VsCodeCompanyDto vsCodeCompanyDto = new VsCodeCompanyDto();
            vsCodeCompanyDto = (VsCodeCompanyDto) it.next();
            // i is the 1-based row number shown in error messages; for example, the third record
            // checked gets i = 3.
            i = i + 1;
            // 在查找库中是否存在相同的记录
            boolean exists = uIVsCodeCompanyAction.codeCompanyExsit(
                    vsCodeCompanyDto, i, collection, httpServletRequest);
            // 如果有重复就提示
            System.out.println("--------------" + exists);
            // A false result means a conflict was found and the error view helper is already
            // stored in the request. Stopping at the first conflicting row makes the method return
            // "input" without inserting anything.
            if (!exists) {
                VsCodeCompanyViewHelper vsCodeCompanyViewHelper = new VsCodeCompanyViewHelper();
                vsCodeCompanyViewHelper.setOperateType("inputSave");
                forward = "input";
                allExist = false;
                break;
            }

        }
        // 没有查询到重复记录,则批量插入
        if (allExist == true) {
            // 迭代器循环取出对象
            Iterator iter = collection.iterator();
            // This pass runs only when every record passed the check, so no record is saved unless
            // the whole batch validates.
            System.out.println("Start input==========");
            while (iter.hasNext()) {
                VsCodeCompanyDto vscodeCompanyDto = new VsCodeCompanyDto();
                vscodeCompanyDto = (VsCodeCompanyDto) iter.next();
                // 并且剩余的数据项目，进行转存
                if (uIVsCodeCompanyAction.inputSave(vscodeCompanyDto) == null) {
                    // Returning at once leaves the records after this one unsaved.
                    forward = "fail";
                    return forward;
                } else {
                    forward = "success";
                }
            }
        }
        return forward;
    }

    /**
     * 查询表中是否存在一样的配置信息
     * 
     * @param vsCodeCompanyDto
     * @param i
     * @param collection
     * @param httpServletRequest
     * @return
     * @throws Exception
     */
    public boolean codeCompanyExsit(VsCodeCompanyDto vsCodeCompanyDto, int i,
            Collection collection, HttpServletRequest httpServletRequest)
            throws Exception {
        // The helper is filled in and stored in the request only on the two failure paths below.
        VsCodeCompanyViewHelper vsCodeCompanyViewHelper = new VsCodeCompanyViewHelper();
        UIVsCodeCompanyAction uIVsCodeCompanyAction = new UIVsCodeCompanyAction();
        List list = new ArrayList();
        // 获取单证代码和公司代码
        String visaCode = vsCodeCompanyDto.getVisaCode();
        String comCode = vsCodeCompanyDto.getComCode();
        System.out.println("Start codeCompanyExsit ++++++++++");
        System.out.println("visaCode  and comCode is ==========:" + visaCode
                + comCode);
        // Looks up the exact (visaCode, comCode) key; a non-null result is the first kind of
        // conflict.
        VsCodeCompanyDto vscodeCompanyDto = uIVsCodeCompanyAction
                .findByCodeCompany(visaCode, comCode);
        // 如果在表中直接查询存在相关项目,则提示错误信息
        if (vscodeCompanyDto != null) {
            // The message names row i, and operateType is set to "inputSave". The whole submitted
            // collection is copied into the helper's list, not just the failing row, so the form
            // can be shown again with everything the user entered.
            vsCodeCompanyViewHelper.setErroMessage("第　" + i + "　行记录已经存在，请仔细检查");
            vsCodeCompanyViewHelper.setOperateType("inputSave");
            Iterator iter = collection.iterator();
            while (iter.hasNext()) {
                list.add((VsCodeCompanyDto) iter.next());
            }
            vsCodeCompanyViewHelper.setCodeCompanyList(list);
            httpServletRequest.setAttribute("vsCodeCompanyViewHelper",
                    vsCodeCompanyViewHelper);
            return false;
        } else {
            // 如果该信用证在表中已经存在一个全国的通用配置，则不必在重复配置了，提示错误信息
            String conditions = "visaCode = '" + escapeSql(visaCode) + "'";
            System.out.println("conditions is =====:" + conditions);
            // Fetches all stored rows for this visa code to look for a company-wide entry, even
            // though the exact key was not found.
            PageRecord pageRecord = uIVsCodeCompanyAction.findByConditions(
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
                    // For example, if the stored rows for the visa code belong to a branch and to
                    // the global company code, the row for the global code matches. The new row is
                    // then rejected even though its own key is new.
                    if (comCode.equals(AppConfig
                            .get("sysconst.VISA_GLOBALCOMCODE"))) {
                        vsCodeCompanyViewHelper.setErroMessage("第　" + i
                                + " 行单证已经是全辖,请不要在重新配置");
                        vsCodeCompanyViewHelper.setOperateType("inputSave");
                        Iterator iter = collection.iterator();
                        while (iter.hasNext()) {
                            list.add((VsCodeCompanyDto) iter.next());
                        }
                        vsCodeCompanyViewHelper.setCodeCompanyList(list);
                        httpServletRequest.setAttribute(
                                "vsCodeCompanyViewHelper",
                                vsCodeCompanyViewHelper);
                        return false;
                    }
                }
            }

        }
        System.out.println("erroMessage is ===========:"
                + vsCodeCompanyViewHelper.getErroMessage());
        // True means neither check found a conflict; the caller treats false as failure.
        return true;

    }

    /**
     * 取得符合条件的记录数
     */
    public int getRowsCount(String conditions) throws Exception {
        VsCodeCompanyGetCountCommand vsCodeCompanyGetCountCommand = new VsCodeCompanyGetCountCommand(
                conditions);
        // Unboxes the command's Integer result.
        Integer intObject = (Integer) vsCodeCompanyGetCountCommand.execute();
        return intObject.intValue();
    }

    /**
     * 转义单引号，防止拼接查询条件时的SQL注入
     */
    private static String escapeSql(String value) {
        // Doubles each single quote, so "A'B" becomes "A''B". A null input stays null, and string
        // concatenation then writes it into the condition as the text null.
        return value == null ? null : value.replace("'", "''");
    }

}
