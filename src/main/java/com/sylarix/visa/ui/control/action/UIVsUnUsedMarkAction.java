/*
 * Front-end actions over the unused serial-number stock table. Each method wraps its arguments in
 * one command, runs it and casts the untyped result back to the expected type. The class keeps no
 * fields. findByCondition and getRowsCount take the same WHERE-fragment conditions, so one filter
 * string can serve both a page fetch and a match count.
 */
package com.sylarix.visa.ui.control.action;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.visa.dto.domain.VsUnUsedMarkDto;
import com.sylarix.visa.ui.model.VsUnUsedMarkCheckDetailCommand;
import com.sylarix.visa.ui.model.VsUnUsedMarkFindByConditionsCommand;
import com.sylarix.visa.ui.model.VsUnUsedMarkFindByPrimaryKeyCommand;
import com.sylarix.visa.ui.model.VsUnUsedMarkGetCountCommand;

import java.sql.SQLException;
import java.util.Collection;

public class UIVsUnUsedMarkAction {

    /**
     * 校验号段是否都在VsUnUsedMark中且状态、使用人符合操作要求
     * @param MarkInputDtoList
     * @param OperateType
     * @return boolean
     * @throws UserException
     * @throws Exception
    */
    public boolean checkDetail(Collection MarkInputDtoList, String OperateType) throws UserException, Exception {
        // The command's Boolean is unboxed, so the caller gets a plain true or false. What each
        // OperateType requires of status and user is decided inside the command.
        VsUnUsedMarkCheckDetailCommand vsUnUsedMarkCheckDetailCommand = new VsUnUsedMarkCheckDetailCommand(MarkInputDtoList, OperateType);
        Boolean result = (Boolean) vsUnUsedMarkCheckDetailCommand.execute();
        return result.booleanValue();
    }

    /* 根据主键查询VsUnUsedMark表
     * @param visaSerialNo
     * @param visaCode
     * @return VsUnUsedMarkDto
    */
    public VsUnUsedMarkDto findByPrimaryKey(String visaSerialNo, String visaCode) throws SQLException, Exception {
        // The key goes to the command in the order serial number, then visa code, matching this
        // method's parameter order.
        VsUnUsedMarkFindByPrimaryKeyCommand vsUnUsedMarkFindByPrimaryKeyCommand = new VsUnUsedMarkFindByPrimaryKeyCommand(visaSerialNo, visaCode);
        return (VsUnUsedMarkDto) vsUnUsedMarkFindByPrimaryKeyCommand.execute();
    }

    /* 根据查询条件、页号、每页行数查询返回VsUnUsedMark表中的Dtos
     * @param conditions
     * @param pageNo
     * @param rowsPerPage
     * @return PageRecord
    */
    public PageRecord findByCondition(String conditions, int pageNo, int rowsPerPage) throws Exception {
        VsUnUsedMarkFindByConditionsCommand vsUnUsedMarkFindByConditionsCommand = new VsUnUsedMarkFindByConditionsCommand(conditions, pageNo, rowsPerPage);
        // pageNo and rowsPerPage pass through unchecked, so paging rules are those of the command.
        return (PageRecord) vsUnUsedMarkFindByConditionsCommand.execute();
    }

    /* 根据查询条件返回VsUnUsedMark表的数据条数
     * @param conditions
     * @return int
    */
    public int getRowsCount(String conditions) throws Exception {
        VsUnUsedMarkGetCountCommand vsUnUsedMarkGetCountCommand = new VsUnUsedMarkGetCountCommand(conditions);
        // The count comes back as an Integer and is unboxed for callers that compare it with zero
        // or a page size.
        Integer intObject = (Integer) vsUnUsedMarkGetCountCommand.execute();
        return intObject.intValue();
    }
}
