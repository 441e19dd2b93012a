/*
 * Lazily created singleton at the centre of the library. initialize stores the activity, the dev
 * flag and the listener, and fills a map with new Chartboost interstitial and rewarded-video
 * adapters keyed by network name. Adapters report back through changeAdNetworkLoadState and the
 * on* methods, and each on* method forwards its call unchanged to the listener. Before initialize,
 * getAdNetwork gives null, while getBundleIdentifier, getDeviceUniqueIdentifier, the forwarders
 * and changeAdNetworkLoadState throw NullPointerException.
 */
package com.draviza.mediation;

import android.app.Activity;
import android.provider.Settings;

import com.draviza.mediation.chartboost.CAChartBoost;
import com.draviza.mediation.chartboost.CAChartBoostRewardedVideo;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.RequestState;
import com.draviza.mediation.constants.StoreType;

import java.util.HashMap;
import java.util.Map;

/**
 * The library's start: holds the app's activity and listener and the ad network adapters, and
 * passes each ad event on to the listener.
 */
public class DraviZa {
    private static DraviZa _instance;
    /**
     * Google's code is 1, which is the store value the automediation test expects to be sent.
     */
    public StoreType platform = StoreType.Google;
    private Activity activity;
    private boolean devMode;
    private DraviZaListener listener;
    private final Map<AdNetworkName, AdNetwork> adNetworks = new HashMap<>();

    public static DraviZa Instance() {
        if(_instance == null) {
            _instance = new DraviZa();
        }

        return _instance;
    }

    public void initialize(Activity activity, boolean devMode, DraviZaListener listener) {
        this.activity = activity;
        this.devMode = devMode;
        this.listener = listener;
        // A repeated initialize puts in fresh adapters, so any adIDs and states set on the old
        // ones are lost.
        adNetworks.put(AdNetworkName.CHARTBOOST, new CAChartBoost());
        adNetworks.put(AdNetworkName.CHARTBOOSTREWARDEDVIDEO, new CAChartBoostRewardedVideo());
    }

    public AdNetwork getAdNetwork(AdNetworkName adNetworkName) {
        return adNetworks.get(adNetworkName);
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isDevModeEnabled() {
        return devMode;
    }

    public String getBundleIdentifier() {
        return activity.getPackageName();
    }

    public String getDeviceUniqueIdentifier() {
        // NetworkManagerTest sets this secure setting and expects it to be sent as uniqueDeviceID.
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void changeAdNetworkLoadState(AdNetworkName adNetworkName, RequestState requestState) {
        adNetworks.get(adNetworkName).isAdLoaded = requestState;
    }

    public void onAdLoadSuccess(AdNetworkName adNetworkName, AdFormat adFormat) {
        listener.onAdLoadSuccess(adNetworkName, adFormat);
    }

    public void onAdLoadFailed(AdNetworkName adNetworkName, AdFormat adFormat) {
        listener.onAdLoadFailed(adNetworkName, adFormat);
    }

    public void onAdShowSuccess(AdNetworkName adNetworkName, AdFormat adFormat) {
        listener.onAdShowSuccess(adNetworkName, adFormat);
    }

    public void onAdClosed(AdNetworkName adNetworkName, AdFormat adFormat) {
        listener.onAdClosed(adNetworkName, adFormat);
    }

    public void onAdClick(AdNetworkName adNetworkName, AdFormat adFormat) {
        listener.onAdClick(adNetworkName, adFormat);
    }

    public void onRewardedVideoAdCompleted(AdNetworkName adNetworkName) {
        listener.onRewardedVideoAdCompleted(adNetworkName);
    }
}
