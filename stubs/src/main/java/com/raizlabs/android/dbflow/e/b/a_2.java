// Stand-in for DBFlow's ModelContainer under its shrunk name, because DBFlow is not served: a row
// held as column values, read with a(column) and written with a(column, value).
package com.raizlabs.android.dbflow.e.b;

public interface a_2<M, D> {

    Object a(String column);

    void a(String column, Object value);
}
