/*
 * Binds a channel row holder: it finds the row container, number text, channel image, star icon
 * and name text by id, and gives the container two listeners, a debounced click that calls play
 * and a long click that calls openSmallDialog. All five views must be present in the inflated
 * layout, and unbind clears nothing.
 */
package app.dream.com.ui.live.subMenu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Drm_Mag.app.R;

public class AdapterChannels$ChannelViewHolder_ViewBinding implements Unbinder {
  public AdapterChannels$ChannelViewHolder_ViewBinding(final AdapterChannels.ChannelViewHolder target,
      View source) {
    View view;
    // One lookup serves the field and both handlers, so its description names all three.
    view = Utils.findRequiredView(source, R.id.linear_channel_item, "field 'linear_channel_item', method 'play', and method 'openSmallDialog'");
    target.linear_channel_item = Utils.castView(view, R.id.linear_channel_item, "field 'linear_channel_item'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play();
      }
    });
    // The holder's return value is passed back as is; returning true consumes the long press so no
    // click is delivered after it.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.openSmallDialog();
      }
    });
    // The remaining views are fields only and get no listeners.
    target.tv_channel_num_item = Utils.findRequiredViewAsType(source, R.id.tv_channel_num_item, "field 'tv_channel_num_item'", TextView.class);
    target.img_channel_image_item = Utils.findRequiredViewAsType(source, R.id.img_channel_image_item, "field 'img_channel_image_item'", ImageView.class);
    target.img_channel_star_item = Utils.findRequiredViewAsType(source, R.id.img_channel_star_item, "field 'img_channel_star_item'", ImageView.class);
    target.tv_channel_name_item = Utils.findRequiredViewAsType(source, R.id.tv_channel_name_item, "field 'tv_channel_name_item'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
