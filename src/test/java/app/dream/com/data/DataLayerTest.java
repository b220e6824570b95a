/*
 * Tests the Room layer behind ZalDao on Robolectric. Most tests use an in-memory ZalDB that is
 * opened fresh before each test and closed after it. Two tests open file databases instead: one
 * checks that a file already holding tables passes ZalDB_Impl's validation, the other that a
 * channel table of another shape is refused. The sync tests replay the read, delete, insert,
 * update order and check that favourites, locks and movie positions survive it.
 */
package app.dream.com.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.LiveData;
import androidx.room.Room;

import app.dream.com.ZalApp;
import app.dream.com.data.db.ZalDB;
import app.dream.com.data.db.ZalDB_Impl;
import app.dream.com.data.model.liveCategories.LiveCategoryModel;
import app.dream.com.data.model.liveChannels.ChannelModel;
import app.dream.com.data.model.movies.MoviesModel;

import dao.ZalDao;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private ZalDB db;
    private ZalDao dao;

    @Before
    public void open() {
        // allowMainThreadQueries lets the test thread read directly. The Runnable::run executor
        // computes LiveData queries on the calling thread, so one idle of the main looper in
        // value() delivers the result.
        db = Room.inMemoryDatabaseBuilder(context, ZalDB.class).allowMainThreadQueries()
                .setQueryExecutor(Runnable::run).build();
        dao = db.dao();
    }

    @After
    public void close() {
        db.close();
    }

    // A file whose version reads 0 but holds tables goes through Room's pre-packaged path, which
    // runs ZalDB_Impl's schema validation.
    @Test
    public void appDatabaseOpensThroughImplAndValidatesItsSchema() {
        ZalDB app = ZalApp.getDatabase();
        assertTrue(app instanceof ZalDB_Impl);
        // The reopened database must still return this row, which shows that the file was
        // validated and kept rather than recreated.
        app.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO channel (num, name, favorite) VALUES (7, 'Seven', 0)");
        app.getOpenHelper().getWritableDatabase().setVersion(0);
        app.close();

        ZalDB again = Room.databaseBuilder(context, ZalDB.class, "zal_db").allowMainThreadQueries().build();
        assertEquals("Seven", again.dao().getChannel(7).getName());
        again.close();
    }

    @Test
    public void aTableOfAnotherShapeIsRejected() {
        SQLiteDatabase raw = context.openOrCreateDatabase("old.db", Context.MODE_PRIVATE, null);
        // The table has only num and name. Room's check against ChannelModel's table therefore
        // fails on the first query, not at build(), which is why the try wraps the dao call.
        raw.execSQL("CREATE TABLE channel (num INTEGER PRIMARY KEY, name TEXT)");
        raw.close();
        ZalDB old = Room.databaseBuilder(context, ZalDB.class, "old.db").allowMainThreadQueries().build();
        try {
            old.dao().getChannelList();
            fail("schema accepted");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("channel(app.dream.com.data.model.liveChannels.ChannelModel)"));
        } finally {
            old.close();
        }
    }

    @Test
    public void channelsByCategoryFavoritesAndNumber() {
        // Channel 3 is in category "5", so it is left out of category "3" but still counts as a
        // favourite. Num 9 was never inserted, so getChannel returns null.
        dao.insertChannels(channel(1, "One", "3", 1), channel(2, "Two", "3", 0), channel(3, "Three", "5", 1));

        assertEquals(List.of("One", "Two"), names(value(dao.getChannelsByCategory("3"))));
        assertEquals(List.of("One", "Three"), names(value(dao.getFavoriteChannels())));
        assertEquals("Three", dao.getChannel(3).getName());
        assertNull(dao.getChannel(9));
    }

    // SyncViewModel: read the old rows, delete, insert the server's, write the old rows back.
    @Test
    public void syncKeepsFavoriteChannelAndLockedCategory() {
        LiveCategoryModel news = new LiveCategoryModel("3", "News", 0);
        dao.insertLiveCategories(new LiveCategoryModel("-1", "Favorite", 0), news);
        // Locking after the insert gives the stored News row isLocked 1, while the server's copy
        // inserted below carries 0.
        news.setIsLocked(1);
        dao.updateLiveCategories(news);
        dao.insertChannels(channel(1, "One", "3", 1), channel(2, "Gone", "3", 0));

        List<LiveCategoryModel> oldCategories = dao.getLiveCategoryList();
        dao.deleteLiveCategories();
        dao.insertLiveCategories(new LiveCategoryModel("-1", "Favorite", 0), new LiveCategoryModel("3", "News", 0));
        dao.updateLiveCategories(oldCategories.toArray(new LiveCategoryModel[0]));
        List<ChannelModel> oldChannels = dao.getChannelList();
        dao.deleteChannels();
        dao.insertChannels(channel(1, "One", "3", 0));
        // Old channel 2 has no row after the delete, so its update matches nothing and it stays
        // gone. Channel 1 gets favorite 1 back over the server's 0.
        dao.updateChannels(oldChannels.toArray(new ChannelModel[0]));

        assertEquals(1, dao.getLiveCategory("3").getIsLocked());
        // The "-1" Favorite row is expected at the head of the LiveData list.
        assertEquals("Favorite", value(dao.getLiveCategories()).get(0).getCategoryName());
        assertEquals(List.of("One"), names(dao.getFavoriteChannelsList()));
        assertNull(dao.getChannel(2));
    }

    @Test
    public void movieSyncRestoresPlayerTimeAndFavorite() {
        MoviesModel watched = movie(4, 201);
        watched.playerTime = 90000;
        watched.setFavorite(1);
        dao.insertMovies(watched, movie(5, 202));

        List<MoviesModel> oldMovies = dao.getMovieList();
        dao.deleteMovies();
        // The new rows get nums 10 and 11 but keep stream ids 201 and 202, which updateMovie uses
        // as its key. Worked example: num 4 (stream 201) carried 90000 and favorite 1, so those
        // land on num 10, while num 11 keeps player time 0.
        dao.insertMovies(movie(10, 201), movie(11, 202));
        for (MoviesModel m : oldMovies) {
            dao.updateMovie(m.getStreamId(), m.getPlayerTime(), m.getFavorite());
        }

        MoviesModel restored = dao.getMovie(10);
        assertEquals(90000, restored.getPlayerTime());
        assertEquals(1, restored.getFavorite());
        assertEquals(0, dao.getMovie(11).getPlayerTime());
        assertEquals(1, value(dao.getFavoriteMovies()).size());
    }

    /**
     * Records every emission, idles the main looper so Room's posted value arrives, and returns
     * the latest one. If nothing was emitted, seen.get throws IndexOutOfBoundsException.
     */
    private static <T> T value(LiveData<T> data) {
        List<T> seen = new ArrayList<>();
        data.observeForever(seen::add);
        ShadowLooper.idleMainLooper();
        return seen.get(seen.size() - 1);
    }

    private static List<String> names(List<ChannelModel> channels) {
        List<String> names = new ArrayList<>();
        for (ChannelModel c : channels) names.add(c.getName());
        return names;
    }

    private static ChannelModel channel(int num, String name, String categoryId, int favorite) {
        ChannelModel c = new ChannelModel();
        c.num = num;
        c.name = name;
        c.categoryId = categoryId;
        c.streamId = 100 + num;
        c.favorite = favorite;
        return c;
    }

    private static MoviesModel movie(int num, int streamId) {
        MoviesModel m = new MoviesModel();
        m.num = num;
        m.streamId = streamId;
        m.categoryId = "11";
        return m;
    }
}
