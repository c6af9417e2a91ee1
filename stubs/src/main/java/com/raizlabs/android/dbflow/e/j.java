// Stand-in for DBFlow's ModelAdapter under its shrunk name, because DBFlow is not served: what a
// table adapter of the app (ui/personal/db/*Adapter) implements, and how the rest of this
// stand-in saves a row (save) and reads rows (load).
package com.raizlabs.android.dbflow.e;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.d.a.c_2;

public abstract class j {

    /** the model's primary key value */
    public abstract long a(i model);

    /** the model's columns, key included, as content values */
    public abstract void a(ContentValues values, i model);

    /** fills the model from the cursor's current row */
    public abstract void a(Cursor cursor, i model);

    /** binds the model to the INSERT statement of c() */
    public abstract void a(SQLiteStatement statement, i model);

    /** sets the key SQLite gave the inserted row */
    public abstract void a(i model, long id);

    /** the condition that picks the model's row */
    public abstract c_2 b(i model);

    /** whether the model has a key already (was saved) */
    public abstract boolean c(i model);

    /** a new empty model */
    public abstract i g();

    /** the model class */
    public abstract Class<?> a();

    /** the table name */
    public abstract String b();

    /** the INSERT statement, the key left to SQLite */
    protected abstract String c();

    /** the primary key column */
    public abstract String d();

    /** the CREATE TABLE statement */
    public abstract String e();

    /** Inserts a model without a key yet, or updates the row of its key. */
    public void save(SQLiteDatabase db, i model) {
        if (c(model)) {
            ContentValues values = new ContentValues();
            a(values, model);
            if (db.update("`" + b() + "`", values, "`" + d() + "`=?", new String[]{String.valueOf(a(model))}) > 0) {
                return;
            }
            db.insert("`" + b() + "`", null, values);
            return;
        }
        SQLiteStatement insert = db.compileStatement(c());
        try {
            a(insert, model);
            a(model, insert.executeInsert());
        } finally {
            insert.close();
        }
    }

    /** A model filled from the cursor's current row. */
    public i load(Cursor cursor) {
        i model = g();
        a(cursor, model);
        return model;
    }
}
