// Stand-in for Google Play Licensing (LVL), which no registry serves: the callback the checker answers through.
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {
    void allow(int reason);

    void dontAllow(int reason);

    void applicationError(int errorCode);
}
