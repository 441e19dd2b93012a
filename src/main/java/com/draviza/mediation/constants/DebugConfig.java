package com.draviza.mediation.constants;

/**
 * Global and mutable; tests that turn useMockResponse on set it back to false afterwards.
 */
public class DebugConfig {
    // When on, a session sync takes its token from assets/mock_mediation_response.json.
    public static boolean useMockResponse = false;
}
