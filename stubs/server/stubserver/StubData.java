// Data and actions of the server stand-in (see StubServer).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.tencent.mm.sdk.openapi.StandInWXAPI;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Data and actions of the server stand-in (see StubServer): users, security codes, products,
 * friend messages, orders and WeChat users, kept in memory. Content comes from content.json.
 */
class StubData {

    static class User {
        String id = "", phone = "", password = "", session = "", portrait = "", name = "", gender = "",
                unionid = "", wechatNum = "", cardName = "", cardAddr = "", cardDescribe = "", cardQr = "",
                inviteKey = "";
        long up, vip, god, free, cardRank;
        int freeMargin, importNum;
    }

    static class Product {
        String id = "", userId = "", title = "", about = "", describe = "";
        List<String> images = new ArrayList<>();
        long time, rank;
        int views;
    }

    static class Msg {
        String id = "", userId = "", content = "", pid1 = "", pid2 = "";
        long time;
    }

    static class Order {
        String id, userId, result = "";
        int type;
        long days;
    }

    static class WxUser {
        String openid, unionid, token = "";
    }

    static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    private static final Gson GSON = new Gson();

    final String base;
    final JsonObject content;
    final Map<String, String> codes = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Product> products = new LinkedHashMap<>();
    final Map<String, Msg> msgs = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, WxUser> wxUsers = new LinkedHashMap<>();
    int versionCode;
    /** Whether the operator has put up banners and a public notice (see StubServer.withoutBannersAndNotice). */
    boolean bannersAndNotice;
    private long seq;
    private final Random random = new Random();

    StubData(String base, JsonObject content) {
        this.base = base;
        this.content = content;
        reset();
    }

    void reset() {
        codes.clear();
        users.clear();
        products.clear();
        msgs.clear();
        orders.clear();
        wxUsers.clear();
        versionCode = content.getAsJsonObject("version").get("version_code").getAsInt();
        bannersAndNotice = true;
        seq = 1000;
        long now = now();
        JsonObject seed = content.getAsJsonObject("seed");
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = GSON.fromJson(e, User.class);
            users.put(u.id, u);
        }
        JsonArray ps = seed.getAsJsonArray("products");
        for (int i = 0; i < ps.size(); i++) {
            Product p = GSON.fromJson(ps.get(i), Product.class);
            p.time = now - (ps.size() - i) * 3600;
            p.rank = i;
            products.put(p.id, p);
        }
        JsonArray ms = seed.getAsJsonArray("messages");
        for (int i = 0; i < ms.size(); i++) {
            Msg m = GSON.fromJson(ms.get(i), Msg.class);
            m.time = now - (ms.size() - i) * 1800;
            msgs.put(m.id, m);
        }
    }

    static void smsGateway(String phone, String text) {
        // No SMS is sent; the text, code included, only goes to standard output.
        System.out.println("[stub sms] to " + phone + ": " + text);
    }

    /** Answers an action; p gives "" for a missing parameter, files are the URLs of the uploaded files. */
    List<?> call(String action, Map<String, String> p, List<String> files) {
        User u;
        Product pr;
        switch (action) {
            case "get_securityCode": {
                String phone = p.get("u_phone").trim();
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                smsGateway(phone, "您的验证码是" + code);
                return msg("send_success");
            }
            case "mobile_login_check":
                u = byPhone(p.get("u_phone"));
                if (u == null) throw new Fail("该手机号未注册");
                if (!u.password.equals(p.get("u_password"))) throw new Fail("密码错误");
                return login(u);
            case "register_acount_number":
                checkCode(p.get("u_phone"), p.get("u_code"));
                if (byPhone(p.get("u_phone")) != null) throw new Fail("该手机号已注册");
                u = newUser(p.get("u_phone"), p.get("u_password"), p.get("friend_shared_key"));
                u.portrait = files.isEmpty() ? "" : files.get(0);
                return login(u);
            case "get_privilege_info":
                return list(loginRow(auth(p)));
            case "password_reset_unlogined":
                checkCode(p.get("u_phone"), p.get("u_code"));
                u = byPhone(p.get("u_phone"));
                if (u == null) throw new Fail("该手机号未注册");
                u.password = p.get("u_password");
                return msg("reset_success");
            case "password_reset_logined":
                u = byPhone(p.get("u_phone"));
                if (u == null || !u.password.equals(p.get("u_password"))) throw new Fail("原密码错误");
                u.password = p.get("u_password_new");
                return msg("reset_success");
            case "account_change":
                u = auth(p);
                checkCode(p.get("new_phone"), p.get("code"));
                if (byPhone(p.get("new_phone")) != null) throw new Fail("该手机号已注册");
                u.phone = p.get("new_phone").trim();
                return msg("success");
            case "update_personal_info":
                u = auth(p);
                if (!files.isEmpty()) u.portrait = files.get(0);
                return list(loginRow(u));
            case "upload_card_info":
                u = auth(p);
                u.cardAddr = p.get("city_addr");
                u.name = p.get("u_name");
                u.gender = p.get("gender");
                u.wechatNum = p.get("wechat_num");
                u.cardName = p.get("card_title");
                u.cardDescribe = p.get("card_describe");
                if (!files.isEmpty()) u.cardQr = files.get(0);
                u.cardRank = ++seq;
                return list(loginRow(u));
            case "getwechat_access_token":
                return wechatToken(p.get("code"));
            case "wechat_bind_to_phone":
                checkCode(p.get("u_phone"), p.get("u_code"));
                u = byPhone(p.get("u_phone"));
                if (u == null) {
                    u = newUser(p.get("u_phone"), p.get("u_password"), p.get("friend_shared_key"));
                    u.portrait = p.get("u_portrait");
                    u.name = p.get("u_name");
                    u.gender = p.get("gender");
                }
                u.unionid = p.get("unionid");
                return login(u);
            case "get_card_table_data": {
                String city = p.get("current_city").trim();
                List<User> l = users.values().stream()
                        .filter(x -> !x.cardName.isEmpty() && (city.isEmpty() || city.equals("全国") || x.cardAddr.contains(city)))
                        .sorted(Comparator.comparingInt(this::topLevel).thenComparing(x -> -x.cardRank))
                        .collect(Collectors.toList());
                return page(l, p.get("current_page"), 20, this::cardRow, new User());
            }
            case "get_businesses_info":
                u = users.get(p.get("user_id"));
                if (u == null) throw new Fail("用户不存在");
                return list(cardRow(u));
            case "get_batch_import_data":
                return batchImport(p);
            case "set_contract_import_num":
                u = auth(p);
                u.importNum = Math.max(0, u.importNum - Integer.parseInt(p.get("imported_num")));
                return msg("upload_success");
            case "use_free_to_up":
                u = auth(p);
                if (u.freeMargin <= 0) return list(row("message", "0", "free_toup_margin", 0));
                u.freeMargin--;
                u.free = Math.max(now(), u.free) + content.get("free_to_up_seconds").getAsLong();
                return list(row("message", String.valueOf(u.free), "free_toup_margin", u.freeMargin));
            case "get_shared_result":
                auth(p);
                return list(res(content.get("share")));
            case "get_privilege_service": {
                JsonArray offers = content.getAsJsonObject("services").getAsJsonArray(p.get("service_type"));
                if (offers == null || offers.size() == 0)
                    return list(row("mysql_id", "", "service_cycle", "", "service_total_money", ""));
                List<Object> l = new ArrayList<>();
                for (JsonElement e : offers) {
                    JsonObject o = e.getAsJsonObject();
                    l.add(row("mysql_id", str(o, "mysql_id"), "service_cycle", str(o, "service_cycle"),
                            "service_total_money", str(o, "service_total_money")));
                }
                return l;
            }
            case "get_prepayid":
                return prepay(auth(p), p.get("mysql_id"), p.get("service_price"));
            case "confirm_order": {
                u = auth(p);
                Order o = orders.get(p.get("transaction_id"));
                if (o == null || !o.userId.equals(u.id)) throw new Fail("订单不存在");
                if (o.result.isEmpty()) {
                    // Whether the order is paid is read from StandInWXAPI's record of answered
                    // payments, not from WeChat Pay.
                    if (!StandInWXAPI.isPaid(o.id)) return msg("pay_fail");
                    o.result = String.valueOf(extend(u, o.type, o.days));
                }
                return msg(o.result);
            }
            case "get_wechat_college_data": {
                List<JsonObject> l = new ArrayList<>();
                JsonArray as = content.getAsJsonArray("articles");
                for (int i = 0; i < as.size(); i++) l.add(article(as.get(i).getAsJsonObject(), i + 1));
                JsonObject blank = new JsonObject();
                for (String k : l.get(0).keySet()) blank.addProperty(k, "");
                return page(l, p.get("current_page"), 10, x -> x, blank);
            }
            case "get_home_popup_info":
                return list(res(content.get("popup")));
            case "get_android_vsersion_info": {
                JsonObject v = res(content.get("version")).getAsJsonObject();
                v.addProperty("version_code", versionCode);
                return list(v);
            }
            case "get_bannerview":
            {
                List<Object> l = new ArrayList<>();
                if (bannersAndNotice) res(content.get("banners")).getAsJsonArray().forEach(l::add);
                return l;
            }
            case "get_public_notice":
                return bannersAndNotice ? list(res(content.get("notice"))) : new ArrayList<>();
            case "products_publish":
                u = auth(p);
                if (files.isEmpty()) throw new Fail("至少需要上传一张照片");
                pr = new Product();
                pr.id = String.valueOf(++seq);
                pr.userId = u.id;
                pr.time = now();
                pr.rank = seq;
                setProduct(pr, p, files);
                products.put(pr.id, pr);
                return msg("success");
            case "products_info_edit":
                pr = ownProduct(auth(p), p.get("mysql_id"));
                if ("delete".equals(p.get("opera_type"))) products.remove(pr.id);
                else setProduct(pr, p, files);
                return msg("success");
            case "pop_product":
                pr = ownProduct(auth(p), p.get("mysql_id"));
                pr.rank = ++seq;
                return msg("success");
            case "get_product_detail":
                pr = products.get(p.get("mysql_id"));
                if (pr == null) throw new Fail("商品不存在");
                pr.views++;
                u = user(pr.userId);
                return list(row("user_id", u.id, "user_name", u.name, "user_image", url(u.portrait), "p_title", pr.title,
                        "p_about", pr.about, "p_describe", pr.describe, "p_images", pr.images.stream().map(this::url)
                                .collect(Collectors.joining(",")), "publish_time", String.valueOf(pr.time)));
            case "get_public_products_info":
                return productPage(x -> true, p);
            case "get_others_products":
                return productPage(x -> x.userId.equals(p.get("user_id")), p);
            case "products_manager": {
                String id = auth(p).id;
                return productPage(x -> x.userId.equals(id), p);
            }
            case "search_product": {
                String key = p.get("key_str");
                return productPage(x -> x.title.contains(key) || x.about.contains(key) || x.describe.contains(key), p);
            }
            case "send_friends_message": {
                Msg m = new Msg();
                m.userId = auth(p).id;
                m.id = String.valueOf(++seq);
                m.content = p.get("content");
                m.pid1 = p.get("p_id1");
                m.pid2 = p.get("p_id2");
                m.time = now();
                msgs.put(m.id, m);
                return msg("success");
            }
            case "get_friends_message":
                return msgPage(null, p);
            case "get_personal_friends_message":
                return msgPage(auth(p).id, p);
            case "friends_msg_delete": {
                u = auth(p);
                Msg m = msgs.get(p.get("msg_id"));
                if (m == null || !m.userId.equals(u.id)) throw new Fail("消息不存在");
                msgs.remove(m.id);
                return msg("success");
            }
            default:
                throw new Fail("unknown action " + action);
        }
    }

    Map<String, Object> wechatUserInfo(String token, String openid) {
        for (WxUser w : wxUsers.values()) {
            if (w.token.equals(token) && w.openid.equals(openid)) {
                JsonObject wu = content.getAsJsonObject("wechat_user");
                // A matching pair gets a fixed profile instead of the user's own WeChat data:
                // nickname and sex shared from content, fixed language and country, and empty
                // city, province and privilege.
                return row("openid", w.openid, "nickname", str(wu, "nickname"), "sex", Integer.parseInt(str(wu, "sex")),
                        "language", "zh_CN", "city", "", "province", "", "country", "CN",
                        "headimgurl", base + "/img/wx_" + w.openid + ".png", "privilege", new ArrayList<>(), "unionid", w.unionid);
            }
        }
        // Any mismatch gives WeChat's invalid-openid error, including an unknown token, for which
        // WeChat itself answers with its invalid-credential code 40001.
        return row("errcode", 40003, "errmsg", "invalid openid");
    }

    private List<?> wechatToken(String code) {
        String[] s = code.split(":");
        if (s.length != 3 || !s[0].equals("wxcode")) throw new Fail("微信授权失败");
        WxUser w = wxUsers.get(s[1]);
        if (w == null) {
            w = new WxUser();
            w.openid = s[1];
            w.unionid = "union_" + s[1];
            wxUsers.put(w.openid, w);
        }
        // Unlike WeChat, whose codes are single-use and short-lived, the same code is accepted any
        // number of times; each call issues a fresh token, so the previous token stops matching in
        // wechatUserInfo.
        w.token = "token_" + UUID.randomUUID().toString().replace("-", "");
        User u = null;
        for (User x : users.values()) if (x.unionid.equals(w.unionid)) u = x;
        if (u != null) u.session = newSession();
        Map<String, Object> r = loginRow(u == null ? new User() : u);
        // expires_in is only reported; nothing here ever expires the token.
        r.putAll(row("binded", u == null ? "false" : "true", "access_token", w.token, "expires_in", 7200,
                "refresh_token", "refresh_" + w.token, "openid", w.openid, "unionid", w.unionid, "scope", "snsapi_userinfo"));
        return list(r);
    }

    private List<?> batchImport(Map<String, String> p) {
        User me = p.get("u_phone").isEmpty() ? new User() : auth(p);
        List<Object> l = new ArrayList<>();
        l.add(row("remain_import_num", me.importNum, "privilege_god", me.god == 0 ? "" : String.valueOf(me.god),
                "user_image", "", "user_phone", "", "privilege_up", "false", "privilege_vip", "false", "free_up", "false"));
        users.values().stream().filter(x -> !x.cardName.isEmpty() && x != me)
                .sorted(Comparator.comparingLong(x -> -x.cardRank)).limit(100)
                .forEach(x -> l.add(row("remain_import_num", 0, "privilege_god", valid(x.god), "user_image", url(x.portrait),
                        "user_phone", x.phone, "privilege_up", valid(x.up), "privilege_vip", valid(x.vip), "free_up", valid(x.free))));
        return l;
    }

    private List<?> prepay(User u, String offerId, String price) {
        for (Map.Entry<String, JsonElement> t : content.getAsJsonObject("services").entrySet()) {
            for (JsonElement e : t.getValue().getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                if (!str(o, "mysql_id").equals(offerId)) continue;
                String total = str(o, "service_total_money");
                if (!total.substring(0, total.length() - 1).equals(price)) throw new Fail("价格错误");
                Order order = new Order();
                order.id = "wx" + now() + (++seq);
                order.userId = u.id;
                order.type = Integer.parseInt(t.getKey());
                order.days = o.get("days").getAsLong();
                orders.put(order.id, order);
                JsonObject pay = content.getAsJsonObject("pay");
                String nonce = UUID.randomUUID().toString().replace("-", "");
                // prepayid is this server's own order id, not one issued by WeChat Pay, and sign
                // is a hex hash of the order id and nonce rather than the WeChat Pay signature
                // made with the merchant key; StandInWXAPI never checks it.
                return list(row("appid", str(pay, "appid"), "partnerid", str(pay, "partnerid"), "prepayid", order.id,
                        "package_value", "Sign=WXPay", "noncestr", nonce, "timestamp", String.valueOf(now()),
                        "sign", Integer.toHexString((order.id + nonce).hashCode()).toUpperCase()));
            }
        }
        throw new Fail("服务不存在");
    }

    private long extend(User u, int type, long days) {
        long add = days * 86400;
        if (type == 1) return u.up = Math.max(now(), u.up) + add;
        if (type == 2) return u.vip = Math.max(now(), u.vip) + add;
        return u.god = Math.max(now(), u.god) + add;
    }

    private User newUser(String phone, String password, String sharedKey) {
        User u = new User();
        u.id = String.valueOf(++seq);
        u.phone = phone.trim();
        u.password = password;
        u.name = u.phone;
        u.inviteKey = u.phone;
        JsonObject n = content.getAsJsonObject("new_user");
        u.freeMargin = n.get("free_toup_margin").getAsInt();
        u.importNum = n.get("contract_import_num").getAsInt();
        JsonObject share = content.getAsJsonObject("share");
        for (User x : users.values()) {
            if (!x.inviteKey.isEmpty() && x.inviteKey.equals(sharedKey)) {
                x.importNum += Integer.parseInt(str(share, "contacts_can_inoput_num_increase"));
                x.freeMargin += Integer.parseInt(str(share, "free_to_up_point_increase"));
            }
        }
        users.put(u.id, u);
        return u;
    }

    private List<?> login(User u) {
        u.session = newSession();
        return list(loginRow(u));
    }

    private String newSession() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private User auth(Map<String, String> p) {
        User u = byPhone(p.get("u_phone"));
        if (u == null || u.session.isEmpty() || !u.session.equals(p.get("u_session"))) throw new Fail("session_error");
        return u;
    }

    private void checkCode(String phone, String code) {
        if (!code.equals(codes.get(phone.trim()))) throw new Fail("验证码错误");
    }

    private User byPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone.trim())) return u;
        return null;
    }

    private User user(String id) {
        User u = users.get(id);
        return u == null ? new User() : u;
    }

    private Product ownProduct(User u, String id) {
        Product pr = products.get(id);
        if (pr == null || !pr.userId.equals(u.id)) throw new Fail("商品不存在");
        return pr;
    }

    private void setProduct(Product pr, Map<String, String> p, List<String> files) {
        pr.title = p.get("p_title");
        pr.about = p.get("p_about");
        pr.describe = p.get("p_describe");
        if (!files.isEmpty()) pr.images = new ArrayList<>(files);
    }

    private List<?> productPage(Predicate<Product> f, Map<String, String> p) {
        List<Product> l = products.values().stream().filter(f)
                .sorted(Comparator.comparingLong(x -> -x.rank)).collect(Collectors.toList());
        return page(l, p.get("current_page"), 20, x -> row("mysql_id", x.id,
                "p_image", x.images.isEmpty() ? "" : url(x.images.get(0)), "p_title", x.title, "p_about", x.about,
                "p_view_num", String.valueOf(x.views), "publish_time", String.valueOf(x.time)), new Product());
    }

    private List<?> msgPage(String userId, Map<String, String> p) {
        List<Msg> l = msgs.values().stream().filter(x -> userId == null || x.userId.equals(userId))
                .sorted(Comparator.comparingLong(x -> -Long.parseLong(x.id))).collect(Collectors.toList());
        return page(l, p.get("current_page"), 20, x -> {
            User u = user(x.userId);
            return row("msg_id", x.id, "user_id", u.id, "user_image", url(u.portrait), "user_name", u.name,
                    "content", x.content, "p_id1", x.pid1, "p_image1", productImage(x.pid1),
                    "p_id2", x.pid2, "p_image2", productImage(x.pid2), "publish_time", String.valueOf(x.time));
        }, new Msg());
    }

    private String productImage(String id) {
        Product pr = products.get(id);
        return pr == null || pr.images.isEmpty() ? "" : url(pr.images.get(0));
    }

    private <T> List<?> page(List<T> all, String page, int size, Function<T, Object> row, T blank) {
        int from = Integer.parseInt(page == null || page.isEmpty() ? "0" : page) * size;
        if (from < 0 || from >= all.size()) return list(row.apply(blank));
        return all.subList(from, Math.min(all.size(), from + size)).stream().map(row).collect(Collectors.toList());
    }

    private Map<String, Object> loginRow(User u) {
        return row("u_phone", u.phone, "u_portrait", url(u.portrait), "u_name", u.name, "u_session", u.session,
                "wechat_num", u.wechatNum, "gender", u.gender, "card_name", u.cardName, "card_addr", u.cardAddr,
                "card_describe", u.cardDescribe, "card_qr_url", url(u.cardQr), "privilege_up", u.up,
                "privilege_vip", u.vip, "privilege_god", u.god, "privilege_free", u.free,
                "free_toup_margin", u.freeMargin, "contract_import_num", u.importNum);
    }

    private Object cardRow(User u) {
        return row("user_id", u.id, "user_image", url(u.portrait), "user_name", u.name, "user_phone", u.phone,
                "wechat_num", u.wechatNum, "card_addr", u.cardAddr, "card_qr_url", url(u.cardQr),
                "privilege_up", valid(u.up), "privilege_vip", valid(u.vip), "privilege_god", valid(u.god),
                "card_title", u.cardName, "card_describe", u.cardDescribe);
    }

    private JsonObject article(JsonObject a, int n) {
        JsonObject r = res(a).getAsJsonObject();
        r.addProperty("article_image_url", base + "/img/article_" + n + ".png");
        r.addProperty("article_publish_time", "2017-05-" + (30 - n));
        r.addProperty("article_been_readed_num", String.valueOf(100 * n + 7));
        r.addProperty("article_read_url", base + "/page/article.html?id=" + n);
        return r;
    }

    private int topLevel(User u) {
        return u.up > now() ? 0 : u.vip > now() ? 1 : u.free > now() ? 2 : 3;
    }

    private static String valid(long expiry) {
        return String.valueOf(expiry > now());
    }

    private String url(String s) {
        return s.startsWith("/") ? base + s : s;
    }

    /** Deep copy of a content element with the paths starting with / made absolute. */
    private JsonElement res(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), res(x.getValue()));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(res(x));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) return new JsonPrimitive(url(e.getAsString()));
        return e;
    }


    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static List<?> msg(String message) {
        return list(row("message", message));
    }

    private static List<Object> list(Object row) {
        List<Object> l = new ArrayList<>();
        l.add(row);
        return l;
    }

    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return m;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
