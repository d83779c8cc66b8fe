/*
 * Drives the settings screen in Robolectric against the harness's local test server and checks
 * both what the screens show and what the server's state holds afterwards. Every test starts from
 * a reset server. The version test raises the served version, so an after-hook puts it back to
 * "1.0" for the tests that follow. A screen opened from settings is reached by taking the intent
 * the previous activity started, checking its target class and building that activity from the
 * same intent.
 */
package com.pelverix.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pelverix.app.activity.AboutActivity;
import com.pelverix.app.activity.QuickLoginActivity;
import com.pelverix.app.activity.SettingsActivity;
import com.pelverix.app.activity.UpdateLoginPasswordActivity;
import com.pelverix.app.service.DownloadService;
import com.pelverix.app.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的 → 设置 (SettingsActivity, opened without extras): changing the login password, signing out,
 * the version check with its download, and About.
 */
public class SettingsTest extends Harness {

    @Before
    public void seed() {
        // Starts each test from the server's seeded state, so a password or session changed by one
        // test cannot leak into the next.
        server.reset();
    }

    @After
    public void servedVersionBack() throws Exception {
        // An after-hook runs even when the version test fails, so the about screen's "版本 1.0" and
        // later version checks always see the default served version again.
        server.setAppVersion("1.0");
    }

    /** The new password is taken only with the right old one; an empty field is refused before the server is asked. */
    @Test
    public void changeLoginPasswordNeedsTheOldOne() {
        String mobile = "13900000201";
        signIn(mobile);
        State.User user = server.state().userByMobile(mobile);
        // Sets the old password directly on the server's user object and keeps the reference, so
        // the same object can be read later to see whether a change went through.
        user.password = "abc123";
        SettingsActivity settings = launch(SettingsActivity.class, null);
        settings.findViewById(R.id.modify_login_password_layout).performClick();
        UpdateLoginPasswordActivity update = follow(settings, UpdateLoginPasswordActivity.class);
        assertTrue(screenText(update).contains("修改登录密码"));

        type(update, R.id.et_new_password, "xyz789");
        type(update, R.id.et_confirm_new_password, "xyz789");
        update.findViewById(R.id.btn_confirm_modify).performClick();
        // The empty old-password case is asserted at once, with no wait, which shows it is refused
        // on the screen before any request goes out.
        assertEquals("旧密码不能为空", latestToast());

        type(update, R.id.et_old_password, "abc999");
        settle();
        update.findViewById(R.id.btn_confirm_modify).performClick();
        // A wrong old password does reach the server, so the test waits for the toast instead of
        // asserting it straight away; the stored password must still be "abc123" afterwards.
        waitFor(() -> "原密码错误".equals(latestToast()));
        assertEquals("abc123", user.password);

        type(update, R.id.et_old_password, "abc123");
        settle();
        update.findViewById(R.id.btn_confirm_modify).performClick();
        // On success the update screen finishes itself, so waiting for isFinishing ensures the
        // server's reply was handled before the toast and the stored password are checked.
        waitFor(update::isFinishing);
        assertEquals("登录密码设置成功", latestToast());
        assertEquals("xyz789", user.password);
    }

    /** 退出登录 → 确认 drops the cookie and opens the sign-in screen. */
    @Test
    public void signOutDropsTheCookie() {
        signIn("13900000202");
        SettingsActivity settings = launch(SettingsActivity.class, null);
        settings.findViewById(R.id.btn_exit_logon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您确定要退出登录吗？", text(dialog, R.id.widget_dialog_message));
        dialog.findViewById(R.id.widget_dialog_right).performClick();
        // After confirming, the stored cookie must be exactly the empty string, not merely some
        // other value.
        assertEquals("", SharedPreferencesUtils.getCookie(settings));
        // follow fails unless the next started intent targets the sign-in screen; the built screen
        // must show the "获取验证码" button.
        QuickLoginActivity login = follow(settings, QuickLoginActivity.class);
        assertTrue(screenText(login).contains("获取验证码"));
    }

    /** Same version: "已是最新"; a newer one served: the update dialog, and DownloadService stores the served file. */
    @Test
    public void versionCheckDownloadsANewerVersion() throws Exception {
        signIn("13900000203");
        // The service is created by Robolectric and its binder is registered for its component
        // name below, so when the settings screen binds to DownloadService it receives this very
        // instance.
        DownloadService service = Robolectric.setupService(DownloadService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), service.onBind(null));
        SettingsActivity settings = launch(SettingsActivity.class, null);
        settings.findViewById(R.id.updated_version_layout).performClick();
        // With the served version equal to the app's own "1.0", the check ends in a toast rather
        // than a dialog.
        waitFor(() -> "当前已是最新版本".equals(latestToast()));

        // Raising the served version to "1.1" is what makes the next check find a newer version;
        // the after-hook resets it.
        server.setAppVersion("1.1");
        settle();
        settings.findViewById(R.id.updated_version_layout).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本，是否立即更新？", text(dialog, R.id.widget_dialog_message));
        dialog.findViewById(R.id.widget_dialog_right).performClick();
        // The download is expected as update.apk in the app's external files directory, with the
        // served content "update 1.1" checked below.
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "update.apk");
        Intent[] install = new Intent[1];
        // A one-element array lets the lambda keep the intent it polled, so it can be inspected
        // after waitFor returns; the install intent starting marks the download as done.
        waitFor(() -> (install[0] = nextStarted(settings)) != null);
        assertEquals("update 1.1", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // The install intent must be ACTION_VIEW with the standard APK MIME type.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    /** 关于 shows the app's name and version. */
    @Test
    public void aboutShowsNameAndVersion() {
        SettingsActivity settings = launch(SettingsActivity.class, null);
        settings.findViewById(R.id.about_layout).performClick();
        String screen = screenText(follow(settings, AboutActivity.class));
        // The whole screen text is the assertion message, so a failure shows what was actually on
        // screen.
        assertTrue(screen, screen.contains("关于我们") && screen.contains("租车") && screen.contains("版本 1.0"));
    }

    /**
     * Fails the test if the next started intent targets another activity; otherwise builds that
     * activity from the same intent, so its extras arrive, and runs it through setup.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = nextStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Sets the field's text directly, without simulating key presses.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads a text view from a dialog's layout, such as the shared dialog message id.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
