package app.dream.com.ui.live.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.Drm_Mag.app.R;

import q1.c_2;

public class AdapterSearch$searchViewHolder_ViewBinding implements Unbinder {
  public AdapterSearch$searchViewHolder_ViewBinding(final AdapterSearch.searchViewHolder target,
      View source) {
    View view;
    view = c_2.b(source, R.id.channelName, "field 'channelName' and method 'clicked'");
    TextView channelName = c_2.a(view, R.id.channelName, "field 'channelName'", TextView.class);
    throw null;
  }
}
