/*
 * Backend stand-in (see Backend): orders of every module kept in one "orders" list, each with its
 * kind (meeting, desk, place, lease, activity): created from the booked item and the request's
 * fields, listed per user and kind in pages, read, cancelled (a paid one gets a refund record),
 * commented; payment requests and pay-state queries. Pay state stays UNPAID (0) unless a test calls
 * Backend.store() markPaid: no payment provider is reached.
 * Status: 0 unpaid, 1 paid, 2 finished, 3 cancelled, 4 refunding.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import stubs.backend.Backend.Fail;
import stubs.backend.Backend.Req;

/**
 * Every route is registered on the Backend through b.on and works on the shared Store lists
 * orders, refunds, comments and coupons, so route classes that read those lists see the same
 * records. create copies the request's non-common parameters into a new order, merges the quote's
 * price fields and lowers the item's stock. Only after st.add has given the order an id does
 * create derive orderNo, orderNum and payNumber from it: the kind's first letter plus the id
 * padded to eight digits, so meeting order 12 becomes M00000012. order finds a record by any of
 * several id fields, matching its id or its orderNo among the calling user's orders only, and
 * cancel, comment, payment and payState all start from it. Status changes go through setStatus,
 * which writes the status under four names and lets PlaceRoutes add a venue's own number. cancel
 * moves an unpaid order to 3, or a paid one to 4 with a refund record, and gives the item's stock
 * back.
 */
final class OrderRoutes {
    static final String[] STATUS = {"待支付", "已支付", "已完成", "已取消", "退款中"};
    /** Request fields that carry the app's common parameters, not order data. */
    private static final List<String> COMMON = java.util.Arrays.asList("source", "channel", "version", "lang", "token");

    private OrderRoutes() {
    }

    static void register(Backend b) {
        Store st = b.store();
        // the routes of each kind that no module's own routes answer
        kind(b, "meeting", new String[]{"rentMeetingRoom/rentOrderList"}, new String[]{"rentMeetingRoom/rentOrderDetail"},
                new String[]{"meetingroomOrder/orderCancel", "rentMeetingRoom/rentCancelOrder"}, new String[0], new String[0]);
        kind(b, "place", new String[0], new String[]{"leasePlaceOrder/getOrderInfo"}, new String[0],
                new String[]{"leasePlaceRefund/getRefundList"}, new String[]{"leasePlaceRefund/getRefundInfo"});
        kind(b, "activity", new String[0], new String[]{"activityTicketsApp/getActivityOrderById"},
                new String[]{"activityTicketsApp/cancel"}, new String[0], new String[0]);
        // the pay state screen's OrderInfo: the amount and the hours (a meeting's half-hour slots, an event's length)
        b.on("order/detail", r -> {
            JsonObject o = order(st, r).deepCopy();
            JsonObject event = "activity".equals(Store.s(o, "kind")) ? st.byId("activities", Store.s(o, "itemId")) : null;
            o.addProperty("orderAmt", Store.d(o, "amount"));
            o.addProperty("timeLength", "meeting".equals(Store.s(o, "kind")) ? (Store.i(o, "endTime") - Store.i(o, "startTime")) / 2.0
                    : event != null ? (Store.d(event, "endTime") - Store.d(event, "createTime")) / 3600000 : Store.d(o, "quantity"));
            return o;
        });

        // prices asked before an order is made
        b.on("rentMeetingRoom/payByHour", r -> quote(st, r, "meetingRooms"));
        b.on("leasePlace/reserve", r -> reserveInfo(st, r, "places", "placeId", "leasePlaceId", "id"));
        b.on("meetingRoom/meetingRoomCompanyLimit", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("inLimit", true);
            return o;
        });

        // comments (rating)
        b.on("meetingroomComment/createComment", r -> comment(st, r));
        b.on("leasePlaceComment/createComment", r -> comment(st, r));

        // payment: the app asks for payment parameters, then polls the state
        b.on("pay/appPayment", r -> payment(st, r));
        b.on("*/pay", r -> payment(st, r));
        b.on("notify/paying", r -> payState(st, r));
        b.on("rentPay/payIng", r -> payState(st, r));
        b.on("*/payIng", r -> payState(st, r));

        // coupons
        // the user's coupons of one couponStatus (0 unused, 1 used, 2 invalid; none: all), as CouponVo
        b.on("coupon/bindedList", r -> {
            JsonObject user = r.user();
            JsonArray out = new JsonArray();
            for (JsonObject c : st.where("coupons", c -> Store.i(c, "userId") == Store.i(user, "id")
                    && (!r.has("couponStatus") || r.str("couponStatus").equals(Store.s(c, "status"))))) {
                out.add(couponVo(st, c));
            }
            return HomeRoutes.page(r, out);
        });
    }

    private static void kind(Backend b, String kind, String[] list, String[] detail, String[] cancel, String[] refunds, String[] refund) {
        Store st = b.store();
        for (String p : list) b.on(p, r -> list(st, r, kind));
        for (String p : detail) b.on(p, r -> order(st, r));
        for (String p : cancel) b.on(p, r -> cancel(st, r));
        for (String p : refunds) b.on(p, r -> {
            JsonObject user = r.user();
            return HomeRoutes.page(r, Store.toArray(st.where("refunds",
                    x -> kind.equals(Store.s(x, "kind")) && Store.i(x, "userId") == Store.i(user, "id"))));
        });
        for (String p : refund) b.on(p, r -> {
            JsonObject x = st.need("refunds", HomeRoutes.id(r, "refundId", "refundInfoId", "id"), "退款不存在");
            if (Store.i(x, "userId") != Store.i(r.user(), "id")) throw new Fail(404, "退款不存在");
            return x;
        });
    }

    /** The booked item: the first of the usual id fields that names one. */
    private static JsonObject item(Store st, Req r, String items) {
        for (String f : new String[]{"meetingRoomId", "meetingroomId", "roomId", "stationId", "leaseInfoId", "deskId",
                "placeId", "leasePlaceId", "activityId", "itemId", "id"}) {
            JsonObject o = r.has(f) ? st.byId(items, r.str(f)) : null;
            if (o != null) return o;
        }
        throw new Fail(404, "预订的项目不存在");
    }

    /** Quantity booked: hours, days, months or tickets, whichever the request gives. */
    private static double quantity(Req r) {
        for (String f : new String[]{"orderTimeLength", "timeLength", "hours", "days", "months", "leaseMonth", "count", "num", "ticketNum"}) {
            if (r.has(f)) return Math.max(0, r.dbl(f, 1));
        }
        return 1;
    }

    private static double price(JsonObject item) {
        return item.has("ticketPrice") ? Store.d(item, "ticketPrice") : Store.d(item, "price");
    }

    private static JsonObject quote(Store st, Req r, String items) {
        JsonObject item = item(st, r, items);
        double amount = price(item) * quantity(r);
        double discount = 0;
        JsonObject coupon = r.has("couponId") ? st.byId("coupons", r.str("couponId")) : null;
        if (coupon != null && Store.i(coupon, "status") == 0 && amount >= Store.d(coupon, "minAmount")) {
            discount = Math.min(amount, Store.d(coupon, "amount"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("price", price(item));
        o.addProperty("quantity", quantity(r));
        o.addProperty("totalAmount", amount);
        o.addProperty("discountAmount", discount);
        o.addProperty("amount", amount - discount);
        o.addProperty("payAmount", amount - discount);
        return o;
    }

    private static JsonObject reserveInfo(Store st, Req r, String items, String... idFields) {
        JsonObject item = st.need(items, HomeRoutes.id(r, idFields), "预订的项目不存在");
        JsonObject v = items.equals("meetingRooms") ? HomeRoutes.room(st, item) : item.deepCopy();
        String date = r.str("date", r.str("reserveDate"));
        JsonArray used = new JsonArray();
        for (JsonObject o : st.list("orders")) {
            if (Store.i(o, "itemId") == Store.i(item, "id") && Store.i(o, "status") < 3
                    && (date == null || date.equals(Store.s(o, "date")))) {
                used.add(Store.s(o, "startTime") + "," + quantityOf(o));
            }
        }
        v.add("usedArrays", used);
        v.addProperty("zhimaStatus", 0);
        return v;
    }

    private static double quantityOf(JsonObject o) {
        return Store.d(o, "quantity");
    }

    static JsonObject create(Store st, Req r, String kind, String items) {
        JsonObject user = r.user();
        JsonObject item = item(st, r, items);
        if (item.has("stock") && Store.i(item, "stock") <= 0) throw new Fail(4, "已售罄");
        JsonObject o = new JsonObject();
        for (Map.Entry<String, List<String>> e : r.params.entrySet()) {
            if (!COMMON.contains(e.getKey())) o.addProperty(e.getKey(), r.str(e.getKey()));
        }
        JsonObject q = quote(st, r, items);
        q.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        o.addProperty("kind", kind);
        o.addProperty("userId", Store.i(user, "id"));
        o.addProperty("itemId", Store.i(item, "id"));
        o.addProperty("itemName", Store.s(item, "name"));
        o.addProperty("name", Store.s(item, "name"));
        o.addProperty("img", st.image(Store.s(item, item.has("image3") ? "image3" : "img")));
        JsonObject space = HomeRoutes.space(st, item);
        if (space != null) {
            o.addProperty("workstageId", Store.i(space, "id"));
            o.addProperty("stageName", Store.s(space, "stageName"));
            o.addProperty("address", Store.s(space, "address"));
        }
        o.addProperty("createTime", System.currentTimeMillis());
        o.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        if (item.has("stock")) item.addProperty("stock", Store.i(item, "stock") - 1);
        st.add("orders", o);
        o.addProperty("orderNo", String.format("%s%08d", kind.substring(0, 1).toUpperCase(), Store.i(o, "id")));
        o.addProperty("orderNum", Store.s(o, "orderNo"));
        o.addProperty("orderId", Store.i(o, "id"));
        o.addProperty("payNumber", Store.s(o, "orderNo"));
        setStatus(o, Store.d(o, "amount") > 0 ? 0 : 1);
        o.addProperty("payStatus", Store.d(o, "amount") > 0 ? 0 : 1);
        return o;
    }

    static void setStatus(JsonObject o, int status) {
        o.addProperty("status", status);
        o.addProperty("orderStatus", status);
        o.addProperty("statusName", STATUS[status]);
        o.addProperty("strStatus", STATUS[status]);
        PlaceRoutes.placeStatus(o, status);
    }

    private static JsonObject list(Store st, Req r, String kind) {
        JsonObject user = r.user();
        String status = r.str("status", r.str("orderStatus", r.str("searchStatus")));
        JsonArray out = new JsonArray();
        List<JsonObject> all = st.where("orders", o -> kind.equals(Store.s(o, "kind")) && Store.i(o, "userId") == Store.i(user, "id")
                && (status == null || status.isEmpty() || "-1".equals(status) || status.equals(Store.s(o, "status"))));
        for (int i = all.size() - 1; i >= 0; i--) out.add(all.get(i));
        return HomeRoutes.page(r, out);
    }

    /** The user's order named by id, orderId, orderNo/orderNum, payNumber or activityEnrollId. */
    static JsonObject order(Store st, Req r) {
        JsonObject user = r.user();
        for (String f : new String[]{"orderId", "id", "orderNo", "orderNum", "payNumber", "activityEnrollId", "orderSn"}) {
            if (!r.has(f)) continue;
            for (JsonObject o : st.list("orders")) {
                if ((r.str(f).equals(Store.s(o, "id")) || r.str(f).equals(Store.s(o, "orderNo")))
                        && Store.i(o, "userId") == Store.i(user, "id")) return o;
            }
        }
        throw new Fail(404, "订单不存在");
    }

    static Object cancel(Store st, Req r) {
        JsonObject o = order(st, r);
        int status = Store.i(o, "status");
        if (status >= 2) throw new Fail(3, "订单" + STATUS[status] + "，不能取消");
        if (status == 1) {
            JsonObject refund = new JsonObject();
            refund.addProperty("kind", Store.s(o, "kind"));
            refund.addProperty("userId", Store.i(o, "userId"));
            refund.addProperty("orderId", Store.i(o, "id"));
            refund.addProperty("orderNo", Store.s(o, "orderNo"));
            refund.addProperty("name", Store.s(o, "name"));
            refund.addProperty("amount", Store.d(o, "amount"));
            refund.addProperty("refundAmount", Store.d(o, "amount"));
            refund.addProperty("reason", r.str("reason", ""));
            refund.addProperty("status", 0);
            refund.addProperty("statusName", "退款中");
            refund.addProperty("createTime", System.currentTimeMillis());
            st.add("refunds", refund);
            o.addProperty("refundId", Store.i(refund, "id"));
            setStatus(o, 4);
        } else {
            setStatus(o, 3);
        }
        JsonObject item = st.byId(itemsOf(Store.s(o, "kind")), Store.s(o, "itemId"));
        if (item != null && item.has("stock")) item.addProperty("stock", Store.i(item, "stock") + 1);
        return null;
    }

    private static String itemsOf(String kind) {
        switch (kind) {
            case "meeting": return "meetingRooms";
            case "place": return "places";
            case "activity": return "activities";
            default: return "desks";
        }
    }

    private static Object comment(Store st, Req r) {
        JsonObject o = order(st, r);
        if (Store.i(o, "status") != 1 && Store.i(o, "status") != 2) throw new Fail(3, "订单未完成，不能评价");
        if (o.has("commentId")) throw new Fail(3, "已评价");
        JsonObject c = new JsonObject();
        c.addProperty("orderId", Store.i(o, "id"));
        c.addProperty("itemId", Store.i(o, "itemId"));
        c.addProperty("workstageId", Store.i(o, "workstageId"));
        c.addProperty("userId", Store.i(o, "userId"));
        c.addProperty("score", r.num("score", 5));
        // the app sends the text as "comment" and the uploaded keys comma-joined as "img"
        c.addProperty("content", r.str("comment", ""));
        c.addProperty("imgs", r.str("img", ""));
        c.addProperty("createTime", System.currentTimeMillis());
        st.add("comments", c);
        o.addProperty("commentId", Store.i(c, "id"));
        setStatus(o, 2);
        return null;
    }

    /** Batch types as CouponListAdapter reads them: 1 meeting room, 3 long rent, 4 place; 2 and 5 have no use link. */
    private static final List<String> COUPON_SCOPES = java.util.Arrays.asList("meeting", "desk", "lease", "place", "activity");

    private static JsonObject couponVo(Store st, JsonObject c) {
        JsonObject v = new JsonObject();
        v.addProperty("id", Store.s(c, "id"));
        v.addProperty("couponCode", "C" + Store.s(c, "id"));
        v.addProperty("status", Store.i(c, "status"));
        v.addProperty("startDate", millis(Store.s(c, "startDate")));
        v.addProperty("endDate", millis(Store.s(c, "endDate")) + 86399999L);
        v.addProperty("workstageId", c.has("workstageId") ? Store.i(c, "workstageId") : Store.i(st.list("spaces").get(0), "id"));
        JsonObject batch = new JsonObject();
        batch.addProperty("money", String.valueOf((int) Store.d(c, "amount")));
        batch.addProperty("couponName", Store.s(c, "name"));
        batch.addProperty("type", String.valueOf(COUPON_SCOPES.indexOf(Store.s(c, "useScope")) + 1));
        batch.addProperty("remark", Store.d(c, "minAmount") > 0 ? "满" + (int) Store.d(c, "minAmount") + "元可用" : "");
        v.add("couponBatch", batch);
        return v;
    }

    private static long millis(String day) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime();
        } catch (java.text.ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** Payment parameters for the app's pay handlers; the order stays unpaid until markPaid. */
    private static JsonObject payment(Store st, Req r) {
        JsonObject o = order(st, r);
        if (Store.i(o, "status") != 0) throw new Fail(3, "订单" + STATUS[Store.i(o, "status")]);
        // the channel comes as "paychannel" (pay/appPayment) or "payWay" (a module's */pay)
        String channel = r.str("paychannel", r.str("payWay", "1"));
        o.addProperty("payWay", channel);
        JsonObject p = new JsonObject();
        p.addProperty("payNumber", Store.s(o, "orderNo"));
        p.addProperty("orderNo", Store.s(o, "orderNo"));
        p.addProperty("amount", Store.d(o, "amount"));
        p.addProperty("payChannel", channel);
        p.addProperty("orderInfo", "stub-pay:" + Store.s(o, "orderNo") + ":" + Store.d(o, "amount"));
        return p;
    }

    private static JsonObject payState(Store st, Req r) {
        JsonObject o = order(st, r);
        JsonObject p = new JsonObject();
        p.addProperty("payNumber", Store.s(o, "orderNo"));
        p.addProperty("payStatus", Store.i(o, "payStatus"));
        p.addProperty("status", Store.i(o, "payStatus"));
        p.addProperty("paid", Store.i(o, "payStatus") == 1);
        return p;
    }
}
