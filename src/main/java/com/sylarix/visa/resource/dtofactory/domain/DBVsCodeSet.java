/*
 * Maps rows of the VsCodeSet table, whose key is the five columns VisaCode, RiskCode, CertiType,
 * ComCode and RationType, to and from VsCodeSetDto objects through the caller's DBManager.
 * Key-based methods follow the manager's prepare, bind and execute order, and they take the five
 * key parts in that same order. Condition-based methods append a caller-written predicate after
 * "Where". All reads map the ten columns by position, key columns first, so the column lists and
 * the setter indexes must change together.
 */
package com.sylarix.visa.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsCodeSetDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Generated CRUD of table VsCodeSet on the caller's DBManager.
 */
public class DBVsCodeSet {
    /**
     * Every statement and result set goes through this manager; the constructor is the only place
     * that assigns it.
     */
    protected DBManager dbManager = null;

    private static Logger logger = Logger.getLogger(DBVsCodeSet.class);

    public DBVsCodeSet(DBManager dbManager) {
        this.dbManager = dbManager;
    }

    /**
     * Inserts one row. Indexes 1 to 5 carry the key parts and 6 to 10 the remaining columns,
     * matching the column list.
     */
    public void insert(VsCodeSetDto vsCodeSetDto) throws Exception {
        String sql = "Insert Into VsCodeSet (VisaCode, RiskCode, CertiType, ComCode, RationType, VisaName, ComName, OperatorCode, OperateDate, ValidStatus)"
                + " values(?,?,?,?,?,?,?,?,?,?)";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, vsCodeSetDto.getVisaCode());
        dbManager.setString(2, vsCodeSetDto.getRiskCode());
        dbManager.setString(3, vsCodeSetDto.getCertiType());
        dbManager.setString(4, vsCodeSetDto.getComCode());
        dbManager.setString(5, vsCodeSetDto.getRationType());
        dbManager.setString(6, vsCodeSetDto.getVisaName());
        dbManager.setString(7, vsCodeSetDto.getComName());
        dbManager.setString(8, vsCodeSetDto.getOperatorCode());
        dbManager.setDateTime(9, vsCodeSetDto.getOperateDate());
        dbManager.setString(10, vsCodeSetDto.getValidStatus());
        dbManager.executePreparedUpdate();
        logger.info("DBVsCodeSet.insert() success!");
    }

    /**
     * Inserts element by element in iteration order. An element that is not a VsCodeSetDto stops
     * the loop with a cast failure after the earlier rows are written, and an empty collection
     * runs no SQL.
     */
    public void insertAll(Collection vsCodeSetDtos) throws Exception {
        Iterator it = vsCodeSetDtos.iterator();
        while (it.hasNext()) {
            insert((VsCodeSetDto) it.next());
        }
    }

    /**
     * Deletes the row whose five key columns all equal the arguments. The argument order must
     * match the Where clause; for example, swapping ComCode and RationType would target a
     * different row or none.
     */
    public void delete(String par_VisaCode, String par_RiskCode, String par_CertiType, String par_ComCode, String par_RationType) throws Exception {
        String sql = "Delete From VsCodeSet Where VisaCode = ? And RiskCode = ? And CertiType = ? And ComCode = ? And RationType = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_VisaCode);
        dbManager.setString(2, par_RiskCode);
        dbManager.setString(3, par_CertiType);
        dbManager.setString(4, par_ComCode);
        dbManager.setString(5, par_RationType);
        dbManager.executePreparedUpdate();
        logger.info("DBVsCodeSet.delete() success!");
    }

    /**
     * Updates only VisaName, ComName, OperatorCode, OperateDate and ValidStatus. The five key
     * parts follow at indexes 6 to 10, so no key column can be changed through this method.
     */
    public void update(VsCodeSetDto vsCodeSetDto) throws Exception {
        String sql = "Update VsCodeSet Set VisaName = ?, ComName = ?, OperatorCode = ?, OperateDate = ?, ValidStatus = ?"
                + " Where VisaCode = ? And RiskCode = ? And CertiType = ? And ComCode = ? And RationType = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, vsCodeSetDto.getVisaName());
        dbManager.setString(2, vsCodeSetDto.getComName());
        dbManager.setString(3, vsCodeSetDto.getOperatorCode());
        dbManager.setDateTime(4, vsCodeSetDto.getOperateDate());
        dbManager.setString(5, vsCodeSetDto.getValidStatus());
        dbManager.setString(6, vsCodeSetDto.getVisaCode());
        dbManager.setString(7, vsCodeSetDto.getRiskCode());
        dbManager.setString(8, vsCodeSetDto.getCertiType());
        dbManager.setString(9, vsCodeSetDto.getComCode());
        dbManager.setString(10, vsCodeSetDto.getRationType());
        dbManager.executePreparedUpdate();
        logger.info("DBVsCodeSet.update() success!");
    }

    /**
     * Returns the row for the full five-part key as a new DTO, or null when no row matches.
     */
    public VsCodeSetDto findByPrimaryKey(String par_VisaCode, String par_RiskCode, String par_CertiType, String par_ComCode, String par_RationType) throws Exception {
        String sql = "Select VisaCode, RiskCode, CertiType, ComCode, RationType, VisaName, ComName, OperatorCode, OperateDate, ValidStatus From VsCodeSet"
                + " Where VisaCode = ? And RiskCode = ? And CertiType = ? And ComCode = ? And RationType = ?";
        VsCodeSetDto vsCodeSetDto = null;
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_VisaCode);
        dbManager.setString(2, par_RiskCode);
        dbManager.setString(3, par_CertiType);
        dbManager.setString(4, par_ComCode);
        dbManager.setString(5, par_RationType);
        ResultSet rs = dbManager.executePreparedQuery();
        if (rs.next()) {
            vsCodeSetDto = new VsCodeSetDto();
            vsCodeSetDto.setVisaCode(dbManager.getString(rs, 1));
            vsCodeSetDto.setRiskCode(dbManager.getString(rs, 2));
            vsCodeSetDto.setCertiType(dbManager.getString(rs, 3));
            vsCodeSetDto.setComCode(dbManager.getString(rs, 4));
            vsCodeSetDto.setRationType(dbManager.getString(rs, 5));
            vsCodeSetDto.setVisaName(dbManager.getString(rs, 6));
            vsCodeSetDto.setComName(dbManager.getString(rs, 7));
            vsCodeSetDto.setOperatorCode(dbManager.getString(rs, 8));
            vsCodeSetDto.setOperateDate(dbManager.getDateTime(rs, 9));
            vsCodeSetDto.setValidStatus(dbManager.getString(rs, 10));
        }
        rs.close();
        logger.info("DBVsCodeSet.findByPrimaryKey() success!");
        return vsCodeSetDto;
    }

    /**
     * A pageNo of 0 or less returns every row the predicate matches. Otherwise, for pageNo 4 with
     * rowsPerPage 25, the offset passed to locate is 25 * 3 = 75, and at most 25 rows are mapped
     * before the next fetch ends the loop.
     */
    public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        String sql = "Select VisaCode, RiskCode, CertiType, ComCode, RationType, VisaName, ComName, OperatorCode, OperateDate, ValidStatus From VsCodeSet Where " + conditions;
        logger.debug(sql);
        Collection collection = new ArrayList();
        VsCodeSetDto vsCodeSetDto = null;
        ResultSet rs = dbManager.executeQuery(sql);
        int count = 0;
        // skip the rows of the preceding pages
        if (pageNo > 1) {
            dbManager.locate(rs, rowsPerPage * (pageNo - 1));
        }
        while (rs.next()) {
            count++;
            if (pageNo > 0 && count > rowsPerPage) {
                break;
            }
            vsCodeSetDto = new VsCodeSetDto();
            vsCodeSetDto.setVisaCode(dbManager.getString(rs, 1));
            vsCodeSetDto.setRiskCode(dbManager.getString(rs, 2));
            vsCodeSetDto.setCertiType(dbManager.getString(rs, 3));
            vsCodeSetDto.setComCode(dbManager.getString(rs, 4));
            vsCodeSetDto.setRationType(dbManager.getString(rs, 5));
            vsCodeSetDto.setVisaName(dbManager.getString(rs, 6));
            vsCodeSetDto.setComName(dbManager.getString(rs, 7));
            vsCodeSetDto.setOperatorCode(dbManager.getString(rs, 8));
            vsCodeSetDto.setOperateDate(dbManager.getDateTime(rs, 9));
            vsCodeSetDto.setValidStatus(dbManager.getString(rs, 10));
            collection.add(vsCodeSetDto);
        }
        rs.close();
        logger.info("DBVsCodeSet.findByConditions() success!");
        return collection;
    }

    /**
     * Unpaged lookup that returns all matching rows.
     */
    public Collection findByConditions(String conditions) throws Exception {
        return findByConditions(conditions, 0, 0);
    }

    /**
     * Removes every row matching the predicate and returns the count that executeUpdate reports.
     */
    public int deleteByConditions(String conditions) throws Exception {
        String sql = "Delete From VsCodeSet Where " + conditions;
        logger.debug(sql);
        int count = dbManager.executeUpdate(sql);
        logger.info("DBVsCodeSet.deleteByConditions() success!");
        return count;
    }

    /**
     * One count(*) row always comes back, so a condition that matches nothing gives 0 rather than
     * an empty result.
     */
    public int getCount(String conditions) throws Exception {
        String sql = "Select count(*) From VsCodeSet Where " + conditions;
        logger.debug(sql);
        ResultSet rs = dbManager.executeQuery(sql);
        rs.next();
        int count = dbManager.getInt(rs, 1);
        rs.close();
        logger.info("DBVsCodeSet.getCount() success!");
        return count;
    }
}
