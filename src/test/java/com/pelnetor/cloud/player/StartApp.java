package com.pelnetor.cloud.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnetor.cloud.player.common.MeloCloudApplication;
import com.pelnetor.cloud.player.testing.MediaStoreFixture;
import com.pelnetor.cloud.player.testing.ServerFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: `mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false` (see README).
 * Creates the Application and the manifest's launcher activity as Android would, runs them, prints what the
 * screen shows and writes target/screenshot.png. Not a test: the default test run leaves it out by its name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MeloCloudApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The host parts Robolectric lacks: the device's music library and the remote music services (http and
        // https on one port; the fixture has the run trust the stand-in's certificate).
        MediaStoreFixture.install();
        // Started before the activity exists, so that requests made during its creation already
        // reach the server.
        ServerFixture server = ServerFixture.start();
        Application app = RuntimeEnvironment.getApplication();
        // Reads the launcher component from the merged manifest instead of naming a class, so the
        // run follows whatever the manifest declares as the entry screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start, resume and visible, as a real launch
        // would.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the work that was posted during startup, such as loader callbacks and dialogs, so
        // the printed screen shows its settled state.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== " + app.getClass().getName() + " started " + launcher.getSimpleName());
        printTexts(activity.getWindow().getDecorView(), "  screen: ");
        // Robolectric's latest dialog is null when none was ever created. The isShowing check
        // skips a dialog that was already dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            printTexts(dialog.getWindow().getDecorView(), "  dialog: ");
        }
        screenshot(activity, dialog, new File("target/screenshot.png"));
        server.stop();
    }

    /**
     * Depth-first and in child order. An invisible or gone view is skipped together with
     * everything under it. Every TextView subclass with non-empty text is printed, which includes
     * buttons and edit fields.
     */
    private static void printTexts(View view, String prefix) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(prefix + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), prefix);
            }
        }
    }

    private static void screenshot(Activity activity, Dialog dialog, File file) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // Each side is at least 1, because Bitmap.createBitmap rejects a size of zero, which a
        // decor view that was never laid out would report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // Centres the dialog on the screen. With a 1080 px wide bitmap and an 800 px wide
            // dialog, the x offset is (1080 - 800) / 2 = 140.
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // Creates the target directory when it is missing. Otherwise opening the stream would
        // fail.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
    }
}
