/*
 * Runs the renter's order screens with Robolectric against the test server, which is reset before
 * each test, and checks both what the screens show and the orders in server.state(). Orders are
 * made and moved over HTTP by call with the cookie signIn answers. book, pay, pickedUp and
 * returned each build on the step before, and photos plays the merchant by logging MERCHANT in.
 * Screens are launched with mIds and mStatus extras or followed from the intent the previous
 * screen started. Popups are found among the window manager's other windows, and list rows are
 * counted without the load-more footer.
 */
package com.pelverix.app;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelverix.app.activity.BookedOrderDetailsActivity;
import com.pelverix.app.activity.CitySelectionActivity;
import com.pelverix.app.activity.ImageBrowseActivity;
import com.pelverix.app.activity.LiftCarActivity;
import com.pelverix.app.activity.MainActivity;
import com.pelverix.app.activity.MyOrderActivity;
import com.pelverix.app.activity.OrderEvaluationActivity;
import com.pelverix.app.activity.RequestRefundActivity;
import com.pelverix.app.activity.ReturnCarActivity;
import com.pelverix.app.activity.ReturnCarSuccessActivity;
import com.pelverix.app.activity.ReturnedCarActivity;
import com.pelverix.app.activity.SelectStoreActivity;
import com.pelverix.app.activity.UserRefundListActivity;
import com.pelverix.app.activity.ViolationRecordListActivity;
import com.pelverix.app.fragment.OrdersFragment;
import com.pelverix.app.utils.TitleResourceBuilder;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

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
 * Jobs 15-21: the renter's orders (订单 tab, 我的 → 订单), an order's details, cancel, refund, pick-up with a
 * signature, photos, return to another store, evaluation read back with the merchant's reply, my refunds and
 * violations; then the rules they rest on. Orders are placed and paid through the server's HTTP and Java API,
 * and the merchant's photo step is done there by the test.
 */
public class RenterOrdersTest extends Harness {

    /**
     * Mobile of the seeded merchant; server.login answers a cookie for it wherever the test acts
     * as the merchant: photos, the reply to an evaluation and the refund audit.
     */
    private static final String MERCHANT = "13800000001";

    @Before
    public void seed() {
        // Keeps the orders, balances and violations changed in one test out of the next test.
        server.reset();
    }

    /** Job 15: the 订单 tab with a filter keeps it while paging, stops at the total, and a row opens by state. */
    @Test
    public void ordersTabFiltersPagesAndOpensAnOrder() {
        String me = renter("13900001501");
        String paid = pay(me, "1");
        sleep();
        // Sixteen more orders of car 2 are each cancelled right after booking, so the user has 17:
        // the paid one, made first and therefore listed last, and 16 cancelled ones. The tab's
        // first page shows 15 of them.
        for (int i = 0; i < 16; i++) call(me, "userOrder/cancel/order", "id", book(me, "2"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = ordersTab(main);
        View tab = fragment(main, OrdersFragment.class).getView();
        waitFor(() -> rows(list) == 15);

        click(tab.findViewById(R.id.iv_title_right_menu));
        // Row 8 of the filter popup is the filter whose orders read 订单关闭; the list reloads with
        // it, so the page fetched by scrolling is filtered too.
        click(row((RecyclerView) popup(main, R.id.recycler_view), 8));
        settle();
        waitFor(() -> rows(list) == 15 && "订单关闭".equals(text(list, 0, R.id.tv_order_status)));
        // Position 15 is the load-more footer after the 15 rows, and scrolling to it fetches the
        // next page. At 16 rows all cancelled orders are in, and the footer, now at position 16,
        // shows 没有更多数据了 because the total is reached.
        list.scrollToPosition(15);
        waitFor(() -> rows(list) == 16);
        list.scrollToPosition(16);
        waitFor(() -> "没有更多数据了".equals(text(list, 16, 0)));
        assertEquals("订单关闭", text(list, 15, R.id.tv_order_status));

        click(tab.findViewById(R.id.iv_title_right_menu));
        // Row 2 of the popup leaves only the paid order, shown as 待提车; its row opens the details
        // with mIds set to its id and mStatus "already".
        click(row((RecyclerView) popup(main, R.id.recycler_view), 2));
        waitFor(() -> rows(list) == 1 && "待提车".equals(text(list, 0, R.id.tv_order_status)));
        click(row(list, 0));
        Bundle extras = nextStarted(main).getBundleExtra("bundle");
        assertEquals(paid, extras.getString("mIds"));
        assertEquals("already", extras.getString("mStatus"));
    }

    /** Job 15 (我的 → 订单): the user's orders, paged like the tab, stop at the total; 筛选 keeps while paging; a row opens by state. */
    @Test
    public void myOrdersFiltersPagesAndOpensAnOrder() {
        String me = renter("13900001502");
        call(me, "userOrder/cancel/order", "id", book(me, "1"));
        // With the cancelled order, these 15 orders and the unpaid one booked after the pause, the
        // user has 17 orders, 16 of them unpaid; the newest, unpaid, is row 0.
        addOrders(15, 1, server.state().userByMobile("13900001502").id, "1", "1");
        sleep();
        String unpaid = book(me, "2");
        MyOrderActivity mine = launch(MyOrderActivity.class, null);
        RecyclerView list = mine.findViewById(R.id.recycler_view);
        waitFor(() -> rows(list) == 15);
        assertEquals("订单号：" + order(unpaid).orderNo, text(list, 0, R.id.tv_order_number));
        assertEquals("待付款未提车待还车未完成", text(list, 0, R.id.tv_order_status));
        list.scrollToPosition(15);
        // Page two brings the list to all 17, and the footer at position 17 shows the end text.
        waitFor(() -> rows(list) == 17);
        list.scrollToPosition(17);
        waitFor(() -> "没有更多数据了".equals(text(list, 17, 0)));

        // 待付款: 16 of the 17 orders, the second page filtered too
        click(mine.findViewById(R.id.filter_layout));
        click(row((RecyclerView) popup(mine, R.id.recycler_view), 1));
        waitFor(() -> rows(list) == 15);
        list.scrollToPosition(15);
        waitFor(() -> rows(list) >= 16);
        list.scrollToPosition(16);
        // The footer sits right after the rows, so its position is rows(list); once it reads the
        // end text, exactly 16 rows must be shown, which proves the filter held on page two.
        waitFor(() -> "没有更多数据了".equals(text(list, rows(list), 0)));
        assertEquals(16, rows(list));
        click(row(list, 0));
        Intent details = nextStarted(mine);
        assertEquals(BookedOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(unpaid, details.getBundleExtra("bundle").getString("mIds"));
        // The unpaid order opens BookedOrderDetailsActivity with mStatus "stay", where the paid
        // one in the tab test opened with "already".
        assertEquals("stay", details.getBundleExtra("bundle").getString("mStatus"));
    }

    /** Job 16: cancel an unpaid order opened from the tab, which then shows it closed; backing out of the dialog first changes nothing. */
    @Test
    public void cancelAnUnpaidOrder() {
        String id = book(renter("13900001601"), "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = ordersTab(main);
        waitFor(() -> "待付款".equals(text(list, 0, R.id.tv_order_status)));
        click(row(list, 0));
        BookedOrderDetailsActivity details = follow(main, BookedOrderDetailsActivity.class);
        waitFor(() -> screenText(details).contains("待付款"));
        menu(details, "取消订单");
        // The left button backs out, so the order keeps key 1 as it was after booking; the right
        // button below confirms and moves it to key 8, and the tab's row then reads 订单关闭.
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_left).performClick();
        assertEquals(1, order(id).key);

        menu(details, "取消订单");
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_right).performClick();
        waitFor(details::isFinishing);
        assertEquals("订单取消成功", latestToast());
        assertEquals(8, order(id).key);
        waitFor(() -> "订单关闭".equals(text(list, 0, R.id.tv_order_status)));
    }

    /** Job 17: ask for a refund of a paid order; a too short reason is refused first. */
    @Test
    public void requestARefund() {
        String id = pay(renter("13900001701"), "1");
        BookedOrderDetailsActivity details = launch(BookedOrderDetailsActivity.class, order(id, "already"));
        waitFor(() -> screenText(details).contains("待提车"));
        menu(details, "申请退款");
        RequestRefundActivity refund = follow(details, RequestRefundActivity.class);
        // Locale.US keeps a dot as the decimal separator whatever the default locale, so an amount
        // of 360.0 formats as "360.00", as in the 最多退 line.
        String amount = String.format(Locale.US, "%.2f", order(id).amount());
        waitFor(() -> screenText(refund).contains("最多退 ¥ " + amount));

        ((EditText) refund.findViewById(R.id.et_reason)).setText("不想去");
        // The three-character reason "不想去" is refused with a toast. The longer reason below is
        // accepted and closes both the refund screen and the details under it.
        click(refund.findViewById(R.id.btn_confirm_refund));
        assertEquals("亲！请多给点信息呗~", latestToast());
        ((EditText) refund.findViewById(R.id.et_reason)).setText("行程取消，申请退款");
        click(refund.findViewById(R.id.btn_confirm_refund));
        waitFor(refund::isFinishing);
        assertEquals("退款申请提交成功", latestToast());
        assertTrue(details.isFinishing());
        assertEquals(4, order(id).key);
        // The requested refund, adoptAmount, is the order's full amount, compared within 0.001.
        assertEquals(order(id).amount(), order(id).adoptAmount, 0.001);
    }

    /** 我的 → 退款列表: the user's refund requests. */
    @Test
    public void myRefundsListTheRequests() {
        String me = renter("13900001702");
        String id = pay(me, "1");
        pay(me, "2");
        // Both orders are paid, but a refund is asked for only the first, so the list must hold
        // just that one.
        call(me, "userOrder/appleReturn", "id", id, "remark", "行程取消，申请退款");
        Bundle title = new TitleResourceBuilder(RuntimeEnvironment.getApplication()).setTitleText("用户订单退款列表").setPreviousName("返回").build();
        title.putString("types", "FORGET");
        UserRefundListActivity refunds = launch(UserRefundListActivity.class, title);
        RecyclerView list = refunds.findViewById(R.id.recycler_view);
        waitFor(() -> rows(list) == 1);
        assertEquals("订单号：" + order(id).orderNo, text(list, 0, R.id.tv_order_number));
    }

    /** Job 18: pick up with a signature after the merchant's photos; confirming an empty pad is refused first. */
    @Test
    public void pickUpTheCarWithASignature() {
        String id = pay(renter("13900001801"), "1");
        // The merchant's pickup photos come first; without them the server refuses pickCar with
        // 商家未上传提车照片，不能提车, as stepsOutOfOrderAreRefused checks.
        photos(id, "merchant/renting/pic");
        BookedOrderDetailsActivity details = launch(BookedOrderDetailsActivity.class, order(id, "already"));
        waitFor(() -> screenText(details).contains("待提车"));
        click(details.findViewById(R.id.btn_lift_car));
        LiftCarActivity lift = follow(details, LiftCarActivity.class);
        // The signature is written to the file at LiftCarActivity.path, checked below, so storage
        // permissions are granted before the pad is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        click(lift.findViewById(R.id.signature_layout));
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals("您还没有签名~", latestToast());
        assertFalse(lift.findViewById(R.id.btn_lift_car).isEnabled());

        click(lift.findViewById(R.id.signature_layout));
        settle();
        Dialog pad = ShadowDialog.getLatestDialog();
        View line = pad.findViewById(R.id.line_path_view);
        // A down, a move and an up draw one stroke, from (20,20) through (60,40) to (120,30) in
        // the pad view's own coordinates.
        touch(line, MotionEvent.ACTION_DOWN, 20, 20);
        touch(line, MotionEvent.ACTION_MOVE, 60, 40);
        touch(line, MotionEvent.ACTION_UP, 120, 30);
        click(pad.findViewById(R.id.btn_confirm));
        assertTrue(new File(LiftCarActivity.path).length() > 0);
        click(lift.findViewById(R.id.btn_lift_car));
        waitFor(lift::isFinishing);
        assertEquals("提车成功", latestToast());
        assertTrue(details.isFinishing());
        assertEquals(3, order(id).key);
        // The uploaded signature is kept as a URL under the base URL with /api/ replaced by
        // /files/.
        assertTrue(order(id).signaturePic.startsWith(server.baseUrl().replace("/api/", "/files/")));
    }

    /** Photos: a picked-up order's pickup photos open in the browser, which saves the one shown. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void browseAndSaveAPickupPhoto() {
        // NATIVE graphics mode makes Robolectric draw bitmaps for real, so the saved PNG has a
        // length above zero.
        String id = pickedUp(renter("13900001802"), "1");
        BookedOrderDetailsActivity details = launch(BookedOrderDetailsActivity.class, order(id, "alreadyCar"));
        RecyclerView grid = details.findViewById(R.id.recycler_view);
        waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);
        // The second of the four merchant pickup photos is tapped, so the browser's one-based hint
        // reads 2/4.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        ImageBrowseActivity browse = follow(details, ImageBrowseActivity.class);
        assertEquals("2/4", ((TextView) browse.findViewById(R.id.hint)).getText().toString());
        click(browse.findViewById(R.id.save));
        waitFor(() -> "保存成功".equals(latestToast()));
        // The browser saves into JRXYImage under external storage; exactly one PNG there shows
        // that only the shown photo was written.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "JRXYImage").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png") && saved[0].length() > 0);
    }

    /** Job 19: return to another store chosen by city and store; confirming before the merchant's photos is refused. */
    @Test
    public void returnTheCarToAnotherStore() {
        String id = pickedUp(renter("13900001901"), "1");
        Context app = RuntimeEnvironment.getApplication();
        // A last known GPS location is planted in the shadow LocationManager, with permission to
        // read it, before any return screen is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(26.5921);
        fix.setLongitude(106.713);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        // Confirming before the merchant's return photos is refused with 还车照片不能为空, and the order
        // keeps key 3, as after pickup; a fresh return screen is opened once the photos exist.
        ReturnCarActivity early = returnScreen(id);
        click(early.findViewById(R.id.btn_confirm_return));
        assertEquals("还车照片不能为空", latestToast());
        assertEquals(3, order(id).key);

        photos(id, "merchant/return/pic");
        ReturnCarActivity ret = returnScreen(id);
        // The screen starts on the booked return store and shows no 预定还车时间 line; a change goes
        // through the city picker and then the store picker.
        assertEquals("贵阳南明门店", ((TextView) ret.findViewById(R.id.tv_return_car_store)).getText().toString());
        assertFalse(screenText(ret).contains("预定还车时间"));
        click(ret.findViewById(R.id.tv_return_shop));
        Intent pickCity = nextStarted(ret);
        CitySelectionActivity city = Robolectric.buildActivity(CitySelectionActivity.class, pickCity).setup().get();
        GridView hot = city.findViewById(R.id.gv_hot_city);
        for (int i = 0; i < hot.getAdapter().getCount(); i++) {
            // Hot cities are matched by adapter item, and performItemClick with a null view still
            // reaches the listener with position and id i.
            if ("贵阳市".equals(hot.getAdapter().getItem(i))) hot.performItemClick(null, i, i);
        }
        shadowOf(ret).receiveResult(pickCity, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        // Handing the city result back makes ReturnCarActivity start the store picker, which is
        // read here as its next started intent.
        Intent pickStore = nextStarted(ret);
        SelectStoreActivity select = Robolectric.buildActivity(SelectStoreActivity.class, pickStore).setup().get();
        RecyclerView areas = select.findViewById(R.id.rv_left_recycler_view);
        RecyclerView stores = select.findViewById(R.id.rv_right_recycler_view);
        waitFor(() -> "贵阳南明门店".equals(text(stores, 0, R.id.tv_store_name)));
        // Area position 1 on the left switches the stores on the right from 贵阳南明门店 to 贵阳云岩门店,
        // whose row 0 is then chosen.
        areas.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> "贵阳云岩门店".equals(text(stores, 0, R.id.tv_store_name)));
        stores.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(ret).receiveResult(pickStore, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("贵阳云岩门店", ((TextView) ret.findViewById(R.id.tv_return_car_store)).getText().toString());

        click(ret.findViewById(R.id.btn_confirm_return));
        waitFor(ret::isFinishing);
        assertEquals("还车成功", latestToast());
        assertEquals(6, order(id).key);
        // The chosen store is saved as the order's backStoreId "2", not the "1" it was booked
        // with.
        assertEquals("2", order(id).backStoreId);
        ReturnCarSuccessActivity done = follow(ret, ReturnCarSuccessActivity.class);
        click(done.findViewById(R.id.btn_evaluation));
        Intent evaluate = nextStarted(done);
        assertEquals(OrderEvaluationActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals(id, evaluate.getBundleExtra("bundle").getString("orderId"));
        // The success screen passes isEvaluation "0" for this just-returned order, while
        // evaluateAndReadTheReply opens an evaluated one with "1".
        assertEquals("0", evaluate.getBundleExtra("bundle").getString("isEvaluation"));
    }

    /** Job 20: evaluate a returned order (no stars is refused first), then read it back with the merchant's reply. */
    @Test
    public void evaluateAndReadTheReply() {
        String id = returned(renter("13900002001"), "1");
        // The returned-car screen is opened as "returnedCar" with isEvaluation "0", so its comment
        // button leads to a new evaluation.
        ReturnedCarActivity order = launch(ReturnedCarActivity.class, returnedOrder(id, "returnedCar", "0"));
        waitFor(() -> screenText(order).contains("已还车"));
        click(order.findViewById(R.id.btn_comment));
        OrderEvaluationActivity rate = follow(order, OrderEvaluationActivity.class);
        ((EditText) rate.findViewById(R.id.et_evaluation_content)).setText("车况很好，服务周到");
        // Submitting with text but no star leaves the screen open and stores no level; settle lets
        // any request finish before the check.
        click(rate.findViewById(R.id.btn_submit));
        settle();
        assertFalse(rate.isFinishing());
        assertNull(order(id).evaluateLv);

        ((ViewGroup) rate.findViewById(R.id.rating_bar_view)).getChildAt(4).performClick();
        // The tap above on child 4 of the rating bar is the fifth star, stored as evaluateLv "5",
        // and the order moves to key 7.
        click(rate.findViewById(R.id.btn_submit));
        waitFor(rate::isFinishing);
        assertEquals("评价订单成功", latestToast());
        assertEquals(7, order(id).key);
        assertEquals("5", order(id).evaluateLv);

        // The merchant replies through the server; the order is then opened as "complete" with
        // isEvaluation "1", and the evaluation screen reads back the content, 5分 and the reply.
        call(server.login(MERCHANT), "merchant/office/replay", "orderId", id, "officialReply", "感谢您的评价，欢迎再次光临");
        ReturnedCarActivity complete = launch(ReturnedCarActivity.class, returnedOrder(id, "complete", "1"));
        waitFor(() -> screenText(complete).contains("已完成"));
        click(complete.findViewById(R.id.btn_comment));
        OrderEvaluationActivity read = follow(complete, OrderEvaluationActivity.class);
        waitFor(() -> screenText(read).contains("已回复：感谢您的评价，欢迎再次光临"));
        assertTrue(screenText(read).contains("车况很好，服务周到\n"));
        assertTrue(screenText(read).contains("5分\n"));
    }

    /** Job 21: a row's 违章查询 lists the violations recorded for the order's car during the rental. */
    @Test
    public void violationsOfAnOrder() {
        // The seeded user 13800000002 already has two orders, the newest one returned, and the
        // server holds a seeded violation shown for it.
        signIn("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = ordersTab(main);
        waitFor(() -> rows(list) == 2);
        assertEquals("已还车", text(list, 0, R.id.tv_order_status));
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.illegal_inquiry_layout));
        ViolationRecordListActivity violations = follow(main, ViolationRecordListActivity.class);
        waitFor(() -> screenText(violations).contains("违章地点：贵阳市观山湖区林城西路"));
        assertTrue(screenText(violations).contains("违章罚款：150 元\n是否处理：已处理"));

        // Once the server's violations are emptied, the list for order id "2", opened directly
        // with the returnedCar extras, shows the empty text.
        server.state().violations.clear();
        ViolationRecordListActivity none = launch(ViolationRecordListActivity.class, order("2", "returnedCar"));
        waitFor(() -> screenText(none).contains("暂无相关数据!"));
    }

    /** The server moves an order only in order: a cancelled one cannot be paid, photographed or picked up, and so on. */
    @Test
    public void stepsOutOfOrderAreRefused() {
        String me = renter("13900002101");
        // The merchant is logged in once here and reused for the return photos below.
        String merchant = server.login(MERCHANT);
        String cancelled = book(me, "1");
        call(me, "userOrder/cancel/order", "id", cancelled);
        // Each refusal comes back as a JSON answer whose msg names the reason; call does not fail
        // on it, so the message can be compared.
        assertEquals("当前订单状态不能支付", call(me, "userOrder/pay/ScoreOrAmount", "id", cancelled, "type", "3").get("msg").getAsString());
        assertEquals("当前订单状态不能上传提车照片", photos(cancelled, "merchant/renting/pic").get("msg").getAsString());
        assertEquals("当前订单状态不能提车", call(me, "userOrder/pickCar/" + cancelled, "pics", "x").get("msg").getAsString());

        String paid = pay(me, "2");
        assertEquals("当前订单状态不能取消", call(me, "userOrder/cancel/order", "id", paid).get("msg").getAsString());
        assertEquals("商家未上传提车照片，不能提车", call(me, "userOrder/pickCar/" + paid, "pics", "x").get("msg").getAsString());
        assertEquals("当前订单状态不能还车", call(me, "userOrder/backCar/" + paid).get("msg").getAsString());
        assertEquals("订单还车后才能评价", call(me, "userOrder/evaluate", "id", paid, "evaluateLv", "5", "evaluateContent", "车况很好服务好").get("msg").getAsString());
        photos(paid, "merchant/renting/pic");
        call(me, "userOrder/pickCar/" + paid, "pics", "x");
        assertEquals("当前订单状态不能申请退款", call(me, "userOrder/appleReturn", "id", paid, "remark", "行程取消了").get("msg").getAsString());
        assertEquals("商家未上传还车照片，不能还车", call(me, "userOrder/backCar/" + paid).get("msg").getAsString());
        // After the refused refund and return, the order still has key 3 from pickCar; the
        // merchant's return photos answer code 0, and backCar then moves it to 6.
        assertEquals(3, order(paid).key);
        assertEquals(0, call(merchant, "merchant/return/pic", "orderId", paid, "pics", pics()).get("code").getAsInt());
        call(me, "userOrder/backCar/" + paid);
        // An evaluation with level 0 is refused, and the order stays at key 6.
        assertEquals("请选择评分", call(me, "userOrder/evaluate", "id", paid, "evaluateLv", "0", "evaluateContent", "车况很好服务好").get("msg").getAsString());
        assertEquals(6, order(paid).key);
    }

    /** An approved refund gives back what was paid, money to the balance and points to the points. */
    @Test
    public void aRefundReturnsThePaidAmount() {
        String me = renter("13900002102");
        State.User user = server.state().userByMobile("13900002102");
        // Points and balance are set on the server's own user object before paying, so pay spends
        // 50 points and 100 of balance and leaves integral at 0.
        user.integral = 50;
        user.amount = 100;
        String id = pay(me, "1");
        State.Order o = order(id);
        assertEquals(50, o.paidScore, 0.001);
        assertEquals(100, o.paidUser, 0.001);
        assertEquals(0, user.integral);
        JsonObject info = call(me, "userOrder/get/return/info", "id", id).getAsJsonObject("data");
        // The refundable money is what was paid from balance plus what was paid outside it, with
        // two decimals; the refundable points are the 50 spent.
        assertEquals(String.format(Locale.US, "%.2f", o.paidUser + o.paidOther), info.get("adoptAmount").getAsString());
        assertEquals("50", info.get("adoptIntegral").getAsString());

        call(me, "userOrder/appleReturn", "id", id, "remark", "行程取消，申请退款");
        // The merchant approves by refundId. o and user are the server's own objects, so key,
        // balance and points are read after the audit without fetching them again.
        call(server.login(MERCHANT), "merchant/merchantAudit", "refundId", o.refundId, "merchantIsAdopt", "1");
        assertEquals(5, o.key);
        // The money back is the order amount less the 50 points: with an amount of 300 the balance
        // ends at 250, and the 50 points return to integral.
        assertEquals(o.amount() - 50, user.amount, 0.001);
        assertEquals(50, user.integral);
        assertEquals("该退款申请已审核", call(server.login(MERCHANT), "merchant/merchantAudit", "refundId", o.refundId,
                "merchantIsAdopt", "1").get("msg").getAsString());
    }

    // ---- orders made through the server, as the booking and payment screens and the merchant would

    /** A new user whose identity card and driving licence have passed. */
    private static String renter(String mobile) {
        // signIn answers the session cookie; the new user then takes the idCard and license fields
        // of the seeded user 13800000002.
        String cookie = signIn(mobile);
        State.User seeded = server.state().userByMobile("13800000002");
        State.User user = server.state().userByMobile(mobile);
        user.idCard = seeded.idCard;
        user.license = seeded.license;
        return cookie;
    }

    /** Books the car at its store from tomorrow 10:00 for two days; answers the order id. */
    private static String book(String cookie, String carId) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        long now = System.currentTimeMillis();
        // If today is day D, the car is booked from D+1 10:00:00 to D+3 10:00:00, two days as
        // dayTimes says, with store 1 for pickup and return. The id is read from data.id of the
        // answer.
        JsonObject order = call(cookie, "userOrder/save", "carId", carId, "startTime", day.format(now + 86400000L) + " 10:00:00",
                "entTime", day.format(now + 3 * 86400000L) + " 10:00:00", "storeId", "1", "backStoreId", "1", "dayTimes", "2");
        return order.getAsJsonObject("data").get("id").getAsString();
    }

    /** Booked and paid: points and balance first, the rest reported paid by the payment provider. */
    private static String pay(String cookie, String carId) {
        String id = book(cookie, carId);
        server.markPaid(id);
        return id;
    }

    private static String pickedUp(String cookie, String carId) {
        String id = pay(cookie, carId);
        photos(id, "merchant/renting/pic");
        call(cookie, "userOrder/pickCar/" + id, "pics", "signature.png");
        return id;
    }

    private static String returned(String cookie, String carId) {
        // Each helper calls the one before, so returned runs book, markPaid, the pickup photos,
        // pickCar, the return photos and backCar in that order.
        String id = pickedUp(cookie, carId);
        photos(id, "merchant/return/pic");
        call(cookie, "userOrder/backCar/" + id);
        return id;
    }

    /** The merchant's four handover photos. */
    private static JsonObject photos(String orderId, String path) {
        // The merchant is logged in again on every call, and the server's JSON answer is returned
        // so that tests can read a refusal.
        return call(server.login(MERCHANT), path, "orderId", orderId, "pics", pics());
    }

    private static String pics() {
        // Four comma-separated URLs, car-1.png to car-4.png, under the base URL with /api/ turned
        // into /files/.
        String files = server.baseUrl().replace("/api/", "/files/");
        return files + "car-1.png," + files + "car-2.png," + files + "car-3.png," + files + "car-4.png";
    }

    private static JsonObject call(String cookie, String path, String... params) {
        FormBody.Builder form = new FormBody.Builder();
        // params alternate name and value; an odd count throws ArrayIndexOutOfBoundsException on
        // the last name.
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        try {
            // Each call uses a new OkHttpClient and sends the session only through the Cookie
            // header; the whole body is read as a string and parsed as a JSON object.
            String body = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path).header("Cookie", cookie)
                    .post(form.build()).build()).execute().body().string();
            return new JsonParser().parse(body).getAsJsonObject();
        } catch (Exception e) {
            // Network errors and answers that are not a JSON object become an AssertionError, so
            // the test fails where the call was made.
            throw new AssertionError(e);
        }
    }

    /** Orders are listed newest first: this one is made a little later than the last. */
    private static void sleep() {
        try {
            // A 5 ms pause gives the next order a later creation time than the one made before it.
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static State.Order order(String id) {
        return server.state().order(id);
    }

    // ---- screens

    /** The extras OrdersFragment passes to the order's details. */
    private static Bundle order(String id, String status) {
        Bundle bundle = new Bundle();
        bundle.putString("mIds", id);
        bundle.putString("mStatus", status);
        return bundle;
    }

    private static Bundle returnedOrder(String id, String status, String isEvaluation) {
        Bundle bundle = order(id, status);
        bundle.putString("isEvaluation", isEvaluation);
        return bundle;
    }

    /** The details of a picked-up order, then 去还车. */
    private static ReturnCarActivity returnScreen(String id) {
        BookedOrderDetailsActivity details = launch(BookedOrderDetailsActivity.class, order(id, "alreadyCar"));
        waitFor(() -> screenText(details).contains("已提车"));
        click(details.findViewById(R.id.btn_lift_car));
        ReturnCarActivity ret = follow(details, ReturnCarActivity.class);
        waitFor(() -> ((TextView) ret.findViewById(R.id.tv_return_car_store)).length() > 0);
        return ret;
    }

    /** The title menu of the order's details, then the entry with this text. */
    private static void menu(Activity details, String entry) {
        click(details.findViewById(R.id.iv_title_right_menu));
        // The popup's one entry uses tv_request_refund for both 取消订单 and 申请退款, so its text is
        // asserted before the tap. performClick is called without idling, which leaves the caller
        // to settle or read the dialog.
        TextView item = (TextView) popup(details, R.id.tv_request_refund);
        assertEquals(entry, item.getText().toString());
        item.performClick();
    }

    /** The view with this id in a window other than the screen's own: the popup, newest first. */
    private static View popup(Activity screen, int id) {
        // settle runs first so that the popup has been added to the window manager.
        settle();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews();
        // Windows are searched from the last added and the screen's own decor view is skipped, so
        // the newest popup holding the id wins; finding none throws.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = windows.get(i).findViewById(id);
            if (windows.get(i) != screen.getWindow().getDecorView() && found != null) return found;
        }
        throw new AssertionError("no popup");
    }

    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // The started intent must name the expected class before the activity is built from it, so
        // a wrong screen fails here rather than later.
        Intent intent = nextStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The 订单 tab's list. */
    private static RecyclerView ordersTab(MainActivity main) {
        // Child 1 of the bottom bar is the 订单 tab.
        click(((ViewGroup) main.findViewById(R.id.main_PageBottomTabLayout)).getChildAt(1));
        return fragment(main, OrdersFragment.class).getView().findViewById(R.id.recycler_view);
    }

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // The first attached fragment of that type is answered.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Rows of the list, not counting the load-more footer. */
    private static int rows(RecyclerView list) {
        int rows = 0;
        // Only items of view type 2 are counted, which leaves out the footer: with 15 rows and the
        // footer, getItemCount is 16 and rows answers 15.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) if (list.getAdapter().getItemViewType(i) == 2) rows++;
        return rows;
    }

    /** The text of a view in the row at position (the row itself for id 0), or null while it is not laid out. */
    private static String text(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) return null;
        // With id 0 the item view itself is cast, as for the load-more footer; any other id must
        // name a TextView inside the row.
        return ((TextView) (id == 0 ? holder.itemView : holder.itemView.findViewById(id))).getText().toString();
    }

    /** A tap, then the main looper runs (ButterKnife lets the next tap through only after that). */
    private static void click(View view) {
        // performClick answers true only when a click listener ran, so a tap on a view without one
        // fails the test.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // A holder exists only once the list has laid the position out, so the looper is idled
        // after scrolling; a position still absent throws NullPointerException.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both now and meta state is 0; the event goes straight to
        // the view's dispatchTouchEvent, not through the window.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
