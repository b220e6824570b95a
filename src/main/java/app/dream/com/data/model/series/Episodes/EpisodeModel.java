/*
 * An episode is parsed by Moshi and stored by Room under the server's id. seriesId, cover and link
 * have no @Json name, so Moshi fills them only from keys with exactly those names.
 */
package app.dream.com.data.model.series.Episodes;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.squareup.moshi.Json;

/**
 * Episode (table episode), one item of get_series_info's "episodes" lists.
 */
@Entity(tableName = "episode")
public class EpisodeModel {

    /**
     * id is a primitive int key, so an episode without an id gets 0.
     */
    @PrimaryKey
    @Json(name = "id")
    public int id;
    public Integer seriesId;
    @Json(name = "name")
    public String name;
    public String cover;
    @Json(name = "title")
    public String title;
    @Json(name = "container_extension")
    public String containerExtension;
    public String link;
    @Json(name = "episode_num")
    public Integer episodeNum;
    @Json(name = "season")
    public Integer season;
    public long playerTime;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContainerExtension() {
        return containerExtension;
    }

    public Integer getSeason() {
        return season;
    }
}
