package com.sylarix.visa.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsLevelDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class DBVsLevel extends DBVsLevelBase {
    private static Logger logger = Logger.getLogger(DBVsLevel.class);

    public DBVsLevel(DBManager dbManager) {
        super(dbManager);
    }

    /**
     * Runs a ready tree query (the callers' recursive WITH statements on VsLevel) whose first
     * column is a unit code, and returns one VsLevelDto per row in the query's order. Each is
     * filled from the unit's own non-person VsLevel row when there is one (callers read its
     * name); otherwise it carries the code alone.
     */
    public Collection findByRecursion(String sql) throws Exception {
        logger.debug(sql);
        Collection unitCodes = new ArrayList();
        ResultSet rs = dbManager.executeQuery(sql);
        while (rs.next()) {
            unitCodes.add(dbManager.getString(rs, 1));
        }
        rs.close();
        Collection vsLevelDtos = new ArrayList();
        String sql2 = "Select UnitType, UnitCode, UnitName, ComCode, ComName, LevelNo, ManageLevel, ValidStatus, Remark, Flag From VsLevel"
                + " Where UnitCode = ? And UnitType != '1' Order By UnitType";
        Iterator it = unitCodes.iterator();
        while (it.hasNext()) {
            String unitCode = (String) it.next();
            VsLevelDto vsLevelDto = new VsLevelDto();
            vsLevelDto.setUnitCode(unitCode);
            dbManager.prepareStatement(sql2);
            dbManager.setString(1, unitCode);
            ResultSet rs2 = dbManager.executePreparedQuery();
            if (rs2.next()) {
                vsLevelDto.setUnitType(dbManager.getString(rs2, 1));
                vsLevelDto.setUnitName(dbManager.getString(rs2, 3));
                vsLevelDto.setComCode(dbManager.getString(rs2, 4));
                vsLevelDto.setComName(dbManager.getString(rs2, 5));
                vsLevelDto.setLevelNo(dbManager.getInt(rs2, 6));
                vsLevelDto.setManageLevel(dbManager.getInt(rs2, 7));
                vsLevelDto.setValidStatus(dbManager.getString(rs2, 8));
                vsLevelDto.setRemark(dbManager.getString(rs2, 9));
                vsLevelDto.setFlag(dbManager.getString(rs2, 10));
            }
            rs2.close();
            vsLevelDtos.add(vsLevelDto);
        }
        logger.info("DBVsLevel.findByRecursion() success!");
        return vsLevelDtos;
    }
}
