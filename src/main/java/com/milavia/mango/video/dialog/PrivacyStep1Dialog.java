/*
 * Shows a consent dialog that ignores back presses and outside taps, and reports the user's choice
 * as a boolean through a Callback. Its message joins three string resources, the first formatted
 * with the app name. Two four-character ranges of the middle part become taps that open
 * WebActivity with the agreement or privacy page.
 */
package com.milavia.mango.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.cherry.hnqn.video.R;
import com.milavia.mango.video.mine.WebActivity;
import com.milavia.mango.video.callback.Callback;

public class PrivacyStep1Dialog extends Dialog {

    public PrivacyStep1Dialog(@NonNull final Context context, @NonNull final Callback<Boolean> callback) {
        super(context);
        setContentView(R.layout.dialog_privacy_step1);

        // Full width with height fitted to content; the default ColorDrawable is transparent, so
        // only the layout's own background shows.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable());

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        final View rejectView = findViewById(R.id.reject);
        final View acceptView = findViewById(R.id.accept);
        // Shared by both buttons: the dialog is dismissed first, then the callback gets true for
        // the accept view and false for any other view.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (view == acceptView) {
                    callback.call(true);
                } else {
                    callback.call(false);
                }
            }
        };

        rejectView.setOnClickListener(listener);
        acceptView.setOnClickListener(listener);

        final TextView contentView = findViewById(R.id.content);
        SpannableStringBuilder ssb = new SpannableStringBuilder(context.getString(R.string.splash_privacy_step1_1, context.getString(R.string.app_name)));
        // start marks where the second part begins, so the span offsets are relative to it. For
        // example, if the first part is 20 characters long, the agreement span covers 21–24 and
        // the privacy span covers 28–31. The second part must be at least 12 characters long, or
        // setSpan throws.
        int start = ssb.length();
        ssb.append(context.getString(R.string.splash_privacy_step1_2));
        // The link spans cover fixed character ranges of the second text part
        ssb.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View view) {
                            WebActivity.start(context,  context.getString(R.string.user_agreement), "http://res.example/config/user_agreement.html");
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                        }
                    }
                , start + 1, start + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View view) {
                            WebActivity.start(context, context.getString(R.string.privacy), "http://res.example/config/privacy/video-privacy.html");
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                        }
                    }
                , start + 8, start + 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appended after the spans are set; text added past a span's exclusive end is not pulled
        // into it, so the third part stays plain.
        ssb.append(context.getString(R.string.splash_privacy_step1_3));
        contentView.setText(ssb);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
