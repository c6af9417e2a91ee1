// Stand-in for DBFlow's ProcessModelInfo under its shrunk name (c_2.a(models) = withModels),
// because DBFlow is not served: the models one transaction (runtime.a.a.e_2) saves.
package com.raizlabs.android.dbflow.runtime.a.a;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class c_2<M> {
    final List<M> models;

    private c_2(Collection<M> models) {
        this.models = new ArrayList<>(models);
    }

    public static <M> c_2<M> a(Collection<M> models) {
        return new c_2<>(models);
    }
}
