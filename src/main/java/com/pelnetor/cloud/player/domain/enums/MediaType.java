/*
 * Kinds of library items; MSection uses them to label result groups.
 */
package com.pelnetor.cloud.player.domain.enums;

/**
 * The kinds of library items.
 */
public enum MediaType {
    ARTIST, ALBUM, SONG, PLAYLIST
}
