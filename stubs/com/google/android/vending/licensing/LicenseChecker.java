// Stand-in for Google Play Licensing (LVL), which no registry serves. It stands for a licence server that always
// refuses: every check answers dontAllow(NOT_LICENSED), on the main thread, as the real checker's handler does.
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The policy and key go unused. LVL verifies the server's signed reply with the key and lets
     * the policy decide.
     */
    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
    }

    public synchronized void checkAccess(final LicenseCheckerCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.dontAllow(Policy.NOT_LICENSED);
            }
        });
    }

    public synchronized void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
