/*
 * Shows the programme guide for one channel passed in the start Intent: the channel logo and name,
 * a strip of days and the programmes of the chosen day. The EPG request goes through
 * LiveViewModel, and onEpgResource hands a successful result to populateEpg, which labels every
 * programme with its day, builds one header per day and picks the day and programme near the
 * current time. The two adapters read dayHeaders and dayListings directly, so the activity refills
 * those lists in place and then calls notifyDataSetChanged. Day changes from AdapterDays refill
 * dayListings, focus or a click on a programme fills the description, and clicks on archived
 * programmes open PlayerExo with a timeshift URL.
 */
package app.dream.com.ui.newGuide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import app.dream.com.ZalApp;
import app.dream.com.data.model.Resource;
import app.dream.com.data.model.guide.Epg;
import app.dream.com.data.model.guide.EpgListing;
import app.dream.com.data.model.liveChannels.ChannelModel;
import app.dream.com.ui.exo.PlayerExo;
import app.dream.com.ui.LiveViewModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Drm_Mag.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import session.AppSession;

import toast.StyledToast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class NewGuideActivity extends AppCompatActivity implements AdapterEPG.EpgClickListener, AdapterDays.DayClickListener {
    @BindView(R.id.channelLogo)
    ImageView channelLogo;
    @BindView(R.id.channelName)
    TextView channelName;
    @BindView(R.id.descriptionTv)
    TextView descriptionTv;
    @BindView(R.id.epg_rv)
    RecyclerView epg_rv;
    @BindView(R.id.days_epg_rv)
    RecyclerView days_epg_rv;
    @BindView(R.id.epgLoading)
    ProgressBar epgLoading;
    private LiveViewModel viewModel;
    private AppSession session;
    ChannelModel channel;
    /**
     * Every programme of the channel, in the order received, each stamped with its day label by
     * populateEpg.
     */
    ArrayList<EpgListing> epgListings = new ArrayList<>();
    /**
     * Programmes of the day shown now; the same list object backs epgAdapter, so it is cleared and
     * refilled in place and never replaced.
     */
    ArrayList<EpgListing> dayListings = new ArrayList<>();
    /**
     * One entry per distinct day, in the order first seen, backing daysAdapter.
     */
    ArrayList<EpgListing> dayHeaders = new ArrayList<>();
    AdapterEPG epgAdapter;
    AdapterDays daysAdapter;

    private String epgTab="epg";
    private String daysTab="days";
    /**
     * Tracks which list owns focus; starts on the programme list to match AdapterEPG being
     * focusable and AdapterDays not by default.
     */
    private String focusedTab=epgTab;


    private void hideLoading() {
        epgLoading.setVisibility(View.GONE);
    }
    private void populateEpg(Epg epg) {
        this.epgListings.clear();
        this.dayListings.clear();
        this.dayHeaders.clear();
        ArrayList<String> days=new ArrayList<>();
        for (EpgListing epgListing : epg.getEpgListings()) {
            long unixTime = Long.parseLong(epgListing.getStartTimestamp());
            Date date = new Date(unixTime * 1000L);
            // Weekday, day of month and month abbreviation in English and the device time zone, so
            // programmes share a label exactly when they start on the same local calendar day.
            SimpleDateFormat sdf = new SimpleDateFormat("E dd MMM", new Locale("en"));
            String day = sdf.format(date);
            epgListing.setDay(day);
            this.epgListings.add(epgListing);
            // days mirrors dayHeaders as plain labels, so the duplicate check here and the indexOf
            // calls below compare strings.
            if(!days.contains(day)){
                days.add(day);
                // The header copies only the id, start time and day label from the first programme
                // of that day.
                dayHeaders.add(new EpgListing(epgListing.getEpgId(),epgListing.getStartTimestamp(),epgListing.getDay()));
                Log.e("days",day);
            }



        }

        epg.setEpgListings(this.epgListings);
        // Both stay 0 when no programme starts later than two hours ago, so the first day and its
        // first programme are selected.
        int epgPosition = 0;
        int daysPosition=0;
        Date date;



        // first programme that started less than two hours ago or later
        for (EpgListing epgListing : this.epgListings) {
            long unixTime = Long.parseLong(epgListing.getStartTimestamp());

            date = new Date(unixTime * 1000L);

            // At 20:00, for example, a programme starting at 18:30 passes because 18:30 is after
            // 18:00, while one starting at 17:45 does not.
            if (System.currentTimeMillis() - 7200000 < date.getTime()) {
                epgPosition = this.epgListings.indexOf(epgListing);
                daysPosition=days.indexOf(epgListing.getDay());
                break;

            }
        }

        // Narrows the programme list to the chosen day, so the index found below is counted within
        // that day rather than across all programmes.
        for(EpgListing epgListing:epgListings){
            if(epgListing.getDay().equals(days.get(daysPosition))){
                dayListings.add(epgListing);
            }
        }

        // Repeats the two-hour test inside the chosen day; if the first match is that day's third
        // programme, epgPosition becomes 2.
        for (EpgListing epgListing : dayListings) {
            long unixTime = Long.parseLong(epgListing.getStartTimestamp());

            date = new Date(unixTime * 1000L);

            if (System.currentTimeMillis() - 7200000 < date.getTime()) {
                epgPosition = dayListings.indexOf(epgListing);
                break;

            }
        }

        epgPosition=epgPosition>0?epgPosition:0;
        // Selected positions are set before notifyDataSetChanged so the rebind can request focus
        // on, or tint, the chosen rows.
        daysAdapter.setSelectedPosition(daysPosition);
        daysAdapter.notifyDataSetChanged();

        days_epg_rv.getLayoutManager().scrollToPosition(daysPosition);


        epgAdapter.setSelectedPosition(epgPosition);
        epgAdapter.notifyDataSetChanged();

        epg_rv.getLayoutManager().scrollToPosition(epgPosition);



    }

    /**
     * The channel travels as a Parcelable extra under "channel", the key onCreate reads back.
     */
    public static void start(Context context, ChannelModel channel) {
        Intent intent = new Intent(context, NewGuideActivity.class);
        intent.putExtra("channel", channel);
        context.startActivity(intent);
    }

    /**
     * Called on a click and whenever a day row gains focus; position goes unused, and the day
     * label of the passed entry picks the programmes.
     */
    @Override
    public void onDayClick(EpgListing epgListing, int position) {
        // Cleared in place because epgAdapter holds this very list.
        dayListings.clear();
        for(EpgListing ep:epgListings){
            if(ep.getDay().equals(epgListing.getDay())){
                dayListings.add(ep);
            }
        }


        int epgPosition = 0;

        Date date;



        for (EpgListing listing : dayListings) {
            long unixTime = Long.parseLong(listing.getStartTimestamp());

            date = new Date(unixTime * 1000L);

            if (System.currentTimeMillis() - 7200000 < date.getTime()) {
                epgPosition = dayListings.indexOf(listing);
                break;

            }
        }

        epgPosition=epgPosition>0?epgPosition:0;

        epgAdapter.setSelectedPosition(epgPosition);
        epgAdapter.notifyDataSetChanged();

        epg_rv.getLayoutManager().scrollToPosition(epgPosition);

    }

    /**
     * Only a SUCCESS that carries data hides the spinner and fills the lists; ERROR hides it and
     * shows a toast, and LOADING shows it.
     */
    public void onEpgResource(Resource<Epg> epgResource) {
        switch (epgResource.status) {
            case SUCCESS:
                if (epgResource.data != null) {
                    hideLoading();
                    populateEpg(epgResource.data);

                }
                break;
            case ERROR:
                hideLoading();
                StyledToast.makeText(this, "Error happened", Toast.LENGTH_LONG, StyledToast.ERROR).show();
                break;
            case LOADING:
                epgLoading.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onArchivePlay(EpgListing epgListing, int position) {
        // Formats a moment as year-month-day followed by a 24-hour hour and minute.
        SimpleDateFormat formatter = new SimpleDateFormat("y-MM-dd:HH:mm", new Locale("en"));
        Date date = new Date(Long.parseLong(epgListing.getStartTimestamp()) * 1000L);
        String realDate = formatter.format(date);
        // The session's server time offset is added in seconds before formatting, so the start
        // sent in the URL is the programme start moved by that many seconds.
        date = new Date((Long.parseLong(epgListing.getStartTimestamp())+session.getServerTimeOffset() )* 1000L);
        String realDateWithServerTime = formatter.format(date);

        // Length in whole minutes by integer division: a programme from second 1000 to second 6430
        // gives 5430 / 60 = 90.
        Long duration=(Long.parseLong(epgListing.getStopTimestamp())-Long.parseLong(epgListing.getStartTimestamp()))/60;

        // The query carries the account from AppSession, the channel's stream id, the shifted
        // start and the duration in minutes; the whole address reaches PlayerExo as the "url"
        // extra.
        String url = session.getServerUrl() + "/streaming/timeshift.php?username=" + session.getUsername() + "&password=" + session.getPassword() + "&stream=" + channel.getStreamId() + "&start=" +realDateWithServerTime+"&duration="+duration;

        Log.e("devlog1",realDate);
        Log.e("devlog1",epgListing.getStartTimestamp());
        Log.e("devlog1",(Long.parseLong(epgListing.getStartTimestamp())+session.getServerTimeOffset()+""));

        Log.e("devlog2",realDateWithServerTime);
        Log.e("devlog2",String.valueOf(Long.parseLong(epgListing.getStartTimestamp())+28800));


        if (url != null) {
            Intent intent = new Intent(this, PlayerExo.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    @Override
    public void onEpgSelected(EpgListing epgListing, int position) {
        // Same twelve-hour English format as the programme rows, so the description reads like
        // "08:00 PM - 09:30 PM" followed by the programme text.
        final SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", new Locale("en"));
        long unixTime = Long.parseLong(epgListing.getStartTimestamp());
        Date date = new Date(unixTime * 1000L);
        String startTime=sdf.format(date);
        unixTime = Long.parseLong(epgListing.getStopTimestamp());
        date = new Date(unixTime * 1000L);


        String endTime=sdf.format(date);



        descriptionTv.setText(startTime+" - "+endTime+" "+epgListing.getDescription());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // device type 0 is a phone, 1 and 2 use the TV layout
        switch (ZalApp.getDeviceType(this)) {

            case 0:
                setContentView(R.layout.activity_new_guide_phone);
                break;
            case 1:
            case 2:
                setContentView(R.layout.activity_new_guide_tv);
                break;
        }
        ButterKnife.bind(this);
        viewModel = ViewModelProviders.of(this).get(LiveViewModel.class);
        session = ZalApp.getSession();

        // The channel extra is read here, and its logo and name are shown before any EPG data
        // arrives.
        if (getIntent() != null) {
            channel = getIntent().getParcelableExtra("channel");
            Log.e("channel icon",channel.getStreamIcon());
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.default_icon).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);
            Glide.with(this).load(channel.getStreamIcon()).apply(options).into(channelLogo);
            channelName.setText(channel.getName());

            // The observer is registered before requestEpg so the result of this request reaches
            // onEpgResource.
            viewModel.getEpg().observe(this, this::onEpgResource);
            viewModel.requestEpg(String.valueOf(channel.getStreamId()));
        }



        // Both adapters start with selection -1, so no row is marked until populateEpg sets real
        // positions.
        epgAdapter = new AdapterEPG(this, dayListings, -1, this);
        epg_rv.setAdapter(epgAdapter);

        daysAdapter = new AdapterDays(this, dayHeaders, -1, this);
        days_epg_rv.setAdapter(daysAdapter);


        // Keeps the screen on while the guide is open and sets fullscreen with a translucent
        // navigation bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Left and right always return true, so default focus search never runs; instead the two
        // lists swap which one is focusable and rebind, and the selected row of the newly enabled
        // list requests focus.
        switch (keyCode) {

            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_ALT_LEFT:
                // Switches only when the programme list owns focus, so further presses of left
                // change nothing.
                if(focusedTab.equals(epgTab)){
                    focusedTab=daysTab;
                     epgAdapter.setFocusEnabled(false);
                    epgAdapter.notifyDataSetChanged();
                     // On rebind, the selected day row requests focus, which calls onDayClick and
                     // reloads that day's programmes.
                     daysAdapter.setFocusEnabled(true);
                    daysAdapter.notifyDataSetChanged();

                }

                return true;
            case KeyEvent.KEYCODE_ALT_RIGHT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:

                if(focusedTab.equals(daysTab)){
                    focusedTab=epgTab;
                     epgAdapter.setFocusEnabled(true);
                    epgAdapter.notifyDataSetChanged();
                   daysAdapter.setFocusEnabled(false);
                    daysAdapter.notifyDataSetChanged();
                }

                return true;

        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);

        // Re-applies fullscreen and sticky immersive mode with hidden navigation each time the
        // window regains focus.
        if (hasFocus) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }


}
