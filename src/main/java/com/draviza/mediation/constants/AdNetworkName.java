/*
 * Keys of DraviZa's adapter map, one for each Chartboost adapter.
 */
package com.draviza.mediation.constants;

public enum AdNetworkName {
    CHARTBOOST,
    CHARTBOOSTREWARDEDVIDEO
}
