/*
 * Loads the display profile XML into a DOM once per instance and answers the DisplayProfileModel
 * queries from that DOM. The container path comes from the page session and walks nested Container
 * and Channel elements from the root by name. The collection path then walks from that element's
 * Properties through Collection and Conditional children. The property getters list the named
 * children at that spot, split into basic and advanced by the advanced attribute, and an index is
 * only meaningful for the same isProvider and advanced choice. Changes to the document reach the
 * file only when store is called.
 */
package com.sun.portal.desktop.admin.model;

import com.iplanet.am.console.base.model.AMConsoleException;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.logging.Logger;
import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads and writes the display profile, one XML file: system property ps.dp.file, by default
 * target/dp.xml, copied from the shipped sample when missing.
 */
public class DisplayProfileModelImpl implements DisplayProfileModel {
    private static final Logger LOGGER = Logger.getLogger(DisplayProfileModelImpl.class.getName());

    /**
     * Subclasses read and change this DOM directly; their edits stay in memory until store writes
     * them out.
     */
    protected final Document document;
    private final File file;
    private final ResourceBundle bundle;
    /**
     * Null when the page session has none; getElement then returns null and every property lookup
     * finds nothing.
     */
    private String containerPath;
    /**
     * Empty means the element's top-level Properties; deeper levels are segments joined by
     * slashes.
     */
    private String collectionPath = "";

    /**
     * The bundle follows the request's locale. A missing file is created by copying the classpath
     * sample /dp.xml, after creating its parent directories. Any failure while copying or parsing
     * becomes an IllegalStateException, so a constructed instance always holds a parsed document.
     */
    public DisplayProfileModelImpl(HttpServletRequest request, String bundleName, Map pageSession) {
        bundle = ResourceBundle.getBundle(bundleName, request.getLocale());
        file = new File(System.getProperty("ps.dp.file", "target/dp.xml"));
        try {
            if (!file.exists()) {
                file.getAbsoluteFile().getParentFile().mkdirs();
                try (InputStream sample = DisplayProfileModelImpl.class.getResourceAsStream("/dp.xml")) {
                    Files.copy(sample, file.toPath());
                }
            }
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the display profile " + file, e);
        }
        // Only the container path comes from the page session here; the collection path stays
        // empty until setCollectionPath is called.
        containerPath = (String) pageSession.get("containerPath");
    }

    /** The channel or container that the container path names, or its provider. */
    protected Element getElement(boolean isProvider) {
        if (containerPath == null) {
            return null;
        }
        Element element = document.getDocumentElement();
        // Each slash-separated segment picks a Container or Channel child by its name attribute,
        // so Top/MyWeather picks the root's Top and then its MyWeather. Once a segment misses,
        // element becomes null and stays null, because child of null finds nothing.
        for (String name : containerPath.split("/")) {
            element = child(element, name, "Container", "Channel");
        }
        if (isProvider && element != null) {
            // The provider is found among the root's Provider children by the value of the
            // element's provider attribute.
            element = child(document.getDocumentElement(), element.getAttribute("provider"), "Provider");
        }
        return element;
    }

    /**
     * The lookup starts at the element's Properties child, matched by an empty name because
     * getAttribute returns an empty string when name is absent. It then follows each non-empty
     * segment into a Collection or Conditional. For cities/locale=de it goes from Properties to
     * the cities collection, then to the conditional whose condition is locale and whose value is
     * de. An empty path yields Properties itself.
     */
    protected Element getProperties(String path, boolean isProvider) {
        Element properties = child(getElement(isProvider), "", "Properties");
        for (String name : path.split("/")) {
            if (name.length() > 0) {
                properties = child(properties, name, "Collection", "Conditional");
            }
        }
        return properties;
    }

    /**
     * Returns only element children, in document order, so text and whitespace nodes are skipped.
     * A null parent gives an empty list, which lets lookups chain through missing elements without
     * null checks.
     */
    protected static List<Element> elements(Element parent) {
        List<Element> elements = new ArrayList<>();
        for (Node node = parent == null ? null : parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                elements.add((Element) node);
            }
        }
        return elements;
    }

    /** The first child element of one of the tags whose raw name is name. */
    protected static Element child(Element parent, String name, String... tags) {
        // With no tags given, any tag matches; this is how a new channel name is checked against
        // every child of a container.
        for (Element element : elements(parent)) {
            if ((tags.length == 0 || Arrays.asList(tags).contains(element.getTagName()))
                    && rawName(element).equals(name)) {
                return element;
            }
        }
        return null;
    }

    /** A conditional's name is condition=value; an unnamed entry's is empty. */
    private static String rawName(Element element) {
        // A Conditional with condition locale and value de is named locale=de, the same form the
        // collection path and getConditionalName use.
        if (element.getTagName().equals("Conditional")) {
            return element.getAttribute("condition") + "=" + element.getAttribute("value");
        }
        return element.getAttribute("name");
    }

    /**
     * Collects the value attribute of each direct child that has the given tag, an empty name and
     * a matching advanced flag. A missing advanced attribute parses as false, and duplicates and
     * order are kept.
     */
    protected static List<String> unNamedValues(Element parent, String tag, boolean isAdvanced) {
        List<String> values = new ArrayList<>();
        for (Element element : elements(parent)) {
            if (element.getTagName().equals(tag) && rawName(element).isEmpty()
                    && Boolean.parseBoolean(element.getAttribute("advanced")) == isAdvanced) {
                values.add(element.getAttribute("value"));
            }
        }
        return values;
    }

    /**
     * Returns the children with a non-empty name at the current collection path, in document
     * order. Both the name arrays and the index-based getters are built from this list, so index i
     * means the i-th entry of it.
     */
    private List<Element> named(boolean isProvider, boolean isAdvanced) {
        List<Element> named = new ArrayList<>();
        for (Element element : elements(getProperties(collectionPath, isProvider))) {
            if (!rawName(element).isEmpty() && Boolean.parseBoolean(element.getAttribute("advanced")) == isAdvanced) {
                named.add(element);
            }
        }
        return named;
    }

    private String[] names(boolean isProvider, boolean isAdvanced) {
        List<String> names = new ArrayList<>();
        for (Element element : named(isProvider, isAdvanced)) {
            names.add(rawName(element));
        }
        return names.toArray(new String[0]);
    }

    /**
     * Maps the element's tag to its short type code; any other tag gives 0.
     */
    private static short type(Element element) {
        switch (element.getTagName()) {
            case "String": return 1;
            case "Integer": return 3;
            case "Boolean": return 4;
            case "Collection": return 14;
            case "Conditional": return 16;
            default: return 0;
        }
    }

    public String[] getPropertyNames(boolean isProvider) {
        return names(isProvider, false);
    }

    public String getPropertyName(int index, boolean isProvider) {
        return rawName(named(isProvider, false).get(index));
    }

    public short getPropertyType(int index, boolean isProvider) {
        return type(named(isProvider, false).get(index));
    }

    /**
     * An index past the end of the list throws IndexOutOfBoundsException from List.get.
     */
    public String getPropertyStringValue(int index, boolean isProvider) {
        return named(isProvider, false).get(index).getAttribute("value");
    }

    public String[] getAdvPropertyNames(boolean isProvider) {
        return names(isProvider, true);
    }

    public String getAdvPropertyName(int index, boolean isProvider) {
        return rawName(named(isProvider, true).get(index));
    }

    public short getAdvPropertyType(int index, boolean isProvider) {
        return type(named(isProvider, true).get(index));
    }

    public String getAdvPropertyStringValue(int index, boolean isProvider) {
        return named(isProvider, true).get(index).getAttribute("value");
    }

    /**
     * The name is split at the first equals sign only, so locale=de passes the two arguments
     * locale and de to the localized pattern. A name without an equals sign passes one argument.
     */
    public String getConditionalName(String name) {
        String[] conditionAndValue = name.split("=", 2);
        return MessageFormat.format(getLocalizedString("editproperties.label.conditional"), (Object[]) conditionAndValue);
    }

    /**
     * The LinkedHashSet keeps document order and drops repeated values.
     */
    public Set getUnNamedStrings(boolean isProvider, boolean isAdvanced) {
        return new LinkedHashSet<>(unNamedValues(getProperties(collectionPath, isProvider), "String", isAdvanced));
    }

    public Set getUnNamedIntegers(boolean isProvider, boolean isAdvanced) {
        return new LinkedHashSet<>(unNamedValues(getProperties(collectionPath, isProvider), "Integer", isAdvanced));
    }

    public String getLocalizedString(String key) {
        return bundle.getString(key);
    }

    public String getContainerPath() {
        return containerPath;
    }

    public void setContainerPath(String path) {
        containerPath = path;
    }

    public String getCollectionPath() {
        return collectionPath;
    }

    /** Keeps the old path when a segment names no collection or conditional. */
    public void setCollectionPath(String path) throws AMConsoleException {
        String newPath = path == null ? "" : path;
        // A null path counts as empty, and only the non-provider element is checked. When the
        // check fails, collectionPath keeps its old value and the error text names the rejected
        // path.
        if (!newPath.isEmpty() && getProperties(newPath, false) == null) {
            throw new AMConsoleException(MessageFormat.format(
                    getLocalizedString("editproperties.error.collectionPath"), newPath));
        }
        collectionPath = newPath;
    }

    /**
     * Returns the text after the last slash, or the whole path when there is no slash:
     * Top/MyWeather gives MyWeather.
     */
    public String getChannelOrContainerFromPath(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Per File.lastModified, this is 0 when the file is missing.
     */
    public long getDPDocumentLastModified() {
        return file.lastModified();
    }

    /**
     * Serializes the whole in-memory document over the file using a default transformer; any
     * failure becomes an IllegalStateException.
     */
    public void store() {
        try {
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(file));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot write the display profile " + file, e);
        }
    }

    public void debugMessage(String message) {
        LOGGER.fine(message);
    }

    public void debugError(String message) {
        LOGGER.severe(message);
    }
}
