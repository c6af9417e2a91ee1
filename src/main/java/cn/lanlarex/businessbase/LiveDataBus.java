/*
 * Keeps one shared MutableLiveData per string key in a process-wide singleton and creates it on
 * first request, so code can post and observe values by name. Each channel is a VersionedLiveData.
 * After an observer registers, it uses reflection on LiveData's private fields to mark that
 * observer as having already seen the current version, so the observer gets only values set after
 * it subscribed. The map is a plain HashMap, and getLiveData takes no lock around it.
 */
package cn.lanlarex.businessbase;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.MutableLiveData;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * LiveData for global
 */
public final class LiveDataBus {
    private final Map<String, VersionedLiveData<Object>> liveDataMap;

    /**
     * Holder idiom: the instance is built on the first call to getInstance, and class
     * initialisation guarantees that happens once.
     */
    private static class InstanceHolder {
        private static final LiveDataBus instance = new LiveDataBus();
    }

    public static LiveDataBus getInstance() {
        return InstanceHolder.instance;
    }

    private LiveDataBus() {
        liveDataMap = new HashMap<>();
    }

    /**
     * The same key returns the same object whatever tClass is passed. The cast is unchecked, so a
     * key used with two types shares one channel and its values.
     */
    public  <T> MutableLiveData<T> getLiveData(String key, Class<T> tClass) {
        if (!liveDataMap.containsKey(key)) {
            liveDataMap.put(key, new VersionedLiveData<>());
        }

        return (MutableLiveData<T>) liveDataMap.get(key);
    }

    public MutableLiveData<Object> getLiveData(String key) {
        return this.getLiveData(key, Object.class);
    }

    private static class VersionedLiveData<T> extends MutableLiveData<T> {
        private Map<Observer, Observer> observerMap;

        public VersionedLiveData() {
            observerMap = new HashMap<>();
        }

        @Override
        public void observe(LifecycleOwner owner, Observer<T> observer) {
            super.observe(owner, observer);

            try {
                syncVersion(observer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void removeObserver(Observer<T> observer) {
            // If observerMap holds a replacement for this observer, that replacement is removed;
            // otherwise the observer is removed as given.
            super.removeObserver(observerMap.containsKey(observer) ? observerMap.remove(observer) : observer);
        }

        // Sets the observer wrapper's last version to the current data version,
        // so a newly registered observer does not receive the value already set.
        private void syncVersion(Observer<? super T> observer) throws Exception {
            Field mObservers = LiveData.class.getDeclaredField("mObservers");
            mObservers.setAccessible(true);

            Object mObserversValue = mObservers.get(this);
            Method mObserversGet = mObserversValue.getClass().getDeclaredMethod("get", Object.class);
            mObserversGet.setAccessible(true);
            Object entry = mObserversGet.invoke(mObserversValue, observer);

            Object wrapper = null;
            // The private map's get returns a Map.Entry whose value is the wrapper that
            // super.observe created for this observer, which is why syncVersion must run after
            // that call.
            if (entry instanceof Map.Entry) {
                wrapper = ((Map.Entry) entry).getValue();
            }

            if (wrapper == null) {
                throw new NullPointerException("Wrapper can not be bull!");
            }

            // mLastVersion is declared on the wrapper's superclass. Copying mVersion into it makes
            // LiveData treat the current value as already delivered. If reflection fails, observe
            // prints the error and the observer still receives the current value.
            Field mLastVersion = wrapper.getClass().getSuperclass().getDeclaredField("mLastVersion");
            mLastVersion.setAccessible(true);

            Field mVersion = LiveData.class.getDeclaredField("mVersion");
            mVersion.setAccessible(true);

            mLastVersion.set(wrapper, mVersion.get(this));
        }
    }
}
