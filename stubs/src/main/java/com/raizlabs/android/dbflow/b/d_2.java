// Stand-in for DBFlow's FlowManager under the shrunk name the app calls (d_2.a(context) = init),
// because DBFlow is not served. It opens one SQLite database on Android's own SQLiteOpenHelper and
// finds the table adapter of a model class by the app's naming: <model class name>Adapter, an
// e.j that knows the table's name, columns and CREATE statement; each table is created on first use.
package com.raizlabs.android.dbflow.b;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.e.j;

import java.util.HashMap;
import java.util.Map;

public final class d_2 {
    private static final String DATABASE_NAME = "AppDatabase.db";
    private static SQLiteOpenHelper helper;
    private static final Map<Class<?>, j> adapters = new HashMap<>();

    private d_2() {
    }

    public static synchronized void a(Context context) {
        if (helper != null) {
            return;
        }
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DATABASE_NAME, null, 1) {
            // Both callbacks do nothing in this stub, unlike DBFlow, whose database helper creates
            // the tables when the database is made and runs migrations on upgrade; here a table is
            // made only when adapter() first meets its model class.
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized SQLiteDatabase database() {
        if (helper == null) {
            throw new IllegalStateException("the database is not set up: call d_2.a(context) first");
        }
        return helper.getWritableDatabase();
    }

    /** The adapter of a model class, its table created if it is not there yet. */
    public static synchronized j adapter(Class<?> modelClass) {
        j adapter = adapters.get(modelClass);
        if (adapter == null) {
            try {
                adapter = (j) Class.forName(modelClass.getName() + "Adapter").newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no table adapter for " + modelClass.getName(), e);
            }
            database().execSQL(adapter.e());
            adapters.put(modelClass, adapter);
        }
        return adapter;
    }
}
