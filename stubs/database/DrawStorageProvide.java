/*
 * Stand-in for the Oracle database procedure VISA_DRAWSTORAGEPROVIDE.pro_DRAWSTORAGEPROVIDE, for
 * H2: the schema script declares its alias. The procedure takes the visa code, visa name, company
 * and the statistics period (yyyy-MM-dd) and returns, in its sixth (OUT) parameter, a cursor of
 * the company's stock-ins and provides of the period, which DBStorageProvide reads.
 *
 * H2 answers OUT parameter n of a CALL with column n of the first row the method returns: the
 * five IN values, then the cursor as a JAVA_OBJECT (the sixth argument is that OUT parameter,
 * null). The cursor is handed over in-process by the JavaObjectSerializer below, which this class
 * makes H2's serializer in the JVM when it loads (other Java objects it serializes as H2 does).
 */
package database;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.h2.api.JavaObjectSerializer;
import org.h2.tools.SimpleResultSet;
import org.h2.util.JdbcUtils;

public class DrawStorageProvide {
    static {
        JdbcUtils.serializer = new CursorSerializer();
    }

    /**
     * The rows, ordered by visa code and date: each approved stock-in (VsStorage) of the company
     * (flag "1", text "入库", user the checker) and each provide (VsProvide) by the company (flag "2",
     * text "发放", user the accepter), with the visa code and name, the date, the stored or provided
     * quantity and serial range. An empty visa code, name, company or date leaves that filter out;
     * the name matches in part.
     */
    public static ResultSet proDrawStorageProvide(Connection conn, String visaCode, String visaName,
            String comCode, String statStartDate, String statEndDate, Object cursor) throws SQLException {
        SimpleResultSet result = new SimpleResultSet();
        result.addColumn("VISACODE", Types.VARCHAR, 255, 0);
        result.addColumn("VISANAME", Types.VARCHAR, 255, 0);
        result.addColumn("COMCODE", Types.VARCHAR, 255, 0);
        result.addColumn("STATSTARTDATE", Types.VARCHAR, 255, 0);
        result.addColumn("STATENDDATE", Types.VARCHAR, 255, 0);
        result.addColumn("CURSOR", Types.JAVA_OBJECT, 0, 0);
        if ("jdbc:columnlist:connection".equals(conn.getMetaData().getURL())) {
            return result;
        }
        String filter = " AND (? IS NULL OR VisaCode = ?) AND (? IS NULL OR VisaName LIKE '%' || ? || '%')"
                + " AND (? IS NULL OR COMPANY = ?) AND (? IS NULL OR DAY >= SYLARIX_to_date(?, 'yyyy-mm-dd'))"
                + " AND (? IS NULL OR DAY < SYLARIX_to_date(?, 'yyyy-mm-dd') + 1)";
        String sql = "SELECT VisaCode, VisaName, InputDate AS DrawDate, StorageQuantity AS StorageQuantity,"
                + " StartSerialNo AS StoStartSerialNo, EndSerialNo AS StoEndSerialNo, 0 AS ProvideQuantity,"
                + " '' AS ProStartSerialNo, '' AS ProEndSerialNo, CheckerCode AS UserCode, CheckerName AS UserName,"
                + " '入库' AS Text, '1' AS Flag FROM VsStorage WHERE CheckerCode IS NOT NULL"
                + filter.replace("COMPANY", "ComCode").replace("DAY", "InputDate")
                + " UNION ALL SELECT VisaCode, VisaName, OperateDate, 0, '', '', Quantity, StartSerialNo, EndSerialNo,"
                + " AccepterCode, AccepterName, '发放', '2' FROM VsProvide WHERE 1 = 1"
                + filter.replace("COMPANY", "ProviderCode").replace("DAY", "OperateDate")
                + " ORDER BY VisaCode, DrawDate, Flag";
        String[] values = {empty(visaCode), empty(visaName), empty(comCode), empty(statStartDate), empty(statEndDate)};
        PreparedStatement statement = conn.prepareStatement(sql);
        try {
            for (int part = 0; part < 2; part++) {
                for (int i = 0; i < values.length; i++) {
                    statement.setString(part * 10 + i * 2 + 1, values[i]);
                    statement.setString(part * 10 + i * 2 + 2, values[i]);
                }
            }
            ResultSet rows = statement.executeQuery();
            SimpleResultSet copy = new SimpleResultSet();
            int columns = rows.getMetaData().getColumnCount();
            for (int i = 1; i <= columns; i++) {
                int type = rows.getMetaData().getColumnType(i);
                copy.addColumn(rows.getMetaData().getColumnLabel(i), type == Types.TIMESTAMP ? Types.DATE : type,
                        rows.getMetaData().getPrecision(i), rows.getMetaData().getScale(i));
            }
            while (rows.next()) {
                Object[] row = new Object[columns];
                for (int i = 1; i <= columns; i++) {
                    Object value = rows.getObject(i);
                    // the draw date as a date, which the cursor's getDate gives
                    row[i - 1] = value instanceof Timestamp ? new Date(((Timestamp) value).getTime()) : value;
                }
                copy.addRow(row);
            }
            rows.close();
            result.addRow(visaCode, visaName, comCode, statStartDate, statEndDate, copy);
        } finally {
            statement.close();
        }
        return result;
    }

    private static String empty(String value) {
        return value == null || value.trim().length() == 0 ? null : value.trim();
    }

    /**
     * Keeps a cursor (a ResultSet) in this JVM and passes only its key through H2; serializes every
     * other object with Java serialization, as H2 does without a serializer.
     */
    public static class CursorSerializer implements JavaObjectSerializer {
        private static final String PREFIX = "cursor:";

        private static final Map<String, Object> CURSORS = Collections.synchronizedMap(
                new LinkedHashMap<String, Object>() {
                    protected boolean removeEldestEntry(Map.Entry<String, Object> eldest) {
                        return size() > 100;
                    }
                });

        public byte[] serialize(Object object) throws Exception {
            if (object instanceof ResultSet) {
                String key = PREFIX + UUID.randomUUID();
                CURSORS.put(key, object);
                return key.getBytes("ISO-8859-1");
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            return bytes.toByteArray();
        }

        public Object deserialize(byte[] bytes) throws Exception {
            String key = new String(bytes, "ISO-8859-1");
            if (key.startsWith(PREFIX)) {
                return CURSORS.get(key);
            }
            return new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject();
        }
    }
}
