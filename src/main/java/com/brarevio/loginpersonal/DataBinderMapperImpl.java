/*
 * Maps this module's layout ids and tag strings to binding classes for the data binding runtime.
 * layoutIds turns the one known layout id into a local case number. getDataBinder then checks the
 * root view's tag and builds a PersonalBindingImpl only for "layout/personal_layout_0".
 * getLayoutId and convertBrIdToString answer reverse lookups from holder classes that Java
 * initializes on first use. collectDependencies returns the mappers of thirteen other modules so
 * lookups can be tried across them.
 */
package com.brarevio.loginpersonal;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.brarevio.loginpersonal.databinding.PersonalBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    private static final SparseIntArray layoutIds;

    static {
        layoutIds = new SparseIntArray(1);
        layoutIds.put(ResourceIds.Layouts.personal_layout, 1);
    }

    /**
     * Find the appropriate DataBinding class given a layout id and view.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for an unknown id, so a layout id that is not listed here
        // falls through to return null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A null tag throws before the switch, so only a tagged root can reach the
            // constructor.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    if("layout/personal_layout_0".equals(tag)) {
                        return new PersonalBindingImpl(bindingComponent, view);
                    }
                  throw new IllegalArgumentException("The tag for personal_layout is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    /**
     * Only checks the tag of the first view; no binding exists for multiple views.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        // No binding is built for several views here. A known layout whose first view has no tag
        // throws, and every other case returns null.
        if(view == null || view.length == 0) {
            return null;
        }
        if(view.length > 0) {
            int localizedLayoutId = layoutIds.get(layoutId);
            if(localizedLayoutId > 0) {
                final Object tag = view[0].getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Example: "layout/personal_layout_0" returns ResourceIds.Layouts.personal_layout, and any
        // other tag, or null, returns 0.
        Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for an id that has no entry; only ids 0 and 1 are present.
        String tmpVal = BrIdHolder.brIds.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 13 matches the thirteen mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(13);
        result.add(new cn.lanlarex.advert.DataBinderMapperImpl());
        result.add(new cn.lanlarex.businessbase.DataBinderMapperImpl());
        result.add(new cn.lanlarex.opendoor.DataBinderMapperImpl());
        result.add(new cn.lanlarex.urhttp.DataBinderMapperImpl());
        result.add(new cn.lanlarex.www.recyclerview.DataBinderMapperImpl());
        result.add(new cn.lanlarex.www.sdk.DataBinderMapperImpl());
        result.add(new cn.lanlarex.www.utils.DataBinderMapperImpl());
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.google.zxing.DataBinderMapperImpl());
        result.add(new com.megvii.bus.DataBinderMapperImpl());
        result.add(new com.lanlarex.jbInterceptor.DataBinderMapperImpl());
        result.add(new com.xxwei.wpulltorefresh.DataBinderMapperImpl());
        result.add(new com.yzq.zxinglibrary.DataBinderMapperImpl());
        return result;
    }

    private static class LayoutIdHolder {
        static final HashMap<String, Integer> layoutIds;
        static {
            layoutIds = new HashMap<String, Integer>(1);
            layoutIds.put("layout/personal_layout_0",ResourceIds.Layouts.personal_layout);
        }
    }

    private static class BrIdHolder {
        static final SparseArray<String> brIds;
        static {
            brIds = new SparseArray<String>(3);
            brIds.put(0, "_all");
            brIds.put(1, "viewModel");
        }
    }
}
