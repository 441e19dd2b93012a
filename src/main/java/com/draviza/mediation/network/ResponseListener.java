package com.draviza.mediation.network;

import com.draviza.mediation.constants.AdFormat;

/**
 * Handed in by the library's caller to hear how its mediation requests end.
 */
public interface ResponseListener {
    void onFailure(String error);

    void onSuccess(String data);

    /**
     * Also called when an automediation load fails, as NetworkManagerTest shows.
     */
    void onAdLoaded(AdFormat adFormat, int sceneId);

    void startSession(String token, String stats);

    void sendStats(String data, String stats);

    void loadAd(String data, AdFormat adFormat, int sceneId);
}
