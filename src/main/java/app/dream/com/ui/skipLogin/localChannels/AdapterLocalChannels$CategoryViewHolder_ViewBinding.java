package app.dream.com.ui.skipLogin.localChannels;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Drm_Mag.app.R;

/**
 * Binds the row views. Both ids are required, so the item layout must define them.
 */
public class AdapterLocalChannels$CategoryViewHolder_ViewBinding implements Unbinder {
  public AdapterLocalChannels$CategoryViewHolder_ViewBinding(final AdapterLocalChannels.CategoryViewHolder target,
      View source) {

    target.channelItem = Utils.findRequiredViewAsType(source, R.id.local_channels_item, "field 'channelItem'", ConstraintLayout.class);
    target.channelName = Utils.findRequiredViewAsType(source, R.id.local_channel_txt, "field 'channelName'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
