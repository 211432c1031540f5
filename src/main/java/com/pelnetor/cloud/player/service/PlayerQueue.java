package com.pelnetor.cloud.player.service;

import android.content.Context;
import android.content.Intent;

import com.pelnetor.cloud.player.util.JsonParser;
import com.pelnetor.cloud.player.util.Preferences;
import com.pelnetor.cloud.player.domain.model.MTrack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import rx.Observable;

/**
 * Single shared queue holding the play order and a shuffled copy of equal size. currentIndex
 * points into whichever list getActiveQueue returns, and -1 means nothing is current.
 */
public final class PlayerQueue {
    private static PlayerQueue instance;
    public boolean playbackActive;
    public Context context;
    public int currentIndex;
    public int pendingIndex;
    public List<MTrack> playingQueue;
    public String queueSource;
    public List<MTrack> shuffledQueue;

    private PlayerQueue() {
        this.playingQueue = new ArrayList();
        this.shuffledQueue = new ArrayList();
        // Restores what SaveQueueTask stored. A null parse result leaves the list empty.
        MTrack[] playing = JsonParser.getInstance().fromJson(Preferences.getString("KEY_PLAYING_QUEUE", ""), MTrack[].class);
        if (playing != null) {
            this.playingQueue.addAll(Arrays.asList(playing));
        }
        MTrack[] shuffled = JsonParser.getInstance().fromJson(Preferences.getString("KEY_SHUFFLED_PLAYING_QUEUE", ""), MTrack[].class);
        if (shuffled != null) {
            this.shuffledQueue.addAll(Arrays.asList(shuffled));
        }
        // A saved index at or past the end of the active list becomes -1, so getCurrentTrack
        // returns null instead of throwing.
        this.currentIndex = Preferences.getInt("KEY_CURRENT_PLAYING_INDEX", -1);
        if (PlaybackSettings.getInstance().shuffleEnabled) {
            if (this.currentIndex >= this.shuffledQueue.size()) {
                this.currentIndex = -1;
            }
        } else if (this.currentIndex >= this.playingQueue.size()) {
            this.currentIndex = -1;
        }
    }

    /**
     * Lazy and unsynchronized, so the first call is expected from a single thread.
     */
    public static PlayerQueue getInstance() {
        if (instance == null) {
            instance = new PlayerQueue();
        }
        return instance;
    }

    public final List<MTrack> getActiveQueue() {
        return PlaybackSettings.getInstance().shuffleEnabled ? this.shuffledQueue : this.playingQueue;
    }

    public final MTrack getCurrentTrack() {
        MTrack result = null;
        if (this.currentIndex >= 0) {
            if (PlaybackSettings.getInstance().shuffleEnabled) {
                if (this.currentIndex < this.shuffledQueue.size()) {
                    result = this.shuffledQueue.get(this.currentIndex);
                }
            } else if (this.currentIndex < this.playingQueue.size()) {
                result = this.playingQueue.get(this.currentIndex);
            }
        }
        return result;
    }

    /**
     * Always indexes playingQueue, even when shuffle is on. Repeat mode 2 keeps the current index
     * on automatic advance but moves on for a user action. Past the end it wraps to 0 when a repeat
     * mode is on (size 3, current 2 gives 0); with repeat off it gives -1, the end of the queue.
     */
    public final int getNextIndex(boolean userAction) {
        int nextIndex = PlaybackSettings.getInstance().repeatMode == 0 ? -1 : 0;
        if (PlaybackSettings.getInstance().repeatMode == 2) {
            if (this.currentIndex >= 0) {
                if (userAction) {
                    int i;
                    if (this.currentIndex + 1 < 0) {
                        i = 0;
                    } else {
                        i = this.currentIndex + 1;
                    }
                    if (i < this.playingQueue.size()) {
                        nextIndex = i;
                    }
                } else {
                    nextIndex = this.currentIndex;
                }
            }
        } else {
            int i;
            if (this.currentIndex + 1 < 0) {
                i = 0;
            } else {
                i = this.currentIndex + 1;
            }
            if (i < this.playingQueue.size()) {
                nextIndex = i;
            }
        }
        return nextIndex;
    }

    /**
     * Wraps to the first track after the last one. Returns null when nothing is current or the
     * active list is empty.
     */
    public final MTrack getNextTrack() {
        MTrack result = null;
        if (this.currentIndex >= 0) {
            if (PlaybackSettings.getInstance().shuffleEnabled) {
                if (this.currentIndex < this.shuffledQueue.size() - 1) {
                    result = this.shuffledQueue.get(this.currentIndex + 1);
                } else if (this.shuffledQueue.size() > 0) {
                    result = this.shuffledQueue.get(0);
                }
            } else if (this.currentIndex < this.playingQueue.size() - 1) {
                result = this.playingQueue.get(this.currentIndex + 1);
            } else if (this.playingQueue.size() > 0) {
                result = this.playingQueue.get(0);
            }
        }
        return result;
    }

    /**
     * Both lists grow together to keep equal sizes. New tracks are appended to the shuffled copy,
     * not shuffled in.
     */
    public final void addTrack(MTrack track) {
        this.playingQueue.add(track);
        this.shuffledQueue.add(track);
    }

    public final void addTracks(List<MTrack> tracks) {
        this.playingQueue.addAll(tracks);
        this.shuffledQueue.addAll(tracks);
    }

    /**
     * The track is inserted just after the current one and currentIndex moves onto it. From -1 it
     * is inserted at the front.
     */
    public final void playNext(MTrack track) {
        if (this.currentIndex == -1) {
            this.currentIndex = 0;
        } else {
            this.currentIndex++;
        }
        insertTrack(this.currentIndex, track);
    }

    /**
     * Reverses the caller's list in place. Each track is inserted just after the current one,
     * pushing earlier ones back, so [A,B,C] ends up in order A,B,C; currentIndex stays on the
     * playing track. From -1 they are inserted at the front.
     */
    public final void playNextAll(List<MTrack> tracks) {
        Collections.reverse(tracks);
        int index = this.currentIndex + 1;
        for (MTrack track : tracks) {
            insertTrack(index, track);
        }
    }

    /**
     * Uses the same index in both lists. An index past the end appends, and a negative index or
     * null track is ignored. The shuffled copy, emptied when shuffle is turned off, may be shorter.
     */
    private void insertTrack(int index, MTrack track) {
        if (index >= 0 && track != null) {
            if (index >= this.playingQueue.size()) {
                this.playingQueue.add(track);
                this.shuffledQueue.add(track);
                return;
            }
            this.playingQueue.add(index, track);
            this.shuffledQueue.add(Math.min(index, this.shuffledQueue.size()), track);
        }
    }

    /**
     * Removes from both lists. The index compared with currentIndex comes from the active list,
     * and a broadcast is sent when the current track is removed.
     */
    public final void removeTrack(MTrack track) {
        if (track != null) {
            int index = removeAndGetIndex(this.playingQueue, track);
            int shuffleIndex = removeAndGetIndex(this.shuffledQueue, track);
            if (!PlaybackSettings.getInstance().shuffleEnabled) {
                shuffleIndex = index;
            }
            if (this.currentIndex == shuffleIndex) {
                android.support.v4.content.LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("BROADCAST_CURRENT_PLAYING_DELETED"));
            }
            if (shuffleIndex >= 0 && shuffleIndex <= this.playingQueue.size()) {
                if (this.playingQueue.size() == 0) {
                    this.currentIndex = 0;
                    return;
                } else if (shuffleIndex == this.playingQueue.size() && shuffleIndex == this.currentIndex) {
                    this.currentIndex = (this.currentIndex - 1) % this.playingQueue.size();
                    return;
                } else if (shuffleIndex >= 0 && shuffleIndex < this.currentIndex) {
                    this.currentIndex = (this.currentIndex - 1) % this.playingQueue.size();
                    return;
                } else {
                    return;
                }
            }
            return;
        }
    }

    /**
     * Matches by id and returns the removed position. An empty list, or one without the track,
     * returns -1; an empty play order also resets currentIndex to 0 (the shuffled copy is emptied
     * whenever shuffle is turned off, so it leaves currentIndex alone).
     */
    private int removeAndGetIndex(List<MTrack> queue, MTrack track) {
        if (queue.size() == 0) {
            if (queue == this.playingQueue) {
                this.currentIndex = 0;
            }
            return -1;
        }
        int index = -1;
        int i = -1;
        for (MTrack t : queue) {
            i++;
            if (t.id.equals(track.id)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            queue.remove(index);
        }
        return index;
    }

    public final void clear() {
        this.currentIndex = -1;
        this.pendingIndex = -1;
        this.queueSource = "";
        this.playingQueue.clear();
        this.shuffledQueue.clear();
    }

    /**
     * Rebuilds the shuffled copy from the play order, then swaps the current track to the front so
     * playback continues from index 0.
     */
    public final void shuffle() {
        if (this.playingQueue != null && this.playingQueue.size() != 0) {
            // Read before the shuffled copy is rebuilt, so it is the track playing now, looked up
            // in playingQueue when shuffle is off and in the old shuffled copy when it is on.
            MTrack track = getCurrentTrack();
            this.shuffledQueue.clear();
            this.shuffledQueue.addAll(this.playingQueue);
            Collections.shuffle(this.shuffledQueue);
            this.currentIndex = this.shuffledQueue.indexOf(track);
            PlaybackSettings.getInstance().shuffleEnabled = true;
            PlaybackSettings.save();
            if (this.currentIndex >= 0) {
                Collections.swap(this.shuffledQueue, this.currentIndex, 0);
                this.currentIndex = 0;
            }
        }
    }

    public final int size() {
        return this.playingQueue.size();
    }

    public final boolean isEmpty() {
        return this.playingQueue == null || this.playingQueue.size() == 0;
    }

    /**
     * Persists through SaveQueueTask without blocking the caller.
     */
    public final void saveQueue() {
        Observable.create(new SaveQueueTask(this)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(rx.functions.Actions.empty(), rx.functions.Actions.empty());
    }

    /**
     * Searches the active list, as currentIndex points into it. No match leaves currentIndex
     * unchanged.
     */
    public final void selectTrack(MTrack track) {
        if (track != null) {
            synchronized (this) {
                List<MTrack> queue = getActiveQueue();
                for (int i = 0; i < queue.size(); i++) {
                    if (queue.get(i).id.equals(track.id)) {
                        this.currentIndex = i;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns null for an index outside the active list.
     */
    public final MTrack getTrackAt(int index) {
        MTrack track = null;
        if (index >= 0 && index < getActiveQueue().size()) {
            if (!PlaybackSettings.getInstance().shuffleEnabled) {
                if (this.playingQueue != null && index < this.playingQueue.size()) {
                    track = this.playingQueue.get(index);
                }
            } else {
                track = this.shuffledQueue.get(index);
            }
        }
        return track;
    }

    /**
     * Matches ids ignoring case, unlike selectTrack and removal, which use equals. Returns -1 when
     * the active list lacks the track.
     */
    public final int indexOf(MTrack track) {
        int index = -1;
        Iterator<MTrack> iterator = this.playingQueue.iterator();
        if (PlaybackSettings.getInstance().shuffleEnabled) {
            iterator = this.shuffledQueue.iterator();
        }
        while (iterator.hasNext()) {
            MTrack t = iterator.next();
            index++;
            if (t.id.equalsIgnoreCase(track.id)) {
                return index;
            }
        }
        return -1;
    }
}
