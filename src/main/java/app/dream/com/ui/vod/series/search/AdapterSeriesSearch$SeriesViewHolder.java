package app.dream.com.ui.vod.series.search;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder with no item view of its own; the constructor hands null to the RecyclerView base.
 */
class AdapterSeriesSearch$SeriesViewHolder extends RecyclerView.ViewHolder {
  /**
   * Protected, so only this package and subclasses can create one.
   */
  protected AdapterSeriesSearch$SeriesViewHolder() {
    super(null);
  }
}
