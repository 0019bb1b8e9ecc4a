package com.jalrevik.installer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Applies proxy settings to the JVM and tests that a URL can be reached.
 */
public abstract class Proxy {

    /**
     * Only the six listed keys are copied, and only when the map holds a non-null value.
     * Properties the map does not mention keep their current values. Connections opened after this
     * call use the new settings.
     */
    public static void setupProxyIfRequired(Map<String, String> variables) {
        String proxyProps[] = {"http.proxyHost", "http.proxyPort", 
        "https.proxyHost", "https.proxyPort",
        "socksProxyPort", "socksProxyHost"};
        for (String name : proxyProps) {
            String value = variables.get(name);
            if (value != null) {
                System.setProperty(name, value);
                System.out.println("setting java System property: " + name + " value: " + value);
            }
        }

    }

    /**
     * Returns the HTTP status, for example 200. Throws for a malformed URL, for a URL that is not
     * HTTP or HTTPS (the cast fails), or when the connection fails.
     */
    public static int testOpenUrl(String url) throws Exception {
        System.out.println("opening url: " + url);
        URL u = new URL(url);
        HttpURLConnection conn = (HttpURLConnection)u.openConnection();
        int statusCode = conn.getResponseCode();
        System.out.println("opening url: " + url + " statusCode: " + statusCode + " using proxy: " + conn.usingProxy());
        conn.disconnect();
        return statusCode;
    }
}
