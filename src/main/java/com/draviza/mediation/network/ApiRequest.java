/*
 * Gathers one request for RequestQueue: its code, the caller's listener and class, the Volley
 * callbacks, the form params and the response params. On success, the response params and the
 * listener travel with the reply text in a MediationResponse.
 */
package com.draviza.mediation.network;

import com.android.volley.Response;
import com.draviza.mediation.models.MediationResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * One request to the mediation server. Params are sent as form fields; response params stay
 * with the request and come back in its MediationResponse.
 */
public class ApiRequest {
    /**
     * addToQueue always sends a POST, whatever this field holds.
     */
    public enum HttpMethod {
        POST
    }

    final HttpMethod method;
    final RequestCode requestCode;
    final ResponseListener listener;
    final Class<?> caller;
    final Response.Listener<MediationResponse> successListener;
    final Response.ErrorListener errorListener;
    final Map<String, String> params = new HashMap<>();
    final Map<String, Object> responseParams = new HashMap<>();

    public ApiRequest(HttpMethod method, RequestCode requestCode, ResponseListener listener, Class<?> caller,
                      Response.Listener<MediationResponse> successListener, Response.ErrorListener errorListener) {
        this.method = method;
        this.requestCode = requestCode;
        this.listener = listener;
        this.caller = caller;
        this.successListener = successListener;
        this.errorListener = errorListener;
    }

    public void addParam(String key, Object value) {
        // String.valueOf turns every value into text: 1 becomes "1", true becomes "true" and null
        // becomes "null".
        params.put(key, String.valueOf(value));
    }

    public void addResponseParam(String key, Object value) {
        // These values stay as objects and are not sent; MediationResponse gets this same map, not
        // a copy.
        responseParams.put(key, value);
    }
}
