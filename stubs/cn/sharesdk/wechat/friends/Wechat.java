// Stand-in for ShareSDK (cn.sharesdk.wechat.friends): the name of the 微信好友 platform.
package cn.sharesdk.wechat.friends;

public final class Wechat {
    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
