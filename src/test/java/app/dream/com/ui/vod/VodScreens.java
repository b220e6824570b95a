package app.dream.com.ui.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dream.com.ZalApp;

import dao.ZalDao;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowLooper;

import session.AppSession;
import stubs.portal.PortalServer;

/** What the movies, series and series player tests share: alice's session, the portal stand-in, waits. */
abstract class VodScreens {

    static final String SERVER = "http://portal.example:2082";
    /**
     * One thread, so database calls run one at a time in the order they are submitted; the
     * executor is static and shared by every subclass.
     */
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();
    ZalDao dao;

    @BeforeClass
    public static void portal() {
        // Only the first call in a JVM starts servers, because start returns at once once its data
        // is loaded, so later test classes reuse the same servers.
        PortalServer.start();
    }

    @Before
    public void login() {
        // Runs before each test, so any activity the test builds afterwards reads these
        // credentials; the credential parts of the expected stream URLs come from these two
        // values.
        AppSession session = ZalApp.getSession();
        session.setUsername("alice");
        session.setPassword("alice-pass");
        session.setServerUrl(SERVER);
        dao = ZalApp.getDatabase().dao();
    }

    @After
    public void idle() {
        ShadowLooper.idleMainLooper(); // ButterKnife's click debouncing is static: let it re-enable
    }

    /** Room refuses the main thread: writes run on another one. */
    static void db(Runnable write) throws Exception {
        // get() blocks until the task ends and rethrows a failure wrapped in ExecutionException,
        // so a failed write fails the calling test.
        IO.submit(write).get();
    }

    static <T> T read(Callable<T> query) throws Exception {
        return IO.submit(query).get();
    }

    /**
     * Polls at most 200 times, sleeping 50 ms each time (about 10 s plus looper time), and idles
     * the main looper on each round so results posted back to the UI can land.
     */
    static void waitFor(BooleanSupplier ok) throws InterruptedException {
        for (int i = 0; i < 200 && !ok.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // Checks the condition once more after the loop, so a timeout fails the test instead of
        // letting it go on with stale views.
        assertTrue(ok.getAsBoolean());
    }

    static View row(RecyclerView list, int position) {
        // Idled first so pending adapter changes are applied before layout.
        ShadowLooper.idleMainLooper();
        // Measures and lays out at a fixed 600 by 1200 so holders get bound for the rows inside
        // that area; for a position outside it, findViewHolderForAdapterPosition gives null and
        // itemView throws NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 1200);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks a row, then lets the click's debounce and posts run. */
    static void click(RecyclerView list, int position) {
        row(list, position).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String text(View view, int id) {
        // Throws ClassCastException if the view with that id is not a TextView, and
        // NullPointerException if the row has no view with that id.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void key(Activity screen, int keyCode) {
        // Only an ACTION_DOWN event is sent, with no matching ACTION_UP, so only handlers that
        // react to key-down see the press.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        ShadowLooper.idleMainLooper();
    }

    static Intent started(Activity screen, Class<?> next) throws InterruptedException {
        // Waits first because the start can happen in posted work; peek leaves the intent queued,
        // and getNext then removes it, so a later call sees the next activity started.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // Compares the fully qualified class name of the intent's component; an intent with no
        // explicit component would throw here.
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
