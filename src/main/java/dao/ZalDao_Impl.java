/*
 * Implements ZalDao on a RoomDatabase. The constructor builds one insert or update adapter per
 * entity and one reusable statement per fixed write. The DAO methods then only bind values and
 * hand off to a few helpers: inTransaction for adapter writes, execute for statement writes, list
 * and first for one-shot reads, and liveList for reads that Room re-runs when a table changes. Row
 * reading goes through RowReader functions that map a cursor row to a model by column name.
 * Binding goes through helpers that write SQL NULL for null boxed fields.
 */
package dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.dream.com.data.model.lastUpdateModel;
import app.dream.com.data.model.liveCategories.LiveCategoryModel;
import app.dream.com.data.model.liveChannels.ChannelModel;
import app.dream.com.data.model.localChannels.LocalChannelModel;
import app.dream.com.data.model.movies.MoviesModel;
import app.dream.com.data.model.moviesCategories.MoviesCategoriesModel;
import app.dream.com.data.model.series.SeriesModel;
import app.dream.com.data.model.seriesCategory.SeriesCategoriesModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

/**
 * ZalDao against the Room runtime, written by hand in the form Room's compiler gives its DAOs:
 * insertion adapters that replace, update adapters keyed by the primary key, shared statements
 * for the fixed deletes, bound query parameters, and LiveData through the InvalidationTracker.
 */
public final class ZalDao_Impl implements ZalDao {
  /**
   * Every adapter, statement and query below runs against this database.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapters, built once in the constructor. Each binds a model to its INSERT OR REPLACE
   * statement and can take several models in one call.
   */
  private final EntityInsertionAdapter<LiveCategoryModel> __insertionAdapterOfLiveCategoryModel;
  private final EntityInsertionAdapter<ChannelModel> __insertionAdapterOfChannelModel;
  private final EntityInsertionAdapter<MoviesCategoriesModel> __insertionAdapterOfMoviesCategoriesModel;
  private final EntityInsertionAdapter<MoviesModel> __insertionAdapterOfMoviesModel;
  private final EntityInsertionAdapter<SeriesCategoriesModel> __insertionAdapterOfSeriesCategoriesModel;
  private final EntityInsertionAdapter<SeriesModel> __insertionAdapterOfSeriesModel;
  private final EntityInsertionAdapter<lastUpdateModel> __insertionAdapterOfLastUpdateModel;
  private final EntityInsertionAdapter<LocalChannelModel> __insertionAdapterOfLocalChannelModel;

  /**
   * Update adapters. Their statements set every column and match the row by key, and the key is
   * bound after the columns.
   */
  private final EntityDeletionOrUpdateAdapter<LiveCategoryModel> __updateAdapterOfLiveCategoryModel;
  private final EntityDeletionOrUpdateAdapter<ChannelModel> __updateAdapterOfChannelModel;
  private final EntityDeletionOrUpdateAdapter<SeriesModel> __updateAdapterOfSeriesModel;

  /**
   * Reusable statements for the fixed-text writes, one per setter or table delete. The SQL text
   * must list its placeholders in the order the DAO method binds them.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateMovie;
  private final SharedSQLiteStatement __preparedStmtOfUpdateLiveCategory;
  private final SharedSQLiteStatement __preparedStmtOfUpdateChannel;
  private final SharedSQLiteStatement __preparedStmtOfUpdateSeries;
  private final SharedSQLiteStatement __preparedStmtOfDeleteLiveCategories;
  private final SharedSQLiteStatement __preparedStmtOfDeleteChannels;
  private final SharedSQLiteStatement __preparedStmtOfDeleteMoviesCategories;
  private final SharedSQLiteStatement __preparedStmtOfDeleteMovies;
  private final SharedSQLiteStatement __preparedStmtOfDeleteSeriesCategories;
  private final SharedSQLiteStatement __preparedStmtOfDeleteSeries;
  private final SharedSQLiteStatement __preparedStmtOfDeleteLastUpdates;
  private final SharedSQLiteStatement __preparedStmtOfDeleteEpisodes;

  /**
   * Column lists for the update statements. The order of the placeholders must match the bind
   * indexes of bindLiveCategory, bindChannel and bindSeries, and the WHERE placeholder must come
   * right after the last one.
   */
  private static final String CATEGORY_COLUMNS = "`categoryId` = ?,`categoryName` = ?,`parentId` = ?";
  private static final String CHANNEL_COLUMNS = "`num` = ?,`name` = ?,`favorite` = ?,`streamType` = ?,`streamId` = ?,`streamIcon` = ?,`added` = ?,`categoryId` = ?,`customSid` = ?,`tvArchive` = ?,`directSource` = ?,`tvArchiveDuration` = ?";
  private static final String SERIES_COLUMNS = "`num` = ?,`name` = ?,`seriesId` = ?,`cover` = ?,`plot` = ?,`cast` = ?,`director` = ?,`genre` = ?,`releaseDate` = ?,`lastModified` = ?,`rating` = ?,`rating5based` = ?,`youtubeTrailer` = ?,`episodeRunTime` = ?,`categoryId` = ?,`favorite` = ?,`selectedEpisod` = ?";

  public ZalDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLiveCategoryModel = new EntityInsertionAdapter<LiveCategoryModel>(__db) {
      @Override
      public String createQuery() {
        // Four placeholders, in the order bindLiveCategory fills them: id, name, parent and lock
        // flag.
        return "INSERT OR REPLACE INTO `category` (`categoryId`,`categoryName`,`parentId`,`isLocked`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveCategoryModel value) {
        bindLiveCategory(stmt, value);
      }
    };
    this.__insertionAdapterOfChannelModel = new EntityInsertionAdapter<ChannelModel>(__db) {
      @Override
      public String createQuery() {
        // Twelve columns, which bindChannel binds in this order.
        return "INSERT OR REPLACE INTO `channel` (`num`,`name`,`favorite`,`streamType`,`streamId`,`streamIcon`,`added`,`categoryId`,`customSid`,`tvArchive`,`directSource`,`tvArchiveDuration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelModel value) {
        bindChannel(stmt, value);
      }
    };
    this.__insertionAdapterOfMoviesCategoriesModel = new EntityInsertionAdapter<MoviesCategoriesModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `moviesCategory` (`categoryId`,`categoryName`,`parentId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MoviesCategoriesModel value) {
        // Movie and series categories share the three-column binding of live categories, without
        // the lock flag.
        bindCategory(stmt, value.categoryId, value.categoryName, value.parentId);
      }
    };
    this.__insertionAdapterOfMoviesModel = new EntityInsertionAdapter<MoviesModel>(__db) {
      @Override
      public String createQuery() {
        // Fifteen placeholders, filled in column order below. favorite and playerTime are bound
        // with bindLong and no null check.
        return "INSERT OR REPLACE INTO `movies` (`num`,`name`,`streamType`,`streamId`,`streamIcon`,`rating`,`rating5based`,`added`,`categoryId`,`vodUrl`,`containerExtension`,`customSid`,`directSource`,`favorite`,`playerTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MoviesModel value) {
        bindInteger(stmt, 1, value.num);
        bindString(stmt, 2, value.name);
        bindString(stmt, 3, value.streamType);
        bindInteger(stmt, 4, value.streamId);
        bindString(stmt, 5, value.streamIcon);
        bindString(stmt, 6, value.rating);
        bindDouble(stmt, 7, value.rating5based);
        bindString(stmt, 8, value.added);
        bindString(stmt, 9, value.categoryId);
        bindString(stmt, 10, value.vodUrl);
        bindString(stmt, 11, value.containerExtension);
        bindString(stmt, 12, value.customSid);
        bindString(stmt, 13, value.directSource);
        stmt.bindLong(14, value.favorite);
        stmt.bindLong(15, value.playerTime);
      }
    };
    this.__insertionAdapterOfSeriesCategoriesModel = new EntityInsertionAdapter<SeriesCategoriesModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `seriesCategory` (`categoryId`,`categoryName`,`parentId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SeriesCategoriesModel value) {
        bindCategory(stmt, value.categoryId, value.categoryName, value.parentId);
      }
    };
    this.__insertionAdapterOfSeriesModel = new EntityInsertionAdapter<SeriesModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `series` (`num`,`name`,`seriesId`,`cover`,`plot`,`cast`,`director`,`genre`,`releaseDate`,`lastModified`,`rating`,`rating5based`,`youtubeTrailer`,`episodeRunTime`,`categoryId`,`favorite`,`selectedEpisod`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SeriesModel value) {
        bindSeries(stmt, value);
      }
    };
    this.__insertionAdapterOfLastUpdateModel = new EntityInsertionAdapter<lastUpdateModel>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound 0 into NULL, so a model with num 0 is inserted without a num value
        // of its own.
        return "INSERT OR REPLACE INTO `lastUpdate` (`num`,`id`,`name`,`img`,`type`,`date`,`container`,`category`,`url`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, lastUpdateModel value) {
        // num is bound as a number with no null check, and a value of 0 takes the nullif path
        // above.
        stmt.bindLong(1, value.num);
        bindString(stmt, 2, value.id);
        bindString(stmt, 3, value.name);
        bindString(stmt, 4, value.img);
        bindString(stmt, 5, value.type);
        bindString(stmt, 6, value.date);
        bindString(stmt, 7, value.container);
        bindString(stmt, 8, value.category);
        bindString(stmt, 9, value.url);
      }
    };
    this.__insertionAdapterOfLocalChannelModel = new EntityInsertionAdapter<LocalChannelModel>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 gets the same nullif handling.
        return "INSERT OR REPLACE INTO `localChannels` (`id`,`channelName`,`channelUrl`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalChannelModel value) {
        stmt.bindLong(1, value.id);
        bindString(stmt, 2, value.channelName);
        bindString(stmt, 3, value.channelUrl);
      }
    };
    this.__updateAdapterOfLiveCategoryModel = new EntityDeletionOrUpdateAdapter<LiveCategoryModel>(__db) {
      @Override
      public String createQuery() {
        // Worked count: bindLiveCategory fills placeholders 1 to 4 (the three CATEGORY_COLUMNS
        // plus isLocked) and the key goes to 5. UPDATE OR ABORT stops the statement on a
        // constraint error.
        return "UPDATE OR ABORT `category` SET " + CATEGORY_COLUMNS + ",`isLocked` = ? WHERE `categoryId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveCategoryModel value) {
        bindLiveCategory(stmt, value);
        bindString(stmt, 5, value.categoryId);
      }
    };
    this.__updateAdapterOfChannelModel = new EntityDeletionOrUpdateAdapter<ChannelModel>(__db) {
      @Override
      public String createQuery() {
        // Twelve SET placeholders, then num as the thirteenth for the WHERE clause.
        return "UPDATE OR ABORT `channel` SET " + CHANNEL_COLUMNS + " WHERE `num` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelModel value) {
        bindChannel(stmt, value);
        // num is bound twice: once as column 1 and once as the match key at 13.
        bindInteger(stmt, 13, value.num);
      }
    };
    this.__updateAdapterOfSeriesModel = new EntityDeletionOrUpdateAdapter<SeriesModel>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `series` SET " + SERIES_COLUMNS + " WHERE `num` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SeriesModel value) {
        bindSeries(stmt, value);
        // bindSeries fills 1 to 17, and 18 is the num to match.
        stmt.bindLong(18, value.num);
      }
    };
    // The positions of the question marks here fix the bind indexes used by updateMovie,
    // updateLiveCategory, updateChannel and updateSeries below.
    this.__preparedStmtOfUpdateMovie = statement(__db, "UPDATE movies SET playerTime = ?, favorite = ? WHERE streamId = ?");
    this.__preparedStmtOfUpdateLiveCategory = statement(__db, "UPDATE category SET isLocked = ? WHERE categoryId = ?");
    this.__preparedStmtOfUpdateChannel = statement(__db, "UPDATE channel SET favorite = ? WHERE streamId = ?");
    this.__preparedStmtOfUpdateSeries = statement(__db, "UPDATE series SET favorite = ?, selectedEpisod = ? WHERE seriesId = ?");
    this.__preparedStmtOfDeleteLiveCategories = statement(__db, "DELETE FROM category");
    this.__preparedStmtOfDeleteChannels = statement(__db, "DELETE FROM channel");
    this.__preparedStmtOfDeleteMoviesCategories = statement(__db, "DELETE FROM moviesCategory");
    this.__preparedStmtOfDeleteMovies = statement(__db, "DELETE FROM movies");
    this.__preparedStmtOfDeleteSeriesCategories = statement(__db, "DELETE FROM seriesCategory");
    this.__preparedStmtOfDeleteSeries = statement(__db, "DELETE FROM series");
    this.__preparedStmtOfDeleteLastUpdates = statement(__db, "DELETE FROM lastUpdate");
    this.__preparedStmtOfDeleteEpisodes = statement(__db, "DELETE FROM episode");
  }

  // ---- live categories

  @Override
  public LiveData<List<LiveCategoryModel>> getLiveCategories() {
    // Watches the category table: Room runs the query again whenever a write touches it and
    // delivers the new list to observers.
    return liveList("category", query("SELECT * FROM category"), ZalDao_Impl::readLiveCategory);
  }

  @Override
  public List<LiveCategoryModel> getLiveCategoryList() {
    // Runs once on the calling thread and returns a fresh list, which is empty when the table is
    // empty.
    return list(query("SELECT * FROM category"), ZalDao_Impl::readLiveCategory);
  }

  @Override
  public LiveCategoryModel getLiveCategory(final String categoryId) {
    // Reads every match and keeps the first, or returns null when there is none. A null categoryId
    // is bound as NULL, and "= NULL" matches no row in SQL, so that case also gives null.
    return first(query("SELECT * FROM category WHERE categoryId = ?", categoryId), ZalDao_Impl::readLiveCategory);
  }

  @Override
  public void insertLiveCategories(final LiveCategoryModel... categories) {
    // All models go in one transaction, so if one insert throws, none of the rows are kept.
    inTransaction(() -> __insertionAdapterOfLiveCategoryModel.insert(categories));
  }

  @Override
  public void updateLiveCategories(final LiveCategoryModel... categories) {
    // handleMultiple runs the UPDATE once per model; a model whose key is absent changes no row.
    inTransaction(() -> __updateAdapterOfLiveCategoryModel.handleMultiple(categories));
  }

  @Override
  public void updateLiveCategory(final String categoryId, final int isLocked) {
    // The indexes follow the SQL text: isLocked is the first placeholder and the id is the second.
    execute(__preparedStmtOfUpdateLiveCategory, _stmt -> {
      _stmt.bindLong(1, isLocked);
      bindString(_stmt, 2, categoryId);
    });
  }

  @Override
  public void deleteLiveCategories() {
    // There are no values to bind, so the overload with an empty binder is used.
    execute(__preparedStmtOfDeleteLiveCategories);
  }

  // ---- live channels

  @Override
  public List<ChannelModel> getChannelList() {
    return list(query("SELECT * FROM channel"), ZalDao_Impl::readChannel);
  }

  @Override
  public LiveData<List<ChannelModel>> getChannelsByCategory(final String categoryId) {
    // The LiveData watches the whole channel table, so a write to any category re-runs this
    // category's query too.
    return liveList("channel", query("SELECT * FROM channel WHERE categoryId = ?", categoryId), ZalDao_Impl::readChannel);
  }

  @Override
  public LiveData<List<ChannelModel>> getFavoriteChannels() {
    return liveList("channel", query("SELECT * FROM channel WHERE favorite = 1"), ZalDao_Impl::readChannel);
  }

  @Override
  public List<ChannelModel> getFavoriteChannelsList() {
    return list(query("SELECT * FROM channel WHERE favorite = 1"), ZalDao_Impl::readChannel);
  }

  @Override
  public ChannelModel getChannel(final int num) {
    // The int key is bound as a long directly, because the query helper only takes text arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM channel WHERE num = ?", 1);
    _statement.bindLong(1, num);
    return first(_statement, ZalDao_Impl::readChannel);
  }

  @Override
  public void insertChannels(final ChannelModel... channels) {
    inTransaction(() -> __insertionAdapterOfChannelModel.insert(channels));
  }

  @Override
  public void updateChannels(final ChannelModel... channels) {
    inTransaction(() -> __updateAdapterOfChannelModel.handleMultiple(channels));
  }

  @Override
  public void updateChannel(final Integer streamId, final int favorite) {
    // favorite goes first and streamId second; a null streamId is bound as NULL and so matches no
    // row.
    execute(__preparedStmtOfUpdateChannel, _stmt -> {
      _stmt.bindLong(1, favorite);
      bindInteger(_stmt, 2, streamId);
    });
  }

  @Override
  public void deleteChannels() {
    execute(__preparedStmtOfDeleteChannels);
  }

  // ---- movie categories

  @Override
  public LiveData<List<MoviesCategoriesModel>> getMoviesCategories() {
    // Movie and series categories follow the live-category pattern: LiveData over the whole table,
    // and a lookup by id that returns null when the id is absent.
    return liveList("moviesCategory", query("SELECT * FROM moviesCategory"), ZalDao_Impl::readMoviesCategory);
  }

  @Override
  public MoviesCategoriesModel getMoviesCategory(final String categoryId) {
    return first(query("SELECT * FROM moviesCategory WHERE categoryId = ?", categoryId), ZalDao_Impl::readMoviesCategory);
  }

  @Override
  public void insertMoviesCategories(final MoviesCategoriesModel... categories) {
    inTransaction(() -> __insertionAdapterOfMoviesCategoriesModel.insert(categories));
  }

  @Override
  public void deleteMoviesCategories() {
    execute(__preparedStmtOfDeleteMoviesCategories);
  }

  // ---- movies

  @Override
  public List<MoviesModel> getMovieList() {
    return list(query("SELECT * FROM movies"), ZalDao_Impl::readMovie);
  }

  @Override
  public LiveData<List<MoviesModel>> getMoviesByCategory(final String categoryId) {
    return liveList("movies", query("SELECT * FROM movies WHERE categoryId = ?", categoryId), ZalDao_Impl::readMovie);
  }

  @Override
  public LiveData<List<MoviesModel>> getFavoriteMovies() {
    // Favourite lists keep only rows where favorite is 1; any other value, such as 0 or 2, is left
    // out.
    return liveList("movies", query("SELECT * FROM movies WHERE favorite = 1"), ZalDao_Impl::readMovie);
  }

  @Override
  public List<MoviesModel> getFavoriteMoviesList() {
    return list(query("SELECT * FROM movies WHERE favorite = 1"), ZalDao_Impl::readMovie);
  }

  @Override
  public MoviesModel getMovie(final int num) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM movies WHERE num = ?", 1);
    _statement.bindLong(1, num);
    return first(_statement, ZalDao_Impl::readMovie);
  }

  @Override
  public void insertMovies(final MoviesModel... movies) {
    // A model whose key already exists replaces that row, including its saved playerTime and
    // favorite, with the values the model carries.
    inTransaction(() -> __insertionAdapterOfMoviesModel.insert(movies));
  }

  @Override
  public void updateMovie(final Integer streamId, final long playerTime, final int favorite) {
    // The binding order follows the SQL: playerTime, then favorite, then streamId.
    execute(__preparedStmtOfUpdateMovie, _stmt -> {
      _stmt.bindLong(1, playerTime);
      _stmt.bindLong(2, favorite);
      bindInteger(_stmt, 3, streamId);
    });
  }

  @Override
  public void deleteMovies() {
    // Deletes all rows in its own transaction, and LiveData watching movies then re-queries and
    // delivers an empty list.
    execute(__preparedStmtOfDeleteMovies);
  }

  // ---- series categories

  @Override
  public LiveData<List<SeriesCategoriesModel>> getSeriesCategories() {
    return liveList("seriesCategory", query("SELECT * FROM seriesCategory"), ZalDao_Impl::readSeriesCategory);
  }

  @Override
  public SeriesCategoriesModel getSeriesCategory(final String categoryId) {
    return first(query("SELECT * FROM seriesCategory WHERE categoryId = ?", categoryId), ZalDao_Impl::readSeriesCategory);
  }

  @Override
  public void insertSeriesCategories(final SeriesCategoriesModel... categories) {
    inTransaction(() -> __insertionAdapterOfSeriesCategoriesModel.insert(categories));
  }

  @Override
  public void deleteSeriesCategories() {
    execute(__preparedStmtOfDeleteSeriesCategories);
  }

  // ---- series

  @Override
  public List<SeriesModel> getSeriesList() {
    return list(query("SELECT * FROM series"), ZalDao_Impl::readSeries);
  }

  @Override
  public LiveData<List<SeriesModel>> getSeriesByCategory(final String categoryId) {
    return liveList("series", query("SELECT * FROM series WHERE categoryId = ?", categoryId), ZalDao_Impl::readSeries);
  }

  @Override
  public LiveData<List<SeriesModel>> getFavoriteSeries() {
    return liveList("series", query("SELECT * FROM series WHERE favorite = 1"), ZalDao_Impl::readSeries);
  }

  @Override
  public void insertSeries(final SeriesModel... series) {
    inTransaction(() -> __insertionAdapterOfSeriesModel.insert(series));
  }

  @Override
  public void updateSeries(final SeriesModel... series) {
    inTransaction(() -> __updateAdapterOfSeriesModel.handleMultiple(series));
  }

  @Override
  public void updateSeries(final Integer seriesId, final int favorite, final int selectedEpisod) {
    // favorite, then selectedEpisod, then seriesId, as in the prepared SQL.
    execute(__preparedStmtOfUpdateSeries, _stmt -> {
      _stmt.bindLong(1, favorite);
      _stmt.bindLong(2, selectedEpisod);
      bindInteger(_stmt, 3, seriesId);
    });
  }

  @Override
  public void deleteSeries() {
    execute(__preparedStmtOfDeleteSeries);
  }

  // ---- last updates, local channels, episodes

  @Override
  public void insertLastUpdates(final lastUpdateModel... lastUpdates) {
    inTransaction(() -> __insertionAdapterOfLastUpdateModel.insert(lastUpdates));
  }

  @Override
  public void deleteLastUpdates() {
    execute(__preparedStmtOfDeleteLastUpdates);
  }

  @Override
  public LiveData<List<LocalChannelModel>> getLocalChannels() {
    // Local channels are read inline; id is read with getInt without the null check that the text
    // columns get.
    return liveList("localChannels", query("SELECT * FROM localChannels"), _cursor -> {
      final LocalChannelModel _item = new LocalChannelModel();
      _item.id = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
      _item.channelName = readString(_cursor, "channelName");
      _item.channelUrl = readString(_cursor, "channelUrl");
      return _item;
    });
  }

  @Override
  public void insertLocalChannel(final LocalChannelModel channel) {
    // A single model is still written inside a transaction, like the batch inserts.
    inTransaction(() -> __insertionAdapterOfLocalChannelModel.insert(channel));
  }

  @Override
  public void deleteEpisodes() {
    execute(__preparedStmtOfDeleteEpisodes);
  }

  @Override
  public void clearRemainingData() {
    // The interface's default body runs inside this transaction. Its two deletes each open a
    // nested transaction through execute, so the outer one commits both or rolls both back.
    inTransaction(ZalDao.super::clearRemainingData);
  }

  // ---- running statements and queries

  private interface RowReader<T> {
    /**
     * Maps the cursor's current row to one model. It must not move the cursor, because read
     * advances it.
     */
    T read(Cursor cursor);
  }

  private static SharedSQLiteStatement statement(RoomDatabase __db, final String sql) {
    // Wraps fixed SQL so that it can be acquired and released repeatedly.
    return new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return sql;
      }
    };
  }

  private void inTransaction(Runnable body) {
    // Refuses to run from inside a suspending transaction before it opens a blocking one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      body.run();
      // Reached only when the body returns normally. If the body throws, endTransaction closes
      // without success and the writes are rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private void execute(SharedSQLiteStatement statement) {
    // Delegates with a binder that binds nothing, for statements with no placeholders.
    execute(statement, _stmt -> {
    });
  }

  private void execute(SharedSQLiteStatement statement, Consumer<SupportSQLiteStatement> binder) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    // Values are bound before the transaction opens, and the statement is released in finally even
    // when the update throws.
    binder.accept(_stmt);
    __db.beginTransaction();
    try {
      // executeUpdateDelete runs the UPDATE or DELETE and returns the changed row count, which
      // this code does not use.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing returns the statement, so the next call to the same DAO method can reuse it.
      statement.release(_stmt);
    }
  }

  /**
   * The placeholder count equals the argument count. Each argument goes to index i + 1 because
   * SQLite placeholders start at 1, and a null argument is bound as NULL.
   */
  private static RoomSQLiteQuery query(String sql, String... args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    for (int _i = 0; _i < args.length; _i++) {
      if (args[_i] == null) {
        _statement.bindNull(_i + 1);
      } else {
        _statement.bindString(_i + 1, args[_i]);
      }
    }
    return _statement;
  }

  private <T> ArrayList<T> read(RoomSQLiteQuery _statement, RowReader<T> reader) {
    // false and null run the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized to the row count before the loop fills it.
      final ArrayList<T> _result = new ArrayList<T>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(reader.read(_cursor));
      }
      return _result;
    } finally {
      // The cursor is closed even when a reader throws. The statement is left to the caller, so
      // liveList can run it again.
      _cursor.close();
    }
  }

  private <T> List<T> list(RoomSQLiteQuery _statement, RowReader<T> reader) {
    __db.assertNotSuspendingTransaction();
    try {
      return read(_statement, reader);
    } finally {
      // One-shot reads release the query right after reading, so each call acquires a new one.
      _statement.release();
    }
  }

  private <T> T first(RoomSQLiteQuery _statement, RowReader<T> reader) {
    final List<T> _rows = list(_statement, reader);
    // Example: a lookup that matches two rows returns the first in cursor order, and one that
    // matches no rows returns null.
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  private <T> LiveData<List<T>> liveList(String table, final RoomSQLiteQuery _statement, final RowReader<T> reader) {
    // Room runs call off the main thread while the LiveData is observed, and again after each
    // write to the named table; false means the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{table}, false, new Callable<List<T>>() {
      @Override
      public List<T> call() {
        return read(_statement, reader);
      }

      @Override
      protected void finalize() {
        // The same query is reused for every re-run, so it is released only when the Callable is
        // finalized.
        _statement.release();
      }
    });
  }

  // ---- binding and reading rows

  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    // A null boxed value is bound as SQL NULL instead of failing on unboxing; bindInteger and
    // bindDouble below do the same.
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  private static void bindInteger(SupportSQLiteStatement stmt, int index, Integer value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindLong(index, value);
    }
  }

  private static void bindDouble(SupportSQLiteStatement stmt, int index, Double value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindDouble(index, value);
    }
  }

  /**
   * Fills placeholders 1 to 3 in the order id, name, parent, which the statements for all three
   * category tables share.
   */
  private static void bindCategory(SupportSQLiteStatement stmt, String categoryId, String categoryName, Integer parentId) {
    bindString(stmt, 1, categoryId);
    bindString(stmt, 2, categoryName);
    bindInteger(stmt, 3, parentId);
  }

  private static void bindLiveCategory(SupportSQLiteStatement stmt, LiveCategoryModel value) {
    bindCategory(stmt, value.categoryId, value.categoryName, value.parentId);
    // Live categories add the lock flag as placeholder 4, and the update then binds its key at 5.
    stmt.bindLong(4, value.isLocked);
  }

  /**
   * Indexes 1 to 12 match both the channel INSERT column list and CHANNEL_COLUMNS; favorite is
   * bound with no null check.
   */
  private static void bindChannel(SupportSQLiteStatement stmt, ChannelModel value) {
    bindInteger(stmt, 1, value.num);
    bindString(stmt, 2, value.name);
    stmt.bindLong(3, value.favorite);
    bindString(stmt, 4, value.streamType);
    bindInteger(stmt, 5, value.streamId);
    bindString(stmt, 6, value.streamIcon);
    bindString(stmt, 7, value.added);
    bindString(stmt, 8, value.categoryId);
    bindString(stmt, 9, value.customSid);
    bindInteger(stmt, 10, value.tvArchive);
    bindString(stmt, 11, value.directSource);
    bindInteger(stmt, 12, value.tvArchiveDuration);
  }

  /**
   * Indexes 1 to 17 match both the series INSERT list and SERIES_COLUMNS; num, favorite and
   * selectedEpisod are bound with no null check.
   */
  private static void bindSeries(SupportSQLiteStatement stmt, SeriesModel value) {
    stmt.bindLong(1, value.num);
    bindString(stmt, 2, value.name);
    bindInteger(stmt, 3, value.seriesId);
    bindString(stmt, 4, value.cover);
    bindString(stmt, 5, value.plot);
    bindString(stmt, 6, value.cast);
    bindString(stmt, 7, value.director);
    bindString(stmt, 8, value.genre);
    bindString(stmt, 9, value.releaseDate);
    bindString(stmt, 10, value.lastModified);
    bindString(stmt, 11, value.rating);
    bindDouble(stmt, 12, value.rating5based);
    bindString(stmt, 13, value.youtubeTrailer);
    bindString(stmt, 14, value.episodeRunTime);
    bindString(stmt, 15, value.categoryId);
    stmt.bindLong(16, value.favorite);
    stmt.bindLong(17, value.selectedEpisod);
  }

  private static String readString(Cursor c, String column) {
    // Columns are found by name, so the column order of SELECT * does not matter, and a missing
    // column throws.
    final int _index = CursorUtil.getColumnIndexOrThrow(c, column);
    return c.isNull(_index) ? null : c.getString(_index);
  }

  private static Integer readInteger(Cursor c, String column) {
    final int _index = CursorUtil.getColumnIndexOrThrow(c, column);
    return c.isNull(_index) ? null : c.getInt(_index);
  }

  private static Double readDouble(Cursor c, String column) {
    final int _index = CursorUtil.getColumnIndexOrThrow(c, column);
    return c.isNull(_index) ? null : c.getDouble(_index);
  }

  /**
   * Used for fields read with no null check; callers cast the result to int where the field is an
   * int.
   */
  private static long readLong(Cursor c, String column) {
    return c.getLong(CursorUtil.getColumnIndexOrThrow(c, column));
  }

  private static LiveCategoryModel readLiveCategory(Cursor c) {
    final LiveCategoryModel _item = new LiveCategoryModel(readString(c, "categoryId"), readString(c, "categoryName"), readInteger(c, "parentId"));
    // isLocked is not a constructor argument, so it is set after construction.
    _item.isLocked = (int) readLong(c, "isLocked");
    return _item;
  }

  private static MoviesCategoriesModel readMoviesCategory(Cursor c) {
    return new MoviesCategoriesModel(readString(c, "categoryId"), readString(c, "categoryName"), readInteger(c, "parentId"));
  }

  private static SeriesCategoriesModel readSeriesCategory(Cursor c) {
    return new SeriesCategoriesModel(readString(c, "categoryId"), readString(c, "categoryName"), readInteger(c, "parentId"));
  }

  private static ChannelModel readChannel(Cursor c) {
    final ChannelModel _item = new ChannelModel();
    // Columns bound with bindInteger are read back with their nulls kept, while favorite, bound as
    // a plain long, is read with readLong.
    _item.num = readInteger(c, "num");
    _item.name = readString(c, "name");
    _item.favorite = (int) readLong(c, "favorite");
    _item.streamType = readString(c, "streamType");
    _item.streamId = readInteger(c, "streamId");
    _item.streamIcon = readString(c, "streamIcon");
    _item.added = readString(c, "added");
    _item.categoryId = readString(c, "categoryId");
    _item.customSid = readString(c, "customSid");
    _item.tvArchive = readInteger(c, "tvArchive");
    _item.directSource = readString(c, "directSource");
    _item.tvArchiveDuration = readInteger(c, "tvArchiveDuration");
    return _item;
  }

  private static MoviesModel readMovie(Cursor c) {
    final MoviesModel _item = new MoviesModel();
    _item.num = readInteger(c, "num");
    _item.name = readString(c, "name");
    _item.streamType = readString(c, "streamType");
    _item.streamId = readInteger(c, "streamId");
    _item.streamIcon = readString(c, "streamIcon");
    _item.rating = readString(c, "rating");
    // rating5based goes through bindDouble and readDouble, so null stays null both ways.
    _item.rating5based = readDouble(c, "rating5based");
    _item.added = readString(c, "added");
    _item.categoryId = readString(c, "categoryId");
    _item.vodUrl = readString(c, "vodUrl");
    _item.containerExtension = readString(c, "containerExtension");
    _item.customSid = readString(c, "customSid");
    _item.directSource = readString(c, "directSource");
    _item.favorite = (int) readLong(c, "favorite");
    _item.playerTime = readLong(c, "playerTime");
    return _item;
  }

  private static SeriesModel readSeries(Cursor c) {
    final SeriesModel _item = new SeriesModel();
    // num is read with readLong here, matching the plain bindLong in bindSeries; channels and
    // movies keep num nullable instead.
    _item.num = (int) readLong(c, "num");
    _item.name = readString(c, "name");
    _item.seriesId = readInteger(c, "seriesId");
    _item.cover = readString(c, "cover");
    _item.plot = readString(c, "plot");
    _item.cast = readString(c, "cast");
    _item.director = readString(c, "director");
    _item.genre = readString(c, "genre");
    _item.releaseDate = readString(c, "releaseDate");
    _item.lastModified = readString(c, "lastModified");
    _item.rating = readString(c, "rating");
    _item.rating5based = readDouble(c, "rating5based");
    _item.youtubeTrailer = readString(c, "youtubeTrailer");
    _item.episodeRunTime = readString(c, "episodeRunTime");
    _item.categoryId = readString(c, "categoryId");
    _item.favorite = (int) readLong(c, "favorite");
    _item.selectedEpisod = (int) readLong(c, "selectedEpisod");
    return _item;
  }
}
