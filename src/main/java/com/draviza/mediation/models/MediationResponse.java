package com.draviza.mediation.models;

import com.draviza.mediation.network.ResponseListener;

import java.util.Map;

/**
 * A reply of the mediation server, with the response params and the listener of its request.
 */
public class MediationResponse {
    private final String data;
    private final Map<String, Object> params;
    private final ResponseListener handler;

    /**
     * params is kept as given; RequestQueue passes in the request's own responseParams map.
     */
    public MediationResponse(String data, Map<String, Object> params, ResponseListener handler) {
        this.data = data;
        this.params = params;
        this.handler = handler;
    }

    public String getData() {
        return data;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public ResponseListener getHandler() {
        return handler;
    }
}
