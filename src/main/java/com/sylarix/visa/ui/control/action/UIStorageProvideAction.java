package com.sylarix.visa.ui.control.action;

import com.sylarix.visa.resource.dtofactory.domain.DBStorageProvide;

import java.util.List;

/**
 * 单证入库发放统计：按单证、机构和统计期间调用数据库过程取出入库与发放记录。
 */
public class UIStorageProvideAction {

	/**
	 * 查询入库发放统计
	 * @param visaCode 单证代码
	 * @param visaName 单证名称
	 * @param comCode 机构代码
	 * @param statStartDate 统计起期(yyyy-MM-dd)
	 * @param statEndDate 统计止期(yyyy-MM-dd)
	 * @return VsStorageProvideDto列表
	 * @throws Exception
	 */
	public List queryStorageProvide(String visaCode, String visaName, String comCode,
			String statStartDate, String statEndDate) throws Exception {
		DBStorageProvide dbStorageProvide = new DBStorageProvide();
		return dbStorageProvide.query(visaCode, visaName, comCode, statStartDate,
				statEndDate);
	}
}
