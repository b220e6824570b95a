/*
 * Drives the Choose activity against PortalServer, which is started once for the class. Each test
 * stores an account in AppSession and builds the activity, then presses the live, movies or series
 * button and waits until the category list's adapter holds the expected count. Rows are reached by
 * laying out the RecyclerView so that view holders exist. The next started intent, read from
 * Robolectric's shadow, shows which screen and category a click opened.
 */
package app.dream.com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dream.com.ZalApp;
import app.dream.com.data.model.liveCategories.LiveCategoryModel;
import app.dream.com.data.model.moviesCategories.MoviesCategoriesModel;
import app.dream.com.data.model.seriesCategory.SeriesCategoriesModel;
import app.dream.com.ui.login.Login;
import app.dream.com.ui.newLive.NewLiveActivity;
import app.dream.com.ui.vod.movies.MoviesActivity;
import app.dream.com.ui.vod.series.SeriesActivity;

import com.Drm_Mag.app.R;

import dao.ZalDao;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import session.AppSession;
import stubs.portal.PortalServer;

/** The home screen against the portal stand-in (account alice of stubs/portal-data.json). */
@RunWith(RobolectricTestRunner.class)
public class ChooseTest {

    private Choose choose;
    private RecyclerView list;

    @BeforeClass
    public static void portal() {
        PortalServer.start();
    }

    /**
     * The values go into AppSession before buildActivity, so they are already stored when setup()
     * runs the activity's lifecycle. Passing null leaves no username stored.
     */
    private void open(String username) {
        AppSession session = ZalApp.getSession();
        session.setUsername(username);
        session.setPassword("alice-pass");
        session.setServerUrl("http://portal.example:2082");
        choose = Robolectric.buildActivity(Choose.class).setup().get();
        list = choose.findViewById(R.id.categories_rv);
    }

    private static void waitFor(BooleanSupplier ok) throws InterruptedException {
        // Runs up to 200 rounds of idling plus a 50 ms sleep, about 10 s in all. The final assert
        // fails the test if the condition still does not hold.
        for (int i = 0; i < 200 && !ok.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(ok.getAsBoolean());
    }

    private void showCategories(int button, int count) throws InterruptedException {
        choose.findViewById(button).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == count);
    }

    private View row(int position) {
        // Idling first lets pending adapter updates reach the list. The fixed 1080 by 1920 measure
        // and layout then bind the holders; without them findViewHolderForAdapterPosition returns
        // null.
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** rows click through ButterKnife's debouncing listener: it takes clicks again once the looper ran */
    private void click(int position) {
        row(position).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String name(int position) {
        return ((TextView) row(position).findViewById(R.id.tv_channel_name_item)).getText().toString();
    }

    private <T extends Parcelable> T opened(Class<?> screen) {
        Intent intent = shadowOf(choose).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The clicked category travels as the "category" Parcelable extra, and the caller's type
        // argument fixes its class.
        return intent.getParcelableExtra("category");
    }

    @Test
    public void syncFillsListsAndClickOpensCategory() throws Exception {
        open("alice");
        // Four live rows with Favorite at position 0. Movies and series show three rows each, and
        // SyncViewModelTest shows that their position 0 is also the "-1" row.
        showCategories(R.id.liveBtn, 4);
        assertEquals("Favorite", name(0));
        assertEquals("News", name(1));

        showCategories(R.id.moviesBtn, 3);
        assertEquals("Action", name(1));
        click(1);
        assertEquals("11", this.<MoviesCategoriesModel>opened(MoviesActivity.class).getCategoryId());

        showCategories(R.id.seriesBtn, 3);
        click(2);
        assertEquals("22", this.<SeriesCategoriesModel>opened(SeriesActivity.class).getCategoryId());

        showCategories(R.id.liveBtn, 4);
        click(2);
        assertEquals("Sports", this.<LiveCategoryModel>opened(NewLiveActivity.class).getCategoryName());
    }

    @Test
    public void lockedCategoryIsRefusedUntilUnlocked() throws Exception {
        open("alice");
        ZalDao dao = ZalApp.getDatabase().dao();
        showCategories(R.id.liveBtn, 4);
        // The first press of lockBtn makes the next row click lock News instead of opening it. The
        // database row then turns 1, the lock icon shows and no activity starts.
        choose.findViewById(R.id.lockBtn).performClick();
        click(1);
        Await.db(() -> dao.getLiveCategory("1").getIsLocked(), locked -> locked == 1);
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.lockImg).getVisibility());
        assertNull(shadowOf(choose).getNextStartedActivity());

        // After the second press, a click on the locked row is refused with a toast and opens
        // nothing. The assert expects the row's lock icon to be hidden in this mode.
        choose.findViewById(R.id.lockBtn).performClick();
        click(1);
        assertNull(shadowOf(choose).getNextStartedActivity());
        assertEquals("This category is locked", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, row(1).findViewById(R.id.lockImg).getVisibility());

        // The third press returns to lock mode, where clicking the locked row unlocks it (isLocked
        // back to 0). After the fourth press the same click opens NewLiveActivity with News.
        choose.findViewById(R.id.lockBtn).performClick();
        click(1);
        Await.db(() -> dao.getLiveCategory("1").getIsLocked(), locked -> locked == 0);
        choose.findViewById(R.id.lockBtn).performClick();
        click(1);
        assertEquals("News", this.<LiveCategoryModel>opened(NewLiveActivity.class).getCategoryName());
    }

    @Test
    public void logoutClearsAccountAndCatalogue() throws Exception {
        open("alice");
        ZalDao dao = ZalApp.getDatabase().dao();
        // Waits until the sync has filled every table (6 channels, 3 movies, 2 series, 4 live
        // categories). The emptiness checked after logout then comes from the logout, not from a
        // sync that had not finished.
        Await.db(() -> dao.getChannelList().size() == 6 && dao.getMovieList().size() == 3
                && dao.getSeriesList().size() == 2 && dao.getLiveCategoryList().size() == 4, ok -> ok);

        choose.findViewById(R.id.logoutBtn).performClick();
        assertNull(ZalApp.getSession().getUsername());
        assertNull(ZalApp.getSession().getPassword());
        opened(Login.class);
        assertTrue(choose.isFinishing());
        Await.db(() -> dao.getChannelList().isEmpty() && dao.getMovieList().isEmpty()
                && dao.getSeriesList().isEmpty() && dao.getLiveCategoryList().isEmpty(), ok -> ok);
    }

    @Test
    public void withoutLoginListsStayEmpty() throws Exception {
        open(null);
        // Runs a fixed ten rounds per button, about half a second, rather than waitFor, because
        // the expected count of 0 already holds before anything could arrive.
        for (int button : new int[]{R.id.liveBtn, R.id.moviesBtn, R.id.seriesBtn}) {
            choose.findViewById(button).performClick();
            for (int i = 0; i < 10; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            assertEquals(0, list.getAdapter().getItemCount());
        }
    }
}
