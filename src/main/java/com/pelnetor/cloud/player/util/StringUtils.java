/*
 * Static text helpers for the player: file name cleanup, styled and formatted labels, durations in
 * both directions, first-match parsing of a track search response through the shared Gson, and the
 * mapping between empty stored album or artist values and their localised unknown labels. Nothing
 * holds state except the suffix table that formatAbbreviated reads.
 */
package com.pelnetor.cloud.player.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.widget.EditText;

import com.pelnetor.cloud.player.domain.enums.MediaType;
import com.pelnetor.cloud.player.domain.model.lastfm.MSearchTrack;
import com.pelnetor.melocloud.pro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StringUtils {
  public static String sanitizeFileName(String fileName) {
    // Replaces each of * / \ " : ? | < > with an underscore, so "AC/DC: Live?" becomes "AC_DC_
    // Live_".
    return fileName.replaceAll("[*/\\\\\":?|<>]", "_");
  }

  /**
   * Only the prefix is bold; the joining space and the content stay plain. ("By", "X") gives "By
   * X" with "By" bold.
   */
  public static Spannable boldPrefix(String prefix, String content) {
    Spannable wordToSpan = new SpannableString(prefix.concat(" ").concat(content));

    wordToSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, prefix.length(), 0);
    return wordToSpan;
  }

  public static String formatCount(int count) {
    // Zero shows as a dash, so 0 gives "-" and 5 gives "5"; negative counts print as plain
    // numbers.
    return count == 0 ? "-" : String.valueOf(count);
  }

  /**
   * Returns the first track match in a search response body. It returns null for an empty body, a
   * missing trackmatches object, no tracks, or malformed JSON, including a missing "results"
   * object.
   */
  public static MSearchTrack parseFirstTrack(String body) {
    MSearchTrack result = null;
    // Both null and "" skip parsing and give null.
    if (!TextUtils.isEmpty(body)) {
      try {
        final JSONObject jsonObject = new JSONObject(body);
        // getJSONObject throws when "results" is missing, while optJSONObject returns null for a
        // missing trackmatches, so only the first case reaches the catch.
        if (jsonObject.getJSONObject("results").optJSONObject("trackmatches") != null) {
          final JSONObject trackMatches = new JSONObject(body).getJSONObject("results").getJSONObject("trackmatches");
          // The track key is tried both ways: optJSONArray and optJSONObject each give null when
          // the value has the other type.
          final JSONArray tracksArray = trackMatches.optJSONArray("track");
          final JSONObject trackObject = trackMatches.optJSONObject("track");

          List<MSearchTrack> trackList = new ArrayList<>();

          if (tracksArray != null) { // Some responses contain array for track key
            // The array is turned back into text and handed to the shared Gson, so MSearchTrack's
            // field mappings apply.
            MSearchTrack[] tracks = JsonParser.getInstance().fromJson(tracksArray.toString(), MSearchTrack[].class);
            if (tracks != null)
              trackList.addAll(Arrays.asList(tracks));
          } else if (trackObject != null) { // Some contain object
            MSearchTrack track = JsonParser.getInstance().fromJson(trackObject.toString(), MSearchTrack.class);
            if (track != null)
              trackList.add(track);
          }

          // An empty track array leaves the list empty and the result null.
          if (trackList.size() > 0) {
            result = trackList.get(0);
          }
        }
      } catch (JSONException e) {
        // Only JSONException is caught here; exceptions from Gson's fromJson pass to the caller.
        e.printStackTrace();
      }
    }

    return result;
  }

  /**
   * Index 0 is used after one division by 1000, index 1 after two, and so on.
   */
  private static char[] suffixes = {'K', 'M', 'B', 'T'};

  /**
   * This function reduces a double number to a friendly string, for example 1324421322 => 1.3B
   *
   * @param number - the double to be reduced
   * @param itr    - pass 0 on first call (used for recursion)
   * @return - the number in friendly string format
   */
  public static String formatAbbreviated(double number, int itr) {
    // String.valueOf(999.0) is "999.0", which becomes "999".
    if (number < 1000) {
      /* return the text without a trailing ".0" */
      return String.valueOf(number).replace(".0", "");
    }

    /* generate the next number, and test it's size */
    double next = ((long) number / 100) / 10.0;

    // True when next has no tenths digit: 5000 gives next 5.0, so the result is "5K" rather than
    // "5.0K".
    boolean divided = (next * 10) % 10 == 0;

    // 1234567 gives a next of 1234.5 at itr 0, so it recurses; the next pass gives 1.2 at itr 1,
    // and the result is "1.2M". The number must stay below 1e15, or itr runs past the four
    // suffixes.
    if (next < 1000) {
      // next is truncated, not rounded: 1999 gives next 1.9, so the result is "1.9K".
      String text;

      // From 100 up the tenths are dropped: 123456 gives next 123.4 and the result "123K".
      if (next > 99.9) {
        text = String.valueOf(((int) next * 10) / 10);
      } else if (divided || (next > 9.99)) {
        // From 10 to 99.9 the tenths are dropped as well: 12345 gives next 12.3 and the result
        // "12K".
        text = String.valueOf(((int) next * 10) / 10);
      } else {
        // Below 10, a value with a tenths digit keeps one decimal: 1500 gives next 1.5 and the
        // result "1.5K".
        text = String.valueOf(next);
      }

      text += suffixes[itr];
      return text;
    }

    /* recursively call, counting up a level */
    return formatAbbreviated(next, itr + 1);
  }

  /**
   * Format milliseconds in terms such as 10:05
   */
  public static String formatMinutesSeconds(long milliseconds) {
    // Minutes are not wrapped into hours, so 3725000 ms gives "62:05".
    return String.format("%02d:%02d", (milliseconds / 1000) / 60, (milliseconds / 1000) % 60);
  }

  /**
   * Format milliseconds in terms such as 03:20:05
   */
  public static String formatDurationHms(long milliseconds) {
    // Hours are shown only when there is at least one: 3725000 ms gives "01:02:05" and 125000 ms
    // gives "02:05".
    int seconds = (int) milliseconds / 1000;

    // Sub-second milliseconds were dropped by the integer division above, so 125999 ms still shows
    // "02:05".
    int hour = seconds / 3600;
    int minute = (seconds - hour * 3600) / 60;
    int second = seconds - hour * 3600 - minute * 60;

    return hour > 0 ? String.format("%02d:%02d:%02d", hour, minute, second) : String.format("%02d:%02d", minute, second);
  }


  /**
   * Accepts "m:s" or "h:m:s" and returns milliseconds: "3:20" gives 200000 and "1:02:05" gives
   * 3725000. A string with no colon throws on the missing second part, and non-numeric parts throw
   * NumberFormatException.
   */
  public static long parseDuration(String duration) {
    long ret = 0;
    // split drops trailing empty strings, so "3:" gives one field and get(1) throws
    // IndexOutOfBoundsException.
    List<String> timeFields = Arrays.asList(duration.split(":"));
    // Two fields are read as minutes and seconds; four fields, as in "1:02:03:04", take the
    // three-field branch and the last one is ignored.
    if (timeFields.size() < 3) {
      ret = Integer.parseInt(timeFields.get(0)) * 60;
      ret += Integer.parseInt(timeFields.get(1));
    } else {
      ret = Integer.parseInt(timeFields.get(0)) * 3600;
      ret += Integer.parseInt(timeFields.get(1)) * 60;
      ret += Integer.parseInt(timeFields.get(2));
    }
    // The fields are summed as seconds and converted to milliseconds only at the end.
    ret = ret * 1000;
    return ret;
  }

  /**
   * Returns the trimmed text, with the unknown-album placeholder turned back into "" so it is not
   * saved as a real name.
   */
  public static String readAlbum(Context context, EditText editText) {
    final String unknownAlbum = context.getString(R.string.unknown_album);
    String album = editText.getText().toString().trim();
    // Only an exact match after trimming is cleared; text that merely contains the label is kept.
    if (album.equals(unknownAlbum))
      album = "";
    return album;
  }

  /**
   * Display counterpart of readAlbum: an empty value or the generic unknown string becomes the
   * unknown-album label.
   */
  public static String resolveAlbumName(Context context, String albumName) {
    // isEmpty runs first, so a null name never reaches the equals call below.
    if (TextUtils.isEmpty(albumName)) {
      albumName = context.getString(R.string.unknown_album);
    } else if (albumName.equals(context.getString(R.string.unknown))) {
      albumName = context.getString(R.string.unknown_album);
    }
    return albumName;
  }

  /**
   * Returns the trimmed text, with the unknown-artist placeholder turned back into "".
   */
  public static String readArtist(Context context, EditText editText) {
    final String unknownArtist = context.getString(R.string.unknown_artist);
    String artist = editText.getText().toString().trim();
    // Mirrors readAlbum, so a field showing the unknown-artist label is saved as an empty artist.
    if (artist.equals(unknownArtist))
      artist = "";
    return artist;
  }

  /**
   * An empty value or the generic unknown string becomes the unknown-artist label.
   */
  public static String resolveArtistName(Context context, String artist) {
    // As in resolveAlbumName, isEmpty deals with null before equals is called.
    if (TextUtils.isEmpty(artist)) {
      artist = context.getString(R.string.unknown_artist);
    } else if (artist.equals(context.getString(R.string.unknown))) {
      artist = context.getString(R.string.unknown_artist);
    }
    return artist;
  }

  /**
   * An empty value or the generic unknown string becomes the unknown-string label.
   */
  public static String resolveUnknownString(Context context, String string) {
    if (TextUtils.isEmpty(string)) {
      string = context.getString(R.string.unknown_string);
    } else if (string.equals(context.getString(R.string.unknown))) {
      string = context.getString(R.string.unknown_string);
    }
    return string;
  }

  /**
   * Returns "" for any media type not listed below.
   */
  public static String getPluralLabel(Context context, int count, MediaType mediaType) {
    String pluralLabel = "";
    // A null mediaType throws NullPointerException at the switch.
    switch (mediaType) {
      case ARTIST:
        // getQuantityString picks the plural form from count by the locale's plural rules, so 1
        // and 2 can give different words.
        pluralLabel = context.getResources().getQuantityString(R.plurals.plurals_artist, count);
        break;
      case ALBUM:
        pluralLabel = context.getResources().getQuantityString(R.plurals.plurals_album, count);
        break;
      case SONG:
        pluralLabel = context.getResources().getQuantityString(R.plurals.plurals_song, count);
        break;
      case PLAYLIST:
        pluralLabel = context.getResources().getQuantityString(R.plurals.plurals_playlist, count);
        break;
    }
    return pluralLabel;
  }
}
