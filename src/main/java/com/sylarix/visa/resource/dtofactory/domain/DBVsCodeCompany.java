/*
 * Reads and writes rows of the VsCodeCompany table, keyed by the pair VisaCode and ComCode, as
 * VsCodeCompanyDto objects through the caller's DBManager. Key-based methods run prepare, bind and
 * execute on the manager in that order, while condition-based methods append a caller-written
 * predicate after "Where". The six columns are bound and read by position in one fixed order, with
 * OperateDate as the only date-time column.
 */
package com.sylarix.visa.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsCodeCompanyDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Generated CRUD of table VsCodeCompany on the caller's DBManager.
 */
public class DBVsCodeCompany {
    /**
     * Holds the statement and result state of every call; it is assigned only by the constructor.
     */
    protected DBManager dbManager = null;

    private static Logger logger = Logger.getLogger(DBVsCodeCompany.class);

    public DBVsCodeCompany(DBManager dbManager) {
        this.dbManager = dbManager;
    }

    /**
     * Inserts one row. The two key columns are bound first, at indexes 1 and 2, following the
     * order of the column list.
     */
    public void insert(VsCodeCompanyDto vsCodeCompanyDto) throws Exception {
        String sql = "Insert Into VsCodeCompany (VisaCode, ComCode, VisaName, ComName, OperatorCode, OperateDate)"
                + " values(?,?,?,?,?,?)";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, vsCodeCompanyDto.getVisaCode());
        dbManager.setString(2, vsCodeCompanyDto.getComCode());
        dbManager.setString(3, vsCodeCompanyDto.getVisaName());
        dbManager.setString(4, vsCodeCompanyDto.getComName());
        dbManager.setString(5, vsCodeCompanyDto.getOperatorCode());
        dbManager.setDateTime(6, vsCodeCompanyDto.getOperateDate());
        dbManager.executePreparedUpdate();
        logger.info("DBVsCodeCompany.insert() success!");
    }

    /**
     * Runs one insert per element, in iteration order. Each element must be a VsCodeCompanyDto,
     * and an empty collection runs no SQL.
     */
    public void insertAll(Collection vsCodeCompanyDtos) throws Exception {
        Iterator it = vsCodeCompanyDtos.iterator();
        while (it.hasNext()) {
            insert((VsCodeCompanyDto) it.next());
        }
    }

    /**
     * Removes the row for the key pair. A row matches only when both VisaCode and ComCode are
     * equal to the arguments, so one matching part alone deletes nothing.
     */
    public void delete(String par_VisaCode, String par_ComCode) throws Exception {
        String sql = "Delete From VsCodeCompany Where VisaCode = ? And ComCode = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_VisaCode);
        dbManager.setString(2, par_ComCode);
        dbManager.executePreparedUpdate();
        logger.info("DBVsCodeCompany.delete() success!");
    }

    /**
     * Changes the four non-key columns of the row identified by the DTO's VisaCode and ComCode.
     * The key values go to indexes 5 and 6, after the Set values, so the key cannot be changed
     * here.
     */
    public void update(VsCodeCompanyDto vsCodeCompanyDto) throws Exception {
        String sql = "Update VsCodeCompany Set VisaName = ?, ComName = ?, OperatorCode = ?, OperateDate = ?"
                + " Where VisaCode = ? And ComCode = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, vsCodeCompanyDto.getVisaName());
        dbManager.setString(2, vsCodeCompanyDto.getComName());
        dbManager.setString(3, vsCodeCompanyDto.getOperatorCode());
        dbManager.setDateTime(4, vsCodeCompanyDto.getOperateDate());
        dbManager.setString(5, vsCodeCompanyDto.getVisaCode());
        dbManager.setString(6, vsCodeCompanyDto.getComCode());
        dbManager.executePreparedUpdate();
        logger.info("DBVsCodeCompany.update() success!");
    }

    /**
     * Returns the matching row as a new DTO, or null when the key pair has no row.
     */
    public VsCodeCompanyDto findByPrimaryKey(String par_VisaCode, String par_ComCode) throws Exception {
        String sql = "Select VisaCode, ComCode, VisaName, ComName, OperatorCode, OperateDate From VsCodeCompany"
                + " Where VisaCode = ? And ComCode = ?";
        VsCodeCompanyDto vsCodeCompanyDto = null;
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_VisaCode);
        dbManager.setString(2, par_ComCode);
        ResultSet rs = dbManager.executePreparedQuery();
        if (rs.next()) {
            vsCodeCompanyDto = new VsCodeCompanyDto();
            vsCodeCompanyDto.setVisaCode(dbManager.getString(rs, 1));
            vsCodeCompanyDto.setComCode(dbManager.getString(rs, 2));
            vsCodeCompanyDto.setVisaName(dbManager.getString(rs, 3));
            vsCodeCompanyDto.setComName(dbManager.getString(rs, 4));
            vsCodeCompanyDto.setOperatorCode(dbManager.getString(rs, 5));
            vsCodeCompanyDto.setOperateDate(dbManager.getDateTime(rs, 6));
        }
        rs.close();
        logger.info("DBVsCodeCompany.findByPrimaryKey() success!");
        return vsCodeCompanyDto;
    }

    /**
     * Pages the same way as the other tables. A pageNo of 0 or less returns all matches. For
     * pageNo 2 and rowsPerPage 5, the offset is 5 and at most 5 rows are mapped, with the 6th
     * fetch ending the loop.
     */
    public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        String sql = "Select VisaCode, ComCode, VisaName, ComName, OperatorCode, OperateDate From VsCodeCompany Where " + conditions;
        logger.debug(sql);
        Collection collection = new ArrayList();
        VsCodeCompanyDto vsCodeCompanyDto = null;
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
            vsCodeCompanyDto = new VsCodeCompanyDto();
            vsCodeCompanyDto.setVisaCode(dbManager.getString(rs, 1));
            vsCodeCompanyDto.setComCode(dbManager.getString(rs, 2));
            vsCodeCompanyDto.setVisaName(dbManager.getString(rs, 3));
            vsCodeCompanyDto.setComName(dbManager.getString(rs, 4));
            vsCodeCompanyDto.setOperatorCode(dbManager.getString(rs, 5));
            vsCodeCompanyDto.setOperateDate(dbManager.getDateTime(rs, 6));
            collection.add(vsCodeCompanyDto);
        }
        rs.close();
        logger.info("DBVsCodeCompany.findByConditions() success!");
        return collection;
    }

    /**
     * Unpaged lookup: pageNo 0 turns off both the offset and the limit.
     */
    public Collection findByConditions(String conditions) throws Exception {
        return findByConditions(conditions, 0, 0);
    }

    /**
     * The predicate is appended after "Where" as given; the method returns how many rows it
     * removed.
     */
    public int deleteByConditions(String conditions) throws Exception {
        String sql = "Delete From VsCodeCompany Where " + conditions;
        logger.debug(sql);
        int count = dbManager.executeUpdate(sql);
        logger.info("DBVsCodeCompany.deleteByConditions() success!");
        return count;
    }

    /**
     * count(*) always yields one row, so 0 is returned when nothing matches.
     */
    public int getCount(String conditions) throws Exception {
        String sql = "Select count(*) From VsCodeCompany Where " + conditions;
        logger.debug(sql);
        ResultSet rs = dbManager.executeQuery(sql);
        rs.next();
        int count = dbManager.getInt(rs, 1);
        rs.close();
        logger.info("DBVsCodeCompany.getCount() success!");
        return count;
    }
}
