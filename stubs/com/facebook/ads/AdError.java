// Stand-in for Facebook Audience Network, which no registry serves: the error reported to ad listeners.
package com.facebook.ads;

public class AdError {
}
