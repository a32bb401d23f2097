// Stand-in for the console component library, which no registry serves: only what this console calls.
package com.iplanet.am.console.components.view.html;

import com.iplanet.jato.view.DisplayFieldBase;
import com.iplanet.jato.view.View;
import com.iplanet.jato.view.html.Option;

import java.util.StringJoiner;

public class DynamicGUIComp extends DisplayFieldBase {
    private DynamicGUI dynamicGUI;

    public DynamicGUIComp(View parent, String name, Object value) {
        super(parent, name, value);
    }

    public DynamicGUI getDynamicGUI() {
        return dynamicGUI;
    }

    public void setDynamicGUI(DynamicGUI dynamicGUI) {
        this.dynamicGUI = dynamicGUI;
    }

    protected String toHtml(String qualifiedName) {
        StringJoiner shown = new StringJoiner(", ");
        if (dynamicGUI.getValues() != null) {
            for (Object value : dynamicGUI.getValues()) {
                shown.add(value.toString());
            }
        } else {
            for (Option option : dynamicGUI.getOptions()) {
                shown.add(option.getLabel());
            }
        }
        return escape(dynamicGUI.getLabel()) + ": <span id=\"" + qualifiedName + "\">" + escape(shown) + "</span>";
    }
}
