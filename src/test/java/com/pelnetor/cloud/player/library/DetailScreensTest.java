package com.pelnetor.cloud.player.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.pelnetor.cloud.player.domain.model.MLocalAlbum;
import com.pelnetor.cloud.player.localmedia.ArtistLoader;
import com.pelnetor.cloud.player.localmedia.LocalAlbumLoader;
import com.pelnetor.cloud.player.service.PlayerQueue;
import com.pelnetor.cloud.player.testing.MediaStoreFixture;
import com.pelnetor.cloud.player.testing.ServerFixture;
import com.pelnetor.cloud.player.ui.activity.AlbumDetailActivity;
import com.pelnetor.cloud.player.ui.activity.ArtistDetailActivity;
import com.pelnetor.melocloud.pro.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

public class DetailScreensTest extends LibraryTestBase {

    /**
     * Searches every album the loader reports, by exact name. It throws an AssertionError naming
     * the album when none matches.
     */
    private long albumId(String name) {
        for (MLocalAlbum album : LocalAlbumLoader.loadAllAlbums(app)) {
            if (name.equals(album.albumName)) {
                return album.albumId;
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Passes the title and the list id under the extra keys these screens read. A null title is
     * allowed and makes the screen show its list's own name.
     */
    private <T extends Activity> T open(Class<T> screen, String title, long id) {
        return Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("MUSIC_LIST_TITLE", title)
                .putExtra("ID_OF_LIST", id)).setup().get();
    }

    @Test
    public void albumDetailListsItsTracksAndPlaysThem() {
        MediaStoreFixture.addTrack("One", "Aurora Lane", "Blue", 200000, null);
        MediaStoreFixture.addTrack("Two", "Aurora Lane", "Blue", 200000, null);
        MediaStoreFixture.addTrack("Else", "Night Tram", "Red", 200000, null);

        // Without a title in the intent the album's name is shown.
        AlbumDetailActivity activity = open(AlbumDetailActivity.class, null, albumId("Blue"));
        RecyclerView list = list(activity, R.id.recycler_view);
        // The tracks load asynchronously, so the assertions wait until the last row has appeared.
        waitFor(() -> texts(list).contains("Two"));
        List<String> shown = texts(list);
        // The album name is shown in the list as well. The track from the album Red must be
        // absent.
        assertTrue(shown.toString(), shown.contains("Blue") && shown.contains("One") && !shown.contains("Else"));
        assertTrue(texts(activity.findViewById(R.id.toolbar)).contains("Blue"));

        row(list, "Two").performClick();
        // Clicking a row queues the album's tracks, two here, and starts the one clicked.
        waitFor(() -> service.isPlaying() && "Two".equals(PlayerQueue.getInstance().getCurrentTrack().title));
        assertEquals(2, PlayerQueue.getInstance().getActiveQueue().size());
    }

    /**
     * An album with no artwork of its own shows the cover looked up by its name on iTunes, whose artwork link the
     * app asks for over https. Native graphics, so that the cover's pixels are drawn.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void albumWithoutArtworkShowsTheCoverFoundOnline() throws Exception {
        ServerFixture server = ServerFixture.start();
        try {
            MediaStoreFixture.addTrack("Glow", "Aurora Lane", "Northern Lights", 200000, null);
            AlbumDetailActivity activity = open(AlbumDetailActivity.class, null, albumId("Northern Lights"));
            ImageView cover = (ImageView) activity.findViewById(R.id.iv_detail_artwork);
            // The search's first track is 1000, whose art the stand-in draws in one colour.
            int colour = 0xff000000 | "1000".hashCode() & 0xffffff;
            waitFor(() -> cover.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) cover.getDrawable()).getBitmap().getPixel(0, 0) == colour);
        } finally {
            server.stop();
        }
    }

    /** The artist screen shows the artist's image and, from its menu, the biography. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void artistDetailShowsTheBiographyFromLastFm() throws Exception {
        ServerFixture server = ServerFixture.start();
        try {
            MediaStoreFixture.addTrack("Glow", "Aurora Lane", "Blue", 200000, null);
            long artistId = ArtistLoader.loadAllArtists(app).get(0).artistId;
            ArtistDetailActivity activity = open(ArtistDetailActivity.class, "Aurora Lane", artistId);
            RecyclerView list = list(activity, R.id.recycler_view);
            waitFor(() -> texts(list).contains("Glow"));
            // the header shows the server's image of the artist ("artist0" is the key of its colour)
            ImageView header = (ImageView) activity.findViewById(R.id.iv_detail_artwork);
            waitFor(() -> header.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) header.getDrawable())
                    .getBitmap().getPixel(0, 0) == (0xff000000 | "artist0".hashCode()));

            // The bio is reached through the overflow button's menu. The wait then reads the
            // dialog's custom view for the text the server returned.
            activity.findViewById(R.id.btn_menu_more).performClick();
            pickMenuItem(R.id.action_show_artist_bio);
            waitFor(() -> texts(latestDialog().getCustomView()).toString().contains("Aurora Lane plays electronic music"));
        } finally {
            server.stop();
        }
    }
}
