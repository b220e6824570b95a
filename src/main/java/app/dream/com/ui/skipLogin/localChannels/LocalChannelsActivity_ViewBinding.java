package app.dream.com.ui.skipLogin.localChannels;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Drm_Mag.app.R;

/**
 * Both views are required, so the list layout must contain both ids.
 */
public class LocalChannelsActivity_ViewBinding implements Unbinder {
  public LocalChannelsActivity_ViewBinding(final LocalChannelsActivity target, View source) {

    target.channelsRv = Utils.findRequiredViewAsType(source, R.id.local_channels_rv, "field 'channelsRv'", RecyclerView.class);
    target.emptyData = Utils.findRequiredViewAsType(source, R.id.empty_data, "field 'emptyData'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
