/*
 * Mirrors CAChartBoost for rewarded video. It shares the SDK start in CAChartBoostManager and
 * caches, checks and shows rewarded videos at one location. Loaded, failed, shown, closed and
 * completed events reach DraviZa through the manager's delegate under CHARTBOOSTREWARDEDVIDEO, not
 * through these methods' return values.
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

public class CAChartBoostRewardedVideo extends AdNetwork {

    /**
     * One location is used for caching, checking and showing; hasRewardedVideo only finds a video
     * cached under this exact name.
     */
    String CB_LOCATION = "Default";

    @Override
    public boolean initialize(String appId, String secret, boolean isPersonalized,Activity act) {
        // Configuration comes from adIDs entries, not the parameters. A null, empty or "-1" appID
        // skips the SDK start and makes initialize return false.
        if (TextUtils.isEmpty(adIDs.get("appID")) == false && !adIDs.get("appID").trim().equals("-1"))
        {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(), "initialize", "called ", "");
            if (!isInitialized)
            {
                // If the interstitial wrapper already started the SDK, this call is ignored by the
                // manager's guard, but the flag here still becomes true.
                CAChartBoostManager.Instance().initialize(DraviZa.Instance().getActivity(), adIDs.get("appID"), adIDs.get("adUnitID"), isPersonalized);
                isInitialized = true;
            }
        }
        else
        {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(), "initialize", "Failed to call initialize", adIDs.get("appID"));
            isInitialized = false;
        }
        // Returns whether initialization happened.
        return isInitialized;
    }

    @Override
    public void requestAd(PlaceholderName placeholderId) {
        CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(), "requestAd", "called ", "");
        isAdLoaded = RequestState.Requested;
        try
        {
            Chartboost.cacheRewardedVideo(CB_LOCATION);
        }
        catch (Exception e)
        {
            // Only a synchronous exception from cacheRewardedVideo is reported here; asynchronous
            // load failures arrive via didFailToLoadRewardedVideo.
            isAdLoaded = RequestState.Failed;
            DraviZa.Instance().onAdLoadFailed(AdNetworkName.CHARTBOOSTREWARDEDVIDEO, AdFormat.REWARDED);
        }
    }

    @Override
    public boolean showAd(Activity act) {
        if (Chartboost.hasRewardedVideo(CB_LOCATION))
        {
            // Returns true once the show is queued on act's UI thread. The reward itself is
            // signalled later by didCompleteRewardedVideo.
            act.runOnUiThread(new Runnable() {
                @Override
                public void run()
                {
                    Chartboost.showRewardedVideo(CB_LOCATION);
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public boolean isAdAvailable(PlaceholderName placeholderId) {
        if (Chartboost.hasRewardedVideo(CB_LOCATION))
        {
            return true;
        }
        return false;
    }


}
