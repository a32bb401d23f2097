/*
 * Adds a portal channel built from a portlet. It extends the inherited add-channel page with a
 * label and a combo box of available portlets. At display time the combo is filled from the model.
 * On create, the typed channel name, the chosen portlet and the selection option go to the model.
 * The model is built lazily and cached for the life of the view bean; if it cannot be built,
 * display stops early and create just redisplays the page.
 */
package com.sun.portal.portlet.admin;

import com.iplanet.jato.view.View;
import com.iplanet.jato.view.event.DisplayEvent;
import com.iplanet.jato.view.event.RequestInvocationEvent;
import com.iplanet.jato.view.html.ComboBox;
import com.iplanet.jato.view.html.OptionList;
import com.iplanet.jato.view.html.StaticTextField;
import com.sun.portal.desktop.admin.AddChannelViewBean;
import com.sun.portal.desktop.admin.model.DAAddChannelModel;
import com.sun.portal.desktop.admin.model.DAConsoleException;
import com.sun.portal.portlet.admin.model.AddPortletChannelModel;
import com.sun.portal.portlet.admin.model.AddPortletChannelModelImpl;

public class AddChannelFromPortletViewBean extends AddChannelViewBean
{
    public static final String PAGE_NAME = "AddChannelFromPortlet";
    public static final String DEFAULT_DISPLAY_URL = "/ps/portletadmin/AddChannelFromPortlet.jsp";

    // Child View names
    public static final String PORTLET_LIST_LABEL = "PortletListLabel";
    public static final String PORTLET_LIST = "PortletList";

    // Model Keys
    public static final String I18NKEY_PORTLET_LIST_LABEL = "addchannelfromportlet.label.portletlist";

    // Local instance fields
    private AddPortletChannelModel model = null;

    public AddChannelFromPortletViewBean()
    {
        super(PAGE_NAME);
        setDefaultDisplayURL(DEFAULT_DISPLAY_URL);
        // The constructor calls the overridden registerChildren, which itself calls super first,
        // so both the inherited children and the two portlet children are registered.
        registerChildren();
    }

    protected void registerChildren()
    {
        // Parent children are registered first so the inherited fields this page reads later
        // remain available.
        super.registerChildren();
        registerChild(PORTLET_LIST_LABEL, StaticTextField.class);
        registerChild(PORTLET_LIST, ComboBox.class);
    }

    protected View createChild(String name)
    {
        View child = null;
        if (name.equals(PORTLET_LIST_LABEL))
        {
            child = new StaticTextField(this, PORTLET_LIST_LABEL, "");
        }
        else if (name.equals(PORTLET_LIST))
        {
            child = new ComboBox(this, PORTLET_LIST, "1");
        }
        else
        {
                // Any name not handled here is delegated, so inherited children are still created
                // by the parent page.
                child = super.createChild(name);
        }
        return child;
    }

    public void beginDisplay(DisplayEvent event)
    {
        AddPortletChannelModel m = (AddPortletChannelModel) getModel();
        // A null model means getModel already showed the construction error. Returning before
        // super.beginDisplay leaves every field unpopulated.
        if (m == null)
        {
            return;
        }

        super.beginDisplay(event);
        setDisplayFieldValue(PORTLET_LIST_LABEL, m.getLocalizedString(
            I18NKEY_PORTLET_LIST_LABEL));

        // The OptionList pairs each display name (the label) with the portlet value at the same
        // position, so both arrays from the model must share order and length.
        OptionList optList = new OptionList(
                m.getAvailablePortletDisplayNames(),
                m.getAvailablePortlets());
        ComboBox comp = (ComboBox) getDisplayField(PORTLET_LIST);
        comp.setOptions(optList);
    }

    public void handleCreateRequest(RequestInvocationEvent event)
    {
        AddPortletChannelModel m = (AddPortletChannelModel) getModel();
        if (m == null)
        {
            // With no model there is nothing to submit to, so the same page is redisplayed.
            forwardTo();
            return;
        }

        String selectOption = getDisplayFieldStringValue("SelectOption");
        String name = getDisplayFieldStringValue("ChannelName");
        String portlet = getDisplayFieldStringValue(PORTLET_LIST);

        try
        {
            // The last argument is true only when SelectOption is exactly "AvailableAndSelected";
            // every other value passes false.
            m.addChannel(name, portlet, selectOption.equals("AvailableAndSelected"));
            // On success the cancel handler is reused to leave this page.
            handleCancelRequest(event);
        }
        catch (DAConsoleException e)
        {
            // A model failure is shown as a message, and the page is redisplayed instead of
            // navigating away.
            showMessage(0, "", e.getMessage());
            forwardTo();
        }
    }

    /**
     * Creates the model once per view bean and caches it. If construction throws
     * DAConsoleException its message is shown, the field stays null, and the next call tries again.
     */
    protected DAAddChannelModel getModel()
    {
        if (model == null)
        {
            try
            {
                // The request and the page session attributes are handed over so the model works
                // with the same request and page state as this view.
                model = new AddPortletChannelModelImpl(this.getRequestContext().getRequest(), "psDesktopAdmin",
                        getPageSessionAttributes());
            }
            catch (DAConsoleException ace)
            {
                showMessage(0, "", ace.getMessage());
            }
        }

        return model;
    }

}
