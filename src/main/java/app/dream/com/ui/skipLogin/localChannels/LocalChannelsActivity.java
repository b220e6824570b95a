package app.dream.com.ui.skipLogin.localChannels;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import app.dream.com.ZalApp;
import app.dream.com.data.model.localChannels.LocalChannelModel;
import app.dream.com.ui.LiveViewModel;
import app.dream.com.ui.exo.PlayerExo;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Drm_Mag.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists saved local channels and plays the selected one.
 */
public class LocalChannelsActivity extends AppCompatActivity implements AdapterLocalChannels.OnChannelSelectedListener {
    private LiveViewModel viewModel;
    private List<LocalChannelModel> channels = new ArrayList<>();
    @BindView(R.id.local_channels_rv)
    RecyclerView channelsRv;
    private AdapterLocalChannels adapter;
    @BindView(R.id.empty_data)
    TextView emptyData;

    /**
     * The list is changed in place, because the adapter holds this same instance. Clearing first
     * keeps repeated emissions from adding duplicates.
     */
    private void updateChannels(List<LocalChannelModel> fetchedChannels){
        channels.clear();
        channels.addAll(fetchedChannels);
        if (channels.size() > 0) {
            channelsRv.setVisibility(View.VISIBLE);
            emptyData.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }else {
            // An empty result hides the list and shows the empty-state text.
            channelsRv.setVisibility(View.GONE);
            emptyData.setVisibility(View.VISIBLE);
        }
    }

    private void setupAdapter() {
        // The cast holds because the field is created as an ArrayList.
        adapter = new AdapterLocalChannels(LocalChannelsActivity.this, (ArrayList<LocalChannelModel>) channels, this);
        channelsRv.setAdapter(adapter);
    }

    @Override
    public void onChannelSelected(LocalChannelModel channel) {
        PlayerExo.start(LocalChannelsActivity.this, channel.getChannelUrl(), true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos_list_tv);

        int uiModeType = ZalApp.getDeviceType(LocalChannelsActivity.this);
        switch (uiModeType) {
            case 0:
                // mobile
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                setContentView(R.layout.activity_videos_list_tv);
                break;
            case 1:
            case 2:
                // tv
                setContentView(R.layout.activity_videos_list_tv);
                break;
        }
        ButterKnife.bind(this);
        viewModel = ViewModelProviders.of(this).get(LiveViewModel.class);
        // LiveData delivers only once the activity is started, after onCreate returns, so the
        // adapter set up below exists by the first update.
        viewModel.getLocalChannels().observe(LocalChannelsActivity.this, this::updateChannels);
        setupAdapter();
    }

}
