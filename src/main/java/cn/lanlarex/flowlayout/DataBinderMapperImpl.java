/*
 * Data binding mapper for a module that has no binding layouts of its own. Its layout table and
 * bindable-id table are empty, so no layout id ever resolves to a binding. It maps only
 * binding-resource id 0 to "_all". Its one dependency is the base adapters' mapper, so binding
 * lookups can go on to that mapper.
 */
package cn.lanlarex.flowlayout;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final android.util.SparseIntArray bindableIds = new android.util.SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key. With the empty table this test is false for
    // every layoutId, so the method returns null.
    if(bindableIds.get(layoutId) > 0) {
      if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
        return null;
    }
    if(bindableIds.get(layoutId) > 0) {
        if (views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 without touching the map.
    if (tag == null) {
        return 0;
    }
    Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
    // A tag not in the map gives 0 instead of unboxing a null Integer.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for unknown ids, so id 0 gives "_all" and, for example, id 5
    // gives null.
    return BrIdHolder.brIds.get(id);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The tables live in nested holder classes, so each is built the first time it is used.
   */
  private static class LayoutIdHolder {
    final static HashMap<String, Integer> layoutIds;
    static {
        HashMap<String, Integer> tmpLayouts = new HashMap<String, Integer>(0);
    	layoutIds = tmpLayouts;
    }
  }

  private static class BrIdHolder {
    final static android.util.SparseArray<String> brIds = new android.util.SparseArray<String>(2);
    static {
      brIds.put(0, "_all");
    }
  }
}
