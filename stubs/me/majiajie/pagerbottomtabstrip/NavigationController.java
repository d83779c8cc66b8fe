// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip): keeps the selected tab and a ViewPager in step.
package me.majiajie.pagerbottomtabstrip;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class NavigationController {
    private final List<LinearLayout> tabs;
    private final List<int[]> icons;
    private final int checkedColor;

    NavigationController(List<LinearLayout> tabs, List<int[]> icons, int checkedColor) {
        this.tabs = tabs;
        this.icons = icons;
        this.checkedColor = checkedColor;
        select(0);
    }

    private void select(int index) {
        for (int i = 0; i < tabs.size(); i++) {
            boolean checked = i == index;
            ((ImageView) tabs.get(i).getChildAt(0)).setImageResource(icons.get(i)[checked ? 1 : 0]);
            ((TextView) tabs.get(i).getChildAt(1)).setTextColor(checked ? checkedColor : 0xFF8A8A8A);
            tabs.get(i).setSelected(checked);
        }
    }

    public void setupWithViewPager(final ViewPager viewPager) {
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            tabs.get(i).setOnClickListener(v -> viewPager.setCurrentItem(index, false));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }
}
