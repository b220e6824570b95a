/*
 * Lists a series' episodes for an in-player menu, with each row showing season and name and
 * reporting clicks to a listener with the episode and its position. Rows are only focusable while
 * the menu type is "menu_epis", and binding the stored focused position requests focus, so the
 * menu reopens on that episode. Focus changes swap the card background and the name's selected
 * state.
 */
package app.dream.com.ui.vod.series;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.dream.com.ZalApp;
import app.dream.com.data.model.series.Episodes.EpisodeModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Drm_Mag.app.R;

import java.util.List;

public class AdapterEpisodesInPlayer extends RecyclerView.Adapter<AdapterEpisodesInPlayer.seasonsViewHolder> {
    private Context context;
    private List<EpisodeModel> episodes;
    private OnEpisodeClickListener listener;
    /**
     * Defaults to the episode menu, so rows are focusable until another menu type is set.
     */
    private String menuType = "menu_epis";
    /**
     * Starts at 0; setFocusedPosition does not notify, so it takes effect on the next bind.
     */
    int focusedPosition;

    public AdapterEpisodesInPlayer(Context context, List<EpisodeModel> episodes, OnEpisodeClickListener listener) {
        this.context = context;
        this.episodes = episodes;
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
        return episodes.size();
    }

    @Override
    public void onBindViewHolder(AdapterEpisodesInPlayer.seasonsViewHolder holder, int position) {
        EpisodeModel episode = episodes.get(position);
        // Joins season and name with a hyphen; for example, season 2 and name "Pilot" give
        // "2-Pilot".
        holder.name.setText(episode.getSeason()+"-"+episode.getName());
        // Set on every bind so the lambda refers to the holder now showing this row.
        holder.itemSeason.setOnFocusChangeListener((v, hasFocus) -> onItemFocusChange(holder, v, hasFocus));
        // Any other menu type makes rows unfocusable, so the focus request below is skipped as
        // well.
        if (menuType.equals("menu_epis"))
            holder.itemSeason.setFocusable(true);
        else
            holder.itemSeason.setFocusable(false);

        if (focusedPosition == position && menuType.equals("menu_epis"))
            holder.itemSeason.requestFocus();
    }

    @Override
    public AdapterEpisodesInPlayer.seasonsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates the phone row; 1, 2 and any other value use the TV row.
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
            // episodes.get(getAdapterPosition()) throws if the holder is no longer bound and getAdapterPosition() is out of range.
            listener.onEpisodeClick(episodes.get(getAdapterPosition()), getAdapterPosition());
        }
    }

    public interface OnEpisodeClickListener {
        void onEpisodeClick(EpisodeModel episode, int position);
    }

    private void onItemFocusChange(AdapterEpisodesInPlayer.seasonsViewHolder holder, View v, boolean hasFocus) {
        if (hasFocus) {
            // Marks the name selected while the card holds focus and clears it on loss, alongside
            // the background swap.
            holder.name.setSelected(true);
            holder.itemSeason.setBackground(ContextCompat.getDrawable(context, R.drawable.guide_background));
        } else {
            holder.name.setSelected(false);
            holder.itemSeason.setBackground(ContextCompat.getDrawable(context, R.drawable.item_channel_style_normal));
        }
    }

    public void setUnusedFlag(Boolean unusedFlag) {
    }

}
