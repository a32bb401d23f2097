package com.sun.portal.portlet.admin.model;

import com.sun.portal.desktop.admin.model.DisplayProfileModel;

import java.util.List;

/** An array preference: the unnamed strings of the collection arrayName at the current collection path. */
public interface ArrayPreferenceDPModel extends DisplayProfileModel {
    String getArrayName();

    void setArrayName(String arrayName);

    /**
     * The array's unnamed, non-advanced String values, in document order.
     */
    List getArrayPreferences();

    void setArrayPreferenceDefault(List values);

    boolean getArrayIsUserReadOnly();
}
