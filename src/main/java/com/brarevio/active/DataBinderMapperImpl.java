/*
 * Data binding mapper for this module, which declares no binding layouts. Its lookups return null,
 * 0 or "_all", and the useful work is collectDependencies, which lists the mappers of the
 * libraries this module uses. Both getDataBinder overloads still consult the tag-required table
 * before returning null.
 */
package com.brarevio.active;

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

    /**
     * The table is empty, so get returns 0 for every layout id and the tag checks never throw.
     */
    private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (tagRequiredIds.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        // A null or empty array returns null before view[0] is read.
        if (view == null || view.length == 0) {
            return null;
        }
        if (tagRequiredIds.get(layoutId) > 0) {
            if (view[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // The map is empty, so every tag yields 0. The null check avoids unboxing a missing value
        // into a NullPointerException.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 maps to "_all"; every other id returns null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 14 matches the 14 mappers added below. The data binding runtime can
        // consult each of them for layouts that do not belong to this module.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(14);
        result.add(new cn.lanlarex.advert.DataBinderMapperImpl());
        result.add(new cn.lanlarex.businessbase.DataBinderMapperImpl());
        result.add(new cn.lanlarex.flowlayout.DataBinderMapperImpl());
        result.add(new cn.lanlarex.tabfragment.DataBinderMapperImpl());
        result.add(new cn.lanlarex.urhttp.DataBinderMapperImpl());
        result.add(new cn.lanlarex.www.pay.DataBinderMapperImpl());
        result.add(new cn.lanlarex.www.recyclerview.DataBinderMapperImpl());
        result.add(new cn.lanlarex.www.sdk.DataBinderMapperImpl());
        result.add(new cn.lanlarex.www.utils.DataBinderMapperImpl());
        result.add(new com.brarevio.orderbase.DataBinderMapperImpl());
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.lanlarex.jbInterceptor.DataBinderMapperImpl());
        result.add(new com.lanlarex.tablayout.DataBinderMapperImpl());
        result.add(new com.xxwei.wpulltorefresh.DataBinderMapperImpl());
        return result;
    }

    /**
     * As nested classes, these lookups are initialized by the JVM only on first access.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(2);

        static {
            sKeys.put(0, "_all");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
    }
}
