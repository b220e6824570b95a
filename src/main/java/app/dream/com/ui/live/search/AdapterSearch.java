/*
 * Holds the full channel list it was given and a separate filtered list that starts empty, so no
 * rows show before the first filter. getFilter matches names, publishResults swaps in the matches
 * and resets the selection, and the view holders move the selection on focus or click. getChannels
 * and getSelectedPosition both refer to the filtered list, so callers must index into that list,
 * not the full one.
 */
package app.dream.com.ui.live.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dream.com.data.model.liveChannels.ChannelModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Drm_Mag.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Live channels whose name holds the typed text (case-insensitive). Empty until a query is
 * filtered; indexes refer to the filtered list.
 */
public class AdapterSearch extends RecyclerView.Adapter<AdapterSearch.searchViewHolder> implements Filterable {
    private List<ChannelModel> channels;
    private List<ChannelModel> filteredChannels = new ArrayList<>();
    private Context context;
    private SearchClickListener listener;
    /**
     * Index into filteredChannels. It is set on focus or click and reset to 0 by each filter.
     */
    private int selectedPosition;

    public interface SearchClickListener {
        void onSearchChannelClick(ChannelModel channel);
    }

    public AdapterSearch(List<ChannelModel> channels, Context context, SearchClickListener listener) {
        this.channels = channels;
        this.context = context;
        this.listener = listener;
    }

    public List<ChannelModel> getChannels() {
        return filteredChannels;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        return filteredChannels.size();
    }

    @Override
    public void onBindViewHolder(searchViewHolder holder, int position) {
        holder.channelName.setText(filteredChannels.get(position).getName());
    }

    @Override
    public searchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new searchViewHolder(LayoutInflater.from(context).inflate(R.layout.item_live_search, parent, false));
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String text = charSequence.toString().toLowerCase();
                List<ChannelModel> found = new ArrayList<>();
                for (ChannelModel channel : channels) {
                    if (channel.getName() != null && channel.getName().toLowerCase().contains(text)) {
                        found.add(channel);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                // Runs on the main thread: the whole list is swapped and redrawn, and the
                // selection returns to the first match.
                filteredChannels = (List<ChannelModel>) results.values;
                selectedPosition = 0;
                notifyDataSetChanged();
            }
        };
    }

    class searchViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.channelName)
        TextView channelName;

        searchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Remote focus moves the selection too, so the selected index follows the highlighted
            // row.
            channelName.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) selectedPosition = getAdapterPosition();
            });
        }

        @OnClick(R.id.channelName)
        void clicked() {
            // The clicked channel is read from the filtered list at the holder's current adapter
            // position.
            selectedPosition = getAdapterPosition();
            listener.onSearchChannelClick(filteredChannels.get(selectedPosition));
        }
    }
}
