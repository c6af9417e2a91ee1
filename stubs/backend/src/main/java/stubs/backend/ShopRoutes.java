/*
 * Backend stand-in (see Backend): the shop orders of com.brarevio.shop. Orders are made in the
 * web mall, so they come from the seed ("shopOrders"); here they are listed, read, paid for (the
 * payment stays unpaid unless a test calls Store.markPaid: no provider is reached), cancelled (a
 * paid one gets a refund), received
 * and commented. Order status: 1 unpaid, 2 paid, 3 sent, 4 received, 5 commented, 6 cancelled.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.backend.Backend.Fail;
import stubs.backend.Backend.Req;

/**
 * Registers the shop handlers on the Backend, and each one works only on shopOrders whose userId
 * matches the requesting user. Every status change goes through step, which sets orderStatus and
 * appends a dated history entry. Cancelling, receiving, commenting and paid (called from
 * Store.markPaid) all use it. Commenting needs doComment 1, which confirmReceive sets and
 * sendComments moves to 2. shopPay/payIng reports an order as paid once its status has left 1.
 */
final class ShopRoutes {
    /** The platform's cancel causes, the app's order_cancel_cause in the same order (cause 1 is the first). */
    private static final String[] CANCEL_CAUSES = {"不想买了", "信息填写错误", "其他原因"};

    private ShopRoutes() {
    }

    static void register(Backend b) {
        Store st = b.store();
        b.on("shopOrder/orderList", r -> {
            String status = r.str("orderStatus", "0");
            return HomeRoutes.page(r, Store.toArray(st.where("shopOrders", o -> mine(r, o)
                    && ("0".equals(status) || status.equals(Store.s(o, "orderStatus"))))));
        });
        b.on("shopOrder/finishOrderList", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject o : st.where("shopOrders", o -> mine(r, o) && Store.i(o, "orderStatus") == 4 && Store.i(o, "doComment") == 1)) {
                out.addAll(products(o));
            }
            return HomeRoutes.page(r, out);
        });
        b.on("shopOrder/orderDetail", r -> {
            JsonObject o = order(st, r, "id");
            JsonObject detail = new JsonObject();
            detail.add("order", o);
            detail.add("orderHistory", o.has("history") ? o.get("history") : new JsonArray());
            detail.add("expressList", o.has("express") ? o.get("express") : new JsonArray());
            return detail;
        });
        b.on("shopOrder/cancelOrder", r -> {
            JsonObject o = order(st, r, "id");
            int status = Store.i(o, "orderStatus");
            if (status > 2) throw new Fail(3, "订单已发货，不能取消");
            if (status == 2) {
                JsonObject refund = new JsonObject();
                refund.addProperty("userId", Store.i(o, "userId"));
                refund.addProperty("orderId", Store.i(o, "id"));
                refund.add("amount", o.get("payAmount"));
                refund.add("orderAmount", o.get("totalAmount"));
                // not one of the refund causes (3: other), the cancel cause is its description
                refund.addProperty("refundReason", 3);
                int cause = r.num("cause", 3);
                refund.addProperty("refundDesc", CANCEL_CAUSES[cause >= 1 && cause <= 3 ? cause - 1 : 2]);
                refund.addProperty("refundStatus", 2);
                refund.addProperty("refundType", 2);
                refund.addProperty("createTime", System.currentTimeMillis());
                refund.add("list", o.get("list"));
                st.add("shopRefunds", refund);
            }
            step(o, 6, "订单已取消");
            return null;
        });
        b.on("shopOrder/confirmReceive", r -> {
            JsonObject o = order(st, r, "id");
            if (Store.i(o, "orderStatus") != 3) throw new Fail(3, "订单未发货");
            step(o, 4, "买家已收货");
            o.addProperty("doComment", 1);
            return null;
        });
        b.on("shopPay/pay", r -> {
            JsonObject o = order(st, r, "orderId");
            if (Store.i(o, "orderStatus") != 1) throw new Fail(3, "订单不是待付款状态");
            JsonObject p = new JsonObject();
            p.addProperty("payNumber", "S" + Store.s(o, "id"));
            p.addProperty("payStr", "stub-pay:S" + Store.s(o, "id") + ":" + Store.s(o, "payAmount"));
            return p;
        });
        b.on("shopPay/payIng", r -> {
            JsonObject p = new JsonObject();
            JsonObject o = st.byId("shopOrders", r.str("payNumber", "S0").substring(1));
            p.addProperty("payStatus", o != null && Store.i(o, "orderStatus") != 1 ? 1 : 0);
            return p;
        });
        b.on("shopComment/commentList", r -> products(order(st, r, "orderId")));
        b.on("shopComment/sendComments", r -> {
            String[] ids = r.str("orderInfoIds", "").split(",");
            JsonObject order = null;
            for (int i = 0; i < ids.length; i++) {
                if (!r.has("comments[" + i + "]")) throw new Fail(1, "请填写每件商品的评价");
            }
            for (JsonObject o : st.where("shopOrders", o -> mine(r, o))) {
                for (JsonElement item : o.getAsJsonArray("list")) {
                    if (ids[0].equals(Store.s(item.getAsJsonObject(), "id"))) order = o;
                }
            }
            if (order == null || Store.i(order, "doComment") != 1) throw new Fail(3, "该订单不能评价");
            for (int i = 0; i < ids.length; i++) {
                JsonObject c = new JsonObject();
                c.addProperty("userId", Store.i(order, "userId"));
                c.addProperty("orderId", Store.i(order, "id"));
                c.addProperty("orderInfoId", ids[i]);
                c.addProperty("content", r.str("comments[" + i + "]"));
                c.addProperty("score", r.str("ratings", "").split(",")[i]);
                st.add("shopComments", c);
            }
            step(order, 5, "买家已评价");
            order.addProperty("doComment", 2);
            return null;
        });
        b.on("shopRefund/refundList", r -> HomeRoutes.page(r, Store.toArray(st.where("shopRefunds", x -> mine(r, x)))));
    }

    private static boolean mine(Req r, JsonObject o) {
        return Store.i(o, "userId") == Store.i(r.user(), "id");
    }

    private static JsonObject order(Store st, Req r, String field) {
        JsonObject o = st.byId("shopOrders", r.str(field, "0"));
        if (o == null || !mine(r, o)) throw new Fail(404, "订单不存在");
        return o;
    }

    /** The order's products as the comment screens read them. */
    private static JsonArray products(JsonObject o) {
        JsonArray out = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("list")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject v = new JsonObject();
            v.addProperty("orderId", Store.i(o, "id"));
            v.addProperty("orderInfoId", Store.i(item, "id"));
            v.add("name", item.get("name"));
            v.add("skuImg", item.get("skuImg"));
            out.add(v);
        }
        return out;
    }

    /** What the payment provider's notice does to a shop order (Store.markPaid). */
    static void paid(JsonObject o) {
        o.addProperty("payTime", System.currentTimeMillis());
        step(o, 2, "买家已付款");
    }

    private static void step(JsonObject o, int status, String note) {
        o.addProperty("orderStatus", status);
        if (!o.has("history")) o.add("history", new JsonArray());
        JsonObject h = new JsonObject();
        h.addProperty("status", status);
        h.addProperty("note", note);
        h.addProperty("createTime", System.currentTimeMillis());
        o.getAsJsonArray("history").add(h);
    }
}
