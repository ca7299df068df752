/*
 * Wraps each visa provide operation in a command object from the ui.model package, built from the
 * call's arguments and run once through execute(). Results come back as Object and are cast here
 * to PageRecord, Integer, VsProvideDto or Collection. The class keeps no state, and every call
 * builds a new command. findThread is the one method that chains two commands: a query, then one
 * flag update for each row it found.
 */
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
import com.sylarix.visa.ui.model.SaveTransProvideSaveEcardTransCommand;
import com.sylarix.visa.ui.model.SaveTransProvideSaveTransCommand;
import com.sylarix.visa.ui.model.VsDrawUpdateCommand;
import com.sylarix.visa.ui.model.VsProvideDeleteCommand;
import com.sylarix.visa.ui.model.VsProvideEcardByBetweenCommand;
import com.sylarix.visa.ui.model.VsProvideFindByConditionsCommand;
import com.sylarix.visa.ui.model.VsProvideFindByPrimaryKeyCommand;
import com.sylarix.visa.ui.model.VsProvideGetCountCommand;
import com.sylarix.visa.ui.model.VsProvideInsertCommand;
import com.sylarix.visa.ui.model.VsProvideThreadCommand;
import com.sylarix.visa.ui.model.VsProvideThreadupdateFlagCommand;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 功能：签证业务 UIVsProvideAction
 * 
 */
public class UIVsProvideAction {
	public UIVsProvideAction() {
	}

	/**
	 * Returns nothing, so a failed insert shows up only as a thrown exception.
	 */
	public void insert(VsProvideDto vsprovideDto)
			throws java.sql.SQLException, Exception {
		VsProvideInsertCommand command = new VsProvideInsertCommand(vsprovideDto);
		command.execute();

	}

	/**
	 * pageNo and rowsPerPage go to the command unchanged; the paging itself happens inside the
	 * command, which returns a PageRecord.
	 */
	public PageRecord findByCondition(String conditions, int pageNo,
			int rowsPerPage) throws Exception {
		VsProvideFindByConditionsCommand command = new VsProvideFindByConditionsCommand(
				conditions, pageNo, rowsPerPage);
		return (PageRecord) command.execute();
	}

	public int getRowsCount(String conditions) throws Exception {
		VsProvideGetCountCommand command = new VsProvideGetCountCommand(
				conditions);
		// The command returns a boxed Integer; a null result would make intValue throw
		// NullPointerException.
		Integer intObject = (Integer) command.execute();
		return intObject.intValue();
	}

	public void delete(String provideId) throws Exception {
		VsProvideDeleteCommand command = new VsProvideDeleteCommand(provideId);
		command.execute();

	}

	/**
	 * Despite its place in this class, this builds a VsDrawUpdateCommand and updates a draw record
	 * from a VsDrawDto, not a provide.
	 */
	public void update(VsDrawDto vsdrawDto) throws Exception {
		VsDrawUpdateCommand command = new VsDrawUpdateCommand(vsdrawDto);
		command.execute();
	}

	public VsProvideDto findByPrimaryKey(String strProvideId)
			throws java.sql.SQLException, Exception {
		VsProvideFindByPrimaryKeyCommand command = new VsProvideFindByPrimaryKeyCommand(
				strProvideId);
		// The command's Object result is cast straight to VsProvideDto.
		return (VsProvideDto) command.execute();
	}

	/**
	 * Both savetrans overloads build the same command class; Java picks one by the static type of
	 * the second argument, so a bare null there does not compile because the call is ambiguous.
	 */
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

	/**
	 * Unlike the VsAccountDto overload below, the limit variant also passes a VsNoMarkDto to the
	 * command.
	 */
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

	/**
	 * Cancels a single provide through its own cancel command.
	 */
	public void providCancel(VsProvideDto vsprovideDto)
			throws com.sylarix.sysframework.exceptionlog.UserException,
			java.sql.SQLException, Exception {
		SaveTransProvideCancelSaveTransCommand command = new SaveTransProvideCancelSaveTransCommand(
				vsprovideDto);
		command.execute();
	}

	/**
	 * Single-record confirm: the DTO and visa kind go to the same command class as the list
	 * overload below.
	 */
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
		// Confirms a whole list; strAction is passed on unchanged for the command to act on.
		SaveTransProvideConfirmSaveTransCommand command = new SaveTransProvideConfirmSaveTransCommand(
				confirmList, visakind, strAction);
		command.execute();
	}

	/**
	 * E-card provide (sale): the provides, the quota to update, the cards per provide row
	 * (row index -> VsMarkDto list) and the draw ID, saved by BLSaveTransFacade.provideSaveEcardTrans.
	 */
	public void savetransEcard(Collection vsprovideDtoList, VsLimitDto vslimitDto,
			HashMap serialHashMap, String drawID)
			throws com.sylarix.sysframework.exceptionlog.UserException,
			java.sql.SQLException, Exception {
		SaveTransProvideSaveEcardTransCommand command = new SaveTransProvideSaveEcardTransCommand(
				vsprovideDtoList, vslimitDto, serialHashMap, drawID);
		command.execute();
	}

	/**
	 * The provide provideID to accepterCode of visaCode whose serial range holds the range given,
	 * or null.
	 */
	public VsProvideDto findByBetweenSerial(String provideID, String accepterCode,
			String visaCode, String startSerialNo, String endSerialNo) throws Exception {
		VsProvideEcardByBetweenCommand command = new VsProvideEcardByBetweenCommand(
				provideID, accepterCode, visaCode, startSerialNo, endSerialNo);
		// A null result passes through the cast unchanged, so callers must check for null.
		return (VsProvideDto) command.execute();
	}

	/**
	 * Quartz VisaJob: marks overdue (Flag "2") every unpaid e-card provide whose payment end date
	 * lies before payEndDate ("yyyy/MM/dd"), and returns those provides.
	 */
	public Collection findThread(String payEndDate) throws Exception {
		VsProvideThreadCommand command = new VsProvideThreadCommand(payEndDate);
		// A null result from the query would make iterator() throw NullPointerException; an empty
		// collection skips the loop and comes back as is.
		Collection vsprovideDtoList = (Collection) command.execute();
		for (Iterator iterator = vsprovideDtoList.iterator(); iterator.hasNext();) {
			VsProvideDto vsprovideDto = (VsProvideDto) iterator.next();
			// The flag is set on the DTO before the update command is built, since that command
			// takes its values from the DTO; the returned collection therefore already shows "2".
			vsprovideDto.setFlag("2");
			VsProvideThreadupdateFlagCommand updateCommand = new VsProvideThreadupdateFlagCommand(
					vsprovideDto);
			// Rows are updated one at a time, so if one update throws, the rows before it have
			// already been sent and the method ends without returning the list.
			updateCommand.execute();
		}
		return vsprovideDtoList;
	}

}
