/*
 * A movie is read by Moshi and cached by Room under num. getMovieStreamUrl builds its playback
 * address. equals and hashCode identify a title by streamId alone, so it can still be matched in a
 * list after a reload.
 */
package app.dream.com.data.model.movies;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.squareup.moshi.Json;

import java.util.Objects;

/**
 * Movie (table movies), one item of get_vod_streams. favorite and playerTime are local state.
 */
@Entity(tableName = "movies")
public class MoviesModel {

    @PrimaryKey
    @Json(name = "num")
    public Integer num;
    @Json(name = "name")
    public String name;
    @Json(name = "stream_type")
    public String streamType;
    @Json(name = "stream_id")
    public Integer streamId;
    @Json(name = "stream_icon")
    public String streamIcon;
    @Json(name = "rating")
    public String rating;
    @Json(name = "rating_5based")
    public Double rating5based;
    @Json(name = "added")
    public String added;
    @Json(name = "category_id")
    public String categoryId;
    public String vodUrl;
    @Json(name = "container_extension")
    public String containerExtension;
    @Json(name = "custom_sid")
    public String customSid;
    @Json(name = "direct_source")
    public String directSource;
    public int favorite;
    public long playerTime;

    /**
     * Xtream movie URL: server URL, "movie", username, password, then the stream id with its
     * container extension.
     */
    public String getMovieStreamUrl(String baseUrl, String username, String password) {
        // For example, with baseUrl B, username u, password p, streamId 7 and containerExtension
        // mkv, the result is B/movie/u/p/7.mkv.
        return baseUrl + "/movie/" + username + "/" + password + "/" + streamId + "." + containerExtension;
    }

    public Integer getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public Integer getStreamId() {
        return streamId;
    }

    public String getStreamIcon() {
        return streamIcon;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public long getPlayerTime() {
        return playerTime;
    }

    // the same title after a reload: compared by its id
    @Override
    public boolean equals(Object o) {
        // num, the table key, is ignored here, so two different rows with the same streamId
        // compare equal, and two null streamIds are also equal.
        return o instanceof MoviesModel && Objects.equals(streamId, ((MoviesModel) o).streamId);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares.
        return Objects.hashCode(streamId);
    }
}
