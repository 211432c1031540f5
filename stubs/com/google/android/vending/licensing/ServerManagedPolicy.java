// Stand-in for Google Play Licensing (LVL), which no registry serves. There is no licence server here, so the
// policy never holds a licence.
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy {
    public ServerManagedPolicy(Context context, Obfuscator obfuscator) {
    }
}
