/*
 * Stand-in for the maker's application framework (sysframework): the business exception the
 * program throws, with an error number, a level, the source that raised it and a message.
 */
package com.sylarix.sysframework.exceptionlog;

public class UserException extends Exception {
    private static final long serialVersionUID = 1L;

    private final int errorNo;
    private final int errorLevel;
    private final String source;
    private final String errorMessage;

    public UserException(int errorNo, int errorLevel, String source, String errorMessage) {
        super(errorMessage);
        this.errorNo = errorNo;
        this.errorLevel = errorLevel;
        this.source = source;
        this.errorMessage = errorMessage;
    }

    public UserException(int errorNo, int errorLevel, String errorMessage) {
        this(errorNo, errorLevel, "", errorMessage);
    }

    public int getErrorNo() {
        return errorNo;
    }

    public int getErrorLevel() {
        return errorLevel;
    }

    public String getSource() {
        return source;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
