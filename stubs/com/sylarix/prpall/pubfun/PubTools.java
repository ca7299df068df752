/*
 * Stand-in for the policy system's public tools (prpall): day arithmetic.
 */
package com.sylarix.prpall.pubfun;

import com.sylarix.utility.string.Date;

public class PubTools {
    /**
     * Days from the first date (plus its hour) to the second (plus its hour), rounded to whole days.
     */
    public static int getDiffDay(Date from, int fromHour, Date to, int toHour) {
        long millis = to.getDate().getTime() + toHour * 3600000L - from.getDate().getTime() - fromHour * 3600000L;
        return (int) Math.round(millis / 86400000.0);
    }
}
