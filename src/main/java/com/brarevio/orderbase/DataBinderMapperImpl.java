/*
 * Data binding mapper for a module with no binding layouts of its own. The required-tag table and
 * the layout id map are empty, so getDataBinder returns null and getLayoutId returns 0 for every
 * input. collectDependencies lists the mappers of the libraries this module uses, so their
 * bindings can be found. Binding id 0 is the only id mapped to a name, "_all".
 */
package com.brarevio.orderbase;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray requiredTagIds = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // requiredTagIds is empty, so get returns its default of 0, the tag check never throws,
        // and the result is null.
        if(requiredTagIds.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        } else {
            return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read.
        if(views != null && views.length != 0) {
            if(requiredTagIds.get(layoutId) > 0 && views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public int getLayoutId(String tag) {
        if(tag == null) {
            return 0;
        } else {
            // An unknown tag gives null from the map and is returned as 0.
            Integer tmpVal = (Integer)LayoutIdHolder.layoutIds.get(tag);
            return tmpVal == null?0:tmpVal.intValue();
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        // SparseArray.get returns null for every id except 0.
        return BrIdHolder.brIdNames.get(id);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The initial capacity of 10 matches the ten mappers added below.
        ArrayList<DataBinderMapper> deps = new ArrayList(10);
        deps.add(new cn.lanlarex.advert.DataBinderMapperImpl());
        deps.add(new cn.lanlarex.businessbase.DataBinderMapperImpl());
        deps.add(new cn.lanlarex.urhttp.DataBinderMapperImpl());
        deps.add(new cn.lanlarex.www.pay.DataBinderMapperImpl());
        deps.add(new cn.lanlarex.www.recyclerview.DataBinderMapperImpl());
        deps.add(new cn.lanlarex.www.sdk.DataBinderMapperImpl());
        deps.add(new cn.lanlarex.www.utils.DataBinderMapperImpl());
        deps.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        deps.add(new com.lanlarex.jbInterceptor.DataBinderMapperImpl());
        deps.add(new com.xxwei.wpulltorefresh.DataBinderMapperImpl());
        return deps;
    }

    /**
     * The nested holders build their tables only when each holder class is first used.
     */
    private static class LayoutIdHolder {
        static final HashMap<String, Integer> layoutIds = new HashMap(0);
    }

    private static class BrIdHolder {
        static final SparseArray<String> brIdNames = new SparseArray(2);

        static {
            brIdNames.put(0, "_all");
        }
    }
}
