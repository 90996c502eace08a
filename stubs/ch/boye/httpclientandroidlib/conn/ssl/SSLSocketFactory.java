/*
 * Stand-in for the HTTP client library (ch.boye.httpclientandroidlib) that BasicUtils uses:
 * only the classes and members it calls, making real requests through java.net.HttpURLConnection.
 */
package ch.boye.httpclientandroidlib.conn.ssl;

import ch.boye.httpclientandroidlib.conn.scheme.SocketFactory;

import javax.net.ssl.HttpsURLConnection;

/** TLS connections through the platform's default TLS socket factory. */
public class SSLSocketFactory implements SocketFactory {

    private static final SSLSocketFactory DEFAULT =
            new SSLSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());

    private final javax.net.ssl.SSLSocketFactory socketFactory;

    private SSLSocketFactory(javax.net.ssl.SSLSocketFactory socketFactory) {
        this.socketFactory = socketFactory;
    }

    public static SSLSocketFactory getSocketFactory() {
        return DEFAULT;
    }

    public javax.net.ssl.SSLSocketFactory getTlsSocketFactory() {
        return socketFactory;
    }
}
