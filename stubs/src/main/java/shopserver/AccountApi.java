// Stand-in of the shop API server: sign-in, profile, promotion, messages, favourites, likes, history, bank cards, withdrawals.
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import shopserver.ShopServer.Fail;
import shopserver.ShopServer.Req;

import java.math.BigDecimal;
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

final class AccountApi {
    private final Store st;

    AccountApi(Store st) {
        this.st = st;
    }

    void register(ShopServer s) {
        s.on("POST", "v1/auth/send-sms", r -> {
            // The 4-digit code is only kept in memory for checkCode, and no text message goes out,
            // unlike a real SMS endpoint.
            st.smsCodes.put(mobile(r), String.valueOf(1000 + st.random.nextInt(9000)));
            r.message = "验证码已发送";
            return null;
        });
        s.on("POST", "v1/auth/login-by-sms", r -> {
            String m = mobile(r);
            checkCode(m, r.need("code"));
            JSONObject u = st.userBy("mobile", m);
            return u != null ? login(u, false) : login(st.newUser(m, "用户" + m.substring(7)), true);
        });
        s.on("POST", "v1/auth/login-by-password", r -> {
            JSONObject u = st.userBy("mobile", mobile(r));
            String pw = r.need("password");
            if (u == null || u.getString("password").isEmpty() || !u.getString("password").equals(pw)) throw new Fail(422, "手机号或密码错误");
            return login(u, false);
        });
        s.on("POST", "v1/auth/login-by-mobile", r -> {
            String m = mobile(r);
            JSONObject u = st.userBy("mobile", m);
            return u != null ? login(u, false) : login(st.newUser(m, "用户" + m.substring(7)), true);
        });
        s.on("POST", "v1/auth/reg", r -> {
            String m = mobile(r), pw = password(r);
            if (st.userBy("mobile", m) != null) throw new Fail(422, "该手机号已注册");
            checkCode(m, r.need("code"));
            JSONObject u = st.newUser(m, "用户" + m.substring(7));
            u.put("password", pw);
            return login(u, true);
        });
        s.on("POST", "v1/auth/reset-password", r -> {
            String m = mobile(r), pw = password(r);
            JSONObject u = st.userBy("mobile", m);
            if (u == null) throw new Fail(422, "该手机号未注册");
            checkCode(m, r.need("code"));
            u.put("password", pw);
            r.message = "密码已重置";
            return null;
        });
        social(s, "v1/auth/login-by-wx", "wx_openid", "微信用户");
        social(s, "v1/auth/login-by-qq", "qq_openid", "QQ用户");
        social(s, "v1/auth/login-by-weibo", "weibo_openid", "微博用户");
        s.on("POST", "v1/auth/bind-mobile", r -> {
            if (r.user == null) throw new Fail(401, "请先登录", 401);
            String m = mobile(r);
            checkCode(m, r.need("code"));
            JSONObject other = st.userBy("mobile", m);
            if (other != null && other != r.user) throw new Fail(422, "该手机号已绑定其他账号");
            r.user.put("mobile", m);
            return st.loginBean(r.user, r.token, false);
        });
        s.on("GET", "v1/auth/logout", r -> {
            if (r.token != null) st.tokens.remove(r.token);
            r.message = "已退出登录";
            return null;
        });

        s.on("GET", "v1/user/home", this::home);
        s.on("GET", "v1/user/user/info", r -> {
            JSONObject v = pick(r.user, "id", "nickname", "mobile", "avatar", "gender", "birthday");
            v.put("is_bind_wx", r.user.getString("wx_openid").isEmpty() ? "0" : "1");
            return v;
        });
        s.on("POST", "v1/user/user/profile", r -> {
            int gender = r.num("gender", 0);
            String nick = r.need("nickname"), birthday = r.s("birthday");
            if (gender < 0 || gender > 2) throw new Fail(422, "性别参数错误");
            if (nick.length() > 20) throw new Fail(422, "昵称不能超过20个字");
            if (!birthday.isEmpty() && !birthday.matches("\\d{4}-\\d{2}-\\d{2}")) throw new Fail(422, "生日格式错误");
            r.user.put("gender", gender);
            r.user.put("nickname", nick);
            r.user.put("birthday", birthday);
            r.message = "保存成功";
            return null;
        });
        s.on("POST", "v1/user/user/set-avatar", r -> {
            r.user.put("avatar", Store.img(r.need("avatar")));
            r.message = "头像已更新";
            return r.user.get("avatar");
        });
        s.on("POST", "v1/user/user/bind-wx", r -> {
            String openid = r.need("openid");
            JSONObject other = st.userBy("wx_openid", openid);
            if (other != null && other != r.user) throw new Fail(422, "该微信已绑定其他账号");
            r.user.put("wx_openid", openid);
            r.message = "绑定成功";
            return null;
        });
        s.on("GET", "v1/user/user/first-login-in-today", r -> {
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            boolean first = !today.equals(r.user.getString("last_login_day"));
            r.user.put("last_login_day", today);
            return o("is_first", first ? "1" : "0");
        });
        s.on("GET", "v1/user/user/pop", r -> {
            JSONObject v = new JSONObject(true);
            v.putAll(st.seed.getJSONObject("pop"));
            v.put("balance", r.user.getString("balance"));
            v.put("earned_amount", r.user.getString("earned_amount"));
            v.put("invite_success_amount", String.valueOf(arr(r.user, "invites").size()));
            return v;
        });
        s.on("GET", "v1/user/user/invite-list", r -> records(r, "invites"));
        s.on("GET", "v1/user/user/pop-income", r -> records(r, "incomes"));
        s.on("GET", "v1/user/message/list", r -> newestFirst(r, list(r.user, "messages")));
        s.on("GET", "v1/user/message/read", r -> {
            byId(r.user, "messages", r.need("id"), "消息").put("is_read", "1");
            return null;
        });

        s.on("GET", "v1/user/favorites/add", r -> {
            JSONObject g = st.item(r.need("goods_id")), fav = favorite(r.user, g.getString("id"));
            if (fav != null) arr(r.user, "favorites").remove(fav);
            else arr(r.user, "favorites").add(o("id", st.nextId(), "goods_id", g.getString("id"), "created_at", Store.now()));
            g.put("fav_amount", Math.max(0, g.getIntValue("fav_amount") + (fav == null ? 1 : -1)));
            r.message = fav == null ? "收藏成功" : "已取消收藏";
            return o("is_fav", fav == null ? "1" : "0", "amount", g.getString("fav_amount"));
        });
        s.on("GET", "v1/user/favorites/is-fav", r -> o("is_fav", favorite(r.user, st.item(r.need("goods_id")).getString("id")) == null ? "0" : "1"));
        s.on("GET", "v1/user/favorites/list", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject f : list(r.user, "favorites")) {
                JSONObject g = st.item(f.getString("goods_id")), v = pick(g, "id", "category_id", "name", "original_price", "price", "thumb");
                if (!st.goods.containsKey(g.getString("id"))) v.putAll(o("category_id", "", "original_price", "0", "price", "0"));
                rows.add(0, o("id", f.getString("id"), "goods_id", f.getString("goods_id"), "goods", v));
            }
            JSONObject page = Store.page(rows, r.page(), Store.PAGE_SIZE);
            page.put("recommend", st.recommend());
            return page;
        });
        s.on("GET", "v1/user/favorites/delete", r -> removeRows(r, "favorites", "收藏"));
        s.on("GET", "v1/user/good/add", r -> {
            JSONObject g = st.item(r.need("goods_id"));
            boolean liked = toggle(arr(r.user, "liked_goods"), g.getString("id"));
            g.put("good_amount", Math.max(0, g.getIntValue("good_amount") + (liked ? 1 : -1)));
            r.message = liked ? "点赞成功" : "已取消点赞";
            return o("is_good", liked ? "1" : "0", "amount", g.getString("good_amount"));
        });
        s.on("GET", "v1/user/good/is-good", r -> o("is_good", arr(r.user, "liked_goods").contains(st.item(r.need("goods_id")).getString("id")) ? "1" : "0"));
        s.on("GET", "v1/user/comment/good", r -> {
            JSONObject c = st.comments.get(r.need("comment_id"));
            if (c == null) throw new Fail(422, "评论不存在");
            boolean liked = toggle(arr(r.user, "liked_comments"), c.getString("id"));
            c.put("good_amount", Math.max(0, c.getIntValue("good_amount") + (liked ? 1 : -1)));
            return o("status", liked ? 1 : 0, "good_amount", c.getString("good_amount"));
        });
        s.on("GET", "v1/history/list", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject h : list(r.user, "history"))
                rows.add(o("id", h.getString("id"), "goods_id", h.getString("goods_id"), "created_at", h.getString("created_at"),
                        "goods", st.card(st.goods.get(h.getString("goods_id")))));
            return Store.page(rows, r.page(), Store.PAGE_SIZE);
        });
        s.on("GET", "v1/history/delete", r -> removeRows(r, "history", "浏览记录"));

        s.on("GET", "v1/user/bank-card/info", r -> new ArrayList<>(st.banks.values()));
        s.on("GET", "v1/user/bank-card/list", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : list(r.user, "bank_cards")) out.add(card(c));
            return out;
        });
        s.on("POST", "v1/user/bank-card/edit", r -> {
            String bankId = r.need("bank_id"), name = r.need("name"), number = r.need("card_number").replace(" ", ""), branch = r.need("account_bank");
            if (!st.banks.containsKey(bankId)) throw new Fail(422, "请选择银行");
            if (!number.matches("\\d{12,19}")) throw new Fail(422, "银行卡号格式错误");
            if (r.user.getString("mobile").isEmpty()) throw new Fail(422, "请先绑定手机号");
            checkCode(r.user.getString("mobile"), r.need("sms"));
            JSONObject c = o("id", st.nextId(), "bank_id", bankId, "name", name, "card_number", number, "account_bank", branch);
            arr(r.user, "bank_cards").add(c);
            r.message = "添加成功";
            return card(c);
        });
        s.on("GET", "v1/user/bank-card/del", r -> {
            arr(r.user, "bank_cards").remove(byId(r.user, "bank_cards", r.need("bank_id"), "银行卡"));
            r.message = "删除成功";
            return null;
        });
        s.on("POST", "v1/user/withdraw/add", r -> {
            JSONObject c = card(byId(r.user, "bank_cards", r.need("bank_id"), "银行卡"));
            BigDecimal amount = r.money("amount"), balance = dec(r.user.getString("balance"));
            if (amount.compareTo(BigDecimal.ONE) < 0) throw new Fail(422, "提现金额不能少于1元");
            if (amount.scale() > 2) throw new Fail(422, "提现金额格式错误");
            if (amount.compareTo(balance) > 0) throw new Fail(422, "可提现余额不足");
            r.user.put("balance", money(balance.subtract(amount)));
            arr(r.user, "withdrawals").add(o("id", st.nextId(), "bank_id", c.getString("bank_id"), "bank_name", c.getString("bank_name"),
                    "bank_icon", c.get("bank_icon"), "card_number", c.getString("card_number"), "amount", money(amount),
                    "actual_amount", money(amount), "status", "1", "created_at", Store.now(), "done_time", "", "fail_reason", "", "transaction_id", ""));
            r.message = "提现申请已提交";
            return null;
        });
        s.on("GET", "v1/user/withdraw/list", r -> newestFirst(r, list(r.user, "withdrawals")));
    }

    static JSONObject favorite(JSONObject user, String goodsId) {
        for (JSONObject f : list(user, "favorites")) if (f.getString("goods_id").equals(goodsId)) return f;
        return null;
    }

    private static boolean toggle(JSONArray set, String id) {
        if (set.remove(id)) return false;
        set.add(id);
        return true;
    }

    private String mobile(Req r) {
        String m = r.need("mobile");
        if (!m.matches("1\\d{10}")) throw new Fail(422, "手机号格式错误");
        return m;
    }

    private static String password(Req r) {
        String pw = r.need("password");
        if (pw.length() < 6 || pw.length() > 20) throw new Fail(422, "密码长度为6-20位");
        return pw;
    }

    private void checkCode(String mobile, String code) {
        if (!code.equals(st.smsCodes.get(mobile))) throw new Fail(422, "验证码错误");
        st.smsCodes.remove(mobile);
    }

    private JSONObject login(JSONObject u, boolean justReg) {
        String token = st.randomHex(16);
        st.tokens.put(token, u.getString("id"));
        return st.loginBean(u, token, justReg);
    }

    private void social(ShopServer s, String path, String field, String defaultNick) {
        s.on("POST", path, r -> {
            String openid = r.need("openid");
            JSONObject u = st.userBy(field, openid);
            if (u != null) return login(u, false);
            u = st.newUser("", r.s("nickname").isEmpty() ? defaultNick : r.s("nickname"));
            u.put(field, openid);
            if (!r.s("avatar").isEmpty()) u.put("avatar", Store.img(r.s("avatar")));
            return login(u, true);
        });
    }

    private JSONObject home(Req r) {
        int[] byStatus = new int[6];
        for (JSONObject o : st.orders.values())
            if (o.getString("user_id").equals(r.user.getString("id")) && !o.getBooleanValue("custom")) byStatus[o.getIntValue("status")]++;
        int unread = 0, cart = 0, coupons = 0;
        for (JSONObject m : list(r.user, "messages")) if ("0".equals(m.getString("is_read"))) unread++;
        for (JSONObject c : list(r.user, "cart")) if (!c.getBooleanValue("hidden")) cart += c.getIntValue("amount");
        for (JSONObject c : list(r.user, "coupons")) if ("1".equals(c.getString("status"))) coupons++;
        return o("message_amount", unread, "order_waiting_pay_amount", byStatus[1], "order_waiting_delivery", byStatus[2],
                "order_sent_amount", byStatus[3], "cart_amount", cart, "favorite_amount", arr(r.user, "favorites").size(),
                "coupon_amount", coupons, "banner", st.seed.getJSONObject("user_home_banner"));
    }

    /** Invite / income records, newest first; date (epoch seconds or ms, "0" = all) keeps that day only. */
    private Object records(Req r, String key) {
        String date = r.s("date");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject x : list(r.user, key)) {
            if (!date.isEmpty() && !date.equals("0")) {
                long from;
                try {
                    from = Long.parseLong(date);
                } catch (NumberFormatException e) {
                    throw new Fail(422, "参数 date 格式错误");
                }
                if (from > 100000000000L) from /= 1000;
                long t = x.getLongValue("created_at");
                if (t < from || t >= from + 86400) continue;
            }
            rows.add(x);
        }
        return newestFirst(r, rows);
    }

    private static JSONObject newestFirst(Req r, List<JSONObject> rows) {
        rows.sort((a, b) -> Long.compare(b.getLongValue("created_at"), a.getLongValue("created_at")));
        return Store.page(rows, r.page(), Store.PAGE_SIZE);
    }

    private static Object removeRows(Req r, String key, String what) {
        List<String> ids = Arrays.asList(r.need("id").split(","));
        boolean any = arr(r.user, key).removeIf(x -> ids.contains(((JSONObject) x).getString("id")));
        if (!any) throw new Fail(422, what + "不存在");
        r.message = "删除成功";
        return null;
    }

    private JSONObject card(JSONObject c) {
        JSONObject bank = st.banks.get(c.getString("bank_id")), v = pick(c, "id", "bank_id", "name", "account_bank");
        String n = c.getString("card_number");
        v.put("bank_name", bank.getString("name"));
        v.put("bank_icon", bank.get("icon"));
        v.put("card_number", "**** " + n.substring(n.length() - 4));
        return v;
    }
}
