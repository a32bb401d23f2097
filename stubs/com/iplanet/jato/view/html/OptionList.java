// Stand-in for the JATO framework, which no registry serves: only what this console calls.
package com.iplanet.jato.view.html;

import java.util.ArrayList;

public class OptionList extends ArrayList<Option> {
    public OptionList() {
    }

    public OptionList(String[] labels, String[] values) {
        for (int i = 0; i < labels.length; i++) {
            add(labels[i], values[i]);
        }
    }

    public void add(String label, String value) {
        add(new Option(label, value));
    }
}
