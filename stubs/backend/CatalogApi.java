// Stand-in for the app's outside server: regions, stores, cars, banners, agreements, app version and sharing.
package backend;

import backend.BackendServer.Req;
import backend.State.Car;
import backend.State.City;
import backend.State.Model;
import backend.State.Named;
import backend.State.Order;
import backend.State.Province;
import backend.State.Shop;
import backend.State.Violation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.data;
import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.reply;

class CatalogApi {
    private static final double[] GUIYANG = {106.647218, 26.648678};

    static void routes(BackendServer s) {
        s.on("region/province/list", r -> data(provinces(r.state)));
        s.on("region/city/list/*", r -> data(cities(province(r.state, r.segment))));
        s.on("region/area/list/*", r -> data(areas(city(r.state, r.segment))));
        s.on("region/area/new/list", r -> data("2".equals(r.p("type")) ? cities(province(r.state, r.p("id")))
                : "3".equals(r.p("type")) ? areas(city(r.state, r.p("id"))) : provinces(r.state)));
        s.on("region/areas/*", r -> {
            String name = r.segment.endsWith("市") ? r.segment.substring(0, r.segment.length() - 1) : r.segment;
            List<Object> list = new ArrayList<>();
            for (Province p : r.state.provinces)
                for (City c : p.cities)
                    if (c.name.equals(name) || c.name.equals(name + "市"))
                        for (Named a : c.areas) list.add(obj("id", a.id, "areaid", a.id, "area", a.name));
            return reply(0, list.isEmpty() ? "暂无数据" : "success", list);
        });
        s.on("userStore/get/nearbyUserStore", r -> {
            double[] at = point(r);
            List<Object> list = new ArrayList<>();
            for (Shop shop : byDistance(r.state.stores, at == null ? GUIYANG : at)) list.add(storeJson(r.state, shop, at == null ? GUIYANG : at));
            return data(list);
        });
        s.on("userStore/area/stores", r -> {
            List<Shop> in = new ArrayList<>();
            for (Shop shop : r.state.stores) if (shop.areaId.equals(r.p("areaId"))) in.add(shop);
            double[] at = point(r);
            List<Object> list = new ArrayList<>();
            for (Shop shop : at == null ? in : byDistance(in, at)) list.add(storeJson(r.state, shop, at));
            return data(list);
        });
        s.on("userStore/get/*", r -> data(storeJson(r.state, store(r.state, r.segment), null)));
        s.on("userStore/get/store/evaluate", r -> {
            List<Object> rows = new ArrayList<>();
            for (Order o : evaluated(r.state, store(r.state, r.p("id")).id)) rows.add(OrderApi.orderJson(r.state, o));
            return page(rows, r.num("pageNo", 1), r.num("pageSize", 15));
        });
        s.on("userStore/change/store", r -> {
            double[] at = point(r);
            List<Object> list = new ArrayList<>();
            for (Shop shop : byDistance(r.state.stores, at == null ? GUIYANG : at)) {
                List<Object> cars = new ArrayList<>();
                for (Car c : r.state.cars)
                    if (c.storeId.equals(shop.id) && r.state.model(c).typeId.equals(r.p("typeId")) && !r.state.locked(c)) cars.add(carJson(r.state, c));
                if (cars.isEmpty()) continue;
                Map<String, Object> m = storeJson(r.state, shop, at == null ? GUIYANG : at);
                m.put("carInfos", cars);
                list.add(m);
            }
            return data(list);
        });
        s.on("car/get/typeAndBrand", r -> {
            List<Object> types = new ArrayList<>(), brands = new ArrayList<>();
            for (Named t : r.state.carTypes) types.add(obj("id", t.id, "carType", t.name));
            for (Named b : r.state.carBrands) brands.add(obj("id", b.id, "brandName", b.name));
            return data(obj("carTypes", types, "carBrands", brands));
        });
        s.on("car/get/carsByTypeOrBrand", r -> {
            List<Object> rows = new ArrayList<>();
            for (Car c : r.state.cars) {
                Model m = r.state.model(c);
                if (c.storeId.equals(r.p("storeId")) && (r.p("typeId").isEmpty() || m.typeId.equals(r.p("typeId")))
                        && (r.p("brandId").isEmpty() || m.brandId.equals(r.p("brandId")))) rows.add(carJson(r.state, c));
            }
            return page(rows, r.num("page", 1), r.num("limit", 15));
        });
        s.on("car/info", r -> {
            Car car = car(r.state, r.p("carId"));
            Map<String, Object> m = carJson(r.state, car);
            List<Object> similar = new ArrayList<>();
            for (Car c : r.state.cars)
                if (c != car && c.storeId.equals(car.storeId) && r.state.model(c).typeId.equals(r.state.model(car).typeId)) similar.add(carJson(r.state, c));
            m.put("carInfoDtoList", similar);
            return data(m);
        });
        s.on("recommendCar/list", r -> {
            double[] at = point(r);
            List<Object> list = new ArrayList<>();
            Set<String> models = new HashSet<>();
            for (Shop shop : byDistance(r.state.stores, at == null ? GUIYANG : at))
                for (Car c : r.state.cars) {
                    Model m = r.state.model(c);
                    if (c.storeId.equals(shop.id) && !r.state.locked(c) && list.size() < 6 && models.add(m.id))
                        list.add(obj("carId", c.id, "carName", m.carName, "carCover", m.carCover, "carPrice", UserApi.plain(c.carAveragePrice),
                                "compartment", m.compartment, "transmission", m.transmission, "seats", m.seats, "storeId", shop.id, "storeName", shop.storeName));
                }
            return ok(BackendServer.GSON.toJson(list));
        });
        s.on("car/violation/select", r -> {
            Order o = OrderApi.visible(r, r.p("orderId"));
            List<Object> list = new ArrayList<>();
            long from = State.parse(o.startTime.substring(0, 10)), to = (o.backTime > 0 ? o.backTime : State.parse(o.endTime)) + 86400000L;
            for (Violation v : r.state.violations) {
                long t = State.parse(v.date);
                if (o.key >= 3 && o.key != 4 && o.key != 5 && o.key != 8 && v.plate.equals(r.state.car(o.carId).plate) && t >= from && t < to)
                    list.add(obj("date", v.date, "area", v.area, "act", v.act, "fen", v.fen, "money", v.money, "handled", v.handled));
            }
            return data(obj("lists", list, "carNumberPlate", r.state.car(o.carId).plate));
        });
        s.on("indexBanner/list", r -> data(r.state.banners));
        s.on("appVersion/info", r -> data(version(r)));
        s.on("share/link", r -> data(version(r)));
        s.on("protocolRegister/info", r -> ok(r.state.registerAgreement));
        s.on("protocolCarRenting/info", r -> ok(r.state.rentalAgreement));
    }

    private static Map<String, Object> version(Req r) {
        Map<String, Object> m = new HashMap<>(r.state.version);
        m.put("appDownLink", r.server.host + "/files/app-update.apk");
        return m;
    }

    private static List<Object> provinces(State s) {
        List<Object> list = new ArrayList<>();
        for (Province p : s.provinces) list.add(0, obj("id", p.id, "provinceid", p.id, "province", p.name));
        return list;
    }

    private static List<Object> cities(Province p) {
        List<Object> list = new ArrayList<>();
        for (City c : p.cities) list.add(0, obj("id", c.id, "cityid", c.id, "city", c.name));
        return list;
    }

    private static List<Object> areas(City c) {
        List<Object> list = new ArrayList<>();
        for (Named a : c.areas) list.add(0, obj("id", a.id, "areaid", a.id, "area", a.name));
        return list;
    }

    private static Province province(State s, String id) {
        for (Province p : s.provinces) if (p.id.equals(id)) return p;
        throw fail("获取城市列表信息失败");
    }

    private static City city(State s, String id) {
        for (Province p : s.provinces) for (City c : p.cities) if (c.id.equals(id)) return c;
        throw fail("获取区县列表信息失败");
    }

    static Shop store(State s, String id) {
        Shop shop = s.store(id);
        if (shop == null) throw fail("门店不存在");
        return shop;
    }

    static Car car(State s, String id) {
        Car c = s.car(id);
        if (c == null) throw fail("车辆不存在");
        return c;
    }

    /** The point of the request's longitude/latitude, or null. */
    private static double[] point(Req r) {
        try {
            return new double[]{Double.parseDouble(r.p("longitude")), Double.parseDouble(r.p("latitude"))};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Haversine distance in km. */
    static double km(double[] at, Shop shop) {
        double dLat = Math.toRadians(shop.latitude - at[1]), dLon = Math.toRadians(shop.longitude - at[0]);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(at[1])) * Math.cos(Math.toRadians(shop.latitude)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371.0088 * 2 * Math.asin(Math.sqrt(a));
    }

    private static List<Shop> byDistance(List<Shop> stores, final double[] at) {
        List<Shop> sorted = new ArrayList<>(stores);
        Collections.sort(sorted, Comparator.comparingDouble(shop -> km(at, shop)));
        return sorted;
    }

    /** The store's evaluated orders, newest first. */
    static List<Order> evaluated(State s, String storeId) {
        List<Order> list = new ArrayList<>();
        for (Order o : s.orders) if (o.storeId.equals(storeId) && o.evaluateLv != null) list.add(o);
        Collections.sort(list, (a, b) -> Long.compare(b.evaluateTime, a.evaluateTime));
        return list;
    }

    static Map<String, Object> storeJson(State s, Shop shop, double[] at) {
        Object[] region = s.region(shop.areaId);
        String areaAddr = region == null ? "" : ((Province) region[0]).name + ((City) region[1]).name + ((Named) region[2]).name;
        List<Order> rated = evaluated(s, shop.id);
        double score = 0;
        for (Order o : rated) score += Integer.parseInt(o.evaluateLv);
        return obj("id", shop.id, "storeName", shop.storeName, "logoUrl", shop.logoUrl, "coverImages", shop.coverImages,
                "storeScore", rated.isEmpty() ? 5.0 : Math.round(score / rated.size() * 10) / 10.0,
                "startTime", shop.startTime, "endTime", shop.endTime, "areaAddr", areaAddr, "addr", shop.addr,
                "linkMobile", shop.linkMobile, "linkPhone", shop.linkPhone, "longitude", String.valueOf(shop.longitude),
                "latitude", String.valueOf(shop.latitude), "location", shop.longitude + "," + shop.latitude,
                "provinceId", shop.provinceId, "cityId", shop.cityId, "areaId", shop.areaId,
                "cityName", region == null ? "" : ((City) region[1]).name, "evaluateTotal", rated.size(),
                "distance", at == null ? "" : State.money(km(at, shop)));
    }

    static Map<String, Object> carJson(State s, Car c) {
        Model m = s.model(c);
        Shop shop = s.store(c.storeId);
        String type = "", brand = "";
        for (Named t : s.carTypes) if (t.id.equals(m.typeId)) type = t.name;
        for (Named b : s.carBrands) if (b.id.equals(m.brandId)) brand = b.name;
        Map<String, Object> map = obj("id", c.id, "storeId", c.storeId, "store", shop.storeName, "typeId", m.typeId, "type", type,
                "brandId", m.brandId, "brand", brand, "carName", m.carName, "carLogoImage", m.carLogoImage, "carCover", m.carCover,
                "carInfoImages", m.carCover, "carAveragePrice", UserApi.plain(c.carAveragePrice), "compartment", m.compartment,
                "transmission", m.transmission, "seats", m.seats, "carNumberPlate", c.plate, "isLock", s.locked(c) ? "1" : "0");
        map.putAll(m.config);
        return map;
    }
}
