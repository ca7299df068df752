/*
 * Stand-in for the maker's application framework (sysframework): reads the program's settings.
 */
package com.sylarix.sysframework.reference;

import java.io.InputStream;
import java.util.Properties;

/**
 * Settings from visa.properties on the class path; a system property of the same name wins, so a
 * run or a test can point a setting elsewhere (the tests use an in-memory database that way).
 */
public class AppConfig {
    private static final Properties settings = new Properties();

    static {
        try (InputStream in = AppConfig.class.getClassLoader().getResourceAsStream("visa.properties")) {
            if (in != null) {
                settings.load(new java.io.InputStreamReader(in, "UTF-8"));
            }
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static String get(String key) {
        String value = System.getProperty(key);
        return value != null ? value : settings.getProperty(key);
    }
}
