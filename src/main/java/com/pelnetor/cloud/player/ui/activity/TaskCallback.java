/*
 * Two-outcome contract: onSuccess carries no result, while onError carries the exception.
 */
package com.pelnetor.cloud.player.ui.activity;

interface TaskCallback {

    void onSuccess();

    void onError(Exception error);
}
