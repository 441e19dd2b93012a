/*
 * Library version and SDK version ID, both kept as strings.
 */
package com.draviza.mediation.constants;

public class CAConstants {
    public static final String DraviZaVersion = "1.0.0";
    public static final String sdkVersionID = "1";
}
