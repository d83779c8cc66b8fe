// Stand-in for the app's outside server: sign-in, account, certification (and the two check services), wallet,
// addresses, collections, coupons, team, invoices, feedback and uploads.
package backend;

import backend.BackendServer.Req;
import backend.BackendServer.Upload;
import backend.State.Address;
import backend.State.Fav;
import backend.State.IdCard;
import backend.State.License;
import backend.State.Log;
import backend.State.Order;
import backend.State.User;
import backend.State.Voucher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.data;
import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.reply;

class UserApi {

    static void routes(BackendServer s) {
        s.on("login/get/*", UserApi::sendCode);
        s.on("login/login", UserApi::login);
        s.on("login/byPassword", UserApi::passwordLogin);
        s.on("user/check/password", r -> r.need().password == null ? reply(500, "请设置登录密码", null) : ok("已设置登录密码"));
        s.on("user/set/password", r -> setPassword(r.need(), r.p("password")));
        s.on("user/forGet/password", r -> {
            checkCode(r, r.need().mobile, r.p("code"));
            return setPassword(r.user, r.p("newPass"));
        });
        s.on("user/loginF/password", r -> {
            User u = r.state.userByMobile(r.p("mobile"));
            if (u == null) throw fail("该手机号未注册");
            checkCode(r, u.mobile, r.p("code"));
            return setPassword(u, r.p("newPass"));
        });
        s.on("user/update/password", r -> {
            User u = r.need();
            if (u.password != null && !u.password.equals(r.p("oldPassWord"))) throw fail("原密码错误");
            return setPassword(u, r.p("newPassWord"));
        });
        s.on("user/get/mobile", r -> ok(r.need().mobile));
        s.on("user/save/payPass", r -> {
            checkCode(r, r.need().mobile, r.p("code"));
            return setPayPass(r.user, r.p("payPass"));
        });
        s.on("user/update/payPass", r -> {
            User u = r.need();
            if (u.payPass != null && !u.payPass.equals(r.p("oldPayPass"))) throw fail("原支付密码错误");
            checkCode(r, u.mobile, r.p("code"));
            return setPayPass(u, r.p("newPayPass"));
        });
        s.on("user/forGet/payPass", r -> {
            checkCode(r, r.need().mobile, r.p("code"));
            return setPayPass(r.user, r.p("newPayPass"));
        });
        s.on("user/check/payPass", r -> r.need().payPass == null ? reply(500, "请先设置支付密码", null) : ok("已设置支付密码"));
        s.on("user/compare/payPass", r -> {
            if (!r.p("payPass").equals(r.need().payPass)) throw fail("支付密码错误");
            return ok("验证成功");
        });
        s.on("userCenter/info", r -> data(userJson(r.state, r.need())));
        s.on("userCenter/userBalance/total", r -> data(userJson(r.state, r.need())));
        s.on("user/update/headImg", r -> {
            if (!r.p("headImgUrl").startsWith("http")) throw fail("头像地址有误");
            r.need().headImgUrl = r.p("headImgUrl");
            return ok("头像修改成功");
        });
        s.on("memberMater/check", r -> data(obj("memberIcStatus", r.need().idCard == null ? "3" : r.user.idCard.status,
                "licenseStatus", r.user.license == null ? "3" : r.user.license.status)));
        s.on("memberidcard/update", UserApi::updateIdCard);
        s.on("memberidcard/idCardInfo", r -> {
            IdCard c = r.need().idCard;
            if (c == null) throw fail("暂未提交身份证信息");
            return data(obj("name", c.name, "idNumber", c.idNumber, "sex", c.sex, "address", c.address, "issuingAgency", c.issuingAgency,
                    "startEffective", ms(c.startEffective), "endEffective", ms(c.endEffective), "status", c.status));
        });
        s.on("memberDrivers/update", UserApi::updateLicense);
        s.on("memberDrivers/driversLicenseInfo", r -> {
            License l = r.need().license;
            if (l == null) throw fail("暂未提交驾驶证信息");
            return data(obj("driversLicenseNumber", l.driversLicenseNumber, "name", l.name, "sex", l.sex, "birthday", ms(l.birthday),
                    "firstLeadTime", ms(l.firstLeadTime), "startEffective", ms(l.startEffective), "endEffective", ms(l.endEffective),
                    "motorcycleType", l.motorcycleType, "userYear", l.userYear, "status", l.status));
        });
        s.on("idcard/query", UserApi::idcardQuery);
        s.on("jszhc/queryFive.php", UserApi::licenseQuery);
        s.on("userCenter/userBalanceLog/list", r -> logs(r, r.state.balanceLogs, "balanceLogType"));
        s.on("userCenter/userIntegralLog/list", r -> logs(r, r.state.integralLogs, "integralType"));
        s.on("userAddressAct/list", r -> {
            List<Object> list = new ArrayList<>();
            for (Address a : r.state.addresses)
                if (a.userId.equals(r.need().id)) list.add("1".equals(a.defaultAddress) ? 0 : list.size(), a);
            return data(list);
        });
        s.on("userAddressAct/create", r -> saveAddress(r, new Address()));
        s.on("userAddressAct/update", r -> saveAddress(r, address(r, r.p("id"))));
        s.on("userAddressAct/delete/*", r -> {
            r.state.addresses.remove(address(r, r.segment));
            return ok("删除成功");
        });
        s.on("userCollection/select", r -> data(obj("storeId", r.p("storeId"),
                "deFlag", fav(r.state.storeCollections, r.need().id, r.p("storeId")) == null ? "0" : "1")));
        s.on("userCollection/create", r -> collect(r, r.state.storeCollections, r.state.store(r.p("storeId")) == null ? null : r.p("storeId")));
        s.on("userCollection/cancel", r -> uncollect(r, r.state.storeCollections, r.p("storeId")));
        s.on("userCollection/list", r -> {
            List<Object> rows = new ArrayList<>();
            for (Fav f : favs(r.state.storeCollections, r.need().id)) {
                Map<String, Object> m = CatalogApi.storeJson(r.state, r.state.store(f.targetId), null);
                m.put("storeId", f.targetId);
                m.put("storeAddrees", m.get("areaAddr") + "" + m.get("addr"));
                m.put("storeCover", m.get("coverImages"));
                rows.add(m);
            }
            return page(rows, r.num("pageNo", 1), r.num("pageSize", 15));
        });
        s.on("userCarCollection/select", r -> {
            Map<String, Object> m = CatalogApi.carJson(r.state, CatalogApi.car(r.state, r.p("CarId")));
            m.put("delFlag", fav(r.state.carCollections, r.need().id, r.p("CarId")) == null ? "0" : "1");
            return data(m);
        });
        s.on("userCarCollection/create", r -> collect(r, r.state.carCollections, r.state.car(r.p("CarId")) == null ? null : r.p("CarId")));
        s.on("userCarCollection/cancel", r -> uncollect(r, r.state.carCollections, r.p("carId")));
        s.on("userCarCollection/list", r -> {
            List<Object> rows = new ArrayList<>();
            for (Fav f : favs(r.state.carCollections, r.need().id)) rows.add(CatalogApi.carJson(r.state, r.state.car(f.targetId)));
            return page(rows, r.num("pageNo", 1), r.num("pageSize", 15));
        });
        s.on("vouchers/listAll", r -> {
            List<Object> list = new ArrayList<>();
            for (Voucher v : r.state.vouchers) if (v.userId.equals(r.need().id)) list.add(voucherJson(r.state, v));
            return data(list);
        });
        s.on("memberReg/getMemberList", r -> team(r, false));
        s.on("memberReg/getTeamList", r -> team(r, true));
        s.on("memberReg/createEncode", r -> {
            User u = r.need();
            Map<String, Object> m = reply(0, "success", null);
            m.put("img", r.server.storeImage("code-" + u.id + ".png", "CODE " + u.mobile));
            return m;
        });
        s.on("userApplyInvoice/select/orders", r -> {
            List<Object> rows = new ArrayList<>();
            for (Order o : r.state.orders)
                if (o.userId.equals(r.need().id) && (o.key == 6 || o.key == 7) && !o.invoiced) rows.add(OrderApi.orderJson(r.state, o));
            return page(rows, r.num("pageNo", 1), r.num("pageSize", 15));
        });
        s.on("userApplyInvoice/create", UserApi::invoice);
        s.on("userFeedback/get/typeAndBrand", r -> {
            if (r.p("content").length() < 5) throw fail("反馈内容不能少于5个字");
            Fav f = new Fav();
            f.userId = r.need().id;
            f.text = r.p("content");
            f.time = System.currentTimeMillis();
            r.state.feedbacks.add(f);
            System.out.println("[backend] feedback from " + r.user.mobile + ": " + f.text);
            return ok("感谢您的反馈");
        });
        s.on("upload/img", r -> {
            if (r.files.isEmpty()) throw fail("请选择图片");
            return ok(r.server.store(r.files.get(0)));
        });
        s.on("upload/imgs", r -> {
            if (r.files.isEmpty()) throw fail("请选择图片");
            List<String> urls = new ArrayList<>();
            for (Upload u : r.files) urls.add(r.server.store(u));
            return reply(0, "上传成功", urls);
        });
    }

    private static Object sendCode(Req r) {
        if (!r.segment.matches("1\\d{10}")) throw fail("请输入正确的手机号码");
        String code = String.format("%06d", BackendServer.RANDOM.nextInt(1000000));
        r.state.smsCodes.put(r.segment, code);
        // The code is only printed to the console and kept in smsCodes; no text message is sent,
        // unlike the real server, which delivers the code to the phone.
        System.out.println("[backend] SMS code for " + r.segment + ": " + code);
        return ok("验证码已发送");
    }

    private static void checkCode(Req r, String mobile, String code) {
        if (code.isEmpty() || !code.equals(r.state.smsCodes.get(mobile))) throw fail("验证码错误");
        r.state.smsCodes.remove(mobile);
    }

    private static Object login(Req r) {
        String mobile = r.p("mobile");
        if (!mobile.matches("1\\d{10}")) throw fail("请输入正确的手机号码");
        checkCode(r, mobile, r.p("mobileCode"));
        User u = r.state.userByMobile(mobile);
        if (u == null) {
            u = new User();
            u.id = r.state.nextId();
            u.mobile = mobile;
            u.userName = "用户" + mobile.substring(7);
            u.createTime = System.currentTimeMillis();
            User parent = r.state.userByMobile(r.p("parentMobile"));
            u.parentMobile = parent == null ? null : parent.mobile;
            r.state.users.add(u);
            r.state.giveCoupons(u);
            System.out.println("[backend] registered " + mobile + (u.parentMobile == null ? "" : " referred by " + u.parentMobile));
        }
        return ok(session(r.state, u));
    }

    private static Object passwordLogin(Req r) {
        User u = r.state.userByMobile(r.p("mobile"));
        if (u == null || u.password == null || !u.password.equals(r.p("password"))) throw fail("手机号或密码错误");
        return ok(session(r.state, u));
    }

    static String session(State s, User u) {
        if (u == null) return null;
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 16; i++) token.append(String.format("%02x", BackendServer.RANDOM.nextInt(256)));
        s.sessions.put(token.toString(), u.id);
        System.out.println("[backend] signed in " + u.mobile);
        return "token=" + token;
    }

    private static Object setPassword(User u, String password) {
        if (!password.matches("[A-Za-z0-9]{6,16}")) throw fail("密码须为6-16位字母或数字");
        u.password = password;
        return ok("登录密码设置成功");
    }

    private static Object setPayPass(User u, String payPass) {
        if (!payPass.matches("\\d{6}")) throw fail("支付密码须为6位数字");
        u.payPass = payPass;
        return ok("支付密码设置成功");
    }

    static Map<String, Object> userJson(State s, User u) {
        int vouchers = 0;
        for (Voucher v : s.vouchers) if (v.userId.equals(u.id)) vouchers++;
        return obj("id", u.id, "mobile", u.mobile, "userName", u.userName, "headImgUrl", u.headImgUrl,
                "userLvName", u.integral >= 1000 ? "黄金会员" : "普通会员", "userType", u.userType, "carVouchersTotal", vouchers,
                "userIntegral", String.valueOf(u.integral), "amount", State.money(u.amount), "createTime", String.valueOf(u.createTime),
                "parentMobile", u.parentMobile, "storeId", u.storeId);
    }

    static Map<String, Object> voucherJson(State s, Voucher v) {
        Order o = v.orderId == null ? null : s.order(v.orderId);
        return obj("id", v.id, "amount", plain(v.amount), "rule", plain(v.rule), "endDate", v.endDate,
                "isDelete", o != null && o.key != 0 ? "1" : "0", "orderId", v.orderId);
    }

    static String plain(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : State.money(d);
    }

    private static String ms(String day) {
        long t = State.parse(day);
        return t == -1 ? "" : String.valueOf(t);
    }

    /** GB 11643: 17 digits with a valid birth date, then the check character. */
    static boolean validId(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]") || State.parse(id.substring(6, 14)) == -1) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private static Object updateIdCard(Req r) {
        User u = r.need();
        if (r.p("name").isEmpty()) throw fail("请填写真实姓名");
        if (State.parse(r.p("startEffective")) < 0 || State.parse(r.p("endEffective")) < 0) throw fail("请填写正确的有效期限");
        IdCard c = new IdCard();
        c.name = r.p("name");
        c.idNumber = r.p("idNumber").toUpperCase();
        c.sex = r.p("sex");
        c.address = r.p("address");
        c.issuingAgency = r.p("issuingAgency");
        c.startEffective = r.p("startEffective");
        c.endEffective = r.p("endEffective");
        c.status = validId(c.idNumber) ? "1" : "2";
        u.idCard = c;
        System.out.println("[backend] ID card of " + u.mobile + ": " + c.idNumber + " -> status " + c.status);
        if ("2".equals(c.status)) throw fail("身份证号码校验未通过，认证失败");
        return ok("身份认证成功");
    }

    private static Object updateLicense(Req r) {
        User u = r.need();
        if (r.p("name").isEmpty() || r.p("motorcycleType").isEmpty()) throw fail("请完善驾驶证信息");
        long start = State.parse(r.p("startEffective"));
        long end = State.parse(r.p("endEffective"));
        if (start < 0) throw fail("请填写正确的有效期限");
        if (end < 0) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(start);
            c.add(Calendar.YEAR, "0".equals(r.p("userYear")) ? 80 : r.num("userYear", 6));
            end = c.getTimeInMillis();
        }
        License l = new License();
        l.name = r.p("name");
        l.sex = r.p("sex");
        l.birthday = r.p("birthday");
        l.firstLeadTime = r.p("firstLeadTime");
        l.motorcycleType = r.p("motorcycleType");
        l.startEffective = r.p("startEffective");
        l.endEffective = String.valueOf(end);
        l.userYear = r.p("userYear");
        l.driversLicenseNumber = r.p("driversLicenseNumber");
        l.status = end + 86400000L <= System.currentTimeMillis() ? "2" : "1"; // valid through its last day
        u.license = l;
        System.out.println("[backend] licence of " + u.mobile + " valid until " + State.time(end) + " -> status " + l.status);
        if ("2".equals(l.status)) throw fail("驾驶证已过有效期，认证失败");
        return ok("驾驶证认证成功");
    }

    /** Stand-in for the ID check service: the number's check digit, then the name held for that number, if any. */
    private static Object idcardQuery(Req r) {
        String id = r.p("idcard").toUpperCase(), name = r.p("realname");
        if (!validId(id)) return obj("error_code", 210304, "reason", "身份证号码格式错误");
        int res = 1;
        for (User u : r.state.users)
            if (u.idCard != null && id.equals(u.idCard.idNumber) && !u.idCard.name.equals(name)) res = 2;
        return obj("error_code", 0, "reason", res == 1 ? "成功" : "真实姓名与身份证号不匹配",
                "result", obj("realname", name, "idcard", id, "res", res));
    }

    /** Stand-in for the licence check service: compares with the licence held for that ID number. */
    private static Object licenseQuery(Req r) {
        String id = r.p("cardNo").toUpperCase();
        if (!validId(id)) return obj("error_code", 230704, "reason", "驾驶证号码格式错误");
        License l = null;
        for (User u : r.state.users) if (u.idCard != null && id.equals(u.idCard.idNumber)) l = u.license;
        if (l == null) return obj("error_code", 230705, "reason", "查询无此驾驶证");
        long first = State.parse(r.p("firstGetDocDate"));
        return obj("error_code", 0, "reason", "成功", "result", obj("nameCheckResult", same(l.name, r.p("name")),
                "cardNoCheckResult", "1", "carModelsCheckResult", same(l.motorcycleType, r.p("carModels")),
                "firstGetDocDateCheckResult", first >= 0 && first == State.parse(l.firstLeadTime) ? "1" : "0",
                "archviesNoCheckResult", same(l.driversLicenseNumber, r.p("archivesNo"))));
    }

    private static String same(String a, String b) {
        return a != null && a.equals(b) ? "1" : "0";
    }

    private static Object logs(Req r, List<Log> logs, String typeName) {
        List<Object> rows = new ArrayList<>();
        String type = r.p(typeName);
        for (int i = logs.size() - 1; i >= 0; i--) {
            Log l = logs.get(i);
            if (l.userId.equals(r.need().id) && (type.isEmpty() || type.equals(l.type)))
                rows.add(obj(typeName, l.type, "amount", Math.abs(l.amount), "createTime", l.createTime, "orderId", l.orderId, "orderNo", l.orderNo));
        }
        return page(rows, r.num("pageNum", 1), r.num("limitNum", 15));
    }

    private static Address address(Req r, String id) {
        for (Address a : r.state.addresses) if (a.id.equals(id) && a.userId.equals(r.need().id)) return a;
        throw fail("地址不存在");
    }

    private static Object saveAddress(Req r, Address a) {
        User u = r.need();
        if (r.p("receiveName").isEmpty() || r.p("detailAddress").isEmpty()) throw fail("请完善收货信息");
        if (!r.p("receiveMobile").matches("1\\d{10}")) throw fail("请输入正确的手机号码");
        boolean isNew = a.id == null, first = true;
        for (Address b : r.state.addresses) if (b.userId.equals(u.id) && b != a) first = false;
        a.userId = u.id;
        a.provinceId = r.p("provinceId");
        a.provinceName = r.p("provinceName");
        a.cityId = r.p("cityId");
        a.cityName = r.p("cityName");
        a.countyId = r.p("countyId");
        a.countyName = r.p("countyName");
        a.detailAddress = r.p("detailAddress");
        a.postalCode = r.p("postalCode");
        a.receiveName = r.p("receiveName");
        a.receiveMobile = r.p("receiveMobile");
        a.defaultAddress = first || "1".equals(r.p("defaultAddress")) ? "1" : "0";
        if ("1".equals(a.defaultAddress))
            for (Address b : r.state.addresses) if (b.userId.equals(u.id)) b.defaultAddress = "0";
        if (isNew) {
            a.id = r.state.nextId();
            r.state.addresses.add(a);
        }
        return ok(isNew ? "添加成功" : "更新成功");
    }

    private static Fav fav(List<Fav> favs, String userId, String targetId) {
        for (Fav f : favs) if (f.userId.equals(userId) && f.targetId.equals(targetId)) return f;
        return null;
    }

    private static List<Fav> favs(List<Fav> favs, String userId) {
        List<Fav> mine = new ArrayList<>();
        for (int i = favs.size() - 1; i >= 0; i--) if (favs.get(i).userId.equals(userId)) mine.add(favs.get(i));
        return mine;
    }

    private static Object collect(Req r, List<Fav> favs, String targetId) {
        if (targetId == null) throw fail("收藏对象不存在");
        if (fav(favs, r.need().id, targetId) == null) {
            Fav f = new Fav();
            f.userId = r.user.id;
            f.targetId = targetId;
            f.time = System.currentTimeMillis();
            favs.add(f);
        }
        return ok("收藏成功");
    }

    private static Object uncollect(Req r, List<Fav> favs, String targetId) {
        favs.remove(fav(favs, r.need().id, targetId));
        return ok("取消收藏成功");
    }

    /** Direct referrals of the mobile, or its whole downline. */
    private static Object team(Req r, boolean all) {
        String mobile = r.p("parentMobile").isEmpty() ? r.need().mobile : r.p("parentMobile");
        List<String> parents = new ArrayList<>();
        parents.add(mobile);
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < parents.size(); i++) {
            for (User u : r.state.users) {
                if (parents.get(i).equals(u.parentMobile) && !parents.contains(u.mobile)) {
                    rows.add(obj("id", u.id, "mobile", u.mobile, "userName", u.userName, "headImgUrl", u.headImgUrl,
                            "createTime", String.valueOf(u.createTime), "parentMobile", u.parentMobile));
                    if (all) parents.add(u.mobile);
                }
            }
        }
        return page(rows, r.num("page", 1), r.num("limit", 15));
    }

    private static Object invoice(Req r) {
        User u = r.need();
        List<Order> orders = new ArrayList<>();
        for (String id : r.p("orderIds").split(",")) {
            Order o = r.state.order(id.trim());
            if (o == null || !o.userId.equals(u.id) || o.invoiced || (o.key != 6 && o.key != 7)) throw fail("所选订单不能开票");
            orders.add(o);
        }
        if ("2".equals(r.p("applyType")) ? r.p("companyName").isEmpty() || r.p("recognitionNumber").isEmpty() : r.p("personalName").isEmpty())
            throw fail("请填写发票抬头");
        if ("2".equals(r.p("invoiceType"))) address(r, r.p("addressId"));
        else if (!r.p("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw fail("请输入正确的邮箱");
        State.Invoice i = new State.Invoice();
        i.id = r.state.nextId();
        i.userId = u.id;
        i.orderIds = r.p("orderIds");
        i.applyType = r.p("applyType");
        i.invoiceType = r.p("invoiceType");
        i.applyContent = r.p("applyContent");
        i.companyName = r.p("companyName");
        i.recognitionNumber = r.p("recognitionNumber");
        i.personalName = r.p("personalName");
        i.email = r.p("email");
        i.addressId = r.p("addressId");
        i.createTime = System.currentTimeMillis();
        r.state.invoices.add(i);
        for (Order o : orders) o.invoiced = true;
        return ok("开票申请已提交");
    }
}
