/*
 * Wraps each VsMark operation in its own command object. Every method builds the command from its
 * arguments, calls execute() once and casts or unboxes the result, with no state kept between
 * calls. Queries return paged PageRecord results, with a matching row count for the same condition
 * text. Rows are looked up and deleted by the visaSerialNo and visaCode pair. A validation call
 * checks a collection of input DTOs for an operation type, and batch calls act on e-card rows
 * listed by serial number.
 */
package com.sylarix.visa.ui.control.action;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.visa.dto.domain.VsMarkDto;
import com.sylarix.visa.ui.model.VsMarkCheckDetailCommand;
import com.sylarix.visa.ui.model.VsMarkDeleteCommand;
import com.sylarix.visa.ui.model.VsMarkEcardAccrByConditionsCommand;
import com.sylarix.visa.ui.model.VsMarkEcardByConditionsCommand;
import com.sylarix.visa.ui.model.VsMarkEcardPostByConditionsCommand;
import com.sylarix.visa.ui.model.VsMarkFindByConditionsCommand;
import com.sylarix.visa.ui.model.VsMarkFindByPrimaryKeyCommand;
import com.sylarix.visa.ui.model.VsMarkGetCountCommand;
import com.sylarix.visa.ui.model.VsMarkInsertCommand;
import com.sylarix.visa.ui.model.VsMarkUpdateCommand;

import java.sql.SQLException;
import java.util.Collection;

public class UIVsMarkAction {

    
     /** 向VsMark表插入一条数据
     * @param vsMarkDto
     * @return void
    */
    public void insert(VsMarkDto vsMarkDto) throws SQLException, Exception{
       VsMarkInsertCommand vsmarkInsertCommand = new VsMarkInsertCommand(vsMarkDto);
       vsmarkInsertCommand.execute();
    }
    
    /* 根据查询条件、页号、每页行数查询返回vsmark表中的Dtos
     * @param conditions
     * @param pageNo
     * @param rowsPerPage
     * @return PageRecord
    */
    
    public PageRecord findByCondition(String conditions, int pageNo, int rowsPerPage) throws Exception{
        // pageNo and rowsPerPage pass straight to the command, which decides how pages are
        // numbered. getRowsCount takes the same condition text and returns the number of matching
        // rows.
        VsMarkFindByConditionsCommand vsmarkFindByConditionsCommand = new VsMarkFindByConditionsCommand(conditions, pageNo, rowsPerPage);
        return (PageRecord)vsmarkFindByConditionsCommand.execute();
    }
    
    /* 根据查询条件返回VsMark表的数据条数
     * @param conditions
     * @return int
    */
    public int getRowsCount (String conditions) throws Exception{
        VsMarkGetCountCommand vsmarkGetCountCommand = new VsMarkGetCountCommand(conditions);
        // The count comes back boxed, so the command must return a non-null Integer before
        // intValue is called.
        Integer intObject = (Integer)vsmarkGetCountCommand.execute();
        return intObject.intValue();
    }
    
    /* 根据主键删除VsMark表中的记录
     * @param visaSerialNo
     * @param visaCode
    */
    public void delete(String visaSerialNo, String visaCode) throws Exception{
        VsMarkDeleteCommand vsmarkDeleteCommand = new VsMarkDeleteCommand(visaSerialNo, visaCode);
        // The key order is serial number first, then visa code, the same order findByPrimaryKey
        // uses.
        vsmarkDeleteCommand.execute();
    }
    
    /* 更新VsMark表中的记录
     * @param vsmarkDto
    */
    public void update(VsMarkDto vsmarkDto) throws Exception{
        VsMarkUpdateCommand vsmarkUpdateCommand = new VsMarkUpdateCommand(vsmarkDto);
        vsmarkUpdateCommand.execute();
    }

    /* 根据主键查询VsMark表
     * @param visaSerialNo
     * @param visaCode
     * @return VsMarkDto
    */
    
    public VsMarkDto findByPrimaryKey(String visaSerialNo, String visaCode) throws SQLException, Exception{
        VsMarkFindByPrimaryKeyCommand vsmarkFindByPrimaryKeyCommand = new VsMarkFindByPrimaryKeyCommand(visaSerialNo, visaCode);
        // The cast requires the command to return a VsMarkDto or null for the given key pair.
        return (VsMarkDto)vsmarkFindByPrimaryKeyCommand.execute();
    }
    
    /**
     * 保单录入签证暂停/取消信息校验
     * @param MarkInputDtoList
     * @param OperateType
     * @return boolean
     * @throws UserException
     * @throws Exception
    */
    public boolean checkDetail(Collection MarkInputDtoList, String OperateType) throws UserException, Exception {
        VsMarkCheckDetailCommand vsMarkCheckDetailCommand = new VsMarkCheckDetailCommand(MarkInputDtoList, OperateType);
        // The command reports its verdict as a Boolean that is unboxed on the next line, so a null
        // result would throw. UserException is also declared in the signature, alongside the
        // boolean result.
        Boolean result = (Boolean)vsMarkCheckDetailCommand.execute();
        return result.booleanValue();
    }

    /* 根据查询条件、页号、每页行数查询电子卡(VsMark与EcardImport)
     * @param conditions
     * @param pageNo
     * @param rowsPerPage
     * @return PageRecord
    */
    public PageRecord findByEcardCondition(String conditions, int pageNo, int rowsPerPage) throws Exception{
        VsMarkEcardByConditionsCommand vsMarkEcardByConditionsCommand = new VsMarkEcardByConditionsCommand(conditions, pageNo, rowsPerPage);
        // Uses the same condition-and-paging arguments as findByCondition, but runs them through
        // the e-card command.
        return (PageRecord)vsMarkEcardByConditionsCommand.execute();
    }

    /* 电子卡批量授权
     * @param visaSerialNo 流水号数组
    */
    public void updateAccredit(String[] visaSerialNo) throws Exception{
        VsMarkEcardAccrByConditionsCommand vsMarkEcardAccrByConditionsCommand = new VsMarkEcardAccrByConditionsCommand(visaSerialNo);
        // The whole serial-number array goes to one command, so every listed number is handled
        // within a single execute call.
        vsMarkEcardAccrByConditionsCommand.execute();
    }

    /* 电子卡批量延期
     * @param visaSerialNo 流水号数组
     * @param postponeDate 延期日期
    */
    public void updatePostpone(String[] visaSerialNo, String postponeDate) throws Exception{
        VsMarkEcardPostByConditionsCommand vsMarkEcardPostByConditionsCommand = new VsMarkEcardPostByConditionsCommand(visaSerialNo, postponeDate);
        // postponeDate is passed through as a string together with the array; any format rule for
        // it belongs to the command.
        vsMarkEcardPostByConditionsCommand.execute();
    }
}
