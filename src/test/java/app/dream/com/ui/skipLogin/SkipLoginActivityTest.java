/*
 * Drives SkipLoginActivity's routing from Firebase Remote Config values, whose source is the file
 * named by the firebase.remoteconfig system property, with PortalServer started once for the
 * class. config rewrites that file, or points at a missing one. restore puts the original path
 * back after each test, so tests can change the config freely. waitFor polls with looper idling
 * plus real sleeps, because database and network results arrive from other threads. The tests
 * cover routing to Login, opening LocalMediaActivity in review mode, the review login with local
 * channel saving, and the empty state of LocalChannelsActivity.
 */
package app.dream.com.ui.skipLogin;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.dream.com.ZalApp;
import app.dream.com.data.model.localChannels.LocalChannelModel;
import app.dream.com.ui.exo.PlayerExo;
import app.dream.com.ui.login.Login;
import app.dream.com.ui.skipLogin.localChannels.LocalChannelsActivity;
import app.dream.com.ui.skipLogin.localMedia.LocalMediaActivity;

import com.Drm_Mag.app.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Routing, the review login, adding a local channel and the saved list (through the launcher). */
@RunWith(RobolectricTestRunner.class)
public class SkipLoginActivityTest {
    /**
     * This is read once at class load, which captures the path in effect before any test changes
     * it; restore writes it back.
     */
    private static final String CONFIG = System.getProperty("firebase.remoteconfig");

    @BeforeClass
    public static void portal() {
        // The server is started once, statically, for every test in the class.
        PortalServer.start();
    }

    @After
    public void restore() {
        ShadowLooper.idleMainLooper(); // ButterKnife's click debouncing is static: let it re-enable
        System.setProperty("firebase.remoteconfig", CONFIG);
    }

    /** Remote config values as the next fetch finds them (null: the fetch fails). */
    public static void config(String json) throws Exception {
        // Each call makes a new temp file. For null the file is deleted at once, so the property
        // names a path with nothing behind it.
        File file = File.createTempFile("remote-config", ".json");
        if (json == null) file.delete(); else Files.writeString(file.toPath(), json);
        // Only fetches made after this call see the new path.
        System.setProperty("firebase.remoteconfig", file.getPath());
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each of up to 50 rounds (about 5 s) runs pending main-looper tasks, then sleeps so
        // background threads can progress. The final assertTrue fails the test if the condition
        // never held.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void routesToLoginAndStoresPortal() throws InterruptedException {
        // This fetch uses the original config file and happens before the activity starts, so the
        // screen finds the values already active.
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        SkipLoginActivity activity = Robolectric.buildActivity(SkipLoginActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(Login.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The portal URL from the config is stored in the session as part of routing to Login.
        assertEquals("http://portal.example:2082/player.php", ZalApp.getSession().getPortalUrl());
        assertTrue(activity.isFinishing());
        for (int i = 0; i < 20; i++) { // the server list's answer comes after LOADING: Login opens once
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        // Null means no second Login start happened during the roughly two seconds of idling
        // above.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void inReviewOpensLocalMediaOnceVersionArrives() throws Exception {
        // The empty versionName keeps the screen fetching instead of deciding at once.
        config("{\"InReview\": true, \"versionName\": \"\"}");
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        // the version name is published while the screen keeps fetching
        new Thread(() -> {
            try {
                Thread.sleep(300);
                config("{\"InReview\": true, \"versionName\": \"1.0.3\"}");
            } catch (Exception e) {
                // config throws a checked Exception, which a Runnable lambda cannot pass on, so it
                // is rethrown unchecked. The test would then fail through waitFor's timeout.
                throw new RuntimeException(e);
            }
        }).start();
        SkipLoginActivity activity = Robolectric.buildActivity(SkipLoginActivity.class).setup().get();
        // Finishing is the sign that the screen has made its routing decision.
        waitFor(() -> activity.isFinishing());
        assertEquals(LocalMediaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reviewLoginThenAddChannelAndPlayIt() throws Exception {
        // The fetch fails here, so the test drives the screen's own login form.
        config(null);
        SkipLoginActivity activity = Robolectric.buildActivity(SkipLoginActivity.class).setup().get();
        activity.usernameET.setText("playertest");
        activity.passwordET.setText("wrong");
        // The loading view shows at once on click. The result only appears after the paused main
        // clock is advanced by idleFor(2 s).
        activity.LoginTV.performClick();
        assertEquals(View.VISIBLE, activity.loginLoadingView.getVisibility());
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The expected text matches the app's toast exactly, spelling included.
        assertEquals("Username or password is worng", ShadowToast.getTextOfLatestToast());
        // This is the password the screen accepts for the review account; after it the login view
        // hides and the normal view shows.
        activity.passwordET.setText("244242423");
        activity.LoginTV.performClick();
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, activity.normalView.getVisibility());
        assertEquals(View.GONE, activity.loginView.getVisibility());

        // With an empty URL, the click only sets the validation error and starts nothing.
        activity.addChannel.performClick();
        assertEquals(activity.getString(R.string.channel_url_validation), activity.channelUrl.getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Idling lets the click debounce clear, otherwise the next performClick would be ignored.
        ShadowLooper.idleMainLooper();

        activity.channelName.setText("My channel");
        activity.channelUrl.setText("http://stream.example/local/1.ts");
        activity.addChannel.performClick();
        // A successful add clears the URL field and starts the saved-channels list.
        assertEquals("", activity.channelUrl.getText().toString());
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocalChannelsActivity.class.getName(), list.getComponent().getClassName());

        // saved (the list shows what is saved when it opens)
        LiveData<List<LocalChannelModel>> saved = ZalApp.getDatabase().dao().getLocalChannels();
        // Room's LiveData only queries while it has an active observer, so a no-op observer keeps
        // it loading.
        saved.observeForever(rows -> { });
        // The insert finishes off the main thread, so the test polls until exactly one row is
        // visible.
        waitFor(() -> saved.getValue() != null && saved.getValue().size() == 1);
        assertEquals("My channel", saved.getValue().get(0).getChannelName());
        LocalChannelsActivity channels = Robolectric.buildActivity(LocalChannelsActivity.class, list).setup().get();
        RecyclerView rv = channels.findViewById(R.id.local_channels_rv);
        waitFor(() -> rv.getChildCount() == 1);
        // Clicking a saved row hands its URL to PlayerExo in the "url" extra.
        rv.getChildAt(0).performClick();
        Intent play = shadowOf(channels).getNextStartedActivity();
        assertEquals(PlayerExo.class.getName(), play.getComponent().getClassName());
        assertEquals("http://stream.example/local/1.ts", play.getStringExtra("url"));
    }

    @Test
    public void savedListShowsEmptyText() throws Exception {
        config(null);
        SkipLoginActivity activity = Robolectric.buildActivity(SkipLoginActivity.class).setup().get();
        // This opens the saved list directly, without adding a channel.
        activity.findViewById(R.id.previous_channel_txt).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        LocalChannelsActivity channels = Robolectric.buildActivity(LocalChannelsActivity.class, list).setup().get();
        // With nothing saved, the list is empty: empty_data shows and the RecyclerView is gone.
        waitFor(() -> channels.findViewById(R.id.empty_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, channels.findViewById(R.id.local_channels_rv).getVisibility());
        // a channel saved afterwards shows the list again
        activity.channelUrl.setText("http://stream.example/local/2.ts");
        activity.findViewById(R.id.add_channel_txt).performClick();
        // The list screen that is already open picks up the new row without being rebuilt.
        waitFor(() -> channels.findViewById(R.id.local_channels_rv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, channels.findViewById(R.id.empty_data).getVisibility());
    }
}
