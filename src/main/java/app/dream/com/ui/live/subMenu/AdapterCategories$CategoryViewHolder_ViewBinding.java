package app.dream.com.ui.live.subMenu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.Drm_Mag.app.R;

import q1.b_2;
import q1.c_2;

public class AdapterCategories$CategoryViewHolder_ViewBinding implements Unbinder {
  public AdapterCategories$CategoryViewHolder_ViewBinding(
      final AdapterCategories.CategoryViewHolder target, View source) {
    View view;
    view = c_2.b(source, R.id.linear_channel_item, "field 'linear_channel_item' and method 'play'");
    target.linear_channel_item = c_2.a(view, R.id.linear_channel_item, "field 'linear_channel_item'", LinearLayout.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.play();
      }
    });
    target.tv_channel_name_item = c_2.c(source, R.id.tv_channel_name_item, "field 'tv_channel_name_item'", TextView.class);
    target.img_channel_image_item = c_2.c(source, R.id.img_channel_image_item, "field 'img_channel_image_item'", ImageView.class);
    target.lockImg = c_2.c(source, R.id.lockImg, "field 'lockImg'", ImageView.class);
  }
}
