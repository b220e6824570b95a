package app.dream.com.data.model.login;

import com.squareup.moshi.Json;

/**
 * Answer of genmac.php: the MAC assigned to the device.
 */
public class MacResponse {

    /**
     * null when the answer has no mac key.
     */
    @Json(name = "mac")
    private String mac;

    public String getMac() {
        return mac;
    }
}
