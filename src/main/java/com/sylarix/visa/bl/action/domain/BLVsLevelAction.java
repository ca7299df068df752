package com.sylarix.visa.bl.action.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsLevelDto;
import com.sylarix.visa.resource.dtofactory.domain.DBVsLevel;

import java.util.Collection;

/**
 * Each method builds a fresh DBVsLevel on the caller's DBManager and forwards one call to it.
 */
public class BLVsLevelAction {
    private static Logger logger = Logger.getLogger(BLVsLevelAction.class);

    public void insert(DBManager dbManager, VsLevelDto vsLevelDto) throws Exception {
        DBVsLevel dbVsLevel = new DBVsLevel(dbManager);
        dbVsLevel.insert(vsLevelDto);
    }

    public void delete(DBManager dbManager, String unitType, String unitCode) throws Exception {
        DBVsLevel dbVsLevel = new DBVsLevel(dbManager);
        dbVsLevel.delete(unitType, unitCode);
    }

    public VsLevelDto findByPrimaryKey(DBManager dbManager, String unitType, String unitCode) throws Exception {
        DBVsLevel dbVsLevel = new DBVsLevel(dbManager);
        return dbVsLevel.findByPrimaryKey(unitType, unitCode);
    }

    public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
        DBVsLevel dbVsLevel = new DBVsLevel(dbManager);
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        return dbVsLevel.findByConditions(conditions);
    }

    public int getCount(DBManager dbManager, String conditions) throws Exception {
        DBVsLevel dbVsLevel = new DBVsLevel(dbManager);
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        return dbVsLevel.getCount(conditions);
    }

    /**
     * Adds a unit, or rewrites it when a row with its type and code exists already (a person
     * moved to another company). A type "2" unit that receives its first person becomes type "3",
     * the reverse of what UILevelSetDeleteFacade does when the last person of a type "3" unit
     * leaves; the type is part of the key, so the row is deleted and inserted again.
     */
    public VsLevelDto insertUpdate(DBManager dbManager, VsLevelDto vsLevelDto) throws Exception {
        DBVsLevel dbVsLevel = new DBVsLevel(dbManager);
        if (dbVsLevel.findByPrimaryKey(vsLevelDto.getUnitType(), vsLevelDto.getUnitCode()) == null) {
            dbVsLevel.insert(vsLevelDto);
        } else {
            dbVsLevel.update(vsLevelDto);
        }
        if (vsLevelDto.getUnitType().equals("1")) {
            VsLevelDto comLevelDto = dbVsLevel.findByPrimaryKey("2", vsLevelDto.getComCode());
            if (comLevelDto != null) {
                dbVsLevel.delete("2", comLevelDto.getUnitCode());
                comLevelDto.setUnitType("3");
                dbVsLevel.insert(comLevelDto);
            }
        }
        return vsLevelDto;
    }

    /**
     * The code of the unit the given one would overlap: the ComCode under which a unit of the
     * same type and code is set already, or "" when there is none.
     */
    public String checkOverlap(DBManager dbManager, VsLevelDto vsLevelDto) throws Exception {
        DBVsLevel dbVsLevel = new DBVsLevel(dbManager);
        VsLevelDto existDto = dbVsLevel.findByPrimaryKey(vsLevelDto.getUnitType(), vsLevelDto.getUnitCode());
        if (existDto == null) {
            return "";
        }
        return existDto.getComCode();
    }

    /**
     * The units (VsLevelDto) a tree query (a recursive WITH statement) finds.
     */
    public Collection findByRecursion(DBManager dbManager, String sql) throws Exception {
        DBVsLevel dbVsLevel = new DBVsLevel(dbManager);
        return dbVsLevel.findByRecursion(sql);
    }
}
