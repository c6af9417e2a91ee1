/*
 * Recycler holder that keeps a data-binding object and hands its root view to BaseHolder as the
 * item view.
 */
package cn.lanlarex.businessbase.base;

import android.databinding.ViewDataBinding;

import cn.lanlarex.www.recyclerview.BaseHolder;

public class BaseViewHolder<B extends ViewDataBinding> extends BaseHolder {
    private B binding;

    public BaseViewHolder(B binding){
        super( binding.getRoot());
        this.binding = binding;
    }

    public B getBinding(){
        return binding;
    }
}
