/*
 * Runs a caller-supplied SQL query against the VISA_JNDI data source and turns each row into a
 * DTreeDto tree node. Column 1 is the node id, column 2 its parent id, and column 3 supplies both
 * name and title, with the check box always set to "true". Nodes come back in the row order of the
 * query, so any ordering must come from the SQL itself.
 */
package com.sylarix.visa.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.utility.dto.custom.DTreeDto;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/*
 * <p>ClassName: DBSelectCodeTree </p>
 * <p>Description: Builds tree nodes (id, parent id, name) from a query</p>
 */
public class DBSelectCodeTree {

	/**
	 * The query must return at least three columns in the order id, parent id, name. An empty
	 * result gives an empty list, not null.
	 */
	public List query(String sql) throws Exception {
		Connection conn = null;
		Statement stat = null;
		ResultSet rs = null;

		List trees = new ArrayList();
		DBManager dbManager = new com.sylarix.sysframework.reference.DBManager();
		dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));

		try {
			conn = dbManager.getConnection();
			stat = conn.createStatement();
			rs = stat.executeQuery(sql);

			while (rs.next()) {
				DTreeDto dTree = new DTreeDto();
				dTree.setId(rs.getString(1));
				dTree.setParentId(rs.getString(2));
				dTree.setName(rs.getString(3));
				dTree.setTitle(rs.getString(3));
				dTree.setCheckBox("true");
				trees.add(dTree);
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw e;

		} finally {
			// The nested finally blocks make each later close still run when an earlier close
			// throws, with the DBManager closed last.
			try {
				try {
					if (rs != null)
						rs.close();
				} finally {
					if (stat != null)
						stat.close();
				}
			} finally {
				try {
					if (conn != null)
						conn.close();
				} finally {
					dbManager.close();
				}
			}
		}
		return trees;
	}

}
