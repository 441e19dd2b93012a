/*
 * Lazily created singleton around one Volley queue, built from the first caller's application
 * context; any later context is ignored. addToQueue sends each ApiRequest as a form POST. It wraps
 * the reply text in a MediationResponse for the request's success listener, and failures go
 * straight to its error listener.
 */
package com.draviza.mediation.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.draviza.mediation.models.MediationResponse;

import java.util.Map;

/**
 * Posts ApiRequests with Volley on one queue made from the application context.
 */
public class RequestQueue {
    private static RequestQueue instance;
    /**
     * Fully qualified because this class's own name hides Volley's RequestQueue.
     */
    private final com.android.volley.RequestQueue volleyQueue;

    private RequestQueue(Context context) {
        volleyQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static RequestQueue getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueue(context);
        }
        return instance;
    }

    public void addToQueue(final ApiRequest request, String url) {
        volleyQueue.add(new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Volley delivers this on the main thread, which is why the tests idle the main
                // looper.
                request.successListener.onResponse(new MediationResponse(response, request.responseParams, request.listener));
            }
        }, request.errorListener) {
            @Override
            protected Map<String, String> getParams() {
                return request.params;
            }
        });
    }
}
