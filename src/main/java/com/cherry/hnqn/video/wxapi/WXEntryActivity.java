/*
 * Receives WeChat OpenSDK results in a screen with no UI of its own: onCreate hands the launching
 * intent to the SDK, which calls back onReq or onResp, and the activity then closes at once.
 */
package com.cherry.hnqn.video.wxapi;

import android.os.Bundle;

import com.milavia.mango.video.base.BaseActivity;
import com.milavia.mango.video.event.WxAuthEvent;
import com.milavia.mango.video.helper.LoginHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/** WeChat's answers arrive here. */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, LoginHelper.WX_APP_ID, false).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any other response type, or any error code such as a denial or cancel, ends here with no
        // event posted.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new WxAuthEvent(((SendAuth.Resp) resp).code));
        }
    }
}
