/*
 * A ViewHolder with one constructor, which passes null as the item view.
 */
package app.dream.com.ui.vod.movies.search;

import androidx.recyclerview.widget.RecyclerView;

class AdapterMoviesSearch$MoviesViewHolder extends RecyclerView.ViewHolder {
  protected AdapterMoviesSearch$MoviesViewHolder() {
    super(null);
  }
}
