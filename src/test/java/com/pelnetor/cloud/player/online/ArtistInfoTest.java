/*
 * Starts a ServerFixture for each test and calls ArtistImageRequestHandler.load directly, the way
 * Picasso would call it, with a request built from an artist URI. The handler looks the artist up
 * on the server and, when an image is found, returns its bytes as a network result. For an artist
 * the server does not know, it returns null instead of failing.
 */
package com.pelnetor.cloud.player.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelnetor.cloud.player.image.ArtistImageRequestHandler;
import com.pelnetor.cloud.player.image.ArtworkUris;
import com.pelnetor.cloud.player.testing.ServerFixture;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Last.fm artist info: the artist image ArtistImageRequestHandler loads for Picasso. (The bio on the artist
 * screen: library/DetailScreensTest.artistDetailShowsTheBiographyFromLastFm.)
 */
@RunWith(RobolectricTestRunner.class)
public class ArtistInfoTest {
    ServerFixture server;

    @Before
    public void setUp() throws Exception {
        server = ServerFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Builds a handler on the application context and loads a Picasso Request for the artist's
     * URI, passing 0 as the network policy, so no policy flags are set.
     */
    static RequestHandler.Result loadArtistImage(String artist) throws Exception {
        ArtistImageRequestHandler handler = ArtistImageRequestHandler.create(RuntimeEnvironment.getApplication());
        return handler.load(new Request.Builder(ArtworkUris.buildArtistUri(artist)).build(), 0);
    }

    @Test
    public void theArtistImageIsLoadedFromTheArtistInfo() throws Exception {
        RequestHandler.Result result = loadArtistImage("Velvet Static");
        assertEquals(Picasso.LoadedFrom.NETWORK, result.getLoadedFrom());
        // Decoding the stream proves the handler returned real image bytes, not merely a result
        // marked NETWORK.
        Bitmap image = BitmapFactory.decodeStream(result.getStream());
        assertNotNull(image);
        assertEquals(8, image.getWidth());
    }

    @Test
    public void anUnknownArtistGivesNoImage() throws Exception {
        // An unknown artist yields a null result, not an exception or an empty stream.
        assertNull(loadArtistImage("Nobody Here"));
    }
}
