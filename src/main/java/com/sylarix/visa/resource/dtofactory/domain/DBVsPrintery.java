/*
 * Maps rows of table VsPrintery to and from VsPrinteryDto through the caller's DBManager, keyed by
 * the single column PrinteryCode. Insert, update, delete and findByPrimaryKey bind their values to
 * ? placeholders, while findByConditions, deleteByConditions and getCount place the caller's text
 * after Where unbound. The methods share only the manager and the static logger. Each logs its SQL
 * at debug before running it and a success line at info after.
 */
package com.sylarix.visa.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsPrinteryDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Generated CRUD of table VsPrintery on the caller's DBManager.
 */
public class DBVsPrintery {
    /**
     * All methods share this manager. Within each, prepareStatement comes first, the numbered set
     * calls next and execute last, because the set calls carry only an index.
     */
    protected DBManager dbManager = null;

    private static Logger logger = Logger.getLogger(DBVsPrintery.class);

    public DBVsPrintery(DBManager dbManager) {
        this.dbManager = dbManager;
    }

    public void insert(VsPrinteryDto vsPrinteryDto) throws Exception {
        // Ten placeholders follow the column-list order. Only OperateDate, at 9, is bound as a
        // date; the rest are bound as strings.
        String sql = "Insert Into VsPrintery (PrinteryCode, PrinteryName, PostAddress, PostCode, LinkerName, PhoneNumber, Remark, OperatorCode, OperateDate, ValidStatus)"
                + " values(?,?,?,?,?,?,?,?,?,?)";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, vsPrinteryDto.getPrinteryCode());
        dbManager.setString(2, vsPrinteryDto.getPrinteryName());
        dbManager.setString(3, vsPrinteryDto.getPostAddress());
        dbManager.setString(4, vsPrinteryDto.getPostCode());
        dbManager.setString(5, vsPrinteryDto.getLinkerName());
        dbManager.setString(6, vsPrinteryDto.getPhoneNumber());
        dbManager.setString(7, vsPrinteryDto.getRemark());
        dbManager.setString(8, vsPrinteryDto.getOperatorCode());
        dbManager.setDateTime(9, vsPrinteryDto.getOperateDate());
        dbManager.setString(10, vsPrinteryDto.getValidStatus());
        dbManager.executePreparedUpdate();
        logger.info("DBVsPrintery.insert() success!");
    }

    /**
     * Each element goes to insert as its own statement. A failure partway stops the loop with the
     * earlier rows already inserted, and an element that is not a VsPrinteryDto throws
     * ClassCastException.
     */
    public void insertAll(Collection vsPrinteryDtos) throws Exception {
        Iterator it = vsPrinteryDtos.iterator();
        while (it.hasNext()) {
            insert((VsPrinteryDto) it.next());
        }
    }

    /**
     * Removes the row whose PrinteryCode equals par_PrinteryCode; nothing here checks that a row
     * matched.
     */
    public void delete(String par_PrinteryCode) throws Exception {
        String sql = "Delete From VsPrintery Where PrinteryCode = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_PrinteryCode);
        dbManager.executePreparedUpdate();
        logger.info("DBVsPrintery.delete() success!");
    }

    public void update(VsPrinteryDto vsPrinteryDto) throws Exception {
        // Rewrites all nine non-key columns from the DTO, so a field left unset overwrites the
        // stored value with whatever its getter returns. PrinteryCode is bound last, at 10,
        // because its placeholder sits in the Where clause.
        String sql = "Update VsPrintery Set PrinteryName = ?, PostAddress = ?, PostCode = ?, LinkerName = ?, PhoneNumber = ?, Remark = ?, OperatorCode = ?, OperateDate = ?, ValidStatus = ?"
                + " Where PrinteryCode = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, vsPrinteryDto.getPrinteryName());
        dbManager.setString(2, vsPrinteryDto.getPostAddress());
        dbManager.setString(3, vsPrinteryDto.getPostCode());
        dbManager.setString(4, vsPrinteryDto.getLinkerName());
        dbManager.setString(5, vsPrinteryDto.getPhoneNumber());
        dbManager.setString(6, vsPrinteryDto.getRemark());
        dbManager.setString(7, vsPrinteryDto.getOperatorCode());
        dbManager.setDateTime(8, vsPrinteryDto.getOperateDate());
        dbManager.setString(9, vsPrinteryDto.getValidStatus());
        dbManager.setString(10, vsPrinteryDto.getPrinteryCode());
        dbManager.executePreparedUpdate();
        logger.info("DBVsPrintery.update() success!");
    }

    /**
     * Returns null when PrinteryCode matches no row; otherwise returns a DTO filled from columns
     * 1-10 in Select-list order.
     */
    public VsPrinteryDto findByPrimaryKey(String par_PrinteryCode) throws Exception {
        String sql = "Select PrinteryCode, PrinteryName, PostAddress, PostCode, LinkerName, PhoneNumber, Remark, OperatorCode, OperateDate, ValidStatus From VsPrintery"
                + " Where PrinteryCode = ?";
        VsPrinteryDto vsPrinteryDto = null;
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, par_PrinteryCode);
        ResultSet rs = dbManager.executePreparedQuery();
        if (rs.next()) {
            vsPrinteryDto = new VsPrinteryDto();
            vsPrinteryDto.setPrinteryCode(dbManager.getString(rs, 1));
            vsPrinteryDto.setPrinteryName(dbManager.getString(rs, 2));
            vsPrinteryDto.setPostAddress(dbManager.getString(rs, 3));
            vsPrinteryDto.setPostCode(dbManager.getString(rs, 4));
            vsPrinteryDto.setLinkerName(dbManager.getString(rs, 5));
            vsPrinteryDto.setPhoneNumber(dbManager.getString(rs, 6));
            vsPrinteryDto.setRemark(dbManager.getString(rs, 7));
            vsPrinteryDto.setOperatorCode(dbManager.getString(rs, 8));
            vsPrinteryDto.setOperateDate(dbManager.getDateTime(rs, 9));
            vsPrinteryDto.setValidStatus(dbManager.getString(rs, 10));
        }
        rs.close();
        logger.info("DBVsPrintery.findByPrimaryKey() success!");
        return vsPrinteryDto;
    }

    /**
     * conditions must be a full predicate because it is appended after Where. pageNo 0 or below
     * keeps every row. pageNo 2 with rowsPerPage 25 passes 25 to locate and keeps up to 25 rows.
     */
    public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        String sql = "Select PrinteryCode, PrinteryName, PostAddress, PostCode, LinkerName, PhoneNumber, Remark, OperatorCode, OperateDate, ValidStatus From VsPrintery Where " + conditions;
        logger.debug(sql);
        Collection collection = new ArrayList();
        VsPrinteryDto vsPrinteryDto = null;
        ResultSet rs = dbManager.executeQuery(sql);
        int count = 0;
        // skip the rows of the preceding pages
        if (pageNo > 1) {
            dbManager.locate(rs, rowsPerPage * (pageNo - 1));
        }
        while (rs.next()) {
            count++;
            // The test only stops the loop when paging is on. The row that trips it is read but
            // not added.
            if (pageNo > 0 && count > rowsPerPage) {
                break;
            }
            vsPrinteryDto = new VsPrinteryDto();
            vsPrinteryDto.setPrinteryCode(dbManager.getString(rs, 1));
            vsPrinteryDto.setPrinteryName(dbManager.getString(rs, 2));
            vsPrinteryDto.setPostAddress(dbManager.getString(rs, 3));
            vsPrinteryDto.setPostCode(dbManager.getString(rs, 4));
            vsPrinteryDto.setLinkerName(dbManager.getString(rs, 5));
            vsPrinteryDto.setPhoneNumber(dbManager.getString(rs, 6));
            vsPrinteryDto.setRemark(dbManager.getString(rs, 7));
            vsPrinteryDto.setOperatorCode(dbManager.getString(rs, 8));
            vsPrinteryDto.setOperateDate(dbManager.getDateTime(rs, 9));
            vsPrinteryDto.setValidStatus(dbManager.getString(rs, 10));
            collection.add(vsPrinteryDto);
        }
        rs.close();
        logger.info("DBVsPrintery.findByConditions() success!");
        return collection;
    }

    /**
     * pageNo 0 disables both locate and the row limit, so the result is unpaged.
     */
    public Collection findByConditions(String conditions) throws Exception {
        return findByConditions(conditions, 0, 0);
    }

    public int deleteByConditions(String conditions) throws Exception {
        String sql = "Delete From VsPrintery Where " + conditions;
        logger.debug(sql);
        // conditions is not bound; the returned value is the count executeUpdate reports.
        int count = dbManager.executeUpdate(sql);
        logger.info("DBVsPrintery.deleteByConditions() success!");
        return count;
    }

    public int getCount(String conditions) throws Exception {
        String sql = "Select count(*) From VsPrintery Where " + conditions;
        logger.debug(sql);
        ResultSet rs = dbManager.executeQuery(sql);
        // An ungrouped count(*) always returns one row, so the result of next() is not checked.
        rs.next();
        int count = dbManager.getInt(rs, 1);
        rs.close();
        logger.info("DBVsPrintery.getCount() success!");
        return count;
    }
}
