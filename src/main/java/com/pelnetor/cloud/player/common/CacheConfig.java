package com.pelnetor.cloud.player.common;

public final class CacheConfig {

  /**
   * Sampled once at class load. A 256 MiB heap gives a cacheSize of 67108864 bytes (64 MiB).
   */
  private static final int maxMemory = (int) (Runtime.getRuntime().maxMemory());

  /**
   * A quarter of the maximum heap size, in bytes.
   */
  public static final int cacheSize = maxMemory / 4;
}
