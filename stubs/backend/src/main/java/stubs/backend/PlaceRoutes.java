/*
 * Backend stand-in (see Backend): the shapes the venue (com.brarevio.place) and event
 * (com.brarevio.active) screens read, over the orders OrderRoutes keeps. A venue is booked by the
 * hour (start..end of one date) and its orders count status 1 unpaid, 2 paid, 4 finished,
 * 5 cancelled; its refunds 1 refunding, 2 refunded, 3 refused. An event sign-up is listed with
 * isPay 2 while unpaid; its refunds come with refundOrderType 2 and RefundStateHelper's codes.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubs.backend.Backend.Req;

/**
 * Venue and event routes call OrderRoutes.create, order and cancel, then overwrite or add fields
 * on the same stored order, so both classes return one shared record. A venue order's totals from
 * the quote are replaced by the place's price times the hours, which are end minus start and at
 * least one: start 9, end 12 at price 50 gives 3 hours and 150. A venue cancel leaves the choice
 * to OrderRoutes, and only when a refund record was made does it set that refund's status to 1 and
 * copy the booking fields onto it. Event refunds report refundStatus as 7 + 4 × the stored status,
 * so a stored 0 gives 7.
 */
final class PlaceRoutes {
    /** OrderRoutes' status 0..4 (unpaid, paid, finished, cancelled, refunding) as a venue's. */
    private static final int[] PLACE_STATUS = {1, 2, 4, 5, 5};

    private PlaceRoutes() {
    }

    static void register(Backend b) {
        Store st = b.store();
        b.on("leasePlaceOrder/createOrder", r -> {
            int hours = Math.max(1, r.num("end", 0) - r.num("start", 0));
            JsonObject o = OrderRoutes.create(st, r, "place", "places");
            JsonObject place = st.byId("places", Store.s(o, "itemId"));
            double total = Store.d(place, "price") * hours;
            o.addProperty("totalAmount", total);
            o.addProperty("amount", total);
            o.addProperty("payAmount", total);
            o.addProperty("couponAmount", 0);
            o.addProperty("reservePrice", Store.d(place, "price"));
            o.addProperty("hours", hours);
            o.addProperty("placeId", Store.i(place, "id"));
            o.addProperty("placeName", Store.s(place, "name"));
            o.addProperty("workstageName", Store.s(o, "stageName"));
            o.addProperty("reserveDate", r.str("date"));
            o.addProperty("startTime", r.num("start", 0));
            o.addProperty("endTime", r.num("end", 0));
            o.addProperty("isCanCancel", 1);
            o.addProperty("payStatus", total > 0 ? 0 : 1);
            OrderRoutes.setStatus(o, total > 0 ? 0 : 1);
            return o;
        });
        b.on("leasePlaceOrder/getOrderList", r -> {
            JsonObject user = r.user();
            String status = r.str("orderStatus");
            JsonArray out = new JsonArray();
            for (JsonObject o : st.where("orders", o -> "place".equals(Store.s(o, "kind")) && Store.i(o, "userId") == Store.i(user, "id")
                    && (status == null || status.equals(Store.s(o, "orderStatus"))))) {
                out.add(o);
            }
            return HomeRoutes.page(r, out);
        });
        b.on("leasePlaceOrder/cancelOrder", r -> {
            JsonObject o = OrderRoutes.order(st, r);
            OrderRoutes.cancel(st, r);
            if (o.has("refundId")) {
                JsonObject refund = st.byId("refunds", Store.s(o, "refundId"));
                refund.addProperty("status", 1);
                refund.addProperty("reason", r.str("refundReason", ""));
                for (String f : new String[]{"address", "img", "reserveDate", "startTime", "endTime"}) refund.add(f, o.get(f));
                o.addProperty("isCanCancel", 0);
            }
            return null;
        });

        // an event ticket: confirmed (a sold-out one is refused), submitted (the answer is the
        // order's id), then read by the pay screen
        b.on("activityTicketsApp/confirmTickets", r -> {
            JsonObject user = r.user();
            JsonObject activity = st.need("activities", HomeRoutes.id(r, "activityId", "ticketId", "id"), "活动不存在");
            if (activity.has("stock") && Store.i(activity, "stock") <= 0) throw new Backend.Fail(4, "已售罄");
            JsonObject t = new JsonObject();
            t.addProperty("ticketId", Store.i(activity, "id"));
            t.addProperty("userName", Store.s(user, "realname"));
            t.addProperty("mobile", Store.s(user, "mobile"));
            t.addProperty("companyName", "");
            t.addProperty("note", "");
            t.addProperty("activityName", Store.s(activity, "name"));
            t.addProperty("startTime", new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm").format(new java.util.Date((long) Store.d(activity, "createTime"))));
            t.addProperty("address", Store.s(activity, "address"));
            t.addProperty("ticketName", Store.s(activity, "name"));
            t.addProperty("price", Store.s(activity, "ticketPrice"));
            t.addProperty("image", st.image(Store.s(activity, "image3")));
            return t;
        });
        b.on("activityTicketsApp/submitTickets", r -> {
            if (!r.has("activityId")) r.params.put("activityId", r.all("ticketId"));
            return Store.s(OrderRoutes.create(st, r, "activity", "activities"), "id");
        });
        b.on("activityTicketsApp/getActivityOrder", r -> {
            JsonObject o = OrderRoutes.order(st, r);
            JsonObject activity = st.byId("activities", Store.s(o, "itemId"));
            JsonObject v = new JsonObject();
            v.addProperty("orderId", Store.s(o, "id"));
            v.addProperty("orderStatus", Store.i(o, "status"));
            v.addProperty("orderAmt", Store.d(o, "amount"));
            v.addProperty("payWay", o.has("payWay") ? Store.i(o, "payWay") : 1);
            v.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date((long) Store.d(o, "createTime"))));
            v.addProperty("startTime", String.valueOf((long) Store.d(activity, "createTime")));
            v.addProperty("endTime", String.valueOf((long) Store.d(activity, "endTime")));
            v.addProperty("activityName", Store.s(activity, "name"));
            v.addProperty("address", Store.s(activity, "address"));
            v.addProperty("ticketName", Store.s(activity, "name"));
            v.addProperty("price", Store.d(activity, "ticketPrice"));
            v.addProperty("image", st.image(Store.s(activity, "image3")));
            return v;
        });
        b.on("activityTicketsApp/getList", r -> {
            JsonObject user = r.user();
            int search = r.num("searchStatus", -1);
            JsonArray out = new JsonArray();
            for (JsonObject o : st.where("orders", o -> "activity".equals(Store.s(o, "kind")) && Store.i(o, "userId") == Store.i(user, "id")
                    && Store.i(o, "status") != 3 && (search == -1 || (search == 1) == (Store.i(o, "status") == 0)))) {
                JsonObject activity = st.byId("activities", Store.s(o, "itemId"));
                JsonObject v = o.deepCopy();
                v.addProperty("activityEnrollId", Store.i(o, "id"));
                v.addProperty("ticketName", Store.s(o, "ticketName") == null ? Store.s(activity, "name") : Store.s(o, "ticketName"));
                v.addProperty("startTime", Store.d(activity, "createTime"));
                v.addProperty("endTime", Store.d(activity, "endTime"));
                v.addProperty("address", Store.s(activity, "address"));
                v.addProperty("appImage", st.image(Store.s(activity, "image3")));
                v.addProperty("type", Store.d(activity, "ticketPrice") > 0 ? 1 : 0);
                v.addProperty("ticketPrice", Store.d(activity, "ticketPrice"));
                v.addProperty("canSignup", "buy");
                v.addProperty("isPay", Store.i(o, "status") == 0 ? 2 : 1);
                out.add(v);
            }
            return HomeRoutes.page(r, out);
        });
        b.on("rentMeetingRoom/rentRefundList", r -> {
            JsonObject user = r.user();
            String kind = "2".equals(r.str("refundOrderType")) ? "activity" : "meeting";
            JsonArray out = new JsonArray();
            for (JsonObject x : st.where("refunds", x -> kind.equals(Store.s(x, "kind")) && Store.i(x, "userId") == Store.i(user, "id"))) {
                JsonObject order = st.byId("orders", Store.s(x, "orderId"));
                JsonObject v = x.deepCopy();
                v.addProperty("refundId", Store.i(x, "id"));
                v.addProperty("stageName", Store.s(order, "stageName"));
                v.addProperty("roomName", Store.s(x, "name"));
                v.addProperty("refundAmt", Store.d(x, "refundAmount"));
                v.addProperty("refundStatus", 7 + 4 * Store.i(x, "status"));
                out.add(v);
            }
            return HomeRoutes.page(r, out);
        });
    }

    /** A desk application's day as the app sends it ("2026/12/20") becomes the millis its lists read. */
    static void dayAsMillis(JsonObject o, String field) {
        String day = Store.s(o, field);
        if (day == null || !day.contains("/")) return;
        try {
            o.addProperty(field, new java.text.SimpleDateFormat("yyyy/M/d").parse(day).getTime());
        } catch (java.text.ParseException e) {
            throw new Backend.Fail(1, "日期格式不对");
        }
    }

    /** Called by OrderRoutes.setStatus: a venue order carries its own status numbers too. */
    static void placeStatus(JsonObject o, int status) {
        if ("place".equals(Store.s(o, "kind"))) o.addProperty("orderStatus", PLACE_STATUS[status]);
    }
}
