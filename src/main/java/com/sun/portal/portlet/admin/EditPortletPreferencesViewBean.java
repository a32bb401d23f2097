package com.sun.portal.portlet.admin;

import com.iplanet.jato.view.ViewBean;

/**
 * The preferences of a portlet channel: the properties page, whose collections are array
 * preferences, each edited on its own page.
 */
public class EditPortletPreferencesViewBean extends EditPropertiesViewBean {
    public static final String PAGE_NAME = "EditPortletPreferences";
    public static final String DEFAULT_DISPLAY_URL = "/ps/portletadmin/EditPortletPreferences.jsp";

    // Page session key
    public static final String ARRAY_NAME_KEY = "arrayName";

    /**
     * Only this constructor registers the children; the one taking a page name leaves that to the
     * subclass.
     */
    public EditPortletPreferencesViewBean() {
        super(PAGE_NAME);
        setDefaultDisplayURL(DEFAULT_DISPLAY_URL);
        registerChildren();
    }

    public EditPortletPreferencesViewBean(String pageName) {
        super(pageName);
    }

    /**
     * Opens the array preference name on its own page.
     */
    public void editCollection(String name) {
        // The array name must be in the page session before it is copied, or the array page would
        // not know which array to open.
        setArrayName(name);
        ViewBean vb = getViewBean(EditArrayPreferencesViewBean.class);
        passPgSessionMap(vb);
        vb.forwardTo(getRequestContext());
    }

    public String getArrayName() {
        return (String) getPageSessionAttributes().get(ARRAY_NAME_KEY);
    }

    public void setArrayName(String name) {
        getPageSessionAttributes().put(ARRAY_NAME_KEY, name);
    }
}
