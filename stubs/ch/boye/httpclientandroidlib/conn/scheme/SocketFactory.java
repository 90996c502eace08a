/*
 * Stand-in for the HTTP client library (ch.boye.httpclientandroidlib) that BasicUtils uses:
 * only the classes and members it calls, making real requests through java.net.HttpURLConnection.
 */
package ch.boye.httpclientandroidlib.conn.scheme;

/** What a scheme connects with; the connections themselves are HttpURLConnection's. */
public interface SocketFactory {
}
