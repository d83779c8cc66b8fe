/*
 * Collects title-bar settings through chained setters and packs them into a Bundle under fixed
 * keys. For each text slot, a non-empty string wins over a string resource ID, and the context is
 * used only to resolve that ID. A text slot left empty gets no key at all. Icon slots are always
 * written as ints, with 0 when unset. The one exception is the back icon, which falls back to
 * R.mipmap.icon_back.
 */
package com.pelverix.app.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelverix.app.R;

public class TitleResourceBuilder {
    private Context context;
    /**
     * There is one Bundle per builder, and build writes into it and returns it. Calling build
     * again returns the same object and keeps keys put earlier, even if a text has since been set
     * to empty.
     */
    private Bundle bundle = new Bundle();
    private int backIconRes;
    private String previousName;
    private int previousNameRes;
    private String titleText;
    private int titleTextRes;
    private String titleRightText;
    private int titleRightTextRes;
    private int titleRightImageRes;
    private int titleDrawableLeft;

    public TitleResourceBuilder(Context context) {
        this.context = context;
    }

    public TitleResourceBuilder setBackIconRes(int backIconRes) {
        this.backIconRes = backIconRes;
        return this;
    }

    public TitleResourceBuilder setPreviousName(String previousName) {
        this.previousName = previousName;
        return this;
    }

    public TitleResourceBuilder setPreviousNameRes(int previousNameRes) {
        this.previousNameRes = previousNameRes;
        return this;
    }

    public TitleResourceBuilder setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public TitleResourceBuilder setTitleTextRes(int titleTextRes) {
        this.titleTextRes = titleTextRes;
        return this;
    }

    public TitleResourceBuilder setTitleRightText(String titleRightText) {
        this.titleRightText = titleRightText;
        return this;
    }

    public TitleResourceBuilder setTitleRightTextRes(int titleRightTextRes) {
        this.titleRightTextRes = titleRightTextRes;
        return this;
    }

    public TitleResourceBuilder setTitleRightImageRes(int titleRightImageRes) {
        this.titleRightImageRes = titleRightImageRes;
        return this;
    }

    public TitleResourceBuilder setTitleDrawableLeft(int titleDrawableLeft) {
        this.titleDrawableLeft = titleDrawableLeft;
        return this;
    }

    public Bundle build() {
        // Zero means unset, so a back icon ID of 0 can never be passed through; it is replaced by
        // the default icon.
        bundle.putInt("BackIcon", backIconRes != 0 ? backIconRes : R.mipmap.icon_back);
        String temp = null;
        // Example: previousName "" with previousNameRes set resolves the resource. If both are
        // unset, temp stays null and no "PreviousName" key is written.
        if (!TextUtils.isEmpty(previousName)) {
            temp = previousName;
        } else if (previousNameRes != 0) {
            temp = context.getResources().getString(previousNameRes);
        }
        if (!TextUtils.isEmpty(temp)) {
            bundle.putString("PreviousName", temp);
        }
        // The reset is needed: without it, the previous name would carry into TitleText whenever
        // both title sources are empty.
        temp = null;
        if (!TextUtils.isEmpty(titleText)) {
            temp = titleText;
        } else if (titleTextRes != 0) {
            temp = context.getResources().getString(titleTextRes);
        }
        if (!TextUtils.isEmpty(temp)) {
            bundle.putString("TitleText", temp);
        }
        // Written even when 0, so a reader gets 0 rather than a missing key.
        bundle.putInt("TitleDrawableLeftIcon", titleDrawableLeft);
        temp = null;
        if (!TextUtils.isEmpty(titleRightText)) {
            temp = titleRightText;
        } else if (titleRightTextRes != 0) {
            temp = context.getResources().getString(titleRightTextRes);
        }
        if (!TextUtils.isEmpty(temp)) {
            bundle.putString("TitleRightText", temp);
        }
        bundle.putInt("TitleRightIcon", titleRightImageRes);
        return bundle;
    }
}
