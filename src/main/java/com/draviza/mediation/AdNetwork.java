package com.draviza.mediation;

import android.app.Activity;

import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the ad network adapters that DraviZa holds. The app sets adIDs ("appID", "adUnitID")
 * before initialize.
 */
public abstract class AdNetwork {
    public Map<String, String> adIDs = new HashMap<>();
    public boolean isInitialized = false;
    /**
     * Null until the first requestAd. DraviZaTest sees Completed after a cached load and Failed
     * when no session was started.
     */
    public RequestState isAdLoaded;

    public abstract boolean initialize(String appId, String secret, boolean isPersonalized, Activity act);

    public abstract void requestAd(PlaceholderName placeholderId);

    public abstract boolean showAd(Activity act);

    public abstract boolean isAdAvailable(PlaceholderName placeholderId);
}
