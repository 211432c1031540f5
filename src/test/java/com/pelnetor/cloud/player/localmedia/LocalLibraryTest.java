/*
 * Checks the local music loaders against rows added to the MediaStore fixture. It covers the songs
 * loader that delivers through an Rx observable, album and artist listings with their per-album
 * and per-artist track queries, recently added tracks with their album art, and top and recent
 * history saved in the app's own records. Each test adds rows first and reads them back through
 * the loaders. Setup installs the fixture and clears the title sort key before any row is added.
 */
package com.pelnetor.cloud.player.localmedia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.pelnetor.cloud.player.db.model.RecentlyPlayedTrack;
import com.pelnetor.cloud.player.db.model.TopLocalTrack;
import com.pelnetor.cloud.player.domain.model.MLocalAlbum;
import com.pelnetor.cloud.player.domain.model.MLocalArtist;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.settings.AppSettings;
import com.pelnetor.cloud.player.testing.MediaStoreFixture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
public class LocalLibraryTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        MediaStoreFixture.install();
        // With titleKey null the songs loader sorts by title key, as the first test shows; that
        // test later sets the key, so it is cleared here.
        AppSettings.getInstance().titleKey = null;
    }

    private static List<String> titles(List<MLocalTrack> tracks) {
        List<String> titles = new ArrayList<>();
        for (MLocalTrack track : tracks) {
            titles.add(track.title);
        }
        return titles;
    }

    /**
     * Unlike the five-argument addTrack, this sets the track column, which album and artist track
     * lists order by: Solo a (1) comes before Solo b (2) even though it is added later.
     */
    private static long track(String title, String artist, String album, int number) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("artist", artist);
        values.put("album", album);
        values.put("track", number);
        return MediaStoreFixture.addTrack(values);
    }

    @Test
    public void songsTabListsMusicByTitleKeyThroughTheLoader() throws InterruptedException {
        // Zebra's id is kept to check that the row id is mapped and to look the track up directly.
        long id = MediaStoreFixture.addTrack("Zebra", "Bo", "Wild", 1000, null);
        // An empty artist and a null album must come back as the Unknown labels.
        MediaStoreFixture.addTrack("The Apple", "", null, 2000, null);
        MediaStoreFixture.addTrack("banana", "Cy", "Fruit", 3000, null);
        ContentValues notMusic = new ContentValues();
        notMusic.put("title", "Ring");
        // is_music 0 keeps Ring out of every result below, so three tracks are expected, not four.
        notMusic.put("is_music", 0);
        MediaStoreFixture.addTrack(notMusic);

        final List<List<MLocalTrack>> delivered = new ArrayList<>();
        // The list may arrive only after the main looper runs, which is why the loop below idles
        // it.
        new LocalTrackLoader(context).getObservable().subscribe(new Action1<List<MLocalTrack>>() {
            @Override
            public void call(List<MLocalTrack> tracks) {
                delivered.add(tracks);
            }
        });
        // Runs at most 200 rounds of idling plus a 5 ms sleep, about a second; if nothing arrives,
        // delivered.get(0) throws IndexOutOfBoundsException.
        for (int i = 0; i < 200 && delivered.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }

        // title_key leaves out a leading "The" and case.
        List<MLocalTrack> tracks = delivered.get(0);
        assertEquals(Arrays.asList("The Apple", "banana", "Zebra"), titles(tracks));
        // Index 0 is The Apple, the row added with an empty artist, a null album and a 2000 ms
        // duration.
        assertEquals("Unknown artist", tracks.get(0).artist);
        assertEquals("Unknown album", tracks.get(0).album);
        assertEquals(2000, tracks.get(0).duration);
        assertEquals(id, tracks.get(2).id);
        assertEquals("Bo", tracks.get(2).artist);
        assertEquals("Wild", tracks.get(2).album);

        // With duration DESC as the sort order, the durations 3000, 2000 and 1000 give banana, The
        // Apple, Zebra.
        AppSettings.getInstance().titleKey = "duration DESC";
        assertEquals(Arrays.asList("banana", "The Apple", "Zebra"), titles(LocalTrackLoader.queryAllTracks(context)));
        assertEquals("Zebra", LocalTrackLoader.getTrackById(context, id).title);
        // An id that no row has gives null rather than an exception.
        assertEquals(null, LocalTrackLoader.getTrackById(context, id + 99));
    }

    @Test
    public void albumsArtistsAndTheirTracks() {
        // Mixed gets tracks by Ann and Bob; Alone gets two by Ann, added with their track numbers
        // out of order.
        track("Two", "Ann", "Mixed", 2);
        track("One", "Bob", "Mixed", 1);
        track("Solo b", "Ann", "Alone", 2);
        track("Solo a", "Ann", "Alone", 1);

        List<MLocalAlbum> albums = LocalAlbumLoader.loadAllAlbums(context);
        assertEquals(2, albums.size());
        MLocalAlbum alone = albums.get(0);
        MLocalAlbum mixed = albums.get(1);
        assertEquals("Alone", alone.albumName);
        assertEquals("Ann", alone.albumArtistName);
        assertEquals(2, alone.trackCount);
        // Two artists on one album make it "various artists", id -1.
        assertEquals("Mixed", mixed.albumName);
        assertEquals("Various artists", mixed.albumArtistName);
        assertEquals(-1, mixed.albumArtistId);
        assertEquals("Mixed", LocalAlbumLoader.loadAlbumById(context, mixed.albumId).albumName);
        // lon occurs only inside Alone, so the name search matches any part of a name, not only a
        // prefix.
        assertEquals(1, LocalAlbumLoader.loadAlbumsByName(context, "lon").size());

        // Tracks within an album follow track number: One (1) comes before Two (2) although Two
        // was added first.
        assertEquals(Arrays.asList("One", "Two"), titles(AlbumTrackQuery.loadTracksByAlbum(context, mixed.albumId)));
        assertEquals(Arrays.asList("Solo a", "Solo b"), titles(AlbumTrackQuery.loadTracksByAlbum(context, alone.albumId)));

        List<MLocalArtist> artists = ArtistLoader.loadAllArtists(context);
        assertEquals(2, artists.size());
        MLocalArtist ann = artists.get(0);
        assertEquals("Ann", ann.artistName);
        // Ann has three tracks across two albums: Two on Mixed and both Solo tracks on Alone.
        assertEquals(3, ann.trackCount);
        assertEquals(2, ann.albumCount);
        assertEquals("Bob", artists.get(1).artistName);
        assertEquals(1, artists.get(1).trackCount);

        List<MLocalAlbum> annAlbums = ArtistAlbumQuery.loadAlbumsByArtist(context, ann.artistId);
        assertEquals("Alone", annAlbums.get(0).albumName);
        assertEquals("Various artists", annAlbums.get(1).albumArtistName);
        // -1 is the artist id that a various-artists album reports; querying it as an artist finds
        // nothing.
        assertEquals(0, ArtistAlbumQuery.loadAlbumsByArtist(context, -1L).size());
        // Alone's tracks come first in track order, then Two from Mixed.
        assertEquals(Arrays.asList("Solo a", "Solo b", "Two"), titles(ArtistTrackQuery.loadTracksByArtist(context, ann.artistId)));
    }

    @Test
    public void recentlyAddedIsNewestFirstWithFourAlbumArts() {
        for (int i = 1; i <= 6; i++) {
            // Songs 1 and 2 share Album 1, and songs 3 to 6 each get their own album, so there are
            // five albums in all.
            MediaStoreFixture.addTrack("Song " + i, "Ann", "Album " + (i < 3 ? 1 : i), 1000, null);
        }
        // The order is newest first, so Song 6, added last, leads.
        assertEquals(Arrays.asList("Song 6", "Song 5", "Song 4", "Song 3", "Song 2", "Song 1"),
                titles(LocalTrackQuery.loadTracks(context)));

        List<Uri> arts = LocalTrackQuery.loadAlbumArtUris(context);
        // Five albums exist, but only four art URIs come back, and all of them differ.
        assertEquals(4, arts.size());
        assertEquals(4, new java.util.HashSet<>(arts).size());
        // Stripping the trailing digits checks that each URI is the album art path with an id
        // appended.
        assertEquals("content://media/external/audio/albumart/", arts.get(0).toString().replaceAll("\\d+$", ""));
    }

    @Test
    public void topAndRecentTracksComeBackInTheirOrderWithoutDeletedOnes() {
        long a = MediaStoreFixture.addTrack("A", "X", "Y", 1000, null);
        long b = MediaStoreFixture.addTrack("B", "X", "Y", 1000, null);
        // a + b + 100 is larger than either id, so no MediaStore row has it, like a track that was
        // deleted.
        long gone = a + b + 100;
        // Play counts are 2, 5 and 9; the missing id has the most plays but must not appear.
        top(a, 2);
        top(b, 5);
        top(gone, 9);
        // Last played times are 300, 200 and 100: A is newest, then the missing id, then B.
        recent(a, 300);
        recent(gone, 200);
        recent(b, 100);

        // Top is by play count descending, B (5) then A (2); recent is by time descending, A (300)
        // then B (100); the missing id is dropped from both.
        assertEquals(Arrays.asList("B", "A"), titles(HistoryTrackLoader.loadTopTracks(context)));
        assertEquals(Arrays.asList("A", "B"), titles(HistoryTrackLoader.loadRecentTracks(context)));
    }

    /**
     * Saves a play count record for any id, without checking that a track with it exists.
     */
    private static void top(long id, int count) {
        TopLocalTrack track = new TopLocalTrack();
        track.trackId = id;
        track.playCount = count;
        track.save();
    }

    private static void recent(long id, long at) {
        RecentlyPlayedTrack track = new RecentlyPlayedTrack();
        track.trackId = id;
        track.lastPlayedAt = at;
        track.save();
    }
}
