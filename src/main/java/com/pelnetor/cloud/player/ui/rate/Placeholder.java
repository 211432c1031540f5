/*
 * Declares an empty package-private class with no members.
 */
package com.pelnetor.cloud.player.ui.rate;

final class Placeholder {
}
