// Stand-in for the JATO framework, which no registry serves: only what this console calls.
package com.iplanet.jato.view;

/** A field whose value lives in its container's current row, and that draws itself as HTML. */
public abstract class DisplayFieldBase implements DisplayField {
    private final RequestHandlingViewBase parent;
    private final String name;
    private final Object initialValue;

    protected DisplayFieldBase(View parent, String name, Object initialValue) {
        this.parent = (RequestHandlingViewBase) parent;
        this.name = name;
        this.initialValue = initialValue;
    }

    public View getParent() {
        return parent;
    }

    public Object getValue() {
        Object value = parent.getDefaultModel().getValue(name);
        return value == null ? initialValue : value;
    }

    public void setValue(Object value) {
        parent.getDefaultModel().setValue(name, value);
    }

    public String stringValue() {
        Object value = getValue();
        return value == null ? "" : value.toString();
    }

    protected abstract String toHtml(String qualifiedName);

    /** Leaves entities alone, so text already passed through HtmlUtil.escapeQuotes shows as typed. */
    protected static String escape(Object text) {
        return String.valueOf(text).replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    protected static String input(String type, String name, Object value) {
        return "<input type=\"" + type + "\" name=\"" + escape(name) + "\" value=\"" + escape(value) + "\">";
    }
}
