// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview): a ListView whose rows show their menu on a left swipe.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class SwipeMenuListView extends ListView {
    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private MenuAdapter menuAdapter;
    private int openPosition = -1;
    private float downX;
    private float downY;
    private int downPosition;
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        menuAdapter = adapter == null ? null : new MenuAdapter(adapter);
        super.setAdapter(menuAdapter);
    }

    private void setOpenPosition(int position) {
        openPosition = position;
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    // A horizontal swipe opens (to the left) or closes (to the right) the row's menu instead of clicking it.
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downPosition = pointToPosition((int) downX, (int) downY);
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (swiping) {
                    // On release the menu is shown or hidden in one step. The library's menu
                    // slides open and shut with the finger during the swipe.
                    setOpenPosition(ev.getX() < downX ? downPosition : -1);
                }
                break;
            default:
                break;
        }
        return swiping || super.onTouchEvent(ev);
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private static class MenuRow extends LinearLayout {
        View content;
        LinearLayout menuView;
        SwipeMenu menu;
        int position;

        MenuRow(Context context) {
            super(context);
        }
    }

    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter inner;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    openPosition = -1;
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : new MenuRow(getContext());
            View content = inner.getView(position, row.content, row);
            if (content != row.content) {
                row.removeView(row.content);
                ViewGroup.LayoutParams lp = content.getLayoutParams();
                row.addView(content, 0, new LinearLayout.LayoutParams(0, lp != null ? lp.height : -2, 1));
                row.content = content;
            }
            if (row.menu == null && menuCreator != null) {
                row.menu = new SwipeMenu();
                menuCreator.create(row.menu);
                row.menuView = new LinearLayout(getContext());
                for (int i = 0; i < row.menu.items.size(); i++) {
                    SwipeMenuItem item = row.menu.items.get(i);
                    TextView tv = new TextView(getContext());
                    tv.setText(item.title);
                    tv.setTextSize(item.titleSize);
                    tv.setTextColor(item.titleColor);
                    tv.setGravity(Gravity.CENTER);
                    tv.setBackground(item.background);
                    final int index = i;
                    tv.setOnClickListener(v -> {
                        if (onMenuItemClickListener == null
                                || !onMenuItemClickListener.onMenuItemClick(row.position, row.menu, index)) {
                            setOpenPosition(-1);
                        }
                    });
                    row.menuView.addView(tv, new LinearLayout.LayoutParams(item.width, -1));
                }
                row.addView(row.menuView, new LinearLayout.LayoutParams(-2, -1));
            }
            row.position = position;
            if (row.menuView != null) {
                row.menuView.setVisibility(position == openPosition ? VISIBLE : GONE);
            }
            return row;
        }
    }
}
