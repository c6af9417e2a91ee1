/*
 * Lets the app plug in a factory that gives each fragment a delegate for its onCreate, onStart and
 * onStop callbacks. The provider is stored in the shared singleton by setProvider and consulted on
 * every getDelegate call.
 */
package cn.lanlarex.businessbase.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Provides a delegate for fragments
 */
public class FragmentDelegateManager {

    private static volatile FragmentDelegateManager instance;

    private FragmentDelegateProvider provider;

    private FragmentDelegateManager() {
    }

    public static FragmentDelegateManager getInstance() {
        if (instance == null) {
            synchronized (FragmentDelegateManager.class) {
                if (instance == null) {
                    instance = new FragmentDelegateManager();
                }
            }
        }
        return instance;
    }

    public void setProvider(FragmentDelegateProvider provider) {
        this.provider = provider;
    }

    /**
     * Asks the provider for a new delegate on each call; returns null while no provider is set, so
     * callers must check before forwarding lifecycle calls.
     */
    public FragmentDelegate getDelegate(Fragment fragment) {
        if (provider != null) {
            return provider.createDelegate(fragment);
        }
        return null;
    }

    public interface FragmentDelegate {
        void onStart();

        void onCreate(Bundle savedInstanceState);

        void onStop();
    }

    public interface FragmentDelegateProvider {
        FragmentDelegate createDelegate(Fragment fragment);
    }
}
