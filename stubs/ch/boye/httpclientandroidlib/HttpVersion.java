/*
 * Stand-in for the HTTP client library (ch.boye.httpclientandroidlib) that BasicUtils uses:
 * only the classes and members it calls, making real requests through java.net.HttpURLConnection.
 */
package ch.boye.httpclientandroidlib;

public final class HttpVersion {

    public static final HttpVersion HTTP_1_1 = new HttpVersion(1, 1);

    private final int major;
    private final int minor;

    private HttpVersion(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    @Override
    public String toString() {
        return "HTTP/" + major + "." + minor;
    }
}
