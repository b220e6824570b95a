/*
 * Two trigger LiveData values feed switchMap. Posting a category id swaps series to a database
 * query, and posting a series id swaps seriesInfo to a repository request built with the session's
 * credentials and API path. A new trigger drops the previous source, and a source is only active
 * while its output is observed. The remaining methods pass straight to the DAO or the repository.
 */
package app.dream.com.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.dream.com.ZalApp;
import app.dream.com.data.db.ZalDB;
import app.dream.com.data.model.Resource;
import app.dream.com.data.model.series.SeriesModel;
import app.dream.com.data.model.seriesCategory.SeriesCategoriesModel;
import app.dream.com.data.model.seriesInfo.SeriesInfo;

import java.util.List;

import repo.Repository;

import session.AppSession;

/**
 * Series of a category from the database ("-1" = favourites) and a series' info with its seasons
 * and episodes from the portal, each driven by a trigger.
 */
public class SeriesViewModel extends ViewModel {

    private String username;
    private String password;
    /**
     * Stays relative unless the constructor finds stored credentials and prefixes the server URL,
     * so a server URL S becomes S/player_api.php.
     */
    private String apiPath = "/player_api.php";

    private AppSession account;
    private ZalDB db;
    private Repository repository;

    private MutableLiveData<String> categoryTrigger = new MutableLiveData<>();
    private LiveData<List<SeriesModel>> series = Transformations.switchMap(categoryTrigger, this::selectSeries);

    private MutableLiveData<String> seriesInfoTrigger = new MutableLiveData<>();
    private LiveData<Resource<SeriesInfo>> seriesInfo = Transformations.switchMap(seriesInfoTrigger,
            id -> repository.getSeriesInfo(apiPath, username, password, "get_series_info", id));

    public SeriesViewModel() {
        this.account = ZalApp.getSession();
        this.db = ZalApp.getDatabase();
        this.repository = Repository.getInstance();
        // Without both credentials, username and password stay null and apiPath stays relative.
        // They are read only here, so a later login needs a new view model.
        if (account.getUsername() != null && account.getPassword() != null) {
            username = account.getUsername();
            password = account.getPassword();
            apiPath = account.getServerUrl() + apiPath;
        }
    }

    private LiveData<List<SeriesModel>> selectSeries(String categoryId) {
        // categoryId must not be null. "-1" is checked first, so it never reaches the category
        // query.
        if (categoryId.equals("-1"))
            return db.dao().getFavoriteSeries();
        return db.dao().getSeriesByCategory(categoryId);
    }

    public void loadSeriesByCategory(String categoryId) {
        // postValue delivers on the main thread, so this may be called from any thread. Several
        // posts before delivery leave only the last id.
        categoryTrigger.postValue(categoryId);
    }

    public LiveData<List<SeriesModel>> getSeriesLiveData() {
        return series;
    }

    public void loadSeriesInfo(String seriesId) {
        // Each delivered id starts a new repository request, and the output switches to it.
        seriesInfoTrigger.postValue(seriesId);
    }

    // the series' info, seasons and episodes by season number
    public LiveData<Resource<SeriesInfo>> getSeriesInfoLiveData() {
        return seriesInfo;
    }

    // database reads on the calling thread (callers call them off the main thread)
    public SeriesCategoriesModel getCategoryById(String categoryId) {
        return db.dao().getSeriesCategory(categoryId);
    }

    public List<SeriesModel> getAllSeries() {
        return db.dao().getSeriesList();
    }

    public void addFavorite(SeriesModel seriesModel) {
        repository.addFavorite(seriesModel);
    }

    public void removeFavorite(SeriesModel seriesModel) {
        repository.removeFavorite(seriesModel);
    }
}
