/*
 * Tests NetworkManager and ResponseHandler against a MediationServer and records every
 * ResponseListener call as its method name and arguments. Each test resets DraviZa and
 * RequestQueue and initializes DraviZa in dev mode. A second server is started and stopped at
 * once, so its URL gives a failing endpoint. Replies arrive on the main looper, which awaitCalls
 * idles. sent reads the posted fields back from a call's first argument, which the tests expect to
 * be the reply as a JSON object.
 */
package com.draviza.mediation.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import com.draviza.mediation.DraviZa;
import com.draviza.mediation.DraviZaListener;
import com.draviza.mediation.TestSupport;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.DebugConfig;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.helper.SettingsHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import mediationserver.MediationServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {
    private final List<List<Object>> calls = new ArrayList<>();
    private final ResponseListener listener = TestSupport.recorder(ResponseListener.class, calls);
    private Activity activity;
    private MediationServer server;
    private String closedUrl;

    @Before
    public void setUp() throws Exception {
        // Clearing RequestQueue.instance makes each test build its Volley queue from its own
        // activity's context, not from one left over by an earlier test.
        TestSupport.resetStatics(DraviZa.class, RequestQueue.class);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        DraviZa.Instance().initialize(activity, true, TestSupport.recorder(DraviZaListener.class, new ArrayList<>()));
        server = new MediationServer(0);
        MediationServer closed = new MediationServer(0);
        closedUrl = closed.url();
        closed.stop();
    }

    @After
    public void tearDown() {
        server.stop();
        // The flag is static, so it is set back after each test.
        DebugConfig.useMockResponse = false;
    }

    /** Idles the main looper until count calls arrived, and a little longer for any further call. */
    private void awaitCalls(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        int settle = 10;
        // Until count calls have arrived, the settle check is skipped. After that it allows 10
        // more rounds of 30 ms: awaitCalls(0), for example, runs exactly 10 rounds, about 300 ms,
        // to catch any late call. If the 5-second deadline passes first, the loop falls through to
        // the assertion.
        while (System.currentTimeMillis() < end && (calls.size() < count || settle-- > 0)) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly count calls must arrive; an extra call fails the test and lists the calls.
        assertEquals(calls.toString(), count, calls.size());
    }

    private JSONObject sent(int call) throws Exception {
        return new JSONObject((String) calls.get(call).get(1));
    }

    @Test
    public void sessionSyncSendsDeviceAndSettingsAndStartsSession() throws Exception {
        // Robolectric lets the test set ANDROID_ID, which DraviZa.getDeviceUniqueIdentifier reads.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        SettingsHelper.setString("DraviZa_AppID", "app-1");
        SettingsHelper.setString("DraviZa_DeviceID", "id-1");
        SettingsHelper.setString("DraviZa_Region", "eu");
        SettingsHelper.setString("sessionToken", "token-1");
        NetworkManager.getInstance().startSyncUserDevice(activity, server.url(), listener, 2, "[{\"e\":1}]");
        awaitCalls(1);
        assertEquals("startSession", calls.get(0).get(0));
        // The stats argument comes back unchanged as startSession's second argument.
        assertEquals("[{\"e\":1}]", calls.get(0).get(2));
        JSONObject fields = sent(0);
        // Every field value is a string because ApiRequest.addParam converts values to text, so
        // the dev flag true arrives as devMode "1".
        assertEquals(14, fields.length());
        assertEquals(activity.getPackageName(), fields.get("package"));
        assertEquals("device-1", fields.get("uniqueDeviceID"));
        assertEquals("true", fields.get("isPrefrJson"));
        assertEquals("app-1", fields.get("appID"));
        assertEquals("id-1", fields.get("deviceID"));
        assertEquals("eu", fields.get("region"));
        assertEquals("token-1", fields.get("sessionToken"));
        assertEquals("1", fields.get("devMode"));
        assertEquals("[{\"e\":1}]", fields.get("adsQueueEventStats"));
    }

    @Test
    public void sessionSyncLeavesOutEmptyStatsAndReportsFailure() throws Exception {
        NetworkManager.getInstance().startSyncUserDevice(activity, server.url(), listener, 2, "[]");
        awaitCalls(1);
        // Empty stats "[]" are left out of the request but are still passed to startSession.
        assertFalse(sent(0).has("adsQueueEventStats"));
        assertEquals("[]", calls.get(0).get(2));
        NetworkManager.getInstance().startSyncUserDevice(activity, closedUrl, listener, 2, "[]");
        awaitCalls(2);
        assertEquals("onFailure", calls.get(1).get(0));
    }

    @Test
    public void statsReachSendStatsAndOtherRepliesReachNoListener() throws Exception {
        NetworkManager.getInstance().startSyncUserDevice(activity, closedUrl, listener, 3, "[1]");
        NetworkManager.getInstance().startSyncUserDevice(activity, server.url(), listener, 1, "[1]");
        // Neither the failed code-3 sync nor the successful code-1 sync is expected to call the
        // listener.
        awaitCalls(0);
        NetworkManager.getInstance().startSyncUserDevice(activity, server.url(), listener, 3, "[1]");
        awaitCalls(1);
        assertEquals("sendStats", calls.get(0).get(0));
        assertEquals("[1]", sent(0).get("adsQueueEventStats"));
        assertEquals("[1]", calls.get(0).get(2));
    }

    @Test
    public void automediationLoadsAdForTheScene() throws Exception {
        NetworkManager.getInstance().loadAutomediation(activity, server.url(), listener, "com.app", AdFormat.REWARDED, 7, PlaceholderName.Default);
        awaitCalls(1);
        // Only the format and the scene 7 given to loadAutomediation are checked; the reply data
        // is accepted as it comes.
        assertEquals(List.of("loadAd", calls.get(0).get(1), AdFormat.REWARDED, 7), calls.get(0));
        JSONObject fields = sent(0);
        assertEquals(6, fields.length());
        assertEquals("com.app", fields.get("package"));
        assertEquals("1", fields.get("store"));
        // The sent sceneID is the placeholder code 0, not the scene 7; adType is REWARDED's 2 and
        // store is Google's 1.
        assertEquals("0", fields.get("sceneID"));
        assertEquals("2", fields.get("adType"));
        NetworkManager.getInstance().loadAutomediation(activity, closedUrl, listener, "com.app", AdFormat.INTERSTITIAL, 7, PlaceholderName.Default);
        awaitCalls(2);
        // A failed automediation is expected to report onAdLoaded with its format and scene, not
        // onFailure.
        assertEquals(List.of("onAdLoaded", AdFormat.INTERSTITIAL, 7), calls.get(1));
    }

    @Test
    public void dispatchCallbackRoutesByCode() {
        // The third argument picks the callback: 2 gives onFailure, 3 gives onSuccess and 4 gives
        // onAdLoaded. onAdLoaded is expected to receive INTERSTITIAL, the format with code 1, and
        // 3.
        ResponseHandler.getInstance().dispatchCallback(3, 1, 2, "error", listener);
        ResponseHandler.getInstance().dispatchCallback(3, 1, 3, "data", listener);
        ResponseHandler.getInstance().dispatchCallback(3, 1, 4, "error", listener);
        assertEquals("[[onFailure, error], [onSuccess, data], [onAdLoaded, INTERSTITIAL, 3]]", calls.toString());
    }

    @Test
    public void mockResponseGivesTheAssetToken() throws Exception {
        DebugConfig.useMockResponse = true;
        NetworkManager.getInstance().startSyncUserDevice(activity, server.url(), listener, 2, "[]");
        awaitCalls(1);
        // The token is expected as the asset's JSON string text, quotes included.
        assertEquals(List.of("startSession", "\"mock-session-token\"", "[]"), calls.get(0));
    }
}
