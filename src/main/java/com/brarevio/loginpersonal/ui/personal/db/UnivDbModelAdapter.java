package com.brarevio.loginpersonal.ui.personal.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.d.a.b_2;
import com.raizlabs.android.dbflow.d.a.c_2;
import com.raizlabs.android.dbflow.e.i;
import com.raizlabs.android.dbflow.e.j;

/**
  * This table adapter holds persistable information of a {@link UnivDbModel}
  */
  public final class UnivDbModelAdapter extends j{

    /**
     * The overrides below take the generic model type, cast it to UnivDbModel and delegate to the
     * typed methods further down.
     */
    @Override
    public long a(i model) {
        return getAutoIncrementingId((UnivDbModel) model);
    }

    @Override
    public void a(ContentValues values, i model) {
        bindToContentValues(values, (UnivDbModel) model);
    }

    @Override
    public void a(Cursor cursor, i model) {
        loadFromCursor(cursor, (UnivDbModel) model);
    }

    @Override
    public void a(SQLiteStatement statement, i model) {
        bindToStatement(statement, (UnivDbModel) model);
    }

    @Override
    public void a(i model, long id) {
        updateAutoIncrement((UnivDbModel) model, id);
    }

    @Override
    public c_2 b(i model) {
        return getPrimaryConditions((UnivDbModel) model);
    }

    @Override
    public boolean c(i model) {
        return exists((UnivDbModel) model);
    }

    @Override
    public i g() {
        return newInstance();
    }

    @Override
    public Class<UnivDbModel> a() {
        return UnivDbModel.class;
    }

    /**
    * Builds the condition that selects the row of the given model by its primary key.
    *
    * @param model The model whose primary key is used
    * @return a condition on the `id` column of the model.
    */
    public c_2<UnivDbModel> getPrimaryConditions(UnivDbModel model) {
    // The primary key is the single `id` column, matching d() and the CREATE TABLE statement.
    return new c_2<>(UnivDbModel.class, b_2.b("id").a(model.id));
    }


    /**
    * @return The CreationQuery of the TableName, for SQLite Database creation
    */
    @Override
    public String e() {
        return "CREATE TABLE IF NOT EXISTS `UnivDbModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `country_id` INTEGER, `province_id` INTEGER, `univ_id` INTEGER, `name` TEXT);";
        }
    /**
    * @return The name of the Table
    */
    @Override
     public String b() {
         return "UnivDbModel";
     }


    /**
    * @return The SQL creation statement of the Insert INTO Statement
    */
    @Override
    protected final String c() {
        return "INSERT INTO `UnivDbModel` (`COUNTRY_ID`, `PROVINCE_ID`, `UNIV_ID`, `NAME`) VALUES (?, ?, ?, ?)";
         }


    /**
    * Binds a <code>SQLiteStatement</code> to the variables of a {@link UnivDbModel} via its query (INSERT-INTO)
    *
    * @param statement The statement to bind. The index is 1-based!
    * @param model The model to bind from to the statement
    */
    public void bindToStatement(SQLiteStatement statement, UnivDbModel model) {
         // Indices follow the column order of the INSERT in c(): id is left out there so SQLite
         // assigns it, which makes country_id index 1 and name index 4.
         statement.bindLong(1, model.country_id);
         statement.bindLong(2, model.province_id);
         statement.bindLong(3, model.univ_id);
         // A null name is bound as SQL NULL, so the row stores NULL rather than a string.
         if (model.name != null) {
             statement.bindString(4, model.name);
        } else {
             statement.bindNull(4);
        }
    }


    /**
    * Binds {@link android.content.ContentValues} to the variables of a {@link UnivDbModel}.
    *
    * @param values The values to bind. The index is the column name 
    * @param model The model to bind from to the values
     */
    public void bindToContentValues(ContentValues values, UnivDbModel model) {
         // Unlike the INSERT statement, the column map includes id, so whatever id the model holds
         // is written as well.
         values.put("id", model.id);
         values.put("country_id", model.country_id);
         values.put("province_id", model.province_id);
         values.put("univ_id", model.univ_id);
         if (model.name != null) {
             values.put("name", model.name);
        } else {
             values.putNull("name");
        }
    }


    /**
    * Checks whether the specified <code>model</code> already has a primary key assigned.
    *
    * @param model The model to check for existence
    * @return True if the model's id is greater than zero. False otherwise
    */
    public boolean exists(UnivDbModel model) {
        // SQLite AUTOINCREMENT ids start at 1, so an id of 0 or below is read as "not yet saved".
        return model.id > 0;
    }


    /**
    * Fills a {@link UnivDbModel} from the columns of a cursor. Columns missing from the
    * {@link Cursor} are skipped.
    *
    * @param cursor Cursor containing this {@link UnivDbModel}'s columns.
    * @param model The model to fill with the values of the {@link Cursor}.
     */
    public void loadFromCursor(Cursor cursor, UnivDbModel model) {
    // getColumnIndex returns -1 for a column not in the projection. Such fields keep their current
    // value, so a partial query fills only the columns it selected.
    int columnIndex_id = cursor.getColumnIndex("id");
        if(columnIndex_id != -1) {
            model.id = cursor.getInt(columnIndex_id);
        }
    
    int columnIndex_country_id = cursor.getColumnIndex("country_id");
        if(columnIndex_country_id != -1) {
            model.country_id = cursor.getInt(columnIndex_country_id);
        }
    
    int columnIndex_province_id = cursor.getColumnIndex("province_id");
        if(columnIndex_province_id != -1) {
            model.province_id = cursor.getInt(columnIndex_province_id);
        }
    
    int columnIndex_univ_id = cursor.getColumnIndex("univ_id");
        if(columnIndex_univ_id != -1) {
            model.univ_id = cursor.getInt(columnIndex_univ_id);
        }
    
    int columnIndex_name = cursor.getColumnIndex("name");
        if(columnIndex_name != -1) {
            // A NULL name column is copied as null instead of being read with getString.
            if(cursor.isNull(columnIndex_name)) {
                model.name = null;
            } else {
                model.name = cursor.getString(columnIndex_name);
            }
        }
    
    }


    /**
    * Updates the autoincrementing primary key value on the model after saving it into the DB.
    *
    * @param model The model to update
    * @param id    The id to save into this model.
     */
    public void updateAutoIncrement(UnivDbModel model, long id) {
        // The long row id is narrowed to int before it is stored on the model.
        model.id = (int)id;
    }


    /**
    * @param model The model to get the primary field from
    * @return The value of the primary field of the model.
     */
    public long getAutoIncrementingId(UnivDbModel model) {
        return model.id;
    }


    /**
    * @return A new {@link UnivDbModel} from an empty constructor.
    */
    public final UnivDbModel newInstance() {
        return new UnivDbModel();
    }


    /**
    * @return The name of the column used as the primary key.
    */
    @Override
    public String d() {
        return "id";
    }


}
