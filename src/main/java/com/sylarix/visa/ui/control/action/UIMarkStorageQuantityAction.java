/*
 * Serves the storage-balance (incoming range) query of one company in the same shape as the
 * outgoing-range query. A count command gives the total, and a paged find command gives one
 * PageRecord while a PageDto is put into the request under pageDto for the pager.
 * StorageQuantityAll calls the find command without page arguments to get every row for Excel
 * export. New commands are created per call and no state is held, and the request parameter is
 * read only by findByConditions.
 */
package com.sylarix.visa.ui.control.action;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.custom.PageDto;
import com.sylarix.visa.ui.model.MarkStorageQuantityFindByConditionsCommand;
import com.sylarix.visa.ui.model.MarkStorageQuantityGetCountCommand;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

/**
 * 描述：处理 单证结存(收入区段)查询 Action 的类
 * 功能：按机构代码和查询条件执行查询，把分页信息放入 request 中
 */
public class UIMarkStorageQuantityAction {

	/**
	 * 根据查询条件，获取该条件下的结果总数
	 * @param comCode 机构代码
	 * @param conditions 查询条件
	 * @param httpServletRequest
	 * @return 结果总数
	 */
	public int getCount(String comCode, String conditions,
			HttpServletRequest httpServletRequest) throws UserException,Exception {
		MarkStorageQuantityGetCountCommand command = new MarkStorageQuantityGetCountCommand(
				comCode, conditions);
		// The Object result is cast to Integer and unboxed, so anything other than a non-null
		// Integer throws.
		Integer intObject = (Integer) command.execute();
		return intObject.intValue();
	}

	/**
	 * 根据查询条件，获取当页查询结果
	 * @param comCode 机构代码
	 * @param conditions 查询条件
	 * @param httpServletRequest
	 * @return PageRecord 分页数据集
	 */
	public PageRecord findByConditions(String comCode, String conditions,
			HttpServletRequest httpServletRequest) throws UserException,Exception {
		int pageNo = 0;
		int rowsPerPage = 0;
		PageRecord pageRecord = null;
		PageDto pageDto = new PageDto();
		// An absent pageNo defaults to 1, but a blank or non-numeric value throws
		// NumberFormatException from parseInt.
		if (httpServletRequest.getParameter("pageNo") != null) {
			pageNo = (Integer.parseInt(httpServletRequest
					.getParameter("pageNo")));
		} else {
			pageNo = 1;
		}
		if (httpServletRequest.getParameter("rowsPerPage") != null) {
			rowsPerPage = (Integer.parseInt(httpServletRequest
					.getParameter("rowsPerPage")));
		} else {
			// Without a rowsPerPage parameter the size is read from
			// sysconst.MARKQUERY_ROWS_PERPAGE, the same key the outgoing-range query uses, and it
			// must parse as an int.
			rowsPerPage = (Integer.parseInt(AppConfig
					.get("sysconst.MARKQUERY_ROWS_PERPAGE")));
		}

		MarkStorageQuantityFindByConditionsCommand command = new MarkStorageQuantityFindByConditionsCommand(
				comCode, conditions, pageNo, rowsPerPage);
		pageRecord = (PageRecord) command.execute();
		// These values are copied into the PageDto only after the query succeeds, so the pager
		// reflects the page actually fetched and its total page count.
		pageDto.setPageNo(pageNo);
		pageDto.setTotalPage(pageRecord.getTotalPageCount());
		pageDto.setRowsPerPage(rowsPerPage);
		httpServletRequest.setAttribute("pageDto", pageDto);
		return pageRecord;
	}

	/**
	 * 查询条件下的全部结果(导出Excel用)
	 * @param comCode 机构代码
	 * @param conditions 查询条件
	 * @param httpServletRequest
	 * @return Collection 全部结果
	 */
	public Collection StorageQuantityAll(String comCode, String conditions,
			HttpServletRequest httpServletRequest) throws UserException,Exception {
		Collection collection = null;
		// With only company and conditions the command runs unpaged, and its result is cast to a
		// Collection holding all matching rows.
		MarkStorageQuantityFindByConditionsCommand command = new MarkStorageQuantityFindByConditionsCommand(
				comCode, conditions);
		collection = (Collection) command.execute();
		return collection;
	}
}
