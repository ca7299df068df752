/*
 * Writes off unmarked-visa stock row by row inside one transaction on "visaDataSource". For each
 * NoMarkWriteOffVsExhaustDto it copies the fields into a VsExhaustDto and inserts it. The convert
 * helper then returns, for each press batch, an old and a new quantity. The method lowers the
 * record with the row's current status to the new quantity and adds the difference to the record
 * with the target status, creating that record if it is missing. Any exception rolls back every
 * row, so the list is written all or nothing.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.custom.BLConvertHelperAction;
import com.sylarix.visa.bl.action.domain.BLVsExhaustAction;
import com.sylarix.visa.bl.action.domain.BLVsNoMarkAction;
import com.sylarix.visa.dto.custom.NoMarkQuantityDto;
import com.sylarix.visa.dto.custom.NoMarkWriteOffVsExhaustDto;
import com.sylarix.visa.dto.domain.VsExhaustDto;
import com.sylarix.visa.dto.domain.VsNoMarkDto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class BLVsNoMarkWriteOffFacade
{
	private static Logger logger = Logger.getLogger(BLVsNoMarkWriteOffFacade.class);

    public BLVsNoMarkWriteOffFacade()
    {
    }

    /**
     * Every element must be a NoMarkWriteOffVsExhaustDto, because the cast in the loop throws for
     * any other type and rolls back the whole batch; an empty list commits an empty transaction.
     */
    public void insert(List noMarkWriteOffList) throws Exception 
    {
    	
    	DBManager dbManager=new DBManager(); 
    	BLVsNoMarkAction blVsNoMarkAction=new BLVsNoMarkAction();
    	NoMarkQuantityDto noMarkQuantityDto=new NoMarkQuantityDto();
    	BLConvertHelperAction convertHelperAction = new BLConvertHelperAction();
    	Collection noMarkQuantityDtoList = new ArrayList();
    	
      try
      {
            // The connection and transaction are opened once before the loop, so every insert and
            // update for every row shares them.
            dbManager.open("visaDataSource");
            dbManager.beginTransaction();
      	for(int i=0;i<noMarkWriteOffList.size();i++)
        {
      	NoMarkWriteOffVsExhaustDto noMarkWriteOffVsExhaustDto=(NoMarkWriteOffVsExhaustDto)noMarkWriteOffList.get(i);
      	VsExhaustDto vsExhaustDto=new VsExhaustDto();
      	vsExhaustDto.setExhaustID(noMarkWriteOffVsExhaustDto.getExhaustID());
      	vsExhaustDto.setOperateStatus(noMarkWriteOffVsExhaustDto.getOperateStatus());
      	vsExhaustDto.setVisaCode(noMarkWriteOffVsExhaustDto.getVisaCode());
      	vsExhaustDto.setVisaName(noMarkWriteOffVsExhaustDto.getVisaName());
      	vsExhaustDto.setVisaKind(noMarkWriteOffVsExhaustDto.getVisaKind());
      	vsExhaustDto.setQuantity(noMarkWriteOffVsExhaustDto.getQuantity());
      	vsExhaustDto.setUserCode(noMarkWriteOffVsExhaustDto.getUserCode());
      	vsExhaustDto.setUserName(noMarkWriteOffVsExhaustDto.getUserName());
      	vsExhaustDto.setUserType(noMarkWriteOffVsExhaustDto.getUserType());
      	vsExhaustDto.setApproverCode(noMarkWriteOffVsExhaustDto.getApproverCode());
      	vsExhaustDto.setApproverName(noMarkWriteOffVsExhaustDto.getApproverName());
      	vsExhaustDto.setHandlerCode(noMarkWriteOffVsExhaustDto.getHandlerCode());
      	vsExhaustDto.setHandlerName(noMarkWriteOffVsExhaustDto.getHandlerName());
      	vsExhaustDto.setOperateExplain(noMarkWriteOffVsExhaustDto.getOperateExplain());
      	vsExhaustDto.setOperatorCode(noMarkWriteOffVsExhaustDto.getOperatorCode());
      	vsExhaustDto.setInputDate(noMarkWriteOffVsExhaustDto.getInputDate());
      	vsExhaustDto.setInputTime(noMarkWriteOffVsExhaustDto.getInputTime());
        BLVsExhaustAction blVsExhaustAction=new BLVsExhaustAction();
        blVsExhaustAction.insert(dbManager,vsExhaustDto);
        
        // Each returned NoMarkQuantityDto names one press batch together with its quantity before
        // and after this write-off.
        noMarkQuantityDtoList = convertHelperAction.convertToNoMarkQuantityDtoList(dbManager,noMarkWriteOffVsExhaustDto.getVisaCode(),
        		noMarkWriteOffVsExhaustDto.getUserType(),noMarkWriteOffVsExhaustDto.getUserCode(),noMarkWriteOffVsExhaustDto.getVisaStatus(),noMarkWriteOffVsExhaustDto.getQuantity());
        Iterator itNoMarkQuantityDto = noMarkQuantityDtoList.iterator();
        while(itNoMarkQuantityDto.hasNext()){
        	noMarkQuantityDto = (NoMarkQuantityDto)itNoMarkQuantityDto.next();       
        // The source record is looked up with the row's current visa status, and its result is
        // used directly, so it must exist for each returned batch.
        VsNoMarkDto vsNoMarkDto=blVsNoMarkAction.findByPrimaryKey(dbManager,
        		noMarkWriteOffVsExhaustDto.getVisaCode(),noMarkQuantityDto.getPressBatchNo(),noMarkWriteOffVsExhaustDto.getUserType(),
        		noMarkWriteOffVsExhaustDto.getUserCode(),noMarkWriteOffVsExhaustDto.getVisaStatus());
        // The source record is set to the batch's new quantity rather than having the row quantity
        // subtracted here.
        vsNoMarkDto.setQuantity(noMarkQuantityDto.getNewQuantity());
        blVsNoMarkAction.update(dbManager,vsNoMarkDto);
        
        // The quantity is moved to the record with status "11" (written off), or ANNUL for an annul row
        String newStatus = AppConfig.get("sysconst.OPERATETYPE.ANNUL").equals(noMarkWriteOffVsExhaustDto.getOperateStatus()) ? AppConfig.get("sysconst.VISASTATUS.ANNUL") : "11";
        VsNoMarkDto vsnoMarkDto=blVsNoMarkAction.findByPrimaryKey(dbManager,
        		noMarkWriteOffVsExhaustDto.getVisaCode(),noMarkQuantityDto.getPressBatchNo(),noMarkWriteOffVsExhaustDto.getUserType(),
        		noMarkWriteOffVsExhaustDto.getUserCode(),newStatus);
        if(vsnoMarkDto!=null){
        	// Adds what left the source record, e.g. target 5, old 30, new 20 gives 5 + 30 - 20 =
        	// 15.
        	vsnoMarkDto.setQuantity(vsnoMarkDto.getQuantity()+noMarkQuantityDto.getOldQuantity()-noMarkQuantityDto.getNewQuantity());
        	blVsNoMarkAction.update(dbManager,vsnoMarkDto);
        }else{
        	VsNoMarkDto vsnomarkDto=new VsNoMarkDto();
        	vsnomarkDto.setVisaCode(noMarkWriteOffVsExhaustDto.getVisaCode());
        	vsnomarkDto.setVisaName(noMarkWriteOffVsExhaustDto.getVisaName());
        	// A new target record holds only the moved amount, e.g. old 30, new 20 gives 10, and
        	// it is dated with the row's input date.
        	vsnomarkDto.setQuantity(noMarkQuantityDto.getOldQuantity()-noMarkQuantityDto.getNewQuantity());
        	vsnomarkDto.setPressBatchNo(noMarkQuantityDto.getPressBatchNo());
        	vsnomarkDto.setUserType(noMarkWriteOffVsExhaustDto.getUserType());
        	vsnomarkDto.setUserCode(noMarkWriteOffVsExhaustDto.getUserCode());
        	vsnomarkDto.setUserName(noMarkWriteOffVsExhaustDto.getUserName());
        	vsnomarkDto.setUseDate(noMarkWriteOffVsExhaustDto.getInputDate());
        	vsnomarkDto.setVisaStatus(newStatus);
        	blVsNoMarkAction.insert(dbManager,vsnomarkDto);
        }
      }
        
        
      }	
      // The commit runs only after every row and batch has been processed without an exception.
      dbManager.commitTransaction();
      }
      catch(Exception ex)
      {
      // The rollback undoes the exhaust inserts and quantity changes of all earlier rows, then the
      // original exception is rethrown unchanged.
      dbManager.rollbackTransaction();
      throw ex;
      }
      finally
      {
       // The connection is closed on both commit and failure.
       dbManager.close();
      }
    }   
    

}
