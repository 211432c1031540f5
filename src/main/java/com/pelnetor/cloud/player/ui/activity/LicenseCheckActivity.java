/*
 * Runs a licensing check when the activity is created and sends the user on by its result. A
 * granted license starts SplashActivity and closes this screen. A denial shows a dialog offering
 * to buy the app or exit. A licensing error shows a dialog naming the error with an exit button.
 * Each callback first returns if the activity is already finishing, and onDestroy releases the
 * checker.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;
import com.pelnetor.cloud.player.common.ThemeManager;
import com.pelnetor.cloud.player.util.AppDialogs;
import com.pelnetor.cloud.player.util.MarketRedirectCallback;
import com.pelnetor.melocloud.pro.R;

public class LicenseCheckActivity extends Activity implements LicenseCheckerCallback {

    // Placeholder salt; replace with 20 random bytes of your own.
    private static final byte[] salt = new byte[] { 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };
    /**
     * Assigned in onCreate and released in onDestroy; it stays null if onCreate stops before the
     * assignment, hence the null check there.
     */
    private LicenseChecker licenseChecker;

    @Override
    public final void allow(int reason) {
        // A result can arrive after the activity has begun to close, and then no screen should be
        // started or dialog shown.
        if(isFinishing()) {
            return;
        }
        // Finishing right after starting the splash screen takes this activity off the back stack,
        // so Back does not return to the check.
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    @Override
    public final void applicationError(final int error) {
        if(isFinishing()) {
            return;
        }
        // The error name fills the format placeholder in the dialog body, so the user sees which
        // licensing error occurred.
        AppDialogs.showCustomDialog(LicenseCheckActivity.this,
                getString(R.string.check_license_error_dialog_title),
                String.format(getString(R.string.check_license_error_dialog_body),
                        getErrorStringName(error)),
                null,
                getString(R.string.exit),
                null,
                new LicenseCheckExitListener(LicenseCheckActivity.this));
    }

    @Override
    public final void dontAllow(int reason) {
        if(isFinishing()) {
            return;
        }
        // The buy button goes through the market redirect callback and the exit button through the
        // close listener.
        AppDialogs.showCustomDialog(LicenseCheckActivity.this,
                getString(R.string.not_licensed_dialog_title),
                getString(R.string.not_licensed_dialog_body),
                getString(R.string.buy_app),
                getString(R.string.exit),
                new MarketRedirectCallback(LicenseCheckActivity.this),
                new LicenseCheckCloseListener(LicenseCheckActivity.this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the theme is in place before the activity's window is set
        // up.
        setTheme(ThemeManager.getInstance().getTransparentStatusStyle());
        super.onCreate(savedInstanceState);
        ThemeManager.applyTheme(android.support.v4.content.ContextCompat.getColor(this, R.color.myPrimaryColor),
                android.support.v4.content.ContextCompat.getColor(this, R.color.myAccentColor));

        String deviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Construct the LicenseChecker with a Policy.
        licenseChecker = new LicenseChecker(
                getApplicationContext(), new ServerManagedPolicy(LicenseCheckActivity.this,
                new AESObfuscator(salt,
                        getPackageName(), deviceId)),
                "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsh4mDL8SrX+WZi8JtGuVT1s4I72KzKpzrK+c/p/7LbwRwKBy/neB5cdtGpY+KpFR96+1hP4zTnd2E73T86Ja3Du3fetayg4Y6dZcnkFtHn5hyRnQKvXHiLqvjiAlseqoN6PZ+ePiOHnDFn+I4Q7+9oRR3tQqZxxFwo+iUIrG4QdKG7SvoCTNM1kh9OqM2RR5C0PPTBxiOEpsgqHSIcAVG6Ihd1l/enUAt5ukElpVoGFVaEMNZ6wE1DFklc1sjU7hj1lnVGBg0qWcrSyDkYu4vVABDY3LgXMqzgPuvGdNjEEEtYebtK68uOPD0dCv1nXxsnaueYHBfb4D2sk8x7IofQIDAQAB"
        );
        // This activity is the callback, so exactly one of allow, dontAllow or applicationError
        // handles the outcome.
        licenseChecker.checkAccess(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(licenseChecker != null) {
            licenseChecker.onDestroy();
        }
    }

    /**
     * @param errorConstant licensing error code
     * @return human value for particular error constant
     */
    private String getErrorStringName(final int errorConstant) {
        final String errorStringName;
        // Turns a numeric code into a readable name, for example 5 gives
        // "ERROR_INVALID_PUBLIC_KEY". Any code not listed, such as 0 or 7, gives "UNKNOWN_ERROR".
        switch(errorConstant){
            case 2:
                errorStringName = "ERROR_NON_MATCHING_UID";
                break;
            case 1:
                errorStringName = "ERROR_INVALID_PACKAGE_NAME";
                break;
            case 6:
                errorStringName = "ERROR_MISSING_PERMISSION";
                break;
            case 4:
                errorStringName = "ERROR_CHECK_IN_PROGRESS";
                break;
            case 5:
                errorStringName = "ERROR_INVALID_PUBLIC_KEY";
                break;
            case 3:
                errorStringName = "ERROR_NOT_MARKET_MANAGED";
                break;
            default:
                errorStringName = "UNKNOWN_ERROR";
                break;
        }
        return errorStringName;
    }
}
