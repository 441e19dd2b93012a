/*
 * Tests both Chartboost adapters. Before each test the static state of DraviZa,
 * CAChartBoostManager and Chartboost is reset, and a new DraviZa is initialized with a listener
 * that records each event as its name and arguments. The tests then check return values, load
 * state, consent and the exact order of events.
 */
package com.draviza.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.draviza.mediation.chartboost.CAChartBoostManager;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DraviZaTest {
    private final List<List<Object>> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // The reset must come before Instance() so that a new singleton is built; without it,
        // Chartboost's app id, consent, delegate and cached locations would carry over between
        // tests.
        TestSupport.resetStatics(DraviZa.class, CAChartBoostManager.class, Chartboost.class);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        DraviZa.Instance().initialize(activity, false, TestSupport.recorder(DraviZaListener.class, events));
    }

    private AdNetwork configured(AdNetworkName name, String appID) {
        AdNetwork adNetwork = DraviZa.Instance().getAdNetwork(name);
        adNetwork.adIDs.put("appID", appID);
        adNetwork.adIDs.put("adUnitID", "signature");
        return adNetwork;
    }

    private void loadAndShow(AdNetworkName name, String expectedEvents) {
        AdNetwork adNetwork = configured(name, "app-1");
        assertTrue(adNetwork.initialize("app-1", "", true, activity));
        adNetwork.requestAd(PlaceholderName.Default);
        // The state is Completed at once because Chartboost.cacheInterstitial and
        // cacheRewardedVideo call the delegate synchronously.
        assertEquals(RequestState.Completed, adNetwork.isAdLoaded);
        assertTrue(adNetwork.isAdAvailable(PlaceholderName.Default));
        assertTrue(adNetwork.showAd(activity));
        assertFalse(adNetwork.isAdAvailable(PlaceholderName.Default));
        // The second show fails because Chartboost removed the location on the first show.
        assertFalse(adNetwork.showAd(activity));
        assertEquals(expectedEvents, events.toString());
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        loadAndShow(AdNetworkName.CHARTBOOST, "[[onAdLoadSuccess, CHARTBOOST, INTERSTITIAL],"
                + " [onAdShowSuccess, CHARTBOOST, INTERSTITIAL], [onAdClosed, CHARTBOOST, INTERSTITIAL]]");
        // Consent is expected to be behavioral even though this test never calls setUserConsent.
        assertEquals(Chartboost.CBPIDataUseConsent.YES_BEHAVIORAL, Chartboost.getPIDataUseConsent(activity));
    }

    @Test
    public void rewardedVideoLoadsShowsRewardsAndCloses() {
        // Chartboost calls didCompleteRewardedVideo between display and dismiss; the dismiss is
        // expected to add no event.
        loadAndShow(AdNetworkName.CHARTBOOSTREWARDEDVIDEO, "[[onAdLoadSuccess, CHARTBOOSTREWARDEDVIDEO, REWARDED],"
                + " [onAdShowSuccess, CHARTBOOSTREWARDEDVIDEO, REWARDED],"
                + " [onRewardedVideoAdCompleted, CHARTBOOSTREWARDEDVIDEO], [onAdClosed, CHARTBOOSTREWARDEDVIDEO, REWARDED]]");
    }

    /**
     * The second initialize still leaves NO_BEHAVIORAL, so consent is expected to be read only at
     * the first Chartboost start.
     */
    @Test
    public void consentIsTakenAtTheOneSdkStart() {
        CAChartBoostManager.Instance().setUserConsent(false);
        assertTrue(configured(AdNetworkName.CHARTBOOST, "app-1").initialize("app-1", "", true, activity));
        assertEquals(Chartboost.CBPIDataUseConsent.NO_BEHAVIORAL, Chartboost.getPIDataUseConsent(activity));
        CAChartBoostManager.Instance().setUserConsent(true);
        assertTrue(configured(AdNetworkName.CHARTBOOSTREWARDEDVIDEO, "app-1").initialize("app-1", "", true, activity));
        assertEquals(Chartboost.CBPIDataUseConsent.NO_BEHAVIORAL, Chartboost.getPIDataUseConsent(activity));
    }

    /**
     * Without a usable app id, initialize is expected to fail and a later request to end Failed
     * with exactly one event. Chartboost fails a cache only while its app id is null.
     */
    @Test
    public void unconfiguredAppIdFailsInitializeAndLoad() {
        assertFalse(configured(AdNetworkName.CHARTBOOST, " -1 ").initialize("", "", true, activity));
        AdNetwork rewarded = DraviZa.Instance().getAdNetwork(AdNetworkName.CHARTBOOSTREWARDEDVIDEO);
        // The rewarded adapter gets no adIDs in this test.
        assertFalse(rewarded.initialize("", "", true, activity));
        rewarded.requestAd(PlaceholderName.Default);
        assertEquals(RequestState.Failed, rewarded.isAdLoaded);
        assertEquals("[[onAdLoadFailed, CHARTBOOSTREWARDEDVIDEO, REWARDED]]", events.toString());
    }
}
