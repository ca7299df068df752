package com.sylarix.visa.ui.control.action;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.visa.dto.domain.VsDrawDto;
import com.sylarix.visa.ui.model.VsDrawDeleteCommand;
import com.sylarix.visa.ui.model.VsDrawFindByConditionsCommand;
import com.sylarix.visa.ui.model.VsDrawFindByPrimaryKeyCommand;
import com.sylarix.visa.ui.model.VsDrawFindByPrivateWhereCommand;
import com.sylarix.visa.ui.model.VsDrawInsertCommand;
import com.sylarix.visa.ui.model.VsDrawUpdateCommand;

import java.util.Collection;

/**
 * 功能：单证申领 UIVsDrawAction (draw applications, VsDraw)
 */
public class UIVsDrawAction {
	public UIVsDrawAction() {
	}

	public VsDrawDto findByPrimaryKey(String strDrawId)
			throws java.sql.SQLException, Exception {
		VsDrawFindByPrimaryKeyCommand command = new VsDrawFindByPrimaryKeyCommand(
				strDrawId);
		return (VsDrawDto) command.execute();
	}

	/**
	 * A page of the draws the conditions select; pageNo 0 gives all of them.
	 */
	public PageRecord findByCondition(String conditions, int pageNo,
			int rowsPerPage) throws Exception {
		VsDrawFindByConditionsCommand command = new VsDrawFindByConditionsCommand(
				conditions, pageNo, rowsPerPage);
		return (PageRecord) command.execute();
	}

	/**
	 * The draw strDrawId of the visa kind given, in operate status strOperateStatus unless that
	 * is empty; null when there is none.
	 */
	public VsDrawDto findByPrivateWhere(String strDrawId, String strVisaKind,
			String strOperateStatus) throws Exception {
		VsDrawFindByPrivateWhereCommand command = new VsDrawFindByPrivateWhereCommand(
				strDrawId, strVisaKind, strOperateStatus);
		return (VsDrawDto) command.execute();
	}

	public void insert(VsDrawDto vsdrawDto) throws Exception {
		VsDrawInsertCommand command = new VsDrawInsertCommand(vsdrawDto);
		command.execute();
	}

	public void update(VsDrawDto vsdrawDto) throws Exception {
		VsDrawUpdateCommand command = new VsDrawUpdateCommand(vsdrawDto);
		command.execute();
	}

	/**
	 * Saves every draw of the list as it stands.
	 */
	public void updateList(Collection vsdrawDtoList) throws Exception {
		VsDrawUpdateCommand command = new VsDrawUpdateCommand(vsdrawDtoList);
		command.execute();
	}

	public void delete(String strDrawId) throws Exception {
		VsDrawDeleteCommand command = new VsDrawDeleteCommand(strDrawId);
		command.execute();
	}

}
