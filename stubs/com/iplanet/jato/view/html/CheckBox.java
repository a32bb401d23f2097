// Stand-in for the JATO framework, which no registry serves: only what this console calls.
package com.iplanet.jato.view.html;

import com.iplanet.jato.view.DisplayFieldBase;
import com.iplanet.jato.view.View;

public class CheckBox extends DisplayFieldBase {
    private final Object checkedValue;

    public CheckBox(View parent, String name, Object checkedValue, Object uncheckedValue, boolean checked) {
        super(parent, name, checked ? checkedValue : uncheckedValue);
        this.checkedValue = checkedValue;
    }

    public boolean isChecked() {
        return checkedValue.toString().equals(stringValue());
    }

    protected String toHtml(String qualifiedName) {
        return input("checkbox", qualifiedName, checkedValue).replace(">", isChecked() ? " checked>" : ">");
    }
}
