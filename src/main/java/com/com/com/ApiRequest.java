/*
 * Carries the parts of one API call as plain fields with getters and chainable setters, for
 * PreferencesStore.submitRequest to read. Nothing is checked or copied here: maps are kept by
 * reference, so changing one after setParams or setHeaders changes the request.
 */
package com.com.com;

import java.util.Map;

/**
 * One request for PreferencesStore.submitRequest. Setters return the request so that calls can be
 * chained.
 */
public class ApiRequest {

    /** Gets the answer of a request, or why it failed, on the main thread. */
    public interface Callback {
        /**
         * response is the whole answer as text; a caller such as StartActivity parses it itself.
         */
        void onResponse(ApiConstants.RequestType type, String response);

        /**
         * In the shown callers, error is an exception's toString().
         */
        void onFailure(ApiConstants.RequestType type, String error);
    }

    /**
     * Handed back unchanged to the callback, so one callback can tell several requests apart.
     */
    private ApiConstants.RequestType type;
    private String path;
    private Map<String, String> params;
    private String body;
    private String tag;
    private Callback callback;
    private Map<String, String> headers;

    public ApiConstants.RequestType getType() {
        return type;
    }

    public ApiRequest setType(ApiConstants.RequestType type) {
        this.type = type;
        return this;
    }

    public String getPath() {
        return path;
    }

    public ApiRequest setPath(String path) {
        this.path = path;
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public ApiRequest setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public String getBody() {
        return body;
    }

    public ApiRequest setBody(String body) {
        this.body = body;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public ApiRequest setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public Callback getCallback() {
        return callback;
    }

    public ApiRequest setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public ApiRequest setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }
}
