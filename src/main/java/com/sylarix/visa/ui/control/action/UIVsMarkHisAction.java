/*
 * Reads the mark history table through two model commands that take the same condition string. One
 * returns a page of rows and the other returns the count of matching rows, so a caller can show a
 * page next to its total.
 */
package com.sylarix.visa.ui.control.action;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.visa.ui.model.VsMarkHisFindByConditionsCommand;
import com.sylarix.visa.ui.model.VsMarkHisGetCountCommand;

public class UIVsMarkHisAction {

    /* 根据查询条件、页号、每页行数查询返回VsMarkHis表中的Dtos
     * @param conditions
     * @param pageNo
     * @param rowsPerPage
     * @return PageRecord
    */
    public PageRecord findByCondition(String conditions, int pageNo, int rowsPerPage) throws Exception {
        // pageNo and rowsPerPage go to the command unchanged, and the command does the paging.
        VsMarkHisFindByConditionsCommand vsMarkHisFindByConditionsCommand = new VsMarkHisFindByConditionsCommand(conditions, pageNo, rowsPerPage);
        return (PageRecord) vsMarkHisFindByConditionsCommand.execute();
    }

    /* 根据查询条件返回VsMarkHis表的数据条数
     * @param conditions
     * @return int
    */
    public int getRowsCount(String conditions) throws Exception {
        VsMarkHisGetCountCommand vsMarkHisGetCountCommand = new VsMarkHisGetCountCommand(conditions);
        // The count comes back as an Object, and the cast and unboxing throw if it is not a
        // non-null Integer.
        Integer intObject = (Integer) vsMarkHisGetCountCommand.execute();
        return intObject.intValue();
    }
}
