/*
 * Quartz job that calls EcardImportAction.updateErrornum with "0", which the log text describes as
 * unlocking locked e-cards. It prints timestamps and the number of rows changed.
 */
package com.sylarix.visa.quartz;

import com.sylarix.visa.dto.domain.EcardImportDto;
import com.sylarix.visa.ui.control.action.EcardImportAction;
import com.sylarix.visa.ui.control.action.UIVsProvideAction;
import com.sylarix.visa.utility.pub.DateTool;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class EcardJob implements Job {

	public void execute(JobExecutionContext context) throws JobExecutionException { 
		System.out.println("对E通卡已被锁定进行解锁-------------"+DateTool.getNowTime("HH:mm:ss"));
		UIVsProvideAction action=new UIVsProvideAction();
		EcardImportAction ecardaction=new EcardImportAction();
		try {  
			   EcardImportDto dto=new EcardImportDto();
			   // The returned count is logged as rows unlocked, and any exception is printed and
			   // swallowed, so Quartz sees a normal finish.
			   int rownum=ecardaction.updateErrornum("0");
			   System.out.println("解锁完成，已解锁-------------"+rownum+"条"+DateTool.getNowTime("HH:mm:ss"));
		       } catch (Exception e) {
			       e.printStackTrace();
		       }
	}  
}
