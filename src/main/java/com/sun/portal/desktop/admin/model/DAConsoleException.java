/*
 * Checked exception whose message explains why a channel request was refused.
 */
package com.sun.portal.desktop.admin.model;

public class DAConsoleException extends Exception {
    public DAConsoleException(String message) {
        super(message);
    }
}
