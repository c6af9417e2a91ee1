/*
 * Acts as a refresh header that passes each of its four refresh callbacks on to an optional
 * RefreshListener. With no listener set, every callback does nothing. The protected constructor
 * gives the base class a null context, so only subclasses or classes in this package can create
 * it.
 */
package com.brarevio.newBean.widget;

import cn.lanlarex.www.recyclerview.refresh.BaseRefreshLayout;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshLayout;
import cn.lanlarex.www.recyclerview.refresh.RefreshListener;

public class NBGifHandler extends BaseRefreshLayout {
    private RefreshListener headListener;

    /**
     * The listener can be replaced at any time. Setting null stops all forwarding.
     */
    public void setMaterialHeadListener(RefreshListener headListener) {
        this.headListener=headListener;
    }

    @Override
    public void onRefreshComplete(MaterialRefreshLayout materialRefreshLayout) {
        if(headListener!=null) {
            headListener.onRefreshComplete(materialRefreshLayout);
        }
    }

    @Override
    public void onRefreshBegin(MaterialRefreshLayout materialRefreshLayout) {
        if(headListener!=null){
            headListener.onRefreshBegin(materialRefreshLayout);
        }
    }

    @Override
    public void onPullProgress(MaterialRefreshLayout materialRefreshLayout, float fraction) {
        if(headListener!=null){
            headListener.onPullProgress(materialRefreshLayout,fraction);
        }
    }

    @Override
    public void onRefreshing(MaterialRefreshLayout materialRefreshLayout) {
        if(headListener!=null){
            headListener.onRefreshing(materialRefreshLayout);
        }
    }

    protected NBGifHandler() {
        super(null);
    }

}
