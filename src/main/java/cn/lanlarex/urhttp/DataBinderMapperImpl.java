/*
 * Data binding mapper that binds no layouts of its own. Its tag-layout table and tag-to-layout map
 * are empty, so both getDataBinder overloads return null and getLayoutId returns 0. Other bindings
 * are reached through the two mappers listed in collectDependencies. Binding-resource ids map only
 * 0 to "_all".
 */
package cn.lanlarex.urhttp;

import android.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends android.databinding.DataBinderMapper {

    private static final android.util.SparseIntArray requiredTagLayouts;

    static {
        requiredTagLayouts = new android.util.SparseIntArray(0);
    }

    @Override
    public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        // An id missing from requiredTagLayouts reads as 0, so with the empty table this branch is
        // never taken and null comes from the else.
        if (requiredTagLayouts.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        } else {
            return null;
        }
        return null;
    }

    @Override
    public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View[] view, int layoutId) {
        // Guards the view[0] access below, so a null or empty array yields no binding.
        if (view == null || view.length == 0) {
            return null;
        }
        if (requiredTagLayouts.get(layoutId) > 0) {
            if (view[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        } else {
            return null;
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        final Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
        // Unknown tags map to 0 instead of null, which also avoids unboxing a null Integer.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        String localVal = BrIdHolder.brIdNames.get(localId);
        return localVal;
    }

    @Override
    public java.util.List<DataBinderMapper> collectDependencies() {
        java.util.ArrayList<DataBinderMapper> result = new java.util.ArrayList<DataBinderMapper>(2);
        // New dependency mapper instances are created on every call.
        result.add(new cn.lanlarex.www.utils.DataBinderMapperImpl());
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }


    /**
     * The holder classes defer creating these maps until first use, through Java's class
     * initialization on first access.
     */
    private static class LayoutIdHolder {
        final static java.util.HashMap<String, Integer> layoutIds = new java.util.HashMap<String, Integer>(0);

    }

    private static class BrIdHolder {
        final static android.util.SparseArray<String> brIdNames = new android.util.SparseArray<String>(2);

        static {
            brIdNames.put(0, "_all");
        }
    }
}
