/*
 * Stand-in for the HTTP client library (ch.boye.httpclientandroidlib) that BasicUtils uses:
 * only the classes and members it calls, making real requests through java.net.HttpURLConnection.
 */
package ch.boye.httpclientandroidlib.params;

import java.util.HashMap;
import java.util.Map;

public class BasicHttpParams implements HttpParams {

    private final Map<String, Object> parameters = new HashMap<String, Object>();

    @Override
    public HttpParams setParameter(String name, Object value) {
        parameters.put(name, value);
        return this;
    }

    @Override
    public Object getParameter(String name) {
        return parameters.get(name);
    }
}
