/*
 * Maps rows of the VisaLifecycle table to and from VisaLifecycleDto objects through the DBManager
 * given at construction. Single-row insert, update, delete and key lookup use prepared statements
 * keyed on StreamNo. Each binds all thirteen columns as strings in a fixed column order. insertAll
 * reuses one prepared statement as a batch. The condition-based methods splice a caller-supplied
 * WHERE fragment into plain SQL. findByConditions adds paging, either by rewriting the query for
 * Oracle or DB2 or by skipping rows in the result set, and adds an overdue-day count for rows
 * whose StatusNew is 03. With debug logging on, every method logs its SQL, and the key-based ones
 * log a copy with the values inlined in quotes.
 */
package com.sylarix.visa.resource.dtofactory.domain;

import com.sylarix.prpall.pubfun.PubTools;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.visa.dto.domain.VisaLifecycleDto;
import com.sylarix.visa.utility.pub.DateTool;

import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * tableVisaLifecycle数据访问层代码。根据主键操作对应记录
 */

public class DBVisaLifecycleBase 
{   
	    /**
	     * Shared by every method. Each method prepares or runs its statement through this manager,
	     * and the bind and execute calls that follow act on the statement that method just
	     * prepared, so calls from two methods must not interleave on one manager.
	     */
	    protected DBManager dbManager = null;   //数据连接
	    private static Logger logger = Logger.getLogger (DBVisaLifecycleBase.class);        /**
         * 构造函数
         *
         * @param DBManager dbManager
         */
        public DBVisaLifecycleBase(DBManager dbManager) 
        {
                this.dbManager = dbManager;
        }
        /**
         * 插入
         *
         * @param VisaLifecycleDto visaLifecycleDto
         * @return none
         * @throws Exception
         */
        public void insert(VisaLifecycleDto visaLifecycleDto) throws Exception 
        {
                // The order of this column list fixes the parameter indexes 1 to 13 bound below.
                // Adding or moving a column means changing the list, the placeholder count and the
                // setString indexes together.
                StringBuffer sql = new StringBuffer (200);
                sql.append("INSERT INTO VisaLifecycle (");
                sql.append("StreamNo,");
                sql.append("VisaCode,");
				sql.append("ViasKind,");
				sql.append("VisaName,");
				sql.append("VisaSerialNo,");
				sql.append("StatusOld,");
				sql.append("StatusNew,");
				sql.append("OperDate,");
				sql.append("OperCode,");
				sql.append("OperName,");
				sql.append("ComCodeOld,");
				sql.append("ComCodeNew,");
				sql.append("Remark ");
                sql.append(") ");
                // The logged copy puts each value in quotes only so it can be read in the log. It
                // is never executed, and a null getter value shows up as the text null inside
                // quotes.
                if (logger.isDebugEnabled()) {
                	StringBuffer sql2 = new StringBuffer(sql.length()*4);
                	sql2.append(sql.toString());
                	sql2.append("VALUES(");
                	sql2.append("'").append(visaLifecycleDto.getStreamNo()).append("',");
                	sql2.append("'").append(visaLifecycleDto.getVisaCode()).append("',");
					sql2.append("'").append(visaLifecycleDto.getViasKind()).append("',");
					sql2.append("'").append(visaLifecycleDto.getVisaName()).append("',");
					sql2.append("'").append(visaLifecycleDto.getVisaSerialNo()).append("',");
					sql2.append("'").append(visaLifecycleDto.getStatusOld()).append("',");
					sql2.append("'").append(visaLifecycleDto.getStatusNew()).append("',");
					sql2.append("'").append(visaLifecycleDto.getOperDate()).append("',");
					sql2.append("'").append(visaLifecycleDto.getOperCode()).append("',");
					sql2.append("'").append(visaLifecycleDto.getOperName()).append("',");
					sql2.append("'").append(visaLifecycleDto.getComCodeOld()).append("',");
					sql2.append("'").append(visaLifecycleDto.getComCodeNew()).append("',");
					sql2.append("'").append(visaLifecycleDto.getRemark()).append("')");
                    logger.debug(sql2.toString());
                }
                // The placeholders are appended after the debug branch, so the logged copy is
                // built from the bare column list and gets its own VALUES clause.
                sql.append("VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)");
                dbManager.prepareStatement(sql.toString());
                dbManager.setString (1, visaLifecycleDto.getStreamNo());
                dbManager.setString (2, visaLifecycleDto.getVisaCode());
				dbManager.setString (3, visaLifecycleDto.getViasKind());
				dbManager.setString (4, visaLifecycleDto.getVisaName());
				dbManager.setString (5, visaLifecycleDto.getVisaSerialNo());
				dbManager.setString (6, visaLifecycleDto.getStatusOld());
				dbManager.setString (7, visaLifecycleDto.getStatusNew());
				dbManager.setString (8, visaLifecycleDto.getOperDate());
				dbManager.setString (9, visaLifecycleDto.getOperCode());
				dbManager.setString (10, visaLifecycleDto.getOperName());
				dbManager.setString (11, visaLifecycleDto.getComCodeOld());
				dbManager.setString (12, visaLifecycleDto.getComCodeNew());
				dbManager.setString (13, visaLifecycleDto.getRemark());
                dbManager.executePreparedUpdate();
        }
        /**
         * 批量插入
         *
         * @param Collection col
         * @return none
         * @throws Exception
         */
        public void insertAll(Collection col) throws Exception 
        {
                // The statement is prepared once before the loop. Each element is then bound and
                // queued with addBatch, and all queued rows go to the database in one
                // executePreparedUpdateBatch call at the end.
                StringBuffer sql = new StringBuffer(200);
                sql.append("INSERT INTO VisaLifecycle (");
                sql.append("StreamNo,");
                sql.append("VisaCode,");
				sql.append("ViasKind,");
				sql.append("VisaName,");
				sql.append("VisaSerialNo,");
				sql.append("StatusOld,");
				sql.append("StatusNew,");
				sql.append("OperDate,");
				sql.append("OperCode,");
				sql.append("OperName,");
				sql.append("ComCodeOld,");
				sql.append("ComCodeNew,");
				sql.append("Remark ");
				
                sql.append(") ");
                sql.append("VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)");
                // Only the placeholder form is logged here, because the values differ per row.
                if (logger.isDebugEnabled()) {
                    logger.debug(sql.toString());
                }
                dbManager.prepareStatement(sql.toString());
                Iterator it = col.iterator();
                VisaLifecycleDto visaLifecycleDto;
                while (it.hasNext()) 
                {
                	// Each element must be a VisaLifecycleDto. Any other type throws
                	// ClassCastException at this cast, after earlier rows have been queued but
                	// before the batch is executed.
                	visaLifecycleDto = (VisaLifecycleDto) it.next();
                    dbManager.setString(1, visaLifecycleDto.getStreamNo());
	                dbManager.setString(2, visaLifecycleDto.getVisaCode());
					dbManager.setString(3, visaLifecycleDto.getViasKind());
					dbManager.setString(4, visaLifecycleDto.getVisaName());
					dbManager.setString(5, visaLifecycleDto.getVisaSerialNo());
					dbManager.setString(6, visaLifecycleDto.getStatusOld());
					dbManager.setString(7, visaLifecycleDto.getStatusNew());
					dbManager.setString(8, visaLifecycleDto.getOperDate());
					dbManager.setString(9, visaLifecycleDto.getOperCode());
					dbManager.setString(10, visaLifecycleDto.getOperName());
					dbManager.setString(11, visaLifecycleDto.getComCodeOld());
					dbManager.setString(12, visaLifecycleDto.getComCodeNew());
					dbManager.setString(13, visaLifecycleDto.getRemark());
                    dbManager.addBatch();
                }
                dbManager.executePreparedUpdateBatch();
        }
        /**
         * 删除
         *
         * @param String streamNo
         * @return none
         * @throws Exception
         */
        public void delete(String streamNo) throws Exception 
        {
                // Removes every row whose StreamNo equals the argument. The value is bound as a
                // parameter, not spliced into the text.
                StringBuffer sql = new StringBuffer(100);
                sql.append("DELETE FROM VisaLifecycle ");
                if (logger.isDebugEnabled()) 
                {
                	StringBuffer sql2 = new StringBuffer(sql.length()*4);
                	sql2.append(sql.toString());
                	sql2.append("WHERE ");
                	sql2.append("StreamNo=").append("'").append(streamNo).append("'");
                    logger.debug(sql2.toString());
                }
                sql.append("WHERE ");
                sql.append("StreamNo = ?");
                dbManager.prepareStatement(sql.toString());
                dbManager.setString(1, streamNo);
                dbManager.executePreparedUpdate();
        }
        /**
         * 更新
         *
         * @param VisaLifecycleDto visaLifecycleDto
         * @return none
         * @throws Exception
         */
        public void update(VisaLifecycleDto visaLifecycleDto) throws Exception
        {
                // Every column except StreamNo is overwritten from the DTO, including with nulls.
                // StreamNo only selects the row, so this method cannot change a row's key.
                StringBuffer sql = new StringBuffer (200);
                sql.append("UPDATE VisaLifecycle SET ");
                sql.append("VisaCode = ?, ");
				sql.append("ViasKind = ?, ");
				sql.append("VisaName = ?, ");
				sql.append("VisaSerialNo = ?, ");
				sql.append("StatusOld = ?, ");
				sql.append("StatusNew = ?, ");
				sql.append("OperDate = ?, ");
				sql.append("OperCode = ?, ");
				sql.append("OperName = ?, ");
				sql.append("ComCodeOld = ?, ");
				sql.append("ComCodeNew = ?, ");
				sql.append("Remark = ? ");
                if (logger.isDebugEnabled()) 
                {
                	StringBuffer sql2 = new StringBuffer(sql.length()*4);
                	sql2.append("UPDATE VisaLifecycle SET ");
                	sql2.append("VisaCode = '").append(visaLifecycleDto.getVisaCode()).append("', ");
					sql2.append("ViasKind = '").append(visaLifecycleDto.getViasKind()).append("', ");
					sql2.append("VisaName = '").append(visaLifecycleDto.getVisaName()).append("', ");
					sql2.append("VisaSerialNo = '").append(visaLifecycleDto.getVisaSerialNo()).append("', ");
					sql2.append("StatusOld = '").append(visaLifecycleDto.getStatusOld()).append("', ");
					sql2.append("StatusNew = '").append(visaLifecycleDto.getStatusNew()).append("', ");
					sql2.append("OperDate = '").append(visaLifecycleDto.getOperDate()).append("', ");
					sql2.append("OperCode = '").append(visaLifecycleDto.getOperCode()).append("', ");
					sql2.append("OperName = '").append(visaLifecycleDto.getOperName()).append("', ");
					sql2.append("ComCodeOld = '").append(visaLifecycleDto.getComCodeOld()).append("', ");
					sql2.append("ComCodeNew = '").append(visaLifecycleDto.getComCodeNew()).append("', ");
					sql2.append("Remark = '").append(visaLifecycleDto.getRemark()).append("' ");
                	sql2.append("WHERE ");
                	sql2.append("StreamNo=").append("'").append(visaLifecycleDto.getStreamNo()).append("'");
                    logger.debug(sql2.toString());
                }
                sql.append("WHERE ");
                sql.append("StreamNo = ?");
                dbManager.prepareStatement(sql.toString());
                // The indexes differ from insert: the twelve SET columns take 1 to 12, and
                // StreamNo moves to 13 for the WHERE clause.
                dbManager.setString (1, visaLifecycleDto.getVisaCode());
				dbManager.setString (2, visaLifecycleDto.getViasKind());
				dbManager.setString (3, visaLifecycleDto.getVisaName());
				dbManager.setString (4, visaLifecycleDto.getVisaSerialNo());
				dbManager.setString (5, visaLifecycleDto.getStatusOld());
				dbManager.setString (6, visaLifecycleDto.getStatusNew());
				dbManager.setString (7, visaLifecycleDto.getOperDate());
				dbManager.setString (8, visaLifecycleDto.getOperCode());
				dbManager.setString (9, visaLifecycleDto.getOperName());
				dbManager.setString (10, visaLifecycleDto.getComCodeOld());
				dbManager.setString (11, visaLifecycleDto.getComCodeNew());
				dbManager.setString (12, visaLifecycleDto.getRemark());
				dbManager.setString(13, visaLifecycleDto.getStreamNo());
                dbManager.executePreparedUpdate();
        }
        /**
         * 根据主键查找对应记录
         *
         * @param String streamNo
         * @return VisaLifecycleDto
         * @throws Exception
         */
        public VisaLifecycleDto findByPrimaryKey(String streamNo) throws Exception 
        {
                StringBuffer sql = new StringBuffer(200);
                sql.append("SELECT ");
                sql.append("StreamNo,");
                sql.append("VisaCode,");
				sql.append("ViasKind,");
				sql.append("VisaName,");
				sql.append("VisaSerialNo,");
				sql.append("StatusOld,");
				sql.append("StatusNew,");
				sql.append("OperDate,");
				sql.append("OperCode,");
				sql.append("OperName,");
				sql.append("ComCodeOld,");
				sql.append("ComCodeNew,");
				sql.append("Remark ");
                sql.append("FROM VisaLifecycle ");
                if (logger.isDebugEnabled()) 
                {
                	StringBuffer sql2 = new StringBuffer(sql.length()*4);
                	sql2.append(sql.toString());
                	sql2.append("WHERE ");
                	sql2.append("StreamNo=").append("'").append(streamNo).append("'");
                    logger.debug(sql2.toString());
                }
                sql.append("WHERE ");
                sql.append("StreamNo = ?");
                dbManager.prepareStatement(sql.toString());
                dbManager.setString(1, streamNo);
                // Only the first matching row is read. If no row matches, the method returns null
                // rather than an empty DTO.
                ResultSet result = dbManager.executePreparedQuery();
                VisaLifecycleDto visaLifecycleDto = null;
                if (result.next()) 
                {
                    visaLifecycleDto = new VisaLifecycleDto();
	                // Columns are read by position, so these indexes must follow the SELECT list
	                // order above.
	                visaLifecycleDto.setStreamNo(dbManager.getString(result, 1));
	                visaLifecycleDto.setVisaCode(dbManager.getString(result, 2));
					visaLifecycleDto.setViasKind(dbManager.getString(result, 3));
					visaLifecycleDto.setVisaName(dbManager.getString(result, 4));
					visaLifecycleDto.setVisaSerialNo(dbManager.getString(result, 5));
					visaLifecycleDto.setStatusOld(dbManager.getString(result, 6));
					visaLifecycleDto.setStatusNew(dbManager.getString(result, 7));
					visaLifecycleDto.setOperDate(dbManager.getString(result, 8));
					visaLifecycleDto.setOperCode(dbManager.getString(result, 9));
					visaLifecycleDto.setOperName(dbManager.getString(result, 10));
					visaLifecycleDto.setComCodeOld(dbManager.getString(result, 11));
					visaLifecycleDto.setComCodeNew(dbManager.getString(result, 12));
					visaLifecycleDto.setRemark(dbManager.getString(result, 13));
                }
                result.close();
                return visaLifecycleDto;
        }
        /**
         * 根据条件查找记录
         *
         * @param String conditions 查询的条件（不带有"WHERE"）
         * @param int pageIndex 当前页码
         * @param int pageSize 每页记录数
         * @return Collection 返回VisaLifecycleDto实体集合
         * @throws Exception
         */
        public Collection findByConditions(String conditions, int pageIndex,
                                           int pageSize) throws Exception {
                // fromIndex is the number of the last record on the requested page, counting from
                // 1. For example, pageIndex 3 with pageSize 10 gives 30, so the page covers
                // records 21 to 30.
                int fromIndex = pageIndex * pageSize; //结束记录
                //doOnce 为 true 表示未使用数据库分页，需在结果集中定位并计数
                boolean doOnce = true;
                StringBuffer sql = new StringBuffer(200);
                sql.append("SELECT ");
                sql.append("StreamNo,");
                sql.append("VisaCode,");
				sql.append("ViasKind,");
				sql.append("VisaName,");
				sql.append("VisaSerialNo,");
				sql.append("StatusOld,");
				sql.append("StatusNew,");
				sql.append("OperDate,");
				sql.append("OperCode,");
				sql.append("OperName,");
				sql.append("ComCodeOld,");
				sql.append("ComCodeNew,");
				sql.append("Remark ");
                // conditions is appended verbatim after WHERE, so the caller must pass a complete
                // condition, and any ORDER BY must come at its end.
                sql.append("FROM VisaLifecycle WHERE ");
                sql.append(conditions);
                //分页查询：oracle和DB2数据库使用数据库分页
                if (pageIndex > 0) 
                {
                	// The connection's database product name, compared ignoring case, decides
                	// which paging form is used.
                	if(dbManager.getConnection().getMetaData().getDatabaseProductName().
                		equalsIgnoreCase("Oracle"))
                	{
                		doOnce = false;
                        sql.insert(0, "SELECT * FROM ( SELECT row_.*, rownum " +
                                "rownum_ FROM (");
                        // With the example above, this keeps rownum up to 30 and then rownum_
                        // above 20, so the database itself returns records 21 to 30.
                        sql.append(") row_ WHERE rownum <= " + fromIndex +
                                 ") WHERE rownum_ > " + (fromIndex - pageSize));
                	}
                	else if(dbManager.getConnection().getMetaData().getDatabaseProductName().
                		equalsIgnoreCase("DB2"))
                	{
                		String ss=null;
                        doOnce = false;
                        ss = sql.toString();
                        int iPos = -1;
                        sql.setLength(0);
                        sql.append("select * from ( select rownumber() over(");
                        // An ORDER BY found in the query is copied into the over() clause so the
                        // row numbers follow the requested order. A match at position 0 is
                        // impossible because the text starts with SELECT.
                        iPos = ss.toLowerCase().indexOf("order by");
                        if (iPos > 0) {
                            sql.append(ss.substring(iPos));
                        }
                        sql.append(") as rownumber_,");
                        // substring(6) drops the leading SELECT, so the original column list
                        // follows the rownumber_ column in the outer select.
                        sql.append(ss.substring(6));
                        sql.append(" ) as temp_ where rownumber_");
                        // With the same example this becomes between 21 and 30, inclusive at both
                        // ends.
                        sql.append(" between " + (fromIndex - pageSize + 1) +
                                   " and " + (fromIndex));
                	}
                }
                if (logger.isDebugEnabled()) 
                {
                    logger.debug(sql.toString());
                }
                ResultSet result = dbManager.executeQuery(sql.toString());
                try {
                int pageNo = 0;
                // On other databases the whole result set is fetched, and locate skips the first
                // pageSize*(pageIndex-1) rows. For example, page 3 with size 10 skips 20 rows,
                // while page 1 skips nothing.
                if (doOnce && pageIndex > 1) 
                {
                    dbManager.locate(result, pageSize * (pageIndex - 1));
                }
                // pageSize only sets the initial capacity. It is 0 when paging is off, and the
                // list still grows as rows are added.
                Collection rtnCol = new ArrayList(pageSize);
                VisaLifecycleDto visaLifecycleDto=null;
                // When paging is done in the result set, pageNo counts the rows taken and ends the
                // loop once it would exceed pageSize. Database-paged and unpaged queries take
                // every row returned.
                while (result.next()
                	   && (!doOnce || pageIndex <= 0 || ++pageNo <= pageSize)) {
                	visaLifecycleDto = new VisaLifecycleDto();
	                // Columns are read by name here because the DB2 form puts rownumber_ ahead of
	                // them, which would shift positional indexes by one.
	                visaLifecycleDto.setStreamNo(dbManager.getString(result, "StreamNo"));
	                visaLifecycleDto.setVisaCode(dbManager.getString(result, "VisaCode"));
					visaLifecycleDto.setViasKind(dbManager.getString(result, "ViasKind"));
					visaLifecycleDto.setVisaName(dbManager.getString(result, "VisaName"));
					visaLifecycleDto.setVisaSerialNo(dbManager.getString(result, "VisaSerialNo"));
					visaLifecycleDto.setStatusOld(dbManager.getString(result, "StatusOld"));
					String statusstr= dbManager.getString(result, "StatusNew");
					visaLifecycleDto.setStatusNew(statusstr);
					String OperDate=dbManager.getString(result, "OperDate");
					visaLifecycleDto.setOperDate(OperDate);
					visaLifecycleDto.setOperCode(dbManager.getString(result, "OperCode"));
					visaLifecycleDto.setOperName(dbManager.getString(result, "OperName"));
					visaLifecycleDto.setComCodeOld(dbManager.getString(result, "ComCodeOld"));
					visaLifecycleDto.setComCodeNew(dbManager.getString(result, "ComCodeNew"));
					visaLifecycleDto.setRemark(dbManager.getString(result, "Remark"));
					//状态为03时，计算超过60天的天数
					if("03".equals(statusstr)){
						Date date=new Date();
				        SimpleDateFormat matter1=new SimpleDateFormat("yyyy-MM-dd");
				        String currentDate=matter1.format(date);
				        // OperDate is normalised to yyyy-MM-dd before it is compared with today's
				        // date, which is formatted the same way.
				        String useDate = DateTool.formatDate(OperDate, "yyyy-MM-dd",
		                "yyyy-MM-dd");
				        com.sylarix.utility.string.Date sinoUseDate = new com.sylarix.utility.string.Date(useDate);
		                com.sylarix.utility.string.Date sinoCurrentDate = new com.sylarix.utility.string.Date(currentDate);
		                int day = PubTools.getDiffDay(sinoUseDate, 0, sinoCurrentDate, 0);
		                // This is the number of days past a 60-day allowance, and it is never
		                // negative. For example, a getDiffDay result of 75 gives 15, and a result
		                // of 40 gives 0.
		                int DiffDay = day-60;
		                if(DiffDay > 0 ){
		                	visaLifecycleDto.setDay(DiffDay);
		                }
		                else
		                {
		                	visaLifecycleDto.setDay(0);
		                }
					}else{
						visaLifecycleDto.setDay(0);
					}
                    rtnCol.add(visaLifecycleDto);
                }
                return rtnCol;
                } finally {
                    // The result set is closed whether the rows were read to the end or mapping
                    // threw part way through.
                    result.close();
                }
        }
        /**
         * 根据条件查找记录
         *
         * @param String conditions 查询的条件（不带有"WHERE"）
         * @return Collection 返回VisaLifecycleDto实体集合
         * @throws Exception
         */
        public Collection findByConditions(String conditions) throws Exception 
        {
                // A page index and size of 0 turn paging off, so all matching rows are returned
                // with their day counts.
                return findByConditions (conditions,0,0);
        }
        
        /**
         * 根据条件删除记录
         *
         * @param String conditions 删除的条件（不带有"WHERE"）
         * @return int 返回删除记录的条目数
         * @throws Exception
         */
        public int deleteByConditions(String conditions) throws Exception 
        {
                StringBuffer sql = new StringBuffer (100);
                sql.append("DELETE FROM VisaLifecycle WHERE ");
                // conditions is spliced into the statement text as given, with no parameter
                // binding.
                sql.append (conditions);
                if (logger.isDebugEnabled()) 
                {
                        logger.debug(sql.toString());
                }
                // The returned value is the number of deleted rows as reported by executeUpdate.
                int rtn = dbManager.executeUpdate (sql.toString());
                return rtn;
        }
        /**
         * 根据条件返回记录数量
         *
         * @param String conditions 查询的条件（不带有"WHERE"）
         * @return int 返回记录数量
         * @throws Exception
         */
        public int getCount(String conditions) throws Exception 
        {
                // The -1 is always overwritten, since count(*) yields exactly one row.
                int rtn = -1;
                StringBuffer sql = new StringBuffer (100);
                sql.append("SELECT ");
                sql.append ("count(*) ");
                sql.append ("FROM VisaLifecycle ");
                sql.append("WHERE ");
                sql.append (conditions);
                if (logger.isDebugEnabled()) 
                {
                    logger.debug(sql.toString());
                }
                ResultSet result = dbManager.executeQuery (sql.toString());
                // next() is called once without a check because an aggregate count always returns
                // one row. The first column is then read as an int.
                result.next();
                rtn = dbManager.getInt (result, 1);
                result.close();
                return rtn;
        }

}
