/*
 * Ad formats coded 1 and 2. fromInteger scans values() for the code and gives null for any other
 * code, such as 3.
 */
package com.draviza.mediation.constants;

public enum AdFormat {
    INTERSTITIAL(1),
    REWARDED(2);

    private final int value;

    AdFormat(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static AdFormat fromInteger(int value) {
        for (AdFormat adFormat : values()) {
            if (adFormat.value == value) {
                return adFormat;
            }
        }
        return null;
    }
}
