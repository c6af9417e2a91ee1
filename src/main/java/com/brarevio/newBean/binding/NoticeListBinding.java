/*
 * Abstract binding for a notice list screen. It holds an included header binding, a no-data
 * layout, a RecyclerView and a refresh layout. The constructor registers the header as a contained
 * binding, so the header is tied to this binding.
 */
package com.brarevio.newBean.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.lanlarex.businessbase.databinding.HeadAllLayoutBinding;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshLayout;

public abstract class NoticeListBinding extends ViewDataBinding {
    public final HeadAllLayoutBinding headBinding;
    public final LinearLayout noDataLayout;
    public final RecyclerView recyclerView;
    public final MaterialRefreshLayout refreshLayout;

    protected NoticeListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , HeadAllLayoutBinding headBinding
        , LinearLayout noDataLayout
        , RecyclerView recyclerView
        , MaterialRefreshLayout refreshLayout
        ) {
        super(bindingComponent, root, localFieldCount);
        this.headBinding = headBinding;
        // Placed after the field assignment so the header registered is the one just stored.
        setContainedBinding(this.headBinding);
        this.noDataLayout = noDataLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
