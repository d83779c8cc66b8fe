/*
 * Robolectric tests for renting a car: the UI tests drive the real screens, handing each started
 * intent to the next screen with follow and passing results back with answer. The rule tests post
 * forms straight to the backend with call. All of them share the static server, whose state the
 * tests seed and change directly through server.state(). Helpers supply the device side: place
 * fills the geocoder, home gives a GPS fix, tap finds shown text, and pick turns the time dialog's
 * wheels. Times come from at, relative to the current clock, so each date is worked out fresh on
 * every run.
 */
package com.pelverix.app;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.amap.api.services.core.AndroidGeocoder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelverix.app.activity.BrowsePathActivity;
import com.pelverix.app.activity.ChangeShopActivity;
import com.pelverix.app.activity.CitySelectionActivity;
import com.pelverix.app.activity.DeliveryAddressActivity;
import com.pelverix.app.activity.DriverLicenseCertifiedActivity;
import com.pelverix.app.activity.KeywordSearchActivity;
import com.pelverix.app.activity.MainActivity;
import com.pelverix.app.activity.NearbyStoreRentsCarActivity;
import com.pelverix.app.activity.OrderDetailsActivity;
import com.pelverix.app.activity.OrderPayActivity;
import com.pelverix.app.activity.RecommendedVehicleActivity;
import com.pelverix.app.activity.RegistrationAgreementActivity;
import com.pelverix.app.activity.SelectModelActivity;
import com.pelverix.app.activity.SelectStoreActivity;
import com.pelverix.app.activity.VehicleDetailsActivity;
import com.pelverix.app.activity.VerificationActivity;
import com.pelverix.app.entity.NearbyStoresEntity;
import com.pelverix.app.entity.UserOrderEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import backend.State;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Booking a car: the 首页 form (cities, stores, times), door-to-door addresses, the model, the
 * certification gate, the order preview with its coupon, and placing the order.
 */
@Config(qualifiers = "zh-rCN-w400dp-h1600dp")
public class BookingTest extends Harness {

    /**
     * Runs before every test, so orders, coupons and users left by one test are reset before the
     * next one seeds its own renter.
     */
    @Before
    public void seed() {
        server.reset();
    }

    /**
     * The home tab opens at the point that place also knows. That makes 观山湖门店 the store shown
     * first, and the test checks it before changing anything.
     */
    @Test
    public void homeFormLeadsToModelChoice() {
        renter("13900000801");
        place("林城西路66号", 26.6462, 106.6281);
        // The controller is kept, not just the activity, because the test pauses and resumes the
        // main screen to show the store picks.
        ActivityController<MainActivity> ctl = home(26.6462, 106.6281);
        MainActivity main = ctl.get();
        assertEquals("观山湖门店", text(main, R.id.tv_car_rental_address));
        // 取车城市: 235 → 遵义市 by search; 还车城市: 234 → 贵阳市 among the hot cities
        main.findViewById(R.id.tv_car_rental_city).performClick();
        CitySelectionActivity city = follow(main, CitySelectionActivity.class);
        ((TextView) city.findViewById(R.id.et_city_search)).setText("zunyi");
        tap(city, "遵义市");
        // The city screen only finishes with a result. answer hands that result to the main
        // screen, which updates its city label from it.
        answer(main, city);
        main.findViewById(R.id.tv_return_city).performClick();
        city = follow(main, CitySelectionActivity.class);
        tap(city, "贵阳市");
        answer(main, city);
        assertEquals("遵义市", text(main, R.id.tv_car_rental_city));
        // 取车门店 in 遵义市 (also the return store), then 还车门店 in 贵阳市's 观山湖区
        main.findViewById(R.id.tv_car_rental_address).performClick();
        SelectStoreActivity store = follow(main, SelectStoreActivity.class);
        waitFor(() -> screenText(store).contains("遵义红花岗门店"));
        assertTrue(screenText(store).contains("汇川区"));
        tap(store, "遵义红花岗门店");
        // No result is handed back from the store screen. The main screen is paused and resumed as
        // it would be on return, and the asserts below check that it then shows both picks.
        ctl.pause().resume();
        main.findViewById(R.id.tv_return_address).performClick();
        SelectStoreActivity back = follow(main, SelectStoreActivity.class);
        waitFor(() -> screenText(back).contains("贵阳南明门店"));
        tap(back, "观山湖区");
        waitFor(() -> screenText(back).contains("林城西路66号"));
        tap(back, "观山湖门店");
        ctl.pause().resume();
        assertEquals("遵义红花岗门店", text(main, R.id.tv_car_rental_address));
        assertEquals("观山湖门店", text(main, R.id.tv_return_address));
        // 还车 the same evening is refused; then 取车 tomorrow 10:00, 还车 three days later 10:00
        Calendar from = at(1, 10), to = at(4, 10);
        main.findViewById(R.id.pick_time_layout).performClick();
        pick(from);
        pick(at(1, 20));
        main.findViewById(R.id.btn_immediate_choice).performClick();
        assertEquals("租车时间不能小于24小时", latestToast());
        main.findViewById(R.id.pick_time_layout).performClick();
        pick(from);
        // at(2, 10) is exactly 24 hours after from. The screen takes it and starts model choice,
        // which shows that the 24-hour limit includes its bound.
        pick(at(2, 10));
        main.findViewById(R.id.btn_immediate_choice).performClick();
        assertEquals(SelectModelActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        main.findViewById(R.id.pick_time_layout).performClick();
        pick(from);
        pick(to);
        // the chosen times outlast leaving the screen and coming back
        ctl.pause().resume();
        // 72 hours between the chosen times shows as 3天. The same count goes out as dayTimes "3"
        // below.
        assertEquals("3天", text(main, R.id.tv_cycle));
        main.findViewById(R.id.btn_immediate_choice).performClick();
        Intent next = nextStarted(main);
        assertEquals(SelectModelActivity.class.getName(), next.getComponent().getClassName());
        Bundle b = next.getBundleExtra("bundle");
        // These are the ids that the backend pairs with 遵义红花岗门店 and 观山湖门店. The same id "3" comes
        // back for 观山湖门店 in fullyBookedModelChangesStore.
        assertEquals("6", b.getString("storeId"));
        assertEquals("3", b.getString("backStoreId"));
        // The extras carry times in the same text form that time produces, so the strings are
        // compared exactly.
        assertEquals(time(from), b.getString("startTime"));
        assertEquals(time(to), b.getString("endTime"));
        assertEquals("3", b.getString("dayTimes"));
    }

    @Test
    public void bannerOpensItsPromotion() {
        renter("13900000802");
        place("林城西路66号", 26.6462, 106.6281);
        MainActivity main = home(26.6462, 106.6281).get();
        ViewPager slides = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, slides.getAdapter().getCount());
        // Passing false jumps straight to the page. The pager still needs a layout pass before its
        // children sit at their final offsets.
        slides.setCurrentItem(2, false);
        View[] shown = new View[1];
        waitFor(() -> {
            // a pager first laid out at the page shows it unscrolled, at 0
            for (int i = 0; i < slides.getChildCount() && !slides.isLayoutRequested(); i++) {
                if (slides.getChildAt(i).getLeft() == slides.getScrollX()) {
                    shown[0] = slides.getChildAt(i);
                }
            }
            return shown[0] != null;
        });
        shown[0].performClick();
        Intent page = nextStarted(main);
        assertEquals(BrowsePathActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getBundleExtra("bundle").getString("path").endsWith("/files/banner-3.png"));
    }

    @Test
    public void recommendedCarIsBooked() {
        renter("13900000803");
        // no location fix yet: the default place, and the default city 贵阳
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The recycler holding the cards is two parents up from the banner. Its count of 1 + 5 is
        // the banner row plus five car cards.
        RecyclerView cards = (RecyclerView) main.findViewById(R.id.banner).getParent().getParent();
        waitFor(() -> cards.getAdapter().getItemCount() == 1 + 5 && screenText(main).contains("观山湖门店"));
        cards.scrollToPosition(3);
        // settle lets the scroll bind position 3 before its view holder is fetched. Without it,
        // findViewHolderForAdapterPosition can return null.
        settle();
        View card = cards.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("本田雅阁", ((TextView) card.findViewById(R.id.tv_car_name)).getText().toString());
        card.performClick();
        RecommendedVehicleActivity car = follow(main, RecommendedVehicleActivity.class);
        assertTrue(screenText(car).contains("本田雅阁\n"));
        assertEquals("观山湖门店", text(car, R.id.tv_car_rental_address));
        assertEquals("贵阳", text(car, R.id.tv_car_rental_city));
        // 取车门店 白云门店 (990), 还车门店 贵阳南明门店 (910)
        car.findViewById(R.id.tv_car_rental_address).performClick();
        SelectStoreActivity store = follow(car, SelectStoreActivity.class);
        waitFor(() -> screenText(store).contains("贵阳南明门店"));
        tap(store, "白云区");
        waitFor(() -> screenText(store).contains("白云门店"));
        tap(store, "白云门店");
        answer(car, store);
        car.findViewById(R.id.tv_return_address).performClick();
        SelectStoreActivity back = follow(car, SelectStoreActivity.class);
        waitFor(() -> screenText(back).contains("贵阳南明门店"));
        tap(back, "贵阳南明门店");
        answer(car, back);
        assertEquals("白云门店", text(car, R.id.tv_car_rental_address));
        assertEquals("贵阳南明门店", text(car, R.id.tv_return_address));
        // 还车 within a day of 取车 is refused; the day after at 20:00 is taken
        car.findViewById(R.id.return_time_layout).performClick();
        // at with the current hour gives tomorrow at the start of this hour, which is a little
        // under 24 hours from now.
        pick(at(1, Calendar.getInstance().get(Calendar.HOUR_OF_DAY)));
        car.findViewById(R.id.btn_book_now).performClick();
        assertEquals("租车时间不能小于24小时", latestToast());
        car.findViewById(R.id.return_time_layout).performClick();
        pick(at(2, 20));
        car.findViewById(R.id.btn_book_now).performClick();
        // booked waits for the start, checks that it is the order preview, and returns the extras
        // that the assertions read.
        Bundle order = booked(car);
        assertEquals("10", order.getString("carId"));
        assertEquals("5", order.getString("storeId"));
        assertEquals("1", order.getString("backStoreId"));
        assertEquals(time(at(2, 20)), order.getString("endTime"));
        // exactly a day is taken too
        car.findViewById(R.id.pick_time_layout).performClick();
        pick(at(1, 10));
        car.findViewById(R.id.return_time_layout).performClick();
        pick(at(2, 10));
        car.findViewById(R.id.btn_book_now).performClick();
        assertEquals(time(at(2, 10)), booked(car).getString("endTime"));
    }

    @Test
    public void doorToDoorAddresses() {
        renter("13900000804");
        place("观山湖公园", 26.6462, 106.6281, "林城西路", 26.6490, 106.6300, "花溪公园", 26.4180, 106.6700);
        MainActivity main = home(26.6462, 106.6281).get();
        // 送车上门: the map's places around the located centre
        main.findViewById(R.id.rb_borrow_home).performClick();
        // With door-to-door delivery chosen, no address has been picked yet. Going on is refused
        // with a toast before any screen opens.
        main.findViewById(R.id.btn_immediate_choice).performClick();
        assertEquals("请先选择取车门店", latestToast());
        main.findViewById(R.id.tv_car_rental_address).performClick();
        DeliveryAddressActivity map = follow(main, DeliveryAddressActivity.class);
        // 观山湖公园 sits exactly at the fix, which is why it appears with the [当前] prefix.
        waitFor(() -> screenText(map).contains("[当前]观山湖公园"));
        assertTrue(screenText(map).contains("林城西路"));
        assertTrue(!screenText(map).contains("花溪公园"));
        tap(map, "林城西路");
        // Tapping a place finishes the map screen. The main screen shows it with no answer call,
        // so the address reaches it some other way than an activity result.
        assertTrue(map.isFinishing());
        assertEquals("林城西路", text(main, R.id.tv_car_rental_address));
        // 上门取车: searched by keyword; a place outside the service area is refused
        main.findViewById(R.id.rb_also_home).performClick();
        main.findViewById(R.id.tv_return_address).performClick();
        DeliveryAddressActivity map2 = follow(main, DeliveryAddressActivity.class);
        map2.findViewById(R.id.delivery_address_layout).performClick();
        KeywordSearchActivity search = follow(map2, KeywordSearchActivity.class);
        EditText keyword = (EditText) search.findViewById(R.id.et_delivery_address);
        keyword.setText("公园");
        waitFor(() -> screenText(search).contains("花溪公园"));
        tap(search, "花溪公园");
        // The refusal is a dialog, not a toast. Its text is found, and its button tapped, inside
        // the dialog's own window.
        Dialog refused = ShadowDialog.getLatestDialog();
        find(refused.getWindow().getDecorView(), "您选择的地址不在服务范围内，请重新选择");
        tap(refused.getWindow().getDecorView(), "确定");
        // Sending IME_ACTION_SEARCH runs the search again, as the keyboard's search key would,
        // after the dialog has been dismissed.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> screenText(search).contains("观山湖公园"));
        tap(search, "观山湖公园");
        assertTrue(search.isFinishing());
        assertEquals("观山湖公园", text(main, R.id.tv_return_address));
        assertEquals("林城西路", text(main, R.id.tv_car_rental_address));
    }

    @Test
    public void modelChoiceLeadsToOrderPreview() {
        renter("13900000805");
        SelectModelActivity models = launch(SelectModelActivity.class, trip("4", "花溪门店"));
        waitFor(() -> screenText(models).contains("大众朗逸"));
        assertTrue(screenText(models).contains("经济型\n舒适型\nSUV\n商务车\n"));
        assertTrue(screenText(models).contains("丰田卡罗拉\n三厢|自动|乘坐5人\n135\n元/日均\n车辆详情\n大众朗逸\n三厢|自动|乘坐5人\n115\n"));
        tap(models, "大众朗逸");
        // 大众朗逸 is car "13". The trip's store and its three days pass through unchanged to the
        // preview.
        Bundle order = booked(models);
        assertEquals("13", order.getString("carId"));
        assertEquals("4", order.getString("storeId"));
        assertEquals("3", order.getString("dayTimes"));
    }

    @Test
    public void certificationGate() {
        State.User u = renter("13900000806");
        SelectModelActivity models = launch(SelectModelActivity.class, trip("4", "花溪门店"));
        waitFor(() -> screenText(models).contains("大众朗逸"));
        u.idCard = null;
        // With no ID card at all, the tap starts identity verification instead of showing a toast.
        // The test waits, because the check is asynchronous.
        tap(models, "大众朗逸");
        waitFor(() -> shadowOf(models).peekNextStartedActivity() != null);
        assertEquals(VerificationActivity.class.getName(), nextStarted(models).getComponent().getClassName());
        u.idCard = new State.IdCard();
        // Each status value set here must produce the toast checked below it, and no order may be
        // placed.
        u.idCard.status = "0";
        tap(models, "大众朗逸");
        waitFor(() -> "身份证未待审核状态无法下单".equals(latestToast()));
        u.idCard.status = "1";
        u.license.status = "2";
        tap(models, "大众朗逸");
        waitFor(() -> "驾驶证未通过审核无法下单".equals(latestToast()));
        // Once the ID card has passed, a missing licence starts licence certification, in the same
        // way a missing card started verification.
        u.license = null;
        tap(models, "大众朗逸");
        waitFor(() -> shadowOf(models).peekNextStartedActivity() != null);
        assertEquals(DriverLicenseCertifiedActivity.class.getName(), nextStarted(models).getComponent().getClassName());
    }

    @Test
    public void fullyBookedModelChangesStore() {
        placeOrder(renter("13900000807").mobile, "1", at(1, 10), 48);
        renter("13900000808");
        SelectModelActivity models = launch(SelectModelActivity.class, trip("1", "贵阳南明门店"));
        waitFor(() -> screenText(models).contains("大众朗逸"));
        tap(models, "更换门店");
        ChangeShopActivity shops = follow(models, ChangeShopActivity.class);
        waitFor(() -> screenText(shops).contains("观山湖门店"));
        // the same type at the other stores, nearest first; 贵阳南明门店 (the header's store) has none free
        String shown = screenText(shops);
        // The screen text is the failure message, so a failed order check shows what was listed. A
        // store shown with a 距离 line is counted as offered.
        assertTrue(shown, shown.indexOf("贵阳云岩门店") < shown.indexOf("观山湖门店") && !shown.contains("贵阳南明门店\n距离"));
        tap(shops, "观山湖门店");
        Bundle order = booked(shops);
        // The booking moves to 观山湖门店's store id and its own car "7". Returning stays at the trip's
        // store "1".
        assertEquals("3", order.getString("storeId"));
        assertEquals("7", order.getString("carId"));
        assertEquals("1", order.getString("backStoreId"));
    }

    @Test
    public void vehicleDetailsAndSimilarModel() {
        renter("13900000809");
        SelectModelActivity models = launch(SelectModelActivity.class, trip("4", "花溪门店"));
        waitFor(() -> screenText(models).contains("大众朗逸"));
        tap(models, "车辆详情");
        VehicleDetailsActivity car = follow(models, VehicleDetailsActivity.class);
        waitFor(() -> text(car, R.id.tv_car_price).equals("¥135"));
        assertEquals("丰田卡罗拉", text(car, R.id.tv_car_name));
        waitFor(() -> screenText(car).contains("¥115"));
        tap(car, "大众朗逸");
        waitFor(() -> text(car, R.id.tv_car_price).equals("¥115"));
        assertTrue(screenText(car).contains("¥135"));
        // After the swap the similar list still has a single item decoration, so reloading the
        // screen does not add a second one.
        assertEquals(1, ((RecyclerView) car.findViewById(R.id.recycler_view)).getItemDecorationCount());
        car.findViewById(R.id.btn_reserve).performClick();
        Bundle order = booked(car);
        assertEquals("13", order.getString("carId"));
        assertEquals("3", order.getString("dayTimes"));
    }

    @Test
    public void storeRentalLeadsToModelChoice() {
        renter("13900000810");
        place("中华北路120号", 26.5921, 106.7130);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The entity comes from the data member of userStore/get/2 and is parsed with Gson into
        // the same class the app uses.
        NearbyStoresEntity entity = new Gson().fromJson(call("", "userStore/get/2").get("data"), NearbyStoresEntity.class);
        Bundle b = new Bundle();
        b.putSerializable("mEntity", entity);
        b.putString("type", "details");
        b.putString("mLongitude", entity.getLongitude());
        b.putString("mLatitude", entity.getLatitude());
        NearbyStoreRentsCarActivity rent = launch(NearbyStoreRentsCarActivity.class, b);
        // The city and the store are filled in asynchronously, so the test waits on the city label
        // before it checks the store name.
        waitFor(() -> text(rent, R.id.tv_still_car_city).equals("贵阳"));
        assertEquals("贵阳云岩门店", text(rent, R.id.tv_still_car_store));
        // 还车 in 遵义市 at 遵义红花岗门店
        rent.findViewById(R.id.still_car_city_layout).performClick();
        CitySelectionActivity city = follow(rent, CitySelectionActivity.class);
        ((TextView) city.findViewById(R.id.et_city_search)).setText("遵义");
        tap(city, "遵义市");
        answer(rent, city);
        rent.findViewById(R.id.still_car_store_layout).performClick();
        SelectStoreActivity store = follow(rent, SelectStoreActivity.class);
        waitFor(() -> screenText(store).contains("遵义红花岗门店"));
        tap(store, "遵义红花岗门店");
        answer(rent, store);
        assertEquals("遵义红花岗门店", text(rent, R.id.tv_still_car_store));
        // 还车 tomorrow within a day of 取车 is refused; the day after at 20:00 is taken
        rent.findViewById(R.id.return_time_layout).performClick();
        pick(at(1, Calendar.getInstance().get(Calendar.HOUR_OF_DAY)));
        rent.findViewById(R.id.btn_immediate_choice).performClick();
        assertEquals("租车时间不能小于24小时", latestToast());
        rent.findViewById(R.id.return_time_layout).performClick();
        pick(at(2, 20));
        rent.findViewById(R.id.btn_immediate_choice).performClick();
        Intent next = nextStarted(rent);
        assertEquals(SelectModelActivity.class.getName(), next.getComponent().getClassName());
        Bundle trip = next.getBundleExtra("bundle");
        // Pick-up stays at the entity's store "2". Return is 遵义红花岗门店, id "6", as in
        // homeFormLeadsToModelChoice.
        assertEquals("2", trip.getString("storeId"));
        assertEquals("6", trip.getString("backStoreId"));
        assertEquals(time(at(2, 20)), trip.getString("endTime"));
        // exactly a day is taken too; rolling only the day keeps the time of day
        settle();
        rent.findViewById(R.id.pick_time_layout).performClick();
        pick(at(1, 10));
        rent.findViewById(R.id.return_time_layout).performClick();
        pick(at(2, 10));
        rent.findViewById(R.id.btn_immediate_choice).performClick();
        assertEquals(time(at(2, 10)), nextStarted(rent).getBundleExtra("bundle").getString("endTime"));
        settle();
        rent.findViewById(R.id.return_time_layout).performClick();
        // The time wheel is left alone here. The expected end is day three at 10:00, the hour of
        // the previous return pick.
        pick(at(3, 10), false);
        rent.findViewById(R.id.btn_immediate_choice).performClick();
        assertEquals(time(at(3, 10)), nextStarted(rent).getBundleExtra("bundle").getString("endTime"));
    }

    @Test
    public void orderPreviewWithCouponIsPlaced() {
        renter("13900000811");
        Bundle b = new Bundle();
        b.putString("storeId", "1");
        b.putString("backStoreId", "2");
        b.putString("startTime", time(at(1, 10)));
        b.putString("endTime", time(at(4, 10)));
        b.putString("dayTimes", "3");
        b.putString("carId", "4");
        OrderDetailsActivity order = launch(OrderDetailsActivity.class, b);
        waitFor(() -> text(order, R.id.tv_order_total_price).equals("1367.00元"));
        assertEquals("取车门店-贵阳南明门店", text(order, R.id.tv_get_car_store));
        assertEquals("还车门店-贵阳云岩门店", text(order, R.id.tv_return_car_store));
        assertEquals("399.0x3 = ¥ 1197.00", text(order, R.id.tv_vehicle_rental));
        assertEquals("20.0x3 = ¥ 60.00元", text(order, R.id.tv_insurance));
        assertEquals("30.0x3 = ¥ 90.00", text(order, R.id.tv_added_service));
        assertEquals("20.00元", text(order, R.id.tv_service_charge));
        assertEquals("张三", text(order, R.id.tv_lessee_name));
        // The ID number is masked to its first three and last four characters: 3 + 11 stars + 4 =
        // 18, the length of the number that renter sets.
        assertEquals("520***********1236", text(order, R.id.tv_certificate_number));
        // both coupons reach their spend; the 50 one is taken
        order.findViewById(R.id.cash_coupon_layout).performClick();
        // The coupon list opens in a popup window, not a dialog, so it is found through the
        // application shadow's latest popup.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View coupons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(2, ((RecyclerView) coupons.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        tap(coupons, "50元代金券");
        // Taking the 50 coupon lowers the total from 1367 to 1317, and the discount line shows
        // 50元.
        waitFor(() -> text(order, R.id.tv_order_total_price).equals("1317.00元"));
        assertEquals("50元", text(order, R.id.tv_discount));
        // the rental agreement
        order.findViewById(R.id.tv_rental_agreement).performClick();
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        Intent agreement = nextStarted(order);
        assertEquals(RegistrationAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        assertTrue(agreement.getBundleExtra("bundle").getString("protocol").contains("车辆租赁协议"));
        // 结算 places the order and opens the payment with it
        order.findViewById(R.id.btn_settlement).performClick();
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        Intent pay = nextStarted(order);
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        UserOrderEntity placed = (UserOrderEntity) pay.getBundleExtra("bundle").getSerializable("resultModel");
        assertEquals("1317.00", placed.getOrderAmount());
        // The placed order is read back from server state by its id. The test checks the stored
        // day count and the voucher amount directly, not only the amount shown in the app.
        State.Order held = server.state().order(placed.getId());
        assertEquals(1, held.key);
        assertEquals(3, held.days);
        assertEquals(50, held.voucherAmount, 0);
        // placing it a second time is refused: the car is booked for these dates now
        order.findViewById(R.id.btn_settlement).performClick();
        // The order already placed holds the car for the same dates, so the second settlement gets
        // the booking conflict as a toast.
        waitFor(() -> "该车辆已被预订，请选择其他车辆或门店".equals(latestToast()));
    }

    // ---- rules (server, over HTTP as the app calls it)

    @Test
    public void orderDaysAndPrice() {
        // login returns the cookie string that call sends, so later calls act as this renter.
        String me = server.login(renter("13900000812").mobile);
        // Car "1" for 48 hours is two days: 258 for the car (129 a day) + 40 insurance + 60 added
        // service + 20 charge = 378.
        JsonObject two = draft(me, "1", at(1, 10), 48).getAsJsonObject("data");
        assertEquals("2", two.get("dayTimes").getAsString());
        assertEquals("258.00", two.get("totalCarPrice").getAsString());
        assertEquals("40.00", two.get("insurance").getAsString());
        assertEquals("60.00", two.get("incrementService").getAsString());
        assertEquals("20.00", two.get("serviceCharge").getAsString());
        assertEquals("378.00", two.get("orderAmount").getAsString());
        // 3 hours over a day count for nothing, 4 for a whole day; less than a day is one
        assertEquals("2", draft(me, "1", at(1, 10), 51).getAsJsonObject("data").get("dayTimes").getAsString());
        // 52 hours is 2 days plus 4 hours, so it counts as 3 days: 387 + 60 + 90 + 20 = 557.
        JsonObject three = draft(me, "1", at(1, 10), 52).getAsJsonObject("data");
        assertEquals("3", three.get("dayTimes").getAsString());
        assertEquals("557.00", three.get("orderAmount").getAsString());
        // Five hours is one day: 129 + 20 + 30 + 20 = 199.
        assertEquals("199.00", draft(me, "1", at(1, 10), 5).getAsJsonObject("data").get("orderAmount").getAsString());
        // A negative hour count puts the end before the start, which the server refuses with this
        // message.
        assertEquals("请选择正确的取还车时间", draft(me, "1", at(1, 10), -2).get("msg").getAsString());
        // Changing the licence status on the live user makes the next preview fail the
        // certification check.
        server.state().userByMobile("13900000812").license.status = "0";
        assertEquals("请先完成身份证和驾驶证认证", draft(me, "1", at(1, 10), 48).get("msg").getAsString());
    }

    @Test
    public void couponAppliedOnce() {
        String me = server.login(renter("13900000813").mobile);
        String first = draft(me, "1", at(1, 10), 48).getAsJsonObject("data").get("id").getAsString();
        JsonArray usable = call(me, "userVouchers/list", "orderId", first).getAsJsonArray("data");
        assertEquals(1, usable.size());
        String twenty = usable.get(0).getAsJsonObject().get("id").getAsString();
        assertEquals(0, call(me, "userVouchers/save", "id", twenty, "orderId", first).get("code").getAsInt());
        assertEquals(0, call(me, "userVouchers/save", "id", twenty, "orderId", first).get("code").getAsInt());
        // The save uses the same key/value pairs as the preview. The dates and car must match the
        // draft the coupon was applied to.
        JsonObject placed = call(me, "userOrder/save", trip(time(at(1, 10)), time(at(3, 10)), "1")).getAsJsonObject("data");
        assertEquals("358.00", placed.get("orderAmount").getAsString());
        // the 20 coupon is held by the placed order: a second order may not take it
        String second = draft(me, "2", at(1, 10), 48).getAsJsonObject("data").get("id").getAsString();
        // The held 20 coupon is not among the second order's usable ones, so the single one listed
        // is the other coupon.
        assertEquals(1, call(me, "userVouchers/list", "orderId", second).getAsJsonArray("data").size());
        assertEquals("该优惠券不可用", call(me, "userVouchers/save", "id", twenty, "orderId", second).get("msg").getAsString());
        // cancelling the first order frees it
        call(me, "userOrder/cancel/order", "id", placed.get("id").getAsString());
        // Once the first order is cancelled, the 20 coupon is usable again, so the list for the
        // second order grows to two.
        assertEquals(2, call(me, "userVouchers/list", "orderId", second).getAsJsonArray("data").size());
        assertEquals(0, call(me, "userVouchers/save", "id", twenty, "orderId", second).get("code").getAsInt());
    }

    @Test
    public void carBookedForTheDates() {
        String first = placeOrder(renter("13900000814").mobile, "1", at(1, 10), 48);
        String other = server.login(renter("13900000815").mobile);
        assertEquals("该车辆已被预订，请选择其他车辆或门店", draft(other, "1", at(2, 10), 48).get("msg").getAsString());
        // Tomorrow 00:00 for 12 hours ends at 12:00, past the held start of 10:00, so it overlaps.
        assertEquals("该车辆已被预订，请选择其他车辆或门店", draft(other, "1", at(1, 0), 12).get("msg").getAsString());
        // Starting exactly when the held span ends is accepted, so touching bounds do not count as
        // an overlap.
        assertEquals(0, draft(other, "1", at(3, 10), 48).get("code").getAsInt());
        assertEquals(0, draft(other, "2", at(2, 10), 48).get("code").getAsInt());
        call(server.login("13900000814"), "userOrder/cancel/order", "id", first);
        assertEquals(0, draft(other, "1", at(2, 10), 48).get("code").getAsInt());
    }

    // ---- helpers

    /** A signed-in renter with a login password, whose ID card and licence have passed. */
    private static State.User renter(String mobile) {
        signIn(mobile);
        State.User u = server.state().userByMobile(mobile);
        u.password = "abc123";
        u.idCard = new State.IdCard();
        u.idCard.status = "1";
        u.idCard.name = "张三";
        u.idCard.idNumber = "520103199001011236";
        u.license = new State.License();
        u.license.status = "1";
        return u;
    }

    /** The extras HomeFragment hands SelectModelActivity: from the store, tomorrow 10:00 for three days. */
    private static Bundle trip(String storeId, String storeName) {
        Bundle b = new Bundle();
        b.putString("storeId", storeId);
        b.putString("backStoreId", storeId);
        b.putString("startTime", time(at(1, 10)));
        b.putString("endTime", time(at(4, 10)));
        b.putString("dayTimes", "3");
        b.putString("mLongitude", "106.6921");
        b.putString("mLatitude", "26.5668");
        b.putString("rentalStore", storeName);
        return b;
    }

    /**
     * Flat key/value pairs for call. The key names are the ones the order endpoints read. The
     * store ids and dayTimes are sent empty, so the server works them out from the car and the
     * times.
     */
    private static String[] trip(String start, String end, String carId) {
        return new String[]{"carId", carId, "startTime", start, "entTime", end, "storeId", "", "backStoreId", "", "dayTimes", ""};
    }

    /** The order preview for the car from the moment for the hours, as OrderDetailsActivity asks for it. */
    private static JsonObject draft(String cookie, String carId, Calendar from, int hours) {
        return call(cookie, "userOrder/orderInfo", trip(time(from), time(from.getTimeInMillis() + hours * 3600000L), carId));
    }

    /** Places the order as 结算 does; its id. */
    private static String placeOrder(String mobile, String carId, Calendar from, int hours) {
        String cookie = server.login(mobile);
        String[] kv = trip(time(from), time(from.getTimeInMillis() + hours * 3600000L), carId);
        call(cookie, "userOrder/orderInfo", kv);
        JsonObject placed = call(cookie, "userOrder/save", kv);
        assertEquals(placed.toString(), 0, placed.get("code").getAsInt());
        return placed.getAsJsonObject("data").get("id").getAsString();
    }

    /**
     * kv holds names and values in turn, so its length must be even. Each request is a form POST
     * with the cookie as the Cookie header. The reply is parsed as a JSON object, and an I/O
     * failure becomes an AssertionError that fails the test.
     */
    private static JsonObject call(String cookie, String path, String... kv) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        try {
            String body = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path).header("Cookie", cookie)
                    .post(form.build()).build()).execute().body().string();
            return new JsonParser().parse(body).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String time(Calendar c) {
        return time(c.getTimeInMillis());
    }

    /**
     * Gives yyyy-MM-dd HH:mm:ss in the default time zone. %<tT reuses the same argument, and
     * Locale.US keeps the digits ASCII.
     */
    private static String time(long ms) {
        return String.format(Locale.US, "%tF %<tT", ms);
    }

    /** The addresses the map services know of: name, latitude, longitude, each in 贵阳市. */
    private static void place(Object... poi) {
        List<Address> list = new ArrayList<>();
        for (int i = 0; i < poi.length; i += 3) {
            Address a = new Address(Locale.CHINA);
            a.setFeatureName((String) poi[i]);
            a.setAddressLine(0, "贵州省贵阳市" + poi[i]);
            a.setLocality("贵阳市");
            a.setLatitude((Double) poi[i + 1]);
            a.setLongitude((Double) poi[i + 2]);
            list.add(a);
        }
        shadowOf(AndroidGeocoder.get(RuntimeEnvironment.getApplication())).setFromLocation(list);
    }

    /** The booking the screen handed to the order preview after the certification check. */
    private static Bundle booked(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = nextStarted(from);
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        return next.getBundleExtra("bundle");
    }

    /** The main screen on its 首页 tab, with the device located at the point (see place). */
    private static ActivityController<MainActivity> home(double lat, double lng) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> screenText(main.get()).contains("车型推荐") && text(main.get(), R.id.tv_car_rental_city).equals("贵阳市"));
        return main;
    }

    /** The screen the activity started, launched with the intent it was given. */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent i = nextStarted(from);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    private static void answer(Activity caller, Activity done) {
        assertTrue(done.isFinishing());
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        settle();
    }

    /** Taps the shown text as a finger would: the nearest view holding it that takes clicks, or its row in a list. */
    private static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    /**
     * Starting from the matching text, the loop climbs parents until one takes clicks. A row
     * inside an AdapterView is clicked as an item, with its position and id, since rows there
     * often have no listener of their own. Settling before and after lets lists lay out and clicks
     * take effect.
     */
    private static void tap(View root, String text) {
        settle();
        for (View v = find(root, text); ; v = (View) v.getParent()) {
            if (v.hasOnClickListeners() || v.isClickable()) {
                v.performClick();
                break;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int p = list.getPositionForView(v);
                list.performItemClick(v, p, list.getItemIdAtPosition(p));
                break;
            }
        }
        settle();
    }

    /**
     * A depth-first search in child order that skips any view that is not VISIBLE and needs an
     * exact, full-text match. Only the call on a view without a parent throws. Nested calls return
     * null, so the first match found anywhere wins.
     */
    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        if (v.getParent() == null) {
            throw new AssertionError("not shown: " + text);
        }
        return null;
    }

    /** The day so many days from today at the hour. */
    private static Calendar at(int days, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** Rolls the open time picker's wheels to the moment, as a finger would, and taps 确定. */
    private static void pick(Calendar when) {
        pick(when, true);
    }

    /** As pick, leaving the time wheel where rolling the day put it unless asked to roll it too. */
    private static void pick(Calendar when, boolean rollTime) {
        Dialog d = ShadowDialog.getLatestDialog();
        ViewGroup wheels = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        wheels = (ViewGroup) wheels.getChildAt(1);
        NumberPicker day = (NumberPicker) wheels.getChildAt(0), time = (NumberPicker) wheels.getChildAt(1);
        String label = String.format(Locale.US, "%1$tm月%1$td日", when);
        int old = day.getValue();
        for (int i = 0; i < day.getDisplayedValues().length; i++) {
            if (day.getDisplayedValues()[i].startsWith(label)) {
                day.setValue(i);
            }
        }
        shadowOf(day).getOnValueChangeListener().onValueChange(day, old, day.getValue());
        if (rollTime) {
            time.setValue(java.util.Arrays.asList(time.getDisplayedValues()).indexOf(String.format(Locale.US, "%tR", when)));
        }
        tap(d.getWindow().getDecorView(), "确定");
    }

    /**
     * Reads the current text of the TextView with that id on the activity's screen.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
