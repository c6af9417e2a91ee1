/*
 * Backend stand-in (see Backend): account endpoints of com.brarevio.loginpersonal and
 * cn.lanlarex.businessbase (passport/*, user/* including the personal page's counts user/data, sns/*), the captcha image, upload token and a
 * qiniu-style form upload, served files, the registration protocol page and the update check.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

import javax.imageio.ImageIO;

import stubs.backend.Backend.Fail;
import stubs.backend.Backend.Raw;
import stubs.backend.Backend.Req;

final class LoginRoutes {
    /** Sends of a code to one phone allowed before a picture code (captcha) is asked: retCode 6. */
    static final int FREE_SENDS = 3;
    static final String[] CONSTELLATIONS = {"", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};
    private static final Random RANDOM = new Random();

    private LoginRoutes() {
    }

    static void register(Backend b) {
        Store st = b.store();
        b.on("passport/getNationalCodes", r -> nationalCodes(st));
        b.on("passport/sendSmsValidCode", r -> sendCode(st, r, r.has("isForget") && Boolean.parseBoolean(r.str("isForget")) ? "forget" : "register"));
        b.on("passport/sendSmsLoginCode", r -> sendCode(st, r, "login"));
        b.on("passport/sendSmsVoCode", r -> sendCode(st, r, "voice"));
        b.on("stickyImg", r -> captcha(st, r));
        b.on("passport/appRegister", r -> register(st, r));
        b.on("passport/formlogin", r -> login(st, r));
        b.on("passport/smsFormlogin", r -> smsLogin(st, r));
        b.on("passport/findPasswordValid", r -> {
            String mobile = r.need("mobile", "请输入手机号");
            if (findUser(st, mobile) == null) throw new Fail(4, "该手机号未注册");
            checkCode(st, mobile, r.str("smsCode"));
            st.smsCodes.remove(mobile);
            st.resetAllowed.put(mobile, true);
            return null;
        });
        b.on("passport/resetPwd", r -> {
            String mobile = r.need("mobile", "请输入手机号");
            if (!st.resetAllowed.getOrDefault(mobile, false)) throw new Fail(5, "请先验证手机号");
            JsonObject user = findUser(st, mobile);
            if (user == null) throw new Fail(4, "该手机号未注册");
            user.addProperty("password", checkPassword(r.str("password")));
            st.resetAllowed.remove(mobile);
            st.sessions.values().removeIf(id -> id == Store.i(user, "id"));
            return null;
        });
        b.on("passport/logout", r -> {
            if (r.token() != null) st.sessions.remove(r.token());
            return null;
        });
        b.on("GET", "user/ucenter", r -> view(st, r.user(), r.token()));
        b.on("POST", "user/ucenter", r -> {
            edit(st, r.user(), r);
            return null;
        });
        b.on("user/uhome", r -> {
            JsonObject other = st.byId("users", r.need("userId", "缺少用户"));
            if (other == null) throw new Fail(404, "用户不存在");
            JsonObject v = view(st, other, null);
            v.remove("mobile");
            v.remove("email");
            return v;
        });
        b.on("user/data", r -> userData(st, r.user()));
        b.on("user/tag", r -> tags(st, r));
        b.on("user/validSelfTag", r -> {
            JsonObject user = r.user();
            String name = r.need("tagName", "请输入标签").trim();
            if (name.isEmpty()) throw new Fail(1, "请输入标签");
            if (name.length() > 10) throw new Fail(2, "标签最多10个字");
            int type = r.num("tagType", 1);
            for (JsonElement t : Store.arr(user, type == 2 ? "selfSkillTags" : "selfInterestTags")) {
                if (name.equals(Store.s(t.getAsJsonObject(), "tagName"))) throw new Fail(3, "标签已存在");
            }
            return String.valueOf(st.next());
        });
        b.on("sns/binding", r -> {
            r.user().addProperty("pushRegId", r.str("regid", ""));
            return null;
        });
        b.on("sns/unbinding", r -> {
            r.user().remove("pushRegId");
            return null;
        });
        b.on("getImgToken", r -> {
            r.user();
            // qiniu's form, accessKey:sign:url-safe base64 of the put policy; its SDK refuses a
            // token without a scope and a deadline before sending anything
            String policy = java.util.Base64.getUrlEncoder().encodeToString(("{\"scope\":\"images\",\"deadline\":"
                    + (System.currentTimeMillis() / 1000 + 3600) + "}").getBytes(StandardCharsets.UTF_8));
            // A real qiniu upload token has an HMAC-SHA1 signature of the encoded policy as its
            // middle part, made with the account's secret key. This stub puts a random UUID there
            // instead. The upload route only checks that the token string is one this store
            // issued, and never reads the policy's scope or deadline.
            String token = "stand-in:" + UUID.randomUUID().toString().replace("-", "") + ":" + policy;
            st.uploadTokens.add(token);
            return token;
        });
        b.on("POST", "upload", r -> upload(st, r));
        b.on("GET", "files/*", r -> file(st, r.path.substring("files/".length())));
        b.on("GET", "download/*", r -> new Raw(200, "application/vnd.android.package-archive",
                ("stand-in update package " + r.path).getBytes(StandardCharsets.UTF_8)));
        b.on("regAgreement", r -> Raw.text("text/html", "<html><head><meta charset=\"utf-8\"><title>"
                + Store.s(st.single("protocol"), "title") + "</title></head><body>"
                + Store.s(st.single("protocol"), "html") + "</body></html>"));
        b.on("appCommon/android.html", r -> {
            JsonObject v = st.single("appVersion").deepCopy();
            String url = Store.s(v, "updateUrl");
            if (url != null && !url.startsWith("http")) v.addProperty("updateUrl", st.baseUrl + url);
            return v;
        });
    }

    static JsonObject findUser(Store st, String mobile) {
        for (JsonObject u : st.list("users")) {
            if (mobile != null && mobile.equals(Store.s(u, "mobile"))) return u;
        }
        return null;
    }

    /** Groups the seed's country codes by their index letter, as ChooseCountryVo lists. */
    private static JsonArray nationalCodes(Store st) {
        Map<String, JsonArray> groups = new TreeMap<>();
        for (JsonObject c : st.list("nationalCodes")) {
            JsonObject item = c.deepCopy();
            item.addProperty("type", 0);
            groups.computeIfAbsent(Store.s(c, "sorted"), k -> new JsonArray()).add(item);
        }
        JsonArray out = new JsonArray();
        groups.forEach((letter, list) -> {
            JsonObject g = new JsonObject();
            g.addProperty("sorted", letter);
            g.add("nationalCodeList", list);
            out.add(g);
        });
        return out;
    }

    private static String checkMobile(Req r) {
        String mobile = r.need("mobile", "请输入手机号").trim();
        if (!mobile.matches("\\d{5,15}")) throw new Fail(2, "手机号格式不正确");
        return mobile;
    }

    private static Object sendCode(Store st, Req r, String purpose) {
        String mobile = checkMobile(r);
        boolean known = findUser(st, mobile) != null;
        if (purpose.equals("register") && known) throw new Fail(3, "该手机号已注册");
        if (purpose.equals("forget") && !known) throw new Fail(4, "该手机号未注册");
        String client = r.token() == null ? "" : r.token();
        if (r.has("validCode")) {
            String expected = st.captchas.remove(client);
            if (expected == null || !expected.equalsIgnoreCase(r.str("validCode"))) throw new Fail(6, "图形验证码错误");
            st.smsSends.put(mobile, 0);
        } else if (!purpose.equals("voice") && st.smsSends.getOrDefault(mobile, 0) >= FREE_SENDS) {
            throw new Fail(6, "请输入图形验证码");
        }
        st.smsSends.merge(mobile, 1, Integer::sum);
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        st.smsCodes.put(mobile, code);
        // No SMS or voice call goes out here. The six-digit code only goes to standard error, so
        // anyone testing against this stub reads it from the backend's console.
        System.err.println("[backend stub] " + purpose + " code for +" + r.str("nationalCode", "86") + " " + mobile + ": " + code);
        return null;
    }

    private static void checkCode(Store st, String mobile, String code) {
        if (code == null || code.isEmpty()) throw new Fail(1, "请输入验证码");
        if (!code.equals(st.smsCodes.get(mobile))) throw new Fail(5, "验证码错误");
    }

    private static String checkPassword(String password) {
        if (password == null || password.length() < 6 || password.length() > 18) throw new Fail(1, "请设置6-18位密码");
        return password;
    }

    private static Object register(Store st, Req r) {
        String mobile = checkMobile(r);
        if (findUser(st, mobile) != null) throw new Fail(3, "该手机号已注册");
        checkCode(st, mobile, r.str("smsCode"));
        String password = checkPassword(r.str("password"));
        st.smsCodes.remove(mobile);
        newUser(st, mobile, r.str("nationalCode", "86")).addProperty("password", password);
        return null;
    }

    private static JsonObject newUser(Store st, String mobile, String nationalCode) {
        JsonObject u = new JsonObject();
        u.addProperty("mobile", mobile);
        u.addProperty("nationalCode", nationalCode);
        u.addProperty("realname", "");
        u.addProperty("sex", 0);
        u.addProperty("constellation", 0);
        u.addProperty("complete", 0);
        u.addProperty("enterType", 0);
        return st.add("users", u);
    }

    private static Object login(Store st, Req r) {
        String mobile = r.need("mobile", "请输入账号");
        String password = r.need("password", "请输入密码");
        JsonObject user = findUser(st, mobile.trim());
        if (user == null || !password.equals(Store.s(user, "password"))) throw new Fail(7, "账号或密码错误");
        return session(st, r, user);
    }

    /** Quick login: a phone that has no account yet gets one, to be completed in PerfectInfo. */
    private static Object smsLogin(Store st, Req r) {
        String mobile = checkMobile(r);
        checkCode(st, mobile, r.str("smsCode"));
        st.smsCodes.remove(mobile);
        JsonObject user = findUser(st, mobile);
        if (user == null) user = newUser(st, mobile, r.str("nationalCode", "86"));
        return session(st, r, user);
    }

    /** Opens a session; its token goes back as the LoginRespVo and as the cookie the app keeps. */
    private static JsonObject session(Store st, Req r, JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        st.sessions.put(token, Store.i(user, "id"));
        r.setCookie("wuid=" + token + ";xy_wuid=" + token + ";Path=/");
        JsonObject resp = new JsonObject();
        resp.addProperty("userId", Store.i(user, "id"));
        resp.addProperty("complete", Store.i(user, "complete"));
        resp.addProperty("token", token);
        return resp;
    }

    /** The UserVo the app reads: the stored user without its password, with derived fields. */
    static JsonObject view(Store st, JsonObject user, String token) {
        JsonObject v = user.deepCopy();
        v.remove("password");
        v.remove("pushRegId");
        v.addProperty("userId", Store.i(user, "id"));
        v.addProperty("token", token);
        v.addProperty("headImageUrl", st.image(Store.s(user, "headImage")));
        v.addProperty("backgroundImgUrl", st.image(Store.s(user, "backgroundImg")));
        int sex = Store.i(user, "sex");
        v.addProperty("strSex", sex == 1 ? "男" : sex == 2 ? "女" : "");
        int c = Store.i(user, "constellation");
        v.addProperty("strConstellation", c > 0 && c < CONSTELLATIONS.length ? CONSTELLATIONS[c] : "");
        String name = Store.s(user, "realname");
        v.addProperty("userNameVisible", name == null || name.isEmpty() ? Store.s(user, "mobile") : name);
        for (String list : new String[]{"interestTags", "skillTags", "selfInterestTags", "selfSkillTags",
                "userUniversities", "userHometowns", "refStageList", "corpDuties", "workstageNames"}) {
            Store.arr(v, list);
        }
        JsonArray stages = new JsonArray();
        for (JsonElement e : Store.arr(v, "refStageList")) {
            JsonObject ref = e.getAsJsonObject().deepCopy();
            JsonObject space = st.byId("spaces", Store.s(ref, "workstageId"));
            if (space != null) ref.add("workstage", space);
            stages.add(ref);
        }
        v.add("refStageList", stages);
        return v;
    }

    private static void edit(Store st, JsonObject user, Req r) {
        if (r.has("realname") && r.str("realname").trim().length() > 20) throw new Fail(1, "姓名过长");
        if (r.has("email") && !r.str("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(1, "邮箱格式不正确");
        for (String f : new String[]{"realname", "nickname", "headImage", "backgroundImg", "email"}) {
            if (r.str(f) != null) user.addProperty(f, r.str(f).trim());
        }
        if (r.has("sex")) user.addProperty("sex", r.num("sex", 0));
        if (r.has("constellation")) user.addProperty("constellation", r.num("constellation", 0));
        int system = r.num("editSystemTagType", 0);
        if (system > 0) {
            List<String> ids = new ArrayList<>();
            for (String list : new String[]{"interestTags", "skillTags"}) {
                indexed(r, list).forEach(o -> ids.add(Store.s(o, "id")));
            }
            for (int type = 1; type <= 2; type++) {
                if (system != type && system != 3) continue;
                JsonArray chosen = new JsonArray();
                for (String id : ids) {
                    JsonObject tag = st.byId("tags", id);
                    if (tag != null && Store.i(tag, "type") == type) chosen.add(tag);
                }
                user.add(type == 1 ? "interestTags" : "skillTags", chosen);
            }
        }
        int self = r.num("editTagType", 0);
        if (self == 1 || self == 3) user.add("selfInterestTags", selfTags(st, user, r, "selfInterestTags", 3));
        if (self == 2 || self == 3) user.add("selfSkillTags", selfTags(st, user, r, "selfSkillTags", 4));
        if ("1".equals(r.str("editUniversity"))) user.add("userUniversities", Store.toArray(indexed(r, "userUniversities")));
        if ("1".equals(r.str("editHomeTown"))) user.add("userHometowns", Store.toArray(indexed(r, "userHometowns")));
        boolean complete = !isEmpty(Store.s(user, "realname")) && Store.i(user, "sex") > 0 && !isEmpty(Store.s(user, "headImage"));
        if (complete) user.addProperty("complete", 1);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static JsonArray selfTags(Store st, JsonObject user, Req r, String list, int type) {
        JsonArray out = new JsonArray();
        for (JsonObject o : indexed(r, list)) {
            String name = Store.s(o, "tagName");
            if (isEmpty(name)) continue;
            int id = 0;
            for (JsonElement old : Store.arr(user, list)) {
                if (name.equals(Store.s(old.getAsJsonObject(), "tagName"))) id = Store.i(old.getAsJsonObject(), "id");
            }
            JsonObject tag = new JsonObject();
            tag.addProperty("id", id > 0 ? id : st.next());
            tag.addProperty("tagName", name);
            tag.addProperty("type", type);
            tag.addProperty("custom", 1);
            tag.addProperty("createBy", Store.i(user, "id"));
            out.add(tag);
        }
        return out;
    }

    /** Reads form keys such as "userUniversities[0].degreeId" into one object per index. */
    static List<JsonObject> indexed(Req r, String prefix) {
        TreeMap<Integer, JsonObject> items = new TreeMap<>();
        for (String key : r.params.keySet()) {
            if (!key.startsWith(prefix + "[")) continue;
            int close = key.indexOf("].", prefix.length());
            if (close < 0) continue;
            int index = Integer.parseInt(key.substring(prefix.length() + 1, close));
            String field = key.substring(close + 2);
            String value = r.str(key);
            JsonObject o = items.computeIfAbsent(index, k -> new JsonObject());
            if (value != null && value.matches("-?\\d{1,9}")) o.addProperty(field, Integer.parseInt(value));
            else o.addProperty(field, value);
        }
        return new ArrayList<>(items.values());
    }

    /** The personal page's counts (UserData): the user's orders by kind and unused coupons. */
    private static JsonObject userData(Store st, JsonObject user) {
        int id = Store.i(user, "id");
        JsonObject d = new JsonObject();
        d.addProperty("meetingRoomOrderCnt", st.where("orders", o -> Store.i(o, "userId") == id && "meeting".equals(Store.s(o, "kind"))).size());
        d.addProperty("rentOrderCnt", st.where("orders", o -> Store.i(o, "userId") == id && ("desk".equals(Store.s(o, "kind")) || "lease".equals(Store.s(o, "kind")))).size());
        d.addProperty("productOrderCnt", st.where("orders", o -> Store.i(o, "userId") == id && "place".equals(Store.s(o, "kind"))).size());
        d.addProperty("couponCnt", st.where("coupons", c -> Store.i(c, "userId") == id && Store.i(c, "status") == 0).size());
        return d;
    }

    /** System tags of the type asked (1 interest, 2 skill) and the user's own tags of that kind. */
    private static JsonArray tags(Store st, Req r) {
        int type = r.num("type", 1);
        JsonArray out = Store.toArray(st.where("tags", t -> Store.i(t, "type") == type));
        JsonObject user = r.userOrNull();
        if (user != null) out.addAll(Store.arr(user, type == 2 ? "selfSkillTags" : "selfInterestTags"));
        return out;
    }

    /** Qiniu's form upload: fields token, key and file; answers qiniu's {"key","hash"}. */
    private static Object upload(Store st, Req r) throws Exception {
        byte[] data = r.files.get("file");
        if (!st.uploadTokens.contains(r.str("token")) || data == null) {
            return new Raw(401, "application/json", "{\"error\":\"bad token or no file\"}".getBytes(StandardCharsets.UTF_8));
        }
        // When the form has no key and the policy no saveKey, qiniu names the stored file by its
        // content hash. This stub instead makes a random UUID name ending in ".jpg", whatever the
        // file's real type.
        String key = r.str("key", UUID.randomUUID() + ".jpg");
        st.files.put(key, data);
        StringBuilder hash = new StringBuilder();
        // Qiniu puts its etag in "hash": a URL-safe base64 string built from SHA-1 over 4 MB
        // blocks with a prefix byte. This stub returns the plain lowercase hex SHA-1 of the whole
        // file. A client that checks this value against a locally computed qiniu etag will never
        // find a match.
        for (byte x : MessageDigest.getInstance("SHA-1").digest(data)) hash.append(String.format("%02x", x));
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("hash", hash.toString());
        return Raw.text("application/json", o.toString());
    }

    /** An uploaded file, or for any other image name a small placeholder PNG of its own colour. */
    private static Object file(Store st, String key) throws Exception {
        byte[] data = st.files.get(key);
        if (data != null) return new Raw(200, key.endsWith(".png") ? "image/png" : "image/jpeg", data);
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        int rgb = key.hashCode() & 0xffffff;
        for (int x = 0; x < 32; x++) for (int y = 0; y < 32; y++) img.setRGB(x, y, rgb);
        return png(img);
    }

    /** A picture code: four digits drawn in a small built-in 3x5 font, kept for this client. */
    private static Object captcha(Store st, Req r) throws Exception {
        String[] font = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
                "101101111001001", "111100111001111", "111100111101111", "111001001001001",
                "111101111101111", "111101111001111"};
        String text = String.format("%04d", RANDOM.nextInt(10000));
        st.captchas.put(r.token() == null ? "" : r.token(), text);
        int w = Math.max(40, r.num("w", 100)), h = Math.max(12, r.num("h", 50));
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) img.setRGB(x, y, 0xf4f4f4);
        int scale = Math.max(1, Math.min(w / 20, h / 7));
        for (int c = 0; c < 4; c++) {
            String glyph = font[text.charAt(c) - '0'];
            for (int i = 0; i < 15; i++) {
                if (glyph.charAt(i) != '1') continue;
                for (int dx = 0; dx < scale; dx++) for (int dy = 0; dy < scale; dy++) {
                    int x = scale + c * 4 * scale + (i % 3) * scale + dx, y = scale + (i / 3) * scale + dy;
                    if (x < w && y < h) img.setRGB(x, y, 0x2a4d8f);
                }
            }
        }
        return png(img);
    }

    private static Raw png(BufferedImage img) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Raw(200, "image/png", out.toByteArray());
    }
}
