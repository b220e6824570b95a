/*
 * Runs the startup login screen: it restores the saved MAC, username and password from the
 * session, then logs in straight away, asks the view model for a MAC, or shows the MAC panel for a
 * manual login. Login and MAC results arrive through LiveData and are handled by status; a
 * successful login stores credentials, expiry, server URL and clock offset in the session and
 * moves on to the Choose screen. The retry button starts the update check in UpdateViewModel,
 * whose states drive a forced download dialog, progress text, APK installation or the move to
 * Choose. A local "connectionState" broadcast reporting CONNECTED starts a MAC login while the
 * screen is resumed.
 */
package app.dream.com.ui.login;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.dream.com.ZalApp;
import app.dream.com.data.model.Resource;
import app.dream.com.data.model.login.LoginBody;
import app.dream.com.data.model.login.LoginResponse;
import app.dream.com.data.model.login.MacResponse;
import app.dream.com.ui.Choose;
import app.dream.com.ui.LiveViewModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Drm_Mag.app.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.video.VideoListener;

import device.DeviceInfo;

import java.io.File;

import session.AppSession;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import toast.StyledToast;

public class Login extends AppCompatActivity implements VideoListener, Player.EventListener {
    private SimpleExoPlayer player;
    @BindView(R.id.ed_mac) TextView ed_mac;
    @BindView(R.id.tv_Login_mac) TextView tv_Login_mac;
    @BindView(R.id.loginLoadingView) ProgressBar loginLoadingView;
    @BindView(R.id.progressText) TextView progressText;
    @BindView(R.id.tv_reTray) TextView tv_reTray;
    @BindView(R.id.loginMacLayout) LinearLayout loginMacLayout;
    @BindView(R.id.tv_update) TextView tvUpdate;
    @BindView(R.id.video_view)
    PlayerView playerView;


    private AppSession session;
    /**
     * MAC read from the session at creation and replaced when the server returns one; null means
     * one still has to be requested before logging in.
     */
    private String mac;
    /**
     * Read from the session in onCreate; when both are non-null, checkCredentials logs in without
     * waiting for a click.
     */
    private String savedUsername, savedPassword;

    private LiveViewModel loginViewModel;
    private UpdateViewModel updateViewModel;
    /**
     * Registered in onResume and unregistered in onPause on the local broadcast manager, so state
     * changes are handled only while the screen is in front; any exception from handling is
     * printed instead of escaping the receiver.
     */
    BroadcastReceiver connectionStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                onVpnStateChanged(intent.getStringExtra("state"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Returns true only when an active network reports connected; otherwise it also switches the
     * screen to its retry state (retry shown, spinner and MAC panel hidden) and shows an error
     * toast, so callers can simply return on false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean hasNetwork = false;
        if (activeNetwork != null) {
            hasNetwork = activeNetwork.isConnected();
        }

        if (!hasNetwork) {
            tv_reTray.setVisibility(View.VISIBLE);
            loginLoadingView.setVisibility(View.GONE);
            loginMacLayout.setVisibility(View.GONE);
            StyledToast.makeText(this, "Connection Error", Toast.LENGTH_LONG, StyledToast.ERROR).show();
        }
        return hasNetwork;
    }

    private void installApk(File apkFile) {
        Intent promptInstall;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // from API 24 on the APK is handed to the installer through a content URI
            Uri apkUri = FileProvider.getUriForFile(this, "com.Drm_Mag.app.provider",apkFile);
            // The read flag added to the intent below is what lets the activity that handles it
            // open the content URI.
            grantUriPermission(this.getPackageName(), apkUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            promptInstall = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(apkUri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(promptInstall);
        } else {
             // Below API 24 a plain file URI is handed to the installer and the process exits
             // right after the installer is started.
             Uri apkUri = Uri.parse("file://"+ apkFile.getAbsolutePath());
            Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            intent.setDataAndType(apkUri,"application/vnd.android.package-archive") ;
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
            System.exit(0);
        }
        // Reached on API 24 and above after launching the installer, removing the login screen.
        finish();
    }

    /**
     * Checks the flags in a fixed order and acts on the first one set: updateAvailable,
     * downloading, downloaded, failed, then upToDate. Each UpdateState the view model posts sets a
     * single flag, so for example a progress post with downloading true and progress 42 shows
     * "Downloading Update 42%".
     */
    private void handleUpdateState(UpdateState state) {
        if(state.updateAvailable)
            showUpdateDialog();
        else if (state.downloading){
            progressText.setVisibility(View.VISIBLE);
            progressText.setText("Downloading Update " + state.progress + "%");
        }
        else if (state.downloaded)
            installApk(state.file);
        else if (state.failed)
            StyledToast.makeText(this, "Update download failed", Toast.LENGTH_LONG, StyledToast.ERROR).show();
        else if (!state.failed && state.upToDate)
            openChooser();
    }

    /**
     * Positive-button handler of the update dialog; downloadApk checks the storage permission
     * before the download starts.
     */
    private void onUpdateConfirmed(DialogInterface dialog, int which) {
        downloadApk();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions re-runs methods annotated @AfterPermissionGranted with a matching
        // request code, here downloadApk for code 1, once every requested permission is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onRenderedFirstFrame() {

    }

    /**
     * Hides the spinner and brings the MAC panel back so the user can try again, then shows the
     * message as an error toast.
     */
    private void showLoginError(String error) {
        loginLoadingView.setVisibility(View.GONE);
        loginMacLayout.setVisibility(View.VISIBLE);
        StyledToast.makeText(this, error, Toast.LENGTH_LONG, StyledToast.ERROR).show();
    }

    private void showLoading() {
        loginLoadingView.setVisibility(View.VISIBLE);
    }

    /**
     * A null resource is ignored, and a SUCCESS without data changes nothing, leaving the spinner
     * as it was.
     */
    private void handleLoginResponse(Resource<LoginResponse> resource) {
        if(resource != null) {
            switch (resource.status) {
                case SUCCESS:
                    if(resource.data != null)
                        saveLoginInfo(resource.data);
                    break;
                case ERROR:
                    showLoginError(resource.message);
                    break;
                case LOADING:
                    showLoading();
                    break;
            }
        }
    }

    /**
     * Stores everything later screens read from the session, then hands over to Choose.
     */
    private void saveLoginInfo(LoginResponse response) {
        loginLoadingView.setVisibility(View.INVISIBLE);

        String username = response.getUserInfo().getUsername();
        String password = response.getUserInfo().getPassword();
        String expDate = response.getUserInfo().getExpDate();
        long localTime = System.currentTimeMillis() / 1000;
        // intValue narrows the server timestamp to int before it is widened back to long.
        long remoteTime = response.getServerInfo().getTimestampNow().intValue();
        // Local seconds minus server seconds, so a positive offset means the device clock is
        // ahead; for example local 1000 and server 970 give 30.
        int timeDiff = (int) (localTime - remoteTime);
        session.setUsername(username);
        session.setPassword(password);
        session.setExpDate(expDate);
        session.setServerUrl(response.getServerInfo().getServerProtocol() + "://" + response.getServerInfo().getUrl() + ":" + response.getServerInfo().getPort());
        session.setServerTimeOffset(timeDiff);
        openChooser();
    }

    /**
     * On success the MAC panel is shown, and a non-null MAC is both displayed and saved to the
     * session so later launches skip the request.
     */
    private void handleMacResponse(Resource<MacResponse> resource) {
        if(resource != null) {
            switch (resource.status) {
                case SUCCESS:
                    loginLoadingView.setVisibility(View.GONE);
                    loginMacLayout.setVisibility(View.VISIBLE);
                    if(resource.data != null) {
                        mac = resource.data.getMac();
                        ed_mac.setText(mac);
                        session.setMac(mac);
                    }
                    break;
                case ERROR:
                    showLoginError(resource.message);
                    break;
                case LOADING:
                    showLoading();
                    break;
            }
        }
    }


    /**
     * Finishing takes the login screen off the back stack, so Back from Choose does not return
     * here.
     */
    private void openChooser() {
        startActivity(new Intent(this, Choose.class));
        finish();
    }

    private void onVpnStateChanged(String state) {
        // Only a non-null "CONNECTED" state starts a login; every other state is ignored.
        if (state != null)
            if (state.equals("CONNECTED")) {
                Toast.makeText(this, "Connected to VPN", Toast.LENGTH_LONG).show();
                loginWithMac();
            }
    }


    /**
     * The dialog cannot be cancelled and offers only the download button, so the user cannot
     * continue without updating.
     */
    private void showUpdateDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Outdated version installed")
                .setMessage("A newer version is available. You have to download and install it before continue to use app.")
                .setCancelable(false)
                .setPositiveButton("Download and Install", this::onUpdateConfirmed)
                .show();
    }

    /**
     * Checks run in order: saved username and password both present log in at once; otherwise a
     * missing MAC is requested with the current device info; otherwise the known MAC is shown for
     * a manual login.
     */
    private void checkCredentials() {
        if(this.savedUsername != null && this.savedPassword != null)
            loginClickedMac();
        else if(this.mac == null)
            loginViewModel.requestMac(DeviceInfo.current());
        else {
            loginLoadingView.setVisibility(View.GONE);
            loginMacLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Request code 1 matches the annotation, so after the write-storage permission is granted
     * EasyPermissions calls this again and the download starts; the request shows an empty
     * rationale.
     */
    @AfterPermissionGranted(1)
    private void downloadApk() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if(EasyPermissions.hasPermissions(this, perms)) {
            updateViewModel.downloadUpdate();
        } else {
            EasyPermissions.requestPermissions(this, "", 1, perms);
        }
    }
    /**
     * Without a MAC it requests one instead of logging in; the MAC response only fills the panel,
     * so the user has to press login afterwards.
     */
    void loginWithMac() {
        if(this.mac == null)
            loginViewModel.requestMac(DeviceInfo.current());
        else {
            ed_mac.setText(mac);
            loginViewModel.login(new LoginBody(this.mac));
        }
    }

    @OnClick(R.id.tv_Login_VPN)
    void loginVpnMac() {
    }

    @OnClick(R.id.tv_Login_mac)
     void loginClickedMac() { loginWithMac(); }

    @OnClick(R.id.tv_update)
    public void update() {

    }

    /**
     * Does nothing when offline, since isNetworkAvailable has already shown the retry state.
     */
    @OnClick(R.id.tv_reTray)
    public void checkUpdate() {
        if (!isNetworkAvailable()) return;
        loginLoadingView.setVisibility(View.VISIBLE);
        tv_reTray.setVisibility(View.GONE);

        // Creating the view model starts its remote config fetch, and observing its state routes
        // every update result into handleUpdateState.
        updateViewModel = ViewModelProviders.of(this).get(UpdateViewModel.class);
        updateViewModel.updateState.observe(this, this::handleUpdateState);
    }
    BroadcastReceiver timeTickReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Device type 0 uses the phone layout, while types 1 and 2 use the TV layout.
        switch (ZalApp.getDeviceType(this)){
            case 0:
                setContentView(R.layout.activity_login_phone);
                break;
            case 1:
            case 2: {
                setContentView(R.layout.activity_login_tv);
                break;
            }
        }


        // Has to follow setContentView, because the views are looked up in the layout just set.
        ButterKnife.bind(this);

        this.session = ZalApp.getSession();
        this.mac = this.session.getMac();

        // Both observers are attached before checkCredentials can start a request, so its results
        // reach handleLoginResponse and handleMacResponse.
        loginViewModel = ViewModelProviders.of(this).get(LiveViewModel.class);
        loginViewModel.getLoginResult().observe(this, this::handleLoginResponse);
        loginViewModel.getMacResult().observe(this, this::handleMacResponse);
        ed_mac.setText(mac);

        savedUsername = session.getUsername();
        savedPassword = session.getPassword();
        checkCredentials();
    }


    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(connectionStateReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(connectionStateReceiver, new IntentFilter("connectionState"));

    }

    @Override
    protected void onStart() {
        super.onStart();
        registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(timeTickReceiver != null)
            unregisterReceiver(timeTickReceiver);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }
    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onSeekProcessed() {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    /**
     * When playback ends the player is released and its view hidden.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if(playbackState == Player.STATE_ENDED){
            releasePlayer();
            playerView.setVisibility(View.GONE);
        }
    }

    /**
     * Removes both listener registrations before releasing and then clears the field, so a second
     * call does nothing.
     */
    public void releasePlayer() {
        if (player != null) {
            player.removeListener(this);
            player.removeVideoListener(this);
            player.release();
            player = null;
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    /**
     * Does nothing until a MAC is known; otherwise it puts the MAC on the clipboard as plain text
     * labelled "Mac Address".
     */
    @OnClick(R.id.ed_mac)
    void copyMac() {
            if (mac != null) {
                Toast.makeText(this, "Your Mac Address is Copied", Toast.LENGTH_SHORT).show();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Mac Address", mac);
                Log.e("Mac address" , mac);
                clipboard.setPrimaryClip(clip);
            }
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.EventListener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.EventListener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        VideoListener.super.onSurfaceSizeChanged(width, height);
    }
}
