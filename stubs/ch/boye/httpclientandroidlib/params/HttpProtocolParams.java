/*
 * Stand-in for the HTTP client library (ch.boye.httpclientandroidlib) that BasicUtils uses:
 * only the classes and members it calls, making real requests through java.net.HttpURLConnection.
 */
package ch.boye.httpclientandroidlib.params;

import ch.boye.httpclientandroidlib.HttpVersion;

public final class HttpProtocolParams {

    public static final String PROTOCOL_VERSION = "http.protocol.version";
    public static final String HTTP_CONTENT_CHARSET = "http.protocol.content-charset";

    private HttpProtocolParams() {
    }

    public static void setVersion(HttpParams params, HttpVersion version) {
        params.setParameter(PROTOCOL_VERSION, version);
    }

    public static void setContentCharset(HttpParams params, String charset) {
        params.setParameter(HTTP_CONTENT_CHARSET, charset);
    }
}
