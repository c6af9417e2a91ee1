/*
 * Backend stand-in (see Backend): the remaining modules' endpoints: the spaces list of
 * cn.lanlarex.meeting, desk applications and visitors
 * (workstageVisit/*), notices (sns/notice), companies and their members (company/*), doors,
 * cabinets and event entrance (no device is reached: permissions come from the user's spaces).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.backend.Backend.Fail;
import stubs.backend.Backend.Req;

/**
 * Registers handlers on the Backend that read and change the shared Store's named lists: spaces,
 * desk applications, visits, notices, companies, users, doors, cabinets and orders. A company's
 * membership is a members array inside its record. The member, join and manager helpers look it
 * up, add to it and guard it. The notice, toManagers and answer helpers create company notices,
 * which the sns/notice routes list, and mark them answered. Wi-Fi sign-in is one signedIn flag on
 * the store's single "wifi" record. Once wifi/login sets it, no route here clears it.
 */
final class ServiceRoutes {
    private ServiceRoutes() {
    }

    static void register(Backend b) {
        Store st = b.store();
        // spaces
        b.on("meetingRoom/getWorkStageList", r -> Store.toArray(st.list("spaces")));
        b.on("alipayAuth/untip", r -> null);

        // desk applications and visitor bookings, kept apart
        b.on("workstageVisit/addWorkStageOrderIn", r -> {
            JsonObject user = r.user();
            JsonObject space = st.need("spaces", HomeRoutes.id(r, "workStageId", "workstageId", "stageId"), "空间不存在");
            JsonObject v = copyFields(r);
            PlaceRoutes.dayAsMillis(v, "visitedDate");
            v.addProperty("userId", Store.i(user, "id"));
            v.addProperty("workstageId", Store.i(space, "id"));
            v.addProperty("stageName", Store.s(space, "stageName"));
            v.addProperty("status", 0);
            v.addProperty("createTime", System.currentTimeMillis());
            v.addProperty("qrCodeImg", "visit-qr-" + st.next() + ".png");
            return st.add("deskApplications", v);
        });
        b.on("workstageVisit/getWorkStageOrderInList.do", r -> mine(st, r, "deskApplications"));
        b.on("workstageVisit/bookingVisitList", r -> {
            // a booking's status also as the text the list shows, and its space's name
            JsonObject page = mine(st, r, "visits");
            for (JsonElement e : page.getAsJsonArray("result")) {
                JsonObject v = e.getAsJsonObject();
                int status = Store.i(v, "status");
                v.addProperty("strStatus", status == 0 ? "待审核" : status == 1 ? "已同意" : status == 2 ? "已拒绝" : "已过期");
                if (!v.has("workstageName")) v.addProperty("workstageName", Store.s(v, "stageName"));
            }
            return page;
        });
        b.on("workstageVisit/visitList", r -> HomeRoutes.page(r, Store.toArray(st.where("visits",
                v -> !r.has("status") || r.str("status").equals(Store.s(v, "status"))))));
        b.on("workstageVisit/agree", r -> visitStatus(st, r, 1));
        b.on("workstageVisit/refuse", r -> visitStatus(st, r, 2));

        // notices
        // the notice list reads a plain list of the user's notices: noticeUserId is the receiver,
        // userId the user a company notice is about (who applied, asked to claim or is invited)
        b.on("GET", "sns/notice", r -> {
            JsonObject user = r.user();
            return Store.toArray(st.where("notices", n -> Store.i(n, "noticeUserId") == Store.i(user, "id")));
        });
        b.on("DELETE", "sns/notice", r -> {
            JsonObject user = r.user();
            st.list("notices").removeIf(n -> Store.i(n, "noticeUserId") == Store.i(user, "id") && Store.s(n, "id").equals(r.str("id", r.str("noticeId"))));
            return null;
        });
        b.on("sns/notice/delAll", r -> {
            JsonObject user = r.user();
            st.list("notices").removeIf(n -> Store.i(n, "noticeUserId") == Store.i(user, "id"));
            return null;
        });
        b.on("sns/notice/read", r -> {
            JsonObject n = st.need("notices", HomeRoutes.id(r, "noticeId", "id"), "消息不存在");
            n.addProperty("isRead", 1);
            return null;
        });

        // Wi-Fi sign-in: the office network's portal. Until signed in, its check is sent to the
        // portal page, which answers a phone number's state (0 signed in, 1 sign in with the form,
        // 2 no access); the form's login signs the network in and answers plain text, a refusal
        // answers JSON
        b.on("GET", "wifi/check", r -> st.single("wifi").has("signedIn") ? Backend.Raw.text("application/json", "\"success\"")
                : Backend.Raw.redirect(st.baseUrl + "wifi/portal"));
        b.on("GET", "wifi/portal", r -> {
            JsonObject auth = new JsonObject();
            boolean known = !st.where("users", u -> Store.s(u, "mobile").equals(r.str("mobile", ""))).isEmpty();
            auth.addProperty("state", st.single("wifi").has("signedIn") ? 0 : known ? 1 : 2);
            if (!known) auth.addProperty("message", "该手机号未开通Wi-Fi");
            JsonObject form = new JsonObject();
            form.addProperty("action", st.baseUrl + "wifi/login");
            JsonObject params = new JsonObject();
            params.addProperty("cmd", "login");
            params.addProperty("loginName", r.str("mobile", ""));
            form.add("params", params);
            auth.add("loginForm", form);
            return Backend.Raw.text("application/json", Backend.GSON.toJson(auth));
        });
        b.on("POST", "wifi/login", r -> {
            if (st.where("users", u -> Store.s(u, "mobile").equals(r.str("loginName", ""))).isEmpty()) {
                return Backend.Raw.text("application/json", "{\"data\":\"该手机号未开通Wi-Fi\"}");
            }
            st.single("wifi").addProperty("signedIn", true);
            return Backend.Raw.text("text/plain", "OK");
        });

        // companies: a member's role is the app's companyIdentity (0 manager, 1 member), status 1
        // joined and 0 applied; accountAuth 0 lets a member use the company account
        b.on("company/type", r -> Store.toArray(st.list("companyTypes")));
        b.on("company/companyList", r -> {
            JsonObject user = r.user();
            JsonArray out = new JsonArray();
            for (JsonObject c : st.list("companies")) {
                JsonObject m = member(c, Store.i(user, "id"));
                if (m != null && Store.i(m, "status") == 1) out.add(company(st, c));
            }
            return out;
        });
        b.on("company/companyDetail/*", r -> userCompany(st, companyOf(st, r.path.substring(r.path.lastIndexOf('/') + 1)), r.user()));
        b.on("company/companyCreate", r -> {
            JsonObject user = r.user();
            String name = r.need("name", "请输入企业名称");
            if (!st.where("companies", c -> name.equals(Store.s(c, "name"))).isEmpty()) throw new Fail(2, "企业已存在");
            JsonObject c = copyFields(r);
            c.addProperty("authenticateStatus", 0);
            JsonArray members = new JsonArray();
            members.add(memberOf(Store.i(user, "id"), 0, 1));
            c.add("members", members);
            return company(st, st.add("companies", c));
        });
        b.on("company/companyUpdate", r -> {
            JsonObject c = companyOf(st, r.str("id", r.str("companyId")));
            manager(c, r.user());
            copyFields(r).entrySet().forEach(e -> { if (!e.getKey().equals("id")) c.add(e.getKey(), e.getValue()); });
            return null;
        });
        b.on("company/companyUserList/*", r -> {
            JsonObject c = companyOf(st, r.path.substring(r.path.lastIndexOf('/') + 1));
            return HomeRoutes.page(r, users(st, c, 1, null));
        });
        b.on("company/companyApplyList", r -> HomeRoutes.page(r, users(st, companyOf(st, r.str("companyId")), 0, null)));
        b.on("company/applyJoinCompanyByUser", r -> {
            JsonObject c = companyOf(st, r.str("companyId"));
            join(st, c, Store.i(r.user(), "id"), 0);
            toManagers(st, c, r.user(), "申请加入");
            return null;
        });
        // the user answers a company's invitation from the notice list: flag 1 joins, 2 ignores;
        // the invitation notice keeps the answer (dealResult 2 accepted, 3 ignored)
        b.on("company/addCompanyByUser", r -> {
            JsonObject c = companyOf(st, r.str("companyId"));
            int userId = Store.i(r.user(), "id");
            boolean accept = r.num("flag", 1) == 1;
            if (accept) join(st, c, userId, 1);
            answer(st, n -> Store.i(n, "noticeUserId") == userId && Store.i(n, "messageType") == 1
                    && Store.s(n, "postId").equals(Store.s(c, "id")), accept);
            return null;
        });
        b.on("company/addCompanyUser", r -> {
            JsonObject c = companyOf(st, r.str("companyId"));
            manager(c, r.user());
            JsonObject m = member(c, r.num("userId", 0));
            if (m == null || Store.i(m, "status") != 0) throw new Fail(1, "申请不存在");
            boolean agree = r.num("flag", 1) == 1;
            if (agree) m.addProperty("status", 1);
            else Store.arr(c, "members").remove(m);
            // every manager's notice of this request keeps the answer
            answer(st, n -> Store.i(n, "messageType") == 2 && Store.i(n, "userId") == Store.i(m, "userId")
                    && Store.s(c, "id").equals(Store.s(n, "postId")), agree);
            return null;
        });
        // members are invited: each gets an invitation notice and joins when accepting it
        b.on("company/addCompanyUserList", r -> {
            JsonObject c = companyOf(st, r.str("companyId"));
            JsonObject user = r.user();
            manager(c, user);
            for (String id : r.str("userIds", "").split(",")) {
                if (id.trim().isEmpty()) continue;
                JsonObject invited = st.need("users", id.trim(), "用户不存在");
                if (member(c, Store.i(invited, "id")) != null) throw new Fail(2, "已在企业中或已申请");
                notice(st, Store.i(invited, "id"), user, Store.i(invited, "id"), c, 1, "邀请你加入");
            }
            return null;
        });
        b.on("company/updateCompanyUser", r -> {
            JsonObject c = companyOf(st, r.str("companyId"));
            manager(c, r.user());
            JsonObject m = member(c, r.num("acceptUserId", 0));
            if (m == null || Store.i(m, "status") != 1) throw new Fail(1, "该用户不是企业成员");
            int flag = r.num("flag", 0);
            // 1 sets a manager, 2 takes it back, 3 removes the member, 4 and 5 grant and take the
            // company account
            if (flag == 1 || flag == 2) m.addProperty("role", flag == 1 ? 0 : 1);
            else if (flag == 3) Store.arr(c, "members").remove(m);
            else if (flag == 4 || flag == 5) m.addProperty("accountAuth", flag == 4 ? 0 : 1);
            else throw new Fail(1, "参数错误");
            return null;
        });
        b.on("company/quitCompany", r -> {
            JsonObject c = companyOf(st, r.str("companyId"));
            JsonObject m = member(c, Store.i(r.user(), "id"));
            if (m == null) throw new Fail(-3, "不是该企业成员");
            Store.arr(c, "members").remove(m);
            return null;
        });
        // a claim asks to become the company's manager: a manager's 同意 makes it so
        b.on("company/claimApply", r -> {
            JsonObject c = companyOf(st, r.str("companyId"));
            JsonObject user = r.user();
            join(st, c, Store.i(user, "id"), 0);
            member(c, Store.i(user, "id")).addProperty("role", 0);
            toManagers(st, c, user, "申请认领");
            return apply(st, r, "claims");
        });
        b.on("company/authenticationApply", r -> {
            JsonObject c = companyOf(st, r.str("companyId"));
            manager(c, r.user());
            c.addProperty("authenticateStatus", 1);
            return apply(st, r, "authentications");
        });
        b.on("company/provinceCity", r -> Store.toArray(st.list("provinces")));
        b.on("user/filterCompany", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : st.where("companies", c -> Store.s(c, "name").contains(r.str("companyName", "")))) out.add(company(st, c));
            return HomeRoutes.page(r, out);
        });
        b.on("user/filterUserInCompany", r -> {
            // isInCompany 1 searches the members of companyIds_is, 2 the users outside them
            String key = r.str("realname", "");
            boolean inside = r.num("isInCompany", 1) == 1;
            JsonArray out = new JsonArray();
            for (JsonObject u : st.list("users")) {
                if (!String.valueOf(Store.s(u, "realname")).contains(key)) continue;
                JsonObject found = null;
                for (String cid : r.all("companyIds_is")) {
                    JsonObject c = st.byId("companies", cid);
                    JsonObject m = c == null ? null : member(c, Store.i(u, "id"));
                    if (m != null && Store.i(m, "status") == 1) found = m;
                }
                if (inside == (found != null)) out.add(userView(st, u, found));
            }
            return HomeRoutes.page(r, out);
        });

        // doors, cabinets, entrance
        b.on("milevia/getOfflinePermissions", r -> {
            JsonObject user = LoginRoutes.findUser(st, r.str("uid"));
            JsonObject o = new JsonObject();
            JsonArray doors = new JsonArray();
            if (user != null) {
                for (JsonElement ref : Store.arr(user, "refStageList")) {
                    for (JsonObject d : st.where("doors", x -> Store.s(x, "workstageId").equals(Store.s(ref.getAsJsonObject(), "workstageId")))) doors.add(d);
                }
            }
            o.addProperty("version", String.valueOf(st.list("doors").size()));
            o.add("permissions", doors);
            o.addProperty("total", doors.size());
            return o;
        });
        b.on("milevia/addDeviceOpenLog", r -> {
            JsonObject log = new JsonObject();
            log.addProperty("logs", r.str("logs", ""));
            st.add("openLogs", log);
            return null;
        });
        b.on("milevia/scanOpenDoor", r -> openDoor(st, r));
        b.on("card/appOpenDoor", r -> openDoor(st, r));
        b.on("cabinet/cabinetAuth", r -> Store.toArray(st.where("cabinets", c -> Store.i(c, "userId") == Store.i(r.user(), "id"))));
        b.on("activityTicketsApp/isCanEntrance", r -> {
            JsonObject user = r.user();
            boolean ok = !st.where("orders", o -> "activity".equals(Store.s(o, "kind")) && Store.i(o, "userId") == Store.i(user, "id")
                    && r.str("activityId", "").equals(Store.s(o, "itemId")) && Store.i(o, "status") == 1).isEmpty();
            if (!ok) throw new Fail(1, "没有可用的门票");
            return null;
        });
    }

    /** The request's own fields (common parameters left out) as a new record. */
    static JsonObject copyFields(Req r) {
        JsonObject o = new JsonObject();
        for (String k : r.params.keySet()) {
            if (!java.util.Arrays.asList("source", "channel", "version", "lang", "token").contains(k)) o.addProperty(k, r.str(k));
        }
        return o;
    }

    private static JsonObject mine(Store st, Req r, String list) {
        JsonObject user = r.user();
        return HomeRoutes.page(r, Store.toArray(st.where(list, x -> Store.i(x, "userId") == Store.i(user, "id")
                && (!r.has("status") || r.str("status").equals(Store.s(x, "status"))))));
    }

    private static Object visitStatus(Store st, Req r, int status) {
        r.user();
        st.need("visits", r.str("id"), "预约不存在").addProperty("status", status);
        return null;
    }

    private static JsonObject companyOf(Store st, String id) {
        return st.need("companies", id, "企业不存在");
    }

    private static JsonObject member(JsonObject company, int userId) {
        for (JsonElement m : Store.arr(company, "members")) {
            if (Store.i(m.getAsJsonObject(), "userId") == userId) return m.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject memberOf(int userId, int role, int status) {
        JsonObject m = new JsonObject();
        m.addProperty("userId", userId);
        m.addProperty("role", role);
        m.addProperty("status", status);
        m.addProperty("accountAuth", role == 0 ? 0 : 1);
        return m;
    }

    /** Only a company's manager may change it: others get the app's code -3. */
    private static void manager(JsonObject company, JsonObject user) {
        JsonObject m = member(company, Store.i(user, "id"));
        if (m == null || Store.i(m, "role") != 0 || Store.i(m, "status") != 1) throw new Fail(-3, "没有权限");
    }

    private static Object join(Store st, JsonObject company, int userId, int status) {
        if (st.byId("users", userId) == null) throw new Fail(404, "用户不存在");
        if (member(company, userId) != null) throw new Fail(2, "已在企业中或已申请");
        Store.arr(company, "members").add(memberOf(userId, 1, status));
        return null;
    }

    /** A company notice for the user "to", sent by "from" about the user who would join (userId). */
    private static void notice(Store st, int to, JsonObject from, int userId, JsonObject company, int type, String action) {
        JsonObject n = new JsonObject();
        n.addProperty("noticeUserId", to);
        n.addProperty("userId", userId);
        n.addProperty("postId", Store.i(company, "id"));
        n.addProperty("messageChannel", 1);
        n.addProperty("messageType", type);
        n.addProperty("dealResult", 1);
        n.addProperty("isRead", 0);
        n.addProperty("content", Store.s(from, "realname") + action + Store.s(company, "name"));
        n.addProperty("createAt", System.currentTimeMillis());
        JsonObject sender = new JsonObject();
        sender.add("id", from.get("id"));
        sender.addProperty("realname", Store.s(from, "realname"));
        sender.addProperty("headImageUrl", st.image(Store.s(from, "headImage")));
        n.add("messageUser", sender);
        st.add("notices", n);
    }

    /** The notices answered: each keeps the answer (dealResult 2 accepted, 3 ignored) and is read. */
    private static void answer(Store st, java.util.function.Predicate<JsonObject> which, boolean accept) {
        for (JsonObject n : st.where("notices", which)) {
            n.addProperty("dealResult", accept ? 2 : 3);
            n.addProperty("isRead", 1);
        }
    }

    /** A request of the user's (type 2) to each manager of the company. */
    private static void toManagers(Store st, JsonObject company, JsonObject user, String action) {
        for (JsonElement e : Store.arr(company, "members")) {
            JsonObject m = e.getAsJsonObject();
            if (Store.i(m, "role") == 0 && Store.i(m, "status") == 1) notice(st, Store.i(m, "userId"), user, Store.i(user, "id"), company, 2, action);
        }
    }

    private static JsonArray users(Store st, JsonObject company, int status, JsonArray heads) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Store.arr(company, "members")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject u = st.byId("users", Store.s(m, "userId"));
            if (u == null || Store.i(m, "status") != status) continue;
            JsonObject v = userView(st, u, m);
            if (heads != null) heads.add(Store.s(v, "headImageUrl"));
            out.add(v);
        }
        return out;
    }

    private static JsonObject userView(Store st, JsonObject u, JsonObject m) {
        JsonObject v = LoginRoutes.view(st, u, null);
        v.addProperty("companyIdentity", m == null ? 1 : Store.i(m, "role"));
        v.addProperty("accountAuth", m == null ? 1 : Store.i(m, "accountAuth"));
        return v;
    }

    /** A company as the app's CompanyVo reads it. */
    private static JsonObject company(Store st, JsonObject c) {
        JsonObject v = c.deepCopy();
        v.remove("members");
        v.addProperty("userCnt", users(st, c, 1, null).size());
        v.addProperty("logo", st.image(Store.s(c, "logo")));
        v.addProperty("backgroundImage", st.image(Store.s(c, "backgroundImage")));
        return v;
    }

    /**
     * The company seen by one user (the app's UserCompanyVo): isAdmin for a manager, canApply 1
     * outside the company and 2 once applied, canClaim 1 for a company without a manager and 2
     * once this user asked to claim it.
     */
    private static JsonObject userCompany(Store st, JsonObject c, JsonObject user) {
        JsonObject v = new JsonObject();
        JsonObject m = member(c, Store.i(user, "id"));
        boolean joined = m != null && Store.i(m, "status") == 1;
        boolean managed = false;
        int managers = 0;
        for (JsonElement e : Store.arr(c, "members")) {
            JsonObject x = e.getAsJsonObject();
            if (Store.i(x, "role") == 0 && Store.i(x, "status") == 1) managers++;
        }
        managed = managers > 0;
        boolean claimed = !st.where("claims", a -> Store.s(c, "id").equals(Store.s(a, "companyId"))
                && Store.i(a, "userId") == Store.i(user, "id")).isEmpty();
        v.addProperty("isAdmin", joined && Store.i(m, "role") == 0 ? 1 : 0);
        v.addProperty("canClaim", managed || joined ? 0 : claimed ? 2 : 1);
        v.addProperty("canApply", joined || !managed ? 0 : m != null ? 2 : 1);
        v.addProperty("companyManagerCnt", managers);
        v.addProperty("showAliYun", Store.i(c, "showAliYun") == 1);
        JsonArray heads = new JsonArray();
        users(st, c, 1, heads);
        v.add("userHeadImages", heads);
        v.add("company", company(st, c));
        return v;
    }

    private static Object apply(Store st, Req r, String list) {
        JsonObject a = copyFields(r);
        a.addProperty("userId", Store.i(r.user(), "id"));
        a.addProperty("status", 0);
        return st.add(list, a);
    }

    private static Object openDoor(Store st, Req r) {
        JsonObject user = r.user();
        String door = HomeRoutes.id(r, "doorCodeId", "qrcode", "deviceId", "id");
        JsonObject d = door == null ? null : st.byId("doors", door);
        if (d == null && door != null) d = st.where("doors", x -> door.equals(Store.s(x, "deviceId"))).stream().findFirst().orElse(null);
        if (d == null) throw new Fail(1, "门禁不存在");
        boolean allowed = false;
        for (JsonElement ref : Store.arr(user, "refStageList")) {
            allowed |= Store.s(d, "workstageId").equals(Store.s(ref.getAsJsonObject(), "workstageId"));
        }
        if (!allowed) throw new Fail(1, "没有开门权限");
        JsonObject open = new JsonObject();
        open.addProperty("doorId", Store.i(d, "id"));
        open.addProperty("userId", Store.i(user, "id"));
        open.addProperty("openType", r.str("openType", ""));
        st.add("doorOpens", open);
        return "ok";
    }
}
