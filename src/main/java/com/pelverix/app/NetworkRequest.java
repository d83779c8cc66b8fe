/*
 * Collects the app's HTTP calls to its rental backend as static methods, each building one
 * OkHttpUtils request and handing it to the caller's callback. A URL is baseUrl, fixed when the
 * class loads, plus an endpoint path, sometimes with an id appended as the last segment.
 * Parameters on GET requests become the query string and parameters on POST requests become form
 * fields. Most requests carry the Cookie header that SharedPreferencesUtils returns at call time;
 * the three login-stage calls and the two identity lookups sent to separately configured hosts do
 * not. The two image upload methods compress each file through CompressHelper before attaching it,
 * and the class keeps no state beyond its context and base URL fields.
 */
package com.pelverix.app;

import android.content.Context;
import android.text.TextUtils;

import com.pelverix.app.base.QueryCallback;
import com.pelverix.app.base.XFBaseApplication;
import com.pelverix.app.utils.SharedPreferencesUtils;
import com.pelverix.app.utils.ToastUtils;
import com.lzy.imagepicker.bean.ImageItem;
import com.nanchen.compresshelper.CompressHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so callers never construct this class; the two fields below are its only
 * shared state.
 */
public class NetworkRequest {
    /**
     * Application context read once, when the class is first initialized. Every cookie lookup, the
     * toast and the image compression below use it, so it must be non-null before any request
     * method runs; because the field is public and not final, a reassignment changes what all
     * later calls use.
     */
    public static Context mActivity = XFBaseApplication.getInstance();

    public static final String baseUrl = System.getProperty("pelverix.baseUrl", "http://carrental.example/api/");

    /**
     * Sends no cookie, because it runs before any login. The mobile number is concatenated into
     * the path unescaped: "123" posts an empty form to baseUrl + "login/get/123". execute()
     * returns without waiting, and the result reaches the callback later, so no method in this
     * class inspects a response.
     */
    public static void getVerifyingCode(String mobile, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "login/get/" + mobile)
                .build()
                .execute(callback);
    }

    /**
     * Code login: phone is sent as the mobile field and code as mobileCode, with no Cookie header.
     * The callback alone receives the server's reply.
     */
    public static void verificationCodeLogin(String phone, String code, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "login/login")
                .addParams("mobile", phone)
                .addParams("mobileCode", code)
                .build()
                .execute(callback);
    }


    /**
     * Password counterpart of verificationCodeLogin. It sends the mobile and password fields and
     * likewise carries no Cookie header.
     */
    public static void passwordLogin(String mobile, String password, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "login/byPassword")
                .addParams("mobile", mobile)
                .addParams("password", password)
                .build()
                .execute(callback);
    }

    /**
     * The cookie is fetched from SharedPreferencesUtils on every call rather than cached here. A
     * cookie stored after login is therefore used by the next request without restarting the app.
     */
    public static void checkPassword(StringCallback callback) {
        OkHttpUtils
                .get()
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .url(baseUrl + "user/check/password")
                .build()
                .execute(callback);
    }


    /**
     * The only form field is password; which account it applies to is conveyed solely by the
     * Cookie header.
     */
    public static void setPassword(String password, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "user/set/password")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("password", password)
                .build()
                .execute(callback);
    }

    /**
     * The builder collects url and headers independently, so calling addHeader after url, as here,
     * attaches the cookie just as in checkPassword.
     */
    public static void getBannerList(StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "indexBanner/list")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .build()
                .execute(callback);
    }

    /**
     * The signature order differs from the field order. realName is sent as name, and the seven
     * strings share one type, so a swapped argument compiles silently; the start and end validity
     * dates are positions five and six.
     */
    public static void updateIdCard(String realName, String idNumber, String sex, String issuingAgency,
                                    String startEffective, String endEffective, String address, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "memberidcard/update")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("idNumber", idNumber)
                .addParams("name", realName)
                .addParams("sex", sex)
                .addParams("address", address)
                .addParams("issuingAgency", issuingAgency)
                .addParams("startEffective", startEffective)
                .addParams("endEffective", endEffective)
                .build()
                .execute(callback);
    }

    /**
     * The URL comes from the pelverix.idcardQueryUrl property, which is read on every call, unlike
     * baseUrl. No cookie is sent. code travels as idcard and realName as realname, and the
     * callback is a QueryCallback rather than a StringCallback.
     */
    public static void idcardQuery(String key, String code, String realName, QueryCallback callback) {
        OkHttpUtils
                .post()
                .url(System.getProperty("pelverix.idcardQueryUrl", "http://op.juhe.cn/idcard/query"))
                .addParams("key", key)
                .addParams("idcard", code)
                .addParams("realname", realName)
                .build()
                .execute(callback);
    }


    /**
     * Follows the same pattern as idcardQuery with its own property,
     * pelverix.driverLicenseQueryUrl, also read per call. realName is sent as name, and the other
     * arguments keep their names as field keys.
     */
    public static void driverLicenseQuery(String key, String realName, String cardNo, String carModels, String firstGetDocDate, String archivesNo, QueryCallback callback) {
        OkHttpUtils
                .post()
                .url(System.getProperty("pelverix.driverLicenseQueryUrl", "http://v.juhe.cn/jszhc/queryFive.php"))
                .addParams("key", key)
                .addParams("name", realName)
                .addParams("cardNo", cardNo)
                .addParams("carModels", carModels)
                .addParams("firstGetDocDate", firstGetDocDate)
                .addParams("archivesNo", archivesNo)
                .build()
                .execute(callback);
    }


    /**
     * Nine licence strings are posted with the cookie. Every parameter is a String, so their order
     * must match the signature exactly, because the compiler cannot catch a swap such as
     * startEffective and endEffective.
     */
    public static void updateDriverLicense(String realName, String sex, String birthday, String firstLeadTime,
                                           String motorcycleType, String startEffective, String endEffective,
                                           String userYear, String driversLicenseNumber, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "memberDrivers/update")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("name", realName)
                .addParams("sex", sex)
                .addParams("birthday", birthday)
                .addParams("firstLeadTime", firstLeadTime)
                .addParams("motorcycleType", motorcycleType)
                .addParams("startEffective", startEffective)
                .addParams("endEffective", endEffective)
                .addParams("userYear", userYear)
                .addParams("driversLicenseNumber", driversLicenseNumber)
                .build()
                .execute(callback);
    }

    /**
     * Parameterless GET with the session cookie. The body arrives in the callback as an unparsed
     * string.
     */
    public static void certificateCheck(StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "memberMater/check")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .build()
                .execute(callback);
    }

    /**
     * Coordinates are strings placed in the query string in insertion order. For example,
     * longitude "120.1" and latitude "30.2" give ...nearbyUserStore?longitude=120.1&latitude=30.2,
     * so any number formatting or precision is the caller's job.
     */
    public static void getNearbyStores(String longitude, String latitude, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "userStore/get/nearbyUserStore")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("longitude", longitude)
                .addParams("latitude", latitude)
                .build()
                .execute(callback);
    }

    /**
     * Sends only the address string as headImgUrl; no file bytes are transferred by this call.
     */
    public static void updateAvatar(String url, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "user/update/headImg")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("headImgUrl", url)
                .build()
                .execute(callback);
    }

    /**
     * The argument is a local file path, despite being named url. A missing file produces a toast
     * and an early return in which the callback is never invoked, so a caller waiting on it, for
     * example to hide a progress indicator, gets no signal.
     */
    public static void uploadImage(String url, StringCallback callback) {
        File filePath = new File(url);
        if (!filePath.exists()) {
            ToastUtils.getInstanc(mActivity).showToast("文件不存在，请重新选择");
            return;
        }
        // The compressed copy is uploaded in place of the original. Its own file name is the one
        // reported for the multipart part keyed fileName.
        File newFile = CompressHelper.getDefault(mActivity).compressToFile(filePath);
        OkHttpUtils
                .post()
                .addHeader("Connection", "close")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .url(baseUrl + "upload/img")
                .addFile("fileName", newFile.getName(), newFile)
                .build()
                .execute(callback);
    }

    /**
     * A null or empty list sends nothing and never calls the callback. Otherwise a single
     * multipart POST carries every item with a non-empty path.
     */
    public static void uploadImages(List<ImageItem> urls, StringCallback callback) {
        if (urls != null && urls.size() > 0) {
            PostFormBuilder post = OkHttpUtils.post();
            post.url(baseUrl + "upload/imgs");
            post.addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity));
            // Items whose path is null or empty are skipped silently. If every item is skipped,
            // the request is still sent, just with no file parts.
            for (int i = 0; i < urls.size(); i++) {
                if (!TextUtils.isEmpty(urls.get(i).path)) {
                    File filePath = new File(urls.get(i).path);
                    File newFile = CompressHelper.getDefault(mActivity).compressToFile(filePath);
                    // All parts share the key fileNames. The reported name comes from the original
                    // file while the bytes come from the compressed copy, unlike uploadImage,
                    // which names the part after the compressed file.
                    post.addFile("fileNames", filePath.getName(), newFile);
                }
            }
            // Built once after the loop, so all compressed files travel together in one request.
            post.build().execute(callback);
        }
    }

    /**
     * Uses the same longitude and latitude query pair as getNearbyStores, passed through as
     * strings.
     */
    public static void getRecommendCar(String longitude, String latitude, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "recommendCar/list")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("longitude", longitude)
                .addParams("latitude", latitude)
                .build()
                .execute(callback);
    }

    /**
     * The id becomes the last path segment unescaped: "5" gives baseUrl + "region/areas/5".
     */
    public static void getRegion(String id, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "region/areas/" + id)
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .build()
                .execute(callback);
    }

    /**
     * Parameterless GET with the cookie.
     */
    public static void getUserInfo(StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "userCenter/info")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .build()
                .execute(callback);
    }

    /**
     * areaId, longitude and latitude go into the query string in that order.
     */
    public static void getStore(String areaId, String longitude, String latitude, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "userStore/area/stores")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("areaId", areaId)
                .addParams("longitude", longitude)
                .addParams("latitude", latitude)
                .build()
                .execute(callback);
    }

    /**
     * Parameterless GET with the cookie.
     */
    public static void getVehicleType(StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "car/get/typeAndBrand")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .build()
                .execute(callback);
    }

    /**
     * The id argument is sent as storeId, not id, and page size is fixed at 15 through limit.
     * pageNo becomes text by concatenation, so 2 becomes "2", and zero or negative values pass
     * through unchecked.
     */
    public static void getVehicleList(String typeId, String id, int pageNo, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "car/get/carsByTypeOrBrand")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("typeId", typeId)
                .addParams("storeId", id)
                .addParams("page", pageNo + "")
                .addParams("limit", "15")
                .build()
                .execute(callback);
    }

    /**
     * Posts the six booking fields to userOrder/orderInfo. userOrderSave sends the identical field
     * set, including the entTime key for the end time, to userOrder/save, so edits to one field
     * list usually need mirroring in the other.
     */
    public static void goToUserOrder(String carId, String startTime, String entTime, String storeId, String backStoreId, String dayTimes, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "userOrder/orderInfo")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("carId", carId)
                .addParams("startTime", startTime)
                .addParams("entTime", entTime)
                .addParams("storeId", storeId)
                .addParams("backStoreId", backStoreId)
                .addParams("dayTimes", dayTimes)
                .build()
                .execute(callback);
    }

    /**
     * Parameterless GET with the cookie.
     */
    public static void rechargeActivityDetails(StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "rechargeItemActivity/list")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .build()
                .execute(callback);
    }

    /**
     * orderId is appended to the path, e.g. "42" gives userOrder/get/aliPay/42.
     */
    public static void getAlipay(String orderId, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "userOrder/get/aliPay/" + orderId)
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .build()
                .execute(callback);
    }

    /**
     * POST with an empty form; the id appears only as the last path segment.
     */
    public static void generateRechargeOrders(String id, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "payOrder/create/" + id)
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .build()
                .execute(callback);
    }

    /**
     * payOrderId is appended to the path; no query parameters are sent.
     */
    public static void getPayorder(String payOrderId, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "payOrder/get/" + payOrderId)
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .build()
                .execute(callback);

    }

    /**
     * Same shape as getPayorder; only the aliPayUrl path segment differs.
     */
    public static void getAlipayurl(String id, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "payOrder/get/aliPayUrl/" + id)
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .build()
                .execute(callback);
    }

    /**
     * The store id is the last path segment.
     */
    public static void getStoreInfo(String id, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "userStore/get/" + id)
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .build()
                .execute(callback);
    }

    /**
     * storeId is sent under the query key id, and both paging integers are converted to text, so
     * page 1 of size 10 sends pageNo=1 and pageSize=10.
     */
    public static void getStoreEvaluate(String storeId, int pageNo, int pageSize, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "userStore/get/store/evaluate")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("id", storeId)
                .addParams("pageNo", pageNo + "")
                .addParams("pageSize", pageSize + "")
                .build()
                .execute(callback);
    }


    /**
     * Posts storeId as the only form field. collectionStores and cancelCollectionStore send the
     * same single field and differ only in path.
     */
    public static void isCollectionStores(String storeId, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "userCollection/select")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("storeId", storeId)
                .build()
                .execute(callback);
    }

    /**
     * Same single storeId form field as isCollectionStores, sent to userCollection/create.
     */
    public static void collectionStores(String storeId, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "userCollection/create")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("storeId", storeId)
                .build()
                .execute(callback);
    }

    /**
     * Same single storeId form field, sent to userCollection/cancel.
     */
    public static void cancelCollectionStore(String storeId, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "userCollection/cancel")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("storeId", storeId)
                .build()
                .execute(callback);
    }

    /**
     * The paging pair is sent as POST form fields here. The vehicle collection list sends the same
     * pair as query parameters via GET.
     */
    public static void getStoreCollectionList(int pageNo, int pageSize, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "userCollection/list")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("pageNo", pageNo + "")
                .addParams("pageSize", pageSize + "")
                .build()
                .execute(callback);
    }

    /**
     * orderId is sent as a query parameter.
     */
    public static void getCouponList(String orderId, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "userVouchers/list")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("orderId", orderId)
                .build()
                .execute(callback);

    }

    /**
     * Posts the id and orderId form fields together.
     */
    public static void saveCoupon(String id, String orderId, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "userVouchers/save")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("id", id)
                .addParams("orderId", orderId)
                .build()
                .execute(callback);
    }

    /**
     * Paging pair sent in the query string; both values are converted to text by concatenation.
     */
    public static void getVehicleCollectionList(int pageNo, int pageSize, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "userCarCollection/list")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("pageNo", pageNo + "")
                .addParams("pageSize", pageSize + "")
                .build()
                .execute(callback);
    }

    /**
     * The form key is CarId with a capital C, matching isVehicleCollection, while
     * cancelVehicleCollection and getCarInfo use carId. Keep each key exactly as it stands when
     * editing.
     */
    public static void vehicleCollection(String carId, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "userCarCollection/create")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("CarId", carId)
                .build()
                .execute(callback);
    }

    /**
     * Uses the lower-case carId key.
     */
    public static void cancelVehicleCollection(String carId, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "userCarCollection/cancel")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("carId", carId)
                .build()
                .execute(callback);
    }

    /**
     * Uses the capital-C CarId key, like vehicleCollection.
     */
    public static void isVehicleCollection(String carId, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "userCarCollection/select")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("CarId", carId)
                .build()
                .execute(callback);
    }

    /**
     * The id argument is sent as the carId query parameter.
     */
    public static void getCarInfo(String id, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "car/info")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("carId", id)
                .build()
                .execute(callback);
    }

    /**
     * contents travels as the query parameter content on a GET, so the text is part of the URL
     * rather than a body.
     */
    public static void userFeedback(String contents, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "userFeedback/get/typeAndBrand")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("content", contents)
                .build()
                .execute(callback);
    }

    /**
     * Parameterless GET with the cookie.
     */
    public static void getMobile(StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "user/get/mobile")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .build()
                .execute(callback);
    }

    /**
     * newPassword is sent under the key newPass, next to code.
     */
    public static void forgetPassword(String code, String newPassword, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "user/forGet/password")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("code", code)
                .addParams("newPass", newPassword)
                .build()
                .execute(callback);
    }

    /**
     * Builds exactly the same request as forPayPass: the same path and the keys code and
     * newPayPass.
     */
    public static void forgetPayPassword(String code, String newPassword, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "user/forGet/payPass")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("code", code)
                .addParams("newPayPass", newPassword)
                .build()
                .execute(callback);
    }

    /**
     * The keys oldPassWord and newPassWord use a capital W, unlike the other password calls.
     */
    public static void updatePassword(String oldPassword, String newPassword, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "user/update/password")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("oldPassWord", oldPassword)
                .addParams("newPassWord", newPassword)
                .build()
                .execute(callback);
    }

    /**
     * Sends mobile, code and the new password as newPass. Unlike the login calls, it attaches the
     * Cookie header.
     */
    public static void loginFPassword(String phone, String code, String password, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "user/loginF/password")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("mobile", phone)
                .addParams("code", code)
                .addParams("newPass", password)
                .build()
                .execute(callback);
    }

    /**
     * Argument order is payPass then code, whereas updatePayPass and forPayPass take code first.
     */
    public static void setPayPassword(String payPass, String code, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "user/save/payPass")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("payPass", payPass)
                .addParams("code", code)
                .build()
                .execute(callback);
    }

    /**
     * Posts three fields: code, oldPayPass and newPayPass.
     */
    public static void updatePayPass(String code, String oldPayPass, String newPayPass, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "user/update/payPass")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("code", code)
                .addParams("oldPayPass", oldPayPass)
                .addParams("newPayPass", newPayPass)
                .build()
                .execute(callback);
    }

    /**
     * Identical request to forgetPayPassword.
     */
    public static void forPayPass(String code, String newPayPass, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "user/forGet/payPass")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("code", code)
                .addParams("newPayPass", newPayPass)
                .build()
                .execute(callback);
    }

    /**
     * Parameterless GET with the cookie.
     */
    public static void getProvinceList(StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "region/province/list")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .build()
                .execute(callback);
    }

    /**
     * provinceId is the last path segment, e.g. "11" gives region/city/list/11.
     */
    public static void getCityList(String provinceId, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "region/city/list/" + provinceId)
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .build()
                .execute(callback);
    }

    /**
     * cityId is the last path segment.
     */
    public static void getAreaList(String cityId, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "region/area/list/" + cityId)
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .build()
                .execute(callback);
    }

    /**
     * The selection is made by the type and id query parameters on a single path, rather than by a
     * path segment as in getCityList and getAreaList.
     */
    public static void getAreaNewList(String type, String id, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "region/area/new/list")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("type", type)
                .addParams("id", id)
                .build()
                .execute(callback);
    }

    /**
     * Eleven address strings are posted with the cookie. defaultAddress is a string, so the caller
     * decides its encoding, and all eleven share one type, so argument order must match the
     * signature.
     */
    public static void userAddAddress(String cityId, String cityName,
                                      String countyId, String countyName,
                                      String defaultAddress, String detailAddress,
                                      String postalCode, String provinceId,
                                      String provinceName, String receiveMobile,
                                      String receiveName, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "userAddressAct/create")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("cityId", cityId)
                .addParams("cityName", cityName)
                .addParams("countyId", countyId)
                .addParams("countyName", countyName)
                .addParams("defaultAddress", defaultAddress)
                .addParams("detailAddress", detailAddress)
                .addParams("postalCode", postalCode)
                .addParams("provinceId", provinceId)
                .addParams("provinceName", provinceName)
                .addParams("receiveMobile", receiveMobile)
                .addParams("receiveName", receiveName)
                .build()
                .execute(callback);
    }

    /**
     * Filters are renamed on the wire: lift becomes liftCarStatus, repayCar becomes repayCarStatus
     * and orderState becomes orderStatus. Paging here uses pageNum and limitNum, with the limit
     * fixed at 15, rather than pageNo and pageSize.
     */
    public static void getUserOrderList(String paid, String lift, String repayCar, String orderState,
                                        String status, String refundStatus, int pageNo, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "userOrder/orders")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("paid", paid)
                .addParams("liftCarStatus", lift)
                .addParams("repayCarStatus", repayCar)
                .addParams("orderStatus", orderState)
                .addParams("status", status)
                .addParams("refundStatus", refundStatus)
                .addParams("pageNum", pageNo + "")
                .addParams("limitNum", "15")
                .build()
                .execute(callback);
    }

    /**
     * orderNo is appended to the path.
     */
    public static void getOrderDetails(String orderNo, StringCallback callback) {

        OkHttpUtils
                .get()
                .url(baseUrl + "userOrder/get/" + orderNo)
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .build()
                .execute(callback);

    }

    /**
     * orderId is sent as id; type is passed through unchanged.
     */
    public static void payScoreOrAmount(String orderId, String type, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "userOrder/pay/ScoreOrAmount")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("id", orderId)
                .addParams("type", type)
                .build()
                .execute(callback);
    }

    /**
     * Posts payPass as the only form field.
     */
    public static void checkPayPass(String payPass, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "user/compare/payPass")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("payPass", payPass)
                .build()
                .execute(callback);
    }

    /**
     * orderId is sent as a query parameter.
     */
    public static void getViolationRecord(String orderId, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "car/violation/select")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("orderId", orderId)
                .build()
                .execute(callback);
    }

    /**
     * orderId is sent under the query key id.
     */
    public static void getReturnInfo(String orderId, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "userOrder/get/return/info")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("id", orderId)
                .build()
                .execute(callback);
    }

    /**
     * Fields are renamed on the wire: orderId becomes id, money becomes adoptAmount and points
     * becomes adoptIntegral. The amounts are sent as the caller's strings, unconverted.
     */
    public static void requestRefund(String orderId, String money, String points, String remark, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "userOrder/appleReturn")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("id", orderId)
                .addParams("adoptAmount", money)
                .addParams("adoptIntegral", points)
                .addParams("remark", remark)
                .build()
                .execute(callback);
    }

    /**
     * Parameterless GET with the cookie.
     */
    public static void getUserAddress(StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "userAddressAct/list")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .build()
                .execute(callback);

    }

    /**
     * The only DELETE in the class. The id is the last path segment, e.g. "9" gives
     * userAddressAct/delete/9, and no form body is added.
     */
    public static void deleteAddress(String id, StringCallback callback) {
        OkHttpUtils
                .delete()
                .url(baseUrl + "userAddressAct/delete/" + id)
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .build()
                .execute(callback);

    }

    /**
     * Same eleven fields as userAddAddress, with id added first to identify the record being
     * changed.
     */
    public static void updateUserAddress(String id, String cityId, String cityName,
                                         String countyId, String countyName,
                                         String defaultAddress, String detailAddress,
                                         String postalCode, String provinceId,
                                         String provinceName, String receiveMobile,
                                         String receiveName, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "userAddressAct/update")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("id", id)
                .addParams("cityId", cityId)
                .addParams("cityName", cityName)
                .addParams("countyId", countyId)
                .addParams("countyName", countyName)
                .addParams("defaultAddress", defaultAddress)
                .addParams("detailAddress", detailAddress)
                .addParams("postalCode", postalCode)
                .addParams("provinceId", provinceId)
                .addParams("provinceName", provinceName)
                .addParams("receiveMobile", receiveMobile)
                .addParams("receiveName", receiveName)
                .build()
                .execute(callback);


    }

    /**
     * Paging pair in the query string.
     */
    public static void userApplyInvoice(int pageNo, int pageSize, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "userApplyInvoice/select/orders")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("pageNo", pageNo + "")
                .addParams("pageSize", pageSize + "")
                .build()
                .execute(callback);

    }

    /**
     * Posts to userOrder/pickCar/{orderId}. pics must be non-null because size() is called on it,
     * and each non-empty entry is passed to addParams under the single key pics.
     */
    public static void userPickCar(String orderId, ArrayList<String> pics, StringCallback callback) {
        PostFormBuilder post = OkHttpUtils.post();
        post.url(baseUrl + "userOrder/pickCar/" + orderId);
        post.addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity));
        // TextUtils.isEmpty is true for both null and empty entries, so both are skipped.
        for (int i = 0; i < pics.size(); i++) {
            if (!TextUtils.isEmpty(pics.get(i))) {
                post.addParams("pics", pics.get(i));
            }
        }
        post.build().execute(callback);
    }

    /**
     * Same loop as userPickCar, with backStoreId added as one more form field.
     */
    public static void userBackCar(String orderId, ArrayList<String> pics, String backStoreId, StringCallback callback) {
        PostFormBuilder post = OkHttpUtils.post();
        post.url(baseUrl + "userOrder/backCar/" + orderId);
        post.addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity));
        for (int i = 0; i < pics.size(); i++) {
            if (!TextUtils.isEmpty(pics.get(i))) {
                post.addParams("pics", pics.get(i));
            }
        }
        // Added after the loop whatever pics contains, so an empty list still sends backStoreId.
        post.addParams("backStoreId", backStoreId);
        post.build().execute(callback);
    }

    /**
     * orderId is sent as a query parameter.
     */
    public static void getUserReturnInfo(String orderId, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "userOrder/get/returnCar/info")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("orderId", orderId)
                .build()
                .execute(callback);
    }

    /**
     * Fields are renamed on the wire: orderId becomes orderIds, invoicingType becomes invoiceType,
     * invoiceDetail becomes applyContent, taxpayerNumber becomes recognitionNumber and name
     * becomes personalName. All nine arguments are strings, so order must match the signature.
     */
    public static void invoiceApplication(String orderId, String applyType, String invoicingType,
                                          String invoiceDetail, String companyName, String taxpayerNumber,
                                          String name, String email, String addressId, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "userApplyInvoice/create")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("orderIds", orderId)
                .addParams("applyType", applyType)
                .addParams("invoiceType", invoicingType)
                .addParams("applyContent", invoiceDetail)
                .addParams("companyName", companyName)
                .addParams("recognitionNumber", taxpayerNumber)
                .addParams("personalName", name)
                .addParams("email", email)
                .addParams("addressId", addressId)
                .build()
                .execute(callback);
    }

    /**
     * A GET, so the rating and text go into the query string. orderId becomes id, and the
     * Evaluatecontent argument is sent as evaluateContent.
     */
    public static void orderEvaluation(String orderId, String evaluateLv, String Evaluatecontent, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "userOrder/evaluate")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("id", orderId)
                .addParams("evaluateLv", evaluateLv)
                .addParams("evaluateContent", Evaluatecontent)
                .build()
                .execute(callback);

    }

    /**
     * POST with orderId as the only form field.
     */
    public static void getOrderEvaluationDetails(String orderId, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "userOrder/select/commentInfo")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("orderId", orderId)
                .build()
                .execute(callback);
    }

    /**
     * Parameterless GET with the cookie.
     */
    public static void merchantIndex(StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "merchant/index")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .build()
                .execute(callback);

    }

    /**
     * Paging pair in the query string.
     */
    public static void getMerchantReviewList(int pageNo, int pageSize, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "merchant/comment/list")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("pageNo", pageNo + "")
                .addParams("pageSize", pageSize + "")
                .build()
                .execute(callback);

    }

    /**
     * name is sent as carName. The query carries pageNo and pageSize first, then typeId and
     * carName.
     */
    public static void getMerchantCarList(String typeId, String name, int pageNo, int pageSize, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "merchant/car/list")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("pageNo", pageNo + "")
                .addParams("pageSize", pageSize + "")
                .addParams("typeId", typeId)
                .addParams("carName", name)
                .build()
                .execute(callback);

    }

    /**
     * content is posted as officialReply, next to orderId.
     */
    public static void merchantReplayComment(String orderId, String content, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "merchant/office/replay")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("orderId", orderId)
                .addParams("officialReply", content)
                .build()
                .execute(callback);

    }

    /**
     * searchPhoneNumber becomes mobile, orderID becomes orderNo and orderStatus becomes
     * liftCarStatus. Page size is fixed at 15.
     */
    public static void getMerchantOrderList(String searchPhoneNumber, String orderID, String orderStatus, int pageNo, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "merchant/mer/orders")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("mobile", searchPhoneNumber)
                .addParams("orderNo", orderID)
                .addParams("liftCarStatus", orderStatus)
                .addParams("pageNo", pageNo + "")
                .addParams("pageSize", "15")
                .build()
                .execute(callback);

    }

    /**
     * orderId is sent as a query parameter.
     */
    public static void getMerchantOrderDetails(String orderId, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "merchant/mer/order/info")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("orderId", orderId)
                .build()
                .execute(callback);
    }

    /**
     * Parameterless GET with the cookie.
     */
    public static void getMerchantStoreDetails(StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "merchant/mer/store/info")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .build()
                .execute(callback);
    }

    /**
     * Fields are renamed: storeAddress becomes addr, openHours becomes openTime, logoUrl becomes
     * logo, coverUrl becomes coverImage, phoneNumber becomes linkPhone and mobile becomes
     * linkMobile. All ten arguments are strings, so their order must match the signature.
     */
    public static void merchantStoreModification(String id, String provinceId, String cityId, String areaId, String storeAddress, String openHours, String logoUrl, String coverUrl, String phoneNumber, String mobile, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "merchant/saveOrUpdate")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("id", id)
                .addParams("provinceId", provinceId)
                .addParams("cityId", cityId)
                .addParams("areaId", areaId)
                .addParams("addr", storeAddress)
                .addParams("openTime", openHours)
                .addParams("logo", logoUrl)
                .addParams("coverImage", coverUrl)
                .addParams("linkPhone", phoneNumber)
                .addParams("linkMobile", mobile)
                .build()
                .execute(callback);
    }

    /**
     * pics is one string, sent once; combining several addresses into it is up to the caller.
     */
    public static void uploadTakeCarPic(String orderId, String pics, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "merchant/renting/pic")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("orderId", orderId)
                .addParams("pics", pics)
                .build()
                .execute(callback);

    }

    /**
     * Same two-field shape as uploadTakeCarPic.
     */
    public static void uploadReturningCarPic(String orderId, String pics, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "merchant/return/pic ")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("orderId", orderId)
                .addParams("pics", pics)
                .build()
                .execute(callback);

    }

    /**
     * A GET, so all six bank fields, including bankNum, are placed in the query string rather than
     * a body.
     */
    public static void saveOrUpdateBank(String id, String bankName, String bankNum, String bankUserName, String bankUserIcCard, String branchName, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "userBank/saveOrUpdate")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("id", id)
                .addParams("bankName", bankName)
                .addParams("bankNum", bankNum)
                .addParams("bankUserName", bankUserName)
                .addParams("bankUserIcCard", bankUserIcCard)
                .addParams("branchName", branchName)
                .build()
                .execute(callback);

    }

    /**
     * Parameterless GET with the cookie.
     */
    public static void getUserBankList(StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "userBank/list")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .build()
                .execute(callback);
    }

    /**
     * id is sent as a query parameter.
     */
    public static void untieUserBank(String id, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "userBank/untie")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("id", id)
                .build()
                .execute(callback);
    }

    /**
     * Same arguments and key mapping as getMerchantOrderList, including orderStatus sent as
     * liftCarStatus; only the path differs.
     */
    public static void getDifferentReturnCarOrdersList(String searchPhoneNumber, String orderID, String orderStatus, int pageNo, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "merchant/mer/other/orders")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("mobile", searchPhoneNumber)
                .addParams("orderNo", orderID)
                .addParams("liftCarStatus", orderStatus)
                .addParams("pageNo", pageNo + "")
                .addParams("pageSize", "15")
                .build()
                .execute(callback);
    }

    /**
     * Parameterless GET with the cookie.
     */
    public static void getWithdraw(StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "merchant/mer/reflect/page")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .build()
                .execute(callback);
    }

    /**
     * reflectCard is sent as cardId and reflectAmount as money.
     */
    public static void applyWithdrawal(String reflectCard, String reflectAmount, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "merchant/mer/save")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("cardId", reflectCard)
                .addParams("money", reflectAmount)
                .build()
                .execute(callback);
    }

    /**
     * Page size is fixed at 15; only pageNo varies.
     */
    public static void getWithdrawalsRecord(int pageNo, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "merchant/mer/reflect/list")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("pageNo", pageNo + "")
                .addParams("pageSize", "15")
                .build()
                .execute(callback);
    }

    /**
     * Parameterless GET with the cookie.
     */
    public static void getReflectTotal(StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "merchant/mer/reflect/total")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .build()
                .execute(callback);
    }

    /**
     * Page size is fixed at 15.
     */
    public static void getTodayIncomeList(int pageNo, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "merchant/mer/today/income/list")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("pageNo", pageNo + "")
                .addParams("pageSize", "15")
                .build()
                .execute(callback);
    }

    /**
     * Parameterless GET with the cookie.
     */
    public static void getTotalRevenue(StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "merchant/mer/today/income/total")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .build()
                .execute(callback);
    }

    /**
     * Same arguments as getMerchantOrderList, but orderStatus is sent as status instead of
     * liftCarStatus.
     */
    public static void getTodayNewOrderList(String searchPhoneNumber, String orderID, String orderStatus, int pageNo, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "merchant/mer/today/orders/list")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("mobile", searchPhoneNumber)
                .addParams("orderNo", orderID)
                .addParams("status", orderStatus)
                .addParams("pageNo", pageNo + "")
                .addParams("pageSize", "15")
                .build()
                .execute(callback);

    }


    /**
     * price is posted under the key money, next to carId.
     */
    public static void updateVehiclePrice(String carId, String price, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "car/mvDayCarPrice")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("carId", carId)
                .addParams("money", price)
                .build()
                .execute(callback);
    }

    /**
     * Sends the same request as getUserDriversLicenseInfo, to the same path with no parameters.
     */
    public static void getUserDriverLicenseCertificationInfo(StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "memberDrivers/driversLicenseInfo")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .build()
                .execute(callback);

    }

    /**
     * Parameterless GET with the cookie.
     */
    public static void getUserVerifiedInfo(StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "memberidcard/idCardInfo")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .build()
                .execute(callback);

    }

    /**
     * Same request as getUserDriverLicenseCertificationInfo.
     */
    public static void getUserDriversLicenseInfo(StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "memberDrivers/driversLicenseInfo")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .build()
                .execute(callback);
    }

    /**
     * Sorting is fixed: sidx is sent as an empty string, order as asc and limit as 15. Only
     * parentMobile and the page vary.
     */
    public static void getTeamList(String parentMobile, int pageNo, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "memberReg/getTeamList")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("parentMobile", parentMobile)
                .addParams("page", pageNo + "")
                .addParams("limit", "15")
                .addParams("sidx", "")
                .addParams("order", "asc")
                .build()
                .execute(callback);
    }

    /**
     * Same fields as getTeamList; only the path differs.
     */
    public static void getMemberList(String parentMobile, int pageNo, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "memberReg/getMemberList")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("parentMobile", parentMobile)
                .addParams("page", pageNo + "")
                .addParams("limit", "15")
                .addParams("sidx", "")
                .addParams("order", "asc")
                .build()
                .execute(callback);

    }

    /**
     * Parameterless GET with the cookie.
     */
    public static void getUserCouponList(StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "vouchers/listAll")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .build()
                .execute(callback);
    }

    /**
     * POST with an empty form.
     */
    public static void getRecommendationCode(StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "memberReg/createEncode")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .build()
                .execute(callback);
    }

    /**
     * Page size is fixed at 15.
     */
    public static void getBusinessHistoryRevenueList(int pageNo, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "merchant/mer/all/income/list")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("pageNo", pageNo + "")
                .addParams("pageSize", "15")
                .build()
                .execute(callback);
    }

    /**
     * Parameterless GET with the cookie.
     */
    public static void getTotalMerchantRevenue(StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "merchant/mer/all/income/total")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .build()
                .execute(callback);
    }

    /**
     * Page size is fixed at 15.
     */
    public static void getUserOrderRefundList(int pageNo, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "merchant/userRefundApplicationList")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("pageNo", pageNo + "")
                .addParams("pageSize", "15")
                .build()
                .execute(callback);
    }

    /**
     * Parameterless GET with the cookie.
     */
    public static void checkUserPaypass(StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "user/check/payPass")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .build()
                .execute(callback);
    }

    /**
     * Page size is fixed at 15.
     */
    public static void getStoreRefundList(int pageNo, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "merchant/currentStoreRefundApplyList")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("pageNo", pageNo + "")
                .addParams("pageSize", "15")
                .build()
                .execute(callback);
    }

    /**
     * isAdopt is sent as merchantIsAdopt, next to refundId and remark.
     */
    public static void merchantAudit(String refundId, String isAdopt, String remark, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "merchant/merchantAudit")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("refundId", refundId)
                .addParams("merchantIsAdopt", isAdopt)
                .addParams("remark", remark)
                .build()
                .execute(callback);
    }

    /**
     * id is appended to the path.
     */
    public static void getWechatPayInfo(String id, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "payOrder/get/wxPay/" + id)
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .build()
                .execute(callback);
    }

    /**
     * orderId is appended to the path.
     */
    public static void getUserOrderWechatPayInfo(String orderId, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "userOrder/get/wxPay/" + orderId)
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .build()
                .execute(callback);
    }

    /**
     * Parameterless GET with the cookie.
     */
    public static void getUserCenter(StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "userCenter/userBalance/total")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .build()
                .execute(callback);
    }

    /**
     * type is sent as balanceLogType. Paging uses pageNum and limitNum, with the limit fixed at
     * 15.
     */
    public static void getUserCenterList(String type, int pageNo, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "userCenter/userBalanceLog/list")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("balanceLogType", type)
                .addParams("pageNum", pageNo + "")
                .addParams("limitNum", "15")
                .build()
                .execute(callback);
    }

    /**
     * orderId is posted under the key id.
     */
    public static void userCancelOrder(String orderId, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "userOrder/cancel/order")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("id", orderId)
                .build()
                .execute(callback);
    }

    /**
     * Paging uses pageNum and limitNum, with the limit fixed at 15.
     */
    public static void getUserPointsDetailsList(int pageNo, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "userCenter/userIntegralLog/list")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("pageNum", pageNo + "")
                .addParams("limitNum", "15")
                .build()
                .execute(callback);
    }

    /**
     * Parameterless GET with the cookie.
     */
    public static void getAppVersionInfo(StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "appVersion/info")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .build()
                .execute(callback);
    }

    /**
     * Parameterless GET with the cookie.
     */
    public static void getRegistrationAgreement(StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "protocolRegister/info")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .build()
                .execute(callback);

    }

    /**
     * Parameterless GET with the cookie.
     */
    public static void getRentalAgreement(StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "protocolCarRenting/info")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .build()
                .execute(callback);
    }

    /**
     * Same six fields and keys as goToUserOrder, posted to userOrder/save instead.
     */
    public static void userOrderSave(String carId, String startTime, String entTime, String storeId, String backStoreId, String dayTimes, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(baseUrl + "userOrder/save")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("carId", carId)
                .addParams("startTime", startTime)
                .addParams("entTime", entTime)
                .addParams("storeId", storeId)
                .addParams("backStoreId", backStoreId)
                .addParams("dayTimes", dayTimes)
                .build()
                .execute(callback);
    }

    /**
     * typeId plus the longitude and latitude pair go into the query string.
     */
    public static void getSameModel(String typeId, String longitude, String latitude, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "userStore/change/store")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .addParams("typeId", typeId)
                .addParams("longitude", longitude)
                .addParams("latitude", latitude)
                .build()
                .execute(callback);
    }

    /**
     * Parameterless GET with the cookie.
     */
    public static void getShareInfo(StringCallback callback) {
        OkHttpUtils
                .get()
                .url(baseUrl + "share/link")
                .addHeader("Cookie", SharedPreferencesUtils.getCookie(mActivity))
                .build()
                .execute(callback);
    }

}
