/*
 * Plain data holder for one folder row of the folder browser.
 */
package com.pelnetor.cloud.player.domain.model;

/**
 * A folder of the folder browser, with the number of songs it holds.
 */
public class MDirectory extends MBase {
    public String name;
    public String path;
    public int songCount;
}
