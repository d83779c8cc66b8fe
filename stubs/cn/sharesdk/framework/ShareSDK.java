// Stand-in for ShareSDK (cn.sharesdk.framework): hands out the platforms to share to.
package cn.sharesdk.framework;

import java.util.Arrays;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public final class ShareSDK {

    private ShareSDK() {
    }

    /**
     * A new platform for one of the known names, or null.
     */
    public static Platform getPlatform(String name) {
        return Arrays.asList(Wechat.NAME, WechatMoments.NAME, QQ.NAME, SinaWeibo.NAME).contains(name)
                ? new Platform(name) : null;
    }
}
