// Stand-in for the JATO framework, which no registry serves: only what this console calls.
package com.iplanet.jato.util;

public class HtmlUtil {
    public static String escapeQuotes(String text) {
        return text.replace("\"", "&quot;").replace("'", "&#39;");
    }
}
