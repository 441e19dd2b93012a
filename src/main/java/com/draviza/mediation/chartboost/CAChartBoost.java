/*
 * Wraps Chartboost interstitials in the mediation's AdNetwork contract. initialize starts the
 * shared SDK through CAChartBoostManager, requestAd asks Chartboost to cache an interstitial, and
 * showAd and isAdAvailable check that cache. Load and show results are not returned from these
 * calls; the manager's delegate reports them to DraviZa later.
 */
package com.draviza.mediation.chartboost;

import android.app.Activity;
import android.text.TextUtils;

import com.chartboost.sdk.Chartboost;
import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;

public class CAChartBoost extends AdNetwork {

    /**
     * Location passed to every cache, check and show call, so they all refer to the same slot;
     * changing it in one call alone would make hasInterstitial look at a slot that was never
     * cached.
     */
    String CB_LOCATION = "Default";

    @Override
    public boolean initialize(String appId, String secret, boolean isPersonalized,Activity act) {
        // IDs come from the "appID" and "adUnitID" entries of adIDs, not from the appId and secret
        // parameters. An empty, null or "-1" appID (trimmed, so " -1" too) counts as unconfigured.
        if (TextUtils.isEmpty(adIDs.get("appID")) == false && !adIDs.get("appID").trim().equals("-1"))
        {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(), "initialize", "called ", "");
            if (!isInitialized)
            {
                // The manager has its own guard, so the SDK starts only once even when the
                // rewarded wrapper also initializes.
                CAChartBoostManager.Instance().initialize(DraviZa.Instance().getActivity(), adIDs.get("appID"), adIDs.get("adUnitID"), isPersonalized);
                isInitialized = true;
            }
        }
        else
        {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(), "initialize", "Failed to call initialize", adIDs.get("appID"));
            isInitialized = false;
        }
        // Returns false when the IDs are not configured.
        return isInitialized;
    }

    @Override
    public void requestAd(PlaceholderName placeholderId) {
        CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(), "requestAd", "called ", "");
        isAdLoaded = RequestState.Requested;
        try
        {
            Chartboost.cacheInterstitial(CB_LOCATION);
        }
        catch (Exception e)
        {
            // Only an exception thrown by cacheInterstitial itself lands here, and DraviZa hears
            // about it at once instead of through the delegate.
            isAdLoaded = RequestState.Failed;
            DraviZa.Instance().onAdLoadFailed(AdNetworkName.CHARTBOOST, AdFormat.INTERSTITIAL);
        }
    }

    @Override
    public boolean showAd(Activity act) {
        if (Chartboost.hasInterstitial(CB_LOCATION))
        {
            // true is returned as soon as the show is posted to the UI thread, before anything is
            // displayed; didDisplayInterstitial reports the actual display.
            act.runOnUiThread(new Runnable() {
                @Override
                public void run()
                {
                    Chartboost.showInterstitial(CB_LOCATION);
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public boolean isAdAvailable(PlaceholderName placeholderId) {
        if (Chartboost.hasInterstitial(CB_LOCATION))
        {
            return true;
        }
        return false;
    }
}
