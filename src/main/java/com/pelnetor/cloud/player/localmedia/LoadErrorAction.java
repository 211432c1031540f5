/*
 * Error hook for CursorLoader: it clears the loader's cached observable so a later request queries
 * again, then logs the error.
 */
package com.pelnetor.cloud.player.localmedia;

final class LoadErrorAction
    implements rx.functions.Action1<Throwable>
{

    final CursorLoader loader;

    LoadErrorAction(CursorLoader cursorloader)
    {
        loader = cursorloader;
    }

    @Override
    public final void call(Throwable error)
    {
        loader.reset();
        timber.log.Timber.e(error, "RxCursorLoader");
    }
}
