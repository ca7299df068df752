/*
 * Maps table PrpDcompany to PrpDcompanyDto through a DBManager that the caller has already opened.
 * Calls keyed by ComCode bind their values as prepared-statement parameters. The ByConditions and
 * getCount calls instead paste the caller's WHERE text into the statement. Rows are read by column
 * position. No method opens, commits or closes the connection. getRecursionComCode runs a whole
 * caller-built query instead of one of this table's fixed statements.
 */
package com.sylarix.function.insutil.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.function.insutil.dto.domain.PrpDcompanyDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Generated CRUD of table PrpDcompany on the caller's DBManager.
 */
public class DBPrpDcompany {
    /**
     * Set once by the constructor and used by every method except getRecursionComCode, which runs
     * on the DBManager passed to it.
     */
    protected DBManager dbManager = null;

    private static Logger logger = Logger.getLogger(DBPrpDcompany.class);

    public DBPrpDcompany(DBManager dbManager) {
        this.dbManager = dbManager;
    }

    public void insert(PrpDcompanyDto prpDcompanyDto) throws Exception {
        String sql = "Insert Into PrpDcompany (ComCode, ComCName, UpperComCode, ComLevel, CenterFlag)"
                + " values(?,?,?,?,?)";
        logger.debug(sql);
        // setString binds to the statement last prepared on dbManager, so the binds must come
        // between prepareStatement and executePreparedUpdate. The values follow the order of the
        // insert column list.
        dbManager.prepareStatement(sql);
        dbManager.setString(1, prpDcompanyDto.getComCode());
        dbManager.setString(2, prpDcompanyDto.getComCName());
        dbManager.setString(3, prpDcompanyDto.getUpperComCode());
        dbManager.setString(4, prpDcompanyDto.getComLevel());
        dbManager.setString(5, prpDcompanyDto.getCenterFlag());
        dbManager.executePreparedUpdate();
        logger.info("DBPrpDcompany.insert() success!");
    }

    /**
     * Inserts in iteration order, one statement per element. Each element must be a
     * PrpDcompanyDto. The first failure ends the loop, and rows already inserted are not undone
     * here.
     */
    public void insertAll(Collection prpDcompanyDtos) throws Exception {
        Iterator it = prpDcompanyDtos.iterator();
        while (it.hasNext()) {
            insert((PrpDcompanyDto) it.next());
        }
    }

    public void delete(String par_ComCode) throws Exception {
        String sql = "Delete From PrpDcompany Where ComCode = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_ComCode);
        dbManager.executePreparedUpdate();
        logger.info("DBPrpDcompany.delete() success!");
    }

    public void update(PrpDcompanyDto prpDcompanyDto) throws Exception {
        String sql = "Update PrpDcompany Set ComCName = ?, UpperComCode = ?, ComLevel = ?, CenterFlag = ?"
                + " Where ComCode = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        // Every non-key column is overwritten from the dto, including fields still at their ""
        // default, so pass a fully filled dto. ComCode is bound fifth because it sits in the Where
        // clause.
        dbManager.setString(1, prpDcompanyDto.getComCName());
        dbManager.setString(2, prpDcompanyDto.getUpperComCode());
        dbManager.setString(3, prpDcompanyDto.getComLevel());
        dbManager.setString(4, prpDcompanyDto.getCenterFlag());
        dbManager.setString(5, prpDcompanyDto.getComCode());
        dbManager.executePreparedUpdate();
        logger.info("DBPrpDcompany.update() success!");
    }

    public PrpDcompanyDto findByPrimaryKey(String par_ComCode) throws Exception {
        String sql = "Select ComCode, ComCName, UpperComCode, ComLevel, CenterFlag From PrpDcompany"
                + " Where ComCode = ?";
        PrpDcompanyDto prpDcompanyDto = null;
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_ComCode);
        ResultSet rs = dbManager.executePreparedQuery();
        // Only the first row is read; ComCode is the key, so there is at most one. With no match
        // the method returns null, not an empty dto.
        if (rs.next()) {
            prpDcompanyDto = new PrpDcompanyDto();
            prpDcompanyDto.setComCode(dbManager.getString(rs, 1));
            prpDcompanyDto.setComCName(dbManager.getString(rs, 2));
            prpDcompanyDto.setUpperComCode(dbManager.getString(rs, 3));
            prpDcompanyDto.setComLevel(dbManager.getString(rs, 4));
            prpDcompanyDto.setCenterFlag(dbManager.getString(rs, 5));
        }
        rs.close();
        logger.info("DBPrpDcompany.findByPrimaryKey() success!");
        return prpDcompanyDto;
    }

    /**
     * pageNo counts from 1, and a pageNo of 0 or less returns every matching row. Example: pageNo
     * 3 with rowsPerPage 10 skips 20 rows, keeps rows while count runs 1 to 10, and stops when the
     * eleventh is read.
     */
    public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        String sql = "Select ComCode, ComCName, UpperComCode, ComLevel, CenterFlag From PrpDcompany Where " + conditions;
        logger.debug(sql);
        Collection collection = new ArrayList();
        PrpDcompanyDto prpDcompanyDto = null;
        ResultSet rs = dbManager.executeQuery(sql);
        int count = 0;
        // skip the rows of the preceding pages
        if (pageNo > 1) {
            dbManager.locate(rs, rowsPerPage * (pageNo - 1));
        }
        while (rs.next()) {
            count++;
            // With pageNo above 0 and rowsPerPage 0, the first row already gives count 1 > 0, so
            // the result is empty.
            if (pageNo > 0 && count > rowsPerPage) {
                break;
            }
            prpDcompanyDto = new PrpDcompanyDto();
            // Indexes follow the select list order, so reordering that list means renumbering
            // these reads.
            prpDcompanyDto.setComCode(dbManager.getString(rs, 1));
            prpDcompanyDto.setComCName(dbManager.getString(rs, 2));
            prpDcompanyDto.setUpperComCode(dbManager.getString(rs, 3));
            prpDcompanyDto.setComLevel(dbManager.getString(rs, 4));
            prpDcompanyDto.setCenterFlag(dbManager.getString(rs, 5));
            collection.add(prpDcompanyDto);
        }
        rs.close();
        logger.info("DBPrpDcompany.findByConditions() success!");
        return collection;
    }

    public Collection findByConditions(String conditions) throws Exception {
        // Page 0 takes the no-paging branch, so every matching row is returned.
        return findByConditions(conditions, 0, 0);
    }

    public int deleteByConditions(String conditions) throws Exception {
        String sql = "Delete From PrpDcompany Where " + conditions;
        logger.debug(sql);
        int count = dbManager.executeUpdate(sql);
        logger.info("DBPrpDcompany.deleteByConditions() success!");
        return count;
    }

    public int getCount(String conditions) throws Exception {
        String sql = "Select count(*) From PrpDcompany Where " + conditions;
        logger.debug(sql);
        ResultSet rs = dbManager.executeQuery(sql);
        // count(*) yields exactly one row even when nothing matches, so the unchecked next()
        // always lands on it.
        rs.next();
        int count = dbManager.getInt(rs, 1);
        rs.close();
        logger.info("DBPrpDcompany.getCount() success!");
        return count;
    }

    /**
     * Runs a ready tree query (the callers' recursive WITH statements on PrpDcompany or VsLevel)
     * and returns its first column as a quoted list for "in (...)": 'a','b'. A query that finds
     * nothing gives '' so that the caller's "in ('')" matches no row.
     */
    public String getRecursionComCode(DBManager dbManager, String sql) throws Exception {
        logger.debug(sql);
        StringBuffer codes = new StringBuffer();
        ResultSet rs = dbManager.executeQuery(sql);
        while (rs.next()) {
            // A comma goes in only once the buffer holds a code. Example: rows 01 and 0101 give
            // '01','0101'.
            if (codes.length() > 0) {
                codes.append(",");
            }
            codes.append("'").append(dbManager.getString(rs, 1)).append("'");
        }
        rs.close();
        // Each row adds at least two quote characters, so an empty buffer here means the query
        // returned no rows.
        if (codes.length() == 0) {
            codes.append("''");
        }
        logger.info("DBPrpDcompany.getRecursionComCode() success!");
        return codes.toString();
    }
}
