/*
 * Tests NewLiveActivity under Robolectric. Before each test, two categories and three channels are
 * seeded into Room, external storage is mounted with permissions granted, and credentials are put
 * in the session. Each test opens a category, waits until the first channel's stream plays in
 * ExoPlayer, and then drives the screen with clicks, long clicks and key events. The tests cover
 * full-screen zapping and back, typed channel numbers, search, favourites, launching the guide,
 * the audio track dialog, recording with its space checks, the LibVLC player type and the external
 * player setting. Helpers lay out the channel list to reach its rows, read the current media URI,
 * and consume the guide intent to read its channel.
 */
package app.dream.com.ui.newLive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import app.dream.com.ZalApp;
import app.dream.com.data.model.liveCategories.LiveCategoryModel;
import app.dream.com.data.model.liveChannels.ChannelModel;
import app.dream.com.ui.live.subMenu.AdapterChannels;
import app.dream.com.ui.exo.PlayerExo;
import app.dream.com.ui.newGuide.NewGuideActivity;

import com.Drm_Mag.app.R;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import player.TrackSelectionDialog;
import session.AppSession;
import stubs.portal.PortalServer;

/** The Live TV screen against the portal stand-in (account alice of stubs/portal-data.json). */
@RunWith(RobolectricTestRunner.class)
public class NewLiveActivityTest {

    /**
     * Every expected stream URL is this prefix plus the streamId plus ".ts", so stream 101 ends in
     * "101.ts".
     */
    private static final String LIVE = "http://portal.example:2082/alice/alice-pass/";
    private NewLiveActivity live;

    @BeforeClass
    public static void portal() {
        PortalServer.start();
    }

    @Before
    public void seed() throws Exception {
        AppSession session = ZalApp.getSession();
        session.setServerUrl("http://portal.example:2082");
        session.setUsername("alice");
        session.setPassword("alice-pass");
        // Read and write storage are granted up front so recording never waits on a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        space(1 << 20); // 4 GB in 4 KB blocks
        // Room refuses queries on the main thread, so seeding runs on its own thread and is joined
        // before the test starts; channels 1 and 2 go to category 1 and channel 12 to category 2.
        Thread db = new Thread(() -> {
            ZalApp.getDatabase().dao().insertLiveCategories(new LiveCategoryModel("1", "News", 0),
                    new LiveCategoryModel("2", "Sports", 0));
            ZalApp.getDatabase().dao().insertChannels(channel(1, 101, "Daily News", "1"),
                    channel(2, 102, "World Report", "1"), channel(12, 201, "Football One", "2"));
        });
        db.start();
        db.join();
    }

    /** Runs what clicks left queued, e.g. ButterKnife's re-enabling of debounced clicks (static state). */
    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    private static ChannelModel channel(int num, int streamId, String name, String category) {
        ChannelModel c = new ChannelModel();
        c.num = num;
        c.streamId = streamId;
        c.name = name;
        c.categoryId = category;
        c.streamIcon = "";
        return c;
    }

    /**
     * Total, free and available blocks are all set to the same count for external storage; at 4 KB
     * a block, 10 blocks is 40 KB and 1 block is 4 KB.
     */
    private static void space(int blocks) {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), blocks, blocks, blocks);
    }

    /**
     * Polls up to 200 times at 50 ms, about 10 s, idling the looper so posted work runs, and fails
     * if the condition never held.
     */
    private static void waitFor(BooleanSupplier ok) throws InterruptedException {
        for (int i = 0; i < 200 && !ok.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(ok.getAsBoolean());
    }

    /** Opens category 1 and waits until its first channel plays. */
    private void open() throws InterruptedException {
        open(new LiveCategoryModel("1", "News", 0));
    }

    private void open(LiveCategoryModel category) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewLiveActivity.class)
                .putExtra("category", category);
        live = Robolectric.buildActivity(NewLiveActivity.class, intent).setup().get();
        // Setup counts as done only once ExoPlayer's current item is the stream of channel 101.
        waitFor(() -> (LIVE + "101.ts").equals(playing()));
    }

    private SimpleExoPlayer player() {
        return (SimpleExoPlayer) ((PlayerView) live.findViewById(R.id.player_view)).getPlayer();
    }

    private String playing() {
        SimpleExoPlayer p = player();
        // Null until a player exists and has a current item, so waitFor can poll before playback
        // starts.
        return p == null || p.getCurrentMediaItem() == null ? null : p.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    /**
     * Rows exist only after layout; a 600 by 1000 layout binds the first rows so their views can
     * be found.
     */
    private View row(int position) {
        RecyclerView list = live.findViewById(R.id.recycler_channels);
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Consumes the next started intent, asserts it opens the guide, and returns the streamId of
     * its channel extra.
     */
    private int guideChannel() {
        Intent next = shadowOf(live).getNextStartedActivity();
        assertEquals(NewGuideActivity.class.getName(), next.getComponent().getClassName());
        return next.<ChannelModel>getParcelableExtra("channel").getStreamId();
    }

    private String text(int id) {
        return ((TextView) live.findViewById(id)).getText().toString();
    }

    /**
     * A key press is sent as a down and up pair, and idling afterwards runs whatever the key
     * posted.
     */
    private void key(int code) {
        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Typed digits tune only after a delay, so 3 s of looper time are idled first; a short real
     * sleep and a second idle then pick up results from other threads.
     */
    private void typeThenWait(int... codes) throws InterruptedException {
        for (int code : codes) key(code);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void firstChannelPlaysClickPlaysAnotherWithEpg() throws Exception {
        open();
        assertEquals("Daily News", ((TextView) row(0).findViewById(R.id.tv_channel_name_item)).getText().toString());
        // "2 Live" counts the two channels of category 1.
        assertEquals("2 Live", text(R.id.item_count));
        // The now and next EPG texts arrive later than playback, hence the wait.
        waitFor(() -> !text(R.id.now_egp).isEmpty() && !text(R.id.next_egp).isEmpty());
        row(1).performClick();
        waitFor(() -> (LIVE + "102.ts").equals(playing()));
    }

    @Test
    public void fullScreenBannerZappingBack() throws Exception {
        open();
        row(0).performClick();
        assertEquals(View.VISIBLE, live.findViewById(R.id.full_screen).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.container_content).getVisibility());
        assertEquals("Daily News", text(R.id.tv_channel_name));
        // In full screen, DPAD_UP zaps from Daily News to World Report and plays stream 102.
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("World Report", text(R.id.tv_channel_name));
        assertEquals(LIVE + "102.ts", playing());
        // BACK only leaves full screen, bringing the list back without finishing the activity.
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(View.VISIBLE, live.findViewById(R.id.container_content).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.full_screen).getVisibility());
        assertFalse(live.isFinishing());
    }

    @Test
    public void typedNumberTunesAfterThreeSecondsOrIsNotFound() throws Exception {
        open();
        for (int i = 0; i < 5; i++) key(KeyEvent.KEYCODE_5); // outside full screen: no channel number
        row(0).performClick();
        // In full screen digits accumulate, so 1 then 2 shows 12 while 101 keeps playing until the
        // delay runs out.
        key(KeyEvent.KEYCODE_1);
        key(KeyEvent.KEYCODE_2);
        assertEquals("12", text(R.id.tv_channel_number));
        assertEquals(LIVE + "101.ts", playing());
        // Number 12 is Football One, stream 201 in Sports, so the category name must follow the
        // tuned channel.
        typeThenWait();
        waitFor(() -> (LIVE + "201.ts").equals(playing()));
        waitFor(() -> "Sports".equals(text(R.id.category_name)));
        // No channel has number 99, so a Channel Not Found toast appears and the number view
        // hides.
        typeThenWait(KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_9);
        waitFor(() -> "Channel Not Found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, live.findViewById(R.id.tv_channel_number).getVisibility());
    }

    @Test
    public void typedChannelStaysSelectedAfterBack() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a phone
        open();
        row(0).performClick();
        typeThenWait(KeyEvent.KEYCODE_2);
        waitFor(() -> (LIVE + "102.ts").equals(playing()));
        key(KeyEvent.KEYCODE_BACK);
        key(KeyEvent.KEYCODE_1);
        // After BACK, the 1 key opens the guide, which must be for 102, the channel tuned by
        // number, not for the first row.
        assertEquals(102, guideChannel());
    }

    @Test
    public void searchFindsAndPlaysAChannel() throws Exception {
        open();
        // Outside full screen the 2 key swaps the list to a search adapter, which is detected by
        // the adapter no longer being AdapterChannels.
        key(KeyEvent.KEYCODE_2);
        RecyclerView list = live.findViewById(R.id.recycler_channels);
        waitFor(() -> list.getAdapter() != null && !(list.getAdapter() instanceof AdapterChannels));
        ((TextView) live.findViewById(R.id.ed_search)).setText("foot");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        row(0).performClick();
        waitFor(() -> (LIVE + "201.ts").equals(playing()));
        ShadowLooper.idleMainLooper();
        key(KeyEvent.KEYCODE_BACK);
        // BACK after playing a search result closes the search box.
        assertEquals(View.GONE, live.findViewById(R.id.ed_search).getVisibility());
    }

    @Test
    public void favouriteToggleShowsTheStar() throws Exception {
        open();
        // The button adds the channel with a toast and a star on row 0, and the 3 key then removes
        // it again.
        live.findViewById(R.id.btn_favorite).performClick();
        assertEquals("Channel added to favorite", ShadowToast.getTextOfLatestToast());
        waitFor(() -> row(0).findViewById(R.id.img_channel_star_item).getVisibility() == View.VISIBLE);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the button's debounce
        key(KeyEvent.KEYCODE_3);
        assertEquals("Channel remove from favorite", ShadowToast.getTextOfLatestToast());
        waitFor(() -> row(0).findViewById(R.id.img_channel_star_item).getVisibility() == View.GONE);
    }

    @Test
    public void removingAFavouriteInsideFavoritesKeepsARow() throws Exception {
        // Both channels of category 1 are stored again marked as favourite, so the Favorite
        // category, id -1, opens with two rows.
        Thread db = new Thread(() -> {
            ChannelModel news = channel(1, 101, "Daily News", "1"), report = channel(2, 102, "World Report", "1");
            news.setFavorite(1);
            report.setFavorite(1);
            ZalApp.getDatabase().dao().insertChannels(news, report);
        });
        db.start();
        db.join();
        open(new LiveCategoryModel("-1", "Favorite", 0));
        // The second favourite is played and removed, the list drops to one row, and the guide
        // must open for the remaining channel 101, not the removed one.
        row(1).performClick();
        waitFor(() -> (LIVE + "102.ts").equals(playing()));
        ShadowLooper.idleMainLooper();
        live.findViewById(R.id.btn_favorite).performClick();
        assertEquals("Channel remove from favorite", ShadowToast.getTextOfLatestToast());
        RecyclerView list = live.findViewById(R.id.recycler_channels);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        ShadowLooper.idleMainLooper();
        live.findViewById(R.id.btn_guide).performClick();
        assertEquals(101, guideChannel());
    }

    @Test
    public void longEnterOpensTheGuideWithoutRecording() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // no row takes the key
        open();
        // A long press is built as a down, then a repeat 600 ms later flagged FLAG_LONG_PRESS with
        // repeat count 1, then an up. It must open the guide and leave the chronometer hidden, so
        // no recording started.
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        live.dispatchKeyEvent(down);
        live.dispatchKeyEvent(KeyEvent.changeTimeRepeat(down, down.getEventTime() + 600, 1, KeyEvent.FLAG_LONG_PRESS));
        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        ShadowLooper.idleMainLooper();
        assertEquals(101, guideChannel());
        assertNotEquals(View.VISIBLE, live.findViewById(R.id.chronometer).getVisibility());
    }

    @Test
    @Config(qualifiers = "television")
    public void onTvTheGuideIsForTheChannelChosenWithOk() throws Exception {
        open();
        // Under the television qualifier, focus goes to row 1 and OK plays it; PROG_RED then opens
        // the guide for that played channel, 102.
        assertTrue(row(1).requestFocus());
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> (LIVE + "102.ts").equals(playing()));
        row(0); // lays the refreshed list out
        key(KeyEvent.KEYCODE_PROG_RED);
        assertEquals(102, guideChannel());
    }

    @Test
    public void guideOpensForTheSelectedChannel() throws Exception {
        open();
        live.findViewById(R.id.btn_guide).performClick();
        assertEquals(101, guideChannel());
    }

    @Test
    public void audioTrackDialogAppliesTheChoice() throws Exception {
        open();
        DefaultTrackSelector selector = (DefaultTrackSelector) player().getTrackSelector();
        // The dialog needs mapped tracks, so the test waits for them. The 4 key opens a list with
        // one audio choice, and picking it closes the dialog and sets an override on renderer 1's
        // track groups.
        waitFor(() -> TrackSelectionDialog.hasTracks(selector));
        key(KeyEvent.KEYCODE_4);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, dialog.getListView().getCount());
        dialog.getListView().performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(selector.getParameters().hasSelectionOverride(1,
                selector.getCurrentMappedTrackInfo().getTrackGroups(1)));
    }

    @Test
    public void recordStartStopSavesTheFile() throws Exception {
        open();
        // A long click on the playing row starts recording and shows the chronometer. After 1 s of
        // real time a second long click asks to save, and confirming writes one file in
        // Movies/Recordings named after the channel and over 8000 bytes long.
        row(0).performLongClick();
        waitFor(() -> "Recording started".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, live.findViewById(R.id.chronometer).getVisibility());
        Thread.sleep(1000);
        row(0).performLongClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "video saved successfully".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Recordings").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith("Daily News_"));
        assertTrue(saved[0].length() > 8000);
    }

    @Test
    public void enterWhileRecordingStopsItOnce() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // no row takes the key
        open();
        row(0).performLongClick();
        waitFor(() -> "Recording started".equals(ShadowToast.getTextOfLatestToast()));
        // ENTER down and up are split by an idle; the save dialog must appear once and the
        // chronometer must no longer be visible.
        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ShadowLooper.idleMainLooper();
        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertNotEquals(View.VISIBLE, live.findViewById(R.id.chronometer).getVisibility());
    }

    @Test
    public void noSpaceToRecordOrToSave() throws Exception {
        open();
        // 10 blocks is too little to start recording, 1 << 20 is enough, and 1 block is too little
        // to save, in which case no save dialog stays shown.
        space(10);
        row(0).performLongClick();
        assertEquals("No available space to record.", ShadowToast.getTextOfLatestToast());
        space(1 << 20);
        row(0).performLongClick();
        waitFor(() -> "Recording started".equals(ShadowToast.getTextOfLatestToast()));
        space(1);
        row(0).performLongClick();
        waitFor(() -> "No available space to save record.".equals(ShadowToast.getTextOfLatestToast()));
        Dialog last = ShadowDialog.getLatestDialog();
        assertFalse(last instanceof AlertDialog && last.isShowing());
    }

    @Test
    public void otherPlayerTypePlaysThroughLibVlc() throws Exception {
        // commit() writes synchronously, so player type 2 is stored before the activity reads it.
        // The stream then plays through LibVLC in the VLC layout with no ExoPlayer, and destroy
        // must release both the player and the library instance.
        RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE).edit()
                .putInt(AppSession.PLAYER_TYPE, 2).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewLiveActivity.class)
                .putExtra("category", new LiveCategoryModel("1", "News", 0));
        ActivityController<NewLiveActivity> screen = Robolectric.buildActivity(NewLiveActivity.class, intent).setup();
        live = screen.get();
        waitFor(() -> live.vlcPlayer != null && live.vlcPlayer.isPlaying());
        assertEquals(LIVE + "101.ts", live.vlcPlayer.getMedia().getUri().toString());
        assertEquals(View.VISIBLE, live.findViewById(R.id.viewVlcLayout).getVisibility());
        assertNull(player());
        screen.pause().stop().destroy();
        assertTrue(live.vlcPlayer.isReleased() && live.vlc.isReleased());
    }

    @Test
    public void externalPlayerSettingOpensPlayerExo() throws Exception {
        // With the external player setting on, a row click launches PlayerExo with the stream URL
        // as its url extra instead of going full screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE).edit()
                .putBoolean(AppSession.EXTERNAL_PLAYER, true).commit();
        open();
        row(0).performClick();
        Intent next = shadowOf(live).getNextStartedActivity();
        assertEquals(PlayerExo.class.getName(), next.getComponent().getClassName());
        assertEquals(LIVE + "101.ts", next.getStringExtra("url"));
        assertNotEquals(View.VISIBLE, live.findViewById(R.id.full_screen).getVisibility());
    }
}
