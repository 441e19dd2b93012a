// Stand-in for the Chartboost SDK, an ad service that no registry serves: it keeps the consent,
// the started app id, the delegate and the cached locations, and plays each shown ad through to
// its close at once. No ad is fetched or drawn.
package com.chartboost.sdk;

import android.content.Context;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    public enum CBPIDataUseConsent {
        NO_BEHAVIORAL,
        YES_BEHAVIORAL
    }

    private static CBPIDataUseConsent consent;
    private static String appId;
    private static ChartboostDelegate delegate;
    private static final Set<String> interstitials = new HashSet<>();
    private static final Set<String> rewardedVideos = new HashSet<>();

    public static void setPIDataUseConsent(Context context, CBPIDataUseConsent dataUseConsent) {
        consent = dataUseConsent;
    }

    public static CBPIDataUseConsent getPIDataUseConsent(Context context) {
        return consent;
    }

    /**
     * Only records the id and ignores context and signature, while the real SDK uses them to start
     * its session.
     */
    public static void startWithAppId(Context context, String id, String appSignature) {
        appId = id;
    }

    /**
     * Empty here; the real SDK sets its log verbosity.
     */
    public static void setLoggingLevel(CBLogging.Level level) {
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void cacheInterstitial(String location) {
        if (appId == null) {
            delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
            return;
        }
        interstitials.add(location);
        delegate.didCacheInterstitial(location);
    }

    public static void cacheRewardedVideo(String location) {
        if (appId == null) {
            delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
            return;
        }
        rewardedVideos.add(location);
        delegate.didCacheRewardedVideo(location);
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    public static boolean hasRewardedVideo(String location) {
        return rewardedVideos.contains(location);
    }

    public static void showInterstitial(String location) {
        if (interstitials.contains(location) && delegate.shouldDisplayInterstitial(location)) {
            interstitials.remove(location);
            delegate.didDisplayInterstitial(location);
            delegate.didDismissInterstitial(location);
            delegate.didCloseInterstitial(location);
        }
    }

    public static void showRewardedVideo(String location) {
        if (rewardedVideos.contains(location) && delegate.shouldDisplayRewardedVideo(location)) {
            rewardedVideos.remove(location);
            delegate.didDisplayRewardedVideo(location);
            // Always grants a reward of 1; the real SDK passes the reward configured for the
            // location.
            delegate.didCompleteRewardedVideo(location, 1);
            delegate.didDismissRewardedVideo(location);
            delegate.didCloseRewardedVideo(location);
        }
    }
}
