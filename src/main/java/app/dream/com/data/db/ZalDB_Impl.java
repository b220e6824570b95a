/*
 * Implements the app's Room database over nine SQLite tables. createOpenHelper wraps a
 * RoomOpenHelper delegate inside a SupportSQLiteOpenHelper. That helper calls createAllTables and
 * onCreate for a new file, calls dropAllTables, onPreMigrate and onValidateSchema when the stored
 * version differs, and calls onOpen once a connection is ready. The same nine table names appear
 * in createAllTables, dropAllTables, clearAllTables, the invalidation tracker list and
 * onValidateSchema. A table added in one place but not the others breaks resets, clearing,
 * observers or validation. dao() hands out one lazily built DAO that is shared by every caller.
 */
package app.dream.com.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.ZalDao;
import dao.ZalDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Supplies the schema, open helper, tracker and DAO for the ZalDB base; the connection field
 * mDatabase and the callback list mCallbacks it reads and writes belong to the superclass.
 */
public final class ZalDB_Impl extends ZalDB {
  /**
   * volatile is required for the unlocked read in dao() to see a fully constructed DAO.
   */
  private volatile ZalDao dao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // An empty shadow-table map means no table here is tied to a separate content table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // With no views declared, no view needs its underlying tables watched on its behalf.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers are told about writes only to tables named in this list, so a table left out here
    // would change without any invalidation reaching observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "category","channel","moviesCategory","movies","seriesCategory","series","episode","lastUpdate","localChannels");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The version number 4 is compared with the stored database version; a mismatch goes through
    // the configured migrations, or through dropAllTables and createAllTables when none apply.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // categoryId is a TEXT primary key declared NOT NULL, so every row needs an explicit id;
        // isLocked is NOT NULL and has no default, so each insert must supply it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`categoryId` TEXT NOT NULL, `categoryName` TEXT, `parentId` INTEGER, `isLocked` INTEGER NOT NULL, PRIMARY KEY(`categoryId`))");
        // num is an INTEGER PRIMARY KEY without NOT NULL, which SQLite treats as the rowid:
        // inserting a null num assigns the next rowid, for example 8 when the largest existing num
        // is 7.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `channel` (`num` INTEGER, `name` TEXT, `favorite` INTEGER NOT NULL, `streamType` TEXT, `streamId` INTEGER, `streamIcon` TEXT, `added` TEXT, `categoryId` TEXT, `customSid` TEXT, `tvArchive` INTEGER, `directSource` TEXT, `tvArchiveDuration` INTEGER, PRIMARY KEY(`num`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `moviesCategory` (`categoryId` TEXT NOT NULL, `categoryName` TEXT, `parentId` INTEGER, PRIMARY KEY(`categoryId`))");
        // As in channel, num aliases the rowid, so a null num gets a fresh value; favorite and
        // playerTime are NOT NULL with no default and must be written on every insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `movies` (`num` INTEGER, `name` TEXT, `streamType` TEXT, `streamId` INTEGER, `streamIcon` TEXT, `rating` TEXT, `rating5based` REAL, `added` TEXT, `categoryId` TEXT, `vodUrl` TEXT, `containerExtension` TEXT, `customSid` TEXT, `directSource` TEXT, `favorite` INTEGER NOT NULL, `playerTime` INTEGER NOT NULL, PRIMARY KEY(`num`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `seriesCategory` (`categoryId` TEXT NOT NULL, `categoryName` TEXT, `parentId` INTEGER, PRIMARY KEY(`categoryId`))");
        // Unlike channel and movies, num is declared NOT NULL, so SQLite will not fill it in from
        // a null and the caller must provide it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `series` (`num` INTEGER NOT NULL, `name` TEXT, `seriesId` INTEGER, `cover` TEXT, `plot` TEXT, `cast` TEXT, `director` TEXT, `genre` TEXT, `releaseDate` TEXT, `lastModified` TEXT, `rating` TEXT, `rating5based` REAL, `youtubeTrailer` TEXT, `episodeRunTime` TEXT, `categoryId` TEXT, `favorite` INTEGER NOT NULL, `selectedEpisod` INTEGER NOT NULL, PRIMARY KEY(`num`))");
        // id is NOT NULL with no AUTOINCREMENT, so episode rows keep whatever id the inserter
        // gives them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `episode` (`id` INTEGER NOT NULL, `seriesId` INTEGER, `name` TEXT, `cover` TEXT, `title` TEXT, `containerExtension` TEXT, `link` TEXT, `episodeNum` INTEGER, `season` INTEGER, `playerTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // AUTOINCREMENT keeps the highest num ever used in sqlite_sequence, so numbers are not
        // reused after deletes: after rows 1 to 5 are removed, the next insert still gets 6.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lastUpdate` (`num` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `name` TEXT, `img` TEXT, `type` TEXT, `date` TEXT, `container` TEXT, `category` TEXT, `url` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `localChannels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channelName` TEXT, `channelUrl` TEXT)");
        // Room keeps a single bookkeeping row in room_master_table, under id 42, that records the
        // schema identity.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the id 42 row instead of adding a second one. The literal
        // must equal the first hash passed to RoomOpenHelper below, because the helper compares
        // the stored value with that argument on open and rejects a database whose value differs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f5ac935049598b9bd5fb2a4e71ef64c3')");
      }

      // Drops every table in the schema, then runs each registered callback's onDestructiveMigration
      // on the same database. A table added to createAllTables but not dropped here would survive a
      // destructive reset with stale data.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Every expected table is declared with empty foreign-key sets, so no table depends on
        // another and the drop order does not matter.
        _db.execSQL("DROP TABLE IF EXISTS `category`");
        _db.execSQL("DROP TABLE IF EXISTS `channel`");
        _db.execSQL("DROP TABLE IF EXISTS `moviesCategory`");
        _db.execSQL("DROP TABLE IF EXISTS `movies`");
        _db.execSQL("DROP TABLE IF EXISTS `seriesCategory`");
        _db.execSQL("DROP TABLE IF EXISTS `series`");
        _db.execSQL("DROP TABLE IF EXISTS `episode`");
        _db.execSQL("DROP TABLE IF EXISTS `lastUpdate`");
        _db.execSQL("DROP TABLE IF EXISTS `localChannels`");
        // mCallbacks is null when no callbacks were registered, so the null check skips the loop
        // instead of failing.
        if (ZalDB_Impl.this.mCallbacks != null) {
          // The size is read once before the loop, so the loop expects the callback list not to
          // change while it runs.
          for (int _i = 0, _size = ZalDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ZalDB_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs each registered callback's onCreate on the new database; the tables have already been
      // created when this runs.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (ZalDB_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ZalDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ZalDB_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // The database is stored and tracked before the callbacks run, so callbacks see an instance
      // that already holds this connection.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        ZalDB_Impl.this.mDatabase = _db;
        ZalDB_Impl.this.internalInitInvalidationTracker(_db);
        if (ZalDB_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ZalDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ZalDB_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Nothing is rebuilt after migration steps; the migrated schema is still checked by
      // onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before migration statements, so Room's FTS content-sync triggers are removed first
        // and cannot act on tables the migration alters.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks each table in a fixed order and returns at the first mismatch. The message names
      // the table and its entity class, then prints the expected and actual table info. Tables
      // after a failing one are not checked.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(4);
        // Column arguments are name, affinity, not-null, primary-key position (1 for the single
        // key column, 0 otherwise), default value and origin. They must mirror the CREATE
        // statement in createAllTables, or validation fails on every open.
        _columnsCategory.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 1, null, 1));
        _columnsCategory.put("categoryName", new TableInfo.Column("categoryName", "TEXT", false, 0, null, 1));
        _columnsCategory.put("parentId", new TableInfo.Column("parentId", "INTEGER", false, 0, null, 1));
        _columnsCategory.put("isLocked", new TableInfo.Column("isLocked", "INTEGER", true, 0, null, 1));
        // Empty foreign-key and index sets mean the expected table has neither.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategory = new TableInfo("category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        // Reads the live table's definition from the open database so that it can be compared with
        // the expected one.
        final TableInfo _existingCategory = TableInfo.read(_db, "category");
        // The comparison covers each column's affinity, NOT NULL flag and key position. For
        // example, an isLocked column left nullable by a migration reports false where true is
        // expected, so the table fails.
        if (!_infoCategory.equals(_existingCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "category(app.dream.com.data.model.liveCategories.LiveCategoryModel).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsChannel = new HashMap<String, TableInfo.Column>(12);
        // num gets not-null false even though it is the key, because it was declared INTEGER
        // PRIMARY KEY without NOT NULL and SQLite reports it that way.
        _columnsChannel.put("num", new TableInfo.Column("num", "INTEGER", false, 1, null, 1));
        _columnsChannel.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsChannel.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, 1));
        _columnsChannel.put("streamType", new TableInfo.Column("streamType", "TEXT", false, 0, null, 1));
        _columnsChannel.put("streamId", new TableInfo.Column("streamId", "INTEGER", false, 0, null, 1));
        _columnsChannel.put("streamIcon", new TableInfo.Column("streamIcon", "TEXT", false, 0, null, 1));
        _columnsChannel.put("added", new TableInfo.Column("added", "TEXT", false, 0, null, 1));
        _columnsChannel.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, 1));
        _columnsChannel.put("customSid", new TableInfo.Column("customSid", "TEXT", false, 0, null, 1));
        _columnsChannel.put("tvArchive", new TableInfo.Column("tvArchive", "INTEGER", false, 0, null, 1));
        _columnsChannel.put("directSource", new TableInfo.Column("directSource", "TEXT", false, 0, null, 1));
        _columnsChannel.put("tvArchiveDuration", new TableInfo.Column("tvArchiveDuration", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannel = new TableInfo("channel", _columnsChannel, _foreignKeysChannel, _indicesChannel);
        final TableInfo _existingChannel = TableInfo.read(_db, "channel");
        if (!_infoChannel.equals(_existingChannel)) {
          return new RoomOpenHelper.ValidationResult(false, "channel(app.dream.com.data.model.liveChannels.ChannelModel).\n"
                  + " Expected:\n" + _infoChannel + "\n"
                  + " Found:\n" + _existingChannel);
        }
        final HashMap<String, TableInfo.Column> _columnsMoviesCategory = new HashMap<String, TableInfo.Column>(3);
        _columnsMoviesCategory.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 1, null, 1));
        _columnsMoviesCategory.put("categoryName", new TableInfo.Column("categoryName", "TEXT", false, 0, null, 1));
        _columnsMoviesCategory.put("parentId", new TableInfo.Column("parentId", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMoviesCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMoviesCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMoviesCategory = new TableInfo("moviesCategory", _columnsMoviesCategory, _foreignKeysMoviesCategory, _indicesMoviesCategory);
        final TableInfo _existingMoviesCategory = TableInfo.read(_db, "moviesCategory");
        if (!_infoMoviesCategory.equals(_existingMoviesCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "moviesCategory(app.dream.com.data.model.moviesCategories.MoviesCategoriesModel).\n"
                  + " Expected:\n" + _infoMoviesCategory + "\n"
                  + " Found:\n" + _existingMoviesCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsMovies = new HashMap<String, TableInfo.Column>(15);
        _columnsMovies.put("num", new TableInfo.Column("num", "INTEGER", false, 1, null, 1));
        _columnsMovies.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsMovies.put("streamType", new TableInfo.Column("streamType", "TEXT", false, 0, null, 1));
        _columnsMovies.put("streamId", new TableInfo.Column("streamId", "INTEGER", false, 0, null, 1));
        _columnsMovies.put("streamIcon", new TableInfo.Column("streamIcon", "TEXT", false, 0, null, 1));
        _columnsMovies.put("rating", new TableInfo.Column("rating", "TEXT", false, 0, null, 1));
        // rating5based must keep REAL affinity; an INTEGER or TEXT column of the same name would
        // fail the check.
        _columnsMovies.put("rating5based", new TableInfo.Column("rating5based", "REAL", false, 0, null, 1));
        _columnsMovies.put("added", new TableInfo.Column("added", "TEXT", false, 0, null, 1));
        _columnsMovies.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, 1));
        _columnsMovies.put("vodUrl", new TableInfo.Column("vodUrl", "TEXT", false, 0, null, 1));
        _columnsMovies.put("containerExtension", new TableInfo.Column("containerExtension", "TEXT", false, 0, null, 1));
        _columnsMovies.put("customSid", new TableInfo.Column("customSid", "TEXT", false, 0, null, 1));
        _columnsMovies.put("directSource", new TableInfo.Column("directSource", "TEXT", false, 0, null, 1));
        _columnsMovies.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, 1));
        _columnsMovies.put("playerTime", new TableInfo.Column("playerTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMovies = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMovies = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMovies = new TableInfo("movies", _columnsMovies, _foreignKeysMovies, _indicesMovies);
        final TableInfo _existingMovies = TableInfo.read(_db, "movies");
        if (!_infoMovies.equals(_existingMovies)) {
          return new RoomOpenHelper.ValidationResult(false, "movies(app.dream.com.data.model.movies.MoviesModel).\n"
                  + " Expected:\n" + _infoMovies + "\n"
                  + " Found:\n" + _existingMovies);
        }
        final HashMap<String, TableInfo.Column> _columnsSeriesCategory = new HashMap<String, TableInfo.Column>(3);
        _columnsSeriesCategory.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 1, null, 1));
        _columnsSeriesCategory.put("categoryName", new TableInfo.Column("categoryName", "TEXT", false, 0, null, 1));
        _columnsSeriesCategory.put("parentId", new TableInfo.Column("parentId", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSeriesCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSeriesCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSeriesCategory = new TableInfo("seriesCategory", _columnsSeriesCategory, _foreignKeysSeriesCategory, _indicesSeriesCategory);
        final TableInfo _existingSeriesCategory = TableInfo.read(_db, "seriesCategory");
        if (!_infoSeriesCategory.equals(_existingSeriesCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "seriesCategory(app.dream.com.data.model.seriesCategory.SeriesCategoriesModel).\n"
                  + " Expected:\n" + _infoSeriesCategory + "\n"
                  + " Found:\n" + _existingSeriesCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsSeries = new HashMap<String, TableInfo.Column>(17);
        // Here num is expected with not-null true because series declares it NOT NULL, unlike the
        // num key of channel and movies.
        _columnsSeries.put("num", new TableInfo.Column("num", "INTEGER", true, 1, null, 1));
        _columnsSeries.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsSeries.put("seriesId", new TableInfo.Column("seriesId", "INTEGER", false, 0, null, 1));
        _columnsSeries.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, 1));
        _columnsSeries.put("plot", new TableInfo.Column("plot", "TEXT", false, 0, null, 1));
        _columnsSeries.put("cast", new TableInfo.Column("cast", "TEXT", false, 0, null, 1));
        _columnsSeries.put("director", new TableInfo.Column("director", "TEXT", false, 0, null, 1));
        _columnsSeries.put("genre", new TableInfo.Column("genre", "TEXT", false, 0, null, 1));
        _columnsSeries.put("releaseDate", new TableInfo.Column("releaseDate", "TEXT", false, 0, null, 1));
        _columnsSeries.put("lastModified", new TableInfo.Column("lastModified", "TEXT", false, 0, null, 1));
        _columnsSeries.put("rating", new TableInfo.Column("rating", "TEXT", false, 0, null, 1));
        _columnsSeries.put("rating5based", new TableInfo.Column("rating5based", "REAL", false, 0, null, 1));
        _columnsSeries.put("youtubeTrailer", new TableInfo.Column("youtubeTrailer", "TEXT", false, 0, null, 1));
        _columnsSeries.put("episodeRunTime", new TableInfo.Column("episodeRunTime", "TEXT", false, 0, null, 1));
        _columnsSeries.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, 1));
        _columnsSeries.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, 1));
        _columnsSeries.put("selectedEpisod", new TableInfo.Column("selectedEpisod", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSeries = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSeries = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSeries = new TableInfo("series", _columnsSeries, _foreignKeysSeries, _indicesSeries);
        final TableInfo _existingSeries = TableInfo.read(_db, "series");
        if (!_infoSeries.equals(_existingSeries)) {
          return new RoomOpenHelper.ValidationResult(false, "series(app.dream.com.data.model.series.SeriesModel).\n"
                  + " Expected:\n" + _infoSeries + "\n"
                  + " Found:\n" + _existingSeries);
        }
        final HashMap<String, TableInfo.Column> _columnsEpisode = new HashMap<String, TableInfo.Column>(10);
        _columnsEpisode.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsEpisode.put("seriesId", new TableInfo.Column("seriesId", "INTEGER", false, 0, null, 1));
        _columnsEpisode.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsEpisode.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, 1));
        _columnsEpisode.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsEpisode.put("containerExtension", new TableInfo.Column("containerExtension", "TEXT", false, 0, null, 1));
        _columnsEpisode.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
        _columnsEpisode.put("episodeNum", new TableInfo.Column("episodeNum", "INTEGER", false, 0, null, 1));
        _columnsEpisode.put("season", new TableInfo.Column("season", "INTEGER", false, 0, null, 1));
        _columnsEpisode.put("playerTime", new TableInfo.Column("playerTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEpisode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEpisode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEpisode = new TableInfo("episode", _columnsEpisode, _foreignKeysEpisode, _indicesEpisode);
        final TableInfo _existingEpisode = TableInfo.read(_db, "episode");
        if (!_infoEpisode.equals(_existingEpisode)) {
          return new RoomOpenHelper.ValidationResult(false, "episode(app.dream.com.data.model.series.Episodes.EpisodeModel).\n"
                  + " Expected:\n" + _infoEpisode + "\n"
                  + " Found:\n" + _existingEpisode);
        }
        final HashMap<String, TableInfo.Column> _columnsLastUpdate = new HashMap<String, TableInfo.Column>(9);
        // The AUTOINCREMENT key is declared NOT NULL, so it is expected as not-null with key
        // position 1.
        _columnsLastUpdate.put("num", new TableInfo.Column("num", "INTEGER", true, 1, null, 1));
        _columnsLastUpdate.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, 1));
        _columnsLastUpdate.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsLastUpdate.put("img", new TableInfo.Column("img", "TEXT", false, 0, null, 1));
        _columnsLastUpdate.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsLastUpdate.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsLastUpdate.put("container", new TableInfo.Column("container", "TEXT", false, 0, null, 1));
        _columnsLastUpdate.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
        _columnsLastUpdate.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLastUpdate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLastUpdate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLastUpdate = new TableInfo("lastUpdate", _columnsLastUpdate, _foreignKeysLastUpdate, _indicesLastUpdate);
        final TableInfo _existingLastUpdate = TableInfo.read(_db, "lastUpdate");
        if (!_infoLastUpdate.equals(_existingLastUpdate)) {
          return new RoomOpenHelper.ValidationResult(false, "lastUpdate(app.dream.com.data.model.lastUpdateModel).\n"
                  + " Expected:\n" + _infoLastUpdate + "\n"
                  + " Found:\n" + _existingLastUpdate);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalChannels = new HashMap<String, TableInfo.Column>(3);
        _columnsLocalChannels.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsLocalChannels.put("channelName", new TableInfo.Column("channelName", "TEXT", false, 0, null, 1));
        _columnsLocalChannels.put("channelUrl", new TableInfo.Column("channelUrl", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalChannels = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalChannels = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalChannels = new TableInfo("localChannels", _columnsLocalChannels, _foreignKeysLocalChannels, _indicesLocalChannels);
        final TableInfo _existingLocalChannels = TableInfo.read(_db, "localChannels");
        if (!_infoLocalChannels.equals(_existingLocalChannels)) {
          return new RoomOpenHelper.ValidationResult(false, "localChannels(app.dream.com.data.model.localChannels.LocalChannelModel).\n"
                  + " Expected:\n" + _infoLocalChannels + "\n"
                  + " Found:\n" + _existingLocalChannels);
        }
        // Reached only when all nine tables matched their expected definitions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f5ac935049598b9bd5fb2a4e71ef64c3", "c5168f65b9b230253e12641294ef5eec");
    // The platform open helper uses the Room configuration's context and name, and its callback is
    // the RoomOpenHelper above, which is how the delegate methods get invoked.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the Room configuration, so the kind of helper and its backing SQLite
    // implementation are chosen there rather than in this class.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes and VACUUM below may block for a
    // long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All nine deletes run in one transaction, so they commit together or, if one throws, none
      // of them take effect.
      super.beginTransaction();
      // DELETE removes rows but not sqlite_sequence entries, so lastUpdate and localChannels
      // continue numbering from their previous highest key.
      _db.execSQL("DELETE FROM `category`");
      _db.execSQL("DELETE FROM `channel`");
      _db.execSQL("DELETE FROM `moviesCategory`");
      _db.execSQL("DELETE FROM `movies`");
      _db.execSQL("DELETE FROM `seriesCategory`");
      _db.execSQL("DELETE FROM `series`");
      _db.execSQL("DELETE FROM `episode`");
      _db.execSQL("DELETE FROM `lastUpdate`");
      _db.execSQL("DELETE FROM `localChannels`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block ends the transaction even when a delete fails, so the cleanup below runs
      // in both cases.
      super.endTransaction();
      // A full WAL checkpoint copies the write-ahead log back into the main file so VACUUM can
      // work on it; the returned cursor is closed straight away.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        // Rebuilds the database file and frees the pages left empty by the deletes.
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ZalDao dao() {
    // Reading without the lock keeps the common path cheap once the DAO exists; volatile makes
    // that read safe.
    if (dao != null) {
      return dao;
    } else {
      // Only the first calls, made before the DAO exists, take the lock on this database instance.
      synchronized(this) {
        // The check is repeated inside the lock, so when two threads race only one ZalDao_Impl is
        // built and both receive it.
        if(dao == null) {
          dao = new ZalDao_Impl(this);
        }
        return dao;
      }
    }
  }
}
