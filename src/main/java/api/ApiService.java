/*
 * Declares the portal's Retrofit requests. ZalApp.getApiService builds one implementation with a
 * Moshi converter, so each method returns a Call that sends nothing until execute or enqueue runs
 * it, and the body is then parsed into the declared type. Because @Url replaces the placeholder
 * base URL, the caller builds the whole endpoint address, and the @Query values are appended to it
 * as a query string. The calls fall into three groups: account calls (MAC and login), catalogue
 * lists and details, and recording, status and VPN calls whose address already holds every
 * parameter.
 */
package api;

import app.dream.com.data.model.guide.Epg;
import app.dream.com.data.model.lastUpdateModel;
import app.dream.com.data.model.liveCategories.LiveCategoryModel;
import app.dream.com.data.model.liveChannels.ChannelModel;
import app.dream.com.data.model.liveChannels.RecordResponse;
import app.dream.com.data.model.login.LoginResponse;
import app.dream.com.data.model.login.MacResponse;
import app.dream.com.data.model.movies.MoviesModel;
import app.dream.com.data.model.moviesCategories.MoviesCategoriesModel;
import app.dream.com.data.model.series.SeriesModel;
import app.dream.com.data.model.seriesCategory.SeriesCategoriesModel;
import app.dream.com.data.model.seriesInfo.SeriesInfo;
import app.dream.com.data.model.vodInfo.VodInfo;
import app.dream.com.vpn.VpnResponse;

import java.util.List;

import network.StatusResponse;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The portal's HTTP calls. Every call takes its full address through @Url; the player_api lists
 * also send a random number.
 */
public interface ApiService {

    /**
     * Moshi parses the top-level JSON array into the list. random is a primitive int, so a rand
     * value goes out on every request, while a null username, password or action is left out of
     * the query.
     */
    @GET
    Call<List<LiveCategoryModel>> getLiveCategories(@Url String url, @Query("username") String username,
            @Query("password") String password, @Query("action") String action, @Query("rand") int random);

    @GET
    Call<List<ChannelModel>> getLiveChannels(@Url String url, @Query("username") String username,
            @Query("password") String password, @Query("action") String action, @Query("rand") int random);

    @GET
    Call<List<MoviesCategoriesModel>> getMoviesCategories(@Url String url, @Query("username") String username,
            @Query("password") String password, @Query("action") String action, @Query("rand") int random);

    @GET
    Call<List<MoviesModel>> getMovies(@Url String url, @Query("username") String username,
            @Query("password") String password, @Query("action") String action, @Query("rand") int random);

    @GET
    Call<List<SeriesCategoriesModel>> getSeriesCategories(@Url String url, @Query("username") String username,
            @Query("password") String password, @Query("action") String action, @Query("rand") int random);

    @GET
    Call<List<SeriesModel>> getSeries(@Url String url, @Query("username") String username,
            @Query("password") String password, @Query("action") String action, @Query("rand") int random);

    /**
     * Only url is sent, so any parameters this list needs have to be part of it already.
     */
    @GET
    Call<List<lastUpdateModel>> getLastUpdate(@Url String url);

    // genmac.php: a MAC for the device id
    @GET
    Call<MacResponse> getMac(@Url String url, @Query("device_id") String deviceId);

    // player.php: the account of a MAC
    @GET
    Call<LoginResponse> loginWithMac(@Url String url, @Query("mac") String mac);

    // player_api.php without an action: the account of a username and password
    @GET
    Call<LoginResponse> login(@Url String url, @Query("username") String username, @Query("password") String password);

    /**
     * This returns the same answer type as getChannelGuide but adds an action query.
     * getChannelGuide sends none, so any action that call needs can only sit in its url.
     */
    @GET
    Call<Epg> getEpg(@Url String url, @Query("username") String username, @Query("password") String password,
            @Query("action") String action, @Query("stream_id") String streamId);

    @GET
    Call<Epg> getChannelGuide(@Url String url, @Query("username") String username, @Query("password") String password,
            @Query("stream_id") String streamId);

    /**
     * vodId and seriesId go out as strings, so the callers turn the models' numeric ids into text
     * first.
     */
    @GET
    Call<VodInfo> getVodInfo(@Url String url, @Query("username") String username, @Query("password") String password,
            @Query("action") String action, @Query("vod_id") String vodId);

    @GET
    Call<SeriesInfo> getSeriesInfo(@Url String url, @Query("username") String username, @Query("password") String password,
            @Query("action") String action, @Query("series_id") String seriesId);

    // process.php: recording start / stop, the address carries its parameters
    @GET
    Call<RecordResponse> getRecords(@Url String url);

    /**
     * StatusResponse and VpnResponse are parsed from whatever url returns, and neither call adds
     * query parameters.
     */
    @GET
    Call<StatusResponse> getStatus(@Url String url);

    @GET
    Call<VpnResponse> getVpnServers(@Url String url);

    // the recorded file
    @GET
    Call<ResponseBody> downloadRecord(@Url String url);
}
