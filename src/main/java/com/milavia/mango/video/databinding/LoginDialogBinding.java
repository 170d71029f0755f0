/*
 * Holds the login_dialog layout's views, found once by id at inflation, so callers use the login
 * button and privacy text as fields.
 */
package com.milavia.mango.video.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cherry.hnqn.video.R;

/** Written by hand in the form that view binding generates for login_dialog.xml. */
public final class LoginDialogBinding {

    private final LinearLayout rootView;
    public final Button loginButton;
    public final TextView privacyText;

    private LoginDialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
        loginButton = rootView.findViewById(R.id.login_button);
        privacyText = rootView.findViewById(R.id.privacy_text);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static LoginDialogBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are dropped and the caller attaches
        // getRoot() itself; the cast needs a LinearLayout root.
        return new LoginDialogBinding((LinearLayout) inflater.inflate(R.layout.login_dialog, null, false));
    }
}
