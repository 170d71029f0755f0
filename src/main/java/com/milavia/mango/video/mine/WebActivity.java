/*
 * Shows a web page full-screen in a WebView, with the activity title and the URL taken from the
 * intent extras that start() writes.
 */
package com.milavia.mango.video.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.milavia.mango.video.base.BaseActivity;

public class WebActivity extends BaseActivity {

    public static void start(Context context, String title, String url) {
        // These extra keys must match the ones onCreate reads.
        context.startActivity(new Intent(context, WebActivity.class).putExtra("title", title).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
