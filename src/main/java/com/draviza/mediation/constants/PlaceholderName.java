/*
 * Placements with integer codes; the tests expect Default's 0 to be sent as sceneID.
 */
package com.draviza.mediation.constants;

public enum PlaceholderName {
    Default(0);

    private final int value;

    PlaceholderName(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
