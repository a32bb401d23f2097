// Stand-in for the console component library, which no registry serves: only what this console calls.
package com.iplanet.am.console.base.model;

public class AMConsoleException extends Exception {
    public AMConsoleException(String message) {
        super(message);
    }
}
