package com.brarevio.loginpersonal.ui.personal.db;

import android.database.Cursor;

public class TableUtils {
    // True when the first column of the first result row for the given table is positive
    public static boolean hasRows(Class<? extends com.raizlabs.android.dbflow.e.c_2> modelClass) {
        Cursor query = new com.raizlabs.android.dbflow.d.b.f().b().a(modelClass).e();
        // An empty result gives false without reading column 0.
        return query.moveToNext() && query.getInt(0) > 0;
    }
}
