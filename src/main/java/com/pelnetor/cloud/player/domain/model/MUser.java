/*
 * Parceler-ready holder for the uploader name of an online track.
 */
package com.pelnetor.cloud.player.domain.model;

import org.parceler.Parcel;

/**
 * The uploader of an online track.
 */
@Parcel
public class MUser extends MBase {
    public String username;
}
