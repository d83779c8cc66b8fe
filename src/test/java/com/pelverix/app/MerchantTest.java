/*
 * Exercises the merchant side of the app under Robolectric, against a test server that is reset
 * before each test, with the merchant's session cookie stored in the app's preferences. Orders
 * come from the renter's HTTP calls in book or from addOrders. The screens are then driven by
 * taps, and follow builds each screen from the intent its parent started. Some tests switch to the
 * renter's cookie, or call the API as the renter, to check what a merchant action changed. The
 * last group checks the server's rules over HTTP alone, reading code, msg and data from the JSON
 * replies.
 */
package com.pelverix.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.pelverix.app.activity.AddBankCardActivity;
import com.pelverix.app.activity.BankCardListActivity;
import com.pelverix.app.activity.CommentManageActivity;
import com.pelverix.app.activity.DifferentReturnCarActivity;
import com.pelverix.app.activity.IncomeHistoryActivity;
import com.pelverix.app.activity.MainActivity;
import com.pelverix.app.activity.MentionCarActivity;
import com.pelverix.app.activity.MerchantHomeActivity;
import com.pelverix.app.activity.MerchantOrderDetailsActivity;
import com.pelverix.app.activity.MerchantRefundListActivity;
import com.pelverix.app.activity.MerchantShopDetailsActivity;
import com.pelverix.app.activity.MerchantStoreModifyActivity;
import com.pelverix.app.activity.MerchantVehicleDetailsActivity;
import com.pelverix.app.activity.OrderEvaluationActivity;
import com.pelverix.app.activity.RefundManagDetailsActivity;
import com.pelverix.app.activity.ReturnedCarActivity;
import com.pelverix.app.activity.ShopOrderListActivity;
import com.pelverix.app.activity.TodayIncomeActivity;
import com.pelverix.app.activity.UploadTakeCarPhotosActivity;
import com.pelverix.app.activity.VehicleManageActivity;
import com.pelverix.app.activity.WithdrawActivity;
import com.pelverix.app.activity.WithdrawalsRecordActivity;
import com.pelverix.app.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import backend.State;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The merchant's jobs. The seeded merchant 13800000001 owns store 1 (balance 1000); the seeded renter
 * 13800000002 (100 points, balance 500) books its cars through the server's HTTP API.
 */
public class MerchantTest extends Harness {

    private static final String MERCHANT = "13800000001", RENTER = "13800000002";

    @Before
    public void seed() {
        // The reset comes first so each test starts from only the seeded store, cars and users;
        // the merchant cookie is then stored where the app's screens read it.
        server.reset();
        SharedPreferencesUtils.setCookie(RuntimeEnvironment.getApplication(), server.login(MERCHANT));
    }

    @Test
    public void dashboardFromMineTab() {
        book("1", 2, true);
        book("2", 1, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_PageBottomTabLayout)).getChildAt(4).performClick();
        View row = main.findViewById(R.id.merchant_management_layout);
        // The row is hidden at first, so the click waits until it turns visible.
        waitFor(() -> row.getVisibility() == View.VISIBLE);
        row.performClick();
        MerchantHomeActivity home = follow(main, MerchantHomeActivity.class);
        waitFor(() -> screenText(home).contains("贵阳南明门店"));
        // two orders today, one paid (378); the balance holds the paid order's income
        assertEquals("2", text(home, R.id.tv_order_quantity));
        assertEquals("378.0", text(home, R.id.tv_income));
        // The seeded balance of 1000 plus the paid order's 378 gives 1378.
        assertEquals("1378.0", text(home, R.id.tv_amount));
    }

    @Test
    public void storeOrdersSearchFilterAndNewOrders() {
        String paid = book("1", 2, true);
        String unpaid = book("2", 1, false);
        ShopOrderListActivity list = launch(ShopOrderListActivity.class, bundle("action", "shopOrder"));
        // Three rows: the two orders just booked plus one already seeded; rows() leaves the footer
        // out.
        waitFor(() -> rows(list) == 3);
        // a keyword that is no mobile searches by order number
        tap(list.findViewById(R.id.iv_title_right_search));
        EditText search = list.findViewById(R.id.et_search_bar);
        search.setText(orderNo(unpaid));
        // Sending the search action to the field runs the search without a button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(list) == 1);
        assertTrue(screenText(list).contains("待付款"));
        // filter 待提车 (row 2 of the pop-up)
        tap(list.findViewById(R.id.iv_title_right_menu));
        RecyclerView filter = topWindow().findViewById(R.id.recycler_view);
        // The pop-up's list has no children until it is measured and laid out.
        layout(filter);
        filter.getChildAt(2).performClick();
        waitFor(() -> rows(list) == 1 && screenText(list).contains(orderNo(paid)));
        ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        Intent details = nextStarted(list);
        assertEquals(MerchantOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The row click passes the order's status as mStatus, here waitLiftCar for the paid order.
        assertEquals("waitLiftCar", details.getBundleExtra("bundle").getString("mStatus"));

        // 新订单 on the dashboard: only today's orders, not the seeded ones
        MerchantHomeActivity home = launch(MerchantHomeActivity.class, null);
        tap(home.findViewById(R.id.new_order_layout));
        ShopOrderListActivity today = follow(home, ShopOrderListActivity.class);
        // The two rows are the two orders booked in this test.
        waitFor(() -> rows(today) == 2);
        assertTrue(screenText(today).contains("今日新单"));

        // 待付款 keeps its filter while paging: 16 unpaid orders in pages of 15, none of another state
        addOrders(15, 1, "2", "1", "1");
        tap(list.findViewById(R.id.iv_title_right_menu));
        RecyclerView menu = topWindow().findViewById(R.id.recycler_view);
        layout(menu);
        menu.getChildAt(1).performClick();
        // The first page holds 15 rows.
        waitFor(() -> rows(list) == 15);
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // Each round scrolls to the last item so the list asks for the next page, until the footer
        // reads 没有更多数据了.
        waitFor(() -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return screenText(list).contains("没有更多数据了");
        });
        // 16 rows after paging means the second page kept the 待付款 filter and added exactly one
        // row.
        assertEquals(16, rows(list));
    }

    @Test
    public void handoverPhotos() {
        String id = book("1", 2, true);
        MerchantOrderDetailsActivity details = launch(MerchantOrderDetailsActivity.class, bundle("mIds", id, "mStatus", "waitLiftCar"));
        waitFor(() -> screenText(details).contains(orderNo(id)));
        tap(details.findViewById(R.id.btn_lift_car));
        UploadTakeCarPhotosActivity upload = follow(details, UploadTakeCarPhotosActivity.class);
        // Four images now exist on disk; the first pick takes three of them.
        photos(4);
        pick(upload, 0, 3);
        tap(upload.findViewById(R.id.btn_confirm));
        assertEquals("车辆照片至少上传四张", latestToast());
        // Picking from index 3 adds the fourth image to the three already chosen.
        pick(upload, 3, 1);
        tap(upload.findViewById(R.id.btn_confirm));
        waitFor(upload::isFinishing);
        assertEquals(4, order(id).rentingCarPic.size());
        // Each stored pic is one of the server's uploads.
        assertTrue(server.state().uploads.containsAll(order(id).rentingCarPic));

        // the renter picks the car up; the return photos go to "merchant/return/pic " and the details reload
        post("userOrder/pickCar/" + id, server.login(RENTER), "pics", "x");
        MerchantOrderDetailsActivity back = launch(MerchantOrderDetailsActivity.class, bundle("mIds", id, "mStatus", "alreadyCar"));
        waitFor(() -> screenText(back).contains("已提车"));
        tap(back.findViewById(R.id.btn_lift_car));
        UploadTakeCarPhotosActivity upload2 = follow(back, UploadTakeCarPhotosActivity.class);
        // The same four images are reused for the return photos.
        pick(upload2, 0, 4);
        tap(upload2.findViewById(R.id.btn_confirm));
        waitFor(upload2::isFinishing);
        assertEquals(4, order(id).returnCarPic.size());
        // Once the return photos are saved, the reloaded details hide the button.
        waitFor(() -> back.findViewById(R.id.btn_lift_car).getVisibility() == View.GONE);
    }

    @Test
    public void crossStoreReturnsLoadTheNextPage() {
        addOrders(16, 6, "2", "3", "1");
        DifferentReturnCarActivity list = launch(DifferentReturnCarActivity.class, null);
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // 16 items are 15 rows plus the footer of the first page.
        waitFor(() -> rv.getAdapter().getItemCount() == 16);
        rv.scrollToPosition(15);
        // 17 orders (the seeded one too) in pages of 15: the second page brings the last two
        waitFor(() -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            // 18 items are all 17 rows plus the footer.
            return rv.getAdapter().getItemCount() == 18 && screenText(list).contains("没有更多数据了");
        });
        // After scrolling back to the top, the list is laid out again so that child 0 is the first
        // row.
        rv.scrollToPosition(0);
        layout(rv);
        rv.getChildAt(0).performClick();
        Intent detail = nextStarted(list);
        assertEquals(ReturnedCarActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("different_ReturnedCar", detail.getBundleExtra("bundle").getString("mStatus"));
    }

    @Test
    public void storeProfileEdit() {
        MerchantShopDetailsActivity shop = launch(MerchantShopDetailsActivity.class, null);
        waitFor(() -> screenText(shop).contains("0851-85550001"));
        tap(shop.findViewById(R.id.tv_title_right_text));
        MerchantStoreModifyActivity edit = follow(shop, MerchantStoreModifyActivity.class);
        photos(2);
        // Uploads are counted before picking, so the new logo and the new cover sit at indexes
        // uploads and uploads + 1.
        int uploads = server.state().uploads.size();
        tap(edit.findViewById(R.id.logo_layout));
        // The logo row opens the picker itself, so only pickFrom is needed, and its image uploads
        // at once.
        pickFrom(edit, 0, 1);
        waitFor(() -> server.state().uploads.size() == uploads + 1);
        settle();
        // The cover grid's add tile picks the second image.
        pick(edit, 1, 1);
        tap(edit.findViewById(R.id.area_address_layout));
        Dialog region = ShadowDialog.getLatestDialog();
        clickRow(region, R.id.province_recycler_view, "贵州省");
        clickRow(region, R.id.city_recycler_view, "贵阳市");
        clickRow(region, R.id.area_recycler_view, "云岩区");
        // Picking the district closes the region dialog.
        assertFalse(region.isShowing());
        ((EditText) edit.findViewById(R.id.et_address)).setText("长岭北路1号");
        ((EditText) edit.findViewById(R.id.et_phone)).setText("1380000");
        tap(edit.findViewById(R.id.btn_confirm));
        // A seven-digit mobile is refused.
        assertEquals("手机号输入不正确，请重新输入", latestToast());
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13900001111");
        ((EditText) edit.findViewById(R.id.et_fixed_line)).setText("0851-12345678");
        tap(edit.findViewById(R.id.btn_confirm));
        waitFor(edit::isFinishing);
        State.Shop s = server.state().store("1");
        List<String> up = server.state().uploads;
        assertEquals("520103", s.areaId);
        assertEquals("长岭北路1号", s.addr);
        assertEquals("13900001111", s.linkMobile);
        assertEquals("0851-12345678", s.linkPhone);
        assertEquals(up.get(uploads), s.logoUrl);
        // Covers are comma-joined, with the new upload after the existing store-1b.png.
        assertTrue(s.coverImages.endsWith("store-1b.png," + up.get(uploads + 1)));
        assertEquals("17:30", s.endTime);
        // with every cover taken off, nothing is saved
        tap(shop.findViewById(R.id.tv_title_right_text));
        MerchantStoreModifyActivity again = follow(shop, MerchantStoreModifyActivity.class);
        RecyclerView covers = again.findViewById(R.id.recycler_view);
        // One delete runs per stored cover; the list is laid out each time and child 0 is tapped,
        // since each delete shifts the rest up.
        for (int n = s.coverImages.split(",").length; n > 0; n--) {
            layout(covers);
            tap(covers.getChildAt(0).findViewById(R.id.iv_delete));
        }
        tap(again.findViewById(R.id.btn_confirm));
        assertEquals("店铺轮播图不能为空", latestToast());
        // The refused save leaves the server's covers as they were.
        assertTrue(s.coverImages.endsWith("store-1b.png," + up.get(uploads + 1)));
    }

    @Test
    public void dailyPriceEditChargesTheNextBooking() {
        VehicleManageActivity cars = launch(VehicleManageActivity.class, null);
        waitFor(() -> screenText(cars).contains("大众朗逸"));
        RecyclerView rv = cars.findViewById(R.id.recycler_view);
        tap(rv.getChildAt(0).findViewById(R.id.edit_price_layout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.btn_submit));
        assertEquals("车辆价格不能为空", latestToast());
        ((EditText) dialog.findViewById(R.id.et_edit_car_price)).setText("199");
        tap(dialog.findViewById(R.id.btn_submit));
        waitFor(() -> screenText(cars).contains("199"));
        assertEquals(199, server.state().car("1").carAveragePrice, 0);
        rv.getChildAt(0).performClick();
        MerchantVehicleDetailsActivity car = follow(cars, MerchantVehicleDetailsActivity.class);
        waitFor(() -> screenText(car).contains("大众朗逸"));
        // The details show the new price, so a 2-day booking that follows is expected at 2 × 199 =
        // 398.
        assertTrue(text(car, R.id.tv_car_price).startsWith("¥199"));
        // the renter's next booking of the car is charged the new price
        assertEquals(398, order(book("1", 2, false)).totalCarPrice(), 0);
    }

    @Test
    public void replyToReviewIsShownToTheRenter() {
        String id = book("1", 1, true);
        State.Order o = order(id);
        // The order is set straight in server state to a reviewed one, with key 7 and a rating of
        // 4, so the review screen has something to list.
        o.key = 7;
        o.evaluateLv = "4";
        o.evaluateContent = "车很干净，取还都方便";
        o.evaluateTime = System.currentTimeMillis();
        CommentManageActivity reviews = launch(CommentManageActivity.class, null);
        waitFor(() -> screenText(reviews).contains("车很干净"));
        RecyclerView rv = reviews.findViewById(R.id.recycler_view);
        tap(rv.getChildAt(0).findViewById(R.id.tv_reply));
        tap(reviews.findViewById(R.id.btn_send));
        // An empty reply is refused.
        assertEquals("回复内容不能为空", latestToast());
        ((EditText) reviews.findViewById(R.id.et_reply_content)).setText("感谢您的评价，欢迎再次光临");
        tap(reviews.findViewById(R.id.btn_send));
        waitFor(() -> screenText(reviews).contains("已回复：感谢您的评价"));
        // The reply is stored on the same Order object the test holds.
        assertEquals("感谢您的评价，欢迎再次光临", o.officialReply);

        // From here on the app calls as the renter; the next test's @Before stores the merchant
        // cookie again.
        SharedPreferencesUtils.setCookie(RuntimeEnvironment.getApplication(), server.login(RENTER));
        OrderEvaluationActivity seen = launch(OrderEvaluationActivity.class, bundle("orderId", id, "isEvaluation", "1"));
        waitFor(() -> screenText(seen).contains("已回复：感谢您的评价，欢迎再次光临"));
    }

    @Test
    public void refundsRefusedAndApproved() {
        String first = book("1", 2, true);
        String second = book("2", 1, true);
        String renter = server.login(RENTER);
        post("userOrder/appleReturn", renter, "id", first, "remark", "行程取消，申请退款");
        post("userOrder/appleReturn", renter, "id", second, "remark", "行程取消，申请退款");
        State.User user = server.state().userByMobile(RENTER);
        // The balance is read after both requests and before any audit, so only the approval's
        // repayment is measured.
        double balance = user.amount;
        MerchantRefundListActivity list = launch(MerchantRefundListActivity.class, null);
        waitFor(() -> rows(list) == 2);
        // newest first: the second order is refused, with a reason too short first
        ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        RefundManagDetailsActivity refuse = follow(list, RefundManagDetailsActivity.class);
        waitFor(() -> screenText(refuse).contains(orderNo(second)));
        tap(refuse.findViewById(R.id.btn_fail));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_reason)).setText("车已备好");
        // Four characters fall short of the ten-character minimum the toast names.
        tap(dialog.findViewById(R.id.btn_submit));
        assertEquals("请输入退款不通过原因，字少10字", latestToast());
        ((EditText) dialog.findViewById(R.id.et_reason)).setText("车辆已准备好，不符合退款条件");
        tap(dialog.findViewById(R.id.btn_submit));
        waitFor(refuse::isFinishing);
        assertEquals(2, order(second).key);
        waitFor(() -> screenText(list).contains("未退款"));

        ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        // Row 1 now holds the older, first order.
        RefundManagDetailsActivity approve = follow(list, RefundManagDetailsActivity.class);
        waitFor(() -> screenText(approve).contains(orderNo(first)));
        tap(approve.findViewById(R.id.btn_through));
        waitFor(approve::isFinishing);
        assertEquals(5, order(first).key);
        // the 378 paid as 100 points and 278 balance goes back the same way
        assertEquals(balance + 278, user.amount, 0.001);
        // The points are back at the seeded 100.
        assertEquals(100, user.integral);
        waitFor(() -> screenText(list).contains("已退款"));
    }

    @Test
    public void todayIncomeAndHistory() {
        book("1", 2, true);
        book("2", 1, false);
        TodayIncomeActivity today = launch(TodayIncomeActivity.class, null);
        // Only the paid booking shows today, at 378.00; the unpaid one adds no row.
        waitFor(() -> screenText(today).contains("378.00") && rows(today) == 1);
        assertTrue(screenText(today).contains("类型：订单收入"));
        tap(today.findViewById(R.id.tv_title_right_text));
        IncomeHistoryActivity history = follow(today, IncomeHistoryActivity.class);
        // the seeded order's 378 and today's
        waitFor(() -> screenText(history).contains("756.00") && rows(history) == 2);
    }

    @Test
    public void withdrawToANewCard() {
        WithdrawActivity withdraw = launch(WithdrawActivity.class, null);
        // The limit shown is the seeded balance of 1000.
        waitFor(() -> screenText(withdraw).contains("最多可提现1000元"));
        tap(withdraw.findViewById(R.id.add_bank_card_layout));
        // The card screen is started for a result, which the test delivers back by hand after
        // saving.
        ShadowActivity.IntentForResult add = shadowOf(withdraw).getNextStartedActivityForResult();
        AddBankCardActivity card = Robolectric.buildActivity(AddBankCardActivity.class, add.intent).setup().get();
        fillCard(card, "张三");
        tap(card.findViewById(R.id.btn_save_bank_card));
        waitFor(card::isFinishing);
        shadowOf(withdraw).receiveResult(add.intent, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        assertTrue(screenText(withdraw).contains("中国工商银行"));
        EditText amount = withdraw.findViewById(R.id.et_withdraw);
        amount.setText("1001");
        tap(withdraw.findViewById(R.id.btn_confirm_withdrawal));
        // 1001 is one over the 1000 available.
        assertEquals("超出可提现金额上限", latestToast());
        amount.setText("100");
        tap(withdraw.findViewById(R.id.btn_confirm_withdrawal));
        waitFor(withdraw::isFinishing);
        // 1000 minus 100 leaves 900 on the merchant's balance.
        assertEquals(900, server.state().userByMobile(MERCHANT).amount, 0);

        WithdrawalsRecordActivity record = launch(WithdrawalsRecordActivity.class, null);
        waitFor(() -> screenText(record).contains("100.00") && screenText(record).contains("¥ 100"));
    }

    @Test
    public void bankCardsAddUnbindAndSelect() {
        String merchant = server.login(MERCHANT);
        // Two cards are stored through the API before the screen opens.
        post("userBank/saveOrUpdate", merchant, "bankName", "中国建设银行", "bankNum", "6217000011112222333", "bankUserName", "王建国");
        post("userBank/saveOrUpdate", merchant, "bankName", "中国农业银行", "bankNum", "6228480011112222333", "bankUserName", "王建国");
        WithdrawActivity withdraw = launch(WithdrawActivity.class, null);
        waitFor(() -> screenText(withdraw).contains("中国建设银行"));
        tap(withdraw.findViewById(R.id.choose_bank_card_layout));
        ShadowActivity.IntentForResult choose = shadowOf(withdraw).getNextStartedActivityForResult();
        BankCardListActivity cards = Robolectric.buildActivity(BankCardListActivity.class, choose.intent).setup().get();
        ListView list = cards.findViewById(R.id.swipe_menu_list);
        waitFor(() -> list.getCount() == 2);

        tap(cards.findViewById(R.id.bank_add_layout));
        AddBankCardActivity add = follow(cards, AddBankCardActivity.class);
        // An empty holder name is refused first.
        fillCard(add, "");
        tap(add.findViewById(R.id.btn_save_bank_card));
        assertEquals("持卡人姓名不能为空", latestToast());
        fillCard(add, "王建国");
        tap(add.findViewById(R.id.btn_save_bank_card));
        waitFor(() -> list.getCount() == 3);

        // swipe the first card open and unbind it
        layout(list);
        View first = list.getChildAt(0);
        // A leftward drag on the first row opens its menu; the unbind button is the second view
        // inside the row's second child.
        swipeLeft(list, first);
        ((ViewGroup) ((ViewGroup) first).getChildAt(1)).getChildAt(1).performClick();
        waitFor(() -> list.getCount() == 2);
        // The first row held the first saved card, so the card saved second is now first on the
        // server.
        assertEquals("中国农业银行", server.state().bankCards.get(0).bankName);

        layout(list);
        // Row 1 is the card added on screen; choosing it finishes the list with that card as the
        // result.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(cards.isFinishing());
        shadowOf(withdraw).receiveResult(choose.intent, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        assertTrue(screenText(withdraw).contains("中国工商银行"));
    }

    @Test
    public void mentionCarUploadsItsPhotos() {
        String id = book("1", 2, true);
        MentionCarActivity mention = launch(MentionCarActivity.class, bundle("mIds", id));
        int before = server.state().uploads.size();
        // Confirming with no photos uploads nothing.
        tap(mention.findViewById(R.id.btn_confirm));
        settle();
        assertEquals(before, server.state().uploads.size());
        photos(4);
        pick(mention, 0, 4);
        tap(mention.findViewById(R.id.btn_confirm));
        // Each of the four photos becomes one upload.
        waitFor(() -> server.state().uploads.size() == before + 4);
    }

    // ---- rules, through the server's HTTP API

    @Test
    public void incomeCountsOnlyPaidOrders() {
        String merchant = server.login(MERCHANT);
        String id = book("1", 2, false);
        // An unpaid order adds no income.
        assertEquals(0, post("merchant/mer/today/income/total", merchant).get("data").getAsDouble(), 0);
        JsonObject index = post("merchant/index", merchant).getAsJsonObject("data");
        // It still counts as one of today's orders, with an amount of 0.
        assertEquals(1, index.get("todayOrderNum").getAsInt());
        assertEquals(0, index.get("todayOrderAmount").getAsDouble(), 0);
        // Cancelling it leaves the income at 0.
        post("userOrder/cancel/order", server.login(RENTER), "id", id);
        assertEquals(0, post("merchant/mer/today/income/total", merchant).get("data").getAsDouble(), 0);
        book("1", 2, true);
        assertEquals(378, post("merchant/mer/today/income/total", merchant).get("data").getAsDouble(), 0);
        // 756 is the seeded order's 378 plus this booking's 378.
        assertEquals(756, post("merchant/mer/all/income/total", merchant).get("data").getAsDouble(), 0);
        assertEquals(378, post("merchant/index", merchant).getAsJsonObject("data").get("todayOrderAmount").getAsDouble(), 0);
    }

    @Test
    public void withdrawalLowersWhatIsAvailable() {
        String merchant = server.login(MERCHANT);
        // The new card's id comes from data.id of the save reply.
        String card = post("userBank/saveOrUpdate", merchant, "bankName", "中国银行", "bankNum", "6216610011112222", "bankUserName", "王建国")
                .getAsJsonObject("data").get("id").getAsString();
        assertEquals(1000, post("merchant/mer/reflect/page", merchant).getAsJsonObject("data").get("maxMoney").getAsInt());
        assertEquals("提现金额超出可提现余额", post("merchant/mer/save", merchant, "cardId", card, "money", "1001").get("msg").getAsString());
        assertEquals(0, post("merchant/mer/save", merchant, "cardId", card, "money", "600").get("code").getAsInt());
        // 1000 minus 600 leaves 400 available.
        assertEquals(400, post("merchant/mer/reflect/page", merchant).getAsJsonObject("data").get("maxMoney").getAsInt());
        // 401 is one over, and the reply carries code 1.
        assertEquals(1, post("merchant/mer/save", merchant, "cardId", card, "money", "401").get("code").getAsInt());
        // Only the accepted 600 counts in the withdrawn total.
        assertEquals(600, post("merchant/mer/reflect/total", merchant).get("data").getAsDouble(), 0);
        // a renter is no merchant
        assertEquals("您还不是商户", post("merchant/mer/reflect/page", server.login(RENTER)).get("msg").getAsString());
    }

    @Test
    public void refundIsApprovedOnce() {
        String id = book("1", 2, true);
        String merchant = server.login(MERCHANT);
        post("userOrder/appleReturn", server.login(RENTER), "id", id, "remark", "行程取消，申请退款");
        // The refund id is read from the order after the renter's request sets it.
        String refund = order(id).refundId;
        State.User user = server.state().userByMobile(RENTER);
        double balance = user.amount;
        assertEquals(0, post("merchant/merchantAudit", merchant, "refundId", refund, "merchantIsAdopt", "1", "remark", "").get("code").getAsInt());
        // A second approval is refused.
        assertEquals("该退款申请已审核", post("merchant/merchantAudit", merchant, "refundId", refund, "merchantIsAdopt", "1", "remark", "").get("msg").getAsString());
        // A refusal after the approval fails with code 1.
        assertEquals(1, post("merchant/merchantAudit", merchant, "refundId", refund, "merchantIsAdopt", "2", "remark", "车辆已准备好，不符合退款条件").get("code").getAsInt());
        assertEquals(balance + 278, user.amount, 0.001);
        assertEquals(5, order(id).key);
        // The merchant's balance is back at the seeded 1000, not the 1378 the dashboard shows
        // after a paid booking.
        assertEquals(1000, server.state().userByMobile(MERCHANT).amount, 0);
    }

    // ---- helpers

    /** The renter books the car from the day after next for the given days, paid through the provider or not. */
    private static String book(String carId, int days, boolean paid) {
        // Each booking logs the renter in again and uses that fresh cookie.
        String renter = server.login(RENTER);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // The start is 2 × 86,400,000 ms from now, and the end adds days × 86,400,000 ms, so with
        // days 2 the booking ends 4 days from now.
        long start = System.currentTimeMillis() + 2 * 86400000L;
        // The same pairs go first to orderInfo and then to save; the end time travels under the
        // key entTime.
        String[] kv = {"carId", carId, "startTime", f.format(start), "entTime", f.format(start + days * 86400000L)};
        post("userOrder/orderInfo", renter, kv);
        String id = post("userOrder/save", renter, kv).getAsJsonObject("data").get("id").getAsString();
        if (paid) {
            server.markPaid(id);
        }
        return id;
    }

    private static JsonObject post(String path, String cookie, String... kv) {
        FormBody.Builder form = new FormBody.Builder();
        // kv holds name and value in turn; an odd count fails at the last name.
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        try {
            String body = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path).header("Cookie", cookie)
                    .post(form.build()).build()).execute().body().string();
            return new JsonParser().parse(body).getAsJsonObject();
        } catch (Exception e) {
            // Any I/O or parse failure becomes an AssertionError, so tests need no throws clause
            // and simply fail.
            throw new AssertionError(e);
        }
    }

    private static State.Order order(String id) {
        return server.state().order(id);
    }

    private static String orderNo(String id) {
        return order(id).orderNo;
    }

    private static Bundle bundle(String... kv) {
        // Every value is stored as a String; an odd count fails as it does in post.
        Bundle b = new Bundle();
        for (int i = 0; i < kv.length; i += 2) {
            b.putString(kv[i], kv[i + 1]);
        }
        return b;
    }

    /** A click, then the main looper runs: ButterKnife takes no second click before that. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Builds the screen the activity started last. */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = nextStarted(from);
        // A wrong screen fails here on its class name, before anything is built.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static int rows(Activity activity) {
        RecyclerView rv = activity.findViewById(R.id.recycler_view);
        // A non-empty adapter is taken to end in one footer item, so 4 items count as 3 rows, and
        // 0 stays 0.
        int footer = rv.getAdapter().getItemCount() > 0 ? 1 : 0;
        return rv.getAdapter().getItemCount() - footer;
    }

    private static void layout(View view) {
        // Exact 720 by 2000 pixel specs give the view a fixed size, so its rows are created and
        // placed before getChildAt or a touch uses them.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 2000);
    }

    /** The window shown last, such as a pop-up. */
    private static View topWindow() {
        // Reads the hidden WindowManagerGlobal singleton by reflection; its mViews list holds each
        // window's root view in the order added, so the last one is the newest window.
        Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(MerchantTest.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        List<View> views = ReflectionHelpers.getField(global, "mViews");
        return views.get(views.size() - 1);
    }

    private static void clickRow(Dialog dialog, int list, String name) {
        RecyclerView rv = dialog.findViewById(list);
        // Each round lays out the list and scans the tv_name of the visible rows, returning true
        // once a match is clicked so waitFor stops; a row outside the laid-out area is never
        // found.
        waitFor(() -> {
            layout(rv);
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (((TextView) rv.getChildAt(i).findViewById(R.id.tv_name)).getText().toString().equals(name)) {
                    rv.getChildAt(i).performClick();
                    return true;
                }
            }
            return false;
        });
    }

    private static void swipeLeft(View list, View row) {
        long t = android.os.SystemClock.uptimeMillis();
        // The drag runs along the row's vertical centre.
        float y = row.getTop() + row.getHeight() / 2f;
        // Down at x 600, a move to 300 and up at 200, 50 ms apart, make a 400-pixel leftward drag.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 600, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 300, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 200, y, 0));
        // Laying out again places the menu of the opened row.
        layout(list);
    }

    /**
     * Only the holder varies; the other three fields are fixed, so every card saved this way
     * carries the same bank name.
     */
    private static void fillCard(Activity card, String holder) {
        ((EditText) card.findViewById(R.id.et_bank_user_name)).setText(holder);
        ((EditText) card.findViewById(R.id.et_bank_user_ic_card)).setText("520102198503122816");
        ((EditText) card.findViewById(R.id.et_bank_num)).setText("6222020200112233445");
        ((EditText) card.findViewById(R.id.et_bank_name)).setText("中国工商银行");
    }

    /** Small PNGs in the device's Pictures folder, where the image picker looks. */
    private static void photos(int count) {
        // Files go to the public Pictures directory, which mkdirs creates when missing.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (int i = 0; i < count; i++) {
            // Files are named car0.png up to car(count-1).png, so a later call overwrites the same
            // files rather than adding more.
            try (FileOutputStream out = new FileOutputStream(new File(dir, "car" + i + ".png"))) {
                // Each image is a 16 × 16 ARGB bitmap written as PNG.
                Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps the add tile of the screen's photo grid and picks photos. */
    private static void pick(Activity host, int from, int count) {
        RecyclerView grid = host.findViewById(R.id.recycler_view);
        layout(grid);
        // The add tile is the grid's last child.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        pickFrom(host, from, count);
    }

    /** Picks count photos from the given one in the picker the host just started, and hands the result back. */
    private static void pickFrom(Activity host, int from, int count) {
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, started.intent).setup().get();
        // The picker's root is the first child of the content view, and child 2 of that root is
        // the image grid.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(2);
        for (int i = 0; i < count; i++) {
            // Clicks positions from through from + count - 1 with no view, so from 3 and count 1
            // pick only the fourth image.
            grid.performItemClick(null, from + i, from + i);
        }
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        // After the third child of the root's first child is clicked to finish picking, the
        // picker's result is handed to the host by hand, since Robolectric does not pass results
        // between separately built activities.
        shadowOf(host).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
