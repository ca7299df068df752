package com.sylarix.visa.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.visa.bl.facade.BLNoMarkVsRecycleFacade;
import com.sylarix.visa.ui.control.viewhelper.VsNoMarkRecycleRegistViewHelper;

/**
 * Registers the unnumbered recycle records the helper holds through BLNoMarkVsRecycleFacade.
 */
public class NoMarkVsRecycleInsertCommand extends BaseCommand {

  private VsNoMarkRecycleRegistViewHelper vsNoMarkRecycleRegistViewHelperVsNoMarkRecycleRegistViewHelper;

/**
 * Constructor.
 * @param vsNoMarkRecycleRegistViewHelperVsNoMarkRecycleRegistViewHelper a <code>VsNoMarkRecycleRegistViewHelper</code> parameter.
 * @throws Exception if the operation fails
 */
public NoMarkVsRecycleInsertCommand(VsNoMarkRecycleRegistViewHelper vsNoMarkRecycleRegistViewHelperVsNoMarkRecycleRegistViewHelper) throws Exception {
  this.vsNoMarkRecycleRegistViewHelperVsNoMarkRecycleRegistViewHelper = vsNoMarkRecycleRegistViewHelperVsNoMarkRecycleRegistViewHelper;
}
/**
 * Bl API wrapper.
 * @return the object or value referred to
 * @throws Exception if the operation fails
 */
private Object executeCommandVsNoMarkRecycleRegistViewHelperImpl() throws Exception {
    BLNoMarkVsRecycleFacade blNoMarkVsRecycle = new BLNoMarkVsRecycleFacade();
    blNoMarkVsRecycle.insert(vsNoMarkRecycleRegistViewHelperVsNoMarkRecycleRegistViewHelper);
    return null;
}
/**
 * Business logic interface.
 * @return an <code>Object</code> object.
 * @throws Exception if the operation fails
 */
public Object executeCommand() throws Exception {
    Object object = null;
    object = executeCommandVsNoMarkRecycleRegistViewHelperImpl();
    return object;
}


}
