// Stand-in backend (test only): one handler per path the app calls, over in-memory data seeded from
// stubs/data.json plus what requests store (users, SMS, addresses, orders, favourites, comments,
// likes, balances, cancel requests). Replies use the envelope each caller parses:
// A {resultCode, resultMessage, resultData}, B {state, result}, C {msgCode, msgState, msgContent}.
package com.renrenex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrenex.das.tool.LocationUtil;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Api {

    static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    /** The parameters of one request (query string and form body). */
    static final class Req {
        final Map<String, List<String>> p;

        Req(Map<String, List<String>> p) {
            this.p = p;
        }

        /** First value, or null when missing, empty or "null". */
        String s(String k) {
            List<String> v = p.get(k);
            String x = v == null || v.isEmpty() ? null : v.get(0);
            return x == null || x.isEmpty() || x.equals("null") ? null : x;
        }

        List<String> all(String k) {
            List<String> v = p.get(k);
            return v == null ? new ArrayList<>() : v;
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k).trim());
            } catch (Exception e) {
                return def;
            }
        }

        int lan() {
            return i("lan", 0);
        }
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static KeyPair alipayKeys;

    private final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();
    private final JsonObject d;
    private final Map<String, List<String>> outbox = new HashMap<>();
    private final Set<String> unusedSms = new HashSet<>();
    private final Set<String> likes = new HashSet<>();
    private int seq = 5000;

    Api(String seed) {
        d = JsonParser.parseString(seed).getAsJsonObject();
        for (String k : new String[]{"favorites", "cancels", "suggestions", "searchLog"}) {
            if (!d.has(k)) d.add(k, new JsonArray());
        }
        // seed passwords are plain; the server keeps them as the app sends them (MD5.encodePass)
        for (JsonObject u : list("users")) {
            if (u.has("password")) u.addProperty("pass", encodePass(str(u, "password")));
            u.remove("password");
        }
        alipayKeys();
        routes();
    }

    synchronized void setNewestVersion(String name) {
        d.getAsJsonObject("version").addProperty("versionName", name);
    }

    synchronized void setShopState(String shopId, String state) {
        find("shops", "shop_id", shopId).addProperty("shop_state", state);
    }

    String lastSms(String phone) {
        List<String> l = outbox.get(phone);
        return l == null || l.isEmpty() ? null : l.get(l.size() - 1);
    }

    Reply serve(String path, Map<String, List<String>> params) {
        Req r = new Req(params);
        String p = path.replaceAll("/+$", "").replaceFirst("^/index\\.php", "");
        Function<Req, JsonObject> h = routes.get(p);
        if (h != null) return new Reply(200, "application/json; charset=utf-8", h.apply(r).toString().getBytes(StandardCharsets.UTF_8));
        String lower = p.toLowerCase();
        // Every image path gets a generated 64x64 PNG instead of a stored file. Its one colour
        // comes from the path's hash, so a path always gets the same colour.
        if (lower.matches(".*\\.(png|jpg|jpeg|gif|webp)$")) return new Reply(200, "image/png", png(p));
        // This is not an installable APK. It is a zip holding only version.txt with the
        // versionName that was current when it was fetched.
        if (lower.startsWith("/download/")) return new Reply(200, "application/vnd.android.package-archive", download());
        if (lower.startsWith("/app_software/") && lower.endsWith(".html")) return new Reply(200, "text/html; charset=utf-8", page(p, r));
        if (lower.equals("/sms.aspx")) {
            sms(r.s("mobile"), r.s("content"));
            return new Reply(200, "text/plain; charset=utf-8", "ok".getBytes(StandardCharsets.UTF_8));
        }
        return new Reply(404, "text/plain; charset=utf-8", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
    }

    // ---- routes ---------------------------------------------------------------------------------

    private void route(String path, Function<Req, JsonObject> h) {
        routes.put(path.startsWith("/") ? path : "/api/app/" + path, h);
    }

    private void routes() {
        // areas, shops and menus
        route("v1.2/getArea", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : list("areas")) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "uy_name", "ch_name", "icon", "tel", "profit"}) o.add(k, a.get(k).deepCopy());
                out.add(o);
            }
            return A(1, out);
        });
        route("Located/locate", r -> {
            for (JsonObject a : list("areas")) {
                for (String name : new String[]{r.s("areaName"), r.s("cityName")}) {
                    if (name != null && (name.contains(str(a, "uy_name")) || name.contains(str(a, "ch_name")))) {
                        JsonObject o = new JsonObject();
                        for (String k : new String[]{"id", "uy_name", "ch_name", "icon", "tel", "profit"}) o.add(k, a.get(k).deepCopy());
                        return A(1, o);
                    }
                }
            }
            return A(0, null);
        });
        route("v1.2/shopList", r -> {
            JsonObject area = find("areas", "id", r.s("id"));
            if (area == null) return A(0, null);
            JsonObject o = new JsonObject();
            o.add("area", area.get("area").deepCopy());
            JsonArray ads = new JsonArray();
            for (JsonObject a : where("adverts", "area_id", r.s("id"))) {
                JsonObject x = a.deepCopy();
                x.remove("area_id");
                x.add("shop", shopOut(str(a, "shop_id"), r.lan()));
                ads.add(x);
            }
            o.add("advert", ads);
            o.add("shopList", shops(r.s("id"), r.lan()));
            JsonArray rec = new JsonArray();
            for (JsonElement id : area.getAsJsonArray("recommend")) rec.add(shopOut(id.getAsString(), r.lan()));
            o.add("recommend", rec);
            return A(1, o);
        });
        route("v1.2/shopMenu", r -> {
            JsonObject shop = find("shops", "shop_id", r.s("id"));
            if (shop == null) return A(0, null);
            List<JsonObject> menus = where("menus", "shop_id", r.s("id"));
            JsonArray groups = new JsonArray();
            for (JsonObject g : where("menuGroups", "shop_id", r.s("id"))) {
                JsonArray goods = new JsonArray();
                for (int i = 0; i < menus.size(); i++) {
                    if (str(menus.get(i), "menu_group_id").equals(str(g, "group_id"))) goods.add(String.valueOf(i));
                }
                JsonObject x = loc(g, r.lan()).getAsJsonObject();
                x.remove("shop_id");
                x.add("goods", goods);
                groups.add(x);
            }
            JsonObject o = new JsonObject();
            o.add("area", areaOf(shop).get("area").deepCopy());
            o.add("menuList", loc(menus, r.lan()));
            o.add("menuGroup", groups);
            return A(1, o);
        });
        route("v1.2/shopState", r -> {
            JsonObject shop = find("shops", "shop_id", r.s("shopId"));
            if (shop == null) return A(0, null);
            JsonObject s = new JsonObject();
            for (String k : new String[]{"shop_state", "shop_opentime", "shop_addprice", "shop_area_id"}) s.add(k, shop.get(k).deepCopy());
            s.addProperty("shop_position_lat", Double.parseDouble(str(shop, "shop_position_lat")));
            s.addProperty("shop_position_lng", Double.parseDouble(str(shop, "shop_position_lng")));
            JsonObject o = new JsonObject();
            o.add("shop", s);
            o.add("area", areaOf(shop).get("area").deepCopy());
            return A(1, o);
        });
        route("v1.2/getMenuDetail", r -> {
            JsonObject m = find("menus", "menu_id", r.s("menuId"));
            return m == null ? A(0, null) : A(1, loc(m, r.lan()));
        });
        route("v1.2/getShopCertificate", r -> {
            JsonObject shop = find("shops", "shop_id", r.s("shopId"));
            return shop == null ? A(0, null) : A(1, shopOut(str(shop, "shop_id"), r.lan()));
        });
        route("v1.2/contact", r -> {
            JsonObject area = find("areas", "id", r.s("areaId"));
            return area == null ? A(0, null) : A(1, loc(area.get("contact"), r.lan()));
        });
        route("v1.2/getArriveTime", r -> {
            JsonObject t = d.getAsJsonObject("arriveTimes");
            int minutes = r.i("arriveTime", 30);
            int step = t.get("step").getAsInt();
            JsonArray out = new JsonArray();
            JsonObject words = loc(t, r.lan()).getAsJsonObject();
            out.add(str(words, "asap") + " (" + minutes + " " + str(words, "minute") + ")");
            LocalDateTime at = LocalDateTime.now().plusMinutes(minutes).withSecond(0).withNano(0);
            at = at.plusMinutes((step - at.getMinute() % step) % step);
            for (int i = 0; i < t.get("count").getAsInt() && at.toLocalDate().equals(LocalDateTime.now().toLocalDate()); i++) {
                out.add(at.format(DateTimeFormatter.ofPattern("HH:mm")));
                at = at.plusMinutes(step);
            }
            return A(1, out);
        });

        // lists for the restaurants screen and the old search
        route("Restaurants/getRestaurants", r -> {
            JsonObject o = new JsonObject();
            o.add("restaurants", restaurants(r));
            o.add("category", loc(d.get("categories"), r.lan()));
            return B(1, o);
        });
        route("Restaurants/getRestaurantsByCategory", r -> {
            JsonObject o = new JsonObject();
            o.add("restaurants", restaurants(r));
            return B(1, o);
        });
        route("Search/search", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject s : list("shops")) {
                if (matches(r.s("keyWord"), str(s, "shop_name"), str(s, "shop_name_ch"))) out.add(restaurant(s, r));
            }
            return out.size() == 0 ? B(3, null) : B(1, out);
        });

        // search
        route("v1.2/keyWords", r -> {
            for (JsonObject k : where("keywords", "area_id", r.s("areaId"))) {
                if (str(k, "searchType").equals(r.s("searchType"))) return A(1, loc(k, r.lan()).getAsJsonObject().get("words"));
            }
            return A(0, null);
        });
        route("v1.2/searchShop", r -> {
            String key = r.s("keyWord");
            if (key == null) return A(0, null);
            JsonArray out = new JsonArray();
            for (JsonObject s : where("shops", "shop_area_id", r.s("areaId"))) {
                if ("1".equals(r.s("searchType"))) {
                    if (r.s("shopId") != null && !r.s("shopId").equals(str(s, "shop_id"))) continue;
                    for (JsonObject m : where("menus", "shop_id", str(s, "shop_id"))) {
                        if (!matches(key, str(m, "menu_title"), str(m, "menu_title_ch"))) continue;
                        JsonObject x = m.deepCopy();
                        for (String k : new String[]{"shop_id", "menu_intro", "menu_intro_ch"}) x.remove(k);
                        x.add("shop", shopOut(str(s, "shop_id"), r.lan()));
                        out.add(x);
                    }
                } else if (matches(key, str(s, "shop_name"), str(s, "shop_name_ch"))) {
                    out.add(shopOut(str(s, "shop_id"), r.lan()));
                }
            }
            return A(1, out);
        });
        route("v1.2/writeSearchLog", r -> {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"object_id", "object_name", "object_name_ch", "object_flag", "user_account"}) o.addProperty(k, r.s(k));
            o.addProperty("time", now());
            d.getAsJsonArray("searchLog").add(o);
            return A(1, null);
        });

        // activities and comments
        route("v1.2/activity", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : where("activities", "area_id", r.s("areaId"))) {
                JsonObject x = loc(a, r.lan()).getAsJsonObject();
                x.remove("area_id");
                x.addProperty("isZan", r.s("userId") != null && likes.contains(str(a, "id") + ":" + r.s("userId")));
                x.addProperty("zanCount", a.get("zanCount").getAsInt() + likeCount(str(a, "id")));
                x.add("shop", shopOut(str(a, "shop_id"), r.lan()));
                out.add(x);
            }
            return A(1, out);
        });
        route("v1.2/setZan", r -> {
            if (find("activities", "id", r.s("activityId")) == null || user(r.s("userId")) == null) return A(0, null);
            return likes.add(r.s("activityId") + ":" + r.s("userId")) ? A(1, null) : A(0, null);
        });
        route("v1.2/getShopComment", r -> {
            List<JsonObject> l = where("comments", "shop_id", r.s("shopId"));
            l.sort(Comparator.comparing((JsonObject c) -> str(c, "created_at")).reversed());
            return A(1, page(l, r.i("page", 1), r.i("pageSize", 0)));
        });
        route("v1.2/commentPage", r -> {
            JsonObject order = find("orders", "order_id", r.s("orderId"));
            if (order == null) return A(0, null);
            JsonObject courier = find("couriers", "id", str(order, "courier_id"));
            JsonObject o = loc(d.get("commentOptions"), r.lan()).getAsJsonObject();
            o.addProperty("order_id", str(order, "order_id"));
            o.addProperty("hadim_ismi", courier == null ? "" : str(courier, "name"));
            o.addProperty("hadim_id", courier == null ? "" : str(courier, "id"));
            o.addProperty("hadim_tel", courier == null ? "" : str(courier, "tel"));
            o.addProperty("bargan_wakit", str(order, "order_arrive"));
            o.add("shop", shopOut(str(order, "order_shop_id"), r.lan()));
            return A(1, o);
        });
        route("v1.2/sendComment", r -> {
            JsonObject order = find("orders", "order_id", r.s("orderId"));
            JsonObject user = user(r.s("userId"));
            if (order == null || user == null || !str(order, "order_user_id").equals(r.s("userId"))
                    || find("comments", "order_id", r.s("orderId")) != null) return A(0, null);
            JsonObject c = new JsonObject();
            c.addProperty("id", ++seq);
            c.addProperty("order_id", r.s("orderId"));
            c.addProperty("delivery_id", r.s("hadimId"));
            c.addProperty("shop_id", str(order, "order_shop_id"));
            c.addProperty("user_guid", r.s("userId"));
            c.addProperty("delivery_star", r.s("str01"));
            c.addProperty("shop_star", r.s("str02"));
            c.addProperty("package_star", r.s("str03"));
            c.addProperty("content", r.s("content"));
            c.addProperty("created_at", now());
            c.addProperty("updated_at", now());
            c.addProperty("isChecked", 0);
            JsonObject u = new JsonObject();
            u.addProperty("user_id", str(user, "userId"));
            u.addProperty("user_name", str(user, "phone"));
            u.addProperty("user_guid", str(user, "userId"));
            c.add("user", u);
            d.getAsJsonArray("comments").add(c);
            return A(1, null);
        });
        route("v1.2/suggestion", r -> {
            if (r.s("content") == null) return A(0, null);
            JsonObject o = new JsonObject();
            for (String k : new String[]{"userId", "phone", "content"}) o.addProperty(k, r.s(k));
            o.addProperty("time", now());
            d.getAsJsonArray("suggestions").add(o);
            return A(1, null);
        });

        // users, SMS and sign-in
        route("Message/send", r -> sms(r.s("phone"), r.s("content")) ? B(1, null) : B(0, null));
        route("/api/app/v1/sendSms", r -> sms(r.s("phone"), r.s("code")) ? A(1, null) : A(0, null));
        route("v1.2/login", r -> {
            String phone = r.s("phone");
            if (phone == null || !unusedSms.remove(phone)) return A(0, null);
            JsonObject u = find("users", "phone", phone);
            if (u == null) u = newUser(phone, null);
            return A(1, signIn(u));
        });
        route("User/userLogin", r -> {
            JsonObject u = find("users", "phone", r.s("phone"));
            return u == null || r.s("pass") == null || !r.s("pass").equals(str(u, "pass")) ? A(0, null) : A(1, signIn(u));
        });
        route("User/userRegister", r -> {
            String phone = r.s("phone");
            if (phone == null || r.s("pass") == null) return B(0, null);
            if (find("users", "phone", phone) != null) return B(2, null);
            if (!unusedSms.remove(phone)) return B(0, null);
            newUser(phone, encodePass(r.s("pass")));
            return B(1, null);
        });
        route("User/changeUserPass", r -> {
            // a forgotten password is reset by the phone an SMS code was just sent to
            String phone = r.s("phone");
            JsonObject u = phone == null ? user(r.s("userID")) : unusedSms.remove(phone) ? find("users", "phone", phone) : null;
            if (u == null || r.s("newPass") == null) return B(0, null);
            u.addProperty("pass", r.s("newPass"));
            return B(1, null);
        });
        route("User/editUser", r -> {
            JsonObject u = user(r.s("userID"));
            if (u == null) return B(0, null);
            JsonObject other = find("users", "phone", r.s("phone"));
            if (other != null && other != u) return B(2, null);
            if (r.s("name") != null) u.addProperty("name", r.s("name"));
            if (r.s("phone") != null) u.addProperty("phone", r.s("phone"));
            u.addProperty("sex", r.i("sex", 1));
            return B(1, null);
        });
        route("User/getBalance", r -> {
            JsonObject u = user(r.s("userID"));
            return u == null ? B(0, null) : B(1, balance(u).toPlainString());
        });

        // addresses
        route("v1.2/getUserAddress", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : where("addresses", "user_id", r.s("userId"))) {
                if (str(a, "address_area").equals(r.s("areaId"))) out.add(a.deepCopy());
            }
            return A(1, out);
        });
        route("v1.2/addUserAddress", r -> {
            if (user(r.s("userId")) == null || r.s("name") == null || r.s("phone") == null || r.s("address") == null) return A(0, null);
            JsonObject a = new JsonObject();
            a.addProperty("address_id", String.valueOf(++seq));
            a.addProperty("address_guid", UUID.randomUUID().toString());
            a.addProperty("user_id", r.s("userId"));
            fillAddress(a, r);
            d.getAsJsonArray("addresses").add(a);
            return A(1, null);
        });
        route("v1.2/editUserAddress", r -> {
            JsonObject a = find("addresses", "address_guid", r.s("addressId"));
            if (a == null || !str(a, "user_id").equals(r.s("userId")) || r.s("name") == null || r.s("phone") == null
                    || r.s("address") == null) return A(0, null);
            fillAddress(a, r);
            return A(1, null);
        });
        route("v1.2/deleteAddress", r -> remove("addresses", "address_guid", r.all("addressId")) > 0 ? A(1, null) : A(0, null));
        route("Address/deleteUserAddress", r -> {
            List<String> ids = new ArrayList<>(r.all("ID[]"));
            ids.addAll(r.all("ID"));
            return remove("addresses", "address_id", ids) > 0 ? B(1, null) : B(0, null);
        });
        route("v1.2/aroundAddress", r -> {
            double lat = Double.parseDouble(r.s("lat")), lng = Double.parseDouble(r.s("lng"));
            List<JsonObject> l = list("addressPool");
            l.sort(Comparator.comparingDouble(a -> LocationUtil.getDistance(lat, lng, a.get("address_gps_lat").getAsDouble(), a.get("address_gps_lng").getAsDouble())));
            return A(1, page(l, r.i("page", 1), r.i("pageSize", 0)));
        });
        route("v1.2/searchAddress", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : list("addressPool")) {
                if (matches(r.s("keyword"), str(a, "address_name_uy"), str(a, "address_name_ch"), str(a, "address_host_name_uy"),
                        str(a, "address_host_name_ch"))) out.add(a.deepCopy());
            }
            return A(1, out);
        });
        route("AddressApi/getCity", r -> B(1, names(d.getAsJsonArray("cities"), r.lan())));
        route("AddressApi/getCityArea", r -> {
            JsonObject city = find("cities", "ID", r.s("ID"));
            return city == null ? B(0, null) : B(1, names(city.getAsJsonArray("areas"), r.lan()));
        });
        route("AddressApi/getCityAreaStreet", r -> {
            for (JsonObject city : list("cities")) {
                for (JsonElement a : city.getAsJsonArray("areas")) {
                    if (str(a.getAsJsonObject(), "ID").equals(r.s("ID"))) return B(1, names(a.getAsJsonObject().getAsJsonArray("streets"), r.lan()));
                }
            }
            return B(0, null);
        });

        // favourites
        route("ShopSaved/save", r -> {
            if (user(r.s("userID")) == null || find("shops", "shop_id", r.s("shopID")) == null) return B(0, null);
            for (JsonObject f : where("favorites", "userID", r.s("userID"))) {
                if (str(f, "ShopID").equals(r.s("shopID"))) return B(2, null);
            }
            JsonObject f = new JsonObject();
            f.addProperty("ID", String.valueOf(++seq));
            f.addProperty("userID", r.s("userID"));
            f.addProperty("ShopID", r.s("shopID"));
            d.getAsJsonArray("favorites").add(f);
            return B(1, null);
        });
        route("ShopSaved/getSaved", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject f : where("favorites", "userID", r.s("userID"))) {
                JsonObject s = find("shops", "shop_id", str(f, "ShopID"));
                JsonObject o = new JsonObject();
                o.addProperty("ID", str(f, "ID"));
                o.addProperty("ShopID", str(f, "ShopID"));
                o.addProperty("Name", str(s, r.lan() == 1 ? "shop_name_ch" : "shop_name"));
                o.addProperty("Image", "/" + str(s, "shop_pic_small"));
                o.addProperty("Address", str(s, "shop_address"));
                o.add("shop", shopOut(str(f, "ShopID"), r.lan()));
                out.add(o);
            }
            return out.size() == 0 ? B(3, null) : B(1, out);
        });
        route("ShopSaved/deleteSaved", r -> {
            List<String> ids = new ArrayList<>(r.all("ID[]"));
            ids.addAll(r.all("ID"));
            return remove("favorites", "ID", ids) > 0 ? B(1, null) : B(0, null);
        });

        // orders
        route("v1.2/takeOrder", this::takeOrder);
        route("v1.2/getUserOrders", r -> {
            List<JsonObject> l = where("orders", "order_user_id", r.s("userId"));
            l.sort(Comparator.comparing((JsonObject o) -> str(o, "order_time")).thenComparing(o -> str(o, "order_id")).reversed());
            JsonArray out = new JsonArray();
            for (JsonElement e : page(l, r.i("page", 1), r.i("pageSize", 0))) {
                JsonObject o = orderOut(e.getAsJsonObject());
                JsonObject s = find("shops", "shop_id", str(e.getAsJsonObject(), "order_shop_id"));
                o.addProperty("shop_name", str(s, r.lan() == 1 ? "shop_name_ch" : "shop_name"));
                o.addProperty("shop_pic_small", str(s, "shop_pic_small"));
                out.add(o);
            }
            return A(1, out);
        });
        route("v1.2/getOrderDetails", r -> {
            JsonObject order = find("orders", "order_id", r.s("orderId"));
            if (order == null) return A(0, null);
            JsonObject o = orderOut(order);
            JsonObject s = find("shops", "shop_id", str(order, "order_shop_id"));
            JsonObject shop = new JsonObject();
            shop.addProperty("shop_name", str(s, r.lan() == 1 ? "shop_name_ch" : "shop_name"));
            shop.addProperty("shop_pic_small", str(s, "shop_pic_small"));
            o.add("shop", shop);
            JsonArray menu = new JsonArray();
            for (JsonElement e : order.getAsJsonArray("items")) {
                JsonObject m = find("menus", "menu_id", str(e.getAsJsonObject(), "menu_id"));
                JsonObject x = new JsonObject();
                x.add("menu_id", m.get("menu_id"));
                x.addProperty("menu_title", str(m, r.lan() == 1 ? "menu_title_ch" : "menu_title"));
                x.add("menu_price", m.get("menu_price"));
                x.add("menu_pic_small", m.get("menu_pic_small"));
                x.add("count", e.getAsJsonObject().get("count"));
                menu.add(x);
            }
            o.add("menu", menu);
            return A(1, o);
        });
        route("Order/payOrder", r -> {
            JsonObject order = find("orders", "order_id", r.s("ID"));
            if (order == null) return B(0, null);
            if (r.s("arriveTime") != null) order.addProperty("order_arrive", r.s("arriveTime"));
            if (r.s("requirement") != null && !r.s("requirement").trim().isEmpty()) order.addProperty("order_detail", r.s("requirement").trim());
            order.addProperty("das_pay_type", r.s("isOnlinePay") == null ? "0" : r.s("isOnlinePay"));
            if ("1".equals(r.s("isOnlinePay"))) order.addProperty("das_transaction_id", "balance");
            return B(1, null);
        });
        route("Order/deleteOrder", r -> {
            JsonObject order = find("orders", "order_id", r.s("ID"));
            if (order == null || order.get("order_state").getAsInt() != 0 || !"0".equals(str(order, "das_transaction_id"))) return B(0, null);
            d.getAsJsonArray("orders").remove(order);
            return B(1, null);
        });
        for (String p : new String[]{"/view_history/app/DataBaseContext.php", "/service/view_history/app/DataBaseContext.php"}) {
            route(p, this::cancelService);
        }

        // payments: they give the app what the billing stand-ins need; none of them marks anything paid
        route("Pay/aliPay", r -> {
            if (!"aliPay_".equals(r.s("key"))) return B(0, null);
            JsonObject o = d.getAsJsonObject("alipay").deepCopy();
            // Alipay checks signatures against a merchant's registered key. This pair is generated
            // once per process and is registered nowhere.
            o.addProperty("rsa_private", Base64.getEncoder().encodeToString(alipayKeys().getPrivate().getEncoded()));
            return B(1, o);
        });
        route("Pay/rechargeAliPay", r -> {
            JsonObject u = user(r.s("userID"));
            BigDecimal amount;
            try {
                amount = new BigDecimal(r.s("amount").trim());
            } catch (Exception e) {
                return B(0, null);
            }
            if (u == null || amount.signum() == 0) return B(0, null);
            BigDecimal left = balance(u).add(amount);
            if (left.signum() < 0) return B(0, null);
            u.addProperty("balance", left.setScale(2, RoundingMode.HALF_UP).toPlainString());
            return B(1, str(u, "balance"));
        });
        route("/api/app/v1/pay", r -> {
            JsonObject order = find("orders", "order_id", r.s("orderId"));
            if (order == null) {
                // no such order: a recharge of the balance by `total`
                try {
                    if (r.s("orderId") == null || new BigDecimal(r.s("total").trim()).signum() <= 0) return A(0, null);
                } catch (Exception e) {
                    return A(0, null);
                }
            } else if (!"onlinepayment".equals(str(order, "order_pay_method")) || !"0".equals(str(order, "das_transaction_id"))) {
                return A(0, null);
            }
            JsonObject w = d.getAsJsonObject("wechat");
            // WeChat Pay issues prepay ids from its own order API. Here one is made up from the
            // current time and seq, and WeChat is never contacted.
            String prepay = "wx" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + (++seq);
            if (order != null) order.addProperty("prepay_id", prepay);
            JsonObject o = new JsonObject();
            o.addProperty("appid", str(w, "appid"));
            o.addProperty("partnerid", str(w, "partnerid"));
            o.addProperty("prepayid", prepay);
            o.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            o.addProperty("timestamp", String.valueOf(Instant.now().getEpochSecond()));
            o.addProperty("sign", hex(md5(("appid=" + str(o, "appid") + "&noncestr=" + str(o, "noncestr") + "&package=Sign=WXPay&partnerid="
                    + str(o, "partnerid") + "&prepayid=" + prepay + "&timestamp=" + str(o, "timestamp") + "&key=" + str(w, "key"))
                    .getBytes(StandardCharsets.UTF_8))).toUpperCase());
            return A(1, o);
        });

        // version check of the application
        route("v1.2/getVersion", r -> A(1, loc(d.get("version"), r.lan())));
    }

    // ---- orders ---------------------------------------------------------------------------------

    private JsonObject takeOrder(Req r) {
        JsonObject user = user(r.s("userId"));
        String cart = r.s("cartIds");
        if (user == null || cart == null || !cart.contains(":")) return A(0, null);
        JsonObject shop = find("shops", "shop_id", cart.substring(0, cart.indexOf(':')));
        String ids = cart.substring(cart.indexOf(':') + 1);
        if (shop == null || ids.isEmpty() || ids.equals("null") || !"1".equals(str(shop, "shop_state")) || !open(str(shop, "shop_opentime"))) {
            return A(0, null);
        }
        String pay = r.s("payMethod");
        if (!"afterpayment".equals(pay) && !"onlinepayment".equals(pay)) return A(0, null);
        Map<String, Integer> counts = new java.util.LinkedHashMap<>();
        BigDecimal items = BigDecimal.ZERO;
        StringBuilder names = new StringBuilder();
        for (String id : ids.split("\\|")) {
            JsonObject m = find("menus", "menu_id", id.trim());
            if (m == null || !str(m, "shop_id").equals(str(shop, "shop_id"))) return A(0, null);
            items = items.add(new BigDecimal(str(m, "menu_price")));
            if (!counts.containsKey(id.trim())) names.append(names.length() == 0 ? "" : ", ").append(str(m, r.lan() == 1 ? "menu_title_ch" : "menu_title"));
            counts.merge(id.trim(), 1, Integer::sum);
        }
        JsonObject area = areaOf(shop).getAsJsonObject("area");
        BigDecimal freight = new BigDecimal(str(shop, "shop_addprice"));
        // the shop's minimum holds only where the freight is fixed, as the app checks it
        boolean computed = area.get("area_freight_type").getAsInt() == 1 || area.get("by_distance_freight").getAsInt() == 1;
        if (!computed && items.compareTo(new BigDecimal(str(shop, "shop_dispatch_price"))) < 0) return A(0, null);
        if (computed) {
            // by distance: the shop's price covers starting_distance, each further (started) km adds add_onekm_price
            try {
                String[] pos = r.s("addressPosition").split(",");
                double km = LocationUtil.getDistance(Double.parseDouble(str(shop, "shop_position_lat")), Double.parseDouble(str(shop, "shop_position_lng")),
                        Double.parseDouble(pos[1]), Double.parseDouble(pos[0]));
                double extra = Math.ceil(km - area.get("starting_distance").getAsDouble());
                if (extra > 0) freight = freight.add(area.get("add_onekm_price").getAsBigDecimal().multiply(BigDecimal.valueOf((long) extra)));
            } catch (Exception e) {
                return A(0, null);
            }
        }
        BigDecimal total = items.add(freight);
        LocalDateTime now = LocalDateTime.now();
        JsonObject o = new JsonObject();
        o.addProperty("order_id", now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + (++seq));
        o.addProperty("order_guid", UUID.randomUUID().toString());
        o.addProperty("order_user_id", str(user, "userId"));
        o.addProperty("order_shop_id", str(shop, "shop_id"));
        o.addProperty("order_area", r.s("areaId") == null ? str(shop, "shop_area_id") : r.s("areaId"));
        o.addProperty("order_state", 0);
        o.addProperty("order_name", names.toString());
        o.addProperty("order_mobile", r.s("userPhone"));
        o.addProperty("order_louhao1", r.s("address"));
        o.addProperty("order_louhao2", r.s("userName"));
        o.addProperty("order_detail", r.s("remark") == null ? "" : r.s("remark"));
        o.addProperty("order_arrive", r.s("arriveTime"));
        o.addProperty("order_ids", ids);
        o.addProperty("order_total", money(items));
        o.addProperty("order_addprice", money(freight));
        o.addProperty("order_total_pay", money(total));
        o.addProperty("order_time", now.format(TIME));
        o.addProperty("order_day", now.toLocalDate().toString());
        o.addProperty("order_pay_method", pay);
        o.addProperty("das_pay_type", pay.equals("afterpayment") ? "0" : "1");
        o.addProperty("das_zakas_haliti", "0");
        o.addProperty("das_out_trade_no", "0");
        o.addProperty("das_transaction_id", "0");
        o.addProperty("address_position", r.s("addressPosition"));
        List<JsonObject> couriers = where("couriers", "area_id", str(shop, "shop_area_id"));
        if (!couriers.isEmpty()) o.addProperty("courier_id", str(couriers.get(seq % couriers.size()), "id"));
        JsonArray lines = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject l = new JsonObject();
            l.addProperty("menu_id", Integer.parseInt(e.getKey()));
            l.addProperty("count", e.getValue());
            lines.add(l);
        }
        o.add("items", lines);
        d.getAsJsonArray("orders").add(o);
        JsonObject res = new JsonObject();
        res.addProperty("orderId", str(o, "order_id"));
        res.addProperty("totalPay", money(total));
        return A(1, res);
    }

    /** DataBaseContext.php: the cancel-request service (action sendToCustomer / requestCancel). */
    private JsonObject cancelService(Req r) {
        JsonObject order = find("orders", "order_id", r.s("orderNo"));
        List<JsonObject> asked = where("cancels", "orderNo", r.s("orderNo"));
        if ("sendToCustomer".equals(r.s("action"))) {
            if (order == null) return C(0, null);
            if (asked.isEmpty()) return C(1, null);
            JsonArray out = new JsonArray();
            for (int i = asked.size() - 1; i >= 0; i--) {
                JsonObject x = new JsonObject();
                x.add("flag", asked.get(i).get("flag"));
                x.add("disagree_reason", asked.get(i).get("disagree_reason"));
                out.add(x);
            }
            return C(1, out);
        }
        if ("requestCancel".equals(r.s("action"))) {
            if (order == null || order.get("order_state").getAsInt() == -6 || r.s("cancelReason") == null) return C(0, null);
            for (JsonObject c : asked) {
                if (!"1".equals(str(c, "flag"))) return C(0, null);
            }
            JsonObject c = new JsonObject();
            for (String k : new String[]{"orderNo", "telNumber", "shopName", "shopId", "cusAddress", "orderTime", "cancelTime", "cancelReason"}) {
                c.addProperty(k, r.s(k));
            }
            c.addProperty("flag", "0");
            c.addProperty("disagree_reason", "");
            d.getAsJsonArray("cancels").add(c);
            return C(1, null);
        }
        return C(0, null);
    }

    private JsonObject orderOut(JsonObject order) {
        JsonObject o = order.deepCopy();
        for (String k : new String[]{"items", "courier_id", "prepay_id", "address_position"}) o.remove(k);
        return o;
    }

    private static boolean open(String openTime) {
        try {
            String[] se = openTime.split("=")[0].split(",");
            int now = LocalTime.now().getHour() * 100 + LocalTime.now().getMinute();
            return Integer.parseInt(se[0]) <= now && now <= Integer.parseInt(se[1]);
        } catch (Exception e) {
            return false;
        }
    }

    // ---- users and SMS --------------------------------------------------------------------------

    private boolean sms(String phone, String text) {
        // No text message goes out. The text is only stored for lastSms, and the phone is marked
        // as holding one unused code.
        if (phone == null || !phone.matches("1\\d{10}") || text == null) return false;
        outbox.computeIfAbsent(phone, k -> new ArrayList<>()).add(text);
        unusedSms.add(phone);
        return true;
    }

    private JsonObject user(String id) {
        return find("users", "userId", id);
    }

    private JsonObject newUser(String phone, String pass) {
        JsonObject u = new JsonObject();
        u.addProperty("userId", String.valueOf(++seq));
        u.addProperty("phone", phone);
        if (pass != null) u.addProperty("pass", pass);
        u.addProperty("name", "");
        u.addProperty("sex", 1);
        u.addProperty("balance", "0.00");
        d.getAsJsonArray("users").add(u);
        return u;
    }

    private static JsonObject signIn(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", str(u, "userId"));
        o.addProperty("phone", str(u, "phone"));
        o.addProperty("userName", str(u, "name"));
        return o;
    }

    private static BigDecimal balance(JsonObject u) {
        return new BigDecimal(str(u, "balance")).setScale(2, RoundingMode.HALF_UP);
    }

    /** What tool/MD5.encodePass sends: Base64 of MD5(second half + whole), no blanks. */
    static String encodePass(String pass) {
        return Base64.getEncoder().encodeToString(md5((pass.substring(pass.length() / 2) + pass).getBytes(StandardCharsets.UTF_8)));
    }

    private void fillAddress(JsonObject a, Req r) {
        a.addProperty("address_name", r.s("name"));
        a.addProperty("address_sex", r.i("sex", 1));
        a.addProperty("address_tel", r.s("phone"));
        a.addProperty("address_area", r.s("addressAreaId"));
        a.addProperty("address_address", r.s("address"));
        a.addProperty("address_position", r.s("addressPosition") == null ? "" : r.s("addressPosition"));
        a.addProperty("position_name", r.s("positionName") == null ? "" : r.s("positionName"));
    }

    // ---- shops ----------------------------------------------------------------------------------

    private JsonObject areaOf(JsonObject shop) {
        return find("areas", "id", str(shop, "shop_area_id"));
    }

    private JsonObject shopOut(String id, int lan) {
        JsonObject s = find("shops", "shop_id", id);
        return s == null ? null : loc(s, lan).getAsJsonObject();
    }

    private JsonArray shops(String areaId, int lan) {
        return loc(where("shops", "shop_area_id", areaId), lan).getAsJsonArray();
    }

    /** Restaurants/*: area (areaID), category (categoryID, matched on shop_type) and the tab order (pageID). */
    private JsonArray restaurants(Req r) {
        List<JsonObject> l = r.s("areaID") == null ? list("shops") : where("shops", "shop_area_id", r.s("areaID"));
        JsonObject cat = "0".equals(r.s("categoryID")) ? null : find("categories", "ID", r.s("categoryID"));
        if (cat != null) l.removeIf(s -> !str(s, "shop_type").contains(str(cat, "Name")));
        if (r.i("pageID", 3) == 2) l.sort(Comparator.comparing(s -> new BigDecimal(str(s, "shop_rebate"))));
        if (r.i("pageID", 3) == 1) l.sort(Comparator.comparingInt(s -> Integer.parseInt(str(s, "shop_delivery_time"))));
        if (r.i("pageID", 3) == 3) l.sort(Comparator.comparingInt((JsonObject s) -> Integer.parseInt(str(s, "shop_cridet"))).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject s : l) out.add(restaurant(s, r));
        return out;
    }

    private JsonObject restaurant(JsonObject s, Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("ID", str(s, "shop_id"));
        o.addProperty("name", str(s, r.lan() == 1 ? "shop_name_ch" : "shop_name"));
        o.addProperty("image", str(s, "shop_pic_small"));
        o.addProperty("phone", str(s, "shop_tel"));
        o.addProperty("address", str(s, "shop_address"));
        o.addProperty("time", str(s, "shop_delivery_time"));
        o.addProperty("minimum", str(s, "shop_dispatch_price"));
        o.addProperty("shippingCost", str(s, "shop_addprice"));
        boolean saved = false;
        for (JsonObject f : where("favorites", "ShopID", str(s, "shop_id"))) saved |= str(f, "userID").equals(r.s("userID"));
        o.addProperty("isSaved", saved);
        o.addProperty("isShoppingOpen", "1".equals(str(s, "shop_state")) && open(str(s, "shop_opentime")));
        return o;
    }

    private int likeCount(String activityId) {
        int n = 0;
        for (String l : likes) if (l.startsWith(activityId + ":")) n++;
        return n;
    }

    // ---- json helpers ---------------------------------------------------------------------------

    private static JsonObject A(int code, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", code);
        o.addProperty("resultMessage", code == 1 ? "ok" : "error");
        if (data != null) o.add("resultData", data);
        return o;
    }

    private static JsonObject B(int state, Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        if (result instanceof String) o.addProperty("result", (String) result);
        else if (result != null) o.add("result", (JsonElement) result);
        return o;
    }

    private static JsonObject C(int code, JsonElement content) {
        JsonObject o = new JsonObject();
        o.addProperty("msgCode", code);
        o.addProperty("msgState", code == 1);
        if (content != null) o.add("msgContent", content);
        return o;
    }

    /** A copy in the asked language: a key "x_zh" replaces "x" when lan is 1 and is dropped otherwise. */
    private static JsonElement loc(Object src, int lan) {
        JsonElement e = src instanceof List ? toArray((List<?>) src) : (JsonElement) src;
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(loc(x, lan));
            return a;
        }
        if (!e.isJsonObject()) return e.deepCopy();
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
            if (!x.getKey().endsWith("_zh")) o.add(x.getKey(), loc(x.getValue(), lan));
        }
        if (lan == 1) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                if (x.getKey().endsWith("_zh")) o.add(x.getKey().substring(0, x.getKey().length() - 3), loc(x.getValue(), lan));
            }
        }
        return o;
    }

    private static JsonArray toArray(List<?> l) {
        JsonArray a = new JsonArray();
        for (Object x : l) a.add((JsonElement) x);
        return a;
    }

    /** [{ID, Name}] of a city/area/street list. */
    private static JsonArray names(JsonArray src, int lan) {
        JsonArray out = new JsonArray();
        for (JsonElement e : src) {
            JsonObject x = loc(e, lan).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("ID", x.get("ID"));
            o.add("Name", x.get("Name"));
            out.add(o);
        }
        return out;
    }

    private static JsonArray page(List<JsonObject> l, int page, int size) {
        JsonArray out = new JsonArray();
        int from = size <= 0 ? 0 : (Math.max(page, 1) - 1) * size;
        int to = size <= 0 ? l.size() : Math.min(l.size(), from + size);
        for (int i = from; i < to; i++) out.add(l.get(i).deepCopy());
        return out;
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray(name)) l.add(e.getAsJsonObject());
        return l;
    }

    private List<JsonObject> where(String name, String key, String value) {
        List<JsonObject> l = list(name);
        l.removeIf(o -> value == null || !value.equals(str(o, key)));
        return l;
    }

    private JsonObject find(String name, String key, String value) {
        List<JsonObject> l = where(name, key, value);
        return l.isEmpty() ? null : l.get(0);
    }

    private int remove(String name, String key, List<String> values) {
        int n = 0;
        for (JsonObject o : list(name)) {
            if (values.contains(str(o, key))) {
                d.getAsJsonArray(name).remove(o);
                n++;
            }
        }
        return n;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean matches(String key, String... names) {
        if (key == null) return false;
        for (String n : names) {
            if (n != null && n.toLowerCase().contains(key.trim().toLowerCase())) return true;
        }
        return false;
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static byte[] md5(byte[] b) {
        try {
            return MessageDigest.getInstance("MD5").digest(b);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static synchronized KeyPair alipayKeys() {
        if (alipayKeys == null) {
            try {
                KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
                g.initialize(1024);
                alipayKeys = g.generateKeyPair();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return alipayKeys;
    }

    // ---- static files: images, web pages, the update download -----------------------------------

    /** A 64x64 PNG of one colour taken from the path. */
    private static byte[] png(String path) {
        try {
            int c = path.hashCode() | 0x404040, w = 64;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < w; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    raw.write(c >> 16);
                    raw.write(c >> 8);
                    raw.write(c);
                }
            }
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream out = new DeflaterOutputStream(z)) {
                raw.writeTo(out);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
            chunk(png, "IDAT", z.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private byte[] download() {
        try {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(b)) {
                zip.putNextEntry(new ZipEntry("version.txt"));
                zip.write(str(d.getAsJsonObject("version"), "versionName").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return b.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] page(String path, Req r) {
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>" + name + "</h1>");
        for (String k : new String[]{"areaId", "phone"}) {
            if (r.s(k) != null) sb.append("<p>").append(k).append(": ").append(r.s(k).replaceAll("[<>&\"]", "")).append("</p>");
        }
        return sb.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }
}
