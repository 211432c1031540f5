/*
 * Stand-in for the device's MediaStore audio provider (authority "media"), which Robolectric does
 * not have. It keeps the audio rows, playlists, playlist members and album art files in SQLite and
 * serves the Uris the app uses under content://media/<volume>/audio/: media, media/<id>,
 * media/<id>/genres, albums, albums/<id>, artists, artists/<id>/albums, playlists, playlists/<id>,
 * playlists/<id>/members, albumart and albumart/<album id> (opened as a file), genres and
 * genres/<id>/members. Albums and artists are views over the music rows, with their counts; a
 * track inserted with a "genre" value is filed under that genre, as the scanner does from the tag.
 * Selections are wrapped as "WHERE (selection)", as MediaStore does, and sort orders go to ORDER BY
 * as given. Deleting a track or a playlist drops its members. The tests and the README start
 * register it; the app does not know it.
 */
package standin.mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {

    /** Indexes of the paths below. */
    private static final int MEMBERS = 9, ALBUMART_ID = 11, GENRE_MEMBERS = 13;
    /** Per path: the table or view read, the table written, and the filter on the Uri's id. */
    private static final String[][] SOURCES = {
            {"audio", "audio", null},
            {"audio", "audio", "_id=?"},
            {"audio_genres", null, "audio_id=?"},
            {"album_info", null, null},
            {"album_info", null, "_id=?"},
            {"artist_info", null, null},
            {"album_info", null, "_id IN (SELECT album_id FROM audio WHERE artist_id=?)"},
            {"playlists", "playlists", null},
            {"playlists", "playlists", "_id=?"},
            {"members", "playlist_members", "playlist_id=?"},
            {"album_art", "album_art", null},
            {"album_art", "album_art", "album_id=?"},
            {"genres", "genres", null},
            {"genre_members", "genre_members", "genre_id=?"},
    };
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String[] paths = {"media", "media/#", "media/#/genres", "albums", "albums/#", "artists", "artists/#/albums",
                "playlists", "playlists/#", "playlists/#/members", "albumart", "albumart/#", "genres", "genres/#/members"};
        for (int i = 0; i < paths.length; i++) {
            // Any volume name matches, so internal and external Uris share the one database opened
            // in onCreate. MediaStore keeps the two volumes in separate databases.
            MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/" + paths[i], i);
        }
    }

    private static final String AUDIO_COLUMNS = "_data, title, title_key, artist, artist_key, artist_id, album,"
            + " album_key, album_id, duration, track, year, composer, is_music, is_ringtone, date_added";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "external.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
                        + " title_key TEXT, artist TEXT, artist_key TEXT, artist_id INTEGER, album TEXT, album_key TEXT,"
                        + " album_id INTEGER, duration INTEGER, track INTEGER DEFAULT 0, year INTEGER DEFAULT 0,"
                        + " composer TEXT, is_music INTEGER DEFAULT 1, is_ringtone INTEGER DEFAULT 0,"
                        + " date_added INTEGER)");
                db.execSQL("CREATE TABLE artists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE)");
                // Album ids go by album name alone, so albums with the same name in different
                // folders share one id. MediaStore's scanner also tells such albums apart by
                // folder.
                db.execSQL("CREATE TABLE albums (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE)");
                db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, _data TEXT,"
                        + " date_added INTEGER, date_modified INTEGER)");
                db.execSQL("CREATE TABLE playlist_members (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " playlist_id INTEGER, audio_id INTEGER, play_order INTEGER)");
                db.execSQL("CREATE TABLE album_art (album_id INTEGER PRIMARY KEY, _data TEXT)");
                db.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE)");
                db.execSQL("CREATE TABLE genre_members (_id INTEGER PRIMARY KEY AUTOINCREMENT, genre_id INTEGER,"
                        + " audio_id INTEGER)");
                db.execSQL("CREATE VIEW album_info AS SELECT album_id AS _id, album_id, album, album_key, artist,"
                        + " artist_id, artist_key, COUNT(*) AS numsongs, MIN(year) AS minyear, MAX(year) AS maxyear"
                        + " FROM audio WHERE is_music=1 GROUP BY album_id");
                db.execSQL("CREATE VIEW artist_info AS SELECT artist_id AS _id, artist, artist_key,"
                        + " COUNT(DISTINCT album_id) AS number_of_albums, COUNT(*) AS number_of_tracks"
                        + " FROM audio WHERE is_music=1 GROUP BY artist_id");
                db.execSQL("CREATE VIEW members AS SELECT m._id AS _id, m.playlist_id, m.audio_id, m.play_order, "
                        + AUDIO_COLUMNS.replaceAll("(\\w+)", "a.$1") + " FROM playlist_members m JOIN audio a ON a._id = m.audio_id");
                db.execSQL("CREATE VIEW audio_genres AS SELECT g._id AS _id, m.audio_id, g.name FROM genre_members m"
                        + " JOIN genres g ON g._id = m.genre_id");
                db.execSQL("CREATE TRIGGER audio_deleted AFTER DELETE ON audio BEGIN DELETE FROM playlist_members"
                        + " WHERE audio_id = old._id; DELETE FROM genre_members WHERE audio_id = old._id; END");
                db.execSQL("CREATE TRIGGER playlist_deleted AFTER DELETE ON playlists"
                        + " BEGIN DELETE FROM playlist_members WHERE playlist_id = old._id; END");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static int match(Uri uri) {
        int match = MATCHER.match(uri);
        if (match < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }

    /** The Uri's own filter first, then the caller's selection in parentheses, as MediaStore builds it. */
    private static String where(int match, String selection) {
        String base = SOURCES[match][2];
        if (selection == null || selection.isEmpty()) {
            return base == null ? "" : " WHERE (" + base + ")";
        }
        return " WHERE " + (base == null ? "" : "(" + base + ") AND ") + "(" + selection + ")";
    }

    private static String[] args(int match, Uri uri, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        if (SOURCES[match][2] != null) {
            args.add(uri.getPathSegments().get(3));
        }
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        return args.toArray(new String[0]);
    }

    private static String writable(int match, Uri uri) {
        if (SOURCES[match][1] == null) {
            throw new UnsupportedOperationException("Read-only URI " + uri);
        }
        return SOURCES[match][1];
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = match(uri);
        String columns = projection == null ? "*" : String.join(", ", projection);
        String sql = "SELECT " + columns + " FROM " + SOURCES[match][0] + where(match, selection)
                + (sortOrder == null || sortOrder.isEmpty() ? "" : " ORDER BY " + sortOrder);
        Cursor cursor = helper.getReadableDatabase().rawQuery(sql, args(match, uri, selectionArgs));
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // No Uri has a MIME type here. MediaStore answers with directory and item types such as
        // vnd.android.cursor.dir/audio.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = match(uri);
        String table = writable(match, uri);
        ContentValues row = new ContentValues(values);
        SQLiteDatabase db = helper.getWritableDatabase();
        if (match == MEMBERS) {
            row.put(MediaStore.Audio.Playlists.Members.PLAYLIST_ID, uri.getPathSegments().get(3));
        } else if (match == GENRE_MEMBERS) {
            row.put(MediaStore.Audio.Genres.Members.GENRE_ID, uri.getPathSegments().get(3));
        } else if (table.equals("audio") || table.equals("playlists")) {
            if (!row.containsKey(MediaStore.MediaColumns.DATE_ADDED)) {
                row.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
            }
            if (table.equals("audio")) {
                // Like the media scanner: a missing title comes from the file name, a missing artist
                // or album is "<unknown>".
                if (!row.containsKey(MediaStore.Audio.Media.TITLE) && row.getAsString(MediaStore.Audio.Media.DATA) != null) {
                    row.put(MediaStore.Audio.Media.TITLE, new File(row.getAsString(MediaStore.Audio.Media.DATA))
                            .getName().replaceFirst("\\.[^.]*$", ""));
                }
                for (String column : new String[]{MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM}) {
                    if (row.getAsString(column) == null || row.getAsString(column).isEmpty()) {
                        row.put(column, MediaStore.UNKNOWN_STRING);
                    }
                }
                addDerived(db, row);
            }
        }
        String genre = row.getAsString(MediaStore.Audio.AudioColumns.GENRE);
        row.remove(MediaStore.Audio.AudioColumns.GENRE);
        long id = table.equals("album_art") ? db.replace(table, null, row) : db.insert(table, null, row);
        if (id < 0) {
            return null;
        }
        if (genre != null && !genre.isEmpty()) {
            ContentValues member = new ContentValues(2);
            member.put(MediaStore.Audio.Genres.Members.GENRE_ID, idFor(db, "genres", genre));
            member.put(MediaStore.Audio.Genres.Members.AUDIO_ID, id);
            db.insert("genre_members", null, member);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    /** Sort keys, and the artist and album ids, follow the names given. */
    private static void addDerived(SQLiteDatabase db, ContentValues row) {
        for (String name : new String[]{"title", "artist", "album"}) {
            if (row.containsKey(name)) {
                row.put(name + "_key", MediaStore.Audio.keyFor(row.getAsString(name)));
                if (!name.equals("title")) {
                    row.put(name + "_id", idFor(db, name + "s", row.getAsString(name)));
                }
            }
        }
    }

    private static long idFor(SQLiteDatabase db, String table, String name) {
        ContentValues values = new ContentValues(1);
        values.put("name", name);
        db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        return DatabaseUtils.longForQuery(db, "SELECT _id FROM " + table + " WHERE name=?", new String[]{name});
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = match(uri);
        String table = writable(match, uri);
        int count = helper.getWritableDatabase().delete(table, where(match, selection).replaceFirst("^ WHERE ", ""),
                args(match, uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = match(uri);
        String table = writable(match, uri);
        ContentValues row = new ContentValues(values);
        SQLiteDatabase db = helper.getWritableDatabase();
        if (table.equals("audio")) {
            addDerived(db, row);
        }
        int count = db.update(table, row, where(match, selection).replaceFirst("^ WHERE ", ""),
                args(match, uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /** albumart/<album id>: the image file stored for that album. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (match(uri) != ALBUMART_ID) {
            throw new FileNotFoundException(uri.toString());
        }
        Cursor cursor = query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        String path = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        // An album with no stored row fails here. MediaStore's provider instead tries to make the
        // art from a picture embedded in one of the album's tracks.
        if (path == null) {
            throw new FileNotFoundException("No album art for " + uri);
        }
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
    }
}
