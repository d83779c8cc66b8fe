// Stand-in for the app's outside server: the state it keeps in memory, seeded from seed.json.
package backend;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

public class State {
    public static final double INSURANCE = 20, INCREMENT_SERVICE = 30, SERVICE_CHARGE = 20;

    // seeded
    public List<User> users = new ArrayList<>();
    public List<Province> provinces = new ArrayList<>();
    public List<Shop> stores = new ArrayList<>();
    public List<Named> carTypes = new ArrayList<>();
    public List<Named> carBrands = new ArrayList<>();
    public List<Model> models = new ArrayList<>();
    public List<Car> cars = new ArrayList<>();
    public List<Map<String, String>> banners = new ArrayList<>();
    public List<CouponTemplate> coupons = new ArrayList<>();
    public List<RechargeItem> rechargeItems = new ArrayList<>();
    public Map<String, String> version = new HashMap<>();
    public String registerAgreement, rentalAgreement;
    public List<Violation> violations = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    // made at run time
    public Map<String, String> sessions = new HashMap<>();
    public Map<String, String> smsCodes = new HashMap<>();
    public List<Voucher> vouchers = new ArrayList<>();
    public List<Log> balanceLogs = new ArrayList<>();
    public List<Log> integralLogs = new ArrayList<>();
    public List<Address> addresses = new ArrayList<>();
    public List<Invoice> invoices = new ArrayList<>();
    public List<BankCard> bankCards = new ArrayList<>();
    public List<Withdrawal> withdrawals = new ArrayList<>();
    public List<Fav> storeCollections = new ArrayList<>();
    public List<Fav> carCollections = new ArrayList<>();
    public List<Fav> feedbacks = new ArrayList<>();
    public List<PayOrder> payOrders = new ArrayList<>();
    public List<String> uploads = new ArrayList<>();
    public int seq = 1000;

    public static class User {
        public String id, mobile, password, payPass, userName, headImgUrl, userType = "0", parentMobile, storeId;
        public double amount;
        public int integral;
        public long createTime;
        public IdCard idCard;
        public License license;
    }

    /** Dates are "yyyy-MM-dd"; status "0" pending, "1" passed, "2" refused. */
    public static class IdCard {
        public String name, idNumber, sex, address, issuingAgency, startEffective, endEffective, status;
    }

    public static class License {
        public String name, sex, birthday, firstLeadTime, motorcycleType, startEffective, endEffective, userYear,
                driversLicenseNumber, status;
    }

    public static class Province {
        public String id, name;
        public List<City> cities = new ArrayList<>();
    }

    public static class City {
        public String id, name;
        public List<Named> areas = new ArrayList<>();
    }

    public static class Named {
        public String id, name;
    }

    public static class Shop {
        public String id, userId, provinceId, cityId, areaId, storeName, addr, logoUrl, coverImages, startTime, endTime,
                linkMobile, linkPhone;
        public double longitude, latitude;
    }

    public static class Model {
        public String id, typeId, brandId, carName, carLogoImage, carCover, compartment, transmission, seats;
        public Map<String, String> config = new HashMap<>();
    }

    public static class Car {
        public String id, storeId, modelId, plate;
        public double carAveragePrice;
    }

    public static class CouponTemplate {
        public double amount, rule;
        public int days;
    }

    public static class RechargeItem {
        public String id;
        public double rechargeAmount;
        public int rechargeCode, rechargeGiveCode;
    }

    public static class Violation {
        public String plate, date, area, act, fen, money, handled;
    }

    /** key: 0 draft, 1 待付款, 2 待提车, 3 已提车, 4 退款中, 5 已退款, 6 已还车, 7 已完成, 8 订单关闭. */
    public static class Order {
        public String id, orderNo, userId, carId, storeId, backStoreId, startTime, endTime, voucherId, signaturePic,
                evaluateLv, evaluateContent, officialReply, refundId, refundRemark, auditRemark;
        public int key, days;
        public double carPrice, voucherAmount, paidScore, paidUser, paidOther, adoptAmount, adoptIntegral,
                backCarRuleMoney;
        public long createTime, payTime, evaluateTime, backTime;
        public boolean invoiced;
        public List<String> rentingCarPic = new ArrayList<>();
        public List<String> returnCarPic = new ArrayList<>();

        public double totalCarPrice() {
            return round(carPrice * days);
        }

        public double gross() {
            return round(totalCarPrice() + (INSURANCE + INCREMENT_SERVICE) * days + SERVICE_CHARGE);
        }

        public double amount() {
            return Math.max(0, round(gross() - voucherAmount));
        }
    }

    public static class Voucher {
        public String id, userId, orderId;
        public double amount, rule;
        public long endDate;
    }

    /** Balance log types: 1 订单收入, 2 退款收入, 3 支付支出, 4 提现扣款; integral: 1 充值, 2 退款, 3 返利, 4 运营活动, 5 消费. */
    public static class Log {
        public String userId, type, orderId, orderNo;
        public double amount;
        public long createTime;
    }

    public static class Address {
        public String id, userId, provinceId, provinceName, cityId, cityName, countyId, countyName, detailAddress,
                postalCode, receiveName, receiveMobile, defaultAddress;
    }

    public static class Invoice {
        public String id, userId, orderIds, applyType, invoiceType, applyContent, companyName, recognitionNumber,
                personalName, email, addressId;
        public long createTime;
    }

    public static class BankCard {
        public String id, userId, bankName, bankNum, bankUserName, bankUserIcCard, branchName;
    }

    public static class Withdrawal {
        public String id, userId, cardId, bankName, cardNo, isAgreed = "0", status = "1";
        public long amount, createDate;
    }

    public static class PayOrder {
        public String id, userId, itemId;
        public boolean paid;
    }

    /** A store or car collection (targetId), or a feedback (text). */
    public static class Fav {
        public String userId, targetId, text;
        public long time;
    }

    static State load(String host) {
        try (Reader in = new InputStreamReader(State.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)) {
            String text = new Scanner(in).useDelimiter("\\A").next().replace("{host}", host);
            State s = new Gson().fromJson(text, State.class);
            for (User u : s.users) {
                s.giveCoupons(u);
            }
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    void giveCoupons(User u) {
        for (CouponTemplate t : coupons) {
            Voucher v = new Voucher();
            v.id = nextId();
            v.userId = u.id;
            v.amount = t.amount;
            v.rule = t.rule;
            v.endDate = System.currentTimeMillis() + t.days * 86400000L;
            vouchers.add(v);
        }
    }

    public User user(String id) {
        for (User u : users) if (u.id.equals(id)) return u;
        return null;
    }

    public User userByMobile(String mobile) {
        for (User u : users) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    public Shop store(String id) {
        for (Shop s : stores) if (s.id.equals(id)) return s;
        return null;
    }

    public Car car(String id) {
        for (Car c : cars) if (c.id.equals(id)) return c;
        return null;
    }

    public Model model(Car c) {
        for (Model m : models) if (m.id.equals(c.modelId)) return m;
        return null;
    }

    public Order order(String id) {
        for (Order o : orders) if (o.id.equals(id)) return o;
        return null;
    }

    Object[] region(String areaId) {
        for (Province p : provinces)
            for (City c : p.cities)
                for (Named a : c.areas)
                    if (a.id.equals(areaId)) return new Object[]{p, c, a};
        return null;
    }

    /** A car is locked while an order on it is unpaid, paid or picked up. */
    boolean locked(Car c) {
        for (Order o : orders) if (o.carId.equals(c.id) && o.key >= 1 && o.key <= 3) return true;
        return false;
    }

    /** A car is booked for the times while an unpaid, paid or picked-up order on it overlaps them. */
    boolean booked(Car c, long start, long end) {
        for (Order o : orders)
            if (o.carId.equals(c.id) && o.key >= 1 && o.key <= 3 && parse(o.startTime) < end && start < parse(o.endTime)) return true;
        return false;
    }

    void balance(User u, String type, double amount, Order o) {
        u.amount = round(u.amount + amount);
        balanceLogs.add(log(u, type, amount, o));
        System.out.println("[backend] balance " + u.mobile + " " + money(amount) + " (type " + type + ") -> " + money(u.amount));
    }

    void points(User u, String type, int amount, Order o) {
        u.integral += amount;
        integralLogs.add(log(u, type, amount, o));
        System.out.println("[backend] points " + u.mobile + " " + amount + " (type " + type + ") -> " + u.integral);
    }

    private Log log(User u, String type, double amount, Order o) {
        Log l = new Log();
        l.userId = u.id;
        l.type = type;
        l.amount = amount;
        l.createTime = System.currentTimeMillis();
        if (o != null) {
            l.orderId = o.id;
            l.orderNo = o.orderNo;
        }
        return l;
    }

    /** Closes orders left unpaid for 3 hours and frees their coupon. */
    void tick() {
        long now = System.currentTimeMillis();
        for (Order o : orders) {
            if (o.key == 1 && now - o.createTime > 3 * 3600000L) {
                o.key = 8;
                freeVoucher(o);
                System.out.println("[backend] order " + o.orderNo + " closed: unpaid for 3 hours");
            }
        }
    }

    void freeVoucher(Order o) {
        for (Voucher v : vouchers) if (o.id.equals(v.orderId)) v.orderId = null;
        o.voucherId = null;
        o.voucherAmount = 0;
    }

    static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    static String money(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(ms);
    }

    /** Reads "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy.MM.dd", "yyyyMMdd" or epoch ms; -1 if none. */
    static long parse(String s) {
        if (s == null || s.trim().isEmpty()) return -1;
        s = s.trim();
        if (s.contains("长期")) return parse("2099-12-31");
        if (s.matches("\\d{10,}")) return Long.parseLong(s);
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy.MM.dd", "yyyyMMdd"}) {
            SimpleDateFormat p = new SimpleDateFormat(f, Locale.US);
            p.setLenient(false);
            try {
                return p.parse(s).getTime();
            } catch (ParseException ignored) {
            }
        }
        return -1;
    }
}
