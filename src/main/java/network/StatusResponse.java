package network;

import com.squareup.moshi.Json;

/**
 * A status answer of the portal: "status" ("success" or "error") and its message.
 */
public class StatusResponse {

    /**
     * Moshi fills these by JSON name; a key missing from the answer leaves its field null.
     */
    @Json(name = "status")
    private String status;
    @Json(name = "message")
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
