/*
 * Moshi fills the nested Info from the response's info object, and every other top-level key is
 * dropped because no field takes it. All six Info values are kept as raw strings, releasedate
 * included, so the reader must parse any date. A missing key leaves its value null.
 */
package app.dream.com.data.model.vodInfo;

import com.squareup.moshi.Json;

/**
 * Answer of get_vod_info; only its "info" part is read.
 */
public class VodInfo {

    @Json(name = "info")
    private Info info;

    public Info getInfo() {
        return info;
    }

    public static class Info {
        @Json(name = "plot")
        private String plot;
        @Json(name = "cast")
        private String cast;
        @Json(name = "director")
        private String director;
        @Json(name = "genre")
        private String genre;
        @Json(name = "releasedate")
        private String releasedate;
        @Json(name = "youtube_trailer")
        private String youtubeTrailer;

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

        public String getReleasedate() {
            return releasedate;
        }

        public String getYoutubeTrailer() {
            return youtubeTrailer;
        }
    }
}
