/*
 * Drives the invoice and delivery-address screens under Robolectric against the in-process test
 * server, and checks the same rules over its HTTP API. The tests seed orders and addresses
 * straight into server.state() with finishedOrder and address, which look the user up there, so
 * each test calls signIn first. Each screen is built from the intent the previous screen started.
 * A result picked on one screen is handed back with receiveResult. post sends form pairs with a
 * session cookie and parses the JSON reply, and region taps through the picker dialog's columns in
 * order.
 */
package com.pelverix.app;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelverix.app.activity.AddressListActivity;
import com.pelverix.app.activity.InvoiceManagementActivity;
import com.pelverix.app.activity.InvoicingActivity;
import com.pelverix.app.activity.ShippingAddressActivity;
import com.pelverix.app.utils.TitleResourceBuilder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.State;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.pelverix.app.ProfileTest.click;
import static com.pelverix.app.ProfileTest.first;
import static com.pelverix.app.ProfileTest.freshMobile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的 → 发票管理: invoiceable orders, the invoice form and the delivery addresses it picks from.
 */
public class InvoiceAddressTest extends Harness {

    /** A returned and closed order of the user, as the order jobs leave it. */
    private static State.Order finishedOrder(String mobile, int n) {
        // The id joins mobile and n, so mobile 13800001111 and n 1 give "13800001111-1"; the last
        // test builds that same id by hand for the other user's order.
        State.Order o = new State.Order();
        o.id = mobile + "-" + n;
        o.orderNo = "2025" + mobile + n;
        // The user is looked up in server state, so it must already exist; the order is tied to
        // the user's id, not to the mobile.
        o.userId = server.state().userByMobile(mobile).id;
        o.carId = "1";
        o.storeId = "1";
        o.backStoreId = "1";
        o.startTime = "2025-05-01 10:00:00";
        o.endTime = "2025-05-03 10:00:00";
        o.key = 7;
        o.days = 2;
        o.carPrice = 129;
        // The chained assignment gives the create, pay and back times the same current
        // millisecond.
        o.createTime = o.payTime = o.backTime = System.currentTimeMillis();
        // The order is added straight to the server's list, bypassing the HTTP API.
        server.state().orders.add(o);
        return o;
    }

    private static State.Address address(String mobile, String detail) {
        State.Address a = new State.Address();
        // Each user's seeded address has the fixed id mobile plus "-a", which the invoice test
        // asserts as the chosen addressId.
        a.id = mobile + "-a";
        a.userId = server.state().userByMobile(mobile).id;
        a.provinceId = "520000";
        a.provinceName = "贵州省";
        a.cityId = "520100";
        a.cityName = "贵阳市";
        a.countyId = "520115";
        a.countyName = "观山湖区";
        a.detailAddress = detail;
        a.postalCode = "550081";
        a.receiveName = "张三";
        a.receiveMobile = mobile;
        // The value "1" is the same one addAddress expects on a user's newly saved address.
        a.defaultAddress = "1";
        server.state().addresses.add(a);
        return a;
    }

    /**
     * params alternate name and value, all sent as one form POST with the given session cookie; an
     * odd count fails with ArrayIndexOutOfBoundsException at the last name.
     */
    private static JsonObject post(String cookie, String path, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        String body = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path)
                .header("Cookie", cookie).post(form.build()).build()).execute().body().string();
        // The reply must be a JSON object, because getAsJsonObject throws IllegalStateException
        // for any other JSON kind; callers then read msg, code or data from it.
        return new JsonParser().parse(body).getAsJsonObject();
    }

    private static View row(RecyclerView list, int i) {
        // i counts laid-out children, not adapter positions, so only rows the list has created can
        // be reached; getChildAt returns null past the last one.
        return list.getChildAt(i);
    }

    /**
     * Replaces the whole text of the EditText with that id in one step; a view of another type
     * fails with ClassCastException.
     */
    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void invoice() {
        String mobile = freshMobile();
        signIn(mobile);
        State.Order first = finishedOrder(mobile, 1), second = finishedOrder(mobile, 2);
        address(mobile, "长岭北路1号");
        Bundle title = new TitleResourceBuilder(RuntimeEnvironment.getApplication()).setTitleText("发票管理").setPreviousName("返回").build();
        title.putString("types", "FORGET");
        InvoiceManagementActivity orders = launch(InvoiceManagementActivity.class, title);
        // Waiting on the second order number means both seeded orders have loaded before the
        // amount is checked.
        waitFor(() -> screenText(orders).contains(second.orderNo));
        assertTrue(screenText(orders).contains("¥ 258.00 元"));
        click(orders.findViewById(R.id.tv_confirm));
        // With nothing ticked, confirming is refused with a toast.
        assertEquals("请选择需要开发票的订单", latestToast());

        // Ticking only row 0 selects the first order, so mListIds then equals that one id.
        click(row(orders.findViewById(R.id.recycler_view), 0).findViewById(R.id.cb_item_check));
        click(orders.findViewById(R.id.tv_confirm));
        Intent form = nextStarted(orders);
        assertEquals(first.id, form.getBundleExtra("bundle").getString("mListIds"));
        // The form is built from the started intent itself, so it reads the bundle the management
        // screen put there.
        InvoicingActivity invoicing = Robolectric.buildActivity(InvoicingActivity.class, form).setup().get();
        click(invoicing.findViewById(R.id.rb_paper_invoice));
        click(invoicing.findViewById(R.id.invoice_info_layout));
        Dialog picker = ShadowDialog.getLatestDialog();
        // The first NumberPicker in the dialog is set to 1 and confirmed; together with the paper
        // option, these choices are what the asserts at the end expect as "2" for applyType and
        // invoiceType.
        first(picker.getWindow().getDecorView(), NumberPicker.class, null).setValue(1);
        click(first(picker.getWindow().getDecorView(), TextView.class, "确定"));
        type(invoicing, R.id.tv_unit_name, "贵阳某某科技有限公司");
        type(invoicing, R.id.tv_duty_paragraph, "91520100MA6DXXXX1X");

        click(invoicing.findViewById(R.id.delivery_info_layout));
        Intent pick = nextStarted(invoicing);
        // The delivery row started the address list, which is built here as a separate activity
        // from that intent.
        AddressListActivity addresses = Robolectric.buildActivity(AddressListActivity.class, pick).setup().get();
        waitFor(() -> screenText(addresses).contains("长岭北路1号"));
        // Clicking the row sets the list's result; receiveResult then hands it to the form, since
        // Robolectric does not link activities built separately.
        click(row(addresses.findViewById(R.id.recycler_view), 0));
        shadowOf(invoicing).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        // The form shows the picked address as province, city, county and detail joined by single
        // spaces.
        assertTrue(screenText(invoicing).contains("贵州省 贵阳市 观山湖区 长岭北路1号"));

        click(invoicing.findViewById(R.id.btn_submit));
        // Submitting finishes the form asynchronously, so the test waits on isFinishing before
        // reading the toast.
        waitFor(() -> invoicing.isFinishing());
        assertEquals("开票申请已提交", latestToast());
        // The orders screen, still open, must reload on its own: the invoiced order drops out
        // while the other one stays.
        waitFor(() -> !screenText(orders).contains(first.orderNo) && screenText(orders).contains(second.orderNo));
        // The newest invoice is the last one in server state.
        State.Invoice made = server.state().invoices.get(server.state().invoices.size() - 1);
        assertEquals(first.id, made.orderIds);
        assertEquals("2", made.applyType);
        assertEquals("2", made.invoiceType);
        assertEquals("91520100MA6DXXXX1X", made.recognitionNumber);
        assertEquals(mobile + "-a", made.addressId);
        // Only the order named in orderIds is flagged invoiced.
        assertTrue(first.invoiced && !second.invoiced);
    }

    @Test
    public void addAddress() {
        String mobile = freshMobile();
        signIn(mobile);
        AddressListActivity list = launch(AddressListActivity.class, null);
        click(list.findViewById(R.id.btn_new_shipping_address));
        ShippingAddressActivity form = Robolectric.buildActivity(ShippingAddressActivity.class, nextStarted(list)).setup().get();
        click(form.findViewById(R.id.btn_new_shipping_address));
        // Submitting an empty form stops at the first missing field, the name.
        assertEquals("请输入姓名", latestToast());
        type(form, R.id.et_name, "张三");
        type(form, R.id.et_contact_number, "1380013800");
        click(form.findViewById(R.id.btn_new_shipping_address));
        // A ten-digit contact number is refused; the eleven-digit one typed next passes.
        assertEquals("手机号格式错误", latestToast());
        type(form, R.id.et_contact_number, "13800138000");

        click(form.findViewById(R.id.your_region_layout));
        region(form, "贵州省", "贵阳市", "南明区");
        // another province drops the city and district chosen under the old one
        click(form.findViewById(R.id.your_region_layout));
        region(form, "四川省");
        // Tapping the dialog's empty_layout leaves the region with only a province, so the save is
        // refused with 请选择区域.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.empty_layout));
        click(form.findViewById(R.id.btn_new_shipping_address));
        assertEquals("请选择区域", latestToast());
        // The full path is tapped again in the latest dialog, which region fetches itself.
        region(form, "贵州省", "贵阳市", "南明区");
        // The region field joins the three names with U+2000 spaces, while the list afterwards
        // shows them run together.
        assertEquals("贵州省\u2000贵阳市\u2000南明区", ((TextView) form.findViewById(R.id.tv_your_region)).getText().toString());
        type(form, R.id.et_address, "花果园大街1号");
        type(form, R.id.et_postal_code, "550002");
        click(form.findViewById(R.id.btn_new_shipping_address));
        waitFor(() -> form.isFinishing());
        assertEquals("添加成功", latestToast());
        waitFor(() -> screenText(list).contains("贵州省贵阳市南明区花果园大街1号"));
        // The list masks the middle four digits of the contact number.
        assertTrue(screenText(list).contains("138****8000"));
        List<State.Address> saved = server.state().addresses;
        State.Address a = saved.get(saved.size() - 1);
        assertEquals(server.state().userByMobile(mobile).id, a.userId);
        assertEquals("520102", a.countyId);
        assertEquals("1", a.defaultAddress);
    }

    @Test
    public void editAndDeleteAddress() {
        String mobile = freshMobile();
        signIn(mobile);
        State.Address a = address(mobile, "长岭北路1号");
        AddressListActivity list = launch(AddressListActivity.class, null);
        waitFor(() -> screenText(list).contains("长岭北路1号"));
        click(row(list.findViewById(R.id.recycler_view), 0).findViewById(R.id.tv_edit));
        ShippingAddressActivity edit = Robolectric.buildActivity(ShippingAddressActivity.class, nextStarted(list)).setup().get();
        // The title 修改收货地址 shows the form opened on the existing address rather than as a new one.
        assertTrue(screenText(edit).contains("修改收货地址"));
        type(edit, R.id.et_address, "长岭北路2号");
        click(edit.findViewById(R.id.btn_new_shipping_address));
        waitFor(() -> edit.isFinishing());
        assertEquals("更新成功", latestToast());
        waitFor(() -> screenText(list).contains("长岭北路2号"));
        // The server is expected to change the same Address object in place, so the reference
        // returned by address() sees the new detail.
        assertEquals("长岭北路2号", a.detailAddress);

        click(row(list.findViewById(R.id.recycler_view), 0).findViewById(R.id.tv_edit));
        ShippingAddressActivity delete = Robolectric.buildActivity(ShippingAddressActivity.class, nextStarted(list)).setup().get();
        // Deleting starts from the edit form of the same row.
        click(delete.findViewById(R.id.delete_shipping_address_layout));
        waitFor(() -> delete.isFinishing());
        assertEquals("删除成功", latestToast());
        waitFor(() -> !screenText(list).contains("长岭北路2号"));
        // The object itself is gone from server state, not just hidden from the list.
        assertFalse(server.state().addresses.contains(a));
    }

    @Test
    public void anOrderIsInvoicedOnceAndOnlyByItsRenter() throws Exception {
        String mobile = freshMobile(), other = freshMobile();
        String cookie = signIn(mobile), otherCookie = signIn(other);
        State.Order done = finishedOrder(mobile, 1), unreturned = finishedOrder(mobile, 2);
        // Setting key to 3 makes the second order ineligible, so only one order counts as
        // invoiceable below.
        unreturned.key = 3;
        // These are personal-invoice fields without orderIds; concat puts the order id in front
        // for each call.
        String[] personal = {"applyType", "1", "invoiceType", "1", "applyContent", "车辆租赁费", "personalName", "张三", "email", "a@b.cn"};
        JsonObject list = post(cookie, "userApplyInvoice/select/orders", "pageNo", "1", "pageSize", "15");
        assertEquals(1, list.getAsJsonObject("data").get("totalCount").getAsInt());

        // Another user's cookie is refused even for an eligible order.
        assertEquals("所选订单不能开票", post(otherCookie, "userApplyInvoice/create", concat("orderIds", done.id, personal)).get("msg").getAsString());
        assertEquals("所选订单不能开票", post(cookie, "userApplyInvoice/create", concat("orderIds", unreturned.id, personal)).get("msg").getAsString());
        // code 0 marks success; after it the same order cannot be invoiced again, and the
        // invoiceable list drops to 0.
        assertEquals(0, post(cookie, "userApplyInvoice/create", concat("orderIds", done.id, personal)).get("code").getAsInt());
        assertEquals("所选订单不能开票", post(cookie, "userApplyInvoice/create", concat("orderIds", done.id, personal)).get("msg").getAsString());
        list = post(cookie, "userApplyInvoice/select/orders", "pageNo", "1", "pageSize", "15");
        assertEquals(0, list.getAsJsonObject("data").get("totalCount").getAsInt());
    }

    @Test
    public void anAddressBelongsToItsUser() throws Exception {
        String mobile = freshMobile(), other = freshMobile();
        signIn(mobile);
        String otherCookie = signIn(other);
        State.Address mine = address(mobile, "长岭北路1号");
        // The other user gets an eligible order of their own, so the invoice request below can
        // fail only on the borrowed address.
        finishedOrder(other, 1);
        assertEquals("地址不存在", post(otherCookie, "userAddressAct/update", "id", mine.id, "receiveName", "李四",
                "receiveMobile", other, "detailAddress", "别处1号").get("msg").getAsString());
        // Delete takes the id in the path and uses HTTP DELETE, so post() cannot send it.
        assertEquals("地址不存在", new JsonParser().parse(new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "userAddressAct/delete/" + mine.id).header("Cookie", otherCookie).delete().build())
                .execute().body().string()).getAsJsonObject().get("msg").getAsString());
        assertEquals("地址不存在", post(otherCookie, "userApplyInvoice/create", "orderIds", other + "-1", "applyType", "1",
                "invoiceType", "2", "personalName", "李四", "addressId", mine.id).get("msg").getAsString());
        // The other user's address list is empty even though an address exists in server state.
        assertEquals(0, post(otherCookie, "userAddressAct/list").getAsJsonArray("data").size());
        assertTrue(server.state().addresses.contains(mine));
        // Neither the receiver name nor the detail was changed by the refused update.
        assertEquals("张三 长岭北路1号", mine.receiveName + " " + mine.detailAddress);
    }

    /**
     * For example, concat("orderIds", "o1", {"a", "1"}) gives {"orderIds", "o1", "a", "1"}; rest
     * is copied, not changed.
     */
    private static String[] concat(String key, String value, String[] rest) {
        String[] all = new String[rest.length + 2];
        all[0] = key;
        all[1] = value;
        System.arraycopy(rest, 0, all, 2, rest.length);
        return all;
    }

    /** Taps the names down the open region picker's columns: province, city, district. */
    private static void region(ShippingAddressActivity form, String... names) {
        Dialog regions = ShadowDialog.getLatestDialog();
        // Column i is found by the resource id named columns[i] + "_recycler_view", so the names
        // map to province, city and area in that order, and a fourth name would overrun the array.
        String[] columns = {"province", "city", "area"};
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            RecyclerView column = regions.findViewById(form.getResources().getIdentifier(columns[i] + "_recycler_view", "id", form.getPackageName()));
            // Each column fills after the pick before it, so the test waits until the name shows
            // there.
            waitFor(() -> first(column, TextView.class, name) != null);
            View item = first(column, TextView.class, name);
            while (item.getParent() != column) item = (View) item.getParent();
            click(item);
        }
    }
}
