package com.sylarix.visa.ui.control.action;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.visa.dto.domain.VsAccountDto;
import com.sylarix.visa.dto.domain.VsDrawDto;
import com.sylarix.visa.dto.domain.VsLimitDto;
import com.sylarix.visa.dto.domain.VsNoMarkDto;
import com.sylarix.visa.dto.domain.VsProvideDto;
import com.sylarix.visa.ui.model.SaveTransProvideCancelSaveTransCommand;
import com.sylarix.visa.ui.model.SaveTransProvideConfirmSaveTransCommand;
import com.sylarix.visa.ui.model.SaveTransProvideNoMarkSaveTransCommand;
import com.sylarix.visa.ui.model.SaveTransProvideSaveTransCommand;
import com.sylarix.visa.ui.model.VsDrawUpdateCommand;
import com.sylarix.visa.ui.model.VsProvideDeleteCommand;
import com.sylarix.visa.ui.model.VsProvideFindByConditionsCommand;
import com.sylarix.visa.ui.model.VsProvideFindByPrimaryKeyCommand;
import com.sylarix.visa.ui.model.VsProvideGetCountCommand;
import com.sylarix.visa.ui.model.VsProvideInsertCommand;

import java.util.Collection;

/**
 * 功能：签证业务 UIVsProvideAction
 * 
 */
public class UIVsProvideAction {
	public UIVsProvideAction() {
	}

	public void insert(VsProvideDto vsprovideDto)
			throws java.sql.SQLException, Exception {
		VsProvideInsertCommand command = new VsProvideInsertCommand(vsprovideDto);
		command.execute();

	}

	public PageRecord findByCondition(String conditions, int pageNo,
			int rowsPerPage) throws Exception {
		VsProvideFindByConditionsCommand command = new VsProvideFindByConditionsCommand(
				conditions, pageNo, rowsPerPage);
		return (PageRecord) command.execute();
	}

	public int getRowsCount(String conditions) throws Exception {
		VsProvideGetCountCommand command = new VsProvideGetCountCommand(
				conditions);
		Integer intObject = (Integer) command.execute();
		return intObject.intValue();
	}

	public void delete(String provideId) throws Exception {
		VsProvideDeleteCommand command = new VsProvideDeleteCommand(provideId);
		command.execute();

	}

	public void update(VsDrawDto vsdrawDto) throws Exception {
		VsDrawUpdateCommand command = new VsDrawUpdateCommand(vsdrawDto);
		command.execute();
	}

	public VsProvideDto findByPrimaryKey(String strProvideId)
			throws java.sql.SQLException, Exception {
		VsProvideFindByPrimaryKeyCommand command = new VsProvideFindByPrimaryKeyCommand(
				strProvideId);
		return (VsProvideDto) command.execute();
	}

	public void savetrans(Collection vsprovideDtoList, VsLimitDto vslimitDto)
			throws com.sylarix.sysframework.exceptionlog.UserException,
			java.sql.SQLException, Exception {
		SaveTransProvideSaveTransCommand command = new SaveTransProvideSaveTransCommand(
				vsprovideDtoList, vslimitDto);
		command.execute();
	}


	public void savetrans(Collection vsprovideDtoList, VsAccountDto vsAccountDto)
			throws com.sylarix.sysframework.exceptionlog.UserException,
			java.sql.SQLException, Exception {
		SaveTransProvideSaveTransCommand command = new SaveTransProvideSaveTransCommand(
				vsprovideDtoList, vsAccountDto);
		command.execute();
	}

	public void noMarkSaveTrans(Collection vsprovideDtoList,
			VsLimitDto vslimitDto, VsNoMarkDto vsnomarkDto)
			throws com.sylarix.sysframework.exceptionlog.UserException,
			java.sql.SQLException, Exception {
		SaveTransProvideNoMarkSaveTransCommand command = new SaveTransProvideNoMarkSaveTransCommand(
				vsprovideDtoList, vslimitDto, vsnomarkDto);
		command.execute();
	}

	public void noMarkSaveTrans(Collection vsprovideDtoList, VsAccountDto vsAccountDto)
			throws com.sylarix.sysframework.exceptionlog.UserException,
			java.sql.SQLException, Exception {
		SaveTransProvideNoMarkSaveTransCommand command = new SaveTransProvideNoMarkSaveTransCommand(
				vsprovideDtoList, vsAccountDto);
		command.execute();
	}

	public void providCancel(VsProvideDto vsprovideDto)
			throws com.sylarix.sysframework.exceptionlog.UserException,
			java.sql.SQLException, Exception {
		SaveTransProvideCancelSaveTransCommand command = new SaveTransProvideCancelSaveTransCommand(
				vsprovideDto);
		command.execute();
	}

	public void providConfirm(VsProvideDto vsprovideDto, String strVisaKind)
			throws com.sylarix.sysframework.exceptionlog.UserException,
			java.sql.SQLException, Exception {
		SaveTransProvideConfirmSaveTransCommand command = new SaveTransProvideConfirmSaveTransCommand(
				vsprovideDto, strVisaKind);
		command.execute();
	}

	public void providConfirm(java.util.List confirmList, String visakind,
			String strAction)
			throws com.sylarix.sysframework.exceptionlog.UserException,
			java.sql.SQLException, Exception {
		SaveTransProvideConfirmSaveTransCommand command = new SaveTransProvideConfirmSaveTransCommand(
				confirmList, visakind, strAction);
		command.execute();
	}

}
