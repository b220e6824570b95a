/*
 * Shows the guide's day strip as a RecyclerView list, one row per day entry, and reports the
 * chosen day to a DayClickListener. A day is reported both when its row is clicked and when the
 * row gains focus, so moving the D-pad across days already changes the selection. The selected row
 * either takes focus, when focus is enabled, or is only tinted with the primary colour. The list
 * is read straight from the reference given to the constructor, so callers change that list and
 * then call notifyDataSetChanged.
 */
package app.dream.com.ui.newGuide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.dream.com.ZalApp;
import app.dream.com.data.model.guide.EpgListing;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Drm_Mag.app.R;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;

public class AdapterDays extends RecyclerView.Adapter<AdapterDays.EpgListingViewHolder>{
    /**
     * Index of the highlighted day; changed on focus and by setSelectedPosition, and compared with
     * each bound position in onBindViewHolder.
     */
    private int selectedPosition;

    private ArrayList<EpgListing> epgListings;
    private Context context;
    /**
     * Starts false, so day rows stay unfocusable until setFocusEnabled(true) is called and the
     * rows are bound again.
     */
    private Boolean focusEnabled = false;
    private DayClickListener listener;
    public AdapterDays(Context context, ArrayList<EpgListing> epgListings,int selectedPosition, DayClickListener listener) {
        this.context = context;
        this.epgListings = epgListings;
        this.selectedPosition = selectedPosition;
        this.listener=listener;


    }


    /**
     * On focus gain, records the position, swaps in the highlighted background and reports the
     * day; on focus loss it only restores the normal background.
     */
    private void updateFocus(int position, EpgListingViewHolder holder, View v, boolean hasFocus) {
        if (hasFocus) {
            selectedPosition = position;
            holder.linear_epg_item.setBackground(ContextCompat.getDrawable(context, R.drawable.guide_background));

            if(epgListings.size()>0)
            listener.onDayClick(epgListings.get(position),position);
        } else {
            holder.linear_epg_item.setBackground(ContextCompat.getDrawable(context, R.drawable.item_channel_style_normal));
        }
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
    @Override
    public int getItemCount() {
        return epgListings.size();
    }

    @Override
    public int getItemViewType(int position){
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(EpgListingViewHolder holder, int position) {
        EpgListing dayListing=epgListings.get(position);

        holder.epg_name.setText(dayListing.getDay());
        // Reset to white on every bind because holders are reused, and a reused holder may still
        // carry the primary colour of an earlier selected row.
        holder.epg_name.setTextColor(ContextCompat.getColor(context,android.R.color.white));
        holder.linear_epg_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDayClick(dayListing,position);
            }
        });


        // The lambda captures the position of this bind, so it stays correct only while each data
        // change is followed by a rebind such as notifyDataSetChanged.
        holder.linear_epg_item.setOnFocusChangeListener((v, hasFocus) -> updateFocus(position, holder, v, hasFocus));
        holder.linear_epg_item.setFocusable(focusEnabled);




        // Requesting focus here runs the focus listener above, which in turn calls onDayClick for
        // the selected day.
        if (selectedPosition == position) {
            if (focusEnabled) {
                holder.linear_epg_item.requestFocus();
            } else {

                holder.epg_name.setTextColor(ContextCompat.getColor(context,R.color.colorPrimary));

            }

        }

    }

    @Override
    public EpgListingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // device type 0 uses the phone layout, every other type the TV layout
        switch (ZalApp.getDeviceType(context)) {
            case 0:
                return new AdapterDays.EpgListingViewHolder(LayoutInflater.from(context).inflate(R.layout.guide_channel_epg_item_day_phone, parent, false));

            case 1:
            case 2:
                return new AdapterDays.EpgListingViewHolder(LayoutInflater.from(context).inflate(R.layout.guide_channel_epg_item_day_tv, parent, false));

        }

        return new AdapterDays.EpgListingViewHolder(LayoutInflater.from(context).inflate(R.layout.guide_channel_epg_item_day_tv, parent, false));

    }

    static class EpgListingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.epg_name)
        TextView epg_name;
        @BindView(R.id.linear_epg_item)
        ConstraintLayout linear_epg_item;


        EpgListingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setFocusEnabled(Boolean focusEnabled) {
        this.focusEnabled = focusEnabled;
    }

    public interface DayClickListener {
        void onDayClick(EpgListing epgListing,int position);
    }
}
