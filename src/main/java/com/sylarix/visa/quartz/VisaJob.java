/*
 * Quartz job that passes today's date, formatted yyyy/MM/dd, to UIVsProvideAction.findThread,
 * which the log text describes as resetting payment cards past their payment period.
 */
package com.sylarix.visa.quartz;

import com.sylarix.visa.ui.control.action.UIVsProvideAction;
import com.sylarix.visa.utility.pub.DateTool;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class VisaJob implements Job {

	public void execute(JobExecutionContext context) throws JobExecutionException { 
		System.out.println("对缴费过期的缴费卡进行重置-------------"+DateTool.getNowTime("HH:mm:ss"));
		UIVsProvideAction threadaction=new UIVsProvideAction();
		try { 
			    String payenddate = DateTool.getNowTime("yyyy/MM/dd");
				threadaction.findThread(payenddate);
			    System.out.println("对缴费过期的缴费卡进行重置完成-------------"+DateTool.getNowTime("HH:mm:ss"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}  
}
