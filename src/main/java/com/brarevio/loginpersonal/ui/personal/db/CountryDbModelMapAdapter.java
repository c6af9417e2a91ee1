/*
 * Does the same mapping to the CountryDbModel table as CountryDbModelAdapter, but for models that
 * hold their columns by name rather than as fields. Every value is read with model.a(column) and
 * cast to Integer or String, and written back with model.a(column, value). Because any value may
 * be absent, each bind step checks for null and binds or puts SQL NULL instead. The insert again
 * leaves id out for AUTOINCREMENT, and the new key is stored under "id".
 */
package com.brarevio.loginpersonal.ui.personal.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.e.b.a_2;
import com.raizlabs.android.dbflow.e.i;

import java.util.HashMap;
import java.util.Map;

public final class CountryDbModelMapAdapter extends com.raizlabs.android.dbflow.e.b.b_2 {

  @Override
  public void a(ContentValues contentValues, i model) {
    bindToContentValues(contentValues, (a_2) model);
  }

  @Override
  public void a(Cursor cursor, i model) {
    loadFromCursor(cursor, (a_2) model);
  }

  @Override
  public void a(SQLiteStatement statement, i model) {
    bindToStatement(statement, (a_2) model);
  }

  @Override
  public void a(i model, long id) {
    a((a_2) model, id);
  }

  @Override
  public com.raizlabs.android.dbflow.d.a.c_2 b(i model) {
    return getPrimaryConditionClause((a_2) model);
  }

  @Override
  public boolean c(i model) {
    return hasValidId((a_2) model);
  }

  @Override
  public Class<CountryDbModel> a() {
    return CountryDbModel.class;
  }

  @Override
  public String b() {
    return "CountryDbModel";
  }

  /**
   * Column name to Java type for the three table columns: int for id and country_id, String for
   * name. The Integer casts below rely on the int columns holding boxed Integer values.
   */
  private final Map<String, Class<?>> columnTypes = new HashMap<>();
  {
    columnTypes.put("id", int.class);
    columnTypes.put("country_id", int.class);
    columnTypes.put("name", java.lang.String.class);
  }

  public void bindToStatement(SQLiteStatement statement, a_2<CountryDbModel, ?> model) {
    // Binds at indexes 1 and 2 in the order of the insert columns country_id and name; a missing
    // value becomes SQL NULL rather than 0.
    Integer country_id = (Integer)model.a("country_id");
    if (country_id != null) {
      statement.bindLong(1, country_id);
    } else {
      statement.bindNull(1);
    }
    String name = (String)model.a("name");
    if (name != null) {
      statement.bindString(2, name);
    } else {
      statement.bindNull(2);
    }
  }

  public void bindToContentValues(ContentValues contentValues, a_2<CountryDbModel, ?> model) {
    Integer id = (Integer)model.a("id");
    if (id != null) {
     contentValues.put("id", id);
    } else {
     contentValues.putNull("id");
    }
    Integer country_id = (Integer)model.a("country_id");
    if (country_id != null) {
     contentValues.put("country_id", country_id);
    } else {
     contentValues.putNull("country_id");
    }
    String name = (String)model.a("name");
    if (name != null) {
     contentValues.put("name", name);
    } else {
     contentValues.putNull("name");
    }
  }

  @Override
  public void a(a_2 model, long id) {
   // Narrows the long row id to int, the same type used for id elsewhere in this adapter.
   model.a("id", (int) id);
  }

  public boolean hasValidId(a_2<CountryDbModel, ?> model) {
    // True only when id is present and positive; a model with no id or with id 0 gives false.
    return model.a("id") != null && ((Integer)model.a("id")).intValue() > 0;
  }

  @Override
  public long c(a_2 model) {
    // Expects id to be set: with no id stored, the cast value is null and the longValue call
    // throws NullPointerException.
    return ((Number)model.a("id")).longValue();
  }

  public com.raizlabs.android.dbflow.d.a.c_2<CountryDbModel> getPrimaryConditionClause(a_2<CountryDbModel, ?> model) {
    return new com.raizlabs.android.dbflow.d.a.c_2<>(CountryDbModel.class,
            com.raizlabs.android.dbflow.d.a.b_2.b("id").a(model.a("id")));
  }

  public void loadFromCursor(Cursor cursor, a_2<CountryDbModel, ?> model) {
    // Columns absent from the cursor leave the stored value unchanged; a NULL name column is
    // stored explicitly as null.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1) {
     model.a("id", cursor.getInt(index_id));
    }
    int index_country_id = cursor.getColumnIndex("country_id");
    if (index_country_id != -1) {
     model.a("country_id", cursor.getInt(index_country_id));
    }
    int index_name = cursor.getColumnIndex("name");
    if (index_name != -1) {
      if (cursor.isNull(index_name)) {
         model.a("name", null);
      } else {
         model.a("name", cursor.getString(index_name));
      }
    }
  }
}
