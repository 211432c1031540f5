/*
 * Holds app-wide settings as one lazily created singleton, read from and written to preferences as
 * a single string under KEY_SETTING. Getters supply defaults when a field is empty. The title key,
 * album key and both network-policy getters store the default into the field, so a later save
 * persists it, while getStartPage and getPagerTransformer only return it.
 */
package com.pelnetor.cloud.player.settings;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.pelnetor.cloud.player.domain.model.MBase;
import com.pelnetor.cloud.player.util.JsonParser;
import com.pelnetor.cloud.player.util.NetworkUtils;
import com.pelnetor.cloud.player.util.Preferences;

public class AppSettings extends MBase {

	private static AppSettings instance = null;
	@SerializedName("playlistId")
	public long sleepTimerStart;
	public String titleKey;
	public String albumKey;
	public String themeName;
	@SerializedName("sortOrder")
	public int sleepTimerMinutes = 0;
	@SerializedName("showAlbumArt")
	public boolean deviceBroadcast = true;
	public String networkPolicy;
	@SerializedName("syncNetworkPolicy")
	public String artistImageNetworkPolicy;
	@SerializedName("lastScreen")
	public String startPage;
	@SerializedName("defaultTab")
	public String pagerTransformer;
	@SerializedName("pendingSave")
	public boolean textTabsEnabled;
	public String playlistSortOrder;

	/**
	 * When parsing yields null, a default instance is used. The result is kept, so later changes
	 * to the stored preference are not read again.
	 */
	public static AppSettings getInstance() {
		if (instance == null) {
			String settingsJson = Preferences.getString("KEY_SETTING", "");
			instance = JsonParser.getInstance().fromJson(settingsJson, AppSettings.class);
			if (instance == null) {
				instance = new AppSettings();
			}
		}
		return instance;
	}

	/**
	 * Does nothing until getInstance has created the instance.
	 */
	public static void save() {
		if (instance != null) {
			Preferences.putString("KEY_SETTING", instance.toString());
		}
	}

	public final String getAlbumKey() {
		if (TextUtils.isEmpty(albumKey)) {
			albumKey = "album_key";
		}
		return albumKey;
	}


	public final String getTitleKey() {
		if (TextUtils.isEmpty(titleKey)) {
			titleKey = "title_key";
		}
		return titleKey;
	}


	public final String getNetworkPolicy() {
		if (TextUtils.isEmpty(networkPolicy)) {
			networkPolicy = "Wifi and Cellular Network";
		}
		return networkPolicy;
	}


	public final String getArtistImageNetworkPolicy() {
		if (TextUtils.isEmpty(artistImageNetworkPolicy)) {
			artistImageNetworkPolicy = "Wifi and Cellular Network";
		}
		return artistImageNetworkPolicy;
	}

	/**
	 * Returns false when the policy is "None". Otherwise it returns true when the connection type
	 * is "Not Connected", or when the connection type string appears inside the policy text as a
	 * substring.
	 */
	public final boolean isNetworkAllowed(Context context) {
		boolean allowed = false;
		if (!getNetworkPolicy().equals("None")) {
			String connectedType = NetworkUtils.getConnectionType(context);
			if (connectedType.equals("Not Connected")) {
				allowed = true;
			} else if (getNetworkPolicy().contains(connectedType)) {
				allowed = true;
			}
		}
		return allowed;
	}


	public final String getStartPage() {
		return TextUtils.isEmpty(startPage) ? "Last opened" : startPage;
	}


	public final String getPagerTransformer() {
		return TextUtils.isEmpty(pagerTransformer) ? "Default" : pagerTransformer;
	}

}
