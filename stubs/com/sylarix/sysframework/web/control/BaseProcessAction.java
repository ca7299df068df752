/*
 * Stand-in for the maker's application framework (sysframework): a Struts action that runs the
 * public (HttpServletRequest, HttpServletResponse) method its request names, in the parameter the
 * mapping's "parameter" attribute gives, and forwards by that method's name.
 */
package com.sylarix.sysframework.web.control;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public abstract class BaseProcessAction extends Action {
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                 HttpServletResponse response) throws Exception {
        String name = request.getParameter(mapping.getParameter());
        Method method = getClass().getMethod(name, HttpServletRequest.class, HttpServletResponse.class);
        try {
            method.invoke(this, request, response);
        } catch (InvocationTargetException e) {
            if (e.getTargetException() instanceof Exception) {
                throw (Exception) e.getTargetException();
            }
            throw e;
        }
        return mapping.findForward(name);
    }
}
