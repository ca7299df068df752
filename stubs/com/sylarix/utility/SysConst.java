/*
 * Stand-in for the maker's older framework (com.sylarix.utility): reads the program's settings.
 */
package com.sylarix.utility;

import com.sylarix.sysframework.reference.AppConfig;

public class SysConst {
    public static String getProperty(String key) {
        return AppConfig.get(key);
    }
}
