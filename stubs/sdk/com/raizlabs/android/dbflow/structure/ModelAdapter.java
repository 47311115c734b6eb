// Stand-in for DBFlow's ModelAdapter: a generated adapter maps its model to a table; load/save/insert/update/delete run over SQLite.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class ModelAdapter<TModel> {
  private final DatabaseDefinition database;

  public ModelAdapter(DatabaseDefinition database) {
    this.database = database;
  }

  public abstract Class<TModel> getModelClass();

  public abstract String getTableName();

  public abstract BaseProperty getProperty(String columnName);

  public abstract IProperty[] getAllColumnProperties();

  public abstract String getInsertStatementQuery();

  public abstract String getCompiledStatementQuery();

  public abstract String getCreationQuery();

  public abstract TModel newInstance();

  public abstract ConditionGroup getPrimaryConditionClause(TModel model);

  public abstract void bindToContentValues(ContentValues values, TModel model);

  public abstract void bindToInsertValues(ContentValues values, TModel model);

  public abstract void loadFromCursor(Cursor cursor, TModel model);

  public abstract void bindToStatement(DatabaseStatement statement, TModel model);

  public abstract void bindToInsertStatement(DatabaseStatement statement, TModel model, int start);

  public abstract boolean exists(TModel model, DatabaseWrapper wrapper);

  public boolean exists(TModel model) {
    return exists(model, database.getWritableDatabase());
  }

  public void load(TModel model) {
    load(model, database.getWritableDatabase());
  }

  /** Reads the model's row, found by its primary key, into the model. */
  public void load(TModel model, DatabaseWrapper wrapper) {
    List<String> args = new ArrayList<>();
    String where = where(model, args);
    try (Cursor cursor = wrapper.database.rawQuery("SELECT * FROM " + getTableName() + " WHERE "
        + where + " LIMIT 1", args.toArray(new String[0]))) {
      if (cursor.moveToFirst()) loadFromCursor(cursor, model);
    }
  }

  public void save(TModel model) {
    save(model, database.getWritableDatabase());
  }

  /** Updates the model's row if there is one, else inserts it. */
  public void save(TModel model, DatabaseWrapper wrapper) {
    // Unlike DBFlow, which also inserts when the update changes no row and then notifies
    // model-change listeners, this stub picks update or insert from exists() alone and notifies no
    // one.
    if (exists(model, wrapper)) {
      update(model, wrapper);
    } else {
      insert(model, wrapper);
    }
  }

  public long insert(TModel model) {
    return insert(model, database.getWritableDatabase());
  }

  /**
   * Unlike DBFlow, the new row id is only returned, not written back into an auto-increment key of
   * the model, and no listener is notified.
   */
  public long insert(TModel model, DatabaseWrapper wrapper) {
    DatabaseStatement statement = wrapper.compileStatement(getInsertStatementQuery());
    bindToInsertStatement(statement, model, 0);
    return statement.executeInsert();
  }

  public void update(TModel model) {
    update(model, database.getWritableDatabase());
  }

  public void update(TModel model, DatabaseWrapper wrapper) {
    ContentValues values = new ContentValues();
    bindToContentValues(values, model);
    List<String> args = new ArrayList<>();
    wrapper.database.update(getTableName(), values, where(model, args), args.toArray(new String[0]));
  }

  public void delete(TModel model) {
    delete(model, database.getWritableDatabase());
  }

  public void delete(TModel model, DatabaseWrapper wrapper) {
    List<String> args = new ArrayList<>();
    wrapper.database.delete(getTableName(), where(model, args), args.toArray(new String[0]));
  }

  private String where(TModel model, List<String> args) {
    StringBuilder sql = new StringBuilder();
    getPrimaryConditionClause(model).appendTo(sql, args);
    return sql.toString();
  }
}
