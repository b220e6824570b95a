/*
 * Connects MoviesActivity's view fields and click methods to the views of the layout it is given.
 * The constructor looks up each view by id, checks its type and stores it in the activity's
 * package-private fields. It then gives the search, favorite and play buttons click listeners that
 * call showSearch, favorite and playMovie on the activity. The fields are used from onCreate on,
 * so the lookup has to come after setContentView, which is where ButterKnife.bind is called.
 */
package app.dream.com.ui.vod.movies;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Drm_Mag.app.R;

public class MoviesActivity_ViewBinding implements Unbinder {
    public MoviesActivity_ViewBinding(final MoviesActivity target, View source) {
      // Each lookup throws when the id is missing from the layout or the view has another type,
      // and the description string names the field it was for.
      target.item_count = Utils.findRequiredViewAsType(source, R.id.item_count, "field 'item_count'", TextView.class);
      target.movieImage = Utils.findRequiredViewAsType(source, R.id.movieImage, "field 'movieImage'", ImageView.class);
      target.liveMoviesRV = Utils.findRequiredViewAsType(source, R.id.liveMoviesRV, "field 'liveMoviesRV'", RecyclerView.class);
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
      View view;
      view = Utils.findRequiredView(source, R.id.search_btn, "method 'showSearch'");
      // DebouncingOnClickListener drops a click that comes right after another, so a fast double
      // tap runs the method only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.showSearch();
        }
      });
      view = Utils.findRequiredView(source, R.id.favorite_btn, "method 'favorite'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.favorite();
        }
      });
      view = Utils.findRequiredView(source, R.id.play_btn, "method 'playMovie'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.playMovie();
        }
      });
    }

    @Override
    public void unbind() {
    }
}
