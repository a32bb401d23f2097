// Stand-in for the console component library, which no registry serves: only what this console calls.
package com.iplanet.am.console.components.view.html;

import com.iplanet.jato.view.DisplayFieldBase;
import com.iplanet.jato.view.View;

public class MessageBox extends DisplayFieldBase {
    private boolean visible;
    private int type;
    private String title = "";
    private String message = "";

    public MessageBox(View parent, String name, Object initialValue) {
        super(parent, name, initialValue);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    protected String toHtml(String qualifiedName) {
        return visible ? "<p id=\"" + qualifiedName + "\"><b>" + escape(title) + "</b> " + escape(message) + "</p>" : "";
    }
}
