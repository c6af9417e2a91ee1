/*
 * A RecyclerView item animator that keeps the default add, remove and move animations but runs
 * none for changes.
 */
package cn.lanlarex.www.recyclerview;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * The default item animator without the cross-fade on item changes, so a changed item does not
 * flash when notifyItemChanged rebinds it.
 */
public class NoAlphaItemAnimator extends DefaultItemAnimator {

    public NoAlphaItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
