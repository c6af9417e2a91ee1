/*
 * Registers one generated binding mapper in the merged mapper at construction, so every layout
 * lookup through this class can reach that module's bindings.
 */
package android.databinding;

/**
 * The app's root mapper, which DataBindingUtil asks for every layout: the app module's mapper and,
 * through its collectDependencies, the mappers of all the modules it is built from.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new com.brarevio.newBean.DataBinderMapperImpl());
    }
}
