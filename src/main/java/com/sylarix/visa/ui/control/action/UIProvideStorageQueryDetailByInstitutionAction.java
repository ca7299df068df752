/*
 * Per-company provide and storage statistics come in two views. findByCondition runs a summary
 * statement through a collect command and returns one page. findStorageDetailByCondition receives
 * that same statement with a visa name appended after a colon, splits the two, and runs a detail
 * command. GetQuerySQL does nothing itself and hands the request to
 * UIProvideStorageQueryCollectByInstitutionAction, so both actions produce identical summary
 * statements.
 */
package com.sylarix.visa.ui.control.action;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.visa.ui.model.VsProvideStorageQueryCollectByInstitutionCommand;
import com.sylarix.visa.ui.model.VsProvideStorageQueryDetailByInstitutionCommand;

import javax.servlet.http.HttpServletRequest;

/**
 * 按机构统计收发存：按单证汇总的列表(同UIProvideStorageQueryCollectByInstitutionAction)，
 * 以及某一单证按机构分列的明细。
 */
public class UIProvideStorageQueryDetailByInstitutionAction
{

    public UIProvideStorageQueryDetailByInstitutionAction()
    {
    }

    /**
     * 按单证汇总的收发存
     * @param strStatment 汇总语句(GetQuerySQL生成)
     * @param pageNo 第几页(0:不分页)
     * @param rowsPerPage 每页行数
     * @return PageRecord
     * @throws Exception
     */
    public PageRecord findByCondition(String strStatment, int pageNo, int rowsPerPage)throws Exception
    {
        VsProvideStorageQueryCollectByInstitutionCommand vsProvideStorageQueryCollectByInstitutionCommand = new
                VsProvideStorageQueryCollectByInstitutionCommand(strStatment, pageNo, rowsPerPage);
        return (PageRecord) vsProvideStorageQueryCollectByInstitutionCommand.execute();
    }

    /**
     * 某一单证按机构分列的收发存
     * @param conditions 汇总语句 + ":" + 单证名称
     * @param pageNo 第几页(0:不分页)
     * @param rowsPerPage 每页行数
     * @return PageRecord
     * @throws Exception
     */
    public PageRecord findStorageDetailByCondition(String conditions, int pageNo, int rowsPerPage)throws Exception
    {
        // The split uses the last colon, so the statement may contain colons but the visa name
        // must not; for "S:a:Name" the statement is "S:a" and visaName is "Name". With no colon at
        // all, index is -1 and substring(0, -1) throws StringIndexOutOfBoundsException.
        int index = conditions.lastIndexOf(":");
        String strStatment = conditions.substring(0, index);
        String visaName = conditions.substring(index + 1);
        VsProvideStorageQueryDetailByInstitutionCommand vsProvideStorageQueryDetailByInstitutionCommand = new
                VsProvideStorageQueryDetailByInstitutionCommand(strStatment, visaName, pageNo, rowsPerPage);
        return (PageRecord) vsProvideStorageQueryDetailByInstitutionCommand.execute();
    }

    /**
     * 生成按单证汇总的收发存语句(机构范围、统计期间取自请求)，同UIProvideStorageQueryCollectByInstitutionAction
     * @param request
     * @return 汇总语句
     * @throws Exception
     */
    public String GetQuerySQL(HttpServletRequest request) throws Exception
    {
        // A fresh instance of the other action is created on each call, and it reads the company
        // range and period from the request.
        return new UIProvideStorageQueryCollectByInstitutionAction().GetQuerySQL(request);
    }
}
