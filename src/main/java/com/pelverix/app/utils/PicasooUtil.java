package com.pelverix.app.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelverix.app.base.XFBaseApplication;

/**
 * Image loading with Glide. The resource id is shown while loading and when the address is empty
 * or fails; 0 means no image then.
 */
public class PicasooUtil {

    /**
     * No fade-in, so it also works for CircleImageView.
     */
    public static void setImageUrl(Context context, String url, int placeholder, ImageView imageView) {
        Glide.with(context).load(TextUtils.isEmpty(url) ? null : url)
                .placeholder(placeholder).error(placeholder).dontAnimate().into(imageView);
    }

    /**
     * errorRes is shown when the load fails; 0 falls back to placeholder.
     */
    public static void setImageResource(String url, int placeholder, ImageView imageView, int errorRes) {
        Glide.with(XFBaseApplication.getInstance()).load(TextUtils.isEmpty(url) ? null : url)
                .placeholder(placeholder).error(errorRes != 0 ? errorRes : placeholder).into(imageView);
    }

    /**
     * For a local file that may be rewritten under the same path (the signature), so nothing is
     * cached.
     */
    public static void setImageResource(String path, int placeholder, ImageView imageView) {
        Glide.with(XFBaseApplication.getInstance()).load(TextUtils.isEmpty(path) ? null : path)
                .placeholder(placeholder).error(placeholder)
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }
}
