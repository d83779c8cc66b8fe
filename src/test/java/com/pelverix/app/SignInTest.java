/*
 * Walks the SMS sign-in screen and the main screen's first-run dialog against the harness's test
 * server. The first test reads the code the server issued via server.smsCode. It checks that an
 * unticked agreement and a wrong code are each refused without creating a user. It then signs in,
 * checks that the stored cookie maps to the new user's session, and checks that the main screen
 * shows five labelled tabs and the user's name. The second test signs in through the harness and
 * checks the set-password dialog's mismatch rule and the password the server stores.
 */
package com.pelverix.app;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelverix.app.activity.MainActivity;
import com.pelverix.app.activity.QuickLoginActivity;
import com.pelverix.app.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Signing in as a new user from the launcher, and the first-run dialog that sets a login password.
 */
public class SignInTest extends Harness {

    @Before
    public void seed() {
        // Starts each test from the server's seeded state, so the numbers used here are always new
        // users.
        server.reset();
    }

    /** Phone and SMS code → the main screen with its five tabs; an unticked agreement and a wrong code are refused. */
    @Test
    public void signInWithSmsCodeOpensTheFiveTabs() {
        String mobile = "13900000101";
        QuickLoginActivity login = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user_phone)).setText(mobile);
        login.findViewById(R.id.btn_code).performClick();
        waitFor(() -> "验证码已发送".equals(latestToast()));
        // The server generated this code, so the test never needs to know it in advance.
        String code = server.smsCode(mobile);

        // Clicking the box here must untick it, since the login below is refused with "请同意注册协议";
        // the second click ticks it again.
        login.findViewById(R.id.cb_check_box).performClick();
        ((EditText) login.findViewById(R.id.et_verification_code)).setText(code);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请同意注册协议", latestToast());
        login.findViewById(R.id.cb_check_box).performClick();
        ((EditText) login.findViewById(R.id.et_verification_code)).setText(code.equals("000000") ? "000001" : "000000");
        settle();
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "验证码错误".equals(latestToast()));
        assertFalse(login.isFinishing());
        // A refused code must leave the number unregistered on the server.
        assertEquals(null, server.state().userByMobile(mobile));

        ((EditText) login.findViewById(R.id.et_verification_code)).setText(code);
        settle();
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertEquals("登录成功", latestToast());
        String cookie = SharedPreferencesUtils.getCookie(login);
        // The first six characters of the stored cookie are dropped; the rest must be a session
        // key that the server maps to the new user's id.
        assertEquals(server.state().userByMobile(mobile).id, server.state().sessions.get(cookie.substring(6)));

        // Builds the main screen from the intent the sign-in screen started, as the app itself
        // opens it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted(login)).setup().get();
        ViewGroup tabs = main.findViewById(R.id.main_PageBottomTabLayout);
        // Both texts showing means the tabs' first data has loaded before the tab labels are read.
        waitFor(() -> screenText(main).contains("观山湖门店") && screenText(main).contains("暂无相关数据"));
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Each tab is a view group whose second child holds its label.
            names.append(((TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(1)).getText()).append(' ');
        }
        assertEquals("首页 订单 门店 客服 我的 ", names.toString());
        // Child 4 is the fifth tab, 我的; it shows "用户" plus the number from index 7 on, e.g.
        // "13900000101" gives "用户0101".
        tabs.getChildAt(4).performClick();
        waitFor(() -> screenText(main).contains("用户" + mobile.substring(7)));
    }

    /** A user without a login password gets the set-password dialog, which closes once the server takes one. */
    @Test
    public void firstRunDialogSetsTheLoginPassword() {
        String mobile = "13900000102";
        signIn(mobile);
        MainActivity main = launch(MainActivity.class, null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("设置登录密码", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());

        ((EditText) dialog.findViewById(R.id.et_new_password)).setText("abc123");
        ((EditText) dialog.findViewById(R.id.et_confirm_password)).setText("abc124");
        dialog.findViewById(R.id.btn_submit).performClick();
        // The mismatch is refused at once, without waiting on the server.
        assertEquals("两次密码输入不一致", latestToast());

        ((EditText) dialog.findViewById(R.id.et_confirm_password)).setText("abc123");
        dialog.findViewById(R.id.btn_submit).performClick();
        // The dialog closes only once the server accepts the password, and the main screen stays
        // open under it.
        waitFor(() -> !dialog.isShowing());
        assertEquals("登录密码设置成功", latestToast());
        assertEquals("abc123", server.state().userByMobile(mobile).password);
        assertFalse(main.isFinishing());
    }
}
