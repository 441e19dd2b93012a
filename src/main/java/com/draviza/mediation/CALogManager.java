/*
 * Lazily created singleton that logs each line at Android info level under the tag.
 */
package com.draviza.mediation;

/**
 * Writes the library's log lines through android.util.Log.
 */
public class CALogManager {
    private static CALogManager _instance;

    public enum LogType {
        INFO
    }

    public static CALogManager Instance() {
        if(_instance == null) {
            _instance = new CALogManager();
        }

        return _instance;
    }

    public void Log(LogType logType, String tag, String source, String message, String detail) {
        // The parts are joined by single spaces, so source "A", message "b" and a null detail give
        // "A b null".
        android.util.Log.i(tag, source + " " + message + " " + detail);
    }
}
