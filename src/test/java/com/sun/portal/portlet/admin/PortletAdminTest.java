/*
 * Runs the admin pages end to end. A Jetty server on a free port mounts the JATO application
 * servlet under /ps/portletadmin, and plain GET requests carry the submitted fields as parameters.
 * Each test checks the returned HTML and the profile file. ps.dp.file points every model at the
 * test copy, which is overwritten from the sample before each test, so every test starts from the
 * same profile and may change it. lastRead carries that copy's modification time into the array
 * page's LastRead field.
 */
package com.sun.portal.portlet.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.iplanet.jato.ApplicationServletBase;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Drives the pages through the servlet mapped as in web.xml, on a copy of the sample display profile. */
public class PortletAdminTest {
    /**
     * Must be set as ps.dp.file before any model is built, because each DisplayProfileModelImpl
     * reads the property in its constructor.
     */
    private static final Path DP = Paths.get("target/test-dp.xml");
    private static final String ARRAY = "EditArrayPreferences.";
    /**
     * Tile field names are the page name, the tiled view and a bracketed index, as in
     * EditArrayPreferences.ArrayPreferencesTiledView[2].StringValue.
     */
    private static final String TILE = ARRAY + "ArrayPreferencesTiledView";
    private static final String ADD = "AddChannelFromPortlet.";
    private static Server server;
    /**
     * Reset in copySample; a test may overwrite it to act as a page shown before the last change.
     */
    private String lastRead;

    @BeforeClass
    public static void start() throws Exception {
        // Set before the server starts, so every page in the run uses the test copy.
        System.setProperty("ps.dp.file", DP.toString());
        server = new Server(0);
        ServletContextHandler context = new ServletContextHandler(server, "/ps");
        ServletHolder servlet = context.addServlet(ApplicationServletBase.class, "/portletadmin/*");
        servlet.setInitParameter("modulePackage", "com.sun.portal.portlet.admin");
        server.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    @Before
    public void copySample() throws Exception {
        // The copy discards whatever a previous test stored, and its fresh modification time
        // becomes the LastRead value that counts as current.
        Files.copy(Paths.get("src/main/resources/dp.xml"), DP, StandardCopyOption.REPLACE_EXISTING);
        lastRead = String.valueOf(DP.toFile().lastModified());
    }

    private static String get(String page, String... params) throws Exception {
        StringBuilder query = new StringBuilder();
        // Parameters come as name and value pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException. Both parts are URL-encoded, so names with brackets and
        // equals signs arrive intact.
        for (int i = 0; i < params.length; i += 2) {
            query.append(i == 0 ? '?' : '&').append(URLEncoder.encode(params[i], "UTF-8"))
                    .append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        // Because the server was built with port 0, the real port has to be read from its
        // connector.
        int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
        HttpURLConnection connection = (HttpURLConnection)
                new URL("http://localhost:" + port + "/ps/portletadmin/" + page + query).openConnection();
        // Any status other than 200 fails the test before the body is read.
        assertEquals(200, connection.getResponseCode());
        try (Scanner body = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The \A delimiter makes next return the whole body as one token.
            return body.useDelimiter("\\A").next();
        }
    }

    /**
     * Prepends page session fields for the MyWeather channel and its cities array, plus the
     * current LastRead, to the test's own parameters.
     */
    private String channel(String page, String... params) throws Exception {
        List<String> all = new ArrayList<>(Arrays.asList("jato.pageSession.containerPath", "Top/MyWeather",
                "jato.pageSession.arrayName", "cities", ARRAY + "LastRead", lastRead));
        all.addAll(Arrays.asList(params));
        return get(page, all.toArray(new String[0]));
    }

    private static void assertShows(String page, String... parts) {
        for (String part : parts) {
            assertTrue(part + " in " + page, page.contains(part));
        }
    }

    private static String dp() throws Exception {
        return new String(Files.readAllBytes(DP), StandardCharsets.UTF_8);
    }

    /**
     * Takes the text from the cities collection's name up to the first closing Collection tag and
     * collects every value attribute in it. Because that closing tag is searched from the start of
     * the file, this assumes no collection closes before cities.
     */
    private static List<String> cities() throws Exception {
        String dp = dp();
        Matcher value = Pattern.compile("value=\"([^\"]*)\"")
                .matcher(dp.substring(dp.indexOf("name=\"cities\""), dp.indexOf("</Collection>")));
        List<String> values = new ArrayList<>();
        while (value.find()) {
            values.add(value.group(1));
        }
        return values;
    }

    @Test
    public void editPropertiesShowsRowsByType() throws Exception {
        String page = channel("EditProperties");
        assertShows(page, "PropertiesTiledView[0].StringValue\" value=\"Oslo\"",
                "PropertiesTiledView[1].IntValue\" value=\"3\"",
                "PropertiesTiledView[2].EditCollectionButton\" value=\"Edit Collection\"",
                "PropertiesTiledView[3].PropertyName\">If locale is de<",
                "PropertiesTiledView[3].EditConditionalButton\" value=\"Edit Conditional\"",
                "AdvPropertiesTiledView[0].BoolValue\" value=\"true\" checked>",
                "Properties.UnNamedPropertiesView.UnNamedStr\">unnamed<", "UnNamedPropertiesView.UnNamedInt\">7<",
                "ProviderUnNamedPropertiesView.UnNamedStr\">sunny, rainy<");
        assertFalse(page.contains("PropertiesTiledView[2].StringValue"));
        assertFalse(page.contains("ProviderUnNamedPropertiesView.UnNamedInt"));
    }

    @Test
    public void editCollectionAndConditionalOpenThem() throws Exception {
        String tile = "EditProperties.PropertiesTiledView";
        // Pressing a row's edit button together with its hidden name moves into that collection or
        // conditional; the page then shows the inner values and the new collectionPath.
        assertShows(channel("EditProperties", tile + "[2].HiddenPropertyName", "cities",
                tile + "[2].EditCollectionButton", "Edit Collection"),
                "UnNamedStr\">Oslo, Rome, Paris<", "collectionPath\" value=\"cities\"");
        assertShows(channel("EditProperties", tile + "[3].HiddenPropertyName", "locale=de",
                tile + "[3].EditConditionalButton", "Edit Conditional"),
                "[0].StringValue\" value=\"Berlin\"", "collectionPath\" value=\"locale=de\"");
    }

    @Test
    public void badCollectionPathShowsMessageAndTopLevel() throws Exception {
        // An unknown path shows the error and falls back to the top level, because
        // initModelContent resets the page session to the model's path.
        assertShows(channel("EditProperties", "jato.pageSession.collectionPath", "nope"),
                "There is no collection nope.", "collectionPath\" value=\"\"", "[0].StringValue\" value=\"Oslo\"");
    }

    @Test
    public void portletPreferencesEditCollectionOpensArray() throws Exception {
        String tile = "EditPortletPreferences.PropertiesTiledView[2].";
        // Uses get instead of channel, so no arrayName is sent; the edit button itself has to set
        // it before forwarding to the array page.
        assertShows(get("EditPortletPreferences", "jato.pageSession.containerPath", "Top/MyWeather",
                tile + "HiddenPropertyName", "cities", tile + "EditCollectionButton", "Edit Collection"),
                "<h1>EditArrayPreferences</h1>", "arrayName\" value=\"cities\"", "[0].StringValue\" value=\"Oslo\"");
    }

    @Test
    public void arrayPageShowsArray() throws Exception {
        // Expects the sample's read-only flag, the MyWeather and cities path buttons, the third
        // entry at index 2 numbered 3, and a tile count of 3.
        assertShows(channel("EditArrayPreferences"), "ArrayName\">cities<", "ReadOnly\">Yes<",
                "ArrayPath\" value=\"MyWeather\"> / <input type=\"submit\" name=\"" + ARRAY + "ArrayPath\" value=\"cities\"",
                TILE + "[2].StringValue\" value=\"Paris\"", TILE + "[2].NumText\">3<", "nArrayTiles\" value=\"3\"");
    }

    @Test
    public void addAppendsEmptyEntry() throws Exception {
        // Add stores immediately, so the file gains an empty fourth entry.
        assertShows(channel("EditArrayPreferences", ARRAY + "Add", "Add"), TILE + "[3].StringValue\" value=\"\"");
        assertEquals(Arrays.asList("Oslo", "Rome", "Paris", ""), cities());
    }

    @Test
    public void deleteRemovesCheckedEntries() throws Exception {
        // Rows 0 and 2 are checked, so only the unchecked row's value remains, both on the page
        // and in the file.
        String page = channel("EditArrayPreferences", ARRAY + "nArrayTiles", "3",
                TILE + "[0].SelectPreference", "true", TILE + "[1].StringValue", "Rome",
                TILE + "[2].SelectPreference", "true", ARRAY + "Delete", "Delete");
        assertShows(page, TILE + "[0].StringValue\" value=\"Rome\"");
        assertFalse(page.contains(TILE + "[1]"));
        assertEquals(Arrays.asList("Rome"), cities());
    }

    @Test
    public void saveStoresEditedValues() throws Exception {
        // Save writes the three posted values over the sample's cities.
        channel("EditArrayPreferences", ARRAY + "nArrayTiles", "3", TILE + "[0].StringValue", "Bergen",
                TILE + "[1].StringValue", "Milan", TILE + "[2].StringValue", "Lyon", ARRAY + "Save", "Save");
        assertEquals(Arrays.asList("Bergen", "Milan", "Lyon"), cities());
    }

    @Test
    public void changesOnAnOlderPageChangeNothing() throws Exception {
        // A LastRead of 0 is older than the copied file, so both Delete and Save must be refused
        // with the message and leave the file as copied.
        lastRead = "0";
        for (String button : new String[] {"Delete", "Save"}) {
            assertShows(channel("EditArrayPreferences", ARRAY + "nArrayTiles", "3", TILE + "[0].StringValue", "Bergen",
                    TILE + "[0].SelectPreference", "true", ARRAY + button, button), "changed since this page was shown");
            assertEquals(Arrays.asList("Oslo", "Rome", "Paris"), cities());
        }
    }

    @Test
    public void cancelAndPathGoBackToPreferences() throws Exception {
        // Both buttons return to the preferences page, keeping the container and dropping
        // arrayName from the page session.
        for (String button : new String[] {"Cancel", "ArrayPath"}) {
            String page = channel("EditArrayPreferences", ARRAY + button, "MyWeather");
            assertShows(page, "<h1>EditPortletPreferences</h1>", "containerPath\" value=\"Top/MyWeather\"");
            assertFalse(page.contains("arrayName"));
        }
    }

    @Test
    public void addChannelListsPortlets() throws Exception {
        // Top is a container, so the form renders, listing the portlets in the sample's provider
        // order: weather, then news.
        String page = get("AddChannelFromPortlet", "jato.pageSession.containerPath", "Top");
        assertShows(page, "name=\"" + ADD + "ChannelName\"", "<option value=\"Available\" selected>Available</option>",
                "<option value=\"weather\">Weather</option><option value=\"news\">News</option></select>");
        assertFalse(page.contains("Table"));
    }

    @Test
    public void createAddsChannelToContainer() throws Exception {
        // After Create, the browser lands on EditProperties, and the file holds the new channel
        // with selected set to true.
        assertShows(get("AddChannelFromPortlet", "jato.pageSession.containerPath", "Top", ADD + "ChannelName", "Headlines",
                ADD + "SelectOption", "AvailableAndSelected", ADD + "PortletList", "news", ADD + "Create", "Create"),
                "<h1>EditProperties</h1>", "PropertyName\">title<");
        assertShows(dp(), "<Channel available=\"true\" name=\"Headlines\" provider=\"news\" selected=\"true\">");
    }

    @Test
    public void createRefusesEmptyAndTakenNames() throws Exception {
        String before = dp();
        // Each case pairs a refused name with the message it must produce; the page must stay on
        // AddChannelFromPortlet, and the file must be unchanged after both cases.
        String[][] cases = {{"", "Enter a channel name."}, {"MyWeather", "already has a channel named MyWeather"}};
        for (String[] name : cases) {
            assertShows(get("AddChannelFromPortlet", "jato.pageSession.containerPath", "Top", ADD + "ChannelName", name[0],
                    ADD + "PortletList", "news", ADD + "Create", "Create"), "<h1>AddChannelFromPortlet</h1>", name[1]);
        }
        assertEquals(before, dp());
    }

    @Test
    public void pathThatNamesNoContainerShowsMessage() throws Exception {
        String before = dp();
        // MyWeather is a Channel, so the model refuses this path both when showing the form and
        // when Create is pressed, and nothing is written.
        String notContainer = "Top/MyWeather";
        assertShows(get("AddChannelFromPortlet", "jato.pageSession.containerPath", notContainer),
                "There is no container Top/MyWeather.");
        assertShows(get("AddChannelFromPortlet", "jato.pageSession.containerPath", notContainer, ADD + "ChannelName", "Headlines",
                ADD + "PortletList", "news", ADD + "Create", "Create"), "There is no container Top/MyWeather.");
        assertEquals(before, dp());
    }
}
