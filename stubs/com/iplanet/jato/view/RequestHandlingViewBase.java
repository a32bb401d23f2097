// Stand-in for the JATO framework, which no registry serves: only what this console calls.
package com.iplanet.jato.view;

import com.iplanet.jato.model.DatasetModel;
import com.iplanet.jato.model.ModelControlException;
import com.iplanet.jato.view.event.ChildDisplayEvent;
import com.iplanet.jato.view.event.DisplayEvent;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** A container of registered children, made on first use, whose fields keep their values in one model. */
public abstract class RequestHandlingViewBase implements View {
    private final View parent;
    private final String name;
    private final DatasetModel defaultModel = new DatasetModel();
    private final Map<String, Class> registered = new LinkedHashMap<>();
    private final Map<String, View> children = new HashMap<>();

    public RequestHandlingViewBase(View parent, String name) {
        this.parent = parent;
        this.name = name;
    }

    public View getParent() {
        return parent;
    }

    public String getName() {
        return name;
    }

    protected void registerChild(String name, Class type) {
        registered.put(name, type);
    }

    protected abstract View createChild(String name);

    public boolean isChildSupported(String name) {
        return registered.containsKey(name);
    }

    public View getChild(String name) {
        View child = children.get(name);
        if (child == null) {
            child = createChild(name);
            children.put(name, child);
        }
        return child;
    }

    public DisplayField getDisplayField(String name) {
        return (DisplayField) getChild(name);
    }

    public String getDisplayFieldStringValue(String name) {
        return getDisplayField(name).stringValue();
    }

    public int getDisplayFieldIntValue(String name) {
        return Integer.parseInt(getDisplayFieldStringValue(name));
    }

    public void setDisplayFieldValue(String name, Object value) {
        getDisplayField(name).setValue(value);
    }

    public void beginDisplay(DisplayEvent event) throws ModelControlException {
    }

    public ViewBean getParentViewBean() {
        View view = this;
        while (!(view instanceof ViewBean)) {
            view = view.getParent();
        }
        return (ViewBean) view;
    }

    public DatasetModel getDefaultModel() {
        return defaultModel;
    }

    void display(StringBuilder out, String qualifiedName) throws Exception {
        beginDisplay(new DisplayEvent());
        displayChildren(out, qualifiedName, false);
    }

    /** Draws each child in registration order, but those whose begin<Child>Display returns false. */
    void displayChildren(StringBuilder out, String prefix, boolean inline) throws Exception {
        for (String name : registered.keySet()) {
            try {
                Method shown = getClass().getMethod("begin" + name + "Display", ChildDisplayEvent.class);
                if (!(Boolean) shown.invoke(this, new ChildDisplayEvent())) {
                    continue;
                }
            } catch (NoSuchMethodException none) {
                // always drawn
            }
            View child = getChild(name);
            if (child instanceof RequestHandlingViewBase) {
                ((RequestHandlingViewBase) child).display(out, prefix + "." + name);
            } else {
                String html = ((DisplayFieldBase) child).toHtml(prefix + "." + name);
                out.append(inline ? html + "\n" : "<div>" + html + "</div>\n");
            }
        }
    }
}
