/*
 * Servlet whose init builds a Quartz scheduler from StdSchedulerFactory and registers two daily
 * cron jobs in group visagroup, VisaJob at 01:00 and EcardJob at midnight. destroy shuts that
 * scheduler down when the container unloads the servlet.
 */
package com.sylarix.visa.quartz;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.quartz.CronTrigger;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerFactory;
import org.quartz.impl.StdSchedulerFactory;

public class VisaTrigger extends HttpServlet {

	private Scheduler sched;
	
	@Override
	public void init() throws ServletException {
	super.init();
	// All startup errors are caught and printed inside initRun, so the servlet still loads even if
	// no jobs get scheduled.
	initRun();
    }

	@Override
	public void destroy() {
		try {
			if (sched != null) {
				sched.shutdown();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.destroy();
	}

	public void initRun(){
        try {  
        	System.out.println("初始化调度器................");
            SchedulerFactory sf = new StdSchedulerFactory();
	        sched = sf.getScheduler();
	        /**应用定时任务类 */
	        JobDetail job = new JobDetail("visajob","visagroup", VisaJob.class);
	        JobDetail job1 = new JobDetail("ecardjob","visagroup", EcardJob.class); 
	        /** visajob 每天 1:00 运行，ecardjob 每天 0:00 运行 */
	        CronTrigger trigger = new CronTrigger("visajob", "visagroup", "0 0 1 * * ?");
	        CronTrigger trigger1 = new CronTrigger("ecardjob", "visagroup", "0 0 0 * * ?");
	        // The scheduler is started before the jobs are added, and each trigger then fires at
	        // its next cron time.
	        if (!sched.isStarted()) {  
                sched.start();  
        	}
            System.out.println( "启动作业.......................");   
	        sched.scheduleJob(job,trigger);  
	        sched.scheduleJob(job1,trigger1);  
       } catch (Exception e) {
    	   e.printStackTrace();
       }
	}
}
