/*
 * Plays one audio link at a time as a started service, driven by action strings ("play", "pause",
 * "stop", "previous", "next", "mute", "unmute", "notification_stop") that arrive through
 * onStartCommand from sendAction, notification buttons or its own audio-focus handling. The
 * current title, speaker and link sit in static fields shared with the rest of the app, and a
 * change of link is what makes the next "play" build and prepare a fresh media source. The
 * ExoPlayer is created lazily on the first "play" that gets audio focus, and is released and
 * dropped on any playback or setup error. Player state flows outward as local broadcasts ("next",
 * "buffering", "loaded", "error", "stop", "current_pos"), while a local "seek_to" broadcast flows
 * inward to move the playhead. Play, pause, previous and next also rebuild the foreground media
 * notification, whose buttons send actions back to this same service.
 */
package com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.PlayerServices;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.media.session.MediaButtonReceiver;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityList;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.R;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.amr.AmrExtractor;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.Util;

/**
 * Also acts as its own audio-focus listener, so focus loss and gain are turned into "pause" and
 * "play" intents sent back to itself.
 */
public class PlayerService extends Service implements AudioManager.OnAudioFocusChangeListener {


    /**
     * Track metadata is static, so other classes can read it directly and it outlives any one
     * service instance for as long as the process lives.
     */
    public static String surahName = "";
    public static String cheikhName = "";
    public static String surahLink = "";
    public AudioManager audioManager;
    /**
     * Set true only when the player reaches READY, and false on ended, buffering, timeline change,
     * error and stop; the progress loop keeps reposting only while it is true.
     */
    public static boolean isPlaying = false;
    /**
     * True when the link starts with "file:" or equals "player0"; a resume that skips preparing
     * restarts the progress loop only when this is set.
     */
    public static boolean localFile = false;
    /**
     * Set by "pause" and "stop" and cleared by "play"; while set, reaching READY does not switch
     * playback back on.
     */
    public static boolean userPaused = false;
    public static boolean autoPlay = false;
    /**
     * When set, a finished track restarts at position 0 instead of broadcasting "next".
     */
    public static boolean repeat = false;
    public ExoPlayer player;
    public Handler progressHandler;
    public WifiManager.WifiLock wifiLock;
    public MediaSession mediaSession;
    public MediaController mediaController;
    /**
     * Captured on focus loss so that a later focus gain resumes only if playback had been on.
     */
    public boolean wasPlaying;

    public LocalBroadcastManager broadcastManager;


    /**
     * Payload is whole seconds as text, so "90" seeks to 90000 ms in the current window; a missing
     * or non-numeric payload throws and is caught, so the seek is skipped.
     */
    public BroadcastReceiver seekReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (!intent.getStringExtra("payload").equals("") && player != null) {

                    long seconds = Long.parseLong(intent.getStringExtra("payload"));
                    try {
                        player.seekTo(player.getCurrentWindowIndex(), seconds * 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The extra keys, including the spelling "getChiekhName", must match those read in
     * onStartCommand, or the values arrive as null and the old ones are kept.
     */
    public static void sendAction(Context c, String action,
                                  String surahName, String surahLink, String cheikhName) {


        Intent i = new Intent(c, PlayerService.class);

        i.setAction(action);
        i.putExtra("getName", surahName);
        i.putExtra("getPath", surahLink);
        i.putExtra("getChiekhName", cheikhName);
        c.startService(i);
    }


    /**
     * Every 500 ms this sends the total and the position, each divided by 1000, so 125400 becomes
     * "125". Once isPlaying is false it sends total "-100" and payload "0" a single time and stops
     * reposting, so receivers can tell the loop ended. A tick that finds the player dropped after an
     * error sends nothing.
     */
    public final void startProgressUpdates() {
        // One intent is reused for every tick, so each tick overwrites its "total" and "payload"
        // extras.
        Intent mIntent = new Intent("current_pos");
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);


        progressHandler = null;
        // A Handler made this way runs its posts on the calling thread's looper.
        progressHandler = new Handler();
        try {
            progressHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (player == null) return;

                    mIntent.putExtra("total", String.valueOf(player.getDuration() / 1000));

                    mIntent.putExtra("payload", String.valueOf(player.getCurrentPosition() / 1000));
                    manager.sendBroadcast(mIntent);

                    // Keeps ticking only while isPlaying stays true; the first tick that finds it
                    // false falls through to the end marker below.
                    if (isPlaying & progressHandler != null) {

                        progressHandler.postDelayed(this, 500);
                    } else {

                        mIntent.putExtra("total", "-100");
                        mIntent.putExtra("payload", "0");
                        manager.sendBroadcast(mIntent);


                    }

                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The PendingIntent targets this service with the given action, so tapping the button delivers
     * that action to onStartCommand; all buttons share request code 1 but stay distinct because
     * their actions differ.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final Notification.Action buildAction(int id, String title, String action) {
        Intent intent = new Intent(getApplicationContext(), PlayerService.class);
        intent.setAction(action);
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1, intent, 0);
        return new Notification.Action.Builder(id, title, pendingIntent).build();
    }


    /**
     * Receivers match on eventName as the intent action; passing null data leaves the "payload"
     * extra null.
     */
    public final void broadcastEvent(String eventName, String data) {

        Intent intent = new Intent(eventName);
        intent.putExtra("payload", data);

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);


    }


    /**
     * An icon of 0 means no icon.
     */
    public final NotificationCompat.Action buildCompatAction(int icon, String title, String action) {
        Intent intent = new Intent(getApplicationContext(), PlayerService.class);
        intent.setAction(action);
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1, intent, 0);

        return new NotificationCompat.Action(icon, title, pendingIntent);


    }


    /**
     * The given action is the play/pause button; callers pass "Pause" while playing and "Play"
     * while paused, so the button always offers the opposite state.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void showNotification(Notification.Action action) {


        // Tapping the notification opens ActivityList with the current title, link and speaker.
        Intent intent = new Intent(this, ActivityList.class);
        intent.putExtra("surah_names", surahName);
        intent.putExtra("surah_link", surahLink);
        intent.putExtra("cheikh_names", cheikhName);
        PendingIntent activityIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Up to Android 7.1 the framework builder is used; from 8.0 on the compat builder with a
        // channel is used instead.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {

            Notification.MediaStyle style = new Notification.MediaStyle();
            Notification.Builder builder = new Notification.Builder(this)
                    .setShowWhen(false)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.notifiaction_img))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(surahName)
                    .setContentText(cheikhName)


                    .setStyle(style)
                    .setOngoing(true);

            builder.addAction(buildAction(R.mipmap.ic_preview, "Previous", "previous"));
            builder.addAction(action);
            builder.addAction(buildAction(R.mipmap.ic_next, "Next", "next"));
            builder.addAction(buildAction(R.mipmap.ic_close, "Stop", "notification_stop"));
            builder.setContentIntent(activityIntent);
            // Indices 0 to 3 put all four buttons in compact view, in the order they were added:
            // previous, play/pause, next, stop.
            style.setShowActionsInCompactView(0, 1, 2, 3);
            // Using id 10 each time replaces the one foreground notification rather than stacking
            // new ones.
            startForeground(10, builder.build());

        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            // From O on, a notification needs a channel, and "cc" here must match the id passed to
            // the builder below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                String channelId = "cc";
                String channelName = getString(R.string.app_name);
                String channelDescription = getString(R.string.app_name);
                int channelPriority = NotificationManager.IMPORTANCE_DEFAULT;
                final NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, channelPriority);
                notificationChannel.setDescription(channelDescription);
                notificationChannel.setShowBadge(false);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

                mNotificationManager.createNotificationChannel(notificationChannel);

            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "cc");
            androidx.media.app.NotificationCompat.MediaStyle style = new androidx.media.app.NotificationCompat.MediaStyle();

            // Both the cancel button and a swipe-away (the delete intent below) send a
            // media-button ACTION_STOP through MediaButtonReceiver rather than a direct intent to
            // this service.
            style.setCancelButtonIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_STOP));
            builder.setStyle(style);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            builder.setColor(ContextCompat.getColor(this, R.color.color_rectangle_home_1));
            style.setShowActionsInCompactView(0, 1, 2, 3);
            builder.setOnlyAlertOnce(true);
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.notifiaction_img));
            builder.setContentIntent(activityIntent);
            builder.setContentTitle(surahName);
            builder.setContentText(cheikhName);
            builder.setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_STOP));

            builder.addAction(buildCompatAction(R.mipmap.ic_preview, "Previous", "previous"));
            Intent playPauseIntent = new Intent(getApplicationContext(), PlayerService.class);

            // The framework action cannot be added to a compat builder, so its icon and title are
            // copied and its intent is rebuilt as "play" or "pause" from the title.
            if (action.title == "Play") {
                playPauseIntent.setAction("play");
            } else {
                playPauseIntent.setAction("pause");

            }
            PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1, playPauseIntent, 0);


            NotificationCompat.Action playPauseAction = new NotificationCompat.Action(action.icon, action.title, pendingIntent);


            builder.addAction(playPauseAction);


            builder.addAction(buildCompatAction(R.mipmap.ic_next, "Next", "next"));
            builder.addAction(buildCompatAction(R.mipmap.ic_close, "Stop", "notification_stop"));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                startForegroundService(intent);

            } else {
                startService(intent);
            }

            // Same id 10 as the older branch, so either path updates one notification.
            startForeground(10, builder.build());


        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Loss codes are negative and gain codes positive, so any kind of loss, transient or not,
        // pauses; that pause also sets userPaused like a user pause would.
        if (focusChange <= 0) {
            try {
                wasPlaying = (player != null)&&player.getPlayWhenReady();
            } catch (Exception e) {
                e.printStackTrace();
            }
            sendAction(this, "pause", surahName, surahLink, cheikhName);
        } else {
            // Resumes on gain only if playback was on when focus was lost.
            if (wasPlaying)
                sendAction(this, "play", surahName, surahLink, cheikhName);
        }
    }


    @Override
    public void onDestroy() {
        // Exceptions are swallowed so that super.onDestroy still runs even if one release step
        // fails.
        try {
            if (audioManager != null) audioManager.abandonAudioFocus(this);
            if (broadcastManager != null) broadcastManager.unregisterReceiver(seekReceiver);
            if (mediaSession != null) mediaSession.release();
            if (player != null) {
                player.stop(false);
                player.release();
            }
        } catch (Exception e) {
        }
        super.onDestroy();

    }


    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // The session and controller are made once per service instance; the transport-control
        // calls at the end of onStartCommand go to its callback.
        if (mediaSession == null) {
            mediaSession = new MediaSession(getApplicationContext(), "Player Session");
            mediaController = new MediaController(getApplicationContext(), mediaSession.getSessionToken());
            mediaSession.setCallback(new media.MediaSessionCallback(this));


        }
        broadcastManager = LocalBroadcastManager.getInstance(this);
        // Setup listener for seek events
        IntentFilter filter = new IntentFilter();
        filter.addAction("seek_to");
        // The seek receiver is registered on every start command, not just the first.
        broadcastManager.registerReceiver(seekReceiver, filter);


        // A null intent, as after a restart by the system, skips all action handling.
        if (intent != null && intent.getAction() != null) {
            final String action = intent.getAction();
            String newSurahNames = intent.getStringExtra("getName");
            String newSurahPath = intent.getStringExtra("getPath");
            String newCheikhNames = intent.getStringExtra("getChiekhName");
            // Preparing is needed when no player exists or the link changes; for example, a second
            // "play" with the same link only resumes, while a new link rebuilds the media source.
            boolean prepareMedia = player == null; // Prepare again only when there is a new URL or stream
            // Null extras keep the previous values, so notification buttons, whose intents carry
            // no extras, act on the current track.
            if (newSurahNames != null) {
                surahName = newSurahNames;
            }

            if (newCheikhNames != null) {
                cheikhName = newCheikhNames;
            }


            if (newSurahPath != null) {
                if (!surahLink.equals(newSurahPath)) prepareMedia = true;

                surahLink = newSurahPath;
            }


            // Fetched here as well so "mute" and "unmute" work before any "play" has run.
            if (audioManager == null) audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (intent.getAction().equals("mute")) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
            } else if (intent.getAction().equals("unmute")) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);

            }
            if (intent.getAction().equals("play")) {
                userPaused = false;
                audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);

                // If focus is refused, nothing is started, yet the "play" branch further down
                // still calls the session and shows the notification.
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    // Keeps Wi-Fi active while streaming. One lock serves every play; it is released on
                    // "stop" and on errors.
                    if (wifiLock == null) wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "wifiLock");
                    if (wifiLock != null && !wifiLock.isHeld()) wifiLock.acquire();
                    if (player == null) {
                        // Create player
                        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
                        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this, trackSelectionFactory);
                        DefaultLoadControl loadControl = new DefaultLoadControl();
                        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
                        Looper currentLooper = Looper.myLooper();
                        // onStartCommand normally runs on the main thread, so the player usually
                        // gets the main looper; the fallback covers a thread without one.
                        Looper playerLooper = currentLooper == null ? Looper.getMainLooper() : currentLooper;
                        AnalyticsCollector analyticsCollector = new AnalyticsCollector(Clock.DEFAULT);
                        // Shared bandwidth meter, created once
                        DefaultBandwidthMeter sharedBandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(this);
                        SimpleExoPlayer simpleExoPlayer = new SimpleExoPlayer.Builder(this, renderersFactory)
                                .setTrackSelector(trackSelector)
                                .setLoadControl(loadControl)
                                .setBandwidthMeter(sharedBandwidthMeter)
                                .setAnalyticsCollector(analyticsCollector)
                                .setLooper(playerLooper)
                                .build();
                        player = simpleExoPlayer;
                        // Define player listeners
                        {
                            Player.EventListener mListener = new Player.EventListener() {
                                @Override
                                public void onLoadingChanged(boolean isLoading) {

                                }

                                @Override
                                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                                    // Ended: with repeat set, playback restarts from position 0.
                                    // Otherwise "next" is broadcast so the receiver moves on to
                                    // the following track.
                                    if (playbackState == Player.STATE_ENDED) {
                                        isPlaying = false;
                                        if (repeat) {
                                            player.seekTo(player.getCurrentWindowIndex(), 0);
                                        } else {
                                            broadcastEvent("next", null); // Broadcast it out for the next surah

                                        }

                                    } else if (playbackState == Player.STATE_BUFFERING) {
                                        isPlaying = false;
                                        broadcastEvent("buffering", null);

                                    } else if (playbackState == Player.STATE_READY) {

                                        try {
                                            // After a user pause, later buffering followed by
                                            // READY does not turn playback back on.
                                            if (!userPaused) player.setPlayWhenReady(true);


                                            if (surahLink.startsWith("file:") || surahLink.equals("player0")) {
                                                isPlaying = true;
                                                localFile = true;
                                            } else {
                                                isPlaying = true;
                                                localFile = false;

                                            }
                                            // Each arrival at READY starts a new progress loop.
                                            startProgressUpdates();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Sent even when the block above throws.
                                        broadcastEvent("loaded", null);
                                    }


                                }

                                @Override
                                public void onPlayerError(ExoPlaybackException error) {
                                    error.printStackTrace();

                                    broadcastEvent("error", null);
                                    // Releasing and dropping the player forces the next "play"
                                    // to build and prepare a new one.
                                    player.release();
                                    player = null;
                                    if (wifiLock != null && wifiLock.isHeld()) wifiLock.release();
                                    isPlaying = false;
                                    stopSelf();

                                }

                                @Override
                                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                                }

                                @Override
                                public void onSeekProcessed() {

                                }

                                @Override
                                public void onRepeatModeChanged(int i) {

                                }

                                @Override
                                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                                    // Every timeline change, including the one that follows
                                    // preparing a new source, marks playback off and broadcasts
                                    // "stop".
                                    isPlaying = false;
                                    broadcastEvent("stop", null);
                                }

                                @Override
                                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                                }
                            };
                            simpleExoPlayer.addListener(mListener);
                        }
                    }
                    // Built anew on each prepare, so a changed link always gets a new source.
                    if (prepareMedia) {
                        try {
                            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

                            // The data source factory sends a user agent built from "Exo2" and has
                            // its own bandwidth meter, separate from the player's shared one.
                            DefaultDataSourceFactory mediaDataSourceFactory = new DefaultDataSourceFactory(
                                    this, Util.getUserAgent(this, "Exo2"), bandwidthMeter);

                            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                            // extractorsFactory sets the MP3 flags and constant-bitrate seeking.
                            // amrExtractorsFactory sets the AMR flags and constant-bitrate seeking and
                            // is used only for ".amr" links.
                            extractorsFactory.setMp3ExtractorFlags(Mp3Extractor.FLAG_ENABLE_CONSTANT_BITRATE_SEEKING);
                            extractorsFactory.setConstantBitrateSeekingEnabled(true);
                            DefaultExtractorsFactory amrExtractorsFactory = new DefaultExtractorsFactory();
                            amrExtractorsFactory.setAmrExtractorFlags(AmrExtractor.FLAG_ENABLE_CONSTANT_BITRATE_SEEKING);
                            amrExtractorsFactory.setConstantBitrateSeekingEnabled(true);

                            // Routing is by case-sensitive suffix: ".m3u8" goes to HLS, ".amr"
                            // goes to the AMR factory, and anything else, such as "x.mp3" or
                            // "x.AMR", takes the default progressive branch.
                            if (surahLink.endsWith(".m3u8")) {
                                HlsMediaSource mediaSource = new HlsMediaSource.Factory(mediaDataSourceFactory)
                                        .createMediaSource(Uri.parse(surahLink));

                                player.prepare(mediaSource);
                                player.setPlayWhenReady(true);

                            } else if (surahLink.endsWith(".amr")) {

                                DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
                                Uri uri = Uri.parse(surahLink);
                                // The continue-loading interval is set to the library's own
                                // default constant, so only the load error policy and AMR
                                // extractors differ from the plain branch.
                                ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(mediaDataSourceFactory, amrExtractorsFactory)
                                        .setLoadErrorHandlingPolicy(loadErrorPolicy)
                                        .setContinueLoadingCheckIntervalBytes(ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES)
                                        .createMediaSource(uri);

                                player.prepare(mediaSource);
                                player.setPlayWhenReady(true);

                            } else {

                                Uri uri = Uri.parse(surahLink);
                                ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(mediaDataSourceFactory, extractorsFactory)
                                        .createMediaSource(uri);
                                player.prepare(mediaSource);
                                player.setPlayWhenReady(true);
                            }
                        } catch (Exception e) {
                            // Any setup failure reports "error", releases and drops the player and
                            // stops the service, the same as the listener's error path.
                            e.printStackTrace();
                            broadcastEvent("error", null);
                            player.release();
                            player = null;
                            if (wifiLock != null && wifiLock.isHeld()) wifiLock.release();
                            stopSelf();
                        }

                    } else {

                        // Same link with an existing player: just resume; for local files the
                        // progress loop is restarted here.
                        player.setPlayWhenReady(true);
                        if (localFile) startProgressUpdates();


                    }
                }


            } else if (action.equalsIgnoreCase("pause")) {
                // Without a player, "pause" changes nothing, not even userPaused.
                if (player != null) {
                    userPaused = true;
                    player.setPlayWhenReady(false);
                }

            } else if (action.equalsIgnoreCase("stop")) {
                // Stops and releases the player and broadcasts "stop"; the Wi-Fi lock and the
                // service itself are released even when there is no player.
                if (player != null) {
                    player.stop(false);
                    isPlaying = false;
                    userPaused = true;
                    player.release();
                    localFile = false;
                    broadcastEvent("stop", null);
                }
                if (wifiLock != null && wifiLock.isHeld()) wifiLock.release();
                stopSelf();


            }

            // Second dispatch on the same action: after the player work above, the matching
            // session transport call is made and the notification is redrawn.
            if (action.equalsIgnoreCase("play")) {

                mediaController.getTransportControls().play();
                showNotification(buildAction(R.mipmap.ic_pause, "Pause", "pause"));
            } else if (action.equalsIgnoreCase("pause")) {

                mediaController.getTransportControls().pause();
                // Paused, so the notification now offers "Play".
                showNotification(buildAction(R.mipmap.ic_play, "Play", "play"));
            } else if (action.equalsIgnoreCase("stop")) {


                NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(5354);
            } else if (action.equalsIgnoreCase("previous")) {
                mediaController.getTransportControls().skipToPrevious();
                // Previous and next are handed to the session callback; the notification assumes
                // playback continues and shows "Pause".
                showNotification(buildAction(R.mipmap.ic_pause, "Pause", "pause"));
            } else if (action.equalsIgnoreCase("next")) {

                mediaController.getTransportControls().skipToNext();
                showNotification(buildAction(R.mipmap.ic_pause, "Pause", "pause"));
            } else if (action.equalsIgnoreCase("notification_stop")) {
                // Resent as a fresh "stop" intent so it goes through the stop branch above on its
                // own start command.
                sendAction(this, "stop", surahName, surahLink, cheikhName);


            }

        }

        // The default Service return value is a sticky mode, so the system may restart the service
        // with a null intent, which the check above handles.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Only releases the session; onBind returns null, so this runs only if a bind is
        // attempted.
        if (mediaSession != null) mediaSession.release();
        return super.onUnbind(intent);
    }


}
