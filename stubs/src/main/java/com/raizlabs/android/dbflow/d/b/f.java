// Stand-in for DBFlow's Select under its shrunk name, because DBFlow is not served:
// new f().a(Model.class) selects all columns of the model's table, new f().b().a(Model.class)
// selects COUNT(*); the rest of the query is a d.b.Query.
package com.raizlabs.android.dbflow.d.b;

public class f {
    private boolean count;

    /** COUNT(*) instead of the rows */
    public f b() {
        count = true;
        return this;
    }

    /** FROM the model's table */
    public <M> Query<M> a(Class<M> table) {
        return new Query<>(table, count);
    }
}
