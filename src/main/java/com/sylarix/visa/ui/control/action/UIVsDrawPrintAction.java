package com.sylarix.visa.ui.control.action;

import com.sylarix.visa.ui.model.VsDrawPrintApproveCommand;
import com.sylarix.visa.ui.model.VsDrawPrintBackCommand;
import com.sylarix.visa.ui.model.VsDrawPrintCollectPCCommand;
import com.sylarix.visa.ui.model.VsDrawPrintCollectSaveCommand;
import com.sylarix.visa.ui.model.VsDrawPrintDeleteCommand;
import com.sylarix.visa.ui.model.VsDrawPrintSubmitCommand;

import java.util.Collection;

/**
 * 功能：单证申领打印流程 UIVsDrawPrintAction: the bulk steps of the draw print workflow
 * (UIVsDrawPrintSubmitFacade). Empty IDs, such as a form's template row, are skipped.
 */
public class UIVsDrawPrintAction {
	public UIVsDrawPrintAction() {
	}

	/** Submits the draws to the upper company upperComCode (operate status 2). */
	public void printSubmit(String[] strID, String upperComCode) throws Exception {
		VsDrawPrintSubmitCommand command = new VsDrawPrintSubmitCommand(strID,
				upperComCode);
		command.execute();
	}

	/** Approves the draws (operate status 3). */
	public void printApprove(String[] strID) throws Exception {
		VsDrawPrintApproveCommand command = new VsDrawPrintApproveCommand(strID);
		command.execute();
	}

	/** Sends the draws back (operate status 4). */
	public void printBack(String[] strID) throws Exception {
		VsDrawPrintBackCommand command = new VsDrawPrintBackCommand(strID);
		command.execute();
	}

	/** Deletes the draws. */
	public void printDelete(String[] strID) throws Exception {
		VsDrawPrintDeleteCommand command = new VsDrawPrintDeleteCommand(strID);
		command.execute();
	}

	/**
	 * Saves a collective draw list from VsDrawViewHelper.getCollectSave: the collected draws are
	 * updated, the new collective draws inserted.
	 */
	public void printCollectSave(Collection vsDrawDtoList) throws Exception {
		VsDrawPrintCollectSaveCommand command = new VsDrawPrintCollectSaveCommand(
				vsDrawDtoList);
		command.execute();
	}

	/**
	 * "print" marks the collective draws printed (operate status 7); "cancel" releases the draws
	 * they collect (back to status 3) and deletes them.
	 */
	public void printCollectPC(String[] strID, String strType) throws Exception {
		VsDrawPrintCollectPCCommand command = new VsDrawPrintCollectPCCommand(strID,
				strType);
		command.execute();
	}

}
