/*
 * Reads and writes table VsProvide through the caller's DBManager, keyed by ProvideID, moving 37
 * columns to and from VsProvideDto. The generic methods cover insert, update, delete, key look-up
 * and free-text conditions with optional paging. The added methods find unpaid rows past a payment
 * end date, find a row whose serial range holds given serials, and change Flag or SettledFlag
 * alone. The added finders map rows through toDto, while findByPrimaryKey and findByConditions map
 * inline in the same column order. Each method logs its SQL at debug before running and a success
 * line at info after it.
 */
package com.sylarix.visa.resource.dtofactory.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsProvideDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Provides (VsProvide) on the caller's DBManager: the generated CRUD of the table and the look-ups
 * and flag updates of the e-card provides and the provide ledger.
 */
public class DBVsProvide {
    /**
     * Shared by every method. Each one prepares, binds by index and executes in that order on this
     * manager, since the set calls carry no statement of their own.
     */
    protected DBManager dbManager = null;

    private static Logger logger = Logger.getLogger(DBVsProvide.class);

    /**
     * The manager is kept as given and nothing is opened here, so a null manager surfaces at the
     * first method call.
     */
    public DBVsProvide(DBManager dbManager) {
        this.dbManager = dbManager;
    }

    public void insert(VsProvideDto vsProvideDto) throws Exception {
        // Placeholders 1-37 follow the column list, and types matter by position: setInt at 9 and
        // 29, setDateTime at 23, 25, 26, 33 and 35, and setDouble for SettleAmount at 28. Moving a
        // column means moving its typed call with it.
        String sql = "Insert Into VsProvide (ProvideID, DrawID, VisaCode, VisaName, VisaKind, PressBatchNo, StartSerialNo, EndSerialNo, Quantity, ProviderType, ProviderCode, ProviderName, AccepterType, AccepterCode, AccepterName, AccepterComCode, AccepterComName, ApproverCode, ApproverName, HandlerCode, HandlerName, OperateExplain, OperateDate, OperatorCode, InputDate, InputTime, SettledFlag, SettleAmount, CalcUnitQuantity, ConfirmStatus, ConfirmCode, ConfirmName, ConfirmDate, AccountID, PayEndDate, Remark, Flag)"
                + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, vsProvideDto.getProvideID());
        dbManager.setString(2, vsProvideDto.getDrawID());
        dbManager.setString(3, vsProvideDto.getVisaCode());
        dbManager.setString(4, vsProvideDto.getVisaName());
        dbManager.setString(5, vsProvideDto.getVisaKind());
        dbManager.setString(6, vsProvideDto.getPressBatchNo());
        dbManager.setString(7, vsProvideDto.getStartSerialNo());
        dbManager.setString(8, vsProvideDto.getEndSerialNo());
        dbManager.setInt(9, vsProvideDto.getQuantity());
        dbManager.setString(10, vsProvideDto.getProviderType());
        dbManager.setString(11, vsProvideDto.getProviderCode());
        dbManager.setString(12, vsProvideDto.getProviderName());
        dbManager.setString(13, vsProvideDto.getAccepterType());
        dbManager.setString(14, vsProvideDto.getAccepterCode());
        dbManager.setString(15, vsProvideDto.getAccepterName());
        dbManager.setString(16, vsProvideDto.getAccepterComCode());
        dbManager.setString(17, vsProvideDto.getAccepterComName());
        dbManager.setString(18, vsProvideDto.getApproverCode());
        dbManager.setString(19, vsProvideDto.getApproverName());
        dbManager.setString(20, vsProvideDto.getHandlerCode());
        dbManager.setString(21, vsProvideDto.getHandlerName());
        dbManager.setString(22, vsProvideDto.getOperateExplain());
        dbManager.setDateTime(23, vsProvideDto.getOperateDate());
        dbManager.setString(24, vsProvideDto.getOperatorCode());
        dbManager.setDateTime(25, vsProvideDto.getInputDate());
        dbManager.setDateTime(26, vsProvideDto.getInputTime());
        dbManager.setString(27, vsProvideDto.getSettledFlag());
        dbManager.setDouble(28, vsProvideDto.getSettleAmount());
        dbManager.setInt(29, vsProvideDto.getCalcUnitQuantity());
        dbManager.setString(30, vsProvideDto.getConfirmStatus());
        dbManager.setString(31, vsProvideDto.getConfirmCode());
        dbManager.setString(32, vsProvideDto.getConfirmName());
        dbManager.setDateTime(33, vsProvideDto.getConfirmDate());
        dbManager.setString(34, vsProvideDto.getAccountID());
        dbManager.setDateTime(35, vsProvideDto.getPayEndDate());
        dbManager.setString(36, vsProvideDto.getRemark());
        dbManager.setString(37, vsProvideDto.getFlag());
        dbManager.executePreparedUpdate();
        logger.info("DBVsProvide.insert() success!");
    }

    /**
     * Calls insert for each element in iteration order, one statement each. A ClassCastException
     * or a database error stops the loop with the earlier rows already inserted, and this method
     * does not remove them.
     */
    public void insertAll(Collection vsProvideDtos) throws Exception {
        Iterator it = vsProvideDtos.iterator();
        while (it.hasNext()) {
            insert((VsProvideDto) it.next());
        }
    }

    /**
     * Deletes by ProvideID alone; nothing here checks that a row matched.
     */
    public void delete(String par_ProvideID) throws Exception {
        String sql = "Delete From VsProvide Where ProvideID = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_ProvideID);
        dbManager.executePreparedUpdate();
        logger.info("DBVsProvide.delete() success!");
    }

    public void update(VsProvideDto vsProvideDto) throws Exception {
        // Rewrites all 36 columns other than ProvideID, so fields left unset on the DTO overwrite
        // stored values; to change a single column, use updateFlag or updateSettledFlag. Each
        // index is one less than in insert because ProvideID moves from first to last (37), with
        // the Where clause.
        String sql = "Update VsProvide Set DrawID = ?, VisaCode = ?, VisaName = ?, VisaKind = ?, PressBatchNo = ?, StartSerialNo = ?, EndSerialNo = ?, Quantity = ?, ProviderType = ?, ProviderCode = ?, ProviderName = ?, AccepterType = ?, AccepterCode = ?, AccepterName = ?, AccepterComCode = ?, AccepterComName = ?, ApproverCode = ?, ApproverName = ?, HandlerCode = ?, HandlerName = ?, OperateExplain = ?, OperateDate = ?, OperatorCode = ?, InputDate = ?, InputTime = ?, SettledFlag = ?, SettleAmount = ?, CalcUnitQuantity = ?, ConfirmStatus = ?, ConfirmCode = ?, ConfirmName = ?, ConfirmDate = ?, AccountID = ?, PayEndDate = ?, Remark = ?, Flag = ?"
                + " Where ProvideID = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, vsProvideDto.getDrawID());
        dbManager.setString(2, vsProvideDto.getVisaCode());
        dbManager.setString(3, vsProvideDto.getVisaName());
        dbManager.setString(4, vsProvideDto.getVisaKind());
        dbManager.setString(5, vsProvideDto.getPressBatchNo());
        dbManager.setString(6, vsProvideDto.getStartSerialNo());
        dbManager.setString(7, vsProvideDto.getEndSerialNo());
        dbManager.setInt(8, vsProvideDto.getQuantity());
        dbManager.setString(9, vsProvideDto.getProviderType());
        dbManager.setString(10, vsProvideDto.getProviderCode());
        dbManager.setString(11, vsProvideDto.getProviderName());
        dbManager.setString(12, vsProvideDto.getAccepterType());
        dbManager.setString(13, vsProvideDto.getAccepterCode());
        dbManager.setString(14, vsProvideDto.getAccepterName());
        dbManager.setString(15, vsProvideDto.getAccepterComCode());
        dbManager.setString(16, vsProvideDto.getAccepterComName());
        dbManager.setString(17, vsProvideDto.getApproverCode());
        dbManager.setString(18, vsProvideDto.getApproverName());
        dbManager.setString(19, vsProvideDto.getHandlerCode());
        dbManager.setString(20, vsProvideDto.getHandlerName());
        dbManager.setString(21, vsProvideDto.getOperateExplain());
        dbManager.setDateTime(22, vsProvideDto.getOperateDate());
        dbManager.setString(23, vsProvideDto.getOperatorCode());
        dbManager.setDateTime(24, vsProvideDto.getInputDate());
        dbManager.setDateTime(25, vsProvideDto.getInputTime());
        dbManager.setString(26, vsProvideDto.getSettledFlag());
        dbManager.setDouble(27, vsProvideDto.getSettleAmount());
        dbManager.setInt(28, vsProvideDto.getCalcUnitQuantity());
        dbManager.setString(29, vsProvideDto.getConfirmStatus());
        dbManager.setString(30, vsProvideDto.getConfirmCode());
        dbManager.setString(31, vsProvideDto.getConfirmName());
        dbManager.setDateTime(32, vsProvideDto.getConfirmDate());
        dbManager.setString(33, vsProvideDto.getAccountID());
        dbManager.setDateTime(34, vsProvideDto.getPayEndDate());
        dbManager.setString(35, vsProvideDto.getRemark());
        dbManager.setString(36, vsProvideDto.getFlag());
        dbManager.setString(37, vsProvideDto.getProvideID());
        dbManager.executePreparedUpdate();
        logger.info("DBVsProvide.update() success!");
    }

    /**
     * Returns null when no row has this ProvideID; otherwise returns the first row, mapped column
     * by column in the same order toDto uses.
     */
    public VsProvideDto findByPrimaryKey(String par_ProvideID) throws Exception {
        String sql = "Select ProvideID, DrawID, VisaCode, VisaName, VisaKind, PressBatchNo, StartSerialNo, EndSerialNo, Quantity, ProviderType, ProviderCode, ProviderName, AccepterType, AccepterCode, AccepterName, AccepterComCode, AccepterComName, ApproverCode, ApproverName, HandlerCode, HandlerName, OperateExplain, OperateDate, OperatorCode, InputDate, InputTime, SettledFlag, SettleAmount, CalcUnitQuantity, ConfirmStatus, ConfirmCode, ConfirmName, ConfirmDate, AccountID, PayEndDate, Remark, Flag From VsProvide"
                + " Where ProvideID = ?";
        VsProvideDto vsProvideDto = null;
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_ProvideID);
        ResultSet rs = dbManager.executePreparedQuery();
        if (rs.next()) {
            vsProvideDto = new VsProvideDto();
            vsProvideDto.setProvideID(dbManager.getString(rs, 1));
            vsProvideDto.setDrawID(dbManager.getString(rs, 2));
            vsProvideDto.setVisaCode(dbManager.getString(rs, 3));
            vsProvideDto.setVisaName(dbManager.getString(rs, 4));
            vsProvideDto.setVisaKind(dbManager.getString(rs, 5));
            vsProvideDto.setPressBatchNo(dbManager.getString(rs, 6));
            vsProvideDto.setStartSerialNo(dbManager.getString(rs, 7));
            vsProvideDto.setEndSerialNo(dbManager.getString(rs, 8));
            vsProvideDto.setQuantity(dbManager.getInt(rs, 9));
            vsProvideDto.setProviderType(dbManager.getString(rs, 10));
            vsProvideDto.setProviderCode(dbManager.getString(rs, 11));
            vsProvideDto.setProviderName(dbManager.getString(rs, 12));
            vsProvideDto.setAccepterType(dbManager.getString(rs, 13));
            vsProvideDto.setAccepterCode(dbManager.getString(rs, 14));
            vsProvideDto.setAccepterName(dbManager.getString(rs, 15));
            vsProvideDto.setAccepterComCode(dbManager.getString(rs, 16));
            vsProvideDto.setAccepterComName(dbManager.getString(rs, 17));
            vsProvideDto.setApproverCode(dbManager.getString(rs, 18));
            vsProvideDto.setApproverName(dbManager.getString(rs, 19));
            vsProvideDto.setHandlerCode(dbManager.getString(rs, 20));
            vsProvideDto.setHandlerName(dbManager.getString(rs, 21));
            vsProvideDto.setOperateExplain(dbManager.getString(rs, 22));
            vsProvideDto.setOperateDate(dbManager.getDateTime(rs, 23));
            vsProvideDto.setOperatorCode(dbManager.getString(rs, 24));
            vsProvideDto.setInputDate(dbManager.getDateTime(rs, 25));
            vsProvideDto.setInputTime(dbManager.getDateTime(rs, 26));
            vsProvideDto.setSettledFlag(dbManager.getString(rs, 27));
            vsProvideDto.setSettleAmount(dbManager.getDouble(rs, 28));
            vsProvideDto.setCalcUnitQuantity(dbManager.getInt(rs, 29));
            vsProvideDto.setConfirmStatus(dbManager.getString(rs, 30));
            vsProvideDto.setConfirmCode(dbManager.getString(rs, 31));
            vsProvideDto.setConfirmName(dbManager.getString(rs, 32));
            vsProvideDto.setConfirmDate(dbManager.getDateTime(rs, 33));
            vsProvideDto.setAccountID(dbManager.getString(rs, 34));
            vsProvideDto.setPayEndDate(dbManager.getDateTime(rs, 35));
            vsProvideDto.setRemark(dbManager.getString(rs, 36));
            vsProvideDto.setFlag(dbManager.getString(rs, 37));
        }
        rs.close();
        logger.info("DBVsProvide.findByPrimaryKey() success!");
        return vsProvideDto;
    }

    /**
     * conditions is appended after Where unbound, so it must be a full predicate, e.g. "1=1" for
     * all rows. pageNo 0 or below returns every row. For pageNo 4 and rowsPerPage 20, locate gets
     * 60 and at most 20 rows are kept.
     */
    public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        String sql = "Select ProvideID, DrawID, VisaCode, VisaName, VisaKind, PressBatchNo, StartSerialNo, EndSerialNo, Quantity, ProviderType, ProviderCode, ProviderName, AccepterType, AccepterCode, AccepterName, AccepterComCode, AccepterComName, ApproverCode, ApproverName, HandlerCode, HandlerName, OperateExplain, OperateDate, OperatorCode, InputDate, InputTime, SettledFlag, SettleAmount, CalcUnitQuantity, ConfirmStatus, ConfirmCode, ConfirmName, ConfirmDate, AccountID, PayEndDate, Remark, Flag From VsProvide Where " + conditions;
        logger.debug(sql);
        Collection collection = new ArrayList();
        VsProvideDto vsProvideDto = null;
        ResultSet rs = dbManager.executeQuery(sql);
        int count = 0;
        // skip the rows of the preceding pages
        if (pageNo > 1) {
            dbManager.locate(rs, rowsPerPage * (pageNo - 1));
        }
        while (rs.next()) {
            count++;
            // The row that makes count exceed rowsPerPage is read but discarded, and it ends the
            // loop. When pageNo is 0 or below the limit never applies.
            if (pageNo > 0 && count > rowsPerPage) {
                break;
            }
            // This mapping repeats toDto line for line, so a change of columns has to be made
            // here, in toDto and in findByPrimaryKey.
            vsProvideDto = new VsProvideDto();
            vsProvideDto.setProvideID(dbManager.getString(rs, 1));
            vsProvideDto.setDrawID(dbManager.getString(rs, 2));
            vsProvideDto.setVisaCode(dbManager.getString(rs, 3));
            vsProvideDto.setVisaName(dbManager.getString(rs, 4));
            vsProvideDto.setVisaKind(dbManager.getString(rs, 5));
            vsProvideDto.setPressBatchNo(dbManager.getString(rs, 6));
            vsProvideDto.setStartSerialNo(dbManager.getString(rs, 7));
            vsProvideDto.setEndSerialNo(dbManager.getString(rs, 8));
            vsProvideDto.setQuantity(dbManager.getInt(rs, 9));
            vsProvideDto.setProviderType(dbManager.getString(rs, 10));
            vsProvideDto.setProviderCode(dbManager.getString(rs, 11));
            vsProvideDto.setProviderName(dbManager.getString(rs, 12));
            vsProvideDto.setAccepterType(dbManager.getString(rs, 13));
            vsProvideDto.setAccepterCode(dbManager.getString(rs, 14));
            vsProvideDto.setAccepterName(dbManager.getString(rs, 15));
            vsProvideDto.setAccepterComCode(dbManager.getString(rs, 16));
            vsProvideDto.setAccepterComName(dbManager.getString(rs, 17));
            vsProvideDto.setApproverCode(dbManager.getString(rs, 18));
            vsProvideDto.setApproverName(dbManager.getString(rs, 19));
            vsProvideDto.setHandlerCode(dbManager.getString(rs, 20));
            vsProvideDto.setHandlerName(dbManager.getString(rs, 21));
            vsProvideDto.setOperateExplain(dbManager.getString(rs, 22));
            vsProvideDto.setOperateDate(dbManager.getDateTime(rs, 23));
            vsProvideDto.setOperatorCode(dbManager.getString(rs, 24));
            vsProvideDto.setInputDate(dbManager.getDateTime(rs, 25));
            vsProvideDto.setInputTime(dbManager.getDateTime(rs, 26));
            vsProvideDto.setSettledFlag(dbManager.getString(rs, 27));
            vsProvideDto.setSettleAmount(dbManager.getDouble(rs, 28));
            vsProvideDto.setCalcUnitQuantity(dbManager.getInt(rs, 29));
            vsProvideDto.setConfirmStatus(dbManager.getString(rs, 30));
            vsProvideDto.setConfirmCode(dbManager.getString(rs, 31));
            vsProvideDto.setConfirmName(dbManager.getString(rs, 32));
            vsProvideDto.setConfirmDate(dbManager.getDateTime(rs, 33));
            vsProvideDto.setAccountID(dbManager.getString(rs, 34));
            vsProvideDto.setPayEndDate(dbManager.getDateTime(rs, 35));
            vsProvideDto.setRemark(dbManager.getString(rs, 36));
            vsProvideDto.setFlag(dbManager.getString(rs, 37));
            collection.add(vsProvideDto);
        }
        rs.close();
        logger.info("DBVsProvide.findByConditions() success!");
        return collection;
    }

    /**
     * Delegates with pageNo 0, which skips locate and the row limit.
     */
    public Collection findByConditions(String conditions) throws Exception {
        return findByConditions(conditions, 0, 0);
    }

    public int deleteByConditions(String conditions) throws Exception {
        String sql = "Delete From VsProvide Where " + conditions;
        logger.debug(sql);
        // conditions is unbound, as in findByConditions; returns the count executeUpdate reports.
        int count = dbManager.executeUpdate(sql);
        logger.info("DBVsProvide.deleteByConditions() success!");
        return count;
    }

    public int getCount(String conditions) throws Exception {
        String sql = "Select count(*) From VsProvide Where " + conditions;
        logger.debug(sql);
        ResultSet rs = dbManager.executeQuery(sql);
        // count(*) with no Group By yields exactly one row, so next() is called without checking
        // its result.
        rs.next();
        int count = dbManager.getInt(rs, 1);
        rs.close();
        logger.info("DBVsProvide.getCount() success!");
        return count;
    }

    /**
     * The provides still unpaid (Flag "0") whose payment end date lies before payEndDate
     * ("yyyy/MM/dd" or "yyyy-MM-dd").
     */
    public Collection findThread(String payEndDate) throws Exception {
        // This Select list is the column order toDto reads by index, so the two must change
        // together.
        String sql = "Select ProvideID, DrawID, VisaCode, VisaName, VisaKind, PressBatchNo, StartSerialNo, EndSerialNo, Quantity, ProviderType, ProviderCode, ProviderName, AccepterType, AccepterCode, AccepterName, AccepterComCode, AccepterComName, ApproverCode, ApproverName, HandlerCode, HandlerName, OperateExplain, OperateDate, OperatorCode, InputDate, InputTime, SettledFlag, SettleAmount, CalcUnitQuantity, ConfirmStatus, ConfirmCode, ConfirmName, ConfirmDate, AccountID, PayEndDate, Remark, Flag From VsProvide"
                + " Where Flag = ? And PayEndDate < ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        // The literal "0" is bound rather than taken as a parameter, so only rows with Flag "0"
        // are ever returned. Setting another value through updateFlag takes a row out of this
        // result.
        dbManager.setString(1, "0");
        // The text is turned into a DateTime before binding. The comparison is strict, so a row
        // whose PayEndDate equals that value is left out. No Order By is given, so rows come back
        // in whatever order the database returns.
        dbManager.setDateTime(2, new DateTime(payEndDate));
        Collection collection = new ArrayList();
        ResultSet rs = dbManager.executePreparedQuery();
        // Every matching row is kept; unlike findByConditions, there is no paging here.
        while (rs.next()) {
            collection.add(toDto(rs));
        }
        rs.close();
        // This line is reached only after every row was mapped and the result set closed.
        logger.info("DBVsProvide.findThread() success!");
        return collection;
    }

    /**
     * Sets the Flag of one provide (e-card payment state: "0" unpaid, "1" paid, "2" overdue).
     */
    public void updateFlag(String provideID, String flag) throws Exception {
        // Changes Flag only and leaves the other 36 columns as stored, so the caller needs no
        // loaded DTO. A ProvideID that matches no row changes nothing.
        String sql = "Update VsProvide Set Flag = ? Where ProvideID = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, flag);
        dbManager.setString(2, provideID);
        dbManager.executePreparedUpdate();
        logger.info("DBVsProvide.updateFlag() success!");
    }

    /**
     * Sets the SettledFlag of one provide (provide ledger).
     */
    public void updateSettledFlag(String provideID, String settledFlag) throws Exception {
        // Same shape as updateFlag, for SettledFlag; the value is stored as given, with no check
        // of its content.
        String sql = "Update VsProvide Set SettledFlag = ? Where ProvideID = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, settledFlag);
        dbManager.setString(2, provideID);
        dbManager.executePreparedUpdate();
        logger.info("DBVsProvide.updateSettledFlag() success!");
    }

    /**
     * The provide provideID to the accepter accepterCode of visa code visaCode whose serial range
     * holds the range startSerialNo-endSerialNo; null when there is none. Serials compare as text,
     * so they must have the stored width.
     */
    public VsProvideDto findByBetweenSerial(String provideID, String accepterCode, String visaCode,
                                            String startSerialNo, String endSerialNo) throws Exception {
        // Containment test: the stored range must start at or before startSerialNo and end at or
        // after endSerialNo. Stored 0001-0100 holds request 0010-0020, since "0001" <= "0010" and
        // "0100" >= "0020". The request 10-20 fails, because "0100" >= "20" is false when compared
        // as text.
        String sql = "Select ProvideID, DrawID, VisaCode, VisaName, VisaKind, PressBatchNo, StartSerialNo, EndSerialNo, Quantity, ProviderType, ProviderCode, ProviderName, AccepterType, AccepterCode, AccepterName, AccepterComCode, AccepterComName, ApproverCode, ApproverName, HandlerCode, HandlerName, OperateExplain, OperateDate, OperatorCode, InputDate, InputTime, SettledFlag, SettleAmount, CalcUnitQuantity, ConfirmStatus, ConfirmCode, ConfirmName, ConfirmDate, AccountID, PayEndDate, Remark, Flag From VsProvide"
                + " Where ProvideID = ? And AccepterCode = ? And VisaCode = ?"
                + " And StartSerialNo <= ? And EndSerialNo >= ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, provideID);
        dbManager.setString(2, accepterCode);
        dbManager.setString(3, visaCode);
        dbManager.setString(4, startSerialNo);
        dbManager.setString(5, endSerialNo);
        VsProvideDto vsProvideDto = null;
        ResultSet rs = dbManager.executePreparedQuery();
        // Only the first row is read into a DTO; when no row matches, the result stays null.
        if (rs.next()) {
            vsProvideDto = toDto(rs);
        }
        rs.close();
        logger.info("DBVsProvide.findByBetweenSerial() success!");
        return vsProvideDto;
    }

    /**
     * The provide of visa code visaCode made against the draw drawID whose serial range holds the
     * serial visaSerialNo; null when there is none.
     */
    public VsProvideDto findBySerial(String visaCode, String visaSerialNo, String drawID) throws Exception {
        String sql = "Select ProvideID, DrawID, VisaCode, VisaName, VisaKind, PressBatchNo, StartSerialNo, EndSerialNo, Quantity, ProviderType, ProviderCode, ProviderName, AccepterType, AccepterCode, AccepterName, AccepterComCode, AccepterComName, ApproverCode, ApproverName, HandlerCode, HandlerName, OperateExplain, OperateDate, OperatorCode, InputDate, InputTime, SettledFlag, SettleAmount, CalcUnitQuantity, ConfirmStatus, ConfirmCode, ConfirmName, ConfirmDate, AccountID, PayEndDate, Remark, Flag From VsProvide"
                + " Where VisaCode = ? And StartSerialNo <= ? And EndSerialNo >= ? And DrawID = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, visaCode);
        // The one serial is bound twice: as the upper bound for StartSerialNo and as the lower
        // bound for EndSerialNo. So a row matches when StartSerialNo <= visaSerialNo <=
        // EndSerialNo; e.g. serial 0050 lies in 0001-0100.
        dbManager.setString(2, visaSerialNo);
        dbManager.setString(3, visaSerialNo);
        dbManager.setString(4, drawID);
        VsProvideDto vsProvideDto = null;
        ResultSet rs = dbManager.executePreparedQuery();
        // No Order By is given, so when ranges under one draw overlap, which matching row comes
        // first is up to the database. Only that row is returned.
        if (rs.next()) {
            vsProvideDto = toDto(rs);
        }
        rs.close();
        logger.info("DBVsProvide.findBySerial() success!");
        return vsProvideDto;
    }

    /** One row of the column list above as a VsProvideDto. */
    private VsProvideDto toDto(ResultSet rs) throws Exception {
        // A new DTO is built per call, so each element of findThread's collection is a separate
        // object. Indexes 1-37 follow the shared Select list. It reads the row the cursor is on
        // and does not move it, so callers call next() first.
        VsProvideDto vsProvideDto = new VsProvideDto();
        vsProvideDto.setProvideID(dbManager.getString(rs, 1));
        vsProvideDto.setDrawID(dbManager.getString(rs, 2));
        vsProvideDto.setVisaCode(dbManager.getString(rs, 3));
        vsProvideDto.setVisaName(dbManager.getString(rs, 4));
        vsProvideDto.setVisaKind(dbManager.getString(rs, 5));
        vsProvideDto.setPressBatchNo(dbManager.getString(rs, 6));
        vsProvideDto.setStartSerialNo(dbManager.getString(rs, 7));
        vsProvideDto.setEndSerialNo(dbManager.getString(rs, 8));
        vsProvideDto.setQuantity(dbManager.getInt(rs, 9));
        vsProvideDto.setProviderType(dbManager.getString(rs, 10));
        vsProvideDto.setProviderCode(dbManager.getString(rs, 11));
        vsProvideDto.setProviderName(dbManager.getString(rs, 12));
        vsProvideDto.setAccepterType(dbManager.getString(rs, 13));
        vsProvideDto.setAccepterCode(dbManager.getString(rs, 14));
        vsProvideDto.setAccepterName(dbManager.getString(rs, 15));
        vsProvideDto.setAccepterComCode(dbManager.getString(rs, 16));
        vsProvideDto.setAccepterComName(dbManager.getString(rs, 17));
        vsProvideDto.setApproverCode(dbManager.getString(rs, 18));
        vsProvideDto.setApproverName(dbManager.getString(rs, 19));
        vsProvideDto.setHandlerCode(dbManager.getString(rs, 20));
        vsProvideDto.setHandlerName(dbManager.getString(rs, 21));
        vsProvideDto.setOperateExplain(dbManager.getString(rs, 22));
        vsProvideDto.setOperateDate(dbManager.getDateTime(rs, 23));
        vsProvideDto.setOperatorCode(dbManager.getString(rs, 24));
        vsProvideDto.setInputDate(dbManager.getDateTime(rs, 25));
        vsProvideDto.setInputTime(dbManager.getDateTime(rs, 26));
        vsProvideDto.setSettledFlag(dbManager.getString(rs, 27));
        // SettleAmount is read as a double, and the two counts at 9 and 29 as ints. The five date
        // columns at 23, 25, 26, 33 and 35 go through getDateTime.
        vsProvideDto.setSettleAmount(dbManager.getDouble(rs, 28));
        vsProvideDto.setCalcUnitQuantity(dbManager.getInt(rs, 29));
        vsProvideDto.setConfirmStatus(dbManager.getString(rs, 30));
        vsProvideDto.setConfirmCode(dbManager.getString(rs, 31));
        vsProvideDto.setConfirmName(dbManager.getString(rs, 32));
        vsProvideDto.setConfirmDate(dbManager.getDateTime(rs, 33));
        vsProvideDto.setAccountID(dbManager.getString(rs, 34));
        vsProvideDto.setPayEndDate(dbManager.getDateTime(rs, 35));
        vsProvideDto.setRemark(dbManager.getString(rs, 36));
        vsProvideDto.setFlag(dbManager.getString(rs, 37));
        return vsProvideDto;
    }
}
