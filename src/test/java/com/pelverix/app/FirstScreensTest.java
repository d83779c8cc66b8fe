/*
 * Checks the app's smaller screens under Robolectric against the shared backend replacement: the
 * agreement reached from the sign-in screen, the 客服 tab's help pages and hotline, a home banner's
 * page, and feedback. Each test takes the screen a click starts from the started-intent queue and
 * builds it with that intent. It then compares what the screen's web view loaded, or what the
 * server's state now holds, with what was expected.
 */
package com.pelverix.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.pelverix.app.activity.BrowsePathActivity;
import com.pelverix.app.activity.FeedbackActivity;
import com.pelverix.app.activity.MainActivity;
import com.pelverix.app.activity.QuickLoginActivity;
import com.pelverix.app.activity.RegistrationAgreementActivity;
import com.pelverix.app.activity.ServiceHtmlActivity;
import com.pelverix.app.fragment.CustomerServiceFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The small screens: the registration agreement, the help pages and hotline of the 客服 tab, a banner's
 * page and feedback.
 */
public class FirstScreensTest extends Harness {

    /**
     * Restores the server's initial state, so banners and feedback changed by one test do not
     * reach the next.
     */
    @Before
    public void seed() {
        server.reset();
    }

    /** The sign-in screen's agreement link shows the server's agreement. */
    @Test
    public void agreementLinkShowsTheServersAgreement() {
        // Built without signing in, since the agreement link sits on the sign-in screen.
        QuickLoginActivity login = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register_agreement).performClick();
        RegistrationAgreementActivity agreement = follow(login, RegistrationAgreementActivity.class);
        assertTrue(screenText(agreement).contains("注册协议"));
        WebView web = agreement.findViewById(R.id.wb_web_view);
        // The page is loaded through loadDataWithBaseURL, and the agreement from server state
        // should sit inside its body element.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<body>" + server.state().registerAgreement + "</body>"));
    }

    /** 客服 tab: each of the five rows opens its help page from the assets; the hotline dials. */
    @Test
    public void serviceTabOpensHelpPagesAndDialsTheHotline() throws Exception {
        signIn("13900000301");
        MainActivity main = launch(MainActivity.class, null);
        ((ViewGroup) main.findViewById(R.id.main_PageBottomTabLayout)).getChildAt(3).performClick();
        // Settling lets the fourth tab attach its fragment before it is looked up.
        settle();
        CustomerServiceFragment service = fragment(main, CustomerServiceFragment.class);
        RecyclerView rows = service.getView().findViewById(R.id.recycler_view);
        String[] titles = {"基本租车规则", "注册登录", "违章处理", "保险事故", "隐私说明"};
        String[] pages = {"basic_use", "registerLogin", "violation", "insuranceAccident", "privacyStatement"};
        for (int i = 0; i < 5; i++) {
            // Help rows sit at adapter positions 1 to 5 and match titles and pages by index.
            rows.findViewHolderForAdapterPosition(i + 1).itemView.performClick();
            settle();
            ServiceHtmlActivity page = follow(main, ServiceHtmlActivity.class);
            assertTrue(screenText(page).contains(titles[i]));
            // Each page is loaded from the app's assets under web/.
            assertEquals("file:///android_asset/web/" + pages[i] + ".html", shadowOf((WebView) page.findViewById(R.id.wb_web_view)).getLastLoadedUrl());
            // Opening the asset fails the test if the page named by the URL is not packaged.
            main.getAssets().open("web/" + pages[i] + ".html").close();
        }

        // With CALL_PHONE granted, the hotline click starts a call intent directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        service.getView().findViewById(R.id.service_hotline_layout).performClick();
        Intent dial = nextStarted(main);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:0000-00000000", dial.getDataString());
    }

    /** A tap on the home banner opens its link in BrowsePathActivity; an entry without image is not shown. */
    @Test
    public void bannerTapOpensItsPage() {
        // Blanks the first banner's image, so that entry is left out and the first shown banner is
        // the second in server state.
        server.state().banners.get(0).put("imgLink", "");
        signIn("13900000302");
        MainActivity main = launch(MainActivity.class, null);
        // Waits until the banner's first child has pages, as they arrive only after the home
        // screen's request answers.
        waitFor(() -> main.findViewById(R.id.banner) != null
                && ((ViewGroup) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0)).getChildCount() > 0);
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0)).getChildAt(0).performClick();
        BrowsePathActivity page = follow(main, BrowsePathActivity.class);
        WebView web = page.findViewById(R.id.wv_web_view);
        assertEquals(server.state().banners.get(1).get("aLink"), shadowOf(web).getLastLoadedUrl());
    }

    /** Feedback of five characters or more is kept by the server; shorter is refused on the screen. */
    @Test
    public void feedbackIsKeptByTheServer() {
        String mobile = "13900000303";
        signIn(mobile);
        FeedbackActivity feedback = launch(FeedbackActivity.class, null);
        EditText content = feedback.findViewById(R.id.et_feedback);
        // Two characters, below the five the screen requires.
        content.setText("很好");
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals("亲！请多给点反馈内容呗", latestToast());
        // The server's own list, so sizes read later show what it has kept since.
        List<State.Fav> kept = server.state().feedbacks;
        assertEquals(0, kept.size());

        content.setText("取车很快，希望多开几家门店");
        // ButterKnife keeps clicks off after a click until the main looper runs; settling lets the
        // second click through.
        settle();
        feedback.findViewById(R.id.btn_submit).performClick();
        waitFor(feedback::isFinishing);
        assertEquals("感谢您的反馈", latestToast());
        assertEquals(1, kept.size());
        // Kept under the id of the signed-in user.
        assertEquals(server.state().userByMobile(mobile).id, kept.get(0).userId);
        assertEquals("取车很快，希望多开几家门店", kept.get(0).text);
    }

    /**
     * Waits for the click to start a screen, checks it is the expected class and builds it with
     * that intent.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted(from)) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    /**
     * Returns the first attached fragment of the type, and fails if the tab did not show one.
     */
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }
}
