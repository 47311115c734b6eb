// Stand-in for DBFlow's compiled statement: a SQLite statement.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteStatement;

public class DatabaseStatement {
  private final SQLiteStatement statement;

  DatabaseStatement(SQLiteStatement statement) {
    this.statement = statement;
  }

  public void bindString(int index, String value) {
    statement.bindString(index, value);
  }

  public void bindNull(int index) {
    statement.bindNull(index);
  }

  public void bindLong(int index, long value) {
    statement.bindLong(index, value);
  }

  /**
   * Unlike DBFlow's, this closes the statement after one insert, so it cannot be reused.
   */
  public long executeInsert() {
    try {
      return statement.executeInsert();
    } finally {
      statement.close();
    }
  }
}
