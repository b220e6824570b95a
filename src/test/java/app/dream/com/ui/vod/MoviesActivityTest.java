/*
 * Exercises MoviesActivity on a database seeded before each test with three categories and three
 * movies, while plots and trailers come from the server at SERVER. Each test opens the screen
 * through open, which passes a category in the intent and waits until the list adapter holds the
 * expected count. The helpers inherited from VodScreens then click rows, send keys and read
 * started intents. The tests pin these rules: a first click on a row selects it and loads its
 * info, and a second click plays it; search swaps the adapter to AdapterSearch and back; favourite
 * changes update stars, counts and the Favorite category.
 */
package app.dream.com.ui.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.dream.com.data.model.movies.MoviesModel;
import app.dream.com.data.model.moviesCategories.MoviesCategoriesModel;
import app.dream.com.ui.exo.PlayerExo;
import app.dream.com.ui.vod.movies.AdapterMovies;
import app.dream.com.ui.vod.movies.AdapterSearch;
import app.dream.com.ui.vod.movies.MoviesActivity;

import com.Drm_Mag.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** MoviesActivity on movies of the database, VOD info from the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MoviesActivityTest extends VodScreens {

    /**
     * The controller is kept so a test can drive the lifecycle past setup, as
     * leavingRightAfterAFocusLoadsNothing does.
     */
    private ActivityController<MoviesActivity> controller;
    private MoviesActivity screen;
    private RecyclerView list;

    /**
     * A favorite of 1 marks a favourite, so Night Patrol and Funny Business start as favourites
     * and The Long Chase does not.
     */
    private static MoviesModel movie(int num, int id, String name, String category, String ext, int favorite) {
        MoviesModel m = new MoviesModel();
        m.num = num;
        m.streamId = id;
        m.name = name;
        m.categoryId = category;
        m.containerExtension = ext;
        m.favorite = favorite;
        return m;
    }

    @Before
    public void seed() throws Exception {
        db(() -> {
            // "-1" is the Favorite category and "13" has no movies. Funny Business sits in
            // category "12", which has no category row, so it is reachable only through Favorite
            // or search.
            dao.insertMoviesCategories(new MoviesCategoriesModel("-1", "Favorite", 0),
                    new MoviesCategoriesModel("11", "Action", 0), new MoviesCategoriesModel("13", "Empty", 0));
            dao.insertMovies(movie(1, 5001, "The Long Chase", "11", "mp4", 0),
                    movie(2, 5002, "Night Patrol", "11", "mkv", 1), movie(3, 5003, "Funny Business", "12", "mp4", 1));
        });
    }

    private void open(String category, int count) throws InterruptedException {
        // Only the category id is meaningful here. The name is empty, and the shown "Action" is
        // looked up by the screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoviesActivity.class)
                .putExtra("category", new MoviesCategoriesModel(category, "", 0));
        controller = Robolectric.buildActivity(MoviesActivity.class, intent).setup();
        screen = controller.get();
        list = screen.findViewById(R.id.liveMoviesRV);
        // The expected counts are: "11" gives 2 (The Long Chase, Night Patrol), "-1" gives 2
        // favourites, and "13" gives 0.
        waitFor(() -> list.getAdapter().getItemCount() == count);
    }

    private void waitForPlot(String start) throws InterruptedException {
        // Plots come from the server, so the check matches on a prefix and polls until it arrives.
        waitFor(() -> text(screen.getWindow().getDecorView(), R.id.plot).startsWith(start));
    }

    private String name(int position) {
        return text(row(list, position), R.id.tv_channel_name_item);
    }

    @Test
    public void secondClickOnSelectedMoviePlaysIt() throws Exception {
        open("11", 2);
        // The first row's info loads without any click, because row 0 starts out selected.
        waitForPlot("A detective");
        waitFor(() -> text(screen.getWindow().getDecorView(), R.id.categoryName).equals("Action"));
        assertEquals("2 Movies", text(screen.getWindow().getDecorView(), R.id.item_count));
        click(list, 1);
        waitForPlot("Two guards");
        assertEquals("Night Patrol", text(screen.getWindow().getDecorView(), R.id.name));
        // The first click on row 1 only selects it and starts nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
        click(list, 1);
        Intent play = started(screen, PlayerExo.class);
        // The URL is SERVER + /movie/<account>/<password>/<streamId>.<containerExtension>, so
        // stream 5002 with extension mkv gives .../5002.mkv.
        assertEquals(SERVER + "/movie/alice/alice-pass/5002.mkv", play.getStringExtra("url"));
        assertEquals("movies", play.getStringExtra("type"));
        // The "num" extra carries the movie's num field, 2 for Night Patrol.
        assertEquals(2, play.getIntExtra("num", 0));
    }

    @Test
    public void selectedMoviePlaysAfterTheListReloads() throws Exception {
        open("11", 2);
        waitForPlot("A detective");
        // KEYCODE_3 toggles the favourite. After the list reloads with the star, row 0 is still
        // selected, so a single click plays it.
        key(screen, KeyEvent.KEYCODE_3);
        waitFor(() -> row(list, 0).findViewById(R.id.img_channel_star_item).getVisibility() == View.VISIBLE);
        click(list, 0);
        assertEquals(SERVER + "/movie/alice/alice-pass/5001.mp4", started(screen, PlayerExo.class).getStringExtra("url"));
    }

    @Test
    public void trailerKeyAndButtonOpenTheShownMoviesTrailer() throws Exception {
        open("11", 2);
        waitForPlot("A detective");
        // The red key opens the trailer of the movie whose info is shown, as an ACTION_VIEW
        // intent.
        key(screen, KeyEvent.KEYCODE_PROG_RED);
        Intent youtube = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, youtube.getAction());
        assertEquals("http://www.youtube.com/watch?v=dQw4w9WgXcQ", youtube.getDataString());
        screen.findViewById(R.id.trailer_btn).performClick();
        assertEquals("http://www.youtube.com/watch?v=dQw4w9WgXcQ", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void movieWithoutTrailerOpensNothing() throws Exception {
        open("11", 2);
        waitForPlot("A detective");
        click(list, 1);
        waitForPlot("Two guards");
        screen.findViewById(R.id.trailer_btn).performClick();
        // Night Patrol's info has no trailer, so the button only shows a toast.
        assertEquals("No Youtube Trailer", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void searchFiltersFavouriteMovies() throws Exception {
        open("11", 2);
        screen.findViewById(R.id.search_btn).performClick();
        waitFor(() -> list.getAdapter() instanceof AdapterSearch);
        EditText search = screen.findViewById(R.id.ed_search);
        assertEquals(View.VISIBLE, search.getVisibility());
        // "fun" matches only Funny Business, which is found even though it belongs to category 12
        // rather than the open one.
        search.setText("fun");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Funny Business", name(0));
        // Back hides the search field and restores AdapterMovies.
        key(screen, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, search.getVisibility());
        assertTrue(list.getAdapter() instanceof AdapterMovies);
    }

    @Test
    public void searchWithoutAChosenRowPlaysAndMarksNothing() throws Exception {
        open("11", 2);
        screen.findViewById(R.id.search_btn).performClick();
        waitFor(() -> list.getAdapter() instanceof AdapterSearch);
        // In search no row has been chosen yet, so the play button and KEYCODE_3 do nothing and
        // show no toast.
        screen.findViewById(R.id.play_btn).performClick();
        key(screen, KeyEvent.KEYCODE_3);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void emptyCategorySearchGoesBackThenPlaysAChosenFavourite() throws Exception {
        open("13", 0);
        screen.findViewById(R.id.search_btn).performClick();
        waitFor(() -> list.getAdapter() instanceof AdapterSearch);
        key(screen, KeyEvent.KEYCODE_BACK);
        assertTrue(list.getAdapter() instanceof AdapterMovies);
        // KEYCODE_2 opens search the same way the search button does.
        key(screen, KeyEvent.KEYCODE_2);
        waitFor(() -> list.getAdapter() instanceof AdapterSearch);
        ((EditText) screen.findViewById(R.id.ed_search)).setText("fun");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Search results follow the same two-click rule: the first click loads the plot, the
        // second plays stream 5003.
        click(list, 0);
        waitForPlot("A shop opens");
        click(list, 0);
        assertEquals(SERVER + "/movie/alice/alice-pass/5003.mp4", started(screen, PlayerExo.class).getStringExtra("url"));
    }

    @Test
    public void leavingRightAfterAFocusLoadsNothing() throws Exception {
        open("11", 2);
        row(list, 1).requestFocus();
        // Focusing a row schedules delayed work, and the screen is destroyed before it runs. The
        // test has no assertion; it passes as long as the idling below throws nothing.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    @Test
    public void favouriteKeyTogglesTheSelectedMovie() throws Exception {
        open("11", 2);
        waitForPlot("A detective");
        key(screen, KeyEvent.KEYCODE_3);
        assertEquals("Movie added to favorite", ShadowToast.getTextOfLatestToast());
        waitFor(() -> row(list, 0).findViewById(R.id.img_channel_star_item).getVisibility() == View.VISIBLE);
        // The count is 3: the 2 seeded favourites plus The Long Chase.
        assertEquals(3, (int) read(() -> dao.getFavoriteMoviesList().size()));
        // The yellow key toggles the same movie back off.
        key(screen, KeyEvent.KEYCODE_PROG_YELLOW);
        assertEquals("Movie remove from favorite", ShadowToast.getTextOfLatestToast());
        waitFor(() -> row(list, 0).findViewById(R.id.img_channel_star_item).getVisibility() == View.GONE);
    }

    @Test
    public void favouriteRemovedInsideFavoriteCategoryLeavesTheList() throws Exception {
        open("-1", 2);
        // In the Favorite category, row 0 is Night Patrol. The adapter count drops to 1 straight
        // away, while the row's text is rebound later, hence the wait on the name.
        screen.findViewById(R.id.favorite_btn).performClick();
        assertEquals("Movie remove from favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        waitFor(() -> name(0).equals("Funny Business"));
        // Only Funny Business remains a favourite in the database.
        assertEquals(1, (int) read(() -> dao.getFavoriteMoviesList().size()));
    }

    @Test
    public void playButtonAndKeyPlayTheSelectedMovie() throws Exception {
        open("11", 2);
        // Row 0, The Long Chase, is selected on open, so both the play button and the blue key
        // play stream 5001.
        screen.findViewById(R.id.play_btn).performClick();
        assertEquals(SERVER + "/movie/alice/alice-pass/5001.mp4", started(screen, PlayerExo.class).getStringExtra("url"));
        key(screen, KeyEvent.KEYCODE_PROG_BLUE);
        assertEquals(SERVER + "/movie/alice/alice-pass/5001.mp4", started(screen, PlayerExo.class).getStringExtra("url"));
    }

    @Test
    public void emptyCategoryHidesCountAndPlaysNothing() throws Exception {
        open("13", 0);
        // With no movies, the item count text is hidden, and the play and favourite controls act
        // on nothing.
        waitFor(() -> screen.findViewById(R.id.item_count).getVisibility() == View.GONE);
        screen.findViewById(R.id.play_btn).performClick();
        key(screen, KeyEvent.KEYCODE_3);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }
}
