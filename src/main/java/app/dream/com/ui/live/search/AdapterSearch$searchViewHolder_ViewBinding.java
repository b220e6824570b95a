/*
 * Binds the search result holder's channelName text view from its inflated item view and sends
 * clicks on that same view to the holder's clicked method through a debouncing listener; unbind
 * releases nothing, so the field keeps its view.
 */
package app.dream.com.ui.live.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Drm_Mag.app.R;

public class AdapterSearch$searchViewHolder_ViewBinding implements Unbinder {
  public AdapterSearch$searchViewHolder_ViewBinding(final AdapterSearch.searchViewHolder target,
      View source) {
    View view;
    // findRequiredView throws if the id is absent, so every search item layout must contain
    // channelName.
    view = Utils.findRequiredView(source, R.id.channelName, "field 'channelName' and method 'clicked'");
    target.channelName = Utils.castView(view, R.id.channelName, "field 'channelName'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
