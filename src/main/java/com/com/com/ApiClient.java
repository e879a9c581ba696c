/*
 * Builds one HTTP call from chained setters and runs it through execute. execute shows an optional
 * progress dialog, calls send on a new background thread, and posts the outcome back through a
 * Handler on the main looper. send writes either a URL-encoded form made from params or the raw
 * body, and turns a status of 400 or more into an IOException. The callback therefore gets exactly
 * one of onResponse or onFailure, tagged with the builder's type. The worker thread reads the
 * builder's fields after execute returns, so setting them again afterwards can change a request
 * already underway.
 */
package com.com.com;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends one API request off the main thread. The message shows while it runs, and the answer, or
 * why it failed, reaches the request's callback on the main thread with the request's type.
 */
public class ApiClient {

    public static class Builder {
        private Context context;
        private String message;
        private String url;
        /**
         * Passed straight to setRequestMethod. A name it rejects throws ProtocolException, an
         * IOException, so it ends in onFailure like a network error.
         */
        private String method;
        /**
         * When not null this replaces body entirely and sets the form content type. An empty map
         * gives an empty payload, which still opens the output stream and writes nothing.
         */
        private Map<String, String> params;
        private String body;
        private ApiRequest.Callback callback;
        private Map<String, String> headers;
        /**
         * Only handed back to the callback and used in the missing-URL message; it does not pick
         * the URL or the method.
         */
        private ApiConstants.RequestType type;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        /** The path is already part of the URL where a request type needs it. */
        public Builder setPath(String path) {
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        /** A tag names a request for its caller; it is not sent. */
        public Builder setTag(String tag) {
            return this;
        }

        public Builder setCallback(ApiRequest.Callback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setType(ApiConstants.RequestType type) {
            this.type = type;
            return this;
        }

        /**
         * Returns at once, and the result arrives later on the main looper. callback must be
         * non-null, because both outcomes call it directly.
         */
        public void execute() {
            // A dialog needs an activity's window; other contexts send without one.
            final ProgressDialog dialog = message != null && context instanceof Activity
                    ? ProgressDialog.show(context, null, message) : null;
            // Created on the calling thread but bound to the main looper, so the result is
            // delivered on the main thread whichever thread called execute.
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String response = null;
                    String error = null;
                    try {
                        response = send();
                    } catch (IOException e) {
                        // Only IOException is caught. The text is e.toString(), which includes the
                        // class name, e.g. "java.io.IOException: HTTP 404 from " followed by the
                        // URL.
                        error = e.toString();
                    }
                    // Copied into finals so that the posted Runnable can capture them.
                    final String answer = response;
                    final String failure = error;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // dialog is null when no message was set or the context is not an
                            // Activity. It is dismissed on the main thread, where it was shown,
                            // before the callback runs.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // A null failure always takes the success path, even when answer is
                            // empty.
                            if (failure == null) {
                                callback.onResponse(type, answer);
                            } else {
                                callback.onFailure(type, failure);
                            }
                        }
                    });
                }
            }).start();
        }

        /**
         * Params go as a form; a request without params sends its body instead. An error status
         * fails like a broken connection.
         */
        private String send() throws IOException {
            // Gives a message that names the request type. Like every IOException here, it reaches
            // onFailure.
            if (url == null) {
                throw new IOException("No URL for request type " + type);
            }
            // Only creates the connection object. Nothing goes over the network until
            // getOutputStream or getResponseCode is called.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            if (headers != null) {
                // Headers are applied before the form's Content-Type, so when params are present a
                // Content-Type given in headers is overwritten.
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            String payload = body;
            if (params != null) {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    // Pairs are joined with '&' in the map's iteration order, and each key and
                    // value is URL-encoded as UTF-8, so a space becomes '+'. Example: {q: "a b",
                    // n: "1"} iterated in that order gives q=a+b&n=1.
                    form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
                }
                payload = form.toString();
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            }
            // With neither params nor body, nothing is written and doOutput stays off.
            if (payload != null) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(payload.getBytes("UTF-8"));
                out.close();
            }
            // Blocks until the server answers, and sends the request itself when no payload was
            // written.
            int status = connection.getResponseCode();
            // Any 4xx or 5xx status throws, so an error body is never read. Lower statuses are
            // read as a success.
            if (status >= 400) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the body in chunks of up to 4096 bytes until read returns -1 at the end of
            // the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            // The whole body is decoded as UTF-8, whatever charset the server declares.
            return bytes.toString("UTF-8");
        }
    }
}
