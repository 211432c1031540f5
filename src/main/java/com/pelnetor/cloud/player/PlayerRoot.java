/*
 * Declares an empty final class with no fields or methods.
 */
package com.pelnetor.cloud.player;

public final class PlayerRoot {
}
