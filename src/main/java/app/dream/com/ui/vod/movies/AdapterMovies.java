/*
 * Binds one category's movies to rows showing number, name, favourite star and poster, and tracks
 * one selected position that binding and the row listeners share. A click moves the selection,
 * rebinds every row and reports the movie. Gaining focus moves the selection and reports it at
 * once, while the text highlight catches up on the next rebind.
 */
package app.dream.com.ui.vod.movies;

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
import app.dream.com.data.model.movies.MoviesModel;

import com.Drm_Mag.app.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Rows of the movies of one category. The selected row is highlighted and takes focus when bound;
 * focus and clicks move the selection and are reported through MoviesListener.
 */
public class AdapterMovies extends RecyclerView.Adapter<AdapterMovies.MovieViewHolder> {
    private Context context;
    private List<MoviesModel> movies;
    private MoviesListener listener;
    /**
     * Starts at 0, so the first row is highlighted before any focus or click. Setting it does not
     * rebind; callers must call notifyDataSetChanged to move the highlight.
     */
    private int selectedPosition;

    public interface MoviesListener {
        void onItemSelected(MoviesModel movie, int position);

        void onItemClick(MoviesModel movie);

        void onItemFocused(MoviesModel movie, int position);
    }

    public AdapterMovies(Context context, List<MoviesModel> movies, MoviesListener listener) {
        this.context = context;
        this.movies = movies;
        this.listener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Device type 0 gets the phone row layout, and any other value gets the TV layout.
        int layout = ZalApp.getDeviceType(context) == 0 ? R.layout.item_channel_sub_menu_phone : R.layout.item_channel_sub_menu_tv;
        return new MovieViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MovieViewHolder holder, int position) {
        MoviesModel movie = movies.get(position);
        holder.num.setText(String.valueOf(movie.getNum()));
        holder.name.setText(movie.getName());
        holder.star.setVisibility(movie.getFavorite() == 1 ? View.VISIBLE : View.GONE);
        Glide.with(context).load(movie.getStreamIcon()).apply(new RequestOptions().centerCrop().placeholder(R.drawable.icon)).into(holder.image);
        // Rows are recycled, so the colour is reset to white on every bind before the selected row
        // is coloured again.
        holder.name.setTextColor(Color.WHITE);
        if (position == selectedPosition) {
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            // Taking focus here puts it back on the selected row after a full rebind, and that can
            // fire the focus listener below.
            holder.itemView.requestFocus();
        }
    }

    class MovieViewHolder extends RecyclerView.ViewHolder {
        TextView num;
        TextView name;
        ImageView image;
        ImageView star;

        MovieViewHolder(View itemView) {
            super(itemView);
            num = itemView.findViewById(R.id.tv_channel_num_item);
            name = itemView.findViewById(R.id.tv_channel_name_item);
            image = itemView.findViewById(R.id.img_channel_image_item);
            star = itemView.findViewById(R.id.img_channel_star_item);
            itemView.setOnClickListener(v -> {
                selectedPosition = getAdapterPosition();
                // Rebinding every row moves the highlight from the old row to the new one before
                // the listener runs.
                notifyDataSetChanged();
                listener.onItemClick(movies.get(selectedPosition));
            });
            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                v.setBackground(ContextCompat.getDrawable(context, hasFocus ? R.drawable.item_channel_style_focused : R.drawable.item_channel_style_normal));
                if (hasFocus) {
                    // Only the selection moves here. No rebind follows, so the text colour stays
                    // where it was until the next bind.
                    selectedPosition = getAdapterPosition();
                    listener.onItemFocused(movies.get(selectedPosition), selectedPosition);
                }
            });
        }
    }
}
