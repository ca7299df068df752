package com.sylarix.visa.utility.ui.control.action;

import com.sylarix.sysframework.common.datatype.DateTime;

import java.text.SimpleDateFormat;

/**
 * Formats values for the views.
 */
public class UIFormatAction {
    /**
     * The date as "yyyy-MM-dd"; an empty or absent date gives "".
     */
    public static String formatDate(DateTime dateTime) {
        if (dateTime == null || dateTime.isEmpty()) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(dateTime);
    }
}
