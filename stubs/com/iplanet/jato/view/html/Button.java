// Stand-in for the JATO framework, which no registry serves: only what this console calls.
package com.iplanet.jato.view.html;

import com.iplanet.jato.view.DisplayFieldBase;
import com.iplanet.jato.view.View;

public class Button extends DisplayFieldBase {
    public Button(View parent, String name, Object initialValue) {
        super(parent, name, initialValue);
    }

    protected String toHtml(String qualifiedName) {
        return input("submit", qualifiedName, stringValue());
    }
}
