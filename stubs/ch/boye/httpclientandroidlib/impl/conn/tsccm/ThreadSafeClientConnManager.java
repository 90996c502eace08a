/*
 * Stand-in for the HTTP client library (ch.boye.httpclientandroidlib) that BasicUtils uses:
 * only the classes and members it calls, making real requests through java.net.HttpURLConnection.
 */
package ch.boye.httpclientandroidlib.impl.conn.tsccm;

import ch.boye.httpclientandroidlib.conn.ClientConnectionManager;
import ch.boye.httpclientandroidlib.conn.scheme.SchemeRegistry;
import ch.boye.httpclientandroidlib.params.HttpParams;

/** Holds the schemes; HttpURLConnection pools the connections itself and is thread-safe. */
public class ThreadSafeClientConnManager implements ClientConnectionManager {

    private final SchemeRegistry schemeRegistry;

    public ThreadSafeClientConnManager(HttpParams params, SchemeRegistry schemeRegistry) {
        this.schemeRegistry = schemeRegistry;
    }

    @Override
    public SchemeRegistry getSchemeRegistry() {
        return schemeRegistry;
    }
}
