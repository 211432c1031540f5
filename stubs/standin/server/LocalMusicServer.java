// Stand-in for the remote music services the app asks (SoundCloud, iTunes, Last.fm, Pleer, Jamendo and the
// so.ard.iyyin song search): a small HTTP server on this machine that searches, pages and serves a catalogue of
// its own. A search value containing "error" is answered with HTTP 500.
// It stays a stand-in: it answers http and https on one port, as those hosts do, with a self-signed certificate
// for localhost (localhost.p12 beside this file), and serves requests side by side.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Paths: /tracks (SoundCloud search: q, offset, limit; next_href), /tracks/{id} (track info), /tracks/{id}/stream
 * (302 to /audio/{id}.mp3), /search (iTunes: term), /2.0/ (Last.fm: method=artist.getinfo&amp;artist,
 * method=track.search&amp;track), /index.php (Pleer: query, page), /v3.0/tracks/ (Jamendo: search, offset, limit),
 * /s/song_with_out (q, page), /audio/{id}.mp3 (silent MP3), /art/{key}/{name} (PNG). Pages hold 40 tracks.
 */
public final class LocalMusicServer {
    static final String[] ARTISTS = {"Aurora Lane", "Night Tram", "Velvet Static", "Orbit Choir", "Paper Harbor"};
    static final String[] ALBUMS = {"Northern Lights", "City Loops", "Soft Machines", "Satellite Hymns", "Low Tide"};
    static final String[] GENRES = {"Electronic", "Electronic", "Electronic", "Electronic", "Folk"};
    static final String[] WORDS = {"Blue", "Golden", "Silent", "Electric", "Midnight", "Summer"};
    static final String[] THINGS = {"River", "Highway", "Garden", "Signal", "Echo", "Dream"};
    static final int PAGE = 40;

    /** The certificate, self-signed for localhost, and its key (path from the project root, where Maven runs). */
    public static final String KEYSTORE = "stubs/standin/server/localhost.p12";
    public static final String KEYSTORE_PASSWORD = "standin";

    private final HttpServer server;
    private final HttpsServer secure;
    private final ServerSocket port;
    private final ExecutorService threads = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "LocalMusicServer");
        thread.setDaemon(true);
        return thread;
    });
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Starts serving on localhost at the port (0 picks a free one). The port takes both schemes: it pipes each
     * connection to one of two servers on loopback ports of their own, plain http or https, with the same paths.
     */
    public LocalMusicServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        secure = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        secure.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer each : new HttpServer[]{server, secure}) {
            each.createContext("/", this::handle);
            each.setExecutor(threads);
            each.start();
        }
        this.port = new ServerSocket();
        this.port.bind(new InetSocketAddress("localhost", port));
        threads.execute(this::accept);
    }

    private static SSLContext sslContext() throws IOException {
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, KEYSTORE_PASSWORD.toCharArray());
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, KEYSTORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public String url() {
        return "http://localhost:" + port.getLocalPort();
    }

    public void stop() {
        close(port);
        server.stop(0);
        secure.stop(0);
        threads.shutdown();
    }

    private void accept() {
        while (!port.isClosed()) {
            try {
                Socket client = port.accept();
                threads.execute(() -> relay(client));
            } catch (IOException e) {
                // the port was closed by stop()
            }
        }
    }

    /**
     * Tells a TLS client (its first byte starts a handshake record, 0x16) from a plain one, and pipes the connection
     * both ways to the server for its scheme, each way on its own thread.
     */
    private void relay(Socket client) {
        try {
            int first = client.getInputStream().read();
            if (first < 0) throw new EOFException();
            InetSocketAddress to = (first == 0x16 ? secure : server).getAddress();
            Socket backend = new Socket(to.getAddress(), to.getPort());
            backend.getOutputStream().write(first);
            threads.execute(() -> pipe(client, backend));
            pipe(backend, client);
        } catch (IOException e) {
            close(client);
        }
    }

    /** Copies until either side ends, then closes both. */
    private static void pipe(Socket from, Socket to) {
        try (from; to) {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // the other side closed
        }
    }

    private static void close(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            // closed already
        }
    }

    static final class Track {
        int id, seconds;
        String title, artist, album, genre;

        boolean matches(String query) {
            String text = (title + " " + artist + " " + album + " " + genre).toLowerCase(Locale.US);
            for (String word : query.toLowerCase(Locale.US).trim().split("\\s+")) {
                if (!text.contains(word)) return false;
            }
            return true;
        }
    }

    static final List<Track> CATALOGUE = new ArrayList<>();

    static {
        for (int k = 0; k < 60; k++) {
            Track t = new Track();
            t.id = 1000 + k;
            t.title = WORDS[k % 6] + " " + THINGS[(k / 6) % 6];
            t.artist = ARTISTS[k / 12];
            t.album = ALBUMS[k / 12];
            t.genre = GENRES[k / 12];
            t.seconds = 150 + 7 * k;
            CATALOGUE.add(t);
        }
    }

    static List<Track> search(String query) {
        List<Track> found = new ArrayList<>();
        for (Track t : CATALOGUE) if (query == null || t.matches(query)) found.add(t);
        return found;
    }

    static Track find(String id) {
        for (Track t : CATALOGUE) if (String.valueOf(t.id).equals(id)) return t;
        return null;
    }

    /**
     * Every path answers without any key: Last.fm's api_key and the client_id of SoundCloud and
     * Jamendo land in the query map but are never checked, whereas those services refuse requests
     * that lack a valid one.
     */
    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> q = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            for (String value : q.values()) {
                if (value.toLowerCase(Locale.US).contains("error")) {
                    send(ex, 500, "application/json", "{\"error\":\"server error\"}".getBytes("UTF-8"));
                    return;
                }
            }
            String path = ex.getRequestURI().getPath();
            String[] parts = path.split("/");
            String base = url();
            Object body = null;
            if (path.equals("/tracks")) {
                int offset = number(q.get("offset"), 0), limit = number(q.get("limit"), 50);
                List<Track> found = search(q.get("q"));
                List<Object> page = new ArrayList<>();
                for (Track t : slice(found, offset, limit)) page.add(soundCloud(t, base));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("collection", page);
                if (offset + limit < found.size()) {
                    m.put("next_href", base + "/tracks?q=" + URLEncoder.encode(String.valueOf(q.get("q")), "UTF-8") + "&offset=" + (offset + limit) + "&limit=" + limit);
                }
                body = m;
            } else if (parts.length == 3 && parts[1].equals("tracks") && find(parts[2]) != null) {
                body = soundCloud(find(parts[2]), base);
            } else if (parts.length == 4 && parts[1].equals("tracks") && parts[3].equals("stream") && find(parts[2]) != null) {
                ex.getResponseHeaders().set("Location", base + "/audio/" + parts[2] + ".mp3");
                send(ex, 302, "text/plain", new byte[0]);
                return;
            } else if (path.equals("/search")) {
                List<Object> results = new ArrayList<>();
                // All matches come back in one response and any limit is ignored, unlike the
                // iTunes search, which honours a limit parameter.
                for (Track t : search(q.get("term"))) results.add(iTunes(t, base));
                body = map("resultCount", results.size(), "results", results);
            } else if (path.equals("/2.0/") || path.equals("/2.0")) {
                body = lastfm(q, base);
            } else if (path.equals("/index.php")) {
                List<Object> tracks = new ArrayList<>();
                for (Track t : slice(search(q.get("query")), number(q.get("page"), 0) * PAGE, PAGE)) {
                    tracks.add(map("id", String.valueOf(t.id), "artist", t.artist, "track", t.title, "length", t.seconds,
                            "file", base + "/tracks/" + t.id + "/stream", "link", base + "/tracks/" + t.id,
                            "size", t.seconds * 16000L, "bitrate", "128 Kb/s"));
                }
                body = map("success", true, "count", tracks.size(), "tracks", tracks);
            } else if (path.equals("/v3.0/tracks/") || path.equals("/v3.0/tracks")) {
                int offset = number(q.get("offset"), 0), limit = number(q.get("limit"), 10);
                List<Track> found = search(q.get("search"));
                List<Object> results = new ArrayList<>();
                for (Track t : slice(found, offset, limit)) {
                    results.add(map("id", String.valueOf(t.id), "name", t.title, "duration", t.seconds,
                            "artist_name", t.artist, "album_name", t.album, "audio", base + "/tracks/" + t.id + "/stream",
                            "audiodownload", base + "/audio/" + t.id + ".mp3", "shareurl", base + "/tracks/" + t.id,
                            "image", base + "/art/" + t.id + "/cover.png"));
                }
                String next = offset + limit < found.size() ? base + "/v3.0/tracks/?search=" + URLEncoder.encode(String.valueOf(q.get("search")), "UTF-8")
                        + "&offset=" + (offset + limit) + "&limit=" + limit : "";
                body = map("headers", map("status", "success", "code", 0, "results_count", results.size(), "next", next),
                        "results", results);
            } else if (path.equals("/s/song_with_out")) {
                List<Track> found = search(q.get("q"));
                List<Object> data = new ArrayList<>();
                for (Track t : slice(found, number(q.get("page"), 0) * PAGE, PAGE)) {
                    Object audition = map("duration", String.format(Locale.US, "%d:%02d", t.seconds / 60, t.seconds % 60),
                            "url", base + "/audio/" + t.id + ".mp3", "bitrate", 128);
                    data.add(map("song_id", t.id, "song_name", t.title, "singer_name", t.artist, "album_name", t.album,
                            "audition_list", Arrays.asList(audition)));
                }
                body = map("code", 1, "rows", found.size(), "pages", (found.size() + PAGE - 1) / PAGE, "data", data);
            } else if (parts.length == 3 && parts[1].equals("audio") && find(parts[2].replace(".mp3", "")) != null) {
                // Any known track id gets the same one second of silence, whatever duration its
                // listing gives.
                send(ex, 200, "audio/mpeg", silentMp3());
                return;
            } else if (parts.length == 4 && parts[1].equals("art")) {
                // The art is always an 8x8 PNG of one colour taken from the key's hash and is sent
                // as image/png even when the name ends in .jpg, as the SoundCloud and iTunes
                // artwork links built here do; those hosts serve JPEG at such links.
                send(ex, 200, "image/png", png(parts[2].hashCode() & 0xffffff));
                return;
            }
            if (body == null) {
                send(ex, 404, "application/json", "{\"error\":\"not found\"}".getBytes("UTF-8"));
            } else {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(body).getBytes("UTF-8"));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    private Object lastfm(Map<String, String> q, String base) {
        if ("artist.getinfo".equalsIgnoreCase(q.get("method")) && q.get("artist") != null) {
            String name = q.get("artist").trim();
            for (int a = 0; a < ARTISTS.length; a++) {
                if (!ARTISTS[a].equalsIgnoreCase(name)) continue;
                List<Track> tracks = search(ARTISTS[a]);
                String bio = ARTISTS[a] + " plays " + GENRES[a].toLowerCase(Locale.US) + " music. The album <b>"
                        + ALBUMS[a] + "</b> holds " + tracks.size() + " tracks, from \"" + tracks.get(0).title
                        + "\" to \"" + tracks.get(tracks.size() - 1).title + "\".";
                return map("artist", map("name", ARTISTS[a], "url", base + "/artist/" + a,
                        "image", images(base, "artist" + a), "bio", map("summary", bio, "content", bio)));
            }
            return map("error", 6, "message", "The artist you supplied could not be found");
        }
        // All matches come back at once and page and limit are ignored, unlike Last.fm's
        // track.search, which pages its results with them.
        if ("track.search".equalsIgnoreCase(q.get("method")) && q.get("track") != null) {
            List<Object> found = new ArrayList<>();
            for (Track t : search(q.get("track"))) {
                found.add(map("name", t.title, "artist", t.artist, "url", base + "/tracks/" + t.id,
                        "image", images(base, String.valueOf(t.id))));
            }
            return map("results", map("opensearch:totalResults", String.valueOf(found.size()),
                    "trackmatches", map("track", found)));
        }
        return map("error", 6, "message", "Invalid parameters");
    }

    private static List<Object> images(String base, String key) {
        List<Object> list = new ArrayList<>();
        for (String size : new String[]{"small", "medium", "large", "extralarge", "mega"}) {
            list.add(map("#text", base + "/art/" + key + "/" + size + ".png", "size", size));
        }
        return list;
    }

    private static Object soundCloud(Track t, String base) {
        return map("id", t.id, "kind", "track", "title", t.title, "genre", t.genre, "duration", t.seconds * 1000L,
                "streamable", true, "user", map("username", t.artist),
                "stream_url", base + "/tracks/" + t.id + "/stream", "permalink_url", base + "/tracks/" + t.id,
                "artwork_url", base + "/art/" + t.id + "/large.jpg", "likes_count", t.id % 97,
                "playback_count", t.id * 3, "original_content_size", t.seconds * 16000L);
    }

    private static Object iTunes(Track t, String base) {
        String art = base + "/art/" + t.id + "/";
        return map("trackId", t.id, "trackName", t.title, "trackCensoredName", t.title, "artistName", t.artist,
                "collectionName", t.album, "collectionCensoredName", t.album, "primaryGenreName", t.genre,
                "trackTimeMillis", t.seconds * 1000L, "artworkUrl30", art + "30x30bb.jpg",
                "artworkUrl60", art + "60x60bb.jpg", "artworkUrl100", art + "100x100bb.jpg");
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    private static List<Track> slice(List<Track> list, int from, int count) {
        from = Math.max(0, Math.min(from, list.size()));
        return list.subList(from, Math.min(list.size(), from + Math.max(0, count)));
    }

    private static int number(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One second of MPEG-1 layer III silence: 38 frames of 417 bytes (128 kbit/s, 44.1 kHz), all side info zero. */
    public static byte[] silentMp3() {
        byte[] data = new byte[38 * 417];
        for (int f = 0; f < 38; f++) {
            data[f * 417] = (byte) 0xFF;
            data[f * 417 + 1] = (byte) 0xFB;
            data[f * 417 + 2] = (byte) 0x90;
            data[f * 417 + 3] = (byte) 0x64;
        }
        return data;
    }

    /** An 8x8 PNG of one colour. */
    static byte[] png(int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < 8; y++) {
                z.write(0);
                for (int x = 0; x < 8; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(d, "IHDR", new byte[]{0, 0, 0, 8, 0, 0, 0, 8, 8, 2, 0, 0, 0});
        chunk(d, "IDAT", pixels.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes("US-ASCII"));
        crc.update(data);
        d.writeInt(data.length);
        d.writeBytes(type);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
