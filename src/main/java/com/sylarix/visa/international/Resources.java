/*
 * Looks up Struts message text for a session's locale in the inherited messageResources map,
 * trying the default bundle first and then the other bundles. It also builds code/name lookup
 * keys. When the session holds no locale, the static user locale is used instead, and that locale
 * is shared by all callers.
 */
package com.sylarix.visa.international;

import com.sylarix.platform.utility.BaseResources;

import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import javax.servlet.http.HttpSession;

import org.apache.struts.Globals;
import org.apache.struts.util.MessageResources;

public class Resources extends BaseResources {

    /**
     * Separator placed between code type and code, so type "sex" and code "1" give "sex<->1".
     */
    private static String INNERSEPRATOR = "<->";
    /**
     * This is static, so one value applies across all sessions and threads, and it stays null
     * until setUserLocale is called.
     */
    private static Locale userLocale = null;

    public Resources() {
    }

    public static String getMessage(HttpSession session, String key, Object[] args) {
	  MessageResources mr = (MessageResources)messageResources.get(Globals.MESSAGES_KEY);
	  Locale language = (Locale)session.getAttribute(Globals.LOCALE_KEY);
	  if (language == null) {
		    language = getUserLocale();
	  }

	  String mes;
	  mes = mr.getMessage(language, key, args);
	  // 默认资源中找不到时，依次查找其他资源
	  if (mes==null){
		String mrname = Globals.MESSAGES_KEY;
		 // The fallback walks the other bundle keys, skipping the default, and returns the first
		 // non-null message in the map's key order.
		 Set tmpset = messageResources.keySet();
		 Iterator it = tmpset.iterator();
		 while(it.hasNext()) {
		 	mrname = it.next().toString();
		 	if (!mrname.equals(Globals.MESSAGES_KEY)){
		      mr = (MessageResources)messageResources.get(mrname);
		      mes = mr.getMessage(language, key, args);
		      if (mes != null) return mes;
		 	}
		 }
	  }
	  return mes;
    }

    public static String getMessage(HttpSession session, String key) {
	  return getMessage(session, key, null);
    }

    public static MessageResources getMessageResources(String resourcesKey) {
	  return (MessageResources)messageResources.get(resourcesKey);
    }

    public static String formatCode2NameMessage(String iCodeType, String iCodeCode) {
	  return iCodeType + INNERSEPRATOR + iCodeCode;
    }

    public static Locale getUserLocale() {
        return userLocale;
    }

    public static void setUserLocale(Locale userLocale) {
	  Resources.userLocale = userLocale;
    }
}
