/*
 * Exercises SeriesActivity on a database seeded with the Favorite category, two named categories
 * and two series that all start as favourites, with series info fetched from the server behind
 * VodScreens. open builds the screen for a category id and waits for the adapter count;
 * clickAndWaitForPlot selects a row and waits for its plot. Unlike movies, a second click or the
 * play controls start VodZalPlayer with the series id, type, category name and series name as
 * extras rather than a stream URL. Further tests cover trailer and favourite keys, removals inside
 * Favorite, and search through AdapterSearch.
 */
package app.dream.com.ui.vod;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import app.dream.com.data.model.series.SeriesModel;
import app.dream.com.data.model.seriesCategory.SeriesCategoriesModel;
import app.dream.com.ui.vod.series.AdapterSearch;
import app.dream.com.ui.vod.series.SeriesActivity;

import com.Drm_Mag.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** SeriesActivity on series of the database, series info from the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SeriesActivityTest extends VodScreens {

    private SeriesActivity screen;
    private RecyclerView list;

    /**
     * Every seeded series has favorite set to 1, so the "-1" category lists both.
     */
    private static SeriesModel series(int num, int id, String name, String category) {
        SeriesModel s = new SeriesModel();
        s.num = num;
        s.seriesId = id;
        s.name = name;
        s.categoryId = category;
        s.favorite = 1;
        return s;
    }

    @Before
    public void seed() throws Exception {
        db(() -> {
            dao.insertSeriesCategories(new SeriesCategoriesModel("-1", "Favorite", 0),
                    new SeriesCategoriesModel("21", "Drama", 0), new SeriesCategoriesModel("22", "Documentary", 0));
            // Harbour Town is in Drama ("21") and Mountain Lives in Documentary ("22").
            dao.insertSeries(series(1, 7001, "Harbour Town", "21"), series(2, 7002, "Mountain Lives", "22"));
        });
    }

    private void open(String category, int count) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeriesActivity.class)
                .putExtra("category", new SeriesCategoriesModel(category, "", 0));
        screen = Robolectric.buildActivity(SeriesActivity.class, intent).setup().get();
        list = screen.findViewById(R.id.liveSeriesRV);
        waitFor(() -> list.getAdapter().getItemCount() == count);
    }

    private void clickAndWaitForPlot(int position, String start) throws InterruptedException {
        click(list, position);
        // The plot comes from the server, so the check polls on a prefix.
        waitFor(() -> text(screen.getWindow().getDecorView(), R.id.plot).startsWith(start));
    }

    @Test
    public void seriesInfoThenSecondClickOpensThePlayer() throws Exception {
        open("-1", 2);
        clickAndWaitForPlot(1, "Animals of the high mountains");
        assertEquals("Mountain Lives", text(screen.getWindow().getDecorView(), R.id.name));
        assertEquals("Documentary", text(screen.getWindow().getDecorView(), R.id.genre));
        click(list, 1);
        // The second click on the already selected row 1 opens the player for series 7002.
        Intent player = started(screen, VodZalPlayer.class);
        assertEquals(7002, player.getIntExtra("seriesId", 0));
        assertEquals("series", player.getStringExtra("type"));
        assertEquals("Documentary", player.getStringExtra("categoryName"));
        assertEquals("Mountain Lives", player.getStringExtra("seriesName"));
    }

    @Test
    public void firstSeriesShowsItsInfoThenTrailerAndFavouriteKeys() throws Exception {
        open("-1", 2);
        waitFor(() -> text(screen.getWindow().getDecorView(), R.id.plot).startsWith("Families"));
        // KEYCODE_1 opens the selected series' trailer. Mountain Lives has none, so for it the key
        // only shows a toast.
        key(screen, KeyEvent.KEYCODE_1);
        assertEquals("http://www.youtube.com/watch?v=xyzxyzxyz01",
                shadowOf(screen).getNextStartedActivity().getDataString());
        clickAndWaitForPlot(1, "Animals");
        key(screen, KeyEvent.KEYCODE_1);
        assertEquals("No Youtube Trailer", ShadowToast.getTextOfLatestToast());
        clickAndWaitForPlot(0, "Families");
        screen.findViewById(R.id.trailer_btn).performClick();
        assertEquals("http://www.youtube.com/watch?v=xyzxyzxyz01",
                shadowOf(screen).getNextStartedActivity().getDataString());

        // Yellow on Harbour Town inside Favorite removes it, leaving Mountain Lives as the only
        // row.
        key(screen, KeyEvent.KEYCODE_PROG_YELLOW);
        assertEquals("Series remove from favorite", ShadowToast.getTextOfLatestToast());
        waitFor(() -> list.getAdapter().getItemCount() == 1
                && text(row(list, 0), R.id.tv_channel_name_item).equals("Mountain Lives"));
    }

    @Test
    public void removingTheLastFavouriteMovesTheFocusToARowLeft() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a phone: no row keeps focus
        open("-1", 2);
        clickAndWaitForPlot(1, "Animals");
        // Row 1 is removed first. The second yellow then acts on the remaining row, which shows
        // the selection moved there, and the count goes 2, 1, 0.
        key(screen, KeyEvent.KEYCODE_PROG_YELLOW);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        key(screen, KeyEvent.KEYCODE_PROG_YELLOW);
        assertEquals("Series remove from favorite", ShadowToast.getTextOfLatestToast());
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void searchInAnEmptyCategoryGoesBackThenClears() throws Exception {
        // "23" has no category row and no series, so the list starts empty.
        open("23", 0);
        key(screen, KeyEvent.KEYCODE_PROG_GREEN);
        waitFor(() -> list.getAdapter() instanceof AdapterSearch);
        key(screen, KeyEvent.KEYCODE_BACK);
        EditText search = screen.findViewById(R.id.ed_search);
        assertEquals(View.GONE, search.getVisibility());
        key(screen, KeyEvent.KEYCODE_PROG_GREEN);
        waitFor(() -> list.getAdapter() instanceof AdapterSearch);
        // "moun" matches only Mountain Lives. Clearing the text empties the results rather than
        // listing everything.
        search.setText("moun");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        search.setText("");
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void favouriteAndPlayButtonsAndKeys() throws Exception {
        // "21" holds only Harbour Town, so every control here acts on 7001.
        open("21", 1);
        screen.findViewById(R.id.play_btn).performClick();
        assertEquals(7001, started(screen, VodZalPlayer.class).getIntExtra("seriesId", 0));
        key(screen, KeyEvent.KEYCODE_4);
        assertEquals(7001, started(screen, VodZalPlayer.class).getIntExtra("seriesId", 0));
        // Harbour Town starts as a favourite, so the first toggle removes it and the yellow key
        // adds it back.
        screen.findViewById(R.id.favorite_btn).performClick();
        assertEquals("Series remove from favorite", ShadowToast.getTextOfLatestToast());
        key(screen, KeyEvent.KEYCODE_PROG_YELLOW);
        assertEquals("Series added to favorite", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playAndFavouriteInSearchActOnTheFocusedSeries() throws Exception {
        open("21", 1);
        key(screen, KeyEvent.KEYCODE_PROG_GREEN);
        waitFor(() -> list.getAdapter() instanceof AdapterSearch);
        ((EditText) screen.findViewById(R.id.ed_search)).setText("moun");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).requestFocus();
        // Focusing the row and waiting 300 ms makes it the series that the play and favourite
        // buttons act on.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        screen.findViewById(R.id.play_btn).performClick();
        assertEquals(7002, started(screen, VodZalPlayer.class).getIntExtra("seriesId", 0));
        screen.findViewById(R.id.favorite_btn).performClick();
        assertEquals("Series remove from favorite", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchKeyFindsAnySeries() throws Exception {
        open("21", 1);
        key(screen, KeyEvent.KEYCODE_PROG_GREEN);
        waitFor(() -> list.getAdapter() instanceof AdapterSearch);
        ((EditText) screen.findViewById(R.id.ed_search)).setText("moun");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // In search, a single click on a result opens the player directly.
        click(list, 0);
        assertEquals(7002, started(screen, VodZalPlayer.class).getIntExtra("seriesId", 0));
        // Back closes search and hides the search field.
        key(screen, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, screen.findViewById(R.id.ed_search).getVisibility());
    }
}
