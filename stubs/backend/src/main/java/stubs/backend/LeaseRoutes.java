/*
 * Backend stand-in (see Backend): long-rent desks (cn.lanlarex.lease). A workstage's header and its
 * long-rent desks, prices for desks and a period, the coupons and paying companies, leases created
 * with their pay cycles (kept in "orders" with kind "lease"), listed, read, paid cycle by cycle,
 * cancelled while unpaid, and cancellations ("leaseRefunds") applied for, listed and read.
 * Rent is charged by the day at the desk's price over its unit (day, week, 30-day month, 365-day
 * year); a cycle is 1, 3, 6 or 12 months (payType 1-4); the first payment is the first cycle plus
 * the deposit (price x depositNum per desk) less the coupons used. A cycle stays unpaid until a test
 * calls Backend.store().markPaid(orderNo), which pays the order's current cycle here.
 * Lease status: 1 unpaid, 3 waiting to move in, 4 renting, 6 cancelled, 8 cancel applied for.
 * Cancellation status: 1 applied for; a full cancel charges a cleaning fee of 50 per desk.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import stubs.backend.Backend.Fail;
import stubs.backend.Backend.Req;

final class LeaseRoutes {
    private static final long DAY = 86400000L;
    private static final int[] CYCLE_MONTHS = {1, 3, 6, 12};
    private static final double CLEANING_FEE = 50;

    private LeaseRoutes() {
    }

    static void register(Backend b) {
        Store st = b.store();
        b.on("leaseWorkStage/workStageHeader", r -> header(st, r));
        b.on("leaseWorkStage/workStageLeaseInfos", r -> {
            JsonObject o = new JsonObject();
            o.add("leaseInfo", desks(st, st.need("spaces", r.need("workStageId", "缺少空间"), "空间不存在")));
            return o;
        });
        b.on("leaseOrder/caculate", r -> quote(st, r));
        b.on("coupon/usableCoupon", r -> coupons(st, r));
        b.on("leaseOrder/orderCreate", r -> create(st, r));
        b.on("leaseOrder/orderList", r -> {
            JsonObject user = r.user();
            String status = r.str("orderStatus");
            int companyId = r.num("companyId", 0);
            JsonArray out = new JsonArray();
            List<JsonObject> all = st.where("orders", o -> "lease".equals(Store.s(o, "kind"))
                    && Store.i(o, "userId") == Store.i(user, "id")
                    && (companyId == 0 || Store.i(o, "companyId") == companyId)
                    && (status == null || status.equals(Store.s(o, "orderStatus"))));
            for (int i = all.size() - 1; i >= 0; i--) out.add(refresh(all.get(i)));
            return HomeRoutes.page(r, out);
        });
        b.on("leaseOrder/orderDetail", r -> refresh(lease(st, r, "id")));
        b.on("leaseOrder/orderPay", r -> pay(st, r));
        b.on("leaseOrder/orderCancel", r -> {
            JsonObject o = lease(st, r, "id");
            if (Store.i(o, "orderStatus") != 1) throw new Fail(3, "订单已支付，不能取消");
            status(o, 6);
            for (JsonElement e : Store.arr(o, "leaseOrderInfos")) stock(st, e.getAsJsonObject(), Store.i(e.getAsJsonObject(), "leftCount"));
            return null;
        });
        b.on("leaseOrder/orderDetailDesk", r -> {
            JsonObject info = info(lease(st, r, "orderId"), r.need("leaseInfoId", "缺少工位"));
            return deskNumbers(info, Store.i(info, "leftCount"), 1, Store.i(info, "count") - Store.i(info, "leftCount"));
        });
        b.on("leaseOrder/orderDetailCyclePayInfo", r -> Store.arr(cycle(lease(st, r, "orderId"), r.need("cycleId", "缺少账期")), "payments"));
        b.on("leaseRefund/applyRefund", r -> applyRefund(st, r));
        b.on("leaseRefund/getRefundList", r -> {
            JsonObject user = r.user();
            JsonArray out = new JsonArray();
            List<JsonObject> all = st.where("leaseRefunds", x -> Store.i(x, "userId") == Store.i(user, "id"));
            for (int i = all.size() - 1; i >= 0; i--) out.add(all.get(i));
            return HomeRoutes.page(r, out);
        });
        b.on("leaseRefund/getRefundInfo", r -> refund(st, r, r.need("id", "缺少退租单")));
        b.on("leaseRefund/getRefundOther", r -> Store.arr(refund(st, r, r.need("id", "缺少退租单")), "costs"));
        b.on("leaseRefund/getDeskList", r -> {
            String itemId = r.need("refundInfoId", "缺少工位");
            for (JsonObject x : st.where("leaseRefunds", x -> Store.i(x, "userId") == Store.i(r.user(), "id"))) {
                for (JsonElement e : Store.arr(x, "list")) {
                    JsonObject item = e.getAsJsonObject();
                    if (itemId.equals(Store.s(item, "id"))) return deskNumbers(item, 0, 2, Store.i(item, "count"));
                }
            }
            throw new Fail(404, "退租工位不存在");
        });
    }

    /** LongRentWorkstageVo: the space with its pictures, rating, comment count and lowest long-rent price. */
    private static JsonObject header(Store st, Req r) {
        JsonObject space = st.need("spaces", r.need("workStageId", "缺少空间"), "空间不存在");
        JsonObject v = space.deepCopy();
        JsonArray images = new JsonArray();
        for (JsonElement e : Store.arr(space, "h5ImageList")) images.add(st.image(e.getAsString()));
        v.add("h5ImageList", images);
        v.addProperty("commentCount", st.where("comments", c -> Store.i(c, "workstageId") == Store.i(space, "id")).size());
        double price = 0;
        for (JsonElement e : desks(st, space)) {
            double p = Store.d(e.getAsJsonObject(), "price");
            if (price == 0 || p < price) price = p;
        }
        v.addProperty("price", price);
        return v;
    }

    /** LongRentWorkstageDeskVo list: the space's long-rent desks (lease type 2 and up) with what is left. */
    private static JsonArray desks(Store st, JsonObject space) {
        JsonArray out = new JsonArray();
        for (JsonObject d : st.where("desks", d -> Store.i(d, "workstageId") == Store.i(space, "id") && Store.i(d, "leaseTypeId") >= 2)) {
            JsonObject v = d.deepCopy();
            v.addProperty("img", st.image(Store.s(d, "img")));
            v.addProperty("leftCount", Math.max(0, Store.i(d, "stock")));
            v.addProperty("isActivity", Store.i(d, "isDiscount"));
            out.add(v);
        }
        return out;
    }

    /** What the request books: its desks and counts ("deskId_count-..."), period and cycle, priced. */
    private static JsonObject quote(Store st, Req r) {
        JsonObject space = st.need("spaces", r.need("workstageId", "缺少空间"), "空间不存在");
        long start = date(r.need("startDate", "请选择入驻日期"));
        long end = date(r.need("endDate", "请选择离开日期"));
        if (end < start) throw new Fail(1, "离开日期不能早于入驻日期");
        int days = (int) ((end - start) / DAY) + 1;
        int payType = r.num("payType", 2);
        if (payType < 1 || payType > CYCLE_MONTHS.length) throw new Fail(1, "付款周期不存在");
        JsonArray infos = new JsonArray();
        double perDay = 0;
        double deposit = 0;
        String picked = r.str("leaseIdAndCount", "");
        for (String part : picked.isEmpty() ? new String[0] : picked.split("-")) {
            String[] idCount = part.split("_");
            JsonObject desk = st.need("desks", idCount[0], "工位不存在");
            int count = Integer.parseInt(idCount[1]);
            if (Store.i(desk, "workstageId") != Store.i(space, "id")) throw new Fail(1, "工位不属于该空间");
            if (count > Store.i(desk, "stock")) throw new Fail(4, Store.s(desk, "name") + "剩余不足");
            if (days < Store.i(desk, "minCount")) throw new Fail(1, Store.s(desk, "name") + Store.i(desk, "minCount") + "天起租");
            perDay += dayPrice(desk) * count;
            deposit += Store.d(desk, "price") * Store.d(desk, "depositNum") * count;
            JsonObject info = new JsonObject();
            info.addProperty("leaseInfoId", Store.i(desk, "id"));
            info.addProperty("name", Store.s(desk, "name"));
            info.addProperty("img", st.image(Store.s(desk, "img")));
            info.addProperty("leaseTypeId", Store.i(desk, "leaseTypeId"));
            info.addProperty("buyPrice", Store.d(desk, "price"));
            info.addProperty("priceUnit", Store.i(desk, "priceUnit"));
            info.addProperty("area", Store.i(desk, "area"));
            info.addProperty("count", count);
            info.addProperty("leftCount", count);
            info.addProperty("startTime", start);
            info.addProperty("endTime", end);
            infos.add(info);
        }
        JsonArray cycles = new JsonArray();
        int cycleDays = CYCLE_MONTHS[payType - 1] * 30;
        for (int from = 0; from < days; from += cycleDays) {
            int to = Math.min(days, from + cycleDays);
            JsonObject c = new JsonObject();
            c.addProperty("startTime", start + from * DAY);
            c.addProperty("endTime", start + (to - 1) * DAY);
            c.addProperty("totalAmount", money(perDay * (to - from)));
            c.addProperty("realAmount", 0);
            c.addProperty("payStatus", 1);
            c.add("payments", new JsonArray());
            cycles.add(c);
        }
        double rent = money(perDay * days);
        JsonObject o = new JsonObject();
        o.addProperty("workstageId", Store.i(space, "id"));
        o.addProperty("workStageName", Store.s(space, "stageName"));
        o.addProperty("img", st.image(Store.s(space, "workstageImage")));
        o.addProperty("startTime", start);
        o.addProperty("endTime", end);
        o.addProperty("payMethod", payType);
        o.addProperty("productAmount", rent);
        o.addProperty("depositPrice", money(deposit));
        o.addProperty("depositAmount", money(deposit));
        o.addProperty("totalAmount", money(rent + deposit));
        o.addProperty("fristAmount", cycles.size() == 0 ? money(deposit)
                : money(Store.d(cycles.get(0).getAsJsonObject(), "totalAmount") + deposit));
        o.add("leaseOrderInfos", infos);
        o.add("leaseOrderCycles", cycles);
        return o;
    }

    private static double dayPrice(JsonObject desk) {
        double price = Store.d(desk, "price");
        switch (Store.i(desk, "priceUnit")) {
            case 2: return price / 7;
            case 3: return price / 30;
            case 4: return price / 365;
            default: return price;
        }
    }

    /** LongDeskCouponVo: the user's unused coupons and the companies the user belongs to. */
    private static JsonObject coupons(Store st, Req r) {
        JsonObject user = r.user();
        JsonArray mine = new JsonArray();
        for (JsonObject c : st.where("coupons", c -> Store.i(c, "userId") == Store.i(user, "id") && Store.i(c, "status") == 0)) {
            mine.add(coupon(c));
        }
        JsonArray companies = new JsonArray();
        for (JsonObject c : st.list("companies")) {
            for (JsonElement m : Store.arr(c, "members")) {
                if (Store.i(m.getAsJsonObject(), "userId") != Store.i(user, "id")) continue;
                JsonObject v = new JsonObject();
                v.addProperty("id", Store.i(c, "id"));
                v.addProperty("companyId", Store.i(c, "id"));
                v.addProperty("name", Store.s(c, "name"));
                v.addProperty("logo", st.image(Store.s(c, "logo")));
                v.addProperty("accountAuth", 0);
                JsonArray theirs = new JsonArray();
                for (JsonObject k : st.where("coupons", k -> Store.i(k, "companyId") == Store.i(c, "id") && Store.i(k, "status") == 0)) {
                    theirs.add(coupon(k));
                }
                v.add("listCoupon", theirs);
                companies.add(v);
            }
        }
        JsonObject o = new JsonObject();
        o.add("userCupons", mine);
        o.add("companies", companies);
        return o;
    }

    private static JsonObject coupon(JsonObject c) {
        JsonObject v = c.deepCopy();
        v.addProperty("id", Store.s(c, "id"));
        v.addProperty("couponCode", "C" + Store.s(c, "id"));
        v.addProperty("price", Store.d(c, "amount"));
        v.addProperty("limitMoney", Store.d(c, "minAmount"));
        for (String f : new String[]{"startDate", "endDate"}) {
            if (Store.s(c, f) != null) v.addProperty(f, date(Store.s(c, f)));
        }
        return v;
    }

    private static JsonObject create(Store st, Req r) {
        JsonObject user = r.user();
        JsonObject o = quote(st, r);
        if (Store.arr(o, "leaseOrderInfos").size() == 0) throw new Fail(1, "请选择工位");
        JsonObject company = st.need("companies", r.need("companyId", "请先选择公司"), "公司不存在");
        boolean member = false;
        for (JsonElement m : Store.arr(company, "members")) member |= Store.i(m.getAsJsonObject(), "userId") == Store.i(user, "id");
        if (!member) throw new Fail(3, "不是该公司的成员");
        double discount = 0;
        JsonArray cycles = Store.arr(o, "leaseOrderCycles");
        JsonObject first = cycles.get(0).getAsJsonObject();
        for (String code : r.str("couponCode", "").split(",")) {
            if (code.isEmpty()) continue;
            JsonObject c = st.byId("coupons", code.startsWith("C") ? code.substring(1) : code);
            boolean own = c != null && (Store.i(c, "userId") == Store.i(user, "id") || Store.i(c, "companyId") == Store.i(company, "id"));
            if (!own || Store.i(c, "status") != 0) throw new Fail(1, "优惠券不可用");
            c.addProperty("status", 1);
            discount += Store.d(c, "amount");
        }
        discount = Math.min(discount, Store.d(first, "totalAmount"));
        first.addProperty("totalAmount", money(Store.d(first, "totalAmount") - discount + Store.d(o, "depositPrice")));
        o.addProperty("kind", "lease");
        o.addProperty("userId", Store.i(user, "id"));
        o.addProperty("userName", Store.s(user, "realname"));
        o.addProperty("companyId", Store.i(company, "id"));
        o.addProperty("companyName", Store.s(company, "name"));
        o.addProperty("payWay", r.num("payChannel", 1));
        o.addProperty("paySource", r.num("paySource", 1));
        o.addProperty("remark", r.str("remark", ""));
        o.addProperty("couponAmount", money(discount));
        o.addProperty("otherAmount", 0);
        o.addProperty("payAmount", money(Store.d(o, "totalAmount") - discount));
        o.addProperty("realAmount", 0);
        o.addProperty("createTime", System.currentTimeMillis());
        o.addProperty("payTime", 0);
        o.addProperty("payStatus", 0);
        st.add("orders", o);
        o.addProperty("orderId", Store.i(o, "id"));
        o.addProperty("orderNo", String.format("L%08d", Store.i(o, "id")));
        o.addProperty("goodsSize", Store.arr(o, "leaseOrderInfos").size());
        for (JsonElement e : cycles) {
            e.getAsJsonObject().addProperty("id", st.next());
            e.getAsJsonObject().addProperty("orderId", Store.i(o, "id"));
        }
        for (JsonElement e : Store.arr(o, "leaseOrderInfos")) {
            JsonObject info = e.getAsJsonObject();
            info.addProperty("id", st.next());
            info.addProperty("orderId", Store.i(o, "id"));
            stock(st, info, -Store.i(info, "count"));
        }
        status(o, 1);
        refresh(o);
        // the reply of orderCreate: the new order's id and what is to be paid now
        JsonObject reply = new JsonObject();
        reply.addProperty("orderId", Store.i(o, "id"));
        reply.addProperty("totalAmount", Store.d(o, "toPayAmount"));
        reply.addProperty("fristAmount", Store.d(o, "toPayAmount"));
        reply.addProperty("depositAmount", Store.d(o, "depositPrice"));
        return reply;
    }

    private static void stock(Store st, JsonObject info, int change) {
        JsonObject desk = st.byId("desks", Store.s(info, "leaseInfoId"));
        if (desk != null) desk.addProperty("stock", Store.i(desk, "stock") + change);
    }

    /** The user's lease named by the field given. */
    private static JsonObject lease(Store st, Req r, String field) {
        JsonObject user = r.user();
        JsonObject o = st.byId("orders", r.need(field, "缺少订单"));
        if (o == null || !"lease".equals(Store.s(o, "kind")) || Store.i(o, "userId") != Store.i(user, "id")) {
            throw new Fail(404, "订单不存在");
        }
        return o;
    }

    private static void status(JsonObject o, int status) {
        o.addProperty("orderStatus", status);
        o.addProperty("status", status);
    }

    /** Works out the fields that follow from the cycles: amounts, the current cycle, what may be done. */
    static JsonObject refresh(JsonObject o) {
        double paid = 0;
        JsonObject current = null;
        for (JsonElement e : Store.arr(o, "leaseOrderCycles")) {
            JsonObject c = e.getAsJsonObject();
            paid += Store.d(c, "realAmount");
            c.addProperty("isCanPay", 0);
            if (current == null && Store.i(c, "payStatus") != 3) current = c;
        }
        int status = Store.i(o, "orderStatus");
        long now = System.currentTimeMillis();
        if ((status == 3 || status == 4) && current != null) {
            status(o, lng(o, "startTime") > now ? 3 : 4);
        }
        boolean open = status == 1 || status == 3 || status == 4;
        boolean due = open && current != null && (status == 1 || lng(current, "startTime") <= now + 15 * DAY);
        if (due) current.addProperty("isCanPay", 1);
        o.addProperty("realAmount", money(paid));
        o.addProperty("notAmount", money(Store.d(o, "payAmount") - paid));
        o.addProperty("submitStatus", !open ? 0 : status == 1 ? 1 : due ? 2 : 3);
        o.addProperty("toPayAmount", due ? Store.d(current, "totalAmount") - Store.d(current, "realAmount") : 0);
        o.addProperty("currentCycleId", current == null ? 0 : Store.i(current, "id"));
        if (current == null || !due) o.add("currentLeaseOrderCycle", null);
        else o.add("currentLeaseOrderCycle", current);
        o.addProperty("refundDate", current == null ? lng(o, "endTime") : lng(current, "startTime"));
        o.addProperty("isCanRefund", Store.i(o, "orderStatus") == 4 || Store.i(o, "orderStatus") == 3 ? 1 : 0);
        return o;
    }

    /** Payment parameters for the current cycle; it stays unpaid until markPaid. */
    private static JsonObject pay(Store st, Req r) {
        JsonObject o = refresh(lease(st, r, "orderId"));
        if (Store.i(o, "submitStatus") != 1 && Store.i(o, "submitStatus") != 2) throw new Fail(3, "当前没有待支付的账期");
        o.addProperty("payWay", r.num("payChannel", Store.i(o, "payWay")));
        JsonObject p = new JsonObject();
        p.addProperty("payNumber", Store.s(o, "orderNo"));
        p.addProperty("amount", Store.d(o, "toPayAmount"));
        p.addProperty("paymentStr", "stub-pay:" + Store.s(o, "orderNo") + ":" + Store.d(o, "toPayAmount"));
        return p;
    }

    /** What a payment notice does to a lease: its current cycle is paid with the order's pay way. */
    static void paid(JsonObject o) {
        refresh(o);
        JsonObject current = o.get("currentLeaseOrderCycle").isJsonNull() ? null : o.getAsJsonObject("currentLeaseOrderCycle");
        if (current == null) return;
        double amount = Store.d(current, "totalAmount") - Store.d(current, "realAmount");
        JsonObject payment = new JsonObject();
        payment.addProperty("payWay", Store.i(o, "payWay"));
        payment.addProperty("amount", amount);
        Store.arr(current, "payments").add(payment);
        current.addProperty("realAmount", Store.d(current, "totalAmount"));
        current.addProperty("payStatus", 3);
        o.addProperty("payTime", System.currentTimeMillis());
        if (Store.i(o, "orderStatus") == 1) status(o, 3);
        refresh(o);
    }

    private static JsonObject cycle(JsonObject o, String id) {
        for (JsonElement e : Store.arr(o, "leaseOrderCycles")) {
            if (id.equals(Store.s(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        throw new Fail(404, "账期不存在");
    }

    private static JsonObject info(JsonObject o, String id) {
        for (JsonElement e : Store.arr(o, "leaseOrderInfos")) {
            JsonObject info = e.getAsJsonObject();
            if (id.equals(Store.s(info, "id")) || id.equals(Store.s(info, "leaseInfoId"))) return info;
        }
        throw new Fail(404, "工位不存在");
    }

    /** One numbered desk per seat of a lease item: the first "renting" ones with the status given. */
    private static JsonArray deskNumbers(JsonObject info, int count, int status, int others) {
        JsonArray out = new JsonArray();
        for (int n = 1; n <= count + others; n++) {
            JsonObject d = new JsonObject();
            d.addProperty("deskNum", String.format("%s-%02d", Store.s(info, "leaseInfoId"), n));
            d.addProperty("leaseTypeId", Store.i(info, "leaseTypeId"));
            d.addProperty("status", n <= count || others == 0 ? status : status == 1 ? 3 : status);
            out.add(d);
        }
        return out;
    }

    private static JsonObject applyRefund(Store st, Req r) {
        JsonObject o = refresh(lease(st, r, "orderId"));
        if (Store.i(o, "isCanRefund") != 1) throw new Fail(3, "该订单不能退租");
        String reason = r.need("refundDesc", "请填写退租原因");
        int type = r.num("refundType", 1);
        JsonObject x = new JsonObject();
        JsonArray list = new JsonArray();
        if (type == 2) {
            if (!r.has("accountNo")) throw new Fail(1, "请填写退款账户");
            for (JsonElement e : Store.arr(o, "leaseOrderInfos")) {
                JsonObject info = e.getAsJsonObject();
                if (Store.i(info, "leftCount") > 0) list.add(item(info, Store.i(info, "leftCount")));
            }
        } else {
            for (String part : r.need("orderInfoIds", "请选择要退租的工位").split("-")) {
                if (part.isEmpty()) continue;
                String[] idCount = part.split("_");
                JsonObject info = info(o, idCount[0]);
                int count = Integer.parseInt(idCount[1]);
                if (count <= 0 || count > Store.i(info, "leftCount")) throw new Fail(1, "退租数量不对");
                list.add(item(info, count));
            }
        }
        if (list.size() == 0) throw new Fail(1, "请选择要退租的工位");
        long refundDate = lng(o, "refundDate");
        double perDay = 0;
        int seats = 0;
        for (JsonElement e : list) {
            JsonObject item = e.getAsJsonObject();
            JsonObject info = info(o, Store.s(item, "id"));
            info.addProperty("leftCount", Store.i(info, "leftCount") - Store.i(item, "count"));
            stock(st, info, Store.i(item, "count"));
            perDay += dayPrice(desk(info)) * Store.i(item, "count");
            seats += Store.i(item, "count");
        }
        // rent already paid for days after the cancel date comes back
        double prepaid = 0;
        for (JsonElement e : Store.arr(o, "leaseOrderCycles")) {
            JsonObject c = e.getAsJsonObject();
            if (Store.i(c, "payStatus") == 3 && lng(c, "endTime") >= refundDate) {
                prepaid += perDay * ((lng(c, "endTime") - Math.max(refundDate, lng(c, "startTime"))) / DAY + 1);
            }
        }
        JsonArray costs = new JsonArray();
        double other = 0;
        if (type == 2) {
            JsonObject cost = new JsonObject();
            cost.addProperty("typeName", "清洁费");
            cost.addProperty("amount", CLEANING_FEE * seats);
            costs.add(cost);
            other = CLEANING_FEE * seats;
        }
        double deposit = type == 2 ? Store.d(o, "depositPrice") : 0;
        x.addProperty("userId", Store.i(o, "userId"));
        x.addProperty("orderId", Store.i(o, "id"));
        x.addProperty("status", 1);
        x.addProperty("refundType", type);
        x.addProperty("payMethod", r.num("payMethod", 0));
        x.addProperty("accountNo", r.str("accountNo", ""));
        x.addProperty("accountName", r.str("accountName", ""));
        x.addProperty("bankName", r.str("bankName", ""));
        x.addProperty("refundDesc", reason);
        x.addProperty("refundTime", System.currentTimeMillis());
        x.addProperty("refundDate", refundDate);
        x.addProperty("depositPrice", money(deposit));
        x.addProperty("allAmount", money(prepaid));
        x.addProperty("otherAllAmount", money(other));
        x.addProperty("totalAllAmount", money(Math.max(0, prepaid + deposit - other)));
        x.add("list", list);
        x.add("costs", costs);
        st.add("leaseRefunds", x);
        status(o, 8);
        refresh(o);
        return x;
    }

    private static JsonObject desk(JsonObject info) {
        JsonObject d = new JsonObject();
        d.addProperty("price", Store.d(info, "buyPrice"));
        d.addProperty("priceUnit", Store.i(info, "priceUnit"));
        return d;
    }

    private static JsonObject item(JsonObject info, int count) {
        JsonObject v = new JsonObject();
        for (String f : new String[]{"id", "leaseInfoId", "name", "img", "leaseTypeId", "priceUnit", "area"}) v.add(f, info.get(f));
        v.addProperty("price", Store.d(info, "buyPrice"));
        v.addProperty("count", count);
        return v;
    }

    private static JsonObject refund(Store st, Req r, String id) {
        JsonObject x = st.byId("leaseRefunds", id);
        if (x == null || Store.i(x, "userId") != Store.i(r.user(), "id")) throw new Fail(404, "退租单不存在");
        return x;
    }

    private static long date(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(text).getTime();
        } catch (ParseException e) {
            throw new Fail(1, "日期格式不对: " + text);
        }
    }

    private static long lng(JsonObject o, String field) {
        try {
            return o.get(field).getAsLong();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
