/*
 * Holds one programme as Moshi reads it, with each time kept as a string exactly as the server
 * sends it.
 */
package app.dream.com.data.model.guide;

import com.squareup.moshi.Json;

/**
 * One programme of get_simple_data_table / get_short_epg. day is not sent: the guide fills it in.
 */
public class EpgListing {

    @Json(name = "epg_id")
    private String epgId;
    @Json(name = "title")
    private String title;
    @Json(name = "start")
    private String start;
    @Json(name = "description")
    private String description;
    @Json(name = "start_timestamp")
    private String startTimestamp;
    @Json(name = "stop_timestamp")
    private String stopTimestamp;
    /**
     * If has_archive is absent, this stays 0.
     */
    @Json(name = "has_archive")
    private int hasArchive;
    /**
     * Because the field is transient, Moshi neither reads nor writes day, so it is null on every
     * parsed listing until setDay runs.
     */
    private transient String day;

    public EpgListing() {
    }

    /**
     * Builds a listing from only an id, a start timestamp and a day. Title, description, start and
     * stop time stay null, and hasArchive stays 0.
     */
    public EpgListing(String epgId, String startTimestamp, String day) {
        this.epgId = epgId;
        this.startTimestamp = startTimestamp;
        this.day = day;
    }

    public String getEpgId() {
        return epgId;
    }

    public String getTitle() {
        return title;
    }

    public String getStart() {
        return start;
    }

    public String getDescription() {
        return description;
    }

    public String getStartTimestamp() {
        return startTimestamp;
    }

    public String getStopTimestamp() {
        return stopTimestamp;
    }

    public int getHasArchive() {
        return hasArchive;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
