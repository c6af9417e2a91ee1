/*
 * Data-binding mapper for this module, which maps no layouts of its own: the lookup tables are
 * empty apart from the "_all" BR id, so binding requests fall through to the mappers returned by
 * collectDependencies.
 */
package cn.lanlarex.company;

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
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // tagRequiredIds is empty, so get returns 0 and this check never throws; the method returns
    // null for every layout id.
    if(tagRequiredIds.get(layoutId) > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    // A null or empty array returns null before view[0] is read.
    if(view == null || view.length == 0) {
      return null;
    }
    if(tagRequiredIds.get(layoutId) > 0) {
      if(view[0].getTag() == null) {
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
    // Unknown or null tags map to 0, and with an empty table every tag does.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Only id 0 is registered; any other id returns null from the SparseArray.
    return InnerBrLookup.sKeys.get(id);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 11 matches the eleven dependency mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new cn.lanlarex.advert.DataBinderMapperImpl());
    result.add(new cn.lanlarex.businessbase.DataBinderMapperImpl());
    result.add(new cn.lanlarex.flowlayout.DataBinderMapperImpl());
    result.add(new cn.lanlarex.tabfragment.DataBinderMapperImpl());
    result.add(new cn.lanlarex.urhttp.DataBinderMapperImpl());
    result.add(new cn.lanlarex.www.recyclerview.DataBinderMapperImpl());
    result.add(new cn.lanlarex.www.utils.DataBinderMapperImpl());
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lanlarex.jbInterceptor.DataBinderMapperImpl());
    result.add(new com.lanlarex.tablayout.DataBinderMapperImpl());
    result.add(new com.xxwei.wpulltorefresh.DataBinderMapperImpl());
    return result;
  }

    private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
        sKeys.put(0, "_all");
        }
    }

    private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
    }
}
