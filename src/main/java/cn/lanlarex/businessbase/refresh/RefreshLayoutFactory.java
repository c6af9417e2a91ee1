/*
 * A lazily built singleton that hands out refresh layouts by delegating to a LayoutCreator. The
 * default creator returns a new URLayout for each call.
 */
package cn.lanlarex.businessbase.refresh;

import android.content.Context;

import cn.lanlarex.www.recyclerview.refresh.BaseRefreshLayout;
import cn.lanlarex.www.recyclerview.refresh.URLayout;

public class RefreshLayoutFactory {

    private LayoutCreator creator = new DefaultLayoutCreator();
    /**
     * volatile makes other threads see a fully constructed instance under double-checked locking.
     */
    private volatile static RefreshLayoutFactory instance;

    private RefreshLayoutFactory() { }

    public static RefreshLayoutFactory getInstance() {
        if (instance == null) {
            synchronized (RefreshLayoutFactory.class) {
                // The second check stops two threads that both passed the first check from each
                // creating an instance.
                if (instance == null) {
                    instance = new RefreshLayoutFactory();
                }
            }
        }
        return instance;
    }

    public BaseRefreshLayout createLayout(Context context) {
        return creator.create(context);
    }

    class DefaultLayoutCreator implements LayoutCreator {

        @Override
        public BaseRefreshLayout create(Context context) {
            return new URLayout(context);
        }
    }

}
