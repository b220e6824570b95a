/*
 * Lists season numbers for an in-player menu, with each row labeled by its number and reporting
 * focus and clicks to a listener. Rows are only focusable while the menu type is "menu_seas", and
 * binding the stored focused position requests focus, so focusing that row immediately calls
 * onSeasonFocused. Focus changes swap the card background and the label's selected state.
 */
package app.dream.com.ui.vod.series;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.dream.com.ZalApp;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Drm_Mag.app.R;

import java.util.List;

public class AdapterSeasonInPlayer extends RecyclerView.Adapter<AdapterSeasonInPlayer.seasonsViewHolder> {
    private Context context;
    private List<Integer> seasons;
    private OnSeasonClickListener listener;
    /**
     * Empty by default, so rows stay unfocusable until setMenuType passes "menu_seas".
     */
    private String menuType = "";
    /**
     * Starts at 0; setFocusedPosition does not notify, so it takes effect on the next bind.
     */
    private int focusedPosition;

    public AdapterSeasonInPlayer(Context context, List<Integer> seasons, OnSeasonClickListener listener) {
        this.context = context;
        this.seasons = seasons;
        this.listener = listener;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public void setFocusedPosition(int focusedPosition) {
        this.focusedPosition = focusedPosition;
    }

    @Override
    public int getItemCount() {
        return seasons.size();
    }

    @Override
    public void onBindViewHolder(AdapterSeasonInPlayer.seasonsViewHolder holder, int position) {
        Integer season = seasons.get(position);
        // For example, season 3 shows as "season - 3".
        holder.name.setText("season" + " - " + season);
        // Reset on every bind because recycled holders are reused across rows.
        holder.name.setTextColor(Color.WHITE);
        // The lambda captures this bind's season and position, which are what onSeasonFocused
        // receives.
        holder.itemSeason.setOnFocusChangeListener((v, hasFocus) -> onItemFocusChange(holder, season, position, v, hasFocus));


        if (menuType.equals("menu_seas"))
            holder.itemSeason.setFocusable(true);
        else
            holder.itemSeason.setFocusable(false);

        // Both conditions are checked so focus is only requested on rows made focusable just
        // above.
        if (focusedPosition==position && menuType.equals("menu_seas"))
            holder.itemSeason.requestFocus();
    }

    @Override
    public AdapterSeasonInPlayer.seasonsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (ZalApp.getDeviceType(context)) {
            case 1:
            case 2:
                return new seasonsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_series_episode_tv, parent, false));
            case 0:
                return new seasonsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_series_episode_phone, parent, false));
            default:
                return new seasonsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_series_episode_tv, parent, false));
        }
    }

    class seasonsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemSeason)
        CardView itemSeason;

        @BindView(R.id.name)
        TextView name;

        seasonsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        @OnClick(R.id.itemSeason)
        void click() {
            // Reads the position at click time, unlike the focus callback, which reports the
            // bind-time position.
            listener.onSeasonClicked(seasons.get(getAdapterPosition()), getAdapterPosition());
        }
    }

    /**
     * onSeasonFocused fires on every focus gain, including focus requested during binding;
     * onSeasonClicked fires on click.
     */
    public interface OnSeasonClickListener {
        void onSeasonFocused(Integer season, int position);

        void onSeasonClicked(Integer season, int position);
    }

    private void onItemFocusChange(AdapterSeasonInPlayer.seasonsViewHolder holder, Integer season, int position, View v, boolean hasFocus) {
        if (hasFocus) {
            holder.name.setSelected(true);
            holder.itemSeason.setBackground(ContextCompat.getDrawable(context, R.drawable.guide_background));
            listener.onSeasonFocused(season, position);
        } else {
            holder.itemSeason.setBackground(ContextCompat.getDrawable(context, R.drawable.item_channel_style_normal));
            holder.name.setSelected(false);
        }
    }
}
