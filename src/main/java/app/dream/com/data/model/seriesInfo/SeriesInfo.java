/*
 * Moshi fills these fields by their @Json keys from the get_series_info response. The class has
 * getters only, so a key missing from the response leaves its field null. Season pairs a season
 * number with a name.
 */
package app.dream.com.data.model.seriesInfo;

import app.dream.com.data.model.series.Episodes.EpisodeModel;
import app.dream.com.data.model.series.SeriesModel;

import com.squareup.moshi.Json;

import java.util.List;
import java.util.Map;

/**
 * Answer of get_series_info: the seasons, the series' info and its episodes by season number.
 */
public class SeriesInfo {

    @Json(name = "seasons")
    private List<Season> seasons;
    @Json(name = "info")
    private SeriesModel info;
    @Json(name = "episodes")
    private Map<String, List<EpisodeModel>> episodes;

    public List<Season> getSeasons() {
        return seasons;
    }

    public SeriesModel getInfo() {
        return info;
    }

    public Map<String, List<EpisodeModel>> getEpisodes() {
        return episodes;
    }

    public static class Season {
        @Json(name = "season_number")
        private Integer seasonNumber;
        @Json(name = "name")
        private String name;

        public Integer getSeasonNumber() {
            return seasonNumber;
        }

        public String getName() {
            return name;
        }
    }
}
