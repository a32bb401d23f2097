// Stand-in for the JATO framework, which no registry serves: only what this console calls.
package com.iplanet.jato.view.html;

public class Option {
    private final String label;
    private final String value;

    public Option(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
