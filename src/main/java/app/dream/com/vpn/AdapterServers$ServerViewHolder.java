package app.dream.com.vpn;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder with no item view of its own; the constructor hands null to the RecyclerView base.
 */
class AdapterServers$ServerViewHolder extends RecyclerView.ViewHolder {
  /**
   * Protected and argument-free, so it is only reachable from this package or a subclass, never as
   * a normal adapter-created holder.
   */
  protected AdapterServers$ServerViewHolder() {
    super(null);
  }
}
