/*
 * Plays the live channels of one category, with a channel list, now/next guide info, search,
 * favorites, channel-number entry, casting and server-side recording. onCreate reads the category
 * from the intent and the stream credentials from the session, then observes LiveViewModel for
 * channels, guide data, record results and downloads, each handled by its own callback. Picking a
 * channel sets currentChannel and calls playCurrentChannel, which asks for its guide and plays it
 * on the cast receiver, in ExoPlayer or in LibVLC, depending on the player type and any cast
 * session. Recording runs through storage permissions, then USB permissions, then a server request
 * whose answer either starts the record timer or offers to download the finished file.
 * Remote-control keys drive fullscreen, zapping, digit entry and the coloured shortcuts, and
 * currentView ("player", "search" or "full_screen") decides what each key does.
 */
package app.dream.com.ui.newLive;

import android.Manifest;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;

import app.dream.com.ZalApp;
import app.dream.com.data.model.Resource;
import app.dream.com.data.model.guide.Epg;
import app.dream.com.data.model.liveCategories.LiveCategoryModel;
import app.dream.com.data.model.liveChannels.ChannelModel;
import app.dream.com.data.model.liveChannels.RecordResponse;
import app.dream.com.ui.exo.PlayerExo;
import app.dream.com.ui.newGuide.NewGuideActivity;
import app.dream.com.ui.LiveViewModel;
import app.dream.com.ui.live.search.AdapterSearch;
import app.dream.com.ui.live.subMenu.AdapterChannels;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Drm_Mag.app.R;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.VLCVideoLayout;

import session.AppSession;
import player.TrackSelectionDialog;
import toast.StyledToast;
import okhttp3.ResponseBody;

/**
 * Serves as its own listener for clicks in the channel and search lists and for ExoPlayer state
 * and video events; releasePlayer removes the player listeners again before the player is dropped.
 */
public class NewLiveActivity extends AppCompatActivity implements AdapterChannels.ChannelClickListener, Player.EventListener, VideoListener, AdapterSearch.SearchClickListener {
    /**
     * Set only while the search list is on screen (showSearch creates it, closeSearch nulls it);
     * favorite and openTvGuide use its nullness to choose which list holds the highlighted
     * channel.
     */
    AdapterSearch searchAdapter;
    UsbManager usbManager;

    /**
     * A single dialog created in onCreate and reused by every showLoading and dismissLoading call,
     * so it must exist before any loading starts.
     */
    ProgressDialog loadingDialog;

    /**
     * Stays null when CastContext.getSharedInstance throws in onCreate; onResume and onPause then
     * skip registering castSessionCallback.
     */
    private CastContext castContext;
    /**
     * Starts as the session already running when the screen opens, then follows switchPlayback;
     * playCurrentChannel sends the channel to the receiver only while this session is connected.
     */
    private CastSession castSession;
    private SessionManagerListener<CastSession> castSessionCallback;
    @BindView(R.id.main_media_frame)
    FrameLayout main_media_frame;
    @BindView(R.id.player_view)
    PlayerView playerView;
    @BindView(R.id.container_content)
    LinearLayout contentLayout;
    @BindView(R.id.full_screen)
    FrameLayout full_screen;
    @BindView(R.id.channel_info)
    CardView channel_info;
    @BindView(R.id.ed_search)
    EditText ed_search;
    @BindView(R.id.tv_channel_number)
    TextView tv_channel_number;
    @BindView(R.id.channel_info_logo)
    ImageView channel_info_logo;
    @BindView(R.id.epg_info)
    LinearLayout epglayout;
    @BindView(R.id.recycler_channels)
    RecyclerView liveChannelsRV;
    @BindView(R.id.tv_channel_num)
    TextView tv_channel_num;
    @BindView(R.id.tv_channel_name)
    TextView tv_channel_name;
    @BindView(R.id.tv_group_name)
    TextView tv_group_name;
    @BindView(R.id.item_count)
    TextView item_count;
    @BindView(R.id.epg_loading)
    ProgressBar epgLoading;
    @BindView(R.id.now_text)
    TextView now_text;
    @BindView(R.id.next_text)
    TextView next_text;
    @BindView(R.id.info_now_title)
    TextView info_now_title;
    @BindView(R.id.info_next_title)
    TextView info_next_title;
    @BindView(R.id.info_next_time)
    TextView info_next_time;
    @BindView(R.id.now_egp)
    TextView now_egp;
    @BindView(R.id.next_egp)
    TextView next_egp;
    @BindView(R.id.category_name)
    TextView categoryName;
    @BindView(R.id.mr_button)
    MediaRouteButton mediaRouteButton;
    @BindView(R.id.tv_VideoSize)
    TextView tv_VideoSize;
    @BindView(R.id.chronometer)
    Chronometer chronometer;
    @BindView(R.id.record_rate_root_view)
    ConstraintLayout recordRateRootView;
    @BindView(R.id.record_state_icon)
    ImageView recordStateIcon;
    @BindView(R.id.record_state_text)
    TextView recordStateText;

    /**
     * date and time are filled once in onCreate and are not refreshed afterwards.
     */
    @BindView(R.id.date)TextView date;
    @BindView(R.id.time)TextView time;
    /**
     * LibVLC render target; enterFullScreen and exitFullScreen move it between main_media_frame
     * and full_screen, each time followed by a re-fit.
     */
    @BindView(R.id.viewVlcLayout)VLCVideoLayout viewVlcLayout;



    private LiveViewModel channelViewModel;
    private AdapterChannels channelsAdapter;
    private DefaultTrackSelector trackSelector;
    private SimpleExoPlayer exoPlayer;
    private AppSession session;
    /**
     * These three values come from the session in onCreate and go into every getChannelStreamUrl
     * call, for local playback, casting, the external player and the recording request.
     */
    private String serverKey;
    private String serverToken;
    private String activeCode;
    /**
     * True between enterFullScreen and exitFullScreen; it gates digit entry and the click on the
     * video that toggles fullscreen.
     */
    private boolean fullScreenMode = false;
    /**
     * Set true when a record result carries no file URL (the server started recording) and set
     * false by stopRecordingUi; startRecordingIfPossible and the ENTER and 0 keys read it to
     * choose start or stop.
     */
    private boolean recording = false;
    /**
     * Digits typed in fullscreen; cleared after a tune, after a fifth digit and whenever input
     * arrives outside fullscreen. When it is empty, key 0 arms the record long press instead of
     * adding a digit.
     */
    private String digitBuffer = "";
    ChannelModel currentChannel;
    /**
     * Index into channels; it is 0 until a load finds currentChannel, so the first load of the
     * screen plays the first channel of the category.
     */
    private int selectedPosition;
    /**
     * Comes from the intent and is later replaced by loadCategoryName lookups; its id "-1" marks
     * the favorites list in favorite(), and its name fills the info card.
     */
    LiveCategoryModel selectedCategory;
    /**
     * Both formats use a fixed English locale, so digits and month names do not follow the device
     * language; time is 24-hour hours and minutes.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", new Locale("en"));
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy", new Locale("en"));
    /**
     * Hides the channel info card 8 s after the last showChannelInfo call; each call cancels and
     * replaces it.
     */
    CountDownTimer infoHideTimer;
    CountDownTimer tuneTimer;
    /**
     * The last retry runnable built by fitVlcVideo; onStop removes it from postHandler so no retry
     * runs after the screen stops.
     */
    Runnable aspectRatioRunnable;

    /**
     * The list handed to channelsAdapter in onCreate; onChannelsLoaded refills it in place rather
     * than assigning a new list, and notifyDataSetChanged follows the changes.
     */
    private ArrayList<ChannelModel> channels = new ArrayList<>();
    /**
     * favorite() sets this so the channel reload it triggers keeps the list where it is instead of
     * jumping to currentChannel; that next load clears it again.
     */
    Boolean skipCategoryReload = false;
    /**
     * One of "player", "search" or "full_screen"; onKeyDown and onKeyUp switch on it.
     */
    private String currentView = "player";

    /**
     * The category travels as the Parcelable extra "category", which onCreate reads back with
     * getParcelableExtra under the same key.
     */
    public static void launch(Context context, LiveCategoryModel liveCategoryModel) {
        Intent intent = new Intent(context, NewLiveActivity.class);
        intent.putExtra("category", liveCategoryModel);
        context.startActivity(intent);
    }

    /**
     * Answers the requests sent by requestUsbPermissions, which registers it; onDestroy
     * unregisters it. A grant that names a device continues to startRecordingIfPossible, and a
     * refusal only logs and shows a toast, so recording stops there.
     */
    private final BroadcastReceiver usbPermissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.android.example.USB_PERMISSION".equals(action)) {
                // Locks on the receiver object itself, so two permission answers for different
                // devices are handled one after the other.
                synchronized (this) {
                    UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (usbDevice != null) {
                            startRecordingIfPossible();
                        }
                    } else {
                        Log.d("NewLiveActivity", "permission denied for device " + usbDevice);
                        Toast.makeText(NewLiveActivity.this, "permission denied for USB device ", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    };

    /**
     * action 1 adds "&action=1" and is used to start a recording; action 0 sends the request
     * without it and is used when recording is already on. The dialog opened here is closed by
     * handleRecordResource when the result arrives through the record-result observer.
     */
    private void requestRecording(int action) {
        showLoading();
        String chanStreamUrl = currentChannel.getChannelStreamUrl(serverToken, activeCode, serverKey);
        String url = "https://stream.example/process.php?activecode=" + activeCode + "&url=" + chanStreamUrl;
        if (action == 1) url += "&action=1";
        channelViewModel.requestRecord(url);
    }

    /**
     * Observer of the channel LiveData. It copies the list into channels, re-selects
     * currentChannel when one is playing, and when nothing is playing yet it starts
     * channels[selectedPosition]. Because of the early return below, the count label is updated
     * only when the list is empty or when this load started the first channel.
     */
    private void onChannelsLoaded(List<ChannelModel> channels) {
        Log.e("onChannelSuccess", "done, Count : " + channels.size());
        this.channels.clear();
        this.channels.addAll(channels);

        // After a favorite change skipCategoryReload is true, so this branch is skipped once and
        // the selection stays where favorite() left it.
        if (currentChannel != null && !skipCategoryReload) {

            // Matches on stream id rather than object identity, since the loaded models are new
            // objects; e.g. a playing channel with stream id 57 at index 12 of the new list sets
            // position 12 and scrolls there.
            for (ChannelModel c : this.channels) {
                if (c.getStreamId().equals(currentChannel.getStreamId())) {
                    selectedPosition = this.channels.indexOf(c);
                    channelsAdapter.setSelectedPosition(selectedPosition);
                    Log.e("onChannelSuccess", "done, Count : " + channels.size() + " position: " + selectedPosition);
                    // requireNonNull makes a RecyclerView without a layout manager fail here with
                    // a NullPointerException rather than later.
                    Objects.requireNonNull(liveChannelsRV.getLayoutManager()).scrollToPosition(selectedPosition);
                    break;
                }
            }
        } else {
            skipCategoryReload = false;
        }

        channelsAdapter.notifyDataSetChanged();
        // With channels present and nothing playing (the first load), this plays
        // channels[selectedPosition], which is 0 unless an earlier load matched a channel.
        if (this.channels.size() > 0) {
            if (currentChannel != null) return;
            currentChannel = this.channels.get(selectedPosition);
            playCurrentChannel();
        }

        // The thread only hands the count update back to the UI thread; the channels used inside
        // is the method parameter, the freshly loaded list.
        new Thread() {
            @Override
            public void run() {
                runOnUiThread(() -> updateCount(channels));
            }

            private void updateCount(List<ChannelModel> channels) {
                if (channels.size() > 0) {
                    // e.g. 42 channels shows "42 Live"; an empty list hides the label, and nothing
                    // in this method shows it again.
                    item_count.setText(channels.size() + " Live");
                } else item_count.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * Each attached USB device gets its own permission request, with usbPermissionReceiver
     * registered each time; every grant then reaches startRecordingIfPossible separately. With no
     * device attached the request step is skipped and recording is tried at once.
     */
    private void requestUsbPermissions() {
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        for (UsbDevice device : deviceList.values()) {
            PendingIntent broadcast = PendingIntent.getBroadcast(this, 0, new Intent("com.android.example.USB_PERMISSION"), 0);
            registerReceiver(usbPermissionReceiver, new IntentFilter("com.android.example.USB_PERMISSION"));
            usbManager.requestPermission(device, broadcast);
            Log.e("usb", "found");
        }
        if (deviceList.size() == 0) {
            Log.e("usb", "notfound");
            startRecordingIfPossible();
        }
    }


    /**
     * Observer of the download result, reached after the user accepted askSaveRecording; the file
     * is saved under the current channel's name, the record bar is hidden and the dialog from that
     * dialog's yes button is closed.
     */
    private void onDownloadComplete(ResponseBody downloadResult) {
        Log.e("down", "Ok");
        ZalApp.saveRecording(downloadResult, currentChannel.getName(), this);
        Toast.makeText(this, "video saved successfully", Toast.LENGTH_SHORT).show();
        recordRateRootView.setVisibility(View.GONE);
        dismissLoading();
    }

    /**
     * Any non-null resource first closes the loading dialog; LOADING opens it again, SUCCESS with
     * data goes on to handleRecordResult, and an error or a success without data just leaves the
     * dialog closed.
     */
    private void handleRecordResource(Resource<RecordResponse> recordResource) {
        if (recordResource != null) {
            dismissLoading();
            switch (recordResource.status) {
                case SUCCESS:
                    if (recordResource.data != null) {
                        handleRecordResult(recordResource.data);
                    }
                    break;
                case LOADING:
                    showLoadingState();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * stopRecordingUi runs first for every result, resetting recording to false. A response
     * without a URL means the server began recording, so the flag and timer are turned back on; a
     * URL means a finished file is ready.
     */
    private void handleRecordResult(RecordResponse response) {
        stopRecordingUi();

        if (response.getUrl() == null) {
            Toast.makeText(this, "Recording started", Toast.LENGTH_SHORT).show();
            recording = true;
            recordRateRootView.setVisibility(View.VISIBLE);
            showRecordingUi();
        } else {
            handleRecordResponse(response);
        }

    }

    /**
     * Goes on only when status is "success" and both a URL and a file size are present and the
     * device has room for that size; only then is the user asked to save. Any other case ends in a
     * toast and nothing is downloaded.
     */
    private void handleRecordResponse(RecordResponse recordResponse) {
        if (recordResponse.getStatus().equals("success")) {

            String fileUrl = recordResponse.getUrl();
            if (fileUrl == null || recordResponse.getFilesize() == null) {
                Toast.makeText(this, "Something went wrong.", Toast.LENGTH_SHORT).show();
                return;
            } else {
                Log.i("Info", "available size: " + ZalApp.getAvailableSpace());

                if (!ZalApp.hasSpaceFor(recordResponse.getFilesize())) {
                    Toast.makeText(this, "No available space to save record.", Toast.LENGTH_SHORT).show();
                    return;
                }
                askSaveRecording(fileUrl);
                Log.i("fileUrl", fileUrl);
                return;
            }
        }
        Toast.makeText(this, "Something went wrong.", Toast.LENGTH_SHORT).show();
    }


    private void showLoadingState() {
        showLoading();
    }


    /**
     * Only works in fullscreen; outside it the buffer is cleared. Up to four digits show as an
     * overlay. A fifth digit hides the overlay and clears the buffer, but the text view still holds
     * it, so the timer tunes to the five-digit number. Each new digit restarts the 3 s timer.
     */
    private void handleChannelNumberInput(String num) {

        // Outside fullscreen the digit keys 5 to 9 still reach here, so the buffer is emptied to
        // stop stray digits from carrying into a later fullscreen entry.
        if (!fullScreenMode) {
            digitBuffer = "";
            return;
        }
        // e.g. pressing 1, 2, 3 shows "1", "12", "123", and each press restarts the timer below,
        // so the tune happens 3 s after the last digit.
        if (num.length() < 5) {
            tv_channel_number.setVisibility(View.VISIBLE);
            tv_channel_number.setText(num);
        } else {
            tv_channel_number.setVisibility(View.GONE);
            tv_channel_number.setText(num);
            digitBuffer = "";
        }
        if (tuneTimer != null) {
            tuneTimer.cancel();
        }
        // Tune to the typed channel number after 3 seconds without input
        tuneTimer = new CountDownTimer(3000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {

                // The channel lookup runs off the UI thread and its result is applied back on it.
                new Thread() {
                    @Override
                    public void run() {
                        // The text holds only digits typed on the remote, e.g. "0123" parses to
                        // 123; a number with no channel ends in the "Channel Not Found" toast.
                        int channelNumber = Integer.parseInt(tv_channel_number.getText().toString());
                        final ChannelModel newChannel = channelViewModel.getChannel(channelNumber);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_channel_number.setVisibility(View.GONE);
                                digitBuffer = "";
                                // A typed 0 (for example "00") only hides the overlay and clears
                                // the buffer.
                                if (channelNumber > 0) {
                                    if (newChannel != null) {
                                        // Typing the number of the channel already playing does
                                        // not restart playback, but the list is still reloaded for
                                        // its category.
                                        if (!currentChannel.getStreamId().equals(newChannel.getStreamId())) {
                                            currentChannel = newChannel;
                                            playCurrentChannel();
                                        }
                                        // Loads the new channel's category; onChannelsLoaded then
                                        // finds currentChannel in it and selects and scrolls to
                                        // its row.
                                        channelViewModel.requestChannels(currentChannel.getCategoryId());
                                        loadCategoryName(currentChannel.getCategoryId());
                                    } else {
                                        StyledToast.makeText(NewLiveActivity.this, "Channel Not Found", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    }
                }.start();
            }
        }.start();
    }

    /**
     * Does nothing without a currentChannel. Each call asks for the channel's guide, then plays by
     * player type: type 1 goes to the cast receiver when a session is connected and otherwise
     * builds a new ExoPlayer, and any other type uses LibVLC.
     */
    private void playCurrentChannel() {
        if (currentChannel == null) return;
        String chanStreamUrl = currentChannel.getChannelStreamUrl(serverToken, activeCode, serverKey);
        channelViewModel.requestEpg(String.valueOf(currentChannel.getStreamId()));
        // Player type 1 uses ExoPlayer, anything else uses LibVLC
        if(AppSession.getPlayerType() == 1){
            playerView.setVisibility(View.VISIBLE);
            // While casting, the stream is loaded on the receiver from position 0 with autoplay
            // and no local ExoPlayer is built.
            if (castSession != null && castSession.isConnected()) {
                loadRemoteMedia(0, true);
            } else {
                // The previous ExoPlayer is released before a new one is built, so only one plays
                // at a time; the new trackSelector is the one openTrackSelector works on.
                releasePlayer();

                playerView.setVisibility(View.VISIBLE);
                // ProgressiveMediaSource reads the URL as a single continuous stream, without
                // playlist parsing.
                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(
                        this, Util.getUserAgent(this, "yourApplicationName"));
                ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(Uri.parse(chanStreamUrl));

                AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
                DefaultTrackSelector.Parameters trackSelectionParameters = new DefaultTrackSelector.ParametersBuilder(this).build();

                trackSelector = new DefaultTrackSelector(this, trackSelectionFactory);
                trackSelector.setParameters(trackSelectionParameters);

                // EXTENSION_RENDERER_MODE_PREFER puts any bundled extension decoders ahead of the
                // platform decoders.
                DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this).setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);

                exoPlayer = new SimpleExoPlayer.Builder(this, renderersFactory)
                        .setTrackSelector(trackSelector)
                        .build();

                playerView.setPlayer(exoPlayer);
                // prepare loads the source and setPlayWhenReady(true) starts playback as soon as
                // enough is buffered.
                exoPlayer.prepare(mediaSource);
                exoPlayer.setPlayWhenReady(true);
                exoPlayer.addAnalyticsListener(new EventLogger(trackSelector));
                playerView.setUseController(false);
                // These listeners feed onPlayerStateChanged and the video callbacks; releasePlayer
                // removes them.
                exoPlayer.addListener(this);
                exoPlayer.addVideoListener(this);

                // RESIZE_MODE_FILL stretches the picture to the view, and the scaling mode crops
                // rather than letterboxes.
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                exoPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);

                // A long press on the video begins the record flow for currentChannel. Returning
                // false leaves the long press unconsumed, so Android also performs a click on
                // release, and that click toggles fullscreen.
                playerView.getVideoSurfaceView().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        requestStoragePermissions();
                        return false;
                    }
                });

                // A tap toggles fullscreen; enterFullScreen checks the external-player setting
                // first.
                playerView.getVideoSurfaceView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fullScreenMode) {
                            exitFullScreen();
                        } else {
                            enterFullScreen();
                        }
                    }
                });
            }

        }else{
            // The LibVLC path does not look at castSession, so with this player type the channel
            // plays locally even during a cast session.
            viewVlcLayout.setVisibility(View.VISIBLE);
            playWithVlc(chanStreamUrl);
        }



    }

    /**
     * Each call stops, detaches and releases any earlier player and its LibVLC instance, then
     * builds new ones. fitVlcVideo is posted to run after layout, and the long-press and click
     * handlers match the ExoPlayer ones.
     */
    private void playWithVlc(String url) {
        if (vlcPlayer != null) {
            vlcPlayer.stop();
            vlcPlayer.detachViews();
            vlcPlayer.release();
            vlc.release();
        }
        // Standard VLC options: keep late frames, skip no frames, run RTSP over TCP, and log
        // verbosely.
        ArrayList<String> options = new ArrayList<>();
        options.add("--no-drop-late-frames");
        options.add("--no-skip-frames");
        options.add("--rtsp-tcp");
        options.add("-vvv");
        vlc = new LibVLC(this, options);
        vlcPlayer = new MediaPlayer(vlc);
        // No display manager is passed; the subtitle and texture-view flags come from the fields
        // enableSubtitles and useTextureView.
        vlcPlayer.attachViews(viewVlcLayout, null, enableSubtitles, useTextureView);
        Media media = new Media(vlc, Uri.parse(url));
        media.addOption(":fullscreen");
        vlcPlayer.setMedia(media);
        // Posted rather than run directly, so fitVlcVideo reads the layout size after the view has
        // been laid out.
        attachVlcView();
        media.release();
        vlcPlayer.play();

        viewVlcLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                requestStoragePermissions();
                return false;
            }
        });

        viewVlcLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullScreenMode) {
                    exitFullScreen();
                } else {
                    enterFullScreen();
                }
            }
        });
    }

    /**
     * Closes the shared dialog; showLoading and dismissLoading calls are paired through the record
     * and download observers.
     */
    public void dismissLoading() {
        loadingDialog.dismiss();
    }

    /**
     * The dialog cannot be cancelled by the user, so it stays until dismissLoading runs from
     * handleRecordResource or onDownloadComplete.
     */
    public void showLoading() {
        currentChannel.getName();
        loadingDialog.setIcon(R.drawable.icon);
        loadingDialog.setMessage("loading..");
        loadingDialog.setIndeterminate(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * Sets up the layout, bindings, session values, observers, the first channel request, the
     * adapter and cast. The first channel plays when the channel LiveData delivers after the
     * activity starts, not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int deviceMode = ZalApp.getDeviceType(this);

        // 0 is a phone, 1 and 2 are TV devices
        switch (deviceMode) {
            case 0:
                setContentView(R.layout.activity_new_live_phone);
                break;
            case 1:
            case 2:
                setContentView(R.layout.activity_new_live_tv);
                break;
        }
        // ButterKnife.bind must follow setContentView; it fills the @BindView fields and wires the
        // @OnClick methods from the chosen layout.
        ButterKnife.bind(this);
        session = ZalApp.getSession();
        activeCode = session.getActiveCode();
        serverKey = session.getServerKey();
        serverToken = session.getServerToken();

        channelViewModel = ViewModelProviders.of(this).get(LiveViewModel.class);

        // LiveData delivers only once the activity is started, so channelsAdapter, created below,
        // already exists when onChannelsLoaded first runs.
        channelViewModel.getChannels().observe(this, this::onChannelsLoaded);
        channelViewModel.getEpg().observe(this, this::handleEpgResource);
        channelViewModel.getRecordResult().observe(this, this::handleRecordResource);
        channelViewModel.getDownloadResult().observe(this, this::onDownloadComplete);

        if (getIntent() != null) {
            selectedCategory = getIntent().getParcelableExtra("category");
            // The category id from the intent decides which channels load first; loadCategoryName
            // may later replace selectedCategory with the stored copy.
            channelViewModel.requestChannels(selectedCategory.getCategoryId());
            loadCategoryName(selectedCategory.getCategoryId());
        }

        channelsAdapter = new AdapterChannels(this, channels, this);
        liveChannelsRV.setAdapter(channelsAdapter);

        time.setText(timeFormat.format(new Date()));
        date.setText(dateFormat.format(new Date()));

        // usbManager is needed by requestUsbPermissions, and the dialog must exist before the
        // first showLoading.
        usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        loadingDialog = new ProgressDialog(this);

        // Without Google Play services there is no cast context, and playback stays local.
        CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), mediaRouteButton);
        try {
            castContext = CastContext.getSharedInstance(this);
            castSession = castContext.getSessionManager().getCurrentCastSession();
        } catch (RuntimeException e) {
            Log.e("NewLiveActivity", "no cast: " + e);
        }
        // Only start, resume and end change playback: start and resume hand over the session, and
        // end passes null so playback returns to this device. The other callbacks are left empty.
        castSessionCallback = new SessionManagerListener<CastSession>() {
            @Override
            public void onSessionStarted(CastSession session, String sessionId) {
                switchPlayback(session);
            }

            @Override
            public void onSessionResumed(CastSession session, boolean wasSuspended) {
                switchPlayback(session);
            }

            @Override
            public void onSessionEnded(CastSession session, int error) {
                switchPlayback(null);
            }

            @Override
            public void onSessionStarting(CastSession session) {
            }

            @Override
            public void onSessionStartFailed(CastSession session, int error) {
            }

            @Override
            public void onSessionEnding(CastSession session) {
            }

            @Override
            public void onSessionResuming(CastSession session, String sessionId) {
            }

            @Override
            public void onSessionResumeFailed(CastSession session, int error) {
            }

            @Override
            public void onSessionSuspended(CastSession session, int reason) {
            }
        };

        // Keeps the screen awake during playback and hides the status bar; onWindowFocusChanged
        // re-applies the fullscreen and navigation flags.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    /**
     * Looks the category up off the UI thread and applies it on the UI thread; when the id is
     * unknown, selectedCategory and the title keep their previous values.
     */
    private void loadCategoryName(String categoryId) {
        new Thread() {
            @Override
            public void run() {
                LiveCategoryModel category = channelViewModel.getCategory(categoryId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (category != null) {
                            selectedCategory = category;
                            categoryName.setText(category.getCategoryName());
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Observer of the guide LiveData. LOADING shows the spinner and hides the guide block, SUCCESS
     * with data goes to showEpg, and ERROR only hides the spinner, so the block stays invisible.
     */
    public void handleEpgResource(Resource<Epg> epgResource) {
        if (epgResource != null) {
            switch (epgResource.status) {
                case SUCCESS:
                    if (epgResource.data != null) {
                        showEpg(epgResource.data);
                    }
                    break;
                case ERROR:
                    epgLoading.setVisibility(View.GONE);
                    break;
                case LOADING:
                    epgLoading.setVisibility(View.VISIBLE);
                    epglayout.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Listing 0 is "now" and listing 1 is "next" with its start time; with a single listing the
     * next fields are left as they were. A null or empty list hides the now/next labels and the
     * spinner but leaves the block hidden.
     */
    public void showEpg(Epg epg) {
        if (epg.getEpgListings() != null && epg.getEpgListings().size() > 0) {
            epgLoading.setVisibility(View.GONE);
            epglayout.setVisibility(View.VISIBLE);
            info_now_title.setText(epg.getEpgListings().get(0).getTitle());
            now_egp.setText(epg.getEpgListings().get(0).getTitle());
            if (epg.getEpgListings().size() > 1) {
                info_next_title.setText(epg.getEpgListings().get(1).getTitle());
                info_next_time.setText(epg.getEpgListings().get(1).getStart());
                next_egp.setText(epg.getEpgListings().get(1).getTitle());
            }
        } else {
            now_text.setVisibility(View.GONE);
            next_text.setVisibility(View.GONE);
            epgLoading.setVisibility(View.GONE);
        }
    }


    /**
     * The cast URL is the local stream URL with every ".ts" replaced by ".m3u8", sent as an HLS
     * buffered stream; e.g. a URL ending "/123.ts" becomes "/123.m3u8". The title is the channel
     * name and the image its icon.
     */
    private MediaInfo buildCastMediaInfo() {
        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        movieMetadata.putString(MediaMetadata.KEY_TITLE,
                currentChannel.getName());
        movieMetadata.addImage(new WebImage(Uri.parse(currentChannel.getStreamIcon())));

        return new MediaInfo.Builder(
                currentChannel.getChannelStreamUrl(serverToken, activeCode, serverKey).replace(".ts", ".m3u8"))
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType("application/x-mpegURL")
                .setMetadata(movieMetadata)
                .build();
    }

    /**
     * Used after each move of viewVlcLayout so the video is fitted to the size of its new parent.
     */
    void attachVlcView() {
        viewVlcLayout.post(this::fitVlcVideo);
    }

    /**
     * A cast session that starts or resumes takes the current channel to the receiver; when it
     * ends (null) the channel plays here again.
     */
    private void switchPlayback(CastSession session) {
        castSession = session;
        // Freeing the local ExoPlayer first lets playCurrentChannel choose between receiver and
        // local playback from the new castSession.
        releasePlayer();
        playCurrentChannel();
    }

    private void setPlaybackLocation(PlaybackLocation location) {
    }

    /**
     * Only logs IDLE, BUFFERING and READY; other states such as ENDED fall to the default branch
     * and do nothing.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        String stateString;
        switch (playbackState) {
            case Player.STATE_IDLE:
                stateString = "playbackState:STATE_IDLE";
                Log.i("NewLiveActivity", stateString);
                break;
            case Player.STATE_BUFFERING:
                stateString = "playbackState:STATE_BUFFERING";
                Log.i("NewLiveActivity", stateString);
                break;
            case Player.STATE_READY:
                stateString = "playbackState:STATE_READY";
                Log.i("NewLiveActivity", stateString);
                playerView.getSubtitleView();
                TrackSelectionDialog.hasTracks(trackSelector);
                break;
            default:
                break;
        }

    }

    /**
     * Bound to the audio_track button and also reached from key 4 outside fullscreen and from the
     * blue key; it uses the trackSelector of the most recently built ExoPlayer, and the dismiss
     * callback does nothing.
     */
    @OnClick(R.id.audio_track)
    public void openTrackSelector() {
        TrackSelectionDialog.create(trackSelector, NewLiveActivity::onDialogDismiss).show(getSupportFragmentManager(), null);
    }

    /**
     * Its values only choose the argument that onResume passes to setPlaybackLocation.
     */
    public enum PlaybackLocation {
        LOCAL, REMOTE
    }


    /**
     * Switches the list to a search over all channels: currentView becomes "search" so BACK closes
     * it, the channels load off the UI thread, and an AdapterSearch replaces the channel adapter.
     * Each call adds another TextWatcher to ed_search, and every watcher filters whatever
     * searchAdapter is current.
     */
    @OnClick(R.id.search)
    public void showSearch() {
        currentView = "search";
        ed_search.setVisibility(View.VISIBLE);
        ed_search.requestFocus();
        new Thread() {
            @Override
            public void run() {
                List<ChannelModel> data = channelViewModel.getAllChannels();
                runOnUiThread(() -> applySearch(data));
            }

            private void applySearch(List<ChannelModel> data) {
                searchAdapter = new AdapterSearch(data, NewLiveActivity.this, NewLiveActivity.this);
                liveChannelsRV.setAdapter(searchAdapter);

                ed_search.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // filter your list from your input
                        if (!TextUtils.isEmpty(s)) {

                            searchAdapter.getFilter().filter(s);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Together with onTextChanged, each edit filters twice.
                        if (!TextUtils.isEmpty(s)) {
                            searchAdapter.getFilter().filter(s.toString());
                        }
                    }
                });
                ed_search.requestFocus();
            }
        }.start();
    }

    /**
     * Acts on the highlighted row of the search list when it is open, and on the channel list
     * otherwise. In the favorites category ("-1"), removing a channel also takes it out of the
     * local list, and the selection stays on a row that is left.
     */
    @OnClick(R.id.btn_favorite)
    public void favorite() {
        // The check uses the channel list even while search is open, so an empty category blocks
        // favorites from the search list too.
        if (channels.size() == 0) {
            return;
        }
        ChannelModel model = searchAdapter == null ? channels.get(channelsAdapter.getSelectedPosition()) : searchAdapter.getChannels().get(searchAdapter.getSelectedPosition());
        if (model == null) {
            return;
        }
        // Set before the ViewModel call so the channel reload that follows keeps the selection
        // instead of jumping to currentChannel.
        skipCategoryReload = true;
        if (model.getFavorite() == 1) {
            StyledToast.makeText(this, "Channel remove from favorite", Toast.LENGTH_LONG, StyledToast.ERROR).show();
            channelViewModel.removeFavorite(model);
            if (selectedCategory.getCategoryId().equals("-1")) {
                channels.remove(channelsAdapter.getSelectedPosition());
                // Keeps the same index unless it was the last row; e.g. removing row 4 of 5 leaves
                // 4 rows and selects min(4, 3) = 3, while removing row 2 keeps index 2, which now
                // shows the next channel.
                channelsAdapter.setSelectedPosition(Math.min(channelsAdapter.getSelectedPosition(), channels.size() - 1));
                channelsAdapter.notifyDataSetChanged();
            }
        } else {
            StyledToast.makeText(this, "Channel added to favorite", Toast.LENGTH_LONG, StyledToast.ERROR).show();
            channelViewModel.addFavorite(model);
        }

    }

    /**
     * Uses the same choice of list as favorite, so with search open the guide opens for the
     * highlighted search row. Also reached from the red key, from key 1 outside fullscreen and
     * from a long ENTER.
     */
    @OnClick(R.id.btn_guide)
    public void openTvGuide() {
        if (channels.size() == 0) {
            return;
        }
        ChannelModel model = searchAdapter == null ? channels.get(channelsAdapter.getSelectedPosition()) : searchAdapter.getChannels().get(searchAdapter.getSelectedPosition());
        if (model == null) {
            return;
        }
        NewGuideActivity.start(this, model);
    }

    private static void onDialogDismiss(DialogInterface dialogInterface) {
    }

    /**
     * With the external player enabled, the stream opens in PlayerExo and the layout is not
     * changed. Otherwise it moves the active player's view into full_screen at full size and shows
     * the info card. Category "-10" never enters fullscreen, and both player types need
     * playerView's surface view to exist.
     */
    private void enterFullScreen() {
        if (session.useExternalPlayer()) {
            PlayerExo.start(this, currentChannel.getChannelStreamUrl(serverToken, activeCode, serverKey), true);
        } else {
            if (currentChannel.getCategoryId().equals("-10")) {
                return;
            }
            if (fullScreenMode) return;
            if (playerView.getVideoSurfaceView() == null) return;

            // Hiding the content list and setting currentView to "full_screen" make UP and DOWN
            // zap channels and let digits tune.
            contentLayout.setVisibility(View.GONE);
            currentView = "full_screen";
            if(AppSession.getPlayerType() == 1) {
                main_media_frame.removeView(playerView);
                full_screen.addView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }else{
                main_media_frame.removeView(viewVlcLayout);
                full_screen.addView(viewVlcLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // LibVLC has to be re-attached and re-fitted after its layout changes parent;
                // ExoPlayer's view needs no extra step.
                attachVlcView();
            }

            full_screen.setVisibility(View.VISIBLE);
            fullScreenMode = true;
            playerView.getVideoSurfaceView().requestFocus();
            showChannelInfo(currentChannel);
        }

    }

    /**
     * Fills the card with number, name, the selected category's name and the logo loaded by Glide
     * (icon placeholder, full disk cache, high priority). Restarting the 8 s timer means fast
     * zapping keeps the card up until 8 s after the last change.
     */
    private void showChannelInfo(ChannelModel channel) {
        channel_info.setVisibility(View.VISIBLE);
        tv_channel_num.setText(channel.getNum() + "");
        tv_channel_name.setText(channel.getName());
        tv_group_name.setText(selectedCategory.getCategoryName());
        RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(R.drawable.icon).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);
        Glide.with(this)
                .load(channel.getStreamIcon())
                .apply(requestOptions)
                .into(channel_info_logo);

        if (infoHideTimer != null) {
            infoHideTimer.cancel();
        }
        infoHideTimer = new CountDownTimer(8000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                channel_info.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * Picking another channel plays it and keeps search open, refreshing its rows on the next
     * frame; picking the channel already playing closes search.
     */
    @Override
    public void onSearchChannelClick(ChannelModel channel) {
        if (!channel.equals(currentChannel)) {
            currentChannel = channel;
            playCurrentChannel();
            liveChannelsRV.post(this::refreshSearchAdapter);
        } else closeSearch();
    }

    private void refreshSearchAdapter() {
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * A first tap on a new channel plays it and refreshes the list on the next frame; tapping the
     * playing channel again opens fullscreen.
     */
    @Override
    public void onChannelClick(ChannelModel channel, int position) {
        if (!channel.equals(currentChannel)) {
            currentChannel = channel;
            playCurrentChannel();
            liveChannelsRV.post(this::refreshChannelList);
        } else enterFullScreen();
    }

    /**
     * Moves focus to the selected row so focus and selection agree after the click.
     */
    private void refreshChannelList() {
        channelsAdapter.setFocusPosition(channelsAdapter.getSelectedPosition());
        channelsAdapter.notifyDataSetChanged();
    }

    /**
     * Starts the record flow, which records currentChannel rather than the long-pressed row,
     * because requestRecording builds its URL from currentChannel.
     */
    @Override
    public void onChannelLongClick(ChannelModel channel, int position) {
        requestStoragePermissions();
    }

    /**
     * On API levels above 23 playback starts here and is released in onStop; on 23 and below
     * onResume and onPause do this instead, the usual ExoPlayer lifecycle split.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (Util.SDK_INT > 23) {
            playCurrentChannel();
            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    @Override
    public void onResume() {
        // Registered here and removed in onPause, so session changes are only followed while the
        // screen is in the foreground.
        if (castContext != null) {
            castContext.getSessionManager().addSessionManagerListener(castSessionCallback,
                    CastSession.class);
        }
        setPlaybackLocation(castSession != null && castSession.isConnected()
                ? PlaybackLocation.REMOTE
                : PlaybackLocation.LOCAL);

        super.onResume();

        // && binds tighter than ||: it plays on API 23 and below, or when there is no ExoPlayer
        // and no VLC player that is playing. E.g. with VLC on API 24, if onStart's player has not
        // started playing yet, playCurrentChannel runs again and playWithVlc replaces that player.
        if (Util.SDK_INT <= 23 || exoPlayer == null && (vlcPlayer == null || !vlcPlayer.isPlaying())) {
            playCurrentChannel();
            if (playerView != null) {
                playerView.onResume();
            }
        }

    }

    /**
     * Removes the VLC layout listener and the pending aspect-ratio retries before the views go
     * away. The VLC player is stopped but not released: playCurrentChannel releases it on the
     * next start, onDestroy when the screen goes.
     */
    @Override
    protected void onStop() {

        if (vlcLayoutListener != null) {
            viewVlcLayout.removeOnLayoutChangeListener(vlcLayoutListener);
            vlcLayoutListener = null;
        }
        if (vlcPlayer != null) {
            vlcPlayer.stop();
            // Only the video output is detached here; the player and its LibVLC instance stay
            // allocated.
            vlcPlayer.getVLCVout().detachViews();
        }
        if (postHandler != null && aspectRatioRunnable != null) {
            postHandler.removeCallbacks(aspectRatioRunnable);
        }

        super.onStop();
        // On API levels above 23 the ExoPlayer is released here, matching the start in onStart;
        // VLC is not touched by releasePlayer.
        if (Util.SDK_INT > 23) {
            if(playerView != null )
                playerView.onPause();

            releasePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // On API 23 and below the ExoPlayer is released on pause, matching the start in onResume.
        if (Util.SDK_INT <= 23) {
            if(playerView != null )
                playerView.onPause();

            releasePlayer();
        }
        if (castContext != null) {
            castContext.getSessionManager().removeSessionManagerListener(castSessionCallback,
                    CastSession.class);
        }
    }

    /**
     * The player and its LibVLC instance are released together, as in playWithVlc.
     */
    @Override
    protected void onDestroy() {
        if (vlcPlayer != null) {
            vlcPlayer.release();
            vlc.release();
        }
        try {
            unregisterReceiver(usbPermissionReceiver);
        } catch (IllegalArgumentException e) {
            // never registered: no USB device was asked for
        }
        super.onDestroy();
    }

    /**
     * Nulling the field lets onResume's check and the next playCurrentChannel build a fresh
     * player; the LibVLC player is not affected.
     */
    public void releasePlayer() {
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer.removeListener(this);
            exoPlayer.removeVideoListener(this);
            exoPlayer = null;
        }
    }

    /**
     * Without a session or a remote client, nothing is sent. position is the start time in
     * milliseconds; playCurrentChannel passes 0.
     */
    private void loadRemoteMedia(int position, boolean autoPlay) {
        if (castSession == null) {
            return;
        }
        RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return;
        }

        remoteMediaClient.load(new MediaLoadRequestData.Builder().setMediaInfo(
                buildCastMediaInfo()).setAutoplay(autoPlay).setCurrentTime(position).build());
    }

    /**
     * Returns the list to the current category: the text is cleared while searchAdapter is still
     * set (its watchers skip empty text), the channel adapter comes back, and searchAdapter is
     * nulled so favorite and openTvGuide use channels again. The reload then selects
     * currentChannel, so currentChannel must be set.
     */
    private void closeSearch() {
        currentView = "player";
        ed_search.setText("");
        ed_search.setVisibility(View.GONE);
        // Set default adapter
        liveChannelsRV.setAdapter(channelsAdapter);
        searchAdapter = null;
        // refresh live channels
        channelViewModel.requestChannels(currentChannel.getCategoryId());
        loadCategoryName(currentChannel.getCategoryId());
    }

    /**
     * Immersive sticky mode and the fullscreen flags are applied again each time the window
     * regains focus, for example after a dialog or toast window closes.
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

    /**
     * Undoes enterFullScreen: the card hides, the list returns and the player view goes back into
     * main_media_frame with that parent's default layout params. The list then selects
     * currentChannel's row; a channel not in this list, such as one picked from search, gives
     * index -1.
     */
    private void exitFullScreen() {
        channel_info.setVisibility(View.GONE);
        currentView = "player";
        contentLayout.setVisibility(View.VISIBLE);

        if(AppSession.getPlayerType() == 1){
            full_screen.removeView(playerView);
            main_media_frame.addView(playerView);
        }else{
            full_screen.removeView(viewVlcLayout);
            main_media_frame.addView(viewVlcLayout);
            attachVlcView();
        }

        full_screen.setVisibility(View.GONE);
        fullScreenMode = false;
        channelsAdapter.setSelectedPosition(channels.indexOf(currentChannel));
        liveChannelsRV.scrollToPosition(channels.indexOf(currentChannel));
        channelsAdapter.notifyDataSetChanged();

    }

    /**
     * On ENTER release in the player view, recording starts unless a long press opened the guide
     * in the last 3 s. onKeyDown calls startTracking so that a long press can be detected; while
     * recording it stops the recording itself and leaves the press untracked.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.e("onKeyUp", String.valueOf(keyCode));

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (currentView.equals("player")) {
                    // a press that began while recording was not tracked: its key down stopped it
                    if (!event.isTracking()) return true;
                    // A long ENTER has just opened the guide, so its release must not also start a
                    // recording.
                    if (longPressHandled) return true;
                    requestStoragePermissions();
                    return true;
                } else {
                    // In search or fullscreen the key goes to normal handling, e.g. to click a
                    // focused row.
                    return super.onKeyUp(keyCode, event);
                }
            default:
                break;
        }


        return super.onKeyUp(keyCode, event);
    }

    /**
     * Android calls this only for key downs that called startTracking: key 0 with an empty digit
     * buffer, and ENTER in the player view while not recording.
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        Log.e("onKeyLongPress", String.valueOf(keyCode));

        switch (keyCode) {
            case KeyEvent.KEYCODE_0:
                // A long 0 starts or stops recording for currentChannel, as the toast from
                // onKeyDown suggests.
                requestStoragePermissions();
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                openTvGuide();
                longPressHandled = true;
                // Holds the flag for 3 s, covering the release that follows the long press, so
                // onKeyUp does not start a recording as well.
                new CountDownTimer(3000, 1000) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        longPressHandled = false;
                    }
                }.start();
                return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    /**
     * Set by a long ENTER and cleared by its 3 s timer; onKeyUp reads it to drop the matching
     * release.
     */
    private boolean longPressHandled = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("onKeyDown", String.valueOf(keyCode));
        Log.e("onKeyDown", String.valueOf(fullScreenMode));


        switch (keyCode) {
            // BACK first leaves fullscreen, then closes search; only from the plain list does it
            // go to normal handling, which leaves the screen.
            case KeyEvent.KEYCODE_BACK:
                if (currentView.equals("full_screen")) {
                    exitFullScreen();
                    return true;
                } else if (currentView.equals("search")) {
                    closeSearch();
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_0:
                // 0 cannot begin a channel number. With an empty buffer it arms the long press for
                // recording (with a hint toast when not recording); after other digits it appends,
                // e.g. 1 then 0 gives "10".
                if (digitBuffer.equals("")) {
                    event.startTracking();
                    if (!recording) {
                        Toast.makeText(this, "long press to record", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (fullScreenMode) {
                        digitBuffer += "0";
                        handleChannelNumberInput(digitBuffer);
                    }
                }
                return true;

            // Digits 1 to 4 append in fullscreen and otherwise act as shortcuts: 1 guide, 2
            // search, 3 favorite, 4 track selector, matching the red, green, yellow and blue keys.
            case KeyEvent.KEYCODE_1:
                if (fullScreenMode) {
                    digitBuffer += "1";
                    handleChannelNumberInput(digitBuffer);
                } else {
                    openTvGuide();
                }
                return true;

            case KeyEvent.KEYCODE_2:
                if (fullScreenMode) {
                    digitBuffer += "2";
                    handleChannelNumberInput(digitBuffer);
                } else {
                    showSearch();
                }
                return true;
            case KeyEvent.KEYCODE_3:
                if (fullScreenMode) {
                    digitBuffer += "3";
                    handleChannelNumberInput(digitBuffer);
                } else {
                    favorite();
                }
                return true;

            case KeyEvent.KEYCODE_4:
                if (fullScreenMode) {
                    digitBuffer += "4";
                    handleChannelNumberInput(digitBuffer);
                } else {
                    openTrackSelector();
                }
                return true;

            // Digits 5 to 9 have no other use, so they always add to the buffer.
            // handleChannelNumberInput then ignores them outside fullscreen and clears the buffer.
            case KeyEvent.KEYCODE_5:
                digitBuffer += "5";
                handleChannelNumberInput(digitBuffer);
                return true;
            case KeyEvent.KEYCODE_6:
                digitBuffer += "6";
                handleChannelNumberInput(digitBuffer);
                return true;
            case KeyEvent.KEYCODE_7:
                digitBuffer += "7";
                handleChannelNumberInput(digitBuffer);
                return true;
            case KeyEvent.KEYCODE_8:
                digitBuffer += "8";
                handleChannelNumberInput(digitBuffer);
                return true;
            case KeyEvent.KEYCODE_9:
                digitBuffer += "9";
                handleChannelNumberInput(digitBuffer);
                return true;

            // The coloured keys work in every view, fullscreen included.
            case KeyEvent.KEYCODE_PROG_RED:
                openTvGuide();
                return true;
            case KeyEvent.KEYCODE_PROG_GREEN:
                showSearch();
                return true;
            case KeyEvent.KEYCODE_PROG_YELLOW:
                favorite();
                return true;
            case KeyEvent.KEYCODE_PROG_BLUE:
                openTrackSelector();
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                Log.e("currentView",currentView);
                // While not recording, ENTER is tracked so that onKeyUp can start recording or
                // onKeyLongPress can open the guide. While recording it stops at once: storage
                // check, USB check, then startRecordingIfPossible sees recording and calls
                // requestRecording(0).
                if (currentView.equals("player")) {
                    if (!recording) {
                        event.startTracking();
                    } else {
                        requestStoragePermissions();
                    }
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }

            case KeyEvent.KEYCODE_DPAD_UP:
                if (currentView.equals("full_screen")) {
                    // In fullscreen UP moves to the next index and plays it, e.g. row 3 of 10 goes
                    // to row 4; on the last row nothing happens.
                    if (channelsAdapter.getSelectedPosition() < channels.size() - 1) {
                        channelsAdapter.setSelectedPosition(channelsAdapter.getSelectedPosition() + 1);
                        currentChannel = channels.get(channelsAdapter.getSelectedPosition());
                        showChannelInfo(currentChannel);
                        playCurrentChannel();
                    }
                    return true;
                } else if (currentView.equals("player")) {
                    // In the list, UP on the first selected row jumps focus to the last row;
                    // elsewhere normal focus movement applies.
                    if (channelsAdapter.getSelectedPosition() == 0) {
                        channelsAdapter.setFocusPosition(channels.size() - 1);
                        liveChannelsRV.getLayoutManager().scrollToPosition(channels.size() - 1);
                        channelsAdapter.notifyDataSetChanged();
                        return true;
                    }
                    return super.onKeyDown(keyCode, event);
                } else {
                    return super.onKeyDown(keyCode, event);
                }

            case KeyEvent.KEYCODE_DPAD_DOWN:
                switch (currentView) {
                    case "full_screen":
                        // In fullscreen DOWN moves to the previous index and plays it; at row 0
                        // nothing happens.
                        if (channelsAdapter.getSelectedPosition() > 0) {
                            channelsAdapter.setSelectedPosition(channelsAdapter.getSelectedPosition() - 1);
                            currentChannel = channels.get(channelsAdapter.getSelectedPosition());
                            showChannelInfo(currentChannel);
                            playCurrentChannel();
                        }
                        return true;
                    case "player":
                        // In the list, DOWN on the last selected row jumps focus to row 0, the
                        // counterpart of UP's jump to the bottom.
                        if (channelsAdapter.getSelectedPosition() == channels.size() - 1) {
                            channelsAdapter.setFocusPosition(0);
                            liveChannelsRV.getLayoutManager().scrollToPosition(0);
                            channelsAdapter.notifyDataSetChanged();
                            return true;
                        }
                        return super.onKeyDown(keyCode, event);
                    default:
                        return super.onKeyDown(keyCode, event);
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * First step of every record start or stop. Both storage permissions must be granted before
     * USB permissions are requested; a rationale request just continues without showing an
     * explanation, and any error ends in a toast. onSameThread delivers Dexter's callbacks on the
     * calling thread.
     */
    private void requestStoragePermissions() {
        Dexter.withActivity(this).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    requestUsbPermissions();
                } else {
                    Toast.makeText(NewLiveActivity.this, "permission required", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                token.continuePermissionRequest();
            }

        }).
                withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        Toast.makeText(getApplicationContext(), "Some Error! ", Toast.LENGTH_SHORT).show();
                    }
                })
                .onSameThread()
                .check();
    }

    /**
     * Stopping (recording true) skips the storage checks and sends requestRecording(0); starting
     * needs external storage and enough space and then sends requestRecording(1).
     */
    private void startRecordingIfPossible() {

        if (recording) {
            requestRecording(0);
        } else if (!ZalApp.isExternalStorageAvailable()) {
            Toast.makeText(this, "No available external storage.", Toast.LENGTH_SHORT).show();
        } else if (!ZalApp.hasSpaceToRecord()) {
            Toast.makeText(this, "No available space to record.", Toast.LENGTH_SHORT).show();
        } else {
            requestRecording(1);
        }
    }

    /**
     * Re-attaches LibVLC to viewVlcLayout in its current parent and sets the aspect ratio to the
     * view's size, e.g. 1920 x 1080 gives "1920:1080", with scale 0 so VLC fits the video. The
     * retries below repeat this once a video track exists.
     */
    private void fitVlcVideo() {
        int[] counter = {0};
        vlcPlayer.detachViews();
        vlcPlayer.attachViews(viewVlcLayout, null, enableSubtitles, useTextureView);
        ViewGroup.LayoutParams layoutParams = viewVlcLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        int h = viewVlcLayout.getHeight();
        int w = viewVlcLayout.getWidth();
        vlcPlayer.setAspectRatio(w + ":" + h);
        vlcPlayer.setScale(0f);
        // Re-apply the aspect ratio a few times while the video track becomes available
        aspectRatioRunnable = new Runnable() {
            // Runs 1 s after scheduling, then reposts while counter is at most 5: counter goes 0
            // to 6 over six reposts, so there are seven runs about 1 s apart, ending some 7 s
            // after the fit.
            public void run() {
                if (vlcPlayer.getCurrentVideoTrack() != null) {
                    vlcPlayer.setAspectRatio(w + ":" + h);
                }
                if (counter[0] <= 5) {
                    counter[0]++;
                    postHandler.removeCallbacks(aspectRatioRunnable);
                    postHandler.postDelayed(aspectRatioRunnable, 1000);
                }
                Log.e("aspectLog", "I:" + counter[0] + "w:" + h + " h:" + w);
            }
        };
        postHandler.removeCallbacks(aspectRatioRunnable);
        postHandler.postDelayed(aspectRatioRunnable, 1000);
    }

    /**
     * Yes downloads the file through the ViewModel and opens the dialog that onDownloadComplete
     * closes; No only hides the record bar, and nothing is downloaded.
     */
    private void askSaveRecording(String url) {
        new AlertDialog.Builder(this).setTitle("Save Record").setMessage("Are you want to save recorded video ?").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()

        {
            public void onClick(DialogInterface dialog, int whichButton) {
                channelViewModel.downloadRecord(url);
                showLoading();
            }
        }
        ).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener()

        {
            public void onClick(DialogInterface dialog, int whichButton) {
                recordRateRootView.setVisibility(View.GONE);

            }
        }
        ).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    private Handler handler = new Handler();
    /**
     * Carries the aspect-ratio retries from fitVlcVideo; onStop removes the pending one.
     */
    private Handler postHandler = new Handler();
    private final Runnable rNoPlayerToFinish = new Runnable() {
        public void run() {
            finish();
        }
    };
    /**
     * Both flags are passed to every attachViews call, in playWithVlc and in fitVlcVideo.
     */
    Boolean useTextureView = false;
    Boolean enableSubtitles = true;
    /**
     * vlc and vlcPlayer are created together in playWithVlc and released together there and in
     * onDestroy; both are null until the first LibVLC playback.
     */
    LibVLC vlc = null;
    MediaPlayer vlcPlayer = null;
    private View.OnLayoutChangeListener vlcLayoutListener = null;

    /**
     * The chronometer starts from now, so it shows the time since the server reported the
     * recording as started.
     */
    public void showRecordingUi() {
        recordStateIcon.setImageResource(R.drawable.ic_stop_white_24dp);
        chronometer.setVisibility(View.VISIBLE);
        recordStateText.setVisibility(View.GONE);
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
    }

    /**
     * handleRecordResult calls this before acting on any result, so the flag and the bar are reset
     * even when a new recording is about to be shown.
     */
    public void stopRecordingUi() {

        recordStateIcon.setImageResource(R.drawable.ic_fiber_manual_record);
        chronometer.setVisibility(View.GONE);
        recordStateText.setVisibility(View.VISIBLE);
        chronometer.stop();
        recording = false;
        recordRateRootView.setVisibility(View.GONE);
        Log.d("adfasf", "asdfsadfsdfs dfsd fsad fsad ");
    }

}
