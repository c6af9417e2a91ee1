/*
 * Maps CountryDbModel objects to the CountryDbModel SQLite table and back. Each override that
 * takes the base model type casts it to CountryDbModel and forwards to a typed helper, so a model
 * of any other class throws ClassCastException. Inserts use a prepared statement that leaves out
 * id so that AUTOINCREMENT picks it, and setAutoIncrementId then stores the new key on the model.
 * ContentValues and cursor loading use the lowercase column names from the CREATE TABLE text.
 */
package com.brarevio.loginpersonal.ui.personal.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.e.i;
import com.raizlabs.android.dbflow.e.j;

public final class CountryDbModelAdapter extends j {

  @Override
  public long a(i model) {
    return getId((CountryDbModel) model);
  }

  @Override
  public void a(ContentValues contentValues, i model) {
    bindToContentValues(contentValues, (CountryDbModel) model);
  }

  @Override
  public void a(Cursor cursor, i model) {
    loadFromCursor(cursor, (CountryDbModel) model);
  }

  @Override
  public void a(SQLiteStatement statement, i model) {
    bindToStatement(statement, (CountryDbModel) model);
  }

  @Override
  public void a(i model, long id) {
    setAutoIncrementId((CountryDbModel) model, id);
  }

  @Override
  public com.raizlabs.android.dbflow.d.a.c_2 b(i model) {
    return getPrimaryConditionClause((CountryDbModel) model);
  }

  @Override
  public boolean c(i model) {
    return hasValidId((CountryDbModel) model);
  }

  @Override
  public i g() {
    return newModel();
  }

  @Override
  public Class<CountryDbModel> a() {
    return CountryDbModel.class;
  }

  @Override
  public String b() {
    return "CountryDbModel";
  }

  @Override
  protected final String c() {
    // The column order here fixes the bind indexes in bindToStatement: country_id is 1 and name is
    // 2.
    return "INSERT INTO `CountryDbModel` (`COUNTRY_ID`, `NAME`) VALUES (?, ?)";
  }

  public void bindToStatement(SQLiteStatement statement, CountryDbModel model) {
    statement.bindLong(1, model.country_id);
    if (model.name != null) {
      statement.bindString(2, model.name);
    } else {
      // bindString does not accept null, so a missing name is bound as SQL NULL.
      statement.bindNull(2);
    }
  }

  public void bindToContentValues(ContentValues contentValues, CountryDbModel model) {
    // Unlike the insert statement, ContentValues carry id as well, so a model that was never saved
    // puts id 0.
    contentValues.put("id", model.id);
    contentValues.put("country_id", model.country_id);
    if (model.name != null) {
      contentValues.put("name", model.name);
    } else {
      contentValues.putNull("name");
    }
  }

  public boolean hasValidId(CountryDbModel model) {
    // A fresh CountryDbModel has id 0, so this returns false until an insert assigns a positive
    // key.
    return model.id > 0;
  }

  public void loadFromCursor(Cursor cursor, CountryDbModel model) {
    // A column missing from the cursor gives index -1 and its field keeps its current value, so a
    // query that selects only some columns changes only those fields.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1) {
      model.id = cursor.getInt(index_id);
    }
    int index_country_id = cursor.getColumnIndex("country_id");
    if (index_country_id != -1) {
      model.country_id = cursor.getInt(index_country_id);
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
            "CREATE TABLE IF NOT EXISTS `CountryDbModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `country_id` INTEGER, `name` TEXT);";
  }

  public void setAutoIncrementId(CountryDbModel model, long id) {
      // Narrows the SQLite row id to int; a row id above Integer.MAX_VALUE would not fit.
      model.id = (int)id;
  }

  public long getId(CountryDbModel model) {
      return model.id;
  }

  public com.raizlabs.android.dbflow.d.a.c_2<CountryDbModel> getPrimaryConditionClause(CountryDbModel model) {
    return new com.raizlabs.android.dbflow.d.a.c_2<>(CountryDbModel.class,
            com.raizlabs.android.dbflow.d.a.b_2.b("id").a(model.id));
  }

  /**
   * Creates the model for this table/reference.
   *
   * @return The model of this given table
   */
  public final CountryDbModel newModel() {
    return new CountryDbModel();
  }
}
