package com.sylarix.visa.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

/**
 * DB class of the draw applications (VsDraw): the generated CRUD of DBVsDrawBase and the update
 * that undoes a collective draw.
 */
public class DBVsDraw extends DBVsDrawBase {
    private static Logger logger = Logger.getLogger(DBVsDraw.class);

    public DBVsDraw(DBManager dbManager) {
        super(dbManager);
    }

    /**
     * Gives every draw collected into the collective draw collectID the operate status given and
     * releases it from that collective draw (CollectID emptied).
     * @return the number of draws released
     */
    public int updateByCollectID(String collectID, String operateStatus) throws Exception {
        String sql = "Update VsDraw Set OperateStatus = ?, CollectID = ? Where CollectID = ?";
        logger.debug(sql);
        dbManager.prepareStatement(sql);
        dbManager.setString(1, operateStatus);
        dbManager.setString(2, "");
        dbManager.setString(3, collectID);
        int count = dbManager.executePreparedUpdate();
        logger.info("DBVsDraw.updateByCollectID() success!");
        return count;
    }
}
