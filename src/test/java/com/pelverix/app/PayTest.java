/*
 * Drives the app's payment screens under Robolectric against the test server from Harness, and
 * checks both what the screens show and how the server's state changes. Each test first calls
 * renter to sign in a fresh user with chosen points, balance and pay password. Most tests then
 * call placeOrder to create an unpaid order and open a screen through launch, or follow a started
 * intent with follow. User actions go through tap and typePin, and waitFor polls until the awaited
 * toast, dialog or text appears. Some tests skip the screens and hit the server's pay and password
 * endpoints directly through post and get, then read the same shared State.
 */
package com.pelverix.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.pelverix.app.activity.BookedOrderDetailsActivity;
import com.pelverix.app.activity.CouponListActivity;
import com.pelverix.app.activity.ModifyPayPasswordActivity;
import com.pelverix.app.activity.OrderPayActivity;
import com.pelverix.app.activity.RechargeActivity;
import com.pelverix.app.activity.SetPayPassword2Activity;
import com.pelverix.app.activity.SetPayPasswordActivity;
import com.pelverix.app.activity.SetPayPwdPhoneActivity;
import com.pelverix.app.activity.SettingsActivity;
import com.pelverix.app.activity.WalletActivity;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.entity.UserOrderEntity;
import com.pelverix.app.events.EditFloatPopulationEvent;
import com.pelverix.app.utils.PayListenerUtils;
import com.pelverix.app.utils.SharedPreferencesUtils;
import com.pelverix.app.utils.TitleResourceBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import backend.State;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying an order (points and balance behind the pay password, or WeChat Pay and Alipay, which answer
 * unpaid here), the pay password flows, the wallet, recharges and coupons.
 */
public class PayTest extends Harness {

    /**
     * Counter behind renter's phone numbers; it is static and seed does not reset it, so every
     * renter in the run gets a different number.
     */
    private static int mobiles;

    /**
     * Clears the server before each test, so users, orders and logs from an earlier test never
     * leak into the next one.
     */
    @Before
    public void seed() {
        server.reset();
    }

    @Test
    public void payOrderWithPointsAndBalance() throws Exception {
        // 100 points and 500 balance against a 199 order: the screen offers 100 points as 100 yuan
        // and takes the other 99 from the balance.
        State.User u = renter(100, 500, "246810");
        UserOrderEntity order = placeOrder("1");
        // Registered before the screen opens and unregistered once it finishes, so count holds
        // only the refreshes this payment asked for.
        Refreshes refreshes = new Refreshes();
        EventBus.getDefault().register(refreshes);
        OrderPayActivity pay = launch(OrderPayActivity.class, resultModel(order));
        assertTrue(screenText(pay).contains("199.00\n请在3小时内完成支付，否则订单将自动取消\n积分支付\n100.0积分抵扣100.0元\n余额支付\n99.0元"));

        // A wrong password must leave the order unpaid: key stays 1, and only the successful
        // payment below moves it to 2.
        payWithPassword(pay, "135790");
        waitFor(() -> "支付密码错误".equals(latestToast()));
        assertEquals(1, server.state().order(order.getId()).key);

        payWithPassword(pay, "246810");
        waitFor(pay::isFinishing);
        EventBus.getDefault().unregister(refreshes);
        assertEquals("支付成功", latestToast());
        assertEquals(1, refreshes.count);
        assertEquals(2, server.state().order(order.getId()).key);
        // All 100 points are used and the balance drops by 99, from 500 to 401.
        assertEquals(0, u.integral);
        assertEquals(401, u.amount, 0.001);
    }

    @Test
    public void weChatPayAnswersUnpaidUntilTheProviderSaysPaid() throws Exception {
        // With no points and no balance, the pay button goes straight to the provider, and the
        // provider reports the order as unpaid.
        State.User u = renter(0, 0, "246810");
        UserOrderEntity order = placeOrder("1");
        OrderPayActivity pay = launch(OrderPayActivity.class, resultModel(order));
        tap(pay.findViewById(R.id.btn_to_pay));
        waitFor(() -> "支付失败".equals(latestToast()));
        assertFalse(pay.isFinishing());
        assertEquals(1, server.state().order(order.getId()).key);

        // Marks the order paid on the server, then fires the success callback the provider would
        // send, so the screen re-checks and finishes; the whole 199 is recorded as paid outside
        // points and balance.
        server.markPaid(order.getId());
        PayListenerUtils.getInstance(pay).addSuccess();
        assertEquals("支付成功", latestToast());
        assertTrue(pay.isFinishing());
        assertEquals(2, server.state().order(order.getId()).key);
        assertEquals(199, server.state().order(order.getId()).paidOther, 0.001);
    }

    @Test
    public void alipayFromBookedOrderAnswersUnpaidUntilTheProviderSaysPaid() throws Exception {
        renter(0, 0, "246810");
        UserOrderEntity order = placeOrder("1");
        Bundle bundle = new Bundle();
        bundle.putString("mIds", order.getId());
        bundle.putString("mStatus", "stay");
        BookedOrderDetailsActivity details = launch(BookedOrderDetailsActivity.class, bundle);
        // The "stay" status opens the details of an order still awaiting payment, so its lift
        // button brings up the pay sheet instead of doing a pickup.
        waitFor(() -> screenText(details).contains("待付款"));

        tap(details.findViewById(R.id.btn_lift_car));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        tap(sheet.findViewById(R.id.iv_ali_pay));
        waitFor(() -> "支付失败".equals(latestToast()));
        assertFalse(details.isFinishing());
        assertEquals(1, server.state().order(order.getId()).key);

        server.markPaid(order.getId());
        PayListenerUtils.getInstance(details).addSuccess();
        assertTrue(details.isFinishing());
        assertEquals(2, server.state().order(order.getId()).key);
    }

    @Test
    public void setPayPasswordFromThePayScreen() throws Exception {
        // With no pay password set, tapping pay opens the prompt dialog; its right button starts
        // the phone check.
        State.User u = renter(500, 0, null);
        OrderPayActivity pay = launch(OrderPayActivity.class, resultModel(placeOrder("1")));
        tap(pay.findViewById(R.id.btn_to_pay));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog none = ShadowDialog.getLatestDialog();
        assertEquals("亲！你还未设置支付密码，请先设置支付密码", ((TextView) none.findViewById(R.id.widget_dialog_message)).getText().toString());
        tap(none.findViewById(R.id.widget_dialog_right));

        SetPayPwdPhoneActivity phone = verifyPhone(follow(pay, SetPayPwdPhoneActivity.class), u);
        SetPayPasswordActivity first = follow(phone, SetPayPasswordActivity.class);
        typePin(first.findViewById(R.id.pay_password), "246810");
        tap(first.findViewById(R.id.btn_next_step));
        SetPayPassword2Activity second = follow(first, SetPayPassword2Activity.class);
        // The confirmation differs from the first entry in its last two digits, so it must be
        // refused before anything is saved.
        typePin(second.findViewById(R.id.confirm_pay_password), "246801");
        tap(second.findViewById(R.id.btn_confirm));
        assertEquals("两次密码输入不一致", latestToast());

        typePin(second.findViewById(R.id.confirm_pay_password), "246810");
        tap(second.findViewById(R.id.btn_confirm));
        waitFor(second::isFinishing);
        assertEquals("支付密码设置成功", latestToast());
        // A successful confirmation finishes the whole chain of phone check, first entry and
        // confirmation, not just the last screen.
        assertTrue(first.isFinishing() && phone.isFinishing());
        assertEquals("246810", u.payPass);
    }

    @Test
    public void changePayPasswordFromSettings() throws Exception {
        State.User u = renter(0, 0, "123456");
        SettingsActivity settings = launch(SettingsActivity.class, null);
        tap(settings.findViewById(R.id.modify_pay_password_layout));
        SetPayPwdPhoneActivity phone = verifyPhone(follow(settings, SetPayPwdPhoneActivity.class), u);

        ModifyPayPasswordActivity old = follow(phone, ModifyPayPasswordActivity.class);
        View next = old.findViewById(R.id.btn_next_step);
        // Five digits keep Next disabled; the six correct digits enable it.
        typePin(old.findViewById(R.id.old_pay_password), "12345");
        assertFalse(next.isEnabled());
        typePin(old.findViewById(R.id.old_pay_password), "123456");
        assertTrue(next.isEnabled());
        tap(next);

        SetPayPasswordActivity first = follow(old, SetPayPasswordActivity.class);
        // Reaching this screen from the old-password step changes its prompt to ask for a new
        // password.
        assertTrue(screenText(first).contains("请输入新支付密码"));
        typePin(first.findViewById(R.id.pay_password), "654321");
        tap(first.findViewById(R.id.btn_next_step));
        SetPayPassword2Activity second = follow(first, SetPayPassword2Activity.class);
        typePin(second.findViewById(R.id.confirm_pay_password), "654321");
        tap(second.findViewById(R.id.btn_confirm));
        waitFor(second::isFinishing);
        assertTrue(old.isFinishing() && phone.isFinishing());
        assertEquals("654321", u.payPass);
    }

    @Test
    public void forgetPayPasswordFromThePayDialog() throws Exception {
        State.User u = renter(500, 0, "123456");
        OrderPayActivity pay = launch(OrderPayActivity.class, resultModel(placeOrder("1")));
        tap(pay.findViewById(R.id.btn_to_pay));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // When a password exists, tapping pay opens the pay dialog, and its right button leads to
        // the same phone check as a first-time setup.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_right));

        SetPayPwdPhoneActivity phone = verifyPhone(follow(pay, SetPayPwdPhoneActivity.class), u);
        SetPayPasswordActivity first = follow(phone, SetPayPasswordActivity.class);
        typePin(first.findViewById(R.id.pay_password), "975310");
        tap(first.findViewById(R.id.btn_next_step));
        SetPayPassword2Activity second = follow(first, SetPayPassword2Activity.class);
        typePin(second.findViewById(R.id.confirm_pay_password), "975310");
        tap(second.findViewById(R.id.btn_confirm));
        waitFor(second::isFinishing);
        assertEquals("975310", u.payPass);
    }

    @Test
    public void walletShowsTotalsAndALogLineForEachPayment() throws Exception {
        renter(150, 500, "246810");
        UserOrderEntity order = placeOrder("1");
        // Type 3 pays the 199 with all 150 points, then 49 from the balance, which leaves 451; the
        // wallet tabs must show both log lines.
        assertEquals(0, post("userOrder/pay/ScoreOrAmount", "id", order.getId(), "type", "3").get("code").getAsInt());

        WalletActivity wallet = launch(WalletActivity.class, new TitleResourceBuilder(RuntimeEnvironment.getApplication())
                .setTitleText("钱包").setPreviousName("返回").build());
        waitFor(() -> screenText(wallet).contains("消费") && screenText(wallet).contains("积分：0.0"));
        assertTrue(screenText(wallet).contains("150.00"));

        // The tab layout nests its tab views two levels down; child 1 is the balance tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) ((ViewGroup) wallet.findViewById(R.id.xf_tab_layout)).getChildAt(0)).getChildAt(0);
        tap(tabs.getChildAt(1));
        waitFor(() -> screenText(wallet).contains("支付支出") && screenText(wallet).contains("余额：451.0 元"));
        assertTrue(screenText(wallet).contains("49.00"));
    }

    @Test
    public void rechargeAnswersUnpaidUntilTheProviderSaysPaid() throws Exception {
        State.User u = renter(0, 0, "246810");
        RechargeActivity recharge = launch(RechargeActivity.class, null);
        // Waits for the server's recharge tiles to load; the first tile reads 100 yuan, 100 points
        // and a 10 point bonus.
        waitFor(() -> screenText(recharge).contains("100元\n100积分\n赠送:10"));
        tap(recharge.findViewById(R.id.cb_weChat_pay));
        // Choosing a pay method before an amount is refused with a toast.
        assertEquals("请先选择充值金额！", latestToast());

        RecyclerView tiles = recharge.findViewById(R.id.recycler_view);
        // Tapping a tile creates the recharge order on the server, so the first pay order can be
        // read right after it.
        tap(tiles.getChildAt(0));
        answered(recharge);
        State.PayOrder payOrder = server.state().payOrders.get(0);
        tap(recharge.findViewById(R.id.cb_weChat_pay));
        answered(recharge);
        tap(recharge.findViewById(R.id.btn_confirm_recharge));
        assertEquals("支付失败", latestToast());
        // Clears the toasts so the next waitFor needs a fresh failure toast from Alipay, not the
        // one WeChat just left behind.
        ShadowToast.reset();
        tap(recharge.findViewById(R.id.cb_ali_pay));
        answered(recharge);
        tap(recharge.findViewById(R.id.btn_confirm_recharge));
        waitFor(() -> "支付失败".equals(latestToast()));
        assertFalse(payOrder.paid);
        assertEquals(0, u.integral);
        tap(tiles.getChildAt(1));
        answered(recharge);
        // Choosing another amount clears the chosen pay method, so confirming now asks for a
        // method.
        assertFalse(((CheckBox) recharge.findViewById(R.id.cb_ali_pay)).isChecked());
        tap(recharge.findViewById(R.id.btn_confirm_recharge));
        assertEquals("请选择支付方式", latestToast());

        // Pays the first recharge order, not the one for the second tile; it credits 100 points
        // plus the 10 bonus, 110 in all.
        server.markRechargePaid(payOrder.id);
        PayListenerUtils.getInstance(recharge).addSuccess();
        assertTrue(recharge.isFinishing());
        assertEquals(110, u.integral);
    }

    @Test
    public void couponListShowsTheUsersCoupons() {
        // A new renter is enough here; the listed coupons come from the server's seed data.
        renter(0, 0, null);
        CouponListActivity coupons = launch(CouponListActivity.class, null);
        waitFor(() -> screenText(coupons).contains("满500减50"));
        assertTrue(screenText(coupons).contains("满200减20"));
        assertTrue(screenText(coupons).contains("有效期至 "));
    }

    @Test
    public void payRefusesWhatPointsOrBalanceCannotCover() throws Exception {
        // 50 points and 100 balance against a 199 order: points only, balance only and both
        // combined (150) all fall short, and an empty type is refused as an invalid method.
        State.User u = renter(50, 100, "246810");
        String id = placeOrder("1").getId();
        assertEquals("余额不足", post("userOrder/pay/ScoreOrAmount", "id", id, "type", "2").get("msg").getAsString());
        assertEquals("积分不足", post("userOrder/pay/ScoreOrAmount", "id", id, "type", "1").get("msg").getAsString());
        assertEquals("积分和余额不足，请选择微信或支付宝支付", post("userOrder/pay/ScoreOrAmount", "id", id, "type", "3").get("msg").getAsString());
        assertEquals("支付方式有误", post("userOrder/pay/ScoreOrAmount", "id", id, "type", "").get("msg").getAsString());
        assertEquals(50, u.integral);
        assertEquals(100, u.amount, 0.001);
        assertEquals(1, server.state().order(id).key);
        // Refused payments must not change anything: points, balance and order status are as
        // before, and no log lines exist.
        assertEquals("[]", logs(u));
    }

    @Test
    public void payTypeTakesPointsOnlyBalanceOnlyOrBoth() throws Exception {
        // Worked numbers: car 1 costs 199 and is paid in points (1000 to 801); car 2 costs 309 and
        // is paid from the balance (1000 to 691); car 3 costs 369, and with points set to 300,
        // type 3 takes all 300 points and 69 from the balance (691 to 622).
        State.User u = renter(1000, 1000, "246810");
        String byPoints = placeOrder("1").getId(), byBalance = placeOrder("2").getId(), byBoth = placeOrder("3").getId();
        post("userOrder/pay/ScoreOrAmount", "id", byPoints, "type", "1");
        assertEquals(801, u.integral);
        assertEquals(1000, u.amount, 0.001);
        post("userOrder/pay/ScoreOrAmount", "id", byBalance, "type", "2");
        assertEquals(801, u.integral);
        assertEquals(691, u.amount, 0.001);
        u.integral = 300;
        post("userOrder/pay/ScoreOrAmount", "id", byBoth, "type", "3");
        assertEquals(0, u.integral);
        assertEquals(622, u.amount, 0.001);
        // Points lines (type 5) come before balance lines (type 3), because logs lists them in
        // that order.
        assertEquals("[5 -199.0, 5 -300.0, 3 -309.0, 3 -69.0]", logs(u));
        assertEquals(3, server.state().orders.stream().filter(o -> o.key == 2).count());
    }

    @Test
    public void aPaidOrderOrRechargeIsNotPaidAgain() throws Exception {
        // Paying 199 in points leaves 301; every later attempt at the same order, through any
        // channel, is refused, and a second provider confirmation throws.
        State.User u = renter(500, 500, "246810");
        String id = placeOrder("1").getId();
        post("userOrder/pay/ScoreOrAmount", "id", id, "type", "3");
        assertEquals("当前订单状态不能支付", post("userOrder/pay/ScoreOrAmount", "id", id, "type", "3").get("msg").getAsString());
        assertEquals("当前订单状态不能支付", get("userOrder/get/wxPay/" + id).get("msg").getAsString());
        assertEquals("当前订单状态不能支付", get("userOrder/get/aliPay/" + id).get("msg").getAsString());
        assertRefused(() -> server.markPaid(id));
        assertEquals(301, u.integral);

        // A recharge of tile 1 adds 110 points (301 to 411); once paid, both provider endpoints
        // refuse it and a second confirmation throws.
        String payOrder = post("payOrder/create/1").getAsJsonObject("data").get("id").getAsString();
        server.markRechargePaid(payOrder);
        assertEquals("该充值订单已支付", get("payOrder/get/wxPay/" + payOrder).get("msg").getAsString());
        assertEquals("该充值订单已支付", get("payOrder/get/aliPayUrl/" + payOrder).get("msg").getAsString());
        assertRefused(() -> server.markRechargePaid(payOrder));
        assertEquals(411, u.integral);
    }

    @Test
    public void payPasswordNeedsTheSmsCodeTheOldPasswordAndSixDigits() throws Exception {
        State.User u = renter(0, 0, null);
        // Code 500 means no pay password is set yet; it turns to 0 once one is saved.
        assertEquals(500, get("user/check/payPass").get("code").getAsInt());
        post("login/get/" + u.mobile);
        String code = server.smsCode(u.mobile);
        // Uses a code that surely differs from the real one: "000000", or "111111" if the real
        // code happens to be "000000".
        assertEquals("验证码错误", post("user/save/payPass", "payPass", "246810", "code", "000000".equals(code) ? "111111" : "000000").get("msg").getAsString());
        assertEquals("支付密码须为6位数字", post("user/save/payPass", "payPass", "24681", "code", code).get("msg").getAsString());
        // Asks for a new SMS code and reads it from the server before the save that must succeed.
        post("login/get/" + u.mobile);
        assertEquals(0, post("user/save/payPass", "payPass", "246810", "code", server.smsCode(u.mobile)).get("code").getAsInt());
        assertEquals(0, get("user/check/payPass").get("code").getAsInt());

        post("login/get/" + u.mobile);
        // Wrong old password: the change is refused, 654321 does not match, and the stored
        // password stays 246810.
        assertEquals("原支付密码错误", post("user/update/payPass", "code", server.smsCode(u.mobile), "oldPayPass", "111111", "newPayPass", "654321").get("msg").getAsString());
        assertEquals("支付密码错误", post("user/compare/payPass", "payPass", "654321").get("msg").getAsString());
        assertEquals("246810", u.payPass);
    }

    /** Counts the order-list refreshes the pay screens ask for. */
    public static class Refreshes {
        int count;

        @Subscribe
        public void on(EditFloatPopulationEvent event) {
            count++;
        }
    }

    /** A newly signed-in renter whose ID card and licence have passed, with the given points, balance and pay password. */
    private static State.User renter(int points, double balance, String payPass) {
        // "1350" plus the counter as seven zero-padded digits, so the first renter is 13500000001;
        // verifyPhone later looks for its last four digits.
        String mobile = String.format(Locale.US, "1350%07d", ++mobiles);
        signIn(mobile);
        State.User u = server.state().userByMobile(mobile);
        u.idCard = new State.IdCard();
        u.idCard.status = "1";
        u.license = new State.License();
        u.license.status = "1";
        u.integral = points;
        u.amount = balance;
        u.payPass = payPass;
        return u;
    }

    /** Places an order for the car as the booking screen does (userOrder/save): tomorrow 10:00 for a day. */
    private static UserOrderEntity placeOrder(String carId) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd 10:00", Locale.US);
        long day = 86400000L, now = System.currentTimeMillis();
        String body = call("userOrder/save", "carId", carId, "startTime", f.format(now + day), "entTime", f.format(now + 2 * day),
                "storeId", "", "backStoreId", "", "dayTimes", "1");
        XFBaseModel<UserOrderEntity> model = new Gson().fromJson(body, new TypeToken<XFBaseModel<UserOrderEntity>>() {
        }.getType());
        // The raw response is the failure message, so a refused order shows the server's reason.
        assertEquals(body, 0, model.getCode());
        return model.getData();
    }

    /** The extras OrderDetailsActivity passes to OrderPayActivity. */
    private static Bundle resultModel(UserOrderEntity order) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("resultModel", order);
        return bundle;
    }

    /** Taps the pay button, waits for a new pay password dialog and types the digits into it. */
    private static void payWithPassword(Activity pay, String digits) {
        Dialog before = ShadowDialog.getLatestDialog();
        tap(pay.findViewById(R.id.btn_to_pay));
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        typePin(ShadowDialog.getLatestDialog().findViewById(R.id.widget_pay_password), digits);
    }

    /** A click on the view; the main looper then runs, as between two taps of a finger. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into a PayPwdEditText: its input is the field over the boxes. */
    private static void typePin(View payPwdEditText, String digits) {
        ((EditText) ((ViewGroup) payPwdEditText).getChildAt(1)).setText(digits);
    }

    /** Gets the SMS code on the phone check screen, types it and goes on. */
    private static SetPayPwdPhoneActivity verifyPhone(SetPayPwdPhoneActivity phone, State.User u) {
        waitFor(() -> screenText(phone).contains(u.mobile.substring(7)));
        tap(phone.findViewById(R.id.btn_code));
        waitFor(() -> "验证码已发送".equals(latestToast()));
        ((EditText) phone.findViewById(R.id.et_verification_code)).setText(server.smsCode(u.mobile));
        tap(phone.findViewById(R.id.btn_next_step));
        return phone;
    }

    /** Opens the screen the activity started, with the intent it started it with. */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = nextStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits until the screen's loading indicator ("加载中..." and the like) is gone. */
    private static void answered(Activity activity) {
        waitFor(() -> !screenText(activity).contains("..."));
    }

    /** The user's points log lines, then balance log lines: type and amount. */
    private static String logs(State.User u) {
        List<State.Log> all = new ArrayList<>(server.state().integralLogs);
        all.addAll(server.state().balanceLogs);
        return all.stream().filter(l -> l.userId.equals(u.id)).map(l -> l.type + " " + l.amount).collect(Collectors.toList()).toString();
    }

    /**
     * Expects an IllegalStateException; if the action returns normally, fail raises an
     * AssertionError, which this catch does not swallow.
     */
    private static void assertRefused(Runnable paid) {
        try {
            paid.run();
            fail("paid twice");
        } catch (IllegalStateException expected) {
        }
    }

    /**
     * Sends a form POST through call and parses the JSON reply.
     */
    private static JsonObject post(String path, String... params) throws Exception {
        return new JsonParser().parse(call(path, params)).getAsJsonObject();
    }

    /**
     * A GET that carries the app's stored cookie, so the server sees the signed-in user, and
     * parses the JSON reply.
     */
    private static JsonObject get(String path) throws Exception {
        return new JsonParser().parse(new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path)
                .header("Cookie", SharedPreferencesUtils.getCookie(RuntimeEnvironment.getApplication())).build())
                .execute().body().string()).getAsJsonObject();
    }

    /** A form POST with the signed-in user's cookie, as the app sends it. */
    private static String call(String path, String... params) throws Exception {
        // Params alternate name and value: "id", x, "type", "3" adds id=x and type=3. An odd count
        // throws ArrayIndexOutOfBoundsException on the last name.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        return new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path)
                .header("Cookie", SharedPreferencesUtils.getCookie(RuntimeEnvironment.getApplication()))
                .post(form.build()).build()).execute().body().string();
    }
}
