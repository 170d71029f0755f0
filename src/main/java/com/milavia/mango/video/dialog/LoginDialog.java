/*
 * Runs a login screen as an Activity that closes without an exit animation. Tapping the login
 * button checks connectivity and calls LoginHelper.requestWxAuth. The result arrives later on the
 * default EventBus as a WxAuthEvent, whose code goes to LoginHelper.loginWithWxCode, and a
 * LoginSuccessEvent then closes the screen. Bus registration spans onCreate to onDestroy, so
 * events reach only a live instance.
 */
package com.milavia.mango.video.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.cherry.hnqn.video.R;
import com.milavia.mango.video.base.BaseActivity;
import com.milavia.mango.video.helper.LoginHelper;
import com.milavia.mango.video.mine.WebActivity;
import com.milavia.mango.video.event.LoginSuccessEvent;
import com.milavia.mango.video.event.WxAuthEvent;
import com.milavia.mango.video.databinding.LoginDialogBinding;
import com.milavia.mango.video.util.NetworkUtils;
import com.milavia.mango.video.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginDialog extends BaseActivity {

    private LoginDialogBinding binding;

    /**
     * With no connection it shows a toast and returns, so no authorisation request is sent
     * offline.
     */
    private void attemptLogin(View v) {
        if (!NetworkUtils.isConnected(getApplicationContext())) {
            ToastUtils.show(R.string.login_no_net_tips);
            return;
        }
        LoginHelper.requestWxAuth();
    }

    /**
     * Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so the
     * flag is added only in that case.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginDialog.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations removes the exit transition for this close.
        overridePendingTransition(0, 0);
    }

    @Subscribe
    public void onLoginSuccess(LoginSuccessEvent event) {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; a leftover registration would keep the
        // destroyed Activity reachable from the bus.
        EventBus.getDefault().register(this);
        binding = LoginDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupPrivacyText(this);

        binding.loginButton.setOnClickListener(this::attemptLogin);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onWXAuthSuccess(WxAuthEvent event) {
        // The code from the event is exchanged through LoginHelper; success comes back as a
        // LoginSuccessEvent, which closes this screen.
        LoginHelper.loginWithWxCode(event.code);
    }

    /**
     * Offsets count back from the end of the string, so the resource must keep that tail layout.
     * With a 30-character string the agreement span covers indices 18–21, the privacy span covers
     * 25–28, and the final character stays plain. A string under 12 characters makes setSpan
     * throw.
     */
    public void setupPrivacyText(Context context) {
        final String text = context.getString(R.string.wx_login_privacy_text);
        final SpannableString ss = new SpannableString(text);

        // The link spans cover fixed character ranges at the end of the text
        ClickableSpan cs_privacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.start(context, context.getString(R.string.privacy),
                        "http://res.example/config/privacy/video-privacy.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the link colour and underline; the next lines override the colour
                // and drop the underline.
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, R.color.privacy_accent));
                ds.setUnderlineText(false);
            }
        };
        ss.setSpan(cs_privacy, text.length() - 5, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan cs_agreement = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.start(context, context.getString(R.string.user_agreement),
                        "http://res.example/config/user_agreement.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, R.color.privacy_accent));
                ds.setUnderlineText(false);
            }
        };
        ss.setSpan(cs_agreement, text.length() - 12, text.length() - 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight stops the tapped span from flashing a background;
        // LinkMovementMethod is what routes touches to the ClickableSpans.
        binding.privacyText.setHighlightColor(Color.TRANSPARENT);
        binding.privacyText.setText(ss);
        binding.privacyText.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
