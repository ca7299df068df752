/*
 * Moves one visa serial record into history in its own transaction. The mark row keyed by the
 * DTO's serial number and visa code is deleted, then the DTO is inserted as a history row. If
 * either step throws, both are rolled back and the exception is rethrown; the connection is closed
 * in every case.
 */
package com.sylarix.visa.bl.facade;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.bl.action.domain.BLVsMarkAction;
import com.sylarix.visa.bl.action.domain.BLVsMarkHisAction;
import com.sylarix.visa.dto.domain.VsMarkHisDto;

public class BLVsDataTransFacadeBase {

	  private static Logger logger = Logger.getLogger( BLVsDataTransFacadeBase.class );

	  /**
	   * 构造方法
	   */
	  public BLVsDataTransFacadeBase()
	  {
		  System.out.println("start BLVsDataTransFacadeBase super");
	  }

	  /**
		   * trans:单证转移
		   *
		   * @param vsMarkHisDto
		   * @throws Exception
		   */
	  public void trans( VsMarkHisDto vsMarkHisDto) throws Exception
	  {  // 开始事务控制
	    System.out.println("start bl insert========");
	    DBManager dbManager = new DBManager();
	    BLVsMarkAction blVsMarkAction = new BLVsMarkAction();
	    BLVsMarkHisAction blVsMarkHisAction = new BLVsMarkHisAction();

	    try {
	      // Uses the fixed visaDataSource name, as the batch version in BLVsDataTransFacade does.
	      dbManager.open( "visaDataSource" );
	      dbManager.beginTransaction();

	      //删除
	      blVsMarkAction.delete( dbManager, vsMarkHisDto.getVisaSerialNo(), vsMarkHisDto.getVisaCode() );
	      //插入
	      blVsMarkHisAction.insert( dbManager, vsMarkHisDto);

	      dbManager.commitTransaction();
	    } catch ( Exception exception ) {
	      dbManager.rollbackTransaction();
	      throw exception;
	    } finally { dbManager.close(); }
	  } // end trans()

}
