/*
 * A blocking HTTP helper over HttpURLConnection, reached through one lazily made shared instance.
 * execute encodes the Bundle as a form query and puts it in the URL for GET or in the body for
 * POST. It then waits for the status and reads a 2xx body as UTF-8 text. Every failure, including
 * timeouts and bad URLs, is logged and turned into a null result, so callers cannot tell a network
 * error from a non-2xx answer. It runs on the calling thread.
 */
package app.http;

import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import app.Logger;

public final class HttpClient {
    private static final String TAG = "HttpClient";

    private static HttpClient instance;

    private HttpClient() {
    }

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * Sends the request, GET with the params as a query string, POST with them form-encoded in
     * the body. Returns the body of a 2xx answer, null for any other status or a failure.
     */
    public String execute(String url, Bundle params, HttpMethod method) {
        HttpURLConnection connection = null;
        try {
            String query = encode(params);
            if (method == HttpMethod.GET && query.length() != 0) {
                // Example: "/z?a=1" with query "k=v" becomes "/z?a=1&k=v"; a URL without '?' gets
                // "?k=v".
                url += (url.contains("?") ? "&" : "?") + query;
            }

            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod(method.toString());

            if (method == HttpMethod.POST) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    // An empty query still opens the stream and sends a zero-length body.
                    out.write(query.getBytes("UTF-8"));
                }
            }

            // Sends the request; a timeout or refused connection throws here and ends in the
            // catch.
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                return null;
            }

            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int count; (count = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, count);
                }
                // Decoded as UTF-8 whatever charset the response declares.
                return body.toString("UTF-8");
            }
        } catch (Exception e) {
            Logger.error(TAG, "execute", e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String encode(Bundle params) throws Exception {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (String key : params.keySet()) {
                if (query.length() != 0) {
                    query.append('&');
                }
                // A null value becomes the text "null". Example: key "a b" with value "x&y" gives
                // "a+b=x%26y". Pairs follow the Bundle's key set order.
                query.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
            }
        }
        return query.toString();
    }
}
