/*
 * Stand-in for the HTTP client library (ch.boye.httpclientandroidlib) that BasicUtils uses:
 * only the classes and members it calls, making real requests through java.net.HttpURLConnection.
 */
package ch.boye.httpclientandroidlib.conn.scheme;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public final class SchemeRegistry {

    private final ConcurrentHashMap<String, Scheme> schemes = new ConcurrentHashMap<String, Scheme>();

    /** Registers the scheme under its name and returns the one it replaces, or null. */
    public Scheme register(Scheme scheme) {
        return schemes.put(scheme.getName().toLowerCase(Locale.ROOT), scheme);
    }

    public Scheme get(String name) {
        return name == null ? null : schemes.get(name.toLowerCase(Locale.ROOT));
    }
}
