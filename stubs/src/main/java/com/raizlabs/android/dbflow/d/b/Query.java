// Part of the DBFlow stand-in (see d.b.f), because DBFlow is not served: a SELECT on one table with
// its WHERE conditions (a(condition), joined with AND, values bound as parameters); b() runs it
// into a list of models, e() into a cursor.
package com.raizlabs.android.dbflow.d.b;

import android.database.Cursor;

import com.raizlabs.android.dbflow.b.d_2;
import com.raizlabs.android.dbflow.d.a.b_2;
import com.raizlabs.android.dbflow.d.a.c_2;
import com.raizlabs.android.dbflow.e.j;

import java.util.ArrayList;
import java.util.List;

public class Query<M> {
    private final c_2<M> where;
    private final boolean count;

    Query(Class<M> table, boolean count) {
        this.where = new c_2<>(table);
        this.count = count;
    }

    public Query<M> a(b_2 condition) {
        where.and(condition);
        return this;
    }

    public Cursor e() {
        j adapter = d_2.adapter(where.table());
        String sql = "SELECT " + (count ? "COUNT(*)" : "*") + " FROM `" + adapter.b() + "`"
                + (where.sql() == null ? "" : " WHERE " + where.sql());
        return d_2.database().rawQuery(sql, where.arguments());
    }

    @SuppressWarnings("unchecked")
    public List<M> b() {
        j adapter = d_2.adapter(where.table());
        List<M> rows = new ArrayList<>();
        Cursor cursor = e();
        try {
            while (cursor.moveToNext()) {
                rows.add((M) adapter.load(cursor));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }
}
