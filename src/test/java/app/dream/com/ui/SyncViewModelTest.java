/*
 * Constructs SyncViewModel with an account stored in AppSession and checks through ZalDao what it
 * writes. syncUntilFilled waits until the channel, movie and series tables hold the counts
 * PortalServer serves. The first test checks that each category list starts with the "-1" Favorite
 * row, and checks one movie's fields. The second test changes local state and adds rows the server
 * lacks, then runs a second SyncViewModel. It waits until the server's fields are back, the local
 * flags are kept and the extra rows are gone.
 */
package app.dream.com.ui;

import static org.junit.Assert.assertEquals;

import app.dream.com.ZalApp;
import app.dream.com.data.model.liveCategories.LiveCategoryModel;
import app.dream.com.data.model.liveChannels.ChannelModel;
import app.dream.com.data.model.movies.MoviesModel;
import app.dream.com.data.model.series.SeriesModel;

import dao.ZalDao;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import session.AppSession;
import stubs.portal.PortalServer;

/** The catalogue sync SyncViewModel starts for a logged-in session, against the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SyncViewModelTest {

    private ZalDao dao;

    @BeforeClass
    public static void portal() {
        PortalServer.start();
    }

    @Before
    public void login() {
        AppSession session = ZalApp.getSession();
        session.setUsername("alice");
        session.setPassword("alice-pass");
        session.setServerUrl("http://portal.example:2082");
        dao = ZalApp.getDatabase().dao();
    }

    private SyncViewModel syncUntilFilled() throws Exception {
        // Constructing the view model is enough to start the sync. The wait allows up to 200 polls
        // of 50 ms each.
        SyncViewModel sync = new SyncViewModel();
        Await.db(() -> dao.getChannelList().size() == 6 && dao.getMovieList().size() == 3
                && dao.getSeriesList().size() == 2, ok -> ok);
        return sync;
    }

    @Test
    public void syncFillsTablesWithFavoriteFirst() throws Exception {
        SyncViewModel sync = syncUntilFilled();

        List<LiveCategoryModel> live = Await.value(sync.getLiveCategories(), l -> l.size() == 4);
        assertEquals("-1", live.get(0).getCategoryId());
        assertEquals("Favorite", live.get(0).getCategoryName());
        assertEquals("News", live.get(1).getCategoryName());
        assertEquals("-1", Await.value(sync.getMoviesCategories(), l -> l.size() == 3).get(0).getCategoryId());
        assertEquals("-1", Await.value(sync.getSeriesCategories(), l -> l.size() == 3).get(0).getCategoryId());
        MoviesModel movie = Await.db(() -> dao.getMovie(1), m -> m != null);
        assertEquals(Integer.valueOf(5001), movie.getStreamId());
        assertEquals("The Long Chase", movie.getName());
    }

    @Test
    public void secondSyncKeepsFavoritesLocksAndPositions() throws Exception {
        SyncViewModel sync = syncUntilFilled();
        ChannelModel channel = Await.db(() -> dao.getChannel(2), c -> c != null);
        LiveCategoryModel news = Await.db(() -> dao.getLiveCategory("1"), c -> c != null);
        MoviesModel movie = Await.db(() -> dao.getMovie(1), m -> m != null);
        // The first series row is read with no condition, since the tables are already filled at
        // this point.
        SeriesModel series = Await.db(() -> dao.getSeriesList().get(0), s -> true);
        String seriesName = series.getName();
        // local state on rows whose other fields the server has changed since
        channel.setFavorite(1);
        // The renamed fields play the part of stale data. The second sync must bring back the
        // server's names ("World Report", "News" and the series' original name) while keeping the
        // favourite and lock flags.
        channel.name = "Old name";
        news.categoryName = "Old news";
        series.setFavorite(1);
        series.name = "Old title";
        // The lock goes through the view model, which writes it off the test thread. The wait
        // after the block keeps the second sync from starting until the lock is stored.
        sync.lockCategory(news);
        Await.run(() -> {
            dao.updateChannels(channel);
            dao.updateSeries(series);
            // updateMovie keys on the stream id, so position 123456 and favourite 1 must reappear
            // on the replaced row that has the same stream id.
            dao.updateMovie(movie.getStreamId(), 123456L, 1);
            // rows the portal no longer has: gone once the second sync has replaced the tables
            ChannelModel gone = new ChannelModel();
            gone.num = 99;
            dao.insertChannels(gone);
            dao.insertLiveCategories(new LiveCategoryModel("99", "Gone", 0));
            MoviesModel goneMovie = new MoviesModel();
            goneMovie.num = 99;
            goneMovie.streamId = 99;
            dao.insertMovies(goneMovie);
        });
        Await.db(() -> dao.getLiveCategory("1").getIsLocked() == 1, ok -> ok);

        // A fresh instance starts the second sync from its constructor, as the first one did.
        new SyncViewModel();

        Await.db(() -> {
            ChannelModel c = dao.getChannel(2);
            LiveCategoryModel n = dao.getLiveCategory("1");
            MoviesModel m = dao.getMovie(1);
            // The series is found through equals on the earlier object rather than by list
            // position, and its name must again be the one read before the local rename.
            SeriesModel s = dao.getSeriesList().stream().filter(series::equals).findFirst().orElse(null);
            return dao.getChannel(99) == null && dao.getLiveCategory("99") == null && dao.getMovie(99) == null
                    && c != null && c.getFavorite() == 1 && n != null && n.getIsLocked() == 1
                    && m != null && m.getPlayerTime() == 123456L && m.getFavorite() == 1
                    && s != null && s.getFavorite() == 1 && seriesName.equals(s.getName())
                    && "News".equals(n.getCategoryName()) && "World Report".equals(c.getName());
        }, ok -> ok);
        // Exactly one favourite channel must remain, the one marked before the second sync.
        assertEquals(1, Await.db(() -> dao.getFavoriteChannelsList().size(), n -> true).intValue());
        assertEquals("World Report", Await.db(() -> dao.getChannel(2), c -> true).getName());
    }
}
