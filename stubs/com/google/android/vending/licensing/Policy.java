// Stand-in for Google Play Licensing (LVL), which no registry serves: the licensing policy type.
package com.google.android.vending.licensing;

public interface Policy {
    int NOT_LICENSED = 0x0231;
}
