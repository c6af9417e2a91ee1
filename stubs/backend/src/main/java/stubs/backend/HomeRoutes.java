/*
 * Backend stand-in (see Backend): the home page and space endpoints of com.brarevio.newBean
 * (spaces near a place or in a city, their meeting rooms, activities and details, cities with
 * spaces, news pages) and the shared ones that other modules read the same spaces through.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import stubs.backend.Backend.Req;

final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(Backend b) {
        Store st = b.store();
        b.on("workstage/getStageListByPosition.do", r -> near(r, spaces(st, r)));
        b.on("workstage/stageCity", r -> stageCities(st));
        b.on("meetingroom/getMeetingByPosition.do", r -> near(r, rooms(st, r)));
        b.on("activity/activityListByStageId", r -> Store.toArray(st.where("activities",
                a -> !r.has("workStageId") || r.str("workStageId").equals(Store.s(a, "workstageId")))));
        b.on("leaseWorkStage/stageDetail.do", r -> detail(st, st.need("spaces", id(r, "workStageId", "stageId", "id"), "空间不存在")));
        b.on("leasePlace/placeListByWorkStageId", r -> places(st, p -> r.str("workStageId", "").equals(Store.s(p, "workstageId"))));
        b.on("leasePlace/getPlaceList", r -> page(r, Store.toArray(st.where("places",
                p -> !r.has("cityCode") || inCity(space(st, p), r.str("cityCode"))))));
        b.on("map/workStageMap", r -> {
            // RegionItem: each space as a map point with its count of places
            JsonArray regions = new JsonArray();
            for (JsonObject s : st.list("spaces")) {
                JsonObject v = new JsonObject();
                v.add("workStageId", s.get("id"));
                v.addProperty("workStageName", Store.s(s, "stageName"));
                v.add("latitude", s.get("latitude"));
                v.add("longitude", s.get("longitude"));
                v.addProperty("placeNum", st.where("places", p -> Store.s(s, "id").equals(Store.s(p, "workstageId"))).size());
                regions.add(v);
            }
            return regions;
        });
        b.on("news/getnewslistpageJsonByApp", r -> {
            JsonArray news = new JsonArray();
            for (JsonObject n : st.list("news")) {
                JsonObject v = n.deepCopy();
                v.addProperty("image", st.image(Store.s(n, "image")));
                v.addProperty("detailsUrl", st.baseUrl + Store.s(n, "detailsUrl"));
                news.add(v);
            }
            return page(r, news);
        });
        b.on("GET", "news/*", r -> {
            JsonObject n = st.need("news", r.path.substring(5), "新闻不存在");
            return Backend.Raw.text("text/html", "<html><head><meta charset=\"utf-8\"><title>" + Store.s(n, "title")
                    + "</title></head><body><h1>" + Store.s(n, "title") + "</h1><p>" + Store.s(n, "userName") + "</p></body></html>");
        });
    }

    /** The first of the named fields that the request has. */
    static String id(Req r, String... names) {
        for (String n : names) if (r.has(n)) return r.str(n);
        return null;
    }

    /** Spaces, of one city when the request names a cityCode. */
    private static JsonArray spaces(Store st, Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject s : st.where("spaces", s -> !r.has("cityCode") || inCity(s, r.str("cityCode")))) {
            JsonObject v = s.deepCopy();
            v.addProperty("workstageImage", st.image(Store.s(s, "workstageImage")));
            out.add(v);
        }
        return out;
    }

    /** Rooms of one space (stageId), or of one city (cityCode), else all. */
    private static JsonArray rooms(Store st, Req r) {
        String stage = id(r, "stageId", "workStageId", "workstageId");
        String city = r.str("cityCode");
        JsonArray out = new JsonArray();
        for (JsonObject m : st.list("meetingRooms")) {
            JsonObject space = st.byId("spaces", Store.s(m, "workstageId"));
            if (stage != null && !stage.equals(Store.s(m, "workstageId"))) continue;
            if (city != null && !city.isEmpty() && !inCity(space, city)) continue;
            out.add(room(st, m));
        }
        return out;
    }

    /** A room as MeetVo/MeetingRoomVo read it: with its space's address and position. */
    static JsonObject room(Store st, JsonObject m) {
        JsonObject v = m.deepCopy();
        JsonObject space = st.byId("spaces", Store.s(m, "workstageId"));
        if (space != null) {
            for (String f : new String[]{"address", "longitude", "latitude", "stageName", "cityCode", "cityName"}) {
                if (!v.has(f) && space.has(f)) v.add(f, space.get(f));
            }
        }
        v.addProperty("img", st.image(Store.s(m, "img")));
        return v;
    }

    private static JsonArray places(Store st, Predicate<JsonObject> test) {
        JsonArray out = new JsonArray();
        for (JsonObject p : st.where("places", test)) {
            JsonObject v = p.deepCopy();
            v.addProperty("img", st.image(Store.s(p, "img")));
            out.add(v);
        }
        return out;
    }

    /** Whether the space is in the city the app names: by its city's code (110100) or its province's (110000, the app's default). */
    static boolean inCity(JsonObject space, String code) {
        return space != null && (code.equals(Store.s(space, "cityCode")) || code.equals(Store.s(space, "provinceCode")));
    }

    static JsonObject space(Store st, JsonObject item) {
        return st.byId("spaces", Store.s(item, "workstageId"));
    }

    /** SpaceDetailVo: the space with its desks, rooms, places, managers and pictures. */
    private static JsonObject detail(Store st, JsonObject space) {
        String id = Store.s(space, "id");
        JsonObject v = space.deepCopy();
        v.addProperty("workstageImage", st.image(Store.s(space, "workstageImage")));
        v.add("leaseInfos", Store.toArray(st.where("desks", d -> id.equals(Store.s(d, "workstageId")))));
        JsonArray rooms = new JsonArray();
        st.where("meetingRooms", m -> id.equals(Store.s(m, "workstageId"))).forEach(m -> rooms.add(room(st, m)));
        v.add("leaseMeetingroomAppVOs", rooms);
        v.add("leasePlaceListVOs", places(st, p -> id.equals(Store.s(p, "workstageId"))));
        Store.arr(v, "linkManList");
        Store.arr(v, "h5ImageList");
        v.addProperty("commentCount", st.where("comments", c -> id.equals(Store.s(c, "workstageId"))).size());
        return v;
    }

    /** Cities that have spaces, as CityVo. */
    private static JsonArray stageCities(Store st) {
        JsonArray out = new JsonArray();
        for (JsonObject c : st.list("cities")) {
            String code = Store.s(c, "cityCode");
            if (st.where("spaces", s -> code.equals(Store.s(s, "cityCode"))).isEmpty()) continue;
            out.add(c);
        }
        return out;
    }

    /** With longitude and latitude given: distance (metres) filled in, nearest first. */
    static JsonArray near(Req r, JsonArray items) {
        if (!r.has("longitude") || !r.has("latitude")) return items;
        double lon = r.dbl("longitude", 0), lat = r.dbl("latitude", 0);
        List<JsonObject> list = new java.util.ArrayList<>();
        items.forEach(e -> list.add(e.getAsJsonObject()));
        for (JsonObject o : list) {
            if (o.has("longitude")) o.addProperty("distance", (int) metres(lat, lon, Store.d(o, "latitude"), Store.d(o, "longitude")));
        }
        list.sort(Comparator.comparingInt(o -> Store.i(o, "distance")));
        return Store.toArray(list);
    }

    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A page as HttpResponse2 reads it: result, totalPage (currentPageNo from 1, pageSize 10). */
    static JsonObject page(Req r, JsonArray all) {
        int size = Math.max(1, r.num("pageSize", 10));
        int pageNo = Math.max(1, r.num("currentPageNo", r.num("pageNo", r.num("page", 1))));
        JsonArray result = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(all.size(), pageNo * size); i++) result.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("result", result);
        o.addProperty("totalPage", (all.size() + size - 1) / size);
        o.addProperty("totalCount", all.size());
        o.addProperty("currentPageNo", pageNo);
        o.addProperty("pageSize", size);
        return o;
    }
}
