/*
 * Gives the add-channel page its localized strings, looked up by key.
 */
package com.sun.portal.desktop.admin.model;

public interface DAAddChannelModel {
    String getLocalizedString(String key);
}
