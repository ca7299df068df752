/*
 * Builds search conditions for visa mark records from request fields and runs paged, count and key
 * lookups through command objects. It also groups a page of results into display ranges, and turns
 * submitted ranges back into history records for transfer. getMarkList drives the grouping: it
 * buckets records by status, orderSerialNoList sorts each bucket by numeric serial, groupVisaCode
 * appends the sorted records to the shared visaCodeList grouped by visa code, and getOrderList
 * collapses consecutive serials into MarkTranDataDto ranges held in markList. Both fields are only
 * ever added to, so repeated getMarkList calls on one instance add to earlier results.
 * getTransDataList expands ranges number by number with getVisaCode and findByPrimaryKey, and its
 * output is the kind of list transData hands to the transfer command.
 */
package com.sylarix.visa.ui.control.action;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.custom.MarkTranDataDto;
import com.sylarix.visa.dto.domain.VsMarkDto;
import com.sylarix.visa.dto.domain.VsMarkHisDto;
import com.sylarix.visa.ui.model.VsDataTransTransCommand;
import com.sylarix.visa.ui.model.VsMarkFindByConditionsCommand;
import com.sylarix.visa.ui.model.VsMarkFindByPrimaryKeyCommand;
import com.sylarix.visa.ui.model.VsMarkGetCountCommand;
import com.sylarix.visa.utility.ui.control.action.UIQueryAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class UIVsDataTransAction {


  /**
   * Holds the MarkTranDataDto ranges built by getOrderList, in the order the groups were
   * processed; getMarkList returns this same list object.
   */
  private List markList = new ArrayList();  		//标识列表
  /**视签号码列表，visaCodeList，每个元素是一个vsmarkdto对象，主要用于按视签代码分组*/
  private List visaCodeList = new ArrayList();    //视签号码列表

  /**@param cm 
   * httpservletrequest
   * @return 构建了添加查询条件后的sql where clause**/
  public String getCondtions(HttpServletRequest cm) {
    // The four arrays are parallel by index: field name, operator tag, type code and value for
    // each of the three searchable fields; the meaning of the type codes "0", "1" and "2" is
    // defined by UIQueryAction.getConditions.
    String[] tType = new String[3];					//查询字段名
    String[] tOper = new String[3];					//操作标记声明
    String[] tjType = new String[3];
    String[] tjValue = new String[3];
    int j = 0;
    String tConditions = "";

    tType[j] = "VisaCode";
    tjType[j++] = "0";
    tType[j] = "VisaSerialNo";
    tjType[j++] = "1";
    tType[j] = "UseDate";
    tjType[j++] = "2";

    // The operator tags and values are looked up in the request for each name in tType, then all
    // four arrays are combined into one where clause.
    UIQueryAction tUiQueryAction = new UIQueryAction();
    tOper = tUiQueryAction.getTags(cm, tType);
    tjValue = tUiQueryAction.getValues(cm, tType);
    tConditions = tUiQueryAction.getConditions(cm,tType,tjType,tOper,tjValue);
    System.out.println("====conditions is =====:" + tConditions);
    return tConditions;


  }

  /**@param conditions,查询条件的sql where clause
   * @param currentPage,要获取的数据的当前页
   * @param recordsPerPage，每页多少条数据
   * @return 查询的到的数据
   * @throws Exception 数据库出错时**/
  public PageRecord findByConditions(String conditions,int currentPage,int recordsPerPage) throws Exception
  {
    // The returned PageRecord's result collection holds VsMarkDto objects, which getMarkList casts
    // and groups.
    VsMarkFindByConditionsCommand tVsMarkFindByConditionsCommand= new VsMarkFindByConditionsCommand(conditions,currentPage, recordsPerPage);
    return (PageRecord) tVsMarkFindByConditionsCommand.execute();
  }

  /**查询详细的视签信息
   * @param visaSerialNo -string 视签号码
   * @param visaCode 视签代码**/
  public VsMarkDto findByPrimaryKey(String visaSerialNo, String visaCode)
		  throws Exception {
	  VsMarkFindByPrimaryKeyCommand tVsMarkFindByPrimaryKeyCommand = new
	      VsMarkFindByPrimaryKeyCommand(visaSerialNo, visaCode);
	  return (VsMarkDto) tVsMarkFindByPrimaryKeyCommand.execute();
	} 
  
  /**transMarklist ,将要转移的数据，主要的通过将数据转到vsmarkhis表
   * @param vDto存放要转移的数据*/
  public void transData(List vDto)
      throws Exception {
	  	  
	  // The whole list goes to the command in a single execute call.
	  VsDataTransTransCommand tVsDataTransCommand = new
	      VsDataTransTransCommand(vDto);
	  tVsDataTransCommand.execute();
	}
  
  /** @param vDto 其中的视签状态编码将被转为中文名
   * @return 将视签状态编码转为中文的Dto**/
  public VsMarkDto changVisaStatus(VsMarkDto vDto) throws Exception
  {  	  
	  // The configured status codes are checked in turn and the matching one is replaced by its
	  // Chinese display name on the same DTO, which is also returned; a code matching none of the
	  // four is left unchanged.
	  if(vDto.getVisaStatus().equals(AppConfig.get("sysconst.VISASTATUS.USED")))
	  {
		  vDto.setVisaStatus("已使用");		  
	  }
	  if(vDto.getVisaStatus().equals(AppConfig.get("sysconst.VISASTATUS.LOSE")))
	  {
		  vDto.setVisaStatus("已丢失");		  
	  }  
	  if(vDto.getVisaStatus().equals(AppConfig.get("sysconst.VISASTATUS.ANNUL")))
	  {
		  vDto.setVisaStatus("作废");		  
	  }
	  if(vDto.getVisaStatus().equals(AppConfig.get("sysconst.VISASTATUS.WRITEOFF")))
	  {
		  vDto.setVisaStatus("注销");		  
	  }
	  
	  return vDto;
  }
  
  /**@param conditions 用户输入的查询条件
   * @return 满足所列条件记录的总数
   * VsMarkGetCountCommand 获取满足要求的记录的总数*/
  public Integer getMarkCount(String conditions) throws Exception
  {
	  // The command's result is cast to Integer and returned as is.
	  VsMarkGetCountCommand tVsMarkGetCountCommand = new VsMarkGetCountCommand(conditions);
	  return ((Integer) tVsMarkGetCountCommand.execute());  
  }
  /**@param pr 包涵所有的数据记录，。将查询出来的满足要求 的记录集中的数据保存送到一个专有的大对象列表中，
   * @param pr 方便在界面上显示，同时对列表中的记录分类别的转为中文存放
   * @return 专有的大对象列表*/
  public List getMarkList(PageRecord pr) throws Exception
  {
	  List tUsedMarkList = new ArrayList();   //用来盛载已使用的记录
	  List tLoseMarkList = new ArrayList();
	  List tAnnulMarkList = new ArrayList();
	  List tWriteoffMarkStatuslist = new ArrayList();
	  List tMarkStatuslist = new ArrayList();
	  
	  // Each record is put into the bucket for its configured status code; a record whose status
	  // matches none of the four codes does not reach the output at all.
	  Collection tCollection = pr.getResult();
	  Iterator tIterator = tCollection.iterator();
	  while(tIterator.hasNext())
	  {
		  VsMarkDto p = (VsMarkDto)tIterator.next();
		  if(p.getVisaStatus().equals(AppConfig.get("sysconst.VISASTATUS.USED")))
		  {
			  tUsedMarkList.add(p);			  
		  }
		  if(p.getVisaStatus().equals(AppConfig.get("sysconst.VISASTATUS.LOSE")))
		  {
			  tLoseMarkList.add(p);			  
		  }  
		  if(p.getVisaStatus().equals(AppConfig.get("sysconst.VISASTATUS.ANNUL")))
		  {
			  tAnnulMarkList.add(p);			  
		  }
		  if(p.getVisaStatus().equals(AppConfig.get("sysconst.VISASTATUS.WRITEOFF")))
		  {
			  tWriteoffMarkStatuslist.add(p);				  
		  }
	  }
	  // The bucket order (used, lost, annulled, written off) fixes the order of the blocks in
	  // visaCodeList and therefore the order of ranges in markList.
	  tMarkStatuslist.add(tUsedMarkList);
	  tMarkStatuslist.add(tLoseMarkList);
	  tMarkStatuslist.add(tAnnulMarkList);
	  tMarkStatuslist.add(tWriteoffMarkStatuslist);
	  // Only non-empty buckets are sorted and grouped, because groupVisaCode reads the first
	  // element of whatever it is given.
	  for(int i = 0;i < tMarkStatuslist.size();i++)
	  {
		  if(!((List)tMarkStatuslist.get(i)).isEmpty())
		  {
			 orderSerialNoList((List)tMarkStatuslist.get(i));
		  }
	  }
	  // Skipped when no record matched a known status, since getOrderList also starts from
	  // list.get(0); markList is then returned with whatever earlier calls left in it.
	  if(!visaCodeList.isEmpty())
	  {
		  getOrderList(visaCodeList);
	  }
	  return markList;	 	  
  }
  /**@param statuslist, 状态相同的记录；与第一条记录视签代码相同的加入visaCodeList，
   * 其余的放入changelist中递归处理，最终visaCodeList中的记录按视签代码分组，
   * 各组内仍保持视签号码的升序*/
  private void groupVisaCode(List statuslist)
  {
	   List changelist = new ArrayList();
	   // The first record's visa code is the group key: matching records are appended in their
	   // current serial order and the rest are regrouped recursively. For codes A, B, A, C this
	   // appends A, A, then B, then C, so the recursion depth equals the number of distinct codes.
	   String visaCode = ((VsMarkDto)statuslist.get(0)).getVisaCode();
	   visaCodeList.add(statuslist.get(0));
	   for(int i = 1;i < statuslist.size();i++)
	   {
		   VsMarkDto markdto = new VsMarkDto();
		   markdto = (VsMarkDto)statuslist.get(i);
		   if(markdto.getVisaCode().equals(visaCode))
		   {
			    visaCodeList.add(markdto);
		   }
		   else
		   {
			    changelist.add(markdto);
		   }
	   }
	   if(!changelist.isEmpty())
	   {
		   groupVisaCode(changelist);
	   }   
  }
  
  /**@param templist, 排序按照升序，使得视签号码从较小到较大排列
   * @param serialNoList， 已经按照视签号码的升序排列
   * @param templist， 不空时，将其中的视签状态按照视签号码的升序排列*/
  public void orderSerialNoList(List templist)
  {
	   List serialNoList = new ArrayList();
	   // The records are copied into an array and sorted by an exchange sort that compares serials
	   // parsed as long, so a non-numeric serial throws NumberFormatException. For serials 5, 3,
	   // 4: i=0 swaps 5 and 3 giving 3, 5, 4; i=1 swaps 5 and 4 giving 3, 4, 5.
	   VsMarkDto[] arrMarkdto = new VsMarkDto[templist.size()];
	   for(int i = 0;i < templist.size(); i++)
	   {
		   arrMarkdto[i] = (VsMarkDto)templist.get(i);
	   }
	   
       //对数组中元素从小到大排序		   		   
       for(int i = 0;i < arrMarkdto.length; i++)
	   {
    	   for(int j = i + 1;j < arrMarkdto.length;j++)
		   {
    		   if(Long.parseLong(arrMarkdto[i].getVisaSerialNo()) > Long.parseLong(arrMarkdto[j].getVisaSerialNo()))
			      {
    			       VsMarkDto temp = new VsMarkDto();
    			       temp = arrMarkdto[i];
    			       arrMarkdto[i] = arrMarkdto[j];
    			       arrMarkdto[j] = temp;
			      }
		   }
	   }
       for(int i = 0;i < arrMarkdto.length;i++)
       {
    	   serialNoList.add(arrMarkdto[i]);
       }     
	   // From getMarkList this list is never empty; the check keeps an empty input from reaching
	   // groupVisaCode.
	   if(!serialNoList.isEmpty())
	   {
		   groupVisaCode(serialNoList);
	   }
  }
  
  /**@param list 存放视签编码分类的视签号码信息
   * @param list 将视签号码连续的编码分开存放***/
  public void getOrderList(List list)
      throws Exception {

    String startSerialNo = "";
    String endSerialNo = "";
    String visaCode = "";
    String visaStatus = "";

    // The first record opens a range. Each later record extends it only if its serial is exactly
    // one more than the current end and its status and code are the same; otherwise the open range
    // is saved and a new one starts. For A/0001, A/0002 and A/0004 with one status this gives
    // 0001–0002 and 0004–0004, keeping the original zero-padded strings.
    VsMarkDto vsmarkDto = changVisaStatus((VsMarkDto)list.get(0));// 处理第一个Dto,作为递增的起点

    visaCode = vsmarkDto.getVisaCode();
    startSerialNo = vsmarkDto.getVisaSerialNo();
    endSerialNo = vsmarkDto.getVisaSerialNo();
    visaStatus = vsmarkDto.getVisaStatus();

    for (int j = 1; j < list.size(); j++) {
     VsMarkDto vsMarkDto = changVisaStatus((VsMarkDto) list.get(j));
    
      if (Long.parseLong(endSerialNo)==(Long.parseLong(vsMarkDto.getVisaSerialNo()) - 1) &&
          visaStatus.equals(vsMarkDto.getVisaStatus()) &&
          visaCode.equals(vsMarkDto.getVisaCode())) {
        endSerialNo = vsMarkDto.getVisaSerialNo();// 循环结束后endSerialNo为最大号码

      }
      else {
         
        MarkTranDataDto markTranDataDto = new MarkTranDataDto();

        markTranDataDto.setVisaCode(visaCode);
        markTranDataDto.setStartSerialNo(startSerialNo);
        markTranDataDto.setEndSerialNo(endSerialNo);
        markTranDataDto.setVisaStatus(visaStatus);

        markList.add(markTranDataDto);

        visaCode = vsMarkDto.getVisaCode();
        startSerialNo = vsMarkDto.getVisaSerialNo();
        endSerialNo = vsMarkDto.getVisaSerialNo();
        visaStatus = vsMarkDto.getVisaStatus();

      }

    }

    // The range still open when the loop ends is saved here; a one-record list yields a single
    // range whose start and end are equal.
    MarkTranDataDto markTranDataDto = new MarkTranDataDto();

    markTranDataDto.setVisaCode(visaCode);
    markTranDataDto.setStartSerialNo(startSerialNo);
    markTranDataDto.setEndSerialNo(endSerialNo);
    markTranDataDto.setVisaStatus(visaStatus);
    markList.add(markTranDataDto);
  }
  
  /**@param cm ，httpservletrequest
   * @return 将要转移的视签号码列表**/
  public List getTransDataList(HttpServletRequest cm) throws Exception
  {
	 List tTransDataList = new ArrayList();
	 
	 // Rows with an empty startSerialNo are dropped, and the remaining start/end pairs are packed
	 // from index 0 into tStartNo and tEndNo.
	 String[] tStartSerialNo = cm.getParameterValues("startSerialNo");
     String[] tEndSerialNo = cm.getParameterValues("endSerialNo");
     String[] tVisaCode = cm.getParameterValues("visaCode");
     
     String[] tStartNo = new String[tVisaCode.length];//视签起始号码
     String[] tEndNo = new String[tVisaCode.length];//视签终止号码
     
     int k = 0;
     int m = 0;
     for(m = 0;m < tStartSerialNo.length;m++)
     {
    	 if(!tStartSerialNo[m].equals(""))
    	 {
    		 tStartNo[k] = tStartSerialNo[m];  
    		 tEndNo[k] =  tEndSerialNo[m];
    	     k++;
    	 }
     }
     //逐个号码查出视签信息，转为vsmarkhisdto对象的列表返回给controller
     for(int i = 1;i < tVisaCode.length;i++)
     {
   	     // count is end minus start, and j runs from 0 to count inclusive: a range from 0100 to
   	     // 0102 gives count 2 and looks up 0100, 0101 and 0102.
   	     int count = (int)(Long.parseLong(tEndNo[i - 1]) - Long.parseLong(tStartNo[i - 1]));
     for(int j = 0;j <=count;j++)
     {
   	     String serialNo = getVisaCode(tStartNo[i - 1],j);
   	     //获取一个满足条件的视签号码的完好信息
   	     VsMarkDto tVsMarkDto = findByPrimaryKey(serialNo,tVisaCode[i]);
   	  
   	     //将vsmarkdto对象，转换为vsmarhistdto对象，vsmarkhistdto对象可以直接填给vsmarkhis表对象
   	 
   	     VsMarkHisDto vsMarkHisDto = new  VsMarkHisDto(); 
   		 // Each looked-up VsMarkDto is copied field by field into a new VsMarkHisDto.
   		 vsMarkHisDto.setVisaPre(tVsMarkDto.getVisaPre());
   	     vsMarkHisDto.setVisaSerialNo(tVsMarkDto.getVisaSerialNo());
   	     vsMarkHisDto.setVisaCode(tVsMarkDto.getVisaCode());	
   	     vsMarkHisDto.setVisaCode(tVsMarkDto.getVisaCode());
   	     vsMarkHisDto.setVisaName(tVsMarkDto.getVisaName());
   	     vsMarkHisDto.setPressBatchNo(tVsMarkDto.getPressBatchNo());
   	     vsMarkHisDto.setBusinessNo(tVsMarkDto.getBusinessNo());
   	     vsMarkHisDto.setVisaAmount(tVsMarkDto.getVisaAmount());
   	     vsMarkHisDto.setUseDate(tVsMarkDto.getUseDate());
   	     vsMarkHisDto.setUserType(tVsMarkDto.getUserType());
   	     vsMarkHisDto.setUserCode(tVsMarkDto.getUserCode());
   	     vsMarkHisDto.setUserName(tVsMarkDto.getUserName());
   	     vsMarkHisDto.setVisaStatus(tVsMarkDto.getVisaStatus());
   	     vsMarkHisDto.setProvideTimes(tVsMarkDto.getProvideTimes());
   	     vsMarkHisDto.setRecycleTimes(tVsMarkDto.getRecycleTimes());
   	     vsMarkHisDto.setVerifiedCancelFlag(tVsMarkDto.getVerifiedCancelFlag());
   	     vsMarkHisDto.setRemark(tVsMarkDto.getRemark());
   	     vsMarkHisDto.setFlag(tVsMarkDto.getFlag());
   	    
   	     tTransDataList.add(vsMarkHisDto);
     }
     }

	 return tTransDataList;
  }   

  /**@param startTransNo 要转移的数据的起始号码
   * @param tempInt 递增数目
   * @return  返回递增出的一个新的视签号码，左侧补零至起始号码的长度**/
  public String getVisaCode(String startTransNo,int tempInt)
  {
	 // The offset is added to the numeric value, and the result is left-padded with zeros to the
	 // starting string's length: "00098" plus 3 gives "00101". If the sum has more digits than the
	 // start, no padding is added and the result is longer: "99" plus 1 gives "100".
	 String visaCode = ""; 
	 String tempSerialNo = Long.toString((Long.parseLong(startTransNo) + tempInt));
	 int startLenght = startTransNo.length();
	 int finalLenght = startLenght - tempSerialNo.length();
	 for(int i = 1;i <= finalLenght;i++)
	 {
		 visaCode += "0";		 
	 }
	 visaCode += tempSerialNo;
	 return visaCode;  	  
  }
 
}
