/*
 * Sends one HTTP request synchronously and returns the reply text, or null. request goes through
 * doSync, which catches failures, to sendRequest, which maps code 2 to GET and 1 to POST and calls
 * HttpClient.execute. The single instance is created lazily on first use.
 */
package app.network;

import android.os.Bundle;

import app.http.HttpClient;
import app.http.HttpMethod;
import app.Logger;

final class RequestSender {
    private static final String TAG = "b";

    private static RequestSender instance;

    private RequestSender() {
    }

    public static RequestSender getInstance() {
        if (instance == null) {
            instance = new RequestSender();
        }
        return instance;
    }

    private String doSync(String url, Bundle params, int method) {
        String response = null;
        try {
            // A second catch layer means request never throws; failures surface only as null.
            response = sendRequest(url, params, method);
        } catch (Exception e) {
            response = null;
            Logger.error(TAG, "doSync", e);
        }
        return response;
    }

    // method: 2 = GET, 1 = POST
    private String sendRequest(String url, Bundle params, int method) {
        try {
            HttpClient httpClient = HttpClient.getInstance();

            HttpMethod httpMethod = null;
            if (method == 2) {
                httpMethod = HttpMethod.GET;
            } else if (method == 1) {
                httpMethod = HttpMethod.POST;
            } else {
                // Any other code returns null without sending anything.
                return null;
            }

            return httpClient.execute(url, params, httpMethod);
        } catch (Exception e) {
            Logger.error(TAG, "sendRequest", e);
        }
        return null;
    }

    public String request(String url, Bundle params, int method) {
        return doSync(url, params, method);
    }
}
