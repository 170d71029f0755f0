/*
 * Shows a second consent dialog with accept and reject buttons; it dismisses itself and then
 * reports the choice as a boolean through a Callback.
 */
package com.milavia.mango.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.cherry.hnqn.video.R;
import com.milavia.mango.video.callback.Callback;

public class PrivacyStep2Dialog extends Dialog {

    public PrivacyStep2Dialog(@NonNull final Context context, @NonNull final Callback<Boolean> callback) {
        super(context);
        setContentView(R.layout.dialog_privacy_step2);

        int sw = context.getResources().getDisplayMetrics().widthPixels;
        // Width is three quarters of the screen width, truncated by the int cast: a 1080-pixel
        // screen gives 810.
        getWindow().setLayout((int)(sw * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable());

        // Back presses and outside taps are ignored, so the callback fires only from a button.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        final View rejectView = findViewById(R.id.reject);
        final View acceptView = findViewById(R.id.accept);
        // Only the accept view yields true; any other clicked view counts as rejection.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(view == acceptView) {
                    callback.call(true);
                } else {
                    callback.call(false);
                }
            }
        };

        rejectView.setOnClickListener(listener);
        acceptView.setOnClickListener(listener);
    }
}
