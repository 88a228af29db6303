/*
 * Runs the playback screen for one surah named in the launching Intent, and sends commands to
 * PlayerService through its static sendAction while reading that service's static flags
 * (isPlaying, userPaused, repeat, autoPlay, surahLink). Local broadcasts from the service drive
 * the play icon, seek bar and time labels. "next" and "previous" broadcasts pick a new index into
 * mediaItems and ask the service to play that item. The screen also copies the surah's bundled
 * asset into an app-named folder on external storage and toggles a FavouriteDatabase row keyed by
 * name, link and position. It runs the sleep-timer dialogs and can register copied files as the
 * default ringtone, notification or alarm sound. The receiver registered in onCreate is
 * unregistered in onDestroy and onBackPressed.
 */
package com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import views.SleepTimerConfig;
import views.SleepTimerDialog;

import listeners.DownloadClickListener;
import listeners.DownloadCompleteRunnable;
import listeners.PlayServiceStarter;
import listeners.PlayerDialogCloseListener;
import listeners.PlayerDialogDismissListener;
import listeners.PlayerStateUpdater;
import listeners.PlayerTextHolder;
import listeners.PlayerTextRefresher;
import listeners.PlaylistLoadedCallback;
import listeners.SeekBarListener;
import listeners.SleepTimerCancelListener;
import listeners.SleepTimerSetListener;

import utils.AppConstants;
import database.FavouriteDatabase;
import helpers.MediaStoreHelper;
import utils.SleepTimer;

import models.Favourite;
import models.MediaItem;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Applications.MyApplication;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.PlayerServices.PlayerService;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class ActivityPlayer extends AppCompatActivity implements View.OnClickListener {

    public TextView titleText;
    public TextView heroText;
    public ImageView playButton;
    public ImageView nextButton;
    public ImageView previousButton;
    public ImageView repeatButton;
    public ImageView randomButton;
    public ImageView favouriteButton;
    public ImageView shareButton;
    public ImageView sleepButton;
    public ImageView downloadButton;
    public ImageView minimizeButton;
    public ImageView backButton;
    public ImageView optionButton;
    public RelativeLayout playPauseLayout;
    /**
     * sleepDialog holds whichever sleep-timer dialog onClick built last; each tap on the sleep
     * button replaces it.
     */
    public AlertDialog dialog,sleepDialog;
    public ImageView playerIcon;

    /**
     * The end time read here decides the sleep icon in onCreate and feeds the countdown shown when
     * a timer is active.
     */
    public SleepTimer sleepTimer;


    /**
     * Cached copy of the database rows; isFavourite and the favourite toggle reload it from
     * favouriteDatabase each time, so it is never the only source of truth.
     */
    public ArrayList<Favourite> favourites = new ArrayList<>();
    public TextView fullTimeText,reduceTimeText;
    public SeekBar seekBar;
    /**
     * Overwritten by every formatTime call, so these hold the parts of whichever value was
     * formatted last, not a fixed duration.
     */
    public int  hours, minutes, seconds;
    /**
     * Index of the current surah in mediaItems, stepped by the next/previous handlers, and also
     * the third part of the favourite key.
     */
    public int position;
    public String cheikhName,surahLink,surahName;

    public LocalBroadcastManager receiverRegistry = null;

    public FavouriteDatabase favouriteDatabase;
    public IntentFilter filter;

    /**
     * The next and previous handlers index this list with position; while it is empty no play
     * request is sent from them.
     */
    public List<MediaItem> mediaItems = new ArrayList<>();
    public MyApplication app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        app = (MyApplication) getApplicationContext();

        surahName = getIntent().getStringExtra("surah_names");
        surahLink = getIntent().getStringExtra("surah_link");
        cheikhName = getIntent().getStringExtra("cheikh_names");
        // Defaults to 0 when the extra is absent, which then also becomes part of the favourite
        // key.
        position = getIntent().getIntExtra("surah_position", 0);

        // Kept in a field because the same instance is needed later to unregister the receiver.
        receiverRegistry = LocalBroadcastManager.getInstance(this);

        //Declare Database
        favouriteDatabase = new FavouriteDatabase(this);
        // Loaded before the buttons are bound so the favourite icon below can be chosen from
        // current data.
        favourites = favouriteDatabase.getFavourites();

        //Link View to id
        playerIcon = (ImageView) findViewById(R.id.icon_player);
        favouriteButton = (ImageView) findViewById(R.id.unfav);
        downloadButton = (ImageView) findViewById(R.id.download);
        repeatButton = (ImageView) findViewById(R.id.repeat_btn);
        previousButton = (ImageView) findViewById(R.id.previous_btn);
        playButton = (ImageView) findViewById(R.id.playe_btn);
        nextButton = (ImageView) findViewById(R.id.next_btn);
        randomButton = (ImageView) findViewById(R.id.random_btn);
        titleText = (TextView) findViewById(R.id.title_playing);
        heroText = (TextView) findViewById(R.id.hero);
        optionButton = (ImageView) findViewById(R.id.option);
        playPauseLayout = (RelativeLayout) findViewById(R.id.icon_player_pause);
        shareButton = (ImageView) findViewById(R.id.share);
        sleepButton = (ImageView) findViewById(R.id.selping);
        minimizeButton = (ImageView) findViewById(R.id.minimize);
        backButton = (ImageView) findViewById(R.id.back);
        fullTimeText = (TextView) findViewById(R.id.full_time);
        reduceTimeText = (TextView) findViewById(R.id.reduce_time);
        seekBar = (SeekBar) findViewById(R.id.player_seekbar);

        MediaStoreHelper mediaStoreHelper = new MediaStoreHelper(getApplicationContext());
        // The helper is handed this activity through its callback field; what it loads and when is
        // decided by PlaylistLoadedCallback.
        mediaStoreHelper.loadedCallback = new PlaylistLoadedCallback(this);

        //load image player
        Glide.with(getApplicationContext())
                .load(AppConstants.IMAGE_URL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(playerIcon);
        //Option btn
        optionButton.setOnClickListener(new DownloadClickListener(this));

        //Show cheikh name
        heroText.setText("" + cheikhName);

        //Declare timer brodcast
        sleepTimer = new SleepTimer(getApplicationContext());
        // A timer whose end time has already passed is reset before isActive is read, so the icon
        // below reflects the saved state after the reset.
        if (sleepTimer.getEndTime() <= System.currentTimeMillis()){
            sleepTimer.save(false,0,0);
        }
        // Two icons mark whether a timer is still pending; onClick uses the same isActive test to
        // choose between the countdown and the picker dialog.
        if (sleepTimer.isActive()) {
            sleepButton.setImageResource(R.drawable.active_brod_enable);
        } else {
            sleepButton.setImageResource(R.drawable.active_brod);
        }

        //Seek bar Attributes
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        //On Create Time set repeat
        if (PlayerService.repeat) {
            // Only the "on" state sets an icon here; when the flag is false the icon is left as
            // the layout defines it.
            repeatButton.setImageResource(R.drawable.repeat);
        }
        //On Create Time set random
        if (PlayerService.autoPlay) {
            randomButton.setImageResource(R.drawable.shuffle);
        }
        //On Create Time set Favourite
        if (isFavourite(surahName, surahLink, position)) {
            favouriteButton.setImageResource(R.drawable.add_fav);
        } else {
            favouriteButton.setImageResource(R.drawable.un_fav);
        }

        //Title Set
        titleText.setText(surahName);
        //Download Set
        updateDownloadIcon();

        //Click event
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        randomButton.setOnClickListener(this);
        repeatButton.setOnClickListener(this);
        favouriteButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        sleepButton.setOnClickListener(this);
        minimizeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        //create intent Filter Object
        filter = new IntentFilter();
        //Add filters
        filter.addAction("loaded");
        filter.addAction("error");
        filter.addAction("buffering");
        filter.addAction("current_pos");
        filter.addAction("play");
        filter.addAction("pause");
        filter.addAction("previous");
        filter.addAction("next");
        filter.addAction("stop");

        // Registered after every view is bound, because the first broadcast can arrive right away
        // and touches the seek bar and labels.
        receiverRegistry.registerReceiver(receiver, filter);
        //End add filters in receiverRegistry

        //update play button state
        updatePlayButton(PlayerService.isPlaying);

        // Opening a different surah than the service holds sends "stop" first and starts
        // PlayServiceStarter 500 ms later; reopening the same link leaves playback untouched. A
        // missing "surah_link" extra makes this line throw.
        if (!surahLink.equals(PlayerService.surahLink)) {
            PlayerService.sendAction(getApplicationContext(), "stop",
                    surahName, surahLink, cheikhName);
            new Handler().postDelayed(new PlayServiceStarter(this), 500);
        }

        try {
            // Any failure while showing the banner is printed and ignored so the player still
            // opens.
            app.showBanner(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressLint("DefaultLocale")
    public String formatTime(int totalSeconds) {
        int h = hours = totalSeconds / 3600;
        minutes = (totalSeconds % 3600 / 60);
        seconds = (totalSeconds % 60);
        if (h == 0) {
            return String.format("%02d", minutes) + ":" + String.format("%02d", seconds);
        } else {
            return String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds);
        }
    }

    /**
     * Shrinks the view to 90% and restores it 80 ms later as a press effect; the restore is posted
     * on a Handler created on the calling thread.
     */
    public void setAnimationView(final View view) {
        view.setScaleX(0.9f);
        view.setScaleY(0.9f);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setScaleX(1f);
                view.setScaleY(1f);
            }
        }, 80);

    }

    /**
     * Copies a bundled asset to getDownloadFile(). path must start with AppConstants.ASSET_ROOT,
     * since that prefix is cut off to get the asset name. An existing file is not copied again;
     * the icon is set to complete and a toast says so.
     */
    public final void downloadSurah(String path) {

        File surahFile = getDownloadFile();
        if (surahFile.exists()) {
            downloadButton.setImageResource(R.drawable.ic_complet_download);
            Toast.makeText(getApplicationContext(), getString(R.string.isExiste), Toast.LENGTH_SHORT).show();
        } else {
            InputStream in = null;
            OutputStream out = null;

            String downloadLocation = surahFile.getAbsolutePath();
            try {
                in = getApplicationContext().getAssets().open(path.substring(AppConstants.ASSET_ROOT.length()));
                out = new FileOutputStream(downloadLocation);
                Toast.makeText(getApplicationContext(), getString(R.string.download_is_active) + " " + surahName, Toast.LENGTH_SHORT).show();
                // The copy runs in 1 KB chunks on the calling thread, which is the UI thread when
                // reached from onClick.
                byte[] buffer = new byte[1024];
                int read = -1;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                        // DownloadCompleteRunnable runs 2 s later, and only when the output file
                        // was opened and closed without an exception.
                        new Handler().postDelayed(new DownloadCompleteRunnable(this), 2000);
                    } catch (IOException e) {
                    }
                }
            }

        }
    }

    /**
     * The key is name, link and position joined with no separator, e.g. "A", "u" and 3 give "Au3".
     * The loop checks every row and returns true if any key matches.
     */
    public final boolean isFavourite(String name, String url, int position) {
        boolean fav = false;
        favourites = favouriteDatabase.getFavourites();
        for (int i = 0; i < favourites.size(); i++) {
            if ((favourites.get(i).key).equals(name + url + position)) {
                fav = true;
            }
        }
        return fav;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                setAnimationView(backButton);
                finish();
                break;
            case R.id.download:
                setAnimationView(downloadButton);

                //Aip 30
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
                    if (!Environment.isExternalStorageManager()){
                        Intent getPermission = new Intent();
                        getPermission.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                        startActivity(getPermission);
                    }else {
                        downloadSurah(surahLink);
                        // The interstitial is tried after every copy attempt, including when the
                        // file already existed.
                        showInterstitialAd();
                    }
                }else {
                    downloadSurah(surahLink);
                    showInterstitialAd();
                }

                break;
            case R.id.minimize:
                setAnimationView(minimizeButton);
                // Sends the user to the home screen without finishing this activity, so the screen
                // and its receiver stay alive.
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
                break;
            case R.id.previous_btn:
                setAnimationView(previousButton);
                PlayerService.sendAction(ActivityPlayer.this, "previous", surahName, surahLink, cheikhName);
                break;
            case R.id.playe_btn:
                setAnimationView(playButton);

                // userPaused, not isPlaying, picks the command: if the user has not paused, a tap
                // pauses, otherwise it resumes.
                if (!PlayerService.userPaused) {
                    PlayerService.sendAction(this, "pause", surahName, surahLink, cheikhName);
                } else
                    PlayerService.sendAction(this, "play", surahName, surahLink, cheikhName);

                break;
            case R.id.next_btn:
                setAnimationView(nextButton);
                PlayerService.sendAction(ActivityPlayer.this, "next", surahName, surahLink, cheikhName);
                break;
            case R.id.repeat_btn:
                setAnimationView(repeatButton);
                // The icon is chosen from the old flag value and the flag is flipped afterwards,
                // so the icon shows the new state; the flag lives in PlayerService and is shared
                // with it.
                if (PlayerService.repeat){
                    repeatButton.setImageResource(R.drawable.repeat_off);
                } else {
                    repeatButton.setImageResource(R.drawable.repeat);
                }
                PlayerService.repeat = !PlayerService.repeat;
                break;
            case R.id.random_btn:
                setAnimationView(randomButton);
                // Same pattern as repeat: the icon shows the state after the toggle, and autoPlay
                // also switches the next/previous handlers to a random index.
                if (PlayerService.autoPlay){
                    randomButton.setImageResource(R.drawable.shuffle_off);
                } else {
                    randomButton.setImageResource(R.drawable.shuffle);
                }
                PlayerService.autoPlay = !PlayerService.autoPlay;
                break;
            case R.id.share:
                setAnimationView(shareButton);
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_TEXT,
                        getString(R.string.app_name) + " : " + getString(R.string.share_text) + cheikhName + "\n\n" + getString(R.string.share_text2) + " : \n\n" + AppConstants.SHARE_URL + getPackageName());
                i.setType("text/plain");

                // Checking for a matching app first avoids the ActivityNotFoundException that
                // starting an intent with no handler would raise.
                PackageManager packageManager = getPackageManager();
                List<ResolveInfo> activities = packageManager.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
                if (activities.size() > 0) {
                    startActivity(Intent.createChooser(i, "Share with : "));
                } else {
                    Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.unfav:
                setAnimationView(favouriteButton);
                // The icon is swapped before the database write, then the cached list is reloaded
                // so later isFavourite checks see the change.
                if (isFavourite(surahName, surahLink, position)) {
                    favouriteButton.setImageResource(R.drawable.un_fav);
                    favouriteDatabase.removeFavourite(surahName, surahLink, position);
                    favourites = favouriteDatabase.getFavourites();
                    Toast.makeText(getApplicationContext(), "تم حدف : " + surahName + " من المفضلة", Toast.LENGTH_SHORT).show();
                } else {
                    favouriteButton.setImageResource(R.drawable.add_fav);
                    favouriteDatabase.addFavourite(surahName, surahLink, position);
                    favourites = favouriteDatabase.getFavourites();
                    Toast.makeText(getApplicationContext(), "تمت إضافة : " + surahName + " إلى المفضلة", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.selping:
                setAnimationView(sleepButton);
                // An active timer opens a countdown dialog with cancel and close buttons;
                // otherwise a picker from 1 to 120 minutes in steps of 1 opens. Both dialogs are
                // not cancelable, so only their buttons close them.
                if (sleepTimer.isActive()) {
                    final AlertDialog.Builder alertdialog = new AlertDialog.Builder(ActivityPlayer.this);
                    LayoutInflater inflater = getLayoutInflater();
                    @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialogue_time_counter, null);
                    alertdialog.setView(view);
                    alertdialog.setCancelable(false);
                    this.sleepDialog = alertdialog.create();
                    // A transparent window background lets the inflated layout's own shape show
                    // instead of the default dialog frame.
                    sleepDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    sleepDialog.show();
                    TextView timerCountedDown = (TextView) view.findViewById(R.id.countdown);
                    Button btnyes = ((Button) view.findViewById(R.id.btn_yes));
                    // Draws the remaining time once now; startCountdown then schedules its own
                    // refreshes every second.
                    startCountdown(timerCountedDown, sleepTimer.getEndTime());
                    btnyes.setOnClickListener(new SleepTimerCancelListener(this));

                    Button btnno = ((Button) view.findViewById(R.id.btn_no));
                    btnno.setOnClickListener(new PlayerDialogCloseListener(this));
                } else {
                    final AlertDialog.Builder alertDialogue = new AlertDialog.Builder(ActivityPlayer.this);
                    LayoutInflater inflater = getLayoutInflater();
                    @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialogue_time, null);
                    alertDialogue.setView(view);
                    alertDialogue.setCancelable(false);
                    final TextView textView = ((TextView) view.findViewById(R.id.txt_minutes));
                    // Matches the picker's minValue of 1 so the label and the picker agree before
                    // the first drag.
                    textView.setText("1 min");
                    FrameLayout frameLayout = ((FrameLayout) view.findViewById(R.id.frameLayout));
                    SleepTimerConfig sleepTimerConfig = new SleepTimerConfig(getApplicationContext());
                    sleepTimerConfig.minValue = 1f;
                    sleepTimerConfig.maxValue = 120f;
                    sleepTimerConfig.step = 1f;
                    sleepTimerConfig.seekColor3 = getResources().getColor(R.color.dialogue_time_seek3);
                    sleepTimerConfig.seekColor1 = getResources().getColor(R.color.dialogue_time_seek1);
                    sleepTimerConfig.seekColor2 = getResources().getColor(R.color.dialogue_time_seek2);
                    final SleepTimerDialog alert = new SleepTimerDialog(sleepTimerConfig);
                    this.sleepDialog = alertDialogue.create();
                    sleepDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    frameLayout.addView(alert);
                    sleepDialog.show();
                    Button mYesButton = ((Button) view.findViewById(R.id.btn_yes));
                    mYesButton.setOnClickListener(new SleepTimerSetListener(this, alert));
                    Button mNoButton = ((Button) view.findViewById(R.id.btn_no));
                    mNoButton.setOnClickListener(new PlayerDialogDismissListener(this));
                    // The listener receives the minutes label together with this activity and is
                    // attached after the dialog is shown.
                    alert.setOnSeekChangeListener(new PlayerTextHolder(this, textView));
                }
                break;
        }
    }

    /**
     * Any exception from the ad call is printed and ignored so a failed ad never blocks the
     * download flow.
     */
    public final void showInterstitialAd() {

        try {
            app.showInterstitial(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ////Initialize FavouriteDatabase
        favouriteDatabase = new FavouriteDatabase(this);
        // get FavouritesList
        favourites = favouriteDatabase.getFavourites();
        //Download Set
        updateDownloadIcon();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Runs on the main thread for each local broadcast matching filter; all branches compare the
     * action case-insensitively.
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String payload = intent.getStringExtra("payload");
            if (action.equalsIgnoreCase("loaded")) {
                // updatePlayButton still checks userPaused, so "loaded" shows the pause icon only
                // if the user has not paused.
                updatePlayButton(true);
            } else if (action.equalsIgnoreCase("error")) {
                updatePlayButton(false);
            } else if (action.equalsIgnoreCase("play")) {
                // "play" only switches to the pause icon when the service already reports
                // isPlaying; otherwise the icon is left as it was.
                if (PlayerService.isPlaying) {
                    updatePlayButton(true);
                }
            } else if (action.equalsIgnoreCase("pause")) {
                updatePlayButton(false);
            } else if (action.equalsIgnoreCase("stop")) {
                // A stop resets the bar to 0 and both labels to "00:00", whatever was playing.
                updatePlayButton(false);
                seekBar.setProgress(0);
                fullTimeText.setText("00:00");
                reduceTimeText.setText("00:00");
                updatePlayButton(false);
            } else if (action.equalsIgnoreCase("current_pos")) {
                // pos and total are passed to formatTime, so both are whole seconds; e.g. total
                // "3725" and payload "62" show "01:02:05" and "01:02".
                int pos = Integer.parseInt(payload);
                try {
                    if (payload != null) {
                        int time = Integer.valueOf(intent.getStringExtra("total"));
                        // A total of -100 leaves the bar, its visibility and both labels
                        // unchanged.
                        if (time != -100) {
                            seekBar.setMax(time);
                            seekBar.setProgress(pos);
                            // Made visible on each valid update, because the branch below hides it
                            // when no payload arrives.
                            seekBar.setVisibility(View.VISIBLE);
                            String total_duration = formatTime(time);
                            String current_pos = formatTime(pos);
                            fullTimeText.setText(total_duration);
                            reduceTimeText.setText(current_pos);
                        }
                    } else {
                        seekBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (action.equalsIgnoreCase("next")) {
                if (mediaItems != null) {
                    try {
                        // In order, the last item has no next one and the index stays; in shuffle
                        // mode any index is replaced with a random one.
                        if (PlayerService.autoPlay ? position < mediaItems.size() : position + 1 < mediaItems.size()) {
                            if (PlayerService.autoPlay) {
                                    // Random order
                                    position = new Random().nextInt(mediaItems.size());
                            } else {
                                position++;
                            }
                            // The service is asked to play the new index with the current
                            // cheikhName, so every item is sent under the same reciter name.
                            String name = mediaItems.get(position).surahName;
                            String link = mediaItems.get(position).surahLink;
                            PlayerService.sendAction(getApplicationContext(), "play", name, link, cheikhName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The state updater runs 500 ms later whether or not a new surah was sent;
                    // e.g. 5 items, position 4, in order: 5 < 5 fails and nothing is sent.
                    new Handler().postDelayed(new PlayerStateUpdater(ActivityPlayer.this), 500);
                }
            } else if (action.equalsIgnoreCase("previous")) {
                if (mediaItems != null) {
                    try {
                        // At position 0 nothing is sent, even in shuffle mode; above 0, shuffle
                        // may jump to any index, including 0 or the current one.
                        if (position > 0) {
                            if (PlayerService.autoPlay) {
                                    // Random order
                                    position = new Random().nextInt(mediaItems.size());
                            } else {
                                // A decrement on an empty list makes the get below throw before
                                // any play request is sent; the catch prints it.
                                position--;
                            }
                            String name = mediaItems.get(position).surahName;
                            String link = mediaItems.get(position).surahLink;
                            PlayerService.sendAction(getApplicationContext(), "play", name, link, cheikhName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // As for "next", the state refresh is scheduled 500 ms later in every case.
                    new Handler().postDelayed(new PlayerStateUpdater(ActivityPlayer.this), 500);
                }
            }
        }
    };

    /**
     * The pause icon shows only when isStart is true and the user has not paused; the overlay
     * layout is visible whenever the play icon is.
     */
    public final void updatePlayButton(boolean isStart) {
        if (isStart && !PlayerService.userPaused) {
            playButton.setImageResource(R.drawable.pause);
            playPauseLayout.setVisibility(View.GONE);
        } else {
            playButton.setImageResource(R.drawable.play);
            playPauseLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Formats the time left as hh:mm:ss, e.g. 5,400,000 ms gives "01:30:00", then schedules a
     * refresher one second later. Once the end time has passed nothing is drawn or scheduled, so
     * the label keeps its last text.
     */
    public final void startCountdown(TextView timerCountedDown, long endTime) {
        long currentTime = System.currentTimeMillis();
        long milliSeconds = endTime - currentTime;
        if (milliSeconds > 0) {
            String countdown = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(milliSeconds),
                    TimeUnit.MILLISECONDS.toMinutes(milliSeconds) % TimeUnit.HOURS.toMinutes(1),
                    TimeUnit.MILLISECONDS.toSeconds(milliSeconds) % TimeUnit.MINUTES.toSeconds(1));
            timerCountedDown.setText(countdown);
            new Handler().postDelayed(new PlayerTextRefresher(this,timerCountedDown), 1000);
        }
    }

     @Override
     public void onDestroy() {
         super.onDestroy();
         // However the screen closes, it stops following the service here.
         receiverRegistry.unregisterReceiver(receiver);
     }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity; the null check guards the case where
        // onCreate had not set the registry.
        super.onBackPressed();
        if (receiverRegistry != null) {
            receiverRegistry.unregisterReceiver(receiver);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result or any denial shows the denied toast for every request code; a grant
        // shows a toast only for request code 3.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 3) {
                Toast.makeText(getApplicationContext(), "Permission granted", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Opps..Permission Denied", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Chooses the icon by checking whether the copied file exists, so it tracks files copied or
     * deleted outside this screen.
     */
    public final void updateDownloadIcon() {
        if (getDownloadFile().exists()) {
            downloadButton.setImageResource(R.drawable.ic_complet_download);
        } else {
            downloadButton.setImageResource(R.drawable.download);
        }
    }

    /**
     * Builds <external root>/<app name>/<surahName>.mp3 and creates the folder if it is not a
     * directory. Two surahs with the same name map to the same file.
     */
    public final File getDownloadFile() {

        File sdcardDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/" + getString(R.string.app_name) + "/");

        if (!sdcardDir.isDirectory())   {
            sdcardDir.mkdirs();
            try {
                sdcardDir.createNewFile();
            } catch (IOException e) {
            }
        }
        return new File(sdcardDir, surahName + ".mp3");
    }

    /**
     * Unlike getDownloadFile, each name gets its own subfolder: <external root>/<app
     * name>/<fileName>/<fileName>.mp3.
     */
    public final File getFile(String fileName) {
        File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +
                getString(R.string.app_name) + "/" + fileName + "/");

        if (!f.isDirectory())   {
            f.mkdirs();
            try {
                f.createNewFile();
            } catch (IOException e) {
            }
        }
        return new File(f, fileName + ".mp3");
    }

    /**
     * Copies the player's current surahLink asset, not an asset called name, into getFile(name).
     * After the output closes, name picks the registration step by exact match against the three
     * constants. Any other name only copies.
     */
    public static void copyAsset(ActivityPlayer player, String name) {
        AssetManager assetManager = player.getApplicationContext().getAssets();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assetManager.open(player.surahLink.substring(AppConstants.ASSET_ROOT.length()));
            out = new FileOutputStream(player.getFile(name).getAbsolutePath());

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch(IOException e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                    if (name.equals(AppConstants.RINGTONE)) {
                        player.setRingtone();
                    } else if (name.equals(AppConstants.NOTIFICATION)){
                        player.setNotification();
                    } else if (name.equals(AppConstants.ALARM)){
                        player.setAlarm();
                    }
                } catch (IOException e) {
                }
            }
        }
    }


    /**
     * Asks the media scanner to index the copied file, inserts a MediaStore row marked only as a
     * ringtone, and makes that row the default ringtone. If the insert or the default change
     * throws, the error is dropped and no toast is shown.
     */
    public final void setRingtone() {
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + getFile(AppConstants.RINGTONE))));
        File file = getFile(AppConstants.RINGTONE);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        try {
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            Uri newUri = getContentResolver().insert(uri, values);
            // The row inserted above, not the file path, becomes the default, so the sound depends
            // on that MediaStore entry.
            RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE, newUri);
            Toast.makeText(getApplicationContext(), getString(R.string.call_is_active), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Same steps as setRingtone, but the row is flagged only as a notification sound and set as
     * the default notification.
     */
    public final void setNotification() {
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + getFile(AppConstants.NOTIFICATION))));
        File file = getFile(AppConstants.NOTIFICATION);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        try {
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            Uri newUri = getContentResolver().insert(uri, values);
            RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION, newUri);
            Toast.makeText(getApplicationContext(), getString(R.string.notification_is_active), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Same steps as setRingtone, but the row is flagged only as an alarm and set as the default
     * alarm sound.
     */
    public final void setAlarm() {
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + getFile(AppConstants.ALARM))));
        File file = getFile(AppConstants.ALARM);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);

        try {
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            Uri newUri = getContentResolver().insert(uri, values);
            RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_ALARM, newUri);
            Toast.makeText(getApplicationContext(), getString(R.string.alarm_is_active),Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.getMessage();
        }
    }

}
