// Stand-in for ShareSDK (cn.sharesdk.sina.weibo): the name of the 新浪微博 platform.
package cn.sharesdk.sina.weibo;

public final class SinaWeibo {
    public static final String NAME = "SinaWeibo";

    private SinaWeibo() {
    }
}
