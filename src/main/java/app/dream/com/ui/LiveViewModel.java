/*
 * Connects the live-TV screens to the local database and the Repository. Each request method posts
 * a value to a trigger MutableLiveData, and a switchMap built in the constructor turns that value
 * into a repository or DAO call; the matching getter exposes that call's LiveData. A screen
 * receives a result only through the getter's LiveData, which a switchMap evaluates only while it
 * is observed. Favorite changes, local channels and single-row reads skip the triggers and go
 * straight to the repository or DAO. Session credentials are copied into the view model once, at
 * construction.
 */
package app.dream.com.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.dream.com.ZalApp;
import app.dream.com.data.db.ZalDB;
import app.dream.com.data.model.Resource;
import app.dream.com.data.model.guide.Epg;
import app.dream.com.data.model.liveCategories.LiveCategoryModel;
import app.dream.com.data.model.liveChannels.ChannelModel;
import app.dream.com.data.model.liveChannels.RecordResponse;
import app.dream.com.data.model.localChannels.LocalChannelModel;
import app.dream.com.data.model.login.LoginBody;
import app.dream.com.data.model.login.LoginResponse;
import app.dream.com.data.model.login.MacResponse;

import util.Logger;

import java.util.List;

import session.AppSession;

import repo.Repository;

import network.StatusResponse;

import okhttp3.ResponseBody;

public class LiveViewModel extends ViewModel {

    /**
     * The portal and server URLs are read from this session each time a trigger fires, not only at
     * construction.
     */
    private AppSession account;
    private ZalDB db;
    private Repository repository;
    /**
     * Copied from the session in the constructor only when both username and password are present;
     * otherwise both stay null and are passed as null to the repository's EPG call.
     */
    private String username;
    private String password;

    //Mac Api
    private LiveData<Resource<MacResponse>> macResult;
    /**
     * Each trigger holds the latest request argument; posting a new one makes its switchMap drop
     * the previous result source and subscribe to the new one.
     */
    private MutableLiveData<String> macTrigger = new MutableLiveData<>();

    //Login response
    private MutableLiveData<LoginBody> loginTrigger = new MutableLiveData<>();
    private MutableLiveData<LoginBody> xtreamLoginTrigger = new MutableLiveData<>();
    private LiveData<Resource<LoginResponse>> loginResult;

    //Channels
    private LiveData<List<ChannelModel>> channels;

    private MutableLiveData<String> channelsTrigger = new MutableLiveData<>();

    //records
    private MutableLiveData<String> downloadTrigger = new MutableLiveData<>();
    private LiveData<ResponseBody> downloadResult;
    private MutableLiveData<String> recordTrigger = new MutableLiveData<>();
    private LiveData<Resource<RecordResponse>> recordResult;

    //Status
    private MutableLiveData<String> statusTrigger = new MutableLiveData<>();
    private LiveData<StatusResponse> status;

    private MutableLiveData<String> epgTrigger = new MutableLiveData<>();
    private LiveData<Resource<Epg>> epg;

    private MutableLiveData<String> shortEpgTrigger = new MutableLiveData<>();

    private MutableLiveData<String> guideTrigger = new MutableLiveData<>();

    /**
     * The switchMap lambdas use repository, account and db, which are assigned further down. This
     * works because a lambda runs only after its trigger receives a value, and a caller can only
     * post one once the constructor has returned.
     */
    public LiveViewModel() {
        //request mac address
        macResult = Transformations.switchMap(macTrigger, deviceId ->
                repository.getMac("http://mac.example:2082/snap/genmac.php", deviceId));

        //get login response by mac address
        loginResult = Transformations.switchMap(loginTrigger, input ->
                repository.loginWithMac(account.getPortalUrl(), input.getMacAddress()));

        //get login response from xtream
        Transformations.switchMap(xtreamLoginTrigger, input ->
                repository.login("http://login.example:2082/", input.getUsername(), input.getPassword()));

        //request filter channels by category
        channels = Transformations.switchMap(channelsTrigger, this::selectChannels);

        recordResult = Transformations.switchMap(recordTrigger, url -> repository.getRecords(url));

        downloadResult = Transformations.switchMap(downloadTrigger, url -> repository.downloadRecord(url));

        status = Transformations.switchMap(statusTrigger, url -> repository.getStatus(url));

        // The request URL is the session server URL plus "/player_api.php?". It asks for
        // "get_simple_data_table" for the posted stream id, using the credentials stored at
        // construction.
        epg = Transformations.switchMap(epgTrigger, streamId -> repository.getEpg(account.getServerUrl() + "/player_api.php?", username, password, "get_simple_data_table", streamId));

        Transformations.switchMap(shortEpgTrigger, streamId -> repository.getEpg(account.getServerUrl() + "/player_api.php?", username, password, "get_short_epg", streamId));

        Transformations.switchMap(guideTrigger, streamId -> repository.getChannelGuide(account.getServerUrl() + "/recordedshift.php", username, password, streamId));

        this.account = ZalApp.getSession();
        this.repository = Repository.getInstance();
        this.db = ZalApp.getDatabase();

        // Both values must be present; a session with only one of them leaves both fields null.
        if (account.getUsername() != null && account.getPassword() != null) {
            username = account.getUsername();
            password = account.getPassword();
        }

    }

    //select correct channels
    private LiveData<List<ChannelModel>> selectChannels(String category) {
        // Negative ids name the built-in lists: "-1" is favorites, "-2" is the collection and
        // "-10" is recent channels. Every other string, including an unlisted one such as "-3", is
        // treated as a real category id. A null category throws in the string switch.
        switch (category) {
            case "-1":
                return db.dao().getFavoriteChannels();
            case "-2":
                return db.dao().getCollectionChannels();
            case "-10":
                return db.dao().getRecentChannels();
            default:
                return db.dao().getChannelsByCategory(category);
        }
    }

    //get Records result
    public LiveData<Resource<RecordResponse>> getRecordResult() {
        return recordResult;
    }

    //download a finished recording
    public void downloadRecord(String url) {
        // postValue can be called from any thread. If several values are posted before the main
        // thread runs, only the last one reaches the switchMap.
        downloadTrigger.postValue(url);
    }

    public LiveData<ResponseBody> getDownloadResult() {
        return downloadResult;
    }

    public LiveData<StatusResponse> getStatus() {
        return status;
    }

    //trigger mac login
    public void login(LoginBody loginBody) {
        loginTrigger.postValue(loginBody);
    }

    //trigger Records request
    public void requestRecord(String url) {
        recordTrigger.postValue(url);
    }

    public void requestStatus(String url) {
        statusTrigger.postValue(url);
    }

    //add favorite
    public void addFavorite(ChannelModel channelModel) {
        repository.addFavorite(channelModel);
    }

    //remove favorite
    public void removeFavorite(ChannelModel channelModel) {
        repository.removeFavorite(channelModel);
    }

    //trigger insert local channel
    public void saveLocalChannel(LocalChannelModel channelModel) {
        repository.insertLocalChannel(channelModel);
    }

    /**
     * Returns a plain list rather than LiveData, so the result is a snapshot that does not update
     * when favorites change later.
     */
    public List<ChannelModel> getFavoriteChannels() {
        return repository.getFavoriteChannels();
    }

    public void requestEpg(String streamId) {
        epgTrigger.postValue(streamId);
    }

    public LiveData<Resource<Epg>> getEpg() {
        return epg;
    }

    public void requestChannels(String category) {
        channelsTrigger.postValue(category);
    }

    //get single channel by number
    public ChannelModel getChannel(int num) {
        // Synchronous DAO read: the row is fetched on the calling thread and nothing refreshes it
        // afterwards.
        return db.dao().getChannel(num);
    }

    //all channels, read on the calling thread
    public List<ChannelModel> getAllChannels() {
        return db.dao().getChannelList();
    }

    //get channels list
    public LiveData<List<ChannelModel>> getChannels() {
        // The same LiveData instance is returned on every call, so an observer keeps receiving new
        // lists each time requestChannels switches the category.
        return channels;
    }

    //get category info
    public LiveCategoryModel getCategory(String categoryId) {
        // Synchronous lookup by category id, on the calling thread, like getChannel.
        return db.dao().getLiveCategory(categoryId);
    }

    //get local channels list
    public LiveData<List<LocalChannelModel>> getLocalChannels() {
        return repository.getLocalChannels();
    }

    //get login result
    public LiveData<Resource<LoginResponse>> getLoginResult() {
        return loginResult;
    }

    //request Mac set up
    public void requestMac(String deviceId) {
        Logger.log("mac get mac in live view model", deviceId);
        // The device id is logged before it is posted.
        macTrigger.postValue(deviceId);
    }

    public LiveData<Resource<MacResponse>> getMacResult() {
        return macResult;
    }
}
