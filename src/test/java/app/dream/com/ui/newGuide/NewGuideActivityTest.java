/*
 * Drives NewGuideActivity under Robolectric for a channel passed as an intent extra, after setting
 * session credentials, the server URL and a server time offset of 3600 seconds. Tests wait until
 * the day headers are loaded and the loading view is hidden. They then click days and programmes
 * through laid-out RecyclerView rows. They check per-day filtering, the description line, and the
 * timeshift URL given to PlayerExo for archived programmes. They also check focus moves with left
 * and right, a single listing after recreation, an error toast for a refused password, and empty
 * lists for a channel with no programmes.
 */
package app.dream.com.ui.newGuide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dream.com.ZalApp;
import app.dream.com.data.model.guide.EpgListing;
import app.dream.com.data.model.liveChannels.ChannelModel;
import app.dream.com.ui.exo.PlayerExo;

import com.Drm_Mag.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import session.AppSession;
import stubs.portal.PortalServer;

/** The guide of a channel, against the portal stand-in (stubs/portal-data.json). */
@RunWith(RobolectricTestRunner.class)
public class NewGuideActivityTest {

    /**
     * The controller is kept so that a test can recreate the activity, after which guide must be
     * read from it again.
     */
    private ActivityController<NewGuideActivity> screen;
    private NewGuideActivity guide;

    @BeforeClass
    public static void portal() {
        PortalServer.start();
    }

    /**
     * Stream 102 has programmes on the portal server and stream 103 has none; the password "wrong"
     * is refused.
     */
    private void open(int streamId, String password) {
        AppSession session = ZalApp.getSession();
        session.setUsername("alice");
        session.setPassword(password);
        session.setServerUrl("http://portal.example:2082");
        // This 3600 second offset reappears below when the archive start time is built.
        session.setServerTimeOffset(3600);
        ChannelModel channel = new ChannelModel();
        channel.streamId = streamId;
        channel.name = "World Report";
        channel.streamIcon = "";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewGuideActivity.class).putExtra("channel", channel);
        screen = Robolectric.buildActivity(NewGuideActivity.class, intent).setup();
        guide = screen.get();
    }

    /**
     * Polls up to 200 times at 50 ms, about 10 s, idling the main looper each round so posted
     * results are delivered; the final assert fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier ok) throws InterruptedException {
        for (int i = 0; i < 200 && !ok.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(ok.getAsBoolean());
    }

    /**
     * Rows exist only after layout, so the list is measured and laid out on a tall 1080 by 20000
     * area, enough to bind the row at the wanted position.
     */
    private static View row(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void programmesByDayDescriptionAndArchivePlay() throws Exception {
        open(102, "alice-pass");
        waitFor(() -> guide.dayHeaders.size() >= 2 && guide.epgLoading.getVisibility() == View.GONE);
        assertEquals("World Report", guide.channelName.getText().toString());

        // an archived programme: its day lists only its own programmes
        EpgListing archived = null;
        // Picks the first listing that has an archive, which is hasArchive 1.
        for (EpgListing listing : guide.epgListings) if (archived == null && listing.getHasArchive() == 1) archived = listing;
        String day = archived.getDay();
        int dayPosition = 0;
        while (!guide.dayHeaders.get(dayPosition).getDay().equals(day)) dayPosition++;
        row(guide.days_epg_rv, dayPosition).performClick();
        // After the day click, dayListings must hold exactly that day's programmes, and the
        // adapter must show the same count.
        assertEquals(guide.epgListings.stream().filter(l -> l.getDay().equals(day)).count(), guide.dayListings.size());
        assertEquals(guide.dayListings.size(), guide.epg_rv.getAdapter().getItemCount());
        for (EpgListing listing : guide.dayListings) assertEquals(day, listing.getDay());

        row(guide.epg_rv, guide.dayListings.indexOf(archived)).performClick();
        // Times are shown in 12 hour form with an English locale: the start and stop seconds are
        // multiplied by 1000, then joined as "start - stop" followed by the description.
        SimpleDateFormat hours = new SimpleDateFormat("hh:mm a", new Locale("en"));
        assertEquals(hours.format(new Date(Long.parseLong(archived.getStartTimestamp()) * 1000L)) + " - "
                        + hours.format(new Date(Long.parseLong(archived.getStopTimestamp()) * 1000L)) + " " + archived.getDescription(),
                ((TextView) guide.findViewById(R.id.descriptionTv)).getText().toString());
        Intent play = shadowOf(guide).getNextStartedActivity();
        assertEquals(PlayerExo.class.getName(), play.getComponent().getClassName());
        long start = Long.parseLong(archived.getStartTimestamp());
        // The server start is shifted by the 3600 s offset, so a start of 1000 s is formatted from
        // 4600 s. The duration is whole minutes rounded down, so 5400 s apart gives 90.
        String serverStart = new SimpleDateFormat("y-MM-dd:HH:mm", new Locale("en")).format(new Date((start + 3600) * 1000L));
        long minutes = (Long.parseLong(archived.getStopTimestamp()) - start) / 60;
        assertEquals("http://portal.example:2082/streaming/timeshift.php?username=alice&password=alice-pass&stream=102&start="
                + serverStart + "&duration=" + minutes, play.getStringExtra("url"));

        // a programme of the last day has no archive yet: selected, not played
        row(guide.days_epg_rv, guide.dayHeaders.size() - 1).performClick();
        row(guide.epg_rv, guide.dayListings.size() - 1).performClick();
        assertEquals(0, guide.dayListings.get(guide.dayListings.size() - 1).getHasArchive());
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void recreatedGuideListsEachProgrammeOnce() throws Exception {
        open(102, "alice-pass");
        waitFor(() -> guide.dayHeaders.size() >= 2 && guide.epgLoading.getVisibility() == View.GONE);
        int programmes = guide.dayListings.size();
        // After recreation the guide shows the earlier result and fetches again, and the count
        // must not double.
        guide = screen.recreate().get(); // the kept result, then the guide asked for again
        // There is no condition to poll for, so a fixed 20 rounds of 50 ms give the second answer
        // time to arrive.
        for (int i = 0; i < 20; i++) { // the second answer arrives
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(programmes, guide.dayListings.size());
        assertEquals(programmes, guide.epg_rv.getAdapter().getItemCount());
    }

    @Test
    public void leftAndRightMoveFocusBetweenDaysAndProgrammes() throws Exception {
        open(102, "alice-pass");
        waitFor(() -> guide.dayHeaders.size() >= 2 && guide.epgLoading.getVisibility() == View.GONE);
        // At first the programme rows take focus and the day rows do not; DPAD_LEFT swaps this and
        // DPAD_RIGHT swaps it back.
        assertTrue(row(guide.epg_rv, 0).isFocusable());
        assertFalse(row(guide.days_epg_rv, 0).isFocusable());
        guide.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertFalse(row(guide.epg_rv, 0).isFocusable());
        assertTrue(row(guide.days_epg_rv, 0).isFocusable());
        guide.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(row(guide.epg_rv, 0).isFocusable());
    }

    @Test
    public void refusedRequestShowsErrorToast() throws Exception {
        open(102, "wrong");
        waitFor(() -> "Error happened".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the loading view is hidden and no programmes are listed.
        assertEquals(View.GONE, guide.epgLoading.getVisibility());
        assertEquals(0, guide.epg_rv.getAdapter().getItemCount());
    }

    @Test
    public void channelWithoutProgrammesShowsEmptyLists() throws Exception {
        open(103, "alice-pass");
        waitFor(() -> guide.epgLoading.getVisibility() == View.GONE);
        // Stream 103 leaves both the day list and the programme list empty.
        assertEquals(0, guide.days_epg_rv.getAdapter().getItemCount());
        assertEquals(0, guide.epg_rv.getAdapter().getItemCount());
    }
}
