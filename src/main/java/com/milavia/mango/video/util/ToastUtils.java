/*
 * Shows a short toast from a string resource through App.instance, so callers need no Context.
 */
package com.milavia.mango.video.util;

import android.widget.Toast;

import com.milavia.mango.video.App;

public class ToastUtils {

    public static void show(int resId) {
        Toast.makeText(App.instance, resId, Toast.LENGTH_SHORT).show();
    }
}
