// Stand-in for the JATO framework, which no registry serves: only what this console calls.
package com.iplanet.jato.view;

public interface DisplayField extends View {
    Object getValue();

    void setValue(Object value);

    String stringValue();
}
