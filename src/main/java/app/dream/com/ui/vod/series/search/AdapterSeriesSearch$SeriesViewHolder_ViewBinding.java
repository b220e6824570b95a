/*
 * Looks up the itemSeriesCard view in the row through Butter Knife's Utils and casts it to
 * CardView; unbind does nothing.
 */
package app.dream.com.ui.vod.series.search;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.Drm_Mag.app.R;

import butterknife.internal.Utils;

public class AdapterSeriesSearch$SeriesViewHolder_ViewBinding implements Unbinder {
  public AdapterSeriesSearch$SeriesViewHolder_ViewBinding(AdapterSeriesSearch$SeriesViewHolder target,
      View source) {
    // The quoted descriptions end up in the exception thrown when the view is missing or is not a
    // CardView.
    CardView itemSeriesCard = Utils.castView(Utils.findRequiredView(source, R.id.itemSeriesCard, "field 'itemSeriesCard', method 'openPlayerActivity', and method 'SetFavorites'"), R.id.itemSeriesCard, "field 'itemSeriesCard'", CardView.class);
    // The binding is never completed; construction always fails after the lookup.
    throw null;
  }

  @Override
  public void unbind() {
  }
}
