/*
 * Stand-in for the HTTP client library (ch.boye.httpclientandroidlib) that BasicUtils uses:
 * only the classes and members it calls, making real requests through java.net.HttpURLConnection.
 */
package ch.boye.httpclientandroidlib.impl.client;

import ch.boye.httpclientandroidlib.HttpEntity;
import ch.boye.httpclientandroidlib.HttpResponse;
import ch.boye.httpclientandroidlib.StatusLine;
import ch.boye.httpclientandroidlib.client.ClientProtocolException;
import ch.boye.httpclientandroidlib.client.HttpClient;
import ch.boye.httpclientandroidlib.client.methods.HttpPost;
import ch.boye.httpclientandroidlib.client.methods.HttpRequestBase;
import ch.boye.httpclientandroidlib.conn.ClientConnectionManager;
import ch.boye.httpclientandroidlib.conn.scheme.PlainSocketFactory;
import ch.boye.httpclientandroidlib.conn.scheme.Scheme;
import ch.boye.httpclientandroidlib.conn.scheme.SchemeRegistry;
import ch.boye.httpclientandroidlib.conn.ssl.SSLSocketFactory;
import ch.boye.httpclientandroidlib.entity.StringEntity;
import ch.boye.httpclientandroidlib.params.HttpParams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Sends each request on an HttpURLConnection: the request's headers, its body if any, then
 * reads the whole answer (the error body for 4xx/5xx) before returning it.
 */
public class DefaultHttpClient implements HttpClient {

    /**
     * A fixed 30-second limit applies to both connecting and reading, whereas the library's
     * client, with no timeout params set, waits without limit.
     */
    private static final int TIMEOUT_MS = 30000;

    private final SchemeRegistry schemeRegistry;

    public DefaultHttpClient() {
        schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
    }

    /**
     * The params argument is ignored here; only the connection manager's scheme registry is kept,
     * whereas the library's client takes its settings from params.
     */
    public DefaultHttpClient(ClientConnectionManager connectionManager, HttpParams params) {
        this.schemeRegistry = connectionManager.getSchemeRegistry();
    }

    @Override
    public HttpResponse execute(HttpRequestBase request) throws IOException, ClientProtocolException {
        URL url;
        try {
            url = new URL(request.getURI());
        } catch (MalformedURLException e) {
            throw new ClientProtocolException("Invalid URI: " + request.getURI());
        }
        Scheme scheme = schemeRegistry.get(url.getProtocol());
        if (scheme == null) {
            throw new ClientProtocolException("Scheme '" + url.getProtocol() + "' not registered");
        }
        if (url.getPort() == -1) {
            url = new URL(url.getProtocol(), url.getHost(), scheme.getDefaultPort(), url.getFile());
        }

        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            if (connection instanceof HttpsURLConnection
                    && scheme.getSocketFactory() instanceof SSLSocketFactory) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(
                        ((SSLSocketFactory) scheme.getSocketFactory()).getTlsSocketFactory());
            }
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setUseCaches(false);
            // Redirects are never followed here, so a 3xx status comes back as the response; the
            // library's client follows redirects by default.
            connection.setInstanceFollowRedirects(false);
            // The request's params are never read, so a protocol version or content charset set on
            // them has no effect here, unlike in the library.
            connection.setRequestMethod(request.getMethod());
            for (String[] header : request.getAllHeaders()) {
                connection.setRequestProperty(header[0], header[1]);
            }

            StringEntity entity = request instanceof HttpPost ? ((HttpPost) request).getEntity() : null;
            if (entity != null) {
                if (!request.containsHeader("Content-Type") && entity.getContentType() != null) {
                    connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
                }
                byte[] body = entity.getBytes();
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            } else if ("POST".equals(request.getMethod())) {
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(0);
                connection.getOutputStream().close();
            }

            final int statusCode = connection.getResponseCode();
            if (statusCode == -1) {
                throw new ClientProtocolException("Invalid HTTP response from " + url);
            }
            InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            final byte[] content = readAll(in);
            final boolean hasEntity = statusCode != HttpURLConnection.HTTP_NO_CONTENT
                    && statusCode != HttpURLConnection.HTTP_NOT_MODIFIED;

            return new HttpResponse() {
                @Override
                public StatusLine getStatusLine() {
                    return new StatusLine() {
                        @Override
                        public int getStatusCode() {
                            return statusCode;
                        }
                    };
                }

                @Override
                public HttpEntity getEntity() {
                    if (!hasEntity) {
                        return null;
                    }
                    return new HttpEntity() {
                        @Override
                        public InputStream getContent() {
                            return new ByteArrayInputStream(content);
                        }
                    };
                }
            };
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        if (in != null) {
            try {
                byte[] chunk = new byte[8192];
                int len;
                while ((len = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, len);
                }
            } finally {
                in.close();
            }
        }
        return buffer.toByteArray();
    }
}
