// Stand-in for DBFlow's database definition: the app's one SQLite database.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class DatabaseDefinition {
  public static final String NAME = "AppDatabase.db";
  private final SQLiteOpenHelper helper;
  private DatabaseWrapper wrapper;

  public DatabaseDefinition(Context context) {
    // Fixed version 1; onCreate and onUpgrade do nothing, as FlowManager.init creates the tables.
    helper = new SQLiteOpenHelper(context, NAME, null, 1) {
      @Override
      public void onCreate(SQLiteDatabase db) {
      }

      @Override
      public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      }
    };
  }

  public synchronized DatabaseWrapper getWritableDatabase() {
    if (wrapper == null) wrapper = new DatabaseWrapper(helper.getWritableDatabase());
    return wrapper;
  }
}
