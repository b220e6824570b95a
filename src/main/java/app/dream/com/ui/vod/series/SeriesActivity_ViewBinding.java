/*
 * Connects SeriesActivity's annotated fields and click methods to the views of its layout;
 * ButterKnife.bind in onCreate builds this class with the activity and its root view. Each field
 * is looked up by id and cast to its declared type, and three buttons get listeners that call
 * showSearch, favorite and playSeries. The trailer button is not wired here; bindSeriesInfo sets
 * its listener.
 */
package app.dream.com.ui.vod.series;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.Drm_Mag.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SeriesActivity_ViewBinding implements Unbinder {
  /**
   * Every lookup is required: a missing id or a view of another type throws, and the quoted string
   * names the field or method in that error.
   */
  public SeriesActivity_ViewBinding(SeriesActivity target, View source) {
    target.item_count = Utils.findRequiredViewAsType(source, R.id.item_count, "field 'item_count'", TextView.class);
    target.movieImage = Utils.findRequiredViewAsType(source, R.id.movieImage, "field 'movieImage'", ImageView.class);
    target.liveSeriesRV = Utils.findRequiredViewAsType(source, R.id.liveSeriesRV, "field 'liveSeriesRV'", RecyclerView.class);
    target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", EditText.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    target.full_screen = Utils.findRequiredViewAsType(source, R.id.full_screen, "field 'full_screen'", FrameLayout.class);
    target.tv_channel_number = Utils.findRequiredViewAsType(source, R.id.tv_channel_number, "field 'tv_channel_number'", TextView.class);
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.categoryName, "field 'categoryName'", TextView.class);
    target.movieLinearInfo = Utils.findRequiredViewAsType(source, R.id.movieLinearInfo, "field 'movieLinearInfo'", LinearLayout.class);
    target.movieLinearInfo2 = Utils.findRequiredViewAsType(source, R.id.movieLinearInfo2, "field 'movieLinearInfo2'", LinearLayout.class);
    target.releasedate = Utils.findRequiredViewAsType(source, R.id.releasedate, "field 'releasedate'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.genre = Utils.findRequiredViewAsType(source, R.id.genre, "field 'genre'", TextView.class);
    target.plot = Utils.findRequiredViewAsType(source, R.id.plot, "field 'plot'", TextView.class);
    target.cast = Utils.findRequiredViewAsType(source, R.id.cast, "field 'cast'", TextView.class);
    target.director = Utils.findRequiredViewAsType(source, R.id.director, "field 'director'", TextView.class);
    target.progressInfo = Utils.findRequiredViewAsType(source, R.id.progressInfo, "field 'progressInfo'", ProgressBar.class);
    target.trailer_btn = Utils.findRequiredViewAsType(source, R.id.trailer_btn, "field 'trailer_btn'", LinearLayout.class);
    // One local is reused for each button, since only the listener set on the view is kept.
    View view;
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'showSearch'");
    // DebouncingOnClickListener ignores repeat clicks that arrive before the UI thread runs its
    // reset, so a double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.favorite_btn, "method 'favorite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favorite();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_btn, "method 'playSeries'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playSeries();
      }
    });
  }

  /**
   * Does nothing: the fields keep their views and the buttons keep their listeners after
   * unbinding.
   */
  @Override
  public void unbind() {
  }
}
