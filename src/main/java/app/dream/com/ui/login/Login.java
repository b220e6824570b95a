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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProviders;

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
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import device.DeviceInfo;

import i5.m_2;

import java.io.File;

import prefs.AppSession;
import pub.devrel.easypermissions.EasyPermissions;
import r3.a1_2;
import r3.l_2;
import r3.n0_2;
import r3.p0_2;
import r3.q0_2;
import r3.z0_2;

public class Login extends AppCompatActivity implements m_2, q0_2.a_2 {
    private z0_2 player;
    @BindView(R.id.ed_mac) TextView ed_mac;
    @BindView(R.id.tv_Login_mac) TextView tv_Login_mac;
    @BindView(R.id.loginLoadingView) ProgressBar loginLoadingView;
    @BindView(R.id.progressText) TextView progressText;
    @BindView(R.id.tv_reTray) TextView tv_reTray;
    @BindView(R.id.loginMacLayout) LinearLayout loginMacLayout;
    @BindView(R.id.tv_update) TextView tvUpdate;
    @BindView(R.id.video_view)
    SimpleExoPlayerView playerView;


    private AppSession session;
    private String mac;
    private String savedUsername, savedPassword;

    private LiveViewModel loginViewModel;
    private UpdateViewModel updateViewModel;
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
            ga.a_2.c(this, "Connection Error", 1, 3).show();
        }
        return hasNetwork;
    }

    private void installApk(File apkFile) {
        Intent promptInstall;
        if (Build.VERSION.SDK_INT >= 24) {
            // from API 24 on the APK is handed to the installer through a content URI
            Uri apkUri = FileProvider.getUriForFile(this, "com.Drm_Mag.app.provider",apkFile);
            grantUriPermission(this.getPackageName(), apkUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            promptInstall = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(apkUri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(promptInstall);
        } else {
             Uri apkUri = Uri.parse("file://"+ apkFile.getAbsolutePath());
            Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            intent.setDataAndType(apkUri,"application/vnd.android.package-archive") ;
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
            System.exit(0);
        }
        finish();
    }

    private void handleUpdateState(UpdateState state) {
        if(state.updateAvailable)
            showUpdateDialog();
        else if (state.downloading){
            progressText.setVisibility(View.VISIBLE);
            progressText.setText("Downloading Update " + state.progress + "%");
        }
        else if (state.downloaded)
            installApk(state.file);
        else if (!state.failed && state.upToDate)
            openChooser();
    }

    private void onUpdateConfirmed(DialogInterface dialog, int which) {
        downloadApk();
    }

    @Override
    public void s() {

    }

    private void showLoginError(String error) {
        loginLoadingView.setVisibility(View.GONE);
        loginMacLayout.setVisibility(View.VISIBLE);
        ga.a_2.c(this, error, 1, 3).show();
    }

    private void showLoading() {
        loginLoadingView.setVisibility(View.VISIBLE);
    }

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

    private void saveLoginInfo(LoginResponse response) {
        loginLoadingView.setVisibility(View.INVISIBLE);

        String username = response.getUserInfo().getUsername();
        String password = response.getUserInfo().getPassword();
        String expDate = response.getUserInfo().getExpDate();
        long localTim = System.currentTimeMillis() / 1000;
        long remoteTime = response.getServerInfo().getTimestampNow().intValue();
        int timeDiff = (int) (localTim - remoteTime);
        session.setUsername(username);
        session.setPassword(password);
        session.setExpDate(expDate);
        session.setServerUrl(response.getServerInfo().getServerProtocol() + "://" + response.getServerInfo().getUrl() + ":" + response.getServerInfo().getPort());
        session.setTimeDifference(timeDiff);
        openChooser();
    }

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


    private void openChooser() {
        startActivity(new Intent(this, Choose.class));
        finish();
    }

    private void onVpnStateChanged(String s) {
        if (s != null)
            if (s.equals("CONNECTED")) {
                Toast.makeText(Login.this, "Connected to VPN", Toast.LENGTH_LONG).show();
                loginWithMac();
            }
    }


    private void showUpdateDialog() {
        new AlertDialog.Builder(Login.this)
                .o("Outdated version installed")
                .h("A newer version is available. You have to download and install it before continue to use app.")
                .d(false)
                .m("Download and Install", this::onUpdateConfirmed)
                .q();
    }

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

    @ic.a_2(1)
    private void downloadApk() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if(EasyPermissions.hasPermissions(this, perms)) {
            updateViewModel.checkForUpdate();
        } else {
            EasyPermissions.requestPermissions(this, "", 1, perms);
        }
    }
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

    @OnClick(R.id.tv_reTray)
    public void CheckUpdate() {
        if (!isNetworkAvailable()) return;
        loginLoadingView.setVisibility(View.VISIBLE);
        tv_reTray.setVisibility(View.GONE);

        updateViewModel = ViewModelProviders.of(this).get(UpdateViewModel.class);
        updateViewModel.updateState.observe(this, this::handleUpdateState);
    }
    BroadcastReceiver timeTickReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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


        ButterKnife.bind(this);

        this.session = ZalApp.getSession();
        this.mac = this.session.getMac();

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
        t0.a_2.b(this).d(connectionStateReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        t0.a_2.b(this).c(connectionStateReceiver, new IntentFilter("connectionState"));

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
    public void j(boolean shuffleModeEnabled) {

    }

    @Override
    public void B(int repeatMode) {

    }
    @Override
    public void H(l_2 error) {

    }

    @Override
    public void M(a1_2 timeline, int reason) {
        p0_2. j (this, timeline, reason);
    }

    @Override
    public void R() {
    }

    @Override
    public void X(a1_2 timeline, Object manifest, int reason) {

    }

    @Override
    public void J(boolean b, int playbackState) {
        if(playbackState == 4){
            releasePlayer();
            playerView.setVisibility(View.GONE);
        }
    }

    public void releasePlayer() {
        if (player != null) {
            player.B(this);
            player.n(this);
            player.D0();
            player = null;
        }
    }

    @Override
    public void x(boolean isPlaying) {

    }

    @Override
    public void l(int reason) {
    }

    @Override
    public void c0(n4.q0_2 trackGroups, d5.h_2 trackSelections) {
    }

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
    public void h(int playbackSuppressionReason) {
        p0_2. d (this, playbackSuppressionReason);
    }

    @Override
    public void f(n0_2 error) {

    }

    @Override
    public void g0(boolean isLoading) {
        p0_2.a(this, isLoading);
    }

    @Override
    public void b(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    @Override
    public void d0(int width, int height) {
        i5.l_2.b(this, width, height);
    }
}
