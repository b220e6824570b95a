/*
 * Wires a category row holder to its layout: it looks up the row container, name text, image and
 * lock icon by id, assigns them to the holder's fields, and sends debounced clicks on the
 * container to the holder's play method. All four views must exist in the inflated layout, and
 * unbind does nothing, so the fields keep their views.
 */
package app.dream.com.ui.live.subMenu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.Drm_Mag.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AdapterCategories$CategoryViewHolder_ViewBinding implements Unbinder {
  public AdapterCategories$CategoryViewHolder_ViewBinding(
      final AdapterCategories.CategoryViewHolder target, View source) {
    View view;
    // The container is looked up once and serves both as the field and as the click target, which
    // is why its description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.linear_channel_item, "field 'linear_channel_item' and method 'play'");
    target.linear_channel_item = Utils.castView(view, R.id.linear_channel_item, "field 'linear_channel_item'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play();
      }
    });
    target.tv_channel_name_item = Utils.findRequiredViewAsType(source, R.id.tv_channel_name_item, "field 'tv_channel_name_item'", TextView.class);
    target.img_channel_image_item = Utils.findRequiredViewAsType(source, R.id.img_channel_image_item, "field 'img_channel_image_item'", ImageView.class);
    target.lockImg = Utils.findRequiredViewAsType(source, R.id.lockImg, "field 'lockImg'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
