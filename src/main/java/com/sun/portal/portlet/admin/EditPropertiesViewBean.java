/*
 * Renders one element's properties. beginDisplay syncs the model to the page session's
 * containerPath and collectionPath and records the profile's modification time. The tiled and
 * unnamed views then read their rows from the same lazily built model. editCollection appends a
 * segment to collectionPath and redisplays the page, so the user can walk down into collections
 * and conditionals. If the model rejects a path, the page session is reset to the model's current
 * path and the error is shown in the message box. passPgSessionMap carries these paths on to other
 * pages.
 */
package com.sun.portal.portlet.admin;

import com.iplanet.am.console.base.model.AMConsoleException;
import com.iplanet.am.console.components.view.html.MessageBox;
import com.iplanet.jato.view.View;
import com.iplanet.jato.view.ViewBean;
import com.iplanet.jato.view.ViewBeanBase;
import com.iplanet.jato.view.event.DisplayEvent;
import com.iplanet.jato.view.html.HiddenField;
import com.sun.portal.desktop.admin.model.DisplayProfileModel;
import com.sun.portal.desktop.admin.model.DisplayProfileModelImpl;

/**
 * The properties of the channel or container in the page session, at its collection path: basic and
 * advanced rows, the unnamed values, and the provider's unnamed values read-only.
 */
public class EditPropertiesViewBean extends ViewBeanBase {
    public static final String PAGE_NAME = "EditProperties";
    public static final String DEFAULT_DISPLAY_URL = "/ps/portletadmin/EditProperties.jsp";

    // Child View names
    public static final String MESSAGE_BOX = "MessageBox";
    public static final String LAST_READ = "LastRead";
    public static final String PROPERTIES = "PropertiesTiledView";
    public static final String ADV_PROPERTIES = "AdvPropertiesTiledView";
    public static final String UNNAMED_PROPERTIES = "UnNamedPropertiesView";
    public static final String PROVIDER_UNNAMED_PROPERTIES = "ProviderUnNamedPropertiesView";

    // Page session keys
    public static final String CONTAINER_PATH = "containerPath";
    public static final String COLLECTION_PATH = "collectionPath";

    /**
     * Built on the first getModel call and reused by later calls on this bean, so all children
     * read the same parsed document.
     */
    private DisplayProfileModel model = null;

    public EditPropertiesViewBean() {
        super(PAGE_NAME);
        setDefaultDisplayURL(DEFAULT_DISPLAY_URL);
        registerChildren();
    }

    /**
     * Leaves registering the children to the subclass.
     */
    public EditPropertiesViewBean(String pageName) {
        super(pageName);
    }

    protected void registerChildren() {
        registerChild(MESSAGE_BOX, MessageBox.class);
        registerChild(LAST_READ, HiddenField.class);
        registerChild(PROPERTIES, PropertiesTiledView.class);
        registerChild(ADV_PROPERTIES, PropertiesTiledView.class);
        registerChild(UNNAMED_PROPERTIES, UnNamedPropertiesView.class);
        registerChild(PROVIDER_UNNAMED_PROPERTIES, UnNamedPropertiesView.class);
    }

    /**
     * The two PropertiesTiledView children differ only in their boolean arguments, and so do the
     * two UnNamedPropertiesView children; unregistered names throw IllegalArgumentException.
     */
    protected View createChild(String name) {
        if (name.equals(MESSAGE_BOX)) {
            return new MessageBox(this, MESSAGE_BOX, "");
        } else if (name.equals(LAST_READ)) {
            return new HiddenField(this, LAST_READ, "");
        } else if (name.equals(PROPERTIES)) {
            return new PropertiesTiledView(this, PROPERTIES, false, false);
        } else if (name.equals(ADV_PROPERTIES)) {
            return new PropertiesTiledView(this, ADV_PROPERTIES, false, true);
        } else if (name.equals(UNNAMED_PROPERTIES)) {
            return new UnNamedPropertiesView(this, UNNAMED_PROPERTIES, false, false);
        } else if (name.equals(PROVIDER_UNNAMED_PROPERTIES)) {
            return new UnNamedPropertiesView(this, PROVIDER_UNNAMED_PROPERTIES, true, false);
        } else {
            throw new IllegalArgumentException("Invalid child name:" + name);
        }
    }

    /**
     * LastRead keeps the profile's modification time, so that a later change can see whether the
     * profile changed since this page was shown.
     */
    public void beginDisplay(DisplayEvent event) {
        // initModelContent runs first so that later reads of the model, including this one, use
        // the page session's paths.
        initModelContent();
        setDisplayFieldValue(LAST_READ, getModel().getDPDocumentLastModified());
    }

    // updates the model with the paths of the page session.
    protected void initModelContent() {
        DisplayProfileModel m = getModel();
        m.setContainerPath(getContainerPath());
        // Writing the container path back from the model keeps the page session and the model in
        // agreement.
        setContainerPath(m.getContainerPath());
        try {
            // If the collection path is invalid, the model keeps its previous path, which is empty
            // on a new model. That path replaces the page session value, so the page falls back to
            // the top level and shows the error as type 1.
            m.setCollectionPath(getCollectionPath());
        } catch (AMConsoleException e) {
            setCollectionPath(m.getCollectionPath());
            showMessage(1, "", e.getMessage());
        }
    }

    protected DisplayProfileModel getModel() {
        if (model == null) {
            // The page session map is passed so that the model picks up containerPath during
            // construction; the bundle psDesktopAdmin supplies the localized strings.
            model = new DisplayProfileModelImpl(
                    getRequestContext().getRequest(),
                    "psDesktopAdmin",
                    getPageSessionAttributes());
        }
        return model;
    }

    /**
     * Goes down into the collection or conditional name of the current collection.
     */
    public void editCollection(String name) {
        String path = getCollectionPath();
        // If the path is empty or absent, name becomes the whole path; otherwise it is appended
        // after a slash, so cities followed by locale=de gives cities/locale=de. The new path is
        // only checked on the next display, by initModelContent.
        setCollectionPath(path == null || path.isEmpty() ? name : path + "/" + name);
        forwardTo();
    }

    public void showMessage(int type, String title, String message) {
        MessageBox messageBox = (MessageBox) getDisplayField(MESSAGE_BOX);
        messageBox.setType(type);
        messageBox.setTitle(title);
        messageBox.setMessage(message);
        messageBox.setVisible(true);
    }

    /**
     * Copies every page session attribute, so the target page inherits containerPath and
     * collectionPath together with anything else stored there.
     */
    public void passPgSessionMap(ViewBean viewBean) {
        ((ViewBeanBase) viewBean).getPageSessionAttributes().putAll(getPageSessionAttributes());
    }

    public String getContainerPath() {
        return (String) getPageSessionAttributes().get(CONTAINER_PATH);
    }

    public void setContainerPath(String path) {
        getPageSessionAttributes().put(CONTAINER_PATH, path);
    }

    public String getCollectionPath() {
        return (String) getPageSessionAttributes().get(COLLECTION_PATH);
    }

    public void setCollectionPath(String path) {
        getPageSessionAttributes().put(COLLECTION_PATH, path);
    }
}
