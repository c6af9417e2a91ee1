/*
 * Maps this module's two layouts, head_all_layout and view_list_no_data, to their binding classes
 * for Android data binding. A layout resource id is first turned into a local index through
 * layoutIdMap. The root view's tag is then checked against the expected layout tag before the
 * matching binding is created. getLayoutId does the reverse lookup from tag to resource id, and
 * collectDependencies lists the mappers of the other modules this one depends on.
 */
package cn.lanlarex.businessbase;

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
   * Maps resource id to local index. SparseIntArray.get returns 0 for an unknown id, which is why
   * the indices start at 1 and callers test for a value above 0.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(2);

  static {
    layoutIdMap.put(R2.LayoutIds.head_all_layout, 1);
    layoutIdMap.put(R2.LayoutIds.view_list_no_data, 2);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A mapped layout's root must carry a tag; an untagged root throws instead of returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag is the layout path with a trailing _0; a head_all_layout root with any other
          // tag is rejected with IllegalArgumentException.
          if ("layout/head_all_layout_0".equals(tag)) {
            return new cn.lanlarex.businessbase.databinding.HeadAllLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for head_all_layout is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/view_list_no_data_0".equals(tag)) {
            return new cn.lanlarex.businessbase.databinding.NoDataLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_list_no_data is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // No layout here is mapped for several root views, so even a known id with a tagged first view
    // ends in null; only a missing tag throws.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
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
    // Unknown tags give 0, as does a null tag, the same not-found value that layoutIdMap uses.
    final Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is mapped, to "_all"; any other id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new cn.lanlarex.advert.DataBinderMapperImpl());
    result.add(new cn.lanlarex.urhttp.DataBinderMapperImpl());
    result.add(new cn.lanlarex.www.pay.DataBinderMapperImpl());
    result.add(new cn.lanlarex.www.recyclerview.DataBinderMapperImpl());
    result.add(new cn.lanlarex.www.sdk.DataBinderMapperImpl());
    result.add(new cn.lanlarex.www.utils.DataBinderMapperImpl());
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lanlarex.jbInterceptor.DataBinderMapperImpl());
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
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/head_all_layout_0", R2.LayoutIds.head_all_layout);
      sKeys.put("layout/view_list_no_data_0", R2.LayoutIds.view_list_no_data);
    }
  }

}
