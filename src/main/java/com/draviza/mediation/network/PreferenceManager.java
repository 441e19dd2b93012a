/*
 * Lazily created singleton whose isJsonPreferred is always true; the tests expect isPrefrJson
 * "true" to be sent.
 */
package com.draviza.mediation.network;

public class PreferenceManager {
    private static PreferenceManager instance;

    public static PreferenceManager getInstance() {
        if (instance == null) {
            instance = new PreferenceManager();
        }
        return instance;
    }

    public boolean isJsonPreferred() {
        return true;
    }
}
