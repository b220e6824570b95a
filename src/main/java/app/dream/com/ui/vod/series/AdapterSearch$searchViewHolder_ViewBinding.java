/*
 * Wires a series search row holder to its views. The row container gets a debounced click listener
 * that calls clicked(), and the number, image, star, name, archive and play views are looked up by
 * id and assigned.
 */
package app.dream.com.ui.vod.series;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Drm_Mag.app.R;

public class AdapterSearch$searchViewHolder_ViewBinding implements Unbinder {

  public AdapterSearch$searchViewHolder_ViewBinding(AdapterSearch.searchViewHolder target, View source) {
    View view;
    // One lookup feeds both the field and the click target, so every layout this holder uses needs
    // this id.
    view = Utils.findRequiredView(source, R.id.linear_channel_item, "field 'linear_channel_item' and method 'clicked'");
    target.linear_channel_item = Utils.castView(view,
        R.id.linear_channel_item, "field 'linear_channel_item'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked();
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
    // This field is bound as an ImageView, so the layout's view with this id must be one.
    target.tv_archive = Utils.findRequiredViewAsType(source,
        R.id.tv_archive, "field 'tv_archive'", ImageView.class);
    target.img_play = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'img_play'", ImageView.class);
  }

  /**
   * Leaves all fields set; nothing is released.
   */
  @Override
  public void unbind() {
  }
}
