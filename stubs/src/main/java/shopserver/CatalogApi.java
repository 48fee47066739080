// Stand-in of the shop API server: public endpoints (boot, settings, home, goods, search, comments, articles, custom-made cases).
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import shopserver.ShopServer.Fail;
import shopserver.ShopServer.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import static shopserver.Store.arr;
import static shopserver.Store.dec;
import static shopserver.Store.img;
import static shopserver.Store.list;
import static shopserver.Store.o;
import static shopserver.Store.pick;

final class CatalogApi {
    private final Store st;

    CatalogApi(Store st) {
        this.st = st;
    }

    void register(ShopServer s) {
        s.on("GET", "v1/boot", r -> o("app_boot_image", settings().getString("app_boot_image"), "target_type", "", "target_url", "",
                "android_version", settings().getString("android_version"), "show_time", 3));
        s.on("GET", "v3/setting/download-static-html", this::staticHtml);
        s.on("GET", "v1/hx", r -> o("hx_username", "guest" + st.nextId(), "hx_password", st.randomHex(6), "uuid_id", UUID.randomUUID().toString()));
        s.on("GET", "v3/index", r -> home());
        s.on("GET", "v1/setting", r -> settings());
        s.on("GET", "v1/setting/get-cs-wechat", r -> settings().getString("cs_wechat"));
        s.on("GET", "v1/setting/get-by-key", r -> {
            Object v = settings().get(r.need("key"));
            if (v == null) throw new Fail(422, "设置项不存在");
            return v;
        });
        s.on("GET", "v1/setting/get-pops", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : st.pops.values()) if (!st.popsHandled.contains(who(r) + ":" + p.getString("id"))) out.add(p);
            return out;
        });
        s.on("GET", "v1/setting/pop-handle", r -> {
            String id = r.need("id");
            if (!st.pops.containsKey(id)) throw new Fail(422, "弹窗不存在");
            st.popsHandled.add(who(r) + ":" + id);
            return null;
        });
        s.on("GET", "v1/setting/app-tab", r -> st.seed.getJSONArray("app_tabs"));
        s.on("GET", "v1/show/list", r -> Store.page(new ArrayList<>(st.shows.values()), r.page(), Store.PAGE_SIZE));
        // The credentials here are random hex made on the spot rather than issued by Alibaba Cloud
        // STS. Expiration is epoch seconds one hour ahead, as a string, whereas STS itself reports
        // an ISO 8601 UTC time.
        s.on("GET", "v1/sts/oss", r -> o("AccessKeyId", "STS." + st.randomHex(8), "AccessKeySecret", st.randomHex(16),
                "SecurityToken", st.randomHex(32), "Expiration", String.valueOf(System.currentTimeMillis() / 1000 + 3600),
                "bucket", "shop", "endpoint", "oss.shop.example", "host", Store.OSS));
        s.on("GET", "v1/article/list", r -> {
            List<JSONObject> all = new ArrayList<>(st.articles.values());
            all.sort(Comparator.comparing((JSONObject a) -> a.getString("created_at")).reversed());
            return Store.page(all, r.page(), Store.PAGE_SIZE);
        });
        s.on("GET", "v1/feedback/info", r -> o("types", st.seed.getJSONArray("feedback_types")));
        s.on("POST", "v1/feedback/submit", this::feedback);

        s.on("GET", "v1/goods/category", r -> {
            // The series are the female-ring category's only: the app hands them whole to that category's page.
            List<JSONObject> series = new ArrayList<>();
            for (JSONObject x : st.series.values())
                if ("1".equals(st.categories.get(x.getString("category_id")).getString("is_female_ring"))) series.add(x);
            return o("category", new ArrayList<>(st.categories.values()), "series", series);
        });
        s.on("GET", "v1/goods/list", r -> goodsPage(r, search(r)));
        s.on("GET", "v1/search/result", r -> goodsPage(r, search(r)));
        s.on("GET", "v1/search/info", r -> o("tags", settings().get("search_tags"), "new_goods_tags", settings().get("new_goods_tags")));
        s.on("GET", "v1/goods/special", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject g : st.onSale()) if (g.getBooleanValue("special")) out.add(st.card(g));
            return Store.page(out, r.page(), Store.PAGE_SIZE);
        });
        s.on("GET", "v1/goods/params-for-cart", r -> params(goods(r.need("goods_id"))));
        s.on("GET", "v3/goods/detail", this::detail);
        s.on("GET", "v1/goods/comment-list", r -> {
            JSONObject g = goods(r.need("goods_id"));
            boolean imagesOnly = "1".equals(r.s("image_only"));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : st.comments.values())
                if (c.getString("goods_id").equals(g.getString("id")) && (!imagesOnly || !list(c, "images").isEmpty())) out.add(0, comment(c, r));
            return Store.page(out, r.page(), Math.min(50, Math.max(1, r.num("page_size", Store.PAGE_SIZE))));
        });
        s.on("GET", "v1/goods/comment-detail", r -> {
            JSONObject c = st.comments.get(r.need("comment_id"));
            if (c == null) throw new Fail(422, "评论不存在");
            JSONObject v = comment(c, r);
            v.put("goods", st.card(st.goods.get(c.getString("goods_id"))));
            return v;
        });
        s.on("GET", "v1/goods/good-amount", r -> o("amount", st.item(r.need("goods_id")).getString("good_amount")));
        s.on("GET", "v1/goods/fav-amount", r -> o("amount", st.item(r.need("goods_id")).getString("fav_amount")));

        s.on("GET", "v1/custom-made/info", r -> st.seed.getJSONObject("custom_rule"));
        s.on("GET", "v1/custom-made/process", r -> st.seed.getJSONObject("custom_process"));
        s.on("GET", "v1/custom-made/cases", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : st.cases.values()) out.add(caseView(c, r));
            return Store.page(out, r.page(), Store.PAGE_SIZE);
        });
        s.on("GET", "v1/custom-made/detail", r -> {
            JSONObject c = st.cases.get(r.need("goods_id"));
            if (c == null) throw new Fail(422, "案例不存在");
            return caseView(c, r);
        });
    }

    private JSONObject settings() {
        return st.seed.getJSONObject("settings");
    }

    private static String who(Req r) {
        return r.user == null ? "guest" : r.user.getString("id");
    }

    private JSONObject goods(String id) {
        JSONObject g = st.goods.get(id);
        if (g == null) throw new Fail(422, "商品不存在");
        return g;
    }

    private Object staticHtml(Req r) {
        String have = r.s("version").isEmpty() ? "0" : r.s("version"), current = settings().getString("static_html_version");
        boolean older;
        try {
            older = Integer.parseInt(have) < Integer.parseInt(current);
        } catch (NumberFormatException e) {
            throw new Fail(422, "参数 version 格式错误");
        }
        return o("version", current, "url", st.baseUrl + st.zipPath(), "need_update", older);
    }

    private Object feedback(Req r) {
        String type = r.need("type");
        boolean known = false;
        for (JSONObject t : list(st.seed, "feedback_types")) known |= t.getString("key").equals(type);
        if (!known) throw new Fail(422, "请选择反馈类型");
        String content = r.need("content");
        if (content.length() > 500) throw new Fail(422, "反馈内容不能超过500字");
        st.feedback.add(o("id", st.nextId(), "user_id", r.user == null ? "" : r.user.getString("id"), "type", type, "content", content,
                "contact", r.s("contact"), "images", r.s("images"), "created_at", Store.now()));
        return r.message = "感谢您的反馈";
    }

    private JSONObject home() {
        JSONObject h = st.seed.getJSONObject("home"), out = new JSONObject(true);
        out.putAll(h);
        List<JSONObject> cats = new ArrayList<>();
        for (JSONObject c : st.categories.values()) cats.add(pick(c, "id", "name", "icon"));
        out.put("category", cats);
        List<JSONObject> blocks = new ArrayList<>();
        for (JSONObject b : list(h, "goods_blocks")) {
            JSONObject v = block(b, true);
            v.put("tag_uri", img(b.getString("tag_uri")));
            blocks.add(v);
        }
        out.put("goods_blocks", blocks);
        JSONObject rec = block(h.getJSONObject("goods_recommend"), false);
        rec.put("tag_uri", Store.url(rec.getString("tag_uri")));
        out.put("goods_recommend", rec);
        return out;
    }

    /** A home block with its goods ids turned into children (price as a number in goods_blocks, a string in goods_recommend). */
    private JSONObject block(JSONObject b, boolean numericPrice) {
        JSONObject v = new JSONObject(true);
        v.putAll(b);
        v.remove("goods");
        List<JSONObject> children = new ArrayList<>();
        for (Object id : arr(b, "goods")) {
            JSONObject g = st.goods.get(String.valueOf(id)), c = pick(g, "id", "name", "vice_title", "original_price", "thumb");
            c.put("goods_id", g.getString("id"));
            c.put("price", numericPrice ? (Object) dec(g.getString("price")).floatValue() : g.getString("price"));
            children.add(c);
        }
        v.put("children", children);
        return v;
    }

    /** Filters and sorts the goods on sale by the parameters of v1/goods/list and v1/search/result. */
    private List<JSONObject> search(Req r) {
        String kw = r.s("keyword").toLowerCase(), coupon = r.s("coupon_id");
        String couponCategory = "";
        if (!coupon.isEmpty()) {
            if (r.user == null) throw new Fail(422, "优惠券不存在");
            couponCategory = Store.byId(r.user, "coupons", coupon, "优惠券").getString("category_id");
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : st.onSale()) {
            String text = (g.getString("name") + " " + g.getString("vice_title") + " " + g.getJSONArray("tags")).toLowerCase();
            if (!kw.isEmpty() && !text.contains(kw)) continue;
            if (!match(r, g, "category_id") || !match(r, g, "series_id") || !match(r, g, "diamond_shape") || !match(r, g, "diamond_multiple")
                    || !match(r, g, "body_shape") || !match(r, g, "claw")) continue;
            if (r.num("is_try", 0) == 1 && g.getString("ar_image").isEmpty()) continue;
            if (!couponCategory.isEmpty() && !couponCategory.equals(g.getString("category_id"))) continue;
            out.add(g);
        }
        int price = r.num("price", 0);
        if (price == 1) out.sort(Comparator.comparing(g -> dec(g.getString("price"))));
        else if (price == 2) out.sort(Comparator.comparing((JSONObject g) -> dec(g.getString("price"))).reversed());
        else if (r.num("hot", 0) == 1) out.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("sales")).reversed());
        else if (r.num("recommend", 0) == 1) out.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("weight")).reversed());
        return out;
    }

    private static boolean match(Req r, JSONObject g, String key) {
        String want = r.s(key);
        // the screens' unfiltered listings send "0" for a filter they do not set
        return want.isEmpty() || want.equals("0") || want.equals(g.getString(key));
    }

    private JSONObject goodsPage(Req r, List<JSONObject> found) {
        List<JSONObject> cards = new ArrayList<>();
        for (JSONObject g : found) cards.add(st.card(g));
        JSONObject page = Store.page(cards, r.page(), Store.PAGE_SIZE);
        page.put("recommend", st.recommend());
        return page;
    }

    private JSONObject params(JSONObject g) {
        JSONObject p = pick(g, "is_loose_diamond", "is_ring", "color_not_graded", "not_graded_color_text", "thumb", "materials", "specs");
        p.put("loose_diamond_specs", arr(g, "loose_diamond_specs"));
        p.put("custom_finger_size", null);
        p.put("finger_sizes", st.seed.get("finger_sizes"));
        p.put("finger_size_details", st.seed.get("finger_size_details"));
        p.put("finger_size_image", o("video", st.seed.get("finger_size_video")));
        return p;
    }

    private Object detail(Req r) {
        JSONObject g = goods(r.need("id")), d = new JSONObject(true);
        d.putAll(g);
        d.remove("weight");
        int count = 0;
        List<JSONObject> latest = new ArrayList<>();
        for (JSONObject c : st.comments.values())
            if (c.getString("goods_id").equals(g.getString("id"))) {
                count++;
                latest.add(0, comment(c, r));
            }
        d.put("comment_amount", count);
        d.put("comments", latest.subList(0, Math.min(2, latest.size())));
        d.put("is_fav", r.user != null && AccountApi.favorite(r.user, g.getString("id")) != null ? "1" : "0");
        d.put("is_good", r.user != null && arr(r.user, "liked_goods").contains(g.getString("id")) ? "1" : "0");
        d.put("nav_top", r.s("nav_top"));
        d.put("customer_service_tel", settings().getString("customer_service_tel"));
        if (r.user != null) {
            JSONArray history = arr(r.user, "history");
            for (int i = history.size() - 1; i >= 0; i--)
                if (history.getJSONObject(i).getString("goods_id").equals(g.getString("id"))) history.remove(i);
            history.add(0, o("id", st.nextId(), "goods_id", g.getString("id"), "created_at", Store.now()));
            while (history.size() > 50) history.remove(history.size() - 1);
        }
        return d;
    }

    private static JSONObject comment(JSONObject c, Req r) {
        JSONObject v = pick(c, "id", "goods_id", "avatar", "nickname", "created_at", "content", "images");
        v.put("good_amount", c.getString("good_amount"));
        v.put("is_set_good", r.user != null && arr(r.user, "liked_comments").contains(c.getString("id")) ? "1" : "0");
        return v;
    }

    private static JSONObject caseView(JSONObject c, Req r) {
        JSONObject v = pick(c, "id", "name", "nickname", "thumb", "gallery", "buy_info", "good_amount", "fav_amount");
        v.put("is_good", r.user != null && arr(r.user, "liked_goods").contains(c.getString("id")));
        v.put("is_fav", r.user != null && AccountApi.favorite(r.user, c.getString("id")) != null);
        return v;
    }
}
