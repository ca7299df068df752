/*
 * Saves dossier numbers submitted from a form. DossierViewHelper turns the request parameters into
 * a list of DTOs, and UIVsDossierAction saves them and returns an error message. A non-empty
 * message is thrown as a UserException, so the forward is never reached; otherwise control goes to
 * the "success" forward.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.ui.control.action.UIVsDossierAction;
import com.sylarix.visa.ui.control.viewhelper.DossierViewHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 档案号保存
 */
public class UIDossierSaveFacade extends Action
{
    private static Logger logger = Logger.getLogger(UIDossierSaveFacade.class);
    public UIDossierSaveFacade()
    {

    }

    public ActionForward execute(
        ActionMapping actionMapping,
        ActionForm actionForm,
        HttpServletRequest httpServletRequest,
        HttpServletResponse httpServletResponse
    )
        throws
        Exception, UserException, SQLException
    {
       
    	     String strTargetForm = "success";
        String strErrorMessage = "";
        Collection vsDossierDtoList = new ArrayList();
        DossierViewHelper dossierViewHelper = new DossierViewHelper();
        UIVsDossierAction uiVsDossierAction = new UIVsDossierAction();
      
        vsDossierDtoList = dossierViewHelper.requestToDtoList(httpServletRequest);
        strErrorMessage = uiVsDossierAction.DossierSave(vsDossierDtoList);
        		// An empty string from DossierSave means the save succeeded. Any other text
        		// becomes the message of the thrown UserException, which is how the user sees why
        		// the save was rejected.
        		if (strErrorMessage.length() > 0){
			throw new UserException(-98,-9999,"UICancelSaveFacade",strErrorMessage);
		}
        return actionMapping.findForward(strTargetForm);
    }

}
