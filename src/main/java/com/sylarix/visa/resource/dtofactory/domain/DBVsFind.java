/*
 * Moves VsFind rows to and from VsFindDto objects, one row per DTO, looked up by FindID. The keyed
 * methods prepare a parameterized statement on the shared DBManager, bind values by position and
 * then execute it. The condition methods instead splice caller-written SQL after Where and run it
 * unprepared. The DBManager holds only the statement it last prepared, so each prepare, bind and
 * execute sequence must finish before another statement is prepared on it. No method here commits,
 * rolls back or closes anything beyond its own ResultSet.
 */
package com.sylarix.visa.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsFindDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Generated CRUD of table VsFind on the caller's DBManager.
 */
public class DBVsFind {
    /**
     * Set once by the constructor and used by every method; the statement it currently holds is
     * the state that all the keyed methods share.
     */
    protected DBManager dbManager = null;

    /**
     * Static and shared by all instances. Each method logs its SQL at debug before running it and
     * logs success at info only after the call returns, so a failing statement leaves just the
     * debug line.
     */
    private static Logger logger = Logger.getLogger(DBVsFind.class);

    public DBVsFind(DBManager dbManager) {
        this.dbManager = dbManager;
    }

    /**
     * Binds the 14 placeholders in the same order as the column list: Quantity as an int,
     * InputDate and InputTime as DateTime, and the rest as strings. Adding a column means changing
     * the list, the placeholder count and every later index together.
     */
    public void insert(VsFindDto vsFindDto) throws Exception {
        String sql = "Insert Into VsFind (FindID, VisaCode, VisaName, StartSerialNo, EndSerialNo, Quantity, UserType, UserCode, UserName, ComCode, OperatorCode, InputDate, InputTime, Remark)"
                + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, vsFindDto.getFindID());
        dbManager.setString(2, vsFindDto.getVisaCode());
        dbManager.setString(3, vsFindDto.getVisaName());
        dbManager.setString(4, vsFindDto.getStartSerialNo());
        dbManager.setString(5, vsFindDto.getEndSerialNo());
        dbManager.setInt(6, vsFindDto.getQuantity());
        dbManager.setString(7, vsFindDto.getUserType());
        dbManager.setString(8, vsFindDto.getUserCode());
        dbManager.setString(9, vsFindDto.getUserName());
        dbManager.setString(10, vsFindDto.getComCode());
        dbManager.setString(11, vsFindDto.getOperatorCode());
        dbManager.setDateTime(12, vsFindDto.getInputDate());
        dbManager.setDateTime(13, vsFindDto.getInputTime());
        dbManager.setString(14, vsFindDto.getRemark());
        dbManager.executePreparedUpdate();
        logger.info("DBVsFind.insert() success!");
    }

    /**
     * Inserts in iterator order, one statement per element. If one insert throws, the rows before
     * it are not undone here and the rest are never tried. An element that is not a VsFindDto
     * fails its cast, and an empty collection does nothing.
     */
    public void insertAll(Collection vsFindDtos) throws Exception {
        Iterator it = vsFindDtos.iterator();
        while (it.hasNext()) {
            insert((VsFindDto) it.next());
        }
    }

    /**
     * The affected row count is not read, so deleting a FindID that has no row finishes without
     * error.
     */
    public void delete(String par_FindID) throws Exception {
        String sql = "Delete From VsFind Where FindID = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_FindID);
        dbManager.executePreparedUpdate();
        logger.info("DBVsFind.delete() success!");
    }

    /**
     * Overwrites every non-key column with the DTO's values, so the DTO should be fully filled
     * first. FindID is bound last, at 14, because the Where comes after the Set list, and this
     * method cannot change it.
     */
    public void update(VsFindDto vsFindDto) throws Exception {
        String sql = "Update VsFind Set VisaCode = ?, VisaName = ?, StartSerialNo = ?, EndSerialNo = ?, Quantity = ?, UserType = ?, UserCode = ?, UserName = ?, ComCode = ?, OperatorCode = ?, InputDate = ?, InputTime = ?, Remark = ?"
                + " Where FindID = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, vsFindDto.getVisaCode());
        dbManager.setString(2, vsFindDto.getVisaName());
        dbManager.setString(3, vsFindDto.getStartSerialNo());
        dbManager.setString(4, vsFindDto.getEndSerialNo());
        dbManager.setInt(5, vsFindDto.getQuantity());
        dbManager.setString(6, vsFindDto.getUserType());
        dbManager.setString(7, vsFindDto.getUserCode());
        dbManager.setString(8, vsFindDto.getUserName());
        dbManager.setString(9, vsFindDto.getComCode());
        dbManager.setString(10, vsFindDto.getOperatorCode());
        dbManager.setDateTime(11, vsFindDto.getInputDate());
        dbManager.setDateTime(12, vsFindDto.getInputTime());
        dbManager.setString(13, vsFindDto.getRemark());
        dbManager.setString(14, vsFindDto.getFindID());
        dbManager.executePreparedUpdate();
        logger.info("DBVsFind.update() success!");
    }

    /**
     * Returns null when no row matches; otherwise only the first row is read into a new DTO.
     */
    public VsFindDto findByPrimaryKey(String par_FindID) throws Exception {
        String sql = "Select FindID, VisaCode, VisaName, StartSerialNo, EndSerialNo, Quantity, UserType, UserCode, UserName, ComCode, OperatorCode, InputDate, InputTime, Remark From VsFind"
                + " Where FindID = ?";
        VsFindDto vsFindDto = null;
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_FindID);
        ResultSet rs = dbManager.executePreparedQuery();
        if (rs.next()) {
            vsFindDto = new VsFindDto();
            vsFindDto.setFindID(dbManager.getString(rs, 1));
            vsFindDto.setVisaCode(dbManager.getString(rs, 2));
            vsFindDto.setVisaName(dbManager.getString(rs, 3));
            vsFindDto.setStartSerialNo(dbManager.getString(rs, 4));
            vsFindDto.setEndSerialNo(dbManager.getString(rs, 5));
            vsFindDto.setQuantity(dbManager.getInt(rs, 6));
            vsFindDto.setUserType(dbManager.getString(rs, 7));
            vsFindDto.setUserCode(dbManager.getString(rs, 8));
            vsFindDto.setUserName(dbManager.getString(rs, 9));
            vsFindDto.setComCode(dbManager.getString(rs, 10));
            vsFindDto.setOperatorCode(dbManager.getString(rs, 11));
            vsFindDto.setInputDate(dbManager.getDateTime(rs, 12));
            vsFindDto.setInputTime(dbManager.getDateTime(rs, 13));
            vsFindDto.setRemark(dbManager.getString(rs, 14));
        }
        rs.close();
        logger.info("DBVsFind.findByPrimaryKey() success!");
        return vsFindDto;
    }

    /**
     * conditions is placed verbatim after Where and may end in Order By. It must hold a predicate,
     * such as 1=1 for every row, or the statement ends in a bare Where.
     */
    public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        String sql = "Select FindID, VisaCode, VisaName, StartSerialNo, EndSerialNo, Quantity, UserType, UserCode, UserName, ComCode, OperatorCode, InputDate, InputTime, Remark From VsFind Where " + conditions;
        logger.debug(sql);
        Collection collection = new ArrayList();
        VsFindDto vsFindDto = null;
        ResultSet rs = dbManager.executeQuery(sql);
        int count = 0;
        // skip the rows of the preceding pages
        if (pageNo > 1) {
            // Example: pageNo 3 with rowsPerPage 10 passes 20 to locate, so the loop continues
            // from the 21st row.
            dbManager.locate(rs, rowsPerPage * (pageNo - 1));
        }
        while (rs.next()) {
            count++;
            // With rowsPerPage 10, the 11th row read gives count 11 and breaks, so at most 10 DTOs
            // return. A pageNo of 0 or below never breaks and returns every row; a pageNo above 0
            // with rowsPerPage 0 returns an empty collection.
            if (pageNo > 0 && count > rowsPerPage) {
                break;
            }
            vsFindDto = new VsFindDto();
            vsFindDto.setFindID(dbManager.getString(rs, 1));
            vsFindDto.setVisaCode(dbManager.getString(rs, 2));
            vsFindDto.setVisaName(dbManager.getString(rs, 3));
            vsFindDto.setStartSerialNo(dbManager.getString(rs, 4));
            vsFindDto.setEndSerialNo(dbManager.getString(rs, 5));
            vsFindDto.setQuantity(dbManager.getInt(rs, 6));
            vsFindDto.setUserType(dbManager.getString(rs, 7));
            vsFindDto.setUserCode(dbManager.getString(rs, 8));
            vsFindDto.setUserName(dbManager.getString(rs, 9));
            vsFindDto.setComCode(dbManager.getString(rs, 10));
            vsFindDto.setOperatorCode(dbManager.getString(rs, 11));
            vsFindDto.setInputDate(dbManager.getDateTime(rs, 12));
            vsFindDto.setInputTime(dbManager.getDateTime(rs, 13));
            vsFindDto.setRemark(dbManager.getString(rs, 14));
            collection.add(vsFindDto);
        }
        rs.close();
        logger.info("DBVsFind.findByConditions() success!");
        return collection;
    }

    /**
     * A pageNo of 0 turns off both the skip and the limit, so this returns every matching row.
     */
    public Collection findByConditions(String conditions) throws Exception {
        return findByConditions(conditions, 0, 0);
    }

    /**
     * Takes the same conditions as findByConditions and returns the count DBManager reports for
     * the delete.
     */
    public int deleteByConditions(String conditions) throws Exception {
        String sql = "Delete From VsFind Where " + conditions;
        logger.debug(sql);
        int count = dbManager.executeUpdate(sql);
        logger.info("DBVsFind.deleteByConditions() success!");
        return count;
    }

    public int getCount(String conditions) throws Exception {
        String sql = "Select count(*) From VsFind Where " + conditions;
        logger.debug(sql);
        ResultSet rs = dbManager.executeQuery(sql);
        // count(*) with no Group By yields exactly one row, 0 when nothing matches, so one call to
        // next() is enough.
        rs.next();
        int count = dbManager.getInt(rs, 1);
        rs.close();
        logger.info("DBVsFind.getCount() success!");
        return count;
    }
}
