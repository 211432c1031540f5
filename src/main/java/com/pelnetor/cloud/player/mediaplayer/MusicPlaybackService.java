/*
 * Runs music playback as an Android service, playing tracks from the shared PlayerQueue singleton
 * through a PlayerEngineAdapter that wraps a MultiPlayer, and keeps the notification, media
 * session, widget receiver and local broadcasts in step. Commands arrive as intents in
 * onStartCommand: media button key events are mapped to action strings and passed to
 * MediaButtonHandler, and other intents go through handleCommand onto commandWorker, ending in
 * processCommand. play, pause, playNext, playPrevious and openTrack change the playing flag and
 * PlayerQueue.playbackActive, then call broadcastChange to fan the change out. An AlarmManager
 * alarm sends SHUTDOWN_ACTION after six minutes of inactivity; binding or starting playback
 * cancels it, and stopIfIdle stops the service only when nothing is playing, not busy and no
 * TRACK_ENDED message is pending. onCreate must run before any command, because it builds the
 * handler, engine, alarm and notification objects the other methods use.
 */
package com.pelnetor.cloud.player.mediaplayer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.pelnetor.cloud.player.settings.AppSettings;
import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.db.model.RecentlyPlayedTrack;
import com.pelnetor.cloud.player.db.model.TopLocalTrack;
import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;
import com.pelnetor.cloud.player.service.MediaButtonHandler;
import com.pelnetor.cloud.player.service.MediaButtonIntentReceiver;
import com.pelnetor.cloud.player.service.NotificationController;
import com.pelnetor.cloud.player.service.NotificationHelper;
import com.pelnetor.cloud.player.service.PlaybackSettings;
import com.pelnetor.cloud.player.service.PlayerQueue;
import com.pelnetor.cloud.player.ui.appwidgets.ServiceBroadcastReceiver;
import com.pelnetor.cloud.player.util.DeviceUtils;
import com.pelnetor.cloud.player.util.Preferences;
import com.pelnetor.melocloud.pro.R;
import timber.log.Timber;

import rx.Scheduler;

/**
 * onPrepared is the prepared callback for the engine; it only resumes playback when the last
 * openTrack call asked for it through playWhenPrepared.
 */
public class MusicPlaybackService extends Service implements MediaPlayer.OnPreparedListener {
    //service actions
    public static final String PAUSE_ACTION = "com.pelnetor.melocloud.pro.pause";
    public static final String STOP_ACTION = "com.pelnetor.melocloud.pro.stop";
    public static final String PREVIOUS_ACTION = "com.pelnetor.melocloud.pro.previous";
    public static final String NEXT_ACTION = "com.pelnetor.melocloud.pro.next";
    public static final String TOGGLE_PAUSE_ACTION = "com.pelnetor.melocloud.pro.togglepause";
    public static final String PLAY_ACTION = "com.pelnetor.melocloud.pro.play";
    /**
     * Private because only the alarm's PendingIntent built in onCreate sends it; onStartCommand
     * treats it as a stop-if-idle request and returns START_NOT_STICKY.
     */
    private static final String SHUTDOWN_ACTION = "com.pelnetor.melocloud.pro.shutdown";

    //broadcast actions
    public static final String PLAY_STATE_CHANGED_ACTION = "com.pelnetor.melocloud.pro.playstatechanged";
    /**
     * broadcastChange sends these explicitly to ServiceBroadcastReceiver;
     * SHUFFLE_MODE_CHANGED_ACTION also serves as a command action sent by
     * notifyShuffleModeChanged.
     */
    public static final String META_CHANGED_ACTION = "com.pelnetor.melocloud.pro.metachanged";
    public static final String SHUFFLE_MODE_CHANGED_ACTION = "com.pelnetor.melocloud.pro.shufflemodechanged";
    public static final String POSITION_CHANGED_ACTION = "com.pelnetor.melocloud.pro.positionchanged";

    //playback handler messages
    static final int TRACK_ENDED = 1;
    /**
     * play removes any queued FADE_DOWN and sends FADE_UP to playerHandler, and pause removes
     * FADE_UP so it is not handled after the pause; TRACK_ENDED is only checked in stopIfIdle.
     */
    static final int FADE_DOWN = 6;
    static final int FADE_UP = 7;
    /**
     * Added to SystemClock.elapsedRealtime in scheduleShutdown, so the alarm fires 360000 ms, six
     * minutes, after the last reschedule.
     */
    private static final long SHUTDOWN_DELAY = 360000L; // 6 minutes

    /**
     * Created in onCreate from a new-thread scheduler; handleCommand schedules each
     * non-media-button command intent on this one worker, off the caller thread.
     */
    Scheduler.Worker commandWorker;

    /**
     * Created once in onCreate and reused; sendProgressUpdate overwrites its MEDIA_POSITION extra
     * on every tick.
     */
    Intent progressIntent;
    /**
     * Set to null in onDestroy, which is why most readers copy it into a local and check for null
     * before use.
     */
    public PlayerEngineAdapter playback;
    private NotificationController notificationController;
    private AudioManager audioManager;
    /**
     * While true, stopIfIdle will not stop the service; in this class it is only ever cleared
     * through setBusy(false).
     */
    boolean busy = false;
    /**
     * Set by play and cleared by pause, playNext and openTrack, each time mirrored into
     * PlayerQueue.playbackActive; isPlaying ORs it with the engine state.
     */
    private boolean playing = false;
    /**
     * Written by openTrack from its force argument under the service lock and read by onPrepared.
     */
    private boolean playWhenPrepared = false;
    /**
     * Used only to debounce metaChangedRunnable by 800 ms in broadcastChange.
     */
    private Handler delayHandler = new Handler();
    private final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioFocusListener(this);
    /**
     * Bound to the looper of the thread that constructs the service; onDestroy sets it to null and
     * scheduleProgressUpdate builds a new one if it finds null.
     */
    Handler handler = new Handler();
    private Runnable progressRunnable = new ProgressTicker(this);
    private Runnable metaChangedRunnable = new NotificationUpdater(this);
    /**
     * Runs on the background HandlerThread started in onCreate; its looper is quit in onDestroy.
     */
    PlaybackHandler playerHandler;
    private ServiceBinder binder = new ServiceBinder(this, this);
    LocalBroadcastManager localBroadcastManager;
    NotificationHelper notificationHelper;
    MediaButtonHandler mediaButtonHandler;

    /**
     * shutdownScheduled records whether the alarm for shutdownIntent is set, so
     * cancelDelayedShutdown only cancels when there is something to cancel.
     */
    private AlarmManager alarmManager;
    private PendingIntent shutdownIntent;
    private boolean shutdownScheduled;

    //wake lock
    private PowerManager.WakeLock wakeLock;

    /**
     * Broadcasts the current playback position while playing
     */
    final void sendProgressUpdate() {
        // Sends nothing while paused; getPosition returns -1 when the engine is not initialized,
        // and that value is broadcast as is.
        if (isPlaying()) {
            int position = getPosition();
            progressIntent.putExtra("MEDIA_POSITION", position);
            localBroadcastManager.sendBroadcast(progressIntent);
        }
    }

    //called when the media player has finished preparing
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // The local broadcast goes out on every prepare, but play is only called when the last
        // openTrack passed force=true; play still needs audio focus to actually start.
        Timber.d("onPrepared");
        Intent intent = new Intent("BROADCAST_MUSIC_PLAYER_PREPARED");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        if (playWhenPrepared) {
            play();
        }
    }

    //bind to the service
    @Override
    public IBinder onBind(Intent intent) {
        // A bound client keeps the service alive by cancelling the pending six-minute shutdown.
        cancelDelayedShutdown();
        return binder;
    }

    /**
     * Service command dispatcher
     * @param intent
     * @param startFlags
     * @param startId
     * @return
     */
    @Override
    public int onStartCommand(Intent intent, int startFlags, int startId) {
        // A null intent, as on a sticky restart, skips all handling and only reschedules shutdown;
        // an intent with an empty action returns START_STICKY at once without rescheduling.
        if (intent != null) {
            //validate intent action
            String action;
            if (TextUtils.isEmpty(intent.getAction())) {
                return START_STICKY;
            } else {
                action = intent.getAction();
            }
            if ("android.intent.action.MEDIA_BUTTON".equals(action)) {
                //handle intent send from headset or advisory media button
                MediaButtonHandler buttonHandler = mediaButtonHandler;
                if ("android.intent.action.MEDIA_BUTTON".equals(intent.getAction())) {
                    KeyEvent keyEvent = intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
                    if (keyEvent != null) {
                        int keyCode = keyEvent.getKeyCode();
                        int keyAction = keyEvent.getAction();
                        long eventTime = keyEvent.getEventTime();
                        // HEADSETHOOK and PLAY_PAUSE both become a toggle, and MEDIA_STOP is
                        // mapped to a pause rather than STOP_ACTION; unlisted key codes leave
                        // command null and are ignored.
                        String command = null;
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_HEADSETHOOK:
                            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                                Timber.v("Keycode="
                                        + (keyCode == KeyEvent.KEYCODE_HEADSETHOOK ? "HEADSETHOOK" : "PLAY_PAUSE"));
                                command = TOGGLE_PAUSE_ACTION;
                                break;
                            case KeyEvent.KEYCODE_MEDIA_STOP:
                                Timber.v("Keycode=MEDIA_STOP");
                                command = PAUSE_ACTION;
                                break;
                            case KeyEvent.KEYCODE_MEDIA_NEXT:
                                Timber.v("Keycode=MEDIA_NEXT");
                                command = NEXT_ACTION;
                                break;
                            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                                Timber.v("Keycode=MEDIA_PREVIOUS");
                                command = PREVIOUS_ACTION;
                                break;
                            case KeyEvent.KEYCODE_MEDIA_PLAY:
                                Timber.v("Keycode=MEDIA_PLAY");
                                command = PLAY_ACTION;
                                break;
                            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                                Timber.v("Keycode=MEDIA_PAUSE");
                                command = PAUSE_ACTION;
                                break;
                            default:
                                break;
                        }
                        // Only the first ACTION_DOWN of a press counts, so key-up events and
                        // auto-repeats do not send a second command.
                        if (command != null && keyAction == KeyEvent.ACTION_DOWN && keyEvent.getRepeatCount() == 0) {
                            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
                                //count headset clicks that follow each other within 300 ms
                                if (eventTime - buttonHandler.lastClickTime >= 300L) {
                                    buttonHandler.clickCount = 0;
                                }
                                buttonHandler.clickCount++;
                                Timber.v("Got headset click, count = " + buttonHandler.clickCount);
                                // Dropping the queued click message means only the latest count is
                                // delivered when clicks follow each other quickly.
                                buttonHandler.removeMessages(2);
                                Message message = buttonHandler.obtainMessage(2, buttonHandler.clickCount, 0);
                                long delay = buttonHandler.clickCount < 3 ? 300L : 0L;
                                if (buttonHandler.clickCount >= 3) {
                                    buttonHandler.clickCount = 0;
                                }
                                buttonHandler.lastClickTime = eventTime;
                                Timber.v("Acquiring wake lock and sending " + message.what);
                                // If the handler's service reference yields null the click message
                                // is never sent; otherwise a 10 s wake lock covers the up to 300
                                // ms delay.
                                MusicPlaybackService service = buttonHandler.serviceRef.get();
                                if (service != null) {
                                    service.acquireWakeLock(10000L);
                                    buttonHandler.sendMessageDelayed(message, delay);
                                }
                            } else {
                                // Every key except HEADSETHOOK goes straight to the handler
                                // without any click counting.
                                buttonHandler.sendCommand(command);
                            }
                        }
                    }
                }
            } else {
                //handle command send from other action
                handleCommand(intent);
            }

            //service shutdown intent
            if (MusicPlaybackService.SHUTDOWN_ACTION.equals(action)) {
                shutdownScheduled = false;
                stopIfIdle();
                return START_NOT_STICKY;
            } else {
                // Intents delivered through MediaButtonIntentReceiver carry this extra; completing
                // the wakeful intent releases the wake lock that receiver holds for it.
                if (intent.getBooleanExtra("frommediabutton", false)) {
                    MediaButtonIntentReceiver.completeWakefulIntent(intent);
                }
            }
        }
        //continue running until it is explicitly stopped
        scheduleShutdown();
        return START_STICKY;
    }

    /**
     * release notification and shut down if nothing is playing
     */
    final void stopIfIdle() {
        // A pending TRACK_ENDED means a track transition is still queued on playerHandler, so the
        // service is not stopped in between tracks.
        if (!isPlaying() && !busy && !playerHandler.hasMessages(TRACK_ENDED)) {
            Timber.d("Nothing is playing anymore, releasing notification");
            notificationHelper.hide();
            audioManager.abandonAudioFocus(audioFocusListener);
            // stopSelf leads to onDestroy, which releases the players and quits the background
            // thread.
            stopSelf();
        }
    }

    //Service was created
    @Override
    public void onCreate() {
        super.onCreate();
        localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        // The queue singleton gets the application context rather than the service, so it does not
        // hold on to the service.
        PlayerQueue.getInstance().context = getApplicationContext();
        //set up a new thread with priority level BACKGROUND to initialize playback handler
        HandlerThread handlerThread = new HandlerThread("MusicPlayerHandler",
                Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        // The handler is bound to the background thread's looper, so its messages are handled off
        // the main thread.
        playerHandler = new PlaybackHandler(this, handlerThread.getLooper());
        commandWorker = rx.schedulers.Schedulers.newThread().createWorker();

        // Initialise the AudioManager
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        playback = new PlayerEngineAdapter (this, this);
        // The engine is given playerHandler so it can post its messages to the background thread.
        playback.player.handler = playerHandler;
        progressIntent = new Intent("EVENT_UPDATE_SEEKBAR");
        //initialise power manager and wake lock
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // Tagged with the class name; setReferenceCounted(false) lets releaseWakeLock end it with
        // a single call.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                getClass().getName());
        wakeLock.setReferenceCounted(false);

        //initialise alarm manager and shutdown intent
        Intent i = new Intent(this, MusicPlaybackService.class);
        i.setAction(SHUTDOWN_ACTION);
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Scheduling right after creation means a service that is started but never plays stops
        // itself after six minutes.
        shutdownIntent = PendingIntent.getService(this, 0, i, 0);
        scheduleShutdown();

        //initialise notification controller and notification helper
        notificationController = new NotificationController(this);
        notificationController.mediaSession.register();
        notificationHelper = new NotificationHelper(this);
        notificationHelper.notificationController = notificationController;

        //handler media button action
        mediaButtonHandler = new MediaButtonHandler(this);
    }

    //Service was destroyed
    @Override
    public void onDestroy() {
        // Tells audio effect apps the session has closed; the session id is read before playback
        // is released, otherwise it would be -1.
        Intent audioEffectsIntent = new Intent(AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION);
        audioEffectsIntent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, getAudioSessionId());
        audioEffectsIntent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, getPackageName());
        sendBroadcast(audioEffectsIntent);

        // Pending progress ticks and messages are removed before the handler is nulled, so none
        // run after destruction.
        handler.removeCallbacks(progressRunnable);
        handler.removeCallbacksAndMessages(null);
        handler = null;
        alarmManager.cancel(shutdownIntent);
        notificationController.mediaSession.unregister();
        mediaButtonHandler.removeCallbacksAndMessages(null);
        // Pauses first if playing, then stops the engine and releases the current player and, if
        // one was buffered, the next player.
        if (isPlaying()) playback.pause();
        MultiPlayer engine = playback.player;
        engine.stop();
        engine.currentPlayer.release();
        if (engine.nextPlayer != null) {
            engine.nextPlayer.release();
        }
        // From here isPlaying falls back to the flag, and getPosition and getAudioSessionId return
        // -1.
        playback = null;
        audioManager.abandonAudioFocus(audioFocusListener);
        playerHandler.removeCallbacksAndMessages(null);
        // Quitting the looper ends the MusicPlayerHandler thread started in onCreate.
        playerHandler.getLooper().quit();
        releaseWakeLock();
        super.onDestroy();
    }

    /**
     * Indicate if audio is playing
     */
    public final boolean isPlaying() {
        // Example: right after play sets the flag, before the engine reports playback, this
        // already returns true.
        synchronized (this) {
            if (playback != null) {
                // Counts as playing if either the engine reports it or the playing flag set by
                // play is still on.
                return playback.player.isPlaying() || playing;
            } else {
                return playing;
            }
        }
    }

    /**
     * Indicate if the underlying player is ready
     */
    public final boolean isPlayerReady() {
        // Reads playback without a null check, so it is only usable between onCreate and
        // onDestroy.
        return playback.player.isReady();
    }

    /**
     * Indicate if the current track is still being prepared
     */
    public final boolean isPreparing() {
        return playback != null && playback.player.preparing;
    }

    /**
     * Seek to the given position, clamped to the track duration
     *
     * @param position
     * @return always -1
     */
    public final long setPosition(long position) {
        // Does nothing unless the engine is initialized. Example with a duration of 200000: 250000
        // becomes 200000 and -5 becomes 0; a duration of 0 or less leaves the position unclamped.
        // The return value is -1 whatever the seek result.
        if (playback != null && playback.isInitialized()) {
            if (position < 0) {
                position = 0;
            } else {
                PlayerEngine playerEngine = playback;
                long duration;
                if (playerEngine != null && playerEngine.isInitialized()) {
                    duration = playerEngine.getDuration();
                } else {
                    duration = -1;
                }
                if (duration > 0 && position > duration) {
                    position = duration;
                }
            }
            long newPosition = playback.seekTo(position);
            if (newPosition >= 0) {
                broadcastChange(POSITION_CHANGED_ACTION);
            }
        }
        return -1;
    }

    /**
     * Seek the player and restart progress updates
     *
     * @param position
     * @return the result of the player seek, or -1 without a player
     */
    public final long seek(long position) {
        // Unlike setPosition this does not clamp; it removes the pending progress tick, seeks,
        // reposts a tick one second ahead and reports the state to external receivers as playing.
        PlayerEngine playerEngine = playback;
        handler.removeCallbacks(progressRunnable);
        long result = playerEngine != null ? playerEngine.seekTo(position) : -1L;
        scheduleProgressUpdate();
        notifyMetaChanged(false, true);
        return result;
    }

    /**
     * Return audio session Id
     *
     * @return audio session Id
     */
    public final int getAudioSessionId() {
        synchronized (this) {
            // Returns -1 once playback has been released in onDestroy.
            return playback != null ? playback.player.getAudioSessionId() : -1;
        }
    }

    public final int getPosition() {
        // The engine position is cast to int; -1 means no engine or not yet initialized.
        PlayerEngine playerEngine = playback;
        return playerEngine != null && playerEngine.isInitialized() ? (int) playerEngine.getPosition() : -1;
    }

    /**
     * Asks the service to apply a change of the shuffle mode
     */
    public static void notifyShuffleModeChanged(Context context) {
        // The intent goes through onStartCommand and handleCommand to processCommand, where the
        // shuffle mode is flipped.
        Intent intent = new Intent(context, MusicPlaybackService.class);
        intent.setAction(MusicPlaybackService.SHUFFLE_MODE_CHANGED_ACTION);
        context.startService(intent);
    }

    /**
     * Example: at index 0 the decrement gives -1, which is clamped back to 0, so the first track
     * restarts. openTrack with force=true plays the track once it is prepared.
     */
    public final void playPrevious() {
        synchronized(this) {
            Timber.i("Going to previous track");
            PlayerQueue queue = PlayerQueue.getInstance();
            queue.currentIndex--;
            int index;
            if (queue.currentIndex >= 0) {
                index = queue.currentIndex;
            } else {
                index = 0;
            }
            PlayerQueue.getInstance().currentIndex = index >= 0 ? index : 0;
            stopPlayback();
            openTrack(true, true);
            broadcastChange(META_CHANGED_ACTION);
            notifyMetaChanged(false, true);
        }
    }

    /**
     * Move to the next track of the play queue
     */
    public final void playNext(boolean manual) {
        // manual is passed to getNextIndex; PREVIOUS and NEXT commands use true, while
        // setNextTrack uses false for buffering.
        synchronized(this) {
            Timber.i("Going to next track");
            //no play queue
            if (PlayerQueue.getInstance().isEmpty()) {
                Timber.i("No play queue");
                scheduleShutdown();
                return;
            }
            //get next queue position using PlayerQueue
            int index = PlayerQueue.getInstance().getNextIndex(manual);
            Timber.d("Next to index: " + index);
            //no next track
            if (index < 0) {
                scheduleShutdown();
                if (playing) {
                    playing = false;
                    PlayerQueue.getInstance().playbackActive = false;
                    broadcastChange(PLAY_STATE_CHANGED_ACTION);
                }
            } else {
                //play next track
                PlayerQueue.getInstance().currentIndex = index;
                // META_CHANGED goes out here before the track opens, and openTrack broadcasts it
                // again once the data source is set.
                stopPlayback();
                broadcastChange(META_CHANGED_ACTION);
                openTrack(true, true);
                notifyMetaChanged(true, true);
            }
        }
    }

    /**
     * Pause playback
     */
    public final void pause() {
        // Only a transition out of playing pauses the engine, starts the shutdown timer and
        // broadcasts; external receivers are told playing=false either way.
        synchronized (this) {
            Timber.i("Pausing playback");
            playerHandler.removeMessages(FADE_UP);
            if (playing) {
                PlayerEngine playerEngine = playback;
                if (playerEngine != null) {
                    playerEngine.pause();
                }
                scheduleShutdown();
                playing = false;
                PlayerQueue.getInstance().playbackActive = false;
                broadcastChange(PLAY_STATE_CHANGED_ACTION);
            }
            notifyMetaChanged(false, false);
        }
    }

    public final void play() {
        // Without granted audio focus nothing changes: the flag, the engine and the shutdown alarm
        // are left as they were.
        int status = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        Timber.i("Starting playback: audio focus request status = " + status);
        if (status != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            return;
        }
        notificationController.mediaSession.activate();
        PlayerEngine playerEngine = playback;
        boolean wasInitialized = playerEngine != null && playerEngine.isInitialized();
        // An initialized engine is started directly; the flag and broadcasts change only on a
        // false-to-true transition, and the shutdown alarm is cancelled.
        if (wasInitialized) {
            playerEngine.start();
            playerHandler.removeMessages(FADE_DOWN);
            playerHandler.sendEmptyMessage(FADE_UP);
            synchronized (this) {
                if (!playing) {
                    playing = true;
                    PlayerQueue.getInstance().playbackActive = true;
                    broadcastChange(PLAY_STATE_CHANGED_ACTION);
                    broadcastChange(META_CHANGED_ACTION);
                }
                cancelDelayedShutdown();
            }
            notifyMetaChanged(false, true);
        } else {
            Timber.d("play() Player not initialized");
            synchronized (this) {
                if (playing) {
                    playing = false;
                    PlayerQueue.getInstance().playbackActive = false;
                    broadcastChange(PLAY_STATE_CHANGED_ACTION);
                }
            }
            // force=true sets playWhenPrepared, so onPrepared calls play again once the track is
            // ready.
            openTrack(true, true);
            notifyMetaChanged(true, true);
        }
    }

    /**
     * (re)open the current track of the play queue and prepare to play
     *
     * @param bufferNext also set up the next track
     * @param force play as soon as the track is prepared
     */
    public final void openTrack(boolean bufferNext, boolean force) {

        //get current track using PlayerQueue
        MTrack track = PlayerQueue.getInstance().getCurrentTrack();
        // playWhenPrepared is written before the track check, so even a null track overwrites the
        // previous request.
        synchronized(this) {
            playWhenPrepared = force;
        }
        //no play queue or no track set yet
        if (track == null) {
            scheduleShutdown();
            if (playing) {
                playing = false;
                PlayerQueue.getInstance().playbackActive = false;
                broadcastChange(PLAY_STATE_CHANGED_ACTION);
            }
        } else {
            // record plays of local tracks, failures are ignored
            try {
                // Example: an id "local42" records plays for 42; a non-numeric remainder throws
                // NumberFormatException, which is swallowed so the track still opens.
                if (track.id.startsWith("local")) {
                    long localTrackId = Long.parseLong(track.id.replace("local", ""));
                    RecentlyPlayedTrack.recordPlay(localTrackId);
                    TopLocalTrack.recordPlay(localTrackId);
                    BusProvider.getBus().post(new DataBaseChangedEvent(5));
                }
            } catch (Exception ignored) {}
            broadcastChange(META_CHANGED_ACTION);
            PlayerEngineAdapter adapter = playback;
            String url = track.generateStreamingUrl();
            MultiPlayer engine = adapter.player;
            // The engine is locked while its state is reset: initialized holds the
            // setDataSourceImpl result, and preparing stays true so isPreparing reports it until
            // something else clears it.
            synchronized (engine) {
                engine.initialized = engine.setDataSourceImpl(engine.currentPlayer, url);
                engine.prepared = false;
                engine.preparing = true;
                if (engine.initialized) {
                    // Any previously buffered next source is dropped; setNextTrack below sets a
                    // new one when bufferNext is true.
                    engine.setNextDataSource(null);
                }
            }
            if (bufferNext) {
                setNextTrack();
            }
        }
    }

    /**
     * Notify the change-receivers that something has changed.
     * Notify broadcast receivers, Activity, widget, media button
     *
     * @param what
     *            The broadcast
     */
    final void broadcastChange(String what) {
        // The notification controller and ServiceBroadcastReceiver see every change,
        // POSITION_CHANGED included; the branches below handle only the other actions.
        notificationController.update(what, PlayerQueue.getInstance().getCurrentTrack(), null);
        Intent i = new Intent(what);
        i.setComponent(new ComponentName(this, ServiceBroadcastReceiver.class));
        sendBroadcast(i);
        if (!what.equals(POSITION_CHANGED_ACTION)) {
            // Callers change the playing flag before broadcasting, so isPlaying here already
            // reflects the new state for the icons and the progress ticks.
            if (what.equals(PLAY_STATE_CHANGED_ACTION)) {
                NotificationHelper helper = this.notificationHelper;
                boolean isPlaying = isPlaying();
                if (helper.notification != null && helper.notificationManager != null) {
                    if (helper.contentView != null) {
                        helper.contentView.setImageViewResource(R.id.simple_sound_cloud_notification_play,
                                helper.getPlayPauseIcon(isPlaying));
                    }
                    if (DeviceUtils.supportsBigNotification() && helper.bigContentView != null) {
                        helper.bigContentView.setImageViewResource(R.id.simple_sound_cloud_notification_play,
                                helper.getPlayPauseIcon(isPlaying));
                    }
                    // The notification is reposted with id 1 only when it and its manager exist.
                    helper.notificationManager.notify(1, helper.notification);
                }
                if (isPlaying()) {
                    scheduleProgressUpdate();
                } else {
                    handler.removeCallbacks(progressRunnable);
                    Intent emptyIntent = new Intent("BROADCAST_ACTION_ON_PLAYER_PAUSED");
                    localBroadcastManager.sendBroadcast(emptyIntent);
                }
            }
            if (what.equals(META_CHANGED_ACTION)) {
                // Example: three META_CHANGED broadcasts within 800 ms run metaChangedRunnable
                // once, 800 ms after the last; with no valid index or an empty queue it is not
                // posted at all.
                if (PlayerQueue.getInstance().currentIndex != -1 &&
                        !PlayerQueue.getInstance().isEmpty()) {
                    delayHandler.removeCallbacks(metaChangedRunnable);
                    delayHandler.postDelayed(metaChangedRunnable, 800);
                }
                Intent emptyIntent = new Intent("EVENT_UPDATE_PLAYING_TRACK_INFO");
                localBroadcastManager.sendBroadcast(emptyIntent);

                // The current index, possibly -1, is persisted on every metadata change.
                Preferences.putInt("KEY_CURRENT_PLAYING_INDEX",
                        PlayerQueue.getInstance().currentIndex);
            }
            if (what.equals(SHUFFLE_MODE_CHANGED_ACTION)) {
                Intent emptyIntent = new Intent("EVENT_UPDATE_SHUFFLE_MODE");
                localBroadcastManager.sendBroadcast(emptyIntent);
            }
        }
    }

    /**
     * Notify external music receivers of the current track and play state.
     */
    public final void notifyMetaChanged(boolean openNewTrack, boolean playingState) {
        // Sent only when the deviceBroadcast setting is on and a current track exists.
        if (AppSettings.getInstance().deviceBroadcast &&
                PlayerQueue.getInstance().getCurrentTrack() != null) {
            Intent intent = new Intent();
            // Uses the standard com.android.music metachanged and playstatechanged actions that
            // external receivers listen for.
            if (openNewTrack) {
                intent.setAction("com.android.music.metachanged");
            } else {
                intent.setAction("com.android.music.playstatechanged");
            }
            Bundle bundle = new Bundle();
            if (PlayerQueue.getInstance().getCurrentTrack() != null) {
                // Tracks converted from local tracks report their originalTitle instead of their
                // title.
                if (PlayerQueue.getInstance().getCurrentTrack().isConvertedFromMLocalTrack) {
                    bundle.putString("track", PlayerQueue.getInstance().getCurrentTrack().originalTitle);
                } else {
                    bundle.putString("track", PlayerQueue.getInstance().getCurrentTrack().title);
                }
                bundle.putString("artist", PlayerQueue.getInstance().getCurrentTrack().artist);
                bundle.putString("album", PlayerQueue.getInstance().getCurrentTrack().albumName);
                bundle.putLong("duration", PlayerQueue.getInstance().getCurrentTrack().duration);
                // The fresh intent carries no MEDIA_POSITION extra, so this always takes
                // getPosition(), -1 when the engine is not initialized.
                bundle.putLong("position", intent.getIntExtra("MEDIA_POSITION", getPosition()));
                bundle.putBoolean("playing", playingState);
                bundle.putString("scrobbling_source", "com.pelnetor.melocloud.pro");
                intent.putExtras(bundle);
                sendBroadcast(intent);
            }
        }
    }

    /**
     * Set the next track and buffer it
     */
    public final void setNextTrack() {
        synchronized (this) {
            // Uses the automatic, non-manual next index and stores it as pendingIndex even when it
            // is -1.
            int nextPosition = PlayerQueue.getInstance().getNextIndex(false);
            Timber.i("setNextTrack: next play position = " + nextPosition);
            PlayerQueue.getInstance().pendingIndex = nextPosition;

            PlayerEngine playerEngine = playback;
            if (nextPosition >= 0 && !PlayerQueue.getInstance().isEmpty()) {
                MTrack mTrack = PlayerQueue.getInstance().getActiveQueue().get(nextPosition);
                // Only tracks flagged isConvertedFromMLocalTrack are buffered as the next source;
                // for any other track the next source is cleared.
                if (playerEngine != null && mTrack != null &&
                        mTrack.isConvertedFromMLocalTrack) {
                    playerEngine.setNextDataSource(mTrack.generateStreamingUrl());
                } else {
                    playerEngine.setNextDataSource(null);
                }
            } else if (playerEngine != null) {
                playerEngine.setNextDataSource(null);
            }
        }
    }

    /**
     * Stop playback and leave the foreground state
     */
    private void stopPlayback() {
        Timber.i("Stopping playback, goToIdle = false");
        PlayerEngine playerEngine = playback;
        // Only an initialized engine is stopped; stopForeground(false) leaves the notification
        // showing.
        if (playerEngine != null && playerEngine.isInitialized()) {
            playerEngine.stop();
        }
        synchronized (this) {
            stopForeground(false);
        }
    }

    /**
     * Called from onBind and play, so an active client or playback keeps the alarm from firing.
     */
    private void cancelDelayedShutdown() {
        Timber.i("Cancelling delayed shutdown, scheduled = " + shutdownScheduled);
        if (shutdownScheduled) {
            alarmManager.cancel(shutdownIntent);
            shutdownScheduled = false;
        }
    }

    private void scheduleShutdown() {
        Timber.v("Scheduling shutdown in 360000 ms");
        // Setting the alarm again with the same PendingIntent replaces the earlier one. Example: a
        // call at an elapsed time of 10000 ms moves the shutdown to 370000 ms.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + SHUTDOWN_DELAY, shutdownIntent);
        shutdownScheduled = true;
    }

    /**
     * Service handle command allow same actions as onStartCommand
     * @param intent
     */
    public final void handleCommand(Intent intent) {
        // The command is wrapped in ServiceIntentAction and handed to commandWorker rather than run
        // directly here.
        commandWorker.schedule(new ServiceIntentAction(this, intent));
    }

    /**
     * Executes a command received through an intent
     */
    final void processCommand(Intent intent) {
        // Actions not listed, SHUTDOWN_ACTION included, fall to the default and do nothing.
        switch (intent.getAction()) {
            case TOGGLE_PAUSE_ACTION:
                // While playing, the toggle pauses and clears busy; otherwise it goes to play,
                // which may first have to open and prepare the track.
                if (isPlaying()) {
                    pause();
                    setBusy(false);
                    break;
                }
                play();
                break;
            case PAUSE_ACTION:
                if (isPlaying()) {
                    pause();
                    setBusy(false);
                }
                break;
            case PLAY_ACTION:
                if (!isPlaying()) {
                    play();
                }
                break;
            case NEXT_ACTION:
                playNext(true);
                break;
            case PREVIOUS_ACTION:
                // restart the current track unless it has just begun
                if (getPosition() < 3000L) {
                    playPrevious();
                    break;
                }
                seek(0L);
                break;
            case "com.pelnetor.melocloud.pro.clear_notificaiton":
                pause();
                setBusy(false);
                notificationHelper.hide();
                break;
            case "com.pelnetor.melocloud.pro.seek_to":
                // Without a MEDIA_POSITION extra the player seeks to its current position.
                seek(intent.getIntExtra("MEDIA_POSITION", getPosition()));
                break;
            case SHUFFLE_MODE_CHANGED_ACTION:
                // With shuffle off the queue is shuffled. With it on, shuffle is turned off and
                // saved, and the current track is looked up in playingQueue, giving -1 if it is
                // not there.
                if (!PlaybackSettings.getInstance().shuffleEnabled) {
                    PlayerQueue.getInstance().shuffle();
                } else {
                    PlayerQueue queue = PlayerQueue.getInstance();
                    MTrack track = queue.getCurrentTrack();
                    PlaybackSettings.getInstance().shuffleEnabled = false;
                    PlaybackSettings.save();
                    queue.shuffledQueue.clear();
                    queue.currentIndex = queue.playingQueue.indexOf(track);
                }
                // The next track depends on queue order, so the buffered next source is rebuilt.
                setNextTrack();
                broadcastChange(SHUFFLE_MODE_CHANGED_ACTION);
                break;
            case "com.pelnetor.melocloud.pro.repeatmodechanged":
                setNextTrack();
                broadcastChange("com.pelnetor.melocloud.pro.repeatmodechanged");
                break;
            case "com.pelnetor.melocloud.pro.toggle_repeatmodechanged":
                // cycle through the repeat modes 0, 1 and 2
                if (PlaybackSettings.getInstance().repeatMode == 0) {
                    PlaybackSettings.getInstance().repeatMode = 1;
                } else if (PlaybackSettings.getInstance().repeatMode == 1) {
                    PlaybackSettings.getInstance().repeatMode = 2;
                } else {
                    PlaybackSettings.getInstance().repeatMode = 0;
                }
                PlaybackSettings.save();
                setNextTrack();
                broadcastChange("com.pelnetor.melocloud.pro.toggle_repeatmodechanged");
                break;
            case "com.pelnetor.melocloud.pro.update_notification_view": {
                String artworkUrl = intent.getStringExtra("ARTWORK_URL");
                if (!TextUtils.isEmpty(artworkUrl)) {
                    // Artwork is loaded only when a non-empty ARTWORK_URL extra is present.
                    notificationHelper.loadArtwork(this, Uri.parse(artworkUrl));
                }
                break;
            }
            case STOP_ACTION:
                // Pause clears playing, so the following stopIfIdle stops the service unless a
                // TRACK_ENDED message is still pending.
                pause();
                setPosition(0L);
                setBusy(false);
                stopIfIdle();
                break;
            default:
                break;
        }
    }

    /**
     * Removing any pending tick first keeps at most one progressRunnable queued, one second ahead.
     */
    private void scheduleProgressUpdate() {
        if (handler == null) {
            handler = new Handler();
        }
        handler.removeCallbacks(progressRunnable);
        handler.postDelayed(progressRunnable, 1000L);
    }

    /**
     * Synchronized on the service like the other readers of the playback state.
     */
    final void setBusy(boolean busy) {
        synchronized (this) {
            this.busy = busy;
        }
    }

    final void releaseWakeLock() {
        // Guarded by isHeld, so calling this when the lock has already expired or been released
        // does nothing.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * The lock lapses by itself after the timeout, for example 10000 ms for a headset click.
     */
    public final void acquireWakeLock(long timeout) {
        wakeLock.acquire(timeout);
    }
}
