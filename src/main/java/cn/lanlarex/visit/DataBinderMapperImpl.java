/*
 * Data binding mapper for this module that maps no layouts of its own. Its layout and tag tables
 * are empty, so getDataBinder always returns null and getLayoutId always returns 0, leaving
 * binding creation to the library mapper listed as its dependency. Only BR id 0, the catch-all
 * "_all", has a name.
 */
package cn.lanlarex.visit;

import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends android.databinding.DataBinderMapper {
    /**
     * Empty, so get returns 0 for every layout id and the tag check never fires.
     */
    private static final SparseIntArray tagRequired = new SparseIntArray(0);

    public DataBinderMapperImpl() {
    }

    @Override
    public List<android.databinding.DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single dependency added below.
        ArrayList<android.databinding.DataBinderMapper> result = new ArrayList<android.databinding.DataBinderMapper>(1);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
        if (tagRequired.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Rejects null or empty arrays first, so views[0] below cannot fail.
        if(views == null || views.length == 0) {
            return null;
        }
        if (tagRequired.get(layoutId) > 0) {
            if(views[0].getTag() == null) {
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
        final Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
        // Unknown or null tags give 0 instead of unboxing a null Integer.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for any id other than 0.
        return BrIdHolder.brNames.get(localId);
    }


    /**
     * Wrapping each table in a nested holder class delays building it until its first use.
     */
    private static class LayoutIdHolder {
        final static HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
    }

    private static class BrIdHolder {
        final static SparseArray<String> brNames = new SparseArray<String>(2);
        static {
            brNames.put(0, "_all");
        }
    }
}
