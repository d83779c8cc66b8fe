// Stand-in for ShareSDK (cn.sharesdk.framework): a social app to share to; it takes a share that has a title and a link and turns down any other.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * Each Platform stands for one named app; share copies the params and, on a later main-loop turn,
 * completes only with a title plus a url or titleUrl. Unlike ShareSDK, this stub sends nothing to
 * any app and never calls onCancel.
 */
public class Platform {
    public static final int ACTION_SHARE = 9;
    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The outcome comes on a later main-loop turn, to the listener set by then; onComplete gets
     * the shared parameters.
     */
    public void share(ShareParams params) {
        final HashMap<String, Object> shared = new HashMap<>(params.values);
        final boolean complete = !TextUtils.isEmpty((String) shared.get("title"))
                && !(TextUtils.isEmpty((String) shared.get("url")) && TextUtils.isEmpty((String) shared.get("titleUrl")));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (complete) {
                    listener.onComplete(Platform.this, ACTION_SHARE, shared);
                } else {
                    listener.onError(Platform.this, ACTION_SHARE, new IllegalArgumentException("分享内容缺少标题或链接"));
                }
            }
        });
    }

    public static class ShareParams {
        final HashMap<String, Object> values = new HashMap<>();

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setContentType(int contentType) {
            values.put("contentType", contentType);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setImageData(Bitmap imageData) {
            values.put("imageData", imageData);
        }
    }
}
