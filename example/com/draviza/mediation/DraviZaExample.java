/*
 * Runs the library end to end as a Robolectric test: it initializes DraviZa with a listener that
 * prints each ad event, then loads and shows one ad from each Chartboost adapter. It then posts a
 * session sync and an automediation load to a MediationServer and prints each ResponseListener
 * reply. Both listeners come from printer and bump the shared replies counter, which awaitReply
 * polls so each network step waits for its answer before the next one starts. DraviZa.initialize
 * must come first, because the settings and the adapter lookups read its activity and its adapter
 * map.
 */
package com.draviza.mediation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.draviza.mediation.chartboost.CAChartBoostManager;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.helper.SettingsHelper;
import com.draviza.mediation.network.NetworkManager;
import com.draviza.mediation.network.ResponseListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import mediationserver.MediationServer;

/**
 * An app's part, run by `mvn -q test -Dtest=DraviZaExample`: ads through the Chartboost stand-in,
 * then a session sync and an automediation load against the mediation server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DraviZaExample {
    private final AtomicInteger replies = new AtomicInteger();

    /**
     * Each method of the proxy prints and counts its call and returns null. That suits only
     * interfaces whose methods return void or objects; a primitive return type would fail on
     * unboxing.
     */
    private <T> T printer(Class<T> type, String prefix) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            System.out.println(prefix + method.getName() + " " + Arrays.toString(args));
            replies.incrementAndGet();
            return null;
        }));
    }

    private void showAd(Activity activity, AdNetworkName name) {
        AdNetwork adNetwork = DraviZa.Instance().getAdNetwork(name);
        adNetwork.adIDs.put("appID", "example-app");
        adNetwork.adIDs.put("adUnitID", "example-signature");
        System.out.println(name + " initialize: " + adNetwork.initialize("example-app", "", true, activity));
        adNetwork.requestAd(PlaceholderName.Default);
        System.out.println(name + " isAdAvailable: " + adNetwork.isAdAvailable(PlaceholderName.Default));
        System.out.println(name + " showAd: " + adNetwork.showAd(activity));
        System.out.println(name + " isAdAvailable: " + adNetwork.isAdAvailable(PlaceholderName.Default));
    }

    /**
     * Waits until the counter moves past its value at entry, for at most 100 rounds of 50 ms
     * (about 5 seconds), and returns quietly if nothing comes. Each round idles the Robolectric
     * main looper so that queued Volley replies get delivered.
     */
    private void awaitReply() throws InterruptedException {
        int before = replies.get();
        for (int i = 0; i < 100 && replies.get() == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediationServer server = new MediationServer(0);
        DraviZa.Instance().initialize(activity, true, printer(DraviZaListener.class, "event: "));
        SettingsHelper.setString("DraviZa_AppID", "example-app");
        // Set before either adapter initializes, because DraviZaTest expects consent to be read
        // only at the first Chartboost start.
        CAChartBoostManager.Instance().setUserConsent(true);
        showAd(activity, AdNetworkName.CHARTBOOST);
        showAd(activity, AdNetworkName.CHARTBOOSTREWARDEDVIDEO);

        ResponseListener listener = printer(ResponseListener.class, "reply: ");
        // DraviZaTest and NetworkManagerTest expect request code 2 to answer through startSession.
        NetworkManager.getInstance().startSyncUserDevice(activity, server.url(), listener, 2, "[{\"shown\":2}]");
        awaitReply();
        NetworkManager.getInstance().loadAutomediation(activity, server.url(), listener, activity.getPackageName(),
                AdFormat.INTERSTITIAL, 1, PlaceholderName.Default);
        awaitReply();
        server.stop();
    }
}
