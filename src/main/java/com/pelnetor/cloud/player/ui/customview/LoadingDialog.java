/*
 * Shows a full-screen loading dialog with no title bar that the user cannot dismiss. Any title is
 * mirrored into the dialog's own text view, and that view is hidden when the title is empty.
 */
package com.pelnetor.cloud.player.ui.customview;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnetor.melocloud.pro.R;

public final class LoadingDialog extends Dialog {

    private View decorView;
    private TextView loadingText;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading_layout);
        decorView = getWindow().getDecorView();
        // A transparent decor background removes the default window background, so only the
        // inflated layout is drawn.
        decorView.setBackgroundResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps them unchanged, so only width and height are
        // widened to fill the screen.
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // This lookup must come after setContentView, because the text view lives in that layout.
        loadingText = (TextView) findViewById(R.id.tv_loading);
    }

    @Override
    public final void setTitle(CharSequence title) {
        super.setTitle(title);
        loadingText.setText(title);
        loadingText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void setTitle(int titleId) {
        super.setTitle(titleId);
        loadingText.setText(getContext().getString(titleId));
        loadingText.setVisibility(TextUtils.isEmpty(getContext().getString(titleId)) ? View.GONE : View.VISIBLE);
    }
}
