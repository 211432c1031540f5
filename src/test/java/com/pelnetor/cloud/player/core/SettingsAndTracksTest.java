/*
 * Checks that settings and theme values survive being dropped and reloaded, and that the reloaded
 * network policy still decides by connection type. It also checks that a local track keeps its
 * fields through the JSON and Parcel round trips, and that iTunes artwork links keep ASCII digits
 * under a Persian default locale. Further tests cover the bit rate that the properties dialog
 * derives from a file's size and length, and that bus events posted from another thread reach
 * subscribers on the main thread. The helper forget() clears a singleton so the next getInstance()
 * builds a fresh object from what was saved.
 */
package com.pelnetor.cloud.player.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.util.DialogUtils;
import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.common.ThemeManager;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.domain.model.MTrackInfo;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;
import com.pelnetor.cloud.player.settings.AppSettings;
import com.pelnetor.cloud.player.util.AppDialogs;
import com.pelnetor.cloud.player.util.JsonParser;
import com.pelnetor.cloud.player.util.TrackUtils;
import com.pelnetor.melocloud.pro.R;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndTracksTest {

    /**
     * Holds the thread of each DataBaseChangedEvent delivery, so the last test can compare it with
     * the main looper's thread.
     */
    final List<Thread> deliveredOn = new ArrayList<>();

    @Subscribe
    public void onDataBaseEvent(DataBaseChangedEvent event) {
        deliveredOn.add(Thread.currentThread());
    }

    /**
     * Nulls the static field named "instance" through reflection. The class must declare a static
     * field with exactly that name, or getDeclaredField throws NoSuchFieldException.
     */
    private static void forget(Class<?> type) throws Exception {
        Field instance = type.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Makes Robolectric's connectivity service report a connected, available network of the given
     * type, such as TYPE_WIFI or TYPE_MOBILE.
     */
    private static void connect(int type) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void settingsSurviveAReload() throws Exception {
        AppSettings settings = AppSettings.getInstance();
        settings.titleKey = "artist_key";
        settings.networkPolicy = "Wifi Only";
        settings.sleepTimerMinutes = 15;
        settings.deviceBroadcast = false;
        AppSettings.save();
        ThemeManager.getInstance().themeName = "Black";
        ThemeManager.getInstance().accentColor = 0xFF3366CC;
        // The positive-button colour is a state list built from the accent. The disabled entry
        // checked below must survive the save and the reload too.
        ThemeManager.getInstance().positiveButtonColor = DialogUtils.getActionTextStateList(RuntimeEnvironment.getApplication(), 0xFF3366CC);
        ThemeManager.save();
        // Both singletons are cleared after saving, so the next getInstance() calls must read back
        // what was saved rather than return the old objects.
        forget(AppSettings.class);
        forget(ThemeManager.class);

        settings = AppSettings.getInstance();
        assertEquals("artist_key", settings.getTitleKey());
        assertEquals(15, settings.sleepTimerMinutes);
        assertFalse(settings.deviceBroadcast);
        assertEquals("Black", ThemeManager.getInstance().themeName);
        assertEquals(0xFF3366CC, ThemeManager.getInstance().accentColor);
        ColorStateList button = ThemeManager.getInstance().positiveButtonColor;
        assertEquals(0xFF3366CC, button.getDefaultColor());
        // The state -state_enabled means "not enabled". The disabled colour keeps the accent's RGB
        // with alpha 0x66 instead of 0xFF.
        assertEquals(0x663366CC, button.getColorForState(new int[]{-android.R.attr.state_enabled}, 0));

        // The reloaded policy still decides: a cellular connection is refused, wifi is allowed.
        Context context = RuntimeEnvironment.getApplication();
        // "Wifi Only" refuses a mobile connection and allows wifi. Changing the policy to "None"
        // then refuses even wifi.
        connect(ConnectivityManager.TYPE_MOBILE);
        assertFalse(settings.isNetworkAllowed(context));
        connect(ConnectivityManager.TYPE_WIFI);
        assertTrue(settings.isNetworkAllowed(context));
        settings.networkPolicy = "None";
        assertFalse(settings.isNetworkAllowed(context));
    }

    @Test
    public void localTrackPlaysThroughTheOnlineTrackModel() {
        MLocalTrack local = new MLocalTrack();
        local.id = 42;
        local.localUrl = "/sdcard/Music/Song.mp3";
        local.title = "Song";
        local.artist = "Ann";
        local.album = "First";
        local.albumId = 9;
        local.duration = 215000;

        MTrack track = TrackUtils.toTrack(local);
        // The player's queue keeps it as JSON (SaveQueueTask, PlayerQueue), the player screen gets
        // it as a Parcel.
        track = JsonParser.getInstance().fromJson(track.toString(), MTrack.class);
        track = Parcels.unwrap(Parcels.wrap(track));

        assertTrue(track.isConvertedFromMLocalTrack);
        // The id was built as "local42". Removing the prefix leaves the MediaStore id 42.
        assertEquals(42, Long.parseLong(track.id.replace("local", "")));
        assertEquals(42, track.localId);
        // For a converted local track, the streaming url is the file path unchanged, with no
        // client_id added.
        assertEquals("/sdcard/Music/Song.mp3", track.generateStreamingUrl());
        assertEquals("Song", track.originalTitle);
        assertEquals("Ann", track.artist);
        assertEquals("Ann", track.user.username);
        assertEquals("First", track.albumName);
        assertEquals(9, track.albumId);
        assertEquals(215000, track.duration);
        // A local track has no artwork url, so the CROP lookup gives an empty string.
        assertEquals("", track.getArtworkUrl(MTrack.ArtworkSize.CROP));
    }

    /** The iTunes cover link (album screens, artwork requests) keeps ASCII digits on a Persian device. */
    @Test
    public void iTunesCoverLinkKeepsAsciiDigitsInAnyLanguage() {
        Context context = RuntimeEnvironment.getApplication();
        MTrackInfo info = new MTrackInfo();
        info.artworkUrl30 = "http://localhost/art/7/30x30bb.jpg";
        info.artworkUrl100 = "http://localhost/art/7/100x100bb.jpg";
        // The expected size is half the screen width plus 300. That number must replace the
        // 100x100 in the link, and the http scheme must become https.
        int size = TrackUtils.getImageSize(context) + 300;
        Locale before = Locale.getDefault();
        try {
            // Under "fa", a format that follows the default locale can write non-ASCII digits. The
            // assertion requires the link to contain ASCII digits anyway.
            Locale.setDefault(new Locale("fa"));
            assertEquals("https://localhost/art/7/" + size + "x" + size + "bb.jpg",
                    info.getArtworkUrlHighResolution(context));
        } finally {
            // The default locale is JVM-wide, so it is restored even when the assertion fails.
            Locale.setDefault(before);
        }
    }

    /** A track's properties dialog (the track menus) works out the bit rate from its file size and length. */
    @Test
    public void propertiesShowTheBitRate() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Song.mp3");
        try (RandomAccessFile data = new RandomAccessFile(file, "rw")) {
            // 3,325,000 bytes over 200,000 ms is 26,600,000 bits in 200 s, or 133,000 bits/s,
            // shown as 133 kbps. setLength only sizes the file, so no audio content is needed.
            data.setLength(3325000);
        }
        MLocalTrack local = new MLocalTrack();
        local.localUrl = file.getPath();
        local.duration = 200000;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = AppDialogs.showTrackPropertiesDialog(activity, local).getCustomView();
        assertEquals("Bitrate: 133 kbps", ((TextView) view.findViewById(R.id.tv_custom_dialog_properties_file_bitrate)).getText().toString());
    }

    /** The player records plays on its own threads and posts DataBaseChangedEvent(5) there. */
    @Test
    public void eventsPostedOffTheMainThreadReachSubscribersOnIt() throws Exception {
        BusProvider.getBus().register(this);
        // Posts from a plain thread, as the player's own threads do.
        Thread player = new Thread(new Runnable() {
            @Override
            public void run() {
                BusProvider.getBus().post(new DataBaseChangedEvent(5));
            }
        });
        player.start();
        player.join();
        // After the join, draining the main looper performs the delivery. The assertions then
        // expect exactly one delivery, made on the main looper's thread.
        shadowOf(Looper.getMainLooper()).idle();
        BusProvider.getBus().unregister(this);
        assertEquals(1, deliveredOn.size());
        assertSame(Looper.getMainLooper().getThread(), deliveredOn.get(0));
    }
}
