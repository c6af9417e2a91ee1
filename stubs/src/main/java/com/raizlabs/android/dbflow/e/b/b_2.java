// Stand-in for DBFlow's ModelContainerAdapter under its shrunk name, because DBFlow is not served:
// the table adapter for rows held as column values (e.b.a_2), with the members the app's
// CountryDbModelMapAdapter implements.
package com.raizlabs.android.dbflow.e.b;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.d.a.c_2;
import com.raizlabs.android.dbflow.e.i;

public abstract class b_2 {

    public abstract void a(ContentValues values, i model);

    public abstract void a(Cursor cursor, i model);

    public abstract void a(SQLiteStatement statement, i model);

    public abstract void a(i model, long id);

    public abstract c_2 b(i model);

    public abstract boolean c(i model);

    public abstract Class<?> a();

    public abstract String b();

    /** sets the key SQLite gave the inserted row */
    public abstract void a(a_2 model, long id);

    /** the row's key */
    public abstract long c(a_2 model);
}
