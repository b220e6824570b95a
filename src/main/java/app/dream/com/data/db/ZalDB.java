/*
 * Room database holding the nine cached catalogue and local tables, which ZalApp opens as zal_db.
 * Changing any entity's fields needs a higher version number. ZalApp's builder adds no migrations,
 * so after such a change Room would fail to open a database created at an older version.
 */
package app.dream.com.data.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.dream.com.data.model.lastUpdateModel;
import app.dream.com.data.model.liveCategories.LiveCategoryModel;
import app.dream.com.data.model.liveChannels.ChannelModel;
import app.dream.com.data.model.localChannels.LocalChannelModel;
import app.dream.com.data.model.movies.MoviesModel;
import app.dream.com.data.model.moviesCategories.MoviesCategoriesModel;
import app.dream.com.data.model.series.Episodes.EpisodeModel;
import app.dream.com.data.model.series.SeriesModel;
import app.dream.com.data.model.seriesCategory.SeriesCategoriesModel;

import dao.ZalDao;

/**
 * The app's database; Room finds its implementation, ZalDB_Impl, by name.
 */
@Database(entities = {LiveCategoryModel.class, ChannelModel.class, MoviesCategoriesModel.class, MoviesModel.class,
        SeriesCategoriesModel.class, SeriesModel.class, EpisodeModel.class, lastUpdateModel.class,
        LocalChannelModel.class}, version = 4, exportSchema = false)
public abstract class ZalDB extends RoomDatabase {

    // All table access goes through this one DAO, whose body Room generates.
    public abstract ZalDao dao();
}
