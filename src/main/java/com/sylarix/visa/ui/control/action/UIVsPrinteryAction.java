/*
 * Printery code maintenance actions. Each save or lookup method wraps its arguments in one command
 * object and runs it, and getConditions turns three request fields into a filter string for
 * findByConditions. The class keeps no fields, so nothing carries over between calls and they can
 * be made in any order. A list page would call getConditions first, then pass its result, a page
 * number and a page size to findByConditions.
 */
package com.sylarix.visa.ui.control.action;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.visa.dto.domain.VsPrinteryDto;
import com.sylarix.visa.ui.model.VsPrinteryFindByConditionsCommand;
import com.sylarix.visa.ui.model.VsPrinteryFindByPrimaryKeyCommand;
import com.sylarix.visa.ui.model.VsPrinteryInsertCommand;
import com.sylarix.visa.ui.model.VsPrinteryUpdateCommand;
import com.sylarix.visa.utility.ui.control.action.UIQueryAction;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

/**
 * 印刷厂代码维护
 */
public class UIVsPrinteryAction {
    /**
     * 保存印刷厂
     *
     * @return the saved DTO
     */
    public VsPrinteryDto inputSave(VsPrinteryDto vsPrinteryDto) throws SQLException, Exception {
        // The caller's own DTO reference is returned, not a record read back after the insert, so
        // the caller sees only what it passed in and whatever the command did to that same object.
        VsPrinteryInsertCommand vsPrinteryInsertCommand = new VsPrinteryInsertCommand(vsPrinteryDto);
        vsPrinteryInsertCommand.execute();
        return vsPrinteryDto;
    }

    /**
     * 修改印刷厂(删除时置为无效也经此保存)
     *
     * @return the saved DTO
     */
    public VsPrinteryDto updatePrintery(VsPrinteryDto vsPrinteryDto) throws SQLException, Exception {
        // Like inputSave, this returns the argument itself. The doc routes a logical delete
        // through here, so there is no separate delete method in this class.
        VsPrinteryUpdateCommand vsPrinteryUpdateCommand = new VsPrinteryUpdateCommand(vsPrinteryDto);
        vsPrinteryUpdateCommand.execute();
        return vsPrinteryDto;
    }

    /**
     * 按印刷厂代码查询
     *
     * @return the printery, or null when there is none
     */
    public VsPrinteryDto findByPrintery(String printeryCode) throws SQLException, Exception {
        VsPrinteryFindByPrimaryKeyCommand vsPrinteryFindByPrimaryKeyCommand =
                new VsPrinteryFindByPrimaryKeyCommand(printeryCode);
        // The command returns an untyped object that is cast here. Casting null succeeds in Java,
        // so a code with no record reaches the caller as null.
        return (VsPrinteryDto) vsPrinteryFindByPrimaryKeyCommand.execute();
    }

    /**
     * 根据条件分页查询
     */
    public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage)
            throws Exception {
        VsPrinteryFindByConditionsCommand vsPrinteryFindByConditionsCommand =
                new VsPrinteryFindByConditionsCommand(conditions, pageNo, rowsPerPage);
        // pageNo and rowsPerPage go to the command unchanged, with no range check here.
        return (PageRecord) vsPrinteryFindByConditionsCommand.execute();
    }

    /**
     * 查询条件: printerycode, printeryname, validStatus (each with an optional ...Tag, see
     * UIQueryAction).
     */
    public String getConditions(HttpServletRequest httpServletRequest) throws Exception {
        // The four arrays hold three slots, one per query field. The tag and value arrays are
        // replaced by what UIQueryAction returns, so their first contents are never read.
        String[] fieldNames = new String[3];
        String[] fieldDatatypes = new String[3];
        String[] tempFieldTags = new String[3];
        String[] tempFieldValues = new String[3];
        int i = 0;
        UIQueryAction uiQueryAction = new UIQueryAction();
        fieldNames[i] = "printerycode";
        // The i++ inside the datatype assignment moves to the next slot after each field, placing
        // the three fields at indexes 0, 1 and 2. The last field uses plain i because no slot
        // follows it.
        fieldDatatypes[i++] = "0";
        fieldNames[i] = "printeryname";
        fieldDatatypes[i++] = "0";
        fieldNames[i] = "validStatus";
        fieldDatatypes[i] = "0";
        // Tags and values are looked up under the same field-name array, so index k of every array
        // describes the same field when getConditions combines them.
        tempFieldTags = uiQueryAction.getTags(httpServletRequest, fieldNames);
        tempFieldValues = uiQueryAction.getValues(httpServletRequest, fieldNames);
        return uiQueryAction.getConditions(httpServletRequest, fieldNames, fieldDatatypes,
                tempFieldTags, tempFieldValues);
    }
}
