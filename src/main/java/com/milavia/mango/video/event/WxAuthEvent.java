/*
 * Carries the code of a successful WeChat SendAuth response across EventBus.
 */
package com.milavia.mango.video.event;

public class WxAuthEvent {

    public final String code;

    public WxAuthEvent(String code) {
        this.code = code;
    }
}
