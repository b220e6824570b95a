/*
 * Wires a recorded-channel row holder to its views. The row container gets a debounced click
 * listener that calls the holder's play(), and the number, image, star and name views are looked
 * up by id and assigned to the holder's fields.
 */
package app.dream.com.ui.vod.recorded;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Drm_Mag.app.R;

public class AdapterRecordedChannels$ChannelViewHolder_ViewBinding implements Unbinder {

  public AdapterRecordedChannels$ChannelViewHolder_ViewBinding(AdapterRecordedChannels.ChannelViewHolder target, View source) {
    View view;
    // One lookup serves both the field and the click listener, so the id must exist in every
    // layout this holder inflates.
    view = Utils.findRequiredView(source, R.id.linear_channel_item, "field 'linear_channel_item' and method 'play'");
    target.linear_channel_item = Utils.castView(view,
        R.id.linear_channel_item, "field 'linear_channel_item'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.play();
      }
    });
    target.tv_channel_num_item = Utils.findRequiredViewAsType(source,
        R.id.tv_channel_num_item, "field 'tv_channel_num_item'", TextView.class);
    target.img_channel_image_item = Utils.findRequiredViewAsType(source,
        R.id.img_channel_image_item, "field 'img_channel_image_item'", ImageView.class);
    target.img_channel_star_item = Utils.findRequiredViewAsType(source,
        R.id.img_channel_star_item, "field 'img_channel_star_item'", ImageView.class);
    target.tv_channel_name_item = Utils.findRequiredViewAsType(source,
        R.id.tv_channel_name_item, "field 'tv_channel_name_item'", TextView.class);
  }

  /**
   * Leaves the holder's view fields set; nothing is released here.
   */
  @Override
  public void unbind() {
  }
}
