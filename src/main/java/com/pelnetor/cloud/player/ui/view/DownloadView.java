/*
 * Gives the download code the system DownloadManager and a place to record the id of the queued
 * download.
 */
package com.pelnetor.cloud.player.ui.view;

import android.app.DownloadManager;

/**
 * The screen that queues the downloads of TrackDownloader and keeps the id of the last one.
 */
public interface DownloadView extends BaseView {
    DownloadManager getDownloadManager();

    void setDownloadId(long id);
}
