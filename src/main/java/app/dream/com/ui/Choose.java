/*
 * Keeps the latest category list of each kind from SyncViewModel and shows one kind at a time
 * through a single AdapterCategories built over the shared shown list. Each observer stores its
 * list and redraws the current section, so data for a hidden section only updates the stored copy.
 * A tap is routed by section: movie and series categories open their screens by position, and live
 * ones open NewLiveActivity unless flagged locked. onLockedCategoryPlay flips a live category's
 * lock through the view model.
 */
package app.dream.com.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import app.dream.com.ZalApp;
import app.dream.com.data.model.liveCategories.LiveCategoryModel;
import app.dream.com.data.model.moviesCategories.MoviesCategoriesModel;
import app.dream.com.data.model.seriesCategory.SeriesCategoriesModel;
import app.dream.com.ui.live.subMenu.AdapterCategories;
import app.dream.com.ui.login.Login;
import app.dream.com.ui.newLive.NewLiveActivity;
import app.dream.com.ui.vod.movies.MoviesActivity;
import app.dream.com.ui.vod.series.SeriesActivity;

import com.Drm_Mag.app.R;

import java.util.ArrayList;
import java.util.List;

import session.AppSession;

import toast.StyledToast;

/**
 * Home screen: starts the catalogue sync, lists the Live TV, Movies or Series categories and opens
 * the chosen one; a lock mode locks live categories, and logout returns to Login.
 */
public class Choose extends AppCompatActivity implements AdapterCategories.CategoryListener {
    /**
     * Section codes. section holds one of them and decides both which list is shown and how a tap
     * is handled.
     */
    private static final int LIVE = 0, MOVIES = 1, SERIES = 2;

    private SyncViewModel syncViewModel;
    private AdapterCategories adapter;
    /**
     * Filled in place and followed by notifyDataSetChanged, so the list handed to the adapter is
     * the one that changes.
     */
    private final ArrayList<LiveCategoryModel> shown = new ArrayList<>();
    private List<LiveCategoryModel> liveCategories = new ArrayList<>();
    private List<MoviesCategoriesModel> moviesCategories = new ArrayList<>();
    private List<SeriesCategoriesModel> seriesCategories = new ArrayList<>();
    private int section = LIVE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose);
        syncViewModel = ViewModelProviders.of(this).get(SyncViewModel.class);

        adapter = new AdapterCategories(this, shown, -1, this);
        RecyclerView categoriesRv = findViewById(R.id.categories_rv);
        categoriesRv.setAdapter(adapter);

        // Each observer redraws the current section, not its own. A movies update that arrives
        // while Live is shown leaves the screen on Live.
        syncViewModel.getLiveCategories().observe(this, list -> {
            liveCategories = list;
            show(section);
        });
        syncViewModel.getMoviesCategories().observe(this, list -> {
            moviesCategories = list;
            show(section);
        });
        syncViewModel.getSeriesCategories().observe(this, list -> {
            seriesCategories = list;
            show(section);
        });

        findViewById(R.id.liveBtn).setOnClickListener(v -> show(LIVE));
        findViewById(R.id.moviesBtn).setOnClickListener(v -> show(MOVIES));
        findViewById(R.id.seriesBtn).setOnClickListener(v -> show(SERIES));
        // Flips the adapter's lock mode and redraws all rows so the change reaches every visible
        // row.
        findViewById(R.id.lockBtn).setOnClickListener(v -> {
            adapter.setLocked(!adapter.isLocked());
            adapter.notifyDataSetChanged();
        });
        findViewById(R.id.logoutBtn).setOnClickListener(v -> logout());
    }

    /**
     * Replaces the rows with the chosen section's categories. Movie and series categories are
     * wrapped as LiveCategoryModel with 0 as the lock value and kept in list order, so row n stays
     * movie or series category n for onCategoryPlay.
     */
    private void show(int section) {
        this.section = section;
        shown.clear();
        if (section == LIVE) {
            shown.addAll(liveCategories);
        } else if (section == MOVIES) {
            for (MoviesCategoriesModel m : moviesCategories)
                shown.add(new LiveCategoryModel(m.getCategoryId(), m.getCategoryName(), 0));
        } else {
            for (SeriesCategoriesModel s : seriesCategories)
                shown.add(new LiveCategoryModel(s.getCategoryId(), s.getCategoryName(), 0));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCategoryPlay(LiveCategoryModel category, int categoryPosition) {
        // Movie and series rows index back into their own lists by position, which relies on show
        // keeping the order. Live rows use the category object itself.
        if (section == MOVIES) {
            MoviesActivity.start(this, moviesCategories.get(categoryPosition));
        } else if (section == SERIES) {
            SeriesActivity.start(this, seriesCategories.get(categoryPosition));
        } else if (category.getIsLocked() == 1) {
            StyledToast.makeText(this, getString(R.string.choose_category_locked), Toast.LENGTH_SHORT, StyledToast.ERROR).show();
        } else {
            NewLiveActivity.launch(this, category);
        }
    }

    @Override
    public void onLockedCategoryPlay(LiveCategoryModel category, int categoryPosition) {
        // only live categories can be locked
        if (section != LIVE) {
            onCategoryPlay(category, categoryPosition);
            return;
        }
        // The lock flag is flipped through the view model, and only this row is redrawn.
        if (category.getIsLocked() == 1)
            syncViewModel.unlockCategory(category);
        else
            syncViewModel.lockCategory(category);
        adapter.notifyItemChanged(categoryPosition);
    }

    @Override
    public void onCategoryFocused(LiveCategoryModel category) {
    }

    /**
     * Clears the stored credentials and the synced data before going to Login. finish removes this
     * screen, so Back from Login does not return here.
     */
    private void logout() {
        AppSession session = ZalApp.getSession();
        session.setUsername(null);
        session.setPassword(null);
        syncViewModel.clearAll();
        startActivity(new Intent(this, Login.class));
        finish();
    }
}
