package cn.lanlarex.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseConfig;
import cn.lanlarex.businessbase.environment.EnvironmentVo;
import cn.lanlarex.businessbase.http.HttpConfigurator;
import cn.lanlarex.meeting.adapter.MeetingRoomListAdapter;
import cn.lanlarex.meeting.beans.MeetingRoomReserveVo;
import cn.lanlarex.meeting.beans.MeetingRoomVo;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.www.utils.SpUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.Backend;

/** J3, J4 and J5: meeting rooms, their orders and refunds, short-rent desks, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeetingJobsTest {
    /** One stand-in for the class: the app's API singletons keep the address they were made with. */
    private static Backend backend;
    private Application app;
    private String token;

    @Before
    public void setUp() throws Exception {
        if (backend == null) backend = Backend.start(0);
        app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getAbsolutePath();
        com.facebook.drawee.backends.pipeline.Fresco.initialize(app);
        BaseConfig.getInstance().init(app);
        EnvironmentVo env = new EnvironmentVo();
        env.setName("stand-in");
        env.setUwBaseUrl(backend.url());
        env.setUwAuthBaseUrl(backend.url());
        env.setUwWebBaseUrl(backend.url());
        env.setImgUrl(backend.imageUrl());
        HttpConfigurator.getInstance().setContext(app).setEnvironments(env, env).setDebugMode(false);
        token = call("passport/formlogin?mobile=13800000000&password=demo1234&nationalCode=86").get("token").getAsString();
        SpUtils.put(app, "CookieFile", "wuid", token);
    }

    /** A request as the signed-in user straight to the stand-in; returns the whole reply. */
    private JsonObject reply(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + pathAndQuery).openConnection();
        if (token != null) c.setRequestProperty("Cookie", "wuid=" + token);
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return new JsonParser().parse(s.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    private JsonObject call(String pathAndQuery) throws Exception {
        JsonObject reply = reply(pathAndQuery);
        assertEquals(reply.toString(), 0, reply.get("retCode").getAsInt());
        return reply.get("data").isJsonObject() ? reply.getAsJsonObject("data") : reply;
    }

    private static String day(int fromToday) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + fromToday * 86400000L));
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached", done.getAsBoolean());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    private static <T> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** A meeting order booked by the user directly: room, date and half-hour slots. */
    private int book(int room, String date, int start, int end) throws Exception {
        return call("meetingroomOrder/orderCreate?meetingRoomId=" + room + "&reserveDate=" + date + "&startTime=" + start
                + "&endTime=" + end + "&theme=t&paySource=1").get("orderId").getAsInt();
    }

    @Test
    public void roomListFilterAndTakenSlot() throws Exception {
        // another booking holds 10:00-11:00 today in room 1
        book(1, day(0), 20, 22);
        MeetingRoomListActivity list = Robolectric.buildActivity(MeetingRoomListActivity.class).setup().visible().get();
        RecyclerView rooms = list.findViewById(R.id.meeting_room_list);
        MeetingRoomListAdapter adapter = (MeetingRoomListAdapter) rooms.getAdapter();
        await(() -> adapter.getDataCount() == 4);
        MeetingRoomVo first = adapter.getItem(0);
        assertEquals("望京A101", first.getName());
        // open 8:00 to 22:00 in half hours, the booked slots 20 and 21 cannot be picked
        assertEquals(16, first.getStartTime());
        assertEquals(28, first.getUwTimePickerVos().size());
        assertTrue(first.getUwTimePickerVos().get(4).isNoAvailable());
        assertTrue(!first.getUwTimePickerVos().get(6).isNoAvailable());

        // the people filter (steps of 5) comes back from the range screen: 10 to 15 people leaves one room
        list.findViewById(R.id.layout_meeting_room_header_item_people).performClick();
        Intent filter = shadowOf(list).getNextStartedActivity();
        assertEquals(MeetingRoomFilterActivity.class.getName(), filter.getComponent().getClassName());
        shadowOf(list).receiveResult(filter, Activity.RESULT_OK, new Intent().putExtra("min", 2).putExtra("max", 3));
        await(() -> adapter.getDataCount() == 1 && "静安D401".equals(adapter.getItem(0).getName()));

        // a range that overlaps the booking is refused; a free one is priced by the half hour
        assertEquals(3, reply("meetingroom/reserve?id=1&start=21&end=23&date=" + day(0)).get("retCode").getAsInt());
        list.onTimeSelected(0, 18, 20);
        await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(list).getNextStartedActivity();
        assertEquals(MeetingOrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        MeetingRoomReserveVo reserve = confirm.getParcelableExtra("MeetingRoomVo");
        assertEquals(4, reserve.getId());
        assertEquals(240, reserve.getTotalAmount().intValue());
    }
}
