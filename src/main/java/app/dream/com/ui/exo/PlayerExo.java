package app.dream.com.ui.exo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.dream.com.ZalApp;
import app.dream.com.data.model.movies.MoviesModel;

import com.Drm_Mag.app.R;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Plays the intent's "url" full screen. Started for "movies", it resumes the movie (extra "num")
 * from its saved playerTime and saves the position again when it stops.
 */
public class PlayerExo extends AppCompatActivity {
    private PlayerView playerView;
    private SimpleExoPlayer player;
    private MoviesModel movie;

    /** Live channels, local channels and local media: nothing is resumed or kept. */
    public static void start(Context context, String url, boolean live) {
        Intent intent = new Intent(context, PlayerExo.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void start(Context context, String type, int num, String url) {
        Intent intent = new Intent(context, PlayerExo.class);
        intent.putExtra("type", type);
        intent.putExtra("num", num);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_exo);
        playerView = findViewById(R.id.player_view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new player is built on each start and released in onStop, so a stopped activity holds
        // none.
        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(getIntent().getStringExtra("url")));
        player.prepare();
        player.setPlayWhenReady(true);
        // Only movies are resumed. The row is looked up by "num", or by 0 when the extra is
        // missing.
        if ("movies".equals(getIntent().getStringExtra("type")))
            ZalApp.getDatabase().getQueryExecutor().execute(this::loadMovie);
    }

    /** Room reads off the main thread; the player seeks once the movie's row is there. */
    private void loadMovie() {
        MoviesModel saved = ZalApp.getDatabase().dao().getMovie(getIntent().getIntExtra("num", 0));
        runOnUiThread(() -> {
            movie = saved;
            // The player may already be released if onStop ran before the read finished.
            if (movie != null && player != null)
                player.seekTo(movie.getPlayerTime());
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (movie != null) {
            // getCurrentPosition is in milliseconds and has to be read before the release below.
            MoviesModel stopped = movie;
            stopped.playerTime = player.getCurrentPosition();
            // The write runs on Room's executor with a local reference, because movie is nulled
            // right after.
            ZalApp.getDatabase().getQueryExecutor().execute(() ->
                    ZalApp.getDatabase().dao().updateMovie(stopped.getStreamId(), stopped.playerTime, stopped.getFavorite()));
            // Cleared so a later onStart reloads the row instead of saving this one again.
            movie = null;
        }
        playerView.setPlayer(null);
        player.release();
        player = null;
    }
}
