/*
 * Wraps the portal's Retrofit calls so each request runs asynchronously and its outcome reaches
 * observers through LiveData, and queues favorite and local-channel writes on one background
 * thread. load wraps a call as LOADING followed by success or an error message, while loadBody
 * posts only a successful body and logs anything else. The favorite methods set the flag on the
 * model at once on the caller's thread, then persist it. Reads come straight from the DAO, either
 * as a plain list or as its LiveData.
 */
package repo;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import api.ApiService;

import app.dream.com.ZalApp;
import app.dream.com.data.db.ZalDB;
import app.dream.com.data.model.Resource;
import app.dream.com.data.model.guide.Epg;
import app.dream.com.data.model.liveChannels.ChannelModel;
import app.dream.com.data.model.liveChannels.RecordResponse;
import app.dream.com.data.model.localChannels.LocalChannelModel;
import app.dream.com.data.model.login.LoginResponse;
import app.dream.com.data.model.login.MacResponse;
import app.dream.com.data.model.movies.MoviesModel;
import app.dream.com.data.model.series.SeriesModel;
import app.dream.com.data.model.seriesInfo.SeriesInfo;
import app.dream.com.data.model.vodInfo.VodInfo;
import app.dream.com.vpn.VpnResponse;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import network.StatusResponse;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's one repository: portal calls as LiveData of Resource (LOADING, then SUCCESS or ERROR),
 * database writes on a background executor.
 */
public class Repository {

    /**
     * Created lazily on the first getInstance call and shared by all callers from then on.
     */
    private static Repository instance;

    /**
     * A single thread runs the queued writes one at a time in the order they were submitted, so an
     * add followed by a remove on the same item ends with the remove.
     */
    private final Executor dbExecutor = Executors.newSingleThreadExecutor();

    public static synchronized Repository getInstance() {
        // The synchronized method keeps two threads from each creating an instance on the first
        // call.
        if (instance == null) instance = new Repository();
        return instance;
    }

    // the application's current service and database (a new application brings new ones)
    private ApiService api() {
        return ZalApp.getApiService();
    }

    private ZalDB db() {
        return ZalApp.getDatabase();
    }

    // runs the call; the LiveData gets LOADING, then the body or the failure
    private <T> LiveData<Resource<T>> load(Call<T> call) {
        MutableLiveData<Resource<T>> result = new MutableLiveData<>();
        // postValue is used because the Retrofit callbacks may arrive off the main thread; if the
        // result is posted before the main thread delivers LOADING, observers may see only the
        // result.
        result.postValue(Resource.loading(null));
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // A 2xx answer with no body counts as an error too; a 404 gives a message such as
                // "Error 404: Not Found".
                if (response.isSuccessful() && response.body() != null)
                    result.postValue(Resource.success(response.body()));
                else
                    result.postValue(Resource.error("Error " + response.code() + ": " + response.message(), null));
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // String.valueOf turns a null exception message into the text "null" instead of
                // failing.
                result.postValue(Resource.error(String.valueOf(t.getMessage()), null));
            }
        });
        return result;
    }

    // the body alone (no state): only a successful answer is posted, a failure is logged
    private <T> LiveData<T> loadBody(Call<T> call) {
        // Has no initial value, so observers receive nothing until a successful body arrives, and
        // nothing at all on a failure.
        MutableLiveData<T> result = new MutableLiveData<>();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful() && response.body() != null)
                    result.postValue(response.body());
                else
                    Log.e("ZalApp", "Error " + response.code() + ": " + call.request().url());
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                Log.e("ZalApp", String.valueOf(t.getMessage()));
            }
        });
        return result;
    }

    public LiveData<Resource<MacResponse>> getMac(String url, String deviceId) {
        return load(api().getMac(url, deviceId));
    }

    public LiveData<Resource<LoginResponse>> loginWithMac(String url, String mac) {
        return load(api().loginWithMac(url, mac));
    }

    public LiveData<Resource<LoginResponse>> login(String url, String username, String password) {
        // Only login appends the script name, so url must end in a slash: a base of host/ becomes
        // host/player_api.php. The other calls pass url unchanged.
        return load(api().login(url + "player_api.php", username, password));
    }

    public LiveData<Resource<Epg>> getEpg(String url, String username, String password, String action, String streamId) {
        return load(api().getEpg(url, username, password, action, streamId));
    }

    public LiveData<Resource<Epg>> getChannelGuide(String url, String username, String password, String streamId) {
        return load(api().getChannelGuide(url, username, password, streamId));
    }

    public LiveData<Resource<VodInfo>> getVodInfo(String url, String username, String password, String action, String vodId) {
        return load(api().getVodInfo(url, username, password, action, vodId));
    }

    public LiveData<Resource<SeriesInfo>> getSeriesInfo(String url, String username, String password, String action, String seriesId) {
        return load(api().getSeriesInfo(url, username, password, action, seriesId));
    }

    public LiveData<Resource<RecordResponse>> getRecords(String url) {
        return load(api().getRecords(url));
    }

    /**
     * Goes through loadBody, so an error status code or network failure is only logged and the
     * observer is never told.
     */
    public LiveData<StatusResponse> getStatus(String url) {
        return loadBody(api().getStatus(url));
    }

    public LiveData<Resource<VpnResponse>> getVpnServers(String url) {
        return load(api().getVpnServers(url));
    }

    /**
     * The raw OkHttp body is handed to the observer, which must read it and close it.
     */
    public LiveData<ResponseBody> downloadRecord(String url) {
        return loadBody(api().downloadRecord(url));
    }

    public void addFavorite(ChannelModel channel) {
        // The flag is set before the write is queued, so code holding this object sees the change
        // at once; the queued update then stores the whole channel.
        channel.setFavorite(1);
        dbExecutor.execute(() -> db().dao().updateChannels(channel));
    }

    public void removeFavorite(ChannelModel channel) {
        channel.setFavorite(0);
        dbExecutor.execute(() -> db().dao().updateChannels(channel));
    }

    public void addFavorite(MoviesModel movie) {
        movie.setFavorite(1);
        // Movies are written as stream id, player time and flag, instead of being written as a
        // whole object like channels and series.
        dbExecutor.execute(() -> db().dao().updateMovie(movie.getStreamId(), movie.getPlayerTime(), 1));
    }

    public void removeFavorite(MoviesModel movie) {
        movie.setFavorite(0);
        dbExecutor.execute(() -> db().dao().updateMovie(movie.getStreamId(), movie.getPlayerTime(), 0));
    }

    public void addFavorite(SeriesModel series) {
        series.setFavorite(1);
        dbExecutor.execute(() -> db().dao().updateSeries(series));
    }

    public void removeFavorite(SeriesModel series) {
        series.setFavorite(0);
        dbExecutor.execute(() -> db().dao().updateSeries(series));
    }

    public void insertLocalChannel(LocalChannelModel channel) {
        // Queued on the same executor, so it runs after any write submitted earlier.
        dbExecutor.execute(() -> db().dao().insertLocalChannel(channel));
    }

    // a plain read on the calling thread (callers call it off the main thread)
    public List<ChannelModel> getFavoriteChannels() {
        return db().dao().getFavoriteChannelsList();
    }

    public LiveData<List<LocalChannelModel>> getLocalChannels() {
        // The DAO's LiveData is returned directly rather than through load, so there is no LOADING
        // or ERROR state.
        return db().dao().getLocalChannels();
    }
}
