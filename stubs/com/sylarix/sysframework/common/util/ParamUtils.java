/*
 * Stand-in for the maker's application framework (sysframework): request parameters that read
 * as "" when absent.
 */
package com.sylarix.sysframework.common.util;

import javax.servlet.http.HttpServletRequest;

public class ParamUtils {
    private final HttpServletRequest request;

    public ParamUtils(HttpServletRequest request) {
        this.request = request;
    }

    public String getParameter(String name) {
        String value = request.getParameter(name);
        return value == null ? "" : value;
    }
}
