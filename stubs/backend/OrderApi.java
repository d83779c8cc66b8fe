// Stand-in for the app's outside server: orders and their states, coupons on orders, payments and recharges.
package backend;

import backend.BackendServer.Req;
import backend.State.Car;
import backend.State.Model;
import backend.State.Order;
import backend.State.PayOrder;
import backend.State.RechargeItem;
import backend.State.Shop;
import backend.State.User;
import backend.State.Voucher;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.BackendServer.data;
import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;

class OrderApi {
    static final String[] DESC = {"待确认", "待付款", "待提车", "已提车", "退款中", "已退款", "已还车", "已完成", "订单关闭"};

    static void routes(BackendServer s) {
        s.on("userOrder/orderInfo", r -> data(orderJson(r.state, draft(r))));
        s.on("userOrder/save", r -> {
            Order o = draft(r);
            o.key = 1;
            o.createTime = System.currentTimeMillis();
            o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(o.createTime) + r.state.nextId();
            System.out.println("[backend] order " + o.orderNo + " (id " + o.id + ") placed by " + r.user.mobile + ": " + State.money(o.amount()));
            return data(orderJson(r.state, o));
        });
        s.on("userOrder/orders", r -> {
            String[][] filters = {{"paid", "0", "1"}, {"liftCarStatus", "0", "2"}, {"liftCarStatus", "1", "3"}, {"refundStatus", "1", "4"},
                    {"refundStatus", "2", "5"}, {"repayCarStatus", "1", "6"}, {"orderStatus", "0", "7"}, {"status", "1", "8"}};
            int key = 0;
            for (String[] f : filters) if (f[1].equals(r.p(f[0]))) key = Integer.parseInt(f[2]);
            List<Object> rows = new ArrayList<>();
            for (Order o : newest(r.state)) if (o.userId.equals(r.need().id) && (key == 0 || o.key == key)) rows.add(orderJson(r.state, o));
            return page(rows, r.num("pageNum", 1), r.num("limitNum", 15));
        });
        s.on("userOrder/get/*", r -> data(orderJson(r.state, visible(r, r.segment))));
        s.on("userOrder/cancel/order", r -> {
            Order o = own(r, r.p("id"), 1, "当前订单状态不能取消");
            o.key = 8;
            r.state.freeVoucher(o);
            System.out.println("[backend] order " + o.orderNo + " cancelled");
            return ok("订单取消成功");
        });
        s.on("userOrder/get/return/info", r -> {
            Order o = own(r, r.p("id"), 2, "当前订单状态不能申请退款");
            double[] refund = refund(o);
            return data(obj("id", o.id, "userOrderNO", o.orderNo, "adoptAmount", State.money(refund[0]),
                    "adoptIntegral", UserApi.plain(refund[1]), "pickCarRuleMoney", State.money(refund[2])));
        });
        s.on("userOrder/appleReturn", r -> {
            Order o = own(r, r.p("id"), 2, "当前订单状态不能申请退款");
            if (r.p("remark").length() < 5) throw fail("退款原因不能少于5个字");
            double[] refund = refund(o);
            o.key = 4;
            o.refundId = r.state.nextId();
            o.adoptAmount = refund[0];
            o.adoptIntegral = refund[1];
            o.refundRemark = r.p("remark");
            o.auditRemark = null;
            System.out.println("[backend] order " + o.orderNo + " refund " + o.refundId + " asked: " + State.money(o.adoptAmount) + " + " + o.adoptIntegral + " points");
            return ok("退款申请提交成功");
        });
        s.on("userOrder/pickCar/*", r -> {
            Order o = own(r, r.segment, 2, "当前订单状态不能提车");
            if (o.rentingCarPic.size() <= 3) throw fail("商家未上传提车照片，不能提车");
            o.signaturePic = r.p("pics");
            o.key = 3;
            System.out.println("[backend] order " + o.orderNo + " car picked up");
            return ok("提车成功");
        });
        s.on("userOrder/get/returnCar/info", r -> {
            Order o = own(r, r.p("orderId"), 3, "当前订单状态不能还车");
            Map<String, Object> m = orderJson(r.state, o);
            double fee = overtimeFee(o, System.currentTimeMillis());
            double[] split = split(r.state.user(o.userId), fee);
            long minutes = Math.max(0, (System.currentTimeMillis() - State.parse(o.endTime)) / 60000);
            m.put("storeName", r.state.store(o.backStoreId).storeName);
            m.put("isTimeoutReturnCar", fee > 0 ? "1" : "0");
            m.put("backCarTime", o.endTime);
            m.put("realBackCarTime", State.time(System.currentTimeMillis()));
            m.put("differenceTime", minutes / 60 + "小时" + minutes % 60 + "分钟");
            m.put("backCarRuleMoney", State.money(fee));
            m.put("needScoreAmount", split[0]);
            m.put("needUserAmount", split[1]);
            m.put("needAmount", split[2]);
            return data(m);
        });
        s.on("userOrder/backCar/*", r -> {
            Order o = own(r, r.segment, 3, "当前订单状态不能还车");
            if (o.returnCarPic.size() <= 3) throw fail("商家未上传还车照片，不能还车");
            Shop back = r.p("backStoreId").isEmpty() ? r.state.store(o.backStoreId) : CatalogApi.store(r.state, r.p("backStoreId"));
            long now = System.currentTimeMillis();
            double fee = overtimeFee(o, now);
            double[] split = split(r.user, fee);
            if (split[2] > 0) throw fail("余额不足以支付超时费用，请先充值");
            if (fee > 0) {
                charge(r.state, o, r.user, split[0], split[1]);
                credit(r.state, o, fee);
            }
            o.backCarRuleMoney = fee;
            o.backStoreId = back.id;
            o.backTime = now;
            o.key = 6;
            System.out.println("[backend] order " + o.orderNo + " car returned to store " + back.id + (fee > 0 ? ", overtime fee " + State.money(fee) : ""));
            return ok("还车成功");
        });
        s.on("userOrder/evaluate", r -> {
            Order o = own(r, r.p("id"), 6, "订单还车后才能评价");
            int lv = r.num("evaluateLv", 0);
            if (lv < 1 || lv > 5) throw fail("请选择评分");
            if (r.p("evaluateContent").length() < 5) throw fail("评价内容不能少于5个字");
            o.evaluateLv = String.valueOf(lv);
            o.evaluateContent = r.p("evaluateContent");
            o.evaluateTime = System.currentTimeMillis();
            o.key = 7;
            return ok("评价订单成功");
        });
        s.on("userOrder/select/commentInfo", r -> {
            Order o = visible(r, r.p("orderId"));
            if (o.evaluateLv == null) throw fail("该订单暂无评价");
            return data(orderJson(r.state, o));
        });
        s.on("merchant/userRefundApplicationList", r -> {
            List<Object> rows = new ArrayList<>();
            for (Order o : newest(r.state)) if (o.userId.equals(r.need().id) && o.refundId != null) rows.add(orderJson(r.state, o));
            return page(rows, r.num("pageNo", 1), r.num("pageSize", 15));
        });
        s.on("userVouchers/list", r -> {
            Order o = couponOrder(r);
            List<Object> list = new ArrayList<>();
            for (Voucher v : r.state.vouchers) if (usable(v, o)) list.add(UserApi.voucherJson(r.state, v));
            return data(list);
        });
        s.on("userVouchers/save", r -> {
            Order o = couponOrder(r);
            Voucher chosen = null;
            for (Voucher v : r.state.vouchers) if (v.id.equals(r.p("id")) && usable(v, o)) chosen = v;
            if (chosen == null) throw fail("该优惠券不可用");
            r.state.freeVoucher(o);
            chosen.orderId = o.id;
            o.voucherId = chosen.id;
            o.voucherAmount = chosen.amount;
            return ok("优惠券使用成功");
        });
        s.on("userOrder/pay/ScoreOrAmount", r -> {
            Order o = own(r, r.p("id"), 1, "当前订单状态不能支付");
            if (!r.p("type").matches("[123]")) throw fail("支付方式有误");
            double amount = o.amount();
            double[] split = split(r.user, amount);
            if ("1".equals(r.p("type"))) split = new double[]{Math.ceil(amount), 0, Math.ceil(amount) > r.user.integral ? 1 : 0};
            if ("2".equals(r.p("type"))) split = new double[]{0, amount, amount > r.user.amount ? 1 : 0};
            if (split[2] > 0) throw fail("1".equals(r.p("type")) ? "积分不足" : "2".equals(r.p("type")) ? "余额不足" : "积分和余额不足，请选择微信或支付宝支付");
            paid(r.state, o, split[0], split[1], 0);
            return ok("支付成功");
        });
        s.on("userOrder/get/aliPay/*", r -> ok(aliPay(r.state, own(r, r.segment, 1, "当前订单状态不能支付").orderNo, thirdParty(r))));
        s.on("userOrder/get/wxPay/*", r -> data(wxPay(r.state, own(r, r.segment, 1, "当前订单状态不能支付").orderNo, thirdParty(r))));
        s.on("rechargeItemActivity/list", r -> {
            List<Object> list = new ArrayList<>();
            for (RechargeItem i : r.state.rechargeItems) list.add(rechargeJson(i, i.id));
            return data(list);
        });
        s.on("payOrder/create/*", r -> {
            RechargeItem item = item(r.state, r.segment);
            PayOrder p = new PayOrder();
            p.id = r.state.nextId();
            p.userId = r.need().id;
            p.itemId = item.id;
            r.state.payOrders.add(p);
            return data(rechargeJson(item, p.id));
        });
        s.on("payOrder/get/*", r -> {
            PayOrder p = payOrder(r);
            return data(rechargeJson(item(r.state, p.itemId), p.id));
        });
        s.on("payOrder/get/aliPayUrl/*", r -> {
            PayOrder p = unpaid(r);
            return ok(aliPay(r.state, "CZ" + p.id, item(r.state, p.itemId).rechargeAmount));
        });
        s.on("payOrder/get/wxPay/*", r -> {
            PayOrder p = unpaid(r);
            return data(wxPay(r.state, "CZ" + p.id, item(r.state, p.itemId).rechargeAmount));
        });
    }

    /** The user's draft for these car, times and stores: kept while the same, else made anew. */
    private static Order draft(Req r) {
        User u = r.need();
        if (u.idCard == null || !"1".equals(u.idCard.status) || u.license == null || !"1".equals(u.license.status))
            throw fail("请先完成身份证和驾驶证认证");
        Car car = CatalogApi.car(r.state, r.p("carId"));
        String back = r.state.store(r.p("backStoreId")) == null ? car.storeId : r.p("backStoreId");
        long start = State.parse(r.p("startTime")), end = State.parse(r.p("entTime"));
        if (start < 0 || end <= start) throw fail("请选择正确的取还车时间");
        long hours = (end - start) / 3600000;
        int days = (int) Math.max(1, hours / 24 + (hours % 24 >= 4 ? 1 : 0));
        if (r.state.booked(car, start, end)) throw fail("该车辆已被预订，请选择其他车辆或门店");
        for (Order o : r.state.orders) {
            if (o.key == 0 && o.userId.equals(u.id)) {
                if (o.carId.equals(car.id) && o.backStoreId.equals(back) && o.startTime.equals(State.time(start)) && o.endTime.equals(State.time(end)))
                    return o;
                r.state.freeVoucher(o);
                r.state.orders.remove(o);
                break;
            }
        }
        Order o = new Order();
        o.id = r.state.nextId();
        o.userId = u.id;
        o.carId = car.id;
        o.storeId = car.storeId;
        o.backStoreId = back;
        o.startTime = State.time(start);
        o.endTime = State.time(end);
        o.days = days;
        o.carPrice = car.carAveragePrice;
        r.state.orders.add(o);
        return o;
    }

    private static List<Order> newest(State s) {
        List<Order> list = new ArrayList<>(s.orders);
        Collections.sort(list, (a, b) -> Long.compare(b.createTime, a.createTime));
        return list;
    }

    /** An order the user may see: their own, or one of their store's as merchant. */
    static Order visible(Req r, String id) {
        User u = r.need();
        Order o = r.state.order(id);
        if (o == null || o.key == 0 || !(o.userId.equals(u.id) || o.storeId.equals(u.storeId) || o.backStoreId.equals(u.storeId)))
            throw fail("订单不存在");
        return o;
    }

    /** The user's own order, which must be in the given state. */
    private static Order own(Req r, String id, int key, String refusal) {
        Order o = r.state.order(id);
        if (o == null || o.key == 0 || !o.userId.equals(r.need().id)) throw fail("订单不存在");
        if (o.key != key) throw fail(refusal);
        return o;
    }

    private static Order couponOrder(Req r) {
        Order o = r.state.order(r.p("orderId"));
        if (o == null || !o.userId.equals(r.need().id)) throw fail("订单不存在");
        if (o.key > 1) throw fail("订单已支付，不能使用优惠券");
        return o;
    }

    private static boolean usable(Voucher v, Order o) {
        return v.userId.equals(o.userId) && v.endDate > System.currentTimeMillis() && (v.orderId == null || v.orderId.equals(o.id)) && v.rule <= o.gross();
    }

    /** Points first (1 point = 1 yuan, whole points), then balance, then the rest by WeChat or Alipay. */
    static double[] split(User u, double amount) {
        double score = Math.max(0, Math.min(u.integral, Math.floor(amount)));
        double balance = Math.max(0, Math.min(u.amount, State.round(amount - score)));
        return new double[]{score, balance, State.round(amount - score - balance)};
    }

    /** What is left to pay by WeChat or Alipay. */
    private static double thirdParty(Req r) {
        double rest = split(r.user, r.state.order(r.segment).amount())[2];
        if (rest <= 0) throw fail("该订单可用积分和余额支付");
        return rest;
    }

    private static void charge(State s, Order o, User u, double score, double balance) {
        if (score > 0) s.points(u, "5", -(int) score, o);
        if (balance > 0) s.balance(u, "3", -balance, o);
    }

    private static void credit(State s, Order o, double amount) {
        Shop shop = s.store(o.storeId);
        User merchant = shop.userId == null ? null : s.user(shop.userId);
        if (merchant != null) s.balance(merchant, "1", amount, o);
    }

    private static void paid(State s, Order o, double score, double balance, double other) {
        charge(s, o, s.user(o.userId), score, balance);
        o.paidScore = score;
        o.paidUser = balance;
        o.paidOther = other;
        o.payTime = System.currentTimeMillis();
        o.key = 2;
        credit(s, o, o.amount());
        System.out.println("[backend] order " + o.orderNo + " paid: " + score + " points, " + State.money(balance) + " balance, " + State.money(other) + " by provider");
    }

    /** The payment provider reports an order paid: points and balance parts are taken, the rest came from it. */
    static void providerPaid(State s, String orderId) {
        Order o = s.order(orderId);
        if (o == null || o.key != 1) throw new IllegalStateException("order " + orderId + " is not waiting for payment");
        double[] split = split(s.user(o.userId), o.amount());
        paid(s, o, split[0], split[1], split[2]);
    }

    static void rechargePaid(State s, String payOrderId) {
        for (PayOrder p : s.payOrders) {
            if (p.id.equals(payOrderId) && !p.paid) {
                RechargeItem item = item(s, p.itemId);
                p.paid = true;
                s.points(s.user(p.userId), "1", item.rechargeCode + item.rechargeGiveCode, null);
                return;
            }
        }
        throw new IllegalStateException("recharge " + payOrderId + " is not waiting for payment");
    }

    /** Money and points back, less a day's rent once the pick-up time has passed. */
    private static double[] refund(Order o) {
        double fine = System.currentTimeMillis() > State.parse(o.startTime) ? o.carPrice : 0;
        double money = o.paidUser + o.paidOther;
        double fromPoints = Math.max(0, fine - money);
        return new double[]{State.round(Math.max(0, money - fine)), Math.max(0, o.paidScore - Math.ceil(fromPoints)), fine};
    }

    /** A tenth of the daily price for each hour or part of one past the return time. */
    private static double overtimeFee(Order o, long now) {
        long late = now - State.parse(o.endTime);
        return late <= 0 ? 0 : State.round(Math.ceil(late / 3600000.0) * o.carPrice / 10);
    }

    private static RechargeItem item(State s, String id) {
        for (RechargeItem i : s.rechargeItems) if (i.id.equals(id)) return i;
        throw fail("充值项目不存在");
    }

    private static PayOrder payOrder(Req r) {
        for (PayOrder p : r.state.payOrders) if (p.id.equals(r.segment) && p.userId.equals(r.need().id)) return p;
        throw fail("充值订单不存在");
    }

    /** A recharge still waiting for payment: a paid one is not paid again. */
    private static PayOrder unpaid(Req r) {
        PayOrder p = payOrder(r);
        if (p.paid) throw fail("该充值订单已支付");
        return p;
    }

    private static Map<String, Object> rechargeJson(RechargeItem i, String id) {
        return obj("id", id, "rechargeAmount", UserApi.plain(i.rechargeAmount), "rechargeCode", String.valueOf(i.rechargeCode),
                "rechargeGiveCode", String.valueOf(i.rechargeGiveCode));
    }

    /**
     * Builds an Alipay app-pay order string with a fixed app_id and appends, as sign, an MD5 hex
     * digest of the query. Alipay itself expects the RSA2 signature that sign_type names: an RSA
     * signature over SHA-256 made with the merchant's private key and Base64-encoded. So the
     * result has the shape of an Alipay order string, but Alipay would not accept its sign.
     */
    private static String aliPay(State s, String tradeNo, double amount) throws Exception {
        String biz = "{\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\"" + State.money(amount) + "\",\"subject\":\"租车服务\"}";
        String query = "app_id=2021000000000000&biz_content=" + URLEncoder.encode(biz, "UTF-8") + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&sign_type=RSA2&timestamp=" + URLEncoder.encode(State.time(System.currentTimeMillis()), "UTF-8") + "&version=1.0";
        return query + "&sign=" + md5(query);
    }

    /**
     * Returns WeChat Pay app-payment fields without making any request to WeChat Pay. The prepayId
     * is made from an MD5 of the trade number and amount, where WeChat Pay would return one from a
     * unified-order request. appId and mchId are fixed. The sign is an uppercased MD5 of the
     * fields with no API key, whereas WeChat Pay's MD5 signing appends "&key=" and the merchant
     * key before hashing.
     */
    private static Map<String, Object> wxPay(State s, String tradeNo, double amount) throws Exception {
        String nonce = md5(tradeNo + System.nanoTime()).substring(0, 16);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String prepayId = "wx" + md5(tradeNo + State.money(amount)).substring(0, 28);
        String sign = md5("appid=wx0000000000000000&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000000&prepayid=" + prepayId
                + "&timestamp=" + timestamp).toUpperCase(Locale.US);
        return obj("appId", "wx0000000000000000", "mchId", "1900000000", "prepayId", prepayId, "pack", "Sign=WXPay",
                "nonceStr", nonce, "timestamp", timestamp, "sign", sign);
    }

    private static String md5(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    static Map<String, Object> orderJson(State s, Order o) {
        User u = s.user(o.userId);
        Car car = s.car(o.carId);
        Model m = s.model(car);
        Shop from = s.store(o.storeId), back = s.store(o.backStoreId);
        double[] pay = o.payTime > 0 ? new double[]{o.paidScore, o.paidUser, o.paidOther} : split(u, o.amount());
        List<Object> renting = new ArrayList<>(), returning = new ArrayList<>();
        for (String p : o.rentingCarPic) renting.add(obj("image", p));
        for (String p : o.returnCarPic) returning.add(obj("image", p));
        int k = o.key;
        return obj("id", o.id, "orderNo", o.orderNo, "orderCommStatus", obj("key", String.valueOf(k), "desc", DESC[k]),
                "payStatus", k >= 2 && k <= 7 ? "1" : "0", "liftCarStatus", k == 3 || k == 6 || k == 7 ? "1" : "0",
                "repayCarStatus", k == 6 || k == 7 ? "1" : "0", "orderStatus", k == 7 ? "0" : "1", "status", k == 8 ? "1" : "0",
                "refundStatus", k == 4 ? "1" : k == 5 ? "2" : "0", "refundId", o.refundId,
                "evaluateStatus", o.evaluateLv == null ? "0" : "1", "isEvaluation", o.evaluateLv == null ? "0" : "1",
                "carId", car.id, "carName", m.carName, "carBrandName", CatalogApi.carJson(s, car).get("brand"), "carLogoImage", m.carLogoImage,
                "carCover", m.carCover, "compartment", m.compartment, "transmission", m.transmission, "seats", m.seats,
                "carNumberPlate", car.plate, "storeId", from.id, "storeName", from.storeName,
                "storeCityName", CatalogApi.storeJson(s, from, null).get("cityName"), "backStoreId", back.id, "backStoreName", back.storeName,
                "backStoreCityName", CatalogApi.storeJson(s, back, null).get("cityName"), "startTime", o.startTime, "endTime", o.endTime,
                "dayTimes", String.valueOf(o.days), "totalCarPrice", State.money(o.totalCarPrice()),
                "insurance", State.money(State.INSURANCE * o.days), "incrementService", State.money(State.INCREMENT_SERVICE * o.days),
                "serviceCharge", State.money(State.SERVICE_CHARGE), "depositMoney", "0", "ruleViolationDeposit", "0",
                "voucherId", o.voucherId, "voucherAmount", o.voucherAmount > 0 ? UserApi.plain(o.voucherAmount) : "",
                "orderAmount", State.money(o.amount()), "needScoreAmount", pay[0], "needUserAmount", pay[1], "needAmount", pay[2],
                "createTime", o.createTime > 0 ? String.valueOf(o.createTime) : "", "payTime", o.payTime > 0 ? String.valueOf(o.payTime) : "",
                "userId", u.id, "userName", u.idCard != null ? u.idCard.name : u.userName, "userMobile", u.mobile, "userUseType", "身份证",
                "typeNumber", u.idCard != null ? u.idCard.idNumber : "", "headImgUrl", u.headImgUrl,
                "rentingCarPic", renting, "returnCarPic", returning, "evaluateLv", o.evaluateLv, "evaluateContent", o.evaluateContent,
                "evaluateTime", o.evaluateTime > 0 ? String.valueOf(o.evaluateTime) : "",
                "officialIsReply", o.officialReply == null ? "0" : "1", "officialReply", o.officialReply,
                "adoptAmount", State.money(o.adoptAmount), "adoptIntegral", UserApi.plain(o.adoptIntegral), "remark", o.refundRemark,
                "auditRemark", o.auditRemark, "backCarRuleMoney", State.money(o.backCarRuleMoney),
                "realBackCarTime", o.backTime > 0 ? State.time(o.backTime) : "");
    }
}
