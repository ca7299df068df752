/*
 * Merges visa mark records into runs of consecutive serial numbers that share one status, and
 * returns those runs as MarkTranDataDto ranges. Each public query method builds a
 * find-by-conditions command for a visa code, executes it, and passes the resulting list to one of
 * four grouping methods. The grouping methods all run the same algorithm and differ only in the
 * DTO type they cast to. Every grouping call appends to the instance-level markList, and each
 * query returns that same list.
 */
package com.sylarix.visa.ui.control.action;

import com.sylarix.visa.dto.custom.MarkTranDataDto;
import com.sylarix.visa.dto.domain.VsMarkDto;
import com.sylarix.visa.dto.domain.VsUnUsedMarkDto;
import com.sylarix.visa.ui.model.VsMarkFindByConditionsCommand;
import com.sylarix.visa.ui.model.VsUnUsedMarkFindByConditionsCommand;

import java.util.ArrayList;
import java.util.List;

public class UIVsMarkStatusSerialNoQueryAction {
	
	/**
	 * Shared output of every grouping method. Nothing here clears it, so a second query on the
	 * same instance returns the earlier ranges followed by the new ones.
	 */
	private List markList = new ArrayList();
	
	private List noUseMarkList = new ArrayList();
	
	/**
	 * Runs only the VsMarkDto query, so the returned list holds ranges built from VsMarkDto
	 * records.
	 */
	public List noUsefindByConditions(String visaCode) throws Exception{
		VsMarkFindByConditionsCommand vsMarkFindByConditionsCommand = new VsMarkFindByConditionsCommand(visaCode);
		
		this.getOrderListNoUse((List)vsMarkFindByConditionsCommand.execute());
		
		return this.markList;
	}
	
	/**
	 * Runs two queries in a fixed order against the same markList. The unused-mark ranges
	 * therefore come first and the mark ranges follow. A status run is never merged across the two
	 * result sets, because each grouping call starts a fresh range.
	 */
	public List callBackfindByConditions(String visaCode) throws Exception{
		VsUnUsedMarkFindByConditionsCommand unUsedMarkFindByConditionsCommand =  new VsUnUsedMarkFindByConditionsCommand(visaCode);
		
		this.getOrderListCallBack((List)unUsedMarkFindByConditionsCommand.execute());
		
		VsMarkFindByConditionsCommand vsMarkFindByConditionsCommand = new VsMarkFindByConditionsCommand(visaCode);
		
		this.getOrderListNoUse((List)vsMarkFindByConditionsCommand.execute());
		
		return this.markList;
	}
	
	/**
	 * Groups the unused-mark query result. The grouping is the same as in usefindByConditions;
	 * only the called method name differs.
	 */
	public List providefindByConditions(String visaCode) throws Exception{
		VsUnUsedMarkFindByConditionsCommand unUsedMarkFindByConditionsCommand =  new VsUnUsedMarkFindByConditionsCommand(visaCode);
				
		this.getOrderListProvide((List)unUsedMarkFindByConditionsCommand.execute());
				
		return this.markList;
	}
	
	public List usefindByConditions(String visaCode) throws Exception{
		VsUnUsedMarkFindByConditionsCommand unUsedMarkFindByConditionsCommand =  new VsUnUsedMarkFindByConditionsCommand(visaCode);
				
		this.getOrderListUse((List)unUsedMarkFindByConditionsCommand.execute());
				
		return this.markList;
	}

	
	/**
	 * Walks the list in its given order and keeps one open range (code, start, end, status).
	 * Example: serials 100,101,102 with status A, then 104 A, then 105 B give three ranges:
	 * 100-102 A, 104-104 A and 105-105 B. Only neighbours in the list are compared, so an
	 * unordered input such as 101,100 yields two one-element ranges.
	 */
	public void getOrderListNoUse(List list) throws Exception {
		String startSerialNo = "";
		String endSerialNo = "";
		String visaCode = "";
		String visaStatus = "";
		
		// An empty list adds nothing and leaves markList unchanged.
		if(!list.isEmpty()){
			VsMarkDto vsmarkDto =(VsMarkDto)list.get(0);
			
			 visaCode =vsmarkDto.getVisaCode();
			 startSerialNo = vsmarkDto.getVisaSerialNo();
			 endSerialNo = vsmarkDto.getVisaSerialNo();
			 visaStatus = vsmarkDto.getVisaStatus();
			 
			 // Starts at index 1 because element 0 has already seeded the open range.
			 for(int j=1;j<list.size();j++){
				VsMarkDto  vsMarkDto=(VsMarkDto)list.get(j);
				
				if(visaStatus.equals(vsMarkDto.getVisaStatus())){
					// Adjacency is tested numerically, so "099" and "100" join one range, while
					// endSerialNo keeps the record's original string. A serial that is not a valid
					// long throws NumberFormatException, and the ranges already added stay in
					// markList.
					if(Long.parseLong(endSerialNo)==Long.parseLong(vsMarkDto.getVisaSerialNo())-1){
						endSerialNo = vsMarkDto.getVisaSerialNo();
						
					}else{
						//流水号不连续一部分已经好了
						MarkTranDataDto markTranDataDto = new MarkTranDataDto();
						
						markTranDataDto.setVisaCode(visaCode);
						markTranDataDto.setStartSerialNo(startSerialNo);
						markTranDataDto.setEndSerialNo(endSerialNo);
						markTranDataDto.setVisaStatus(visaStatus);
						
						markList.add(markTranDataDto);
						
						// The new range takes its visa code from the record that broke the run.
						// Within a run only the status and serial are compared, never the code.
						visaCode = vsMarkDto.getVisaCode();
						startSerialNo = vsMarkDto.getVisaSerialNo();
						endSerialNo = vsMarkDto.getVisaSerialNo();
						visaStatus = vsMarkDto.getVisaStatus();
					}
				}else{
					//遇到状态变化，流水号一部分也好了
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
			
			 //循环一次就得把最后一个已连续的签证给添加进去
			MarkTranDataDto markTranDataDto = new MarkTranDataDto();
			
			// Flushes the range still open after the loop. This runs even for a one-element list,
			// which yields a single range whose start equals its end.
			markTranDataDto.setVisaCode(visaCode);
			markTranDataDto.setStartSerialNo(startSerialNo);
			markTranDataDto.setEndSerialNo(endSerialNo);
			markTranDataDto.setVisaStatus(visaStatus);
			
			markList.add(markTranDataDto);
		}
	}
	
	/**
	 * Same grouping as getOrderListNoUse but over VsUnUsedMarkDto. An element of another type
	 * fails the cast with ClassCastException.
	 */
	public void getOrderListCallBack(List list) throws Exception{
		String startSerialNo = "";
		String endSerialNo = "";
		String visaCode = "";
		String visaStatus = "";
		
		if(!list.isEmpty()){
			// Element 0 seeds the open range, as in getOrderListNoUse.
			VsUnUsedMarkDto vsmarkDto =(VsUnUsedMarkDto)list.get(0);
			
			 visaCode =vsmarkDto.getVisaCode();
			 startSerialNo = vsmarkDto.getVisaSerialNo();
			 endSerialNo = vsmarkDto.getVisaSerialNo();
			 visaStatus = vsmarkDto.getVisaStatus();
			 
			 for(int j=1;j<list.size();j++){
				VsUnUsedMarkDto  vsMarkDto=(VsUnUsedMarkDto)list.get(j);
				
				if(visaStatus.equals(vsMarkDto.getVisaStatus())){
					// A step of exactly +1 extends the range. A repeated serial or a descending
					// serial closes it, even when the status is unchanged.
					if(Long.parseLong(endSerialNo)==Long.parseLong(vsMarkDto.getVisaSerialNo())-1){
						endSerialNo = vsMarkDto.getVisaSerialNo();
						
					}else{
						//流水号不连续一部分已经好了
						MarkTranDataDto markTranDataDto = new MarkTranDataDto();
						
						markTranDataDto.setVisaCode(visaCode);
						markTranDataDto.setStartSerialNo(startSerialNo);
						markTranDataDto.setEndSerialNo(endSerialNo);
						markTranDataDto.setVisaStatus(visaStatus);
						
						markList.add(markTranDataDto);
						
						// Resets the open range to the current record, so a gap such as 10
						// followed by 15 starts a new range at 15.
						visaCode = vsMarkDto.getVisaCode();
						startSerialNo = vsMarkDto.getVisaSerialNo();
						endSerialNo = vsMarkDto.getVisaSerialNo();
						visaStatus = vsMarkDto.getVisaStatus();
					}
				}else{
					//遇到状态变化，流水号一部分也好了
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
			
			 //循环一次就得把最后一个已连续的签证给添加进去
			MarkTranDataDto markTranDataDto = new MarkTranDataDto();
			
			// Emits the last open range, which the loop never flushes itself.
			markTranDataDto.setVisaCode(visaCode);
			markTranDataDto.setStartSerialNo(startSerialNo);
			markTranDataDto.setEndSerialNo(endSerialNo);
			markTranDataDto.setVisaStatus(visaStatus);
			
			markList.add(markTranDataDto);
		}
	}
	
	
/**
 * Algorithm identical to getOrderListCallBack, applied to the result of providefindByConditions.
 */
public void getOrderListProvide(List list) throws Exception{
	String startSerialNo = "";
	String endSerialNo = "";
	String visaCode = "";
	String visaStatus = "";
	
	
	// An empty result adds no range.
	if(!list.isEmpty()){
		
		VsUnUsedMarkDto vsmarkDto =(VsUnUsedMarkDto)list.get(0);
		
		 visaCode =vsmarkDto.getVisaCode();
		 startSerialNo = vsmarkDto.getVisaSerialNo();
		 endSerialNo = vsmarkDto.getVisaSerialNo();
		 visaStatus = vsmarkDto.getVisaStatus();
		 
		 for(int j=1;j<list.size();j++){
			VsUnUsedMarkDto  vsMarkDto=(VsUnUsedMarkDto)list.get(j);
			
			if(visaStatus.equals(vsMarkDto.getVisaStatus())){
				// Compares the parsed end serial with the next serial minus one. Parsing happens
				// on every comparison, so malformed input fails at the first record that reaches
				// this test.
				if(Long.parseLong(endSerialNo)==Long.parseLong(vsMarkDto.getVisaSerialNo())-1){
					endSerialNo = vsMarkDto.getVisaSerialNo();
					
				}else{
					//流水号不连续一部分已经好了
					MarkTranDataDto markTranDataDto = new MarkTranDataDto();
					
					markTranDataDto.setVisaCode(visaCode);
					markTranDataDto.setStartSerialNo(startSerialNo);
					markTranDataDto.setEndSerialNo(endSerialNo);
					markTranDataDto.setVisaStatus(visaStatus);
					
					markList.add(markTranDataDto);
					
					// Starts a new range from the record that broke continuity.
					visaCode = vsMarkDto.getVisaCode();
					startSerialNo = vsMarkDto.getVisaSerialNo();
					endSerialNo = vsMarkDto.getVisaSerialNo();
					visaStatus = vsMarkDto.getVisaStatus();
				}
			}else{
				//遇到状态变化，流水号一部分也好了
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
		
		 //循环一次就得把最后一个已连续的签证给添加进去
		MarkTranDataDto markTranDataDto = new MarkTranDataDto();
		
		// Adds the final open range after the loop ends.
		markTranDataDto.setVisaCode(visaCode);
		markTranDataDto.setStartSerialNo(startSerialNo);
		markTranDataDto.setEndSerialNo(endSerialNo);
		markTranDataDto.setVisaStatus(visaStatus);
		
		markList.add(markTranDataDto);
	}
}

/**
 * Algorithm identical to getOrderListProvide, applied to the result of usefindByConditions.
 */
public void getOrderListUse(List list) throws Exception{
	String startSerialNo = "";
	String endSerialNo = "";
	String visaCode = "";
	String visaStatus = "";
	
	// An empty list leaves markList unchanged.
	if(!list.isEmpty()){
		VsUnUsedMarkDto vsmarkDto =(VsUnUsedMarkDto)list.get(0);
		
		 visaCode =vsmarkDto.getVisaCode();
		 startSerialNo = vsmarkDto.getVisaSerialNo();
		 endSerialNo = vsmarkDto.getVisaSerialNo();
		 visaStatus = vsmarkDto.getVisaStatus();
		 
		 for(int j=1;j<list.size();j++){
			VsUnUsedMarkDto  vsMarkDto=(VsUnUsedMarkDto)list.get(j);
			
			if(visaStatus.equals(vsMarkDto.getVisaStatus())){
				// A matching status plus a serial exactly one higher extends the current range's
				// end.
				if(Long.parseLong(endSerialNo)==Long.parseLong(vsMarkDto.getVisaSerialNo())-1){
					endSerialNo = vsMarkDto.getVisaSerialNo();
					
				}else{
					//流水号不连续一部分已经好了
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
			}else{
				//遇到状态变化，流水号一部分也好了
				MarkTranDataDto markTranDataDto = new MarkTranDataDto();
				
				// A status change closes the current range even when the serials are contiguous.
				// For example, 7 A followed by 8 B gives two ranges.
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
		
		 //循环一次就得把最后一个已连续的签证给添加进去
		MarkTranDataDto markTranDataDto = new MarkTranDataDto();
		
		// Appends the remaining range, so a non-empty input always contributes at least one entry.
		markTranDataDto.setVisaCode(visaCode);
		markTranDataDto.setStartSerialNo(startSerialNo);
		markTranDataDto.setEndSerialNo(endSerialNo);
		markTranDataDto.setVisaStatus(visaStatus);
		
		markList.add(markTranDataDto);
	}
}
	
}
