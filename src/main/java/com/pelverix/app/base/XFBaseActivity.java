package com.pelverix.app.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.pelverix.app.R;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.utils.PermissionReq;
import com.pelverix.app.widget.SVProgressHUD;

/**
 * Base activity: puts every screen under a shared title bar, owns one progress HUD and keeps
 * each instance registered on EventBus while it lives. The title bar views are looked up in
 * setContentView, so the title methods work before ButterKnife.bind runs.
 */
public class XFBaseActivity extends AppCompatActivity {

    protected Activity mActivity;
    private SVProgressHUD mSVProgressHUD;
    private View titleBar;
    private View titleLine;
    private View backLayout;
    private ImageView ivBackIcon;
    private TextView tvPreviousName;
    private TextView tvTitleText;
    private TextView tvTitleRightText;
    private ImageView ivTitleRightIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mActivity = this;
        this.mSVProgressHUD = new SVProgressHUD(this);
        // Subclasses that register themselves guard with isRegistered, so registering here first
        // does not clash with them; the @Subscribe method below makes every subclass registrable.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
            mSVProgressHUD.dismiss(-1, "");
        }
        super.onDestroy();
    }

    /**
     * Inflates the screen's layout below the shared title bar. The bar starts with the back
     * button and an empty title until changeTitle fills it.
     */
    @Override
    public void setContentView(int layoutResID) {
        View root = getLayoutInflater().inflate(R.layout.base_title_layout, null);
        getLayoutInflater().inflate(layoutResID, (ViewGroup) root.findViewById(R.id.base_content), true);
        super.setContentView(root);
        titleBar = findViewById(R.id.base_title_bar);
        titleLine = findViewById(R.id.base_title_line);
        backLayout = findViewById(R.id.base_back_layout);
        ivBackIcon = (ImageView) findViewById(R.id.base_back_icon);
        tvPreviousName = (TextView) findViewById(R.id.base_previous_name);
        tvTitleText = (TextView) findViewById(R.id.base_title_text);
        tvTitleRightText = (TextView) findViewById(R.id.tv_title_right_text);
        ivTitleRightIcon = (ImageView) findViewById(R.id.base_title_right_icon);
        ivBackIcon.setImageResource(R.mipmap.icon_back);
    }

    /**
     * Fills the title bar from a TitleResourceBuilder bundle. The bundle may be null or a raw
     * intent bundle: missing text keys leave the text empty, a missing back icon falls back to
     * icon_back. Also the subscriber method that lets every activity register on EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTitle(ChangeTitleEvent event) {
        Bundle bundle = event.getBundle() != null ? event.getBundle() : new Bundle();
        setToolBarStyle(event.getToolBarStyle());
        int backIcon = bundle.getInt("BackIcon");
        ivBackIcon.setImageResource(backIcon != 0 ? backIcon : R.mipmap.icon_back);
        tvPreviousName.setText(bundle.getString("PreviousName", ""));
        tvTitleText.setText(bundle.getString("TitleText", ""));
        tvTitleText.setCompoundDrawablesWithIntrinsicBounds(bundle.getInt("TitleDrawableLeftIcon"), 0, 0, 0);
        tvTitleRightText.setText(bundle.getString("TitleRightText", ""));
        if (bundle.getInt("TitleRightIcon") != 0) {
            ivTitleRightIcon.setImageResource(bundle.getInt("TitleRightIcon"));
        }
    }

    /**
     * Shows the parts of the title bar a style names (see ToolBarStyle): B is the back button,
     * the first T the title, a second T the clickable right text and I the right icon.
     * TITLE_HIDE hides the bar and its bottom line.
     */
    public void setToolBarStyle(ToolBarStyle style) {
        if (style == null) {
            style = ToolBarStyle.TITLE_B_T;
        }
        boolean hide = style == ToolBarStyle.TITLE_HIDE;
        titleBar.setVisibility(hide ? View.GONE : View.VISIBLE);
        if (hide) {
            titleLine.setVisibility(View.GONE);
        }
        boolean back = style == ToolBarStyle.TITLE_B_T || style == ToolBarStyle.TITLE_B_T_T
                || style == ToolBarStyle.TITLE_B_T_I;
        backLayout.setVisibility(back ? View.VISIBLE : View.GONE);
        tvTitleText.setVisibility(style == ToolBarStyle.TITLE_NONE ? View.GONE : View.VISIBLE);
        tvTitleRightText.setVisibility(style == ToolBarStyle.TITLE_T_T || style == ToolBarStyle.TITLE_B_T_T
                ? View.VISIBLE : View.GONE);
        ivTitleRightIcon.setVisibility(style == ToolBarStyle.TITLE_T_I || style == ToolBarStyle.TITLE_B_T_I
                ? View.VISIBLE : View.GONE);
    }

    public void setTitleText(String title) {
        tvTitleText.setText(TextUtils.isEmpty(title) ? "" : title);
    }

    public void setTitleBottomLineVisibility(int visibility) {
        titleLine.setVisibility(visibility);
    }

    /**
     * Makes the status bar translucent; setColor then paints the strip it leaves.
     */
    public void setTranslucentBar() {
        setTranslucent(this);
    }

    /**
     * Makes the status bar translucent and paints the strip under it with color.
     */
    public static void setColor(Activity activity, int color) {
        setTranslucent(activity);
        View statusBarView = new View(activity);
        statusBarView.setBackgroundColor(color);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(statusBarView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
    }

    /**
     * 状态栏透明. Unlike XFBaseFragment, the content root is padded by the status bar height
     * directly rather than through fitsSystemWindows, so the layout also lines up where no
     * window insets are dispatched (Robolectric). setContentView must have run first.
     */
    public static void setTranslucent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        rootView.setPadding(rootView.getPaddingLeft(), getStatusBarHeight(activity),
                rootView.getPaddingRight(), rootView.getPaddingBottom());
        rootView.setClipToPadding(true);
    }

    private static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Starts the screen with the bundle under the "bundle" extra (none when null). The caller
     * stays open; screens that should close call onBackPressed or finish themselves.
     */
    public void intoActivity(Class<?> cls, Bundle bundle) {
        startActivity(bundleIntent(cls, bundle));
    }

    public void intoActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(bundleIntent(cls, bundle), requestCode);
    }

    private Intent bundleIntent(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        return intent;
    }

    public void showLoading(String status) {
        mSVProgressHUD.showWithStatus(TextUtils.isEmpty(status) ? "加载中..." : status);
    }

    public void hide(int delay, String status) {
        if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
            mSVProgressHUD.dismiss(delay, status);
        }
    }

    /**
     * The title bar's back button (android:onClick in base_title_layout).
     */
    public void onBack(View v) {
        finish();
    }

    /**
     * Hands every permission result to PermissionReq, so screens that do not forward it
     * themselves still get their onGranted/onDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionReq.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
