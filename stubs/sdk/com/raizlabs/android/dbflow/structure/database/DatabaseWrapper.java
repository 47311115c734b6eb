// Stand-in for DBFlow's database wrapper: the open SQLite database.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseWrapper {
  public final SQLiteDatabase database;

  public DatabaseWrapper(SQLiteDatabase database) {
    this.database = database;
  }

  public DatabaseStatement compileStatement(String sql) {
    return new DatabaseStatement(database.compileStatement(sql));
  }
}
