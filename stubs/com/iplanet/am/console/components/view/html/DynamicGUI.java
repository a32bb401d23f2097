// Stand-in for the console component library, which no registry serves: only what this console calls.
package com.iplanet.am.console.components.view.html;

import com.iplanet.jato.view.html.OptionList;

import java.util.Set;

/** A labelled list: its values, or, for a read-only list, the labels of its options. */
public class DynamicGUI {
    private final String label;
    private final Set values;
    private final OptionList options;

    public DynamicGUI(String name, String label, boolean required, int type, int syntax, Set values,
            OptionList options) {
        this.label = label;
        this.values = values;
        this.options = options;
    }

    /** The stand-in draws the list read-only, with no add or remove buttons. */
    public void setAddButtonStr(String label) {
    }

    public void setRemoveButtonStr(String label) {
    }

    public String getLabel() {
        return label;
    }

    public Set getValues() {
        return values;
    }

    public OptionList getOptions() {
        return options;
    }
}
