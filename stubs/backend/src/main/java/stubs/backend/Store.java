/*
 * The backend stand-in's in-memory state (see Backend): the seed's lists (users, cities, spaces,
 * rooms, desks, orders ...) as JSON objects with the field names the app's beans read, its single
 * objects (appVersion ...), and the running state: sessions, SMS codes, captchas, uploaded files.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class Store {
    final Map<String, List<JsonObject>> lists = new LinkedHashMap<>();
    final Map<String, JsonObject> singles = new LinkedHashMap<>();
    /** session token to user id */
    final Map<String, Integer> sessions = new HashMap<>();
    /** mobile to the last code sent, and how many were sent without a captcha */
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Integer> smsSends = new HashMap<>();
    /** mobiles whose password-reset code was checked (step 1 of getting back a password) */
    final Map<String, Boolean> resetAllowed = new HashMap<>();
    /** client (its session cookie, "" for a guest) to the captcha text last shown to it */
    final Map<String, String> captchas = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<String> uploadTokens = new ArrayList<>();
    /** the server's base URL, set on start; images are served under baseUrl + "files/" */
    String baseUrl = "";
    private int counter = 1000;

    /** A number not used before, for tokens, order numbers and custom tag ids. */
    synchronized int next() {
        return ++counter;
    }

    /** An image key made absolute the way ApiUrls.toAbsoluteUrl does with the image base. */
    String image(String key) {
        if (key == null || key.isEmpty() || key.toLowerCase().startsWith("http")) return key;
        return baseUrl + "files/" + key;
    }

    static Store fromSeed() {
        try (InputStream in = Store.class.getResourceAsStream("/stubs/backend/seed.json")) {
            if (in == null) throw new IllegalStateException("stubs/backend/seed.json is not on the class path");
            JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            Store s = new Store();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                if (e.getValue().isJsonArray()) {
                    List<JsonObject> list = new ArrayList<>();
                    for (JsonElement item : e.getValue().getAsJsonArray()) list.add(item.getAsJsonObject());
                    s.lists.put(e.getKey(), list);
                } else if (e.getValue().isJsonObject()) {
                    s.singles.put(e.getKey(), e.getValue().getAsJsonObject());
                }
            }
            return s;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What a payment provider's notice would do: the order with this number becomes paid. */
    public synchronized void markPaid(String orderNo) {
        for (JsonObject o : list("orders")) {
            if (orderNo.equals(s(o, "orderNo")) || orderNo.equals(s(o, "id"))) {
                if ("lease".equals(s(o, "kind"))) {
                    LeaseRoutes.paid(o);
                    return;
                }
                o.addProperty("payStatus", 1);
                if (i(o, "status") == 0) OrderRoutes.setStatus(o, 1);
                return;
            }
        }
        // a shop order by its id or its pay number ("S" and the id)
        for (JsonObject o : list("shopOrders")) {
            if (orderNo.equals(s(o, "id")) || orderNo.equals("S" + s(o, "id"))) {
                if (i(o, "orderStatus") == 1) ShopRoutes.paid(o);
                return;
            }
        }
        throw new IllegalArgumentException("no order " + orderNo);
    }

    public List<JsonObject> list(String name) {
        return lists.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public List<JsonObject> where(String name, Predicate<JsonObject> test) {
        return list(name).stream().filter(test).collect(Collectors.toList());
    }

    public JsonObject single(String name) {
        return singles.computeIfAbsent(name, k -> new JsonObject());
    }

    public JsonObject byId(String name, Object id) {
        if (id == null) return null;
        for (JsonObject o : list(name)) {
            if (o.has("id") && o.get("id").getAsString().equals(String.valueOf(id))) return o;
        }
        return null;
    }

    /** Finds by id or fails with code 404 and the message given. */
    public JsonObject need(String name, Object id, String message) {
        JsonObject o = byId(name, id);
        if (o == null) throw new Backend.Fail(404, message);
        return o;
    }

    /** Adds a record under a new numeric id (one above the highest) and returns it. */
    public JsonObject add(String name, JsonObject record) {
        int max = 0;
        for (JsonObject o : list(name)) {
            try {
                max = Math.max(max, o.get("id").getAsInt());
            } catch (RuntimeException ignored) {
            }
        }
        record.addProperty("id", max + 1);
        list(name).add(record);
        return record;
    }

    static String s(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String field) {
        try {
            return o.get(field).getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static double d(JsonObject o, String field) {
        try {
            return o.get(field).getAsDouble();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static JsonArray arr(JsonObject o, String field) {
        if (!o.has(field) || !o.get(field).isJsonArray()) o.add(field, new JsonArray());
        return o.getAsJsonArray(field);
    }

    static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }
}
