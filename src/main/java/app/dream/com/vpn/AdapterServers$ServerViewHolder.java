package app.dream.com.vpn;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one server row; the constructor hands the row view to the RecyclerView base.
 */
class AdapterServers$ServerViewHolder extends RecyclerView.ViewHolder {
  /**
   * Protected, so it is only reachable from this package or a subclass.
   */
  protected AdapterServers$ServerViewHolder(View itemView) {
    super(itemView);
  }
}
