/*
 * Keeps audio playback in a foreground service with an ongoing notification that shows the record
 * name and pause and close buttons. Callers start it through startServiceForeground, and
 * onStartCommand then dispatches the start, pause and close actions. Button taps arrive as
 * broadcasts that StopPlaybackReceiver turns back into service intents. Player callbacks
 * registered in onCreate swap the pause button icon and re-post the notification, or stop the
 * service when playback stops or fails. The started flag records whether the notification state
 * has been built, and both icon update methods check it before touching that state.
 */
package com.lanleria.voice.changer.component.media.audio.playback.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.ServiceCompat;

import com.lanleria.voice.changer.R;
import com.lanleria.voice.changer.VoiceChangerApplication;
import com.lanleria.voice.changer.component.main.MainPagerActivity;
import com.lanleria.voice.changer.component.media.audio.playback.audio.player.PlayerContractNew;
import com.lanleria.voice.changer.exception.AppException;
import com.lanleria.voice.changer.utils.PermissionExKt;

import timber.log.Timber;

public class PlaybackService extends Service {
    public static final String ACTION_CLOSE = "ACTION_CLOSE";
    public static final String ACTION_PAUSE_PLAYBACK =
        "ACTION_PAUSE_PLAYBACK";
    public static final String ACTION_START_PLAYBACK_SERVICE =
        "ACTION_START_PLAYBACK_SERVICE";
    private static final String CHANNEL_ID = "com.lanleria.voice.changer.NotificationId";
    private static final String CHANNEL_NAME = "Default";
    public static final String EXTRAS_KEY_RECORD_NAME = "record_name";
    /**
     * The same id is used for startForeground and for each later notify call, so updates replace
     * the foreground notification instead of adding a second one.
     */
    private static final int NOTIF_ID = 101;
    private PlayerContractNew.Player audioPlayer;
    private PendingIntent contentPendingIntent;
    private NotificationManagerCompat notificationManager;
    private PlayerContractNew.PlayerCallback playerCallback;
    /**
     * Custom notification layout, created in startForegroundService and changed in place by the
     * icon updates, so each rebuilt notification carries the latest button icon.
     */
    private RemoteViews remoteViewsSmall;
    private String recordName = "";
    /**
     * True from the foreground start until stopForegroundService. While it is false,
     * notificationManager and remoteViewsSmall may still be unset, which is why the update methods
     * check it first.
     */
    private boolean started = false;

    /**
     * Builds from the current contentPendingIntent and remoteViewsSmall, so it must run after
     * startForegroundService has set both. setOnlyAlertOnce, zero defaults and a null sound keep
     * repeated notify calls with the same id from making noise on each icon change.
     */
    private Notification buildNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);

        builder.setWhen(System.currentTimeMillis());
        builder.setContentTitle(getResources().getString(R.string.app_name));

        builder.setSmallIcon(R.drawable.ic_round_play_circle_filled_24);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);

        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());

        builder.setContentIntent(contentPendingIntent);
        builder.setCustomContentView(remoteViewsSmall);
        builder.setOngoing(true);
        builder.setOnlyAlertOnce(true);
        builder.setDefaults(0);
        builder.setSound(null);
        return builder.build();
    }

    private void createNotificationChannel(String channelId, String channelName) {
        // An existing channel is left as it is and only logged, so the settings below take effect
        // only when the channel is first created.
        if (notificationManager.getNotificationChannel(channelId) == null) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_MIN);

            channel.setLightColor(Color.BLUE);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.setSound(null, null);
            channel.enableLights(false);
            channel.enableVibration(false);

            notificationManager.createNotificationChannel(channel);
        } else Timber.d("Channel already exists: %s", CHANNEL_ID);
    }

    private void startForegroundService() {
        // The manager is assigned first because createNotificationChannel and the later notify
        // calls both use it.
        notificationManager = NotificationManagerCompat.from(this);
        int sdkVersion = Build.VERSION.SDK_INT;
        createNotificationChannel(CHANNEL_ID, CHANNEL_NAME);
        remoteViewsSmall =
            new RemoteViews(getPackageName(), R.layout.notification_layout_play);
        // Both buttons send broadcasts to StopPlaybackReceiver, which forwards the action back to
        // this service's onStartCommand.
        remoteViewsSmall.setOnClickPendingIntent(R.id.btn_pause,
            getPendingSelfIntent(getApplicationContext(), ACTION_PAUSE_PLAYBACK));
        remoteViewsSmall.setOnClickPendingIntent(R.id.btn_close,
            getPendingSelfIntent(getApplicationContext(), ACTION_CLOSE));
        remoteViewsSmall.setTextViewText(R.id.txt_name, recordName);
        Intent intent = new Intent(getApplicationContext(), MainPagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        intent.putExtra("notification", true);
        intent.putExtra("show_relaunch", false);
        // From API 31 a PendingIntent must declare its mutability, so FLAG_MUTABLE is passed
        // there, while older levels take no flag.
        if (sdkVersion >= 31) {
            contentPendingIntent = PendingIntent.getActivity(getApplicationContext(),
                0, intent, PendingIntent.FLAG_MUTABLE);
        } else {
            contentPendingIntent =
                PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
        }

        // On API 34 and above the start goes through ServiceCompat with the media-playback type.
        // Below that, startForeground is called directly with NOTIF_ID.
        if (sdkVersion >= 34) {
            ServiceCompat.startForeground(this, NOTIF_ID, buildNotification(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            startForeground(NOTIF_ID, buildNotification());
        }
        // Set only after the foreground start, so a repeated start action in onStartCommand is
        // ignored until stopForegroundService clears it.
        started = true;
    }

    /**
     * Sends the start action with the record name. The service only goes to the foreground once
     * onStartCommand sees this action while not yet started.
     */
    public static void startServiceForeground(Context context, String name) {
        Intent intent = new Intent(context, PlaybackService.class);
        intent.setAction(ACTION_START_PLAYBACK_SERVICE);
        intent.putExtra(EXTRAS_KEY_RECORD_NAME, name);
        context.startService(intent);
    }

    public PendingIntent getPendingSelfIntent(Context context, String action) {
        Intent intent = new Intent(context, StopPlaybackReceiver.class);
        intent.setAction(action);
        // Both buttons use request code 10, but their intents differ in action, so the system
        // keeps them as separate PendingIntents. FLAG_IMMUTABLE keeps the action fixed.
        return PendingIntent.getBroadcast(context, 10, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service, so binding is not supported.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        audioPlayer = VoiceChangerApplication.injector.provideAudioPlayer();
        // The callback is created and registered once per service instance and removed again in
        // stopForegroundService.
        if (playerCallback == null) {
            playerCallback = new PlayerContractNew.PlayerCallback() {
                @Override
                public void onError(AppException appException) {
                    stopForegroundService();
                }

                @Override
                public void onPausePlay() {
                    onPausePlayback();
                }

                // Progress and seek events do not change the notification.
                @Override
                public void onPlayProgress(long millis) {
                }

                @Override
                public void onSeek(long millis) {
                }

                @Override
                public void onStartPlay() {
                    onStartPlayback();
                }

                @Override
                public void onStopPlay() {
                    stopForegroundService();
                }
            };
            audioPlayer.addPlayerCallback(playerCallback);
        }
    }

    /**
     * Switches the button to the play icon and re-posts. Below API 33 posting needs no runtime
     * permission. From 33 the post is skipped without POST_NOTIFICATIONS, and the icon change then
     * waits in the views until the next post that succeeds.
     */
    public void onPausePlayback() {
        if (started && remoteViewsSmall != null) {
            remoteViewsSmall.setImageViewResource(R.id.btn_pause,
                R.drawable.ic_round_play_arrow_24);
            if (Build.VERSION.SDK_INT < 33) {
                notificationManager.notify(NOTIF_ID, buildNotification());
            } else if (PermissionExKt.hasPermission(this, "android.permission.POST_NOTIFICATIONS")) {
                notificationManager.notify(NOTIF_ID, buildNotification());
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as a sticky restart delivers, is ignored, and so is a missing or empty
        // action.
        if (intent != null) {
            String action = intent.getAction();
            if (action != null && !action.isEmpty()) {
                switch (action) {
                    case ACTION_CLOSE:
                        // The player is stopped before the service and its notification are torn
                        // down.
                        audioPlayer.stop();
                        stopForegroundService();
                        break;
                    case ACTION_PAUSE_PLAYBACK:
                        // Toggles the player: playing pauses, paused resumes, and any other state
                        // does nothing. The icon change arrives later through the onPausePlay or
                        // onStartPlay callback.
                        if (audioPlayer.isPlaying()) {
                            audioPlayer.pause();
                        } else if (audioPlayer.isPaused()) {
                            audioPlayer.unpause();
                        }
                        break;
                    case ACTION_START_PLAYBACK_SERVICE:
                        // Ignored when the service has already started or the name extra is
                        // missing, so a second start does not change the shown name.
                        if (!started && intent.hasExtra(EXTRAS_KEY_RECORD_NAME)) {
                            recordName = intent.getStringExtra(EXTRAS_KEY_RECORD_NAME);
                            startForegroundService();
                        }
                        break;
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Mirror of onPausePlayback that shows the pause icon once playback starts or resumes.
     */
    public void onStartPlayback() {
        if (started && remoteViewsSmall != null) {
            remoteViewsSmall.setImageViewResource(R.id.btn_pause,
                R.drawable.ic_round_pause_24);
            if (Build.VERSION.SDK_INT < 33) {
                notificationManager.notify(NOTIF_ID, buildNotification());
            } else if (PermissionExKt.hasPermission(this, "android.permission.POST_NOTIFICATIONS")) {
                notificationManager.notify(NOTIF_ID, buildNotification());
            }
        }
    }

    public void stopForegroundService() {
        // The callback is removed first, so player events after this point no longer reach the
        // service. stopForeground(true) also removes the notification, and clearing started lets a
        // later start action rebuild everything.
        audioPlayer.removePlayerCallback(playerCallback);
        stopForeground(true);
        stopSelf();
        started = false;
    }
}
