/*
 * Resolves the required item card view inside a list item's view and casts it to CardView; its
 * unbind step is empty.
 */
package app.dream.com.ui.vod.movies.search;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Drm_Mag.app.R;

public class AdapterMoviesSearch$MoviesViewHolder_ViewBinding implements Unbinder {

    public AdapterMoviesSearch$MoviesViewHolder_ViewBinding(AdapterMoviesSearch$MoviesViewHolder holder, View source) {
        // The lookup fails with a message naming the field and both click methods when the layout
        // lacks this id.
        CardView itemMovieCard = Utils.castView(Utils.findRequiredView(source, R.id.itemMovieCard,
                "field 'itemMovieCard', method 'openPlayerActivity', and method 'SetFavorites'"), R.id.itemMovieCard,
                "field 'itemMovieCard'", CardView.class);
        throw null;
    }

    @Override
    public void unbind() {
    }

}
