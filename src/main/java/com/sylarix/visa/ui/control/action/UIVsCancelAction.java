package com.sylarix.visa.ui.control.action;

import com.sylarix.visa.dto.domain.VsCancelDto;
import com.sylarix.visa.ui.model.SaveTransCancelSaveCommand;
import com.sylarix.visa.ui.model.VsCancelFindByPrimaryKeyCommand;

/**
 * 功能：单证核销 UIVsCancelAction: visa cancellations (VsCancel).
 */
public class UIVsCancelAction {
	public UIVsCancelAction() {
	}

	/**
	 * Saves a cancellation through BLSaveTransFacade.CancelSave: an empty string when it is
	 * saved, the reason when it is refused.
	 */
	public String CancelSave(VsCancelDto vsCancelDto) throws Exception {
		SaveTransCancelSaveCommand command = new SaveTransCancelSaveCommand(
				vsCancelDto);
		return (String) command.execute();
	}

	public VsCancelDto findByPrimaryKey(String cancelID) throws Exception {
		VsCancelFindByPrimaryKeyCommand command = new VsCancelFindByPrimaryKeyCommand(
				cancelID);
		return (VsCancelDto) command.execute();
	}

}
