/*
 * A DataBinderMapper with empty layout tables that passes binding work to the two mappers listed
 * in collectDependencies. bindingIds and layoutIds are never filled here. So both getDataBinder
 * methods return null, and getLayoutId returns 0 for every tag. The only BR id known here is 0,
 * named "_all".
 */
package cn.lanlarex.www.recyclerview;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends android.databinding.DataBinderMapper {
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so with an empty table this check never
    // passes.
    if (bindingIds.get(layoutId) > 0) {
        if (view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
    }
    return null;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    // A null or empty array returns null before any element is read.
    if(view == null || view.length == 0)   return null;
    if (bindingIds.get(layoutId) > 0) {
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
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    // An unknown tag maps to 0, the same as a null tag.
    return tmpVal == null ? 0 : tmpVal;
  }
  
  @Override
  public String convertBrIdToString(int id) {
    // Any id other than 0 returns null.
    String tmpVal = BrIdMap.brIds.get(id);
    return tmpVal;
  }
  
  @Override
  public List<android.databinding.DataBinderMapper> collectDependencies() {
    ArrayList<android.databinding.DataBinderMapper> result = new ArrayList<android.databinding.DataBinderMapper>(2);
    result.add(new cn.lanlarex.www.utils.DataBinderMapperImpl());
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
  
    private static final SparseIntArray bindingIds = new SparseIntArray(0);
  private static class LayoutIdMap {
  
          static final HashMap<String,Integer> layoutIds = new HashMap<String,Integer>(0);
  }

  private static class BrIdMap {
    static final SparseArray<String> brIds = new SparseArray<String>(2);
    static {
            brIds.put(0, "_all");
    }
  }
}
