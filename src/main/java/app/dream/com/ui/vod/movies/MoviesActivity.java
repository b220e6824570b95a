/*
 * Shows one category of movies as a list beside a details panel, with a phone layout or a TV
 * layout. The category comes in through the intent, and VodViewModel is asked for its movies and,
 * on a background thread, for its category model. Each delivery of movies refills the shared
 * movies list, restores the highlighted row, and on the first load selects a movie and requests
 * its VOD info, which showVodInfo then displays. Selecting, clicking or resting focus on a row
 * makes that row selectedMovie. Choosing the movie that is already selected plays it, and keys or
 * buttons open the trailer, search, toggle favorites or play, with currentMode deciding how up,
 * down and back behave.
 */
package app.dream.com.ui.vod.movies;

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
import app.dream.com.data.model.movies.MoviesModel;
import app.dream.com.data.model.moviesCategories.MoviesCategoriesModel;
import app.dream.com.data.model.vodInfo.VodInfo;
import app.dream.com.ui.exo.PlayerExo;
import app.dream.com.ui.VodViewModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Drm_Mag.app.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import session.AppSession;

import toast.StyledToast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class MoviesActivity extends AppCompatActivity implements AdapterMovies.MoviesListener, AdapterSearch.SearchListener {

    @BindView(R.id.full_screen)
    FrameLayout full_screen;
    /**
     * The opened category; loadCategory replaces it with the loaded model, and favorite() treats
     * the id "-1" as the favorites list.
     */
    MoviesCategoriesModel category;
    /**
     * Handed to AdapterMovies in onCreate and refilled in place by onMoviesLoaded instead of
     * reassigned, so the adapter and this activity index the same object.
     */
    private ArrayList<MoviesModel> movies = new ArrayList<>();
    private AdapterMovies movieAdapter;
    @BindView(R.id.item_count)
    TextView item_count;
    @BindView(R.id.liveMoviesRV)
    RecyclerView liveMoviesRV;

    @BindView(R.id.ed_search)
    EditText ed_search;
    @BindView(R.id.tv_channel_number)
    TextView tv_channel_number;
    @BindView(R.id.movieImage)
    ImageView movieImage;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;

    @BindView(R.id.categoryName)
    TextView categoryName;
    @BindView(R.id.progressInfo)
    ProgressBar progressInfo;
    private AppSession session;
    private String baseUrl;

    private String username;
    private String password;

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
    private VodViewModel viewModel;

    /**
     * Either "player" or "search"; showSearch and resetToPlayerMode set it, and onKeyDown reads it
     * for up, down and back.
     */
    private String currentMode = "player";

    /**
     * The movie whose details are shown; it stays null until the first load or the first
     * selection, and choosing it a second time plays it.
     */
    MoviesModel selectedMovie;
    @BindView(R.id.movieLinearInfo)
    LinearLayout movieLinearInfo;
    @BindView(R.id.movieLinearInfo2)
    LinearLayout movieLinearInfo2;
    /**
     * Non-null only while the search list is the RecyclerView's adapter; playMovie and favorite
     * take their movie from it instead of from movieAdapter while it is set.
     */
    AdapterSearch searchAdapter;
    @BindView(R.id.trailer_btn)
    LinearLayout trailer_btn;

    /**
     * Leaves search mode and reloads the current movie's category, or the opened category while
     * no movie is selected.
     */
    private void resetToPlayerMode() {
        currentMode = "player";
        // The watcher is removed first so that the setText("") below does not refilter the search
        // adapter that is being dropped.
        ed_search.removeTextChangedListener(searchWatcher);
        ed_search.setText("");
        ed_search.setVisibility(View.GONE);
        liveMoviesRV.setAdapter(movieAdapter);
        // With searchAdapter null, playMovie and favorite go back to reading the category list.
        searchAdapter = null;
        // A movie picked from search may belong to another category; for example, if it has
        // category id "5", back reloads category "5" instead of the one first opened.
        String categoryId = selectedMovie != null ? selectedMovie.getCategoryId() : category.getCategoryId();
        viewModel.requestMovies(categoryId);
        loadCategory(categoryId);
    }

    /**
     * Looks up the category model off the main thread, then replaces category and the shown name
     * on the UI thread; a null result leaves both unchanged.
     */
    private void loadCategory(String categoryId) {
        Thread t = new Thread() {
            @Override
            public void run() {
                MoviesCategoriesModel cat = viewModel.getMoviesCategory(categoryId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (cat != null) {
                            category = cat;
                            categoryName.setText(cat.getCategoryName());
                        }
                    }
                });
            }
        };
        t.start();
    }

    /**
     * Redraws every row, so the adapter's highlighted position is shown; item handlers post this
     * after starting playback.
     */
    private void refreshAdapter() {
        movieAdapter.notifyDataSetChanged();
    }

    private void refreshAdapterLater() {
        movieAdapter.notifyDataSetChanged();
    }

    /**
     * Set by favorite() so that the next onMoviesLoaded keeps the current row instead of jumping
     * back to selectedMovie; that call then resets it to false.
     */
    Boolean skipSelection = false;

    /**
     * Index of selectedMovie in movies as last found; it is assigned only while selectedMovie is
     * set, so a first load reads its initial 0.
     */
    private int selectedIndex;
    /**
     * Receives each movies delivery from the LiveData, restores the selection, and on a first load
     * selects a movie and requests its details.
     */
    private void onMoviesLoaded(List<MoviesModel> movies) {
        Log.e("onMovieSuccess", "done, Count : " + movies.size());

        this.movies.clear();
        this.movies.addAll(movies);

        // Matches by stream id, so a movie in the new list is highlighted and scrolled to even
        // when it is a different object from selectedMovie.
        if (selectedMovie != null && !skipSelection) {
            for (MoviesModel movie : this.movies) {
                if (movie.getStreamId().equals(selectedMovie.getStreamId())) {
                    selectedIndex = this.movies.indexOf(movie);
                    movieAdapter.setSelectedPosition(selectedIndex);
                    Log.e("onMovieSuccess", "done, Count : " + movies.size() +
                            " position: " + selectedIndex);
                    Objects.requireNonNull(liveMoviesRV.getLayoutManager()).scrollToPosition(selectedIndex);

                    break;
                }
            }
        } else
            skipSelection = false;

        movieAdapter.notifyDataSetChanged();
        // First load with nothing selected: the row at selectedIndex (0 here) becomes
        // selectedMovie, and its poster and info are requested as a selection would.
        if (this.movies.size() > 0 && selectedMovie == null) {
            selectedMovie = this.movies.get(selectedIndex);
            RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(R.drawable.icon).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);

            Glide.with(this)
                    .load(selectedMovie.getStreamIcon())
                    .apply(requestOptions)
                    .into(movieImage);
            viewModel.requestVodInfo(selectedMovie.getStreamId().toString());
        }

        // The count is written through runOnUiThread from the delivered list; for example, 12
        // movies show "12 Movies", and an empty list hides the label.
        Thread thread = new Thread() {
            private void showCount(List<MoviesModel> movies) {
                if (movies.size() > 0) {
                    item_count.setVisibility(View.VISIBLE);
                    item_count.setText(movies.size() + " Movies");
                } else {
                    item_count.setVisibility(View.GONE);
                }
            }

            @Override
            public void run() {
                runOnUiThread(() -> showCount(movies));
            }
        };
        thread.start();
    }

    /**
     * LOADING shows the spinner and hides both panels, SUCCESS with data shows them again through
     * showVodInfo, and ERROR hides the panels without touching the spinner; SUCCESS with null data
     * changes nothing.
     */
    private void onVodInfoChanged(Resource<VodInfo> vodInfoResource) {
        if (vodInfoResource == null)
            return;
        switch (vodInfoResource.status) {
            case SUCCESS: {
                /* When data loaded successfully */
                VodInfo data = vodInfoResource.data;
                if (data != null) {
                    showVodInfo(data);
                    Log.e("jordanTTT", "SUCCESS");
                }
                break;
            }
            case LOADING: {
                progressInfo.setVisibility(View.VISIBLE);
                movieLinearInfo.setVisibility(View.GONE);
                movieLinearInfo2.setVisibility(View.GONE);
                Log.e("jordanTTT", "LOADING");
                break;
            }
            case ERROR: {
                Log.e("jordanTTT", "ERROR");
                movieLinearInfo.setVisibility(View.GONE);
                movieLinearInfo2.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * Holds the trailer id of the movie whose info was last shown; openTrailer reads it for the
     * button and the 1 and red keys.
     */
    String trailerId;

    /**
     * The title comes from selectedMovie rather than from vodInfo, so it names whatever is
     * selected when the info arrives.
     */
    private void showVodInfo(VodInfo vodInfo) {
        progressInfo.setVisibility(View.GONE);
        movieLinearInfo.setVisibility(View.VISIBLE);
        movieLinearInfo2.setVisibility(View.VISIBLE);

        releasedate.setText(vodInfo.getInfo().getReleasedate());
        name.setText(selectedMovie.getName());

        genre.setText(vodInfo.getInfo().getGenre());
        plot.setText(vodInfo.getInfo().getPlot());
        cast.setText(vodInfo.getInfo().getCast());
        director.setText(vodInfo.getInfo().getDirector());
        if (vodInfo.getInfo().getYoutubeTrailer() != null && !vodInfo.getInfo().getYoutubeTrailer().isEmpty()) {
            trailer_btn.setVisibility(View.VISIBLE);
        }
        // The shown movie's trailer id, for the button and the keys; openTrailer handles a null or
        // empty id.
        trailerId = vodInfo.getInfo().getYoutubeTrailer();
        trailer_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTrailer();
            }
        });
    }

    /**
     * Passes the category as a parcelable extra under "category", which onCreate reads back.
     */
    public static void start(Context context, MoviesCategoriesModel category) {
        Intent starter = new Intent(context, MoviesActivity.class);
        starter.putExtra("category", category);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Type 0 picks the phone layout, while 1 and 2 share the TV layout.
        switch (ZalApp.getDeviceType(this)) {
            case 0:
                setContentView(R.layout.activity_movies_phone);
                break;
            case 1:
            case 2:
                setContentView(R.layout.activity_movies_tv);
                break;
        }
        // Binding has to follow setContentView, since MoviesActivity_ViewBinding looks up every
        // field and button in the inflated layout.
        ButterKnife.bind(this);

        session = ZalApp.getSession();

        username = session.getUsername();
        password = session.getPassword();
        baseUrl = session.getServerUrl();

        viewModel = ViewModelProviders.of(this).get(VodViewModel.class);
        // Both observers are tied to this activity's lifecycle, so deliveries arrive only while it
        // is started and stop once it is destroyed.
        viewModel.getMoviesLiveData().observe(this, movies -> {
            onMoviesLoaded(movies);
        });

        viewModel.getVodInfoLiveData().observe(this, this::onVodInfoChanged);

        if (getIntent() != null) {
            category = getIntent().getParcelableExtra("category");
            viewModel.requestMovies(category.getCategoryId());
            loadCategory(category.getCategoryId());
        }
        // LiveData delivers only after the activity starts, which is after onCreate returns, so
        // movieAdapter already exists when the first onMoviesLoaded runs.
        movieAdapter = new AdapterMovies(this, movies, this);
        liveMoviesRV.setAdapter(movieAdapter);

        // The screen stays on and the window is fullscreen with a translucent navigation bar;
        // onWindowFocusChanged applies these flags again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Builds the stream URL from the session's server URL, username and password and hands it to
     * PlayerExo with the "movies" type and the movie's num.
     */
    public void playCurrentMovie() {
        String uri = selectedMovie.getMovieStreamUrl(baseUrl, username, password);
        Log.e("HHH", baseUrl + " " + selectedMovie.getNum());
        PlayerExo.start(this, "movies", selectedMovie.getNum(), uri);
    }

    /**
     * The first selection of a movie loads its details; selecting the same movie again starts
     * playback.
     */
    @Override
    public void onItemSelected(MoviesModel movie, int position) {
        if (movie.equals(selectedMovie)) {
            playCurrentMovie();
            // The refresh is posted, so the rows redraw after the current event has been handled.
            liveMoviesRV.post(this::refreshAdapterLater);
        } else {
            selectedMovie = movie;
            RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(R.drawable.icon).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);

            Glide.with(this)
                    .load(selectedMovie.getStreamIcon())
                    .apply(requestOptions)
                    .into(movieImage);
            viewModel.requestVodInfo(selectedMovie.getStreamId().toString());
        }
    }

    void openTrailer() {
        if (trailerId == null) {
            StyledToast.makeText(this, "No Youtube Trailer").show();
            return;
        }
        if (TextUtils.isEmpty(trailerId)) {
            StyledToast.makeText(this, "No Youtube Trailer").show();
            return;
        }
        String youtubeUrl = "http://www.youtube.com/watch?v=" + trailerId;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(youtubeUrl));
        startActivity(intent);
    }

    /**
     * Same select-then-play rule as onItemSelected, for a click on a row: the first click loads
     * details, and a click on the selected movie plays it.
     */
    @Override
    public void onItemClick(MoviesModel movie) {
        if (movie.equals(selectedMovie)) {
            playCurrentMovie();
            liveMoviesRV.post(this::refreshAdapter);
        } else {
            selectedMovie = movie;
            RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(R.drawable.icon).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);
            Glide.with(this)
                    .load(selectedMovie.getStreamIcon())
                    .apply(requestOptions)
                    .into(movieImage);
            viewModel.requestVodInfo(selectedMovie.getStreamId().toString());
        }

    }

    /**
     * The pending focus delay; it is cancelled on each new focus and in onDestroy, so onFinish
     * never runs for a row that was passed over or after the activity is gone.
     */
    CountDownTimer focusTimer;

    @Override
    protected void onDestroy() {
        if (focusTimer != null) {
            focusTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onItemFocused(MoviesModel movie, int position) {
        // Cancelling the earlier timer means that moving over five rows at 100 ms apiece loads
        // only the last one, once focus has rested there for 300 ms.
        if (focusTimer != null) {
            focusTimer.cancel();
        }
        // load the details only once the focus has rested on the item for a moment
        focusTimer = new CountDownTimer(300, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Focus alone makes the movie selectedMovie, so a later select or click on it
                // plays it at once.
                selectedMovie = movie;
                RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(R.drawable.icon).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);
                Glide.with(MoviesActivity.this)
                        .load(movie.getStreamIcon())
                        .apply(requestOptions)
                        .into(movieImage);
                viewModel.requestVodInfo(movie.getStreamId().toString());
            }
        }.start();
    }

    /**
     * Key map: 1 and red open the trailer, 2 and green search, 3 and yellow toggle favorite, 4 and
     * blue play; up and down wrap in player mode, and back leaves search mode.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_1:
                openTrailer();
                return true;
            case KeyEvent.KEYCODE_DPAD_UP: {
                switch (currentMode) {
                    case "player": {
                        // wrap from the first item to the last one
                        if (movieAdapter.getSelectedPosition() == 0) {
                            // For example, with 20 movies and row 0 highlighted, up moves to row
                            // 19 and scrolls there; every other row is handled by the default
                            // focus movement.
                            movieAdapter.setSelectedPosition(movies.size() - 1);
                            liveMoviesRV.getLayoutManager().scrollToPosition(movies.size() - 1);
                            movieAdapter.notifyDataSetChanged();
                            return true;
                        }
                        return super.onKeyDown(keyCode, event);
                    }
                    default:
                        return super.onKeyDown(keyCode, event);
                }
            }
            case KeyEvent.KEYCODE_4:
                playMovie();
                return true;

            case KeyEvent.KEYCODE_DPAD_DOWN: {
                switch (currentMode) {
                    case "player": {
                        // wrap from the last item to the first one
                        if (movieAdapter.getSelectedPosition() == movies.size() - 1) {
                            movieAdapter.setSelectedPosition(0);
                            liveMoviesRV.getLayoutManager().scrollToPosition(0);
                            movieAdapter.notifyDataSetChanged();
                            return true;
                        }
                        return super.onKeyDown(keyCode, event);
                    }
                    default:
                        return super.onKeyDown(keyCode, event);
                }
            }

            case KeyEvent.KEYCODE_3:
                favorite();
                return true;

            case KeyEvent.KEYCODE_2:
                showSearch();
                return true;

            case KeyEvent.KEYCODE_BACK:
                switch (currentMode) {
                    case "search":
                        // Back is consumed in search mode to return to the category list; in
                        // player mode it keeps its default behavior.
                        resetToPlayerMode();
                        return true;
                    default:
                        return super.onKeyDown(keyCode, event);

                }
            case KeyEvent.KEYCODE_PROG_GREEN: {
                showSearch();
                return true;
            }
            case KeyEvent.KEYCODE_PROG_YELLOW: {
                favorite();
                return true;
            }
            case KeyEvent.KEYCODE_PROG_BLUE: {
                playMovie();
                return true;
            }
            case KeyEvent.KEYCODE_PROG_RED: {
                openTrailer();
                return true;
            }

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @OnClick(R.id.play_btn)
    public void playMovie() {
        // Guards against an empty category list and against no chosen row in the search list.
        if (movies.size() == 0)
            return;
        MoviesModel movie;
        // The movie comes from whichever list is shown: the category list at movieAdapter's
        // position, or the filtered search list at its own position.
        if (searchAdapter == null) {
            movie = movies.get(movieAdapter.getSelectedPosition());
        } else {
            // A position past the filtered rows, as after the text narrows the list, ends the call
            // without playing.
            if (searchAdapter.getSelectedPosition() >= searchAdapter.getItemCount()) return;
            movie = searchAdapter.getMovies().get(searchAdapter.getSelectedPosition());
        }
        if (movie == null) return;

        // Routing through onItemSelected means the first press on an unselected movie only selects
        // it and loads its info, and a second press plays it.
        onItemSelected(movie, 1);

    }

    /**
     * Kept in a field so that a later search or resetToPlayerMode can remove it from ed_search.
     */
    private TextWatcher searchWatcher;

    @OnClick(R.id.search_btn)
    public void showSearch() {
        currentMode = "search";
        ed_search.setVisibility(View.VISIBLE);
        ed_search.requestFocus();
        Thread thread = new Thread() {

            private void showResults(List<MoviesModel> favMovies) {

                searchAdapter = new AdapterSearch(favMovies, MoviesActivity.this, MoviesActivity.this);
                liveMoviesRV.setAdapter(searchAdapter);

                // The watcher of an earlier search is replaced. Clearing the text refilters too,
                // which shows no rows, as before anything was typed.
                ed_search.removeTextChangedListener(searchWatcher);
                ed_search.addTextChangedListener(searchWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence text, int start, int before, int count) {
                        // The filter runs on both onTextChanged and afterTextChanged, so each edit
                        // filters twice with the same text.
                        searchAdapter.getFilter().filter(text);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        searchAdapter.getFilter().filter(editable.toString());
                    }
                });
                ed_search.requestFocus();
            }

            @Override
            public void run() {
                List<MoviesModel> favMovies = viewModel.getFavoriteMovies();
                runOnUiThread(() -> showResults(favMovies));
            }
        };

        thread.start();
    }

    @OnClick(R.id.favorite_btn)
    public void favorite() {
        if (movies.size() == 0)
            return;
        MoviesModel movie;
        if (searchAdapter == null) {
            movie = movies.get(movieAdapter.getSelectedPosition());
        } else {
            if (searchAdapter.getSelectedPosition() >= searchAdapter.getItemCount()) return;
            movie = searchAdapter.getMovies().get(searchAdapter.getSelectedPosition());
        }
        if (movie == null) {
            return;
        }

        // Keeps the highlighted row in place when a later movies delivery arrives, instead of
        // scrolling back to selectedMovie.
        skipSelection = true;
        if (movie.getFavorite() == 1) {
            StyledToast.makeText(this, "Movie remove from favorite", Toast.LENGTH_LONG, StyledToast.ERROR).show();
            viewModel.removeFavorite(movie);
            // Category "-1" is treated as the favorites list, so the removed movie is also dropped
            // from the local list right away, and the selection stays on a row that is left.
            if (category.getCategoryId().equals("-1")) {
                movies.remove(movie);
                // For example, removing the last of 3 rows at position 2 leaves 2 rows with
                // position min(2, 1) = 1; removing the only row gives -1.
                movieAdapter.setSelectedPosition(Math.min(movieAdapter.getSelectedPosition(), movies.size() - 1));
                movieAdapter.notifyDataSetChanged();
            }
        } else {
            StyledToast.makeText(this, "Movie added to favorite", Toast.LENGTH_LONG, StyledToast.ERROR).show();
            viewModel.addFavorite(movie);
        }
    }
}
