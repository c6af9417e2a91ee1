/*
 * Keeps one process-wide registry of open BaseActivity instances, keyed by class name and held
 * through soft references, so all of them can be finished in one call. The single instance is
 * created lazily with double-checked locking, and every method that touches the map is
 * synchronized on it.
 */
package cn.lanlarex.businessbase.base;

import java.lang.ref.SoftReference;
import java.util.Collection;
import java.util.HashMap;

public class ActivityStack {
    private static volatile ActivityStack instance;

    /**
     * One entry per class name: pushing a second instance of the same class replaces the first.
     */
    private HashMap<String, SoftReference<BaseActivity>> activities = new HashMap<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    /**
     * 添加activity到activities集合
     */
    public synchronized void push(BaseActivity activity) {
        activities.put(activity.getClass().getName(), new SoftReference<>(activity));
    }

    /**
     * 从activities集合中移除activity
     */
    public synchronized void remove(BaseActivity activity) {
        activities.remove(activity.getClass().getName());
    }

    /**
     * 关闭所有已经缓存的activity
     */
    public synchronized void finishAll() {
        Collection<SoftReference<BaseActivity>> values = activities.values();
        for (SoftReference<BaseActivity> value : values) {
            // An activity may already have been reclaimed through its soft reference; such entries
            // are skipped, and clear() drops them with the rest.
            if(value == null || value.get() == null){
                continue;
            }
            value.get().finish();
        }
        activities.clear();
    }

    public synchronized int size() {
        return activities.size();
    }

}
