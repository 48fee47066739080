// Stand-in of the shop API server: the in-memory state (loaded from seed.json) and the shared view builders.
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Store {
    static final String OSS = "http://oss.shop.example/";
    static final int PAGE_SIZE = 10;
    private static final Set<String> IMAGE_KEYS = new HashSet<>(Arrays.asList(
            "image", "image2", "thumb", "icon", "img", "avatar", "bank_icon"));
    private static final Set<String> URL_KEYS = new HashSet<>(Arrays.asList("mp4_uri", "cover_uri", "m3u8_uri", "ar_image",
            "animation", "app_boot_image", "customer_service_wx_qr_code", "share_logo", "finger_size_image"));
    static final String[] STATUS_TEXT = {"", "待付款", "待发货", "待收货", "已完成", "已关闭"};

    final JSONObject seed;
    final Map<String, JSONObject> categories, series, goods, cases, comments, articles, shows, pops, banks, users, orders;
    /** Leaf spec id (what the app sends as goods_spec_id) -> {goods_id, price, desc}. */
    final Map<String, JSONObject> specs = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>(), smsCodes = new HashMap<>();
    final Set<String> popsHandled = new HashSet<>();
    final List<JSONObject> feedback = new ArrayList<>();
    final SecureRandom random = new SecureRandom();
    String baseUrl = "";
    private int seq = 10000;
    private byte[] zip;

    Store() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            seed = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8), Feature.AllowComment, Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException("seed.json unreadable", e);
        }
        expand(seed);
        categories = index("categories");
        series = index("series");
        goods = index("goods");
        cases = index("cases");
        comments = index("comments");
        articles = index("articles");
        shows = index("shows");
        pops = index("pops");
        banks = index("banks");
        users = index("users");
        orders = index("orders");
        for (JSONObject g : goods.values()) {
            for (JSONObject group : list(g, "specs")) {
                List<JSONObject> leaves = list(group, "specs");
                if (leaves.isEmpty()) specs.put(group.getString("id"), spec(g, group.getString("price"), group.getString("name")));
                for (JSONObject s : leaves)
                    specs.put(s.getString("id"), spec(g, s.getString("price"), group.getString("name") + " " + s.getString("color")));
            }
            for (JSONObject carat : list(g, "loose_diamond_specs"))
                for (JSONObject color : list(carat, "colors"))
                    for (JSONObject clean : list(color, "cleans"))
                        specs.put(clean.getString("id"), spec(g, clean.getString("price"),
                                carat.getString("name") + " " + color.getString("name") + " " + clean.getString("name")));
        }
    }

    private static JSONObject spec(JSONObject g, String price, String desc) {
        return o("goods_id", g.getString("id"), "price", price, "desc", desc);
    }

    private Map<String, JSONObject> index(String name) {
        Map<String, JSONObject> m = new LinkedHashMap<>();
        for (JSONObject o : list(seed, name)) m.put(o.getString("id"), o);
        return m;
    }

    // ---------- small helpers ----------

    static JSONObject o(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONObject pick(JSONObject src, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) o.put(k, src.get(k));
        return o;
    }

    /** The JSONObject elements of the array under key (created empty when absent). */
    static List<JSONObject> list(JSONObject o, String key) {
        JSONArray a = o.getJSONArray(key);
        if (a == null) o.put(key, a = new JSONArray());
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.size(); i++) if (a.get(i) instanceof JSONObject) out.add(a.getJSONObject(i));
        return out;
    }

    static JSONArray arr(JSONObject o, String key) {
        JSONArray a = o.getJSONArray(key);
        if (a == null) o.put(key, a = new JSONArray());
        return a;
    }

    static JSONObject byId(JSONObject owner, String key, String id, String what) {
        for (JSONObject x : list(owner, key)) if (x.getString("id").equals(id)) return x;
        throw new ShopServer.Fail(422, what + "不存在");
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    static BigDecimal dec(Object v) {
        return v == null || "".equals(v) ? BigDecimal.ZERO : new BigDecimal(String.valueOf(v));
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String url(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : OSS + path;
    }

    static JSONObject img(String path) {
        if (path == null || path.isEmpty()) return null;
        String u = url(path);
        return o("org", u, "webp", u + "?format=webp", "smallOrg", u + "?w=300", "smallWebp", u + "?w=300&format=webp",
                "width", 750, "height", 750);
    }

    /** One gallery / comment media entry: images and .mp4 videos. */
    static JSONObject media(String path) {
        boolean video = path.endsWith(".mp4");
        JSONObject m = img(video ? path + ".jpg" : path);
        m.put("type", video ? "1" : "0");
        m.put("is_video", video);
        m.put("mp4_uri", video ? url(path) : "");
        m.put("cover_uri", video ? url(path + ".jpg") : "");
        return m;
    }

    /** Turns the seed's relative paths into the URL objects the app reads. */
    private static void expand(JSONObject node) {
        for (Map.Entry<String, Object> e : node.entrySet()) {
            Object v = e.getValue();
            String k = e.getKey();
            if (v instanceof String && IMAGE_KEYS.contains(k)) e.setValue(img((String) v));
            else if (v instanceof String && URL_KEYS.contains(k)) e.setValue(url((String) v));
            else if (v instanceof JSONObject) expand((JSONObject) v);
            else if (v instanceof JSONArray) {
                JSONArray a = (JSONArray) v;
                for (int i = 0; i < a.size(); i++) {
                    Object x = a.get(i);
                    if (x instanceof String && (k.equals("gallery") || k.equals("images"))) a.set(i, media((String) x));
                    else if (x instanceof JSONObject) expand((JSONObject) x);
                }
            }
        }
    }

    static JSONObject page(List<?> all, int page, int size) {
        int p = Math.max(page, 1), from = Math.min((p - 1) * size, all.size());
        return o("current_page", p, "last_page", Math.max(1, (all.size() + size - 1) / size), "per_page", size,
                "total", all.size(), "data", new ArrayList<Object>(all.subList(from, Math.min(from + size, all.size()))));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---------- goods views ----------

    /** A goods or a custom-made case (both can be liked and favourited). */
    JSONObject item(String id) {
        JSONObject g = goods.containsKey(id) ? goods.get(id) : cases.get(id);
        if (g == null) throw new ShopServer.Fail(422, "商品不存在");
        return g;
    }

    JSONObject card(JSONObject g) {
        JSONObject c = pick(g, "id", "name", "vice_title", "price", "original_price", "thumb", "ar_image", "animation", "video",
                "category_id", "series_id");
        c.put("is_banner", "0");
        c.put("image", g.get("thumb"));
        return c;
    }

    JSONObject brief(JSONObject g) {
        JSONObject c = pick(g, "id", "name", "vice_title", "price", "original_price", "thumb");
        c.put("hot", g.getIntValue("sales") >= 100 ? "1" : "0");
        c.put("new", g.getString("is_new"));
        c.put("recommend", g.getIntValue("weight") > 0 ? "1" : "0");
        return c;
    }

    List<JSONObject> onSale() {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : goods.values()) if ("2".equals(g.getString("status"))) out.add(g);
        return out;
    }

    List<JSONObject> recommend() {
        List<JSONObject> all = onSale();
        all.sort((a, b) -> b.getIntValue("weight") - a.getIntValue("weight"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : all.subList(0, Math.min(4, all.size()))) out.add(brief(g));
        return out;
    }

    // ---------- users ----------

    JSONObject userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    JSONObject userBy(String field, String value) {
        for (JSONObject u : users.values()) if (value.equals(u.getString(field))) return u;
        return null;
    }

    JSONObject newUser(String mobile, String nickname) {
        String id = nextId();
        JSONObject u = o("id", id, "mobile", mobile, "password", "", "nickname", nickname, "avatar", img("avatars/default.png"),
                "gender", 0, "birthday", "", "wx_openid", "", "qq_openid", "", "weibo_openid", "",
                "hx_username", "u" + id, "hx_password", randomHex(6), "balance", "0.00", "earned_amount", "0.00");
        message(u, "欢迎来到示例商城", "注册成功，开始挑选吧。");
        users.put(id, u);
        return u;
    }

    void message(JSONObject user, String title, String content) {
        arr(user, "messages").add(o("id", nextId(), "title", title, "content", content, "created_at", now(), "is_read", "0"));
    }

    JSONObject loginBean(JSONObject u, String token, boolean justReg) {
        JSONObject b = pick(u, "id", "nickname", "mobile", "avatar", "hx_username", "hx_password");
        b.put("token", token);
        b.put("just_reg", justReg ? "1" : "0");
        b.put("chat_avatar", u.get("avatar"));
        return b;
    }

    // ---------- orders ----------

    JSONObject orderView(JSONObject order) {
        JSONObject v = new JSONObject(true);
        v.putAll(order);
        v.remove("user_id");
        v.put("status_text", STATUS_TEXT[Integer.parseInt(order.getString("status"))]);
        return v;
    }

    JSONObject order(String id) {
        JSONObject o = orders.get(id);
        if (o == null) throw new IllegalArgumentException("no order " + id);
        return o;
    }

    void markPaid(String orderId) {
        JSONObject o = order(orderId);
        if (!"1".equals(o.getString("status"))) throw new IllegalStateException("order " + orderId + " is not awaiting payment");
        o.put("status", "2");
        o.put("pay_time", now());
        message(users.get(o.getString("user_id")), "支付成功", "订单 " + o.getString("order_no") + " 已支付，我们将尽快发货。");
    }

    void markShipped(String orderId) {
        JSONObject o = order(orderId);
        if (!"2".equals(o.getString("status"))) throw new IllegalStateException("order " + orderId + " is not paid");
        o.put("status", "3");
        o.put("delivery_number", "SF" + (1000000000L + Long.parseLong(orderId)));
        trace(o, "顺丰速运已揽收");
        message(users.get(o.getString("user_id")), "订单已发货", "订单 " + o.getString("order_no") + " 已发货。");
    }

    static void trace(JSONObject order, String station) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        arr(order, "traces").add(0, o("acceptTime", time, "acceptStation", station));
    }

    // ---------- static H5 bundle ----------

    String zipPath() {
        return "static/h5-" + seed.getJSONObject("settings").getString("static_html_version") + ".zip";
    }

    synchronized byte[] zip() throws IOException {
        if (zip == null) {
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>shop</title></head><body><div id=\"app\"></div>"
                    + "<script>var a=window.android;if(a&&a.gogogo){var d=JSON.parse(a.gogogo('')||'{}').data||{};"
                    + "document.getElementById('app').textContent=d.name||'';}</script></body></html>";
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(out)) {
                for (String name : new String[]{"index.html", "hybird/index.html"}) {
                    z.putNextEntry(new ZipEntry(name));
                    z.write(html.getBytes(StandardCharsets.UTF_8));
                    z.closeEntry();
                }
            }
            zip = out.toByteArray();
        }
        return zip;
    }
}
