/*
 * Adds a portlet-backed channel to a container of the display profile. The constructor resolves
 * the page session's container once and refuses anything that is not a Container element, so
 * addChannel always works on a container. Portlets are the root's Provider elements marked
 * portlet=true. addChannel checks the name, its uniqueness and the portlet before appending the
 * channel and writing the file.
 */
package com.sun.portal.portlet.admin.model;

import com.sun.portal.desktop.admin.model.DAConsoleException;
import com.sun.portal.desktop.admin.model.DisplayProfileModelImpl;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import org.w3c.dom.Element;

public class AddPortletChannelModelImpl extends DisplayProfileModelImpl implements AddPortletChannelModel {
    /**
     * Resolved once in the constructor from the container path; it does not follow later calls to
     * setContainerPath.
     */
    private final Element container;

    public AddPortletChannelModelImpl(HttpServletRequest request, String bundleName, Map pageSession)
            throws DAConsoleException {
        super(request, bundleName, pageSession);
        container = getElement(false);
        // A null result covers an absent path or a missing segment. A Channel at the path, such as
        // Top/MyWeather, is refused as well.
        if (container == null || !container.getTagName().equals("Container")) {
            throw new DAConsoleException(MessageFormat.format(
                    getLocalizedString("addchannel.error.container"), getContainerPath()));
        }
    }

    /**
     * Both lists come from the same Provider elements in document order, so the i-th name and the
     * i-th display name belong to the same portlet. A missing attribute yields an empty string.
     */
    private String[] getPortletAttribute(String attribute) {
        List<String> values = new ArrayList<>();
        for (Element provider : elements(document.getDocumentElement())) {
            if (provider.getTagName().equals("Provider") && Boolean.parseBoolean(provider.getAttribute("portlet"))) {
                values.add(provider.getAttribute(attribute));
            }
        }
        return values.toArray(new String[0]);
    }

    public String[] getAvailablePortlets() {
        return getPortletAttribute("name");
    }

    public String[] getAvailablePortletDisplayNames() {
        return getPortletAttribute("displayName");
    }

    /**
     * All checks run before any change, so a refused call leaves both the document and the file
     * untouched. The name must not be null, and it is matched against children of every tag in the
     * container.
     */
    public void addChannel(String name, String portlet, boolean availableAndSelected) throws DAConsoleException {
        if (name.isEmpty()) {
            throw new DAConsoleException(getLocalizedString("addchannel.error.noName"));
        }
        if (child(container, name) != null) {
            throw new DAConsoleException(MessageFormat.format(getLocalizedString("addchannel.error.exists"), name));
        }
        if (!Arrays.asList(getAvailablePortlets()).contains(portlet)) {
            throw new DAConsoleException(MessageFormat.format(getLocalizedString("addchannel.error.portlet"), portlet));
        }
        Element channel = document.createElement("Channel");
        channel.setAttribute("name", name);
        channel.setAttribute("provider", portlet);
        // The channel is always available; availableAndSelected only decides the selected
        // attribute. The empty Properties child gives the properties page an element to read.
        channel.setAttribute("available", "true");
        channel.setAttribute("selected", String.valueOf(availableAndSelected));
        channel.appendChild(document.createElement("Properties"));
        container.appendChild(channel);
        // Writes the whole document to the file, not just the new channel.
        store();
    }
}
