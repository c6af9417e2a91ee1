/*
 * Maps layouts and binding ids for data binding, with every lookup table empty apart from id 0:
 * both getDataBinder overloads return null after a tag check, getLayoutId returns 0,
 * convertBrIdToString names only id 0, and collectDependencies supplies two further mappers to
 * consult.
 */
package cn.lanlarex.www.ui.utils;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends android.databinding.DataBinderMapper {
  private static final android.util.SparseIntArray requiredBrIds;

  static  {
    requiredBrIds = new android.util.SparseIntArray(0);
  }

  public DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // requiredBrIds is created empty, so get returns 0 for every layoutId and this check does not
    // throw.
    if(requiredBrIds.get(layoutId) > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is indexed.
    if(views == null || views.length == 0) {
      return null;
    }
    if(requiredBrIds.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if(tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
      return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    return BrIdHolder.brIds.get(id);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
      result.add(new cn.lanlarex.www.utils.DataBinderMapperImpl());
      result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The holder classes fill their tables when first touched, which the JVM does once, under its
   * class initialization lock.
   */
  private static class LayoutIdHolder {
    final static HashMap<String, Integer> layoutIds;
    static  {
      layoutIds = new HashMap<String, Integer>(0);
    }
  }

  private static class BrIdHolder {
    final static android.util.SparseArray<String> brIds;
    static  {
      // Only id 0 maps to "_all"; SparseArray.get yields null for any other id.
      brIds = new android.util.SparseArray<String>(2);
        brIds.put(0, "_all");
    }
  }

}
