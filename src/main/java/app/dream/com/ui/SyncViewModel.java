/*
 * Refreshes the local database from the server whenever the view model is created with stored
 * credentials. The constructor starts one asynchronous request per content type, and each
 * successful response replaces the matching table on a new background thread. For live channels,
 * live categories, movies and series, the previous rows are read before the delete. Their local
 * state (favorite flags, lock flags, playback time, selected episode) is then written back onto
 * the new rows, so a resync keeps what the user set. Requests run independently and finish in no
 * fixed order; a failed request or a null body leaves that table as it was.
 */
package app.dream.com.ui;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.dream.com.ZalApp;
import app.dream.com.data.db.ZalDB;
import app.dream.com.data.model.lastUpdateModel;
import app.dream.com.data.model.liveCategories.LiveCategoryModel;
import app.dream.com.data.model.liveChannels.ChannelModel;
import app.dream.com.data.model.movies.MoviesModel;
import app.dream.com.data.model.moviesCategories.MoviesCategoriesModel;
import app.dream.com.data.model.series.SeriesModel;
import app.dream.com.data.model.seriesCategory.SeriesCategoriesModel;

import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import session.AppSession;

import api.ApiService;

public class SyncViewModel extends ViewModel {

    /**
     * Passed through ZalApp.decode in the constructor to give the address that fetchLastUpdate
     * requests.
     */
    private String encodedLastUpdate = "010a4dc340ad696575ca9b9827d711f50a6d81e9da14fd19ac87c36035b20b5b08d4a337a62c34d7c646e368a134ada0574a2dd918fae306f1c8d8320c05557cead5c98dfba097f700be57c358b8b1b5";
    private AppSession account;
    private ZalDB db;
    private ApiService apiService;
    /**
     * Starts as a bare path; the constructor prefixes the session server URL, so every content
     * request goes to the server URL followed by "/player_api.php".
     */
    private String apiPath = "/player_api.php";
    private String username;
    private String password;

    /**
     * Construction itself starts the sync, so every new SyncViewModel instance repeats all seven
     * requests. Without both username and password, nothing is fetched.
     */
    public SyncViewModel() {
        account = ZalApp.getSession();
        db = ZalApp.getDatabase();
        apiService = ZalApp.getApiService();
        if (account.getUsername() != null && account.getPassword() != null) {
            username = account.getUsername();
            password = account.getPassword();

            apiPath = account.getServerUrl() + apiPath;
            // Only the action string differs between these six calls, and each call gets its own
            // randomLimit value.
            fetchLiveCategories(apiPath, username, password, "get_live_categories");
            fetchLiveChannels(apiPath, username, password, "get_live_streams");
            fetchMoviesCategories(apiPath, username, password, "get_vod_categories");
            fetchMovies(apiPath, username, password, "get_vod_streams");
            fetchSeriesCategories(apiPath, username, password, "get_series_categories");
            fetchSeries(apiPath, username, password, "get_series");
            // The last-update list comes from the separately decoded address rather than the
            // player API, and it is saved without a restore step.
            fetchLastUpdate(ZalApp.decode(encodedLastUpdate));
        }
    }

    private void fetchLiveChannels(String api, String username, String password, String actions) {
        // Retrofit's enqueue returns at once and delivers the callback on the Android main thread,
        // which is why saving is handed to a new thread instead of writing to the database here.
        apiService.getLiveChannels(api, username, password, actions, randomLimit()).enqueue(new Callback<List<ChannelModel>>() {
            @Override
            public void onResponse(Call<List<ChannelModel>> call, Response<List<ChannelModel>> response) {
                // body() is null for an unsuccessful HTTP status, and then the stored channels
                // stay untouched. An empty list, by contrast, passes this check and empties the
                // table.
                List<ChannelModel> channelModels = response.body();
                if (channelModels != null) {
                    Log.i("ZalApp", "Live Channels count " + channelModels.size());
                    saveLiveChannels(channelModels);
                }
            }

            // Network and parsing failures are ignored, so the previous channel rows stay in
            // place.
            @Override
            public void onFailure(Call<List<ChannelModel>> call, Throwable t) {

            }
        });
    }

    private void fetchLastUpdate(String url) {
        apiService.getLastUpdate(url).enqueue(new Callback<List<lastUpdateModel>>() {
            @Override
            public void onResponse(Call<List<lastUpdateModel>> call, Response<List<lastUpdateModel>> response) {
                List<lastUpdateModel> lastUpdates = response.body();
                if (lastUpdates != null) {
                    Log.i("ZalApp", "LastUpdate count " + lastUpdates.size());
                    saveLastUpdate(lastUpdates);
                }
            }

            @Override
            public void onFailure(Call<List<lastUpdateModel>> call, Throwable t) {
                // Only the message is logged; String.valueOf turns a null message into the text
                // "null" instead of throwing.
                Log.e("test", String.valueOf(t.getMessage()));
            }
        });
    }

    private void fetchMoviesCategories(String api, String username, String password, String actions) {
        apiService.getMoviesCategories(api, username, password, actions, randomLimit()).enqueue(new Callback<List<MoviesCategoriesModel>>() {
            @Override
            public void onResponse(Call<List<MoviesCategoriesModel>> call, Response<List<MoviesCategoriesModel>> response) {
                List<MoviesCategoriesModel> moviesCategoriesModels = response.body();
                if (moviesCategoriesModels != null) {
                    Log.i("ZalApp", "Movies Categories count " + moviesCategoriesModels.size());
                    // A "-1" Favorite category is put first, which is the id that
                    // VodViewModel.loadMoviesByCategory maps to the favorites query. It is added
                    // before saving, so it is stored alongside the server's categories.
                    moviesCategoriesModels.add(0, new MoviesCategoriesModel("-1", "Favorite", 0));
                    saveMoviesCategories(moviesCategoriesModels);
                }
            }

            @Override
            public void onFailure(Call<List<MoviesCategoriesModel>> call, Throwable t) {

            }
        });
    }

    private void fetchMovies(String api, String username, String password, String actions) {
        apiService.getMovies(api, username, password, actions, randomLimit()).enqueue(new Callback<List<MoviesModel>>() {
            @Override
            public void onResponse(Call<List<MoviesModel>> call, Response<List<MoviesModel>> response) {
                List<MoviesModel> moviesModels = response.body();
                if (moviesModels != null) {
                    Log.i("ZalApp", "Movies count " + moviesModels.size());
                    for (MoviesModel m : moviesModels
                    ) {
                        // Movies without a category id are only logged, not filtered out, and are
                        // saved with the rest.
                        if (m.getCategoryId() == null) {
                            Log.i("ZalApp", "Category Id Null " + m.getNum());
                        }
                    }
                    saveMovies(moviesModels);
                }
            }

            @Override
            public void onFailure(Call<List<MoviesModel>> call, Throwable t) {
                Log.e("mee", String.valueOf(t.getMessage()));
            }
        });
    }

    // random number from 5 to 1000, sent with every request
    private int randomLimit() {
        // nextInt(996) yields 0 to 995, so adding 5 gives 5 to 1000 inclusive; a new Random is
        // created on each call.
        return (new Random().nextInt((1000 - 5) + 1) + 5);
    }

    private void fetchSeriesCategories(String api, String username, String password, String actions) {
        apiService.getSeriesCategories(api, username, password, actions, randomLimit()).enqueue(new Callback<List<SeriesCategoriesModel>>() {
            @Override
            public void onResponse(Call<List<SeriesCategoriesModel>> call, Response<List<SeriesCategoriesModel>> response) {
                List<SeriesCategoriesModel> seriesCategoriesModels = response.body();
                if (seriesCategoriesModels != null) {
                    Log.i("ZalApp", "Series Categories count " + seriesCategoriesModels.size());
                    // Same "-1" Favorite entry as the movie categories, added first before saving.
                    seriesCategoriesModels.add(0, new SeriesCategoriesModel("-1", "Favorite", 0));
                    saveSeriesCategories(seriesCategoriesModels);
                }
            }

            @Override
            public void onFailure(Call<List<SeriesCategoriesModel>> call, Throwable t) {

            }
        });
    }

    private void fetchSeries(String api, String username, String password, String actions) {
        apiService.getSeries(api, username, password, actions, randomLimit()).enqueue(new Callback<List<SeriesModel>>() {
            @Override
            public void onResponse(Call<List<SeriesModel>> call, Response<List<SeriesModel>> response) {
                List<SeriesModel> seriesModels = response.body();
                if (seriesModels != null) {
                    Log.i("ZalApp", "Series count " + seriesModels.size());
                    saveSeries(seriesModels);
                }
            }

            @Override
            public void onFailure(Call<List<SeriesModel>> call, Throwable t) {

            }
        });
    }

    // replaces the stored rows, then writes the previous rows' local state back as updates
    private void saveLiveCategories(List<LiveCategoryModel> liveCategoryModels) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The read, delete, insert and restore run in this order on one thread, so the old
                // lock flags are captured before the rows disappear. A read after the delete would
                // find nothing to restore.
                List<LiveCategoryModel> oldCategories = db.dao().getLiveCategoryList();
                db.dao().deleteLiveCategories();
                db.dao().insertLiveCategories(liveCategoryModels.toArray(new LiveCategoryModel[0]));
                // The restore starts a further thread, but only after the insert has returned, so
                // its updates apply to the new rows.
                restoreLiveCategories(oldCategories);
            }
        }.start();
    }

    private void saveLiveChannels(List<ChannelModel> liveChannelsModels) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Existing favorites must be captured before deleteChannels, so that
                // restoreLiveChannels can re-apply them to the freshly inserted rows.
                List<ChannelModel> oldChannels = db.dao().getChannelList();
                db.dao().deleteChannels();
                db.dao().insertChannels(liveChannelsModels.toArray(new ChannelModel[0]));
                restoreLiveChannels(oldChannels);
            }
        }.start();
    }

    private void saveLastUpdate(List<lastUpdateModel> lastUpdates) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Plain replace: no per-row state is carried across a refresh of the last-update
                // table.
                db.dao().deleteLastUpdates();
                db.dao().insertLastUpdates(lastUpdates.toArray(new lastUpdateModel[0]));
            }
        }.start();
    }

    private void saveMovies(List<MoviesModel> moviesModels) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Captured before the delete, so that restoreMovies can copy each movie's playback
                // time and favorite flag onto the new row with the same stream id.
                List<MoviesModel> oldData = db.dao().getMovieList();
                db.dao().deleteMovies();
                db.dao().insertMovies(moviesModels.toArray(new MoviesModel[0]));
                restoreMovies(oldData);
            }
        }.start();
    }

    private void saveMoviesCategories(List<MoviesCategoriesModel> moviesCategoriesModels) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Replaced outright with nothing restored. The "-1" Favorite entry is present
                // afterwards only because the fetch adds it to each new list.
                db.dao().deleteMoviesCategories();
                db.dao().insertMoviesCategories(moviesCategoriesModels.toArray(new MoviesCategoriesModel[0]));
            }
        }.start();
    }

    private void saveSeries(List<SeriesModel> seriesModels) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Captured before the delete, so that restoreSeries can copy the favorite flag and
                // selected episode onto the new row with the same series id.
                List<SeriesModel> oldSeries = db.dao().getSeriesList();
                db.dao().deleteSeries();
                db.dao().insertSeries(seriesModels.toArray(new SeriesModel[0]));
                restoreSeries(oldSeries);
            }
        }.start();
    }

    private void saveSeriesCategories(List<SeriesCategoriesModel> seriesCategoriesModels) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Same outright replace as the movie categories, with no restore.
                db.dao().deleteSeriesCategories();
                db.dao().insertSeriesCategories(seriesCategoriesModels.toArray(new SeriesCategoriesModel[0]));
            }
        }.start();
    }

    private void restoreLiveChannels(List<ChannelModel> oldChannels) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Only the favorite flag is copied back, matched by stream id. Every other field
                // keeps the freshly fetched value.
                for (ChannelModel c : oldChannels) {
                    db.dao().updateChannel(c.getStreamId(), c.getFavorite());
                }
            }
        }.start();
    }

    private void restoreMovies(List<MoviesModel> oldData) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // One update is issued per old movie, so a list of N movies costs N separate DAO
                // calls after each refresh.
                for (MoviesModel m : oldData) {
                    db.dao().updateMovie(m.getStreamId(), m.getPlayerTime(), m.getFavorite());
                }
            }
        }.start();
    }

    private void restoreSeries(List<SeriesModel> oldData) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                for (SeriesModel s : oldData) {
                    // Matched by series id rather than stream id; selectedEpisod is read directly
                    // as a field rather than through a getter.
                    db.dao().updateSeries(s.getSeriesId(), s.getFavorite(), s.selectedEpisod);
                }
            }
        }.start();
    }

    private void restoreLiveCategories(List<LiveCategoryModel> oldData) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                for (LiveCategoryModel c : oldData) {
                    // This is how a lock set by lockCategory or unlockCategory survives a refresh,
                    // keyed by category id.
                    db.dao().updateLiveCategory(c.getCategoryId(), c.getIsLocked());
                }
            }
        }.start();
    }

    private void fetchLiveCategories(String api, String username, String password, String actions) {
        apiService.getLiveCategories(api, username, password, actions, randomLimit()).enqueue(new Callback<List<LiveCategoryModel>>() {
            @Override
            public void onResponse(Call<List<LiveCategoryModel>> call, Response<List<LiveCategoryModel>> response) {
                List<LiveCategoryModel> liveCategoryModels = response.body();
                if (liveCategoryModels != null) {
                    Log.i("ZalApp", "Live Categories count " + liveCategoryModels.size());
                    // Because restore matches by category id and the previous list also held "-1",
                    // a lock on the Favorite entry carries over to the new one too.
                    liveCategoryModels.add(0, new LiveCategoryModel("-1", "Favorite", 0));
                    saveLiveCategories(liveCategoryModels);
                }
            }

            @Override
            public void onFailure(Call<List<LiveCategoryModel>> call, Throwable t) {

            }
        });
    }

    public LiveData<List<MoviesCategoriesModel>> getMoviesCategories() {
        return db.dao().getMoviesCategories();
    }

    public LiveData<List<SeriesCategoriesModel>> getSeriesCategories() {
        return db.dao().getSeriesCategories();
    }

    public void lockCategory(LiveCategoryModel liveCategoryModel) {
        // The flag is set on the caller's object at once, on the caller's thread, while the
        // database write happens later on a new thread. Other holders of the same object see the
        // change before it is stored.
        liveCategoryModel.setIsLocked(1);
        new Thread() {
            @Override
            public void run() {
                super.run();
                db.dao().updateLiveCategories(liveCategoryModel);
            }
        }.start();
    }

    public void unlockCategory(LiveCategoryModel liveCategoryModel) {
        // Mirror of lockCategory with 0, and the same split between the in-memory change and the
        // later write.
        liveCategoryModel.setIsLocked(0);
        new Thread() {
            @Override
            public void run() {
                super.run();
                db.dao().updateLiveCategories(liveCategoryModel);
            }
        }.start();
    }

    /**
     * Runs on its own thread and returns at once, so the caller is not told when the tables are
     * empty. The six content tables are deleted first, then clearRemainingData runs.
     */
    void clearAll() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                db.dao().deleteLiveCategories();
                db.dao().deleteChannels();
                db.dao().deleteMovies();
                db.dao().deleteMoviesCategories();
                db.dao().deleteSeries();
                db.dao().deleteSeriesCategories();
                db.dao().clearRemainingData();
            }
        }.start();
    }

    /**
     * Served from the DAO rather than the network, so it reflects whatever the latest save thread
     * wrote.
     */
    public LiveData<List<LiveCategoryModel>> getLiveCategories() {
        return db.dao().getLiveCategories();
    }
}
