package com.pelverix.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelverix.app.utils.SharedPreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;
import backend.State;
import butterknife.internal.DebouncingOnClickListener;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the one backend replacement, signing in as a user would, launching a screen with
 * the extras its caller passes, letting the main looper run until the server's answers are shown, and
 * reading the screen.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = NullTextToastShadow.class)
public abstract class Harness {

    protected static final BackendServer server = BackendServer.shared();
    private static final Duration FRAME = Duration.ofMillis(16);

    static {
        ShadowLog.stream = System.out;
    }

    /**
     * NetworkRequest keeps the first test's Application for its cookie; each test has a new one. ButterKnife
     * turns clicks off after a click until the main looper runs, which a test that ends first never does.
     * Screens of earlier tests that were never destroyed stay on EventBus and would answer this test's events.
     */
    @Before
    public void resetAppStatics() throws Exception {
        NetworkRequest.mActivity = RuntimeEnvironment.getApplication();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Map<Object, ?> subscribers = ReflectionHelpers.getField(EventBus.getDefault(), "typesBySubscriber");
        for (Object subscriber : new ArrayList<>(subscribers.keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /** Calls still running answer within the test that made them, not in the setup of the next. */
    @After
    public void letCallsAnswer() throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (OkHttpUtils.CLIENT.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds; the server answers on OkHttp's threads. Each turn moves
     * the clock on by a frame, so views that changed are laid out as on a device.
     */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(FRAME);
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting");
    }

    /** Lets the main looper run for a while, for answers that change nothing one can wait for. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(FRAME);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Signs in through the server's SMS login, as the sign-in screen does, and stores the cookie. */
    protected static String signIn(String mobile) {
        try {
            OkHttpClient client = new OkHttpClient();
            String base = server.baseUrl();
            client.newCall(new Request.Builder().url(base + "login/get/" + mobile)
                    .post(new FormBody.Builder().build()).build()).execute().close();
            String body = client.newCall(new Request.Builder().url(base + "login/login")
                    .post(new FormBody.Builder().add("mobile", mobile).add("mobileCode", server.smsCode(mobile)).build())
                    .build()).execute().body().string();
            JsonObject json = new JsonParser().parse(body).getAsJsonObject();
            String cookie = json.get("msg").getAsString();
            SharedPreferencesUtils.setCookie(RuntimeEnvironment.getApplication(), cookie);
            SharedPreferencesUtils.setPhoneNo(RuntimeEnvironment.getApplication(), mobile);
            return cookie;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Starts a screen as XFBaseActivity.intoActivity does: the bundle under the extra "bundle". */
    protected static <T extends Activity> T launch(Class<T> screen, Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Every text shown on the screen, one per line. */
    protected static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Puts orders of car 7 in the given state straight into the server's state, made a minute ago (older than any booked now). */
    protected static void addOrders(int count, int key, String userId, String storeId, String backStoreId) {
        for (int i = 0; i < count; i++) {
            State.Order o = new State.Order();
            o.id = "x" + server.state().orders.size();
            o.orderNo = "20240601000000" + (100 + server.state().orders.size());
            o.userId = userId;
            o.carId = "7";
            o.storeId = storeId;
            o.backStoreId = backStoreId;
            o.startTime = "2024-06-01 09:00:00";
            o.endTime = "2024-06-03 09:00:00";
            o.key = key;
            o.days = 2;
            o.carPrice = 125;
            o.createTime = System.currentTimeMillis() - 60000 + i;
            server.state().orders.add(o);
        }
    }
}
