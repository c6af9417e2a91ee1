/*
 * Backend stand-in (see Backend): meeting rooms by the half hour and short-rent desks by the day
 * (cn.lanlarex.meeting, cn.lanlarex.desk). Room times count half-hour slots of the day (16 is
 * 8:00); a room's booked slots on a date are its unpaid and paid orders there, sent as the
 * comma-joined "usedArrays" the app splits. A slot already taken is refused on reserve and on
 * create; a cancelled order frees its slots. Orders sit in the shared "orders" list (kinds
 * "meeting" and "desk") with OrderRoutes' status (0 unpaid, 1 paid, 2 finished, 3 cancelled,
 * 4 refunding), so payment, markPaid and cancel stay there; the replies here carry each module's
 * own field names and status codes.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import stubs.backend.Backend.Fail;
import stubs.backend.Backend.Req;

final class MeetingRoutes {
    /** OrderRoutes' status to the meeting screens' (1 unpaid, 2 unused, 4 finished, 5 cancelled). */
    private static final int[] MEETING_STATUS = {1, 2, 4, 5, 5};
    /** OrderRoutes' status to the desk screens' (1 unpaid, 2 paid, 3 cancelled, 4 finished). */
    private static final int[] DESK_STATUS = {1, 2, 4, 3, 3};
    private static final long HALF_HOUR = 30 * 60 * 1000L;

    private MeetingRoutes() {
    }

    static void register(Backend b) {
        Store st = b.store();
        b.on("meetingroom/getMeetingroomList", r -> HomeRoutes.page(r, HomeRoutes.near(r, roomList(st, r))));
        b.on("meetingroom/getMeetingroom", r -> roomDetail(st, r));
        b.on("meetingroom/reserve", r -> reserve(st, r));
        b.on("meetingroom/getCityList", r -> cities(st));
        b.on("meetingroomComment/getList", r -> comments(st, r));
        b.on("meetingroomOrder/orderCreate", r -> createMeeting(st, r));
        // the short-rent confirm page books with "yyyy-MM-dd HH:mm" times: the same booking in half-hour slots
        b.on("rentMeetingRoom/creatOrderAndPay", r -> {
            String start = r.need("startTime", "缺少开始时间"), end = r.need("endTime", "缺少结束时间");
            r.params.put("reserveDate", java.util.Collections.singletonList(start.substring(0, 10)));
            r.params.put("startTime", java.util.Collections.singletonList(String.valueOf(slot(start))));
            r.params.put("endTime", java.util.Collections.singletonList(String.valueOf(slot(end))));
            JsonObject reply = createMeeting(st, r);
            reply.addProperty("orderStatus", Store.i(st.byId("orders", Store.s(reply, "orderId")), "status"));
            return reply;
        });
        b.on("meetingroomOrder/orderList", r -> orders(st, r, "meeting", "orderStatus", -1));
        b.on("meetingroomOrder/orderDetail", r -> meetingView(st, OrderRoutes.order(st, r)));
        b.on("meetingroomOrder/saveParticipants", r -> {
            JsonObject o = OrderRoutes.order(st, r);
            o.addProperty("meetingUserName", r.str("meetingUserName", ""));
            o.addProperty("meetingUserMobile", r.str("meetingUserMobile", ""));
            if (r.has("isSMSReminder")) o.addProperty("isSMSReminder", r.str("isSMSReminder"));
            return null;
        });
        b.on("meetingroomRefund/getRefundList", r -> refunds(st, r, "meeting"));
        b.on("meetingroomRefund/getRefundInfo", r -> refundView(st, refund(st, r, "meeting")));

        b.on("rentSation/getStationList", r -> stations(st, r));
        b.on("rentSation/getAll", r -> stationCities(st));
        b.on("rentSation/getStationInfo", r -> stationInfo(st, r));
        b.on("rentPay/pay", r -> createDesk(st, r));
        b.on("rentPay/payOrder", r -> {
            JsonObject o = deskOrder(st, r.need("orderIds", "订单不存在").split(",")[0], r);
            if (Store.i(o, "status") != 0) throw new Fail(3, "订单" + OrderRoutes.STATUS[Store.i(o, "status")]);
            JsonObject p = new JsonObject();
            p.addProperty("payNumber", Store.s(o, "orderNo"));
            p.addProperty("payStr", "stub-pay:" + Store.s(o, "orderNo") + ":" + Store.d(o, "amount"));
            return p;
        });
        b.on("rentOrder/getList", r -> orders(st, r, "desk", "status", 0));
        b.on("rentOrder/getInfo", r -> deskView(st, OrderRoutes.order(st, r)));
        b.on("rentOrder/cancel", r -> {
            // what is left is counted per day from the live orders, so the desk's stock stays as seeded
            JsonObject desk = st.byId("desks", Store.s(OrderRoutes.order(st, r), "itemId"));
            int stock = Store.i(desk, "stock");
            OrderRoutes.cancel(st, r);
            if (desk != null) desk.addProperty("stock", stock);
            return null;
        });
        b.on("rentRefund/getList", r -> refunds(st, r, "desk"));
        b.on("rentRefund/getInfo", r -> refundView(st, refund(st, r, "desk")));
    }

    // ---- meeting rooms ----

    /** A room's open hours from the seed (whole hours) as half-hour slots. */
    private static int openStart(JsonObject room) {
        return Store.i(room, "startTime") * 2;
    }

    private static int openEnd(JsonObject room) {
        return Store.i(room, "endTime") * 2;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Live (unpaid or paid) meeting orders of a room on a date. */
    private static List<JsonObject> bookings(Store st, JsonObject room, String date) {
        return st.where("orders", o -> "meeting".equals(Store.s(o, "kind")) && Store.i(o, "itemId") == Store.i(room, "id")
                && date.equals(Store.s(o, "reserveDate")) && Store.i(o, "status") <= 1);
    }

    /** usedArrays and the names beside each used slot, comma-joined in the same order. */
    private static void fillUsed(Store st, JsonObject v, JsonObject room, String date) {
        StringBuilder used = new StringBuilder(), users = new StringBuilder(), companies = new StringBuilder(), themes = new StringBuilder();
        for (JsonObject o : bookings(st, room, date)) {
            JsonObject user = st.byId("users", Store.s(o, "userId"));
            for (int slot = Store.i(o, "startTime"); slot < Store.i(o, "endTime"); slot++) {
                String sep = used.length() == 0 ? "" : ",";
                used.append(sep).append(slot);
                users.append(sep).append(user == null ? "" : Store.s(user, "realname"));
                companies.append(sep).append(Store.s(o, "companyName") == null ? "" : Store.s(o, "companyName"));
                themes.append(sep).append(Store.s(o, "theme") == null ? "" : Store.s(o, "theme"));
            }
        }
        v.addProperty("usedArrays", used.toString());
        v.addProperty("userNameArrays", users.toString());
        v.addProperty("companyNameArrays", companies.toString());
        v.addProperty("themeArrays", themes.toString());
    }

    private static JsonObject roomView(Store st, JsonObject room, String date) {
        JsonObject v = HomeRoutes.room(st, room);
        v.addProperty("startTime", openStart(room));
        v.addProperty("endTime", openEnd(room));
        v.addProperty("reserveDate", date);
        fillUsed(st, v, room, date);
        return v;
    }

    /** Rooms by people range (minPeople, maxPeople) and city, with the date's used slots. */
    private static JsonArray roomList(Store st, Req r) {
        String date = r.str("reserveDate", today());
        int min = r.num("minPeople", 0), max = r.num("maxPeople", Integer.MAX_VALUE);
        JsonArray out = new JsonArray();
        for (JsonObject m : st.list("meetingRooms")) {
            JsonObject space = HomeRoutes.space(st, m);
            int people = Store.i(m, "peopleCount");
            if (people < min || people > max) continue;
            if (r.has("cityCode") && !HomeRoutes.inCity(space, r.str("cityCode"))) continue;
            out.add(roomView(st, m, date));
        }
        return out;
    }

    private static JsonObject roomDetail(Store st, Req r) {
        JsonObject room = st.need("meetingRooms", HomeRoutes.id(r, "id", "meetingroomId"), "会议室不存在");
        JsonObject v = roomView(st, room, r.str("date", today()));
        JsonArray imgs = new JsonArray();
        imgs.add(Store.s(v, "img"));
        v.add("imgs", imgs);
        JsonObject space = HomeRoutes.space(st, room);
        v.addProperty("detail", space == null ? "" : Store.s(space, "detail"));
        v.addProperty("commentCount", st.where("comments", c -> Store.s(room, "id").equals(Store.s(c, "itemId"))).size());
        JsonArray likes = new JsonArray();
        for (JsonObject other : st.where("meetingRooms", o -> Store.i(o, "id") != Store.i(room, "id")
                && Store.s(room, "workstageId").equals(Store.s(o, "workstageId")))) {
            JsonObject like = new JsonObject();
            like.add("id", other.get("id"));
            like.addProperty("name", Store.s(other, "name"));
            like.addProperty("img", st.image(Store.s(other, "img")));
            like.add("price", other.get("price"));
            likes.add(like);
        }
        v.add("likeList", likes);
        return v;
    }

    /** Checks a slot range of a room on a date: inside the open hours and not booked. */
    private static void checkFree(Store st, JsonObject room, String date, int start, int end) {
        if (start < openStart(room) || end > openEnd(room) || end <= start) throw new Fail(2, "预订时间不在开放时间内");
        for (JsonObject o : bookings(st, room, date)) {
            if (start < Store.i(o, "endTime") && Store.i(o, "startTime") < end) throw new Fail(3, "该时段已被预订");
        }
    }

    /** MeetingRoomReserveVo: the chosen range priced (price per half hour), with companies and coupons. */
    private static JsonObject reserve(Store st, Req r) {
        JsonObject user = r.user();
        JsonObject room = st.need("meetingRooms", HomeRoutes.id(r, "id", "meetingroomId", "meetingRoomId"), "会议室不存在");
        String date = r.str("date", today());
        int start = r.num("start", openStart(room)), end = r.num("end", start + 2);
        checkFree(st, room, date, start, end);
        JsonObject v = roomView(st, room, date);
        JsonObject space = HomeRoutes.space(st, room);
        v.addProperty("workstageName", space == null ? "" : Store.s(space, "stageName"));
        v.addProperty("openStartTime", openStart(room));
        v.addProperty("openEndTime", openEnd(room));
        v.addProperty("startTime", start);
        v.addProperty("endTime", end);
        v.addProperty("totalAmount", Store.d(room, "price") * (end - start));
        v.addProperty("limitCompany", Store.i(room, "isCompanyInside") == 1);
        v.add("list", companiesOf(st, user));
        v.add("listCouponsVo", couponsOf(st, user, "meeting"));
        return v;
    }

    static JsonArray companiesOf(Store st, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonObject c : st.list("companies")) {
            boolean member = false;
            if (c.has("members")) {
                for (com.google.gson.JsonElement m : c.getAsJsonArray("members")) {
                    member |= Store.i(m.getAsJsonObject(), "userId") == Store.i(user, "id");
                }
            }
            if (!member) continue;
            JsonObject v = new JsonObject();
            v.add("id", c.get("id"));
            v.add("companyId", c.get("id"));
            v.addProperty("name", Store.s(c, "name"));
            v.addProperty("accountAuth", 1);
            out.add(v);
        }
        return out;
    }

    /** The user's unused coupons of one scope as CouponVo (price, couponCode). */
    static JsonArray couponsOf(Store st, JsonObject user, String scope) {
        JsonArray out = new JsonArray();
        for (JsonObject c : st.where("coupons", c -> Store.i(c, "userId") == Store.i(user, "id")
                && Store.i(c, "status") == 0 && scope.equals(Store.s(c, "useScope")))) {
            JsonObject v = new JsonObject();
            v.addProperty("id", Store.s(c, "id"));
            v.addProperty("couponNo", "C" + Store.s(c, "id"));
            v.addProperty("couponCode", "C" + Store.s(c, "id"));
            v.addProperty("couponName", Store.s(c, "name"));
            v.add("price", c.get("amount"));
            v.add("limitMoney", c.get("minAmount"));
            v.addProperty("isLimit", Store.d(c, "minAmount") > 0 ? 1 : 0);
            v.addProperty("status", 0);
            v.addProperty("startDate", millis(Store.s(c, "startDate"), 0));
            v.addProperty("endDate", millis(Store.s(c, "endDate"), 0));
            out.add(v);
        }
        return out;
    }

    /** The city picker's groups: the cities with rooms first (its hot cities), then one group per first letter. */
    private static JsonArray cities(Store st) {
        JsonArray hot = new JsonArray();
        java.util.TreeMap<String, JsonArray> letters = new java.util.TreeMap<>();
        for (JsonObject c : st.list("cities")) {
            String code = Store.s(c, "cityCode");
            int count = st.where("meetingRooms", m -> {
                JsonObject space = HomeRoutes.space(st, m);
                return space != null && code.equals(Store.s(space, "cityCode"));
            }).size();
            if (count == 0) continue;
            JsonObject v = c.deepCopy();
            v.addProperty("count", count);
            hot.add(v);
            letters.computeIfAbsent(Store.s(c, "firstSpell"), k -> new JsonArray()).add(v);
        }
        JsonArray out = new JsonArray();
        out.add(group("热门", hot));
        letters.forEach((letter, list) -> out.add(group(letter, list)));
        return out;
    }

    private static JsonObject group(String code, JsonArray list) {
        JsonObject g = new JsonObject();
        g.addProperty("code", code);
        g.add("list", list);
        return g;
    }

    private static JsonObject comments(Store st, Req r) {
        String room = HomeRoutes.id(r, "meetingroomId", "meetingRoomId", "id");
        JsonArray out = new JsonArray();
        for (JsonObject c : st.where("comments", c -> String.valueOf(room).equals(Store.s(c, "itemId")))) {
            JsonObject user = st.byId("users", Store.s(c, "userId"));
            JsonObject v = new JsonObject();
            v.addProperty("username", user == null ? "" : Store.s(user, "realname"));
            v.addProperty("icon", user == null ? "" : st.image(Store.s(user, "headImage")));
            v.add("score", c.get("score"));
            v.addProperty("comment", Store.s(c, "content"));
            JsonArray imgs = new JsonArray();
            String keys = Store.s(c, "imgs");
            if (keys != null) for (String k : keys.split(",")) if (!k.isEmpty()) imgs.add(st.image(k));
            v.add("imgs", imgs);
            v.add("createTime", c.get("createTime"));
            out.add(v);
        }
        return HomeRoutes.page(r, out);
    }

    private static long millis(String date, int slot) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime() + slot * HALF_HOUR;
        } catch (ParseException e) {
            throw new Fail(2, "日期格式错误");
        }
    }

    private static JsonObject createMeeting(Store st, Req r) {
        JsonObject user = r.user();
        JsonObject room = st.need("meetingRooms", HomeRoutes.id(r, "meetingRoomId", "meetingroomId", "id"), "会议室不存在");
        String date = r.str("reserveDate", today());
        int start = r.num("startTime", -1), end = r.num("endTime", -1);
        checkFree(st, room, date, start, end);
        JsonObject o = new JsonObject();
        o.addProperty("kind", "meeting");
        o.addProperty("userId", Store.i(user, "id"));
        o.addProperty("itemId", Store.i(room, "id"));
        o.addProperty("name", Store.s(room, "name"));
        o.addProperty("reserveDate", date);
        o.addProperty("startTime", start);
        o.addProperty("endTime", end);
        for (String f : new String[]{"theme", "note", "paySource", "companyId", "meetingUserName", "meetingUserMobile", "isSMSReminder"}) {
            if (r.has(f)) o.addProperty(f, r.str(f));
        }
        JsonObject company = r.has("companyId") ? st.byId("companies", r.str("companyId")) : null;
        if (company != null) o.addProperty("companyName", Store.s(company, "name"));
        double total = Store.d(room, "price") * (end - start);
        double coupon = couponDiscount(st, user, r.str("couponCode", r.str("couponCodes")), total);
        o.addProperty("totalAmount", total);
        o.addProperty("couponAmount", coupon);
        o.addProperty("amount", total - coupon);
        return place(st, o, "M");
    }

    /** Marks the coupons named by their codes ("C1,C2") used; returns their sum, at most the total. */
    private static double couponDiscount(Store st, JsonObject user, String codes, double total) {
        double sum = 0;
        if (codes == null) return 0;
        for (String code : codes.split(",")) {
            JsonObject c = code.startsWith("C") ? st.byId("coupons", code.substring(1)) : null;
            if (c == null || Store.i(c, "userId") != Store.i(user, "id") || Store.i(c, "status") != 0) continue;
            c.addProperty("status", 1);
            sum += Store.d(c, "amount");
        }
        return Math.min(sum, total);
    }

    /** Adds the order with its number; an order with nothing to pay is paid at once. */
    private static JsonObject place(Store st, JsonObject o, String prefix) {
        o.addProperty("createTime", System.currentTimeMillis());
        st.add("orders", o);
        o.addProperty("orderNo", String.format("%s%08d", prefix, Store.i(o, "id")));
        o.addProperty("orderId", Store.i(o, "id"));
        o.addProperty("payNumber", Store.s(o, "orderNo"));
        boolean free = Store.d(o, "amount") <= 0;
        OrderRoutes.setStatus(o, free ? 1 : 0);
        o.addProperty("payStatus", free ? 1 : 0);
        JsonObject reply = new JsonObject();
        reply.addProperty("orderId", Store.i(o, "id"));
        reply.addProperty("payNumber", Store.s(o, "orderNo"));
        reply.addProperty("totalAmount", Store.d(o, "amount"));
        return reply;
    }

    /** MeetOrderListVo and MeetingOrderDetailVo: one shape serves both. */
    private static JsonObject meetingView(Store st, JsonObject o) {
        JsonObject room = st.byId("meetingRooms", Store.s(o, "itemId"));
        JsonObject space = HomeRoutes.space(st, room);
        String date = Store.s(o, "reserveDate");
        int status = Store.i(o, "status");
        // a paid order whose end time has passed is finished
        if (status == 1 && millis(date, Store.i(o, "endTime")) < System.currentTimeMillis()) status = 2;
        JsonObject v = new JsonObject();
        v.add("id", o.get("id"));
        v.add("meetingroomId", o.get("itemId"));
        v.addProperty("meetingroomName", Store.s(o, "name"));
        v.addProperty("workStageName", space == null ? "" : Store.s(space, "stageName"));
        v.addProperty("address", space == null ? "" : Store.s(space, "address"));
        v.addProperty("img", room == null ? "" : st.image(Store.s(room, "img")));
        if (space != null) {
            v.add("latitude", space.get("latitude"));
            v.add("longitude", space.get("longitude"));
        }
        v.addProperty("reserveDate", date);
        v.addProperty("startTime", millis(date, Store.i(o, "startTime")));
        v.addProperty("endTime", millis(date, Store.i(o, "endTime")));
        v.addProperty("count", (Store.i(o, "endTime") - Store.i(o, "startTime")) / 2.0);
        v.addProperty("price", room == null ? 0 : Store.d(room, "price"));
        v.add("amount", o.get("totalAmount"));
        v.add("payAmount", o.get("amount"));
        v.add("couponAmount", o.get("couponAmount"));
        v.addProperty("paySource", Store.i(o, "paySource"));
        v.addProperty("companyName", Store.s(o, "companyName"));
        v.addProperty("note", Store.s(o, "note"));
        v.add("createTime", o.get("createTime"));
        v.addProperty("orderStatus", MEETING_STATUS[status]);
        v.addProperty("isCancel", status <= 1 ? 1 : 0);
        // 1: the finished order may be rated (once)
        v.addProperty("isComment", status == 2 && !o.has("commentId") ? 1 : 0);
        JsonArray people = new JsonArray();
        String names = Store.s(o, "meetingUserName"), mobiles = Store.s(o, "meetingUserMobile");
        if (mobiles != null && !mobiles.isEmpty()) {
            String[] n = names == null ? new String[0] : names.split(",", -1);
            String[] m = mobiles.split(",", -1);
            for (int i = 0; i < m.length; i++) {
                JsonObject p = new JsonObject();
                p.addProperty("realname", i < n.length ? n[i] : "");
                p.addProperty("mobile", m[i]);
                people.add(p);
            }
        }
        v.add("list", people);
        return v;
    }

    /** The user's orders of a kind, newest first, filtered by the screen's own status code. */
    private static JsonObject orders(Store st, Req r, String kind, String statusField, int all) {
        JsonObject user = r.user();
        int wanted = r.num(statusField, all);
        JsonArray out = new JsonArray();
        List<JsonObject> mine = st.where("orders", o -> kind.equals(Store.s(o, "kind")) && Store.i(o, "userId") == Store.i(user, "id"));
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject v = "meeting".equals(kind) ? meetingView(st, mine.get(i)) : deskView(st, mine.get(i));
            if (wanted == all || Store.i(v, "orderStatus") == wanted) out.add(v);
        }
        return HomeRoutes.page(r, out);
    }

    // ---- refunds ----

    private static JsonObject refunds(Store st, Req r, String kind) {
        JsonObject user = r.user();
        JsonArray out = new JsonArray();
        List<JsonObject> mine = st.where("refunds", x -> kind.equals(Store.s(x, "kind")) && Store.i(x, "userId") == Store.i(user, "id"));
        for (int i = mine.size() - 1; i >= 0; i--) out.add(refundView(st, mine.get(i)));
        return HomeRoutes.page(r, out);
    }

    private static JsonObject refund(Store st, Req r, String kind) {
        JsonObject x = st.need("refunds", HomeRoutes.id(r, "refundId", "id"), "退款不存在");
        if (Store.i(x, "userId") != Store.i(r.user(), "id") || !kind.equals(Store.s(x, "kind"))) throw new Fail(404, "退款不存在");
        return x;
    }

    /** The half-hour slot of a "yyyy-MM-dd HH:mm[:ss]" time: 14:00 is 28, 14:30 is 29. */
    private static int slot(String time) {
        String[] hm = time.substring(11).split(":");
        return Integer.parseInt(hm[0]) * 2 + (Integer.parseInt(hm[1]) >= 30 ? 1 : 0);
    }

    /** MeetingRefundVo (audit 7: under review) with the app's MeetingRefundListVo, or DeskRefundVo (progress 1: under review). */
    private static JsonObject refundView(Store st, JsonObject x) {
        JsonObject o = st.byId("orders", Store.s(x, "orderId"));
        boolean meeting = "meeting".equals(Store.s(x, "kind"));
        JsonObject v = new JsonObject();
        v.add("orderId", x.get("orderId"));
        v.add("createAt", x.get("createTime"));
        v.add("createTime", x.get("createTime"));
        v.add("refundAmt", x.get("refundAmount"));
        if (meeting) {
            JsonObject view = meetingView(st, o);
            v.add("refundId", x.get("id"));
            v.addProperty("stageName", Store.s(view, "workStageName"));
            v.addProperty("roomName", Store.s(view, "meetingroomName"));
            v.addProperty("pic", Store.s(view, "img"));
            v.addProperty("scheduledTime", Store.s(view, "reserveDate"));
            v.addProperty("refundChannel", 1);
            v.addProperty("refundStatus", 7);
            // the app's own refund screens (newBean MeetingRefundListVo): status 1 waiting for review
            v.add("id", x.get("id"));
            v.addProperty("name", Store.s(view, "meetingroomName"));
            v.addProperty("workstageName", Store.s(view, "workStageName"));
            v.addProperty("address", Store.s(view, "address"));
            v.addProperty("img", Store.s(view, "img"));
            v.add("startTime", view.get("startTime"));
            v.add("endTime", view.get("endTime"));
            v.add("totalAmount", view.get("amount"));
            v.add("amount", x.get("refundAmount"));
            v.addProperty("status", 1);
            v.add("applyTime", x.get("createTime"));
        } else {
            JsonObject view = deskView(st, o);
            v.add("id", x.get("id"));
            for (String f : new String[]{"workstageName", "floor", "img", "day", "totalAmount"}) v.add(f, view.get(f));
            v.addProperty("refundStatus", 1);
        }
        return v;
    }

    // ---- short-rent desks ----

    /** Short-rent desks (leaseTypeId 1) of a city (0: all) as StationVo, each with what is left on the date. */
    private static JsonArray stations(Store st, Req r) {
        String date = r.str("date", today());
        String city = r.str("cityCode", "0");
        JsonArray out = new JsonArray();
        for (JsonObject d : st.where("desks", d -> Store.i(d, "leaseTypeId") == 1)) {
            JsonObject space = HomeRoutes.space(st, d);
            if (!"0".equals(city) && !HomeRoutes.inCity(space, city)) continue;
            out.add(station(st, d, date));
        }
        return out;
    }

    /** The city screen's WorkStageVo: each city with short-rent desks (geoCode, cityName) and its spaces (stageList). */
    private static JsonArray stationCities(Store st) {
        JsonArray out = new JsonArray();
        for (JsonObject c : st.list("cities")) {
            JsonArray stages = new JsonArray();
            for (JsonObject s : st.where("spaces", s -> Store.s(c, "cityCode").equals(Store.s(s, "cityCode")))) {
                if (st.where("desks", d -> Store.i(d, "leaseTypeId") == 1 && Store.s(s, "id").equals(Store.s(d, "workstageId"))).isEmpty()) continue;
                JsonObject stage = new JsonObject();
                stage.add("id", s.get("id"));
                stage.addProperty("stageName", Store.s(s, "stageName"));
                stage.addProperty("city", Store.s(s, "cityName"));
                stages.add(stage);
            }
            if (stages.size() == 0) continue;
            JsonObject v = new JsonObject();
            v.addProperty("geoCode", Store.i(c, "cityCode"));
            v.addProperty("cityName", Store.s(c, "cityName"));
            v.add("stageList", stages);
            out.add(v);
        }
        return out;
    }

    private static int left(Store st, JsonObject desk, String date) {
        int booked = 0;
        for (JsonObject o : st.where("orders", o -> "desk".equals(Store.s(o, "kind")) && Store.i(o, "itemId") == Store.i(desk, "id")
                && date.equals(Store.s(o, "day")) && Store.i(o, "status") <= 1)) {
            booked += Store.i(o, "count");
        }
        return Math.max(0, Store.i(desk, "stock") - booked);
    }

    private static JsonObject station(Store st, JsonObject d, String date) {
        JsonObject space = HomeRoutes.space(st, d);
        JsonObject v = new JsonObject();
        v.add("id", d.get("id"));
        v.addProperty("workstageName", space == null ? Store.s(d, "name") : Store.s(space, "stageName"));
        v.addProperty("workstageAddress", space == null ? "" : Store.s(space, "address"));
        v.addProperty("floor", Store.s(d, "strRoom"));
        v.addProperty("img", st.image(Store.s(d, "img")));
        v.add("price", d.get("price"));
        v.addProperty("count", left(st, d, date));
        try {
            v.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime());
        } catch (ParseException e) {
            throw new Fail(2, "日期格式错误");
        }
        v.addProperty("layoutStyle", 1);
        return v;
    }

    private static JsonObject stationInfo(Store st, Req r) {
        JsonObject user = r.user();
        JsonObject d = st.need("desks", HomeRoutes.id(r, "stationId", "id"), "工位不存在");
        String date = r.str("date", today());
        JsonObject v = station(st, d, date);
        v.addProperty("date", date);
        v.addProperty("openTime", Store.s(d, "startTime"));
        v.addProperty("closeTime", Store.s(d, "endTime"));
        v.addProperty("zhimaStatus", Store.i(user, "zhimaStatus"));
        v.addProperty("isWifi", 1);
        v.addProperty("isMeetingRoom", 1);
        v.add("list", couponsOf(st, user, "desk"));
        v.add("listCompany", companiesOf(st, user));
        return v;
    }

    private static JsonObject createDesk(Store st, Req r) {
        JsonObject user = r.user();
        JsonObject d = st.need("desks", HomeRoutes.id(r, "stationId", "id"), "工位不存在");
        String date = r.need("date", "请选择日期");
        int count = Math.max(1, r.num("count", 1));
        if (left(st, d, date) < count) throw new Fail(5, "工位已订满");
        JsonObject o = new JsonObject();
        o.addProperty("kind", "desk");
        o.addProperty("userId", Store.i(user, "id"));
        o.addProperty("itemId", Store.i(d, "id"));
        o.addProperty("name", Store.s(d, "name"));
        o.addProperty("day", date);
        o.addProperty("count", count);
        o.addProperty("payWay", r.num("payWay", 1));
        o.addProperty("payType", r.num("payType", 1));
        JsonObject company = r.has("companyId") ? st.byId("companies", r.str("companyId")) : null;
        if (company != null) o.addProperty("companyName", Store.s(company, "name"));
        double total = Store.d(d, "price") * count;
        double coupon = couponDiscount(st, user, r.str("couponCodes"), total);
        o.addProperty("totalAmount", total);
        o.addProperty("couponAmount", coupon);
        o.addProperty("amount", total - coupon);
        return place(st, o, "D");
    }

    private static JsonObject deskOrder(Store st, String id, Req r) {
        JsonObject o = st.need("orders", id, "订单不存在");
        if (Store.i(o, "userId") != Store.i(r.user(), "id") || !"desk".equals(Store.s(o, "kind"))) throw new Fail(404, "订单不存在");
        return o;
    }

    /** DeskOrderVo and DeskOrderDetailVo: one shape serves both. */
    private static JsonObject deskView(Store st, JsonObject o) {
        JsonObject d = st.byId("desks", Store.s(o, "itemId"));
        JsonObject v = d == null ? new JsonObject() : station(st, d, Store.s(o, "day"));
        int status = Store.i(o, "status");
        v.add("id", o.get("id"));
        v.addProperty("day", Store.s(o, "day"));
        v.add("count", o.get("count"));
        v.addProperty("openTime", d == null ? "" : Store.s(d, "startTime"));
        v.addProperty("closeTime", d == null ? "" : Store.s(d, "endTime"));
        v.add("totalAmount", o.get("totalAmount"));
        v.add("couponAmount", o.get("couponAmount"));
        v.add("payAmount", o.get("amount"));
        v.add("payWay", o.get("payWay"));
        v.add("payType", o.get("payType"));
        v.addProperty("companyName", Store.s(o, "companyName"));
        v.add("createTime", o.get("createTime"));
        v.addProperty("orderStatus", DESK_STATUS[status]);
        v.addProperty("isCanCancel", status <= 1 ? 1 : 0);
        v.addProperty("orderId", Store.i(o, "id"));
        return v;
    }
}
