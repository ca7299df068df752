/*
 * Holds message strings in one static map keyed by key text followed by a lowercased language
 * code, filled by createResource and looked up by the session locale or an explicit language
 * suffix.
 */
package com.sylarix.visa.international;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.struts.Globals;

public class DbResourceManager {
	private static Map resource = new HashMap();
	
	public static void createResource(String key,String languageType,String mes) {
		resource.put(key+languageType.toLowerCase(),mes);		
	}
	
	public static String getResource(String key, HttpSession session) {
		Locale language = (Locale)session.getAttribute(Globals.LOCALE_KEY);
		if(language == null)
			language = Locale.getDefault();
		return (String) resource.get(key+language.toString().toLowerCase());
	}
	
	public static String getResource(String key,String lan) {
		// The suffix is not lowercased here, so callers must pass it in lowercase to match stored
		// keys.
		return (String) resource.get(key+lan);
	}
}
