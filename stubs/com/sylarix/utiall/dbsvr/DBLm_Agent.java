/*
 * Stand-in for the agent system (utiall): runs a query on its lm_agent table, which lives in the
 * visa database here, and returns the rows.
 */
package com.sylarix.utiall.dbsvr;

import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utiall.schema.Lm_AgentSchema;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Vector;

public class DBLm_Agent {
    /**
     * Runs a whole SELECT and gives each row as an Lm_AgentSchema; dates read as the agent system
     * gives them, "MM/dd/yyyy HH:mm:ss" (UIEcardProvideFacade splits them on " " and "/").
     */
    public Vector findByConditions(String sql) throws Exception {
        Vector rows = new Vector();
        DBManager dbManager = new DBManager();
        dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
        try {
            ResultSet rs = dbManager.executeQuery(sql);
            ResultSetMetaData meta = rs.getMetaData();
            while (rs.next()) {
                Lm_AgentSchema schema = new Lm_AgentSchema();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    Object value = rs.getObject(i);
                    String text = value instanceof java.util.Date
                            ? new java.text.SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format((java.util.Date) value)
                            : (value == null ? null : value.toString());
                    schema.setColumn(meta.getColumnLabel(i), text);
                }
                rows.add(schema);
            }
            rs.close();
        } finally {
            dbManager.close();
        }
        return rows;
    }
}
