/*
 * Values of AdNetwork.isAdLoaded; the tests expect Completed or Failed after requestAd.
 */
package com.draviza.mediation.constants;

public enum RequestState {
    Requested,
    Failed,
    Completed
}
