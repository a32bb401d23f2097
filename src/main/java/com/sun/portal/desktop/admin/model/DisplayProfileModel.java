package com.sun.portal.desktop.admin.model;

import com.iplanet.am.console.base.model.AMConsoleException;

import java.util.Set;

/**
 * The properties of one channel or container of the display profile (or of its provider), at the
 * current collection path. Type codes: 1 string, 3 integer, 4 boolean, 14 collection, 16 conditional.
 */
public interface DisplayProfileModel {
    /**
     * For the get...(int index, ...) methods, index is the position in the array these name
     * methods return for the same isProvider.
     */
    String[] getPropertyNames(boolean isProvider);

    String getPropertyName(int index, boolean isProvider);

    short getPropertyType(int index, boolean isProvider);

    String getPropertyStringValue(int index, boolean isProvider);

    /**
     * Advanced properties are indexed apart from the basic ones, each from 0.
     */
    String[] getAdvPropertyNames(boolean isProvider);

    String getAdvPropertyName(int index, boolean isProvider);

    short getAdvPropertyType(int index, boolean isProvider);

    String getAdvPropertyStringValue(int index, boolean isProvider);

    String getConditionalName(String name);

    /**
     * Values of entries with no name at the current collection path, in document order, duplicates
     * dropped.
     */
    Set getUnNamedStrings(boolean isProvider, boolean isAdvanced);

    Set getUnNamedIntegers(boolean isProvider, boolean isAdvanced);

    String getLocalizedString(String key);

    String getContainerPath();

    void setContainerPath(String path);

    String getCollectionPath();

    /**
     * Throws when the path names no collection or conditional; the current path then stays as it
     * was.
     */
    void setCollectionPath(String path) throws AMConsoleException;

    String getChannelOrContainerFromPath(String path);

    long getDPDocumentLastModified();

    void store();

    void debugMessage(String message);

    void debugError(String message);
}
