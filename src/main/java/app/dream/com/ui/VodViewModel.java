/*
 * Serves the movie screens. requestMovies and requestVodInfo post to trigger LiveData, and
 * switchMap fields turn the posted category id or movie id into a DAO query or a repository call.
 * getMoviesLiveData and getVodInfoLiveData expose those results. Favorite changes and single-row
 * lookups go straight to the repository or DAO, and credentials and the player API address are
 * taken from the session at construction.
 */
package app.dream.com.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.dream.com.ZalApp;
import app.dream.com.data.db.ZalDB;
import app.dream.com.data.model.Resource;
import app.dream.com.data.model.movies.MoviesModel;
import app.dream.com.data.model.moviesCategories.MoviesCategoriesModel;
import app.dream.com.data.model.vodInfo.VodInfo;

import repo.Repository;

import java.util.List;

import session.AppSession;

public class VodViewModel extends ViewModel {

    private String username;
    private String password;
    private String apiPath = "/player_api.php";

    private AppSession account;
    private ZalDB db;
    private Repository repository;

    private MutableLiveData<String> movieCategoryTrigger = new MutableLiveData<>();
    /**
     * Field initializers run before the constructor body, but these lambdas read db, repository,
     * apiPath and the credentials only when a trigger fires. By then the constructor has assigned
     * them.
     */
    private LiveData<List<MoviesModel>> movies=Transformations.switchMap(movieCategoryTrigger, this::loadMoviesByCategory);

    private MutableLiveData<String> vodInfoTrigger = new MutableLiveData<>();
    /**
     * The full player API URL is used only if the session had both credentials. Otherwise apiPath
     * is still "/player_api.php" and the username and password are null.
     */
    private LiveData<Resource<VodInfo>> vodInfo = Transformations.switchMap(vodInfoTrigger,id->repository.getVodInfo(apiPath, username, password, "get_vod_info", id));

    public VodViewModel() {
        this.account = ZalApp.getSession();
        this.db=ZalApp.getDatabase();
        this.repository=Repository.getInstance();
        if (account.getUsername() != null && account.getPassword() != null) {
            username = account.getUsername();
            password = account.getPassword();
            apiPath = account.getServerUrl() + apiPath;
        }
    }

    public void addFavorite(MoviesModel moviesModel){
        repository.addFavorite(moviesModel);
    }

    public void removeFavorite(MoviesModel moviesModel){
        repository.removeFavorite(moviesModel);
    }

    /**
     * Synchronous snapshot read on the calling thread, unlike the LiveData from getMoviesLiveData.
     */
    public List<MoviesModel> getFavoriteMovies(){
        return db.dao().getFavoriteMoviesList();
    }

    public MoviesModel getMovie(int id){
        return db.dao().getMovie(id);
    }

    public MoviesCategoriesModel getMoviesCategory(String categoryId){
        return db.dao().getMoviesCategory(categoryId);
    }

    public void requestMovies(String categoryId){
        movieCategoryTrigger.postValue(categoryId);
    }

    public LiveData<List<MoviesModel>> loadMoviesByCategory(final String categoryId) {
        // "-1" matches the Favorite category that SyncViewModel puts first in the movie category
        // list. Every other id goes to the per-category query, and a null id throws in the string
        // switch.
        switch (categoryId) {
            case "-1":
                return db.dao().getFavoriteMovies();
            default:
                return db.dao().getMoviesByCategory(categoryId);
        }
    }

    public LiveData<List<MoviesModel>> getMoviesLiveData(){
        return movies;
    }

    public LiveData<Resource<VodInfo>> getVodInfoLiveData(){
        return vodInfo;
    }

    public void requestVodInfo(String id){
        vodInfoTrigger.postValue(id);
    }
}
