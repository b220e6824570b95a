/*
 * A series is read by Moshi and stored by Room under num, and the same class also takes the info
 * object of a series detail answer. equals and hashCode identify a series by seriesId, not by the
 * table key.
 */
package app.dream.com.data.model.series;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.squareup.moshi.Json;

import java.util.Objects;

/**
 * Series (table series), one item of get_series; also the "info" part of get_series_info.
 * favorite and selectedEpisod are local state.
 */
@Entity(tableName = "series")
public class SeriesModel {

    /**
     * num is a primitive int key, so a JSON item without num gets 0 as its key.
     */
    @PrimaryKey
    @Json(name = "num")
    public int num;
    @Json(name = "name")
    public String name;
    @Json(name = "series_id")
    public Integer seriesId;
    @Json(name = "cover")
    public String cover;
    @Json(name = "plot")
    public String plot;
    @Json(name = "cast")
    public String cast;
    @Json(name = "director")
    public String director;
    @Json(name = "genre")
    public String genre;
    /**
     * This key is written releaseDate in camel case, unlike the snake_case keys around it.
     */
    @Json(name = "releaseDate")
    public String releaseDate;
    @Json(name = "last_modified")
    public String lastModified;
    @Json(name = "rating")
    public String rating;
    @Json(name = "rating_5based")
    public Double rating5based;
    @Json(name = "youtube_trailer")
    public String youtubeTrailer;
    @Json(name = "episode_run_time")
    public String episodeRunTime;
    @Json(name = "category_id")
    public String categoryId;
    public int favorite;
    public int selectedEpisod;

    public int getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public Integer getSeriesId() {
        return seriesId;
    }

    public String getCover() {
        return cover;
    }

    public String getPlot() {
        return plot;
    }

    public String getCast() {
        return cast;
    }

    public String getDirector() {
        return director;
    }

    public String getGenre() {
        return genre;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getYoutubeTrailer() {
        return youtubeTrailer;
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

    // the same title after a reload: compared by its id
    @Override
    public boolean equals(Object o) {
        // Only seriesId counts here. num and every other field are ignored, and two series with a
        // null seriesId compare equal.
        return o instanceof SeriesModel && Objects.equals(seriesId, ((SeriesModel) o).seriesId);
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares, so hashed collections agree with equals.
        return Objects.hashCode(seriesId);
    }
}
