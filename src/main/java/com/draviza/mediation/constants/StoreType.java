/*
 * Stores with integer codes; Google, DraviZa's default platform, is 1.
 */
package com.draviza.mediation.constants;

public enum StoreType {
    Google(1);

    private final int value;

    StoreType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
