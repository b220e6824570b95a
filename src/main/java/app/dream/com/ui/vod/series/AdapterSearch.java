/*
 * Searches a series list by name and shows the matches as RecyclerView rows with name, number,
 * cover and a favorite star. getFilter builds case-insensitive substring matches from the full
 * list and swaps them in as the displayed list, which getSeries, getItemCount and binding all
 * read. Row focus reports the item to the listener's onSeriesFocused. A click records the position
 * as pending focus and calls onSeriesClicked. Binding the pending position requests focus once,
 * then clears it.
 */
package app.dream.com.ui.vod.series;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.dream.com.ZalApp;
import app.dream.com.data.model.series.SeriesModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Drm_Mag.app.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class AdapterSearch extends RecyclerView.Adapter<AdapterSearch.searchViewHolder>  implements Filterable {
    /**
     * Full source list; filtering reads it and never changes it.
     */
    private List<SeriesModel> series;
    /**
     * Starts empty, so no rows appear until a filter with non-empty text publishes results.
     */
    private List<SeriesModel> filteredSeries;
    private Context context;

    private int clickedPosition=-1;
    /**
     * -1 means no pending focus request; a click sets it, and the next bind of that row consumes
     * it.
     */
    private int focusedPosition=-1;

    public AdapterSearch(List<SeriesModel> series, Context context, OnSeriesClickListener listener) {
        this.series = series;
        this.context = context;
        this.listener = listener;
        this.filteredSeries = new ArrayList<>();
    }



    /**
     * Indexes here match adapter positions, since rows are bound from this same list.
     */
    public List<SeriesModel> getSeries() {
        // Return the filtered series list
        return filteredSeries;
    }

    public int getFocusedPosition() {
        return focusedPosition;
    }

    /**
     * Rebinds every row, which also lets a pending focus position from a click take effect.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(AdapterSearch.searchViewHolder holder, int position) {
        SeriesModel model = filteredSeries.get(position);

        // Bind model data to views
        holder.tv_channel_name_item.setText(model.getName());
        holder.tv_channel_num_item.setText(String.valueOf(model.getNum()));

        // Load image using Glide
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        Glide.with(context)
                .load(model.getCover())
                .apply(requestOptions)
                .into(holder.img_channel_image_item);

        // Toggle visibility of favorite star image
        if (model.getFavorite() == 1) {
            holder.img_channel_star_item.setVisibility(View.VISIBLE);
        } else {
            holder.img_channel_star_item.setVisibility(View.GONE);
        }

        // Handle focus state
        if (focusedPosition == position) {
            holder.linear_channel_item.requestFocus();
            // Cleared right after use so later rebinds do not pull focus back. For example,
            // clicking row 3 sets it to 3, and the next bind of row 3 focuses that row and resets
            // it to -1.
            focusedPosition = -1;
        }

        // The archive and play icons are hidden for every search result.
        holder.tv_archive.setVisibility(View.GONE);
        holder.img_play.setVisibility(View.GONE);
    }

    @Override
    public AdapterSearch.searchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Phone layout for mode 0, TV layout otherwise
        switch (ZalApp.getDeviceType(context)) {
            case 1:
            case 2:
                return new searchViewHolder(LayoutInflater.from(context).inflate(R.layout.item_channel_sub_menu_tv, parent, false));
            case 0:
                return new searchViewHolder(LayoutInflater.from(context).inflate(R.layout.item_channel_sub_menu_phone, parent, false));
            default:
                return new searchViewHolder(LayoutInflater.from(context).inflate(R.layout.item_channel_sub_menu_tv, parent, false));
        }
    }

    @Override
    public int getItemCount() {
        return filteredSeries.size(); // Return the size of the filtered series list
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String searchText = charSequence.toString();
                // The results are built here on the filter's worker thread and only handed to
                // filteredSeries in publishResults, on the UI thread.
                List<SeriesModel> filteredList = new ArrayList<>();
                // Empty text yields an empty list, so clearing the search shows no rows rather
                // than the full list.
                if (!searchText.isEmpty()) {
                    for (SeriesModel model : series) {
                        // Case-insensitive substring match using the default locale; for example,
                        // "bad" matches "Breaking Bad".
                        if (model.getName().toLowerCase().contains(searchText.toLowerCase())) {
                            filteredList.add(model);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the displayed list wholesale; the full list stays untouched for the
                // next search.
                filteredSeries = (List<SeriesModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    private OnSeriesClickListener listener;
    public interface OnSeriesClickListener {
        /**
         * Receives the focused item with its adapter position; onSeriesClicked receives only the
         * item.
         */
        void onSeriesFocused(SeriesModel item, int position);
        void onSeriesClicked(SeriesModel item);
    }
    class searchViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.linear_channel_item)
        LinearLayout linear_channel_item;

        @BindView(R.id.tv_channel_num_item)
        TextView tv_channel_num_item;

        @BindView(R.id.img_channel_image_item)
        ImageView img_channel_image_item;

        @BindView(R.id.img_channel_star_item)
        ImageView img_channel_star_item;

        @BindView(R.id.tv_channel_name_item)
        TextView tv_channel_name_item;

        @BindView(R.id.tv_archive)
        ImageView tv_archive;

        @BindView(R.id.img_play)
        ImageView img_play;

        searchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Set once per holder rather than on each bind; the position is read when focus
            // changes, so it follows recycling.
            linear_channel_item.setOnFocusChangeListener((v, hasFocus) -> onFocusChange(v, hasFocus));
        }

        private void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                listener.onSeriesFocused(filteredSeries.get(getAdapterPosition()), getAdapterPosition());
                linear_channel_item.setBackground(ContextCompat.getDrawable(context, R.drawable.item_channel_style_focused));
                Log.i("ZalApp", "true");
            } else {
                Log.i("ZalApp", "false");
                linear_channel_item.setBackground(ContextCompat.getDrawable(context, R.drawable.item_channel_style_normal));
            }
        }

        @OnClick(R.id.linear_channel_item)
        void clicked() {
            // Also storing the position as focusedPosition lets the next bind, such as after
            // refresh, return focus to the clicked row.
            clickedPosition = getAdapterPosition();
            focusedPosition = clickedPosition;
            listener.onSeriesClicked(filteredSeries.get(getAdapterPosition()));
        }
    }
}
