/*
 * Declares the Room queries over live categories and channels, movie and series categories,
 * movies, series, last updates, local channels and episodes. Most entities get read methods,
 * REPLACE inserts, setters for one or two columns keyed by an id, and a delete of the whole table.
 * LiveData reads re-query when their table changes, and plain reads run once. The default methods
 * are built from these queries.
 */
package dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import app.dream.com.data.model.lastUpdateModel;
import app.dream.com.data.model.liveCategories.LiveCategoryModel;
import app.dream.com.data.model.liveChannels.ChannelModel;
import app.dream.com.data.model.localChannels.LocalChannelModel;
import app.dream.com.data.model.movies.MoviesModel;
import app.dream.com.data.model.moviesCategories.MoviesCategoriesModel;
import app.dream.com.data.model.series.SeriesModel;
import app.dream.com.data.model.seriesCategory.SeriesCategoriesModel;

import java.util.List;

/**
 * Every query of the app. Inserts replace rows with the same key, updates match by primary key.
 */
@Dao
public interface ZalDao {

    // live categories
    @Query("SELECT * FROM category")
    LiveData<List<LiveCategoryModel>> getLiveCategories();

    /**
     * A one-shot copy of the same rows that the LiveData query above returns.
     */
    @Query("SELECT * FROM category")
    List<LiveCategoryModel> getLiveCategoryList();

    /**
     * Returns null when no category has that id.
     */
    @Query("SELECT * FROM category WHERE categoryId = :categoryId")
    LiveCategoryModel getLiveCategory(String categoryId);

    /**
     * REPLACE lets a refreshed catalogue be written over itself: a row whose key is already
     * present is replaced rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertLiveCategories(LiveCategoryModel... categories);

    /**
     * Rows are matched by primary key, and a model whose key has no row changes nothing.
     */
    @Update
    void updateLiveCategories(LiveCategoryModel... categories);

    /**
     * Changes only the lock flag of the category with that id.
     */
    @Query("UPDATE category SET isLocked = :isLocked WHERE categoryId = :categoryId")
    void updateLiveCategory(String categoryId, int isLocked);

    @Query("DELETE FROM category")
    void deleteLiveCategories();

    // live channels
    @Query("SELECT * FROM channel")
    List<ChannelModel> getChannelList();

    /**
     * Room re-runs these LiveData queries whenever the table changes, so an open list follows
     * inserts and deletes.
     */
    @Query("SELECT * FROM channel WHERE categoryId = :categoryId")
    LiveData<List<ChannelModel>> getChannelsByCategory(String categoryId);

    @Query("SELECT * FROM channel WHERE favorite = 1")
    LiveData<List<ChannelModel>> getFavoriteChannels();

    @Query("SELECT * FROM channel WHERE favorite = 1")
    List<ChannelModel> getFavoriteChannelsList();

    // the "-2" (collection) and "-10" (recent) categories hold their channels like any other
    default LiveData<List<ChannelModel>> getCollectionChannels() {
        return getChannelsByCategory("-2");
    }

    default LiveData<List<ChannelModel>> getRecentChannels() {
        return getChannelsByCategory("-10");
    }

    /**
     * Looks up a channel by num and returns null when none matches.
     */
    @Query("SELECT * FROM channel WHERE num = :num")
    ChannelModel getChannel(int num);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertChannels(ChannelModel... channels);

    @Update
    void updateChannels(ChannelModel... channels);

    /**
     * Sets the flag on every row with that streamId.
     */
    @Query("UPDATE channel SET favorite = :favorite WHERE streamId = :streamId")
    void updateChannel(Integer streamId, int favorite);

    @Query("DELETE FROM channel")
    void deleteChannels();

    // movie categories
    @Query("SELECT * FROM moviesCategory")
    LiveData<List<MoviesCategoriesModel>> getMoviesCategories();

    @Query("SELECT * FROM moviesCategory WHERE categoryId = :categoryId")
    MoviesCategoriesModel getMoviesCategory(String categoryId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMoviesCategories(MoviesCategoriesModel... categories);

    @Query("DELETE FROM moviesCategory")
    void deleteMoviesCategories();

    // movies
    @Query("SELECT * FROM movies")
    List<MoviesModel> getMovieList();

    @Query("SELECT * FROM movies WHERE categoryId = :categoryId")
    LiveData<List<MoviesModel>> getMoviesByCategory(String categoryId);

    @Query("SELECT * FROM movies WHERE favorite = 1")
    LiveData<List<MoviesModel>> getFavoriteMovies();

    @Query("SELECT * FROM movies WHERE favorite = 1")
    List<MoviesModel> getFavoriteMoviesList();

    /**
     * Looks up a movie by num and returns null when none matches.
     */
    @Query("SELECT * FROM movies WHERE num = :num")
    MoviesModel getMovie(int num);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMovies(MoviesModel... movies);

    /**
     * Writes both the saved position and the favourite flag, so callers must pass the current
     * value of the one they are not changing.
     */
    @Query("UPDATE movies SET playerTime = :playerTime, favorite = :favorite WHERE streamId = :streamId")
    void updateMovie(Integer streamId, long playerTime, int favorite);

    @Query("DELETE FROM movies")
    void deleteMovies();

    // series categories
    @Query("SELECT * FROM seriesCategory")
    LiveData<List<SeriesCategoriesModel>> getSeriesCategories();

    @Query("SELECT * FROM seriesCategory WHERE categoryId = :categoryId")
    SeriesCategoriesModel getSeriesCategory(String categoryId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSeriesCategories(SeriesCategoriesModel... categories);

    @Query("DELETE FROM seriesCategory")
    void deleteSeriesCategories();

    // series
    @Query("SELECT * FROM series")
    List<SeriesModel> getSeriesList();

    @Query("SELECT * FROM series WHERE categoryId = :categoryId")
    LiveData<List<SeriesModel>> getSeriesByCategory(String categoryId);

    @Query("SELECT * FROM series WHERE favorite = 1")
    LiveData<List<SeriesModel>> getFavoriteSeries();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSeries(SeriesModel... series);

    /**
     * Rewrites whole rows matched by primary key, unlike the three-argument overload below.
     */
    @Update
    void updateSeries(SeriesModel... series);

    /**
     * For series, the favourite flag and the selected episode are written together on every row
     * with that seriesId.
     */
    @Query("UPDATE series SET favorite = :favorite, selectedEpisod = :selectedEpisod WHERE seriesId = :seriesId")
    void updateSeries(Integer seriesId, int favorite, int selectedEpisod);

    @Query("DELETE FROM series")
    void deleteSeries();

    // last updates
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertLastUpdates(lastUpdateModel... lastUpdates);

    /**
     * Empties lastUpdate; clearRemainingData calls this too.
     */
    @Query("DELETE FROM lastUpdate")
    void deleteLastUpdates();

    // local channels
    @Query("SELECT * FROM localChannels")
    LiveData<List<LocalChannelModel>> getLocalChannels();

    /**
     * The implementation sends an id of 0 as NULL through nullif.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertLocalChannel(LocalChannelModel channel);

    // what the catalogue deletes leave: episodes and last updates
    @Query("DELETE FROM episode")
    void deleteEpisodes();

    /**
     * Both deletes commit together or not at all, and the implementation wraps them in its own
     * transaction as well.
     */
    @Transaction
    default void clearRemainingData() {
        deleteEpisodes();
        deleteLastUpdates();
    }
}
