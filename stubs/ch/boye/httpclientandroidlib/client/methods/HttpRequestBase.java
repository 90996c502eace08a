/*
 * Stand-in for the HTTP client library (ch.boye.httpclientandroidlib) that BasicUtils uses:
 * only the classes and members it calls, making real requests through java.net.HttpURLConnection.
 */
package ch.boye.httpclientandroidlib.client.methods;

import ch.boye.httpclientandroidlib.params.BasicHttpParams;
import ch.boye.httpclientandroidlib.params.HttpParams;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** A request: method, URI, headers (one value per name, names compared without case) and params. */
public abstract class HttpRequestBase {

    private final String uri;
    private final Map<String, String[]> headers = new LinkedHashMap<String, String[]>();
    private HttpParams params = new BasicHttpParams();

    protected HttpRequestBase(String uri) {
        this.uri = uri;
    }

    public abstract String getMethod();

    public String getURI() {
        return uri;
    }

    public void setHeader(String name, String value) {
        headers.put(name.toLowerCase(Locale.ROOT), new String[]{name, value});
    }

    /** The headers as name/value pairs, in the order they were first set. */
    public Iterable<String[]> getAllHeaders() {
        return headers.values();
    }

    public boolean containsHeader(String name) {
        return headers.containsKey(name.toLowerCase(Locale.ROOT));
    }

    public void setParams(HttpParams params) {
        this.params = params;
    }

    public HttpParams getParams() {
        return params;
    }
}
