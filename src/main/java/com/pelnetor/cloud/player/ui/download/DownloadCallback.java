/*
 * Callback through which a finished download reports its title.
 */
package com.pelnetor.cloud.player.ui.download;

public interface DownloadCallback
{
    void onDownloadComplete(String title);
}
