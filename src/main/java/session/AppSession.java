package session;

import android.content.Context;
import android.content.SharedPreferences;

import app.dream.com.ZalApp;

/**
 * The logged-in account, the portal and the player settings, kept in SharedPreferences. Every
 * getter reads the stored value, so the load methods have nothing left to do.
 */
public class AppSession {

    /**
     * Key names are the stored format: renaming one orphans the value already saved under the old
     * name.
     */
    private static final String USERNAME = "username";
    private static final String PASSWORD = "password";
    private static final String EXP_DATE = "expDate";
    private static final String SERVER_URL = "serverUrl";
    private static final String TIME_DIFFERENCE = "timeDifference";
    private static final String MAC = "mac";
    private static final String PORTAL_URL = "portalUrl";
    /**
     * Public so other code can read and write these two settings under the same keys.
     */
    public static final String PLAYER_TYPE = "playerType";
    public static final String EXTERNAL_PLAYER = "externalPlayer";

    private final SharedPreferences preferences;

    public AppSession(Context context) {
        // Every AppSession opens the same "session" file, so all instances see the same values.
        preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    // 1 plays through ExoPlayer, any other value through LibVLC
    public static int getPlayerType() {
        // Static, so it reads through ZalApp's session, which must already exist. With nothing
        // stored, the default 1 selects ExoPlayer.
        return ZalApp.getSession().preferences.getInt(PLAYER_TYPE, 1);
    }

    public boolean useExternalPlayer() {
        return preferences.getBoolean(EXTERNAL_PLAYER, false);
    }

    public String getUsername() {
        // Null until a username is stored. ChooseTest opens the home screen with null to act as
        // logged out.
        return preferences.getString(USERNAME, null);
    }

    public void setUsername(String username) {
        // apply() updates the in-memory map at once and writes the file in the background, so the
        // next getter already sees the value.
        preferences.edit().putString(USERNAME, username).apply();
    }

    public String getPassword() {
        return preferences.getString(PASSWORD, null);
    }

    public void setPassword(String password) {
        preferences.edit().putString(PASSWORD, password).apply();
    }

    public void setExpDate(String expDate) {
        preferences.edit().putString(EXP_DATE, expDate).apply();
    }

    public String getServerUrl() {
        return preferences.getString(SERVER_URL, null);
    }

    public void setServerUrl(String serverUrl) {
        preferences.edit().putString(SERVER_URL, serverUrl).apply();
    }

    // the live URL is server URL / username / password / stream id: these are the login's values
    public String getServerKey() {
        return getServerUrl();
    }

    public String getActiveCode() {
        return getUsername();
    }

    public String getServerToken() {
        return getPassword();
    }

    // seconds the device clock is ahead of the server's
    public void setServerTimeOffset(int offset) {
        // Nothing in this class converts the offset; callers apply it.
        preferences.edit().putInt(TIME_DIFFERENCE, offset).apply();
    }

    public int getServerTimeOffset() {
        // 0 when never stored, which means no correction.
        return preferences.getInt(TIME_DIFFERENCE, 0);
    }

    public String getMac() {
        return preferences.getString(MAC, null);
    }

    public void setMac(String mac) {
        preferences.edit().putString(MAC, mac).apply();
    }

    public String getPortalUrl() {
        return preferences.getString(PORTAL_URL, null);
    }

    public void setPortalUrl(String portalUrl) {
        preferences.edit().putString(PORTAL_URL, portalUrl).apply();
    }

    /**
     * Empty because every getter reads preferences directly. Nothing is cached.
     */
    public void loadAccount() {
    }

    public void loadServer() {
    }

    public void loadSettings() {
    }
}
