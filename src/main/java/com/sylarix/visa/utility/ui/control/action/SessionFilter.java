/*
 * Servlet filter that lets a request continue only when it has an existing session holding a
 * userCode attribute, or when its UIAction parameter is LogOn after trimming. Any other request is
 * forwarded to /common/ErrorPage.jsp with a UserException under the Struts exception attribute
 * key, and the chain is not called.
 */
package com.sylarix.visa.utility.ui.control.action;

import com.sylarix.sysframework.exceptionlog.UserException;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SessionFilter implements Filter {

    protected FilterConfig filterConfig = null;

    public void destroy() {
        this.filterConfig = null;
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException,
            ServletException {

        HttpServletRequest httpServletRequest = (HttpServletRequest) request;
        String uiaction = httpServletRequest.getParameter("UIAction");
        // Passing false keeps the filter from creating a session, so a request without one is
        // caught here instead of getting a new empty session.
        HttpSession session = httpServletRequest.getSession(false);
        //未初始化session
        if (session == null) {
            // The logon request has to pass without a session, or no user could ever log in.
            if (uiaction != null && uiaction.trim().equals("LogOn")) {
                chain.doFilter(request, response);
                return;
            } else {
                request.setAttribute("org.apache.struts.action.EXCEPTION", 
                		new UserException(-98, -1200, "SessionFilter", "用户session超时，请重新登陆！"));
                request.getRequestDispatcher("/common/ErrorPage.jsp").forward(request, response);
                return;
            }
        }
        //未登陆session
        String usercode = (String) session.getAttribute("userCode");
        // A session can exist before login, so userCode is checked separately, with the same LogOn
        // exemption and error forward.
        if (usercode == null) {
            if (uiaction != null && uiaction.trim().equals("LogOn")) {
            	chain.doFilter(request, response);
               return;
            } else {
            	request.setAttribute("org.apache.struts.action.EXCEPTION", 
            			new UserException(-98, -1200, "SessionFilter", "用户session超时，请重新登陆！"));
            	request.getRequestDispatcher("/common/ErrorPage.jsp").forward(request, response);
            	return;
            }
        }

        chain.doFilter(request, response);

    }

    public void init(FilterConfig filterConfig) throws ServletException {
    	this.filterConfig = filterConfig;
    }

}
