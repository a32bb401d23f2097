/*
 * Edits one array preference: a Collection named arrayName under the current collection path of
 * the element's own Properties. Reads and writes go through getArray, which looks the collection
 * up again on each call, so setArrayName must be called before any use. setArrayPreferenceDefault
 * replaces the unnamed String entries in memory and leaves writing the file to store.
 */
package com.sun.portal.portlet.admin.model;

import com.sun.portal.desktop.admin.model.DisplayProfileModelImpl;

import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import org.w3c.dom.Element;

public class ArrayPreferenceDPModelImpl extends DisplayProfileModelImpl implements ArrayPreferenceDPModel {
    private String arrayName;

    public ArrayPreferenceDPModelImpl(HttpServletRequest request, String bundleName, Map pageSession) {
        super(request, bundleName, pageSession);
    }

    public String getArrayName() {
        return arrayName;
    }

    public void setArrayName(String arrayName) {
        this.arrayName = arrayName;
    }

    private Element getArray() {
        // Null when arrayName is unset or no such collection exists; getArrayPreferences then
        // returns an empty list.
        return child(getProperties(getCollectionPath(), false), arrayName, "Collection");
    }

    public List getArrayPreferences() {
        return unNamedValues(getArray(), "String", false);
    }

    public void setArrayPreferenceDefault(List values) {
        Element array = getArray();
        // A missing collection is created with this name under the current Properties.
        if (array == null) {
            array = document.createElement("Collection");
            array.setAttribute("name", arrayName);
            getProperties(getCollectionPath(), false).appendChild(array);
        }
        // elements returns a separate list, so removing children while looping over it is allowed.
        // String entries that carry a name attribute, and all other tags, are kept.
        for (Element element : elements(array)) {
            if (element.getTagName().equals("String") && !element.hasAttribute("name")) {
                array.removeChild(element);
            }
        }
        // New entries go after the kept children, in list order, each value turned into text with
        // String.valueOf.
        for (Object value : values) {
            Element entry = document.createElement("String");
            entry.setAttribute("value", String.valueOf(value));
            array.appendChild(entry);
        }
    }

    public boolean getArrayIsUserReadOnly() {
        Element array = getArray();
        // A missing collection counts as not read-only.
        return array != null && Boolean.parseBoolean(array.getAttribute("readOnly"));
    }
}
