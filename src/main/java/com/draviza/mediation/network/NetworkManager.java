/*
 * Builds the mediation's POST requests and puts them on RequestQueue. Each request carries form
 * params for the server. It also carries response params that ResponseHandler reads back once the
 * reply arrives. Both methods send a successful reply through ResponseHandler.dispatchResponse
 * with their integer request code, so that code must match its switch. Failures are treated per
 * request code instead of uniformly.
 */
package com.draviza.mediation.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.CAConstants;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.StoreType;
import com.draviza.mediation.helper.SettingsHelper;
import com.draviza.mediation.models.MediationResponse;

public class NetworkManager {

    private static NetworkManager instance;
    public static String logTag = "info_NetworkManager";

    /**
     * Maps the integer codes callers pass around to the RequestCode enum. For example, 4 becomes
     * REQUESTCODE_LOAD_AUTOMEDIATION, and anything outside 1 to 5 becomes REQUESTCODE_EMPTY.
     */
    private RequestCode toRequestCode(int requestCode)
    {
        switch (requestCode)
        {
            case 1:
                return RequestCode.REQUESTCODE_CONFIG_USER_APP;
            case 2:
                return RequestCode.REQUESTCODE_SYNC_USER_APP;
            case 3:
                return RequestCode.REQUESTCODE_SEND_STATS_ONPAUSE;
            case 4:
                return RequestCode.REQUESTCODE_LOAD_AUTOMEDIATION;
            case 5:
                return RequestCode.REQUESTCODE_PLUGIN_PATCH;
            default:
                return RequestCode.REQUESTCODE_EMPTY;
        }

    }

    public static NetworkManager getInstance() {

        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    /**
     * The same int requestCode drives both the RequestCode given to ApiRequest and the
     * ResponseHandler branch. For example, 2 starts a new ad session and 3 sends queued stats.
     */
    public void startSyncUserDevice(Context context, String requestUrl, final ResponseListener listener, final  int requestCode, String eventStats) {
        ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.POST,toRequestCode(requestCode),listener,NetworkManager.class,
                new Response.Listener<MediationResponse>() {
                    @Override
                    public void onResponse(MediationResponse data) {
                        try {
                            ResponseHandler.getInstance().dispatchResponse(data,requestCode);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Only the sync request (code 2) tells the listener about an error; for
                        // other codes the failure is just logged.
                        if(2 == requestCode){
                            listener.onFailure(error.toString());
                        }
                        Log.d("onErrorResponse",error.toString());
                    }
                }
        );

        request.addParam("package", DraviZa.Instance().getBundleIdentifier());
        request.addParam("uniqueDeviceID", DraviZa.Instance().getDeviceUniqueIdentifier());
        request.addParam("store", DraviZa.Instance().platform.getValue());
        request.addParam("gssdkVersion", CAConstants.DraviZaVersion);
        request.addParam("sdkVersionID", CAConstants.sdkVersionID);
        // The same sdkVersionID value goes out under both "sdkVersionID" and "sdkVersion";
        // gssdkVersion carries the separate DraviZaVersion.
        request.addParam("sdkVersion", CAConstants.sdkVersionID);
        request.addParam("nativeApp", "1");
        request.addParam("isPrefrJson", "" + PreferenceManager.getInstance().isJsonPreferred());
        // Missing stored settings are sent as empty strings rather than being left out.
        request.addParam("appID", SettingsHelper.getString("DraviZa_AppID", ""));
        request.addParam("deviceID", SettingsHelper.getString("DraviZa_DeviceID", ""));
        request.addParam("region", SettingsHelper.getString("DraviZa_Region", ""));
        request.addParam("sessionToken", SettingsHelper.getString("sessionToken", ""));
        // Sent as 1 or 0, not as a boolean.
        request.addParam("devMode", DraviZa.Instance().isDevModeEnabled() ? 1 : 0);
        // eventStats must be non-null, since contains is called on it. Any string containing "[]",
        // such as "[]", is taken as no stats and left out of the form.
        if(!eventStats.contains("[]")) {
            request.addParam("adsQueueEventStats", eventStats);
        }else {
            Log.d(logTag, "startSyncUserDevice, stats are empty");
        }
        // Kept with the request so the response handler can read it back
        request.addResponseParam("adsQueueEventStats",eventStats);
        // Queued after every param is added, so nothing is appended once RequestQueue has the
        // request.
        RequestQueue.getInstance(context).addToQueue(request, requestUrl);



    }

    public void loadAutomediation(Context context,String requestUrl, final ResponseListener listener, String apppackage, AdFormat adFormat,int sceneId , PlaceholderName placeholderName) {
        // The code is fixed at 4, which routes success to processLoadAutomediation and errors to
        // notifyLoadResult.
        ApiRequest request = new ApiRequest(ApiRequest.HttpMethod.POST,toRequestCode(4),listener,NetworkManager.class,
                new Response.Listener<MediationResponse>() {
                    @Override
                    public void onResponse(MediationResponse data) {
                        try {
                            ResponseHandler.getInstance().dispatchResponse(data,4);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On error, ResponseHandler calls the listener's onAdLoaded with this
                        // format and scene; the error text is passed but not read on that path.
                        // Exceptions are caught so the queue's error callback does not throw.
                        try {
                            // The scene value passed here is the sceneId argument, as on the success path.
                            ResponseHandler.getInstance().dispatchCallback(sceneId,adFormat.getValue(),4,error.toString(),listener);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                        // The message is logged only when present.
                        if(error != null && error.getMessage() != null) {
                            Log.d("onErrorResponse",error.getMessage());
                        }
                    }
                }
        );
        request.addParam("package", apppackage);
        request.addParam("sdkVersion", CAConstants.sdkVersionID);
        request.addParam("nativeApp", "1");
        // Unlike the sync request, the store is fixed to Google rather than taken from DraviZa's
        // platform.
        request.addParam("store", StoreType.Google.getValue());
        // The server gets the placeholder's value as sceneID. The integer sceneId travels only as
        // the "sceneIndex" response param.
        request.addParam("sceneID", placeholderName.getValue());
        request.addParam("adType",adFormat.getValue());
        request.addResponseParam("sceneIndex",sceneId);
        // Stored as the AdFormat object itself, not its integer value, because
        // processLoadAutomediation casts it straight back to AdFormat.
        request.addResponseParam("adType",adFormat);
        RequestQueue.getInstance(context).addToQueue(request, requestUrl);

    }




}
