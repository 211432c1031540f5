/*
 * Runs the online download end to end with no real system download service.
 * FetchingDownloadManager stands in for it: each query actually fetches the requested ids to their
 * destination files and reports them successful. Host plays the activity's role, recording the
 * download id it is given and the title whose completion it is told about. In the flow test, a
 * title lookup on the server fills in the track details, the downloader queues a DownloadManager
 * request, and the test then sends the completion broadcast to DownloadCompleteReceiver. Only its
 * query writes the file, after which the track is added to the local store, a media scan is
 * broadcast and the host is told the download is done.
 */
package com.pelnetor.cloud.player.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.pelnetor.cloud.player.domain.api.ApiClient;
import com.pelnetor.cloud.player.domain.model.LocalMediaStore;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.domain.model.MTrackInfo;
import com.pelnetor.cloud.player.domain.model.MUser;
import com.pelnetor.cloud.player.testing.MainLooper;
import com.pelnetor.cloud.player.testing.ServerFixture;
import com.pelnetor.cloud.player.ui.download.DownloadCallback;
import com.pelnetor.cloud.player.ui.download.DownloadCompleteReceiver;
import com.pelnetor.cloud.player.ui.search.SearchInfoCallback;
import com.pelnetor.cloud.player.ui.search.SimpleTrackDownloader;
import com.pelnetor.cloud.player.ui.view.DownloadView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * The download of a track found online, as MainActivity.downloadTrack runs it for a SoundCloud track: an iTunes
 * lookup by title (SearchInfoCallback), a DownloadManager request (TrackDownloader), then the completion broadcast
 * (DownloadCompleteReceiver).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OnlineDownloadTest.FetchingDownloadManager.class)
public class OnlineDownloadTest {

    /** The system's part: each queued request is fetched to its destination and reported done. */
    @Implements(DownloadManager.class)
    public static class FetchingDownloadManager extends ShadowDownloadManager {
        /**
         * Invoked whenever the code under test queries the manager. The fetch happens here,
         * synchronously, so a file exists only after someone has queried for its id.
         */
        @Implementation
        protected Cursor query(DownloadManager.Query query) {
            MatrixCursor cursor = new MatrixCursor(new String[]{DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_TITLE,
                    DownloadManager.COLUMN_DESCRIPTION, DownloadManager.COLUMN_LOCAL_FILENAME});
            // Only the ids the caller put in its Query are fetched and reported, one row for each.
            for (long id : ((ShadowQuery) Shadow.extract(query)).getIds()) {
                ShadowRequest request = Shadow.extract(getRequest(id));
                File file = new File(request.getDestination().getPath());
                // The request's URI is opened as a plain URL, so it must point at the running
                // ServerFixture.
                try (InputStream in = new URL(request.getUri().toString()).openStream();
                     OutputStream out = new FileOutputStream(file)) {
                    in.transferTo(out);
                } catch (Exception e) {
                    // Any fetch failure becomes an AssertionError, so the test fails at the
                    // download itself instead of at a later check that a file is missing.
                    throw new AssertionError(e);
                }
                // The row's values follow the same column order as the cursor header above.
                cursor.addRow(new Object[]{DownloadManager.STATUS_SUCCESSFUL, request.getTitle(),
                        request.getDescription(), file.getPath()});
            }
            return cursor;
        }
    }

    /** MainActivity's part of the flow. */
    static final class Host extends ContextWrapper implements DownloadView, DownloadCallback {
        /**
         * -1 means nothing has been queued yet; the flow test polls for it to change.
         */
        long downloadId = -1;
        String completed;

        Host(Context base) { super(base); }
        public DownloadManager getDownloadManager() { return (DownloadManager) getSystemService(DOWNLOAD_SERVICE); }
        public void setDownloadId(long id) { downloadId = id; }
        public void onDownloadComplete(String title) { completed = title; }
    }

    ServerFixture server;

    @Before
    public void setUp() throws Exception {
        server = ServerFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void aDownloadIsQueuedThenItsCompletionAddsTheLocalTrack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host host = new Host(app);
        SimpleTrackDownloader downloader = new SimpleTrackDownloader();
        downloader.setView(host);
        // a SoundCloud search result
        MTrack track = new MTrack();
        track.id = "1024";
        track.title = "Blue Echo";
        track.user = new MUser();
        track.user.username = "Velvet Static";
        track.duration = 318000;
        track.streamUrl = server.url() + "/tracks/1024/stream";
        track.artworkUrl = server.url() + "/art/1024/large.jpg";

        // The title lookup runs first; SearchInfoCallback hands the lookup's result, together with
        // the track, to the downloader, which then queues the request.
        ApiClient.getInstance().itunesService.searchTracks(track.title, new SearchInfoCallback(downloader, track));
        // The request is queued asynchronously after the lookup answers, and setDownloadId is the
        // signal that it is there.
        MainLooper.waitFor(() -> host.downloadId != -1);

        DownloadManager.Request request = shadowOf(host.getDownloadManager()).getRequest(host.downloadId);
        ShadowDownloadManager.ShadowRequest queued = Shadow.extract(request);
        assertEquals("Blue Echo", queued.getTitle().toString());
        // The description joins the uploader, the album from the lookup, the duration in
        // milliseconds, and the artwork URL with "large.jpg" swapped for "crop.jpg". For this
        // track that gives "Velvet Static, Soft Machines, 318000, <server>/art/1024/crop.jpg".
        assertEquals("Velvet Static, Soft Machines, 318000, " + server.url() + "/art/1024/crop.jpg",
                queued.getDescription().toString());
        // The stream URL gets a client_id query parameter added to it.
        assertTrue(queued.getUri().toString().startsWith(track.streamUrl + "?client_id="));
        // The file is saved as the title plus ".mp3" in the app's download folder.
        assertTrue(queued.getDestination().getPath().endsWith("/MeloCloud/Blue Echo.mp3"));

        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, host.downloadId);
        // The host goes in as the Context, and it is the host that receives onDownloadComplete
        // with the title.
        new DownloadCompleteReceiver().onReceive(host, done);

        assertEquals("Blue Echo", host.completed);
        String path = queued.getDestination().getPath();
        assertTrue(new File(path).length() > 0);
        MLocalTrack local = find(path);
        assertEquals("Blue Echo", local.title);
        assertEquals("Velvet Static", local.artist);
        assertEquals("Soft Machines", local.album);
        assertEquals(318000, local.duration);
        // The first broadcast sent is the media-scanner request for the new file.
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(new File(path)), scan.getData());

        // the same broadcast again adds no second track
        host.completed = null;
        int count = LocalMediaStore.getStore().localTracks.size();
        new DownloadCompleteReceiver().onReceive(host, done);
        assertNull(host.completed);
        assertEquals(count, LocalMediaStore.getStore().localTracks.size());
    }

    /** A title with a backslash and a colon is saved under a file name with underscores in their place. */
    @Test
    public void aTitleWithABackslashIsSavedUnderASafeFileName() {
        Host host = new Host(RuntimeEnvironment.getApplication());
        SimpleTrackDownloader downloader = new SimpleTrackDownloader();
        downloader.setView(host);
        MTrackInfo track = new MTrackInfo();
        // The Java literal is AC\DC: Live, which has a backslash and a colon.
        track.trackName = "AC\\DC: Live";
        track.trackUrl = server.url() + "/tracks/1024/stream";

        // Calling startDownload directly skips the lookup; the request is queued before the call
        // returns, since the lines below read downloadId straight away.
        downloader.startDownload(track);

        ShadowDownloadManager.ShadowRequest queued =
                Shadow.extract(shadowOf(host.getDownloadManager()).getRequest(host.downloadId));
        String path = queued.getDestination().getPath();
        // Both the backslash and the colon become underscores, while the space is kept: "AC\DC:
        // Live" is saved as "AC_DC_ Live.mp3".
        assertTrue(path, path.endsWith("/MeloCloud/AC_DC_ Live.mp3"));
    }

    /**
     * Searches the local store linearly for the track whose localUrl equals the download path, and
     * fails the test if there is none.
     */
    static MLocalTrack find(String path) {
        for (MLocalTrack track : LocalMediaStore.getStore().localTracks) {
            if (path.equals(track.localUrl)) return track;
        }
        throw new AssertionError("no local track " + path);
    }
}
