/*
 * Reads ticket detail rows from one, two or three tables named in a '|'-separated tableType. Each
 * table is filtered by the same caller-supplied WHERE text, and the tables are stacked with UNION
 * ALL, then inner-joined to Vscodeset to pick up the certitype of each VisaCode. When paymentFlag
 * is "1", both the row query and the count query also outer-join payment records on BusinessNo,
 * and the row query adds insured name, premium, invoice number and plan times. findByConditions
 * maps each row into a VsMarkDto and returns one page, or all rows when pageNo is 0. getCount runs
 * a parallel count over the same tables and sums the per-table totals.
 */
package com.sylarix.visa.resource.dtofactory.custom;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VsMarkDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

/**
 * <p>
 * 功能：票证查询
 * </p>
 * <p>
 * 说明：查询票证具体详细信息
 * </p>
 * 
 */
public class DBMarkDetailQuery {
	/**	
	 * 数据库管理
	 */
	protected DBManager dbManager = null;
    
    /**
     * 构造函数
     * @param dbManager 数据库管理
     */
	public DBMarkDetailQuery(DBManager dbManager) {
		this.dbManager = dbManager;
	}
    
	/**
	 * 
	 * @param tableType   表类型
	 * @param orderWay    排序
	 * @param conditions  条件
	 * @param paymentFlag 前台传入开关(包括了1)不走缴费2)走缴费)
	 * @param pageNo     第几页
	 * @param rowsPerPage 每页有多少行
	 * @return            返回Dto集
	 */
	public Collection findByConditions(String tableType, String orderWay, String conditions,String paymentFlag, int pageNo, int rowsPerPage) throws Exception {
		// Builds the SQL in layers: the per-table SELECTs, the optional payment join, the
		// Vscodeset wrap and the caller's ordering. It then runs the statement once and pages over
		// the rows in Java. conditions and orderWay are inserted into the SQL text exactly as
		// given, so conditions must be a valid predicate for every listed table, and orderWay must
		// be a complete clause such as "order by VisaCode".
		String statement = "";
		// A tableType of "TabA|TabB" yields two names, and only lengths 1 to 3 get a statement
		// below.
		String[] arrTable= StringUtils.split(tableType,"|");
		String strSelectOth = "";//打印时传入
		String strFromOth = "";
		// With flag "1", Pay sums Planfee per certificate and insured name, and pay2 gives one row
		// per payment record, with its serial number as InvoiceNo and othflag converted to a
		// number as planTimes. Both are limited to certitype P or E.
		if("1".equals(paymentFlag)){//走缴费流程，则附带签单表条件
			strSelectOth = " , pay.InsuredName,pay2.SumPremium,pay2.InvoiceNo,pay2.planTimes ";
			   strFromOth = ", "
			          + "(Select Certino, Insuredname, sum(Planfee) As SumPremium From PrpJplanfee Where Certitype In ('P', 'E') Group By certino,Insuredname)"
				      + " Pay, "
				      + "  (Select certino,visaserialno As InvoiceNo,to_number(othflag) As planTimes,Planfee as SumPremium From Prpjpayrefrec Where certitype In ('P','E')) pay2 "; 
		}
		//如果分表，则取出全部数据，再排序和分页
		if (arrTable.length == 1) {
			// The single table is wrapped in alias t so the payment condition added later can
			// refer to t.Businessno.
			statement = "Select "
					+ "VisaPre,"
					+ " VisaSerialNo,"
					+ " VisaCode,"
					+ " VisaName,"
					+ " PressBatchNo,"
					+ " BusinessNo,"
					+ " VisaAmount,"
					+ " UseDate,"
					+ " UserType,"
					+ " UserCode,"
					+ " UserName,"
					+ " VisaStatus,"
					+ " ProvideTimes,"
					+ " RecycleTimes,"
					+ " VerifiedCancelFlag,"
					+ " BeforeStatus,"
					+ " Remark,"
					+ " Flag,"
					+ " ComCode "
					+ strSelectOth + " From "
					+ " (select * from " + arrTable[0]
					+ " Where " + conditions +")t " + strFromOth;
			
		} else if (arrTable.length == 2) {
			// Each branch lists the same 19 columns in the same order so UNION ALL lines them up.
			// The union is aliased T, which Oracle treats as the same unquoted identifier as t in
			// the payment condition.
			statement = "Select "
					+ "VisaPre,"
					+ " VisaSerialNo,"
					+ " VisaCode,"
					+ " VisaName,"
					+ " PressBatchNo,"
					+ " BusinessNo,"
					+ " VisaAmount,"
					+ " UseDate,"
					+ " UserType,"
					+ " UserCode,"
					+ " UserName,"
					+ " VisaStatus,"
					+ " ProvideTimes,"
					+ " RecycleTimes,"
					+ " VerifiedCancelFlag,"
					+ " BeforeStatus,"
					+ " Remark,"
					+ " Flag,"
					+ " ComCode "
					+ strSelectOth + " From "
					+ "(Select * from ("
					+ "Select VisaPre,"
					+ " VisaSerialNo,"
					+ " VisaCode,"
					+ " VisaName,"
					+ " PressBatchNo,"
					+ " BusinessNo,"
					+ " VisaAmount,"
					+ " UseDate,"
					+ " UserType,"
					+ " UserCode,"
					+ " UserName,"
					+ " VisaStatus,"
					+ " ProvideTimes,"
					+ " RecycleTimes,"
					+ " VerifiedCancelFlag,"
					+ " BeforeStatus,"
					+ " Remark,"
					+ " Flag,"
					+ " ComCode From "
					+ arrTable[0] + " Where " + conditions 
					+ " ) N UNION ALL"
					+ " Select * from (Select VisaPre,"
					+ " VisaSerialNo,"
					+ " VisaCode,"
					+ " VisaName,"
					+ " PressBatchNo,"
					+ " BusinessNo,"
					+ " VisaAmount,"
					+ " UseDate,"
					+ " UserType,"
					+ " UserCode,"
					+ " UserName,"
					+ " VisaStatus,"
					+ " ProvideTimes,"
					+ " RecycleTimes,"
					+ " VerifiedCancelFlag,"
					+ " BeforeStatus,"
					+ " Remark,"
					+ " Flag,"
					+ " ComCode From "
					+ arrTable[1]
					+ " Where " + conditions +") M ) T " + strFromOth;
		} else if (arrTable.length == 3) {
			// Same layout as the two-table case with a third UNION ALL branch, and the conditions
			// text is repeated in every branch.
			statement = "Select "
					+ "VisaPre,"
					+ " VisaSerialNo,"
					+ " VisaCode,"
					+ " VisaName,"
					+ " PressBatchNo,"
					+ " BusinessNo,"
					+ " VisaAmount,"
					+ " UseDate,"
					+ " UserType,"
					+ " UserCode,"
					+ " UserName,"
					+ " VisaStatus,"
					+ " ProvideTimes,"
					+ " RecycleTimes,"
					+ " VerifiedCancelFlag,"
					+ " BeforeStatus,"
					+ " Remark,"
					+ " Flag,"
					+ " ComCode "
					+ strSelectOth + " From " 
					+ "(Select * from ("
					+ "Select VisaPre,"
					+ " VisaSerialNo,"
					+ " VisaCode,"
					+ " VisaName,"
					+ " PressBatchNo,"
					+ " BusinessNo,"
					+ " VisaAmount,"
					+ " UseDate,"
					+ " UserType,"
					+ " UserCode,"
					+ " UserName,"
					+ " VisaStatus,"
					+ " ProvideTimes,"
					+ " RecycleTimes,"
					+ " VerifiedCancelFlag,"
					+ " BeforeStatus,"
					+ " Remark,"
					+ " Flag,"
					+ " ComCode From "
					+ arrTable[0] + " Where " + conditions 
					+ " )G UNION ALL"
					+ " Select * from (Select VisaPre,"
					+ " VisaSerialNo,"
					+ " VisaCode,"
					+ " VisaName,"
					+ " PressBatchNo,"
					+ " BusinessNo,"
					+ " VisaAmount,"
					+ " UseDate,"
					+ " UserType,"
					+ " UserCode,"
					+ " UserName,"
					+ " VisaStatus,"
					+ " ProvideTimes,"
					+ " RecycleTimes,"
					+ " VerifiedCancelFlag,"
					+ " BeforeStatus,"
					+ " Remark,"
					+ " Flag,"
					+ " ComCode From "
					+ arrTable[1] + " Where " + conditions 
					+ " )N UNION ALL"
					+ " Select * from (Select VisaPre,"
					+ " VisaSerialNo,"
					+ " VisaCode,"
					+ " VisaName,"
					+ " PressBatchNo,"
					+ " BusinessNo,"
					+ " VisaAmount,"
					+ " UseDate,"
					+ " UserType,"
					+ " UserCode,"
					+ " UserName,"
					+ " VisaStatus,"
					+ " ProvideTimes,"
					+ " RecycleTimes,"
					+ " VerifiedCancelFlag,"
					+ " BeforeStatus,"
					+ " Remark,"
					+ " Flag,"
					+ " ComCode From "
					+ arrTable[2] + " Where " + conditions +") M ) T " + strFromOth;
		}
		// The (+) markers make these Oracle outer joins, so a ticket with no payment record still
		// appears, with the four payment columns null.
		if("1".equals(paymentFlag)){//走缴费流程，则附带签单表条件
			String strConditionOth = " Where t.Businessno = Pay.Certino(+)"
				+" And t.businessno = pay2.certino(+) ";
			statement = statement + strConditionOth;
		}
		//添加根据类型取出参数
		statement = "select distinct v.*,vc.certitype from("+statement+") v , Vscodeset vc where v.VisaCode=vc.VisaCode";	
		//排序功能
		if (orderWay != null) {
			// The wrap above keeps only rows whose VisaCode exists in Vscodeset and adds its
			// certitype. orderWay comes after that wrap, so it orders the final distinct rows and
			// may refer to certitype.
			statement = statement + " " + orderWay;
		}
		Collection collection = new ArrayList();
		VsMarkDto vsMarkDto = null;
		// Every matching row is fetched by this one query, and paging happens on the Java side
		// below.
		ResultSet resultSet = dbManager.executeQuery(statement);
		try {
		int count = 0;
		if (pageNo > 1) {
			// For pageNo 3 and rowsPerPage 20, the offset handed to locate is 40, so the loop maps
			// rows 41 to 60 and stops on the 21st read. pageNo 0 or 1 starts from the first row.
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		}
		while (resultSet.next()) {
			count++;
			// pageNo 0, which the four-argument overload passes, turns the limit off so every row
			// is mapped.
			if (pageNo > 0 && count > rowsPerPage) {
				break;
			}
			vsMarkDto = new VsMarkDto();
			// Positions 1 to 19 follow the order of the outer select list.
			vsMarkDto.setVisaPre(dbManager.getString(resultSet, 1));
			vsMarkDto.setVisaSerialNo(dbManager.getString(resultSet, 2));
			vsMarkDto.setVisaCode(dbManager.getString(resultSet, 3));
			vsMarkDto.setVisaName(dbManager.getString(resultSet, 4));
			vsMarkDto.setPressBatchNo(dbManager.getString(resultSet, 5));
			vsMarkDto.setBusinessNo(dbManager.getString(resultSet, 6));
			vsMarkDto.setVisaAmount(dbManager.getDouble(resultSet, 7));
			vsMarkDto.setUseDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_DAY, 8));
			vsMarkDto.setUserType(dbManager.getString(resultSet, 9));
			vsMarkDto.setUserCode(dbManager.getString(resultSet, 10));
			vsMarkDto.setUserName(dbManager.getString(resultSet, 11));
			vsMarkDto.setVisaStatus(dbManager.getString(resultSet, 12));
			vsMarkDto.setProvideTimes(dbManager.getDouble(resultSet, 13));
			vsMarkDto.setRecycleTimes(dbManager.getDouble(resultSet, 14));
			vsMarkDto.setVerifiedCancelFlag(dbManager.getString(resultSet,
					15));
			vsMarkDto.setBeforeStatus(dbManager.getString(resultSet, 16));
			vsMarkDto.setRemark(dbManager.getString(resultSet, 17));
			vsMarkDto.setFlag(dbManager.getString(resultSet, 18));
			vsMarkDto.setComCode(dbManager.getString(resultSet, 19));
			if("1".equals(paymentFlag)){
				// Positions 20 to 23 exist only when the payment columns were selected.
				vsMarkDto.setInsuredName(dbManager.getString(resultSet, 20));
				vsMarkDto.setSumPremium(dbManager.getString(resultSet, 21));
				vsMarkDto.setInvoiceNo(dbManager.getString(resultSet, 22));
				vsMarkDto.setPlanTimes(dbManager.getString(resultSet, 23));
			}
			// certitype is read by name because its position is 20 without the payment columns and
			// 24 with them.
			vsMarkDto.setCertiType(dbManager.getString(resultSet, "certitype"));
			
			// 添加到集合
			collection.add(vsMarkDto);
		}
		} finally {
			// Closing in finally means the result set is closed even when a getter throws.
			resultSet.close();
		}
		return collection;
	}
	/**
	 * 方法重载：没有分页查询时使用
	 * @param tableType   表类型
	 * @param orderWay    排序
	 * @param conditions  条件
	 * @param paymentFlag 前台传入开关(包括了1)不走缴费2)走缴费)
	 * @return  Dto集合
	 */
	public Collection findByConditions(String tableType, String orderWay,
			String conditions,String paymentFlag) throws Exception{
		// pageNo 0 and rowsPerPage 0 skip locate and the row limit, so every matching row is
		// returned.
		return findByConditions(tableType, orderWay, conditions, paymentFlag,0,0);
	}
    
	/**
	 * 计算符合条件的记录数
	 * @param tableType
	 * @param conditions
	 * @return
	 * @throws Exception
	 */
	public int getCount(String tableType, String orderWay, String conditions,String paymentFlag) throws Exception{
		// Counts rows per listed table using the same conditions and optional payment join as
		// findByConditions, but without its Vscodeset join or distinct.
		int count = 0;
		String statement = "";
		String strSelectOth = "";//打印时传入
		String[] arrTable= StringUtils.split(tableType,"|");
		if("1".equals(paymentFlag)){//走缴费流程，则附带签单表条件
			// Here pay2 is added as an extra table in the FROM list rather than a wrapped
			// subquery, so the join condition refers to the bare businessno column.
			strSelectOth = " ,(Select Certino, Visaserialno As Invoiceno, To_Number(Othflag) As Plantimes  From Prpjpayrefrec Where Certitype In ('P', 'E')) Pay2 ";
		}
		String strConditionOth="";//走缴费时增加条件
		if("1".equals(paymentFlag)){//走缴费流程，则附带签单表条件
			strConditionOth = " businessno = pay2.certino(+) And ";
			// The join predicate is prefixed onto conditions so every table branch gets it. For
			// example, conditions "UserCode='U1'" becomes "businessno = pay2.certino(+) And
			// UserCode='U1'".
			conditions = strConditionOth + conditions;
		}		
		if (arrTable.length == 1) {
			statement = " Select count(*) from " + arrTable[0]+strSelectOth+" Where "
					+ conditions ;
		} else if (arrTable.length == 2) {
			// With several tables, UNION ALL returns one count row per table rather than a single
			// total.
			statement = " Select * from (Select count(*) from "
					+ arrTable[0]+ strSelectOth +" Where " + conditions + " ) T UNION ALL"
					+" Select * from (Select count(*) from "
					+ arrTable[1]+ strSelectOth +" Where " + conditions + ") M ";
		} else if (arrTable.length == 3) {
			statement = " Select * from (Select count(*) from "
					+ arrTable[0]+ strSelectOth +" Where " + conditions + " )T UNION ALL"
					+" Select * from (Select count(*) from "
					+ arrTable[1]+ strSelectOth +" Where " + conditions + " ) R UNION ALL"
					+" Select * from (Select count(*) from "
					+ arrTable[2]+ strSelectOth +" Where " + conditions + ") Q ";
		}
		ResultSet resultSet = dbManager.executeQuery(statement);

		while (resultSet.next()) {
			// The per-table counts are summed, so rows of 12 and 5 give 17.
			count = count + dbManager.getInt(resultSet, 1);
		}
		resultSet.close();
		
		return count;
	}
}
