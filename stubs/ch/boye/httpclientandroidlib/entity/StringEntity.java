/*
 * Stand-in for the HTTP client library (ch.boye.httpclientandroidlib) that BasicUtils uses:
 * only the classes and members it calls, making real requests through java.net.HttpURLConnection.
 */
package ch.boye.httpclientandroidlib.entity;

import ch.boye.httpclientandroidlib.message.BasicHeader;

import java.io.UnsupportedEncodingException;

/** A request body: the string encoded in the given charset, with its content type. */
public class StringEntity {

    private final byte[] content;
    private BasicHeader contentType;

    public StringEntity(String string, String charset) throws UnsupportedEncodingException {
        this.content = string.getBytes(charset);
        this.contentType = new BasicHeader("Content-Type", "text/plain; charset=" + charset);
    }

    public void setContentType(BasicHeader contentType) {
        this.contentType = contentType;
    }

    public BasicHeader getContentType() {
        return contentType;
    }

    public byte[] getBytes() {
        return content;
    }
}
