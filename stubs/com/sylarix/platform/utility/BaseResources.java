/*
 * Stand-in for the maker's platform module: message lookup in the program's message bundle
 * (ApplicationResources.properties, the bundle struts-config names).
 */
package com.sylarix.platform.utility;

import java.util.HashMap;
import java.util.Map;

import org.apache.struts.Globals;
import org.apache.struts.util.MessageResources;

public class BaseResources {
    /** Bundles by their key; the program's own bundle is under Globals.MESSAGES_KEY. */
    protected static Map messageResources = new HashMap();

    static {
        messageResources.put(Globals.MESSAGES_KEY, MessageResources.getMessageResources("ApplicationResources"));
    }

    public static String formatMessage(String key) {
        return formatMessage(key, null);
    }

    public static String formatMessage(String key, Object[] args) {
        MessageResources resources = (MessageResources) messageResources.get(Globals.MESSAGES_KEY);
        String message = resources.getMessage(key, args);
        return message == null ? key : message;
    }
}
