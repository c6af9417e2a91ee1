/*
 * Butter Knife binder for NewsFragment. bind finds the RecyclerView and refresh layout by id in
 * the inflated view, casts them and assigns them to the fragment's fields; a missing id fails with
 * the quoted field name.
 */
package com.brarevio.newBean.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshLayout;

import com.brarevio.newBean.R;

public class NewsFragment$$ViewBinder<T extends NewsFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.news_rv, "field 'mNewsRv'");
        target.mNewsRv = finder.castView(view, R.id.news_rv, "field 'mNewsRv'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    }

    /**
     * Clears both fields so the fragment drops its view references.
     */
    @Override public void unbind(T target) {
        target.mNewsRv = null;
        target.mRefreshLayout = null;
    }
}
