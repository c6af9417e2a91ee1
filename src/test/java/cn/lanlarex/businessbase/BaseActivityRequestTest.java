/*
 * Checks BaseActivity.request end to end against a real local HTTP server. setUp serves fixed JSON
 * replies and points the HTTP config at the server. request opens a Screen and sends one call
 * through a Retrofit service, and the tests read whatever the callback delivered. Both replies
 * carry status 200, so the outcome is decided by the body alone.
 */
package cn.lanlarex.businessbase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.base.BaseConfig;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.urhttp.HttpConfig;
import cn.lanlarex.urhttp.RetrofitClient;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.urhttp.bean.HttpResponse2;

import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.http.GET;
import retrofit2.http.Path;
import rx.Observable;

/** BaseActivity.request turns a reply into the callback's result, or into an error. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityRequestTest {

    interface PageService {
        /**
         * The path segment chooses which reply the server sends.
         */
        @GET("page/{name}")
        Observable<String> page(@Path("name") String name);
    }

    public static class Screen extends BaseActivity {
    }

    private HttpServer server;
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/page/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/page/".length());
            // The name ok gets retCode 0 with a two-item result and totalPage 3; any other name
            // gets retCode 1001 and a message.
            String body = name.equals("ok")
                    ? "{\"retCode\":0,\"data\":{\"result\":[\"a\",\"b\"],\"totalPage\":3}}"
                    : "{\"retCode\":1001,\"retMsg\":\"没有权限\"}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the byte count of the UTF-8 body, not its character count, because the
            // message holds non-ASCII text.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Both base URLs point at this server before the clients are rebuilt.
        HttpConfig.getInstance().setBaseUrl(url).setSecondaryBaseUrl(url).rebuildClients();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Object request(String name) throws InterruptedException {
        // Cleared so that the value returned comes only from this call.
        answers.clear();
        BaseConfig.getInstance().init(RuntimeEnvironment.getApplication());
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // The anonymous TypeToken subclass captures the full generic type
        // HttpResponse2<List<String>> that the body is parsed into.
        screen.request(RetrofitClient.getInstance().createService(PageService.class).page(name),
                new TypeToken<HttpResponse2<List<String>>>() { }.getType(), false,
                new SimpleCallback<HttpResponse2<List<String>>>() {
                    @Override
                    public void onResponse(HttpResponse2<List<String>> result) {
                        answers.add(result);
                    }

                    @Override
                    public boolean onErrorr(HttpError error) {
                        answers.add(error);
                        return true;
                    }
                });
        // Waits at most 100 rounds of 50 ms, about 5 seconds. Sleeping gives the server and
        // network threads time to work, and idling the main looper runs callbacks posted there. If
        // nothing arrives the method returns null, and the test then fails on that null.
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answers.isEmpty() ? null : answers.get(0);
    }

    @Test
    public void aReplyBecomesTheResult() throws Exception {
        @SuppressWarnings("unchecked")
        HttpResponse2<List<String>> page = (HttpResponse2<List<String>>) request("ok");
        assertEquals(3, page.getTotalPage());
        // Index 1 of the result is the second item, b.
        assertEquals("b", page.getResult().get(1));
    }

    @Test
    public void aRefusalBecomesAnError() throws Exception {
        HttpError error = (HttpError) request("denied");
        // The code and the message come from the body's retCode and retMsg.
        assertEquals(1001, error.getCode());
        assertEquals("没有权限", error.getMessage());
    }
}
