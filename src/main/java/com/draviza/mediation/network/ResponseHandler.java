/*
 * Routes finished network requests to the code that acts on them, keyed by the same integer
 * request codes NetworkManager uses. For a success, it reads the reply's data together with the
 * response params stored on the request, and passes them to the response's handler. On error,
 * dispatchCallback calls the caller's ResponseListener instead. Code 1 is accepted but ignored in
 * both paths.
 */
package com.draviza.mediation.network;

import android.content.Context;
import android.util.Log;

import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.DebugConfig;
import com.draviza.mediation.helper.DeviceUtils;
import com.draviza.mediation.models.MediationResponse;

import java.io.IOException;
import java.io.InputStream;

public class ResponseHandler {
    private final String logTag = "info_Response";
    private static ResponseHandler instance;

    public ResponseHandler(){

    }

    public static ResponseHandler getInstance() {
        if (instance == null) {
            instance = new ResponseHandler();
        }
        return instance;
    }

    /**
     * Routes a successful network response to its handler by request code.
     */
    public void dispatchResponse(MediationResponse data,int requestCode) {


        // Codes 2, 3 and 4 each have a handler; 1 and unknown codes do nothing.
        switch (requestCode) {
            case 1:
                break;

            case 2:
                startNewAdSession(data);
                break;
            case 3:
                sendAdsQueueStats(data);
                break;
            case 4:
                processLoadAutomediation(data);
                break;
            default:
        }


    }

    private void processLoadAutomediation(MediationResponse response) {
        // The casts rely on loadAutomediation storing "adType" as an AdFormat and "sceneIndex" as
        // an int. A mismatch would throw, and NetworkManager's success listener would catch it.
        AdFormat adFormat = (AdFormat) response.getParams().get("adType");
        CALogManager.Instance().Log(CALogManager.LogType.INFO, logTag, this.getClass().getSimpleName(), DeviceUtils.getMethodName(), "processLoadAutomediation : " + response.getData());
        int sceneId = (int) response.getParams().get("sceneIndex");
        response.getHandler().loadAd(response.getData(), adFormat, sceneId);
    }
    private void sendAdsQueueStats(MediationResponse response){
        String statsEvents = (String) response.getParams().get("adsQueueEventStats");
        // The stats string sent with the request is handed back alongside the server's reply.
        response.getHandler().sendStats(response.getData(), statsEvents);
    }


    private void startNewAdSession(MediationResponse response) {

        String newSessionToken = "";
        // In mock mode the token comes from a bundled asset and the server's reply is ignored.
        if(DebugConfig.useMockResponse) {
            newSessionToken = loadJsonFromAsset(DraviZa.Instance().getActivity());
        }else {
            if (response != null)
                newSessionToken = response.getData();
        }
        String statsEvents ="";

            // With a null response the token stays "" and startSession is skipped, but the log
            // line below still runs.
            if (response != null) {
                statsEvents = (String) response.getParams().get("adsQueueEventStats");
                // The token is trimmed, so surrounding whitespace or a trailing newline in the
                // reply or asset is not kept.
                response.getHandler().startSession(newSessionToken.trim(),statsEvents);
            }

        CALogManager.Instance().Log(CALogManager.LogType.INFO,logTag,this.getClass().getSimpleName(),DeviceUtils.getMethodName(),"Respnse on start new Ad Session : "+newSessionToken.trim());
    }
    private String loadJsonFromAsset(Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("mock_mediation_response.json");
            // The buffer is sized from available() and filled in a single read, then decoded as
            // UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();

            Log.d("loadJSONFromAsset", ex.getMessage());
            // On a read error the method returns null instead of partial text.
            return null;
        }
        return json;

    }




    public void dispatchCallback(int sceneId,int adType,int requestCode,String data,ResponseListener responseListener) {

        // Code 2 reports data as a failure and 3 as a success, while 4 goes through
        // notifyLoadResult.
        switch (requestCode) {
            case 1:
                break;

            case 2:
                responseListener.onFailure(data);
                break;
            case 3:
                responseListener.onSuccess(data);
                break;
            case 4:
                notifyLoadResult(data,sceneId,adType, responseListener);
                break;
            default:
        }

    }

    /**
     * The error string is not used. adType is turned back into an AdFormat, and the listener gets
     * it with the scene index.
     */
    private void notifyLoadResult(String error,int sceneId,int adType, ResponseListener responseListener) {
        responseListener.onAdLoaded(AdFormat.fromInteger(adType),sceneId);
    }


}
