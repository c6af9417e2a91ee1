/*
 * Runs the real app against one shared stub backend and drives its screens as a user would. The
 * app's stored environment is pointed at the backend before the Application's onCreate, and then
 * the launcher activity can be opened. Every waiting helper goes through await, which keeps idling
 * the main looper so replies arriving on other threads get handled. The view helpers find views by
 * their shown text, lay screens out at a fixed size so lists build rows, and follow the intents a
 * screen has started.
 */
package com.brarevio.newBean;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.environment.EnvironmentStore;
import cn.lanlarex.businessbase.environment.EnvironmentVo;
import cn.lanlarex.urhttp.RequestManager;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import rx.Subscription;

import stubs.backend.Backend;

/**
 * The app's start as its user meets it, for the tests and the start command: the backend
 * replacement on this machine, the app's environment setting pointed at it before the app starts,
 * then the real Application (from the manifest) and the launcher activity.
 */
public final class AppStart {
    /**
     * Created lazily by backend() and kept for the whole run; nothing here stops it.
     */
    private static Backend backend;

    private AppStart() {
    }

    /** One backend for the whole run, fresh from its seed. */
    public static synchronized Backend backend() {
        // The method is synchronized, so concurrent first callers cannot start two backends.
        if (backend == null) {
            backend = Backend.start(0);
        }
        return backend;
    }

    /**
     * Starts the app with the environment that points at the backend. Robolectric keeps one
     * process per test, so the app starts (the test class has a lazy Application), the
     * environment is stored through EnvironmentStore as the environment screens store it, and the
     * app starts again: its own start code then applies the stored environment, as on the next
     * start on a phone. Nothing is requested before that.
     */
    public static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        EnvironmentVo vo = new EnvironmentVo();
        vo.setName("local");
        vo.setUwBaseUrl(backend().url());
        vo.setUwAuthBaseUrl(backend().url());
        vo.setUwWebBaseUrl(backend().url());
        vo.setImgUrl(backend().imageUrl());
        // The environment is saved and applied before onCreate, so the app's start code runs with
        // the backend's URLs already in place.
        EnvironmentStore.saveEnvironment(app, vo);
        EnvironmentStore.applyEnvironment(app, vo);
        app.onCreate();
        return app;
    }

    /** The launcher activity the manifest names, started with the launcher's intent. */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent is the one the manifest declares for the launcher. The activity class
        // is then loaded by the class name in that intent's component.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return (ActivityController<Activity>) Robolectric.buildActivity(launcher, intent).setup();
    }

    /** Runs the main looper until the condition holds (replies come from the backend on other threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The deadline is 20 seconds, polled every 20 ms. The condition is checked before the
        // deadline each round, so a condition that holds as time runs out still passes.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idling runs everything queued on the main looper, such as callbacks posted by
            // backend replies, before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Runs the main looper until every request the screens made has answered and its reply was
     * taken: a request's handle (kept by the screen's RequestManager) ends with its last callback.
     */
    @SuppressWarnings("unchecked")
    public static void answered(Activity... screens) throws Exception {
        // These private fields are read by reflection: the activity's RequestManager and that
        // manager's list of subscriptions. Renaming either field makes getDeclaredField throw
        // NoSuchFieldException.
        Field manager = BaseActivity.class.getDeclaredField("httpManager");
        Field requests = RequestManager.class.getDeclaredField("subscriptions");
        manager.setAccessible(true);
        requests.setAccessible(true);
        await(() -> {
            for (Activity screen : screens) {
                Object made = manager.get(screen);
                // A screen whose manager is still null is skipped.
                if (made == null) continue;
                for (Subscription request : (List<Subscription>) requests.get(made)) {
                    // Any subscription not yet unsubscribed means a reply is still pending, so the
                    // wait goes on. With no screens given, the condition holds at once.
                    if (!request.isUnsubscribed()) return false;
                }
            }
            return true;
        });
    }

    /** Closes the screens once their requests have answered: no late reply reaches the next test. */
    @SafeVarargs
    public static void close(ActivityController<? extends Activity>... screens) throws Exception {
        for (ActivityController<? extends Activity> screen : screens) {
            // Waiting first keeps a reply from arriving after destroy. Screens are closed one at a
            // time, in the order given.
            answered(screen.get());
            screen.pause().stop().destroy();
        }
    }

    /** Lets the app take the backend's replies for a moment. */
    public static void settle() throws Exception {
        long end = System.currentTimeMillis() + 700;
        // The looper always runs for the full 700 ms, because the condition only turns true once
        // the time is up.
        await(() -> System.currentTimeMillis() > end);
    }

    /** Lays the screen out at phone size, so lists create their rows. */
    public static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Exact 1080 by 1920 measure specs force a full measure and layout, which a recycler view
        // needs before it has child rows.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** The row of the list that shows the text, scrolling the list as a user would, or null. */
    public static View row(RecyclerView list, String text) {
        Activity activity = (Activity) list.getContext();
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        // Math.max(count, 1) gives an empty or adapter-less list one layout and one search. With
        // items, each position is scrolled to and laid out in turn, and the first child showing
        // the text is returned.
        for (int position = 0; position < Math.max(count, 1); position++) {
            if (count > 0) {
                list.scrollToPosition(position);
            }
            layout(activity);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (hasText(list.getChildAt(i), text)) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** Taps the text where the user sees it: the nearest view that takes the tap. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on screen");
        }
        // Climbs from the text view to the nearest ancestor with a click listener. If none has
        // one, the topmost view reached is clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // The search is depth-first, parent before children. Only a shown TextView whose text
        // equals the given text counts, so hidden copies are skipped.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the view or one inside it shows the text. */
    public static boolean hasText(View view, String text) {
        return find(view, text) != null;
    }

    /** The request of the activity for a result from the given screen, taken from its requests. */
    public static ShadowActivity.IntentForResult forResult(Activity from, Class<? extends Activity> target) {
        ShadowActivity.IntentForResult request;
        // Each call takes one request off the queue. Requests for other screens that come before
        // the match are consumed and are gone for later calls.
        while ((request = shadowOf(from).getNextStartedActivityForResult()) != null) {
            if (request.intent.getComponent() != null && target.getName().equals(request.intent.getComponent().getClassName())) {
                return request;
            }
        }
        throw new AssertionError("no request for " + target.getName());
    }

    /** Starts the activity that the given one asked for, with the intent it used. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Only the next started activity is checked; a null intent fails with a message ending in
        // "got null".
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getName() + " but got " + intent);
        }
        // The activity is built from the very intent that was started, so that intent's extras
        // reach it.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
