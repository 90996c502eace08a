/*
 * Stand-in for the HTTP client library (ch.boye.httpclientandroidlib) that BasicUtils uses:
 * only the classes and members it calls, making real requests through java.net.HttpURLConnection.
 */
package ch.boye.httpclientandroidlib.conn.scheme;

public final class Scheme {

    private final String name;
    private final SocketFactory socketFactory;
    private final int defaultPort;

    public Scheme(String name, SocketFactory socketFactory, int defaultPort) {
        this.name = name;
        this.socketFactory = socketFactory;
        this.defaultPort = defaultPort;
    }

    public String getName() {
        return name;
    }

    public SocketFactory getSocketFactory() {
        return socketFactory;
    }

    public int getDefaultPort() {
        return defaultPort;
    }
}
