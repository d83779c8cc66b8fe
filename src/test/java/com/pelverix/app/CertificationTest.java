/*
 * Drives the identity-card and driving-licence certification screens end to end under Robolectric
 * against the shared backend replacement, and probes that backend's decision rules directly over
 * HTTP. Each screen test signs in a fresh mobile number and reaches a screen through the 我的 tab or
 * by launching it. It feeds the camera flow a text file laid beside the photo, confirms the
 * recognition dialog, then fills or checks the info screen and submits. It then reads both the
 * server's stored record and the status screen that follows. The rule tests post straight to the
 * update endpoints and read memberMater/check to see which status the server chose. Taps, dialogs
 * and server answers are interleaved by idling the main looper between steps.
 */
package com.pelverix.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelverix.app.activity.CertificationStatusActivity;
import com.pelverix.app.activity.DriverLicenseCertificationInfoActivity;
import com.pelverix.app.activity.DriverLicenseCertifiedActivity;
import com.pelverix.app.activity.MainActivity;
import com.pelverix.app.activity.VerificationActivity;
import com.pelverix.app.utils.FileUtils;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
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
 * Jobs 22 and 23: verifying the identity card and the driving licence (我的 → 身份证认证 / 驾照认证), the
 * status screens that follow the server's decision, and the rules it decides by.
 */
public class CertificationTest extends Harness {

    /**
     * Recognised text for the ID card's front, one key=value line per field; shoot writes it
     * beside the photo so the camera flow reads it back. The birth field is eight digits, and the
     * confirmation dialog is expected to show it split with dashes as year-month-day.
     */
    private static final String ID_FRONT = "姓名=张三\n性别=男\n民族=汉\n出生=19900115\n住址=贵州省贵阳市观山湖区长岭北路1号\n"
            + "公民身份号码=520102199001151232\n";
    /**
     * Back of the ID card: the issuing authority and the validity range, again as eight-digit days
     * that the dialog shows dash-separated.
     */
    private static final String ID_BACK = "签发机关=贵阳市公安局观山湖分局\n签发日期=20150301\n失效日期=20350301\n";
    /**
     * Licence front; the validity start and the 至 end lie ten years apart, which the info screen
     * is expected to show as 10年.
     */
    private static final String LICENCE_FRONT = "证号=520102199001151232\n姓名=张三\n性别=男\n国籍=中国\n住址=贵州省贵阳市观山湖区长岭北路1号\n"
            + "出生日期=19900115\n初次领证日期=20150601\n准驾车型=C1\n有效期限=20210601\n至=20310601\n";
    /**
     * Licence copy page; its last line has no '=', and the confirmation dialog is expected to
     * append it to the 记录 value on the line before.
     */
    private static final String LICENCE_COPY = "中华人民共和国机动车驾驶证副页\n档案编号=520100123456\n证号=520102199001151232\n姓名=张三\n"
            + "记录=无\n实习期已满\n";

    /**
     * Puts the server back to its initial state before each test, so another test's submissions
     * cannot change a status read here.
     */
    @Before
    public void seed() {
        server.reset();
    }

    @Test
    public void idCardScannedConfirmedAndSubmitted() {
        signIn("13711000001");
        MainActivity main = launch(MainActivity.class, null);
        // The card is not yet certified, so the 我的 row leads to the scan screen rather than to a
        // status screen.
        VerificationActivity scan = (VerificationActivity) mine(main, R.id.id_card_certified_layout);

        // Each shot is confirmed before the next, since confirm acts on the latest showing dialog.
        shoot(scan, R.id.iv_document_upload_positive, ID_FRONT);
        assertTrue(confirm().contains("出生日期：1990-01-15"));
        shoot(scan, R.id.iv_document_upload_negative, ID_BACK);
        assertTrue(confirm().contains("有效期：2015-03-01至2035-03-01"));
        // Submitting the scan opens the info screen prefilled from both recognitions.
        tap(scan, R.id.btn_submit);
        Activity info = follow(nextStarted(scan));
        // texts joins the fields with single spaces, in the order the ids are listed.
        assertEquals("张三 520102199001151232 男 贵州省贵阳市观山湖区长岭北路1号 贵阳市公安局观山湖分局 2015-03-01 2035-03-01", texts(info,
                R.id.et_real_name, R.id.et_id_card, R.id.tv_sex, R.id.et_residence_address, R.id.et_issuing_authority, R.id.tv_sign_date,
                R.id.tv_expiry_date));

        tap(info, R.id.btn_submit);
        // The submission is answered on OkHttp's threads, so the test waits for the screen to
        // finish instead of asserting at once.
        waitFor(info::isFinishing);
        assertEquals("身份认证成功", latestToast());
        State.IdCard card = server.state().userByMobile("13711000001").idCard;
        // Status "1" is approved, and sex "1" is the code stored for 男.
        assertEquals("1", card.status);
        assertEquals("1", card.sex);
        // The info screen starts MainActivity; on that new instance the same row now leads to the
        // status screen, because the card is approved.
        Activity status = mine((MainActivity) follow(nextStarted(info)), R.id.id_card_certified_layout);
        assertTrue(status instanceof CertificationStatusActivity);
        // The status screen fills in only after its own request answers, so waiting for the expiry
        // day gates the reads below.
        waitFor(() -> screenText(status).contains("2035-03-01"));
        assertEquals("张三 男 520102199001151232 贵州省贵阳市观山湖区长岭北路1号 2015-03-01", texts(status, R.id.tv_real_name, R.id.tv_sex,
                R.id.tv_id_card, R.id.tv_address, R.id.tv_sign_date));
    }

    /** Mistakes first: a photo with no text beside it, then an empty name; 手动输入 then goes through. */
    @Test
    public void idCardTypedByHandAfterMistakes() {
        signIn("13711000002");
        VerificationActivity scan = launch(VerificationActivity.class, new Bundle());
        // With no text file beside the photo nothing is recognised and no dialog appears, so
        // settle stands in for waiting.
        shoot(scan, R.id.iv_document_upload_positive, null);
        settle();
        // Submitting without a recognised front is refused on the screen.
        tap(scan, R.id.btn_submit);
        assertEquals("身份证正面未扫描", latestToast());

        tap(scan, R.id.tv_manually_enter);
        Activity info = follow(nextStarted(scan));
        assertEquals("", ((EditText) info.findViewById(R.id.et_real_name)).getText().toString());
        // A lowercase x as check character; the server is expected to store it uppercased.
        type(info, R.id.et_id_card, "11010519491231002x");
        type(info, R.id.et_residence_address, "北京市朝阳区朝阳门外大街1号");
        type(info, R.id.et_issuing_authority, "北京市公安局朝阳分局");
        tap(info, R.id.sex_layout);
        // pick(1) turns the sex wheel to 1, stored as "1"; each pick(-1) keeps a date picker's
        // preset value and only confirms it.
        pick(1);
        tap(info, R.id.sign_date_layout);
        pick(-1);
        tap(info, R.id.expiry_date_layout);
        pick(-1);
        tap(info, R.id.btn_submit);
        // The empty name is refused on the screen.
        assertEquals("真实姓名不能为空", latestToast());
        // Settling lets any request the click might have started answer, so the null record shows
        // nothing reached the server.
        settle();
        assertNull(server.state().userByMobile("13711000002").idCard);

        type(info, R.id.et_real_name, "李四");
        tap(info, R.id.btn_submit);
        waitFor(info::isFinishing);
        // On success this screen starts MainActivity.
        assertEquals(MainActivity.class.getName(), nextStarted(info).getComponent().getClassName());
        State.IdCard card = server.state().userByMobile("13711000002").idCard;
        assertEquals("李四 11010519491231002X 1 1", card.name + " " + card.idNumber + " " + card.sex + " " + card.status);
        // The sign date was confirmed without turning the wheel, so it is today, as day(0) formats
        // it.
        assertEquals(day(0), card.startEffective);
    }

    @Test
    public void licenceScannedConfirmedAndSubmitted() {
        signIn("13711000003");
        MainActivity main = launch(MainActivity.class, null);
        DriverLicenseCertifiedActivity scan = (DriverLicenseCertifiedActivity) mine(main, R.id.driver_license_certified_layout);

        shoot(scan, R.id.iv_driver_license_positive, LICENCE_FRONT);
        // Both validity days show on one line of the dialog, joined by 至.
        assertTrue(confirm().contains("准驾车型：C1\n有效期限：2021-06-01至2031-06-01"));
        shoot(scan, R.id.iv_driver_license_negative, LICENCE_COPY);
        String copy = confirm();
        assertTrue(copy.contains("档案编号：520100123456") && copy.contains("记录：无实习期已满\n"));
        tap(scan, R.id.btn_submit);
        Activity info = follow(nextStarted(scan));
        // The licence-number field comes up empty, so the joined string starts with the space
        // texts puts before the second field; 10年 is the span from validity start to end.
        assertEquals(" 张三 男 1990-01-15 2015-06-01 C1 10年 2021-06-01", texts(info, R.id.et_drivers_license_number, R.id.et_user_name,
                R.id.tv_sex, R.id.tv_birth_day, R.id.tv_first_lead_time, R.id.et_quasi_driving_model, R.id.tv_validity_year,
                R.id.tv_validity_period));
        // The validity start is also shown under its own label, 有效期开始.
        assertTrue(screenText(info).contains("有效期开始\n2021-06-01\n"));

        // Typed in by hand, since the front's recognition leaves this field empty.
        type(info, R.id.et_drivers_license_number, "520100123456");
        tap(info, R.id.btn_submit);
        waitFor(info::isFinishing);
        assertEquals("驾驶证认证成功", latestToast());
        // The scan screen is closed together with the info screen.
        assertTrue(scan.isFinishing());
        assertEquals("1", server.state().userByMobile("13711000003").license.status);
        // Reached again from the same MainActivity: with the licence approved, the row now opens
        // the info status screen.
        Activity status = mine(main, R.id.driver_license_certified_layout);
        assertTrue(status instanceof DriverLicenseCertificationInfoActivity);
        waitFor(() -> screenText(status).contains("10年"));
        // On the status screen the first-lead-time field is expected to hold the validity start,
        // and the validity-period field the validity end.
        assertEquals("520100123456 张三 男 1990-01-15 2021-06-01 2031-06-01 C1 10年", texts(status, R.id.tv_file_number,
                R.id.tv_user_name, R.id.tv_sex, R.id.tv_birth_day, R.id.tv_first_lead_time, R.id.tv_validity_period,
                R.id.tv_quasi_driving_model, R.id.tv_validity_year));
    }

    /** A photo with no text beside it recognises nothing; 手动输入 then takes the licence typed in. */
    @Test
    public void licenceTypedByHandAfterEmptyScan() {
        signIn("13711000004");
        DriverLicenseCertifiedActivity scan = launch(DriverLicenseCertifiedActivity.class, null);
        // As for the ID card, no text beside the photo means nothing is recognised.
        shoot(scan, R.id.iv_driver_license_positive, null);
        settle();
        tap(scan, R.id.btn_submit);
        assertEquals("驾驶证正面还未扫描不能提交", latestToast());

        tap(scan, R.id.tv_manually_enter);
        Activity info = follow(nextStarted(scan));
        type(info, R.id.et_drivers_license_number, "520100123456");
        type(info, R.id.et_user_name, "张三");
        type(info, R.id.et_quasi_driving_model, "C1");
        tap(info, R.id.sex_layout);
        pick(1);
        // Each date row is opened and confirmed at its preset value.
        for (int row : new int[]{R.id.birth_day_layout, R.id.first_lead_time_layout, R.id.validity_period_layout}) {
            tap(info, row);
            pick(-1);
        }
        tap(info, R.id.validity_year_layout);
        // The first entry of the validity-years wheel, which the server stores as userYear 6.
        pick(0);
        tap(info, R.id.btn_submit);
        waitFor(info::isFinishing);
        assertEquals("驾驶证认证成功", latestToast());
        State.License licence = server.state().userByMobile("13711000004").license;
        // Sex "1" comes from pick(1), userYear "6" from the wheel's first entry, and status "1"
        // means approved.
        assertEquals("520100123456 1 6 1", licence.driversLicenseNumber + " " + licence.sex + " " + licence.userYear + " " + licence.status);
    }

    /** Refused shows 重新提交信息 leading back to the scan; pending shows the wait. */
    @Test
    public void statusScreensFollowTheServersDecision() {
        // The returned cookie lets the test post as this user directly, without the screens.
        String cookie = signIn("13711000005");
        // This number fails its check digit (the rule test below refuses it), so the ID card is
        // refused.
        post(cookie, "memberidcard/update", "name", "张三", "idNumber", "520102199001151234", "sex", "1",
                "startEffective", "2015-03-01", "endEffective", "2035-03-01");
        // The validity end is long past, so the licence is refused too.
        post(cookie, "memberDrivers/update", "name", "张三", "motorcycleType", "C1", "startEffective", "2010-06-01",
                "endEffective", "2016-06-01", "userYear", "6");
        MainActivity main = launch(MainActivity.class, null);

        Activity idStatus = mine(main, R.id.id_card_certified_layout);
        // A refused card's status screen offers to resubmit.
        assertTrue(screenText(idStatus).contains("身份证审核不通过\n请重新提交信息"));
        tap(idStatus, R.id.tv_status_hint);
        assertEquals(VerificationActivity.class.getName(), nextStarted(idStatus).getComponent().getClassName());
        // The resubmit hint opens the scan screen and closes the status screen.
        assertTrue(idStatus.isFinishing());

        Activity licenceStatus = mine(main, R.id.driver_license_certified_layout);
        assertTrue(licenceStatus instanceof DriverLicenseCertificationInfoActivity);
        tap(licenceStatus, R.id.tv_status_hint);
        assertEquals(DriverLicenseCertifiedActivity.class.getName(), nextStarted(licenceStatus).getComponent().getClassName());

        // Setting status "0" straight into server state makes the next check report pending
        // without another submission.
        server.state().userByMobile("13711000005").idCard.status = "0";
        Activity pending = mine(main, R.id.id_card_certified_layout);
        assertTrue(screenText(pending).contains("您的信息正在审核中\n请耐心等待..."));
        // While pending, the hint is shown but cannot be tapped.
        assertFalse(pending.findViewById(R.id.tv_status_hint).isEnabled());
    }

    /** GB 11643: the 18th character checks the first 17 (X for 10, either case). */
    @Test
    public void identityNumberIsDecidedByItsCheckDigit() {
        String cookie = signIn("13711000006");
        // Each pair is an ID number and the status the server should store: "1" approved, "2"
        // refused. The lowercase x case shows that X is accepted in either case.
        String[][] cases = {{"110105194912310021", "2"}, {"11010519491231002x", "1"}, {"520102199001151234", "2"},
                {"520102199001151232", "1"}};
        for (String[] c : cases) {
            JsonObject answer = post(cookie, "memberidcard/update", "name", "张三", "idNumber", c[0], "sex", "1",
                    "startEffective", "2015-03-01", "endEffective", "2035-03-01");
            // The assertion message names the number; approved submissions answer code 0, refused
            // ones code 1.
            assertEquals(c[0], "1".equals(c[1]) ? 0 : 1, answer.get("code").getAsInt());
            assertEquals(c[0], c[1], check(cookie).get("memberIcStatus").getAsString());
        }
        // An empty name is refused with a message; no sex is sent here.
        assertEquals("请填写真实姓名", post(cookie, "memberidcard/update", "name", "", "idNumber", "520102199001151232",
                "startEffective", "2015-03-01", "endEffective", "2035-03-01").get("msg").getAsString());
    }

    /** Refused once the end of validity has passed (given, or start plus 6/10 years, 0 = long term); booking needs both approved. */
    @Test
    public void licenceIsDecidedByItsDatesOfValidityAndGatesBooking() {
        String cookie = signIn("13711000007");
        // Each row holds validity start, validity end (empty to derive it), userYear and expected
        // status. Yesterday's end is refused and today's passes, so the end day itself still
        // counts. With no end given, start plus 10 years has passed and is refused, while 0 years
        // counts as long term and is approved.
        String[][] cases = {{"2010-06-01", day(-1), "6", "2"}, {"2010-06-01", day(0), "6", "1"}, {"2010-06-01", "", "10", "2"},
                {"2010-06-01", "", "0", "1"}};
        for (String[] c : cases) {
            post(cookie, "memberDrivers/update", "name", "张三", "motorcycleType", "C1", "startEffective", c[0], "endEffective", c[1],
                    "userYear", c[2]);
            assertEquals(c[1] + "/" + c[2], c[3], check(cookie).get("licenseStatus").getAsString());
        }
        // After the long-term case the server stores the end as epoch milliseconds of a fixed
        // far-future day; GregorianCalendar counts months from zero, so 5 is June.
        assertEquals(String.valueOf(new GregorianCalendar(2090, 5, 1).getTimeInMillis()),
                server.state().userByMobile("13711000007").license.endEffective);

        // Keeps the last car in the list that no order in key 1 to 3 holds, so that only
        // certification can refuse the booking below.
        String car = null;
        for (State.Car c : server.state().cars) {
            boolean locked = false;
            for (State.Order o : server.state().orders) locked |= o.carId.equals(c.id) && o.key >= 1 && o.key <= 3;
            if (!locked) car = c.id;
        }
        // Parameter names as the order endpoint reads them, for a rental from ten to twelve days
        // ahead.
        String[] booking = {"carId", car, "startTime", day(10) + " 10:00:00", "entTime", day(12) + " 10:00:00"};
        // The licence is approved by the last case, but with no approved ID card the booking is
        // refused.
        assertEquals("请先完成身份证和驾驶证认证", post(cookie, "userOrder/orderInfo", booking).get("msg").getAsString());
        // A valid number, so the card is approved and both conditions now hold.
        post(cookie, "memberidcard/update", "name", "张三", "idNumber", "520102199001151232", "sex", "1",
                "startEffective", "2015-03-01", "endEffective", "2035-03-01");
        assertEquals(0, post(cookie, "userOrder/orderInfo", booking).get("code").getAsInt());
    }

    /** Clicks a row of the 我的 tab that checks memberMater/check and opens the screen it leads to. */
    private static Activity mine(MainActivity main, int row) {
        ((ViewGroup) main.findViewById(R.id.main_PageBottomTabLayout)).getChildAt(4).performClick();
        // Settling after switching to the fifth tab lets its fragment show before its row is
        // tapped.
        settle();
        tap(main, row);
        // A one-slot array lets the lambda hand the intent out, since captured locals must be
        // effectively final.
        Intent[] started = new Intent[1];
        // nextStarted takes each intent off the queue, so the loop keeps polling until one naming
        // a component appears; the row first checks memberMater/check, which answers
        // asynchronously.
        waitFor(() -> (started[0] = nextStarted(main)) != null && started[0].getComponent() != null);
        Activity next = follow(started[0]);
        settle();
        return next;
    }

    /**
     * The cast is unchecked because the class is resolved from the intent's name at run time.
     */
    @SuppressWarnings("unchecked")
    private static Activity follow(Intent intent) {
        try {
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup runs the screen through create, start and resume with the intent that started
            // it.
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a card image, lays the photo's text beside the photo (none when null) and presses the camera's shutter. */
    private static void shoot(Activity screen, int image, String text) {
        // Settling first lets earlier answers and dialogs finish before the file is changed.
        settle();
        // The text lives next to the screen's save file, under the same path with .txt added.
        File beside = new File(FileUtils.getSaveFile(screen).getPath() + ".txt");
        try {
            if (text == null) {
                // Deleting, rather than leaving the file alone, keeps text from an earlier shot
                // from being read again.
                Files.deleteIfExists(beside.toPath());
            } else {
                Files.write(beside.toPath(), text.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        tap(screen, image);
        // The intent the tap started is handed back with the result, so the screen matches the
        // result to its request.
        Intent intent = nextStarted(screen);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        ViewGroup root = (ViewGroup) camera.findViewById(android.R.id.content);
        ((Button) ((ViewGroup) root.getChildAt(0)).getChildAt(1)).performClick();
        // Delivers the camera's result code and data to the card screen, as onActivityResult would
        // receive them.
        shadowOf(screen).receiveResult(intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    /** Waits for the recognition's dialog, presses 确定无误 and returns what it showed. */
    private static String confirm() {
        Dialog[] dialog = new Dialog[1];
        // Waits until the latest dialog is showing and has its confirm button, so any other dialog
        // shown before it is passed over.
        waitFor(() -> (dialog[0] = ShadowDialog.getLatestDialog()) != null && dialog[0].isShowing()
                && dialog[0].findViewById(R.id.widget_dialog_right) != null);
        String shown = ((TextView) dialog[0].findViewById(R.id.widget_dialog_message)).getText().toString();
        dialog[0].findViewById(R.id.widget_dialog_right).performClick();
        return shown;
    }

    /** In the picker just opened: turns the first wheel to the value (unless -1) and presses 确定. */
    private static void pick(int value) {
        // The latest dialog is taken to be the picker that the preceding tap opened.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        if (value >= 0) {
            // find returns the first NumberPicker depth-first, which is the first wheel.
            find(root, NumberPicker.class).setValue(value);
        }
        // Every touchable TextView labelled 确定 is clicked; a picker with one such button gets a
        // single click.
        for (View v : root.getTouchables()) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
    }

    /**
     * Depth-first: the view itself if it matches, otherwise the first match among its children in
     * order, or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> kind) {
        if (kind.isInstance(view)) {
            return kind.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), kind);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lets the main looper run first, as between two taps of a user. */
    private static void tap(Activity screen, int view) {
        // ButterKnife keeps clicks off after a click until the main looper runs, so idling first
        // lets a following tap register.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(view).performClick();
    }

    /**
     * Sets the text directly; no key events or focus changes are sent.
     */
    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /**
     * Shifts the current time by whole days and formats it in the default time zone; the long
     * factor keeps the product in long range, e.g. -1 gives yesterday as yyyy-MM-dd.
     */
    private static String day(int fromToday) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + fromToday * 86400000L));
    }

    /**
     * An empty text still takes its place, leaving a leading or doubled space.
     */
    private static String texts(Activity screen, int... views) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < views.length; i++) {
            out.append(i == 0 ? "" : " ").append(((TextView) screen.findViewById(views[i])).getText());
        }
        return out.toString();
    }

    /**
     * The data object of the check answer carries memberIcStatus and licenseStatus, as the rule
     * tests read them.
     */
    private static JsonObject check(String cookie) {
        return post(cookie, "memberMater/check").getAsJsonObject("data");
    }

    /**
     * Builds the form from name/value pairs given in turn, so params must have an even length. Any
     * failure to connect, read or parse fails the test with an AssertionError.
     */
    private static JsonObject post(String cookie, String path, String... params) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        try {
            String body = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path)
                    .header("Cookie", cookie).post(form.build()).build()).execute().body().string();
            // Callers read the code, msg and data members of this object.
            return new JsonParser().parse(body).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
