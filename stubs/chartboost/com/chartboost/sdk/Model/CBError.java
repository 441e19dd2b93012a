// Stand-in for the Chartboost SDK's load errors.
package com.chartboost.sdk.Model;

public class CBError {
    /**
     * Only one constant here, while the SDK's enum lists many errors.
     */
    public enum CBImpressionError {
        SESSION_NOT_STARTED
    }
}
