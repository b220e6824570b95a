package app.dream.com.ui.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.Drm_Mag.app.R;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The series player's seasons and episodes from the portal stand-in's series info. */
@RunWith(RobolectricTestRunner.class)
public class VodZalPlayerTest extends VodScreens {

    @Test
    public void season2EpisodePlaysItsUrl() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodZalPlayer.class).putExtra("seriesId", 7001);
        VodZalPlayer player = Robolectric.buildActivity(VodZalPlayer.class, intent).setup().get();
        RecyclerView seasons = player.findViewById(R.id.seasonsRV);
        RecyclerView episodes = player.findViewById(R.id.episodesRV);
        // Two seasons, and two episodes shown before any season is chosen; both counts must hold
        // at once because the two lists fill from the same answer.
        waitFor(() -> seasons.getAdapter().getItemCount() == 2 && episodes.getAdapter().getItemCount() == 2);
        assertEquals("season - 2", text(row(seasons, 1), R.id.name));
        assertEquals("1-The Storm", text(row(episodes, 1), R.id.name));

        // Choosing the second season replaces the episode list with that season's one episode.
        click(seasons, 1);
        assertEquals(1, episodes.getAdapter().getItemCount());
        assertEquals("2-Return", text(row(episodes, 0), R.id.name));
        // Once a season is chosen, the season rows stop being focusable, so focus can only move
        // among the episodes.
        assertFalse(row(seasons, 0).isFocusable());
        click(episodes, 0);
        assertEquals(SERVER + "/series/alice/alice-pass/9003.mp4", ((PlayerView) player.findViewById(R.id.player_view))
                .getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());

        // D-pad left reverses that switch: season rows become focusable again and episode rows
        // stop being focusable.
        key(player, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(row(seasons, 0).isFocusable());
        assertFalse(row(episodes, 0).isFocusable());
    }
}
