/*
 * Exercises the Login screen under Robolectric against a local portal server started once per
 * class. It covers the MAC being requested and shown, copied by a tap and used to log in, an
 * unknown MAC being rejected, saved credentials going straight to Choose, and a missing network
 * blocking until a retry. It also covers a remote-config versionCode of 4, which leads through an
 * update dialog and a storage permission to a download that either starts an install intent or
 * fails with a toast. Session state lives in ZalApp across tests, so each test sets the portal URL
 * first, and the firebase properties are restored afterwards because some tests repoint storage.
 */
package app.dream.com.ui.login;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.dream.com.ZalApp;
import app.dream.com.ui.Choose;

import com.Drm_Mag.app.R;

import device.DeviceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import session.AppSession;
import stubs.portal.PortalServer;

import static app.dream.com.ui.skipLogin.SkipLoginActivityTest.config;
import static app.dream.com.ui.skipLogin.SkipLoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MAC request, MAC login and automatic login, copying the MAC, network check and update. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Captured once when the class loads, so restore() can undo tests that change them, as the
     * storage tests do with firebase.storage.dir.
     */
    private static final String CONFIG = System.getProperty("firebase.remoteconfig");
    private static final String STORAGE = System.getProperty("firebase.storage.dir");

    @BeforeClass
    public static void portal() {
        PortalServer.start();
    }

    @Before
    public void portalUrl() {
        ZalApp.getSession().setPortalUrl("http://portal.example:2082/player.php"); // as SkipLogin stores it
    }

    @After
    public void restore() {
        ShadowLooper.idleMainLooper(); // ButterKnife's click debouncing is static: let it re-enable
        // System.setProperty throws NullPointerException on a null value, so both properties must
        // be defined for the test JVM.
        System.setProperty("firebase.remoteconfig", CONFIG);
        System.setProperty("firebase.storage.dir", STORAGE);
    }

    private static Login open() {
        return Robolectric.buildActivity(Login.class).setup().get();
    }

    /**
     * Each call consumes one recorded launch, so asking twice moves on to the next one; null means
     * nothing more was started.
     */
    private static String started(Login login) {
        Intent next = shadowOf(login).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void macRequestedShownCopiedAndLoggedIn() throws Exception {
        Login login = open();
        // The MAC is requested asynchronously, so the test polls until the MAC layout shows before
        // it reads the field.
        waitFor(() -> login.loginMacLayout.getVisibility() == View.VISIBLE);
        // macFor gives the MAC the portal server assigns to this device, and the screen must both
        // show it and store it in the session.
        String mac = PortalServer.macFor(DeviceInfo.current());
        assertEquals(mac, login.ed_mac.getText().toString());
        assertEquals(mac, ZalApp.getSession().getMac());

        login.ed_mac.performClick();
        ClipboardManager clipboard = (ClipboardManager) login.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(mac, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Your Mac Address is Copied", ShadowToast.getTextOfLatestToast());

        // Idling lets the debounced click on ed_mac re-enable; without it the login tap may be
        // swallowed.
        ShadowLooper.idleMainLooper();
        login.tv_Login_mac.performClick();
        waitFor(() -> login.isFinishing());
        assertEquals(Choose.class.getName(), started(login));
        assertEquals("alice", ZalApp.getSession().getUsername());
        // The stored server URL keeps only the scheme, host and port of the portal URL and drops
        // the player.php path.
        assertEquals("http://portal.example:2082", ZalApp.getSession().getServerUrl());
    }

    @Test
    public void unknownMacShowsError() throws Exception {
        // The portal server has no account for this MAC, so the login must end in a toast starting
        // with Error 401 and start no activity.
        ZalApp.getSession().setMac("00:1A:79:00:00:00");
        Login login = open();
        login.tv_Login_mac.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error 401"));
        assertNull(started(login));
    }

    @Test
    public void savedCredentialsLogInAtOnce() throws Exception {
        AppSession session = ZalApp.getSession();
        // With MAC, username and password already in the session, simply opening the screen must
        // finish it and start Choose, without any click.
        session.setMac(PortalServer.macFor(DeviceInfo.current()));
        session.setUsername("alice");
        session.setPassword("alice-pass");
        Login login = open();
        waitFor(() -> login.isFinishing());
        assertEquals(Choose.class.getName(), started(login));
    }

    @Test
    public void noNetworkThenRetryOpensChooseWhenUpToDate() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Clearing the active network makes the screen see itself as offline; the original
        // NetworkInfo is kept so it can be restored below.
        shadowOf(cm).setActiveNetworkInfo(null);
        ZalApp.getSession().setMac("00:1A:79:00:00:00");
        Login login = open();
        // Offline, the retry only toasts Connection Error and keeps the MAC layout hidden.
        login.tv_reTray.performClick();
        assertEquals("Connection Error", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, login.loginMacLayout.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Idling first lets the debounced retry button accept a second click.
        ShadowLooper.idleMainLooper();
        login.tv_reTray.performClick();
        // Once online, the retry button hides itself, and with no update due the screen moves on
        // to Choose.
        assertEquals(View.GONE, login.tv_reTray.getVisibility());
        waitFor(() -> login.isFinishing());
        assertEquals(Choose.class.getName(), started(login));
    }

    /** versionCode 4 on the remote config: the update dialog, then the download from storage. */
    private static Login confirmUpdate() throws Exception {
        // config is shared from SkipLoginActivityTest; versionCode 4 is expected to count as newer
        // than the installed build and bring up the Outdated version dialog.
        config("{\"versionCode\": 4}");
        ZalApp.getSession().setMac("00:1A:79:00:00:00");
        Login login = open();
        login.tv_reTray.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Outdated version installed", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // Confirming the dialog starts the update path, and callers continue from the permission
        // request or the download.
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        return login;
    }

    @Test
    public void updateIsDownloadedAndInstalled() throws Exception {
        Login login = confirmUpdate();
        // storage is asked for; the download starts once the user allows it
        String write = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // The permission request comes asynchronously after the dialog, hence the wait.
        waitFor(() -> shadowOf(login).getLastRequestedPermission() != null);
        assertEquals(write, shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(write);
        // Robolectric delivers no answer to a permission request, so a granted result with request
        // code 1 is passed to the activity by hand.
        login.onRequestPermissionsResult(1, new String[]{write}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> login.isFinishing());
        assertTrue(login.progressText.getText().toString().startsWith("Downloading Update"));
        Intent install = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent carries a content URI under the app's provider authority, with an APK
        // MIME type and the VIEW action.
        assertEquals("com.Drm_Mag.app.provider", install.getData().getAuthority());
        File downloaded = new File(Environment.getExternalStorageDirectory(), "Download/ott-app-update.apk");
        assertTrue(install.getData().getPath().endsWith("/Download/ott-app-update.apk"));
        // The downloaded file must be as long as the source in the storage directory, which shows
        // the copy was complete.
        assertEquals(new File(STORAGE, "ott-app-update.apk").length(), downloaded.length());
    }

    @Test
    public void failedDownloadInstallsNothing() throws Exception {
        // Granting the permission up front skips the prompt, so the download follows the dialog
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Login login = confirmUpdate();
        // up to "Downloading Update": the object's metadata is read, the copy not started yet
        for (int i = 0; i < 20 && login.progressText.getVisibility() != View.VISIBLE; i++)
            shadowOf(login.getMainLooper()).runOneTask();
        // An empty temporary directory swapped in after the metadata was read leaves the copy with
        // no source, so it fails.
        System.setProperty("firebase.storage.dir", Files.createTempDirectory("empty-bucket").toString());
        for (int i = 0; i < 10; i++) { // the copy fails on its thread; the failure comes back
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // After the failure the progress text stays visible, the failure toast is shown and no
        // install intent is started.
        assertEquals(View.VISIBLE, login.progressText.getVisibility());
        assertEquals("Update download failed", ShadowToast.getTextOfLatestToast());
        assertNull(started(login));
    }

    @Test
    public void missingUpdateFileShowsFailure() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Here the storage is empty before the dialog, so the failure comes from the missing file
        // rather than from a broken copy.
        System.setProperty("firebase.storage.dir", Files.createTempDirectory("empty-bucket").toString());
        Login login = confirmUpdate();
        waitFor(() -> "Update download failed".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(started(login));
    }
}
