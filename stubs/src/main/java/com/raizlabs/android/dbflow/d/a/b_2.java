// Stand-in for DBFlow's Condition under its shrunk name (b_2.b(column).a(value) = column = value),
// because DBFlow is not served. The value goes to SQLite as a bound parameter, never into the SQL.
package com.raizlabs.android.dbflow.d.a;

public class b_2 {
    private final String column;
    private Object value;

    private b_2(String column) {
        this.column = column;
    }

    public static b_2 b(String column) {
        return new b_2(column);
    }

    public b_2 a(Object value) {
        this.value = value;
        return this;
    }

    /** "`column`=?" */
    public String sql() {
        return "`" + column + "`=?";
    }

    public String argument() {
        return value == null ? null : String.valueOf(value);
    }
}
