/*
 * Gates entry to MainActivity on the storage permission. onCreate asks for it only when it is
 * missing. onResume runs after onCreate and again after returning from elsewhere; once the
 * permission is held, it opens MainActivity and finishes. A refused or cancelled request shows
 * both a snackbar that stays up with a settings action and a dialog offering to exit.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.pelnetor.cloud.player.util.AppDialogs;
import com.pelnetor.melocloud.pro.R;

/**
 * Opened once the licence check allows. It asks for the storage permission the library needs and
 * goes on to the main screen as soon as it is granted. A refusal offers the app's settings and an
 * exit.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!hasStoragePermission()) {
            // Request code 1 is not checked in onRequestPermissionsResult, which looks only at the
            // first result.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on the way back from the settings screen.
        if (hasStoragePermission()) {
            startActivity(new Intent(this, MainActivity.class));
            // finish removes the splash from the back stack, so Back from the main screen does not
            // return here.
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults means the request was cancelled, and it is treated like a refusal.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Snackbar.make(findViewById(android.R.id.content), R.string.permission_re_grant_explain, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.settings, new OpenAppSettingsClickListener(this))
                    .show();
            AppDialogs.showCustomDialog(this, getString(R.string.permission_denied),
                    getString(R.string.permission_re_grant_explain), null, getString(R.string.exit),
                    null, new SplashExitCallback(this));
        }
    }

    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
