/*
 * Stand-in for the maker's application framework (sysframework): a command runs one business call.
 */
package com.sylarix.sysframework.web.model;

public abstract class BaseCommand {
    public Object execute() throws Exception {
        return executeCommand();
    }

    public abstract Object executeCommand() throws Exception;
}
