/*
 * Fetches storage and provide figures by calling the stored procedure
 * VISA_DRAWSTORAGEPROVIDE.pro_DRAWSTORAGEPROVIDE with five string filters, then reads the cursor
 * it returns through its sixth parameter. Each cursor row becomes one VsStorageProvideDto, mapped
 * by column position across thirteen columns in a fixed order, and the list keeps the cursor's row
 * order.
 */
package com.sylarix.visa.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsStorageProvideDto;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class DBStorageProvide {

	/**
	 * The start and end dates are passed as strings, not typed dates, so their text must be in
	 * whatever form the procedure accepts.
	 */
	public List query(String visaCode, String visaName, String comCode,
			String statStartDate, String statEndDate) throws Exception {

		Connection conn = null;

		CallableStatement cstat = null;
		
		ResultSet rs = null;

		ArrayList result = new ArrayList();

		int index = 1;

		DBManager dbManager = new DBManager();

		try {
			dbManager.open(AppConfig.get("sysconst.VISA_JNDI"));
			conn = dbManager.getConnection();

			String sql = "{ call VISA_DRAWSTORAGEPROVIDE.pro_DRAWSTORAGEPROVIDE(?,?,?,?,?,?)}";

			cstat = conn.prepareCall(sql);
			cstat.setString(1, visaCode);
			cstat.setString(2, visaName);
			cstat.setString(3, comCode);
			cstat.setString(4, statStartDate);
			cstat.setString(5, statEndDate);
			// -10: Oracle cursor type for the returned result set
			cstat.registerOutParameter(6, -10);
			cstat.execute();

			// The out parameter comes back as a plain Object and is cast to ResultSet, which the
			// loop below reads directly.
			rs = (ResultSet) cstat.getObject(6);

			while (rs.next()) {
				// The column index restarts at 1 for every row. The order of the setter calls
				// below must match the cursor's column order exactly, because inserting a column
				// shifts every later one.
				index = 1;
				VsStorageProvideDto vsStorageProvideDto = new VsStorageProvideDto();
				vsStorageProvideDto.setVisaCode(rs.getString(index++));
				vsStorageProvideDto.setVisaName(rs.getString(index++));
				vsStorageProvideDto.setDrawDate(rs.getDate(index++));
				vsStorageProvideDto.setStorageQuantity(rs.getInt(index++));
				vsStorageProvideDto
						.setStoStartSerialNo(rs.getString(index++));
				vsStorageProvideDto.setStoEndSerialNo(rs.getString(index++));
				vsStorageProvideDto.setProvideQuantity(rs.getInt(index++));
				vsStorageProvideDto.setProStratSerialNo(rs.getString(index++));
				vsStorageProvideDto.setProEndSerialNo(rs.getString(index++));
				vsStorageProvideDto.setUserCode(rs.getString(index++));
				vsStorageProvideDto.setUserName(rs.getString(index++));
				vsStorageProvideDto.setText(rs.getString(index++));
				vsStorageProvideDto.setFlag(rs.getString(index++));
				result.add(vsStorageProvideDto);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (rs != null)
				rs.close();
			
			if (cstat != null)
				cstat.close();
			
			// The DBManager is closed only when a connection was obtained from it.
			if (conn != null) {
				conn.close();
				dbManager.close();
			}
		}
		return result;
	}
}
