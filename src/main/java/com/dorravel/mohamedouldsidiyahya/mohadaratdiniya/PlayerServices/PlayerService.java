package com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.PlayerServices;

import CjW.AI;
import CjW.ld;
import CjW.vB;

import Ise.TU;
import Ise.xb;
import Ise.zN;

import QNH.kY;
import QNH.qH;

import VIj.go;

import WbX.MO;
import WbX.OZ;
import WbX.Sq;
import WbX.Sy;
import WbX.op;
import WbX.qT;
import WbX.zo;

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
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.SparseArray;

import androidx.core.graphics.drawable.IconCompat;
import androidx.media.session.MediaButtonReceiver;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityList;
import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.R;

import ftK.GG;
import ftK.Yo;
import ftK.rl;

import fwF.pO;
import fwF.qL;
import fwF.xV;

import java.util.ArrayList;

import wQb.fK;

/**
 * Foreground audio service driven by intent actions: "play", "pause", "stop", "previous", "next",
 * "notification_stop", "mute" and "unmute". Track details live in static fields, so a command
 * without extras keeps the current track.
 */
public class PlayerService extends Service implements AudioManager.OnAudioFocusChangeListener {


    public static String surahName = "";
    public static String cheikhName = "";
    public static String surahLink = "";
    public AudioManager audioManager;
    public static boolean isPlaying = false;
    public static boolean localFile = false;
    public static boolean userPaused = false;
    public static boolean autoPlay = false;
    public static boolean repeat = false;
    public Sq player;
    public Handler progressHandler;
    public WifiManager.WifiLock wifiLock;
    public MediaSession mediaSession;
    public MediaController mediaController;
    public boolean wasPlaying;

    public fK broadcastManager;


    /**
     * The payload uses the units startProgressUpdates sends, which are player values divided by
     * 1000, so it is scaled back up: "90" is passed on as 90000. A missing payload throws on
     * equals and a non-number throws in parseLong. The outer catch then drops the seek.
     */
    public BroadcastReceiver seekReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (!intent.getStringExtra("payload").equals("") && player != null) {

                    long l = Long.parseLong(intent.getStringExtra("payload"));
                    try {
                        player.Lmx8K(player.ejKZk(), l * 1000);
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
     * These extra keys must match the ones read in onStartCommand, including the "getChiekhName"
     * spelling. A null argument leaves the matching static unchanged there.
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
     * reposting, so receivers can tell the loop ended.
     */
    public final void startProgressUpdates() {
        Intent mIntent = new Intent("current_pos");
        fK manager = fK.eReGD(this);


        progressHandler = null;
        progressHandler = new Handler();
        try {
            progressHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    mIntent.putExtra("total", String.valueOf(player.hnOuc() / 1000));

                    mIntent.putExtra("payload", String.valueOf(player.D1hns() / 1000));
                    manager.PAdEl(mIntent);

                    if (isPlaying & progressHandler != null) {

                        progressHandler.postDelayed(this, 500);
                    } else {

                        mIntent.putExtra("total", "-100");
                        mIntent.putExtra("payload", "0");
                        manager.PAdEl(mIntent);


                    }

                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * All actions share request code 1 and flags 0. Only the action string keeps their
     * PendingIntents apart, because Intent equality compares actions. Two buttons with the same
     * action string share one PendingIntent.
     */
    @TargetApi(21)
    public final Notification.Action buildAction(int id, String title, String action) {
        Intent intent = new Intent(getApplicationContext(), PlayerService.class);
        intent.setAction(action);
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1, intent, 0);
        return new Notification.Action.Builder(id, title, pendingIntent).build();
    }


    public final void broadcastEvent(String eventName, String data) {

        Intent intent = new Intent(eventName);
        intent.putExtra("payload", data);

        fK.eReGD(this).PAdEl(intent);


    }


    /**
     * An icon of 0 means no icon. Both input lists are always empty, so both input arrays passed
     * on are null.
     */
    public final Yo buildCompatAction(int icon, String title, String action) {
        Intent intent = new Intent(getApplicationContext(), PlayerService.class);
        intent.setAction(action);
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1, intent, 0);


        IconCompat iconcompat = (icon == 0) ? null : IconCompat.hnOuc(null, "", icon);
        Bundle extras = new Bundle();
        CharSequence charSequence = GG.ejKZk(title);
        ArrayList dataOnlyList = new ArrayList();
        ArrayList textInputList = new ArrayList();
        rl[] dataOnlyInputs = dataOnlyList.isEmpty() ? null : (rl[]) dataOnlyList.toArray(new rl[dataOnlyList.size()]);
        rl[] textInputs = textInputList.isEmpty() ? null : (rl[]) textInputList.toArray(new rl[textInputList.size()]);

        return new Yo(iconcompat, charSequence, pendingIntent, extras, textInputs, dataOnlyInputs, true, 0, true, false);


    }


    /**
     * The action passed in is the play/pause button. Actions are added in the order previous,
     * play/pause, next, stop. The compact-view indices 0 to 3 refer to that order, so reordering
     * the adds changes which buttons show when collapsed. Both branches post the notification as
     * foreground id 10.
     */
    @TargetApi(21)
    public final void showNotification(Notification.Action action) {


        Intent intent = new Intent(this, ActivityList.class);
        intent.putExtra("surah_names", surahName);
        intent.putExtra("surah_link", surahLink);
        intent.putExtra("cheikh_names", cheikhName);
        PendingIntent activityIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT <= 25) {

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
            style.setShowActionsInCompactView(0, 1, 2, 3);
            startForeground(10, builder.build());

        } else if (Build.VERSION.SDK_INT > 25) {
            // From O on, a notification needs a channel, and "cc" here must match the id passed to
            // GG below.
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
            GG builder = new GG(this, "cc");
            CIl.fK style = new CIl.fK();

            style.eReGD = MediaButtonReceiver.eReGD(this, 1L);
            if (builder.eReGD_5 != style) {
                builder.eReGD_5 = style;
                style.B34Lu(builder);
            }
            builder.eReGD_10.icon = R.mipmap.ic_launcher;
            builder.ejKZk = 1;
            builder.PAdEl_3 = ltm.fK.hnOuc(this, R.color.color_rectangle_home_1);
            style.eReGD_4 = new int[]{0, 1, 2, 3};
            builder.LiYes(8, true);
            builder.uZKBs(BitmapFactory.decodeResource(getResources(), R.drawable.notifiaction_img));
            builder.eReGD_2 = activityIntent;
            builder.B34Lu(surahName);
            builder.D1hns(cheikhName);
            builder.eReGD_10.deleteIntent = MediaButtonReceiver.eReGD(this, 1L);

            builder.hnOuc(buildCompatAction(R.mipmap.ic_preview, "Previous", "previous"));
            // The middle button is rebuilt by hand so that its PendingIntent targets this service
            // with "play" or "pause".
            Intent intent2 = new Intent(getApplicationContext(), PlayerService.class);

            if (action.title == "Play") {
                intent2.setAction("play");
            } else {
                intent2.setAction("pause");

            }
            PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1, intent2, 0);


            int layId = action.icon;
            CharSequence charSequence = action.title;
            IconCompat iconcompat = (layId == 0) ? null : IconCompat.hnOuc(null, "", layId);
            Bundle extras = new Bundle();
            CharSequence charSequence1 = GG.ejKZk(charSequence);
            ArrayList dataOnlyList = new ArrayList();
            ArrayList textInputList = new ArrayList();
            rl[] dataOnlyInputs = dataOnlyList.isEmpty() ? null : (rl[]) dataOnlyList.toArray(new rl[dataOnlyList.size()]);
            rl[] textInputs = textInputList.isEmpty() ? null : (rl[]) textInputList.toArray(new rl[textInputList.size()]);

            Yo action2 = new Yo(iconcompat, charSequence1, pendingIntent, extras, textInputs, dataOnlyInputs, true, 0, true, false);


            builder.hnOuc(action2);


            builder.hnOuc(buildCompatAction(R.mipmap.ic_next, "Next", "next"));
            builder.hnOuc(buildCompatAction(R.mipmap.ic_close, "Stop", "notification_stop"));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                startForegroundService(intent);

            } else {
                startService(intent);
            }

            startForeground(10, builder.PAdEl());


        }
    }

    /**
     * Focus-loss codes are negative and gain codes are positive, so <= 0 catches every kind of
     * loss. wasPlaying is captured before pausing, so regaining focus resumes only playback that
     * was running. Both cases go through sendAction, so the session and the notification update as
     * they would for a user tap.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange <= 0) {
            try {
                wasPlaying = (player != null)&&player.RPbMf();
            } catch (Exception e) {
                e.printStackTrace();
            }
            sendAction(this, "pause", surahName, surahLink, cheikhName);
        } else {
            if (wasPlaying)
                sendAction(this, "play", surahName, surahLink, cheikhName);
        }
    }


    /**
     * Errors are swallowed so that super.onDestroy always runs.
     */
    @Override
    public void onDestroy() {
        try {
            if (audioManager != null) audioManager.abandonAudioFocus(this);
            if (broadcastManager != null) broadcastManager.ejKZk(seekReceiver);
            if (player != null) {
                ((MO) player).B34Lu(false);
                player.eReGD();
            }
        } catch (Exception e) {
        }
        super.onDestroy();

    }


    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // The session and its controller are created once per service instance, and later commands
        // reuse them.
        if (mediaSession == null) {
            mediaSession = new MediaSession(getApplicationContext(), "Player Session");
            mediaController = new MediaController(getApplicationContext(), mediaSession.getSessionToken());
            mediaSession.setCallback(new media.MediaSessionCallback(this));


        }
        broadcastManager = fK.eReGD(this);
        // Setup listener for seek events
        IntentFilter filter = new IntentFilter();
        filter.addAction("seek_to");
        broadcastManager.hnOuc(seekReceiver, filter);


        // An intent without an action skips everything here and only returns.
        if (intent != null && intent.getAction() != null) {
            final String action = intent.getAction();
            String newSurahNames = intent.getStringExtra("getName");
            String newSurahPath = intent.getStringExtra("getPath");
            String newCheikhNames = intent.getStringExtra("getChiekhName");
            // Prepare when no player exists yet or the link differs from the current one. The same
            // link with a live player only resumes.
            Boolean prepareMedia = player == null; // Prepare again only when there is a new URL or stream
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


            if (intent.getAction().equals("mute")) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, -100, 0);
            } else if (intent.getAction().equals("unmute")) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, +100, 0);

            }
            // All player work waits for audio focus. If focus is refused none of it runs, yet the
            // notification below is still updated.
            if (intent.getAction().equals("play")) {
                userPaused = false;
                audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);

                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    // Keeps Wi-Fi active while streaming. It is released on "stop".
                    wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "wifiLock");
                    if (wifiLock != null && !wifiLock.isHeld()) wifiLock.acquire();
                    if (player == null) {
                        // Create player
                        Object meterDefaults = ld.eReGD;
                        SparseArray<Long> initialBitrates = new SparseArray<>();
                        qH clock = qH.eReGD;
                        ld bandwidthMeter = new ld(null, initialBitrates, 2000, clock, false);
                        zN.xb trackSelectionFactory = new zN.xb(bandwidthMeter);
                        xb trackSelector = new xb(trackSelectionFactory);
                        WbX.ld loadControl = new WbX.ld();
                        WbX.rl renderersFactory = new WbX.rl(this);
                        int sdkInt = kY.eReGD_2;
                        Looper currentLooper = Looper.myLooper();
                        // When this thread has no Looper, the player falls back to the main
                        // looper.
                        Looper playerLooper = currentLooper == null ? Looper.getMainLooper() : currentLooper;
                        eQZ.fK.fK_2 analyticsFactory = new eQZ.fK.fK_2();
                        vB sharedBandwidthMeter;
                        // Shared bandwidth meter, created once
                        synchronized (iyn.fK.class) {
                            if (iyn.fK.eReGD_2 == null) {
                                ld.fK meterBuilder = new ld.fK(this);
                                Context meterContext = meterBuilder.eReGD;
                                SparseArray<Long> meterBitrates = meterBuilder.eReGD_2;
                                int meterWindow = meterBuilder.eReGD_3;
                                qH meterClock = meterBuilder.eReGD_4;
                                boolean meterReset = meterBuilder.eReGD_5;
                                iyn.fK.eReGD_2 = new ld(meterContext, meterBitrates, meterWindow, meterClock, meterReset);
                            }
                            sharedBandwidthMeter = iyn.fK.eReGD_2;
                        }
                        OZ simpleExoPlayer = new OZ(this, renderersFactory, trackSelector, loadControl, null, sharedBandwidthMeter, analyticsFactory, playerLooper);
                        player = simpleExoPlayer;
                        // Define player listeners
                        {
                            OZ exoPlayer;
                            zo.fK mListener = new zo.fK() {
                                @Override
                                public void zoTLm(boolean isLoading) {

                                }

                                @Override
                                public void Lmx8K(boolean playWhenReady, int playbackState) {

                                    // State 4: with repeat set, playback restarts from position 0.
                                    // Otherwise "next" is broadcast so the receiver moves on to
                                    // the following track.
                                    if (playbackState == 4) {
                                        isPlaying = false;
                                        if (repeat) {
                                            player.Lmx8K(player.ejKZk(), 0);
                                        } else {
                                            broadcastEvent("next", null); // Broadcast it out for the next surah

                                        }

                                    } else if (playbackState == 2) {
                                        // Clearing isPlaying also ends the progress loop, which
                                        // then sends its end marker.
                                        isPlaying = false;
                                        broadcastEvent("buffering", null);

                                    } else if (playbackState == 3) {

                                        try {
                                            // Ready: resume unless the user paused, so a buffering
                                            // stall never overrides an explicit pause.
                                            if (!userPaused) player.TDxpf(true);


                                            // localFile is true for "file:" links and for
                                            // "player0". On a later resume of the same link it
                                            // decides whether progress updates restart.
                                            if (surahLink.startsWith("file:") || surahLink.equals("player0")) {
                                                isPlaying = true;
                                                localFile = true;
                                            } else {
                                                isPlaying = true;
                                                localFile = false;

                                            }
                                            startProgressUpdates();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        broadcastEvent("loaded", null);
                                    }


                                }

                                @Override
                                public void LiYes(op error) {
                                    error.printStackTrace();

                                    broadcastEvent("error", null);
                                    // Dropping the player forces the next "play" to build and
                                    // prepare a new one.
                                    player = null;
                                    isPlaying = false;
                                    stopSelf();

                                }

                                @Override
                                public void uZKBs(Sy playbackParameters) {

                                }

                                @Override
                                public void ejKZk() {

                                }

                                @Override
                                public void TDxpf(int i) {

                                }

                                @Override
                                public void srWeQ(qT timeline, Object manifest, int reason) {
                                    // Each call clears isPlaying and broadcasts "stop".
                                    isPlaying = false;
                                    broadcastEvent("stop", null);
                                }

                                @Override
                                public void D1hns(qL trackGroups, TU trackSelections) {

                                }
                            };
                            exoPlayer = simpleExoPlayer;
                            exoPlayer.iHskL();

                            exoPlayer.eReGD_12.eReGD_6.addIfAbsent(new MO.fK(mListener));
                        }
                    }
                    if (prepareMedia) {
                        try {
                            Object meterDefaults = ld.eReGD;
                            SparseArray<Long> initialBitrates = new SparseArray<>();
                            qH clock = qH.eReGD;
                            ld bandwidthMeter = new ld(null, initialBitrates, 2000, clock, false);

                            CjW.rl mediaDataSourceFactory = new CjW.rl(
                                    this, kY.DmRV6(this, "Exo2"), bandwidthMeter);

                            Object extractorDefaults = oKm.qH.eReGD;
                            oKm.qH extractorsFactory = new oKm.qH();
                            // extractorsFactory sets hnOuc and eReGD_3. extractorsFactory1 sets
                            // eReGD_2 and eReGD_3 and is used only for ".amr" links.
                            synchronized (extractorsFactory) {
                                extractorsFactory.hnOuc = 1;
                            }
                            synchronized (extractorsFactory) {
                                extractorsFactory.eReGD_3 = true;
                            }
                            oKm.qH extractorsFactory1 = new oKm.qH();
                            synchronized (extractorsFactory1) {
                                extractorsFactory1.eReGD_2 = 1;
                            }
                            synchronized (extractorsFactory1) {
                                extractorsFactory1.eReGD_3 = true;
                            }

                            // The source type follows the link's ending: ".m3u8", ".amr", or
                            // anything else. Each path sets the source and starts playback.
                            if (surahLink.endsWith(".m3u8")) {
                                Handler handler = new Handler();
                                go videoSource = new go(Uri.parse(surahLink), mediaDataSourceFactory, handler, null);

                                player.uZKBs(videoSource);
                                player.TDxpf(true);

                            } else if (surahLink.endsWith(".amr")) {

                                AI defaultExtractorInput = new AI();
                                Uri uri1 = Uri.parse(surahLink);
                                xV extractorMediaSource = new xV(uri1, mediaDataSourceFactory, extractorsFactory1, defaultExtractorInput, null, 1048576, null);

                                player.uZKBs(extractorMediaSource);
                                player.TDxpf(true);

                            } else {

                                Uri uri1 = Uri.parse(surahLink);
                                pO videoSource = new pO(uri1, mediaDataSourceFactory, extractorsFactory, null, null);
                                player.uZKBs(videoSource);
                                player.TDxpf(true);
                            }
                        } catch (Exception e) {
                            // Any setup failure reports "error", drops the player and stops the
                            // service, the same as the listener's error path.
                            e.printStackTrace();
                            broadcastEvent("error", null);
                            player = null;
                            stopSelf();
                        }

                    } else {

                        // Same link: there is no re-preparation, and progress updates restart here
                        // only when localFile is set.
                        player.TDxpf(true);
                        if (localFile) startProgressUpdates();


                    }
                }


            } else if (action.equalsIgnoreCase("pause")) {
                if (player != null) {
                    // userPaused stops the listener's ready branch from resuming on its own.
                    userPaused = true;
                    player.TDxpf(false);
                }

            } else if (action.equalsIgnoreCase("stop")) {
                // Flags are cleared and "stop" is broadcast only when a player exists. The Wi-Fi
                // lock release and stopSelf happen either way.
                if (player != null) {
                    ((MO) player).B34Lu(false);
                    isPlaying = false;
                    userPaused = true;
                    player.eReGD();
                    localFile = false;
                    broadcastEvent("stop", null);
                }
                if (wifiLock != null && wifiLock.isHeld()) wifiLock.release();
                stopSelf();


            }

            // After the player work, each action also drives the media session and redraws the
            // notification with the opposite button: Pause while playing, Play while paused.
            if (action.equalsIgnoreCase("play")) {

                mediaController.getTransportControls().play();
                showNotification(buildAction(R.mipmap.ic_pause, "Pause", "pause"));
            } else if (action.equalsIgnoreCase("pause")) {

                mediaController.getTransportControls().pause();
                showNotification(buildAction(R.mipmap.ic_play, "Play", "play"));
            } else if (action.equalsIgnoreCase("stop")) {


                NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(5354);
            } else if (action.equalsIgnoreCase("previous")) {
                mediaController.getTransportControls().skipToPrevious();
                showNotification(buildAction(R.mipmap.ic_pause, "Pause", "pause"));
            } else if (action.equalsIgnoreCase("next")) {

                mediaController.getTransportControls().skipToNext();
                showNotification(buildAction(R.mipmap.ic_pause, "Pause", "pause"));
            } else if (action.equalsIgnoreCase("notification_stop")) {
                // Re-sent as "stop" so the notification's close button takes the same stop path.
                sendAction(this, "stop", surahName, surahLink, cheikhName);


            }

        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Releases the session on unbind. onBind returns null.
        if (mediaSession != null) mediaSession.release();
        return super.onUnbind(intent);
    }


}
