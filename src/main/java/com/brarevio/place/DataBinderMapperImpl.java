/*
 * Connects this module's five layouts to their binding classes for the Android data binding
 * library. The layoutCodes table turns a layout resource id into a small local code. getDataBinder
 * switches on that code and checks the root view's tag string before it constructs the matching
 * binding. getLayoutId does the reverse lookup, from tag string to resource id, through
 * InnerLayoutIdLookup, and convertBrIdToString names bindable variable ids through InnerBrLookup.
 * collectDependencies lists the mappers of the other modules for the data binding library to
 * consult alongside this one.
 */
package com.brarevio.place;

import android.databinding.DataBindingComponent;
import android.databinding.DataBinderMapper;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.brarevio.place.binding.AllSpaceListBindingImpl;
import com.brarevio.place.binding.CityItemBindingImpl;
import com.brarevio.place.binding.PlaceItemBindingImpl;
import com.brarevio.place.binding.PlaceListPageBindingImpl;
import com.brarevio.place.binding.TextOnlyBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for an unknown key, and
     * getDataBinder reads 0 as "not a layout of this module".
     */
    private static final int LAYOUT_PLACELISTALLCITYITEM = 1;

    private static final int LAYOUT_PLACELISTALLSPACETITLE = 2;

    private static final int LAYOUT_PLACELISTITEM = 3;

    private static final int LAYOUT_PLACELISTLAYOUT = 4;

    private static final int LAYOUT_PLACELISTMYSPACETITLE = 5;

    /**
     * Keyed by R.layout id and valued by the local codes above; its capacity of 5 matches the five
     * entries put in the static block.
     */
    private static final SparseIntArray layoutCodes = new SparseIntArray(5);

    static {
        layoutCodes.put(com.brarevio.place.R.layout.place_list_all_city_item, LAYOUT_PLACELISTALLCITYITEM);
        layoutCodes.put(com.brarevio.place.R.layout.place_list_all_space_title, LAYOUT_PLACELISTALLSPACETITLE);
        layoutCodes.put(com.brarevio.place.R.layout.place_list_item, LAYOUT_PLACELISTITEM);
        layoutCodes.put(com.brarevio.place.R.layout.place_list_layout, LAYOUT_PLACELISTLAYOUT);
        layoutCodes.put(com.brarevio.place.R.layout.place_list_my_space_title, LAYOUT_PLACELISTMYSPACETITLE);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layoutId that is not in the table yields 0, which skips the switch and ends in the
        // final return null.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag holds the layout name plus a suffix, such as "layout/place_list_item_0". A
            // known layout whose view carries any other tag is rejected with
            // IllegalArgumentException, so it is never bound to the wrong class.
            Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Binding class names differ from layout names: place_list_all_space_title binds to
            // AllSpaceListBindingImpl, place_list_my_space_title to TextOnlyBindingImpl, and
            // place_list_layout to PlaceListPageBindingImpl.
            switch(localizedLayoutId) {
                case  LAYOUT_PLACELISTALLCITYITEM: {
                    if("layout/place_list_all_city_item_0".equals(tag)) {
                        return new CityItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for place_list_all_city_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PLACELISTALLSPACETITLE: {
                    if("layout/place_list_all_space_title_0".equals(tag)) {
                        return new AllSpaceListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for place_list_all_space_title is invalid. Received: " + tag);
                }
                case  LAYOUT_PLACELISTITEM: {
                    if("layout/place_list_item_0".equals(tag)) {
                        return new PlaceItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for place_list_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PLACELISTLAYOUT: {
                    if("layout/place_list_layout_0".equals(tag)) {
                        return new PlaceListPageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for place_list_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_PLACELISTMYSPACETITLE: {
                    if("layout/place_list_my_space_title_0".equals(tag)) {
                        return new TextOnlyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for place_list_my_space_title is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any table lookup or tag check.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Returns 0 for a null or unknown tag. A hit gives the R.layout id, which is the same id
        // used as a key in layoutCodes.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id that is not in the table.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 11 equals the number of mappers added below. New instances are created
        // on every call.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
        result.add(new cn.lanlarex.advert.DataBinderMapperImpl());
        result.add(new cn.lanlarex.businessbase.DataBinderMapperImpl());
        result.add(new cn.lanlarex.urhttp.DataBinderMapperImpl());
        result.add(new cn.lanlarex.www.pay.DataBinderMapperImpl());
        result.add(new cn.lanlarex.www.recyclerview.DataBinderMapperImpl());
        result.add(new cn.lanlarex.www.sdk.DataBinderMapperImpl());
        result.add(new cn.lanlarex.www.utils.DataBinderMapperImpl());
        result.add(new com.brarevio.orderbase.DataBinderMapperImpl());
        // This entry is the data binding library's own baseAdapters mapper; the other entries
        // belong to the app's modules.
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.lanlarex.jbInterceptor.DataBinderMapperImpl());
        result.add(new com.xxwei.wpulltorefresh.DataBinderMapperImpl());
        return result;
    }

    /**
     * Table from bindable variable id to variable name, read by convertBrIdToString. Id 0 maps to
     * "_all".
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(4);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "cityVo");
            sKeys.put(2, "meetVo");
        }
    }

    /**
     * Table from tag to layout id, read by getLayoutId. Its keys are the same tag strings that
     * getDataBinder compares against.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

        static {
            sKeys.put("layout/place_list_all_city_item_0", com.brarevio.place.R.layout.place_list_all_city_item);
            sKeys.put("layout/place_list_all_space_title_0", com.brarevio.place.R.layout.place_list_all_space_title);
            sKeys.put("layout/place_list_item_0", com.brarevio.place.R.layout.place_list_item);
            sKeys.put("layout/place_list_layout_0", com.brarevio.place.R.layout.place_list_layout);
            sKeys.put("layout/place_list_my_space_title_0", com.brarevio.place.R.layout.place_list_my_space_title);
        }
    }
}
