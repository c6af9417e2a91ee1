/*
 * Maps ProvinceDbModel objects to the ProvinceDbModel SQLite table and back. Each override that
 * takes the base model type casts it to ProvinceDbModel and forwards to a typed helper, so a model
 * of another class throws ClassCastException. Inserts go through a prepared statement without id,
 * so AUTOINCREMENT picks the key, and setAutoIncrementId writes that key back to the model.
 * ContentValues and cursor loading use the lowercase column names from the CREATE TABLE text, and
 * bindToStatement must follow the column order of the insert text.
 */
package com.brarevio.loginpersonal.ui.personal.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.e.i;
import com.raizlabs.android.dbflow.e.j;

public final class ProvinceDbModelAdapter extends j {

  @Override
  public long a(i model) {
    return getId((ProvinceDbModel) model);
  }

  @Override
  public void a(ContentValues contentValues, i model) {
    bindToContentValues(contentValues, (ProvinceDbModel) model);
  }

  @Override
  public void a(Cursor cursor, i model) {
    loadFromCursor(cursor, (ProvinceDbModel) model);
  }

  @Override
  public void a(SQLiteStatement statement, i model) {
    bindToStatement(statement, (ProvinceDbModel) model);
  }

  @Override
  public void a(i model, long id) {
    setAutoIncrementId((ProvinceDbModel) model, id);
  }

  @Override
  public com.raizlabs.android.dbflow.d.a.c_2 b(i model) {
    return getPrimaryConditionClause((ProvinceDbModel) model);
  }

  @Override
  public boolean c(i model) {
    return hasValidId((ProvinceDbModel) model);
  }

  @Override
  public i g() {
    return newModel();
  }

  @Override
  public Class<ProvinceDbModel> a() {
    return ProvinceDbModel.class;
  }

  @Override
  public String b() {
    return "ProvinceDbModel";
  }

  @Override
  protected final String c() {
    // Leaves id out for AUTOINCREMENT; the bind indexes follow this order: country_id is 1,
    // province_id is 2, name is 3.
    return "INSERT INTO `ProvinceDbModel` (`COUNTRY_ID`, `PROVINCE_ID`, `NAME`) VALUES (?, ?, ?)";
  }

  public void bindToStatement(SQLiteStatement statement, ProvinceDbModel model) {
    statement.bindLong(1, model.country_id);
    statement.bindLong(2, model.province_id);
    if (model.name != null) {
      statement.bindString(3, model.name);
    } else {
      // bindString does not accept null, so a missing name is bound as SQL NULL.
      statement.bindNull(3);
    }
  }

  public void bindToContentValues(ContentValues contentValues, ProvinceDbModel model) {
    // Unlike the insert, ContentValues carry id too, so a model that was never saved puts id 0.
    contentValues.put("id", model.id);
    contentValues.put("country_id", model.country_id);
    contentValues.put("province_id", model.province_id);
    if (model.name != null) {
      contentValues.put("name", model.name);
    } else {
      contentValues.putNull("name");
    }
  }

  public boolean hasValidId(ProvinceDbModel model) {
    // Rows not yet inserted keep the default id 0, so this returns false for them and true for any
    // key from 1 upward.
    return model.id > 0;
  }

  public void loadFromCursor(Cursor cursor, ProvinceDbModel model) {
    // Each column is copied only if the cursor has it (index not -1); missing columns leave their
    // field as it was, e.g. a cursor with only name changes name alone.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1) {
      model.id = cursor.getInt(index_id);
    }
    int index_country_id = cursor.getColumnIndex("country_id");
    if (index_country_id != -1) {
      model.country_id = cursor.getInt(index_country_id);
    }
    int index_province_id = cursor.getColumnIndex("province_id");
    if (index_province_id != -1) {
      model.province_id = cursor.getInt(index_province_id);
    }
    int index_name = cursor.getColumnIndex("name");
    if (index_name != -1) {
      if (cursor.isNull(index_name)) {
        model.name = null;
      } else {
        model.name = cursor.getString(index_name);
      }
    }
  }

  @Override
  public String d() {
    return "id";
  }

  @Override
  public String e() {
    return
            "CREATE TABLE IF NOT EXISTS `ProvinceDbModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `country_id` INTEGER, `province_id` INTEGER, `name` TEXT);";
  }

  public void setAutoIncrementId(ProvinceDbModel model, long id) {
      // Casts the long row id to int; a row id past Integer.MAX_VALUE would not fit.
      model.id = (int)id;
  }

  public long getId(ProvinceDbModel model) {
      return model.id;
  }

  public com.raizlabs.android.dbflow.d.a.c_2<ProvinceDbModel> getPrimaryConditionClause(ProvinceDbModel model) {
    return new com.raizlabs.android.dbflow.d.a.c_2<>(ProvinceDbModel.class,
            com.raizlabs.android.dbflow.d.a.b_2.b("id").a(model.id));
  }

  /**
   * Creates the model for this table/reference.
   *
   * @return The model of this given table
   */
  public final ProvinceDbModel newModel() {
    return new ProvinceDbModel();
  }
}
