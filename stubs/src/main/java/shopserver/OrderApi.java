// Stand-in of the shop API server: cart, order preparation and orders, payment parameters, addresses, coupons, custom-made orders.
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import shopserver.ShopServer.Fail;
import shopserver.ShopServer.Req;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static shopserver.Store.arr;
import static shopserver.Store.byId;
import static shopserver.Store.dec;
import static shopserver.Store.list;
import static shopserver.Store.money;
import static shopserver.Store.o;
import static shopserver.Store.pick;

final class OrderApi {
    private final Store st;

    OrderApi(Store st) {
        this.st = st;
    }

    void register(ShopServer s) {
        s.on("GET", "v1/user/cart/list", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : list(r.user, "cart")) if (!c.getBooleanValue("hidden")) rows.add(cartView(c));
            return o("goods", rows, "activity", st.seed.getJSONObject("activity"), "recommend", st.recommend());
        });
        s.on("GET", "v1/user/cart/count", r -> {
            int n = 0;
            for (JSONObject c : list(r.user, "cart")) if (!c.getBooleanValue("hidden")) n += c.getIntValue("amount");
            return n;
        });
        s.on("POST", "v1/user/cart/add", r -> {
            cartRow(r, false);
            r.message = "加入购物车成功";
            return null;
        });
        s.on("GET", "v1/user/cart/change-amount", r -> {
            JSONObject c = cartRows(r.user, r.need("id")).get(0);
            int amount = amount(r);
            if (!"2".equals(st.goods.get(c.getString("goods_id")).getString("status"))) throw new Fail(422, "该商品已下架");
            c.put("amount", String.valueOf(amount));
            r.message = "修改成功";
            return cartView(c);
        });
        s.on("GET", "v1/user/cart/delete", r -> {
            arr(r.user, "cart").removeAll(cartRows(r.user, r.need("id")));
            r.message = "删除成功";
            return null;
        });

        s.on("POST", "v1/user/order/confirm", this::confirm);
        s.on("POST", "v1/user/order/order", this::submit);
        s.on("GET", "v1/user/order/list", r -> orderList(r, false));
        s.on("GET", "v1/user/custom-made/list", r -> orderList(r, true));
        s.on("GET", "v1/user/order/detail", r -> st.orderView(userOrder(r, null)));
        s.on("GET", "v1/user/order/pay", r -> pay(r, false));
        s.on("GET", "v1/user/custom-made/pay", r -> pay(r, true));
        s.on("GET", "v1/user/order/pay-succeeded", r -> paid(userOrder(r, false)));
        s.on("GET", "v1/user/custom-made/pay-succeeded", r -> paid(userOrder(r, true)));
        s.on("GET", "v1/user/order/hb-info", r -> {
            BigDecimal total = r.money("total");
            if (total.signum() <= 0) throw new Fail(422, "金额错误");
            List<JSONObject> out = new ArrayList<>();
            String[][] plans = {{"3", "0.023"}, {"6", "0.045"}, {"12", "0.075"}};
            for (String[] p : plans) {
                BigDecimal n = new BigDecimal(p[0]), fee = total.multiply(new BigDecimal(p[1])).setScale(2, RoundingMode.HALF_UP);
                out.add(o("period", p[0], "rate", p[1], "fee", money(fee), "each_fee", money(fee.divide(n, 2, RoundingMode.HALF_UP)),
                        "each_amount", money(total.add(fee).divide(n, 2, RoundingMode.HALF_UP)), "total_amount", money(total.add(fee))));
            }
            return out;
        });
        s.on("GET", "v1/user/delivery/delivery-detail", r -> {
            String no = r.need("no");
            for (JSONObject o : st.orders.values())
                if (o.getString("user_id").equals(r.user.getString("id")) && no.equals(o.getString("delivery_number")))
                    return o("no", no, "company", "顺丰速运", "status_text", Store.STATUS_TEXT[o.getIntValue("status")], "traces", arr(o, "traces"));
            throw new Fail(422, "物流单号不存在");
        });
        s.on("GET", "v1/user/order/change-address", r -> {
            JSONObject o = userOrder(r, null), a = byId(r.user, "addresses", r.need("address_id"), "收货地址");
            if (!"1".equals(o.getString("status")) && !"2".equals(o.getString("status"))) throw new Fail(400, "订单已发货，无法修改收货地址");
            o.put("address", pick(a, "recipient", "mobile", "area", "address"));
            r.message = "收货地址已修改";
            return null;
        });
        s.on("GET", "v1/user/order/cancel", r -> {
            JSONObject o = userOrder(r, null);
            if (!"1".equals(o.getString("status"))) throw new Fail(400, "当前订单不可取消");
            o.put("status", "5");
            if (!o.getString("coupon_id").isEmpty()) byId(r.user, "coupons", o.getString("coupon_id"), "优惠券").put("status", "1");
            r.message = "订单已取消";
            return null;
        });
        s.on("GET", "v1/user/order/done", r -> done(r, false));
        s.on("GET", "v1/user/custom-made/done", r -> done(r, true));
        s.on("POST", "v1/user/order/comment", this::comment);
        s.on("GET", "v1/user/custom-made/confirm", r -> {
            JSONObject o = userOrder(r, true), a = byId(r.user, "addresses", r.need("address_id"), "收货地址");
            if (!"1".equals(o.getString("status"))) throw new Fail(400, "当前订单不可修改地址");
            o.put("address", pick(a, "recipient", "mobile", "area", "address"));
            return r.message = "地址已确认";
        });

        s.on("GET", "v1/user/receipt-address/list", r -> {
            List<JSONObject> rows = new ArrayList<>(list(r.user, "addresses"));
            rows.sort((a, b) -> b.getString("is_default").compareTo(a.getString("is_default")));
            return Store.page(rows, 1, Math.max(1, r.num("page_size", 30)));
        });
        s.on("POST", "v1/user/receipt-address/add", this::saveAddress);
        s.on("POST", "v1/user/receipt-address/delete", r -> {
            arr(r.user, "addresses").remove(byId(r.user, "addresses", r.need("id"), "收货地址"));
            r.message = "删除成功";
            return null;
        });
        s.on("POST", "v1/user/receipt-address/set-default", r -> {
            JSONObject a = byId(r.user, "addresses", r.need("id"), "收货地址");
            for (JSONObject x : list(r.user, "addresses")) x.put("is_default", "1");
            a.put("is_default", "2");
            r.message = "设置成功";
            return null;
        });
        s.on("GET", "v1/user/coupon/list", r -> {
            BigDecimal amount = r.s("order_amount").isEmpty() ? null : r.money("order_amount");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : list(r.user, "coupons"))
                if ("1".equals(c.getString("status")) && (amount == null || dec(c.getString("order_amount_limit")).compareTo(amount) <= 0))
                    out.add(pick(c, "id", "name", "cost", "type_id", "order_amount_limit", "category_id", "end_time", "status"));
            out.sort((a, b) -> dec(b.getString("cost")).compareTo(dec(a.getString("cost"))));
            return out;
        });
    }

    // ---------- cart ----------

    private static int amount(Req r) {
        int n = r.num("amount", 1);
        if (n < 1 || n > 99) throw new Fail(422, "购买数量为1-99件");
        return n;
    }

    /** Validates the goods fields of cart/add and order/confirm (buy now) and stores the cart row (merged when identical). */
    private JSONObject cartRow(Req r, boolean hidden) {
        JSONObject g = st.goods.get(r.need("goods_id"));
        if (g == null) throw new Fail(422, "商品不存在");
        if (!"2".equals(g.getString("status"))) throw new Fail(422, "该商品已下架");
        JSONObject spec = st.specs.get(r.s("goods_spec_id"));
        if (spec == null || !spec.getString("goods_id").equals(g.getString("id"))) throw new Fail(422, "请选择商品规格");
        int amount = amount(r);
        String size = "0", material = "0";
        if ("1".equals(g.getString("is_ring"))) {
            size = r.s("finger_size");
            boolean ok = false;
            for (JSONObject f : list(st.seed, "finger_sizes")) ok |= f.getString("id").equals(size);
            if (!ok) throw new Fail(422, "请选择手寸");
        }
        if (!g.getBooleanValue("is_loose_diamond") && !list(g, "materials").isEmpty()) {
            material = r.s("material_id");
            if (materialName(g, material) == null) throw new Fail(422, "请选择材质");
        }
        if (!hidden)
            for (JSONObject c : list(r.user, "cart"))
                if (!c.getBooleanValue("hidden") && c.getString("goods_id").equals(g.getString("id")) && c.getString("goods_spec_id").equals(r.s("goods_spec_id"))
                        && c.getString("finger_size").equals(size) && c.getString("material_id").equals(material)) {
                    c.put("amount", String.valueOf(Math.min(99, c.getIntValue("amount") + amount)));
                    return c;
                }
        JSONObject c = o("id", st.nextId(), "goods_id", g.getString("id"), "goods_spec_id", r.s("goods_spec_id"), "amount", String.valueOf(amount),
                "finger_size", size, "material_id", material, "hidden", hidden);
        arr(r.user, "cart").add(c);
        return c;
    }

    private static String materialName(JSONObject g, String id) {
        for (JSONObject m : list(g, "materials")) if (m.getString("material_id").equals(id)) return m.getString("name");
        return null;
    }

    private List<JSONObject> cartRows(JSONObject user, String ids) {
        List<JSONObject> out = new ArrayList<>();
        for (String id : ids.split(",")) out.add(byId(user, "cart", id.trim(), "购物车商品"));
        return out;
    }

    private JSONObject cartView(JSONObject c) {
        JSONObject g = st.goods.get(c.getString("goods_id")), spec = st.specs.get(c.getString("goods_spec_id"));
        return o("id", c.getString("id"), "goods_id", g.getString("id"), "goods_spec_id", c.getString("goods_spec_id"), "name", g.getString("name"),
                "desc", spec.getString("desc"), "material_text", materialName(g, c.getString("material_id")), "finger_size", c.getString("finger_size"),
                "price", spec.getString("price"), "amount", c.getString("amount"), "status", g.getString("status"), "thumb", g.get("thumb"),
                "is_ring", g.getString("is_ring"));
    }

    // ---------- orders ----------

    private BigDecimal total(List<JSONObject> rows) {
        BigDecimal t = BigDecimal.ZERO;
        for (JSONObject c : rows) {
            if (!"2".equals(st.goods.get(c.getString("goods_id")).getString("status"))) throw new Fail(422, "订单中有已下架的商品");
            t = t.add(dec(st.specs.get(c.getString("goods_spec_id")).getString("price")).multiply(dec(c.getString("amount"))));
        }
        return t;
    }

    private BigDecimal saving(BigDecimal total) {
        JSONObject a = st.seed.getJSONObject("activity");
        return total.compareTo(dec(a.getString("money_limit"))) >= 0 ? dec(a.getString("discount_money")) : BigDecimal.ZERO;
    }

    private boolean fits(JSONObject coupon, BigDecimal total, List<JSONObject> rows) {
        if (!"1".equals(coupon.getString("status")) || dec(coupon.getString("order_amount_limit")).compareTo(total) > 0) return false;
        String cat = coupon.getString("category_id");
        for (JSONObject c : rows) if (cat.isEmpty() || cat.equals(st.goods.get(c.getString("goods_id")).getString("category_id"))) return true;
        return false;
    }

    private Object confirm(Req r) {
        List<JSONObject> rows;
        if (r.p.containsKey("cart_ids")) rows = cartRows(r.user, r.need("cart_ids"));
        else {
            arr(r.user, "cart").removeIf(c -> ((JSONObject) c).getBooleanValue("hidden"));
            rows = new ArrayList<>(Arrays.asList(cartRow(r, true)));
        }
        BigDecimal total = total(rows);
        List<JSONObject> items = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        boolean ring = false;
        for (JSONObject c : rows) {
            JSONObject v = cartView(c);
            v.put("total_cost", money(dec(v.getString("price")).multiply(dec(c.getString("amount")))));
            v.put("size", v.getString("desc"));
            items.add(v);
            ids.add(c.getString("id"));
            ring |= "1".equals(v.getString("is_ring"));
        }
        JSONObject best = null, address = null;
        for (JSONObject c : list(r.user, "coupons"))
            if (fits(c, total, rows) && (best == null || dec(c.getString("cost")).compareTo(dec(best.getString("cost"))) > 0)) best = c;
        for (JSONObject a : list(r.user, "addresses")) if (address == null || "2".equals(a.getString("is_default"))) address = a;
        return o("goods", o("activity", st.seed.getJSONObject("activity"), "total_amount", money(total), "save_amount", money(saving(total)), "goods", items),
                "delivery_way", "顺丰包邮", "delivery_icon", Store.img("icons/sf.png"),
                "fit_coupon", best == null ? null : pick(best, "id", "name", "cost", "type_id", "order_amount_limit"),
                "receipt_address", address, "is_ring", ring, "lettering", st.seed.get("letterings"), "pay_ways", st.seed.get("pay_ways"), "cart_ids", ids);
    }

    private Object submit(Req r) {
        List<JSONObject> rows = cartRows(r.user, r.need("cart_ids"));
        JSONObject address = byId(r.user, "addresses", r.need("address_id"), "收货地址");
        int payWay = r.num("pay_way", 0);
        if (payWay != 1 && payWay != 3) throw new Fail(422, "请选择支付方式");
        String font = r.s("lettering_font").isEmpty() ? "0" : r.s("lettering_font");
        boolean fontOk = font.equals("0");
        for (JSONObject l : list(st.seed, "letterings")) fontOk |= l.getString("id").equals(font);
        if (!fontOk) throw new Fail(422, "刻字字体不存在");
        BigDecimal total = total(rows), save = saving(total), cost = BigDecimal.ZERO;
        String couponId = r.s("coupon_id");
        if (!couponId.isEmpty()) {
            JSONObject coupon = byId(r.user, "coupons", couponId, "优惠券");
            if (!fits(coupon, total, rows)) throw new Fail(422, "该优惠券不可用");
            cost = dec(coupon.getString("cost"));
            coupon.put("status", "2");
        }
        BigDecimal pay = total.subtract(save).subtract(cost).max(new BigDecimal("0.01"));
        List<JSONObject> goods = new ArrayList<>();
        for (JSONObject c : rows) {
            JSONObject v = cartView(c);
            goods.add(o("goods_id", v.get("goods_id"), "goods_name", v.get("name"), "amount", v.get("amount"), "price", v.get("price"),
                    "total_amount", money(dec(v.getString("price")).multiply(dec(v.getString("amount")))), "finger_size", v.get("finger_size"),
                    "spec_size", v.get("desc"), "material_text", v.get("material_text"), "goods_spec_desc", v.get("desc"), "thumb", v.get("thumb")));
        }
        String id = st.nextId(), no = "SO" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id;
        st.orders.put(id, o("id", id, "order_no", no, "user_id", r.user.getString("id"), "custom", false, "is_custom_from_image", false,
                "status", "1", "commented", "1", "total_amount", money(total), "actual_pay_amount", money(pay), "save_amount", money(save),
                "coupon_id", couponId, "coupon_cost", money(cost), "pay_way", String.valueOf(payWay), "remark", r.s("remark"),
                "diy_remark", r.s("diy_remark"), "lettering_font", font, "address", pick(address, "recipient", "mobile", "area", "address"),
                "delivery_number", "", "traces", new ArrayList<>(), "created_at", Store.now(), "pay_time", "", "done_time", "", "goods", goods));
        arr(r.user, "cart").removeAll(rows);
        r.message = "下单成功";
        return o("order_id", id, "order_no", no, "actual_pay_amount", money(pay));
    }

    /** The caller's order; custom = true/false restricts it to custom-made / plain orders, null accepts both. */
    private JSONObject userOrder(Req r, Boolean custom) {
        JSONObject o = st.orders.get(r.need("order_id"));
        if (o == null || !o.getString("user_id").equals(r.user.getString("id")) || (custom != null && custom != o.getBooleanValue("custom")))
            throw new Fail(422, "订单不存在");
        return o;
    }

    private Object orderList(Req r, boolean custom) {
        String status = r.s("status");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : st.orders.values())
            if (o.getString("user_id").equals(r.user.getString("id")) && custom == o.getBooleanValue("custom")
                    && (status.isEmpty() || status.equals("0") || status.equals(o.getString("status")))) rows.add(0, st.orderView(o));
        rows.sort((a, b) -> Long.compare(b.getLongValue("created_at"), a.getLongValue("created_at")));
        JSONObject page = Store.page(rows, r.page(), Store.PAGE_SIZE);
        page.put("recommend", st.recommend());
        return page;
    }

    private Object pay(Req r, boolean custom) {
        JSONObject o = userOrder(r, custom);
        int way = r.num("pay_way", 0);
        if (way != 1 && way != 3) throw new Fail(422, "请选择支付方式");
        if (!"1".equals(o.getString("status"))) throw new Fail(400, "当前订单不可支付");
        if (o.get("address") == null) throw new Fail(400, "请先确认收货地址");
        String period = r.s("period");
        if (way == 3 && !period.isEmpty() && !period.equals("0") && !Arrays.asList("3", "6", "12").contains(period)) throw new Fail(422, "分期期数错误");
        o.put("pay_way", String.valueOf(way));
        String nonce = st.randomHex(8), ts = Store.now();
        if (way == 1) {
            JSONObject p = o("appid", "wx0000000000000000", "partnerid", "1900000001", "prepayid", "wx" + st.randomHex(12),
                    "package", "Sign=WXPay", "noncestr", nonce, "timestamp", Long.parseLong(ts));
            // This stub signs with the uppercased MD5 of the JSON text of the other fields, with
            // no merchant key. WeChat Pay's own MD5 sign is instead taken over the fields sorted
            // by name, joined as key=value pairs with &, with the merchant API key appended.
            p.put("sign", md5(p.toJSONString()).toUpperCase());
            return p;
        }
        String biz = JSON.toJSONString(o("out_trade_no", o.getString("order_no"), "total_amount", o.getString("actual_pay_amount"),
                "subject", "示例商城订单", "hb_fq_num", period));
        String query = "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&timestamp=" + ts + "&biz_content=" + enc(biz);
        // The sign here is an MD5 of the query plus a random nonce, and sign_type and version are
        // not sent. Alipay's app payment expects an RSA or RSA2 signature over the name-sorted
        // parameters, including sign_type and version.
        return o("alipay", query + "&sign=" + md5(query + nonce));
    }

    private static Object paid(JSONObject o) {
        return o("pay_succeeded", Arrays.asList("2", "3", "4").contains(o.getString("status")) ? "1" : "0");
    }

    private Object done(Req r, boolean custom) {
        JSONObject o = userOrder(r, custom);
        if (!"3".equals(o.getString("status"))) throw new Fail(400, "当前订单不可确认收货");
        o.put("status", "4");
        o.put("done_time", Store.now());
        Store.trace(o, "已签收");
        r.message = "已确认收货";
        return null;
    }

    private Object comment(Req r) {
        JSONObject o = userOrder(r, null);
        if (!"4".equals(o.getString("status"))) throw new Fail(400, "订单完成后才能评价");
        if (!"1".equals(o.getString("commented"))) throw new Fail(400, "该订单已评价");
        for (String k : new String[]{"goods_score", "service_score", "delivery_score"}) {
            int score = r.num(k, 5);
            if (score < 1 || score > 5) throw new Fail(422, "评分为1-5分");
        }
        String content = r.need("content");
        List<JSONObject> images = new ArrayList<>();
        for (String p : r.s("images").split(",")) if (!p.trim().isEmpty()) images.add(Store.media(p.trim()));
        for (JSONObject g : list(o, "goods")) {
            String id = st.nextId();
            st.comments.put(id, o("id", id, "goods_id", g.getString("goods_id"), "user_id", r.user.getString("id"), "nickname", r.user.getString("nickname"),
                    "avatar", r.user.get("avatar"), "created_at", Store.now(), "content", content, "good_amount", 0, "images", images));
        }
        o.put("commented", "2");
        r.message = "评价成功";
        return null;
    }

    private Object saveAddress(Req r) {
        String isDefault = r.s("is_default").isEmpty() ? "1" : r.s("is_default");
        if (!isDefault.equals("1") && !isDefault.equals("2")) throw new Fail(422, "参数 is_default 错误");
        String recipient = r.need("recipient"), mobile = r.need("mobile"), area = r.need("area"), detail = r.need("address");
        if (!mobile.matches("1\\d{10}")) throw new Fail(422, "手机号格式错误");
        JSONObject a;
        if (r.s("id").isEmpty()) arr(r.user, "addresses").add(a = o("id", st.nextId()));
        else a = byId(r.user, "addresses", r.s("id"), "收货地址");
        if (isDefault.equals("2")) for (JSONObject x : list(r.user, "addresses")) x.put("is_default", "1");
        a.putAll(o("recipient", recipient, "mobile", mobile, "area", area, "address", detail, "is_default", isDefault));
        r.message = r.s("id").isEmpty() ? "添加成功" : "修改成功";
        return a;
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
