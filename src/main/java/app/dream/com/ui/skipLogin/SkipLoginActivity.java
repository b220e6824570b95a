package app.dream.com.ui.skipLogin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import app.dream.com.ZalApp;
import app.dream.com.data.model.Resource;
import app.dream.com.data.model.localChannels.LocalChannelModel;
import app.dream.com.ui.LiveViewModel;
import app.dream.com.ui.login.Login;
import app.dream.com.ui.skipLogin.localChannels.LocalChannelsActivity;
import app.dream.com.ui.skipLogin.localMedia.LocalMediaActivity;
import app.dream.com.vpn.VpnResponse;
import app.dream.com.vpn.VpnViewModel;
import session.AppSession;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Drm_Mag.app.R;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Random;

import toast.StyledToast;

/**
 * Screen for adding a local channel by URL, opening the saved-channel list, and a login panel. It
 * also checks remote config and then sends the user to local media or to the login screen.
 */
public class SkipLoginActivity extends AppCompatActivity {
    @BindView(R.id.channel_name_txt)
    EditText channelName;
    @BindView(R.id.channel_url_txt)
    EditText channelUrl;
    @BindView(R.id.add_channel_txt)
    TextView addChannel;
    @BindView(R.id.inputsLayout)
    LinearLayout inputsLayout;
    @BindView(R.id.progressLoading)
    ProgressBar progressLoading;
    @BindView(R.id.normalView)
    LinearLayout normalView;
    
    // Login related views
    @BindView(R.id.loginView)
    LinearLayout loginView;
    @BindView(R.id.loginLoadingView)
    ProgressBar loginLoadingView;
    @BindView(R.id.loginInputsLayout)
    LinearLayout loginInputsLayout;
    @BindView(R.id.usernameET)
    EditText usernameET;
    @BindView(R.id.passwordET)
    EditText passwordET;
    @BindView(R.id.LoginTV)
    TextView LoginTV;
    
    private LiveViewModel viewModel;
    private VpnViewModel vpnViewModel;
    private AppSession session;

    @OnClick(R.id.add_channel_txt)
    void addChannel() {
        String url = channelUrl.getText().toString();
        String name = channelName.getText().toString();

        // An empty URL only marks the field with an error. Nothing is saved and the user stays on
        // this screen.
        if (url.isEmpty()) {
            channelUrl.setError(getResources().getString(R.string.channel_url_validation));
        } else {
            if (name.isEmpty()) {
                // generate random name
                name = generateRandomName();
            }

            LocalChannelModel channel = new LocalChannelModel(name, url);
            viewModel.saveLocalChannel(channel);
            // Both fields are cleared before the list opens, so coming back shows an empty form.
            channelName.setText("");
            channelUrl.setText("");

            Intent intent = new Intent(SkipLoginActivity.this, LocalChannelsActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.previous_channel_txt)
    void previousUrls() {
        Intent intent = new Intent(SkipLoginActivity.this, LocalChannelsActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Type 0 gets the phone layout and types 1 and 2 get the TV layout. Any other value sets
        // no content view, and ButterKnife.bind below would then fail on its required views.
        int uiModeType = ZalApp.getDeviceType(SkipLoginActivity.this);
        switch (uiModeType) {
            case 0:
                // mobile
                setContentView(R.layout.activity_skip_login_phone);
                break;
            case 1:
            case 2:
                // tv
                setContentView(R.layout.activity_skip_login_tv);
                break;
        }

        // Binding must come after setContentView, so the bound views exist in the hierarchy.
        ButterKnife.bind(this);
        viewModel = ViewModelProviders.of(this).get(LiveViewModel.class);
        vpnViewModel = new ViewModelProvider(this).get(VpnViewModel.class);
        session = ZalApp.getSession();
        
        setupListeners();
        fetchRemoteConfig();
    }

    /**
     * Builds a name of 1 to 9 printable characters.
     */
    public static String generateRandomName() {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();

        // Generate a random length between 1 and 9 characters
        int length = random.nextInt(9) + 1;

        for (int i = 0; i < length; i++) {
            // Generate random characters from the ASCII range
            int randomChar = random.nextInt(95) + 32; // printable ASCII range from 32 to 126
            sb.append((char) randomChar);
        }

        return sb.toString();
    }


    private void fetchRemoteConfig() {
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.activate();
        // A fetch interval of 0 seconds bypasses the cached values, so every call goes to the
        // server.
        remoteConfig.fetch(0)
                .addOnCompleteListener(task -> onRemoteConfigFetched(remoteConfig, task));
    }

    private void onRemoteConfigFetched(FirebaseRemoteConfig remoteConfig, Task<Void> task) {
        // When this check is false nothing else happens, and the screen stays as it is.
        if (task.isSuccessful()) {
            boolean inReview = remoteConfig.getBoolean("InReview");
            String versionName = remoteConfig.getString("versionName");

            // An empty versionName starts another fetch. This repeats until a non-empty value
            // arrives.
            if (!versionName.isEmpty()) {
                openNextScreen(inReview, versionName);
            } else {
                // Retry fetching if version name is empty
                fetchRemoteConfig();
            }
        }
    }

    private void openNextScreen(boolean inReview, String serverVersion) {
        // If app is in review and the remote version is 1.0.3, go to Local Media
        if (inReview && serverVersion.equals("1.0.3")) {
            Intent homeIntent = new Intent(SkipLoginActivity.this, LocalMediaActivity.class);
            startActivity(homeIntent);
            finish();
        } else {
            // Check VPN servers
            observeVpnResources();
        }
    }

    private void observeVpnResources() {
        vpnViewModel.getServers().observe(SkipLoginActivity.this, this::onVpnResourceChanged);
    }

    /**
     * The portal URL is stored on every emission and the login screen opened on the first, before
     * the status is looked at. finish() is called first, so the toast or loading view below acts on
     * a finishing activity.
     */
    private void onVpnResourceChanged(Resource<VpnResponse> resource) {
        
        // Store the portal address and continue to the login screen
        session.setPortalUrl("http://portal.example:2082/player.php");

        if (!isFinishing()) openLoginScreen();

        // A null resource returns only after the navigation above has already run.
        if (resource == null) return;
        
        switch (resource.status) {
            case SUCCESS:
                if (resource.data != null) {
                    resource.data.getData().size();
                }
                break;
            case ERROR:
                showError(resource.message);
                break;
            case LOADING:
                showLoading();
                break;
        }
    }

    
    private void showLoading() {
        inputsLayout.setVisibility(View.GONE);
        progressLoading.setVisibility(View.VISIBLE);
    }

    private void showError(String message) {
        StyledToast.makeText(this, message, Toast.LENGTH_LONG, StyledToast.ERROR).show();
    }

    private void openLoginScreen() {
        Intent loginIntent = new Intent(SkipLoginActivity.this, Login.class);
        startActivity(loginIntent);
        finish();
    }
    
    private void setupListeners() {
        // This one is the "LOGIN" Button
        LoginTV.setOnClickListener(this::onLoginClicked);
    }
    
    private void onLoginClicked(View view) {
        // Hide inputs and show progress bar
        loginInputsLayout.setVisibility(View.GONE);
        loginLoadingView.setVisibility(View.VISIBLE);
        
        // Validate after a 2 second delay
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            validateLogin();
        }, 2000);
    }
    
    private void validateLogin() {
        String username = usernameET.getText().toString();
        String password = passwordET.getText().toString();
        
        if (username.equals("playertest") && password.equals("244242423")) {
            // Correct credentials show normal view
            loginView.setVisibility(View.GONE);
            normalView.setVisibility(View.VISIBLE);
        } else {
            // Wrong credentials
            Toast.makeText(this, "Username or password is worng", Toast.LENGTH_LONG).show();
            loginInputsLayout.setVisibility(View.VISIBLE);
            loginLoadingView.setVisibility(View.GONE);
        }
    }
}
