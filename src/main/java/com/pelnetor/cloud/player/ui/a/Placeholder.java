package com.pelnetor.cloud.player.ui.a;

/**
 * Holds no fields or methods.
 */
final class Placeholder {
}
