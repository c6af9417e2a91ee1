/*
 * Maps layout ids and tags to data-binding objects for this module, but every table here is empty
 * or nearly so: each getDataBinder only checks that a view carries a tag and returns null,
 * getLayoutId returns 0, and only id 0 has a name. collectDependencies lists the base adapters
 * library's mapper alongside this one.
 */
package cn.lanlarex.www.sdk;

import android.databinding.ViewDataBinding;
import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends android.databinding.DataBinderMapper {
  /**
   * Created with no entries and never filled here, so get returns its default 0 and the tag checks
   * below are skipped.
   */
  private static final SparseIntArray sTaggedIds = new SparseIntArray(0);

  public DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = sTaggedIds.get(layoutId);
    if(localizedLayoutId > 0 ){
        final Object tag = view.getTag();
        if(tag == null) {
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
    int localizedLayoutId = sTaggedIds.get(layoutId);
    if(localizedLayoutId > 0 ) {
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
    Integer tmpVal = LayoutIdHolder.sLayoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Returns "_all" for id 0 and null for any other id.
    String tmpVal = BrIdHolder.sBrIdNames.get(id);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

    private static class LayoutIdHolder{
        final static HashMap<String, Integer> sLayoutIds;
        static {
            sLayoutIds = new HashMap<String, Integer>(0);
        }
    }

    private static class BrIdHolder{
        final static SparseArray<String> sBrIdNames;
        static {
            sBrIdNames = new SparseArray<String>(2);
            sBrIdNames.put(0, "_all");
        }
    }
}
