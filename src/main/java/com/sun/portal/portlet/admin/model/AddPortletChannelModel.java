package com.sun.portal.portlet.admin.model;

import com.sun.portal.desktop.admin.model.DAAddChannelModel;
import com.sun.portal.desktop.admin.model.DAConsoleException;

/** Adds a channel of a portlet provider to the container of the page session. */
public interface AddPortletChannelModel extends DAAddChannelModel {
    String[] getAvailablePortlets();

    String[] getAvailablePortletDisplayNames();

    /**
     * Throws with a localized message when the name or portlet is refused.
     */
    void addChannel(String name, String portlet, boolean availableAndSelected) throws DAConsoleException;
}
