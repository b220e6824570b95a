// Stand-in of Firebase Remote Config (no Firebase server here): only the members the app calls.
// fetch() reads the JSON object in the file named by the system property firebase.remoteconfig
// (default stubs/firebase/remote-config.json); activate() makes the last fetched values active.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.squareup.moshi.JsonReader;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import okio.Buffer;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private volatile Map<String, String> fetched;
    private volatile Map<String, String> active = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /** Reads the config file every time (the stand-in keeps no fetch cache). */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        try {
            String file = System.getProperty("firebase.remoteconfig", "stubs/firebase/remote-config.json");
            Map<?, ?> json = (Map<?, ?>) JsonReader.of(new Buffer().write(Files.readAllBytes(Paths.get(file)))).readJsonValue();
            Map<String, String> values = new HashMap<>();
            for (Map.Entry<?, ?> e : json.entrySet()) {
                Object v = e.getValue();
                values.put((String) e.getKey(), v instanceof Double && (Double) v == Math.rint((Double) v)
                        ? String.valueOf(((Double) v).longValue()) : String.valueOf(v));
            }
            fetched = values;
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** true when fetched values became active, false when nothing new was fetched. */
    public Task<Boolean> activate() {
        Map<String, String> values = fetched;
        if (values == null) return Tasks.forResult(false);
        active = values;
        fetched = null;
        return Tasks.forResult(true);
    }

    public Task<Boolean> fetchAndActivate() {
        Task<Void> fetch = fetch(0);
        return fetch.isSuccessful() ? activate() : Tasks.forException(fetch.getException());
    }

    public String getString(String key) {
        String v = active.get(key);
        return v == null ? "" : v;
    }

    public boolean getBoolean(String key) {
        String v = getString(key).toLowerCase();
        return v.equals("true") || v.equals("1") || v.equals("yes") || v.equals("y") || v.equals("on") || v.equals("t");
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
