package app.dream.com.ui.skipLogin.localChannels;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.dream.com.ZalApp;
import app.dream.com.data.model.localChannels.LocalChannelModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Drm_Mag.app.R;

import java.util.ArrayList;

/**
 * Shows local channels. The list is kept by reference, so the owner's changes appear after the
 * adapter is notified.
 */
public class AdapterLocalChannels extends RecyclerView.Adapter<AdapterLocalChannels.CategoryViewHolder> {
    private Context context;
    private OnChannelSelectedListener channelSelectListener;
    private ArrayList<LocalChannelModel> channelList;

    public AdapterLocalChannels(Context context, ArrayList<LocalChannelModel> channelList, OnChannelSelectedListener channelSelectListener) {
        this.context = context;
        this.channelList = channelList;
        this.channelSelectListener = channelSelectListener;
    }

    @Override
    public AdapterLocalChannels.CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every device type inflates the same item layout.
        int uiModeType = ZalApp.getDeviceType(context);
        switch (uiModeType) {
            case 0:
                // mobile
                return new AdapterLocalChannels.CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.local_channel_item_view_tv, viewGroup, false));
            case 1:
            case 2:
                // tv
                return new AdapterLocalChannels.CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.local_channel_item_view_tv, viewGroup, false));
            default:
                return new AdapterLocalChannels.CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.local_channel_item_view_tv, viewGroup, false));
        }
    }

    /**
     * Swaps the item background on focus so the current row is visible when moving with a remote.
     */
    private void applyFocusBackground(AdapterLocalChannels.CategoryViewHolder holder, View view, boolean hasFocus) {
        Drawable background = hasFocus
                ? ContextCompat.getDrawable(context, R.drawable.item_record_focus)
                : ContextCompat.getDrawable(context, R.drawable.item_record_normal);

        holder.channelItem.setBackground(background);
    }

    @Override
    public void onBindViewHolder(final AdapterLocalChannels.CategoryViewHolder holder, int position) {
        final LocalChannelModel channel = channelList.get(position);
        holder.channelName.setText(channel.getChannelName());

        // The listeners are set again on each bind, because recycled holders would otherwise still
        // point at an earlier channel.
        holder.channelItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channelSelectListener.onChannelSelected(channel);
            }
        });

        holder.channelItem.setOnFocusChangeListener((view, hasFocus) -> applyFocusBackground(holder, view, hasFocus));
    }

    @Override
    public int getItemCount() {
        return channelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only one view type is used.
        return super.getItemViewType(position);
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.local_channel_txt)
        TextView channelName;

        @BindView(R.id.local_channels_item)
        ConstraintLayout channelItem;

        CategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnChannelSelectedListener {
        void onChannelSelected(LocalChannelModel channel);
    }
}
