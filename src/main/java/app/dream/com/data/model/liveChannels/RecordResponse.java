package app.dream.com.data.model.liveChannels;

import com.squareup.moshi.Json;

/**
 * Answer of process.php (recording start / stop): status "success", the recorded file's URL and
 * its size in bytes.
 */
public class RecordResponse {

    @Json(name = "status")
    private String status;
    @Json(name = "url")
    private String url;
    /**
     * Boxed, so it is null when the answer has no filesize. ZalApp.hasSpaceFor needs a non-null
     * value.
     */
    @Json(name = "filesize")
    private Long filesize;

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public Long getFilesize() {
        return filesize;
    }
}
