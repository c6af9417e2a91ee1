/*
 * Holds one lazily created, process-wide Observable; notifyStateChanged calls setChanged first
 * because Observable skips notifying observers unless the changed flag is set.
 */
package com.brarevio.newBean.dialog;

import java.util.Observable;

public class StateNotifier extends Observable {
    private static volatile StateNotifier sInstance = null;
    private StateNotifier() {
    }

    public static StateNotifier getInstance() {
        if (sInstance == null) {
            synchronized (StateNotifier.class) {
                if (sInstance == null) {
                    sInstance = new StateNotifier();
                }
            }
        }
        return sInstance;
    }

    public void notifyStateChanged(int data) {
        setChanged();
        notifyObservers(data);
    }

}
