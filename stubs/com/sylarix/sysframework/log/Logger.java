/*
 * Stand-in for the maker's application framework (sysframework): a logger over commons-logging.
 */
package com.sylarix.sysframework.log;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Logger {
    private final Log log;

    private Logger(Log log) {
        this.log = log;
    }

    public static Logger getLogger(Class clazz) {
        return new Logger(LogFactory.getLog(clazz));
    }

    public static Logger getLogger(String name) {
        return new Logger(LogFactory.getLog(name));
    }

    public boolean isDebugEnabled() {
        return log.isDebugEnabled();
    }

    public void debug(Object message) {
        log.debug(message);
    }

    public void info(Object message) {
        log.info(message);
    }

    public void warn(Object message) {
        log.warn(message);
    }

    public void error(Object message) {
        log.error(message);
    }

    public void error(Object message, Throwable t) {
        log.error(message, t);
    }
}
