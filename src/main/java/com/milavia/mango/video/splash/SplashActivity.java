/*
 * Opens the app with privacy consent. A refusal in the first dialog leads to a second dialog, and
 * consent in either one opens the login screen. A second refusal closes the launcher activity.
 */
package com.milavia.mango.video.splash;

import android.os.Bundle;

import com.milavia.mango.video.base.BaseActivity;
import com.milavia.mango.video.dialog.LoginDialog;
import com.milavia.mango.video.dialog.PrivacyStep1Dialog;
import com.milavia.mango.video.dialog.PrivacyStep2Dialog;

/** The launcher: privacy consent, then the login screen. */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new PrivacyStep1Dialog(this, accepted -> {
            if (accepted) {
                openLogin();
            } else {
                new PrivacyStep2Dialog(this, acceptedAgain -> {
                    if (acceptedAgain) {
                        openLogin();
                    } else {
                        finish();
                    }
                }).show();
            }
        }).show();
    }

    /**
     * Finishing the splash after starting login keeps Back from returning to it.
     */
    private void openLogin() {
        LoginDialog.start(this);
        finish();
    }
}
