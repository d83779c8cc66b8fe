// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip): a bottom bar of icon-and-title tabs.
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PageBottomTabLayout extends LinearLayout {
    public PageBottomTabLayout(Context context) {
        this(context, null);
    }

    public PageBottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public MaterialBuilder material() {
        return new MaterialBuilder();
    }

    public class MaterialBuilder {
        private final List<int[]> icons = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public MaterialBuilder addItem(int drawable, int checkedDrawable, String title) {
            icons.add(new int[]{drawable, checkedDrawable});
            titles.add(title);
            return this;
        }

        public NavigationController build() {
            TypedValue accent = new TypedValue();
            int checkedColor = getContext().getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)
                    ? accent.data : 0xFF009688;
            removeAllViews();
            List<LinearLayout> tabs = new ArrayList<>();
            int pad = Math.round(4 * getResources().getDisplayMetrics().density);
            for (String title : titles) {
                LinearLayout tab = new LinearLayout(getContext());
                tab.setOrientation(VERTICAL);
                tab.setGravity(Gravity.CENTER);
                tab.setPadding(0, pad, 0, pad);
                tab.addView(new ImageView(getContext()));
                TextView tv = new TextView(getContext());
                tv.setText(title);
                tv.setTextSize(12);
                tv.setGravity(Gravity.CENTER);
                tab.addView(tv);
                addView(tab, new LayoutParams(0, -1, 1));
                tabs.add(tab);
            }
            return new NavigationController(tabs, icons, checkedColor);
        }
    }
}
