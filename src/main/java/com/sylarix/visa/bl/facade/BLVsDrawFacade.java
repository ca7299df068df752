package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.domain.BLVsDrawAction;
import com.sylarix.visa.dto.domain.VsDrawDto;

import java.util.Collection;
import java.util.Iterator;

/**
 * Draw applications (VsDraw). Each method opens its own DBManager, runs its BLVsDrawAction calls
 * (writes in one transaction) and closes it. The print* methods carry the steps of the print
 * workflow (sysconst.PRINTSWITCH 1): operate status 0 saved, 2 submitted, 3 approved, 4 sent back,
 * 6 collected into a collective draw (CollectID), 7 printed.
 */
public class BLVsDrawFacade {
    private static Logger logger = Logger.getLogger(BLVsDrawFacade.class);

    public void insert(VsDrawDto vsDrawDto) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsDrawAction blVsDrawAction = new BLVsDrawAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            blVsDrawAction.insert(dbManager, vsDrawDto);
            dbManager.commitTransaction();
        } catch (Exception exception) {
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    public void delete(String drawID) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsDrawAction blVsDrawAction = new BLVsDrawAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            blVsDrawAction.delete(dbManager, drawID);
            dbManager.commitTransaction();
        } catch (Exception exception) {
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    public void update(VsDrawDto vsDrawDto) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsDrawAction blVsDrawAction = new BLVsDrawAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            blVsDrawAction.update(dbManager, vsDrawDto);
            dbManager.commitTransaction();
        } catch (Exception exception) {
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    public VsDrawDto findByPrimaryKey(String drawID) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsDrawAction blVsDrawAction = new BLVsDrawAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            return blVsDrawAction.findByPrimaryKey(dbManager, drawID);
        } finally {
            dbManager.close();
        }
    }

    public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsDrawAction blVsDrawAction = new BLVsDrawAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            return blVsDrawAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
        } finally {
            dbManager.close();
        }
    }

    /**
     * Saves every draw of the list (VsDrawDto) as it stands.
     */
    public void updateList(Collection vsDrawDtoList) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsDrawAction blVsDrawAction = new BLVsDrawAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            for (Iterator iterator = vsDrawDtoList.iterator(); iterator.hasNext();) {
                blVsDrawAction.update(dbManager, (VsDrawDto) iterator.next());
            }
            dbManager.commitTransaction();
        } catch (Exception exception) {
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    /**
     * The draw drawID of visa kind visaKind, in operate status operateStatus unless that is empty;
     * null when there is none.
     */
    public VsDrawDto findByPrivateWhere(String drawID, String visaKind, String operateStatus)
            throws Exception {
        DBManager dbManager = new DBManager();
        BLVsDrawAction blVsDrawAction = new BLVsDrawAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            return blVsDrawAction.findByPrivateWhere(dbManager, drawID, visaKind, operateStatus);
        } finally {
            dbManager.close();
        }
    }

    /**
     * Submits the draws to the upper company: each gets operate status 2 and the upper company
     * as its provider.
     */
    public void printSubmit(String[] drawIDs, String upperComCode) throws Exception {
        setOperateStatus(drawIDs, "2", upperComCode);
    }

    /** Approves the draws (operate status 3). */
    public void printApprove(String[] drawIDs) throws Exception {
        setOperateStatus(drawIDs, "3", null);
    }

    /** Sends the draws back to their applicants (operate status 4). */
    public void printBack(String[] drawIDs) throws Exception {
        setOperateStatus(drawIDs, "4", null);
    }

    /**
     * Deletes the draws.
     */
    public void printDelete(String[] drawIDs) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsDrawAction blVsDrawAction = new BLVsDrawAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            for (int i = 0; i < drawIDs.length; i++) {
                if (drawIDs[i] != null && drawIDs[i].length() > 0) {
                    blVsDrawAction.delete(dbManager, drawIDs[i]);
                }
            }
            dbManager.commitTransaction();
        } catch (Exception exception) {
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    /**
     * Saves a collection built by VsDrawViewHelper.getCollectSave: the draws collected (status 6
     * with their CollectID), which exist and are updated, and the new collective draws, which are
     * inserted.
     */
    public void printCollectSave(Collection vsDrawDtoList) throws Exception {
        DBManager dbManager = new DBManager();
        BLVsDrawAction blVsDrawAction = new BLVsDrawAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            for (Iterator iterator = vsDrawDtoList.iterator(); iterator.hasNext();) {
                VsDrawDto vsDrawDto = (VsDrawDto) iterator.next();
                if (blVsDrawAction.findByPrimaryKey(dbManager, vsDrawDto.getDrawID()) != null) {
                    blVsDrawAction.update(dbManager, vsDrawDto);
                } else {
                    blVsDrawAction.insert(dbManager, vsDrawDto);
                }
            }
            dbManager.commitTransaction();
        } catch (Exception exception) {
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }

    /**
     * Prints or cancels collective draws. "print" marks each collective draw printed (status 7);
     * "cancel" releases the draws collected into it back to approved (status 3) and deletes the
     * collective draw.
     */
    public void printCollectPC(String[] collectIDs, String type) throws Exception {
        if ("print".equals(type)) {
            setOperateStatus(collectIDs, "7", null);
            return;
        }
        if ("cancel".equals(type)) {
            DBManager dbManager = new DBManager();
            BLVsDrawAction blVsDrawAction = new BLVsDrawAction();
            try {
                dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
                dbManager.beginTransaction();
                for (int i = 0; i < collectIDs.length; i++) {
                    if (collectIDs[i] != null && collectIDs[i].length() > 0) {
                        blVsDrawAction.updateByCollectID(dbManager, collectIDs[i], "3");
                        blVsDrawAction.delete(dbManager, collectIDs[i]);
                    }
                }
                dbManager.commitTransaction();
            } catch (Exception exception) {
                dbManager.rollbackTransaction();
                throw exception;
            } finally {
                dbManager.close();
            }
        }
    }

    /**
     * Gives each draw named (empty entries, such as a form's template row, are skipped) the operate
     * status, and the provider code when one is given, in one transaction.
     */
    private void setOperateStatus(String[] drawIDs, String operateStatus, String providerCode)
            throws Exception {
        DBManager dbManager = new DBManager();
        BLVsDrawAction blVsDrawAction = new BLVsDrawAction();
        try {
            dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
            dbManager.beginTransaction();
            for (int i = 0; i < drawIDs.length; i++) {
                if (drawIDs[i] == null || drawIDs[i].length() == 0) {
                    continue;
                }
                VsDrawDto vsDrawDto = blVsDrawAction.findByPrimaryKey(dbManager, drawIDs[i]);
                if (vsDrawDto != null) {
                    vsDrawDto.setOperateStatus(operateStatus);
                    if (providerCode != null) {
                        vsDrawDto.setProviderType("0");
                        vsDrawDto.setProviderCode(providerCode);
                    }
                    blVsDrawAction.update(dbManager, vsDrawDto);
                }
            }
            dbManager.commitTransaction();
        } catch (Exception exception) {
            dbManager.rollbackTransaction();
            throw exception;
        } finally {
            dbManager.close();
        }
    }
}
