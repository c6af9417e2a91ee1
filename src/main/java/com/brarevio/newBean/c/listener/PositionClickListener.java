/*
 * Click listener that carries a fixed position given at construction and forwards it, with the
 * clicked view, to a ClickCallback.
 */
package com.brarevio.newBean.c.listener;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener{
    public interface ClickCallback{
        void onItemClick(int position, View view);
    }

    final ClickCallback listener;
    final int position;

    public PositionClickListener(ClickCallback listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        listener.onItemClick(position, view);
    }
}
