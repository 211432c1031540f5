/*
 * Playback operations the service drives, with positions and durations as long values; seekTo and
 * seekAndPause each return a long.
 */
package com.pelnetor.cloud.player.mediaplayer;

public interface PlayerEngine {
    long seekTo(long newPosition);

    int getState();

    long getPosition();

    void pause();

    void stop();

    boolean isPlaying();

    void start();

    long seekAndPause(long newPosition);

    void setDataSource(String path);

    boolean isInitialized();

    long getDuration();

    void setNextDataSource(String path);

}
