/*
 * Forwards each operation to DBEcardImport. Every method builds a fresh DB object on the caller's
 * DBManager, so the connection and transaction belong to the caller. The condition-based reads
 * turn a blank condition into "1=1", so a blank condition matches every row. The paged finder runs
 * a count query and then a page query, and wraps both results in a PageRecord.
 */
package com.sylarix.visa.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.EcardImportDto;
import com.sylarix.visa.resource.dtofactory.domain.DBEcardImport;

import java.util.ArrayList;
import java.util.Collection;

public class BLEcardImportActionBase {

	private static Logger logger = Logger
			.getLogger(BLEcardImportActionBase.class);

	public BLEcardImportActionBase() {

	}

	public void insert(DBManager dbManager, EcardImportDto ecardImportDto)
			throws Exception {
		DBEcardImport dbEcardImport = new DBEcardImport(dbManager);
		dbEcardImport.insert(ecardImportDto);
	}

	public void delete(DBManager dbManager, String visaSerialNo)
			throws Exception {
		DBEcardImport dbEcardImport = new DBEcardImport(dbManager);
		dbEcardImport.delete(visaSerialNo);
	}

	/**
	 * Passes conditions through unchanged, without the blank-to-"1=1" substitution the finders
	 * apply.
	 */
	public void deleteByConditions(DBManager dbManager, String conditions)
			throws Exception {
		DBEcardImport dbEcardImport = new DBEcardImport(dbManager);
		dbEcardImport.deleteByConditions(conditions);
	}

	public int update(DBManager dbManager, EcardImportDto ecardImportDto)
			throws Exception {
		DBEcardImport dbEcardImport = new DBEcardImport(dbManager);
		int rtn;
		rtn = dbEcardImport.update(ecardImportDto);
		return rtn;
	}

	/**
	 * flag_where is forwarded along with the DTO, and the int result comes straight from the DB
	 * layer.
	 */
	public int updateLock(DBManager dbManager, EcardImportDto ecardImportDto,
			String flag_where) throws Exception {
		DBEcardImport dbEcardImport = new DBEcardImport(dbManager);
		int rtn;
		rtn = dbEcardImport.updateLock(ecardImportDto, flag_where);
		return rtn;
	}

	public EcardImportDto findByPrimaryKey(DBManager dbManager,
			String visaSerialNo) throws Exception {
		DBEcardImport dbEcardImport = new DBEcardImport(dbManager);
		EcardImportDto ecardImportDto = null;
		ecardImportDto = dbEcardImport.findByPrimaryKey(visaSerialNo);
		return ecardImportDto;
	}

	public PageRecord findByConditions(DBManager dbManager, String conditions,
			int pageNo, int rowsPerPage) throws Exception {
		DBEcardImport dbEcardImport = new DBEcardImport(dbManager);
		Collection collection = new ArrayList();
		// A null conditions string throws NullPointerException at trim(). A blank one such as "
		// " trims to length 0 and becomes "1=1".
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		// The count gets only the part that SqlUtils.getWherePartForGetCount derives from
		// conditions, while the page query below gets the full string.
		int count = dbEcardImport.getCount(SqlUtils
				.getWherePartForGetCount(conditions));
		collection = dbEcardImport
				.findByConditions(conditions, pageNo, rowsPerPage);
		// The total count and the fetched page come from two separate queries.
		PageRecord pageRecord = new PageRecord(count, pageNo, 1, rowsPerPage,
				collection);
		return pageRecord;
	}

	public Collection findByConditions(DBManager dbManager, String conditions)
			throws Exception {
		DBEcardImport dbEcardImport = new DBEcardImport(dbManager);
		Collection collection = new ArrayList();
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		collection = dbEcardImport.findByConditions(conditions);
		return collection;
	}

	public int getCount(DBManager dbManager, String conditions)
			throws Exception {
		DBEcardImport dbEcardImport = new DBEcardImport(dbManager);
		// Unlike the paged finder, this count uses the conditions as given, not the
		// getWherePartForGetCount result.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		int count = dbEcardImport.getCount(conditions);
		return count;
	}

}
