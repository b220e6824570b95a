// Stand-in of the IPTV portal the app talks to (mac.example, portal.example, login.example:2082,
// vpn-manager.example, https://stream.example). A small JDK HTTP(S) server on 127.0.0.1, ports
// 2082 and 80 (HTTP) and 443 (HTTPS); the JVM setting -Djdk.net.hosts.file=stubs/hosts points the
// app's host names here. Every answer is computed from the request and the data file
// stubs/portal-data.json (system property portal.data); the HTTPS key comes from the PKCS12 file
// named by portal.keystore (default target/stub-tls.p12, password changeit).
package stubs.portal;

import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import okio.Buffer;

public final class PortalServer {

    public static final int[] HTTP_PORTS = {2082, 80};
    public static final int HTTPS_PORT = 443;
    private static final String PING = "/portal-stub/ping";
    private static final String PING_BODY = "portal-stub";
    private static final Pattern STREAM_IN_URL =
            Pattern.compile("/(?:live/)?([^/]+)/([^/]+)/(\\d+)\\.\\w+$");

    private static final List<HttpServer> servers = new ArrayList<>();
    private static Map<String, Object> data;
    /** running recordings: "activecode|stream url" -> start time (ms) */
    private static final Map<String, Long> recordings = new ConcurrentHashMap<>();
    /** finished recordings: file name -> bytes */
    private static final Map<String, byte[]> recorded = new ConcurrentHashMap<>();

    private PortalServer() {
    }

    /** Starts the servers once per JVM; a port already served by another PortalServer is reused. */
    public static synchronized void start() {
        if (data != null) return;
        try {
            String file = System.getProperty("portal.data", "stubs/portal-data.json");
            data = asMap(JsonReader.of(new Buffer().write(Files.readAllBytes(Paths.get(file)))).readJsonValue());
            SSLContext ssl = sslContext();
            for (int port : HTTP_PORTS) {
                if (!isServedAlready(port, null)) bind(HttpServer.create(), port);
            }
            if (!isServedAlready(HTTPS_PORT, ssl)) {
                HttpsServer https = HttpsServer.create();
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                bind(https, HTTPS_PORT);
            }
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("portal stand-in could not start: " + e, e);
        }
    }

    public static synchronized void stop() {
        for (HttpServer s : servers) s.stop(0);
        servers.clear();
        data = null;
    }

    /** Serves until the process is ended. */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("portal stand-in serving on 127.0.0.1 ports 2082, 80, 443");
        Thread.currentThread().join();
    }

    /** The MAC the portal hands to a device id: 00:1A:79 and the first three bytes of its SHA-256. */
    public static String macFor(String deviceId) {
        try {
            byte[] h = MessageDigest.getInstance("SHA-256").digest(deviceId.getBytes(StandardCharsets.UTF_8));
            return String.format("00:1A:79:%02X:%02X:%02X", h[0], h[1], h[2]);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- server plumbing

    private static void bind(HttpServer server, int port) throws Exception {
        try {
            server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        } catch (BindException e) {
            throw new BindException("port " + port + " is taken, and not by a portal stand-in with this key ("
                    + System.getProperty("portal.keystore", "target/stub-tls.p12") + ")");
        }
        server.createContext("/", PortalServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "portal-stub");
            t.setDaemon(true);
            return t;
        }));
        // the server's dispatcher thread inherits daemon state from the thread that starts it
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        starter.join();
        servers.add(server);
    }

    private static boolean isServedAlready(int port, SSLContext ssl) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL((ssl != null ? "https://localhost:" : "http://127.0.0.1:")
                    + port + PING).openConnection();
            if (c instanceof HttpsURLConnection) {
                ((HttpsURLConnection) c).setSSLSocketFactory(ssl.getSocketFactory());
            }
            c.setConnectTimeout(1000);
            c.setReadTimeout(2000);
            try (InputStream in = c.getInputStream()) {
                return PING_BODY.equals(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            return false;
        }
    }

    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("portal.keystore", "target/stub-tls.p12");
        char[] pass = System.getProperty("portal.keystore.password", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) { // made by the build (keytool, pom.xml execution "stub-tls")
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        return ctx;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = params(ex);
            String path = ex.getRequestURI().getPath();
            switch (path) {
                case PING:
                    send(ex, 200, "text/plain", PING_BODY.getBytes(StandardCharsets.UTF_8));
                    return;
                case "/snap/genmac.php":
                    genmac(ex, p);
                    return;
                case "/player.php":
                    macLogin(ex, p);
                    return;
                case "/player_api.php":
                    playerApi(ex, p);
                    return;
                case "/process.php":
                    process(ex, p);
                    return;
                case "/api/vpns":
                    vpns(ex, p);
                    return;
                case "/streaming/timeshift.php":
                    stream(ex, p.get("username"), p.get("password"), "live", p.get("stream"),
                            parseLong(p.get("duration"), 1));
                    return;
                default:
                    files(ex, path);
            }
        } catch (Exception e) {
            try {
                json(ex, 500, error("server error: " + e));
            } catch (IOException ignored) {
                // the answer had begun already
            }
        } finally {
            ex.close();
        }
    }

    /** Query and form-encoded body parameters. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        for (String part : new String[]{ex.getRequestURI().getRawQuery(),
                contentType != null && contentType.startsWith("application/x-www-form-urlencoded") ? body : null}) {
            if (part == null) continue;
            for (String kv : part.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
                p.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    // ---------------------------------------------------------------- endpoints

    /** /snap/genmac.php?device_id=ID : the MAC derived from the device id. */
    private static void genmac(HttpExchange ex, Map<String, String> p) throws IOException {
        String id = p.get("device_id");
        if (id == null || id.trim().isEmpty()) {
            json(ex, 400, error("device_id missing"));
            return;
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", "success");
        r.put("mac", macFor(id.trim()));
        json(ex, 200, r);
    }

    /** /player.php?mac=MAC : the account of a known MAC, 401 for an unknown one. */
    private static void macLogin(HttpExchange ex, Map<String, String> p) throws IOException {
        String mac = p.get("mac");
        for (Map<String, Object> a : list(data.get("accounts"))) {
            if (mac != null && mac.equalsIgnoreCase(str(a.get("mac")))) {
                json(ex, 200, loginAnswer(a));
                return;
            }
        }
        Map<String, Object> r = error("MAC address not registered: " + mac);
        r.put("user_info", map("auth", 0, "status", "Disabled"));
        json(ex, 401, r);
    }

    private static Map<String, Object> account(String username, String password) {
        for (Map<String, Object> a : list(data.get("accounts"))) {
            if (str(a.get("username")).equals(username) && str(a.get("password")).equals(password)) return a;
        }
        return null;
    }

    private static Map<String, Object> loginAnswer(Map<String, Object> a) {
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("username", a.get("username"));
        user.put("password", a.get("password"));
        user.put("message", "");
        user.put("auth", 1);
        user.put("status", parseLong(str(a.get("exp_date")), 0) > now ? "Active" : "Expired");
        user.put("exp_date", a.get("exp_date"));
        user.put("is_trial", "0");
        user.put("active_cons", "0");
        user.put("created_at", a.get("created_at"));
        user.put("max_connections", a.get("max_connections"));
        user.put("allowed_output_formats", List.of("m3u8", "ts"));
        Map<String, Object> server = new LinkedHashMap<>(asMap(data.get("server")));
        server.put("timestamp_now", now);
        server.put("time_now", time(now, "yyyy-MM-dd HH:mm:ss"));
        return map("user_info", user, "server_info", server);
    }

    /** /player_api.php?username=U&password=P[&action=A...] */
    private static void playerApi(HttpExchange ex, Map<String, String> p) throws IOException {
        Map<String, Object> account = account(p.get("username"), p.get("password"));
        if (account == null) {
            json(ex, 401, map("user_info", map("auth", 0)));
            return;
        }
        String action = p.getOrDefault("action", "");
        String category = p.get("category_id");
        switch (action) {
            case "":
                json(ex, 200, loginAnswer(account));
                return;
            case "get_live_categories":
                json(ex, 200, categories("live_categories"));
                return;
            case "get_vod_categories":
                json(ex, 200, categories("vod_categories"));
                return;
            case "get_series_categories":
                json(ex, 200, categories("series_categories"));
                return;
            case "get_live_streams":
                json(ex, 200, liveStreams(category));
                return;
            case "get_vod_streams":
                json(ex, 200, vodStreams(category));
                return;
            case "get_series":
                json(ex, 200, seriesList(category));
                return;
            case "get_vod_info": {
                Map<String, Object> m = find("movies", "stream_id", p.get("vod_id"));
                if (m == null) json(ex, 404, error("no movie " + p.get("vod_id")));
                else json(ex, 200, vodInfo(m));
                return;
            }
            case "get_series_info": {
                Map<String, Object> s = find("series", "series_id", p.get("series_id"));
                if (s == null) json(ex, 404, error("no series " + p.get("series_id")));
                else json(ex, 200, seriesInfo(s));
                return;
            }
            case "get_simple_data_table":
            case "get_short_epg": {
                Map<String, Object> ch = find("live_streams", "stream_id", p.get("stream_id"));
                List<Object> listings = ch == null ? new ArrayList<>()
                        : epg(ch, action.equals("get_short_epg") ? (int) parseLong(p.get("limit"), 4) : -1);
                json(ex, 200, map("epg_listings", listings));
                return;
            }
            default:
                json(ex, 400, error("unknown action " + action));
        }
    }

    private static List<Object> categories(String key) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : list(data.get(key))) {
            out.add(map("category_id", c.get("category_id"), "category_name", c.get("category_name"), "parent_id", 0));
        }
        return out;
    }

    private static List<Object> liveStreams(String category) {
        List<Object> out = new ArrayList<>();
        int num = 0;
        for (Map<String, Object> s : list(data.get("live_streams"))) {
            num++;
            if (category != null && !category.equals(str(s.get("category_id")))) continue;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("num", num);
            r.put("name", s.get("name"));
            r.put("stream_type", "live");
            r.put("stream_id", s.get("stream_id"));
            r.put("stream_icon", s.get("stream_icon"));
            r.put("epg_channel_id", s.get("epg_channel_id"));
            r.put("added", s.get("added"));
            r.put("category_id", s.get("category_id"));
            r.put("custom_sid", "");
            r.put("tv_archive", s.get("tv_archive"));
            r.put("direct_source", "");
            r.put("tv_archive_duration", s.get("tv_archive_duration"));
            out.add(r);
        }
        return out;
    }

    private static List<Object> vodStreams(String category) {
        List<Object> out = new ArrayList<>();
        int num = 0;
        for (Map<String, Object> m : list(data.get("movies"))) {
            num++;
            if (category != null && !category.equals(str(m.get("category_id")))) continue;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("num", num);
            r.put("name", m.get("name"));
            r.put("stream_type", "movie");
            r.put("stream_id", m.get("stream_id"));
            r.put("stream_icon", m.get("stream_icon"));
            r.put("rating", m.get("rating"));
            r.put("rating_5based", m.get("rating_5based"));
            r.put("added", m.get("added"));
            r.put("category_id", m.get("category_id"));
            r.put("container_extension", m.get("container_extension"));
            r.put("custom_sid", "");
            r.put("direct_source", "");
            out.add(r);
        }
        return out;
    }

    private static List<Object> seriesList(String category) {
        List<Object> out = new ArrayList<>();
        int num = 0;
        for (Map<String, Object> s : list(data.get("series"))) {
            num++;
            if (category != null && !category.equals(str(s.get("category_id")))) continue;
            Map<String, Object> r = seriesFields(s);
            r.put("num", num);
            out.add(r);
        }
        return out;
    }

    private static Map<String, Object> seriesFields(Map<String, Object> s) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (String k : new String[]{"name", "series_id", "cover", "plot", "cast", "director", "genre", "releaseDate",
                "last_modified", "rating", "rating_5based", "youtube_trailer", "episode_run_time", "category_id"}) {
            r.put(k, s.get(k));
        }
        return r;
    }

    private static Map<String, Object> vodInfo(Map<String, Object> m) {
        Map<String, Object> info = new LinkedHashMap<>();
        for (String k : new String[]{"name", "plot", "cast", "director", "genre", "releasedate", "rating",
                "youtube_trailer", "duration"}) {
            info.put(k, m.get(k));
        }
        info.put("duration_secs", seconds(str(m.get("duration"))));
        info.put("movie_image", m.get("stream_icon"));
        Map<String, Object> movie = new LinkedHashMap<>();
        for (String k : new String[]{"stream_id", "name", "added", "category_id", "container_extension"}) {
            movie.put(k, m.get(k));
        }
        movie.put("custom_sid", "");
        movie.put("direct_source", "");
        return map("info", info, "movie_data", movie);
    }

    private static Map<String, Object> seriesInfo(Map<String, Object> s) {
        List<Object> seasons = new ArrayList<>();
        Map<String, Object> episodes = new LinkedHashMap<>();
        for (Map<String, Object> season : list(s.get("seasons"))) {
            List<Map<String, Object>> eps = list(season.get("episodes"));
            Object number = season.get("season_number");
            seasons.add(map("season_number", number, "name", season.get("name"), "episode_count", eps.size(),
                    "cover", season.get("cover")));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> e : eps) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("id", e.get("id"));
                r.put("episode_num", e.get("episode_num"));
                r.put("name", e.get("name"));
                r.put("title", String.format("%s - S%02dE%02d - %s", s.get("name"), (int) parseLong(str(number), 0),
                        (int) parseLong(str(e.get("episode_num")), 0), e.get("name")));
                r.put("container_extension", e.get("container_extension"));
                r.put("season", number);
                r.put("custom_sid", "");
                r.put("direct_source", "");
                r.put("info", map("movie_image", season.get("cover"), "plot", e.get("plot"),
                        "duration", e.get("duration"), "duration_secs", seconds(str(e.get("duration")))));
                out.add(r);
            }
            episodes.put(str(number), out);
        }
        return map("seasons", seasons, "info", seriesFields(s), "episodes", episodes);
    }

    /**
     * The channel's programmes repeated back to back since 1970 (so any two requests agree), from
     * the start of its archive (tv_archive_duration days) up to a day ahead. Without archive the
     * table starts with the programme on now; limit >= 0 (get_short_epg) keeps that many from it.
     */
    private static List<Object> epg(Map<String, Object> ch, int limit) {
        List<Map<String, Object>> programmes = list(asMap(data.get("epg")).get(str(ch.get("stream_id"))));
        List<Object> out = new ArrayList<>();
        if (programmes.isEmpty()) return out;
        long now = System.currentTimeMillis() / 1000;
        boolean archive = parseLong(str(ch.get("tv_archive")), 0) == 1;
        long archiveFrom = now - parseLong(str(ch.get("tv_archive_duration")), 0) * 86400;
        long from = limit < 0 && archive ? archiveFrom : now;
        long cycle = 0;
        for (Map<String, Object> pr : programmes) cycle += parseLong(str(pr.get("minutes")), 60) * 60;
        long t = Math.floorDiv(from, cycle) * cycle;
        for (int i = 0; t < now + 86400 && (limit < 0 || out.size() < limit); i++) {
            Map<String, Object> pr = programmes.get(i % programmes.size());
            long end = t + parseLong(str(pr.get("minutes")), 60) * 60;
            if (end > from) {
                String id = str(ch.get("stream_id")) + (t / 60);
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("id", id);
                r.put("epg_id", id);
                r.put("title", str(pr.get("title")));
                r.put("lang", "en");
                r.put("start", time(t, "yyyy-MM-dd HH:mm:ss"));
                r.put("end", time(end, "yyyy-MM-dd HH:mm:ss"));
                r.put("description", str(pr.get("description")));
                r.put("channel_id", ch.get("epg_channel_id"));
                r.put("start_timestamp", String.valueOf(t));
                r.put("stop_timestamp", String.valueOf(end));
                r.put("now_playing", t <= now && now < end ? 1 : 0);
                r.put("has_archive", archive && end <= now && t >= archiveFrom ? 1 : 0);
                out.add(r);
            }
            t = end;
        }
        return out;
    }

    /**
     * /process.php?activecode=USER&url=STREAM_URL[&action=1] : action=1 starts recording that live
     * stream; without it the running recording stops and its file (/recordings/NAME) is offered.
     */
    private static void process(HttpExchange ex, Map<String, String> p) throws IOException {
        String user = p.get("activecode");
        String url = p.get("url");
        Matcher m = STREAM_IN_URL.matcher(url == null ? "" : url);
        if (user == null || !m.find() || !m.group(1).equals(user) || account(user, m.group(2)) == null
                || find("live_streams", "stream_id", m.group(3)) == null) {
            json(ex, 400, map("status", "error", "message", "not a live stream of this account: " + url));
            return;
        }
        String key = user + "|" + url;
        if ("1".equals(p.get("action"))) {
            recordings.put(key, System.currentTimeMillis());
            json(ex, 200, map("status", "success", "message", "recording started"));
            return;
        }
        Long started = recordings.remove(key);
        if (started == null) {
            json(ex, 400, map("status", "error", "message", "no recording running for " + url));
            return;
        }
        long secs = Math.max(1, Math.min(60, (System.currentTimeMillis() - started) / 1000));
        byte[] file = wav((int) secs, Integer.parseInt(m.group(3)));
        String name = "rec-" + m.group(3) + "-" + started + ".wav";
        recorded.put(name, file);
        String host = ex.getRequestHeaders().getFirst("Host");
        String scheme = ex instanceof HttpsExchange ? "https" : "http";
        json(ex, 200, map("status", "success", "url", scheme + "://" + (host == null ? "stream.example" : host)
                + "/recordings/" + name, "filesize", file.length));
    }

    /** /api/vpns[?host_id=H] : {"data":[servers of that host id]}, over HTTPS only (403 over HTTP) */
    private static void vpns(HttpExchange ex, Map<String, String> p) throws IOException {
        if (!(ex instanceof HttpsExchange)) {
            json(ex, 403, map("status", "error", "message", "HTTPS required"));
            return;
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> v : list(data.get("vpns"))) {
            if (p.get("host_id") == null || p.get("host_id").equals(str(v.get("host_id")))) out.add(v);
        }
        json(ex, 200, map("data", out));
    }

    /** Stream files and finished recordings. */
    private static void files(HttpExchange ex, String path) throws IOException {
        String[] s = path.substring(1).split("/");
        if (s.length == 2 && s[0].equals("recordings") && recorded.containsKey(s[1])) {
            send(ex, 200, "audio/wav", recorded.get(s[1]));
            return;
        }
        String last = s[s.length - 1];
        String id = last.contains(".") ? last.substring(0, last.lastIndexOf('.')) : last;
        if (s.length == 3) stream(ex, s[0], s[1], "live", id, 1);                      // /U/P/ID.ts
        else if (s.length == 4 && s[0].equals("live")) stream(ex, s[1], s[2], "live", id, 1);
        else if (s.length == 4 && s[0].equals("movie")) stream(ex, s[1], s[2], "movie", id, 1);
        else if (s.length == 4 && s[0].equals("series")) stream(ex, s[1], s[2], "series", id, 1);
        else if (s.length == 6 && s[0].equals("timeshift"))                           // /timeshift/U/P/DUR/START/ID.ts
            stream(ex, s[1], s[2], "live", id, parseLong(s[3], 1));
        else json(ex, 404, error("not found: " + path));
    }

    /** A stream of an account: a WAV tone (one second per minute asked for, at most 60 s). */
    private static void stream(HttpExchange ex, String user, String pass, String kind, String id, long minutes)
            throws IOException {
        if (account(user, pass) == null) {
            json(ex, 401, error("bad credentials"));
            return;
        }
        boolean known;
        if (kind.equals("live")) known = find("live_streams", "stream_id", id) != null;
        else if (kind.equals("movie")) known = find("movies", "stream_id", id) != null;
        else known = episodeExists(id);
        if (!known) {
            json(ex, 404, error("no " + kind + " stream " + id));
            return;
        }
        send(ex, 200, "audio/wav", wav((int) Math.max(1, Math.min(60, minutes)), (int) parseLong(id, 0)));
    }

    private static boolean episodeExists(String id) {
        for (Map<String, Object> s : list(data.get("series"))) {
            for (Map<String, Object> season : list(s.get("seasons"))) {
                for (Map<String, Object> e : list(season.get("episodes"))) {
                    if (str(e.get("id")).equals(id)) return true;
                }
            }
        }
        return false;
    }

    /** 8 kHz 16-bit mono PCM WAV, a tone whose pitch follows the stream id. */
    private static byte[] wav(int seconds, int seed) {
        int rate = 8000, n = rate * seconds;
        double freq = 220 + Math.floorMod(seed, 40) * 20;
        ByteBuffer b = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n * 2);
        for (int i = 0; i < n; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * freq * i / rate)));
        return b.array();
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, Object> find(String listKey, String idKey, String id) {
        for (Map<String, Object> m : list(data.get(listKey))) {
            if (str(m.get(idKey)).equals(id)) return m;
        }
        return null;
    }

    private static Map<String, Object> error(String message) {
        return map("status", "error", "message", message);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) {
        return o == null ? new LinkedHashMap<>() : (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object o) {
        return o == null ? new ArrayList<>() : (List<Map<String, Object>>) o;
    }

    /** JSON numbers are read as doubles: whole ones print without ".0". */
    private static String str(Object o) {
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
        return o == null ? "" : String.valueOf(o);
    }

    private static long parseLong(String s, long fallback) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    private static long seconds(String hms) {
        long s = 0;
        for (String part : hms.split(":")) s = s * 60 + parseLong(part, 0);
        return s;
    }

    private static String time(long unix, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(TimeZone.getTimeZone(str(asMap(data.get("server")).get("timezone"))));
        return f.format(new Date(unix * 1000));
    }

    private static void json(HttpExchange ex, int code, Object value) throws IOException {
        Buffer buffer = new Buffer();
        JsonWriter w = JsonWriter.of(buffer);
        write(w, value);
        w.close();
        send(ex, code, "application/json; charset=utf-8", buffer.readByteArray());
    }

    private static void write(JsonWriter w, Object v) throws IOException {
        if (v instanceof Map) {
            w.beginObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                w.name(String.valueOf(e.getKey()));
                write(w, e.getValue());
            }
            w.endObject();
        } else if (v instanceof List) {
            w.beginArray();
            for (Object o : (List<?>) v) write(w, o);
            w.endArray();
        } else if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
            w.value(((Double) v).longValue());
        } else if (v instanceof Number) {
            w.value((Number) v);
        } else if (v instanceof Boolean) {
            w.value((Boolean) v);
        } else if (v == null) {
            w.nullValue();
        } else {
            w.value(String.valueOf(v));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
