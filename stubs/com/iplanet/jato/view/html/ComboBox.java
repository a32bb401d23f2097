// Stand-in for the JATO framework, which no registry serves: only what this console calls.
package com.iplanet.jato.view.html;

import com.iplanet.jato.view.DisplayFieldBase;
import com.iplanet.jato.view.View;

public class ComboBox extends DisplayFieldBase {
    private OptionList options = new OptionList();

    public ComboBox(View parent, String name, Object initialValue) {
        super(parent, name, initialValue);
    }

    public void setOptions(OptionList options) {
        this.options = options;
    }

    protected String toHtml(String qualifiedName) {
        StringBuilder html = new StringBuilder("<select name=\"" + escape(qualifiedName) + "\">");
        for (Option option : options) {
            html.append("<option value=\"").append(escape(option.getValue())).append('"')
                    .append(option.getValue().equals(stringValue()) ? " selected>" : ">")
                    .append(escape(option.getLabel())).append("</option>");
        }
        return html.append("</select>").toString();
    }
}
