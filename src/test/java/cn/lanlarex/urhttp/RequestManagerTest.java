/*
 * Runs RequestManager against a local HttpServer whose reply is chosen by the last path segment,
 * so each test checks how a body or status turns into a callback. setUp starts the server on a
 * free port, points both HttpConfig base URLs at it and rebuilds the clients before creating the
 * manager. call then sends one request and polls the main looper until the callback records a
 * result.
 */
package cn.lanlarex.urhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lanlarex.urhttp.bean.HttpError;
import retrofit2.http.GET;
import retrofit2.http.Path;
import rx.Observable;

/** A reply as the server sends it, through RetrofitClient and RequestManager to a callback. */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    /**
     * Retrofit service for GET reply/{name}; the name picks the server's reply.
     */
    interface ReplyService {
        @GET("reply/{name}")
        Observable<String> reply(@Path("name") String name);
    }

    /**
     * Target type for the ok reply's data; Gson fills its fields by name.
     */
    public static class Space {
        String name;
        int seats;
    }

    private HttpServer server;
    private RequestManager manager;
    /**
     * Copy-on-write because callbacks may add while the test thread reads.
     */
    private final List<Object> results = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, read back below for the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/reply/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/reply/".length());
            // Only "broken" gives 500; every other name gets 200, so "garbage" receives status 200
            // with the body "oops".
            int status = name.equals("broken") ? 500 : 200;
            String body = name.equals("ok") ? "{\"retCode\":0,\"retMsg\":\"\",\"data\":{\"name\":\"Hub\",\"seats\":12}}"
                    : name.equals("empty") ? "{\"retCode\":0,\"data\":null}"
                    : name.equals("refused") ? "{\"retCode\":1003,\"retMsg\":\"密码错误\",\"data\":\"x\"}"
                    : name.equals("minus2") ? "{\"retCode\":-2,\"retMsg\":\"请登录\"}"
                    : "oops";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Both base URLs point at the server, and the clients are rebuilt so RetrofitClient picks
        // them up.
        HttpConfig.getInstance().setBaseUrl(url).setSecondaryBaseUrl(url).rebuildClients();
        manager = new RequestManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Clears results, sends and polls up to 100 times at 50 ms, idling the main looper each round
     * so main-thread callbacks run. It returns the first result, or null if none came within about
     * 5 s; a null success is stored as "null result" to tell it apart from no callback.
     */
    private Object call(String name, java.lang.reflect.Type type, boolean active) throws InterruptedException {
        results.clear();
        manager.request(RetrofitClient.getInstance().createService(ReplyService.class).reply(name), type,
                new RequestManager.ResultCallback<Object>() {
                    public boolean isActive() { return active; }
                    public void onStart() { }
                    public void onError(HttpError httpError) { results.add(httpError); }
                    public void onSuccess(Object result) { results.add(result == null ? "null result" : result); }
                });
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results.isEmpty() ? null : results.get(0);
    }

    @Test
    public void zeroRetCodeGivesTheParsedData() throws Exception {
        Space space = (Space) call("ok", Space.class, true);
        assertEquals("Hub", space.name);
        assertEquals(12, space.seats);
        // Asking for String yields the data object's JSON text.
        assertEquals("{\"name\":\"Hub\",\"seats\":12}", call("ok", String.class, true));
        assertEquals("null result", call("empty", Space.class, true));
    }

    @Test
    public void nonZeroRetCodeGivesAnErrorAndNoResult() throws Exception {
        HttpError error = (HttpError) call("refused", Space.class, true);
        assertEquals(1003, error.getCode());
        assertEquals("密码错误", error.getMessage());
        assertEquals("x", error.getBody());
        // Exactly one callback: an error is not followed by a success.
        assertEquals(1, results.size());

        HttpError login = (HttpError) call("minus2", Space.class, true);
        // A retCode of -2 comes back as code 257 with the server's message.
        assertEquals(257, login.getCode());
        assertEquals("请登录", login.getMessage());
    }

    @Test
    public void failuresBecomeErrorsWithTheAppsMessages() throws Exception {
        HttpError server = (HttpError) call("broken", Space.class, true);
        // An HTTP 500 keeps its status and gets the app's server-unreachable message.
        assertEquals(500, server.getCode());
        assertEquals(RuntimeEnvironment.getApplication().getString(ResourceIds.StringResources.UWErrorServerNotReachable),
                server.getMessage());

        HttpError format = (HttpError) call("garbage", Space.class, true);
        // A 200 body that is not JSON gives code 0.
        assertEquals(0, format.getCode());
    }

    @Test
    public void anInactiveCallbackGetsNothing() throws Exception {
        // An inactive callback receives nothing, so call times out and returns null.
        assertNull(call("ok", Space.class, false));
    }
}
