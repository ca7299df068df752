/*
 * Holds only a static logger for the class; it contains no query logic.
 */
package com.sylarix.visa.ui.control.viewhelper;

import com.sylarix.sysframework.log.Logger;

public class MarkQueryViewHelper {
	
	public static Logger logger = Logger.getLogger(MarkQueryViewHelper.class);
}
