/*
 * Thin entry point for agent hand-overs. Each method wraps its arguments in one model command,
 * runs execute, and holds no state of its own. Insert, confirm and delete take a list or an ID
 * array, so a whole form submission goes through a single command execution. The two find methods
 * cast the command's Object result to a PageRecord page or to a single VsAgHandOverDto.
 */
package com.sylarix.visa.ui.control.action;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.visa.dto.domain.VsAgHandOverDto;
import com.sylarix.visa.ui.model.AgHandOverConfirmCommand;
import com.sylarix.visa.ui.model.AgHandOverDeleteCommand;
import com.sylarix.visa.ui.model.AgHandOverInsertCommand;
import com.sylarix.visa.ui.model.VsAgHandOverFindByConditionsCommand;
import com.sylarix.visa.ui.model.VsAgHandOverFindByPrimaryKeyCommand;
import com.sylarix.visa.ui.model.VsAgHandOverUpdateCommand;

import java.util.List;

/**
 * 功能：单证交接 UIVsAgHandOverAction: agent hand-overs (VsAgHandOver) for UIVsAgHandOverFacade.
 */
public class UIVsAgHandOverAction {
	public UIVsAgHandOverAction() {
	}

	/** Registers the hand-overs of the list (VsAgHandOverDto). */
	public void insertHandOverList(List handOverList) throws Exception {
		// The whole list goes to one command and one execute, not one call per hand-over.
		AgHandOverInsertCommand command = new AgHandOverInsertCommand(handOverList);
		command.execute();
	}

	/** Saves one modified hand-over. */
	public void modifyVsAgHandOverDto(VsAgHandOverDto vsAgHandOverDto)
			throws Exception {
		VsAgHandOverUpdateCommand command = new VsAgHandOverUpdateCommand(
				vsAgHandOverDto);
		command.execute();
	}

	/** Confirms the hand-overs of the list; comCode goes into the exhaust IDs. */
	public void confirmHandOverList(List handOverList, String comCode)
			throws Exception {
		// The company code is passed alongside the list, because the confirm command needs it for
		// the exhaust IDs it builds.
		AgHandOverConfirmCommand command = new AgHandOverConfirmCommand(
				handOverList, comCode);
		command.execute();
	}

	/** Deletes the hand-overs named. */
	public void deleteSubmitHandOver(String[] handOverID) throws Exception {
		AgHandOverDeleteCommand command = new AgHandOverDeleteCommand(handOverID);
		command.execute();
	}

	public PageRecord findByConditions(String conditions, int pageNo,
			int rowsPerPage) throws Exception {
		// Paging is left to the command, and pageNo and rowsPerPage are passed through unchanged.
		VsAgHandOverFindByConditionsCommand command = new VsAgHandOverFindByConditionsCommand(
				conditions, pageNo, rowsPerPage);
		return (PageRecord) command.execute();
	}

	public VsAgHandOverDto findByPrimaryKey(String handOverID) throws Exception {
		// A result that is not a VsAgHandOverDto makes the cast throw ClassCastException.
		VsAgHandOverFindByPrimaryKeyCommand command = new VsAgHandOverFindByPrimaryKeyCommand(
				handOverID);
		return (VsAgHandOverDto) command.execute();
	}

}
