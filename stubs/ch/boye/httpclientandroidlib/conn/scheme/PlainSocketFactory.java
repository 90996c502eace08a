/*
 * Stand-in for the HTTP client library (ch.boye.httpclientandroidlib) that BasicUtils uses:
 * only the classes and members it calls, making real requests through java.net.HttpURLConnection.
 */
package ch.boye.httpclientandroidlib.conn.scheme;

public class PlainSocketFactory implements SocketFactory {

    private static final PlainSocketFactory DEFAULT = new PlainSocketFactory();

    public static PlainSocketFactory getSocketFactory() {
        return DEFAULT;
    }
}
