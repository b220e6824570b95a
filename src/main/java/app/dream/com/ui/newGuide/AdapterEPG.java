/*
 * Lists the programmes of one guide day, showing each title with its start time, and passes
 * selection and archive playback to an EpgClickListener. Focusing a row reports it as selected and
 * highlights it, with a red-bordered background when the programme has no archive. Clicking
 * reports the selection and, only for archived programmes, asks for playback as well. Focus can be
 * switched off for the whole list with setFocusEnabled, which lets the host move focus between
 * this list and the day list.
 */
package app.dream.com.ui.newGuide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dream.com.ZalApp;
import app.dream.com.data.model.guide.EpgListing;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Drm_Mag.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import androidx.core.content.ContextCompat;

public class AdapterEPG extends RecyclerView.Adapter<AdapterEPG.EpgListingViewHolder> {
    private int selectedPosition;

    private ArrayList<EpgListing> epgListings;
    private Context context;
    /**
     * Starts true, so programme rows can take focus before any call to setFocusEnabled.
     */
    private Boolean focusEnabled = true;
    private EpgClickListener listener;
    public AdapterEPG(Context context, ArrayList<EpgListing> epgListings,int selectedPosition, EpgClickListener listener) {
        this.context = context;
        this.epgListings = epgListings;
        this.selectedPosition = selectedPosition;
        this.listener=listener;


    }


    /**
     * hasArchive only picks the focused background; the listener gets the programme whenever focus
     * arrives and the list is non-empty.
     */
    private void updateFocus(int position, boolean hasArchive, EpgListingViewHolder holder, View v, boolean hasFocus) {
        if (hasFocus) {
            selectedPosition = position;
            if (hasArchive)
                holder.linear_epg_item.setBackground(ContextCompat.getDrawable(context, R.drawable.guide_background));
            else
                holder.linear_epg_item.setBackground(ContextCompat.getDrawable(context, R.drawable.guide_background_border_red));

            if(epgListings.size()>0)
            listener.onEpgSelected(epgListings.get(position),position);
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
        EpgListing epgListing=epgListings.get(position);

        holder.epg_name.setText(epgListing.getTitle());
        // Timestamps are Unix seconds, multiplied by 1000 for Date; a non-numeric value makes
        // Long.parseLong throw during binding.
        long unixTime = Long.parseLong(epgListing.getStartTimestamp());
        Date date = new Date(unixTime * 1000L);
        // Twelve-hour clock with AM/PM in English and the device's default time zone, so a start
        // at 20:05 local time shows as "08:05 PM".
        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a", new Locale("en"));
        String startTime=formatter.format(date);
        holder.epg_time_s.setText(startTime);

        unixTime = Long.parseLong(epgListing.getStopTimestamp());
        date = new Date(unixTime * 1000L);
        String endTime=formatter.format(date);

        // Only the value 1 counts as archived; any other value, including 0, leaves the row
        // without playback on click.
        boolean hasArchive = epgListing.getHasArchive() == 1;
        holder.linear_epg_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selection is reported before playback, so the description is updated even when
                // the player is then opened.
                listener.onEpgSelected(epgListing,position);
                if(hasArchive){
                    listener.onArchivePlay(epgListing,position);
                }



            }
        });


        holder.linear_epg_item.setOnFocusChangeListener((v, hasFocus) -> updateFocus(position, hasArchive, holder, v, hasFocus));
        holder.linear_epg_item.setFocusable(focusEnabled);




        // Only the focus request marks the selected row; unlike the day list, there is no colour
        // change when focus is disabled.
        if (selectedPosition == position) {
            if (focusEnabled) {

                holder.linear_epg_item.requestFocus();
            }

        }

    }

    @Override
    public EpgListingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // device type 0 uses the phone layout, every other type the TV layout
        switch (ZalApp.getDeviceType(context)) {
            case 0:
                return new AdapterEPG.EpgListingViewHolder(LayoutInflater.from(context).inflate(R.layout.guide_channel_epg_item_phone_new_2, parent, false));

            case 1:
            case 2:
                return new AdapterEPG.EpgListingViewHolder(LayoutInflater.from(context).inflate(R.layout.guide_channel_epg_item_tv_new_2, parent, false));

        }

        return new AdapterEPG.EpgListingViewHolder(LayoutInflater.from(context).inflate(R.layout.guide_channel_epg_item_tv_new_2, parent, false));

    }

    class EpgListingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.epg_name)
        TextView epg_name;
        @BindView(R.id.epg_time_s)
        TextView epg_time_s;
        @BindView(R.id.linear_epg_item)
        LinearLayout linear_epg_item;


        EpgListingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setFocusEnabled(Boolean focusEnabled) {
        this.focusEnabled = focusEnabled;
    }

    public interface EpgClickListener {
        void onEpgSelected(EpgListing epgListing,int position);
        void onArchivePlay(EpgListing epgListing,int position);
    }
}
