/*
 * Stand-in for the HTTP client library (ch.boye.httpclientandroidlib) that BasicUtils uses:
 * only the classes and members it calls, making real requests through java.net.HttpURLConnection.
 */
package ch.boye.httpclientandroidlib.client.methods;

import ch.boye.httpclientandroidlib.entity.StringEntity;

public class HttpPost extends HttpRequestBase {

    private StringEntity entity;

    public HttpPost(String uri) {
        super(uri);
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    public void setEntity(StringEntity entity) {
        this.entity = entity;
    }

    public StringEntity getEntity() {
        return entity;
    }
}
