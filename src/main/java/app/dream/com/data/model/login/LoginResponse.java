/*
 * Moshi reads the login answer into two nested parts, user details and server details. Either part
 * is null when its key is absent.
 */
package app.dream.com.data.model.login;

import com.squareup.moshi.Json;

/**
 * Xtream login answer (player_api.php, and player.php for a MAC login).
 */
public class LoginResponse {

    @Json(name = "user_info")
    private UserInfo userInfo;
    @Json(name = "server_info")
    private ServerInfo serverInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public ServerInfo getServerInfo() {
        return serverInfo;
    }

    /**
     * These are static nested classes, so Moshi can create them without an outer instance.
     */
    public static class UserInfo {
        @Json(name = "username")
        private String username;
        @Json(name = "password")
        private String password;
        /**
         * exp_date is kept as the server's string, and nothing here parses it.
         */
        @Json(name = "exp_date")
        private String expDate;

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public String getExpDate() {
            return expDate;
        }
    }

    public static class ServerInfo {
        @Json(name = "url")
        private String url;
        /**
         * port is a string and timestamp_now is a nullable Long, so callers have to handle missing
         * values and convert the port themselves.
         */
        @Json(name = "port")
        private String port;
        @Json(name = "server_protocol")
        private String serverProtocol;
        @Json(name = "timestamp_now")
        private Long timestampNow;

        public String getUrl() {
            return url;
        }

        public String getPort() {
            return port;
        }

        public String getServerProtocol() {
            return serverProtocol;
        }

        public Long getTimestampNow() {
            return timestampNow;
        }
    }
}
