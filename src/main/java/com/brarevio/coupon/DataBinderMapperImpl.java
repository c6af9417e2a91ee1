/*
 * Data binding mapper for a module that has no binding layouts of its own. tagRequiredIds and
 * LayoutIds.MAP are both empty, so getLayoutId returns 0 for every tag and both getDataBinder
 * overloads return null. convertBrIdToString knows only id 0. collectDependencies returns new
 * mapper instances for nine other libraries, which is how binding lookups reach layouts defined
 * outside this module.
 */
package com.brarevio.coupon;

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
  private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int tagRequiredIndex = tagRequiredIds.get(layoutId);
    // SparseIntArray.get returns 0 for a missing key, so with an empty table this tag check never
    // fires.
    if(tagRequiredIndex > 0) {
          if(view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
          }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Guards against views[0] being read from a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int tagRequiredIndex = tagRequiredIds.get(layoutId);
    if(tagRequiredIndex > 0) {
          if(views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
          }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    final Integer tmpVal = LayoutIds.MAP.get(tag);
    // Checked for null before unboxing; an absent tag gives 0 instead of a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for an id that is not registered.
    String tmpVal = BrNames.sKeys.get(id);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 9 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new cn.lanlarex.advert.DataBinderMapperImpl());
    result.add(new cn.lanlarex.businessbase.DataBinderMapperImpl());
    result.add(new cn.lanlarex.urhttp.DataBinderMapperImpl());
    result.add(new cn.lanlarex.www.recyclerview.DataBinderMapperImpl());
    result.add(new cn.lanlarex.www.utils.DataBinderMapperImpl());
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lanlarex.jbInterceptor.DataBinderMapperImpl());
    result.add(new com.lanlarex.tablayout.DataBinderMapperImpl());
    result.add(new com.xxwei.wpulltorefresh.DataBinderMapperImpl());
    return result;
  }

  private static class BrNames {
    private static final SparseArray<String> sKeys = new SparseArray<>(2);

    static  {
      // Id 0 is the only name registered.
      sKeys.put(0, "_all");
    }
  }

  private static class LayoutIds {
    private static final HashMap<String, Integer> MAP = new HashMap<String, Integer>(0);

  }
}
