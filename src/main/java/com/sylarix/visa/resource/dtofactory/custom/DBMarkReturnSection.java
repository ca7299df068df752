/*
 * Builds a list of ticket number ranges for a query. From VsProvide, each issue record is already
 * a range. From VsMark, single tickets are read one by one, and consecutive serial numbers with
 * the same user, visa code and status are folded into one range with a running count. Ranges are
 * held as VsMarkDto objects in a map keyed by a row index, then collected, sorted with
 * visaCodeComparator and paged in memory. Only the first name in tableType is used, and getCount
 * returns how many ranges the unpaged query produced.
 */
package com.sylarix.visa.resource.dtofactory.custom;

import com.sylarix.function.insutil.ui.control.action.UIPrpDuserAction;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsMarkDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class DBMarkReturnSection {

	/**
	 * 数据库管理
	 */
	protected DBManager dbManager = null;
 
   private static Logger logger = Logger.getLogger(DBVsCodeExt.class);

   //结果排序用的比较器
   public static final Comparator visaCodeComparator = new VisaCodeComparator();

   /**
    * 构造函数
    * @param dbManager 数据库管理
    */
	public DBMarkReturnSection(DBManager dbManager) {
		this.dbManager = dbManager;			
	}


    /**
     * 根据查询条件查寻数据信息列表
     * @param tableType 表类型
     * @param conditions 查询条件
     * @param pageNo 查询起始页号
     * @param rowsPerPage 每页行数：如果每页行数为0，则不分页
     * @return Dto集合(DTO:VsMarkDto类)
     * @throws Exception
     */
		
    public Collection findByConditions(String tableType, String conditions, int pageNo, int rowsPerPage) throws Exception {
    	
		String statement = "";
		// Only arrTable[0] is read, and it must equal VsMark or VsProvide exactly for a statement
		// to be built.
		String[] arrTable= StringUtils.split(tableType,"|");
  
		//取出全部数据，再排序和分页
		if (arrTable[0].equals("VsMark"))
		{
		// Each VsMark row is one ticket. The folding below compares each row with the range built
		// from earlier rows, so its result depends on the order in which rows arrive.
		statement = "Select "
			     + " VisaSerialNo,"
			     + " VisaCode,"
			     + " VisaName,"
			     + " UserCode,"
			     + " UserName,"
			     + " VisaStatus "
		         + "From "
		         + arrTable[0]
				 + " Where " + conditions;
		}
		if (arrTable[0].equals("VsProvide"))
		{
			// VsProvide rows already carry a start, end and quantity. The status is the constant
			// text Accept so both branches fill VisaStatus.
			statement = "Select "
			         + " StartSerialNo,"
				     + " EndSerialNo,"
				     + " Quantity,"
				     + " VisaCode,"
				     + " VisaName,"
				     + " AccepterCode,"
				     + " AccepterName,"
				     + " 'Accept' As VisaStatus "
				     + "From "
				     + arrTable[0]
				     + " Where " + conditions;		
		}

		Collection collection = new ArrayList();

		//用于排序合并的数组
		ArrayList collectionTmp = new ArrayList();

		VsMarkDto vsMarkDto = null;
		VsMarkDto vsMarkDtoTmp = null;
        
		ResultSet resultSet = null;
        //用于保存合并后原始数据
		HashMap resultHashMap = new HashMap();
        //用于保存合并后Dto对象
		HashMap resultDtoHashMap = new HashMap();
		
		new UIPrpDuserAction();
		String strOperatorCode = "";
		String strComCode = "";
		String strComCodeTmp = "";
		String strVisaCode = "";
		String strVisaCodeTmp = "";
		String strUserCode = "";
		String strUserCodeTmp = "";
		String strVisaSerialNo = "";
		String strVisaSerialNoTmp = "";
		String strUseDate = "";
		String strUseDateTmp = "";
		String strVisaStatus = "";
		String strVisaStatusTmp = "";
		
		// Holds the index key of the range being extended.
		String strDtoNo = "0";
		//对根据Statement得到的结果进行合并的临时变量
		String strStartSerialNO="";
		String strEndSerialNO="";
		double strQuantity=0.0;
		//数组下标
		int index = 0;
		//用于合并的标志
		int intFlag = 1;
		// Running ticket count of the range being extended.
		double intQuantity = 0.0;
	    
		//用于分页的临时变量
		int count = 0;
        System.out.println("statment========="+statement);
		resultSet = dbManager.executeQuery(statement);
		
		//查询发放表时，每条记录直接作为一个号段
		if (arrTable[0].equals("VsProvide"))
		{
		    while (resultSet.next()) {
			    strVisaCode = dbManager.getString(resultSet,"VisaCode");
			    strUserCode = dbManager.getString(resultSet,"AccepterCode");
			    strStartSerialNO = dbManager.getString(resultSet,"StartSerialNo");
			    strEndSerialNO = dbManager.getString(resultSet,"EndSerialNo");
			    // A null or non-numeric Quantity makes this parse throw, which aborts the query.
			    strQuantity = Double.parseDouble(dbManager.getString(resultSet,"Quantity"));
			    strVisaStatus = dbManager.getString(resultSet,"VisaStatus");
			    	
			    
			    vsMarkDto = new VsMarkDto();
			    vsMarkDto.setVisaCode(strVisaCode);
			    vsMarkDto.setVisaName(dbManager.getString(resultSet,"VisaName"));
			    vsMarkDto.setUserCode(strUserCode);
			    vsMarkDto.setUserName(dbManager.getString(resultSet,"AccepterName"));
			    vsMarkDto.setVisaStatus(strVisaStatus);
			    vsMarkDto.setEndVisaSerialNo(strEndSerialNO);
			    vsMarkDto.setStartVisaSerialNo(strStartSerialNO);
			    vsMarkDto.setMarkCount(strQuantity);
			    			    
			    //将数据放入临时数组
			    resultHashMap.put(strComCode,Integer.toString(index));
			    // Each issue record gets its own index key, so no two are merged.
			    resultDtoHashMap.put(Integer.toString(index),vsMarkDto);
			    index++;
		     }
	
		    resultSet.close();
	        
		}
		
		//否则把票证按连号进行合并计数
		else
		{
		while (resultSet.next()) {	

			strVisaCode = dbManager.getString(resultSet,"VisaCode");
			strUserCode = dbManager.getString(resultSet,"UserCode");
			strVisaSerialNo = dbManager.getString(resultSet,"VisaSerialNo");
			strVisaStatus = dbManager.getString(resultSet,"VisaStatus");
			
			
			
			//如果Hash表中存在此条取出记录的机构代码
			if (resultHashMap.containsKey(strComCode)) {
				
				//取出原来保存的下标
				strDtoNo = (String)resultHashMap.get(strComCode);
				vsMarkDtoTmp = new VsMarkDto();
				vsMarkDtoTmp = (VsMarkDto)resultDtoHashMap.get(strDtoNo);
				
				strComCodeTmp = vsMarkDtoTmp.getComCode();
				strVisaCodeTmp = vsMarkDtoTmp.getVisaCode();
				strUserCodeTmp = vsMarkDtoTmp.getUserCode();
				strVisaSerialNoTmp = vsMarkDtoTmp.getEndVisaSerialNo();				
				strVisaStatusTmp = vsMarkDtoTmp.getVisaStatus().toString();
				
				intQuantity = vsMarkDtoTmp.getMarkCount();
				strVisaStatusTmp = vsMarkDtoTmp.getVisaStatus();
				if (strVisaSerialNoTmp.length() > 0)	  
				{
				}
				//与上一号段连号时并入该号段
				if (!(strUserCode.equals(strUserCodeTmp) 
						&& strVisaCode.equals(strVisaCodeTmp) 
						&& strVisaStatus.equals(strVisaStatusTmp) 
						&& (Long.parseLong(strVisaSerialNo)-Long.parseLong(strVisaSerialNoTmp)==1)))
				{			    	
					
				}
				else{
					    
						// A range 1001–1001 with count 1 followed by 1002 becomes 1001–1002 with
						// count 2. A later 1003 makes it 1001–1003 with count 3, while 1005 starts
						// a new range.
						intQuantity = intQuantity + 1;
						vsMarkDtoTmp.setMarkCount(intQuantity);
						vsMarkDtoTmp.setEndVisaSerialNo(strVisaSerialNo);
						resultDtoHashMap.put(strDtoNo,vsMarkDtoTmp);
						// Clearing intFlag stops the same row from also starting a new range.
						intFlag = 0;
						
				     }
				}
			
			// The first row, and any row that does not continue the current range, starts a new
			// one-ticket range stored under the current index.
			if (intFlag==1){
				
				vsMarkDto = new VsMarkDto();
			    vsMarkDto.setVisaCode(strVisaCode);
			    vsMarkDto.setVisaName(dbManager.getString(resultSet,"VisaName"));
			    vsMarkDto.setUserCode(strUserCode);
			    vsMarkDto.setUserName(dbManager.getString(resultSet,"UserName"));
			    vsMarkDto.setVisaSerialNo(strVisaSerialNo);
		        vsMarkDto.setVisaStatus(strVisaStatus);
		        vsMarkDto.setEndVisaSerialNo(strVisaSerialNo);
		        vsMarkDto.setStartVisaSerialNo(strVisaSerialNo);
			    vsMarkDto.setMarkCount(1);
			    			    
			    //将合并后的数据放入临时数组
			    resultHashMap.put(strComCode,Integer.toString(index));
			    resultDtoHashMap.put(Integer.toString(index),vsMarkDto);
				
			}
			//循环计数用于存取Dto用
			index++;
			// index advances for every row, merged or not, so range keys stay unique but are not
			// contiguous. intFlag is reset for the next row.
			intFlag = 1;
		}
		   resultSet.close();    
		}
		//把合并好的结果集复制给collection
		if (!resultDtoHashMap.isEmpty()){
			  // HashMap values come back in no defined order, which is why the list is sorted
			  // before paging.
			  collectionTmp.addAll(resultDtoHashMap.values());
	    }
			
        int n = collectionTmp.size() ;  
        Collections.sort(collectionTmp,visaCodeComparator);
        int i = 0;
        // The start index is rowsPerPage*(pageNo-1), so pageNo 2 with 10 per page starts at 10 and
        // stops after ten items. With pageNo 0 and rowsPerPage 0 the start is 0 and no limit
        // applies.
        for(i=rowsPerPage*(pageNo-1);i<n;i++){
	        count++;
            if (pageNo>0 && count > rowsPerPage) {
		        break;        	
            }
            collection.add((VsMarkDto)collectionTmp.get(i));
        }
        resultHashMap = null;
        resultDtoHashMap = null;
        collectionTmp = null;
        logger.info("DBVsMarkReturnSection.findByConditions() success!");
		return collection;
    }

    /**
     * 方法重载：没有分页查询时使用
     * @param tableType 表类型
     * @param conditions 查询条件
     * @return Dto集合(DTO:VsMarkDto类)
     * @throws Exception
     */
    public Collection findByConditions(String tableType, String conditions) throws Exception{
    	 // Zero page and size return every range.
    	 return findByConditions(tableType, conditions, 0, 0);
    }

    /**
     * 计算符合条件的记录数
     * @param tableType 表类型
     * @param conditions 查询条件
     * @return 个数
     * @throws Exception
     */

    public int getCount(String tableType, String conditions) throws Exception{
     
    	int count = 0;
    	
    	String statement = conditions;
    	
        logger.debug(conditions);   	
        Collection collection = new ArrayList();
        // The result counts merged ranges, not raw rows: serials 1001, 1002 and 1003 for one user,
        // code and status count as 1.
        collection = this.findByConditions(tableType, statement);
        
        count = collection.size();
        
        collection = null;
        logger.info("DBMarkReturnSection.getCount() success!");
    	return count;
    }


}
