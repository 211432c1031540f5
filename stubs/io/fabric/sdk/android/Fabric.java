// Stand-in for Fabric, which no registry serves. It keeps the kits it is given and starts nothing: no crash report
// is recorded or sent.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric {
    private static List<Kit> kits;

    public static void with(Context context, Kit... kits) {
        Fabric.kits = Arrays.asList(kits);
    }
}
