/*
 * Looks up the itemServer view in the row through Butter Knife's Utils and casts it to
 * LinearLayout; unbind does nothing.
 */
package app.dream.com.vpn;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Drm_Mag.app.R;

public class AdapterServers$ServerViewHolder_ViewBinding implements Unbinder {
  public AdapterServers$ServerViewHolder_ViewBinding(AdapterServers$ServerViewHolder target,
      View source) {
    // A missing or non-LinearLayout view makes these helpers throw, quoting the description
    // strings.
    LinearLayout itemServer = Utils.castView(Utils.findRequiredView(source, R.id.itemServer, "field 'itemServer' and method 'serverClicked'"), R.id.itemServer, "field 'itemServer'", LinearLayout.class);
    // The binding is never completed; construction always fails after the lookup.
    throw null;
  }

  @Override
  public void unbind() {
  }
}
