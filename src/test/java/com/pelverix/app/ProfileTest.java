/*
 * Drives the 我的 tab and the screens it opens with Robolectric against the test server, which each
 * test resets first. openMine signs in, builds MainActivity, taps the fifth bottom-bar entry and
 * waits for the user name. first and texts walk view trees to find a control or gather visible
 * text, and click runs the main looper after each tap. Screens the app starts are read with
 * nextStarted and built from that intent, and picker results are handed back by hand with
 * receiveResult. Assertions read both the screen and the objects in server.state().
 */
package com.pelverix.app;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.pelverix.app.activity.MainActivity;
import com.pelverix.app.activity.MyTeamActivity;
import com.pelverix.app.activity.RecommendedCodeActivity;
import com.pelverix.app.activity.ShareActivity;
import com.pelverix.app.fragment.MineFragment;
import com.pelverix.app.fragment.TeamFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import backend.State;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的 tab and the screens it opens: profile and avatar, team, referral code, share.
 */
public class ProfileTest extends Harness {

    /** The seeded merchant's profile is read and changed here. */
    @Before
    public void seed() {
        // Each test starts from the seeded data again, so an avatar uploaded or a user signed up
        // in one test is not seen by the next.
        server.reset();
    }

    /**
     * Builds an 11-digit mobile from "1371" and a random number below 10000000 padded to seven
     * digits, so 42 gives "13710000042". Tests use substring(7), the last four digits, because the
     * screens show a user as 用户 followed by them.
     */
    static String freshMobile() {
        return "1371" + String.format("%07d", new Random().nextInt(10000000));
    }

    /** Signs in and opens the 我的 tab through the bottom bar; answers the tab once the profile is shown. */
    private static MineFragment openMine(String mobile) {
        signIn(mobile);
        // setup() takes the activity through create, start and resume, so the bottom bar exists
        // before the click; child 4 is its fifth entry.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(((ViewGroup) main.findViewById(R.id.main_PageBottomTabLayout)).getChildAt(4));
        MineFragment mine = null;
        // If several MineFragment instances are attached, the last one wins; if none is, mine
        // stays null and getView throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) mine = (MineFragment) f;
        }
        View view = mine.getView();
        // The tab is returned only once the user name has text, which shows that the profile
        // answer has arrived.
        waitFor(() -> ((TextView) view.findViewById(R.id.tv_user_name)).length() > 0);
        return mine;
    }

    /**
     * Depth-first search in pre-order: the root is tested before its children, and the first match
     * in child order wins. With a text, a view matches only if its text starts with it, so
     * "完成(1/1)" need not be the whole label. The cast to TextView means a text may be given only
     * for a TextView kind. Answers null when nothing matches.
     */
    static <T extends View> T first(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || ((TextView) root).getText().toString().startsWith(text))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A click as the user makes it: ButterKnife takes the next click only once the main looper has run. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gathers the text of every visible TextView under root in depth-first order, each followed by
     * a newline; a view that is not VISIBLE drops its whole subtree. A visible group holding "1人"
     * and "2人" gives "1人\n2人\n".
     */
    static String texts(View root) {
        if (root.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder(root instanceof TextView ? ((TextView) root).getText() + "\n" : "");
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.append(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out.toString();
    }

    /** Signs a new mobile up with its referrer, as the sign-up page behind the shared link (share?mobile=...) does. */
    private static void signUp(String mobile, String parentMobile) throws Exception {
        // Uses a client of its own for two requests: an empty form posted to login/get/<mobile>,
        // then login/login with the code the test server reports through smsCode and parentMobile
        // set to the referrer. Both responses are closed unread, so only the server state they
        // leave matters.
        OkHttpClient client = new OkHttpClient();
        client.newCall(new Request.Builder().url(server.baseUrl() + "login/get/" + mobile)
                .post(new FormBody.Builder().build()).build()).execute().close();
        client.newCall(new Request.Builder().url(server.baseUrl() + "login/login").post(new FormBody.Builder()
                .add("mobile", mobile).add("mobileCode", server.smsCode(mobile)).add("parentMobile", parentMobile).build()).build())
                .execute().close();
    }

    @Test
    public void profileAndAvatar() throws Exception {
        MineFragment mine = openMine("13800000001");
        MainActivity main = (MainActivity) mine.getActivity();
        String screen = screenText(main);
        // The seeded merchant's screen shows the store and the member level on consecutive lines,
        // two coupons and the 商户管理 entry, which referralCode checks a fresh user lacks.
        assertTrue(screen, screen.contains("南明门店\n普通会员") && screen.contains("优惠券：2") && screen.contains("商户管理"));

        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File png = new File(pictures, "avatar.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A 40 by 40 PNG is written to the public pictures folder and dated 60000 ms ahead, so it
        // is newer than any picture already there; the second pick below takes grid position 0.
        png.setLastModified(System.currentTimeMillis() + 60000);

        // the picker left with 返回: nothing is uploaded
        ImageView avatar = mine.getView().findViewById(R.id.iv_avatar);
        click(avatar);
        Intent pick = nextStarted(main);
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
        click(first(picker.getWindow().getDecorView(), TextView.class, "返回"));
        // The picker is built by the test, so its result code and data are passed back to
        // MainActivity by hand; settle lets any upload run before the check that headImgUrl is
        // still null.
        shadowOf(main).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
        State.User user = server.state().userByMobile("13800000001");
        assertNull(user.headImgUrl);

        click(avatar);
        pick = nextStarted(main);
        picker = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
        GridView grid = first(picker.getWindow().getDecorView(), GridView.class, null);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        click(first(picker.getWindow().getDecorView(), TextView.class, "完成(1/1)"));
        shadowOf(main).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The wait re-reads a field of the State.User fetched above, so it relies on the server
        // updating that same object.
        waitFor(() -> user.headImgUrl != null && "头像修改成功".equals(latestToast()));
        // The stored avatar URL lies under the server's base URL with api/ replaced by files/up.
        assertTrue(user.headImgUrl, user.headImgUrl.startsWith(server.baseUrl().replace("api/", "files/up")));
        waitFor(() -> avatar.getDrawable() instanceof GlideDrawable);
    }

    @Test
    public void team() throws Exception {
        String me = freshMobile(), friend = freshMobile(), friendsFriend = freshMobile();
        signIn(me);
        signUp(friend, me);
        signUp(friendsFriend, friend);
        MyTeamActivity team = launch(MyTeamActivity.class, null);
        View[] tabs = new View[2];
        for (Fragment f : team.getSupportFragmentManager().getFragments()) {
            // Each TeamFragment is filed under its "type" argument: tabs[0] is the direct members
            // and tabs[1] the whole team, as the counts 1人 and 2人 show.
            if (f instanceof TeamFragment) tabs[f.getArguments().getInt("type")] = f.getView();
        }
        View membersView = tabs[0], allView = tabs[1];
        waitFor(() -> texts(membersView).contains("1人") && texts(allView).contains("2人"));
        String shownMembers = texts(membersView), shownTeam = texts(allView);
        // friendsFriend was referred by friend and not by me, so he appears only in the whole
        // team.
        assertTrue(shownMembers, shownMembers.contains("用户" + friend.substring(7)) && !shownMembers.contains(friendsFriend.substring(7)));
        assertTrue(shownTeam, shownTeam.contains("用户" + friend.substring(7)) && shownTeam.contains("用户" + friendsFriend.substring(7)));
    }

    @Test
    public void referralCode() {
        String mobile = freshMobile();
        MineFragment mine = openMine(mobile);
        MainActivity main = (MainActivity) mine.getActivity();
        assertFalse(screenText(main).contains("商户管理"));
        click(mine.getView().findViewById(R.id.recommended_code_layout));
        RecommendedCodeActivity code = Robolectric.buildActivity(RecommendedCodeActivity.class, nextStarted(main)).setup().get();
        ImageView image = code.findViewById(R.id.iv_QR_code);
        waitFor(() -> image.getDrawable() instanceof GlideDrawable);
        assertTrue(screenText(code).contains("用户" + mobile.substring(7)));
    }

    @Test
    public void share() {
        signIn(freshMobile());
        ShareActivity share = launch(ShareActivity.class, null);
        click(share.findViewById(R.id.btn_share));
        // The share sheet is a dialog, and ShadowDialog keeps the latest one shown.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // the sheet closed without picking
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.cancel_layout));
        settle();
        assertFalse(sheet.isShowing());
        assertNull(latestToast());

        click(share.findViewById(R.id.btn_share));
        // A second tap builds a new dialog, so the wait is for one other than the sheet already
        // closed.
        waitFor(() -> ShadowDialog.getLatestDialog() != sheet);
        Dialog again = ShadowDialog.getLatestDialog();
        GridView grid = again.findViewById(R.id.grid_view);
        assertEquals("微信", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_module_name)).getText());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        waitFor(() -> "分享成功".equals(latestToast()));
        assertFalse(again.isShowing());
    }
}
