/*
 * Exercises the store features in Robolectric against the harness's test server. These cover the
 * map tab with a faked GPS fix and geocoder answer, a store's details screen, the paged review
 * list and the favourites screen. The last test skips the UI and posts forms straight to the
 * server through call, checking the ordering, paging and per-user favourite rules the screens rest
 * on. Extra reviews are made by cloning seeded order "1" into the server's order list, and
 * assertions read the server's state objects directly. The helpers pump the main looper so that
 * clicks and timed map moves get to run.
 */
package com.pelverix.app;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.AndroidGeocoder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelverix.app.activity.MainActivity;
import com.pelverix.app.activity.MyCollectionActivity;
import com.pelverix.app.activity.NearbyStoreRentsCarActivity;
import com.pelverix.app.activity.StoreDetailsActivity;
import com.pelverix.app.activity.StoreEvaluationActivity;
import com.pelverix.app.activity.VehicleDetailsActivity;
import com.pelverix.app.entity.NearbyStoresEntity;
import com.pelverix.app.fragment.StoreFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

import backend.State;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 7-9: finding stores on the map (门店 tab), a store's details and reviews, and the store and car
 * favourites (我的 → 收藏, the car page's toggle); then the rules they rest on.
 */
public class StoreTest extends Harness {

    @Before
    public void seed() {
        // Starts each test from the server's seeded stores, orders and empty favourites, so the
        // indexes and counts below hold.
        server.reset();
    }

    /** Job 7: the map centres on the fix, lists the stores nearest first, follows a searched place, and a card opens renting. */
    @Test
    public void storeMapFindsNearestStoresAndOpensRenting() {
        signIn("13900000701");
        Context app = RuntimeEnvironment.getApplication();
        // Location permissions are granted before the main screen starts, so the map tab is
        // allowed to read the last known fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // A GPS fix at latitude 26.5921 becomes the last known location; the camera checks below
        // compare against this latitude.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(26.5921);
        fix.setLongitude(106.713);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address baiyun = new Address(Locale.CHINA);
        baiyun.setLatitude(26.6781);
        baiyun.setLongitude(106.6253);
        baiyun.setSubLocality("白云区");
        baiyun.setThoroughfare("白云南路");
        // Any geocoder lookup now returns this one 白云区 address, so searching "白云" below moves the
        // camera to its latitude 26.6781.
        shadowOf(AndroidGeocoder.get(app)).setFromLocation(Collections.singletonList(baiyun));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_PageBottomTabLayout)).getChildAt(2).performClick();
        View tab = fragment(main, StoreFragment.class).getView();
        final AMap map = ((TextureMapView) tab.findViewById(R.id.map_view)).getMap();
        final RecyclerView cards = tab.findViewById(R.id.discrete_scroll_view);
        // Each poll advances the main looper's clock by 200 ms, so the animated camera move can
        // finish; the target latitude is compared within 1e-6 degrees.
        waitOnClock(() -> Math.abs(map.getCameraPosition().target.latitude - 26.5921) < 1e-6 && "贵阳云岩门店".equals(card(cards, 0)));
        assertEquals("贵阳南明门店", card(cards, 1));
        // Every seeded store must appear as a card, and the loop below requires a marker at
        // exactly each store's coordinates.
        assertEquals(server.state().stores.size(), cards.getAdapter().getItemCount());
        for (State.Shop shop : server.state().stores) {
            boolean marked = false;
            for (Marker marker : map.getMapScreenMarkers()) {
                // Coordinates are compared exactly, so a marker counts for a store only when both
                // its latitude and longitude equal the store's.
                marked |= marker.getPosition() != null && marker.getPosition().latitude == shop.latitude && marker.getPosition().longitude == shop.longitude;
            }
            // The store name is the failure message, naming the store that has no marker.
            assertTrue(shop.storeName, marked);
        }

        EditText search = tab.findViewById(R.id.et_search_bar);
        // A whitespace-only query is submitted; the camera staying at the fix shows that blank
        // input starts no search.
        search.setText("   ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(26.5921, map.getCameraPosition().target.latitude, 1e-6);

        search.setText("白云");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Around the geocoded point, 白云门店 comes first and 观山湖门店 second.
        waitOnClock(() -> "白云门店".equals(card(cards, 0)));
        assertEquals(26.6781, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals("观山湖门店", card(cards, 1));

        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent rent = nextStarted(main);
        assertEquals(NearbyStoreRentsCarActivity.class.getName(), rent.getComponent().getClassName());
        // The card's store travels in the extra "bundle" as a serialized NearbyStoresEntity under
        // "mEntity"; 白云门店 has id "5".
        assertEquals("5", ((NearbyStoresEntity) rent.getBundleExtra("bundle").getSerializable("mEntity")).getId());
        Activity renting = Robolectric.buildActivity(NearbyStoreRentsCarActivity.class, rent).setup().get();
        assertEquals("白云门店", ((TextView) renting.findViewById(R.id.tv_get_car_store)).getText().toString());
    }

    /** Job 8: details and first reviews, the store favourite, dialling, navigation and the ways on. */
    @Test
    public void storeDetailsShowsStoreAndActs() {
        signIn("13900000702");
        // CALL_PHONE is granted so that the dial tap below starts ACTION_CALL.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Bundle bundle = new Bundle();
        bundle.putString("storeId", "1");
        final StoreDetailsActivity details;
        // The server held back: 选车 tapped before the store has loaded.
        synchronized (server) {
            // Launching the screen and clicking 选车 happen while the server's monitor is held, and
            // the refusal toast is asserted before the block releases it.
            details = launch(StoreDetailsActivity.class, bundle);
            details.findViewById(R.id.btn_car_selection).performClick();
            assertEquals("数据初始化失败,请稍后重试", latestToast());
        }
        // The first review's text showing means the details and reviews have loaded once the block
        // has ended.
        waitFor(() -> screenText(details).contains("车况很好，门店服务周到，下次还来。"));
        String screen = screenText(details);
        // Each expected text is its own failure message; the seeded store 1 has one review.
        for (String shown : new String[]{"贵阳南明门店", "5.0分", "08:30-20:00", "贵州省贵阳市南明区花果园大街88号", "0851-85550001", "评论（1条）"}) {
            assertTrue(shown, screen.contains(shown));
        }

        // tap runs the main looper first, so this click is not swallowed by the previous one.
        tap(details.findViewById(R.id.store_collection_layout));
        waitFor(() -> "已收藏".equals(text(details, R.id.tv_store_collection)));
        assertEquals("收藏成功", latestToast());
        assertEquals("1", server.state().storeCollections.get(0).targetId);
        // The new favourite records store "1" against the signed-in user's id.
        assertEquals(server.state().userByMobile("13900000702").id, server.state().storeCollections.get(0).userId);

        tap(details.findViewById(R.id.phone_layout));
        Intent call = nextStarted(details);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes to 13800000001, while the screen lists 0851-85550001.
        assertEquals("tel:13800000001", call.getDataString());

        tap(details.findViewById(R.id.address_layout));
        // The address tap opens a map chooser; picking 高德 without the map app installed leads to
        // an offer to download it.
        ShadowDialog.getLatestDialog().findViewById(R.id.gao_de_map_layout).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(screenOf(offer.getWindow().getDecorView()).contains("您还未安装高德地图是否前往应用市场下载"));
        offer.findViewById(R.id.widget_dialog_right).performClick();
        // Accepting the offer opens the market page for package com.autonavi.minimap.
        assertEquals("market://details?id=com.autonavi.minimap", nextStarted(details).getDataString());
        // with the map app on the phone, it navigates there at once
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Registering a package under that name in the shadow package manager makes the same tap
        // navigate directly with an androidamap URI.
        shadowOf(details.getPackageManager()).installPackage(amap);
        tap(details.findViewById(R.id.address_layout));
        ShadowDialog.getLatestDialog().findViewById(R.id.gao_de_map_layout).performClick();
        assertTrue(nextStarted(details).getDataString().startsWith("androidamap://navi?"));

        tap(details.findViewById(R.id.tv_all_reviews));
        // 全部评价 passes the store id "1" on to the review list.
        assertEquals("1", nextStarted(details).getBundleExtra("bundle").getString("storeId"));
        tap(details.findViewById(R.id.btn_car_selection));
        Bundle rent = nextStarted(details).getBundleExtra("bundle");
        // 选车 passes type "details", the store's latitude as the string "26.5668", and the store
        // entity with id "1".
        assertEquals("details", rent.getString("type"));
        assertEquals("26.5668", rent.getString("mLatitude"));
        assertEquals("1", ((NearbyStoresEntity) rent.getSerializable("mEntity")).getId());
    }

    /** Job 8: all reviews, 15 a page, loading on to the total and no further. */
    @Test
    public void allReviewsArePaged() {
        // Sixteen copies plus the seeded review give store 1 seventeen reviews.
        addReviews("1", 16);
        Bundle bundle = new Bundle();
        bundle.putString("storeId", "1");
        StoreEvaluationActivity reviews = launch(StoreEvaluationActivity.class, bundle);
        final RecyclerView list = reviews.findViewById(R.id.recycler_view);
        // The first page of 15 plus one footer row gives 16 items; scrolling to the footer loads
        // the other 2, giving 17 plus the footer, 18.
        waitFor(() -> list.getAdapter().getItemCount() == 16);
        list.scrollToPosition(15);
        waitFor(() -> list.getAdapter().getItemCount() == 18);
        list.scrollToPosition(17);
        // Scrolling to the end now shows the no-more text, and the count stays at 18.
        waitFor(() -> screenText(reviews).contains("没有更多数据了"));
        assertEquals(18, list.getAdapter().getItemCount());
        assertTrue(screenText(reviews).contains("车况很好，门店服务周到，下次还来。"));
    }

    /** Job 9: a car favourited on its page, both favourites listed in 我的收藏, opened from there, and dropped again. */
    @Test
    public void favouritesAreListedAndOpened() throws Exception {
        // signIn returns the session cookie, which call sends to favourite store 3 for this user
        // without the UI.
        String cookie = signIn("13900000703");
        call(cookie, "userCollection/create", "storeId", "3");
        Bundle bundle = new Bundle();
        bundle.putString("storeId", "1");
        bundle.putString("backStoreId", "1");
        // The car page gets pick-up and return store "1", a two-day window and car id "2".
        bundle.putString("startTime", "2030-01-01 10:00:00");
        bundle.putString("endTime", "2030-01-03 10:00:00");
        bundle.putString("dayTimes", "2");
        bundle.putString("mCarIds", "2");
        VehicleDetailsActivity car = launch(VehicleDetailsActivity.class, bundle);
        waitFor(() -> "本田雅阁".equals(text(car, R.id.tv_car_name)));
        settle();
        // tap runs the looper before clicking, after settle has let the car page finish loading.
        tap(car.findViewById(R.id.collection_layout));
        waitFor(() -> "已收藏".equals(text(car, R.id.tv_collection)));
        // The first car favourite on the server must be car "2".
        assertEquals("2", server.state().carCollections.get(0).targetId);

        MyCollectionActivity mine = launch(MyCollectionActivity.class, null);
        // A store row shows its name and address on consecutive lines; store 3 is 观山湖门店.
        waitFor(() -> screenText(mine).contains("观山湖门店\n贵州省贵阳市观山湖区林城西路66号"));
        // pages returns the pager of the tab layout; its child 0 holds the store favourites list.
        RecyclerView stores = (RecyclerView) pages(mine).getChildAt(0).findViewById(R.id.recycler_view);
        stores.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Opening the store row passes its id "3" in the "bundle" extra.
        assertEquals("3", nextStarted(mine).getBundleExtra("bundle").getString("storeId"));

        // Child 0 of base_tab_layout is the TabLayout; its child 0 is the tab strip, and child 1
        // of that strip is the second tab, the car favourites.
        TabLayout tabs = (TabLayout) ((ViewGroup) mine.findViewById(R.id.base_tab_layout)).getChildAt(0);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        waitFor(() -> screenText(mine).contains("本田雅阁"));
        // Pager child 1 holds the car favourites list.
        RecyclerView cars = (RecyclerView) pages(mine).getChildAt(1).findViewById(R.id.recycler_view);
        cars.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = nextStarted(mine);
        // The car row opens the car page with car id "2" in the "bundle" extra.
        assertEquals("2", open.getBundleExtra("bundle").getString("mCarIds"));
        VehicleDetailsActivity again = Robolectric.buildActivity(VehicleDetailsActivity.class, open).setup().get();
        // Opened from the favourites list, without rental dates, the car page hides its reserve
        // button.
        assertEquals(View.GONE, again.findViewById(R.id.btn_reserve).getVisibility());
        waitFor(() -> "已收藏".equals(text(again, R.id.tv_collection)));
        tap(again.findViewById(R.id.collection_layout));
        waitFor(() -> "收藏".equals(text(again, R.id.tv_collection)));
        assertEquals("取消收藏成功", latestToast());
        // Cancelling through the page removes the record from the server's car favourites.
        assertTrue(server.state().carCollections.isEmpty());
    }

    /** Rules: stores nearest first from the asked point; pages stop at the total; a favourite toggled twice is gone, per user. */
    @Test
    public void storeAndFavouriteRules() throws Exception {
        // From longitude 106.67, latitude 26.42, 花溪门店 is nearest; the list must hold every store,
        // ordered by non-decreasing distance.
        JsonArray near = call("", "userStore/get/nearbyUserStore", "longitude", "106.67", "latitude", "26.42").getAsJsonArray("data");
        assertEquals("花溪门店", near.get(0).getAsJsonObject().get("storeName").getAsString());
        assertEquals(server.state().stores.size(), near.size());
        for (int i = 1; i < near.size(); i++) {
            assertTrue(near.get(i - 1).getAsJsonObject().get("distance").getAsDouble() <= near.get(i).getAsJsonObject().get("distance").getAsDouble());
        }

        // Store 2 gets 17 added reviews, so page 2 of size 15 holds the last 2 and page 3 is
        // empty.
        addReviews("2", 17);
        JsonObject page2 = call("", "userStore/get/store/evaluate", "id", "2", "pageNo", "2", "pageSize", "15").getAsJsonObject("data");
        assertEquals(17, page2.get("totalCount").getAsInt());
        assertEquals(2, page2.getAsJsonArray("list").size());
        assertEquals(0, call("", "userStore/get/store/evaluate", "id", "2", "pageNo", "3", "pageSize", "15")
                .getAsJsonObject("data").getAsJsonArray("list").size());

        String a = signIn("13900000704"), b = signIn("13900000705");
        // Favouriting store 4 twice as user a must still count once, and user b's favourite of the
        // same store is kept apart.
        call(a, "userCollection/create", "storeId", "4");
        call(a, "userCollection/create", "storeId", "4");
        call(b, "userCollection/create", "storeId", "4");
        assertEquals(1, call(a, "userCollection/list", "pageNo", "1", "pageSize", "15").getAsJsonObject("data").get("totalCount").getAsInt());
        call(a, "userCollection/cancel", "storeId", "4");
        // After a cancels, a's record reads deFlag "0" while b's still reads "1".
        assertEquals("0", call(a, "userCollection/select", "storeId", "4").getAsJsonObject("data").get("deFlag").getAsString());
        assertEquals("1", call(b, "userCollection/select", "storeId", "4").getAsJsonObject("data").get("deFlag").getAsString());
        // Car endpoints take CarId on create and select but carId on cancel, and answer with
        // delFlag; each call sends exactly the names its endpoint reads.
        call(a, "userCarCollection/create", "CarId", "5");
        call(a, "userCarCollection/cancel", "carId", "5");
        assertEquals("0", call(a, "userCarCollection/select", "CarId", "5").getAsJsonObject("data").get("delFlag").getAsString());
        assertEquals(0, call(a, "userCarCollection/list", "pageNo", "1", "pageSize", "15").getAsJsonObject("data").get("totalCount").getAsInt());
        // Without a signed-in session, creating a favourite answers with code 995.
        assertEquals(995, call("", "userCollection/create", "storeId", "4").get("code").getAsInt());
    }

    /** Evaluated copies of the seeded evaluated order, for the store, each a minute newer than the last. */
    private static void addReviews(String storeId, int count) {
        Gson gson = new Gson();
        State state = server.state();
        State.Order seed = state.order("1");
        for (int i = 1; i <= count; i++) {
            // A Gson round trip makes an independent copy, so changing its id, store, text and
            // time leaves the seed order untouched.
            State.Order o = gson.fromJson(gson.toJson(seed), State.Order.class);
            o.id = "review-" + storeId + "-" + i;
            o.storeId = storeId;
            o.evaluateContent = "第" + i + "条评价：车辆干净";
            // Each copy is 60000 ms later than the one before; copy 3, for example, is 180000 ms
            // after the seed.
            o.evaluateTime = seed.evaluateTime + i * 60000L;
            state.orders.add(o);
        }
    }

    /**
     * Posts the params as alternating name and value pairs in a form body, with the given Cookie
     * header, and parses the JSON reply; an odd count throws at params[i + 1].
     */
    private static JsonObject call(String cookie, String path, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(server.baseUrl() + path).header("Cookie", cookie).post(form.build()).build();
        // try-with-resources closes the response after its body has been read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** waitFor, letting the main looper's clock run on too, for the map's timed camera moves. */
    private static void waitOnClock(java.util.concurrent.Callable<Boolean> condition) {
        waitFor(() -> {
            // Each poll advances the main looper's clock by 200 ms, running the delayed tasks that
            // fall due in that time, and then tests the condition.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.call();
        });
    }

    /**
     * Returns the first fragment of the given class held by the main screen's fragment manager; if
     * none is found, an AssertionError fails the test.
     */
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String card(RecyclerView cards, int position) {
        RecyclerView.ViewHolder holder = cards.findViewHolderForAdapterPosition(position);
        // Null while no holder is laid out at that position, for example before the list has
        // loaded, so a wait keeps polling instead of throwing.
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.tv_store_name)).getText().toString();
    }

    /** A click after the main loop has run, as ButterKnife takes one click a turn. */
    private static void tap(View view) {
        // Runs every task already due on the main looper before the click.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ViewGroup pages(Activity activity) {
        // Child 1 of base_tab_layout is the pager holding one page per tab.
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.base_tab_layout)).getChildAt(1);
    }

    /**
     * Collects the texts of a view tree depth-first, one line per TextView, so a dialog's decor
     * view can be searched for a message.
     */
    private static String screenOf(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(screenOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
