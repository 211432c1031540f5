/*
 * Reads music rows from the external MediaStore audio table and maps each one into an MLocalTrack.
 * Every lookup goes through queryTracks, which fixes the column projection, and cursorToTrack,
 * which reads columns by position in that projection, so the two must change together. Each query
 * keeps only music rows with a non-empty title and sorts by the settings' title key. As a
 * CursorLoader, the class supplies the all-tracks list to the cached Rx pipeline.
 */
package com.pelnetor.cloud.player.localmedia;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.settings.AppSettings;
import com.pelnetor.cloud.player.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public final class LocalTrackLoader extends CursorLoader<List<MLocalTrack>> {
	public LocalTrackLoader(Context context) {
		super(context);
	}

	public static List<MLocalTrack> queryAllTracks(Context context) {
		List<MLocalTrack> tracks = new ArrayList<>();
		// A null cursor, or one with no rows, yields an empty list; the cursor is closed on both
		// paths.
		Cursor cursor = queryTracks(context, "is_music=1 AND title !=''", null, AppSettings.getInstance().getTitleKey());
		if (cursor == null || !cursor.moveToFirst()) {
			if (cursor != null) {
				cursor.close();
			}
		} else {
			do {
				MLocalTrack track = cursorToTrack(context, cursor);
				if (track != null) {
					tracks.add(track);
				}
			} while (cursor.moveToNext());
			cursor.close();
		}
		return tracks;
	}

	public static MLocalTrack getTrackById(Context context, long id) {
		MLocalTrack track = null;
		// The id is a long, so concatenating it puts only a number into the selection.
		Cursor cursor = queryTracks(context, "is_music=1 AND title !='' AND _id=" + id, null, AppSettings.getInstance().getTitleKey());
		if (cursor == null || !cursor.moveToFirst()) {
			if (cursor != null) {
				cursor.close();
			}
		} else {
			track = cursorToTrack(context, cursor);
			cursor.close();
		}
		return track;
	}

	public static List<MLocalTrack> searchTracksByPath(Context context, String path) {
		// Wrapping the path in % turns the LIKE into a substring match on the file path, bound as
		// an argument rather than concatenated.
		Cursor cursor = queryTracks(context, "is_music=1 AND title !='' AND _data like ?", new String[]{"%" + path + "%"}, AppSettings.getInstance().getTitleKey());
		List<MLocalTrack> tracks = new ArrayList<>();
		if (cursor == null || !cursor.moveToFirst()) {
			if (cursor != null) {
				cursor.close();
			}
		} else {
			do {
				MLocalTrack track = cursorToTrack(context, cursor);
				if (track != null) {
					tracks.add(track);
				}
			} while (cursor.moveToNext());
			cursor.close();
		}
		return tracks;
	}

	public static MLocalTrack getTrackByPath(Context context, String path) {
		MLocalTrack track = null;
		// Without % wildcards the LIKE compares against the whole path, and only the first
		// matching row is mapped.
		Cursor cursor = queryTracks(context, "is_music=1 AND title !='' AND _data like ?", new String[]{String.valueOf(path)}, AppSettings.getInstance().getTitleKey());
		if (cursor == null || !cursor.moveToFirst()) {
			if (cursor != null) {
				cursor.close();
			}
		} else {
			track = cursorToTrack(context, cursor);
			cursor.close();
		}
		return track;
	}

	/**
	 * Column indexes follow the projection order in queryTracks, 0 for _id through 10 for
	 * composer. Artist, album and composer pass through StringUtils helpers rather than being
	 * stored raw. A null cursor gives null.
	 */
	public static MLocalTrack cursorToTrack(Context context, Cursor cursor) {
		MLocalTrack localTrack;
		if (cursor == null) {
			localTrack = null;
		} else {
			localTrack = new MLocalTrack();
			localTrack.id = cursor.getLong(0);
			localTrack.localUrl = cursor.getString(1);
			localTrack.title = cursor.getString(2);
			localTrack.artist = StringUtils.resolveArtistName(context, cursor.getString(3));
			localTrack.artistId = cursor.getLong(4);
			localTrack.album = StringUtils.resolveAlbumName(context, cursor.getString(5));
			localTrack.albumId = cursor.getLong(6);
			localTrack.duration = cursor.getLong(7);
			localTrack.trackNumber = cursor.getInt(8);
			localTrack.year = cursor.getInt(9);
			localTrack.composer = StringUtils.resolveUnknownString(context, cursor.getString(10));
		}
		return localTrack;
	}

	public static Cursor queryTracks(Context context, String selection, String[] selectionArgs, String sortOrder) {
		ContentResolver resolver = context.getContentResolver();
		String[] projection = new String[]{"_id", "_data", "title", "artist", "artist_id", "album", "album_id", "duration", "track", "year", "composer"};
		Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
	}

	/**
	 * The OnSubscribe runs queryAllTracks with this loader's context; CursorLoader's cache means
	 * it runs once per built pipeline.
	 */
	@Override
	public final Observable<List<MLocalTrack>> createObservable() {
		return Observable.create(new LocalTracksOnSubscribe(this));
	}
}
