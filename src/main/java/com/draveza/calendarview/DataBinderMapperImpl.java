/*
 * Data binding mapper for this module with no layouts of its own. The layout and tag tables are
 * empty, so getLayoutId returns 0, no binding ever throws for a missing tag, and both
 * getDataBinder overloads return null. Only BR id 0 maps to a name, and lookups for layouts owned
 * by other modules go to the base adapters mapper that collectDependencies returns.
 */
package com.draveza.calendarview;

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
  private static class LayoutIds {
    /**
     * Empty, so every tag lookup in getLayoutId misses.
     */
    static final HashMap<String, Integer> ids = new HashMap(0);
  }

  private static class BrIds {
    static final SparseArray<String> names = new SparseArray(2);

    static {
      // Id 0 matches BR._all. Any other id gives null from convertBrIdToString.
      names.put(0, "_all");
    }
  }

  /**
   * Empty, so get returns 0 for any layout id and the tag checks below never fire.
   */
  private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  public DataBinderMapperImpl() {
  }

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
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    if (tagRequiredIds.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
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
    final Integer tmpVal = LayoutIds.ids.get(tag);
    return tmpVal == null ? 0 : tmpVal.intValue();
  }

  @Override
  public String convertBrIdToString(int id) {
    return BrIds.names.get(id);
  }

  @Override
  public List<android.databinding.DataBinderMapper> collectDependencies() {
    ArrayList<android.databinding.DataBinderMapper> result = new ArrayList<android.databinding.DataBinderMapper>(1);
    // Listed as the dependency mapper so that the binding library's base adapter layouts are still
    // resolved.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
