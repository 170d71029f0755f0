/*
 * Runs WeChat login in two steps. requestWxAuth asks the installed WeChat app for authorization,
 * and the answer comes back through WXEntryActivity. The code it carries is what loginWithWxCode
 * sends to the login server on a background thread, and success is reported on the main thread.
 */
package com.milavia.mango.video.helper;

import android.os.Handler;
import android.os.Looper;

import com.milavia.mango.video.App;
import com.milavia.mango.video.event.LoginSuccessEvent;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class LoginHelper {

    /** A placeholder; no real WeChat app id is shipped. */
    public static final String WX_APP_ID = "wx0000000000000000";

    public static void requestWxAuth() {
        // Built on App.instance, so it works from any caller but needs App.onCreate to have run.
        IWXAPI api = WXAPIFactory.createWXAPI(App.instance, WX_APP_ID, false);
        api.registerApp(WX_APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        api.sendReq(req);
    }

    /** HTTP 200 from the login server posts LoginSuccessEvent on the main thread. */
    public static void loginWithWxCode(String code) {
        // Network calls on the main thread throw on Android, hence the new thread; nothing waits
        // for it to end.
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL("http://res.example/api/login/wechat?code="
                        + URLEncoder.encode(code, "UTF-8")).openConnection();
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // Subscribers get the event on the main thread; any other status posts
                    // nothing.
                    new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(new LoginSuccessEvent()));
                }
                conn.disconnect();
            } catch (IOException ignored) {
                // No answer from the server is no login.
            }
        }).start();
    }
}
