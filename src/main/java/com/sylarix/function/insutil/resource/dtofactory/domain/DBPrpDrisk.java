/*
 * Maps table PrpDrisk to PrpDriskDto on a DBManager that the caller opened and later closes.
 * Key-based calls bind RiskCode as a prepared parameter. The ByConditions and getCount calls
 * append the caller's WHERE text after Where, so that text must be a non-empty predicate. Rows are
 * read by column position.
 */
package com.sylarix.function.insutil.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.function.insutil.dto.domain.PrpDriskDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Generated CRUD of table PrpDrisk on the caller's DBManager.
 */
public class DBPrpDrisk {
    /**
     * Set once by the constructor. This class never opens, commits or closes it; that stays with
     * the code that built the DBManager.
     */
    protected DBManager dbManager = null;

    private static Logger logger = Logger.getLogger(DBPrpDrisk.class);

    public DBPrpDrisk(DBManager dbManager) {
        this.dbManager = dbManager;
    }

    public void insert(PrpDriskDto prpDriskDto) throws Exception {
        String sql = "Insert Into PrpDrisk (RiskCode, RiskCName)"
                + " values(?,?)";
        logger.debug(sql);
        // The two binds apply to the statement just prepared on dbManager, so they must follow
        // prepareStatement and precede the execute.
        dbManager.prepareStatement(sql);
        dbManager.setString(1, prpDriskDto.getRiskCode());
        dbManager.setString(2, prpDriskDto.getRiskCName());
        dbManager.executePreparedUpdate();
        logger.info("DBPrpDrisk.insert() success!");
    }

    /**
     * One insert per element, in iteration order. A non-PrpDriskDto element or a failed insert
     * stops the loop, leaving earlier rows in place.
     */
    public void insertAll(Collection prpDriskDtos) throws Exception {
        Iterator it = prpDriskDtos.iterator();
        while (it.hasNext()) {
            insert((PrpDriskDto) it.next());
        }
    }

    public void delete(String par_RiskCode) throws Exception {
        String sql = "Delete From PrpDrisk Where RiskCode = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_RiskCode);
        dbManager.executePreparedUpdate();
        logger.info("DBPrpDrisk.delete() success!");
    }

    public void update(PrpDriskDto prpDriskDto) throws Exception {
        String sql = "Update PrpDrisk Set RiskCName = ?"
                + " Where RiskCode = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        // RiskCName is overwritten even when the dto still holds "". RiskCode is bound second
        // because it sits in the Where clause.
        dbManager.setString(1, prpDriskDto.getRiskCName());
        dbManager.setString(2, prpDriskDto.getRiskCode());
        dbManager.executePreparedUpdate();
        logger.info("DBPrpDrisk.update() success!");
    }

    public PrpDriskDto findByPrimaryKey(String par_RiskCode) throws Exception {
        String sql = "Select RiskCode, RiskCName From PrpDrisk"
                + " Where RiskCode = ?";
        PrpDriskDto prpDriskDto = null;
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_RiskCode);
        ResultSet rs = dbManager.executePreparedQuery();
        // At most one row matches the key. Without one, null is returned rather than an empty dto.
        if (rs.next()) {
            prpDriskDto = new PrpDriskDto();
            prpDriskDto.setRiskCode(dbManager.getString(rs, 1));
            prpDriskDto.setRiskCName(dbManager.getString(rs, 2));
        }
        rs.close();
        logger.info("DBPrpDrisk.findByPrimaryKey() success!");
        return prpDriskDto;
    }

    /**
     * pageNo 0 or less returns all rows. Example: pageNo 2 with rowsPerPage 5 skips 5 rows and
     * keeps the next 5, breaking when count reaches 6. pageNo above 0 with rowsPerPage 0 returns
     * nothing.
     */
    public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        String sql = "Select RiskCode, RiskCName From PrpDrisk Where " + conditions;
        logger.debug(sql);
        Collection collection = new ArrayList();
        PrpDriskDto prpDriskDto = null;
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
            prpDriskDto = new PrpDriskDto();
            prpDriskDto.setRiskCode(dbManager.getString(rs, 1));
            prpDriskDto.setRiskCName(dbManager.getString(rs, 2));
            collection.add(prpDriskDto);
        }
        rs.close();
        logger.info("DBPrpDrisk.findByConditions() success!");
        return collection;
    }

    public Collection findByConditions(String conditions) throws Exception {
        // Page 0 selects the unpaged branch.
        return findByConditions(conditions, 0, 0);
    }

    public int deleteByConditions(String conditions) throws Exception {
        // conditions is used verbatim; the returned number is whatever executeUpdate reports.
        String sql = "Delete From PrpDrisk Where " + conditions;
        logger.debug(sql);
        int count = dbManager.executeUpdate(sql);
        logger.info("DBPrpDrisk.deleteByConditions() success!");
        return count;
    }

    public int getCount(String conditions) throws Exception {
        String sql = "Select count(*) From PrpDrisk Where " + conditions;
        logger.debug(sql);
        ResultSet rs = dbManager.executeQuery(sql);
        // count(*) always yields one row, so next() is not checked.
        rs.next();
        int count = dbManager.getInt(rs, 1);
        rs.close();
        logger.info("DBPrpDrisk.getCount() success!");
        return count;
    }
}
