/*
 * Builds the shared form for adding a channel to a container. registerChildren and createChild
 * supply a message box, the name field, an option combo box and the Create and Cancel buttons.
 * beginDisplay fills their labels from the subclass's getModel. Cancel forwards to the properties
 * page with the page session carried over, and showMessage lets a subclass report an error on this
 * same page.
 */
package com.sun.portal.desktop.admin;

import com.iplanet.am.console.components.view.html.IPlanetButton;
import com.iplanet.am.console.components.view.html.MessageBox;
import com.iplanet.jato.view.View;
import com.iplanet.jato.view.ViewBeanBase;
import com.iplanet.jato.view.event.DisplayEvent;
import com.iplanet.jato.view.event.RequestInvocationEvent;
import com.iplanet.jato.view.html.ComboBox;
import com.iplanet.jato.view.html.OptionList;
import com.iplanet.jato.view.html.StaticTextField;
import com.iplanet.jato.view.html.TextField;
import com.sun.portal.desktop.admin.model.DAAddChannelModel;
import com.sun.portal.portlet.admin.EditPropertiesViewBean;

/**
 * Asks for the name of a new channel in the container of the page session, and whether it is
 * available only or also selected. Subclasses add what the channel is made from, and Create.
 */
public abstract class AddChannelViewBean extends ViewBeanBase {
    // Child View names
    public static final String MESSAGE_BOX = "MessageBox";
    public static final String CHANNEL_NAME_LABEL = "ChannelNameLabel";
    public static final String CHANNEL_NAME = "ChannelName";
    public static final String SELECT_OPTION_LABEL = "SelectOptionLabel";
    public static final String SELECT_OPTION = "SelectOption";
    public static final String CREATE = "Create";
    public static final String CANCEL = "Cancel";

    public AddChannelViewBean(String pageName) {
        super(pageName);
    }

    /**
     * Supplies the localized strings that beginDisplay reads; how the model is built is left to
     * each subclass.
     */
    protected abstract DAAddChannelModel getModel();

    protected void registerChildren() {
        registerChild(MESSAGE_BOX, MessageBox.class);
        registerChild(CHANNEL_NAME_LABEL, StaticTextField.class);
        registerChild(CHANNEL_NAME, TextField.class);
        registerChild(SELECT_OPTION_LABEL, StaticTextField.class);
        registerChild(SELECT_OPTION, ComboBox.class);
        registerChild(CREATE, IPlanetButton.class);
        registerChild(CANCEL, IPlanetButton.class);
    }

    /**
     * Any name without a branch here throws IllegalArgumentException, so every name registered in
     * registerChildren needs a matching branch. The combo box starts with the value Available,
     * which is why that option renders as selected until the user picks another.
     */
    protected View createChild(String name) {
        if (name.equals(MESSAGE_BOX)) {
            return new MessageBox(this, MESSAGE_BOX, "");
        } else if (name.equals(CHANNEL_NAME_LABEL) || name.equals(SELECT_OPTION_LABEL)) {
            return new StaticTextField(this, name, "");
        } else if (name.equals(CHANNEL_NAME)) {
            return new TextField(this, CHANNEL_NAME, "");
        } else if (name.equals(SELECT_OPTION)) {
            return new ComboBox(this, SELECT_OPTION, "Available");
        } else if (name.equals(CREATE) || name.equals(CANCEL)) {
            return new IPlanetButton(this, name, "");
        } else {
            throw new IllegalArgumentException("Invalid child name:" + name);
        }
    }

    /**
     * Runs before each rendering. The option list pairs each localized label with a fixed value,
     * Available or AvailableAndSelected. The form submits that fixed value, never the localized
     * text, so handlers can compare against constant strings whatever the locale.
     */
    public void beginDisplay(DisplayEvent event) {
        DAAddChannelModel m = getModel();
        setDisplayFieldValue(CHANNEL_NAME_LABEL, m.getLocalizedString("addchannel.label.channelName"));
        setDisplayFieldValue(SELECT_OPTION_LABEL, m.getLocalizedString("addchannel.label.selectOption"));
        setDisplayFieldValue(CREATE, m.getLocalizedString("button.create"));
        setDisplayFieldValue(CANCEL, m.getLocalizedString("button.cancel"));
        ((ComboBox) getDisplayField(SELECT_OPTION)).setOptions(new OptionList(
                new String[] {
                    m.getLocalizedString("addchannel.option.available"),
                    m.getLocalizedString("addchannel.option.availableAndSelected")},
                new String[] {"Available", "AvailableAndSelected"}));
    }

    /**
     * Goes back to the container's properties.
     */
    public void handleCancelRequest(RequestInvocationEvent event) {
        EditPropertiesViewBean vb = getViewBean(EditPropertiesViewBean.class);
        // Copying the page session, which holds containerPath, is what lets the properties page
        // reopen on the same container.
        vb.getPageSessionAttributes().putAll(getPageSessionAttributes());
        vb.forwardTo(getRequestContext());
    }

    /**
     * Sets all three texts and makes the box visible, so the message appears when this page is
     * next rendered.
     */
    public void showMessage(int type, String title, String message) {
        MessageBox messageBox = (MessageBox) getDisplayField(MESSAGE_BOX);
        messageBox.setType(type);
        messageBox.setTitle(title);
        messageBox.setMessage(message);
        messageBox.setVisible(true);
    }
}
