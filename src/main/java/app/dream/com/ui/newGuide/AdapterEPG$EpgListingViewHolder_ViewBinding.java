/*
 * Connects an AdapterEPG row holder to its layout: the row container, the programme title and the
 * start-time label are looked up by id in the item view and stored on the holder. Each lookup
 * fails if its view is absent or has another type.
 */
package app.dream.com.ui.newGuide;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.Drm_Mag.app.R;

import butterknife.internal.Utils;

public class AdapterEPG$EpgListingViewHolder_ViewBinding implements Unbinder {
  public AdapterEPG$EpgListingViewHolder_ViewBinding(AdapterEPG.EpgListingViewHolder target,
      View source) {
    target.linear_epg_item = Utils.findRequiredViewAsType(source, R.id.linear_epg_item, "field 'linear_epg_item'", LinearLayout.class);
    target.epg_name = Utils.findRequiredViewAsType(source, R.id.epg_name, "field 'epg_name'", TextView.class);
    target.epg_time_s = Utils.findRequiredViewAsType(source, R.id.epg_time_s, "field 'epg_time_s'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
