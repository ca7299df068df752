/*
 * Maintains per-user visa provide quotas keyed by visa code, user type and user code.
 * getvsLimitDto builds a quota from form fields, and getConditions builds a WHERE fragment from
 * the query form through UIQueryAction. The remaining methods each wrap one model command for
 * lookup, insert, update, delete or paged search. Nothing is kept between calls, so the form
 * methods and the command methods can be combined in any order.
 */
package com.sylarix.visa.ui.control.action;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.DataUtils;
import com.sylarix.visa.dto.domain.VsLimitDto;
import com.sylarix.visa.ui.model.VsLimitDeleteCommand;
import com.sylarix.visa.ui.model.VsLimitFindByConditionsCommand;
import com.sylarix.visa.ui.model.VsLimitFindByPrimaryKeyCommand;
import com.sylarix.visa.ui.model.VsLimitInsertCommand;
import com.sylarix.visa.ui.model.VsLimitUpdateCommand;
import com.sylarix.visa.utility.ui.control.action.UIQueryAction;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

/**
 * 单证发放额度(VsLimit)维护
 */
public class UIVsLimitAction {
    /**
     * 从页面取额度: vsLimitVisaCode, userType, vsLimitUserCode, vsLimitProvidelimit. A new quota
     * has provided nothing yet.
     */
    public VsLimitDto getvsLimitDto(HttpServletRequest request) throws Exception {
        VsLimitDto vsLimitDto = new VsLimitDto();
        vsLimitDto.setVisaCode(request.getParameter("vsLimitVisaCode"));
        vsLimitDto.setUserType(request.getParameter("userType"));
        vsLimitDto.setUserCode(request.getParameter("vsLimitUserCode"));
        // The limit field goes through DataUtils.nullToZero before parsing, and a value that is
        // present but not numeric still makes parseInt throw NumberFormatException.
        vsLimitDto.setProvidelimit(Integer.parseInt(DataUtils.nullToZero(request.getParameter("vsLimitProvidelimit"))));
        vsLimitDto.setProvidedCount(0);
        return vsLimitDto;
    }

    /**
     * 按单证类型代码、使用人类型、使用人代码查询额度
     *
     * @return the quota, or null when there is none
     */
    public VsLimitDto findByPrimaryKey(String visaCode, String userType, String userCode)
            throws SQLException, Exception {
        VsLimitFindByPrimaryKeyCommand vsLimitFindByPrimaryKeyCommand =
                new VsLimitFindByPrimaryKeyCommand(visaCode, userType, userCode);
        return (VsLimitDto) vsLimitFindByPrimaryKeyCommand.execute();
    }

    /**
     * 保存额度
     *
     * @return the saved DTO
     */
    public VsLimitDto insertVsLimit(VsLimitDto vsLimitDto) throws SQLException, Exception {
        VsLimitInsertCommand vsLimitInsertCommand = new VsLimitInsertCommand(vsLimitDto);
        vsLimitInsertCommand.execute();
        // The same instance that was passed in is returned, so callers keep working with their own
        // object.
        return vsLimitDto;
    }

    /**
     * 修改额度
     */
    public void updateVsLimit(VsLimitDto vsLimitDto) throws SQLException, Exception {
        VsLimitUpdateCommand vsLimitUpdateCommand = new VsLimitUpdateCommand(vsLimitDto);
        vsLimitUpdateCommand.execute();
    }

    /**
     * 删除额度
     *
     * @return what the command returns: null, as the delete has no result (a failure throws)
     */
    public String deleteLimit(String visaCode, String userType, String userCode) throws Exception {
        VsLimitDeleteCommand vsLimitDeleteCommand = new VsLimitDeleteCommand(visaCode, userType, userCode);
        // The command's Object result is cast to String, so anything other than a String or null
        // would throw ClassCastException.
        return (String) vsLimitDeleteCommand.execute();
    }

    /**
     * 根据条件分页查询额度
     */
    public PageRecord findConditionsLimit(String conditions, int pageNo, int rowsPerPage)
            throws Exception {
        VsLimitFindByConditionsCommand vsLimitFindByConditionsCommand =
                new VsLimitFindByConditionsCommand(conditions, pageNo, rowsPerPage);
        return (PageRecord) vsLimitFindByConditionsCommand.execute();
    }

    /**
     * 查询条件: visaCode, userType, userCode (each with an optional ...Tag, see UIQueryAction).
     */
    public String getConditions(HttpServletRequest request) throws Exception {
        // Index i addresses the same field in all four parallel arrays. The tag and value arrays
        // created here are replaced by the arrays UIQueryAction returns, so only the name and
        // datatype arrays need their size of three.
        String[] fieldNames = new String[3];
        String[] fieldDatatypes = new String[3];
        String[] tempFieldTags = new String[3];
        String[] tempFieldValues = new String[3];
        int i = 0;
        UIQueryAction uiQueryAction = new UIQueryAction();
        fieldNames[i] = "visaCode";
        // All three fields get the same datatype code "0"; how it is applied is up to
        // UIQueryAction.
        fieldDatatypes[i++] = "0";
        fieldNames[i] = "userType";
        fieldDatatypes[i++] = "0";
        fieldNames[i] = "userCode";
        // There is no increment on the last field, so i ends at 2. Adding a fourth field means
        // enlarging all four arrays and adding the increment here.
        fieldDatatypes[i] = "0";
        // Tags and values are read from the request by the same field names, then combined with
        // the names and datatypes into one condition string.
        tempFieldTags = uiQueryAction.getTags(request, fieldNames);
        tempFieldValues = uiQueryAction.getValues(request, fieldNames);
        return uiQueryAction.getConditions(request, fieldNames, fieldDatatypes, tempFieldTags,
                tempFieldValues);
    }
}
