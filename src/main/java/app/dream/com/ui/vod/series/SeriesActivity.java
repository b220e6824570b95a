/*
 * Shows the series of one category as a focusable list beside a cover image and an info panel, and
 * opens the player, a trailer, a search list or the favourite toggle from on-screen buttons or
 * remote keys. Data comes from SeriesViewModel through two observers registered in onCreate:
 * onSeriesLoaded fills seriesList for AdapterSeries, and onSeriesInfoResource fills the info
 * panel. Focus changes wait a short delay before the cover and info load, and a first click on a
 * row selects it while a second click on the same series plays it. The series and category fields
 * are shared by every path, and viewMode together with searchAdapter tells player mode from search
 * mode. Category lookups and the full series list are read on plain threads and handed back
 * through runOnUiThread.
 */
package app.dream.com.ui.vod.series;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import app.dream.com.ZalApp;
import app.dream.com.data.model.Resource;
import app.dream.com.data.model.series.SeriesModel;
import app.dream.com.data.model.seriesCategory.SeriesCategoriesModel;
import app.dream.com.data.model.seriesInfo.SeriesInfo;
import app.dream.com.ui.SeriesViewModel;
import app.dream.com.ui.vod.VodZalPlayer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Drm_Mag.app.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;

import session.AppSession;

import toast.StyledToast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Listens to both adapters: AdapterSeries reports focus and clicks with a position, while
 * AdapterSearch reports clicks only.
 */
public class SeriesActivity extends AppCompatActivity implements AdapterSeries.SeriesSelectionListener, AdapterSearch.OnSeriesClickListener {
    @BindView(R.id.item_count)
    TextView item_count;

    @BindView(R.id.movieImage)
    ImageView movieImage;

    @BindView(R.id.liveSeriesRV)
    RecyclerView liveSeriesRV;

    @BindView(R.id.ed_search)
    EditText ed_search;

    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;

    @BindView(R.id.full_screen)
    FrameLayout full_screen;
    @BindView(R.id.tv_channel_number)
    TextView tv_channel_number;

    @BindView(R.id.categoryName)
    TextView categoryName;

    @BindView(R.id.movieLinearInfo)
    LinearLayout movieLinearInfo;

    @BindView(R.id.movieLinearInfo2)
    LinearLayout movieLinearInfo2;

    @BindView(R.id.releasedate)
    TextView releasedate;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.genre)
    TextView genre;

    @BindView(R.id.plot)
    TextView plot;

    @BindView(R.id.cast)
    TextView cast;

    @BindView(R.id.director)
    TextView director;

    @BindView(R.id.progressInfo)
    ProgressBar progressInfo;

    @BindView(R.id.trailer_btn)
    LinearLayout trailer_btn;

    /**
     * Set when the series' info is shown, for the button and the keys; openTrailer treats null and
     * empty alike.
     */
    String trailerKey;

    private SeriesViewModel viewModel;
    private AdapterSeries seriesAdapter;
    /**
     * Non-null only while search mode shows it; playSeries and favorite use this to choose between
     * the focused list row and the series field.
     */
    AdapterSearch searchAdapter;
    /**
     * Cleared and refilled by onSeriesLoaded rather than reassigned, because seriesAdapter is
     * created on this same list object in onCreate.
     */
    private ArrayList<SeriesModel> seriesList = new ArrayList<>();
    /**
     * The extra key "category" must match the one onCreate reads, and the category travels as a
     * Parcelable.
     */
    public static void start(Context context,SeriesCategoriesModel category) {
        Intent starter = new Intent(context, SeriesActivity.class);
        starter.putExtra("category",category);
        context.startActivity(starter);
    }
    /**
     * Taken from the intent at first, then replaced by the category fetched for the current
     * series, whose name goes into categoryName.
     */
    SeriesCategoriesModel category;
    /**
     * The current series: null until the first list load, then set by focus, clicks or that first
     * load. The cover, the info request, the panel title and the player extras all come from it.
     */
    SeriesModel series;

    /**
     * Row of the current series in the last loaded list. It starts at 0, which is why the first
     * load makes the first entry current.
     */
    private int selectedPosition;
    /**
     * Only the latest focus timer is kept, and each new focus cancels the one before it.
     */
    CountDownTimer debounceTimer;

    @Override
    protected void onDestroy() {
        // Cancels a pending focus timer so its onFinish does not load a cover or info after the
        // activity is gone.
        if (debounceTimer != null) debounceTimer.cancel();
        super.onDestroy();
    }
    /**
     * Set by favorite so the next onSeriesLoaded keeps the list where it is instead of scrolling
     * to the current series. That load clears it again.
     */
    Boolean skipScroll=false;
    /**
     * Either "player" or "search"; onKeyDown reads it for the arrow and back keys.
     */
    private String viewMode = "player";
    /**
     * Leaves search and goes back to the category of the current series, or to the opened
     * category while no series is set. The search adapter is dropped so playSeries and favorite
     * read from seriesList again.
     */
    private void resetToPlayerMode() {
        viewMode = "player";
        ed_search.removeTextChangedListener(searchWatcher);
        ed_search.setText("");
        ed_search.setVisibility(View.GONE);
        liveSeriesRV.setAdapter(seriesAdapter);
        searchAdapter=null;

        String categoryId = series != null ? series.getCategoryId() : category.getCategoryId();
        viewModel.loadSeriesByCategory(categoryId);
        loadCategoryName(categoryId);
    }
    /**
     * Looks the category up on a new thread, then sets the field and its label on the UI thread. A
     * null result leaves both as they were.
     */
    private void loadCategoryName(String categoryId) {
        new Thread() {
            @Override
            public void run() {
                SeriesCategoriesModel fetched = viewModel.getCategoryById(categoryId);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fetched != null) {
                            category = fetched;
                            categoryName.setText(category.getCategoryName());
                        }
                    }
                });
            }
        }.start();
    }

    private AppSession appSession;


    /**
     * Waits 300 ms after the last focus change before making the row current and loading its cover
     * and info. For example, when the focus moves across five rows 100 ms apart, info loads only
     * for the row where it stops. The 100 ms ticks do nothing.
     */
    @Override
    public void onSeriesFocused(SeriesModel model,int position) {
        if (debounceTimer != null) debounceTimer.cancel();
        debounceTimer = new CountDownTimer(300, 100) {
            public void onTick(long millisUntilFinished) {}
            public void onFinish() {
                series=model;
                RequestOptions options =
                        new RequestOptions()
                                .centerCrop()
                                .placeholder(R.drawable.icon)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .priority(Priority.HIGH);
                Glide.with(SeriesActivity.this)
                        .load(series.getCover())
                        .apply(options)
                        .into(movieImage);
                Log.e("jordanMsm","2");
                viewModel.loadSeriesInfo(model.getSeriesId().toString());
            }
        }.start();
    }


    /**
     * A click on the series that is already current opens the player. A click on any other row
     * only makes it current and loads its cover and info, so a row needs two clicks unless the
     * focus delay has already selected it. The position is not read.
     */
    @Override
    public void onSeriesClicked(SeriesModel s,int position) {

        if(series.equals(s)){
            openPlayer();
            // Posted so the list refresh runs on a later pass of the UI loop, after this click has
            // returned.
            liveSeriesRV.post(() -> {
                refreshSeriesList();
            });
        }else{
            series=s;
            RequestOptions options =
                    new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.icon)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH);
            Glide.with(this)
                    .load(series.getCover())
                    .apply(options)
                    .into(movieImage);
            Log.e("jordanMsm","3");
            viewModel.loadSeriesInfo(series.getSeriesId().toString());
        }
    }

    /**
     * Search results play on the first click, with no select step.
     */
    @Override
    public void onSeriesClicked(SeriesModel s) {
        series=s;
        openPlayer();
        liveSeriesRV.post(() -> {
            refreshSearchResults();
        });
    }

    /**
     * Fetches the series' category off the UI thread, then on the UI thread updates the label and
     * starts VodZalPlayer with the series and category extras. When no category is found, nothing
     * is started.
     */
    public void openPlayer(){
        new Thread() {
            @Override
            public void run() {
                SeriesCategoriesModel fetched = viewModel.getCategoryById(series.getCategoryId());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fetched != null) {
                            category = fetched;
                            categoryName.setText(category.getCategoryName());
                            Intent intent = new Intent(SeriesActivity.this, VodZalPlayer.class);
                            intent.putExtra("type", "series");
                            intent.putExtra("seriesId", series.getSeriesId());
                            intent.putExtra("categoryId", series.getCategoryId());
                            intent.putExtra("categoryName", fetched.getCategoryName());
                            intent.putExtra("seriesName", series.getName());
                            intent.putExtra("seriesImg", series.getCover());
                            startActivity(intent);

                        }
                    }

                });
            }
        }.start();

    }
    /**
     * Hands a YouTube watch URL built from trailerKey to whichever app handles ACTION_VIEW.
     */
    void openTrailer(){
        if(trailerKey == null) {
            StyledToast.makeText(this,"No Youtube Trailer").show();
            return ;
        }
        if (TextUtils.isEmpty(trailerKey)) {
            StyledToast.makeText(this,"No Youtube Trailer").show();
            return ;
        }
        String path = "http://www.youtube.com/watch?v=" + trailerKey;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(path));
        startActivity(intent);
    }
    /**
     * Plays the focused entry of seriesList, or while the search adapter exists the series focused
     * or chosen in the search list. Returns at once when seriesList is empty, even in search.
     */
    @OnClick(R.id.play_btn)
    public void playSeries() {
        if (seriesList.size() == 0) return;
        SeriesModel s;
        if (searchAdapter == null) {
            s = seriesList.get(seriesAdapter.getFocusedPosition());
        } else {
            s = series;
        }
        if (s == null) return;
        // Goes through the click path, so a focused row that is not yet current is only selected;
        // the 1 is not read there.
        onSeriesClicked(s,1);
    }
    private TextWatcher searchWatcher;

    @OnClick(R.id.search_btn)
    public void showSearch() {
        viewMode = "search";
        ed_search.setVisibility(View.VISIBLE);
        ed_search.requestFocus();
        new Thread() {
            @Override
            public void run() {
                List<SeriesModel> list = viewModel.getAllSeries();
                runOnUiThread(() -> {
                    searchAdapter = new AdapterSearch(list, SeriesActivity.this, SeriesActivity.this);
                    liveSeriesRV.setAdapter(searchAdapter);

                    // the watcher of an earlier search is replaced; an emptied field filters too
                    ed_search.removeTextChangedListener(searchWatcher);
                    ed_search.addTextChangedListener(searchWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            searchAdapter.getFilter().filter(s.toString());
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            searchAdapter.getFilter().filter(s);
                        }

                    });
                    ed_search.requestFocus();
                });
            }
        }.start();
    }
    /**
     * Toggles the favourite flag of the focused entry (in search, the series focused or chosen
     * there). In category "-1" a removed entry is also dropped from seriesList, and the focus stays
     * on a row that is left.
     */
    @OnClick(R.id.favorite_btn)
    public void favorite() {
        if (seriesList.size() == 0) return;
        SeriesModel s;
        if (searchAdapter == null) {
            s = seriesList.get(seriesAdapter.getFocusedPosition());
        } else {
            s = series;
        }
        if (s == null) return;
        skipScroll=true;
        // A favourite value of 1 means the series is already a favourite, so this branch removes
        // it.
        if (s.getFavorite() == 1) {
            StyledToast.makeText(this,"Series remove from favorite", Toast.LENGTH_LONG, StyledToast.ERROR).show();
            viewModel.removeFavorite(s);
            if(category.getCategoryId().equals("-1")) {
                seriesList.remove(s);
                // With three rows and the focus on row 2, removal leaves two rows and the focus
                // becomes min(2, 1) = 1. Removing the only row gives min(0, -1) = -1.
                seriesAdapter.setFocusedPosition(Math.min(seriesAdapter.getFocusedPosition(), seriesList.size() - 1));
                seriesAdapter.refresh();
            }
        }
        else {
            StyledToast.makeText(this,"Series added to favorite", Toast.LENGTH_LONG, StyledToast.ERROR).show();
            viewModel.addFavorite(s);
        }
    }
    /**
     * The observers are registered before the first load is requested, and the category is read
     * from the extra that start writes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is a phone, 1 and 2 use the TV layout
        switch (ZalApp.getDeviceType(this)) {
            case 0  -> setContentView(R.layout.activity_series_phone);
            case 1, 2  -> setContentView(R.layout.activity_series_tv);
            default  -> {
            }
        }

        // Binds the fields and buttons through SeriesActivity_ViewBinding. It must run after
        // setContentView and before any bound view is used.
        ButterKnife.bind(this);
        appSession = ZalApp.getSession();
        appSession.loadAccount();
        appSession.loadServer();

        appSession.loadSettings();
         viewModel = ViewModelProviders.of(this).get(SeriesViewModel.class);

        viewModel.getSeriesLiveData().observe(this, this::onSeriesLoaded);
        viewModel.getSeriesInfoLiveData().observe(this, this::onSeriesInfoResource);
        if(getIntent()!=null) {
            category = getIntent().getParcelableExtra("category");
            viewModel.loadSeriesByCategory(category.getCategoryId());
            loadCategoryName(category.getCategoryId());
        }

        // LiveData delivers to the observers above only once the activity has started, so this
        // adapter exists before onSeriesLoaded first runs.
        seriesAdapter = new AdapterSeries(this, seriesList, this);
        liveSeriesRV.setAdapter(seriesAdapter);

        // Keeps the screen on while the list is shown, and hides the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Up and down wrap around the series list in player mode only; other moves get the default
     * handling. The colour and digit keys run the same actions as the on-screen buttons and the
     * trailer button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                switch (viewMode) {
                    case "player":
                        // From row 0, up jumps to the last row (row 9 of 10, for example) and
                        // scrolls there.
                        if (seriesAdapter.getFocusedPosition() == 0) {
                            seriesAdapter.setFocusedPosition(seriesList.size() -1);
                            liveSeriesRV.getLayoutManager().scrollToPosition(seriesList.size() -1);
                            seriesAdapter.refresh();
                            return true;
                        } else return super.onKeyDown(keyCode, event);
                }
                // Search mode breaks out here and ends in the default handling at the bottom.
                break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                switch (viewMode) {
                    case "player":
                        // From the last row, down wraps to row 0 and scrolls back to the top.
                        if (seriesAdapter.getFocusedPosition() == seriesList.size() -1) {
                            seriesAdapter.setFocusedPosition(0);
                            liveSeriesRV.getLayoutManager().scrollToPosition(0);
                            seriesAdapter.refresh();
                            return true;
                        } else return super.onKeyDown(keyCode, event);
                }
                break;

            case KeyEvent.KEYCODE_BACK:
                switch (viewMode) {
                    // Back leaves search instead of closing the activity.
                    case "search":
                        resetToPlayerMode();
                        return true;
                    default:
                        return super.onKeyDown(keyCode, event);
                }


            // Each colour key also has a digit key, for remotes without colour keys.
            case KeyEvent.KEYCODE_PROG_RED:
            case KeyEvent.KEYCODE_1:
                openTrailer();
                return true;

            case KeyEvent.KEYCODE_PROG_GREEN:
            case KeyEvent.KEYCODE_2:
                showSearch();
                return true;


            case KeyEvent.KEYCODE_PROG_YELLOW:
            case KeyEvent.KEYCODE_3:
                favorite();
                return true;

            case KeyEvent.KEYCODE_PROG_BLUE:
            case KeyEvent.KEYCODE_4:
                playSeries();
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Re-applies fullscreen and sticky immersive mode each time the window regains focus, so the
     * bars stay hidden after another window has had focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    private void onSeriesLoaded(List<SeriesModel> seriesModels) {
        Log.e("onSeriesSuccess","done, Count : "+seriesModels.size());



        seriesList.clear();
        seriesList.addAll(seriesModels);
        // Unless a favourite toggle asked to keep the position, this focuses and scrolls to the
        // row whose id matches the current series. If no row matches, the focus is left as it was.
        if(series!=null&&!skipScroll){
            for (SeriesModel item : seriesList) {
                if (item.getSeriesId().equals(series.getSeriesId())) {
                    selectedPosition =seriesList.indexOf(item);
                    seriesAdapter.setFocusedPosition(selectedPosition);
                    Log.e("onSeriesSuccess","done, Count : "+seriesModels.size()+" position: "+selectedPosition);
                    liveSeriesRV.getLayoutManager().scrollToPosition(selectedPosition);
                    break;
                }
            }
        }else {
            skipScroll=false;
        }
        seriesAdapter.refresh();
        // With a list and no current series, the row at selectedPosition (0 on the first load)
        // becomes current and its cover and info load. When a series is already current the method
        // returns here, so the count label is updated only when no series was current or the list
        // is empty.
        if (seriesList.size() > 0) {
            if(series==null) {
                series = seriesList.get(selectedPosition);
                RequestOptions options =
                        new RequestOptions()
                                .centerCrop()
                                .placeholder(R.drawable.icon)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .priority(Priority.HIGH);
                Glide.with(this)
                        .load(series.getCover())
                        .apply(options)
                        .into(movieImage);
                viewModel.loadSeriesInfo(series.getSeriesId().toString());
            } else {
                return;
            }
        }


        // Posts the item count update to the UI thread from a helper thread
        new Thread() {
            public void run() {
                runOnUiThread(() -> updateItemCount(seriesModels));
            }
        }.start();
    }

    private void refreshSeriesList() {
        seriesAdapter.refresh();
    }
    private void refreshSearchResults() {
        searchAdapter.refresh();
    }
    /**
     * For example, 12 entries give "12 Series". An empty list hides the label, and nothing here
     * makes it visible again.
     */
    private void updateItemCount(List<SeriesModel> seriesModels) {
        if (seriesModels.size() > 0) {
            item_count.setText(seriesModels.size()+" Series");
        } else {
            item_count.setVisibility(View.GONE);
        }
    }

    /**
     * LOADING shows only the spinner, SUCCESS with data fills and shows the panel, and ERROR hides
     * the panel. A null resource is ignored.
     */
    private void onSeriesInfoResource(Resource<SeriesInfo> resource) {
        if (resource == null) return;

        switch (resource.status) {
            case LOADING:
                progressInfo.setVisibility(View.VISIBLE);
                movieLinearInfo.setVisibility(View.GONE);
                movieLinearInfo2.setVisibility(View.GONE);
                Log.e("jordanTTT","LOADING");
                break;

            case SUCCESS:
                if (resource.data != null) {
                    bindSeriesInfo(resource.data);
                    Log.e("jordanTTT","SUCCESS");
                }
                break;

            case ERROR:
                Log.e("jordanTTT","ERROR");
                movieLinearInfo.setVisibility(View.GONE);
                movieLinearInfo2.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Fills the panel from the loaded info, but the title comes from the series field, so it shows
     * the name of whatever series is current when the result arrives.
     */
    private void bindSeriesInfo(SeriesInfo info) {
        progressInfo.setVisibility(View.GONE);
        movieLinearInfo.setVisibility(View.VISIBLE);
        movieLinearInfo2.setVisibility(View.VISIBLE);


        releasedate.setText(info.getInfo().getReleaseDate());
        name.setText(series.getName());
        genre.setText(info.getInfo().getGenre());
        plot.setText(info.getInfo().getPlot());
        cast.setText(info.getInfo().getCast());
        director.setText(info.getInfo().getDirector());

        // The button is only ever made visible here. Because trailerKey is replaced on every bind,
        // a button left visible from an earlier series falls back to the "No Youtube Trailer"
        // toast.
        if (info.getInfo().getYoutubeTrailer() != null && !info.getInfo().getYoutubeTrailer().isEmpty()) {
            trailer_btn.setVisibility(View.VISIBLE);
        }
        trailerKey=info.getInfo().getYoutubeTrailer();
        trailer_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTrailer();
            }
        });

    }
}
