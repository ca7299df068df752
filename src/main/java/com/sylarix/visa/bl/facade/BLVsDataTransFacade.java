/*
 * Moves a batch of visa serial records into history. For each VsMarkHisDto in the list, the mark
 * row with the same serial number and visa code is deleted, then the DTO is inserted as a history
 * row. All records share one transaction on visaDataSource, so one failure rolls back the whole
 * batch and the exception is rethrown.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.domain.BLVsMarkAction;
import com.sylarix.visa.bl.action.domain.BLVsMarkHisAction;
import com.sylarix.visa.dto.domain.VsMarkHisDto;

import java.util.List;

public class BLVsDataTransFacade {
	  private static Logger logger = Logger.getLogger( BLVsDataTransFacade.class );

	  //构造方法
	  public BLVsDataTransFacade()
	  {}


	  /**
       * 批量单证转移
       * @param vsMarkHisDtoList
       * @throws Exception
       */
	  public void trans( List vsMarkHisDtoList) throws Exception
	  {  // 开始事务控制
	    System.out.println("start bl insert========");
	    DBManager dbManager = new DBManager();
	    BLVsMarkAction blVsMarkAction = new BLVsMarkAction();
	    BLVsMarkHisAction blVsMarkHisAction = new BLVsMarkHisAction();
	    try {
	      dbManager.open( "visaDataSource" );
	      dbManager.beginTransaction();

	      // An empty list still opens the connection and commits an empty transaction.
	      for(int i=0; i<vsMarkHisDtoList.size(); i++)
	      {
	    	  VsMarkHisDto vsMarkHisDto = (VsMarkHisDto)vsMarkHisDtoList.get(i);
	      //删除
	      blVsMarkAction.delete( dbManager, vsMarkHisDto.getVisaSerialNo(), vsMarkHisDto.getVisaCode() );
	      //插入
	      blVsMarkHisAction.insert( dbManager, vsMarkHisDto);
	      }
	      dbManager.commitTransaction();
	    } catch ( Exception exception ) {
	      dbManager.rollbackTransaction();
	      throw exception;
	    } finally { dbManager.close(); }
	  } // end trans()

}
