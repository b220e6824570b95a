/*
 * Binds one category's series to rows with number, name, favourite star and cover, and keeps one
 * focused position that binding and both row listeners read and write. A click moves it, rebinds
 * all rows and reports the series with its index. Gaining focus moves it and reports at once.
 * refresh lets the owner rebind after calling setFocusedPosition.
 */
package app.dream.com.ui.vod.series;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.dream.com.ZalApp;
import app.dream.com.data.model.series.SeriesModel;

import com.Drm_Mag.app.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Rows of the series of one category. The focused row is highlighted and takes focus when bound;
 * focus and clicks move it and are reported through SeriesSelectionListener.
 */
public class AdapterSeries extends RecyclerView.Adapter<AdapterSeries.SeriesViewHolder> {
    private Context context;
    private List<SeriesModel> series;
    private SeriesSelectionListener listener;
    /**
     * Starts at 0, so the first series is highlighted and takes focus on the first bind.
     */
    private int focusedPosition;

    public interface SeriesSelectionListener {
        void onSeriesFocused(SeriesModel model, int position);

        void onSeriesClicked(SeriesModel model, int position);
    }

    public AdapterSeries(Context context, List<SeriesModel> series, SeriesSelectionListener listener) {
        this.context = context;
        this.series = series;
        this.listener = listener;
    }

    public int getFocusedPosition() {
        return focusedPosition;
    }

    /**
     * Only stores the index; call refresh afterwards to move the highlight and focus.
     */
    public void setFocusedPosition(int focusedPosition) {
        this.focusedPosition = focusedPosition;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return series.size();
    }

    @Override
    public SeriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Device type 0 selects the phone row layout, and anything else selects the TV one.
        int layout = ZalApp.getDeviceType(context) == 0 ? R.layout.item_channel_sub_menu_phone : R.layout.item_channel_sub_menu_tv;
        return new SeriesViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(SeriesViewHolder holder, int position) {
        SeriesModel model = series.get(position);
        holder.num.setText(String.valueOf(model.getNum()));
        holder.name.setText(model.getName());
        holder.star.setVisibility(model.getFavorite() == 1 ? View.VISIBLE : View.GONE);
        // The cover is loaded here, with the app icon shown until it arrives.
        Glide.with(context).load(model.getCover()).apply(new RequestOptions().centerCrop().placeholder(R.drawable.icon)).into(holder.image);
        // Reset first because holders are recycled; otherwise a reused row would keep the
        // highlight colour.
        holder.name.setTextColor(Color.WHITE);
        if (position == focusedPosition) {
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            // Requesting focus while binding puts it back on this row after each full rebind, and
            // that can re-enter the focus listener below.
            holder.itemView.requestFocus();
        }
    }

    class SeriesViewHolder extends RecyclerView.ViewHolder {
        TextView num;
        TextView name;
        ImageView image;
        ImageView star;

        SeriesViewHolder(View itemView) {
            super(itemView);
            num = itemView.findViewById(R.id.tv_channel_num_item);
            name = itemView.findViewById(R.id.tv_channel_name_item);
            image = itemView.findViewById(R.id.img_channel_image_item);
            star = itemView.findViewById(R.id.img_channel_star_item);
            itemView.setOnClickListener(v -> {
                focusedPosition = getAdapterPosition();
                // The full rebind moves the highlight before the series is reported.
                notifyDataSetChanged();
                listener.onSeriesClicked(series.get(focusedPosition), focusedPosition);
            });
            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                v.setBackground(ContextCompat.getDrawable(context, hasFocus ? R.drawable.item_channel_style_focused : R.drawable.item_channel_style_normal));
                if (hasFocus) {
                    // No rebind follows, so only the background changes now; the text colour
                    // follows on the next bind.
                    focusedPosition = getAdapterPosition();
                    listener.onSeriesFocused(series.get(focusedPosition), focusedPosition);
                }
            });
        }
    }
}
