/*
 * Starts the Chartboost SDK once and routes its callbacks into DraviZa for both ad formats. The
 * interstitial and rewarded wrappers both call initialize, and only the first call takes effect.
 * That call sets the data-use consent, builds the delegate and starts the SDK. From then on, each
 * cache, fail, display, click, close and reward callback is forwarded to DraviZa. Interstitial
 * callbacks are tagged CHARTBOOST/INTERSTITIAL and rewarded ones CHARTBOOSTREWARDEDVIDEO/REWARDED.
 */
package com.draviza.mediation.chartboost;

import android.content.Context;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.RequestState;

/**
 * Owns the single Chartboost SDK start and the delegate that routes SDK callbacks to DraviZa
 * for both ad formats.
 */
public class CAChartBoostManager {
    /**
     * Lazily created by Instance(); it lives for the whole process, so consent and the started
     * flag are shared by both wrappers.
     */
    private static CAChartBoostManager	_instance;
    /**
     * Defaults to true, which selects YES_BEHAVIORAL. setUserConsent only has an effect if it is
     * called before the first initialize.
     */
    private boolean userConsent=true;
    /**
     * Makes initialize one-shot. A second call, even with different IDs, changes nothing.
     */
    private boolean isInitialized = false;
    private ChartboostDelegate chartboostDelegate = null;


    public static CAChartBoostManager Instance() {
        if(_instance == null) {
            _instance = new CAChartBoostManager();
        }

        return _instance;
    }

    /**
     * appSignature receives the wrapper's "adUnitID" entry. Consent is taken from the userConsent
     * field, not from isPersonalized.
     */
    public void initialize(Context context, String appId, String appSignature, boolean isPersonalized){
        if(!isInitialized) {
            if(userConsent == true) {
                Chartboost.setPIDataUseConsent(context, Chartboost.CBPIDataUseConsent.YES_BEHAVIORAL);
            } else {
                Chartboost.setPIDataUseConsent(context, Chartboost.CBPIDataUseConsent.NO_BEHAVIORAL);
            }
            // The delegate is built before the SDK starts, so chartboostDelegate is non-null when
            // setDelegate runs right after startWithAppId.
            initChartboostDelegate();
            Chartboost.startWithAppId(context, appId, appSignature);
            Chartboost.setLoggingLevel(CBLogging.Level.NONE);
            Chartboost.setDelegate(chartboostDelegate);
            Chartboost.setLoggingLevel(CBLogging.Level.ALL);
            // Set last, so the flag is only true once start and delegate registration have run
            // without throwing.
            isInitialized = true;
        }
    }


    public void setUserConsent(boolean userConsent) {
        this.userConsent = userConsent;
    }


    private void initChartboostDelegate() {
        chartboostDelegate = new ChartboostDelegate()
        {
            @Override
            public boolean shouldDisplayInterstitial(String location)
            {
                // Allowing every display at every location keeps a show call from being vetoed by
                // the delegate.
                return true;
            }

            @Override
            public void didDisplayInterstitial(String location) {
                DraviZa.Instance().onAdShowSuccess(AdNetworkName.CHARTBOOST, AdFormat.INTERSTITIAL);
            }

            @Override
            public void didCacheInterstitial(String location) {
                // The load state is changed before onAdLoadSuccess, so anything DraviZa does in
                // that callback already sees the network as Completed.
                DraviZa.Instance().changeAdNetworkLoadState(AdNetworkName.CHARTBOOST, RequestState.Completed);
                DraviZa.Instance().onAdLoadSuccess(AdNetworkName.CHARTBOOST, AdFormat.INTERSTITIAL);
            }

            @Override
            public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
                CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(), "onAdLoadFailed Callback", "Failed to load ad with error", "" + error.name());
                // Same order on failure: state Failed first, then the load-failed event. The error
                // name is only logged.
                DraviZa.Instance().changeAdNetworkLoadState(AdNetworkName.CHARTBOOST, RequestState.Failed);
                DraviZa.Instance().onAdLoadFailed(AdNetworkName.CHARTBOOST, AdFormat.INTERSTITIAL);
            }

            // Dismiss is left empty. The close callback below is the one that raises onAdClosed,
            // so the app gets a single close event.
            @Override
            public void didDismissInterstitial(String location)
            {

            }

            @Override
            public void didCloseInterstitial(String location)
            {
                DraviZa.Instance().onAdClosed(AdNetworkName.CHARTBOOST, AdFormat.INTERSTITIAL);
            }

            @Override
            public void didClickInterstitial(String location)
            {
                DraviZa.Instance().onAdClick(AdNetworkName.CHARTBOOST, AdFormat.INTERSTITIAL);
            }

            @Override
            public boolean shouldDisplayRewardedVideo(String location) {
                return true;
            }

            @Override
            public void didDisplayRewardedVideo(String location) {
                DraviZa.Instance().onAdShowSuccess(AdNetworkName.CHARTBOOSTREWARDEDVIDEO, AdFormat.REWARDED);
            }

            @Override
            public void didCacheRewardedVideo(String location) {
                DraviZa.Instance().changeAdNetworkLoadState(AdNetworkName.CHARTBOOSTREWARDEDVIDEO, RequestState.Completed);
                DraviZa.Instance().onAdLoadSuccess(AdNetworkName.CHARTBOOSTREWARDEDVIDEO, AdFormat.REWARDED);
            }

            @Override
            public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
                CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(), "onAdLoadFailed Callback", "Failed to load ad with error", "" + error.name());
                DraviZa.Instance().changeAdNetworkLoadState(AdNetworkName.CHARTBOOSTREWARDEDVIDEO, RequestState.Failed);
                DraviZa.Instance().onAdLoadFailed(AdNetworkName.CHARTBOOSTREWARDEDVIDEO, AdFormat.REWARDED);
            }

            @Override
            public void didDismissRewardedVideo(String location) {

            }

            @Override
            public void didCloseRewardedVideo(String location) {
                DraviZa.Instance().onAdClosed(AdNetworkName.CHARTBOOSTREWARDEDVIDEO, AdFormat.REWARDED);
            }

            @Override
            public void didClickRewardedVideo(String location) {
                DraviZa.Instance().onAdClick(AdNetworkName.CHARTBOOSTREWARDEDVIDEO, AdFormat.REWARDED);
            }

            // The reward amount is not passed on; DraviZa only learns which network completed.
            @Override
            public void didCompleteRewardedVideo(String location, int reward) {
                DraviZa.Instance().onRewardedVideoAdCompleted(AdNetworkName.CHARTBOOSTREWARDEDVIDEO);
            }

            // No-op, so video display is reported only through didDisplayRewardedVideo.
            @Override
            public void willDisplayVideo(String location) {

            }
        };
    }

}
