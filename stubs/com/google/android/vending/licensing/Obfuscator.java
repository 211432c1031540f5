// Stand-in for Google Play Licensing (LVL), which no registry serves: the obfuscator type a policy stores with.
package com.google.android.vending.licensing;

public interface Obfuscator {
}
