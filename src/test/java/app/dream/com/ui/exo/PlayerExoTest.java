/*
 * Checks that the player resumes a stored movie from its saved position and writes the position it
 * reached back to the database once the screen stops. A movie row with playerTime 5000 is inserted
 * on the single database thread. The launch that PlayerExo.start records on a plain activity is
 * replayed into a real PlayerExo. The test waits for position 5000, seeks to 42000, pauses and
 * stops the screen, then polls the row until it reads 42000.
 */
package app.dream.com.ui.exo;

import android.app.Activity;
import android.content.Intent;

import app.dream.com.ZalApp;
import app.dream.com.data.model.movies.MoviesModel;

import com.Drm_Mag.app.R;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static app.dream.com.ui.skipLogin.SkipLoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** PlayerExo: a movie resumes from its playerTime, and the position is kept when it stops. */
@RunWith(RobolectricTestRunner.class)
public class PlayerExoTest {

    /**
     * One static worker thread runs every database call in turn, off the main thread, and it is
     * shared by all tests in the class.
     */
    private static final ExecutorService DB = Executors.newSingleThreadExecutor();

    /** Room answers off the main thread only. */
    private static <T> T inDb(Callable<T> query) throws Exception {
        // get() blocks the test until the query ends and rethrows any failure wrapped in an
        // ExecutionException.
        return DB.submit(query).get();
    }

    @Test
    public void movieResumesAndKeepsPosition() throws Exception {
        MoviesModel movie = new MoviesModel();
        movie.num = 7;
        movie.streamId = 70;
        movie.playerTime = 5000;
        // The row is written before the player is built, so the wait below can see the resume to
        // 5000.
        inDb(() -> { ZalApp.getDatabase().dao().insertMovies(movie); return null; });

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerExo.start(caller, "movies", 7, "http://portal.example:2082/movie/alice/alice-pass/70.mp4");
        // start only records the launch; its intent is handed to a fresh PlayerExo so the extras
        // reach the player.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<PlayerExo> controller = Robolectric.buildActivity(PlayerExo.class, intent).setup();
        PlayerView view = controller.get().findViewById(R.id.player_view);
        waitFor(() -> view.getPlayer().getCurrentPosition() == 5000);

        view.getPlayer().seekTo(42000);
        // The saved position arrives asynchronously, so the loop polls at most 50 times at 100 ms,
        // about 5 s, and stops as soon as 42000 is read.
        controller.pause().stop();
        long kept = 0;
        for (int i = 0; i < 50 && kept != 42000; i++) {
            Thread.sleep(100);
            kept = inDb(() -> ZalApp.getDatabase().dao().getMovie(7).getPlayerTime());
        }
        assertEquals(42000, kept);
    }
}
