/*
 * Binds NewLiveActivity's views and click handlers from a given root view. The constructor assigns
 * each view field by id and wires four buttons to activity methods. Each lookup checks both that
 * the id exists under source and that the view has the expected class, so a layout change surfaces
 * as an exception during binding, with the field or method name in its message. Both a PlayerView
 * and a VLCVideoLayout are bound, so the layout must carry both surfaces. unbind does nothing, so
 * the fields stay set after it.
 */
package app.dream.com.ui.newLive;

import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Drm_Mag.app.R;
import com.google.android.exoplayer2.ui.PlayerView;

import org.videolan.libvlc.util.VLCVideoLayout;

public class NewLiveActivity_ViewBinding implements Unbinder {
  /**
   * source must be the inflated root that holds every id below. The activity's fields must not be
   * private, because they are assigned directly here.
   */
  public NewLiveActivity_ViewBinding(final NewLiveActivity target, View source) {
    // Fields are assigned in this order, and binding stops at the first missing or mistyped view,
    // so every field after it stays unassigned.
    target.main_media_frame = Utils.findRequiredViewAsType(source, R.id.main_media_frame, "field 'main_media_frame'", FrameLayout.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayerView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.container_content, "field 'contentLayout'", LinearLayout.class);
    target.full_screen = Utils.findRequiredViewAsType(source, R.id.full_screen, "field 'full_screen'", FrameLayout.class);
    target.channel_info = Utils.findRequiredViewAsType(source, R.id.channel_info, "field 'channel_info'", CardView.class);
    target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", EditText.class);
    target.tv_channel_number = Utils.findRequiredViewAsType(source, R.id.tv_channel_number, "field 'tv_channel_number'", TextView.class);
    target.channel_info_logo = Utils.findRequiredViewAsType(source, R.id.channel_info_logo, "field 'channel_info_logo'", ImageView.class);
    target.epglayout = Utils.findRequiredViewAsType(source, R.id.epg_info, "field 'epglayout'", LinearLayout.class);
    target.liveChannelsRV = Utils.findRequiredViewAsType(source, R.id.recycler_channels, "field 'liveChannelsRV'", RecyclerView.class);
    target.tv_channel_num = Utils.findRequiredViewAsType(source, R.id.tv_channel_num, "field 'tv_channel_num'", TextView.class);
    target.tv_channel_name = Utils.findRequiredViewAsType(source, R.id.tv_channel_name, "field 'tv_channel_name'", TextView.class);
    target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
    target.item_count = Utils.findRequiredViewAsType(source, R.id.item_count, "field 'item_count'", TextView.class);
    target.epgLoading = Utils.findRequiredViewAsType(source, R.id.epg_loading, "field 'epgLoading'", ProgressBar.class);
    target.now_text = Utils.findRequiredViewAsType(source, R.id.now_text, "field 'now_text'", TextView.class);
    target.next_text = Utils.findRequiredViewAsType(source, R.id.next_text, "field 'next_text'", TextView.class);
    target.info_now_title = Utils.findRequiredViewAsType(source, R.id.info_now_title, "field 'info_now_title'", TextView.class);
    target.info_next_title = Utils.findRequiredViewAsType(source, R.id.info_next_title, "field 'info_next_title'", TextView.class);
    target.info_next_time = Utils.findRequiredViewAsType(source, R.id.info_next_time, "field 'info_next_time'", TextView.class);
    target.now_egp = Utils.findRequiredViewAsType(source, R.id.now_egp, "field 'now_egp'", TextView.class);
    target.next_egp = Utils.findRequiredViewAsType(source, R.id.next_egp, "field 'next_egp'", TextView.class);
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'categoryName'", TextView.class);
    // The layout must use the MediaRouter library's MediaRouteButton under this id; a plain View
    // here fails the type check.
    target.mediaRouteButton = Utils.findRequiredViewAsType(source, R.id.mr_button, "field 'mediaRouteButton'", MediaRouteButton.class);
    target.tv_VideoSize = Utils.findRequiredViewAsType(source, R.id.tv_VideoSize, "field 'tv_VideoSize'", TextView.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
    target.recordRateRootView = Utils.findRequiredViewAsType(source, R.id.record_rate_root_view, "field 'recordRateRootView'", ConstraintLayout.class);
    target.recordStateIcon = Utils.findRequiredViewAsType(source, R.id.record_state_icon, "field 'recordStateIcon'", ImageView.class);
    target.recordStateText = Utils.findRequiredViewAsType(source, R.id.record_state_text, "field 'recordStateText'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    // The VLC video surface, bound alongside the ExoPlayer view above.
    target.viewVlcLayout = Utils.findRequiredViewAsType(source, R.id.viewVlcLayout, "field 'viewVlcLayout'", VLCVideoLayout.class);
    // Four buttons are wired through click. Each label names the target method and appears in the
    // error if the id is absent.
    click(source, R.id.audio_track, "method 'openTrackSelector'", target::openTrackSelector);
    click(source, R.id.search, "method 'showSearch'", target::showSearch);
    click(source, R.id.btn_favorite, "method 'favorite'", target::favorite);
    click(source, R.id.btn_guide, "method 'openTvGuide'", target::openTvGuide);
  }

  /**
   * Looks up the required view and routes its clicks to method. The view's type is not checked,
   * because only its click listener is set.
   */
  private static void click(View source, int id, String who, Runnable method) {
    // ButterKnife's debouncing listener drops a click that arrives before an earlier one has been
    // handled, so a quick double tap runs the method once.
    Utils.findRequiredView(source, id, who).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        method.run();
      }
    });
  }

  /**
   * Nothing is cleared, listeners included, so the activity keeps its views and handlers after
   * unbinding.
   */
  @Override
  public void unbind() {
  }
}
