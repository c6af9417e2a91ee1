/*
 * Coordinates the launch advert through one shared instance. `toMainDelay` stores the launching
 * activity, preloads advert images, and posts `toMainRunnable` to the handler. That runnable opens
 * the guide screen when the app version differs from the stored one and a guide intent was set,
 * and opens the main screen otherwise. `skipAdvert` and `reset` cancel pending runnables, notify
 * and drop the listeners, and clear the stored activities, intents and views.
 */
package cn.lanlarex.advert;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import cn.lanlarex.advert.beans.AdvertItemVo;
import cn.lanlarex.advert.beans.AdvertVo;
import cn.lanlarex.www.utils.AppRestarter;
import cn.lanlarex.www.utils.Logger;
import cn.lanlarex.www.utils.SpUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;

import java.util.ArrayList;

/**
 * 广告的数据加载、计时、跳过及跳转主页
 */
public class AdvertManager {
    /**
     * `volatile` lets the double-checked locking in `getInstance` publish a fully built instance.
     */
    private static volatile AdvertManager instance = null;
    private Activity activity;
    private Intent mainIntent;
    private boolean showGuide;
    private Intent guideIntent;
    private AdvertVo advert;
    private ArrayList<AdvertListener> listeners = new ArrayList<>();
    private boolean finished;//是否结束广告
    private long countdownSeconds;
    private Activity passActivity;
    /**
     * `new Handler()` binds to the looper of the thread that first creates the manager, and all
     * runnables run there.
     */
    private Handler handler = new Handler();
    private AdvertAdapter adapter;
    private AdvertFragmernt fragment;

    // 广告结束
    private Runnable toMainRunnable = new Runnable() {
        @Override
        public void run() {
            // 版本变化时跳转到引导页，否则跳转到主界面
            Logger.logStep("AdvertManager delayAndToMain");

            String versionNow = AppRestarter.getVersionName(activity);
            // A version different from the stored one, including an empty stored value on first
            // launch, shows the guide only when `setGuideIntent` was called. The version is saved
            // first, so the guide appears once per version.
            if (!versionNow.equals(SpUtils.getString(activity, "GUIDE_VERSION", "GUIDE_VERSION", "")) && showGuide) {
                SpUtils.putString(activity, "GUIDE_VERSION", "GUIDE_VERSION", versionNow);
                jumpToGuide();
            } else {
                activity.startActivity(mainIntent);
                activity.finish();
                // Drops the reference to the finished activity so it is not kept alive by the
                // singleton.
                activity = null;
            }
        }
    };

    // 广告 计时
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Starting at 3, the button shows the skip label followed by 2, then 1, then 0, and
            // the countdown stops. A count that drops below zero shows the label alone.
            countdownSeconds--;
            fragment.getPassButton().setText(countdownSeconds < 0 ?
                            passActivity.getString(R.string.advert_pass) :
                            TextUtils.concat(
                                    passActivity.getString(R.string.advert_pass),
                                    " ",
                                    String.valueOf(countdownSeconds))
            );
            // Reposts itself every second only while time remains.
            if (countdownSeconds > 0) {
                handler.postDelayed(this, 1000L);
            }
        }
    };

    private Runnable showPassRunnable = new Runnable() {
        @Override
        public void run() {
            fragment.getPassButton().setText(TextUtils.concat(
                    passActivity.getString(R.string.advert_pass),
                    " ",
                    String.valueOf(4)));

            fragment.getPassButton().setVisibility(View.VISIBLE);
        }
    };

    // 广告界面关闭
    private Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            skipAdvert();
        }
    };

    private AdvertManager() {
    }

    public boolean isFinished() {
        return finished;
    }

    public static AdvertManager getInstance() {
        if (instance == null) {
            synchronized (AdvertManager.class) {
                if (instance == null) {
                    instance = new AdvertManager();
                }
            }
        }
        return instance;
    }

    /**
     * 广告结束，跳主页
     */
    public void toMainDelay(long delay, Activity activity, Intent mainIntent) {
        Logger.logStep("AdvertManager toMainDelay");
        this.activity = activity;
        this.mainIntent = mainIntent;

        loadAdvert();

        // A zero delay still defers the jump until the current handler message finishes.
        handler.postDelayed(toMainRunnable, 0);
    }

    /**
     * 版本变化（含首次启动）时先进入引导页
     */
    public void setGuideIntent(Intent guideIntent) {
        // Without this call, `showGuide` stays false and the main screen is always opened.
        this.showGuide = true;
        this.guideIntent = guideIntent;
    }

    private void jumpToGuide() {
        this.activity.startActivity(guideIntent);
        this.activity.finish();
        this.activity = null;
    }

    /**
     * 读取广告数据并预加载广告图片
     */
    private void loadAdvert() {
        advert = AdvertPrefs.loadAdvert(activity);
        // An advert that is missing, has an empty ID or is marked as an error is not preloaded.
        if (advert == null || TextUtils.isEmpty(advert.getAdvID()) || advert.isError()) {
            return;
        }
        for (AdvertItemVo advertItemVo : advert.getAdvertItemVos()) {
            if (TextUtils.isEmpty(advertItemVo.getImage())) {
                continue;
            }
            // A null view means no image is shown; the call only starts loading the image ahead of
            // display.
            FrescoImageHelper.displayImage(null, advertItemVo.getImage());
        }
    }

    /**
     * 跳过广告
     */
    public void skipAdvert() {
        if (fragment != null) {
            fragment.setContentVisibility(View.GONE);
        }
        reset();
    }

    public void reset() {
        // Listeners are notified and then cleared, so each registration is told of one reset only.
        for (AdvertListener listener : listeners) {
            if (listener != null) {
                listener.onAdvertReset();
            }
        }
        listeners.clear();

        // Removing the pending runnables stops a queued jump or countdown from running after a
        // skip.
        finished = false;
        handler.removeCallbacks(toMainRunnable);
        handler.removeCallbacks(closeRunnable);
        handler.removeCallbacks(countdownRunnable);

        // Clearing these fields releases the activities, views and intents held by the singleton.
        activity = null;
        mainIntent = null;
        showGuide = false;
        guideIntent = null;
        advert = null;
        passActivity = null;
        adapter = null;
        fragment = null;
    }

    public void addListener(AdvertListener listener) {
        listeners.add(listener);
    }
}
