/*
 * Plays the episodes of one series. onCreate wires two adapters over the shared seasons and
 * episodes lists, puts the season menu in focus, and asks SeriesViewModel for the series info of
 * the id in the intent. onSeriesInfo fills seasons from the info's episode map and shows the first
 * one; focus or clicks on a season refill episodes through showSeason. A click on an episode
 * builds its stream URL from the session and plays it in one ExoPlayer, which is created on first
 * use and released in onStop.
 */
package app.dream.com.ui.vod;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import app.dream.com.ZalApp;
import app.dream.com.data.model.Resource;
import app.dream.com.data.model.series.Episodes.EpisodeModel;
import app.dream.com.data.model.seriesInfo.SeriesInfo;
import app.dream.com.ui.SeriesViewModel;
import app.dream.com.ui.vod.series.AdapterEpisodesInPlayer;
import app.dream.com.ui.vod.series.AdapterSeasonInPlayer;

import com.Drm_Mag.app.R;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import session.AppSession;

import toast.StyledToast;

/**
 * Series player (opened by SeriesActivity with the extra "seriesId"): the seasons of the series'
 * info, the episodes of the chosen season, and the clicked episode playing in an ExoPlayer view.
 * LEFT and RIGHT move between the season menu ("menu_seas") and the episode menu ("menu_epis").
 */
public class VodZalPlayer extends AppCompatActivity implements AdapterSeasonInPlayer.OnSeasonClickListener, AdapterEpisodesInPlayer.OnEpisodeClickListener {
    /**
     * Season numbers in ascending order. The season adapter holds this same list, so it is cleared
     * and refilled in place and never replaced.
     */
    private List<Integer> seasons = new ArrayList<>();
    /**
     * Episodes of the season being shown, shared with the episode adapter in the same way.
     */
    private List<EpisodeModel> episodes = new ArrayList<>();
    /**
     * Episode lists keyed by season number as text. It is null until the first successful series
     * info, so showSeason must not run before then.
     */
    private Map<String, List<EpisodeModel>> episodesBySeason;
    private AdapterSeasonInPlayer seasonAdapter;
    private AdapterEpisodesInPlayer episodeAdapter;
    private PlayerView playerView;
    /**
     * Null until the first episode click, and null again after onStop.
     */
    private SimpleExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_zal_player);
        playerView = findViewById(R.id.player_view);
        // Both adapters must exist before setMenu runs, because it calls into each of them.
        seasonAdapter = new AdapterSeasonInPlayer(this, seasons, this);
        episodeAdapter = new AdapterEpisodesInPlayer(this, episodes, this);
        ((RecyclerView) findViewById(R.id.seasonsRV)).setAdapter(seasonAdapter);
        ((RecyclerView) findViewById(R.id.episodesRV)).setAdapter(episodeAdapter);
        setMenu("menu_seas");

        SeriesViewModel viewModel = ViewModelProviders.of(this).get(SeriesViewModel.class);
        viewModel.getSeriesInfoLiveData().observe(this, this::onSeriesInfo);
        // A missing extra gives 0, which is sent as "0".
        viewModel.loadSeriesInfo(String.valueOf(getIntent().getIntExtra("seriesId", 0)));
    }

    /**
     * Any status other than ERROR or SUCCESS is ignored. A SUCCESS with null data is ignored as
     * well.
     */
    private void onSeriesInfo(Resource<SeriesInfo> resource) {
        if (resource.status == Resource.Status.ERROR) {
            StyledToast.makeText(this, resource.message, Toast.LENGTH_LONG, StyledToast.ERROR).show();
        } else if (resource.status == Resource.Status.SUCCESS && resource.data != null) {
            episodesBySeason = resource.data.getEpisodes();
            seasons.clear();
            for (String season : episodesBySeason.keySet())
                seasons.add(Integer.valueOf(season));
            // Sorting the parsed numbers gives 1, 2, 10 for the keys "10", "2", "1"; sorting the
            // strings would put 10 before 2. Integer.valueOf throws on a key that is not a number.
            Collections.sort(seasons);
            seasonAdapter.notifyDataSetChanged();
            // An info with no seasons leaves the episode list as it was.
            if (!seasons.isEmpty())
                showSeason(seasons.get(0));
        }
    }

    // both adapters get the menu that has the focus; each makes its rows focusable only for its own
    private void setMenu(String menu) {
        seasonAdapter.setMenuType(menu);
        episodeAdapter.setMenuType(menu);
        seasonAdapter.notifyDataSetChanged();
        episodeAdapter.notifyDataSetChanged();
    }

    private void showSeason(Integer season) {
        episodes.clear();
        // The key is rebuilt with String.valueOf, so only keys written the way Integer prints them
        // are found: "3" is found, "03" is not.
        episodes.addAll(episodesBySeason.get(String.valueOf(season)));
        // Each newly shown season starts its episode highlight at the first row.
        episodeAdapter.setFocusedPosition(0);
        episodeAdapter.notifyDataSetChanged();
    }

    /**
     * Moving focus onto a season previews its episodes while the season menu keeps the focus.
     */
    @Override
    public void onSeasonFocused(Integer season, int position) {
        seasonAdapter.setFocusedPosition(position);
        showSeason(season);
    }

    /**
     * A click does the same and then hands the focus to the episode menu.
     */
    @Override
    public void onSeasonClicked(Integer season, int position) {
        seasonAdapter.setFocusedPosition(position);
        showSeason(season);
        setMenu("menu_epis");
    }

    // Xtream series URL: server URL, "series", username, password, episode id and extension
    @Override
    public void onEpisodeClick(EpisodeModel episode, int position) {
        AppSession session = ZalApp.getSession();
        String url = session.getServerUrl() + "/series/" + session.getUsername() + "/" + session.getPassword()
                + "/" + episode.getId() + "." + episode.getContainerExtension();
        // One player is reused across clicks, and setMediaItem replaces whatever was playing.
        if (player == null) {
            player = new SimpleExoPlayer.Builder(this).build();
            playerView.setPlayer(player);
        }
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks LEFT and RIGHT as handled; every other key keeps the default
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                setMenu("menu_seas");
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                setMenu("menu_epis");
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The view is detached before release and the reference is dropped after it, so the next
        // episode click builds a fresh player.
        if (player != null) {
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
    }
}
