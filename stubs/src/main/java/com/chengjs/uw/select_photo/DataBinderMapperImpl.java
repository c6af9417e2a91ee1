/*
 * Stand-in for the select_photo library's data-binding mapper (com.chengjs.uw.select_photo, not
 * served here): it binds no layouts the app uses, so it knows none; the app's mapper lists it.
 */
package com.chengjs.uw.select_photo;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Null for every id, even 0, which generated mappers name "_all".
        return null;
    }
}
