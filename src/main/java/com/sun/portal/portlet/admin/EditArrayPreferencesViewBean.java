/*
 * Edits a single array-valued portlet preference in the display profile. Each handler first calls
 * initModelContent, which copies the container path, collection path and array name from the page
 * into the shared model. Display then shows labels, the array name, a read-only flag, a path and
 * the tile count. Add appends an empty entry, Delete removes checked rows, and Save rebuilds the
 * list from the text fields. Delete and Save first compare the page's LastRead value with the
 * profile's last-modified time. Cancel and the path link clear the array name and forward, with
 * the page session, to the portlet preferences page.
 */
package com.sun.portal.portlet.admin;

import com.iplanet.am.console.base.model.AMConsoleException;
import com.iplanet.am.console.components.view.html.IPlanetButton;
import com.iplanet.am.console.components.view.html.ParentagePath;
import com.iplanet.jato.model.ModelControlException;
import com.iplanet.jato.view.DisplayField;
import com.iplanet.jato.view.View;
import com.iplanet.jato.view.ViewBean;
import com.iplanet.jato.view.event.DisplayEvent;
import com.iplanet.jato.view.event.RequestInvocationEvent;
import com.iplanet.jato.view.html.CheckBox;
import com.iplanet.jato.view.html.HiddenField;
import com.iplanet.jato.view.html.OptionList;
import com.iplanet.jato.view.html.StaticTextField;
import com.sun.portal.desktop.admin.model.DisplayProfileModel;
import com.sun.portal.portlet.admin.model.ArrayPreferenceDPModel;
import com.sun.portal.portlet.admin.model.ArrayPreferenceDPModelImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Portlet Display Profile Preferences.
 */
public class EditArrayPreferencesViewBean extends EditPortletPreferencesViewBean {

    /**
     * Created lazily by getModel. The tiled child reads the same instance through its parent view
     * bean.
     */
    ArrayPreferenceDPModel model = null;

    public static final String DEFAULT_DISPLAY_URL = "/ps/portletadmin/EditArrayPreferences.jsp";
    public static final String PAGE_NAME = "EditArrayPreferences";

    // Child View names
    public static final String ARRAY_NAME_LABEL = "ArrayNameLabel";
    public static final String ARRAY_NAME = "ArrayName";
    public static final String ARRAY_PREFERENCE_LIST = "ArrayPreferencesTiledView";
    public static final String PREFERENCES_LABEL = "PreferencesLabel";
    public static final String ARRAY_PATH_LABEL = "ArrayPathLabel";
    public static final String ARRAY_PATH = "ArrayPath";
    public static final String READONLY_LABEL = "ReadOnlyLabel";
    public static final String READONLY = "ReadOnly";
    /**
     * This hidden field records how many rows were rendered, so the submit handlers know how many
     * tiles to read back.
     */
    public static final String NUM_ARRAY_TILES = "nArrayTiles";
    public static final String ADD = "Add";
    public static final String DELETE = "Delete";
    public static final String SAVE = "Save";
    public static final String CANCEL = "Cancel";

    // Model Keys
    public static final String I18NKEY_PREFERENCES_LABEL = "portleteditproperties.label.preferences";
    public static final String I18NKEY_ARRAY_PATH_LABEL = "label.ArrayPath";
    public static final String I18NKEY_ARRAY_NAME_LABEL = "portleteditproperties.label.arrayname";
    public static final String I18NKEY_READONLY_LABEL = "portleteditproperties.label.readOnly";
    public static final String I18NKEY_YES_LABEL = "portleteditproperties.label.yes";
    public static final String I18NKEY_NO_LABEL = "portleteditproperties.label.no";

    public EditArrayPreferencesViewBean() {
        super(PAGE_NAME);
        setDefaultDisplayURL(DEFAULT_DISPLAY_URL);
        registerChildren();
    }

    public EditArrayPreferencesViewBean(String pageName) {
        super(pageName);
        // Unlike the no-argument constructor, this one sets no default display URL.
        registerChildren();
    }

    protected void registerChildren() {
        super.registerChildren();

        registerChild(PREFERENCES_LABEL, StaticTextField.class);
        registerChild(ARRAY_NAME_LABEL, StaticTextField.class);
        registerChild(ARRAY_NAME, StaticTextField.class);
        registerChild(ARRAY_PREFERENCE_LIST,
            ArrayPreferencesTiledView.class);
        registerChild(ARRAY_PATH_LABEL, StaticTextField.class);
        registerChild(ARRAY_PATH, ParentagePath.class);
        registerChild(READONLY, StaticTextField.class);
        registerChild(READONLY_LABEL, StaticTextField.class);
        registerChild(NUM_ARRAY_TILES, HiddenField.class);
        registerChild(ADD, IPlanetButton.class);
        registerChild(DELETE, IPlanetButton.class);
        registerChild(SAVE, IPlanetButton.class);
        registerChild(CANCEL, IPlanetButton.class);
    }

    /**
     * createChild
     */
    protected View createChild(String name) {
        if (name.equals(ARRAY_PREFERENCE_LIST)) {
            return new ArrayPreferencesTiledView(this,
                    ARRAY_PREFERENCE_LIST);
        } else if (name.equals(PREFERENCES_LABEL)) {
            return new StaticTextField(this, PREFERENCES_LABEL, "");
        } else if (name.equals(ARRAY_PATH_LABEL)) {
            return new StaticTextField(this, ARRAY_PATH_LABEL, "");
        } else if (name.equals(ARRAY_PATH)) {
            return new ParentagePath(this, ARRAY_PATH, "");
        } else if (name.equals(NUM_ARRAY_TILES)) {
            return new HiddenField(this, NUM_ARRAY_TILES, "");
        } else if (name.equals(ARRAY_NAME_LABEL)) {
            return new StaticTextField(this, ARRAY_NAME_LABEL, "");
        } else if (name.equals(ARRAY_NAME)) {
            return new StaticTextField(this, ARRAY_NAME, "");
        } else if (name.equals(READONLY)) {
            return new StaticTextField(this, READONLY, "");
        } else if (name.equals(READONLY_LABEL)) {
            return new StaticTextField(this, READONLY_LABEL, "");
        } else if (name.equals(ADD) || name.equals(DELETE) || name.equals(SAVE) || name.equals(CANCEL)) {
            // Each button label key is built from the lower-cased child name. For example,
            // "Delete" becomes "button.delete".
            return new IPlanetButton(this, name,
                    getModel().getLocalizedString("button." + name.toLowerCase()));
        } else {
            return super.createChild(name);
        }
    }

    /**
     * begin display event.
     */
    public void beginDisplay(DisplayEvent event) {
        ArrayPreferenceDPModel m = (ArrayPreferenceDPModel) getModel();
        super.beginDisplay(event);

        // The page's paths and array name are applied to the model before any values are read from
        // it.
        initModelContent();
        
        boolean isUserReadOnly = m.getArrayIsUserReadOnly();

        setDisplayFieldValue(PREFERENCES_LABEL, m.getLocalizedString(
                I18NKEY_PREFERENCES_LABEL));

        setDisplayFieldValue(ARRAY_NAME_LABEL, m.getLocalizedString(
                I18NKEY_ARRAY_NAME_LABEL));

        setDisplayFieldValue(ARRAY_NAME, m.getArrayName());

        setDisplayFieldValue(ARRAY_PATH_LABEL, m.getLocalizedString(
                I18NKEY_ARRAY_PATH_LABEL));

        // The count written here is what Delete and Save later read to loop over the submitted
        // tiles.
        setDisplayFieldValue(NUM_ARRAY_TILES,
                m.getArrayPreferences().size());
        
        setDisplayFieldValue(READONLY_LABEL, m.getLocalizedString(
                I18NKEY_READONLY_LABEL));
        
        // The read-only flag is shown as a localized yes or no label, not a raw boolean.
        if (isUserReadOnly) {
            setDisplayFieldValue(READONLY, m.getLocalizedString(
                    I18NKEY_YES_LABEL));
        }
        else {
            setDisplayFieldValue(READONLY, m.getLocalizedString(
                    I18NKEY_NO_LABEL));
        }
        setArrayPath(m);
    }

    /**
     * add additional property to list
     */
    public void handleAddRequest(RequestInvocationEvent event) {
        ArrayPreferenceDPModel m = (ArrayPreferenceDPModel) getModel();

        // The array name and paths must be set on the model before getArrayPreferences, so the
        // intended array is loaded.
        initModelContent();

        List prefArray = m.getArrayPreferences();

        // add a new element and set preference default.
        prefArray.add("");
        // The whole list, now ending in an empty entry, becomes the new default. After store,
        // forwardTo redisplays the page with one extra blank row.
        m.setArrayPreferenceDefault(prefArray);

        m.store();
        forwardTo();
    }

    /**
     * delete property from list
     */
    public void handleDeleteRequest(RequestInvocationEvent event) {
        ArrayPreferenceDPModel m = (ArrayPreferenceDPModel) getModel();

        initModelContent();

        // LastRead comes from the page as a long. A missing or non-numeric value makes parseLong
        // throw NumberFormatException.
        long lastRead = Long.parseLong(getDisplayFieldStringValue("LastRead"));
        // If the display profile changed after the page was read, a message is shown and nothing
        // is removed or stored.
        boolean dpModified = m.getDPDocumentLastModified() > lastRead;

        List prefArray = m.getArrayPreferences();

        if (dpModified) {
            showMessage(1, "", m.getLocalizedString(
                    "dp.modified"));
        } else {
            ArrayPreferencesTiledView tView = (ArrayPreferencesTiledView)
                    getChild(ARRAY_PREFERENCE_LIST);

            int nTiles = getDisplayFieldIntValue(NUM_ARRAY_TILES);
            CheckBox cb = null;
            // Rows are walked from last to first so removing index i does not shift rows not yet
            // checked. For example, with rows 0 to 3 and rows 1 and 3 checked, removing 3 and then
            // 1 leaves the original rows 0 and 2.
            for (int i = nTiles - 1; i >= 0; i--) {
                try {
                    cb = (CheckBox) tView.getChild(ArrayPreferencesTiledView.SELECT_PREFERENCE, i);
                    if (cb.isChecked()) {
                        prefArray.remove(i);
                    }
                } catch (ModelControlException mce) {
                    // A tile that cannot be read is only logged, and its entry is kept.
                    m.debugMessage("EditArrayPreferencesViewBean.handleDeleteRequest: "
                            + "Ignored property at tile index " + i);
                }
            }

            m.setArrayPreferenceDefault(prefArray);

            m.store();
        }
        forwardTo();
    }

    /**
     * saves property list and refreshes.
     */
    public void handleSaveRequest(RequestInvocationEvent event) {
        save();
        forwardTo();
    }

    /**
     * saves property list
     */
    protected boolean save() {
        ArrayPreferenceDPModel m = (ArrayPreferenceDPModel) getModel();

        initModelContent();

        long lastRead = Long.parseLong(getDisplayFieldStringValue("LastRead"));
        // This uses the same stale-page check as delete: a newer profile timestamp than LastRead
        // means the edits are not applied.
        boolean dpModified = m.getDPDocumentLastModified() > lastRead;

        if (dpModified) {
            showMessage(1, "", m.getLocalizedString(
                    "dp.modified"));
        } else {
            ArrayPreferencesTiledView tView = (ArrayPreferencesTiledView)
                    getChild(ARRAY_PREFERENCE_LIST);

            int nTiles = getDisplayFieldIntValue(NUM_ARRAY_TILES);
            DisplayField field = null;
            // A fresh list is built from the submitted text fields in tile order, so it replaces
            // the old values completely. Null fields are skipped.
            ArrayList prefArray = new ArrayList();

            for (int i = 0; i < nTiles; i++) {
                try {
                    field = (DisplayField) tView.getChild(ArrayPreferencesTiledView.STRING_VALUE, i);
                    if (field != null) {
                        prefArray.add(field.stringValue());
                    }
                } catch (ModelControlException mce) {
                    m.debugError(
                        "EditArrayPreferencesViewBean.handleSaveRequest: "
                        + "Error getting child - " + mce.getMessage());
                    showMessage(0,
                        m.getLocalizedString("generic.error.title"),
                        m.getLocalizedString("generic.error.message"));
                    // Returning here skips store, so a failure on any tile writes nothing.
                    return false;
                }
            }
            m.setArrayPreferenceDefault(prefArray);
        }
        m.store();
        return true;
    }

    public void handleArrayPathRequest(RequestInvocationEvent event) {
        // delegates to the cancel handler
        handleCancelRequest(event);
    }

    /**
     * cancels and returns to the portlet preferences page.
     */
    public void handleCancelRequest(
        RequestInvocationEvent event) {

        // The array name is cleared before the page session map is passed on, so the preferences
        // page receives it as null.
        ViewBean vb = getViewBean(EditPortletPreferencesViewBean.class);
        setArrayName(null);
        passPgSessionMap(vb);
        vb.forwardTo(getRequestContext());
    }

    private void setArrayPath(ArrayPreferenceDPModel m) {
        String arrayName = m.getArrayName();
        // The path shows two options in order: the current channel or container, then the array
        // name.
        String currentChannel =
                m.getChannelOrContainerFromPath(m.getContainerPath());
        OptionList optList = new OptionList();
        optList.add(currentChannel, currentChannel);
        optList.add(arrayName, arrayName);
        ParentagePath comp = (ParentagePath)getDisplayField(ARRAY_PATH);
        comp.setOptions(optList);
        comp.setEnable(true);
    }

    // updates the ArrayPreferenceDPModel with a request from client.
    protected void initModelContent() {
        String containerPath = getContainerPath();
        ArrayPreferenceDPModel m = (ArrayPreferenceDPModel) getModel();
        // The container path goes into the model and is read back onto the page, so the page keeps
        // whatever value the model holds after the set.
        m.setContainerPath(containerPath);
        setContainerPath(m.getContainerPath());
        try {
            m.setCollectionPath(getCollectionPath());
        } catch (AMConsoleException e) {
            // If the collection path is rejected, the page falls back to the model's current
            // collection path and shows the error message.
            setCollectionPath(m.getCollectionPath());
            showMessage(1, "", e.getMessage());
        }

        String arrayName = getArrayName();
        // A null or empty array name leaves the model's existing array name unchanged.
        if ((arrayName != null) && (arrayName.length() > 0)) {
            m.setArrayName(arrayName);
        }
    }

    /**
     * get display profile model
     */
    protected DisplayProfileModel getModel() {
        if (model == null) {
            // Construction is not wrapped in a try block here, so any exception from the model
            // constructor propagates to the caller.
            model = new ArrayPreferenceDPModelImpl(
                    this.getRequestContext().getRequest(),
                    "psDesktopAdmin",
                    getPageSessionAttributes());
        }

        return model;
    }
}
