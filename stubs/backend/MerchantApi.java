// Stand-in for the app's outside server: the merchant's store, its orders, cars, reviews, refunds, income,
// withdrawals and bank cards.
package backend;

import backend.BackendServer.Req;
import backend.State.BankCard;
import backend.State.Car;
import backend.State.City;
import backend.State.Log;
import backend.State.Named;
import backend.State.Order;
import backend.State.Province;
import backend.State.Shop;
import backend.State.User;
import backend.State.Withdrawal;

import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.data;
import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.reply;

class MerchantApi {

    static void routes(BackendServer s) {
        s.on("merchant/index", r -> {
            Shop shop = shop(r);
            int count = 0;
            double amount = 0;
            for (Order o : r.state.orders) {
                if (o.storeId.equals(shop.id) && o.key > 0 && today(o.createTime)) {
                    count++;
                    if (o.payTime > 0) amount += o.amount();
                }
            }
            return data(obj("storeName", shop.storeName, "userBalance", r.user.amount, "todayOrderNum", count, "todayOrderAmount", State.round(amount)));
        });
        s.on("merchant/mer/orders", r -> orders(r, shop(r), r.p("liftCarStatus"), false, false));
        s.on("merchant/mer/today/orders/list", r -> orders(r, shop(r), r.p("status"), true, false));
        s.on("merchant/mer/other/orders", r -> orders(r, shop(r), r.p("liftCarStatus"), false, true));
        s.on("merchant/mer/order/info", r -> data(OrderApi.orderJson(r.state, order(r, shop(r), false))));
        s.on("merchant/renting/pic", r -> pictures(r, order(r, shop(r), true), 2, "提车"));
        s.on("merchant/return/pic", r -> pictures(r, order(r, shop(r), false), 3, "还车"));
        s.on("merchant/mer/store/info", r -> data(CatalogApi.storeJson(r.state, shop(r), null)));
        s.on("merchant/saveOrUpdate", MerchantApi::saveStore);
        s.on("merchant/comment/list", r -> {
            List<Object> rows = new ArrayList<>();
            for (Order o : CatalogApi.evaluated(r.state, shop(r).id)) rows.add(OrderApi.orderJson(r.state, o));
            return page(rows, r.num("pageNo", 1), r.num("pageSize", 15));
        });
        s.on("merchant/office/replay", r -> {
            Order o = order(r, shop(r), true);
            if (o.evaluateLv == null) throw fail("该订单暂无评价");
            if (r.p("officialReply").isEmpty()) throw fail("请输入回复内容");
            o.officialReply = r.p("officialReply");
            return ok("回复成功");
        });
        s.on("merchant/car/list", r -> {
            Shop shop = shop(r);
            List<Object> rows = new ArrayList<>();
            for (Car c : r.state.cars)
                if (c.storeId.equals(shop.id) && (r.p("typeId").isEmpty() || r.state.model(c).typeId.equals(r.p("typeId")))
                        && r.state.model(c).carName.contains(r.p("carName"))) rows.add(CatalogApi.carJson(r.state, c));
            return page(rows, r.num("pageNo", 1), r.num("pageSize", 15));
        });
        s.on("car/mvDayCarPrice", r -> {
            Car c = CatalogApi.car(r.state, r.p("carId"));
            if (!c.storeId.equals(shop(r).id)) throw fail("只能修改本门店的车辆");
            double price;
            try {
                price = Double.parseDouble(r.p("money"));
            } catch (NumberFormatException e) {
                price = 0;
            }
            if (price <= 0) throw fail("请输入正确的价格");
            c.carAveragePrice = State.round(price);
            return ok("修改成功");
        });
        s.on("merchant/currentStoreRefundApplyList", r -> {
            Shop shop = shop(r);
            List<Object> rows = new ArrayList<>();
            for (int i = r.state.orders.size() - 1; i >= 0; i--) {
                Order o = r.state.orders.get(i);
                if (o.storeId.equals(shop.id) && o.refundId != null) rows.add(OrderApi.orderJson(r.state, o));
            }
            return page(rows, r.num("pageNo", 1), r.num("pageSize", 15));
        });
        s.on("merchant/merchantAudit", MerchantApi::audit);
        s.on("merchant/mer/today/income/total", r -> incomeTotal(income(r, true)));
        s.on("merchant/mer/all/income/total", r -> incomeTotal(income(r, false)));
        s.on("merchant/mer/today/income/list", r -> incomeList(r, true));
        s.on("merchant/mer/all/income/list", r -> incomeList(r, false));
        s.on("merchant/mer/reflect/page", r -> {
            shop(r);
            List<BankCard> cards = cards(r);
            BankCard c = cards.isEmpty() ? null : cards.get(0);
            return data(obj("cardId", c == null ? "" : c.id, "cardName", c == null ? "" : c.bankName, "cardNo", c == null ? "" : c.bankNum,
                    "payMoneyRate", "0.6", "maxMoney", (int) Math.floor(Math.max(0, r.user.amount))));
        });
        s.on("merchant/mer/save", MerchantApi::withdraw);
        s.on("merchant/mer/reflect/list", r -> {
            shop(r);
            List<Object> rows = new ArrayList<>();
            for (int i = r.state.withdrawals.size() - 1; i >= 0; i--) {
                Withdrawal w = r.state.withdrawals.get(i);
                if (w.userId.equals(r.user.id))
                    rows.add(obj("id", w.id, "amountOfCash", w.amount, "presentType", "3", "presentAccount", w.cardNo, "persentName", r.user.userName,
                            "presentMechanism", w.bankName, "presentRemark", "", "status", w.status, "isAgreed", w.isAgreed, "refusedRemark", "",
                            "userId", w.userId, "userName", r.user.userName, "updateDate", w.createDate, "createDate", w.createDate));
            }
            return page(rows, r.num("pageNo", 1), r.num("pageSize", 15));
        });
        s.on("merchant/mer/reflect/total", r -> {
            shop(r);
            long sum = 0;
            for (Withdrawal w : r.state.withdrawals) if (w.userId.equals(r.user.id) && !"2".equals(w.isAgreed)) sum += w.amount;
            return reply(0, "success", sum);
        });
        s.on("userBank/list", r -> data(cards(r)));
        s.on("userBank/saveOrUpdate", r -> {
            User u = r.need();
            if (r.p("bankName").isEmpty() || r.p("bankUserName").isEmpty()) throw fail("请完善银行卡信息");
            if (!r.p("bankNum").matches("\\d{12,19}")) throw fail("请输入正确的银行卡号");
            BankCard c = r.p("id").isEmpty() ? new BankCard() : card(r, r.p("id"));
            c.userId = u.id;
            c.bankName = r.p("bankName");
            c.bankNum = r.p("bankNum");
            c.bankUserName = r.p("bankUserName");
            c.bankUserIcCard = r.p("bankUserIcCard");
            c.branchName = r.p("branchName");
            if (c.id == null) {
                c.id = r.state.nextId();
                r.state.bankCards.add(c);
            }
            return reply(0, "保存成功", c);
        });
        s.on("userBank/untie", r -> {
            r.state.bankCards.remove(card(r, r.p("id")));
            return ok("解绑成功");
        });
    }

    /** The signed-in merchant's store. */
    private static Shop shop(Req r) {
        User u = r.need();
        Shop shop = u.storeId == null ? null : r.state.store(u.storeId);
        if (!"1".equals(u.userType) || shop == null) throw fail("您还不是商户");
        return shop;
    }

    /** An order picked up at the store, or (unless pickupOnly) returned to it. */
    private static Order order(Req r, Shop shop, boolean pickupOnly) {
        Order o = r.state.order(r.p("orderId"));
        if (o == null || o.key == 0 || !(o.storeId.equals(shop.id) || !pickupOnly && o.backStoreId.equals(shop.id))) throw fail("订单不存在");
        return o;
    }

    private static boolean today(long ms) {
        return ms > 0 && State.time(ms).substring(0, 10).equals(State.time(System.currentTimeMillis()).substring(0, 10));
    }

    private static Object orders(Req r, Shop shop, String key, boolean todayOnly, boolean otherReturns) {
        List<Object> rows = new ArrayList<>();
        for (int i = r.state.orders.size() - 1; i >= 0; i--) {
            Order o = r.state.orders.get(i);
            boolean mine = otherReturns ? o.backStoreId.equals(shop.id) && !o.storeId.equals(shop.id) : o.storeId.equals(shop.id);
            if (mine && o.key > 0 && (key.isEmpty() || key.equals(String.valueOf(o.key))) && (!todayOnly || today(o.createTime))
                    && r.state.user(o.userId).mobile.contains(r.p("mobile")) && o.orderNo.contains(r.p("orderNo")))
                rows.add(OrderApi.orderJson(r.state, o));
        }
        return page(rows, r.num("pageNo", 1), r.num("pageSize", 15));
    }

    private static Object pictures(Req r, Order o, int key, String step) {
        if (o.key != key) throw fail("当前订单状态不能上传" + step + "照片");
        List<String> pics = new ArrayList<>();
        for (String p : r.p("pics").split(",")) if (p.trim().startsWith("http")) pics.add(p.trim());
        if (pics.size() < 4) throw fail("请至少上传4张" + step + "照片");
        List<String> target = key == 2 ? o.rentingCarPic : o.returnCarPic;
        target.clear();
        target.addAll(pics);
        System.out.println("[backend] order " + o.orderNo + ": " + pics.size() + " " + step + " photos");
        return ok("上传成功");
    }

    private static Object saveStore(Req r) {
        Shop shop = shop(r);
        if (!shop.id.equals(r.p("id"))) throw fail("只能修改自己的门店");
        Object[] region = r.state.region(r.p("areaId"));
        if (region == null || !((Province) region[0]).id.equals(r.p("provinceId")) || !((City) region[1]).id.equals(r.p("cityId")))
            throw fail("请选择正确的所在地区");
        if (r.p("addr").isEmpty()) throw fail("请填写详细地址");
        if (!r.p("linkMobile").isEmpty() && !r.p("linkMobile").matches("1\\d{10}")) throw fail("请输入正确的手机号码");
        String[] hours = r.p("openTime").split("-");
        if (hours.length == 2) {
            shop.startTime = hours[0].trim();
            shop.endTime = hours[1].trim();
        }
        shop.provinceId = r.p("provinceId");
        shop.cityId = r.p("cityId");
        shop.areaId = ((Named) region[2]).id;
        shop.addr = r.p("addr");
        if (!r.p("logo").isEmpty()) shop.logoUrl = r.p("logo");
        if (!r.p("coverImage").isEmpty()) shop.coverImages = r.p("coverImage");
        shop.linkPhone = r.p("linkPhone");
        shop.linkMobile = r.p("linkMobile");
        return ok("门店信息更新成功");
    }

    private static Object audit(Req r) {
        Shop shop = shop(r);
        Order o = null;
        for (Order x : r.state.orders) if (r.p("refundId").equals(x.refundId) && x.storeId.equals(shop.id)) o = x;
        if (o == null) throw fail("退款申请不存在");
        if (o.key != 4) throw fail("该退款申请已审核");
        if ("1".equals(r.p("merchantIsAdopt"))) {
            User u = r.state.user(o.userId);
            if (o.adoptAmount > 0) r.state.balance(u, "2", o.adoptAmount, o);
            if (o.adoptIntegral > 0) r.state.points(u, "2", (int) o.adoptIntegral, o);
            if (o.adoptAmount + o.adoptIntegral > 0) r.state.balance(r.user, "3", -(o.adoptAmount + o.adoptIntegral), o);
            o.key = 5;
        } else if ("2".equals(r.p("merchantIsAdopt"))) {
            if (r.p("remark").isEmpty()) throw fail("请填写拒绝原因");
            o.key = 2;
        } else {
            throw fail("请选择审核结果");
        }
        o.auditRemark = r.p("remark");
        System.out.println("[backend] refund " + o.refundId + " of order " + o.orderNo + (o.key == 5 ? " approved" : " refused"));
        return ok("审核成功！");
    }

    private static List<Log> income(Req r, boolean todayOnly) {
        shop(r);
        List<Log> logs = new ArrayList<>();
        for (int i = r.state.balanceLogs.size() - 1; i >= 0; i--) {
            Log l = r.state.balanceLogs.get(i);
            if (l.userId.equals(r.user.id) && "123".contains(l.type) && (!todayOnly || today(l.createTime))) logs.add(l);
        }
        return logs;
    }

    private static Object incomeTotal(List<Log> logs) {
        double sum = 0;
        for (Log l : logs) if ("1".equals(l.type)) sum += l.amount;
        return reply(0, "success", State.round(sum));
    }

    private static Object incomeList(Req r, boolean todayOnly) {
        List<Object> rows = new ArrayList<>();
        for (Log l : income(r, todayOnly))
            rows.add(obj("orderNo", l.orderNo, "orderId", l.orderId, "amount", Math.abs(l.amount), "balanceLogType", Integer.parseInt(l.type),
                    "createTime", String.valueOf(l.createTime)));
        return page(rows, r.num("pageNo", 1), r.num("pageSize", 15));
    }

    private static Object withdraw(Req r) {
        shop(r);
        BankCard c = card(r, r.p("cardId"));
        int money = r.num("money", 0);
        if (money <= 0) throw fail("请输入正确的提现金额");
        if (money > Math.floor(r.user.amount) || money > 100000) throw fail("提现金额超出可提现余额");
        Withdrawal w = new Withdrawal();
        w.id = r.state.nextId();
        w.userId = r.user.id;
        w.cardId = c.id;
        w.bankName = c.bankName;
        w.cardNo = c.bankNum;
        w.amount = money;
        w.createDate = System.currentTimeMillis();
        r.state.withdrawals.add(w);
        r.state.balance(r.user, "4", -money, null);
        return ok("提现申请已提交");
    }

    private static List<BankCard> cards(Req r) {
        List<BankCard> list = new ArrayList<>();
        for (BankCard c : r.state.bankCards) if (c.userId.equals(r.need().id)) list.add(c);
        return list;
    }

    private static BankCard card(Req r, String id) {
        for (BankCard c : cards(r)) if (c.id.equals(id)) return c;
        throw fail("银行卡不存在");
    }
}
