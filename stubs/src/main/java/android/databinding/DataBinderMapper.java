/*
 * Stand-in for the data-binding runtime (com.android.databinding:library), written because it is
 * not served. Each module's generated DataBinderMapperImpl extends this class: it turns a layout id
 * (or the "layout/<name>_0" tag of an inflated root) into that layout's binding, and names the
 * mappers of the modules it depends on.
 */
package android.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
