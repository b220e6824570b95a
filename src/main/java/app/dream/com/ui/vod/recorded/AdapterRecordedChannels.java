/*
 * Shows recorded channels as RecyclerView rows that display a name and image, with the number and
 * star hidden. Rows are inflated from a phone or TV layout by device type. ButterKnife binds each
 * holder's views and routes row clicks to play(), which reports the channel and its position to
 * the listener. The selected position is shared between binding and focus: a row gaining focus
 * stores its position, and binding that position again requests focus and tints its name.
 */
package app.dream.com.ui.vod.recorded;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.dream.com.ZalApp;
import app.dream.com.data.model.recordedChannel.RecordedChannel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Drm_Mag.app.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class AdapterRecordedChannels extends RecyclerView.Adapter<AdapterRecordedChannels.ChannelViewHolder> {
    private Context context;
    private ArrayList<RecordedChannel> channels;
    private OnChannelClickListener listener;
    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition or a focus change
     * writes another value.
     */
    private int selectedPosition;  // Keep track of the selected position

    // Callback for channel clicks
    public interface OnChannelClickListener {
        void onChannelClick(RecordedChannel channel, int position);
    }

    /**
     * Keeps the caller's list itself, so later edits to it show only after a notify call.
     */
    public AdapterRecordedChannels(Context context, ArrayList<RecordedChannel> channels, OnChannelClickListener listener) {
        this.context = context;
        this.channels = channels;
        this.listener = listener;
    }

    /**
     * Does not notify the adapter; the new highlight appears when rows are next bound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the base value, so every row shares one view type and one holder pool.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(AdapterRecordedChannels.ChannelViewHolder holder, int position) {
        RecordedChannel channel = channels.get(position);

        // Set the channel name and color
        holder.tv_channel_name_item.setText(channel.getName());
        // Reset to white on every bind because a recycled holder may still carry the highlight
        // color from an earlier row.
        holder.tv_channel_name_item.setTextColor(Color.WHITE);

        // Hide channel number
        holder.tv_channel_num_item.setVisibility(View.GONE);

        // Load the channel image using Glide
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.default_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        // Shows the default icon until the image loads, and caches both the source and the resized
        // image on disk.
        Glide.with(context)
                .load(channel.getImg())
                .apply(options)
                .into(holder.img_channel_image_item);

        // Hide star image
        holder.img_channel_star_item.setVisibility(View.GONE);

        // Highlight the selected item
        if (selectedPosition == position) {
            // Requesting focus fires the holder's focus listener, which writes this row's position
            // back to selectedPosition and swaps in the focused background.
            holder.linear_channel_item.requestFocus();
            holder.tv_channel_name_item.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark)); // Highlight color
        }
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates the phone row; 1, 2 and any other value use the TV row.
        switch (ZalApp.getDeviceType(context)) {
            case 1:
            case 2:
                return new ChannelViewHolder(LayoutInflater.from(context).inflate(R.layout.item_channel_sub_menu_tv, parent, false));
            case 0:
                return new ChannelViewHolder(LayoutInflater.from(context).inflate(R.layout.item_channel_sub_menu_phone, parent, false));
            default:
                return new ChannelViewHolder(LayoutInflater.from(context).inflate(R.layout.item_channel_sub_menu_tv, parent, false));
        }
    }

    // ViewHolder to hold the UI components
    class ChannelViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each id must be present in both row layouts, or binding fails when the holder is
         * created.
         */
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

        ChannelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Set up listeners for focus change
            linear_channel_item.setOnFocusChangeListener((v, hasFocus) -> onFocusChange(v, hasFocus));
        }

        private void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // Lets a later rebind, such as after scrolling recycles this row, re-highlight the
                // row that last held focus.
                selectedPosition = getAdapterPosition();
                linear_channel_item.setBackground(ContextCompat.getDrawable(context, R.drawable.item_small_dialog_focused));
            } else {
                linear_channel_item.setBackground(ContextCompat.getDrawable(context, R.drawable.item_channel_style_normal));
            }
        }

        /**
         * The click is wired through the generated binding on linear_channel_item. getAdapterPosition() is read
         * twice, and both reads return the same adapter position.
         */
        @OnClick(R.id.linear_channel_item)
        void play() {
            // Handle the click event
            listener.onChannelClick(channels.get(getAdapterPosition()), getAdapterPosition());
        }
    }
}
