/*
 * Binds ButterKnife views, caches the host activity, builds one SVProgressHUD and logs the network
 * state when the fragment's view is created, showing a dialog when there is no connection.
 * Subclasses then drive that HUD through the show, hide and progress methods, and onDestroy
 * dismisses it along with the shared static toast. These HUD methods depend on onViewCreated
 * having run first, because that is where mSVProgressHUD and mActivity are set. The static status
 * bar helpers work on any activity and do nothing below KitKat.
 */
package com.pelverix.app.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.NetworkUtils;
import com.pelverix.app.utils.RegexUtils;
import com.pelverix.app.widget.SVProgressHUD;

public class XFBaseFragment extends Fragment {

    protected Activity mActivity;
    protected View rootView;
    protected SVProgressHUD mSVProgressHUD;
    /**
     * Static, so one reference is shared by every instance; whichever fragment is destroyed first
     * cancels and clears it.
     */
    private static Toast toast;

    @Override
    public void onViewCreated(View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Subclasses that read bound views in their own onViewCreated must call super first, or
        // the bound fields are not yet set.
        ButterKnife.bind(this, view);
        this.mActivity = getActivity();
        this.mSVProgressHUD = new SVProgressHUD(mActivity);
        this.isNetwork();
    }

    /**
     * Reads the state up to three times. Per the log texts, -1 means no connection and also opens
     * the network dialog, 0 means mobile data and 1 means Wi-Fi; any other value does nothing.
     */
    private void isNetwork(){
        if (-1 == NetworkUtils.getNetWorkState(getActivity())) {
            LogUtils.i("网络连接断开，请稍后再试");
            RegexUtils.showNetworkDialog(getActivity());
        } else if (NetworkUtils.getNetWorkState(getActivity()) == 0) {
            LogUtils.i("正在使用2G/3G/4G网络");
        } else if (1 == NetworkUtils.getNetWorkState(getActivity())) {
            LogUtils.i("正在使用wifi上网");
        }
    }

    @Override
    public void onDestroy() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
            mSVProgressHUD.dismiss(-1, "");
        }
        super.onDestroy();
    }

    public void showDefault(){
        if (mSVProgressHUD != null) {
            mSVProgressHUD.showWithMaskType(SVProgressHUD.SVProgressHUDMaskType.None);
        }
    }

    /**
     * Dereferences mSVProgressHUD without a null check, so call it only after onViewCreated. A
     * null or empty status falls back to the default loading text; showSuccess has the same
     * precondition.
     */
    public void showLoading(String status) {
        mSVProgressHUD.showWithStatus(
                TextUtils.isEmpty(status) ? "加载中..." : status);
    }

    public void showWarning(String status){
        if (mSVProgressHUD != null) {
            mSVProgressHUD.showInfoWithStatus(
                    TextUtils.isEmpty(status) ? "警告" : status,
                    SVProgressHUD.SVProgressHUDMaskType.None);
        }
    }

    public void showSuccess(String status) {
        mSVProgressHUD.showSuccessWithStatus(
                TextUtils.isEmpty(status) ? "成功!" : status,
                SVProgressHUD.SVProgressHUDMaskType.None);
    }

    public void showError(String status) {
        if (mSVProgressHUD != null) {
            mSVProgressHUD.showErrorWithStatus(
                    TextUtils.isEmpty(status) ? "出错啦～" : status,
                    SVProgressHUD.SVProgressHUDMaskType.None);
        }
    }

    /**
     * Resets the bar to 0 and shows the label at 0% behind a black mask; setProgressValue then
     * moves it forward.
     */
    public void showProgress(int progress) {
        if (mSVProgressHUD != null) {
            mSVProgressHUD.getProgressBar().setProgress(0);
            mSVProgressHUD.showWithProgress("进度 0%", SVProgressHUD.SVProgressHUDMaskType.Black);
        }
    }

    public void setProgressValue(int progress) {
        if ( mSVProgressHUD != null) {
            // Once the bar reaches its max, further calls are ignored. With max 100,
            // setProgressValue(100) fills the bar, and a following setProgressValue(40) changes
            // nothing until showProgress resets it to 0. Before that point, 37 sets the bar to 37
            // and the label to "进度 37%".
            if (mSVProgressHUD.getProgressBar().getMax() != mSVProgressHUD.getProgressBar().getProgress()) {
                mSVProgressHUD.getProgressBar().setProgress(progress);
                mSVProgressHUD.setText("进度 " + progress + "%");
            }
        }
    }

    public void hide(int delay, String status) {
        if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
            mSVProgressHUD.dismiss(delay, status);
        }
    }

    public Context getMContext(){
        return mActivity;
    }

    public int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the platform dimension is absent, so the method then
        // returns 0 instead of a height.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static void setColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            // The translucent flag lets content draw under the status bar. The added view, sized
            // to the status bar height, supplies the color, and fitsSystemWindows on the first
            // content child pads that child below the bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            View statusBarView = createStatusView(activity, color);
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            decorView.addView(statusBarView);
            // Requires setContentView to have been called, because the first child of the content
            // frame is cast and used directly. Each call also adds one more view to the decor
            // view.
            ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            rootView.setFitsSystemWindows(true);
            rootView.setClipToPadding(true);
        }
    }

    private static View createStatusView(Activity activity, int color) {
        int identifier = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = activity.getResources().getDimensionPixelSize(identifier);

        View statusBarView = new View(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }

    /**
     * 状态栏透明
     */
    public static void setTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            rootView.setFitsSystemWindows(true);
            rootView.setClipToPadding(true);
        }
    }
}
