/*
 * Orders files for a listing: directories come before regular files, and everything else is sorted
 * by name ignoring case, so "b.mp3" lands before "C.mp3".
 */
package com.pelnetor.cloud.player.util;

import java.io.File;
import java.util.Comparator;

public final class FileNameComparator implements Comparator<File> {

    public final int compare(File f1, File f2) {
        if (f1 == f2) {
            return 0;
        }

        // folder is before the file
        if (f1.isDirectory() && f2.isFile()) {
            return -1;
        }

        if (f1.isFile() && f2.isDirectory()) {
            return 1;
        }
        // Two directories or two files, as well as entries that are neither, fall through to this
        // name comparison.
        return f1.getName().compareToIgnoreCase(f2.getName());
    }

}
