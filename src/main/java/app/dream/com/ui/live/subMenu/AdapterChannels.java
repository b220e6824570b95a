/*
 * Binds each row from the owner's list and tracks two positions. selectedPosition colours the name
 * and is set by focus, click or setSelectedPosition. focusPosition is a one-shot request that
 * focuses a row the next time it is bound. Clicks and long clicks pass the row's channel and
 * position to ChannelClickListener, and the row layout depends on the device type.
 */
package app.dream.com.ui.live.subMenu;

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
import app.dream.com.data.model.liveChannels.ChannelModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.Drm_Mag.app.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * Live channels of one category: number, logo, name and favourite star. The selected row is the
 * playing (or highlighted) channel; the list is the owner's, shown after it notifies the adapter.
 */
public class AdapterChannels extends RecyclerView.Adapter<AdapterChannels.ChannelViewHolder> {
    private Context context;
    private ArrayList<ChannelModel> channels;
    private ChannelClickListener listener;
    /**
     * Starts at 0, so the first row shows as selected before anything is chosen.
     */
    private int selectedPosition;
    /**
     * -1 means no focus request is pending. onBindViewHolder resets it after use.
     */
    private int focusPosition = -1;

    public interface ChannelClickListener {
        void onChannelClick(ChannelModel channel, int position);

        void onChannelLongClick(ChannelModel channel, int position);
    }

    public AdapterChannels(Context context, ArrayList<ChannelModel> channels, ChannelClickListener listener) {
        this.context = context;
        this.channels = channels;
        this.listener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only stores the index. Rows recolour when the owner next notifies the adapter.
        this.selectedPosition = selectedPosition;
    }

    /**
     * The row at this position takes focus the next time it is bound.
     */
    public void setFocusPosition(int focusPosition) {
        this.focusPosition = focusPosition;
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        ChannelModel channel = channels.get(position);
        holder.tv_channel_num_item.setText(String.valueOf(channel.getNum()));
        holder.tv_channel_name_item.setText(channel.getName());
        // Only the selected row gets the primary colour, and every other row is set back to white.
        // This matters because a recycled holder keeps its last colour.
        holder.tv_channel_name_item.setTextColor(selectedPosition == position
                ? ContextCompat.getColor(context, R.color.colorPrimary) : Color.WHITE);

        // Rows show the placeholder until the logo loads. ALL keeps both the downloaded and the
        // cropped image on disk, and HIGH puts these loads ahead of lower-priority Glide requests.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.default_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        // Loading into the holder's view replaces any request still pending from the row the
        // holder showed before.
        Glide.with(context)
                .load(channel.getStreamIcon())
                .apply(options)
                .into(holder.img_channel_image_item);

        // Any favourite value other than 1 hides the star.
        holder.img_channel_star_item.setVisibility(channel.getFavorite() == 1 ? View.VISIBLE : View.GONE);

        if (focusPosition == position) {
            // taken once the row is attached: a row being bound can't take focus yet
            holder.linear_channel_item.post(holder.linear_channel_item::requestFocus);
            // Reset so that later binds of this position, such as when scrolling back, do not take
            // focus again.
            focusPosition = -1;
        }
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Device type 0 takes the phone layout, and every other value takes the TV layout.
        switch (ZalApp.getDeviceType(context)) {
            case 0:
                return new ChannelViewHolder(LayoutInflater.from(context).inflate(R.layout.item_channel_sub_menu_phone, parent, false));
            default:
                return new ChannelViewHolder(LayoutInflater.from(context).inflate(R.layout.item_channel_sub_menu_tv, parent, false));
        }
    }

    class ChannelViewHolder extends RecyclerView.ViewHolder {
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
            linear_channel_item.setOnFocusChangeListener(this::onFocusChange);
        }

        /**
         * The focused row becomes the selected one, so the key handlers act on what the remote
         * highlights.
         */
        private void onFocusChange(View v, boolean hasFocus) {
            // Only the field changes here; the name colours follow when the owner next notifies
            // the adapter. The background swaps at once, whether focus is gained or lost.
            if (hasFocus) selectedPosition = getAdapterPosition();
            linear_channel_item.setBackground(ContextCompat.getDrawable(context, hasFocus
                    ? R.drawable.item_channel_style_focused : R.drawable.item_channel_style_normal));
        }

        @OnClick(R.id.linear_channel_item)
        void play() {
            // The selection is stored before the listener runs, so the listener can read the
            // clicked row through getSelectedPosition.
            selectedPosition = getAdapterPosition();
            listener.onChannelClick(channels.get(selectedPosition), selectedPosition);
        }

        @OnLongClick(R.id.linear_channel_item)
        boolean openSmallDialog() {
            // Returning true consumes the long press, so no click follows it.
            listener.onChannelLongClick(channels.get(getAdapterPosition()), getAdapterPosition());
            return true;
        }
    }
}
