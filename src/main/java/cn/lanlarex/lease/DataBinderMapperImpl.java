/*
 * Data binding mapper for this module, which maps no layouts of its own: getDataBinder returns
 * null, getLayoutId returns 0, and only BR id 0 has a name. collectDependencies hands back one
 * mapper for each dependent module, so the data binding library can resolve layouts and BR ids
 * declared there.
 */
package cn.lanlarex.lease;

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
  /**
   * Empty, so includedKeys.get returns 0 for any layout id and the tag checks below never throw.
   */
  private static final SparseIntArray includedKeys = new SparseIntArray(0);
  

  private static class LayoutIdMap {
    static final HashMap<String,Integer> layoutIds;
    static {
      // Empty map, so getLayoutId returns 0 for every tag, the same value it gives for null.
      layoutIds = new HashMap<String,Integer>(0);
    }
  }

  private static class BrIdMap {
    static final SparseArray<String> brIds;
    static {
      brIds = new SparseArray<String>(2);
        // Only BR id 0 maps to "_all"; convertBrIdToString returns null for any other id.
        brIds.put(0, "_all");
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if(includedKeys.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before views[0] is read.
    if(views == null || views.length == 0) return null;
    if(includedKeys.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if(tag == null) return 0;
    Integer result = LayoutIdMap.layoutIds.get(tag);
    return result == null ? 0 : result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return BrIdMap.brIds.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 14 matches the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(14);
    result.add(new cn.lanlarex.advert.DataBinderMapperImpl());
    result.add(new cn.lanlarex.businessbase.DataBinderMapperImpl());
    result.add(new cn.lanlarex.tabfragment.DataBinderMapperImpl());
    result.add(new cn.lanlarex.urhttp.DataBinderMapperImpl());
    result.add(new cn.lanlarex.www.pay.DataBinderMapperImpl());
    result.add(new cn.lanlarex.www.recyclerview.DataBinderMapperImpl());
    result.add(new cn.lanlarex.www.sdk.DataBinderMapperImpl());
    result.add(new cn.lanlarex.www.ui.utils.DataBinderMapperImpl());
    result.add(new cn.lanlarex.www.utils.DataBinderMapperImpl());
    result.add(new com.brarevio.orderbase.DataBinderMapperImpl());
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lanlarex.jbInterceptor.DataBinderMapperImpl());
    result.add(new com.lanlarex.tablayout.DataBinderMapperImpl());
    result.add(new com.xxwei.wpulltorefresh.DataBinderMapperImpl());
    return result;
  }
}
