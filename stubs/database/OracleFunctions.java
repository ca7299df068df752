/*
 * Stand-in for functions of the Oracle database the program ran on, for H2: the schema script
 * declares each as an alias of a method here.
 */
package database;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class OracleFunctions {
    /**
     * SYLARIX_to_date(text, format): the text read as a date in an Oracle format such as
     * 'yyyy-mm-dd' or 'yyyy-mm-dd hh24:mi:ss'; null for null text.
     */
    public static Timestamp toDate(String text, String format) throws Exception {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        String pattern = format.toLowerCase().replace("hh24", "HH").replace("mi", "§")
                .replace("mm", "MM").replace("§", "mm");
        SimpleDateFormat parser = new SimpleDateFormat(pattern);
        parser.setLenient(false);
        return new Timestamp(parser.parse(text.trim()).getTime());
    }
}
