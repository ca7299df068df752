/*
 * Maps table PrpDuser to PrpDuserDto, and PrpUserGrade rows to PrpUserGradeDto, on a DBManager
 * that the caller opened and later closes. Calls keyed by UserCode use prepared parameters. The
 * ByConditions, getCount and getUserGrade calls append caller-written WHERE text, which must be a
 * non-empty predicate. Every select is read back by column position, so the select lists and the
 * getString indexes must change together.
 */
package com.sylarix.function.insutil.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.function.insutil.dto.domain.PrpDuserDto;
import com.sylarix.function.insutil.dto.domain.PrpUserGradeDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Generated CRUD of table PrpDuser on the caller's DBManager.
 */
public class DBPrpDuser {
    /**
     * Set once by the constructor and shared by every method. Connection opening, transactions and
     * closing belong to the caller.
     */
    protected DBManager dbManager = null;

    private static Logger logger = Logger.getLogger(DBPrpDuser.class);

    public DBPrpDuser(DBManager dbManager) {
        this.dbManager = dbManager;
    }

    public void insert(PrpDuserDto prpDuserDto) throws Exception {
        String sql = "Insert Into PrpDuser (UserCode, UserName, UserEName, Password, ComCode)"
                + " values(?,?,?,?,?)";
        logger.debug(sql);
        // The binds go to the statement last prepared on dbManager, so they must sit between
        // prepareStatement and executePreparedUpdate. Their order matches the insert column list,
        // with Password fourth.
        dbManager.prepareStatement(sql);
        dbManager.setString(1, prpDuserDto.getUserCode());
        dbManager.setString(2, prpDuserDto.getUserName());
        dbManager.setString(3, prpDuserDto.getUserEName());
        dbManager.setString(4, prpDuserDto.getPassword());
        dbManager.setString(5, prpDuserDto.getComCode());
        dbManager.executePreparedUpdate();
        logger.info("DBPrpDuser.insert() success!");
    }

    /**
     * Inserts in iteration order, one statement each. A non-PrpDuserDto element or a failed insert
     * stops the loop, and rows already inserted remain.
     */
    public void insertAll(Collection prpDuserDtos) throws Exception {
        Iterator it = prpDuserDtos.iterator();
        while (it.hasNext()) {
            insert((PrpDuserDto) it.next());
        }
    }

    public void delete(String par_UserCode) throws Exception {
        String sql = "Delete From PrpDuser Where UserCode = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_UserCode);
        dbManager.executePreparedUpdate();
        logger.info("DBPrpDuser.delete() success!");
    }

    public void update(PrpDuserDto prpDuserDto) throws Exception {
        String sql = "Update PrpDuser Set UserName = ?, UserEName = ?, Password = ?, ComCode = ?"
                + " Where UserCode = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        // All four non-key columns, Password included, take the dto's values even when they are
        // still "", so load the full row before changing one field. UserCode is bound fifth
        // because it is the Where key.
        dbManager.setString(1, prpDuserDto.getUserName());
        dbManager.setString(2, prpDuserDto.getUserEName());
        dbManager.setString(3, prpDuserDto.getPassword());
        dbManager.setString(4, prpDuserDto.getComCode());
        dbManager.setString(5, prpDuserDto.getUserCode());
        dbManager.executePreparedUpdate();
        logger.info("DBPrpDuser.update() success!");
    }

    public PrpDuserDto findByPrimaryKey(String par_UserCode) throws Exception {
        String sql = "Select UserCode, UserName, UserEName, Password, ComCode From PrpDuser"
                + " Where UserCode = ?";
        PrpDuserDto prpDuserDto = null;
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_UserCode);
        ResultSet rs = dbManager.executePreparedQuery();
        // UserCode is the key, so at most one row is read. With no match the method returns null,
        // which callers treat as an unknown user.
        if (rs.next()) {
            prpDuserDto = new PrpDuserDto();
            prpDuserDto.setUserCode(dbManager.getString(rs, 1));
            prpDuserDto.setUserName(dbManager.getString(rs, 2));
            prpDuserDto.setUserEName(dbManager.getString(rs, 3));
            prpDuserDto.setPassword(dbManager.getString(rs, 4));
            prpDuserDto.setComCode(dbManager.getString(rs, 5));
        }
        rs.close();
        logger.info("DBPrpDuser.findByPrimaryKey() success!");
        return prpDuserDto;
    }

    /**
     * pageNo 0 or less returns every row. Example: pageNo 4 with rowsPerPage 25 skips 75 rows,
     * keeps count 1 to 25, and breaks when count reaches 26. A positive pageNo with rowsPerPage 0
     * returns nothing.
     */
    public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        String sql = "Select UserCode, UserName, UserEName, Password, ComCode From PrpDuser Where " + conditions;
        logger.debug(sql);
        Collection collection = new ArrayList();
        PrpDuserDto prpDuserDto = null;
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
            prpDuserDto = new PrpDuserDto();
            prpDuserDto.setUserCode(dbManager.getString(rs, 1));
            prpDuserDto.setUserName(dbManager.getString(rs, 2));
            prpDuserDto.setUserEName(dbManager.getString(rs, 3));
            prpDuserDto.setPassword(dbManager.getString(rs, 4));
            prpDuserDto.setComCode(dbManager.getString(rs, 5));
            collection.add(prpDuserDto);
        }
        rs.close();
        logger.info("DBPrpDuser.findByConditions() success!");
        return collection;
    }

    public Collection findByConditions(String conditions) throws Exception {
        // Page 0 takes the unpaged branch, so all matching users come back.
        return findByConditions(conditions, 0, 0);
    }

    public int deleteByConditions(String conditions) throws Exception {
        // conditions is spliced in unchanged; the returned number is what executeUpdate reports.
        String sql = "Delete From PrpDuser Where " + conditions;
        logger.debug(sql);
        int count = dbManager.executeUpdate(sql);
        logger.info("DBPrpDuser.deleteByConditions() success!");
        return count;
    }

    public int getCount(String conditions) throws Exception {
        String sql = "Select count(*) From PrpDuser Where " + conditions;
        logger.debug(sql);
        ResultSet rs = dbManager.executeQuery(sql);
        // count(*) yields one row even for zero matches, so the unchecked next() always lands on
        // data.
        rs.next();
        int count = dbManager.getInt(rs, 1);
        rs.close();
        logger.info("DBPrpDuser.getCount() success!");
        return count;
    }

    /**
     * The grade rows (task, check, value) of the user-grade table PrpUserGrade that match the
     * caller's WHERE clause, e.g. " UserCode = '3400U001'". The value column is named GradeValue
     * because VALUE is a reserved word.
     */
    public Collection getUserGrade(String conditions) throws Exception {
        String sql = "Select TaskCode, CheckCode, GradeValue From PrpUserGrade Where " + conditions;
        logger.debug(sql);
        Collection collection = new ArrayList();
        PrpUserGradeDto prpUserGradeDto = null;
        ResultSet rs = dbManager.executeQuery(sql);
        // No paging here: every matching grade row is returned, and no match gives an empty
        // collection rather than null.
        while (rs.next()) {
            prpUserGradeDto = new PrpUserGradeDto();
            prpUserGradeDto.setTaskCode(dbManager.getString(rs, 1));
            prpUserGradeDto.setCheckCode(dbManager.getString(rs, 2));
            prpUserGradeDto.setValue(dbManager.getString(rs, 3));
            collection.add(prpUserGradeDto);
        }
        rs.close();
        logger.info("DBPrpDuser.getUserGrade() success!");
        return collection;
    }
}
