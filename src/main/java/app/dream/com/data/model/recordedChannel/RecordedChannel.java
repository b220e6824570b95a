/*
 * Holds the name and image address of a recorded channel, filled by Moshi and readable only
 * through its getters.
 */
package app.dream.com.data.model.recordedChannel;

import com.squareup.moshi.Json;

public class RecordedChannel {

    @Json(name = "name")
    private String name;
    @Json(name = "img")
    private String img;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}
