// Stand-in for the console component library, which no registry serves: only what this console calls.
package com.iplanet.am.console.components.view.html;

import com.iplanet.jato.view.DisplayFieldBase;
import com.iplanet.jato.view.View;
import com.iplanet.jato.view.html.Option;
import com.iplanet.jato.view.html.OptionList;

import java.util.StringJoiner;

/** A path of links, drawn as one submit button per step. */
public class ParentagePath extends DisplayFieldBase {
    private OptionList options = new OptionList();
    private boolean enabled;

    public ParentagePath(View parent, String name, Object value) {
        super(parent, name, value);
    }

    public void setOptions(OptionList options) {
        this.options = options;
    }

    public void setEnable(boolean enabled) {
        this.enabled = enabled;
    }

    protected String toHtml(String qualifiedName) {
        StringJoiner html = new StringJoiner(" / ");
        for (Option option : options) {
            html.add(enabled ? input("submit", qualifiedName, option.getLabel()) : escape(option.getLabel()));
        }
        return html.toString();
    }
}
