// Stand-in for DBFlow's From/Where: runs a query over the table of a model.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {
  private final Select select;
  private final ModelAdapter<T> adapter;
  private final ConditionGroup conditions = ConditionGroup.clause();

  Where(Select select, Class<T> table) {
    this.select = select;
    this.adapter = FlowManager.getModelAdapter(table);
  }

  public Where<T> where(SQLCondition... conditions) {
    for (SQLCondition condition : conditions) this.conditions.and(condition);
    return this;
  }

  /** The first row as a model, or null. */
  public T querySingle() {
    try (Cursor cursor = query(FlowManager.getWritableDatabase(), " LIMIT 1")) {
      if (!cursor.moveToFirst()) return null;
      T model = adapter.newInstance();
      adapter.loadFromCursor(cursor, model);
      return model;
    }
  }

  public boolean hasData(DatabaseWrapper wrapper) {
    try (Cursor cursor = query(wrapper, "")) {
      return cursor.moveToFirst() && (!select.count || cursor.getLong(0) > 0);
    }
  }

  private Cursor query(DatabaseWrapper wrapper, String limit) {
    // WHERE is always written, with (1) when no condition was added, where the real library leaves
    // the clause out.
    StringBuilder sql = new StringBuilder("SELECT ").append(select.columns).append(" FROM ")
        .append(adapter.getTableName()).append(" WHERE ");
    List<String> args = new ArrayList<>();
    conditions.appendTo(sql, args);
    return wrapper.database.rawQuery(sql.append(limit).toString(), args.toArray(new String[0]));
  }
}
