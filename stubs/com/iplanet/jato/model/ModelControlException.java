// Stand-in for the JATO framework, which no registry serves: only what this console calls.
package com.iplanet.jato.model;

public class ModelControlException extends Exception {
    public ModelControlException(String message) {
        super(message);
    }
}
