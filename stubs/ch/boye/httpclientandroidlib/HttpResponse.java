/*
 * Stand-in for the HTTP client library (ch.boye.httpclientandroidlib) that BasicUtils uses:
 * only the classes and members it calls, making real requests through java.net.HttpURLConnection.
 */
package ch.boye.httpclientandroidlib;

public interface HttpResponse {

    StatusLine getStatusLine();

    HttpEntity getEntity();
}
