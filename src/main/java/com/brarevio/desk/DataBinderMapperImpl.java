/*
 * Resolves data binding objects for this module's nine layouts and gives binding metadata to the
 * data binding runtime. A layout resource id is first turned into a local index from 1 to 9
 * through layoutIds. The root view's tag, of the form layout/<name>_0, is then checked before the
 * matching binding class is built. getLayoutId runs the other way, from tag string back to layout
 * id, and convertBrIdToString names the bindable variable ids. collectDependencies returns the
 * mappers of library modules so that layouts outside this module can be resolved as well.
 */
package com.brarevio.desk;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.brarevio.desk.databinding.CityBinding2;
import com.brarevio.desk.databinding.DeskOrderBindingImpl;
import com.brarevio.desk.databinding.EmptyLayoutBindingImpl;
import com.brarevio.desk.databinding.HeadListBinding;
import com.brarevio.desk.databinding.ListBinding2;
import com.brarevio.desk.databinding.ListBindingImpl;
import com.brarevio.desk.databinding.SpaceApplyBindingImpl;
import com.brarevio.desk.databinding.SpaceItemBinding;
import com.brarevio.desk.databinding.TextBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each layout resource id to a small local index. SparseIntArray.get returns 0 for any id
   * not put here, which is why the index values start at 1.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(9);

  static {
    layoutIds.put(R.layout.desk_apply_layout, 1);
    layoutIds.put(R.layout.desk_booking_item_layout, 2);
    layoutIds.put(R.layout.desk_booking_item_title_layout, 3);
    layoutIds.put(R.layout.desk_booking_list_layout, 4);
    layoutIds.put(R.layout.desk_list_all_city_item, 5);
    layoutIds.put(R.layout.desk_list_all_space_title, 6);
    layoutIds.put(R.layout.desk_list_layout, 7);
    layoutIds.put(R.layout.desk_list_my_space, 8);
    layoutIds.put(R.layout.desk_list_my_space_title, 9);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout from another module yields 0 here, skips the switch and ends in null, leaving it to
    // the mappers returned by collectDependencies.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag on the root view is what identifies the layout variant. Without a tag no binding
      // class can be chosen, so this throws instead of guessing.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must end in _0, the tag of the single layout variant. Any other tag for a
          // known layout id throws rather than returning null, so a mismatched view is reported
          // instead of ignored.
          if("layout/desk_apply_layout_0".equals(tag)) {
            return new SpaceApplyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for desk_apply_layout is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/desk_booking_item_layout_0".equals(tag)) {
            return new DeskOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for desk_booking_item_layout is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/desk_booking_item_title_layout_0".equals(tag)) {
            // Binding class names here do not follow the layout names, so each pairing must be
            // kept exactly as written when a layout or class is renamed.
            return new EmptyLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for desk_booking_item_title_layout is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/desk_booking_list_layout_0".equals(tag)) {
            return new ListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for desk_booking_list_layout is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/desk_list_all_city_item_0".equals(tag)) {
            return new CityBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for desk_list_all_city_item is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/desk_list_all_space_title_0".equals(tag)) {
            return new ListBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for desk_list_all_space_title is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/desk_list_layout_0".equals(tag)) {
            return new HeadListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for desk_list_layout is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/desk_list_my_space_0".equals(tag)) {
            return new SpaceItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for desk_list_my_space is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/desk_list_my_space_title_0".equals(tag)) {
            return new TextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for desk_list_my_space_title is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases because no layout of this module has several roots. A known layout
      // still needs a tag on its first view, but it then falls through to null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag, or a tag unknown to this module, gives 0, the same value layoutIds returns for
    // an unknown id.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get yields null for any id outside 0 to 4, so callers must expect null.
    String tmpVal = InnerBrLookup.sKeys.get(id);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Eight mappers of dependent modules are created fresh on every call, and the initial capacity
    // matches that count.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new cn.lanlarex.advert.DataBinderMapperImpl());
    result.add(new cn.lanlarex.businessbase.DataBinderMapperImpl());
    result.add(new cn.lanlarex.urhttp.DataBinderMapperImpl());
    result.add(new cn.lanlarex.www.recyclerview.DataBinderMapperImpl());
    result.add(new cn.lanlarex.www.utils.DataBinderMapperImpl());
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lanlarex.jbInterceptor.DataBinderMapperImpl());
    result.add(new com.xxwei.wpulltorefresh.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Maps each bindable variable id to its name. Id 0 is the _all entry the data binding library
     * uses to mean a change to every property.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
      sKeys.put(2, "cityVo");
      sKeys.put(3, "deskOrderVo");
      sKeys.put(4, "spaceVo");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Reverse of the tag check in getDataBinder: each tag string maps back to its layout resource
     * id. The nine keys here must stay in step with the tags tested in that switch.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/desk_apply_layout_0", R.layout.desk_apply_layout);
      sKeys.put("layout/desk_booking_item_layout_0", R.layout.desk_booking_item_layout);
      sKeys.put("layout/desk_booking_item_title_layout_0", R.layout.desk_booking_item_title_layout);
      sKeys.put("layout/desk_booking_list_layout_0", R.layout.desk_booking_list_layout);
      sKeys.put("layout/desk_list_all_city_item_0", R.layout.desk_list_all_city_item);
      sKeys.put("layout/desk_list_all_space_title_0", R.layout.desk_list_all_space_title);
      sKeys.put("layout/desk_list_layout_0", R.layout.desk_list_layout);
      sKeys.put("layout/desk_list_my_space_0", R.layout.desk_list_my_space);
      sKeys.put("layout/desk_list_my_space_title_0", R.layout.desk_list_my_space_title);
    }
  }
}
