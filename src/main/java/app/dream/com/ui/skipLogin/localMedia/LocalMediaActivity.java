/*
 * Fills the videos list from MediaStore once storage read permission is held, then shows either
 * the list or the empty view. Request code 2 ties the permission request to
 * @AfterPermissionGranted(2), so after a grant EasyPermissions calls loadVideos again through
 * onRequestPermissionsResult. A selected video goes to PlayerExo without a type, so its position
 * is neither resumed nor saved.
 */
package app.dream.com.ui.skipLogin.localMedia;

import android.Manifest;
import android.content.ContentUris;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dream.com.data.model.localChannels.LocalChannelModel;
import app.dream.com.ui.exo.PlayerExo;
import app.dream.com.ui.skipLogin.localChannels.AdapterLocalChannels;

import com.Drm_Mag.app.R;

import java.util.ArrayList;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Lists the device's video files (MediaStore) and plays the selected one.
 */
public class LocalMediaActivity extends AppCompatActivity implements AdapterLocalChannels.OnChannelSelectedListener {
    private final ArrayList<LocalChannelModel> videos = new ArrayList<>();
    private RecyclerView videosRv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos_list_tv);
        videosRv = findViewById(R.id.local_channels_rv);
        videosRv.setAdapter(new AdapterLocalChannels(this, videos, this));
        loadVideos();
    }

    @AfterPermissionGranted(2)
    private void loadVideos() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // Without permission it only asks and returns. The list stays as it was until a grant
        // brings control back here.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "", 2, perms);
            return;
        }
        // Cleared because this method can run again after a grant, and without clearing the
        // entries would repeat.
        videos.clear();
        String[] columns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME};
        // Sorted by display name. try-with-resources closes the cursor, and a null cursor leaves
        // the list empty.
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Video.Media.DISPLAY_NAME)) {
            while (cursor != null && cursor.moveToNext()) {
                // Columns follow the projection order: index 0 is the id, turned into a content
                // URI under the video collection, and index 1 is the display name.
                String url = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)).toString();
                videos.add(new LocalChannelModel(cursor.getString(1), url));
            }
        }
        boolean empty = videos.isEmpty();
        videosRv.setVisibility(empty ? View.GONE : View.VISIBLE);
        findViewById(R.id.empty_data).setVisibility(empty ? View.VISIBLE : View.GONE);
        videosRv.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets EasyPermissions match request code 2 and call loadVideos again.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onChannelSelected(LocalChannelModel video) {
        PlayerExo.start(this, video.getChannelUrl(), false);
    }
}
