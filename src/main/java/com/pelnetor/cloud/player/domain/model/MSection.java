/*
 * Header row data: which media type follows and how many of its items are listed.
 */
package com.pelnetor.cloud.player.domain.model;

import com.pelnetor.cloud.player.domain.enums.MediaType;

/**
 * The header row in front of a group (songs, albums, artists) of the library search results.
 */
public class MSection extends MBase {
    public MediaType type;
    public int numberOfElements;
}
