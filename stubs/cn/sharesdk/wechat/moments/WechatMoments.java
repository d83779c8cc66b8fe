// Stand-in for ShareSDK (cn.sharesdk.wechat.moments): the name of the 微信朋友圈 platform.
package cn.sharesdk.wechat.moments;

public final class WechatMoments {
    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }
}
