/*
 * Stand-in for the HTTP client library (ch.boye.httpclientandroidlib) that BasicUtils uses:
 * only the classes and members it calls, making real requests through java.net.HttpURLConnection.
 */
package ch.boye.httpclientandroidlib.client;

import java.io.IOException;

public class ClientProtocolException extends IOException {

    public ClientProtocolException(String message) {
        super(message);
    }
}
