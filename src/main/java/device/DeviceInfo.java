package device;

import android.os.Build;

/**
 * The id the portal's genmac derives this device's MAC from.
 */
public class DeviceInfo {

    /** The device name of this build (android.os.Build.DEVICE). */
    public static String current() {
        // A build constant, so it never changes while the app runs.
        return Build.DEVICE;
    }
}
