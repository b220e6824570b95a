/*
 * Connects an AdapterDays row holder to its layout: the row container and the day label are looked
 * up by id in the inflated item view and stored on the holder. Each lookup fails if its view is
 * absent or has another type.
 */
package app.dream.com.ui.newGuide;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.Drm_Mag.app.R;

import butterknife.internal.Utils;

public class AdapterDays$EpgListingViewHolder_ViewBinding implements Unbinder {
  public AdapterDays$EpgListingViewHolder_ViewBinding(AdapterDays.EpgListingViewHolder target,
      View source) {
    target.linear_epg_item = Utils.findRequiredViewAsType(source, R.id.linear_epg_item, "field 'linear_epg_item'", ConstraintLayout.class);
    target.epg_name = Utils.findRequiredViewAsType(source, R.id.epg_name, "field 'epg_name'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
