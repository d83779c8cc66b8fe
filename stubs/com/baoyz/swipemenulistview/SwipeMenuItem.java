// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview): one button of a row's menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
    String title;
    int titleSize;
    int titleColor;
    int width;
    Drawable background;

    public SwipeMenuItem(Context context) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }
}
