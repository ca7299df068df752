/*
 * Maps the VsAccount table to VsAccountDto objects with one SQL statement per operation. These
 * operations are insert, batched insert, update and delete by AccountID, lookup by AccountID, and
 * select, delete and count by condition. Every method works through the DBManager handed to the
 * constructor; no method here opens or closes it, so the caller must open the manager before any
 * call and close it afterwards. Writes bind parameters in a fixed fourteen-column order, while the
 * condition-based methods append a raw SQL predicate after Where. Debug logging renders statements
 * with quoted values for reading only; that text is never executed.
 */
package com.sylarix.visa.resource.dtofactory.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsAccountDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/*
 * <p>ClassName: DBVsAccountBase </p>
 * <p>Description: DB层基类，主要完成对象的增删改查,请不要修改该类</p>
 */
public class DBVsAccountBase {
	/**
	 * Shared with subclasses, which issue their own statements through the same manager; it is set
	 * once by the constructor.
	 */
	protected DBManager dbManager = null;
	private static Logger logger = Logger.getLogger(DBVsAccountBase.class);

	public DBVsAccountBase(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Binds all fourteen columns in table order, with the three amounts as doubles and SettleDate
	 * and OperatorDate as DateTime. Any database failure propagates as the exception from
	 * executePreparedUpdate.
	 */
	public void insert(VsAccountDto vsAccountDto) throws Exception {
		String mainStatement = " Insert Into VsAccount ( AccountID, AccountType, ReceiptComCode, PaidComCode, SettlePrintAmount, SettleCarryAmount, SettleAmount, SettleDate, PayMode, SettleStatus, OperatorCode, OperatorDate, Remark, Flag)";
		String statement = mainStatement
				+ " values("
				+ "?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

		// The quoted debug text is built only when debug logging is on, which saves concatenating
		// fourteen values on every insert otherwise.
		if (logger.isDebugEnabled()) {
			String debugStatement = mainStatement
					+ " values("
					+ "'"
					+ vsAccountDto.getAccountID()
					+ "',"
					+ "'"
					+ vsAccountDto.getAccountType()
					+ "',"
					+ "'"
					+ vsAccountDto.getReceiptComCode()
					+ "',"
					+ "'"
					+ vsAccountDto.getPaidComCode()
					+ "',"
					+ "'"
					+ vsAccountDto.getSettlePrintAmount()
					+ "',"
					+ "'"
					+ vsAccountDto.getSettleCarryAmount()
					+ "',"
					+ "'"
					+ vsAccountDto.getSettleAmount()
					+ "',"
					+ "'"
					+ vsAccountDto.getSettleDate()
					+ "',"
					+ "'"
					+ vsAccountDto.getPayMode()
					+ "',"
					+ "'"
					+ vsAccountDto.getSettleStatus()
					+ "',"
					+ "'"
					+ vsAccountDto.getOperatorCode()
					+ "',"
					+ "'"
					+ vsAccountDto.getOperatorDate()
					+ "',"
					+ "'"
					+ vsAccountDto.getRemark() + "'," + "'"
					+ vsAccountDto.getFlag() + "')";
			logger.debug(debugStatement);
		}

		// Placeholder positions 1 to 14 follow the column list in mainStatement, so adding or
		// moving a column means changing that list and every index below together.
		dbManager.prepareStatement(statement);
		dbManager.setString(1, vsAccountDto.getAccountID());
		dbManager.setString(2, vsAccountDto.getAccountType());
		dbManager.setString(3, vsAccountDto.getReceiptComCode());
		dbManager.setString(4, vsAccountDto.getPaidComCode());
		dbManager.setDouble(5, vsAccountDto.getSettlePrintAmount());
		dbManager.setDouble(6, vsAccountDto.getSettleCarryAmount());
		dbManager.setDouble(7, vsAccountDto.getSettleAmount());
		dbManager.setDateTime(8, vsAccountDto.getSettleDate());
		dbManager.setString(9, vsAccountDto.getPayMode());
		dbManager.setString(10, vsAccountDto.getSettleStatus());
		dbManager.setString(11, vsAccountDto.getOperatorCode());
		dbManager.setDateTime(12, vsAccountDto.getOperatorDate());
		dbManager.setString(13, vsAccountDto.getRemark());
		dbManager.setString(14, vsAccountDto.getFlag());
		
		dbManager.executePreparedUpdate();

		logger.info("DBVsAccountBase.insert() success!");
	}

	/**
	 * Prepares the statement once, adds one batch entry per DTO, then sends them all with a single
	 * executePreparedUpdateBatch call. An element that is not a VsAccountDto throws
	 * ClassCastException during the loop, before the batch is sent. An empty collection reaches
	 * the batch execution with no entries.
	 */
	public void insertAll(Collection collection) throws Exception {
		String mainStatement = " Insert Into VsAccount ( AccountID, AccountType, ReceiptComCode, PaidComCode, SettlePrintAmount, SettleCarryAmount, SettleAmount, SettleDate, PayMode, SettleStatus, OperatorCode, OperatorDate, Remark, Flag)";
		String statement = mainStatement
				+ " values("
				+ "?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);

		// Preparing outside the loop lets every element reuse one statement; each pass overwrites
		// all fourteen parameters before addBatch records them.
		dbManager.prepareStatement(statement);

		VsAccountDto vsAccountDto = null;
		Iterator i = collection.iterator();
		while (i.hasNext()) {
			vsAccountDto = (VsAccountDto) i.next();

			dbManager.setString(1, vsAccountDto.getAccountID());
			dbManager.setString(2, vsAccountDto.getAccountType());
			dbManager.setString(3, vsAccountDto.getReceiptComCode());
			dbManager.setString(4, vsAccountDto.getPaidComCode());
			dbManager.setDouble(5, vsAccountDto.getSettlePrintAmount());
			dbManager.setDouble(6, vsAccountDto.getSettleCarryAmount());
			dbManager.setDouble(7, vsAccountDto.getSettleAmount());
			dbManager.setDateTime(8, vsAccountDto.getSettleDate());
			dbManager.setString(9, vsAccountDto.getPayMode());
			dbManager.setString(10, vsAccountDto.getSettleStatus());
			dbManager.setString(11, vsAccountDto.getOperatorCode());
			dbManager.setDateTime(12, vsAccountDto.getOperatorDate());
			dbManager.setString(13, vsAccountDto.getRemark());
			dbManager.setString(14, vsAccountDto.getFlag());

			dbManager.addBatch();
		}

		dbManager.executePreparedUpdateBatch();

		logger.info("DBVsAccountBase.insertAll() success!");
	}

	/**
	 * Deletes the rows whose AccountID matches. The update count is discarded, so an ID that
	 * matches nothing is not reported.
	 */
	public void delete(String accountID) throws Exception {
		String statement = " Delete From VsAccount Where " + " AccountID = ?";

		if (logger.isDebugEnabled()) {
			String debugStatement = "Delete From VsAccount Where "
					+ " AccountID = " + "'" + accountID + "'";
			logger.debug(debugStatement);
		}

		dbManager.prepareStatement(statement);
		dbManager.setString(1, accountID);

		dbManager.executePreparedUpdate();

		logger.info("DBVsAccountBase.delete() success!");
	}

	/**
	 * Rewrites every non-key column of the row with the given AccountID. AccountID is bound last,
	 * at placeholder 14, because it appears only in the Where clause. A row that does not exist is
	 * not reported, since the update count is discarded.
	 */
	public void update(VsAccountDto vsAccountDto) throws Exception {
		String statement = " Update VsAccount Set" + " AccountType = ?,"
				+ " ReceiptComCode = ?," + " PaidComCode = ?,"
				+ " SettlePrintAmount = ?," + " SettleCarryAmount = ?,"
				+ " SettleAmount = ?," + " SettleDate = ?," + " PayMode = ?,"
				+ " SettleStatus = ?," + " OperatorCode = ?,"
				+ " OperatorDate = ?," + " Remark = ?," + " Flag = ?"
				+ " Where " + " AccountID = ?";

		if (logger.isDebugEnabled()) {
			String debugStatement = "Update VsAccount Set "
					+ " AccountID = " + "'" + vsAccountDto.getAccountID()
					+ "',"
					+ " AccountType = " + "'" + vsAccountDto.getAccountType()
					+ "'," + " ReceiptComCode = " + "'"
					+ vsAccountDto.getReceiptComCode() + "',"
					+ " PaidComCode = " + "'"
					+ vsAccountDto.getPaidComCode() + "',"
					+ " SettlePrintAmount = " + "'"
					+ vsAccountDto.getSettlePrintAmount() + "',"
					+ " SettleCarryAmount = " + "'"
					+ vsAccountDto.getSettleCarryAmount() + "',"
					+ " SettleAmount = " + "'"
					+ vsAccountDto.getSettleAmount() + "',"
					+ " SettleDate = " + "'"
					+ vsAccountDto.getSettleDate() + "',"
					+ " PayMode = " + "'"
					+ vsAccountDto.getPayMode() + "',"
					+ " SettleStatus = " + "'"
					+ vsAccountDto.getSettleStatus() + "',"
					+ " OperatorCode = " + "'"
					+ vsAccountDto.getOperatorCode() + "',"
					+ " OperatorDate = " + "'"
					+ vsAccountDto.getOperatorDate() + "',"
					+ " Remark = " + "'" + vsAccountDto.getRemark() + "',"
					+ " Flag = " + "'" + vsAccountDto.getFlag() + "'"
					+ " Where " + " AccountID = " + "'"
					+ vsAccountDto.getAccountID() + "'";
			logger.debug(debugStatement);
		}

		dbManager.prepareStatement(statement);
		dbManager.setString(1, vsAccountDto.getAccountType());
		dbManager.setString(2, vsAccountDto.getReceiptComCode());
		dbManager.setString(3, vsAccountDto.getPaidComCode());
		dbManager.setDouble(4, vsAccountDto.getSettlePrintAmount());
		dbManager.setDouble(5, vsAccountDto.getSettleCarryAmount());
		dbManager.setDouble(6, vsAccountDto.getSettleAmount());
		dbManager.setDateTime(7, vsAccountDto.getSettleDate());
		dbManager.setString(8, vsAccountDto.getPayMode());
		dbManager.setString(9, vsAccountDto.getSettleStatus());
		dbManager.setString(10, vsAccountDto.getOperatorCode());
		dbManager.setDateTime(11, vsAccountDto.getOperatorDate());
		dbManager.setString(12, vsAccountDto.getRemark());
		dbManager.setString(13, vsAccountDto.getFlag());
		dbManager.setString(14, vsAccountDto.getAccountID());

		dbManager.executePreparedUpdate();
		logger.info("DBVsAccountBase.update() success!");
	}

	/**
	 * Returns a DTO built from the first row for the AccountID, or null when there is none. Both
	 * dates are read at year-to-second precision.
	 */
	public VsAccountDto findByPrimaryKey(String accountID) throws Exception {
		String mainStatement = " Select AccountID, AccountType, ReceiptComCode, PaidComCode, SettlePrintAmount, SettleCarryAmount, SettleAmount, SettleDate, PayMode, SettleStatus, OperatorCode, OperatorDate, Remark, Flag From VsAccount";
		String statement = mainStatement + " Where " + " AccountID = ?";

		VsAccountDto vsAccountDto = null;

		if (logger.isDebugEnabled()) {
			String debugStatement = mainStatement + " Where "
					+ " AccountID = " + "'" + accountID + "'";
			logger.debug(debugStatement);
		}

		dbManager.prepareStatement(statement);
		dbManager.setString(1, accountID);
		ResultSet resultSet = dbManager.executePreparedQuery();

		// Only the first row is read; the outcome is logged at info level either way.
		if (resultSet.next()) {
			vsAccountDto = new VsAccountDto();

			vsAccountDto.setAccountID(dbManager.getString(resultSet, 1));
			vsAccountDto.setAccountType(dbManager.getString(resultSet, 2));
			vsAccountDto.setReceiptComCode(dbManager.getString(resultSet, 3));
			vsAccountDto.setPaidComCode(dbManager.getString(resultSet, 4));
			vsAccountDto.setSettlePrintAmount(dbManager
					.getDouble(resultSet, 5));
			vsAccountDto
					.setSettleCarryAmount(dbManager.getDouble(resultSet, 6));
			vsAccountDto.setSettleAmount(dbManager.getDouble(resultSet, 7));
			vsAccountDto.setSettleDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 8));
			vsAccountDto.setPayMode(dbManager.getString(resultSet, 9));
			vsAccountDto.setSettleStatus(dbManager.getString(resultSet, 10));
			vsAccountDto.setOperatorCode(dbManager.getString(resultSet, 11));
			vsAccountDto.setOperatorDate(dbManager
					.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 12));
			vsAccountDto.setRemark(dbManager.getString(resultSet, 13));
			vsAccountDto.setFlag(dbManager.getString(resultSet, 14));

			logger.info("DBVsAccountBase.findByPrimaryKey() success!");
		} else {
			logger.info("DBVsAccountBase.findByPrimaryKey() failure!");
		}

		resultSet.close();
		return vsAccountDto;
	}

	/**
	 * Pages on the client side by skipping rows in the full result. A pageNo of 0 or less returns
	 * every row. For example, with pageNo 3 and rowsPerPage 10, locate is given 20, and the loop
	 * then keeps at most 10 rows, breaking when count reaches 11. With pageNo 1 and rowsPerPage 0,
	 * the first row already breaks the loop, so nothing is returned.
	 */
	public Collection findByConditions(String conditions, int pageNo,
			int rowsPerPage) throws Exception {
		// conditions is appended verbatim after Where, so it must be a complete SQL predicate with
		// its values already quoted. It is run as plain text through executeQuery, not bound as
		// parameters.
		String statement = "Select AccountID, AccountType, ReceiptComCode, PaidComCode, SettlePrintAmount, SettleCarryAmount, SettleAmount, SettleDate, PayMode, SettleStatus, OperatorCode, OperatorDate, Remark, Flag From VsAccount Where "
				+ conditions;
		logger.debug(statement);

		Collection collection = new ArrayList();

		VsAccountDto vsAccountDto = null;

		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;

		// Page 1 starts at the first row, so locate is skipped; the unpaged call with pageNo 0
		// skips it as well.
		if (pageNo > 1) {
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		}

		while (resultSet.next()) {
			count++;
			// The pageNo check lets the unpaged form read to the end of the result whatever
			// rowsPerPage holds.
			if ((pageNo > 0) && (count > rowsPerPage)) {
				break;
			} else {
				vsAccountDto = new VsAccountDto();

				vsAccountDto.setAccountID(dbManager.getString(resultSet, 1));
				vsAccountDto.setAccountType(dbManager.getString(resultSet, 2));
				vsAccountDto.setReceiptComCode(dbManager
						.getString(resultSet, 3));
				vsAccountDto.setPaidComCode(dbManager.getString(resultSet, 4));
				vsAccountDto.setSettlePrintAmount(dbManager.getDouble(
						resultSet, 5));
				vsAccountDto.setSettleCarryAmount(dbManager.getDouble(
						resultSet, 6));
				vsAccountDto.setSettleAmount(dbManager.getDouble(resultSet, 7));
				vsAccountDto
						.setSettleDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 8));
				vsAccountDto.setPayMode(dbManager.getString(resultSet, 9));
				vsAccountDto.setSettleStatus(dbManager.getString(resultSet, 10));
				vsAccountDto.setOperatorCode(dbManager.getString(resultSet, 11));
				vsAccountDto.setOperatorDate(dbManager.getDateTime(resultSet,
						DateTime.YEAR_TO_SECOND, 12));
				vsAccountDto.setRemark(dbManager.getString(resultSet, 13));
				vsAccountDto.setFlag(dbManager.getString(resultSet, 14));

				collection.add(vsAccountDto);
			}
		}

		resultSet.close();

		logger.info("DBVsAccountBase.findByConditions() success!");

		return collection;
	}

	/**
	 * Unpaged form: a pageNo of 0 makes the paged method return every matching row.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * Removes every row matching the raw predicate and returns the count reported by
	 * executeUpdate.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From VsAccount Where " + conditions;
		logger.debug(statement);

		int count = 0;
		count = dbManager.executeUpdate(statement);

		logger.info("DBVsAccountBase.deleteByConditions() success!");
		return count;
	}

	/**
	 * Select count(*) always yields exactly one row, so next() is called once without checking its
	 * result. The starting value of -1 is overwritten whenever the query succeeds.
	 */
	public int getCount(String conditions) throws Exception {
		int count = -1;
		String statement = "Select count(*) from VsAccount Where " + conditions;
		logger.debug(statement);

		ResultSet resultSet = dbManager.executeQuery(statement);

		resultSet.next();
		count = dbManager.getInt(resultSet, 1);
		resultSet.close();

		logger.info("DBVsAccountBase.getCount() success!");
		return count;
	}
}
