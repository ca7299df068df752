/*
 * Prepares print-storage records for its pages and for the check step. StorageView sets request
 * attributes "title" and "updateType" from the edit type, whether a checker is recorded and the
 * paid flag. VsCodeDtoToVsStorageDto seeds a new record from a visa code DTO and the session's
 * company. ToDtoList and vsStorageDtoToDtoList stamp the logged-in user as checker, and ToDtoList
 * rejects records that already have a checker.
 */
package com.sylarix.visa.ui.control.viewhelper;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.visa.dto.domain.VsCodeDto;
import com.sylarix.visa.dto.domain.VsStorageDto;
import com.sylarix.visa.ui.control.action.UIVsStorageAction;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class VsStorageViewHelper{

	public VsStorageViewHelper() {
	}
	//函数说明：从VsStorageDto里面得出进入入库录入、修改等页面里面所显示的名称
	public void StorageView(HttpServletRequest httpServletRequest,String EditType,VsStorageDto vsStorageDto) throws Exception{

		// EditType must be non-null, and paidFlag must be non-null whenever it is compared. An
		// edit type outside the ones tested sets no attributes. "show", "approve" and "delete" set
		// only the title, leaving updateType unset.
		HttpSession session = httpServletRequest.getSession();
		
		//如果是入库录入的话
		if(EditType.equals("input"))
		{
			// Only the input case writes to the DTO itself, stamping the session user as operator.
			vsStorageDto.setOperatorCode((String)session.getAttribute("userCode"));
			httpServletRequest.setAttribute("title","印刷入库录入");
			httpServletRequest.setAttribute("updateType","1");
		}
		if(EditType.equals("update"))
		{
			//如果复核人不为空则显示（未结付，已复核）字样，否则按结付标志显示是否已结付。
			if((vsStorageDto.getCheckerCode()!=null)&&(vsStorageDto.getCheckerCode().length()!=0))
			{
				httpServletRequest.setAttribute("updateType","3");
				httpServletRequest.setAttribute("title","印刷入库修改(未结付，已复核)");
			}
			else
			{
				if(vsStorageDto.getPaidFlag().equals("1"))
				{
					httpServletRequest.setAttribute("updateType","2");
					httpServletRequest.setAttribute("title","印刷入库修改(已结付，未复核)");
				}
				else
				{
					httpServletRequest.setAttribute("updateType","1");
					httpServletRequest.setAttribute("title","印刷入库修改(未结付，未复核)");
				}
			}
		}
		//显示、复核或者删除的情况
		if(EditType.equals("show")||EditType.equals("approve")||EditType.equals("delete"))
		{
			//根据复核人是否为空及结付标志显示复核、结付状态。
			if((vsStorageDto.getCheckerCode()!=null)&&(vsStorageDto.getCheckerCode().length()!=0))
			{
				if(vsStorageDto.getPaidFlag().equals("1"))
				{
					httpServletRequest.setAttribute("title","(已结付，已复核)");
				}
				else
				{
					httpServletRequest.setAttribute("title","(未结付，已复核)");
				}
			}
			else
			{
				if(vsStorageDto.getPaidFlag().equals("1"))
				{
					httpServletRequest.setAttribute("title","(已结付，未复核)");
				}
				else
				{
					httpServletRequest.setAttribute("title","(未结付，未复核)");
				}
			}
		}
		
	}
	public VsStorageDto VsCodeDtoToVsStorageDto(HttpServletRequest httpServletRequest, 
			VsCodeDto vsCodeDto) throws Exception {
				
		// Copies only the visa code, name, kind and unit; the company comes from the session and
		// all other fields keep the DTO's defaults.
		HttpSession session = httpServletRequest.getSession();
		VsStorageDto vsStorageDto = new VsStorageDto();

		vsStorageDto.setVisaCode(vsCodeDto.getVisaCode());
		vsStorageDto.setVisaName(vsCodeDto.getVisaName());
		vsStorageDto.setVisaKind(vsCodeDto.getVisaKind());
		vsStorageDto.setCalcUnit(vsCodeDto.getCalcUnit());
		vsStorageDto.setComCode((String)session.getAttribute("comCode"));
		vsStorageDto.setComName((String)session.getAttribute("comName"));

		return vsStorageDto;
	}
	
	/** 本函数目的：获取页面中前台传递过来的参数并转变为DTO的集合。
     * @param visaCode[],pressBatchNo[] 
     * @param httpServletRequest HttpServletRequest
     * @return VsStorageDto集合
     * @throws UserException
     * @throws Exception
     */
    public Collection ToDtoList(String visaCode[],String pressBatchNo[] ,HttpServletRequest httpServletRequest)
                                                                                 throws
       UserException, Exception {
     	// Walks the shorter of the two key arrays, so with 3 visa codes and 2 batch numbers only 2
     	// records are loaded. Finding any record that already has a checker throws UserException
     	// at once, so no partial list is returned.
     	HttpSession session = httpServletRequest.getSession();

     	Collection vsStorageDtoList = new ArrayList();

     	UIVsStorageAction uiVsStorageAction = new UIVsStorageAction();

     	int i=0;
 
         for(i=0;(i < visaCode.length)&&(i<pressBatchNo.length);i++)
           {
	          VsStorageDto vsStorageDto = new VsStorageDto();
	          // The record loaded by key replaces the blank DTO made on the line above.
	          vsStorageDto = uiVsStorageAction.findByPrimaryKey(visaCode[i],pressBatchNo[i]);
	          if(vsStorageDto.getCheckerCode() != null && vsStorageDto.getCheckerCode().length() > 0)
	          {
		          throw new UserException(-98, -1200, "BLStorageAction", "单证类型代码为：" + vsStorageDto.getVisaCode() +
		                                  "批次为：" + vsStorageDto.getPressBatchNo() + "的记录已复核！");
	          }
	          // Checker type "1" plus the session user's code and name mark the record as checked
	          // by the current user.
	          vsStorageDto.setCheckerType("1");
	          vsStorageDto.setCheckerCode((String) session.getAttribute("userCode"));
	          vsStorageDto.setCheckerName((String) session.getAttribute("userName"));
	          vsStorageDtoList.add(vsStorageDto);
           }
               return vsStorageDtoList;

     }
     
     public Collection vsStorageDtoToDtoList(VsStorageDto vsStorageDto ,HttpServletRequest httpServletRequest)
     throws UserException, Exception {
     	// Stamps the given DTO in place without testing for an existing checker, then returns it
     	// as the only element of a new list.
     	HttpSession session = httpServletRequest.getSession();
     	Collection vsStorageDtoList = new ArrayList();
     	UIVsStorageAction uiVsStorageAction = new UIVsStorageAction();  
        vsStorageDto.setCheckerType("1");
        vsStorageDto.setCheckerCode((String) session.getAttribute("userCode"));
        vsStorageDto.setCheckerName((String) session.getAttribute("userName"));
        vsStorageDtoList.add(vsStorageDto);     	
     	return vsStorageDtoList;
     }     
}
