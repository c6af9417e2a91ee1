// Stand-in for DBFlow's SaveModelTransaction under its shrunk name (c() runs it), because DBFlow is
// not served: saves every model, each through its table's adapter, in one SQLite transaction.
package com.raizlabs.android.dbflow.runtime.a.a;

import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.b.d_2;
import com.raizlabs.android.dbflow.e.i;

public class e_2<M> {
    private final c_2<M> info;

    public e_2(c_2<M> info) {
        this.info = info;
    }

    public void c() {
        for (M model : info.models) {
            d_2.adapter(model.getClass());
        }
        SQLiteDatabase db = d_2.database();
        db.beginTransaction();
        try {
            for (M model : info.models) {
                d_2.adapter(model.getClass()).save(db, (i) model);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
