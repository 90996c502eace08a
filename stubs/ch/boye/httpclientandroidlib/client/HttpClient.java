/*
 * Stand-in for the HTTP client library (ch.boye.httpclientandroidlib) that BasicUtils uses:
 * only the classes and members it calls, making real requests through java.net.HttpURLConnection.
 */
package ch.boye.httpclientandroidlib.client;

import ch.boye.httpclientandroidlib.HttpResponse;
import ch.boye.httpclientandroidlib.client.methods.HttpRequestBase;

import java.io.IOException;

public interface HttpClient {

    HttpResponse execute(HttpRequestBase request) throws IOException, ClientProtocolException;
}
