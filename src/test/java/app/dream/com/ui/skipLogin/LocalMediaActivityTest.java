/*
 * Checks the local-media screen end to end under Robolectric. A content provider registered under
 * the MediaStore authority answers the video query with two rows and serves a tiny WAV file for
 * whichever video is opened. The test grants the storage read permission before building the
 * activity and checks the listed rows. It then clicks the second row and builds PlayerExo from the
 * captured intent, so the player really reads the provider's file until playback ends.
 */
package app.dream.com.ui.skipLogin;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dream.com.ui.exo.PlayerExo;
import app.dream.com.ui.skipLogin.localMedia.LocalMediaActivity;

import com.Drm_Mag.app.R;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The device's video files (MediaStore) listed, a click plays one in PlayerExo. */
@RunWith(RobolectricTestRunner.class)
public class LocalMediaActivityTest {

    /** The device's media store with two videos. */
    public static class Videos extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * The cursor takes whatever projection the activity asks for, and both rows are filled by
         * position. The projection must therefore list the id first and the display name second,
         * and MatrixCursor.addRow throws if the projection does not have exactly two columns.
         */
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] selectionArgs, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            // Ids 11 and 12 come back in the content URI that the click builds, for example
            // .../video/media/12 for the second row.
            cursor.addRow(new Object[]{11L, "holiday.mp4"});
            cursor.addRow(new Object[]{12L, "party.mkv"});
            return cursor;
        }
        /** The clicked video: one second of silent 8 kHz 16-bit mono WAV. */
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            try {
                // A new temp file is written on every call, and its prefix carries the URI's last
                // segment, such as "video12".
                File video = File.createTempFile("video" + uri.getLastPathSegment(), ".wav");
                // The buffer is a 44-byte header plus 16000 data bytes (8000 samples per second ×
                // 2 bytes × 1 channel × 1 second). allocate zero-fills the buffer, so the data is
                // silence.
                ByteBuffer wav = ByteBuffer.allocate(44 + 16000).order(ByteOrder.LITTLE_ENDIAN);
                // The RIFF size 36 + 16000 is the total length minus the 8 bytes of "RIFF" and
                // this field. Then come the fmt chunk size 16, PCM format 1, 1 channel, 8000 Hz,
                // byte rate 16000, block align 2, 16 bits, and a data length of 16000. All values
                // are little-endian, as WAV requires.
                wav.put("RIFF".getBytes()).putInt(36 + 16000).put("WAVEfmt ".getBytes()).putInt(16)
                        .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                        .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(16000);
                Files.write(video.toPath(), wav.array());
                return ParcelFileDescriptor.open(video, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (IOException e) {
                // openFile may only throw FileNotFoundException as a checked exception, so write
                // failures are rethrown as that type.
                throw new FileNotFoundException(e.getMessage());
            }
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    @Test
    public void listsVideosAndPlaysOne() throws InterruptedException {
        // The provider is registered before the activity is built, so the activity's first media
        // query reaches Videos.
        Robolectric.setupContentProvider(Videos.class, MediaStore.AUTHORITY);
        // The permission is granted before setup(), so it is already held while the activity is
        // created and resumed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        LocalMediaActivity activity = Robolectric.buildActivity(LocalMediaActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.local_channels_rv);
        assertEquals(2, rv.getChildCount());
        assertEquals("party.mkv", ((TextView) rv.getChildAt(1).findViewById(R.id.local_channel_txt)).getText().toString());
        rv.getChildAt(1).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerExo.class.getName(), play.getComponent().getClassName());
        // The expected URI is the external video content URI plus id 12 from the second cursor
        // row.
        assertEquals("content://media/external/video/media/12", play.getStringExtra("url"));
        PlayerView view = Robolectric.buildActivity(PlayerExo.class, play).setup().get().findViewById(R.id.player_view);
        Player player = view.getPlayer();
        // The wait is bounded at 50 rounds of about 100 ms and ends early on an error or
        // STATE_ENDED. The assertions below then tell which of the two happened.
        for (int i = 0; i < 50 && player.getPlayerError() == null && player.getPlaybackState() != Player.STATE_ENDED; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); // the playback thread's work is timed by the paused clock
            Thread.sleep(100);
        }
        assertNull(player.getPlayerError());
        assertEquals(Player.STATE_ENDED, player.getPlaybackState()); // READY, then played to the end
    }
}
