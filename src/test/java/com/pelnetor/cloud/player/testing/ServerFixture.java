/*
 * Runs one local server per test and points the app's API client at it through JVM system
 * properties and a reflective reset. start writes every service URL from the server's address and
 * clears ApiClient's cached instance; stop closes the server and clears that instance again. trust
 * is static and separate because it must run before any TLS connection in the process, not just
 * before each server.
 */
package com.pelnetor.cloud.player.testing;

import com.pelnetor.cloud.player.domain.api.ApiClient;

import java.io.File;
import java.lang.reflect.Field;

import standin.server.LocalMusicServer;

/**
 * The remote music services for tests: starts the local server stand-in (standin.server.LocalMusicServer) on a
 * free port and points the app's service settings at it.
 * <pre>
 *   ServerFixture server = ServerFixture.start(); // in @Before; server.url() is "http://localhost:PORT"
 *   ...
 *   MainLooper.waitFor(() -&gt; view.done);       // Retrofit callbacks land on the main looper
 *   server.stop();                                // in @After
 * </pre>
 * The settings are the system properties ApiClient reads: api.soundcloud.url, api.itunes.url, api.pleer.url,
 * api.soardiyyin.url = url(); api.lastfm.url = url() + "/2.0"; api.jamendo.url = url() + "/v3.0". start() and
 * stop() drop ApiClient's instance, so the next ApiClient.getInstance() reads them. The server answers https on
 * the same port too, and start() has the run trust its certificate as a real host's. After stop() the settings keep
 * pointing at the closed port: calls then fail as with a server that is down, and never reach a real host.
 * The catalogue: 60 tracks by five artists ("Aurora Lane", "Night Tram", "Velvet Static", "Orbit Choir",
 * "Paper Harbor"), 48 of genre "Electronic" and 12 "Folk"; pages hold 40; a search value containing "error" is
 * answered with HTTP 500.
 */
public final class ServerFixture {
    private final LocalMusicServer server;

    private ServerFixture(LocalMusicServer server) {
        this.server = server;
    }

    public static ServerFixture start() throws Exception {
        trust();
        // Port 0 lets the system pick a free port, which url() then reports.
        ServerFixture fixture = new ServerFixture(new LocalMusicServer(0));
        String url = fixture.url();
        for (String name : new String[]{"soundcloud", "itunes", "pleer", "soardiyyin"}) {
            System.setProperty("api." + name + ".url", url);
        }
        System.setProperty("api.lastfm.url", url + "/2.0");
        System.setProperty("api.jamendo.url", url + "/v3.0");
        // System properties last for the whole process, so without this reset an ApiClient built
        // earlier would keep the previous server's URLs.
        resetApiClient();
        return fixture;
    }

    /**
     * Trusts the stand-in's certificate for the run, as a real host's: the JDK's trust store settings. The first TLS
     * context of the run reads them and every later one keeps that trust (Conscrypt under Robolectric), so this comes
     * before any connection: in TestApplication and, for the start's Application, at start().
     */
    public static void trust() {
        // The path is resolved against the working directory now, so the property holds a full
        // path.
        System.setProperty("javax.net.ssl.trustStore", new File(LocalMusicServer.KEYSTORE).getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", LocalMusicServer.KEYSTORE_PASSWORD);
    }

    public String url() {
        return server.url();
    }

    public void stop() throws Exception {
        // The server is closed first and the client dropped after, so a later getInstance builds a
        // client from the properties that still point here.
        server.stop();
        resetApiClient();
    }


    private static void resetApiClient() throws Exception {
        Field instance = ApiClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The first argument of set is ignored for a static field.
        instance.set(null, null);
    }
}
