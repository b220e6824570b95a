/*
 * Wires a season row holder to its views. The card gets a debounced click listener that calls the
 * holder's click(), and the name text view is assigned to its field; unbind releases nothing.
 */
package app.dream.com.ui.vod.series;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Drm_Mag.app.R;

public class AdapterSeasonInPlayer$seasonsViewHolder_ViewBinding implements Unbinder {

  public AdapterSeasonInPlayer$seasonsViewHolder_ViewBinding(AdapterSeasonInPlayer.seasonsViewHolder target,
      View source) {
    View view;
    // The card serves as both field and click target, so both row layouts need this id.
    view = Utils.findRequiredView(source, R.id.itemSeason, "field 'itemSeason' and method 'click'");
    target.itemSeason = Utils.castView(view,
        R.id.itemSeason, "field 'itemSeason'", CardView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click();
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
