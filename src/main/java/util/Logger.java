package util;

import android.util.Log;

/**
 * Debug log of the app (android.util.Log under the tag "ZalApp").
 */
public class Logger {

    public static void log(String what, String value) {
        // Debug level. String concatenation prints a null value as "null".
        Log.d("ZalApp", what + ": " + value);
    }
}
