package app.dream.com;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import androidx.room.Room;

import api.ApiService;

import app.dream.com.data.db.ZalDB;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

import session.AppSession;

/**
 * The application: holds the database and the session for the whole app.
 */
public class ZalApp extends Application {

    /**
     * Set in onCreate. Every static getter reads it, so none may run before the application is
     * created.
     */
    private static ZalApp instance;
    private ZalDB database;
    private AppSession session;

    @Override
    public void onCreate() {
        super.onCreate();
        // Published first, before any other component of the process can call the static getters.
        instance = this;
    }

    /**
     * Synchronized lazy creation, so concurrent first callers share one Room database. Room
     * rejects main-thread queries by default, so callers query off the main thread.
     */
    public static synchronized ZalDB getDatabase() {
        if (instance.database == null) {
            instance.database = Room.databaseBuilder(instance, ZalDB.class, "zal_db").build();
        }
        return instance.database;
    }

    /**
     * One session per process, created on first use with the application context.
     */
    public static synchronized AppSession getSession() {
        if (instance.session == null) {
            instance.session = new AppSession(instance);
        }
        return instance.session;
    }

    /**
     * 0 phone, 1 TV (television UI mode), 2 large screen.
     */
    public static int getDeviceType(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // TV is checked first, so a large-screen television reports 1, not 2.
        if ((configuration.uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION) {
            return 1;
        }
        // Both SIZE_LARGE and SIZE_XLARGE pass the comparison and give 2.
        if ((configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return 2;
        }
        return 0;
    }

    private ApiService apiService;

    // Retrofit with Moshi; every call passes its full address (@Url), so the base URL is a placeholder
    public static synchronized ApiService getApiService() {
        if (instance.apiService == null) {
            instance.apiService = new Retrofit.Builder()
                    .baseUrl("http://localhost/")
                    .addConverterFactory(MoshiConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return instance.apiService;
    }

    // Stand-in: decodes nothing. This build has no working decoder of the app's encoded strings;
    // every encoded value gives null, so a fetch of a decoded address has no address and fails.
    public static String decode(String encoded) {
        return null;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null, which counts as not connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // recordings: saved on shared storage under Movies/Recordings, free space measured there
    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static long getAvailableSpace() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
    }

    // a recording is started only with at least 100 MB free
    public static boolean hasSpaceToRecord() {
        // 100 MB is 104,857,600 bytes; exactly that much free still allows a recording.
        return getAvailableSpace() >= 100L * 1024 * 1024;
    }

    public static boolean hasSpaceFor(Long size) {
        // Strictly greater, so exactly equal free space is refused. size must be non-null, because
        // unboxing a null Long throws.
        return getAvailableSpace() > size;
    }

    // writes the downloaded recording to Movies/Recordings/<channel>_<yyyyMMdd_HHmmss>.ts
    public static void saveRecording(ResponseBody body, String channelName, Context context) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MOVIES), "Recordings");
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        // Characters barred from file names become "_". For example "News: 24/7" gives "News_
        // 24_7_<stamp>.ts".
        File file = new File(dir, channelName.replaceAll("[\\\\/:*?\"<>|]", "_") + "_" + stamp + ".ts");
        // If the directory cannot be created, opening the file throws and the error is logged.
        dir.mkdirs();
        // try-with-resources closes both streams on success and on failure; bytes already written
        // stay in the file.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        } catch (IOException e) {
            // Failures are only logged; the caller gets no result and cannot tell.
            Log.e("ZalApp", "recording not saved: " + file, e);
        }
    }
}
