/*
 * Receives the events DraviZa forwards. Every method returns void, so the tests and the example
 * implement it with proxies that return null.
 */
package com.draviza.mediation;

import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;

/**
 * Handed in by the app to DraviZa.initialize; hears every ad event.
 */
public interface DraviZaListener {
    void onAdLoadSuccess(AdNetworkName adNetworkName, AdFormat adFormat);

    void onAdLoadFailed(AdNetworkName adNetworkName, AdFormat adFormat);

    void onAdShowSuccess(AdNetworkName adNetworkName, AdFormat adFormat);

    void onAdClosed(AdNetworkName adNetworkName, AdFormat adFormat);

    void onAdClick(AdNetworkName adNetworkName, AdFormat adFormat);

    /**
     * Carries no format; the tests expect it between show success and close.
     */
    void onRewardedVideoAdCompleted(AdNetworkName adNetworkName);
}
