/*
 * Shows the movies from a fixed list whose names contain a typed text, ignoring case. The Filter
 * from getFilter builds a new match list and, once published, it replaces filteredMovies. That
 * list backs the row count, binding, getMovies and both row listeners. Focus and clicks record the
 * row and report the matching movie.
 */
package app.dream.com.ui.vod.movies;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.dream.com.ZalApp;
import app.dream.com.data.model.movies.MoviesModel;

import com.Drm_Mag.app.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Movies twin of the series AdapterSearch: shows the movies whose name contains the typed text
 * (none before anything is typed); focus and clicks are reported through SearchListener.
 */
public class AdapterSearch extends RecyclerView.Adapter<AdapterSearch.SearchViewHolder> implements Filterable {
    /**
     * The full list that the filter searches; this adapter only reads it.
     */
    private List<MoviesModel> movies;
    /**
     * Empty at first, so no rows show until a filter result is published.
     */
    private List<MoviesModel> filteredMovies = new ArrayList<>();
    private Context context;
    private SearchListener listener;
    /**
     * The row last focused or clicked; nothing here rebinds when it changes.
     */
    private int selectedPosition;

    public interface SearchListener {
        void onItemFocused(MoviesModel movie, int position);

        void onItemClick(MoviesModel movie);
    }

    public AdapterSearch(List<MoviesModel> movies, Context context, SearchListener listener) {
        this.movies = movies;
        this.context = context;
        this.listener = listener;
    }

    // the filtered list, so its indexes match the rows shown
    public List<MoviesModel> getMovies() {
        return filteredMovies;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        return filteredMovies.size();
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Same layout choice as the category lists: device type 0 gets the phone row.
        int layout = ZalApp.getDeviceType(context) == 0 ? R.layout.item_channel_sub_menu_phone : R.layout.item_channel_sub_menu_tv;
        return new SearchViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        MoviesModel movie = filteredMovies.get(position);
        holder.num.setText(String.valueOf(movie.getNum()));
        holder.name.setText(movie.getName());
        holder.star.setVisibility(movie.getFavorite() == 1 ? View.VISIBLE : View.GONE);
        // Unlike the category adapters, binding here sets no highlight and requests no focus.
        Glide.with(context).load(movie.getStreamIcon()).apply(new RequestOptions().centerCrop().placeholder(R.drawable.icon)).into(holder.image);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            // Runs on the Filter's worker thread. Both sides are lowercased, so "mat" finds "The
            // Matrix". An empty text matches nothing rather than everything, which clears the
            // rows.
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                List<MoviesModel> found = new ArrayList<>();
                String query = text.toString().toLowerCase();
                for (MoviesModel movie : movies) {
                    if (!query.isEmpty() && movie.getName().toLowerCase().contains(query))
                        found.add(movie);
                }
                FilterResults results = new FilterResults();
                results.values = found;
                return results;
            }

            // Runs on the main thread, swaps in the whole new list and then redraws every row.
            @Override
            protected void publishResults(CharSequence text, FilterResults results) {
                filteredMovies = (List<MoviesModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    class SearchViewHolder extends RecyclerView.ViewHolder {
        TextView num;
        TextView name;
        ImageView image;
        ImageView star;

        SearchViewHolder(View itemView) {
            super(itemView);
            num = itemView.findViewById(R.id.tv_channel_num_item);
            name = itemView.findViewById(R.id.tv_channel_name_item);
            image = itemView.findViewById(R.id.img_channel_image_item);
            star = itemView.findViewById(R.id.img_channel_star_item);
            itemView.setOnClickListener(v -> {
                selectedPosition = getAdapterPosition();
                // The movie comes from filteredMovies, so the index matches the row as shown.
                listener.onItemClick(filteredMovies.get(selectedPosition));
            });
            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                // The background follows focus. Gaining focus records the row and reports the
                // filtered movie with its position.
                v.setBackground(ContextCompat.getDrawable(context, hasFocus ? R.drawable.item_channel_style_focused : R.drawable.item_channel_style_normal));
                if (hasFocus) {
                    selectedPosition = getAdapterPosition();
                    listener.onItemFocused(filteredMovies.get(selectedPosition), selectedPosition);
                }
            });
        }
    }
}
