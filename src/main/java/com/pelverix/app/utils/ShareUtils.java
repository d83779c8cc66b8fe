/*
 * Shares a title, text, link and images to social platforms through ShareSDK, either with its
 * one-key share dialog or by sending prepared share parameters straight to a named platform. Every
 * static method and the default listener use one Context, stored by the first call to getInstance,
 * so getInstance must run before any share call. Each share path initialises MobSDK, fills a
 * Platform.ShareParams, starts the share and attaches either the caller's listener or
 * defaultShareListner, whose callbacks post toasts through a static Handler.
 */
package com.pelverix.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.mob.MobSDK;

import java.util.HashMap;

public class ShareUtils {

    /**
     * Created when the class loads, so it posts to the looper of the thread that loaded the class;
     * the listener callbacks hand their toasts to it.
     */
    private static Handler mHandler = new Handler();
    private static Context mContext;
    private static ShareUtils mInstance;
    private static Object mLock = new Object();

    /**
     * A double-checked lock on mLock creates the instance once. The context is stored only in that
     * first call, so contexts passed later are ignored and every share keeps using the first one.
     */
    public static ShareUtils getInstance(Context context) {
        if(mInstance == null) {
            synchronized (mLock) {
                if(mInstance == null) {
                    mInstance = new ShareUtils();
                    mContext = context;
                }
            }
        }
        return mInstance;

    }

    /**
     * Fallback listener for any share method given a null listener. Each callback ignores the
     * platform and the action code and only shows a fixed toast for success, failure or
     * cancellation.
     */
    public static PlatformActionListener defaultShareListner = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.getInstanc(mContext).showToast("分享成功");
                }
            });

        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.getInstanc(mContext).showToast("分享失败");
                }
            });
        }

        @Override
        public void onCancel(Platform platform, int i) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.getInstanc(mContext).showToast("分享取消");
                }
            });
        }
    };

    /** 使用系统内置GUI 进行分享 */
    private static void useDefaultGUI(String title, String content, String imageUrl,
            String url, PlatformActionListener listener) {
        // The same url serves as title link, share link and site address, and is also appended to
        // the text after a line break and a label.
        MobSDK.init(mContext);
        OnekeyShare oks = new OnekeyShare();

        // title标题
        oks.setTitle(title);
        // titleUrl 标题跳转链接
        oks.setTitleUrl(url);
        // 设置网络图片
        oks.setImageUrl(imageUrl);
        // 分享链接
        oks.setUrl(url);
        // 网站名称
        oks.setSite("");
        // 网站地址
        oks.setSiteUrl(url);
        // 分享文本，附带链接
        oks.setText(content + "\n链接: " + url);
        // 设置分享回调
        oks.setCallback(listener);
        // 启动分享GUI
        oks.show(mContext);
    }

    /**
     *  微信分享接口
     * @param platform 对于分享的平台
     * @param shareType 分享内容的类型
     * @param title 分享标题
     * @param content 分享的文字内容
     * @param url 分享链接
     * @param imageUrl 网络图片地址，为空则不设置
     * @param bitmap 图片数据，为Null则不设置
     * @param imagePath 本地图片路径，为空则不设置
     * @param listener 分享后的回调通知，如果为Null, 则会使用默认回调
     */
    public static void shareToWechat(String platform, int shareType, String title, String content,
            String url, String imageUrl, Bitmap bitmap, String imagePath, PlatformActionListener listener) {
        // The platform name and shareType come straight from the caller and are passed on
        // unchecked; getPlatform looks the platform up by that name.
        MobSDK.init(mContext);
        // 配置分享参数
        Platform.ShareParams shareParams = new Platform.ShareParams();

        shareParams.setShareType(shareType);
        shareParams.setTitle(title);
        shareParams.setText(content);
        shareParams.setUrl(url);
        // Each image source is set only when present, so any mix of network URL, bitmap and local
        // path can reach the share parameters together.
        if(!TextUtils.isEmpty(imageUrl)) {
            shareParams.setImageUrl(imageUrl);
        }
        if(bitmap != null) {
            shareParams.setImageData(bitmap);
        }
        if(!TextUtils.isEmpty(imagePath)) {
            shareParams.setImagePath(imagePath);
        }

        // 直接分享
        Platform wechat = ShareSDK.getPlatform(platform);
        wechat.share(shareParams);

        // The listener is attached to the platform object after share has been called; a null
        // listener falls back to defaultShareListner.
        if(listener != null) {
            wechat.setPlatformActionListener(listener);
        } else {
            wechat.setPlatformActionListener(defaultShareListner);
        }

    }

    /** 分享信息至QQ好友*/
    private static void shareToQQ(String title, String content,
                                  String titleUrl,  String imageUrl, Bitmap bitmap,
                                  String imagePath, PlatformActionListener listener) {
        MobSDK.init(mContext);

        // 配置分享参数
        Platform.ShareParams shareParams = new Platform.ShareParams();

        // Unlike the WeChat path, the share type here is fixed at 4 and the link goes into
        // titleUrl rather than url.
        shareParams.setShareType(4);
        shareParams.setTitle(title);
        shareParams.setText(content);
        shareParams.setTitleUrl(titleUrl);
        if(!TextUtils.isEmpty(imageUrl)) {
            shareParams.setImageUrl(imageUrl);
        }
        if(bitmap != null) {
            shareParams.setImageData(bitmap);
        }
        if(!TextUtils.isEmpty(imagePath)) {
            shareParams.setImagePath(imagePath);
        }

        // 直接分享
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.share(shareParams);

        // 设置分享事件回调
        if(listener != null) {
            qq.setPlatformActionListener(listener);
        } else {
            qq.setPlatformActionListener(defaultShareListner);
        }
    }

    /** 分享信息至新浪微博*/
    private static void shareToSina(String content, String url, String imageUrl,
                                    Bitmap bitmap, String imagePath, PlatformActionListener listener) {
        MobSDK.init(mContext);

        // 配置分享参数
        Platform.ShareParams shareParams = new Platform.ShareParams();

        // Sets a content type instead of a share type and no title. The link is joined to the text
        // instead, so content "Hi" with url u becomes "Hi", a newline, then u.
        shareParams.setContentType(4);
        shareParams.setText(content + "\n" + url);
        if(!TextUtils.isEmpty(imageUrl)) {
            shareParams.setImageUrl(imageUrl);
        }
        if(bitmap != null) {
            shareParams.setImageData(bitmap);
        }
        if(!TextUtils.isEmpty(imagePath)) {
            shareParams.setImagePath(imagePath);
        }

        // 直接分享
        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        sina.share(shareParams);

        // 设置分享事件回调
        if(listener != null) {
            sina.setPlatformActionListener(listener);
        } else {
            sina.setPlatformActionListener(defaultShareListner);
        }

    }

}
