/*
 * Connects NewGuideActivity to its layout: the logo, channel name, description, both RecyclerViews
 * and the loading spinner are looked up by id in the source view and assigned to the activity's
 * fields. Each lookup fails if its view is absent from the inflated layout or has another type, so
 * any layout that onCreate sets must contain all six ids.
 */
package app.dream.com.ui.newGuide;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.Drm_Mag.app.R;

import butterknife.internal.Utils;

public class NewGuideActivity_ViewBinding implements Unbinder {
  public NewGuideActivity_ViewBinding(NewGuideActivity target, View source) {
    target.channelLogo = Utils.findRequiredViewAsType(source, R.id.channelLogo, "field 'channelLogo'", ImageView.class);
    target.channelName = Utils.findRequiredViewAsType(source, R.id.channelName, "field 'channelName'", TextView.class);
    target.epg_rv = Utils.findRequiredViewAsType(source, R.id.epg_rv, "field 'epg_rv'", RecyclerView.class);
    target.days_epg_rv = Utils.findRequiredViewAsType(source, R.id.days_epg_rv, "field 'days_epg_rv'", RecyclerView.class);
    target.epgLoading = Utils.findRequiredViewAsType(source, R.id.epgLoading, "field 'epgLoading'", ProgressBar.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.descriptionTv, "field 'descriptionTv'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
